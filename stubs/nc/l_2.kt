// Stand-in for the minified kotlin.collections.CollectionsKt.
package nc

object l_2 {
    @JvmStatic fun N0(bytes: Collection<Byte>): ByteArray = bytes.toByteArray()
    @JvmStatic fun <T> u0(list: List<T>): T? = list.firstOrNull()
}
