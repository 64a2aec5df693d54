/*
 * Its constructors take the same argument lists as the first two ImportLambda constructors, but
 * the resulting callback takes no arguments. invoke runs importUriProfile for kind 0 and
 * checkForUpdateNow for kind 1. Before the call it casts the generic fields back to the types the
 * chosen constructor stored.
 */
package io.nekohasekai.sfa.compose;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;
import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreenKt;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

// Shared no-argument action; kind selects which body runs.
public final class ProfileImportAction implements Function0<Object> {

    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    /**
     * Typed as Context, so the kind 0 MainActivity fits here directly. It is cast back to
     * MainActivity only inside invoke.
     */
    public final Context context;
    /**
     * For kind 1, handler, uri and stateC hold MutableState values. Their Object type covers both layouts.
     */
    public final Object handler;
    public final Object uri;
    public final Object stateC;
    public final int kind;

    /**
     * Kind 0 layout: the activity goes into context and nav into stateC.
     */
    public ProfileImportAction(MainActivity activity, CoroutineScope scope, ProfileImportHandler handler, Uri uri, NavHostController nav, MutableState importOpen, MutableState importMessage) {
        this.kind = 0;
        this.scope = scope;
        this.handler = handler;
        this.uri = uri;
        this.stateC = nav;
        this.stateA = importOpen;
        this.stateB = importMessage;
        this.context = activity;
    }

    public ProfileImportAction(CoroutineScope scope, MutableState checking, MutableState update, Context context, MutableState noUpdate, MutableState error, MutableState autoCheck) {
        this.kind = 1;
        this.scope = scope;
        this.stateA = checking;
        this.stateB = update;
        this.context = context;
        this.handler = noUpdate;
        this.uri = error;
        this.stateC = autoCheck;
    }

    @Override
    public final Object invoke() {
        // Any kind other than 0 takes the update-check branch. Only the two constructors set kind,
        // so in practice that means kind 1.
        if (this.kind != 0) {
            return AppSettingsScreenKt.checkForUpdateNow(this.scope, this.stateA, this.stateB, this.context, (MutableState) this.handler, (MutableState) this.uri, (MutableState) this.stateC);
        }
        return MainActivity.importUriProfile((MainActivity) this.context, this.scope, (ProfileImportHandler) this.handler, (Uri) this.uri, (NavHostController) this.stateC, this.stateA, this.stateB);
    }
}
