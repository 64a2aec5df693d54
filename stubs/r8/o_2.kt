// Stand-in for the minified throw outline r8.o_2: the failure path of require(...).
package r8

object o_2 {
    @JvmStatic
    fun j(message: String): Nothing = throw IllegalArgumentException(message)
}
