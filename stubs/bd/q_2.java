// Stand-in for the minified kotlin.jvm.functions.Function3: the real interface, so first-commit lambdas are real Kotlin functions.
package bd;

public interface q_2 extends Function3 {}
