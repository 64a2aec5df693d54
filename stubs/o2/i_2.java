// Stand-in for the minified androidx.compose.runtime.internal.ComposableLambdaKt (o2.i_2): rememberComposableLambda.
package o2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class i_2 {
    private i_2() {}

    /** rememberComposableLambda(key, tracked = true, block), with tracked and $changed dropped by the minifier. */
    public static c_2 e(int key, Object block, Composer composer) {
        return new c_2(ComposableLambdaKt.rememberComposableLambda(key, true, new c_2.Block(block), composer, 0),
                C_2Kt.arityOf(block));
    }
}
