package io.nekohasekai.sfa.compose.vela;

/** Phases of a speed test. */
enum VelaSpeedTestPhase { Idle, Warmup, Running, Settling, Completed }
