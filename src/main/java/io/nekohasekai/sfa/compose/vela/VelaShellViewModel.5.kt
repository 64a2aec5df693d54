package io.nekohasekai.sfa.compose.vela

import android.net.Uri
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.time.ZoneOffset
import kotlin.math.max

class VelaShellViewModel : androidx.lifecycle.a_2() {

    fun measureDashboardProbeUpload(baseUrl: String, token: String): Float {
        val payload = ByteArray(16384) { 'Z'.code.toByte() }
        val startedAt = System.nanoTime()
        // The millisecond query value makes every probe URL unique, so with useCaches off no
        // cached response can shorten the measured time.
        return (URL("$baseUrl/api/v1/speed/probe/upload?t=${System.currentTimeMillis()}").openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            connectTimeout = 2_000
            readTimeout = 2_000
            useCaches = false
            doOutput = true
            // This sends a Content-Length header and streams without buffering the body. It must
            // equal the bytes written below, or the write fails.
            setFixedLengthStreamingMode(payload.size)
            setRequestProperty("Authorization", "Bearer $token")
            setRequestProperty("Content-Type", "application/octet-stream")
            setRequestProperty("User-Agent", "小火箭 Android")
            setRequestProperty("Accept-Language", velaEffectiveLanguageTag())
            setRequestProperty("X-Vela-Client-Platform", "android")
            try {
                outputStream.use { it.write(payload) }
                // Reading the body before timing means the elapsed time covers connect, the upload
                // and the full response. The errorStream can be null, and `?.` skips it then.
                val ok = responseCode in 200..299
                (if (ok) inputStream else errorStream)?.use { it.readBytes() }
                // Any non-2xx status counts as 0 Mbps rather than an error. Success passes the
                // 16384 payload bytes and the elapsed nanoseconds.
                if (ok) probeMbps(payload.size, System.nanoTime() - startedAt) else 0f
            } finally {
                // This runs even when the write or responseCode throws. Those exceptions, timeouts
                // included, still reach the caller, because nothing here catches them.
                disconnect()
            }
        }
    }

    private fun membershipExpiryStillValid(expiry: String): Boolean {
        if (expiry.isBlank()) return false
        return runCatching {
            val today = Instant.now().atZone(ZoneOffset.UTC).toLocalDate()
            // Expiry must be an ISO-8601 instant. A parse failure falls through to false.
            val date = Instant.parse(expiry).atZone(ZoneOffset.UTC).toLocalDate()
            // Calendar days are compared in UTC, so membership stays valid through the whole
            // expiry day.
            !date.isBefore(today)
        }.getOrDefault(false)
    }

    private fun mergeNodeSnapshot(response: VelaNodesResponse) {
        val source = normalizedNodeSnapshot(response.items, response.countries)
        val nodes = source.first
        val nodeCountries = source.second
        // Keep the user's selection while it still exists, else take the server's choice, else the
        // first node. The result is an empty id when there are no nodes.
        val selected = uiState.selectedNodeId.takeIf { id -> nodes.any { it.id == id } }
            ?: response.selectedNodeId.takeIf { id -> nodes.any { it.id == id } }
            ?: nodes.firstOrNull()?.id.orEmpty()
        uiState = uiState.copy(
            selectedNodeId = selected,
            nodes = nodes,
            nodeCountries = nodeCountries,
            connectivity = response.connectivity ?: uiState.connectivity,
        )
    }

    fun normalizeBaseUrl(raw: String): String {
        val value = raw.trim().ifBlank { "https://service.example/rocket-api" }
        val normalized = when {
            value.startsWith("http://") || value.startsWith("https://") -> value
            else -> "https://$value"
        }.trimEnd('/')
        val url = runCatching { URL(normalized) }.getOrNull() ?: return "https://service.example/rocket-api"
        return if (url.host.equals("service.example", ignoreCase = true)) {
            "https://service.example/rocket-api"
        } else {
            "https://service.example/rocket-api"
        }
    }

    /**
     * Blank or empty fields in the response keep the current values, so a partial payload does not
     * wipe them.
     */
    private fun normalizedBillingExperience(experience: VelaBillingExperience): VelaBillingExperience {
        val current = uiState.experience.billing
        return experience.copy(
            totalPaid = experience.totalPaid.ifBlank { current.totalPaid },
            nextRenewal = experience.nextRenewal.ifBlank { current.nextRenewal },
            orders = experience.orders.ifEmpty { current.orders },
            records = experience.records.ifEmpty { current.records },
        )
    }

    private fun normalizedDevicesExperience(experience: VelaDevicesExperience): VelaDevicesExperience {
        val current = currentClientDevice()
        val activePlanId = uiState.activePlanId.ifBlank { completedBillingPlanId(uiState.plans, uiState.experience.billing) }
        // The limit is the larger of the reported limit and the active plan's device count. It is
        // 0 when no plan matches.
        val limit = max(experience.limit, uiState.plans.firstOrNull { it.id == activePlanId }?.devices ?: 0)
        // An empty device list shows this device alone, marked active.
        val items = experience.items.ifEmpty {
            listOf(
                VelaDeviceEntry(
                    id = current.deviceId,
                    name = current.deviceName,
                    platform = current.devicePlatform,
                    location = current.deviceLocation,
                    createdAt = formatLocalTimestamp(),
                    active = true,
                ),
            )
        }
        // The used count never drops below the number of listed devices.
        val used = max(experience.used, items.size)
        val effectiveLimit = max(experience.limit, limit)
        val capacity = experience.capacity.ifBlank {
            when {
                // For example, 2 used of 5 gives "2 / 5 台设备".
                effectiveLimit > 0 -> "$used / $effectiveLimit 台设备"
                activePlanId.isBlank() -> "未购买套餐"
                else -> ""
            }
        }
        return experience.copy(capacity = capacity, used = used, limit = effectiveLimit, items = items)
    }

    private fun normalizedInviteExperience(experience: VelaInviteExperience): VelaInviteExperience {
        val current = uiState.experience.invite
        val link = experience.link.trim()
        // The first non-empty query value among these names wins. A link ending in ?ref=ABC yields
        // "ABC". A parse failure yields "".
        val code = experience.code.ifBlank {
            if (link.isBlank()) "" else runCatching {
                val uri = Uri.parse(link)
                listOf("code", "invite_code", "inviteCode", "ref", "referral")
                    .asSequence()
                    .mapNotNull { name -> uri.getQueryParameter(name)?.trim()?.takeIf { it.isNotEmpty() } }
                    .firstOrNull()
            }.getOrNull().orEmpty()
        }
        val rewardSummary = when {
            experience.rewardSummary.isNotBlank() -> experience.rewardSummary
            experience.records.isNotEmpty() -> "已成功邀请 ${experience.records.size} 人"
            current.rewardSummary.isNotBlank() -> current.rewardSummary
            else -> ""
        }
        val rules = experience.rules.ifEmpty {
            current.rules.ifEmpty {
                listOf(
                    "好友注册时填写你的邀请码，并在首单支付成功后自动返还套餐时长。",
                    "奖励到账后会同步更新到套餐期限与账单记录。",
                )
            }
        }
        return experience.copy(
            code = code.ifBlank { current.code },
            link = experience.link.ifBlank { current.link },
            rewardSummary = rewardSummary,
            rules = rules,
        )
    }

    private fun normalizedMembershipState(
        planId: String,
        name: String,
        expiry: String,
        active: Boolean,
        group: String,
        website: String,
        plans: List<VelaPlan>,
        billing: VelaBillingExperience,
    ): VelaMembershipSnapshot {
        val normalizedPlanId = planId.ifBlank { completedBillingPlanId(plans, billing) }
        val normalizedExpiry = expiry.normalizedMembershipExpiryText().ifBlank {
            billing.nextRenewal.normalizedMembershipExpiryText()
        }
        // Any one source is enough to be active: the server flag, a same-day-or-later expiry, or a
        // completed billing plan.
        val normalizedActive = active || membershipExpiryStillValid(normalizedExpiry) || billingImpliesActiveMembership(billing, normalizedPlanId)
        return VelaMembershipSnapshot(
            planId = normalizedPlanId,
            planName = name.trim(),
            expiry = normalizedExpiry,
            active = normalizedActive,
            group = group.trim(),
            website = website.trim(),
        )
    }

    private fun normalizedMessagesExperience(experience: VelaMessagesExperience): VelaMessagesExperience {
        val items = experience.items.ifEmpty {
            uiState.announcements.map { item ->
                VelaMessageItem(
                    id = item.id,
                    category = "系统",
                    title = item.title,
                    body = item.body,
                    createdAt = item.created,
                    read = true,
                )
            }
        }
        return experience.copy(
            categories = experience.categories.ifEmpty {
                // Categories are trimmed, blanks are dropped and duplicates removed, keeping
                // first-seen order.
                items.mapNotNull { it.category.trim().takeIf { category -> category.isNotEmpty() } }.distinct()
            },
            items = items,
        )
    }

    private fun normalizedNodeSnapshot(
        nodes: List<VelaNode>,
        nodeCountries: List<VelaNodeCountry>,
    ): Pair<List<VelaNode>, List<VelaNodeCountry>> {
        // Empty input keeps the current nodes, and only then uses the defaults.
        val normalizedNodes = nodes.ifEmpty { uiState.nodes.ifEmpty { defaultVelaNodes() } }
        val normalizedCountries = nodeCountries.ifEmpty {
            normalizedNodes.map(VelaNodeCountry::fromNode)
        }
        return normalizedNodes to normalizedCountries
    }

    /**
     * Plans are dropped only when both the id and the name are blank. If none remain, the current
     * plans are kept, then the defaults.
     */
    private fun normalizedPlans(plans: List<VelaPlan>): List<VelaPlan> =
        plans
            .filter { it.id.isNotBlank() || it.name.isNotBlank() }
            .ifEmpty { uiState.plans.ifEmpty { defaultVelaPlans() } }
}
