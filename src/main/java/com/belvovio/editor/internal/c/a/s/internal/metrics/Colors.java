/*
 * Fixed colour factories, each returning Color2.fromArgb of a packed 0xAARRGGBB constant whose
 * alpha byte is FF, so every colour is fully opaque. Several names share one value, so changing
 * one constant changes only that method's colour, not its look-alikes.
 */
package com.belvovio.editor.internal.c.a.s.internal.metrics;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

public class Colors {
    public static Color2 gray() {
        return Color2.fromArgb(0xFFB4B4B4);
    }

    public static Color2 darkSlate() {
        return Color2.fromArgb(0xFF99B4D1);
    }

    /**
     * black, opaqueBlack, solidBlack, shadow, ink and charcoal all return 0xFF000000.
     */
    public static Color2 black() {
        return Color2.fromArgb(0xFF000000);
    }

    public static Color2 dimGray() {
        return Color2.fromArgb(0xFFABABAB);
    }

    /**
     * whiteSmoke, lightSteel and paleSmoke all return 0xFFF0F0F0.
     */
    public static Color2 whiteSmoke() {
        return Color2.fromArgb(0xFFF0F0F0);
    }

    /**
     * white, snow, ivory and paper all return 0xFFFFFFFF.
     */
    public static Color2 white() {
        return Color2.fromArgb(0xFFFFFFFF);
    }

    /**
     * mediumGray and slateGray both return 0xFFA0A0A0.
     */
    public static Color2 mediumGray() {
        return Color2.fromArgb(0xFFA0A0A0);
    }

    public static Color2 lightSteel() {
        return Color2.fromArgb(0xFFF0F0F0);
    }

    public static Color2 slateGray() {
        return Color2.fromArgb(0xFFA0A0A0);
    }

    public static Color2 ashGray() {
        return Color2.fromArgb(0xFF696969);
    }

    public static Color2 gainsboro() {
        return Color2.fromArgb(0xFFE3E3E3);
    }

    public static Color2 snow() {
        return Color2.fromArgb(0xFFFFFFFF);
    }

    public static Color2 opaqueBlack() {
        return Color2.fromArgb(0xFF000000);
    }

    public static Color2 solidBlack() {
        return Color2.fromArgb(0xFF000000);
    }

    public static Color2 dimmedGray() {
        return Color2.fromArgb(0xFF6D6D6D);
    }

    public static Color2 royalBlue() {
        return Color2.fromArgb(0xFF3399FF);
    }

    public static Color2 ivory() {
        return Color2.fromArgb(0xFFFFFFFF);
    }

    /**
     * The constant splits into alpha FF, red 00, green 66 and blue CC.
     */
    public static Color2 green() {
        return Color2.fromArgb(0xFF0066CC);
    }

    public static Color2 linen() {
        return Color2.fromArgb(0xFFF4F7FC);
    }

    public static Color2 steel() {
        return Color2.fromArgb(0xFFBFCDDB);
    }

    public static Color2 navy() {
        return Color2.fromArgb(0xFF434E54);
    }

    public static Color2 lightYellow() {
        return Color2.fromArgb(0xFFFFFFE1);
    }

    public static Color2 shadow() {
        return Color2.fromArgb(0xFF000000);
    }

    public static Color2 paleSmoke() {
        return Color2.fromArgb(0xFFF0F0F0);
    }

    public static Color2 ink() {
        return Color2.fromArgb(0xFF000000);
    }

    public static Color2 silverTone() {
        return Color2.fromArgb(0xFFC8C8C8);
    }

    public static Color2 paper() {
        return Color2.fromArgb(0xFFFFFFFF);
    }

    /**
     * The red, green and blue bytes are all 64, giving a neutral grey.
     */
    public static Color2 steelBlue() {
        return Color2.fromArgb(0xFF646464);
    }

    public static Color2 charcoal() {
        return Color2.fromArgb(0xFF000000);
    }
}
