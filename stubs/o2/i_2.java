// Stand-in for the minified androidx.compose.runtime.internal.ComposableLambdaKt (o2.i_2): rememberComposableLambda, for Kotlin code that holds a Composer but is not @Composable itself.
package o2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class i_2 {
    private i_2() {}

    /** rememberComposableLambda(key, tracked = true, block), with tracked and $changed dropped by the minifier. */
    public static ComposableLambda e(int key, Object block, Composer composer) {
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }
}
