package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.database.Profile;

import androidx.compose.foundation.layout.ColumnScope;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/**
 * One class serves two renderers. kind, fixed by the constructor used, decides how labelProvider
 * and sheetProvider are cast back in invoke.
 */
public final class ProfileCardContentLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Function0 headerProvider;
    public final Profile profile;
    public final Function0 contentProvider;
    public final Function0 footerProvider;
    public final Function0 trailerProvider;
    public final Object labelProvider;
    public final Object sheetProvider;
    public final MutableState state;

    /**
     * Kind 0 stores the export ActivityResultLauncher and a MutableState label in the Object fields.
     */
    public ProfileCardContentLambda(Function0 header, ActivityResultLauncher sheet, Profile profile, Function0 content, Function0 footer, Function0 trailer, MutableState state, MutableState label) {
        this.kind = 0;
        this.headerProvider = header;
        this.sheetProvider = sheet;
        this.profile = profile;
        this.contentProvider = content;
        this.footerProvider = footer;
        this.trailerProvider = trailer;
        this.state = state;
        this.labelProvider = label;
    }

    /**
     * Kind 1 stores Function0 values in the same fields. Parameter order differs from the kind 0
     * constructor.
     */
    public ProfileCardContentLambda(Function0 header, Function0 content, Function0 footer, Function0 trailer, Profile profile, Function0 sheet, Function0 label, MutableState state) {
        this.kind = 1;
        this.headerProvider = header;
        this.contentProvider = content;
        this.footerProvider = footer;
        this.trailerProvider = trailer;
        this.profile = profile;
        this.sheetProvider = sheet;
        this.labelProvider = label;
        this.state = state;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0:
                // The third argument is unboxed, so it must be a non-null Integer.
                return ProfilePickerSheetKt.ProfilePickerMenuItems(headerProvider, (ActivityResultLauncher)sheetProvider, profile, contentProvider, footerProvider, trailerProvider, state, (MutableState)labelProvider, (ColumnScope)o, (Composer)o1, ((Integer)o2).intValue());
            default:
                return ProfilesCardKt.ProfileMenuItems(headerProvider, contentProvider, footerProvider, trailerProvider, profile, (Function0)sheetProvider, (Function0)labelProvider, state, (ColumnScope)o, (Composer)o1, ((Integer)o2).intValue());
        }
    }
}
