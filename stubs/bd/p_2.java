// Stand-in for the minified kotlin.jvm.functions.Function2: the real interface, so first-commit lambdas are real Kotlin functions.
package bd;

public interface p_2 extends Function2 {}
