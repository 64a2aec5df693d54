// Stand-in for androidx.compose.runtime.Composer under the name g2.Composer; g2.m (its other minified name) extends it.
package g2;

public interface Composer extends androidx.compose.runtime.Composer {}
