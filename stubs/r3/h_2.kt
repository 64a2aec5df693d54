// Stand-in for the minified node-setter type (r3.h_2): ComposeUiNode.(value) -> Unit.
package r3

typealias h_2 = Function2<Any?, Any?, Unit>
