package io.nekohasekai.sfa.compose.vela

/**
 * サービス状態の判定関数を評価する。
 */
internal suspend fun servicePredicateCheck(predicate: () -> Boolean): Boolean =
    predicate.invoke()
