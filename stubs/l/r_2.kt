// Stand-in for the minified androidx.appcompat.app.AppCompatDelegate (l.r_2): getApplicationLocales, read as r_2.b().a.a().
package l

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat

object r_2 {
    /** getApplicationLocales() */
    @JvmStatic
    fun b(): Locales = Locales(AppCompatDelegate.getApplicationLocales())

    /** LocaleListCompat; its field a stands for the list inside it. */
    class Locales(@JvmField val real: LocaleListCompat) {
        @JvmField
        val a: Tags = Tags(real)
    }

    class Tags(@JvmField val real: LocaleListCompat) {
        /** toLanguageTags() */
        fun a(): String = real.toLanguageTags()
    }
}
