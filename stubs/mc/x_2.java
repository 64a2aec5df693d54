// Stand-in for the minified kotlin.Unit: the value returned by bodies that produce nothing.
package mc;

public final class x_2 {
    public static final x_2 a = new x_2();

    private x_2() {}
}
