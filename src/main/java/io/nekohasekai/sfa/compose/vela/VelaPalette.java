/*
 * Holds a fixed set of colors as a singleton and exposes each one through its own getter.
 */
package io.nekohasekai.sfa.compose.vela;

import androidx.compose.ui.graphics.ColorKt;

final class VelaPalette {
    public static final VelaPalette INSTANCE = new VelaPalette();
    private VelaPalette() {}

    /**
     * ColorKt.Color(long) reads its argument as a packed 32-bit ARGB value and returns a Compose
     * Color, which is an inline value class compiled to a long. That is why each field and getter
     * holds a long rather than a Color object.
     */
    private static final long backgroundTop = ColorKt.Color(4294638071L);
    private static final long backgroundBottom = ColorKt.Color(4294441210L);
    private static final long warm = ColorKt.Color(4291774268L);
    private static final long warmDark = ColorKt.Color(4289475630L);
    private static final long warmLight = ColorKt.Color(4294895844L);
    private static final long warmWash = ColorKt.Color(4294701035L);
    private static final long card = ColorKt.Color(4294967295L);
    private static final long cardAlt = ColorKt.Color(4294507260L);
    private static final long border = ColorKt.Color(4292074208L);
    private static final long divider = ColorKt.Color(4293192174L);
    private static final long text = ColorKt.Color(4280232244L);
    private static final long secondary = ColorKt.Color(4283588459L);
    private static final long tertiary = ColorKt.Color(4284706682L);
    private static final long pill = ColorKt.Color(4293718259L);
    private static final long success = ColorKt.Color(4279923273L);
    private static final long blueShell = ColorKt.Color(4293587707L);

    /**
     * Callers reach these getters through VelaPalette.INSTANCE. The values are built once, when
     * the class initializes, and never change; each getter returns the stored long where Compose
     * expects a Color.
     */
    public final long getBackgroundTop() { return backgroundTop; }
    public final long getBackgroundBottom() { return backgroundBottom; }
    public final long getWarm() { return warm; }
    public final long getWarmDark() { return warmDark; }
    public final long getWarmLight() { return warmLight; }
    public final long getWarmWash() { return warmWash; }
    public final long getCard() { return card; }
    public final long getCardAlt() { return cardAlt; }
    public final long getBorder() { return border; }
    public final long getDivider() { return divider; }
    public final long getText() { return text; }
    public final long getSecondary() { return secondary; }
    public final long getTertiary() { return tertiary; }
    public final long getPill() { return pill; }
    public final long getSuccess() { return success; }
    public final long getBlueShell() { return blueShell; }
}
