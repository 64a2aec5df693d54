// Stand-in for the minified kotlin.jvm.functions.Function0: the real interface, so first-commit lambdas are real Kotlin functions.
package bd;

public interface a_2 extends Function0 {}
