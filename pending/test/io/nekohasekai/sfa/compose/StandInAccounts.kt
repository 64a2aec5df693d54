package io.nekohasekai.sfa.compose

import controlplane.ControlPlaneServer
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

// Registers an account through the stand-in's API (as another device would) and returns its token.
fun registerThroughStandIn(email: String, password: String): String {
    val body = """{"email":"$email","password":"$password","invite_code":"","device_id":"other-device"}"""
    val request = Request.Builder().url("${ControlPlaneServer.BASE_URL}/api/v1/auth/register")
        .post(body.toRequestBody("application/json".toMediaType())).build()
    return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()).getString("token") }
}
