/*
 * Holds one shared composable lambda that draws the URL-test label; it is built once in the static
 * initializer with key -2055628017 and tracked set to false, wrapping a
 * GroupsScreenContentFunction. That function forwards to urlTestContent, which runs the private
 * body. getLambda$_2055628017$app returns the same instance each time, so callers never allocate a
 * new lambda per composition.
 */
package io.nekohasekai.sfa.compose.screen.dashboard.groups;

import b2.g3_2;
import b2.q1_2;
import b2.s1_2;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import io.nekohasekai.sfa.R;

import kotlin.Unit;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.NetworkCheckKt;

public final class ComposableSingletons$GroupsScreenKt {

    public static final ComposableSingletons$GroupsScreenKt INSTANCE = new ComposableSingletons$GroupsScreenKt();
    private static Function2 _lambda$_2055628017;

    public static Unit urlTestContent(Composer composer, int changed) {
        return lambda__2055628017$lambda$0(composer, changed);
    }

    // Shows the "URL test" label unless the composer can skip this group.
    private static final Unit lambda__2055628017$lambda$0(Composer composer, int changed) {
        // The low two bits of changed equal 2 only when nothing changed; for example, changed=2
        // gives false, while changed=0 or 1 gives true.
        boolean shouldCompose = (changed & 3) != 2;
        // The label is drawn when the inputs changed or the composer is not skipping, so a forced
        // recompose still draws it.
        if (shouldCompose || !composer.getSkipping()) {
            g3_2.b(NetworkCheckKt.getNetworkCheck(Icons.Filled.INSTANCE), StringResources_androidKt.stringResource(R.string.url_test, composer, 0), androidx.compose.foundation.layout.d_2.k(Modifier.Companion, 20), ((q1_2) s1_2.a.read(composer)).s, composer, 384, 0);
        } else {
            // Skipping the whole group keeps the composer's slot positions aligned with the
            // previous composition.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2 getLambda$_2055628017$app() {
        return _lambda$_2055628017;
    }

    static {
        final GroupsScreenContentFunction groupsScreenContentFunction = new GroupsScreenContentFunction();
        _lambda$_2055628017 = ComposableLambdaKt.composableLambdaInstance(-2055628017, false, groupsScreenContentFunction);
    }
}
