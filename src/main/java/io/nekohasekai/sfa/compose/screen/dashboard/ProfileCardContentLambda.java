/*
 * Three-argument Compose callback (ColumnScope, Composer, change flags) that renders a profile's
 * menu items, for the profile picker sheet under kind 0 or for the profiles card under any other
 * kind. Two constructors fill the same nine fields with differently typed values, and invoke casts
 * the Object fields back to the types the matching constructor stored.
 */
package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import io.nekohasekai.sfa.database.Profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

public final class ProfileCardContentLambda implements Function3<Object, Object, Object, Object> {
    public final int kind;
    public final Function0 onEdit;
    public final Profile profile;
    public final Function0 onShare;
    public final Function0 footerProvider;
    public final Function0 trailerProvider;
    /**
     * Holds a MutableState for kind 0 and a Function0 for kind 1, and invoke casts it to match.
     */
    public final Object labelProvider;
    /**
     * Holds the ActivityResultLauncher for kind 0 and a Function0 for kind 1.
     */
    public final Object sheetProvider;
    public final MutableState menu;

    /**
     * Kind 0 stores the export ActivityResultLauncher and the MutableState qr in the Object fields.
     */
    public ProfileCardContentLambda(Function0 onEdit, ActivityResultLauncher exporter, Profile profile, Function0 onShare, Function0 onUpdate, Function0 onDelete, MutableState menu, MutableState qr) {
        this.kind = 0;
        this.onEdit = onEdit;
        this.sheetProvider = exporter;
        this.profile = profile;
        this.onShare = onShare;
        this.footerProvider = onUpdate;
        this.trailerProvider = onDelete;
        this.menu = menu;
        this.labelProvider = qr;
    }

    /**
     * Kind 1 stores Function0 values in the same fields. Parameter order differs from the kind 0
     * constructor.
     */
    public ProfileCardContentLambda(Function0 onEdit, Function0 onShare, Function0 onExport, Function0 onUpdate, Profile profile, Function0 onDelete, Function0 onShareLink, MutableState menu) {
        this.kind = 1;
        this.onEdit = onEdit;
        this.onShare = onShare;
        this.footerProvider = onExport;
        this.trailerProvider = onUpdate;
        this.profile = profile;
        this.sheetProvider = onDelete;
        this.labelProvider = onShareLink;
        this.menu = menu;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        switch (kind) {
            case 0:
                // For kind 0, footerProvider and trailerProvider pass on the update and delete
                // actions, and sheetProvider the export launcher.
                return ProfilePickerSheetKt.ProfilePickerMenuItems(onEdit, (ActivityResultLauncher)sheetProvider, profile, onShare, footerProvider, trailerProvider, menu, (MutableState)labelProvider, (ColumnScope)o, (Composer)o1, ((Integer)o2).intValue());
            default:
                // For kind 1, footerProvider and trailerProvider carry export and update,
                // sheetProvider carries delete, and labelProvider the share-link action.
                return ProfilesCardKt.ProfileMenuItems(onEdit, onShare, footerProvider, trailerProvider, profile, (Function0)sheetProvider, (Function0)labelProvider, menu, (ColumnScope)o, (Composer)o1, ((Integer)o2).intValue());
        }
    }
}
