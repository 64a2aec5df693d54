/*
 * Holds fixed Compose blocks for the profile editing screen, built from the ArrowBack vector and
 * string resources. These cover the profile name, URL and auto-update interval strings, the
 * edit-profile title, discard and cancel, and the unsaved-changes pair. When the class loads it
 * creates INSTANCE, then nine static fields wrap ComposeBaseLambda 26 and 27 and
 * PrivilegeSettingsLambda 18 to 24 as composable lambda instances with fixed keys, reachable only
 * through the $app getters. Each private body makes its calls unless the $changed bits and a
 * skipping composer lead to skipToGroupEnd. A public static method with the same stem forwards to
 * each body.
 */
package io.nekohasekai.sfa.compose.screen.profile;

import b2.g3_2;
import b2.ja_2;
import b2.q1_2;
import b2.s1_2;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import io.nekohasekai.sfa.R;
import io.nekohasekai.sfa.compose.base.ComposeBaseLambda;
import io.nekohasekai.sfa.compose.screen.privilegesettings.PrivilegeSettingsLambda;

import androidx.compose.foundation.layout.RowScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Only INSTANCE is public. The nine lambda fields are private and are read through getters whose
 * names carry each key.
 */
public final class ComposableSingletons$EditProfileScreenKt {
    public static final ComposableSingletons$EditProfileScreenKt INSTANCE = new ComposableSingletons$EditProfileScreenKt();

    /**
     * The Function3 fields come first here. ComposeBaseLambda numbering resumes at 26, after the
     * 25 used in the content editor holder, and the key fixes this lambda's Compose group.
     */
    private static Function3 _lambda$_2104591451 = ComposableLambdaKt.composableLambdaInstance(-2104591451, false, new ComposeBaseLambda(26));

    private static Function3 _lambda$_2112590425 = ComposableLambdaKt.composableLambdaInstance(-2112590425, false, new ComposeBaseLambda(27));

    /**
     * PrivilegeSettingsLambda indices 18 to 24 fill the seven Function2 fields from here on,
     * resuming after the 17 used in the content editor holder.
     */
    private static Function2 lambda$1875064620 = ComposableLambdaKt.composableLambdaInstance(1875064620, false, new PrivilegeSettingsLambda(18));

    private static Function2 _lambda$_276418515 = ComposableLambdaKt.composableLambdaInstance(-276418515, false, new PrivilegeSettingsLambda(19));

    private static Function2 _lambda$_1314261888 = ComposableLambdaKt.composableLambdaInstance(-1314261888, false, new PrivilegeSettingsLambda(20));

    private static Function2 lambda$1309565407 = ComposableLambdaKt.composableLambdaInstance(1309565407, false, new PrivilegeSettingsLambda(21));

    private static Function2 _lambda$_1384769725 = ComposableLambdaKt.composableLambdaInstance(-1384769725, false, new PrivilegeSettingsLambda(22));

    private static Function2 _lambda$_1949252216 = ComposableLambdaKt.composableLambdaInstance(-1949252216, false, new PrivilegeSettingsLambda(23));

    private static Function2 lambda$1957975216 = ComposableLambdaKt.composableLambdaInstance(1957975216, false, new PrivilegeSettingsLambda(24));

    /**
     * The body runs when the low two bits of $changed differ from 2 or the composer is not
     * skipping. For example, $changed 2 yields false, and then only skipToGroupEnd runs while skipping.
     */
    private static final Unit backButtonContent_$lambda$4(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Same argument list as the back body in the content editor holder: ArrowBack,
            // content_description_back, null, 0L, 0 and 12.
            g3_2.b(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.content_description_back, $composer, 0), null, 0L, $composer, 0, 12);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Public forward that passes changed through untouched. Changed 1 therefore runs the body even
     * while skipping, since 1 & 3 is 1.
     */
    public static Unit backButtonContent(Composer composer, int changed) {
        return backButtonContent_$lambda$4(composer, changed);
    }

    /**
     * The getters do not follow field order. This one, for key 1309565407, comes first even though
     * its field is declared sixth.
     */
    public final Function2 getLambda$1309565407$app() {
        return lambda$1309565407;
    }

    private static final Unit profileNameLabelContent_$lambda$6(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes the profile_name string through the plain tail shared by every ja_2.b call in
            // this class except the discard one.
            ja_2.b(StringResources_androidKt.stringResource(R.string.profile_name, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit profileNameLabelContent(Composer composer, int changed) {
        return profileNameLabelContent_$lambda$6(composer, changed);
    }

    public final Function2 getLambda$_1384769725$app() {
        return _lambda$_1384769725;
    }

    private static final Unit profileUrlLabelContent_$lambda$8(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Same call, with profile_url as the only change.
            ja_2.b(StringResources_androidKt.stringResource(R.string.profile_url, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit profileUrlLabelContent(Composer composer, int changed) {
        return profileUrlLabelContent_$lambda$8(composer, changed);
    }

    public final Function2 getLambda$_1949252216$app() {
        return _lambda$_1949252216;
    }

    /**
     * Returns a Function3, so a RowScope must be passed ahead of the composer and the changed
     * bits.
     */
    public final Function3 getLambda$_2104591451$app() {
        return _lambda$_2104591451;
    }

    private static final Unit discardButtonContent_$lambda$10(RowScope TextButton, Composer $composer, int $changed) {
        TextButton.getClass();
        // The check before getSkipping is false only when $changed & 17 equals 16, as with 16 or 48.
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // Passes the discard string with q1_2 field w in the third slot and 131066 at the end,
            // as the content editor holder's discard body does.
            ja_2.b(StringResources_androidKt.stringResource(R.string.discard, $composer, 0), null, ((q1_2) s1_2.a.read($composer)).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131066);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit discardButtonContent(RowScope scope, Composer composer, int changed) {
        return discardButtonContent_$lambda$10(scope, composer, changed);
    }

    public final Function3 getLambda$_2112590425$app() {
        return _lambda$_2112590425;
    }

    private static final Unit cancelButtonContent_$lambda$12(RowScope TextButton, Composer $composer, int $changed) {
        TextButton.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // Uses the platform android.R.string.cancel, not the app's R.string.cancel that the
            // other holders use.
            ja_2.b(StringResources_androidKt.stringResource(android.R.string.cancel, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit cancelButtonContent(RowScope scope, Composer composer, int changed) {
        return cancelButtonContent_$lambda$12(scope, composer, changed);
    }

    public final Function2 getLambda$1875064620$app() {
        return lambda$1875064620;
    }

    private static final Unit unsavedChangesContent_$lambda$14(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Same string and arguments as the content editor's unsaved-changes body.
            ja_2.b(StringResources_androidKt.stringResource(R.string.unsaved_changes, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit unsavedChangesContent(Composer composer, int changed) {
        return unsavedChangesContent_$lambda$14(composer, changed);
    }

    public final Function2 getLambda$_276418515$app() {
        return _lambda$_276418515;
    }

    private static final Unit unsavedChangesMessageContent_$lambda$16(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes unsaved_changes_message through the same plain tail as the body above.
            ja_2.b(StringResources_androidKt.stringResource(R.string.unsaved_changes_message, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit unsavedChangesMessageContent(Composer composer, int changed) {
        return unsavedChangesMessageContent_$lambda$16(composer, changed);
    }

    public final Function2 getLambda$_1314261888$app() {
        return _lambda$_1314261888;
    }

    private static final Unit titleEditProfileContent_$lambda$18(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes title_edit_profile through the plain tail, with no style or q1_2 value.
            ja_2.b(StringResources_androidKt.stringResource(R.string.title_edit_profile, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit titleEditProfileContent(Composer composer, int changed) {
        return titleEditProfileContent_$lambda$18(composer, changed);
    }

    public final Function2 getLambda$1957975216$app() {
        return lambda$1957975216;
    }

    private static final Unit profileAutoUpdateIntervalContent_$lambda$20(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // profile_auto_update_interval is resolved with stringResource like the other strings
            // here, so it follows the composer's current resources.
            ja_2.b(StringResources_androidKt.stringResource(R.string.profile_auto_update_interval, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Last forward in the class. It returns what the body returns, which is Unit.INSTANCE on both
     * branches.
     */
    public static Unit profileAutoUpdateIntervalContent(Composer composer, int changed) {
        return profileAutoUpdateIntervalContent_$lambda$20(composer, changed);
    }
}
