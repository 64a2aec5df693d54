/*
 * Holds the fixed catalogue of profile icons, grouped into categories that each have a label and a
 * chip icon. The icons helper makes each ProfileIcon's id from its label, so ids follow the
 * labels. ProfileIcon.all flattens these categories in order, and ProfileIcon.of looks icons up by
 * id there.
 */
package io.nekohasekai.sfa.compose.util.icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.*
import androidx.compose.ui.graphics.vector.ImageVector
import io.nekohasekai.sfa.compose.util.ProfileIcon

/** A category of profile icons, shown as one chip of the icon picker. */
class IconCategory(val id: String, val label: String, val imageVector: ImageVector, val icons: List<ProfileIcon>) {
    companion object {
        /**
         * The id is the label lowercased with spaces as underscores: "Vpn Lock" gives "vpn_lock",
         * and "Cafe" gives "cafe" although its vector is LocalCafe. Renaming a label changes the
         * id, so profiles holding the old id would no longer find their icon.
         */
        private fun icons(vararg entries: Pair<String, ImageVector>) =
            entries.map { (label, vector) -> ProfileIcon(label.lowercase().replace(' ', '_'), label, vector) }

        /**
         * Ids must stay unique across all categories, because ProfileIcon.of returns the first
         * match.
         */
        val all = listOf(
            IconCategory("network", "Network", Icons.Filled.Public, icons(
                "Public" to Icons.Filled.Public, "Cloud" to Icons.Filled.Cloud, "Wifi" to Icons.Filled.Wifi,
                "Router" to Icons.Filled.Router, "Dns" to Icons.Filled.Dns, "Vpn Lock" to Icons.Filled.VpnLock,
            )),
            IconCategory("places", "Places", Icons.Filled.Place, icons(
                "Home" to Icons.Filled.Home, "Work" to Icons.Filled.Work, "School" to Icons.Filled.School,
                "Flight" to Icons.Filled.Flight, "Hotel" to Icons.Filled.Hotel, "Cafe" to Icons.Filled.LocalCafe,
            )),
            IconCategory("devices", "Devices", Icons.Filled.Devices, icons(
                "Phone" to Icons.Filled.PhoneAndroid, "Laptop" to Icons.Filled.Laptop, "Tv" to Icons.Filled.Tv,
                "Gamepad" to Icons.Filled.SportsEsports, "Watch" to Icons.Filled.Watch,
            )),
            IconCategory("symbols", "Symbols", Icons.Filled.Star, icons(
                "Star" to Icons.Filled.Star, "Favorite" to Icons.Filled.Favorite, "Bolt" to Icons.Filled.Bolt,
                "Shield" to Icons.Filled.Shield, "Rocket" to Icons.Filled.RocketLaunch, "Speed" to Icons.Filled.Speed,
            )),
        )
    }
}
