// Stand-in for the minified kotlin.text.Charsets.
package jd

object a_2 {
    @JvmField val a: java.nio.charset.Charset = Charsets.UTF_8
}
