/*
 * Turns a logical font description into AWT fonts for drawing metafile text. initialize maps the
 * face name or pitch-and-family bits, the height, weight, italic flag and width onto text
 * attributes, resolves the family through FontFallback, and derives an unrotated and a rotated
 * Font. applyFont later sets one of these on the renderer's Graphics. The flag fields record
 * quality, underline and strikeout for callers, and deepClone copies all of this state.
 */
package com.belvovio.editor.internal.metafile.records7;

import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.fonts.FontFallback;
import com.belvovio.editor.internal.graphics3.GraphicsRenderer;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.font.TextAttribute;
import java.awt.geom.AffineTransform;
import java.util.HashMap;
import java.util.Map;

public final class TextFont implements DeepCloneable {
    boolean bold = false;
    boolean italic = false;
    boolean stroke = false;

    int fontStyle;
    float fontSize;
    boolean underline;
    boolean strikeout;
    String familyName;
    Font font;
    Font rotatedFont;

    /**
     * Maps a numeric weight to a TextAttribute band: below 300 is extra light, 300-399 demilight,
     * 400-499 regular, 500-599 medium, 600-699 demibold, the 700s bold, the 800s extra bold, and
     * 900 and above ultra bold. For example, 450 gives WEIGHT_REGULAR.
     */
    static Float toWeightAttribute(int weight) {
        Float fontWeight = null;

        if (weight < 400) {
            if (weight < 300)
                fontWeight = TextAttribute.WEIGHT_EXTRA_LIGHT;
            else
                fontWeight = TextAttribute.WEIGHT_DEMILIGHT;
        } else if (weight < 700) {
            if (weight < 500)
                fontWeight = TextAttribute.WEIGHT_REGULAR;
            else if (weight < 600)
                fontWeight = TextAttribute.WEIGHT_MEDIUM;
            else
                fontWeight = TextAttribute.WEIGHT_DEMIBOLD;
        } else if (weight < 800) {
            fontWeight = TextAttribute.WEIGHT_BOLD;
        } else if (weight < 900) {
            fontWeight = TextAttribute.WEIGHT_EXTRABOLD;
        } else {
            fontWeight = TextAttribute.WEIGHT_ULTRABOLD;
        }

        return fontWeight;
    }

    public TextFont(GraphicsRenderer renderer, FontHeader fontHeader) {
        initialize(renderer, fontHeader.logFont, fontHeader);
    }

    public TextFont(GraphicsRenderer renderer, LogFont logFont) {
        initialize(renderer, logFont, null);
    }

    private void initialize(GraphicsRenderer renderer, LogFont logFont, FontHeader fontHeader) {
        // fontSize comes from the escapement, not from the height, so an escapement of 120 gives
        // 12. The rotation angle is orientation minus escapement, divided by 10; orientation 900
        // and escapement 0 give 90.
        this.fontSize = logFont.escapement / 10f;
        float rotationAngle = (logFont.orientation - logFont.escapement) / 10f;

        // read quality bits
        switch (logFont.quality) {
            // Only quality values 3, 4 and 5 set a flag; any other value leaves bold, italic and
            // stroke false.
            case 3:
                this.bold = true;
                break;
            case 4:
                this.italic = true;
                break;
            case 5:
                this.stroke = true;
                break;
        }

        Map<TextAttribute, Object> attrs = new HashMap<TextAttribute, Object>();
        this.fontStyle = TypeHelper.toInt(logFont.charSet, 6);
        this.familyName = logFont.faceName;
        // A null face name means that readAdaptive kept raw bytes instead. The renderer decodes
        // them using the value derived from the charset.
        if (this.familyName == null) {
            this.familyName = renderer.decodeTextBytes(this.fontStyle, logFont.faceNameBytes);
        }

        if (!"".equals(this.familyName)) {
            attrs.put(TextAttribute.FAMILY, this.familyName);
        } else {
            // no face name: pick a generic family from the pitch-and-family bits
            String familyStyle;
            // The high nibble picks the generic family: 0x22 masks to 0x20 and gives "sansserif",
            // while 0 or a value above 0x50 leaves the family empty.
            switch (logFont.pitchAndFamily & 0xF0) {
                case 0: {
                    familyStyle = "";
                    break;
                }

                case 1 << 4:
                    familyStyle = "serif";
                    break;
                case 2 << 4:
                    familyStyle = "sansserif";
                    break;
                case 3 << 4:
                    familyStyle = "monospaced";
                    break;
                case 4 << 4:
                    familyStyle = "script";
                    break;
                case 5 << 4:
                    familyStyle = "decorative";
                    break;
                default:
                    familyStyle = "";
                    break;
            }

            attrs.put(TextAttribute.FAMILY, familyStyle);
            this.familyName = familyStyle;
        }

        Float size = null;
        // Positive heights are divided by 1.2, so 24 gives 20. Negative heights are used as the
        // size, so -12 gives 12. A zero height sets no size and also skips the width correction
        // below.
        if (logFont.height > 0) {
            size = new Float(logFont.height / 1.2f);
        } else if (logFont.height < 0) {
            size = new Float(-logFont.height);
        }

        if (size != null) {
            attrs.put(TextAttribute.SIZE, size);
        }

        int style = 0;

        // A zero weight adds no weight attribute. A weight of 600 or more also sets the bold style
        // bit.
        if (logFont.weight != 0) {
            attrs.put(TextAttribute.WEIGHT, toWeightAttribute(logFont.weight));

            if (logFont.weight >= 600) {
                style |= Font.BOLD;
            }
        }

        if (logFont.italic != 0) {
            attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_OBLIQUE);
            style |= Font.ITALIC;
        } else {
            attrs.put(TextAttribute.POSTURE, TextAttribute.POSTURE_REGULAR);
        }

        attrs.put(TextAttribute.KERNING, TextAttribute.KERNING_ON);

        this.underline = logFont.underline != 0;
        if (this.underline) {
            style |= 1 << 2;
        }

        this.strikeout = logFont.strikeOut != 0;
        if (this.strikeout) {
            int strikeoutStyle = style | (1 << 3);
        }

        // The family that is actually available replaces the requested name in the attributes. The
        // base 16-point font is then derived with these attributes, so SIZE, when set, decides the
        // final size.
        PlatformFontFamily family = FontFallback.loadFont(this.familyName);
        EditorFont tempFont = new EditorFont(family, 16f);
        attrs.put(TextAttribute.FAMILY, family.getFamilyName());

        Font baseFont = tempFont.getNativeFont().deriveFont(attrs);
        this.font = baseFont;

        // correct condensed/extended font
        if (logFont.width != 0 && size != null) {
            // The requested width is divided by the average advance in the derived font's metrics
            // widths, and the font is derived again. For example, width 10 over an average of 5
            // gives a WIDTH of 2.0.
            Graphics g = renderer.getGraphics();

            FontMetrics metrics = g.getFontMetrics(this.font);
            int[] widths = metrics.getWidths();
            float avg = 0;
            for (int i = 0; i < widths.length; i++) {
                avg += widths[i];
            }

            avg /= widths.length;
            attrs.put(TextAttribute.WIDTH, new Float(logFont.width / avg));
            this.font = this.font.deriveFont(attrs);
        }

        // Angles of 0.05 or less reuse the unrotated font, so both fields then refer to the same
        // Font.
        if (Math.abs(rotationAngle) > 0.05) {
            this.rotatedFont = this.font.deriveFont(AffineTransform.getRotateInstance(rotationAngle));
        } else {
            this.rotatedFont = this.font;
        }
    }

    public TextFont(String familyName, int fontStyle, int fontSize) {
        // Fonts built this way report a size of 0 and a style of 1; the fontSize argument only
        // sizes the AWT font.
        this.fontSize = 0;

        Font font = EditorFont.create(familyName, fontSize, fontStyle).getNativeFont();

        this.rotatedFont = font;
        this.font = font;
        this.familyName = familyName;
        this.fontStyle = 1;
    }

    public void applyFont(GraphicsRenderer renderer, int textMode) {
        // Text mode 2 draws with the rotated font, and every other mode uses the unrotated one.
        Font font = (textMode == 2 ? this.rotatedFont : this.font);

        renderer.getGraphics().setFont(font);
    }

    public String getFamily() {
        return this.familyName;
    }

    public int getStyle() {
        return this.fontStyle;
    }

    public Font getFont() {
        return this.font;
    }

    public Font getRotatedFont() {
        return this.rotatedFont;
    }

    public float getSize() {
        return this.fontSize;
    }

    public boolean isUnderline() {
        return this.underline;
    }

    public boolean isStrikeout() {
        return this.strikeout;
    }

    public boolean isBold() {
        return this.bold;
    }

    public boolean isItalic() {
        return this.italic;
    }

    public boolean isStroke() {
        return this.stroke;
    }

    @Override
    public Object deepClone() {
        // The constructor call only produces a base object. Every field is then overwritten, so
        // the clone shares the same Font instances as the original.
        TextFont obj = new TextFont(this.familyName, this.font.getStyle(), this.font.getSize());

        obj.fontStyle = this.fontStyle;
        obj.fontSize = this.fontSize;
        obj.underline = this.underline;
        obj.strikeout = this.strikeout;
        obj.bold = this.bold;
        obj.italic = this.italic;
        obj.stroke = this.stroke;

        obj.font = this.font;
        obj.rotatedFont = this.rotatedFont;

        return obj;
    }
}
