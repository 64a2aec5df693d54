package io.nekohasekai.sfa.compose.vela;

import io.nekohasekai.sfa.compose.screen.dashboard.DashboardUiState;

public final class VelaScreenLambda implements bd.p_2 {

    public final int kind;

    public final String title;

    public final VelaShellUiState shellState;

    public final DashboardUiState dashboardState;

    public final bd.a_2 onOpen;

    public final bd.l_2 onSelect;

    public final bd.a_2 onRefresh;

    public final bd.p_2 content;

    public final bd.a_2 onDismiss;

    public final bd.p_2 sheet;

    public final bd.l_2 onAction;

    public final bd.l_2 onChange;

    public final bd.a_2 onStart;

    public final bd.a_2 onStop;

    public final bd.l_2 onBack;

    public final bd.l_2 onSubmit;

    public final bd.a_2 onConfirm;

    public final bd.q_2 slot;

    public final bd.p_2 footer;

    public final int widthDp;

    public final int heightDp;

    /**
     * Fields are filled by position, not by name: parameter onConfirm lands in onSelect, onStart
     * in onRefresh, and so on. invoke passes them back in the same positional order. When adding
     * or moving an argument, match by position. index becomes widthDp and count becomes heightDp.
     */
    public VelaScreenLambda(String title, VelaShellUiState shellState, DashboardUiState dashboardState, bd.a_2 onOpen, bd.l_2 onConfirm, bd.a_2 onStart, bd.p_2 content, bd.a_2 onStop, bd.p_2 sheet, bd.l_2 onBack, bd.l_2 onSubmit, bd.a_2 onAction, bd.a_2 onAction2, bd.l_2 onChange, bd.l_2 onSelect, bd.a_2 onRefresh, bd.q_2 slot, bd.p_2 footer, int index, int count, int kind) {
        this.title = title;

        this.shellState = shellState;

        this.dashboardState = dashboardState;

        this.onOpen = onOpen;

        this.onSelect = onConfirm;

        this.onRefresh = onStart;

        this.content = content;

        this.onDismiss = onStop;

        this.sheet = sheet;

        this.onAction = onBack;

        this.onChange = onSubmit;

        this.onStart = onAction;

        this.onStop = onAction2;

        this.onBack = onChange;

        this.onSubmit = onSelect;

        this.onConfirm = onRefresh;

        this.slot = slot;

        this.footer = footer;

        this.widthDp = index;

        this.heightDp = count;

        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        // Both branches receive identical arguments; any nonzero kind runs screenContentSecond.
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.screenContentFirst(title,shellState,dashboardState,onOpen,onSelect,onRefresh,content,onDismiss,sheet,onAction,onChange,onStart,onStop,onBack,onSubmit,onConfirm,slot,footer,widthDp,heightDp,(g2.m) p0,((Integer) p1).intValue());
            }
            default: {
                return VelaVpnAppKt.screenContentSecond(title,shellState,dashboardState,onOpen,onSelect,onRefresh,content,onDismiss,sheet,onAction,onChange,onStart,onStop,onBack,onSubmit,onConfirm,slot,footer,widthDp,heightDp,(g2.m) p0,((Integer) p1).intValue());
            }
        }
    }
}
