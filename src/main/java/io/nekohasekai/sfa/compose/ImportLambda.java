/*
 * Packs up to seven captured values into one Function2 shared by three composable bodies:
 * ImportUriDialog in MainActivity, UpdateCheckRows in the app settings screen and
 * AppSelectionContent in the profile override screen. Each constructor fixes kind and stores its
 * arguments into the same generic fields, so the type a field holds depends on which constructor
 * ran. invoke casts the fields back to the types its kind expects, then adds the Composer and
 * Integer it receives.
 */
package io.nekohasekai.sfa.compose;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavHostController;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;
import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreenKt;
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

// Shared two-argument lambda; kind selects which body runs.
public final class ImportLambda implements Function2<Object, Object, Object> {

    /**
     * These fields change meaning with kind. target holds the activity, a Context or a Function1;
     * context holds the import handler, a MutableState or a Context.
     */
    public final Object target;
    /**
     * Filled by all three constructors and passed to each body as a CoroutineScope, without a
     * cast.
     */
    public final CoroutineScope scope;
    public final Object context;
    /**
     * Holds a Uri for kind 0 and a MutableState for kinds 1 and 2. The name only fits kind 0.
     */
    public final Object uri;
    /**
     * Holds a NavHostController for kind 0 and a MutableState for the other kinds.
     */
    public final Object stateC;
    /**
     * Always a MutableState, so unlike the Object fields it needs no cast in invoke.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    public final int kind;

    /**
     * Kind 0 layout: the activity goes into target, the handler into context and nav into stateC.
     */
    public ImportLambda(MainActivity activity, CoroutineScope scope, ProfileImportHandler handler, Uri uri, NavHostController nav, MutableState importOpen, MutableState importMessage) {
        this.kind = 0;
        this.target = activity;
        this.scope = scope;
        this.context = handler;
        this.uri = uri;
        this.stateC = nav;
        this.stateA = importOpen;
        this.stateB = importMessage;
    }

    /**
     * Always kind 1. target holds the Context here and the context field holds a MutableState.
     */
    public ImportLambda(CoroutineScope scope, MutableState checking, MutableState update, Context context, MutableState noUpdate, MutableState error, MutableState autoCheck) {
        this.kind = 1;
        this.scope = scope;
        this.stateA = checking;
        this.stateB = update;
        this.target = context;
        this.context = noUpdate;
        this.uri = error;
        // invoke reads uri and stateC back as MutableState for this kind, so here they must not
        // hold a Uri or a NavHostController.
        this.stateC = autoCheck;
    }

    /**
     * Always kind 2. The Function1 goes into target and the Context into context.
     */
    public ImportLambda(Context context, MutableState chosen, MutableState showSystem, MutableState menu, CoroutineScope scope, Function1 store, MutableState cache) {
        this.kind = 2;
        this.scope = scope;
        this.target = store;
        this.context = context;
        this.stateA = chosen;
        this.stateB = showSystem;
        this.uri = menu;
        this.stateC = cache;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The casts must mirror what each constructor stored. If a field holds a different type
        // for a kind, the failure is a ClassCastException at invoke time, not at construction.
        switch (kind) {
            case 0:
                return MainActivity.ImportUriDialog((MainActivity) target, scope, (ProfileImportHandler) context, (Uri) uri, (NavHostController) stateC, stateA, stateB, (Composer) p1, (Integer) p2);
            case 1:
                return AppSettingsScreenKt.UpdateCheckRows(scope, (Context) target, stateA, stateB, (MutableState) context, (MutableState) uri, (MutableState) stateC, (Composer) p1, (Integer) p2);
            default:
                return ProfileOverrideScreenKt.AppSelectionContent(scope, (Function1) target, (Context) context, stateA, stateB, (MutableState) uri, (MutableState) stateC, (Composer) p1, (Integer) p2);
        }
    }
}
