/*
 * Holds one fixed Compose block for the icon selection dialog, which takes a RowScope and passes
 * the app's R.string.cancel string to ja_2.b. When the class loads, ComposeBaseLambda 28 is
 * wrapped as a composable lambda instance with key 813903586 and handed out by the INSTANCE
 * getter. The public cancelButtonContent forwards to the private body, which makes its call or
 * skips the group.
 */
package io.nekohasekai.sfa.compose.screen.profile;

import b2.ja_2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.res.StringResources_androidKt;

import io.nekohasekai.sfa.R;
import io.nekohasekai.sfa.compose.base.ComposeBaseLambda;

import androidx.compose.foundation.layout.RowScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class ComposableSingletons$IconSelectionDialogKt {
    public static final ComposableSingletons$IconSelectionDialogKt INSTANCE = new ComposableSingletons$IconSelectionDialogKt();

    private static Function3 lambda$813903586 = ComposableLambdaKt.composableLambdaInstance(813903586, false, new ComposeBaseLambda(28));

    public final Function3 getLambda$813903586$app() {
        return lambda$813903586;
    }

    /**
     * getClass rejects a null scope with NullPointerException. The check before getSkipping is false only
     * when $changed & 17 equals 16.
     */
    private static final Unit cancelButtonContent_$lambda$0(RowScope TextButton, Composer $composer, int $changed) {
        TextButton.getClass();
        if (($changed & 17) != 16 || !$composer.getSkipping()) {
            // Uses the app's R.string.cancel, as the content editor holder does, rather than the
            // platform string used by the edit screen holder.
            ja_2.b(StringResources_androidKt.stringResource(R.string.cancel, $composer, 0), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, $composer, 0, 0, 131070);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public static Unit cancelButtonContent(RowScope scope, Composer composer, int changed) {
        return cancelButtonContent_$lambda$0(scope, composer, changed);
    }
}
