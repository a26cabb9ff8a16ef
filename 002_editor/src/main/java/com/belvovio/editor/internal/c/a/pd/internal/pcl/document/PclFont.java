/*
 * Holds the metrics, style flags and paint settings of one PCL font, built either from a drawing
 * Font2 or from a downloaded SoftFont header. The Font2 constructor copies metrics straight from
 * the font. The SoftFont constructor derives metrics from header units for bitmap fonts, while
 * TrueType soft fonts get their sizes only once applySize is called with a point size. copy
 * rebuilds a font from whichever source it holds and then carries over size and paint state,
 * negate flips the sign of the vertical and spacing metrics, and measureWidth hands the text to
 * one measurer shared by all instances. equals and hashCode compare metric and paint fields, not
 * the source objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pcl.document;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLTextMeasurer;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.ResolutionBitmapHeader;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.SoftFont;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.SoftFontCharacter;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.SoftFontHeader;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.SoftFontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.SoftFontType;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.SoftFontWeight;
import com.belvovio.editor.internal.c.a.pd.internal.softfont.TrueTypeFontHeader;

import java.awt.FontMetrics;

public class PclFont {
    /**
     * Widens the space of Font2 fonts whose size is 4 or less: a space width of 2.0 is stored as
     * about 2.098.
     */
    private static final float SPACE_SCALE = 1.04894f;
    private Font2 sourceFont;
    private SoftFont<? extends SoftFontHeader, ? extends SoftFontCharacter> softFont;
    private String fontName;
    private float size;
    /**
     * Set by the bitmap soft-font path (equal to size) and by applySize; a Font2-built font leaves
     * it at 0.
     */
    private float scaledSize;
    private float ascender;
    private float descender;
    private float leading;
    // bit 0: bold, bit 1: italic
    private int fontFlags;
    private FontMetrics fontMetrics;
    private boolean monospaced;
    private float height;
    /**
     * Stays at 10 for Font2 fonts, and for TrueType soft fonts until applySize runs; bitmap soft
     * fonts replace it from the header text width.
     */
    private float emSize = 10f;
    private float spaceWidth;
    private boolean autoHint;
    /**
     * True only when built by the SoftFont constructor; setSoftFont does not change it, and equals
     * compares it.
     */
    private boolean fromSoftFont;
    private PclColor fillColor = new PclColor((short) 0, (short) 0, (short) 0);
    private PclColor strokeColor = new PclColor((short) 0, (short) 0, (short) 0);
    private float lineWidth = 1.0F;
    private PclPaintMode paintMode = PclPaintMode.FILL;
    /**
     * Static, so one measurer serves every PclFont instance and every measureWidth call.
     */
    private static PCLTextMeasurer textMeasurer = new PCLTextMeasurer();

    /**
     * Copies the Font2 metrics and style as given, so font must be non-null; monospacing is set
     * only when the name contains Courier, Letter Gothic or Line Printer.
     */
    public PclFont(Font2 font) {
        this.sourceFont = font;
        this.fontName = font.getFontName();
        this.size = font.getSize();
        this.ascender = font.getAscent();
        this.descender = font.getDescent();
        this.leading = font.getLeading();
        this.fontFlags = font.getStyle();
        this.spaceWidth = font.getCharWidth(' ');
        if (size <= 4.0f)
            this.spaceWidth *= SPACE_SCALE;
        if ((fontName.indexOf("Courier") != -1) || (fontName.indexOf("Letter Gothic") != -1) || (fontName.indexOf("Line Printer") != -1))
            monospaced = true;
    }

    /**
     * Derives metrics from the header; the header's font name is used first, and the soft font's
     * own name is the fallback when it is null.
     */
    public PclFont(SoftFont<? extends SoftFontHeader, ? extends SoftFontCharacter> softFont) {
        fromSoftFont = true;
        this.softFont = softFont;
        this.fontName = softFont.getHeader().getFontName();
        if (fontName == null)
            fontName = softFont.getHeader().getFontName();
        if (fontName == null)
            fontName = softFont.getName();

        if (softFont.getHeader().getFontType().equals(SoftFontType.BITMAP)
                || softFont.getHeader().getFontType().equals(SoftFontType.BITMAP_WITH_RESOLUTION)) {
            // Header units are scaled by pixelWidth and divided by 4: with pixelWidth 1, a header
            // height of 48 gives size 12.
            float pixelWidth = 1.0f;
            // A header height above the cell height selects 0.24 as the unit width; the resolution
            // branch below overrides either choice.
            if (softFont.getHeader().getHeight() > softFont.getHeader().getCellHeight())
                pixelWidth = 0.24f;
            if (softFont.getHeader().getFontType()
                    .equals(SoftFontType.BITMAP_WITH_RESOLUTION)) {
                pixelWidth = PCLCalculator.getResolutionFactor(((ResolutionBitmapHeader) softFont.getHeader()).getResolution());
            }
            this.size = (pixelWidth * softFont.getHeader().getHeight()) / 4.0f;
            this.scaledSize = size;
            this.ascender = (pixelWidth * softFont.getHeader().getAscent()) / 4.0f;
            // Descender comes from the baseline position, and leading from the cell height minus
            // that position: cell 60 and baseline 40 at width 1 give descender 10 and leading 5.
            this.descender = (pixelWidth * softFont.getHeader().getBaselinePosition()) / 4.0f;
            this.leading = (pixelWidth * (softFont.getHeader().getCellHeight() - softFont.getHeader().getBaselinePosition())) / 4.0f;

            if (softFont.getHeader().getWeight() != null) {
                // Sets bit 0 when the weight is at least BOLD, OR-ing it into fontFlags so any
                // other bit is kept.
                int bold = softFont.getHeader().getWeight().getValue() >= SoftFontWeight.BOLD.getValue() ? 1 : 0;
                this.fontFlags |= bold;
            }
            this.monospaced = softFont.getHeader().isFixedSpacing();
            this.height = (pixelWidth * softFont.getHeader().getPitch()) / 4.0f;
            this.emSize = (pixelWidth * softFont.getHeader().getTextWidth()) / 4.0f;
            this.spaceWidth = emSize;
            // A fixed-pitch font spaces by its pitch-derived height instead of its em size. When
            // the header height gave size 0, the size falls back to 1.72 em, so an em size of 5
            // yields 8.6.
            if (monospaced) {
                this.spaceWidth = height;
                if (size == 0)
                    size = emSize * 1.72f;
            }

        } else if (softFont.getHeader().getFontType()
                .equals(SoftFontType.TRUE_TYPE)) {
            // For TrueType, the style check replaces fontFlags outright with 2 for either italic
            // style or 0 otherwise. Bold is then OR-ed in when the weight is above Medium, a
            // looser test than the bitmap one. Sizes stay unset here and come from applySize.
            if (softFont.getHeader().getStyle() != null) {
                this.fontFlags = softFont.getHeader().getStyle()
                        .equals(SoftFontStyle.ITALIC)
                        || softFont.getHeader().getStyle()
                        .equals(SoftFontStyle.ALTERNATE_ITALIC) ? 2
                        : 0;
            }
            if (softFont.getHeader().getWeight() != null) {
                int bold = softFont.getHeader().getWeight().getValue() > SoftFontWeight.Medium.getValue()
                        ? 1 : 0;
                this.fontFlags |= bold;
            }
            this.monospaced = softFont.getHeader().isFixedSpacing();
        }
    }

    public Font2 getSourceFont() {
        return sourceFont;
    }

    /**
     * Reads fontFlags as the two-bit value described on the field, so 2 and 3 are italic.
     */
    public boolean isItalic() {
        return fontFlags > 1;
    }

    /**
     * Matches 1 and 3, the two values that have the bold bit set when only the two bits are used.
     */
    public boolean isBold() {
        return (fontFlags == 1) || (fontFlags == 3);
    }

    /**
     * Does nothing unless this is a TrueType soft font. Otherwise it sets size and rescales each
     * header metric by pointScale times glyphScale, where glyphScale is 2048 over the header scale
     * factor. A scale factor of 1024 gives glyphScale 2, so size 12 yields scaledSize 24.
     */
    public void applySize(float size) {
        if (fromSoftFont && softFont != null && softFont.getHeader().getFontType().equals(SoftFontType.TRUE_TYPE)) {
            this.size = size;
            float pointScale = PCLCalculator.getPointScale(((TrueTypeFontHeader) softFont.getHeader()).getScaleFactor(), size);
            float glyphScale = 2048.0f / ((TrueTypeFontHeader) softFont.getHeader()).getScaleFactor();
            this.scaledSize = size * glyphScale;

            this.ascender = softFont.getHeader().getAscent() * pointScale * glyphScale;
            this.descender = softFont.getHeader().getDescent() * pointScale * glyphScale;
            this.leading = (softFont.getHeader().getCellHeight() - softFont.getHeader().getDescent()) * pointScale * glyphScale;
            this.height = softFont.getHeader().getPitch() * pointScale * glyphScale;
            this.emSize = softFont.getHeader().getTextWidth() * pointScale * glyphScale;
            // Space width follows the em size, or the pitch-derived height for a fixed-pitch font,
            // matching the bitmap rule in the constructor.
            this.spaceWidth = emSize;
            if (monospaced)
                this.spaceWidth = height;
        }
    }

    /**
     * Delegates to the shared measurer, passing this font itself along with the text.
     */
    public float measureWidth(String text) {
        return (float) textMeasurer.measure(text, this).getWidth();
    }

    /**
     * Rebuilds from the soft font when present, or else from the source font, and throws a
     * RuntimeException when neither is set. Paint colors are cloned rather than shared, and line
     * width, paint mode and autoHint are carried over.
     */
    public PclFont copy() {
        PclFont retval = null;
        if (softFont != null) {
            // Only size and scaledSize are taken from this font; the other metrics are recomputed
            // from the header by the constructor, and bitmap copies get fontFlags reset to 0.
            retval = new PclFont(softFont);
            retval.size = this.size;
            retval.scaledSize = this.scaledSize;
            if (softFont.getHeader().getFontType().equals(SoftFontType.BITMAP)
                    || softFont.getHeader().getFontType().equals(SoftFontType.BITMAP_WITH_RESOLUTION))
                retval.fontFlags = 0;
        } else {
            if (sourceFont != null)
                retval = new PclFont(sourceFont);
            else
                throw new RuntimeException(
                        "Font has to contain GlyphsFont or SoftFont instance.");
        }
        // For a Font2 copy, size comes fresh from the source font, so a negated original is
        // negated again here to match.
        if (size < 0)
            retval.negate();
        retval.fillColor = (PclColor) this.fillColor.clone();

        retval.strokeColor = (PclColor) this.strokeColor.clone();

        retval.lineWidth = this.lineWidth;

        retval.paintMode = this.paintMode;

        retval.autoHint = this.autoHint;

        return retval;
    }

    public String getFontName() {
        return fontName;
    }

    public float getSize() {
        return size;
    }

    public float getScaledSize() {
        return scaledSize;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getAscender() {
        return ascender;
    }

    public void setAscender(float ascender) {
        this.ascender = ascender;
    }

    public float getDescender() {
        return descender;
    }

    public void setDescender(float descender) {
        this.descender = descender;
    }

    public float getLeading() {
        return leading;
    }

    public void setLeading(float leading) {
        this.leading = leading;
    }

    public int getFontFlags() {
        return fontFlags;
    }

    public boolean isSoftFont() {
        return fromSoftFont;
    }

    public FontMetrics getFontMetrics() {
        return fontMetrics;
    }

    public void setFontMetrics(FontMetrics fontMetrics) {
        this.fontMetrics = fontMetrics;
    }

    public boolean isMonospaced() {
        return monospaced;
    }

    public void setMonospaced(boolean monospaced) {
        this.monospaced = monospaced;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getEmSize() {
        return emSize;
    }

    public void setEmSize(float emSize) {
        this.emSize = emSize;
    }

    public boolean isAutoHint() {
        return autoHint;
    }

    public void setAutoHint(boolean autoHint) {
        this.autoHint = autoHint;
    }

    public float getSpaceWidth() {
        return spaceWidth;
    }

    public SoftFont<? extends SoftFontHeader, ? extends SoftFontCharacter> getSoftFont() {
        return softFont;
    }

    public PclColor getFillColor() {
        return fillColor;
    }

    public void setFillColor(PclColor fillColor) {
        this.fillColor = fillColor;
    }

    public PclColor getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(PclColor strokeColor) {
        this.strokeColor = strokeColor;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public PclPaintMode getPaintMode() {
        return paintMode;
    }

    public void setPaintMode(PclPaintMode paintMode) {
        this.paintMode = paintMode;
    }

    public void setSoftFont(SoftFont<? extends SoftFontHeader, ? extends SoftFontCharacter> softFont) {
        this.softFont = softFont;
    }

    public void setSpaceWidth(float spaceWidth) {
        this.spaceWidth = spaceWidth;
    }

    /**
     * Flips the sign of size, spaceWidth, descender, leading and ascender, leaving height, emSize
     * and scaledSize unchanged; calling it twice restores the values. PclText rendering reads a
     * negative size as a signal to invert the vertical scale.
     */
    public void negate() {
        this.size = -size;
        this.spaceWidth = -spaceWidth;
        this.descender = -descender;
        this.leading = -leading;
        this.ascender = -ascender;
    }

    /**
     * Mixes the same sixteen fields that equals compares, so equal fonts hash alike. The soft
     * font, source font, scaledSize and font metrics are left out of both.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + Float.floatToIntBits(descender);
        result = prime * result + ((fillColor == null) ? 0 : fillColor.hashCode());
        result = prime * result + Float.floatToIntBits(leading);
        result = prime * result + Float.floatToIntBits(ascender);
        result = prime * result + (monospaced ? 1231 : 1237);
        result = prime * result + ((fontName == null) ? 0 : fontName.hashCode());
        result = prime * result + ((strokeColor == null) ? 0 : strokeColor.hashCode());
        result = prime * result + Float.floatToIntBits(lineWidth);
        result = prime * result + Float.floatToIntBits(emSize);
        result = prime * result + ((paintMode == null) ? 0 : paintMode.hashCode());
        result = prime * result + Float.floatToIntBits(size);
        result = prime * result + (fromSoftFont ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(spaceWidth);
        result = prime * result + fontFlags;
        result = prime * result + (autoHint ? 1231 : 1237);
        result = prime * result + Float.floatToIntBits(height);
        return result;
    }

    /**
     * Floats are compared by bit pattern, so NaN equals NaN but 0.0 and -0.0 differ. Two fonts
     * from different sources with identical metrics, names and paint settings compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PclFont other = (PclFont) obj;
        if (Float.floatToIntBits(descender) != Float.floatToIntBits(other.descender))
            return false;
        if (fillColor == null) {
            if (other.fillColor != null)
                return false;
        } else if (!fillColor.equals(other.fillColor))
            return false;
        if (Float.floatToIntBits(leading) != Float.floatToIntBits(other.leading))
            return false;
        if (Float.floatToIntBits(ascender) != Float.floatToIntBits(other.ascender))
            return false;
        if (monospaced != other.monospaced)
            return false;
        if (fontName == null) {
            if (other.fontName != null)
                return false;
        } else if (!fontName.equals(other.fontName))
            return false;
        if (strokeColor == null) {
            if (other.strokeColor != null)
                return false;
        } else if (!strokeColor.equals(other.strokeColor))
            return false;
        if (Float.floatToIntBits(lineWidth) != Float.floatToIntBits(other.lineWidth))
            return false;
        if (Float.floatToIntBits(emSize) != Float.floatToIntBits(other.emSize))
            return false;
        if (paintMode != other.paintMode)
            return false;
        if (Float.floatToIntBits(size) != Float.floatToIntBits(other.size))
            return false;
        if (fromSoftFont != other.fromSoftFont)
            return false;
        if (Float.floatToIntBits(spaceWidth) != Float.floatToIntBits(other.spaceWidth))
            return false;
        if (fontFlags != other.fontFlags) {
            return false;
        }
        if (autoHint != other.autoHint)
            return false;
        if (Float.floatToIntBits(height) != Float.floatToIntBits(other.height))
            return false;
        return true;
    }
}
