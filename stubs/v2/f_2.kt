// Stand-in for the minified kotlin.io.TextStreamsKt.
package v2

object f_2 {
    @JvmStatic fun s(reader: java.io.Reader): String = reader.readText()
}
