package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontutils;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontsource.FontHolder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.FontFamily;

import java.awt.Font;
import java.awt.font.TextAttribute;
import java.util.HashMap;
import java.util.Map;

/**
 * Creates AWT fonts from the faces a font holder has.
 */
public final class FontFactory
{
    private FontFactory()
    {
    }

    /**
     * A regular font of the named face at the given size: the first face the holder has under that
     * name, else the first face of the default family. When the derived font does not belong to the
     * named family, it keeps the family of the face it was derived from.
     */
    public static Font createFont(String faceName, float size, FontHolder holder)
    {
        if (Float.isNaN(size) || Float.isInfinite(size) || size <= 0)
        {
            throw new ArgumentException("Parameter 'emSize' is invalid");
        }
        Font face = null;
        Font[] fonts = holder.getHandle().getFonts(faceName);
        if (fonts != null)
        {
            face = fonts[0];
        }
        if (face == null)
        {
            FontFamily family = FontFamily.getDefault();
            faceName = family.getName();
            face = family.getFace(0);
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
