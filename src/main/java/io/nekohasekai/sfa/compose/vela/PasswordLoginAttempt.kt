package io.nekohasekai.sfa.compose.vela

// Held by the view model and never used there.
internal class PasswordLoginAttempt
