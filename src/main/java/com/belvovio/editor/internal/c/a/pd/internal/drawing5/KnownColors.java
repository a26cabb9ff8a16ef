package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The system colors that the CSS2 system color keywords stand for (ColorTranslator.fromName).
 */
public final class KnownColors
{
    private KnownColors()
    {
    }

    /** "buttonface", "threedface": Control. */
    public static Color2 buttonFace()
    {
        return KnownColorTable.fromKnownValue(5);
    }

    /** "buttonhighlight", "threedlightshadow": ControlLightLight. */
    public static Color2 buttonHighlight()
    {
        return KnownColorTable.fromKnownValue(9);
    }

    /** "buttonshadow": ControlDark. */
    public static Color2 buttonShadow()
    {
        return KnownColorTable.fromKnownValue(6);
    }

    /** "captiontext": ActiveCaptionText. */
    public static Color2 captionText()
    {
        return KnownColorTable.fromKnownValue(3);
    }

    /** "threeddarkshadow": ControlDarkDark. */
    public static Color2 threedDarkShadow()
    {
        return KnownColorTable.fromKnownValue(7);
    }

    /** "threedhighlight": ControlLight. */
    public static Color2 threedHighlight()
    {
        return KnownColorTable.fromKnownValue(8);
    }

    /** "background": Desktop. */
    public static Color2 background()
    {
        return KnownColorTable.fromKnownValue(11);
    }

    /** "buttontext": ControlText. */
    public static Color2 buttonText()
    {
        return KnownColorTable.fromKnownValue(10);
    }

    /** "infobackground": Info. */
    public static Color2 infoBackground()
    {
        return KnownColorTable.fromKnownValue(19);
    }
}
