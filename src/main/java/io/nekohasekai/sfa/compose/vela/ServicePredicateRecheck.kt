package io.nekohasekai.sfa.compose.vela

/** サービス状態の判定関数を再評価する。 */
internal suspend fun servicePredicateRecheck(predicate: () -> Boolean): Boolean =
    predicate.invoke()
