/*
 * Composable callback that captures twenty screen inputs and, when called with a Composer and
 * changed flags, passes all of them to TitledPage for kind 0 or to screenContentSecond for any
 * other kind. Both calls use the same argument order, so only the target differs. The instance
 * only stores values and calls none of the captured functions itself.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.runtime.Composer;
import io.nekohasekai.sfa.compose.screen.dashboard.DashboardUiState;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class VelaScreenLambda implements Function2<Object, Object, Object> {

    public final int kind;

    public final String title;

    public final VelaShellUiState shellState;

    public final DashboardUiState dashboardState;

    public final Function0 onOpen;

    public final Function1 onSelect;

    public final Function0 onRefresh;

    public final Function2 content;

    public final Function0 onDismiss;

    public final Function2 sheet;

    public final Function1 onAction;

    public final Function1 onChange;

    public final Function0 onStart;

    public final Function0 onStop;

    public final Function1 onBack;

    public final Function1 onSubmit;

    public final Function0 onConfirm;

    public final Function3 slot;

    public final Function2 footer;

    public final int widthDp;

    public final int heightDp;

    /**
     * Placement follows position, not parameter names. The fifth argument fills onSelect, the
     * sixth onRefresh, the eighth onDismiss, the tenth onAction, the eleventh onChange, the
     * twelfth onStart, the thirteenth onStop, the fourteenth onBack, the fifteenth onSubmit and
     * the sixteenth onConfirm. index and count become widthDp and heightDp.
     */
    public VelaScreenLambda(String title, VelaShellUiState shellState, DashboardUiState dashboardState, Function0 onOpen, Function1 onConfirm, Function0 onStart, Function2 content, Function0 onStop, Function2 sheet, Function1 onBack, Function1 onSubmit, Function0 onAction, Function0 onAction2, Function1 onChange, Function1 onSelect, Function0 onRefresh, Function3 slot, Function2 footer, int index, int count, int kind) {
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
    public final Object invoke(Object composer, Object changed) {
        // Field order in these calls matches constructor position, so the nth constructor argument
        // reaches the target nth. Kind 1 and kind -1 both take the second branch.
        switch (kind) {
            case 0: {
                return VelaVpnAppKt.TitledPage(title,shellState,dashboardState,onOpen,onSelect,onRefresh,content,onDismiss,sheet,onAction,onChange,onStart,onStop,onBack,onSubmit,onConfirm,slot,footer,widthDp,heightDp,(Composer) composer,((Integer) changed).intValue());
            }
            default: {
                return VelaVpnAppKt.screenContentSecond(title,shellState,dashboardState,onOpen,onSelect,onRefresh,content,onDismiss,sheet,onAction,onChange,onStart,onStop,onBack,onSubmit,onConfirm,slot,footer,widthDp,heightDp,(Composer) composer,((Integer) changed).intValue());
            }
        }
    }
}
