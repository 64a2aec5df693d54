// Stand-in for the minified string-concatenation outline qb.a_2.
package qb

object a_2 {
    @JvmStatic
    fun l(prefix: String, value: Float, suffix: String): String = prefix + value + suffix
}
