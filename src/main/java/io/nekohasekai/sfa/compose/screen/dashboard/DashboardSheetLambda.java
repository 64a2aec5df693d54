package io.nekohasekai.sfa.compose.screen.dashboard;

import b2.h8_2;

import bd.l_2;

import io.nekohasekai.sfa.database.Profile;

import java.util.List;
import java.util.Set;

// Composable lambda; kind selects the dashboard settings sheet or a profile item.
public final class DashboardSheetLambda implements bd.p_2 {
    /**
     * The shared slots hold different types per kind. For kind 0, selections is a Set and items a
     * List. For kind 1, both are bd.a_2 callbacks.
     */
    public final Object subject;
    public final bd.a_2 onOpen;
    public final bd.a_2 onClose;
    public final Object selections;
    public final Object items;
    public final mc.d_2 onSelect;
    public final mc.d_2 onDismiss;
    public final int changedBits;
    public final int kind;

    /**
     * Kind 0. onSelect and onDismiss arrive as l_2 but are kept in mc.d_2 fields, so invoke casts
     * them back to l_2.
     */
    public DashboardSheetLambda(h8_2 subject, Set selections, List items, l_2 onSelect, l_2 onDismiss, bd.a_2 onOpen, bd.a_2 onClose, int changedBits) {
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
    public DashboardSheetLambda(Profile subject, bd.a_2 onOpen, bd.a_2 onClose, bd.a_2 selections, bd.a_2 items, bd.a_2 onSelect, bd.a_2 onDismiss, int changedBits) {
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
                return DashboardSettingsBottomSheetKt.a((h8_2) subject, (Set) selections, (List) items, (l_2) onSelect, (l_2) onDismiss, onOpen, onClose, changedBits, (g2.m) arg0, (Integer) arg1);
            default:
                return ProfilesCardKt.E((Profile) subject, onOpen, onClose, (bd.a_2) selections, (bd.a_2) items, (bd.a_2) onSelect, (bd.a_2) onDismiss, changedBits, (g2.m) arg0, (Integer) arg1);
        }
    }
}
