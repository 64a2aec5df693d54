// Stand-in for kotlin.jvm.functions.Function3 under the name bd.Function3; bd.q_2 (its other minified name) extends it.
package bd;

public interface Function3 extends kotlin.jvm.functions.Function3<Object,Object,Object,Object>, mc.d_2 {}
