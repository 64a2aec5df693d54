/*
 * Builds the OOM report list's two three-argument composable blocks over one shared set of
 * captures: the menu and dialog states, the status, the coroutine scope and the reports state. The
 * constructor a caller uses fixes kind, and the caller never passes kind directly. invoke then
 * casts the scope argument to the type that kind needs and forwards everything to menuItems or
 * confirmDialog. Both targets receive the same five captured objects, so any change one of them
 * makes to menu or dialog is visible to the other.
 */
package io.nekohasekai.sfa.compose.screen.tools;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import io.nekohasekai.sfa.constant.Status;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

public final class OOMListTripleLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Only the two constructors set this, and they set it to 0 or 1, so no other value can reach
     * the switch.
     */
    public final int kind;

    public final MutableState menu;
    public final Status status;
    public final CoroutineScope scope;
    public final MutableState dialog;
    public final State reports;

    /**
     * Starting with dialog selects kind 1, the confirm dialog.
     */
    public OOMListTripleLambda(MutableState dialog, Status status, CoroutineScope scope, MutableState menu, State reports) {
        this.kind = 1;
        this.dialog = dialog;
        this.status = status;
        this.scope = scope;
        this.menu = menu;
        this.reports = reports;
    }

    /**
     * Starting with status selects kind 0, the dropdown menu items.
     */
    public OOMListTripleLambda(Status status, CoroutineScope scope, MutableState menu, MutableState dialog, State reports) {
        this.kind = 0;
        this.status = status;
        this.scope = scope;
        this.menu = menu;
        this.dialog = dialog;
        this.reports = reports;
    }

    /**
     * Kind 0 needs a ColumnScope as its first argument and kind 1 needs a RowScope. Each target also takes
     * the captured values in its own order.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (kind) {
            case 0: {
                ColumnScope columnScope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                // The changed value arrives boxed. Unboxing a null here throws
                // NullPointerException.
                int changed = (Integer) changedArg;
                return OOMReportListScreenKt.menuItems(status, scope, menu, dialog, reports, columnScope, composer, changed);
            }
            default: {
                // A ColumnScope passed to a kind 1 instance fails this cast with
                // ClassCastException, so the caller must supply the scope type that matches the
                // constructor it used.
                RowScope rowScope = (RowScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                return OOMReportListScreenKt.confirmDialog(dialog, status, scope, menu, reports, rowScope, composer, changed);
            }
        }
    }
}
