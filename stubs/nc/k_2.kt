// Stand-in for the minified kotlin.collections.ArraysKt.
package nc

object k_2 {
    @JvmStatic fun x0(bytes: ByteArray, count: Int): List<Byte> = bytes.takeLast(count)
}
