// Stand-in for the minified androidx.compose.foundation.layout.RowKt (k1.w0_2): rowMeasurePolicy and the row scope.
package k1;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasurePolicy;

public final class w0_2 {
    private w0_2() {}

    public static MeasurePolicy a(Arrangement.Horizontal arrangement, Alignment.Vertical alignment, Composer composer, int changed) {
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, changed);
    }

    /** The scope Row hands its content (RowScopeInstance), for RowScope.weight. */
    public static RowScope scope() {
        return RowScopeInstance.INSTANCE;
    }
}
