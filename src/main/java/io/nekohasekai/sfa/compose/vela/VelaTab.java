package io.nekohasekai.sfa.compose.vela;

import io.nekohasekai.sfa.R;

import y1.o_2;

/**
 * Declaration order fixes ordinal() and values(). Reordering the constants changes any code that
 * relies on either.
 */
enum VelaTab {
    Connect(R.string.vela_tab_home, ua.a_2.l()),
    Speed(R.string.vela_tab_speed, o_2.t()),
    Packages(R.string.vela_tab_plans, y1.j_2.m()),
    Profile(R.string.vela_tab_profile, y1.n0.d());

    private final int labelRes;
    private final androidx.compose.ui.graphics.vector.ImageVector icon;

    VelaTab(int labelRes, androidx.compose.ui.graphics.vector.ImageVector icon) {
        this.labelRes = labelRes;
        this.icon = icon;
    }

    public final androidx.compose.ui.graphics.vector.ImageVector getIcon() { return icon; }
    public final int getLabelRes() { return labelRes; }
}
