/*
 * Holds fixed Compose blocks for the profile content editor, built from string resources, Material
 * icon vectors and seven literal characters (", :, comma, {, }, [ and ]), plus discard, cancel and
 * unsaved-changes strings. When the class loads it creates INSTANCE, then each static field wraps
 * a numbered PrivilegeSettingsLambda or ComposeBaseLambda in a composable lambda instance with a
 * fixed key. The $app getters on INSTANCE hand those instances out. Each private body makes its
 * calls unless the $changed bits and a skipping composer let it call skipToGroupEnd instead. A
 * public static method with the same stem forwards to each body unchanged.
 */
package io.nekohasekai.sfa.compose.screen.profile;

import b2.g3_2;
import b2.ja_2;
import b2.q1_2;
import androidx.compose.material3.TypographyKt;
import androidx.compose.ui.text.font.FontWeight;
import b2.s1_2;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.CloseKt;
import androidx.compose.material.icons.filled.CodeKt;
import androidx.compose.material.icons.filled.KeyboardArrowDownKt;
import androidx.compose.material.icons.filled.KeyboardArrowUpKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.StringResources_androidKt;

import io.nekohasekai.sfa.R;
import io.nekohasekai.sfa.compose.base.ComposeBaseLambda;
import io.nekohasekai.sfa.compose.screen.privilegesettings.PrivilegeSettingsLambda;

import androidx.compose.foundation.layout.RowScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.material.icons.filled.SearchKt;

/**
 * Nothing in this class assigns the lambda fields after their static initialisers, and only
 * INSTANCE is public. Outside code therefore reaches an instance through INSTANCE and the matching
 * getter.
 */
public final class ComposableSingletons$EditProfileContentScreenKt {
    /**
     * Static initialisers run in text order, so INSTANCE exists before the lambda fields. It has
     * no state of its own and only serves as the receiver for the getters.
     */
    public static final ComposableSingletons$EditProfileContentScreenKt INSTANCE = new ComposableSingletons$EditProfileContentScreenKt();

    /**
     * The Compose runtime uses this int as the key of the lambda's group, and it reappears in the
     * field and getter names; changing it makes composition treat the block as a new group. Each
     * of the twenty fields here has a different key. The false turns off tracking, which nothing
     * here needs because no field is replaced after loading.
     */
    private static Function2 lambda$635956277 = ComposableLambdaKt.composableLambdaInstance(635956277, false, new PrivilegeSettingsLambda(8));

    /**
     * A negative key shows in the name as a leading underscore, so -2016412962 becomes
     * _lambda$_2016412962 and the getter getLambda$_2016412962$app. PrivilegeSettingsLambda
     * indices in this class cover 8 to 17, each used once, though not in file order.
     */
    private static Function2 _lambda$_2016412962 = ComposableLambdaKt.composableLambdaInstance(-2016412962, false, new PrivilegeSettingsLambda(10));
    private static Function2 lambda$346597053 = ComposableLambdaKt.composableLambdaInstance(346597053, false, new PrivilegeSettingsLambda(11));

    private static Function2 _lambda$_1585360228 = ComposableLambdaKt.composableLambdaInstance(-1585360228, false, new PrivilegeSettingsLambda(12));

    private static Function2 _lambda$_1050582689 = ComposableLambdaKt.composableLambdaInstance(-1050582689, false, new PrivilegeSettingsLambda(13));

    private static Function2 lambda$1728709692 = ComposableLambdaKt.composableLambdaInstance(1728709692, false, new PrivilegeSettingsLambda(14));

    private static Function2 _lambda$_1748919117 = ComposableLambdaKt.composableLambdaInstance(-1748919117, false, new PrivilegeSettingsLambda(15));

    /**
     * Index 16 here belongs to PrivilegeSettingsLambda, while the ComposeBaseLambda 16 below
     * belongs to a different class, so equal numbers do not mean the same body.
     */
    private static Function2 _lambda$_461234349 = ComposableLambdaKt.composableLambdaInstance(-461234349, false, new PrivilegeSettingsLambda(16));

    /**
     * Fields typed Function3 wrap ComposeBaseLambda, using indices 16 to 25 here. They pair with
     * bodies that take a scope first, while Function2 fields pair with two-argument bodies.
     */
    private static Function3 lambda$707071427 = ComposableLambdaKt.composableLambdaInstance(707071427, false, new ComposeBaseLambda(16));

    private static Function3 lambda$58888324 = ComposableLambdaKt.composableLambdaInstance(58888324, false, new ComposeBaseLambda(17));

    private static Function3 _lambda$_589294779 = ComposableLambdaKt.composableLambdaInstance(-589294779, false, new ComposeBaseLambda(18));

    private static Function3 _lambda$_1237477882 = ComposableLambdaKt.composableLambdaInstance(-1237477882, false, new ComposeBaseLambda(19));

    private static Function3 _lambda$_1885660985 = ComposableLambdaKt.composableLambdaInstance(-1885660985, false, new ComposeBaseLambda(20));

    private static Function3 lambda$1761123208 = ComposableLambdaKt.composableLambdaInstance(1761123208, false, new ComposeBaseLambda(21));

    private static Function3 lambda$1112940105 = ComposableLambdaKt.composableLambdaInstance(1112940105, false, new ComposeBaseLambda(22));

    private static Function3 lambda$464757002 = ComposableLambdaKt.composableLambdaInstance(464757002, false, new ComposeBaseLambda(23));

    private static Function3 lambda$861266035 = ComposableLambdaKt.composableLambdaInstance(861266035, false, new ComposeBaseLambda(24));

    private static Function3 lambda$1388660085 = ComposableLambdaKt.composableLambdaInstance(1388660085, false, new ComposeBaseLambda(25));

    /**
     * The last two Function2 fields come after the Function3 block and use indices 17 and 9. Their
     * position in the file, not the index, fixes when each is built.
     */
    private static Function2 _lambda$_749048198 = ComposableLambdaKt.composableLambdaInstance(-749048198, false, new PrivilegeSettingsLambda(17));

    private static Function2 _lambda$_485351173 = ComposableLambdaKt.composableLambdaInstance(-485351173, false, new PrivilegeSettingsLambda(9));

    /**
     * Instance getter that returns the shared static field. Because nothing reassigns the field,
     * every call returns the same object.
     */
    public final Function2 getLambda$635956277$app() {
        return lambda$635956277;
    }

    /**
     * The body runs when the low two bits of $changed differ from 2 or the composer is not
     * skipping. For example, 1 and 3 give true, while 2 and 6 give false. When both are false,
     * only skipToGroupEnd is called and the icon call is not made.
     */
    private static final Unit backButtonContent_$lambda$2(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The auto-mirrored ArrowBack vector and the content_description_back string go to
            // g3_2.b, followed by null and 0L. stringResource resolves the string against the
            // composer's current resources each time the body runs.
            g3_2.b(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.content_description_back, $composer, 0), null, 0L, $composer, 0, 12);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Public forward with no logic of its own, so the caller's changed bits reach the body
     * unaltered. For example, changed 2 with a skipping composer ends in skipToGroupEnd.
     */
    public static Unit backButtonContent(Composer composer, int changed) {
        return backButtonContent_$lambda$2(composer, changed);
    }

    public final Function2 getLambda$_2016412962$app() {
        return _lambda$_2016412962;
    }

    private static final Unit searchButtonContent_$lambda$4(Composer $composer, int $changed) {
        // With changed 0 the call runs even while the composer is skipping, because 0 & 3 is 0,
        // not 2.
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The search string is the only non-default argument. The nulls, zeros, false and
            // 131070 that follow are the same tail used by the placeholder, cancel and
            // unsaved-changes bodies in this class.
            ja_2.b(StringResources_androidKt.stringResource(R.string.search, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit searchButtonContent(Composer composer, int changed) {
        return searchButtonContent_$lambda$4(composer, changed);
    }

    public final Function2 getLambda$346597053$app() {
        return lambda$346597053;
    }

    private static final Unit searchPlaceholderContent_$lambda$5(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Same call as the search body, with search_placeholder as the only change.
            ja_2.b(StringResources_androidKt.stringResource(R.string.search_placeholder, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit searchPlaceholderContent(Composer composer, int changed) {
        return searchPlaceholderContent_$lambda$5(composer, changed);
    }

    public final Function2 getLambda$_1585360228$app() {
        return _lambda$_1585360228;
    }

    private static final Unit searchIconContent_$lambda$7(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Unlike the back body, the second argument is null. The fourth is field s of the q1_2
            // returned by s1_2.a.read for this composer, and the cast throws ClassCastException if
            // that read yields another type. The trailing ints are 48 and 4, against the back
            // body's 0 and 12.
            g3_2.b(SearchKt.getSearch(Icons.Filled.INSTANCE), null, null, ((q1_2) s1_2.a.read($composer)).s, $composer, 48, 4);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit searchIconContent(Composer composer, int changed) {
        return searchIconContent_$lambda$7(composer, changed);
    }

    public final Function2 getLambda$_1050582689$app() {
        return _lambda$_1050582689;
    }

    private static final Unit clearButtonContent_$lambda$9(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The Close vector goes with the clear string and with d_2.k applied to
            // Modifier.Companion and 18. The dismiss body below uses the same vector with 20, and
            // passes a q1_2 value where this one passes 0L.
            g3_2.b(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.clear, $composer, 0), androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 18), 0L, $composer, 384, 8);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit clearButtonContent(Composer composer, int changed) {
        return clearButtonContent_$lambda$9(composer, changed);
    }

    public final Function2 getLambda$1728709692$app() {
        return lambda$1728709692;
    }

    private static final Unit previousButtonContent_$lambda$11(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // KeyboardArrowUp goes with the previous string and q1_2 field a in the fourth slot.
            // The next body differs only in vector and string, so a change meant for both arrows
            // must be made in both.
            g3_2.b(KeyboardArrowUpKt.getKeyboardArrowUp(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.previous, $composer, 0), null, ((q1_2) s1_2.a.read($composer)).a, $composer, 0, 4);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit previousButtonContent(Composer composer, int changed) {
        return previousButtonContent_$lambda$11(composer, changed);
    }

    public final Function2 getLambda$_1748919117$app() {
        return _lambda$_1748919117;
    }

    private static final Unit nextButtonContent_$lambda$13(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // KeyboardArrowDown goes with the next string. Field a is read from s1_2.a afresh on
            // each run, so both arrows take whatever that read returns at composition.
            g3_2.b(KeyboardArrowDownKt.getKeyboardArrowDown(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.next, $composer, 0), null, ((q1_2) s1_2.a.read($composer)).a, $composer, 0, 4);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit nextButtonContent(Composer composer, int changed) {
        return nextButtonContent_$lambda$13(composer, changed);
    }

    public final Function2 getLambda$_461234349$app() {
        return _lambda$_461234349;
    }

    private static final Unit dismissButtonContent_$lambda$15(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The Close vector goes with the dismiss string, d_2.k with 20 and q1_2 field z. The
            // last int here is 0, against 8 in the clear body.
            g3_2.b(CloseKt.getClose(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.dismiss, $composer, 0), androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 20), ((q1_2) s1_2.a.read($composer)).z, $composer, 384, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit dismissButtonContent(Composer composer, int changed) {
        return dismissButtonContent_$lambda$15(composer, changed);
    }

    /**
     * Returns a Function3, so whoever invokes it must supply a RowScope ahead of the composer and
     * the changed bits.
     */
    public final Function3 getLambda$707071427$app() {
        return lambda$707071427;
    }

    /**
     * Scope-taking bodies test bits 0 and 4. The check before getSkipping is false only when
     * $changed & 17 equals 16. For example, 16 gives false, 48 gives false, 17 gives true and 0
     * gives true.
     */
    private static final Unit menuFormatRowContent_$lambda$18(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        // getClass throws NullPointerException for a null scope before the skip test runs. The
        // scope is not used otherwise.
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // The Code vector gets a null second argument, d_2.k with 18 and q1_2 field a. The
            // ja_2.b call below reads the same field a, so the vector and the string get one
            // shared value.
            g3_2.b(CodeKt.getCode(Icons.Filled.INSTANCE), null, androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 18), ((q1_2) s1_2.a.read($composer)).a, $composer, 432, 0);
            // Spacer takes d_2.o with 4. It comes between the vector and the string because the
            // three calls run in this order.
            SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.o(Modifier.Companion, 4), $composer, 0);
            // The menu_format string gets field a in the third slot and the labelLarge text style,
            // which is consumed from LocalTypography through the composer at this point.
            ja_2.b(StringResources_androidKt.stringResource(R.string.menu_format, $composer, 0), null, ((q1_2) s1_2.a.read($composer)).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getLabelLarge(), $composer, 0, 0, 65530);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Forward for callers that hold a scope. All three arguments pass through unchanged, including
     * a null scope, which the body then rejects.
     */
    public static Unit menuFormatRowContent(RowScope scope, Composer composer, int changed) {
        return menuFormatRowContent_$lambda$18(scope, composer, changed);
    }

    public final Function3 getLambda$58888324$app() {
        return lambda$58888324;
    }

    private static final Unit quoteMarkContent_$lambda$20(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        // The scope is only null-checked, so a null scope throws NullPointerException before the
        // skip test.
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // This matches the menu-format text plus the fifth argument FontWeight.Medium, which takes 32
            // more off the mask: 65530 - 32 = 65498. The same call, with only the literal changed,
            // repeats for ":", ",", "{", "}", "[" and "]".
            ja_2.b("\"", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit quoteMarkContent(RowScope scope, Composer composer, int changed) {
        return quoteMarkContent_$lambda$20(scope, composer, changed);
    }

    public final Function3 getLambda$_589294779$app() {
        return _lambda$_589294779;
    }

    private static final Unit colonSeparatorContent_$lambda$22(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // The colon is passed as a literal, not as a string resource, so it is not looked up
            // in resources and does not change with locale.
            ja_2.b(":", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit colonSeparatorContent(RowScope scope, Composer composer, int changed) {
        return colonSeparatorContent_$lambda$22(scope, composer, changed);
    }

    public final Function3 getLambda$_1237477882$app() {
        return _lambda$_1237477882;
    }

    private static final Unit commaSeparatorContent_$lambda$24(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // The titleMedium style comes from LocalTypography, which is consumed through the
            // composer on every run, so each run reads the current value.
            ja_2.b(",", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit commaSeparatorContent(RowScope scope, Composer composer, int changed) {
        return commaSeparatorContent_$lambda$24(scope, composer, changed);
    }

    public final Function3 getLambda$_1885660985$app() {
        return _lambda$_1885660985;
    }

    private static final Unit openBraceContent_$lambda$26(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // The closing-brace body repeats this argument list exactly, so a style change here
            // needs the same edit there to keep the pair matched.
            ja_2.b("{", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit openBraceContent(RowScope scope, Composer composer, int changed) {
        return openBraceContent_$lambda$26(scope, composer, changed);
    }

    public final Function3 getLambda$1761123208$app() {
        return lambda$1761123208;
    }

    private static final Unit closeBraceContent_$lambda$28(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            ja_2.b("}", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit closeBraceContent(RowScope scope, Composer composer, int changed) {
        return closeBraceContent_$lambda$28(scope, composer, changed);
    }

    public final Function3 getLambda$1112940105$app() {
        return lambda$1112940105;
    }

    private static final Unit openBracketContent_$lambda$30(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // The opening bracket pairs with the closing-bracket body in the same way as the
            // braces, and the two argument lists must stay identical for the pair to match.
            ja_2.b("[", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit openBracketContent(RowScope scope, Composer composer, int changed) {
        return openBracketContent_$lambda$30(scope, composer, changed);
    }

    public final Function3 getLambda$464757002$app() {
        return lambda$464757002;
    }

    private static final Unit closeBracketContent_$lambda$32(RowScope $this$OutlinedTextField_u2dn0YW00Q, Composer $composer, int $changed) {
        $this$OutlinedTextField_u2dn0YW00Q.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            ja_2.b("]", null, ((q1_2) s1_2.a.read($composer)).a, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, $composer.consume(TypographyKt.getLocalTypography()).getTitleMedium(), $composer, 196614, 0, 65498);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit closeBracketContent(RowScope scope, Composer composer, int changed) {
        return closeBracketContent_$lambda$32(scope, composer, changed);
    }

    public final Function3 getLambda$861266035$app() {
        return lambda$861266035;
    }

    private static final Unit discardButtonContent_$lambda$34(RowScope TextButton, Composer $composer, int $changed) {
        TextButton.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // The discard string gets q1_2 field w in the third slot and ends with 131066. The
            // cancel body below passes 0L there and ends with 131070.
            ja_2.b(StringResources_androidKt.stringResource(R.string.discard, $composer, 0), null, ((q1_2) s1_2.a.read($composer)).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131066);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit discardButtonContent(RowScope scope, Composer composer, int changed) {
        return discardButtonContent_$lambda$34(scope, composer, changed);
    }

    public final Function3 getLambda$1388660085$app() {
        return lambda$1388660085;
    }

    private static final Unit cancelButtonContent_$lambda$36(RowScope TextButton, Composer $composer, int $changed) {
        TextButton.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // Uses the app's own R.string.cancel. The edit-profile holder's cancel body uses the
            // platform android.R.string.cancel instead, so the two buttons may show different
            // strings.
            ja_2.b(StringResources_androidKt.stringResource(R.string.cancel, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit cancelButtonContent(RowScope scope, Composer composer, int changed) {
        return cancelButtonContent_$lambda$36(scope, composer, changed);
    }

    public final Function2 getLambda$_749048198$app() {
        return _lambda$_749048198;
    }

    private static final Unit unsavedChangesContent_$lambda$38(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes the unsaved_changes string. With changed 6 and a skipping composer it skips,
            // since 6 & 3 is 2.
            ja_2.b(StringResources_androidKt.stringResource(R.string.unsaved_changes, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit unsavedChangesContent(Composer composer, int changed) {
        return unsavedChangesContent_$lambda$38(composer, changed);
    }

    public final Function2 getLambda$_485351173$app() {
        return _lambda$_485351173;
    }

    private static final Unit unsavedChangesMessageContent_$lambda$40(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes unsaved_changes_message with the same tail as the body above. The
            // edit-profile holder has an identical pair of bodies.
            ja_2.b(StringResources_androidKt.stringResource(R.string.unsaved_changes_message, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Last forward in the class. Like the others, it returns the body's result, which is
     * Unit.INSTANCE on both branches.
     */
    public static Unit unsavedChangesMessageContent(Composer composer, int changed) {
        return unsavedChangesMessageContent_$lambda$40(composer, changed);
    }
}
