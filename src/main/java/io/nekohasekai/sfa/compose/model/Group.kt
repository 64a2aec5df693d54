package io.nekohasekai.sfa.compose.model

import io.nekohasekai.libbox.OutboundGroup

/** An outbound group the core runs: a selector (selectable) or a URL test group, and its members. */
data class Group(
    val tag: String,
    val type: String,
    val selectable: Boolean,
    val selected: String,
    val items: List<GroupItem>,
) {
    constructor(group: OutboundGroup) : this(
        group.tag, group.type, group.selectable, group.selected, group.items.map { GroupItem(it.tag, it.type, it.urlTestDelay) },
    )
}

/** One outbound of a group, with its last URL test delay in ms (0: not tested or unreachable). */
data class GroupItem(val tag: String, val type: String, val urlTestDelay: Int)
