package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Name and integer helpers for colors. Integers here use BGR byte order, with red in the low byte.
 */
public final class ColorTranslator
{
    // Methods
    private ColorTranslator()
    {
    }

    /**
     * Null or empty input gives an empty color. Lower-cased names found in knownNames get fixed
     * mappings, including aliases. The case numbers are indexes into that table, so its order must
     * not change. Any other name goes through ColorConverter2 with the current culture.
     */
    public static Color2 fromName(String name)
    {
        if ((name != null) && (name.length() != 0))
        {
            switch (knownNames.indexOf(StringUtil.toLower(name)))
            {
                case 0:
                case 1:
                    return KnownColors.buttonFace();

                case 2:
                case 3:
                    return KnownColors.buttonHighlight();

                case 4:
                    return KnownColors.buttonShadow();

                case 5:
                    return KnownColors.captionText();

                case 6:
                    return KnownColors.threedDarkShadow();

                case 7:
                    return KnownColors.threedHighlight();

                case 8:
                    return KnownColors.background();

                case 9:
                    return KnownColors.buttonText();

                case 10:
                    return KnownColors.infoBackground();

                case 11:
                    return Color2.getLightGray();
            }

            return (Color2)(new ColorConverter2()).convertFrom(CultureInfo2.getCurrent(), name);

        }
        return (Color2.getEmpty()).copy();
    }

    static Color2 fromArgbValue(int argb)
    {
        // The low byte is red, bits 8-15 green and bits 16-23 blue. The top byte is ignored and
        // alpha is forced to 255, so 0x0000FF gives opaque red.
        Color2 c = (Color2.fromArgb(255, argb & 255, (argb >> 8) & 255, (argb >> 16) & 255)).copy();
        Color2 named = KnownColorTable.resolveKnown(c.copy()).copy();
        if (!named.isEmpty())
        {
            return named;
        }
        return c;
    }

    public static Color2 fromArgb(int argb)
    {
        return fromArgbValue(argb);
    }

    public static Color2 fromRgbInt(int rgbInt)
    {
        return fromArgbValue(rgbInt);
    }

    /**
     * An empty color gives "". Known colors give lower-case names, some remapped to a different
     * name, and unlisted ids give "".
     */
    public static String toName(Color2 color)
    {
        if (color.isEmpty())
        {
            return "";
        }

        if (color.isSystemColor())
        {
            int knownColor = color.getKnownColorId();
            switch (knownColor)
            {
                case 1:
                case 2:
                case 4:
                case 12:
                case 13:
                case 14:
                case 16:
                case 17:
                case 18:
                case 20:
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    return StringUtil.toLower(KnownColorTable.knownName(knownColor), CultureInfo2.getCurrent());
                case 3:
                    return "captiontext";
                case 5:
                    return "buttonface";
                case 6:
                    return "buttonshadow";
                case 7:
                    return "threeddarkshadow";
                // Ids 5 and 8 both map to "buttonface".
                case 8:
                    return "buttonface";
                case 9:
                    return "buttonhighlight";
                case 10:
                    return "buttontext";
                case 11:
                    return "background";
                case 15:
                    return "highlight";
                case 19:
                    return "infobackground";
            }

            return "";
        }

        if (color.isNamedColor())
        {
            // Spelled "LightGrey" rather than using the color's own name.
            if (Color2.op_Equality(color, Color2.getLightGray()))
            {
                return "LightGrey";
            }
            return color.getName();
        }

        // Any other color becomes "#RRGGBB", and alpha is dropped.
        return toHexString(color.getR() & 255, color.getG() & 255, color.getB() & 255);
    }

    /**
     * Expects 0-15 and gives upper-case digits: 11 gives 'B'.
     */
    static char toHexDigit(int i)
    {
        return (char)((i > 9) ? ((65 + i) - 10) : (48 + i));
    }

    /**
     * Only the low 8 bits of each channel are used. (255, 128, 0) gives "#FF8000".
     */
    static String toHexString(int r, int g, int b)
    {
        char[] c = new char[]
                {
                        '#',
                        toHexDigit((r >> 4) & 15),
                        toHexDigit(r & 15),
                        toHexDigit((g >> 4) & 15),
                        toHexDigit(g & 15),
                        toHexDigit((b >> 4) & 15),
                        toHexDigit(b & 15)
                };
        return new String(c);
    }

    /**
     * Same layout as fromArgbValue: red 255 gives 0x0000FF, and alpha is dropped.
     */
    public static int toBgrInt(Color2 color)
    {
        return (((color.getB() & 255) << 16) | ((color.getG() & 255) << 8)) | (color.getR() & 255);
    }

    /**
     * Gives the same result as toBgrInt.
     */
    public static int toBgrValue(Color2 color)
    {
        return (((color.getB() & 255) << 16) | ((color.getG() & 255) << 8)) | (color.getR() & 255);
    }

    // Fields
    private static final KeywordTable knownNames = new KeywordTable(
            new String[]{"buttonface",
                    "threedface",
                    "buttonhighlight",
                    "threedlightshadow",
                    "buttonshadow",
                    "captiontext",
                    "threeddarkshadow",
                    "threedhighlight",
                    "background",
                    "buttontext",
                    "infobackground",
                    "lightgrey"
            });
}
