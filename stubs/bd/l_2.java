// Stand-in for the minified kotlin.jvm.functions.Function1: the real interface, so first-commit lambdas are real Kotlin functions.
package bd;

public interface l_2 extends Function1 {}
