// Stand-in for kotlin.jvm.functions.Function1 under the name bd.Function1; bd.l_2 (its other minified name) extends it.
package bd;

public interface Function1 extends kotlin.jvm.functions.Function1<Object,Object>, mc.d_2 {}
