// Stand-in for the minified node-factory type (r3.i_2): () -> ComposeUiNode.
package r3

typealias i_2 = Function0<Any?>
