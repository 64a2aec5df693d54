package io.nekohasekai.sfa.compose.vela

import android.content.Context
import java.security.MessageDigest
import java.util.Locale
import kotlinx.serialization.json.Json

/**
 * Json of every control-plane body and of the bootstrap cache: server objects may carry more keys
 * than the models, defaults are sent, and null values are left out.
 */
internal val VELA_CONFIG_JSON = Json { VelaErrorMapperLambda(7).invoke(this) }

// The Accept-Language of every control-plane call: the language tag the process runs with.
internal fun velaEffectiveLanguageTag(): String = Locale.getDefault().toLanguageTag()

/**
 * The language chosen through "切换语言" (velaSetUiLanguage), else the app's locale mapped to a language
 * key of vela_i18n.json. Traditional Chinese tags are tested
 * before "zh", and any language not listed maps to "en".
 */
internal fun velaI18nLanguageKey(context: Context): String {
    context.applicationContext.getSharedPreferences(VELA_UI_LANGUAGE_PREFS, Context.MODE_PRIVATE).getString(VELA_UI_LANGUAGE_KEY, null)?.let { return it }
    val locales = context.resources.configuration.locales
    val tag = (if (locales.isEmpty) Locale.getDefault() else locales[0]).toLanguageTag().lowercase(Locale.US)
    return when {
        listOf("zh-hant", "zh-tw", "zh-hk", "zh-mo").any { tag.startsWith(it) } -> "zh-Hant"
        tag.startsWith("zh") -> "zh-Hans"
        else -> listOf("ru", "fr", "ko", "ja").firstOrNull { tag.startsWith(it) } ?: "en"
    }
}

// The text to show for a Chinese source text, outside composition.
internal fun uiText(context: Context, source: String): String = VelaI18n.text(context, source)

/**
 * Preference key of the selected node for one base URL and token, so another account or server
 * never reads this one's choice.
 */
internal fun velaSelectedNodeCacheKey(baseUrl: String, token: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
        .digest("${baseUrl.trim()}|${token.trim()}".toByteArray(Charsets.UTF_8))
    return "selected_node_" + digest.take(12).joinToString("") { "%02x".format(it) }
}
