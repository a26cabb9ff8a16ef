/*
 * Looks up fonts for a config element in three stages: a direct match, a retry with the name cut
 * at its first hyphen, and an alias table of font entries compared by normalized name. Each stage
 * works through the first fontInfo child, and the alias stage runs only when that child exists.
 * Results come back through single-element arrays used as output parameters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The XFA config element.
 */
class Config extends XfaConfigBase {
    @Override
    public SvgElement createCopy() {
        return new Config();
    }

    @Override
    public String[] allowedChildNames() {
        return new String[] {FontInfoContainer.getElementName()};
    }

    static String tagName() {
        return "config";
    }

    @Override
    public String getTagName()
    {
        return tagName();
    }

    boolean findFont(String name, int fontStyle, String[] actualName, int[] actualStyle)
    {
        String result = null;
        int style = fontStyle;
        // Outputs are reset first; when no fontInfo child resolves, the method returns false with
        // actualName[0] null and actualStyle[0] equal to fontStyle.
        actualName[0] = null;
        actualStyle[0] = style;

        FontInfoElement fontInfo = TypeHelper.cast(resolve("..fontInfo[0]"), FontInfoElement.class);
        if (fontInfo != null)
        {
            if (fontInfo.matchFont(name, style, actualName, actualStyle))
            {
                return true;
            }

            // retry with the part of the name before the first hyphen
            int index = Strings.indexOf(name, '-');
            // For example "Arial-Bold" is retried as "Arial"; a name without a hyphen skips this
            // step.
            if (index != -1 && fontInfo.matchFont(Strings.substring(name, 0, index), fontStyle, actualName,
                actualStyle))
            {
                return true;
            }

            NodeList2 fonts = resolveAll("map[0].font[*]");
            name = FontMapper.normalizeName(name);
            for (Object item : fonts.getList())
            {
                FontEntry font = (FontEntry) item;
                if (Strings.equalsValue(name, FontMapper.normalizeName(font.getAlias())))
                {
                    result = font.getFontName();
                    result = FontMapper.normalizeName(result);
                    // Only the name output is set here, as a normalized name; the style output
                    // keeps whatever earlier steps left in it.
                    actualName[0] = result;

                    return true;
                }
            }
        }

        return false;
    }
}
