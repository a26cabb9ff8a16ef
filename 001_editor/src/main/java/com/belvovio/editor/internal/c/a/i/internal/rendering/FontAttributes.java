package com.belvovio.editor.internal.c.a.i.internal.rendering;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.DefaultLayout;
import com.belvovio.editor.internal.c.a.i.internal.fonts3.LayoutBase;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates AWT fonts from the faces a font layout source has.
 */
public final class FontAttributes
{
    private FontAttributes()
    {
    }

    /**
     * A regular font of the named face at the given size: the first face the source has under that
     * name, else the last face of the generic sans-serif family in the default source. When the
     * derived font does not belong to the named family, it keeps the family of the face it was
     * derived from.
     */
    public static Font createFont(String faceName, float size, LayoutBase source)
    {
        if (Float.isNaN(size) || Float.isInfinite(size) || size <= 0)
        {
            throw new ArgumentException("Parameter 'emSize' is invalid");
        }
        Font face = null;
        Font[] fonts = source.getGlyphStore().getFontsByFamily(faceName);
        if (fonts != null)
        {
            face = fonts[0];
        }
        if (face == null)
        {
            faceName = FontFamily.getGenericSansSerif().getName();
            fonts = new DefaultLayout().getGlyphStore().getFontsByFamily(faceName);
            for (Font f : fonts)
            {
                face = f;
            }
        }
        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute, Object>();
        attributes.put(TextAttribute.FAMILY, faceName);
        attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        attributes.put(TextAttribute.WEIGHT, TextAttribute.WEIGHT_REGULAR);
        attributes.put(TextAttribute.SIZE, Float.valueOf(size));
        Font result = face.deriveFont(attributes);
        if (!result.getFamily().equals(faceName))
        {
            attributes.remove(TextAttribute.FAMILY);
            result = face.deriveFont(attributes);
        }
        return result;
    }
}
