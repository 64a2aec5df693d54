package io.nekohasekai.sfa.compose.screen.dashboard;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * 直接从 assets/vela_i18n.json 读取翻译
 */
final class VelaQuickSetupI18n {

    public static final VelaQuickSetupI18n INSTANCE = new VelaQuickSetupI18n();

    /**
     * Parsed translations, set once inside the lock in load. Volatile so the unlocked first read
     * in load sees a fully built object.
     */
    private static volatile JSONObject translations = null;

    private VelaQuickSetupI18n() {}

    /**
     * 获取翻译文本（基于应用 locale）
     *
     * @param context Android context，用于读取 assets
     * @param key translation key
     * @return translated string, falls back to English, then to the key itself
     */
    public final String text(Context context, String key) {
        // An empty key, or a blank one, is returned as is without reading the asset.
        if (key.isEmpty() || StringsKt.isBlank(key)) return key;
        JSONObject all = load(context);
        String lang = languageKey();
        String result = "";
        JSONObject langObj = all.optJSONObject(lang);
        if (langObj != null) {
            result = langObj.optString(key, "");
        }
        // The chosen language's text is used only when it is not blank; otherwise English is tried,
        // then the key.
        if (!StringsKt.isBlank(result)) return result;
        // Fallback: English
        JSONObject enObj = all.optJSONObject("en");
        result = enObj != null ? enObj.optString(key, "") : "";
        if (!StringsKt.isBlank(result)) return result;
        // Fallback: return key itself
        return key;
    }

    /**
     * Double-checked lazy load, so the asset is read and parsed at most once.
     */
    private JSONObject load(Context context) {
        JSONObject cached = translations;
        if (cached != null) return cached;
        synchronized (this) {
            cached = translations;
            if (cached != null) return cached;
            // try-with-resources closes the stream and reader even when parsing throws.
            try (InputStream is = context.getApplicationContext().getAssets().open("vela_i18n.json");
                 BufferedReader reader = new BufferedReader(new InputStreamReader(is, Charsets.UTF_8))) {
                String raw = TextStreamsKt.readText(reader);
                cached = new JSONObject(raw);
            } catch (Throwable e) {
                cached = new JSONObject();
            }
            // A failed read is cached as an empty object, so it is never retried. Every later
            // lookup then finds no language object and falls back to the key.
            translations = cached;
            return cached;
        }
    }

    /**
     * 将应用选择的 locale 映射为 JSON key
     */
    private String languageKey() {
        String locales = AppCompatDelegate.getApplicationLocales().toLanguageTags();
        String firstTag = CollectionsKt.firstOrNull(StringsKt.split(locales, new String[]{","}, false, 0));
        String appTag = firstTag != null ? firstTag : "";
        // When the first locale item is missing, or blank, the JVM default locale tag is
        // used.
        String raw = !StringsKt.isBlank(appTag) ? appTag : java.util.Locale.getDefault().toLanguageTag();
        // Locale.US keeps the lowercasing independent of the device locale; a Turkish locale would
        // otherwise change "I".
        String normalized = raw.toLowerCase(java.util.Locale.US);
        // Kept ahead of the "zh" test so these tags map to "zh-Hant" even if that test would also
        // match them.
        if (StringsKt.startsWith(normalized, "zh-hant", false) || StringsKt.startsWith(normalized, "zh-tw", false) || StringsKt.startsWith(normalized, "zh-hk", false) || StringsKt.startsWith(normalized, "zh-mo", false)) {
            return "zh-Hant";
        }
        if (StringsKt.startsWith(normalized, "zh", false)) {
            return "zh-Hans";
        }
        if (StringsKt.startsWith(normalized, "ru", false)) {
            return "ru";
        }
        if (StringsKt.startsWith(normalized, "fr", false)) {
            return "fr";
        }
        if (StringsKt.startsWith(normalized, "ko", false)) {
            return "ko";
        }
        if (StringsKt.startsWith(normalized, "ja", false)) {
            return "ja";
        }
        if (StringsKt.startsWith(normalized, "en", false)) {
            return "en";
        }
        // Any language not listed maps to "en", the same as the explicit "en" test.
        return "en";
    }
}
