// Stand-in for the minified androidx.compose.runtime.Composer (g2.m): the real interface under its minified name.
package g2;

public interface m extends Composer {}
