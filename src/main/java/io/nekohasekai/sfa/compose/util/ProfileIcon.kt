package io.nekohasekai.sfa.compose.util

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.ui.graphics.vector.ImageVector
import io.nekohasekai.sfa.compose.util.icons.IconCategory

/** An icon a profile can show, kept in the profile by its id. */
class ProfileIcon(val id: String, val label: String, val imageVector: ImageVector) {
    // A search matches the label or the id.
    fun matches(query: String) = label.contains(query, ignoreCase = true) || id.contains(query, ignoreCase = true)

    companion object {
        // What a profile without an icon shows.
        val default = ProfileIcon("", "Default", Icons.Filled.Description)

        val all: List<ProfileIcon> get() = IconCategory.all.flatMap { it.icons }

        // The icon of that id; null (the default icon) when there is none.
        fun of(id: String?): ProfileIcon? = all.firstOrNull { it.id == id }
    }
}
