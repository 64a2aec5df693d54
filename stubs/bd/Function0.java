// Stand-in for kotlin.jvm.functions.Function0 under the name bd.Function0; bd.a_2 (its other minified name) extends it.
package bd;

public interface Function0 extends kotlin.jvm.functions.Function0<Object>, mc.d_2 {}
