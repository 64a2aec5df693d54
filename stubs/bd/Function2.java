// Stand-in for kotlin.jvm.functions.Function2 under the name bd.Function2; bd.p_2 (its other minified name) extends it.
package bd;

public interface Function2 extends kotlin.jvm.functions.Function2<Object,Object,Object>, mc.d_2 {}
