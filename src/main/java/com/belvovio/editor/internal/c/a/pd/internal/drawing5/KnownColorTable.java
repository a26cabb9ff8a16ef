package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.e.system.Enum;
import com.belvovio.editor.internal.core.api.engine.internal.rendering.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.NamedColors;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The known colors by KnownColor id: 1-26 and 168-174 are system colors, 27-167 the web colors.
 * Names come from the KnownColor enumeration (Colors), web color values from NamedColors and
 * system color values from the default system color table (metrics.Colors).
 */
public final class KnownColorTable
{
    private static final Color2[] colors = new Color2[175];

    static
    {
        for (int id = 0; id < colors.length; id++)
        {
            colors[id] = fromKnownValue(id);
        }
    }

    private KnownColorTable()
    {
    }

    /**
     * The known color of that id, carrying its name and id; the empty color for an id that is not
     * a KnownColor.
     */
    public static Color2 fromKnownValue(int knownColor)
    {
        String name = knownName(knownColor);
        if (name == null)
        {
            return Color2.getEmpty();
        }
        return Color2.fromKnownColor(knownColor, knownArgb(knownColor), name);
    }

    /**
     * The known colors indexed by KnownColor id, 0 to 174 (slot 0 holds the empty color). The
     * array is shared: callers copy the entry they read.
     */
    public static Color2[] getColors()
    {
        return colors;
    }

    /**
     * The KnownColor name of the id ("ButtonFace" for 168), null for an unknown id.
     */
    public static String knownName(int knownColor)
    {
        return Enum.getName(Colors.class, knownColor);
    }

    /**
     * The web color (ids 27-167, the lowest id first, so Aqua before Cyan) whose value equals the
     * color's; the empty color when none does. System colors are not matched.
     */
    public static Color2 resolveKnown(Color2 color)
    {
        int argb = color.toArgb();
        for (int id = 27; id <= 167; id++)
        {
            if (NamedColors.getArgb(id) == argb)
            {
                return fromKnownValue(id);
            }
        }
        return Color2.getEmpty();
    }

    static int knownArgb(int knownColor)
    {
        if (knownColor >= 27 && knownColor <= 167)
        {
            return NamedColors.getArgb(knownColor);
        }
        return systemColor(knownColor).toArgb();
    }

    /**
     * The default value of a system color; the metrics.Colors table holds them in the order of
     * the system color names (ActiveBorder, ActiveCaption, ... ButtonFace, ButtonHighlight,
     * ButtonShadow, Control, ... WindowText).
     */
    static Color2 systemColor(int knownColor)
    {
        switch (knownColor)
        {
            case 1: // ActiveBorder
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.gray();
            case 2: // ActiveCaption
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.darkSlate();
            case 3: // ActiveCaptionText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.black();
            case 4: // AppWorkspace
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.dimGray();
            case 5: // Control
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.lightSteel();
            case 6: // ControlDark
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.slateGray();
            case 7: // ControlDarkDark
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.ashGray();
            case 8: // ControlLight
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.gainsboro();
            case 9: // ControlLightLight
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.snow();
            case 10: // ControlText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.opaqueBlack();
            case 11: // Desktop
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.solidBlack();
            case 12: // GrayText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.dimmedGray();
            case 13: // Highlight
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.royalBlue();
            case 14: // HighlightText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.ivory();
            case 15: // HotTrack
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.green();
            case 16: // InactiveBorder
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.linen();
            case 17: // InactiveCaption
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.steel();
            case 18: // InactiveCaptionText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.navy();
            case 19: // Info
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.lightYellow();
            case 20: // InfoText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.shadow();
            case 21: // Menu
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.paleSmoke();
            case 22: // MenuText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.ink();
            case 23: // ScrollBar
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.silverTone();
            case 24: // Window
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.paper();
            case 25: // WindowFrame
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.steelBlue();
            case 26: // WindowText
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.charcoal();
            case 168: // ButtonFace
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.whiteSmoke();
            case 169: // ButtonHighlight
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.white();
            case 170: // ButtonShadow
                return com.belvovio.editor.internal.c.a.s.internal.metrics.Colors.mediumGray();
            // The table lacks the four newest system colors; these are their default values.
            case 171: // GradientActiveCaption
                return Color2.fromArgb(0xFFB9D1EA);
            case 172: // GradientInactiveCaption
                return Color2.fromArgb(0xFFD7E4F2);
            case 173: // MenuBar
                return Color2.fromArgb(0xFFF0F0F0);
            case 174: // MenuHighlight
                return Color2.fromArgb(0xFF3399FF);
        }
        return Color2.getEmpty();
    }
}
