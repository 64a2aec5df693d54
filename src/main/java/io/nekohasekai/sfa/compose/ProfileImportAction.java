package io.nekohasekai.sfa.compose;

import android.content.Context;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.compose.screen.configuration.ProfileImportHandler;
import io.nekohasekai.sfa.compose.screen.settings.AppSettingsScreenKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import androidx.navigation.NavHostController;

// Shared no-argument action; kind selects which body runs.
public final class ProfileImportAction implements Function0<Object> {

    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final Context context;
    /**
     * For kind 1, handler, uri and stateC hold MutableState values. Their Object type covers both layouts.
     */
    public final Object handler;
    public final Object uri;
    public final Object stateC;
    public final int kind;

    /**
     * Always kind 0. context holds the activity and is cast back to MainActivity in invoke.
     */
    public ProfileImportAction(MainActivity activity, CoroutineScope navigationAction, ProfileImportHandler profileImportHandler, Uri uri, NavHostController profileSource, MutableState mutableState, MutableState mutableState2) {
        this.kind = 0;
        this.scope = navigationAction;
        this.handler = profileImportHandler;
        this.uri = uri;
        this.stateC = profileSource;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.context = activity;
    }

    /**
     * Always kind 1. Both seven-argument constructors differ only in parameter types, so the
     * overload chosen fixes the kind.
     */
    public ProfileImportAction(CoroutineScope navigationAction, MutableState mutableState, MutableState mutableState2, Context context, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
        this.kind = 1;
        this.scope = navigationAction;
        this.stateA = mutableState;
        this.stateB = mutableState2;
        this.context = context;
        this.handler = mutableState3;
        this.uri = mutableState4;
        this.stateC = mutableState5;
    }

    @Override
    public final Object invoke() {
        // Only the constructors set kind, so it is 0 or 1. Anything but 0 runs the settings
        // action.
        if (this.kind != 0) {
            return AppSettingsScreenKt.settingsAction(this.scope, this.stateA, this.stateB, this.context, (MutableState) this.handler, (MutableState) this.uri, (MutableState) this.stateC);
        }
        return MainActivity.importProfileAction((MainActivity) this.context, this.scope, (ProfileImportHandler) this.handler, (Uri) this.uri, (NavHostController) this.stateC, this.stateA, this.stateB);
    }
}
