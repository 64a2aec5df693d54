package io.nekohasekai.sfa.compose.vela

// Held by the view model and not used yet.
internal class PasswordLoginAttempt
