// Stand-in for the minified kotlin.io.FilesKt, including the body of its internal writeTextImpl.
package xc

import java.io.File
import java.io.OutputStream
import java.nio.charset.Charset

object m {
    @JvmStatic fun H(file: File): ByteArray = file.readBytes()
    @JvmStatic fun I(file: File, charset: Charset): String = file.readText(charset)
    @JvmStatic fun M(stream: OutputStream, text: String, charset: Charset) = stream.write(text.toByteArray(charset))
}
