package io.nekohasekai.sfa.compose.screen.configuration

import android.content.Context

// Imports profiles for the app; the Vela UI holds one (VelaLoginLambda).
class ProfileImportHandler(private val context: Context)
