// Stand-in for the minified kotlin.text.StringsKt (JVM part): startsWith with its arguments reordered.
package jd

object t_2 {
    @JvmStatic fun W(text: String, ignoreCase: Boolean, prefix: String): Boolean = text.startsWith(prefix, ignoreCase)
}
