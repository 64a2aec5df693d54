/*
 * Holds fixed Compose blocks for the icon picker screen, built from string resources and the
 * ArrowBack, Search, Clear, Check and RestartAlt vectors, along with a row that puts a vector, a
 * spacer and a string together. When the class loads it creates INSTANCE, then twelve static
 * fields wrap PrivilegeSettingsLambda 25 to 29, IconSelectionLambda 0 to 5 and ComposeBaseLambda
 * 29 as composable lambda instances with fixed keys, each reached through an $app getter. Each
 * private body makes its calls unless the $changed bits and a skipping composer lead to
 * skipToGroupEnd. A public static method with the same stem forwards to each body.
 */
package io.nekohasekai.sfa.compose.screen.profile;

import b2.g3_2;
import b2.ja_2;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.CheckKt;
import androidx.compose.material.icons.filled.ClearKt;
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
import androidx.compose.material.icons.filled.RestartAltKt;
import androidx.compose.material.icons.filled.SearchKt;

public final class ComposableSingletons$IconSelectionScreenKt {
    public static final ComposableSingletons$IconSelectionScreenKt INSTANCE = new ComposableSingletons$IconSelectionScreenKt();

    /**
     * The key fixes this lambda's Compose group, and all twelve keys in this class differ.
     */
    private static Function2 _lambda$_1788134859 = ComposableLambdaKt.composableLambdaInstance(-1788134859, false, new PrivilegeSettingsLambda(25));

    /**
     * Index 29 is used here while 26 to 28 come later. File order, not the index, sets when each
     * field is built.
     */
    private static Function2 _lambda$_465496074 = ComposableLambdaKt.composableLambdaInstance(-465496074, false, new PrivilegeSettingsLambda(29));

    /**
     * IconSelectionLambda indices 0 to 5 fill six consecutive fields in order.
     */
    private static Function2 lambda$225616280 = ComposableLambdaKt.composableLambdaInstance(225616280, false, new IconSelectionLambda(0));

    private static Function2 lambda$1663669145 = ComposableLambdaKt.composableLambdaInstance(1663669145, false, new IconSelectionLambda(1));

    private static Function2 lambda$1986869138 = ComposableLambdaKt.composableLambdaInstance(1986869138, false, new IconSelectionLambda(2));

    private static Function2 lambda$2017462563 = ComposableLambdaKt.composableLambdaInstance(2017462563, false, new IconSelectionLambda(3));

    private static Function2 lambda$150799425 = ComposableLambdaKt.composableLambdaInstance(150799425, false, new IconSelectionLambda(4));

    private static Function2 lambda$1122797594 = ComposableLambdaKt.composableLambdaInstance(1122797594, false, new IconSelectionLambda(5));

    /**
     * PrivilegeSettingsLambda resumes at 26 here and runs to 28 over the next three fields.
     */
    private static Function2 _lambda$_1739115592 = ComposableLambdaKt.composableLambdaInstance(-1739115592, false, new PrivilegeSettingsLambda(26));

    private static Function2 _lambda$_146818597 = ComposableLambdaKt.composableLambdaInstance(-146818597, false, new PrivilegeSettingsLambda(27));

    private static Function2 lambda$645243998 = ComposableLambdaKt.composableLambdaInstance(645243998, false, new PrivilegeSettingsLambda(28));

    /**
     * ComposeBaseLambda 29 follows the 28 held by the icon selection dialog's holder. This is the
     * only Function3 field here, and it pairs with the one scope-taking body below.
     */
    private static Function3 lambda$1515234240 = ComposableLambdaKt.composableLambdaInstance(1515234240, false, new ComposeBaseLambda(29));

    public final Function2 getLambda$_1788134859$app() {
        return _lambda$_1788134859;
    }

    /**
     * The body runs when the low two bits of $changed differ from 2 or the composer is not
     * skipping. A value of 2 or 6 gives false, and then only skipToGroupEnd runs while skipping.
     */
    private static final Unit selectIconLabelContent_$lambda$2(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes select_icon through the plain ja_2.b tail, which every string body in this
            // class shares.
            ja_2.b(StringResources_androidKt.stringResource(R.string.select_icon, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit selectIconLabelContent(Composer composer, int changed) {
        return selectIconLabelContent_$lambda$2(composer, changed);
    }

    public final Function2 getLambda$_465496074$app() {
        return _lambda$_465496074;
    }

    private static final Unit backButtonContent_$lambda$4(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Same back call as in the two profile holders: ArrowBack with
            // content_description_back, null and 0L.
            g3_2.b(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.content_description_back, $composer, 0), null, 0L, $composer, 0, 12);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit backButtonContent(Composer composer, int changed) {
        return backButtonContent_$lambda$4(composer, changed);
    }

    public final Function2 getLambda$225616280$app() {
        return lambda$225616280;
    }

    private static final Unit searchIconsPlaceholderContent_$lambda$6(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes search_icons_placeholder. With changed 0 the call runs even while skipping,
            // because 0 & 3 is not 2.
            ja_2.b(StringResources_androidKt.stringResource(R.string.search_icons_placeholder, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit searchIconsPlaceholderContent(Composer composer, int changed) {
        return searchIconsPlaceholderContent_$lambda$6(composer, changed);
    }

    public final Function2 getLambda$1663669145$app() {
        return lambda$1663669145;
    }

    private static final Unit searchIconContent_$lambda$8(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The Search vector gets the search string as its second argument and 0L as its
            // fourth. The content editor's search vector passes null and a q1_2 value in those
            // places.
            g3_2.b(SearchKt.getSearch(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.search, $composer, 0), null, 0L, $composer, 0, 12);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit searchIconContent(Composer composer, int changed) {
        return searchIconContent_$lambda$8(composer, changed);
    }

    public final Function2 getLambda$1986869138$app() {
        return lambda$1986869138;
    }

    private static final Unit clearSearchIconContent_$lambda$10(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Uses the Clear vector, not Close, with content_description_clear_search, followed by
            // null and 0L.
            g3_2.b(ClearKt.getClear(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.content_description_clear_search, $composer, 0), null, 0L, $composer, 0, 12);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit clearSearchIconContent(Composer composer, int changed) {
        return clearSearchIconContent_$lambda$10(composer, changed);
    }

    public final Function2 getLambda$2017462563$app() {
        return lambda$2017462563;
    }

    private static final Unit categoriesLabelContent_$lambda$12(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes the categories string through the plain tail.
            ja_2.b(StringResources_androidKt.stringResource(R.string.categories, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit categoriesLabelContent(Composer composer, int changed) {
        return categoriesLabelContent_$lambda$12(composer, changed);
    }

    public final Function2 getLambda$150799425$app() {
        return lambda$150799425;
    }

    private static final Unit itemIconContent_$lambda$14(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // The Check vector gets a null second argument and d_2.k with 16. Its trailing 432 and
            // 8 match the RestartAlt body, which has the same argument shape.
            g3_2.b(CheckKt.getCheck(Icons.Filled.INSTANCE), null, androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 16), 0L, $composer, 432, 8);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit itemIconContent(Composer composer, int changed) {
        return itemIconContent_$lambda$14(composer, changed);
    }

    public final Function2 getLambda$1122797594$app() {
        return lambda$1122797594;
    }

    private static final Unit allIconsLabelContent_$lambda$16(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes the all_icons string through the plain tail.
            ja_2.b(StringResources_androidKt.stringResource(R.string.all_icons, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit allIconsLabelContent(Composer composer, int changed) {
        return allIconsLabelContent_$lambda$16(composer, changed);
    }

    public final Function2 getLambda$_1739115592$app() {
        return _lambda$_1739115592;
    }

    private static final Unit categoryIconContent_$lambda$18(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // This is the same call as the item icon body, including Icons.Filled.Check and 16. Change
            // both together if they are meant to stay alike.
            g3_2.b(CheckKt.getCheck(Icons.Filled.INSTANCE), null, androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 16), 0L, $composer, 432, 8);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit categoryIconContent(Composer composer, int changed) {
        return categoryIconContent_$lambda$18(composer, changed);
    }

    public final Function2 getLambda$_146818597$app() {
        return _lambda$_146818597;
    }

    private static final Unit defaultTextLabelContent_$lambda$20(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // Passes the default_text string through the plain tail.
            ja_2.b(StringResources_androidKt.stringResource(R.string.default_text, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit defaultTextLabelContent(Composer composer, int changed) {
        return defaultTextLabelContent_$lambda$20(composer, changed);
    }

    public final Function2 getLambda$645243998$app() {
        return lambda$645243998;
    }

    private static final Unit iconPreviewContent_$lambda$22(Composer $composer, int $changed) {
        if (($changed & 3) != 2 || !$composer.getSkipping()) {
            // RestartAlt takes the same argument shape as the check marks: null, d_2.k with 16,
            // and 0L.
            g3_2.b(RestartAltKt.getRestartAlt(Icons.Filled.INSTANCE), null, androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 16), 0L, $composer, 432, 8);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Forward to the RestartAlt body, with changed passed through unaltered.
     */
    public static Unit iconPreviewContent(Composer composer, int changed) {
        return iconPreviewContent_$lambda$22(composer, changed);
    }

    /**
     * Returns the only Function3 in this class, so its caller supplies a RowScope first.
     */
    public final Function3 getLambda$1515234240$app() {
        return lambda$1515234240;
    }

    /**
     * Bits 0 and 4 decide the outcome. The check before getSkipping is false only when $changed & 17 equals
     * 16, e.g. 16 or 48.
     */
    private static final Unit backToCategoriesButtonContent_$lambda$26(RowScope TextButton, Composer $composer, int $changed) {
        // The scope only gets a null check, so a null scope throws NullPointerException before the
        // skip test.
        TextButton.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // ArrowBack gets a null second argument here, unlike the standalone back body, which
            // passes content_description_back. d_2.k takes 20.
            g3_2.b(ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), null, androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 20), 0L, $composer, 432, 8);
            // d_2.o with 4 comes between the vector and the string, because the three calls run in
            // this order.
            SpacerKt.Spacer(androidx.compose.foundation.layout.d_2.o(Modifier.Companion, 4), $composer, 0);
            // Passes back_to_categories through the same plain tail as the other string bodies.
            ja_2.b(StringResources_androidKt.stringResource(R.string.back_to_categories, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Last forward in the class. A null scope passes through here and fails at the body's
     * getClass.
     */
    public static Unit backToCategoriesButtonContent(RowScope scope, Composer composer, int changed) {
        return backToCategoriesButtonContent_$lambda$26(scope, composer, changed);
    }
}
