/*
 * Turns a LogFont record into AWT fonts for drawing text: an upright font, plus a rotated one when
 * the descriptor's orientation differs from its escapement. Both descriptor constructors go
 * through initFromDescriptor. It builds a TextAttribute map from the face name (or a generic
 * family picked from the pitch-and-family byte), height, weight, italic and kerning, resolves the
 * family through FontFactory, and derives the font from a 16-point base. When the descriptor gives
 * a width, the font is stretched using the average advance from the renderer's FontMetrics.
 * applyFont later installs one of the two fonts on the renderer's Graphics.
 */
package com.belvovio.editor.internal.fonts.model;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.e.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.fonts4.FontFactory;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.c.a.e.internal.rendering.DrawingFont;
import com.belvovio.editor.internal.c.a.e.internal.rendering.FontFamily;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;

/**
 * Transposes a LogFont to its Java equivalent.
 */
public final class TextStyle implements DeepCloneable
{
    String familyName;
    int charset;
    Font font, rotatedFont;
    float size;
    boolean underline;
    boolean strikeOut;
    /**
     * Set from the descriptor's quality byte: 3, 4 and 5 set A, B and C respectively, and any
     * other value leaves all three false.
     */
    boolean isTypeA = false, isTypeB = false, isTypeC = false;

    /**
     * Maps a numeric weight onto TextAttribute weight bands split at 300, 400, 500, 600, 700, 800
     * and 900; e.g. 550 is at least 500 but under 600 and gives WEIGHT_MEDIUM, while 950 gives
     * WEIGHT_ULTRABOLD.
     */
    static Float toTextWeight(int weight)
    {
        if (weight < 400)
        {
            if (weight < 300)
                return TextAttribute.WEIGHT_EXTRA_LIGHT;
            return TextAttribute.WEIGHT_DEMILIGHT;
        }
        if (weight < 700)
        {
            if (weight < 500)
                return TextAttribute.WEIGHT_REGULAR;
            if (weight < 600)
                return TextAttribute.WEIGHT_MEDIUM;
            return TextAttribute.WEIGHT_DEMIBOLD;
        }
        if (weight < 800)
            return TextAttribute.WEIGHT_BOLD;
        if (weight < 900)
            return TextAttribute.WEIGHT_EXTRABOLD;
        return TextAttribute.WEIGHT_ULTRABOLD;
    }

    /**
     * Builds the fonts from the LogFont that the header read in readHeader.
     */
    public TextStyle(GraphicsRenderer mtx, FontFileHeader h)
    {
        initFromDescriptor(mtx, h.descriptor, h);
    }

    public TextStyle(GraphicsRenderer mtx, LogFont descriptor)
    {
        initFromDescriptor(mtx, descriptor, null);
    }

    private void initFromDescriptor(GraphicsRenderer mtx, LogFont descriptor, FontFileHeader h)
    {
        // Calculate font size and angle
        size = descriptor.escapement / 10f;
        // Difference in tenths divided by 10; e.g. orientation 900 with escapement 0 gives 90.0.
        // Rotation is applied below only when the magnitude exceeds 0.05.
        float angle = (descriptor.orientation - descriptor.escapement) / 10f;
        switch (descriptor.quality)
        {
            case 3: isTypeA = true;
                break;
            case 4: isTypeB = true;
                break;
            case 5: isTypeC = true;
                break;
        }
        // Determine Java font attributes
        HashMap map = new HashMap();
        // The charset must be known before the family name, because decodeString uses it to turn
        // faceNameBytes into text; readLogFontCompact fills those bytes when the name is not
        // ASCII.
        charset = TypeConverter.convertToInt(descriptor.charSet, 6);
        familyName = descriptor.faceName;
        if (familyName == null)
            familyName = mtx.decodeString(charset, descriptor.faceNameBytes);

        if (familyName == null || !familyName.isEmpty())
        {
            map.put(TextAttribute.FAMILY, familyName);
        }
        else
        {
            // No face name: choose a generic family from the pitch and family byte
            String familyNameStr = "";
            // Only the high nibble holds the family; e.g. 0x22 masks to 0x20 and picks sansserif,
            // and values from 0x60 up keep the empty name.
            switch (descriptor.pitchAndFamily & 0xf0)
            {
                case 0x00:  // FF_DONTCARE
                    familyNameStr = "";
                    break;
                case 0x10:  // FF_ROMAN
                    familyNameStr = "serif";
                    break;
                case 0x20:  // FF_SWISS
                    familyNameStr = "sansserif";
                    break;
                case 0x30:  // FF_MODERN
                    familyNameStr = "monospaced";
                    break;
                case 0x40:  // FF_SCRIPT
                    familyNameStr = "script";
                    break;
                case 0x50:  // FF_DECORATIVE
                    familyNameStr = "decorative";
                    break;
            }
            familyName = familyNameStr;
            map.put(TextAttribute.FAMILY, familyNameStr);
        }

        int style = Font.PLAIN;

        Float size = null;
        // A positive height is divided by 1.2 (24 gives 20.0), and a negative one is used as its
        // magnitude (-24 gives 24.0). Zero leaves SIZE unset, which also skips the width scaling
        // below.
        if (descriptor.height > 0)
        {
            size = new Float(descriptor.height / 1.2f);
        }
        else if (descriptor.height < 0)
        {
            size = new Float(-descriptor.height);
        }

        if (size != null)
            map.put(TextAttribute.SIZE, size);

        // Weight 0 leaves WEIGHT out of the map; 600 and above also adds Font.BOLD to the style
        // bits.
        if (descriptor.weight != 0)
        {
            map.put(TextAttribute.WEIGHT, toTextWeight(descriptor.weight));
            if (descriptor.weight >= 600)
                style = style | Font.BOLD;
        }

        if (descriptor.italic != 0)
        {
            map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
            style = style | Font.ITALIC;
        }
        else
            map.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        map.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

        underline = (descriptor.underline != 0);
        if (underline)
            style = style | 0x04;
        strikeOut = (descriptor.strikeOut != 0);
        if (strikeOut)
            style = style | 0x08;

        // FontFactory resolves the family, and its returned name overwrites FAMILY in the map, so
        // the derived font uses the resolved name rather than the raw face name.
        FontFamily family = FontFactory.createFontFace(familyName);
        DrawingFont tmp = new DrawingFont(family, 16f);
        map.put(java.awt.font.TextAttribute.FAMILY, family.getFamilyName());
        font = tmp.getFont().deriveFont(map);

        if (descriptor.width != 0 && size != null)
        {
            // Scale horizontally by the ratio of the requested width to the average glyph width
            FontMetrics fm = mtx.getGraphics().getFontMetrics(font);
            // getWidths returns advances for the first 256 characters; e.g. a requested width of 8
            // against an average of 10 sets WIDTH to 0.8, which narrows the glyphs.
            int[] widthTable = fm.getWidths();
            float avgWidth = 0;
            for (int i = 0; i < widthTable.length; i++)
                avgWidth += widthTable[i];
            avgWidth /= widthTable.length;
            map.put(java.awt.font.TextAttribute.WIDTH, new Float(descriptor.width / avgWidth));
            font = font.deriveFont(map);
        }
        // Near-zero angles count as no rotation, so rotatedFont becomes the same object as font.
        if (Math.abs(angle) > 0.05)
        {
            AffineTransform at = AffineTransform.getRotateInstance(angle);
            rotatedFont = font.deriveFont(at);
        }
        else
            rotatedFont = font;
    }

    /**
     * Builds a style straight from a family name, style bits and point size; one Font serves as
     * both upright and rotated, charset is set to 1 and size to 0. deepClone uses this constructor
     * and then overwrites every field.
     */
    public TextStyle(String fname, int style, int size)
    {
        this.size = 0;
        rotatedFont = font = DrawingFont.createFont(fname, size, style).getFont();
        familyName = fname;
        charset = 1;
    }

    /**
     * State 2 selects the rotated font; any other value selects the upright one.
     */
    public void applyFont(GraphicsRenderer mtx, int state)
    {
        Font f = (state == 2 ? rotatedFont : font);
        mtx.getGraphics().setFont(f);
    }

    public String getFamilyName()
    {
        return familyName;
    }

    public int getCharset()
    {
        return charset;
    }

    public Font getFont()
    {
        return font;
    }

    public Font getRotatedFont()
    {
        return rotatedFont;
    }

    public float getSize()
    {
        return size;
    }

    public boolean isUnderline()
    {
        return underline;
    }

    public boolean isStrikeOut()
    {
        return strikeOut;
    }

    public boolean isTypeA()
    {
        return isTypeA;
    }

    public boolean isTypeB()
    {
        return isTypeB;
    }

    public boolean isTypeC()
    {
        return isTypeC;
    }

    @Override
    public Object deepClone()
    {
        // The new instance gets every field copied across, and the two Font objects are assigned
        // by reference rather than rebuilt.
        TextStyle newTextStyle = new TextStyle(familyName, font.getStyle(), font.getSize());
        newTextStyle.charset = charset;
        newTextStyle.size = size;
        newTextStyle.underline = underline;
        newTextStyle.strikeOut = strikeOut;
        newTextStyle.isTypeA = isTypeA;
        newTextStyle.isTypeB = isTypeB;
        newTextStyle.isTypeC = isTypeC;
        newTextStyle.font = font;
        newTextStyle.rotatedFont = rotatedFont;

        return newTextStyle;
    }
}
