/*
 * Turns a logical font record into java.awt Font objects and caches them together with the
 * record's style flags. applyRecord does the work. It resolves a family name from the record, the
 * graphics context or generic family bits, and builds a TextAttribute map for size, weight,
 * posture and kerning. It then derives a Font from a resolved base family, may rescale character
 * width using the context's font metrics, and derives a rotated variant. applyToGraphics later
 * sets the plain or the rotated font on the context, depending on the write mode.
 */
package com.belvovio.editor.internal.c.a.i.internal.graphics;

import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.FontFamily;
import com.belvovio.editor.internal.c.a.i.internal.render3.RenderContext2;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

/**
 * The cached font info.
 */
public final class CachedFont implements DeepCloneable {
    /// <summary>
    /// The font family name.
    /// </summary>
    String familyName;

    /// <summary>
    /// The font charset.
    /// </summary>
    int charset;

    /**
     * Font derived from the attribute map; applyToGraphics uses it for every write mode except 2.
     */
    Font font;

    /// <summary>
    /// The font rotated by the record's angle.
    /// </summary>
    Font rotatedFont;

    /**
     * Set by applyRecord to the record's escapement divided by 10, and to 0 by the name-based
     * constructor; it is not the point size of the Font.
     */
    float size;

    /**
     * True when the record's underline value is nonzero; applyRecord sets it from that field.
     */
    boolean bold;

    /**
     * True when the record's strikeOut value is nonzero.
     */
    boolean italic;

    /**
     * applyRecord switches on a single effectStyle value, so it sets at most one of emboss,
     * outline and shadow.
     */
    boolean emboss;
    boolean outline;
    boolean shadow;

    /**
     * Selects the high nibble of pitchAndFamily; the low nibble plays no part in choosing a
     * generic family.
     */
    static final int FAMILY_MASK = 0xf0;
    static final int FAMILY_DONTCARE = 0x00;
    static final int FAMILY_ROMAN = 0x10;
    static final int FAMILY_SWISS = 0x20;
    static final int FAMILY_MODERN = 0x30;
    static final int FAMILY_SCRIPT = 0x40;
    static final int FAMILY_DECORATIVE = 0x50;

    /**
     * Values of the record's effectStyle that set emboss, outline or shadow; any other value sets
     * none of them.
     */
    static final int EMBOSS_STYLE = 3;
    static final int OUTLINE_STYLE = 4;
    static final int SHADOW_STYLE = 5;

    /**
     * Buckets a numeric weight into TextAttribute weight constants by hundreds thresholds. For
     * example, 250 gives extra light, 350 demilight, 400 regular and 550 medium. 650 gives
     * demibold, 750 bold, 850 extrabold, and 900 or more ultrabold.
     */
    static Float toFontWeight(int value) {
        if (value < 400) {
            if (value < 300) {
                return TextAttribute.WEIGHT_EXTRA_LIGHT;
            }
            return TextAttribute.WEIGHT_DEMILIGHT;
        }
        if (value < 700) {
            if (value < 500) {
                return TextAttribute.WEIGHT_REGULAR;
            }
            if (value < 600) {
                return TextAttribute.WEIGHT_MEDIUM;
            }
            return TextAttribute.WEIGHT_DEMIBOLD;
        }
        if (value < 800) {
            return TextAttribute.WEIGHT_BOLD;
        }
        if (value < 900) {
            return TextAttribute.WEIGHT_EXTRABOLD;
        }

        return TextAttribute.WEIGHT_ULTRABOLD;
    }

    /// <summary>
    /// Creates the CachedFont instance.
    /// </summary>
    public CachedFont(RenderContext2 graphics, FontRecord font) {
        // Takes the logical font from the record's info field.
        applyRecord(graphics, font.info, font);
    }

    public CachedFont(RenderContext2 graphics, LogFont logFont) {
        applyRecord(graphics, logFont, null);
    }

    private void applyRecord(RenderContext2 graphics, LogFont logFont, FontRecord record)
    {
        size = logFont.escapement / 10.0f;
        // Difference of orientation and escapement, divided by 10; for example, orientation 900
        // and escapement 0 give 90.0.
        float angle = (logFont.orientation - logFont.escapement) / 10.0f;

        switch (logFont.effectStyle)
        {
            case EMBOSS_STYLE:
                emboss = true;
                break;
            case OUTLINE_STYLE:
                outline = true;
                break;
            case SHADOW_STYLE:
                shadow = true;
                break;
        }

        Map<TextAttribute, Object> attributes = new HashMap<TextAttribute,Object>();

        // Masking keeps the charset in 0 to 255, so a negative byte value such as -1 becomes 255.
        charset = logFont.charSet & 0xff;
        familyName = logFont.faceName;

        // No face name given: let the graphics context pick one for the charset
        if (familyName == null) {
            familyName = graphics.selectFontFamily(charset, logFont.familyHint);
        }

        if (!"".equals(familyName)) {
            attributes.put(TextAttribute.FAMILY, familyName);
        } else {
            // Fall back to a generic family from the family bits
            String value = "";
            // For example, pitchAndFamily 0x22 masks to 0x20 and gives "sansserif".
            // FAMILY_DONTCARE and unlisted values keep the empty name.
            switch (logFont.pitchAndFamily & FAMILY_MASK) {
                case FAMILY_ROMAN:
                    value = "serif";
                    break;
                case FAMILY_SWISS:
                    value = "sansserif";
                    break;
                case FAMILY_MODERN:
                    value = "monospaced";
                    break;
                case FAMILY_SCRIPT:
                    value = "script";
                    break;
                case FAMILY_DECORATIVE:
                    value = "decorative";
                    break;
            }
            attributes.put(TextAttribute.FAMILY, value);
            familyName = value;
        }

        int fontStyle = Font.PLAIN;

        Float imgHeight = null;

        // Positive heights are divided by 1.2 and negative heights are used as their magnitude.
        // For example, 24 gives 20.0 and -24 gives 24.0. A height of 0 sets no SIZE attribute.
        float sfactor = 1.2f;
        if (logFont.height > 0) {
            imgHeight = logFont.height / sfactor;
        } else if (logFont.height < 0){
            imgHeight = Float.valueOf(-logFont.height);
        }

        if (imgHeight != null) {
            attributes.put(TextAttribute.SIZE, imgHeight);
        }

        // A weight of 0 adds no weight attribute; a weight of 600 or more also adds the bold style
        // bit.
        if (logFont.weight != 0) {
            attributes.put(TextAttribute.WEIGHT, toFontWeight(logFont.weight));
            if (logFont.weight >= 600)
                fontStyle |= Font.BOLD;
        }

        // Any nonzero italic value selects the oblique posture, and zero explicitly sets regular
        // posture.
        if (logFont.italic != 0) {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
            fontStyle |= Font.ITALIC;
        }
        else
        {
            attributes.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        attributes.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

        this.bold = logFont.underline != 0;
        if (this.bold) {
            fontStyle |= 4;
        }

        this.italic = logFont.strikeOut != 0;
        if (this.italic) {
            fontStyle |= 8;
        }

        // Resolves the name to a family, whose name then replaces the FAMILY attribute set above.
        // The final font therefore uses the resolved family, not the requested string.
        FontFamily family = com.belvovio.editor.internal.common.drawing.imaging.internal.fonts.FontResolver.resolveFamily(familyName);
        // The base size 16 survives only when no SIZE attribute was put in the map.
        Font2 baseFont =  new Font2(family, 16.0f);
        attributes.put(TextAttribute.FAMILY, family.getName());

        this.font = baseFont.getAwtFont().deriveFont(attributes);

        // Scale the width so the average character width matches the requested one
        if (logFont.width != 0 && imgHeight != null) {
            FontMetrics metrics = graphics.getGraphics().getFontMetrics(font);
            int[] charWidths = metrics.getWidths();
            float averageWeigth = 0;
            for(int i = 0; i < charWidths.length; i++){
                averageWeigth += charWidths[i];
            }
            // Runs only when both width and height are nonzero. For example, character widths
            // averaging 8 with a requested width of 10 give a WIDTH factor of 1.25. That factor is
            // applied by deriving again from the unscaled font.
            averageWeigth = averageWeigth/charWidths.length;
            float coeff = logFont.width/averageWeigth;
            attributes.put(TextAttribute.WIDTH, coeff);
            font = this.font.deriveFont(attributes);
        }

        // Angles within 0.05 of zero reuse the plain Font instead of deriving a rotated copy, so
        // both fields then point to one instance.
        if (Math.abs(angle) > 0.05) {
            rotatedFont = this.font.deriveFont(AffineTransform.getRotateInstance(angle));
        } else {
            rotatedFont = this.font;
        }
    }

    /**
     * Creates the CachedFont instance.
     */
    public CachedFont(String familyName, int style, int fontSize) {
        // The name-based path sets no effect flags, a size field of 0 and a fixed charset of 1.
        // The rotated font is the plain font itself.
        this.size = 0;
        Font baseFont = Font2.create(familyName, fontSize, style).getAwtFont();
        rotatedFont = baseFont;
        font = baseFont;
        this.familyName = familyName;
        charset = 1;
    }

    /**
     * Applies the cached font to the graphics object.
     * @param g The reference to the graphics object to assign the font to.
     */
    public void applyToGraphics(RenderContext2 g, int writeMode) {
        // Only write mode 2 selects the rotated font; every other value uses the plain one.
        Font font = writeMode == 2 ? rotatedFont : this.font;
        g.getGraphics().setFont(font);
    }

    /**
     * The font family name.
     */
    public String getFamily() {
        return familyName;
    }

    /**
     * The font charset.
     */
    public int getCharset() {
        return charset;
    }

    public Font getFont() {
        return font;
    }

    public Font getRotatedFont() {
        return rotatedFont;
    }

    public float getSize() {
        return size;
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isEmboss() {
        return this.emboss;
    }

    public boolean isOutline() {
        return this.outline;
    }

    public boolean isShadow() {
        return this.shadow;
    }

    public Object deepClone() {
        // The constructor call seeds the family name. The font fields are then overwritten with
        // this instance's Font objects, so the clone shares them rather than copying them.
        CachedFont result = new CachedFont(familyName, font.getStyle(), (int)font.getSize());
        result.charset = charset;
        result.size = size;
        result.bold = bold;
        result.italic = italic;
        result.emboss = emboss;
        result.outline = outline;
        result.shadow = shadow;
        result.font = font;
        result.rotatedFont = rotatedFont;
        return result;
    }
}
