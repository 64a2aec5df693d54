// Stand-in for the minified kotlin.Function, the common type of every function value.
package mc;

public interface d_2 extends kotlin.Function<Object> {}
