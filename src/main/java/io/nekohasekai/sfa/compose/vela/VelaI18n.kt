/*
 * Translates UI source strings into the device's language key using a JSON asset that is loaded
 * once and kept for the process. text() gets that object through load(), then tries the current
 * language's entry, then the "en" entry, then the built-in English map, and finally returns the
 * source unchanged. For the zh-Hans key, any source containing a character in the 0x4E00..0x9FFF
 * range is returned as is.
 */
package io.nekohasekai.sfa.compose.vela

import android.content.Context
import org.json.JSONObject

internal object VelaI18n {
    /**
     * Volatile so the lock-free first check in load() sees an object set by another thread.
     */
    @Volatile
    private var translations: JSONObject? = null

    private val englishFallback = mapOf(
        "%1 个方案" to "%1 plans",
        "一键复制代理信息" to "Copy Proxy Details",
        "个人中心" to "Profile",
        "代理信息已复制" to "Proxy details copied",
        "会员中心" to "Membership",
        "偏好设置" to "Preferences",
        "再次输入密码" to "Re-enter password",
        "切换语言" to "Change Language",
        "去绑定" to "Link Now",
        "安全、快速、稳定" to "Secure, fast, reliable",
        "尚未绑定" to "Not linked",
        "展开" to "Show More",
        "帮助与支持" to "Help & Support",
        "当前方案" to "Current Plan",
        "暂无未读" to "No unread messages",
        "查看订单、支付记录与续费状态" to "View orders, payments, and renewal status",
        "状态：" to "Status:",
        "确认绑定邮箱" to "Confirm Email Link",
        "绑定后可同步会员状态并查看代理列表" to "Link to sync membership and view proxy lists",
        "绑定后同步会员与代理列表" to "Sync membership and proxy lists after linking",
        "绑定邮箱登录" to "Link Email Sign-in",
        "编辑账号" to "Edit Account",
        "设置密码（至少 8 位）" to "Set a password (8+ characters)",
        "账户、设备与偏好设置" to "Account, devices, and preferences",
        "账户服务" to "Account Services",
        "选择适合你的高速方案" to "Choose the high-speed plan that fits you",
        "重新加载" to "Reload",
        "领取" to "Claim",
    )

    // Loads the bundled translations once; falls back to an empty object on any failure.
    private fun load(context: Context): JSONObject {
        translations?.let { return it }

        synchronized(this) {
            // Checked again under the lock so only one thread reads the asset when several pass
            // the first check together.
            translations?.let { return it }
            // The empty fallback is cached too, so later calls never retry a failed open or parse.
            val loaded = runCatching {
                context.applicationContext.assets.open("vela_i18n.json")
                    .bufferedReader(Charsets.UTF_8)
                    .use { reader ->
                        JSONObject(reader.readText())
                    }
            }.getOrDefault(JSONObject())
            translations = loaded
            return loaded
        }
    }

    fun text(context: Context, source: String): String {
        if (source.isBlank()) return source

        val localizations = load(context)
        val language = velaI18nLanguageKey(context)
        // Source text containing CJK ideographs is already Simplified Chinese.
        if (language == "zh-Hans" && source.any { it.code in 0x4E00 until 0xA000 }) {
            return source
        }

        // A missing language object or key yields an empty string here, which then falls through
        // to the English lookups.
        val current = localizations.optJSONObject(language)?.optString(source).orEmpty()
        if (current.isNotBlank()) return current

        val english = localizations.optJSONObject("en")?.optString(source).orEmpty()
            .ifBlank { englishFallback[source].orEmpty() }
        return english.ifBlank { source }
    }
}
