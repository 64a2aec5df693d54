/*
 * Lists four tabs in declaration order. Each pairs a string resource id for its label with a
 * Material filled icon vector, returned by getLabelRes and getIcon.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.HomeKt;
import androidx.compose.material.icons.filled.PersonKt;
import androidx.compose.material.icons.filled.ShoppingCartKt;
import io.nekohasekai.sfa.R;

import androidx.compose.material.icons.filled.SpeedKt;

enum VelaTab {
    Connect(R.string.vela_tab_home, HomeKt.getHome(Icons.Filled.INSTANCE)),
    Speed(R.string.vela_tab_speed, SpeedKt.getSpeed(Icons.Filled.INSTANCE)),
    Packages(R.string.vela_tab_plans, ShoppingCartKt.getShoppingCart(Icons.Filled.INSTANCE)),
    Profile(R.string.vela_tab_profile, PersonKt.getPerson(Icons.Filled.INSTANCE));

    private final int labelRes;
    private final androidx.compose.ui.graphics.vector.ImageVector icon;

    /**
     * The icon vectors are fetched once, when the enum class initializes, and every use of a
     * constant shares the same one.
     */
    VelaTab(int labelRes, androidx.compose.ui.graphics.vector.ImageVector icon) {
        this.labelRes = labelRes;
        this.icon = icon;
    }

    public final androidx.compose.ui.graphics.vector.ImageVector getIcon() { return icon; }
    public final int getLabelRes() { return labelRes; }
}
