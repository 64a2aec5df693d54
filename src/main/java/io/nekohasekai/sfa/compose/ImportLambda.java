package io.nekohasekai.sfa.compose;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;
import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreenKt;
import io.nekohasekai.sfa.compose.screen.settings.ProfileOverrideScreenKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.navigation.NavHostController;

// Shared two-argument lambda; kind selects which body runs.
public final class ImportLambda implements Function2<Object, Object, Object> {

    /**
     * These fields change meaning with kind. target holds the activity, a Context or a Function1;
     * context holds the import handler, a MutableState or a Context.
     */
    public final Object target;
    public final CoroutineScope scope;
    public final Object context;
    public final Object uri;
    public final Object stateC;
    public final MutableState stateA;
    public final MutableState stateB;
    public final int kind;

    /**
     * Always kind 0. The three constructors are told apart by parameter types, so each one fixes
     * its kind.
     */
    public ImportLambda(MainActivity activity, CoroutineScope navigationAction, ProfileImportHandler profileImportHandler, Uri uri, NavHostController profileSource, MutableState mutableState, MutableState mutableState2) {
        this.kind = 0;
        this.target = activity;
        this.scope = navigationAction;
        this.context = profileImportHandler;
        this.uri = uri;
        this.stateC = profileSource;
        this.stateA = mutableState;
        this.stateB = mutableState2;
    }

    /**
     * Always kind 1. target holds the Context here and the context field holds a MutableState.
     */
    public ImportLambda(CoroutineScope navigationAction, MutableState mutableState, MutableState mutableState2, Context context, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.kind = 1;
        this.scope = navigationAction;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.target = context;
        this.context = mutableState3;
        this.uri = mutableState4;
        this.stateC = mutableState5;
    }

    /**
     * Always kind 2. The Function1 goes into target and the Context into context.
     */
    public ImportLambda(Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, CoroutineScope navigationAction, Function1 composeFunction1, MutableState mutableState4) {
        this.kind = 2;
        this.scope = navigationAction;
        this.target = composeFunction1;
        this.context = context;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.uri = mutableState3;
        this.stateC = mutableState4;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                return MainActivity.importProfileContent((MainActivity) target, scope, (ProfileImportHandler) context, (Uri) uri, (NavHostController) stateC, stateA, stateB, (Composer) p1, (Integer) p2);
            case 1:
                return AppSettingsScreenKt.settingsContent(scope, (Context) target, stateA, stateB, (MutableState) context, (MutableState) uri, (MutableState) stateC, (Composer) p1, (Integer) p2);
            // Only the constructors set kind, so only kind 2 reaches here.
            default:
                return ProfileOverrideScreenKt.overrideScreenContent(scope, (Function1) target, (Context) context, stateA, stateB, (MutableState) uri, (MutableState) stateC, (Composer) p1, (Integer) p2);
        }
    }
}
