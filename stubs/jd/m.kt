// Stand-in for the minified kotlin.text.StringsKt: each member hands on to the real kotlin.text function.
package jd

object m {
    @JvmStatic fun A0(text: CharSequence): CharSequence = text.trim()
    @JvmStatic fun j0(text: CharSequence): Boolean = text.isBlank()
    @JvmStatic fun Z(text: CharSequence, other: CharSequence, ignoreCase: Boolean): Boolean = text.contains(other, ignoreCase)
    /** indexOf with its defaults; the minifier kept only the mask, moved first. */
    @JvmStatic fun l0(mask: Int, text: String, other: String): Int = text.indexOf(other)
    /** split with its defaults; the minifier kept only the mask. */
    @JvmStatic fun t0(text: CharSequence, delimiters: Array<String>, mask: Int): List<String> = text.split(*delimiters)
}
