package io.nekohasekai.sfa.compose.screen.dashboard;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.Composer;

import io.nekohasekai.sfa.database.Profile;

import java.util.List;
import java.util.Set;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Composable lambda; kind selects the dashboard settings sheet or a profile item.
public final class DashboardSheetLambda implements Function2<Object, Object, Object> {
    /**
     * The shared slots hold different types per kind. For kind 0, selections is a Set and items a
     * List. For kind 1, both are Function0 callbacks.
     */
    public final Object subject;
    public final Function0 onOpen;
    public final Function0 onClose;
    public final Object selections;
    public final Object items;
    public final Function onSelect;
    public final Function onDismiss;
    public final int changedBits;
    public final int kind;

    /**
     * Kind 0. onSelect and onDismiss arrive as Function1 but are kept in Function fields, so invoke casts
     * them back to Function1.
     */
    public DashboardSheetLambda(SheetState subject, Set selections, List items, Function1 onSelect, Function1 onDismiss, Function0 onOpen, Function0 onClose, int changedBits) {
        this.kind = 0;
        this.subject = subject;
        this.selections = selections;
        this.items = items;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.changedBits = changedBits;
    }

    /**
     * Kind 1 hands all six callbacks to the profile item in the order onOpen, onClose, selections,
     * items, onSelect, onDismiss.
     */
    public DashboardSheetLambda(Profile subject, Function0 onOpen, Function0 onClose, Function0 selections, Function0 items, Function0 onSelect, Function0 onDismiss, int changedBits) {
        this.kind = 1;
        this.subject = subject;
        this.onOpen = onOpen;
        this.onClose = onClose;
        this.selections = selections;
        this.items = items;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0:
                return DashboardSettingsBottomSheetKt.CardSettingsSheet((SheetState) subject, (Set) selections, (List) items, (Function1) onSelect, (Function1) onDismiss, onOpen, onClose, changedBits, (Composer) arg0, (Integer) arg1);
            default:
                return ProfilesCardKt.ProfileRow((Profile) subject, onOpen, onClose, (Function0) selections, (Function0) items, (Function0) onSelect, (Function0) onDismiss, changedBits, (Composer) arg0, (Integer) arg1);
        }
    }
}
