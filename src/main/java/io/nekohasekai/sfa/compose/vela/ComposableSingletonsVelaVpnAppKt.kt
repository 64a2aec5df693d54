package io.nekohasekai.sfa.compose.vela

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.Bolt
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material.icons.filled.VpnLock
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.border
import foundation.layout.LayoutWeightElement
import b2.g3_2
import b2.ja_2
import androidx.compose.material3.Typography
import androidx.compose.ui.text.font.FontWeight
import b2.ra_2
import b2.u9_2
import g2.z2_2
import k1.t_2
import o2.i_2
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * As a Kotlin object, all 48 fields below are built once, when the object is first initialised.
 * Every getter and every invoke wrapper then reads those shared instances, and no field is
 * reassigned after initialisation.
 */
object `ComposableSingletons$VelaVpnAppKt` {
    /**
     * The first argument to composableLambdaInstance is the number in the field name with its sign kept. The field
     * name drops a minus sign, and the matching getter marks it with a leading underscore. So
     * lambda_1226551042 passes -1226551042 and is read through `lambda$_1226551042$app`. Every
     * call passes false as the second argument.
     */
    private val lambda_1226551042: ComposableLambda = composableLambdaInstance(
        -1226551042,
        false,
        VelaPairDispatcher(4),
    )

    /**
     * Fields built from VelaComposableSingletonLambda or VelaComposableStaticLambda wrap a
     * Function3, and those built from VelaPairDispatcher wrap a Function2.
     * VelaComposableSingletonLambda indices 0 through 29 each appear exactly once across these
     * fields, as do VelaPairDispatcher indices 1 through 14.
     */
    private val lambda_2111683333: ComposableLambda = composableLambdaInstance(
        2111683333,
        false,
        VelaComposableSingletonLambda(2),
    )

    private val lambda_133032042: ComposableLambda = composableLambdaInstance(
        -133032042,
        false,
        VelaComposableSingletonLambda(10),
    )

    private val lambda_1039782197: ComposableLambda = composableLambdaInstance(
        -1039782197,
        false,
        VelaComposableSingletonLambda(20),
    )

    private val lambda_511207984: ComposableLambda = composableLambdaInstance(
        511207984,
        false,
        VelaComposableSingletonLambda(27),
    )

    private val lambda_677165098: ComposableLambda = composableLambdaInstance(
        -677165098,
        false,
        VelaComposableSingletonLambda(28),
    )

    private val lambda_1259687170: ComposableLambda = composableLambdaInstance(
        -1259687170,
        false,
        VelaComposableSingletonLambda(29),
    )

    /**
     * Every field passes exactly one integer index to its wrapped type, whichever of the three
     * types it uses. Adding a field therefore means choosing an index that is not yet taken for
     * that type.
     */
    private val lambda_780952090: ComposableLambda = composableLambdaInstance(
        -780952090,
        false,
        VelaPairDispatcher(10),
    )

    private val lambda_1938123455: ComposableLambda = composableLambdaInstance(
        1938123455,
        false,
        VelaPairDispatcher(11),
    )

    /**
     * This is the first of the four fields built from VelaComposableStaticLambda. Indices 0
     * through 3 each appear once: here, in lambda_1257227007, in lambda_1862471754 and in
     * lambda_347401179. Together with the 30 singleton and 14 pair fields, that makes 48 fields in
     * the object.
     */
    private val lambda_674786827: ComposableLambda = composableLambdaInstance(
        674786827,
        false,
        VelaComposableStaticLambda(0),
    )

    /**
     * This is the only field that a body inside this object reads directly: noMatchingNodesCard
     * passes it as the fourth argument of VelaSectionCardWithComposer. Every other field is
     * reached only through its `lambda$...$app` getter.
     */
    private val lambda_76416628: ComposableLambda = composableLambdaInstance(
        76416628,
        false,
        VelaComposableSingletonLambda(17),
    )

    private val lambda_214238599: ComposableLambda = composableLambdaInstance(
        214238599,
        false,
        VelaComposableSingletonLambda(24),
    )

    private val lambda_1257227007: ComposableLambda = composableLambdaInstance(
        1257227007,
        false,
        VelaComposableStaticLambda(1),
    )

    private val lambda_504911509: ComposableLambda = composableLambdaInstance(
        -504911509,
        false,
        VelaPairDispatcher(12),
    )

    private val lambda_1651452022: ComposableLambda = composableLambdaInstance(
        -1651452022,
        false,
        VelaPairDispatcher(13),
    )

    private val lambda_1862471754: ComposableLambda = composableLambdaInstance(
        -1862471754,
        false,
        VelaComposableStaticLambda(2),
    )

    private val lambda_67291448: ComposableLambda = composableLambdaInstance(
        67291448,
        false,
        VelaPairDispatcher(14),
    )

    private val lambda_347401179: ComposableLambda = composableLambdaInstance(
        347401179,
        false,
        VelaComposableStaticLambda(3),
    )

    /**
     * Fields are not declared in index order. VelaComposableSingletonLambda(0) sits here, while
     * index 2 is the second field of the object and indices 27 to 29 come near the top. To find an
     * index, search for it rather than counting positions.
     */
    private val lambda_476543784: ComposableLambda = composableLambdaInstance(
        476543784,
        false,
        VelaComposableSingletonLambda(0),
    )

    private val lambda_377995674: ComposableLambda = composableLambdaInstance(
        -377995674,
        false,
        VelaComposableSingletonLambda(1),
    )

    /**
     * VelaPairDispatcher index 1 sits here, while index 4 belongs to the very first field. The
     * remaining indices up to 14 are spread through the list, not kept together.
     */
    private val lambda_678753791: ComposableLambda = composableLambdaInstance(
        -678753791,
        false,
        VelaPairDispatcher(1),
    )

    private val lambda_1106023520: ComposableLambda = composableLambdaInstance(
        -1106023520,
        false,
        VelaPairDispatcher(2),
    )

    private val lambda_425397291: ComposableLambda = composableLambdaInstance(
        -425397291,
        false,
        VelaComposableSingletonLambda(3),
    )

    private val lambda_2037291838: ComposableLambda = composableLambdaInstance(
        2037291838,
        false,
        VelaComposableSingletonLambda(4),
    )

    private val lambda_1534905256: ComposableLambda = composableLambdaInstance(
        -1534905256,
        false,
        VelaPairDispatcher(3),
    )

    private val lambda_2102461126: ComposableLambda = composableLambdaInstance(
        2102461126,
        false,
        VelaComposableSingletonLambda(5),
    )

    private val lambda_580862767: ComposableLambda = composableLambdaInstance(
        580862767,
        false,
        VelaComposableSingletonLambda(6),
    )

    private val lambda_1639038213: ComposableLambda = composableLambdaInstance(
        1639038213,
        false,
        VelaComposableSingletonLambda(7),
    )

    private val lambda_1901083935: ComposableLambda = composableLambdaInstance(
        1901083935,
        false,
        VelaComposableSingletonLambda(8),
    )

    private val lambda_815992112: ComposableLambda = composableLambdaInstance(
        -815992112,
        false,
        VelaComposableSingletonLambda(9),
    )

    private val lambda_2126617095: ComposableLambda = composableLambdaInstance(
        -2126617095,
        false,
        VelaComposableSingletonLambda(11),
    )

    private val lambda_223810485: ComposableLambda = composableLambdaInstance(
        -223810485,
        false,
        VelaComposableSingletonLambda(12),
    )

    private val lambda_378797771: ComposableLambda = composableLambdaInstance(
        378797771,
        false,
        VelaComposableSingletonLambda(13),
    )

    private val lambda_1088199480: ComposableLambda = composableLambdaInstance(
        1088199480,
        false,
        VelaComposableSingletonLambda(14),
    )

    private val lambda_1366866357: ComposableLambda = composableLambdaInstance(
        1366866357,
        false,
        VelaComposableSingletonLambda(15),
    )

    private val lambda_1863150547: ComposableLambda = composableLambdaInstance(
        1863150547,
        false,
        VelaComposableSingletonLambda(16),
    )

    private val lambda_492899849: ComposableLambda = composableLambdaInstance(
        -492899849,
        false,
        VelaComposableSingletonLambda(18),
    )

    private val lambda_131312565: ComposableLambda = composableLambdaInstance(
        131312565,
        false,
        VelaComposableSingletonLambda(19),
    )

    private val lambda_335347600: ComposableLambda = composableLambdaInstance(
        335347600,
        false,
        VelaPairDispatcher(5),
    )

    private val lambda_647453807: ComposableLambda = composableLambdaInstance(
        647453807,
        false,
        VelaPairDispatcher(6),
    )

    private val lambda_1761260666: ComposableLambda = composableLambdaInstance(
        -1761260666,
        false,
        VelaComposableSingletonLambda(21),
    )

    private val lambda_374943932: ComposableLambda = composableLambdaInstance(
        -374943932,
        false,
        VelaComposableSingletonLambda(22),
    )

    private val lambda_2010211297: ComposableLambda = composableLambdaInstance(
        -2010211297,
        false,
        VelaPairDispatcher(7),
    )

    private val lambda_830430718: ComposableLambda = composableLambdaInstance(
        830430718,
        false,
        VelaPairDispatcher(8),
    )

    private val lambda_1358061831: ComposableLambda = composableLambdaInstance(
        1358061831,
        false,
        VelaComposableSingletonLambda(23),
    )

    private val lambda_718092613: ComposableLambda = composableLambdaInstance(
        718092613,
        false,
        VelaComposableSingletonLambda(25),
    )

    private val lambda_1655932576: ComposableLambda = composableLambdaInstance(
        -1655932576,
        false,
        VelaPairDispatcher(9),
    )

    /**
     * This is the last field declared, built from VelaComposableSingletonLambda(26). Its getter is
     * also the last one in the object.
     */
    private val lambda_844653843: ComposableLambda = composableLambdaInstance(
        -844653843,
        false,
        VelaComposableSingletonLambda(26),
    )

    @JvmStatic
    fun invokeSpeedTestVpnHint(composer: Composer, changed: Int): Any {
        return speedTestVpnHint(composer, changed)
    }

    @JvmStatic
    fun invokeDeleteAccountTitle(composer: Composer, changed: Int): Any {
        return deleteAccountTitle(composer, changed)
    }

    /**
     * cancelText and cancelButtonText pass the same literal with identical arguments, so their two
     * wrappers produce the same call. The two Secondary variants also match each other and differ
     * from these only in the secondary palette colour.
     */
    @JvmStatic
    fun invokeCancelText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return cancelText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeLogoutDialogTitle(composer: Composer, changed: Int): Any {
        return logoutDialogTitle(composer, changed)
    }

    @JvmStatic
    fun invokeForgotPasswordText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return forgotPasswordText(rowScope, composer, changed)
    }

    /**
     * The return type is Unit? rather than Any, matching the declared type of smartRecommendRow;
     * invokeTunModeRow has the same type for tunModeRow.
     */
    @JvmStatic
    fun invokeSmartRecommendRow(columnScope: ColumnScope, composer: Composer, changed: Int): Unit? {
        return smartRecommendRow(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeSkipClaimText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return skipClaimText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeLogoutConfirmMessage(composer: Composer, changed: Int): Any {
        return logoutConfirmMessage(composer, changed)
    }

    @JvmStatic
    fun invokeLogoutRow(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        return logoutRow(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeContinuePaymentText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return continuePaymentText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeDeleteAccountWarning(composer: Composer, changed: Int): Any {
        return deleteAccountWarning(composer, changed)
    }

    @JvmStatic
    fun invokeBackToLatestText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return backToLatestText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeOneClickOfflineText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return oneClickOfflineText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeCancelPaymentText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return cancelPaymentText(rowScope, composer, changed)
    }

    /**
     * This is one of three wrappers that take a LazyItemScope; the others are
     * invokeSupportIntroHeader and invokeChoosePlanHeader. All three bodies use the 0x11 skip
     * test, the same one as the RowScope and ColumnScope bodies.
     */
    @JvmStatic
    fun invokeNoMatchingNodesCard(itemScope: LazyItemScope, composer: Composer, changed: Int): Any {
        return noMatchingNodesCard(itemScope, composer, changed)
    }

    @JvmStatic
    fun invokeLogoutText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return logoutText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeCloseIcon(composer: Composer, changed: Int): Any {
        return closeIcon(composer, changed)
    }

    @JvmStatic
    fun invokeLogoutConfirmSecondaryMessage(composer: Composer, changed: Int): Any {
        return logoutConfirmSecondaryMessage(composer, changed)
    }

    @JvmStatic
    fun invokeEmptyDevicesText(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        return emptyDevicesText(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeLogoutTitle(composer: Composer, changed: Int): Any {
        return logoutTitle(composer, changed)
    }

    @JvmStatic
    fun invokeTunModeRow(columnScope: ColumnScope, composer: Composer, changed: Int): Unit? {
        return tunModeRow(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeLogoutWarmText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return logoutWarmText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeEmptyMessagesContent(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        return emptyMessagesContent(columnScope, composer, changed)
    }

    /**
     * Like every wrapper without a scope, this one leads to a body that uses the mask-3 skip test.
     * Under that test changed = 2 is the only low-bit value that lets a skipping composer skip.
     */
    @JvmStatic
    fun invokeMessageInputPlaceholder(composer: Composer, changed: Int): Any {
        return messageInputPlaceholder(composer, changed)
    }

    @JvmStatic
    fun invokeSupportIntroHeader(itemScope: LazyItemScope, composer: Composer, changed: Int): Any {
        return supportIntroHeader(itemScope, composer, changed)
    }

    /**
     * Both SnackbarData wrappers take the data first. Only velaSnackbar asks composer.changed
     * about it; velaSnackbarMessage relies on the caller's bits alone.
     */
    @JvmStatic
    fun invokeVelaSnackbarMessage(snackbarData: SnackbarData, composer: Composer, changed: Int): Any {
        return velaSnackbarMessage(snackbarData, composer, changed)
    }

    @JvmStatic
    fun invokeCancelButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return cancelButtonText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeLogoutButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return logoutButtonText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeConfirmExitText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return confirmExitText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeOneClickOfflineTitle(composer: Composer, changed: Int): Any {
        return oneClickOfflineTitle(composer, changed)
    }

    /**
     * The ColumnScope wrappers are the ones for smartRecommendRow, logoutRow, tunModeRow,
     * emptyMessagesContent, emptyDevicesText, noMatchingNodesText, emptyBillsContent and this one.
     * All eight bodies use the 0x11 test.
     */
    @JvmStatic
    fun invokeMobileStatusPollingNotice(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        return mobileStatusPollingNotice(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeGotItButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return gotItButtonText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeClearIcon(composer: Composer, changed: Int): Any {
        return clearIcon(composer, changed)
    }

    @JvmStatic
    fun invokeCloseText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return closeText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeMarkReadText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return markReadText(rowScope, composer, changed)
    }

    /**
     * Bodies that take a scope share this skip test. With changed = 16, (16 and 0x11) is 16, so
     * parametersChanged is false; with 0 or 17 it is true. The body runs when parametersChanged is
     * true or the composer is not skipping. Otherwise only skipToGroupEnd is called and nothing is
     * emitted on that pass.
     */
    private fun emptyMessagesContent(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Two texts are emitted in order: this title, with Bold weight and the titleMedium
            // style, then a body line in the secondary colour with no style. emptyBillsContent has
            // the same two-call shape with its own literals.
            val title = VelaVpnAppKt.velaText("\u6682\u65e0\u6d88\u606f", composer, 6)
            // ra_2.a reads LocalTypography back as a Typography, which the cast needs. Its .titleMedium field
            // (TextStyle) styles the title, as in emptyBillsContent, supportIntroHeader and tunModeRow.
            val titleStyle: TextStyle = (ra_2.a.read(composer) as Typography).titleMedium
            val titleWeight: FontWeight = FontWeight.Bold
            val palette = VelaPalette.INSTANCE
            // This call passes a colour, a weight and a style, and ends with 196992, 0, 65498; the
            // body call below passes only a colour and ends with 384, 0, 131066. Across this
            // object, calls with the same set of non-default arguments mostly share the same
            // trailing integers, the "!" call in vpnRequiredTitle being an exception. Copy the
            // tail from a matching sibling call when adding or removing an argument.
            ja_2.b(title, null, palette.getText(), 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196992, 0, 65498)
            ja_2.b(VelaVpnAppKt.velaText("\u6d88\u606f\u4e2d\u5fc3\u4f1a\u5c55\u793a\u7cfb\u7edf\u901a\u77e5\u3001\u4f1a\u5458\u63d0\u9192\u548c\u652f\u4ed8\u72b6\u6001\u53d8\u66f4\u3002",
                composer, 6), null, palette.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, composer, 384, 0, 131066)
        } else {
            // Only the skip path reaches this line. skipToGroupEnd lets the composer keep what an
            // earlier pass emitted for this group, so neither text is emitted again on this pass.
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * The colour is Color.White rather than a VelaPalette entry.
     */
    private fun gotItButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Color.White.value is the packed ULong form, and toLong() hands the same bits over as
            // the Long colour argument. Palette getters already yield a Long, as the toULong()
            // conversions in velaSnackbar show, so they are passed without any conversion.
            ja_2.b(VelaVpnAppKt.velaText("\u6211\u77e5\u9053\u4e86", composer, 6), null,
                Color.White.value.toLong(), 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun cancelSecondaryText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Same literal as cancelText. The secondary palette colour, with its 384 and 131066
            // tail, is the only thing that sets this call apart.
            ja_2.b(VelaVpnAppKt.velaText("\u53d6\u6d88", composer, 6), null,
                VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun oneClickOfflineText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Same literal as oneClickOfflineTitle. This body takes a RowScope and so uses the
            // 0x11 test, while the title body takes no scope and uses the mask-3 test.
            ja_2.b(VelaVpnAppKt.velaText("\u4e00\u952e\u4e0b\u7ebf", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun markReadText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Only the literal is passed; every other argument keeps its 0L, null, 0 or false
            // value. That gives the 0, 0, 131070 tail shared by all the plain text calls in this
            // object.
            ja_2.b(VelaVpnAppKt.velaText("\u6807\u8bb0\u5df2\u8bfb", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun emptyDevicesText(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Same call form as noMatchingNodesText: a literal in the secondary colour, in a body
            // that takes a ColumnScope. Only the literal differs between the two.
            ja_2.b(VelaVpnAppKt.velaText("\u6682\u65e0\u8bbe\u5907\u8bb0\u5f55", composer, 6), null,
                VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun confirmExitText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Plain text call with no colour, in the same form as markReadText, backToLatestText
            // and skipClaimText.
            ja_2.b(VelaVpnAppKt.velaText("\u786e\u8ba4\u9000\u51fa", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun mobileStatusPollingNotice(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Uses the .bodySmall style with the secondary colour, the same pairing as the subtitles in
            // smartRecommendRow and tunModeRow.
            ja_2.b(VelaVpnAppKt.velaText("\u79fb\u52a8\u7aef\u5df2\u5173\u95ed\u5b9e\u65f6\u72b6\u6001\u8f6e\u8be2\uff0c\u4fdd\u7559\u8fde\u63a5\u65f6\u957f\u4e0e\u52a0\u901f\u6a21\u5f0f\uff0c\u964d\u4f4e\u96a7\u9053\u8fdb\u7a0b\u5185\u5b58\u538b\u529b\u3002",
                composer, 6), null, VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, (ra_2.a.read(composer) as Typography).bodySmall, composer, 384, 0, 65530)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Bodies without a scope parameter test (changed and 3) != 2 instead. changed = 2 gives false,
     * while 0, 1 and 3 give true. clearIcon and closeIcon draw the same Icons.Filled.Close icon;
     * only the text in the second argument differs.
     */
    private fun clearIcon(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            g3_2.b(Icons.Filled.Close, VelaVpnAppKt.velaText("\u6e05\u9664", composer, 6), null, 0L, composer, 0, 12)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun backToLatestText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u56de\u5230\u6700\u65b0", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // logoutText, logoutButtonText and logoutDialogTitle all pass this literal with no
            // colour. logoutTitle adds the text colour, logoutWarmText adds warmDark, and
            // logoutRow adds warmDark together with the Normal weight.
            ja_2.b(VelaVpnAppKt.velaText("\u9000\u51fa\u767b\u5f55", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Bits 1 and 2 (mask 6) are filled from changed(snackbarData) only when the caller left both clear:
     * 4 if it returns true, 2 otherwise. parametersChanged is false only when dirty has bits 1 and
     * 4 set and bit 0 clear. For example, changed = 16 with changed(...) false gives dirty = 18, and 18 and
     * 0x13 is 18. With it true, dirty = 20 and 20 and 0x13 is 16, so the body runs.
     */
    private fun velaSnackbar(snackbarData: SnackbarData, composer: Composer, changed: Int): Any {
        // dirty starts as the caller's bits and may gain bit 1 or bit 2 below. It is read only by
        // the skip test; none of the calls in the body receive it.
        var dirty = changed
        if ((dirty and 6) == 0) {
            // changed() is asked only when the caller leaves bits 1 and 2 clear; it also keeps
            // snackbarData for the next pass to compare with.
            dirty = dirty or if (composer.changed(snackbarData)) 4 else 2
        }
        val parametersChanged = (dirty and 0x13) != 18
        // When the body runs, it rebuilds the shapes, the brush and the bound lambda on every such
        // pass. Nothing is remembered across passes, so each run allocates them anew.
        if (parametersChanged || !composer.skipping) {
            val palette = VelaPalette.INSTANCE
            // getBorder() yields a Long. toULong() turns it into the bits a Color is built from,
            // and SolidColor wraps that Color as the brush for the 1.dp border.
            val borderColor = palette.getBorder()
            // RoundedCornerShape(cornerRadius.dp) is built again for u9_2.a's fourth argument. Both shapes
            // derive from this one radius, so changing it keeps the border shape and that shape in
            // step.
            val cornerRadius = 18f
            val borderShape: RoundedCornerShape = RoundedCornerShape(cornerRadius.dp)
            val borderBrush = SolidColor(Color(borderColor.toULong()))
            // u9_2.a receives the bordered modifier, a second RoundedCornerShape with the same
            // radius, and a colour built from getCardAlt() with alpha 0.98 and turned back into a
            // Long through .value.toLong(). It also receives the text colour and the result of
            // i_2.e.
            u9_2.a(Modifier.border(1.dp, borderBrush, borderShape), null, null,
                RoundedCornerShape(cornerRadius.dp),
                Color(palette.getCardAlt().toULong()).copy(alpha = 0.98f).value.toLong(),
                palette.getText(), 0L, 0L,
                i_2.e(1430468768, VelaBoundComposableLambda(2, snackbarData), composer), composer, 807075840,
                398)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Note: snackbarData may be any SnackbarData, since nothing here casts it. The shown
     * text is its visuals.message, styled with the .bodyMedium field of the Typography found under ra_2.a.
     */
    private fun velaSnackbarMessage(snackbarData: SnackbarData, composer: Composer, changed: Int): Any {
        // The mask-3 test reads only bits 0 and 1 of changed and never calls
        // composer.changed(snackbarData), unlike velaSnackbar. Whether this body runs while the
        // composer is skipping therefore depends only on the bits the caller supplies.
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            ja_2.b(snackbarData.visuals.message, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (ra_2.a.read(composer) as Typography).bodyMedium, composer, 0, 0, 65534)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun noMatchingNodesCard(itemScope: LazyItemScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // The leading arguments are null, false and 0.0f, with the trailing values 3072 and 7.
            // The fourth argument is the field lambda_76416628, built from
            // VelaComposableSingletonLambda(17), so changing what goes in that slot means changing
            // that field, not this body.
            VelaVpnAppKt.VelaSectionCardWithComposer(null, false, 0.0f, lambda_76416628, composer, 3072, 7)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun deleteAccountTitle(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // Same literal as deleteAccountText. This title form takes no scope, uses the mask-3
            // test and adds the text colour, which brings the 384 and 131066 tail.
            ja_2.b(VelaVpnAppKt.velaText("\u6ce8\u9500\u8d26\u6237", composer, 6), null,
                VelaPalette.INSTANCE.getText(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Opens one node with startReusableNode() and closes it with the endNode() below. Every child
     * emitted between those calls lands inside the row. The row spacing of spacedBy(12.dp) matches
     * smartRecommendRow and tunModeRow.
     */
    @OptIn(InternalComposeApi::class)
    private fun logoutRow(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
            // The row's measure policy comes from k1.w0_2.a with spacedBy(12.dp) and vertical
            // centring. The first Updater.set after the node opens writes it to the node.
            val rowPolicy: MeasurePolicy =
                k1.w0_2.a(Arrangement.spacedBy(12.dp), Alignment.CenterVertically, composer, 54)
            // The key, local map and modifier are all read before startReusableNode() opens the
            // node. The setter calls after it then write them into the node.
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            // s2.a_2.c receives the composer and the plain Modifier. Its result is the value
            // written to the node last, after the compound key.
            val rowModifier: Modifier = s2.a_2.c(composer, Modifier)
            val nodeConstructor: Function0<Any?> = r3.j_2.b
            // Emit the row layout node, reusing it when recomposing
            composer.startReusableNode()
            if (composer.inserting) {
                // On the first pass, while inserting, nodeConstructor makes a new node. On later
                // passes useNode takes the node already recorded there, so the node is kept and
                // only changed values are written to it.
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            // Updater.set writes a value through its setter only when inserting or when the value
            // differs from the one remembered, so a policy that has not changed causes no node
            // write. Every node built in this object follows the same order: policy, local map,
            // key, modifier.
            Updater<Any?>(composer).set(rowPolicy, r3.j_2.f)
            Updater<Any?>(composer).set(localMap, r3.j_2.e)
            val setCompositeKey: Function2<Any?, Any?, Unit> = r3.j_2.g
            // The key is written only when inserting or rememberedValue() no longer equals it, so an unchanged
            // key is not rewritten on every pass.
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey)
                composer.apply(compositeKey, setCompositeKey)
            }
            Updater<Any?>(composer).set(rowModifier, r3.j_2.d)
            // VelaIconTile receives the icon, a null second argument and the trailing values 0 and
            // 2. smartRecommendRow, tunModeRow and supportIntroHeader call it the same way with
            // other icons.
            VelaVpnAppKt.VelaIconTile(Icons.AutoMirrored.Filled.Logout, null, composer, 0, 2)
            val label = VelaVpnAppKt.velaText("\u9000\u51fa\u767b\u5f55", composer, 6)
            val labelWeight: FontWeight = FontWeight.Normal
            // Same literal and colour as logoutWarmText; this copy adds weight Normal and sits after an
            // icon tile.
            ja_2.b(label, null, VelaPalette.INSTANCE.getWarmDark(), 0L, labelWeight, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 196992, 0, 131034)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun markAllReadContent(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Three calls are made in order: an 18.dp Check icon with a null second argument,
            // k1.d_2.b with a width(6.dp) modifier, then the text. inviteCodeToggleContent follows
            // the same pattern with 8.dp.
            val icon: ImageVector = Icons.Filled.Check
            val modifier: Modifier = Modifier
            // The size and the width each start from the empty Modifier held in modifier, so they
            // never combine. The icon gets only size(18.dp), and the k1.d_2.b call gets only
            // width(6.dp).
            g3_2.b(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
            k1.d_2.b(composer, modifier.width(6.dp))
            ja_2.b(VelaVpnAppKt.velaText("\u5168\u90e8\u5df2\u8bfb", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutWarmText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Shares the warmDark colour with forgotPasswordText and closeText. logoutRow repeats
            // this exact literal and colour with FontWeight.Normal added.
            ja_2.b(VelaVpnAppKt.velaText("\u9000\u51fa\u767b\u5f55", composer, 6), null,
                VelaPalette.INSTANCE.getWarmDark(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun forgotPasswordText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u5fd8\u8bb0\u5bc6\u7801\uff1f", composer, 6), null,
                VelaPalette.INSTANCE.getWarmDark(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun deleteAccountText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Plain call with no colour, unlike deleteAccountTitle and confirmDeleteAccountText,
            // which both set one.
            ja_2.b(VelaVpnAppKt.velaText("\u6ce8\u9500\u8d26\u6237", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun deleteAccountWarning(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // A mask-3 body with the secondary colour and no style, the same call form as
            // speedTestVpnHint.
            ja_2.b(VelaVpnAppKt.velaText("\u6ce8\u9500\u4f1a\u6c38\u4e45\u5220\u9664\u5f53\u524d\u8d26\u53f7\u4e0e\u4e91\u7aef\u4f1a\u8bdd\uff0c\u8bbe\u5907\u9700\u8981\u91cd\u65b0\u6ce8\u518c\u540e\u624d\u80fd\u7ee7\u7eed\u4f7f\u7528\u3002",
                composer, 6), null, VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun closeIcon(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // Same literal as closeText, passed here as g3_2.b's second argument instead of as
            // text. clearIcon uses the same Close icon with its own literal in that slot.
            g3_2.b(Icons.Filled.Close, VelaVpnAppKt.velaText("\u5173\u95ed", composer, 6), null, 0L, composer, 0, 12)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Nests a weighted column inside the row, so there are two startReusableNode() calls and two
     * endNode() calls. The first endNode() closes the column, so VelaChevronArrow is emitted into the row after the
     * column. Moving it above that call would place it inside the column.
     */
    @OptIn(InternalComposeApi::class)
    private fun smartRecommendRow(columnScope: ColumnScope, composer: Composer, changed: Int): Unit? {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
            // Same row setup as logoutRow: spacedBy(12.dp) and vertical centring, written in the
            // policy, local map, key, modifier order.
            val rowPolicy: MeasurePolicy =
                k1.w0_2.a(Arrangement.spacedBy(12.dp), Alignment.CenterVertically, composer, 54)
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = s2.a_2.c(composer, Modifier)
            // nodeConstructor and the four setters are read once and reused for the nested column
            // below. Both the row node and the column node are therefore built by the same
            // constructor and written by the same setters.
            val nodeConstructor: Function0<Any?> = r3.j_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: Function2<Any?, Any?, Unit> = r3.j_2.f
            Updater<Any?>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocalMap: Function2<Any?, Any?, Unit> = r3.j_2.e
            Updater<Any?>(composer).set(localMap, setLocalMap)
            val setCompositeKey: Function2<Any?, Any?, Unit> = r3.j_2.g
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey)
                composer.apply(compositeKey, setCompositeKey)
            }
            val setModifier: Function2<Any?, Any?, Unit> = r3.j_2.d
            Updater<Any?>(composer).set(rowModifier, setModifier)
            VelaVpnAppKt.VelaIconTile(Icons.Filled.Home, null, composer, 0, 2)
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                return null
            }
            // With weight fixed at 1.0f the clamp leaves it unchanged, since 1.0f is not above
            // Float.MAX_VALUE. LayoutWeightElement receives 1.0f and true.
            val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            // The column's policy comes from t_2.a with Arrangement.Top and Alignment.Start. The
            // key and the local map are read again just before the column node opens, in the same
            // way as the row's.
            val columnPolicy: MeasurePolicy = t_2.a(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKey = composer.compoundKeyHash
            val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            // s2.a_2.c receives the weight element here instead of the plain Modifier, so the
            // weight reaches the column through the modifier written last.
            val columnModifier: Modifier = s2.a_2.c(composer, element)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<Any?>(composer).set(columnLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKey) {
                composer.updateRememberedValue(columnKey)
                composer.apply(columnKey, setCompositeKey)
            }
            Updater<Any?>(composer).set(columnModifier, setModifier)
            // The title uses the text colour and Medium weight with no style, ending in 196992, 0,
            // 131034. The subtitle uses the secondary colour with bodySmall. Both are emitted
            // before the first endNode(), so both fall inside the column.
            val title = VelaVpnAppKt.velaText("\u667a\u80fd\u63a8\u8350", composer, 6)
            val titleWeight: FontWeight = FontWeight.Medium
            val palette = VelaPalette.INSTANCE
            ja_2.b(title, null, palette.getText(), 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 196992, 0, 131034)
            ja_2.b(VelaVpnAppKt.velaText("\u81ea\u52a8\u9009\u62e9\u5f53\u524d\u6700\u5feb\u7ebf\u8def", composer, 6),
                null, palette.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                (ra_2.a.read(composer) as Typography).bodySmall, composer, 384, 0, 65530)
            composer.endNode()
            VelaVpnAppKt.VelaChevronArrow(null, composer, 0, 1)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun cancelText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u53d6\u6d88", composer, 6), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun noMatchingNodesText(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Takes a ColumnScope like emptyDevicesText and shares its call form; only the literal
            // differs between the two.
            ja_2.b(VelaVpnAppKt.velaText("\u6ca1\u6709\u627e\u5230\u5339\u914d\u8282\u70b9", composer, 6), null,
                VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutConfirmMessage(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // Same literal as logoutConfirmSecondaryMessage. This form passes no colour, and the
            // other passes the secondary colour with its 384 and 131066 tail.
            ja_2.b(VelaVpnAppKt.velaText("\u786e\u5b9a\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417\uff1f", composer, 6),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun backToLoginText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u8fd4\u56de\u767b\u5f55", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutConfirmSecondaryMessage(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u786e\u5b9a\u9000\u51fa\u5f53\u524d\u8d26\u53f7\u5417\uff1f", composer, 6),
                null, VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Emits nothing. The skip test is made only so that skipToGroupEnd runs when it fails.
     */
    private fun emptyContent(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        // This condition is the negation of the shared test. With changed = 2 while the composer
        // is skipping, it calls skipToGroupEnd; with 0, 1 or 3 it returns Unit without calling
        // anything.
        if (!(parametersChanged || !composer.skipping)) {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun closeText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Uses the warmDark colour. closeIcon uses the same literal, but as the second
            // argument of g3_2.b rather than as text.
            ja_2.b(VelaVpnAppKt.velaText("\u5173\u95ed", composer, 6), null,
                VelaPalette.INSTANCE.getWarmDark(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun skipClaimText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u5148\u4e0d\u9886\u53d6", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun messageInputPlaceholder(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // No scope and the mask-3 test, with a plain text call that passes no colour and ends
            // in 0, 0, 131070.
            ja_2.b(VelaVpnAppKt.velaText("\u8f93\u5165\u6d88\u606f\u2026", composer, 6), null, 0L, 0L, null, null,
                0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun speedTestVpnHint(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u6d4b\u901f\u4f1a\u7ecf\u8fc7\u5f53\u524d VPN \u96a7\u9053\u5b8c\u6210\u3002\u8bf7\u5148\u56de\u5230\u9996\u9875\u8fde\u63a5 VPN\uff0c\u8fde\u63a5\u6210\u529f\u540e\u518d\u5f00\u59cb\u6d4b\u901f\u3002",
                composer, 6), null, VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun oneClickOfflineTitle(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u4e00\u952e\u4e0b\u7ebf", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u9000\u51fa\u767b\u5f55", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Uses the .titleLarge style with weight Medium. The other headers here use .titleMedium.
     */
    private fun choosePlanHeader(itemScope: LazyItemScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            val title = VelaVpnAppKt.velaText("\u9009\u62e9\u5957\u9910", composer, 6)
            // The weight is passed inline as FontWeight.Medium. Together with the colour and the
            // style, this call ends in 196992, 0, 65498, the same tail as the other styled titles.
            val titleStyle: TextStyle = (ra_2.a.read(composer) as Typography).titleLarge
            ja_2.b(title, null, VelaPalette.INSTANCE.getText(), 0L, FontWeight.Medium, null, 0L, null, 0L, 0, false, 0,
                0, titleStyle, composer, 196992, 0, 65498)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutDialogTitle(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u9000\u51fa\u767b\u5f55", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun continuePaymentText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Plain RowScope text call; cancelPaymentText uses the same form with its own literal.
            ja_2.b(VelaVpnAppKt.velaText("\u7ee7\u7eed\u652f\u4ed8", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun emptyBillsContent(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Same two-text shape as emptyMessagesContent: a Bold titleMedium title in the text
            // colour, then an unstyled body line in the secondary colour.
            val title = VelaVpnAppKt.velaText("\u6682\u65e0\u8d26\u5355\u8bb0\u5f55", composer, 6)
            val titleStyle: TextStyle = (ra_2.a.read(composer) as Typography).titleMedium
            val titleWeight: FontWeight = FontWeight.Bold
            val palette = VelaPalette.INSTANCE
            ja_2.b(title, null, palette.getText(), 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196992, 0, 65498)
            ja_2.b(VelaVpnAppKt.velaText("\u5b8c\u6210\u9996\u6b21\u8d2d\u4e70\u6216\u7eed\u8d39\u540e\uff0c\u8fd9\u91cc\u4f1a\u5c55\u793a\u6bcf\u4e00\u7b14\u652f\u4ed8\u72b6\u6001\u3002",
                composer, 6), null, palette.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun cancelButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u53d6\u6d88", composer, 6), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun cancelSecondaryButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u53d6\u6d88", composer, 6), null,
                VelaPalette.INSTANCE.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * A column of icon tile, title and subtitle, closed by the single endNode() at the end. Both
     * style lookups use the same key: the title takes .titleMedium and the subtitle takes .bodyMedium. Only the
     * subtitle passes TextAlign.Center where the other text calls pass null.
     */
    @OptIn(InternalComposeApi::class)
    private fun supportIntroHeader(itemScope: LazyItemScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // fillMaxWidth(1.0f) takes the full width, and the padding then adds 60.dp at the top
            // and 26.dp at the bottom. The result goes through s2.a_2.c and is written to the
            // column node last.
            val paddedModifier: Modifier = Modifier
                .fillMaxWidth(1.0f).padding(top = 60.dp, bottom = 26.dp)
            val horizontalAlignment: Alignment.Horizontal = Alignment.CenterHorizontally
            val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
            // i0.q0_2.O receives 10f and the centred horizontal alignment. Its result is the
            // column's measure policy, written by the first Updater.set after the node opens.
            val columnPolicy: MeasurePolicy = i0.q0_2.O(10f, horizontalAlignment, composer, 54)
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier: Modifier = s2.a_2.c(composer, paddedModifier)
            val nodeConstructor: Function0<Any?> = r3.j_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(columnPolicy, r3.j_2.f)
            Updater<Any?>(composer).set(localMap, r3.j_2.e)
            val setCompositeKey: Function2<Any?, Any?, Unit> = r3.j_2.g
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey)
                composer.apply(compositeKey, setCompositeKey)
            }
            Updater<Any?>(composer).set(columnModifier, r3.j_2.d)
            VelaVpnAppKt.VelaIconTile(Icons.Filled.SupportAgent, null, composer, 0, 2)
            val title = VelaVpnAppKt.velaText("\u6709\u4ec0\u4e48\u53ef\u4ee5\u5e2e\u4f60\uff1f", composer, 6)
            // The same ra_2.a key serves both style reads below. Each read casts the value to
            // Typography before picking the field it needs.
            val typography: z2_2 = ra_2.a
            val titleStyle: TextStyle = (typography.read(composer) as Typography).titleMedium
            val titleWeight: FontWeight = FontWeight.Medium
            val palette = VelaPalette.INSTANCE
            ja_2.b(title, null, palette.getText(), 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196992, 0, 65498)
            val subtitle = VelaVpnAppKt.velaText("\u7559\u4e0b\u4f60\u7684\u95ee\u9898\uff0c\u4e5f\u53ef\u4ee5\u53d1\u9001\u56fe\u7247\u6216\u89c6\u9891\u3002",
                composer, 6)
            val subtitleStyle: TextStyle = (typography.read(composer) as Typography).bodyMedium
            // The alignment changes the tail to 384, 0, 65018, against 384, 0, 65530 for the calls
            // that pass a colour and a style without it.
            ja_2.b(subtitle, null, palette.getSecondary(), 0L, null, null, 0L,
                TextAlign.Center, 0L, 0, false, 0, 0,
                subtitleStyle, composer, 384, 0, 65018)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * The colour is a fixed value built by Color(argb) rather than a VelaPalette entry.
     */
    private fun confirmDeleteAccountText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // The fixed Color goes through .value.toLong(), the same conversion that
            // gotItButtonText applies to Color.White. The tail is the colour-only 384, 0, 131066.
            ja_2.b(VelaVpnAppKt.velaText("\u786e\u8ba4\u6ce8\u9500", composer, 6), null, Color(4291907373L).value.toLong(),
                0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * A row holding a badge box and a label. The first endNode() closes the box before the label is
     * emitted, so the label sits beside the badge in the row; the last endNode() closes the row. Row
     * spacing is spacedBy(10.dp), narrower than the 12.dp used by the other rows here.
     */
    @OptIn(InternalComposeApi::class)
    private fun vpnRequiredTitle(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
            // Puts spacedBy(10.dp) between the badge box and the label. The row is opened and
            // written in the same policy, local map, key, modifier order as the other nodes here.
            val rowPolicy: MeasurePolicy =
                k1.w0_2.a(Arrangement.spacedBy(10.dp), Alignment.CenterVertically, composer, 54)
            // The key and the local map are captured before the row node opens. The badge box
            // reads both again just before its own node opens, so each node receives values read
            // at the time of its own opening.
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val modifier: Modifier = Modifier
            // modifier holds the plain Modifier so that the badge modifier below can start from it
            // as well.
            val rowModifier: Modifier = s2.a_2.c(composer, modifier)
            val nodeConstructor: Function0<Any?> = r3.j_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: Function2<Any?, Any?, Unit> = r3.j_2.f
            Updater<Any?>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocalMap: Function2<Any?, Any?, Unit> = r3.j_2.e
            Updater<Any?>(composer).set(localMap, setLocalMap)
            val setCompositeKey: Function2<Any?, Any?, Unit> = r3.j_2.g
            // The key is written only on insert or when the remembered value differs. The same
            // check guards the box's key below, using badgeKey.
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey)
                composer.apply(compositeKey, setCompositeKey)
            }
            val setModifier: Function2<Any?, Any?, Unit> = r3.j_2.d
            Updater<Any?>(composer).set(rowModifier, setModifier)
            // The badge modifier starts from Modifier (empty) at size 34.dp and is clipped to
            // CircleShape. Next it is given a warmLight background, and then the box uses it as its modifier.
            val clippedModifier: Modifier = modifier.size(34.dp).clip(CircleShape)
            val palette = VelaPalette.INSTANCE
            // Because clip(CircleShape) comes before background, the warmLight fill is cut to the
            // circle even though background itself receives RectangleShape. Swapping the two would
            // paint the fill as a square.
            val badgeModifier: Modifier = clippedModifier.background(
                Color(palette.getWarmLight().toULong()), RectangleShape)
            // k1.p_2.e receives Alignment.Center and false. Unlike the row and column policy
            // calls, it is not given the composer.
            val boxPolicy: MeasurePolicy = k1.p_2.e(Alignment.Center, false)
            val badgeKey = composer.compoundKeyHash
            val badgeLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val boxModifier: Modifier = s2.a_2.c(composer, badgeModifier)
            // This second node opens while the row is still open, so it is nested inside the row.
            // It uses the same constructor and the same setters as the row.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(boxPolicy, setMeasurePolicy)
            Updater<Any?>(composer).set(badgeLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != badgeKey) {
                composer.updateRememberedValue(badgeKey)
                composer.apply(badgeKey, setCompositeKey)
            }
            Updater<Any?>(composer).set(boxModifier, setModifier)
            val warmDark = palette.getWarmDark()
            val boldWeight: FontWeight = FontWeight.Bold
            // "!" is the only string literal here passed directly instead of through velaText. It
            // takes warmDark and Bold and ends in 196998, 0, 131034.
            ja_2.b("!", null, warmDark, 0L, boldWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer,
                196998, 0, 131034)
            composer.endNode()
            // The label reuses boldWeight but passes 0L for its colour, which gives the
            // weight-only tail 196608, 0, 131038.
            ja_2.b(VelaVpnAppKt.velaText("\u9700\u8981\u5148\u5f00\u542f VPN", composer, 6), null, 0L, 0L,
                boldWeight, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 196608, 0, 131038)
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun inviteCodeToggleContent(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            // Same three-call pattern as markAllReadContent, with a CardGiftcard icon and
            // width(8.dp) instead of 6.dp.
            val icon: ImageVector = Icons.Filled.CardGiftcard
            val modifier: Modifier = Modifier
            g3_2.b(icon, null, modifier.size(18.dp), 0L, composer, 432, 8)
            k1.d_2.b(composer, modifier.width(8.dp))
            ja_2.b(VelaVpnAppKt.velaText("\u6211\u6709\u9080\u8bf7\u7801\uff08\u9009\u586b\uff09", composer, 6), null,
                0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun logoutTitle(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // Same literal as logoutText, with the text colour added, in the no-scope form that
            // uses the mask-3 test.
            ja_2.b(VelaVpnAppKt.velaText("\u9000\u51fa\u767b\u5f55", composer, 6), null,
                VelaPalette.INSTANCE.getText(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 384, 0, 131066)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun accelerationModeIcon(composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 3) != 2
        if (parametersChanged || !composer.skipping) {
            // Unlike clearIcon and closeIcon, this call passes the palette text colour as g3_2.b's
            // fourth argument, and the tail changes from 0, 12 to 3072, 4.
            g3_2.b(Icons.Filled.Bolt, VelaVpnAppKt.velaText("\u52a0\u901f\u6a21\u5f0f", composer, 6), null,
                VelaPalette.INSTANCE.getText(), composer, 3072, 4)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    private fun cancelPaymentText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            ja_2.b(VelaVpnAppKt.velaText("\u53d6\u6d88\u652f\u4ed8", composer, 6), null, 0L, 0L, null, null, 0L,
                null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Same structure as smartRecommendRow but with no chevron. The two endNode() calls therefore
     * close the column and then the row back to back.
     */
    @OptIn(InternalComposeApi::class)
    private fun tunModeRow(columnScope: ColumnScope, composer: Composer, changed: Int): Unit? {
        val parametersChanged = (changed and 0x11) != 16
        if (parametersChanged || !composer.skipping) {
            val horizontalArrangement: Arrangement.Horizontal = Arrangement.Start
            val rowPolicy: MeasurePolicy =
                k1.w0_2.a(Arrangement.spacedBy(12.dp), Alignment.CenterVertically, composer, 54)
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier: Modifier = s2.a_2.c(composer, Modifier)
            val nodeConstructor: Function0<Any?> = r3.j_2.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy: Function2<Any?, Any?, Unit> = r3.j_2.f
            Updater<Any?>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocalMap: Function2<Any?, Any?, Unit> = r3.j_2.e
            Updater<Any?>(composer).set(localMap, setLocalMap)
            val setCompositeKey: Function2<Any?, Any?, Unit> = r3.j_2.g
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                composer.updateRememberedValue(compositeKey)
                composer.apply(compositeKey, setCompositeKey)
            }
            val setModifier: Function2<Any?, Any?, Unit> = r3.j_2.d
            Updater<Any?>(composer).set(rowModifier, setModifier)
            VelaVpnAppKt.VelaIconTile(Icons.Filled.VpnLock, null, composer, 0, 2)
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight $weight; must be greater than zero")
                return null
            }
            val element = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)
            val columnPolicy: MeasurePolicy = t_2.a(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKey = composer.compoundKeyHash
            val columnLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier: Modifier = s2.a_2.c(composer, element)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeConstructor)
            } else {
                composer.useNode()
            }
            Updater<Any?>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<Any?>(composer).set(columnLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != columnKey) {
                composer.updateRememberedValue(columnKey)
                composer.apply(columnKey, setCompositeKey)
            }
            Updater<Any?>(composer).set(columnModifier, setModifier)
            val title = VelaVpnAppKt.velaText("\u5df2\u56fa\u5b9a\u4e3a TUN \u6a21\u5f0f", composer, 6)
            // Unlike smartRecommendRow, the title here carries the titleMedium style, so its tail
            // is 196992, 0, 65498 rather than 196992, 0, 131034.
            val typography: z2_2 = ra_2.a
            val titleStyle: TextStyle = (typography.read(composer) as Typography).titleMedium
            val titleWeight: FontWeight = FontWeight.Medium
            val palette = VelaPalette.INSTANCE
            ja_2.b(title, null, palette.getText(), 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196992, 0, 65498)
            val subtitle = VelaVpnAppKt.velaText("\u7cfb\u7edf\u7ea7 VPN \u56fa\u5b9a\u4f7f\u7528 TUN \u96a7\u9053\u3002",
                composer, 6)
            // The subtitle reads bodySmall from the same key that supplied the title's
            // titleMedium, and pairs it with the secondary colour.
            val subtitleStyle: TextStyle = (typography.read(composer) as Typography).bodySmall
            ja_2.b(subtitle, null, palette.getSecondary(), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                subtitleStyle, composer, 384, 0, 65530)
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * This second group of wrappers covers the 14 bodies whose wrappers are not in the first
     * group. Across both groups, each of the 49 private bodies has exactly one invoke wrapper.
     */
    @JvmStatic
    fun invokeCancelSecondaryText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return cancelSecondaryText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeEmptyContent(composer: Composer, changed: Int): Any {
        return emptyContent(composer, changed)
    }

    @JvmStatic
    fun invokeInviteCodeToggleContent(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return inviteCodeToggleContent(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeChoosePlanHeader(itemScope: LazyItemScope, composer: Composer, changed: Int): Any {
        return choosePlanHeader(itemScope, composer, changed)
    }

    @JvmStatic
    fun invokeNoMatchingNodesText(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        return noMatchingNodesText(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeDeleteAccountText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return deleteAccountText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeEmptyBillsContent(columnScope: ColumnScope, composer: Composer, changed: Int): Any {
        return emptyBillsContent(columnScope, composer, changed)
    }

    @JvmStatic
    fun invokeAccelerationModeIcon(composer: Composer, changed: Int): Any {
        return accelerationModeIcon(composer, changed)
    }

    @JvmStatic
    fun invokeVpnRequiredTitle(composer: Composer, changed: Int): Any {
        return vpnRequiredTitle(composer, changed)
    }

    @JvmStatic
    fun invokeMarkAllReadContent(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return markAllReadContent(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeConfirmDeleteAccountText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return confirmDeleteAccountText(rowScope, composer, changed)
    }

    @JvmStatic
    fun invokeCancelSecondaryButtonText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return cancelSecondaryButtonText(rowScope, composer, changed)
    }

    /**
     * velaSnackbar reads bits 1 and 2 of changed for snackbarData. If the caller leaves both
     * clear, the body asks composer.changed itself.
     */
    @JvmStatic
    fun invokeVelaSnackbar(snackbarData: SnackbarData, composer: Composer, changed: Int): Any {
        return velaSnackbar(snackbarData, composer, changed)
    }

    @JvmStatic
    fun invokeBackToLoginText(rowScope: RowScope, composer: Composer, changed: Int): Any {
        return backToLoginText(rowScope, composer, changed)
    }

    /**
     * Each getter returns its private field, so every read gives back the one instance built when
     * the object was initialised.
     */
    val `lambda$_1226551042$app`: ComposableLambda get() = lambda_1226551042

    val `lambda$2111683333$app`: ComposableLambda get() = lambda_2111683333

    val `lambda$_133032042$app`: ComposableLambda get() = lambda_133032042

    val `lambda$_1039782197$app`: ComposableLambda get() = lambda_1039782197

    val `lambda$511207984$app`: ComposableLambda get() = lambda_511207984

    val `lambda$_677165098$app`: ComposableLambda get() = lambda_677165098

    val `lambda$_1259687170$app`: ComposableLambda get() = lambda_1259687170

    val `lambda$_780952090$app`: ComposableLambda get() = lambda_780952090

    val `lambda$1938123455$app`: ComposableLambda get() = lambda_1938123455

    val `lambda$674786827$app`: ComposableLambda get() = lambda_674786827

    /**
     * The body noMatchingNodesCard also reads this field directly, without going through the
     * getter.
     */
    val `lambda$76416628$app`: ComposableLambda get() = lambda_76416628

    val `lambda$214238599$app`: ComposableLambda get() = lambda_214238599

    val `lambda$1257227007$app`: ComposableLambda get() = lambda_1257227007

    val `lambda$_504911509$app`: ComposableLambda get() = lambda_504911509

    val `lambda$_1651452022$app`: ComposableLambda get() = lambda_1651452022

    val `lambda$_1862471754$app`: ComposableLambda get() = lambda_1862471754

    val `lambda$67291448$app`: ComposableLambda get() = lambda_67291448

    val `lambda$347401179$app`: ComposableLambda get() = lambda_347401179

    val `lambda$476543784$app`: ComposableLambda get() = lambda_476543784

    val `lambda$_377995674$app`: ComposableLambda get() = lambda_377995674

    val `lambda$_678753791$app`: ComposableLambda get() = lambda_678753791

    val `lambda$_1106023520$app`: ComposableLambda get() = lambda_1106023520

    val `lambda$_425397291$app`: ComposableLambda get() = lambda_425397291

    val `lambda$2037291838$app`: ComposableLambda get() = lambda_2037291838

    val `lambda$_1534905256$app`: ComposableLambda get() = lambda_1534905256

    val `lambda$2102461126$app`: ComposableLambda get() = lambda_2102461126

    val `lambda$580862767$app`: ComposableLambda get() = lambda_580862767

    val `lambda$1639038213$app`: ComposableLambda get() = lambda_1639038213

    val `lambda$1901083935$app`: ComposableLambda get() = lambda_1901083935

    val `lambda$_815992112$app`: ComposableLambda get() = lambda_815992112

    val `lambda$_2126617095$app`: ComposableLambda get() = lambda_2126617095

    val `lambda$_223810485$app`: ComposableLambda get() = lambda_223810485

    val `lambda$378797771$app`: ComposableLambda get() = lambda_378797771

    val `lambda$1088199480$app`: ComposableLambda get() = lambda_1088199480

    val `lambda$1366866357$app`: ComposableLambda get() = lambda_1366866357

    val `lambda$1863150547$app`: ComposableLambda get() = lambda_1863150547

    val `lambda$_492899849$app`: ComposableLambda get() = lambda_492899849

    val `lambda$131312565$app`: ComposableLambda get() = lambda_131312565

    val `lambda$335347600$app`: ComposableLambda get() = lambda_335347600

    val `lambda$647453807$app`: ComposableLambda get() = lambda_647453807

    val `lambda$_1761260666$app`: ComposableLambda get() = lambda_1761260666

    val `lambda$_374943932$app`: ComposableLambda get() = lambda_374943932

    val `lambda$_2010211297$app`: ComposableLambda get() = lambda_2010211297

    val `lambda$830430718$app`: ComposableLambda get() = lambda_830430718

    val `lambda$1358061831$app`: ComposableLambda get() = lambda_1358061831

    val `lambda$718092613$app`: ComposableLambda get() = lambda_718092613

    val `lambda$_1655932576$app`: ComposableLambda get() = lambda_1655932576

    /**
     * This is the last of the 48 getters; each of the 48 private fields has exactly one.
     */
    val `lambda$_844653843$app`: ComposableLambda get() = lambda_844653843
}
