package com.belvovio.editor.internal.core.engine.graphics.internal.font;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexFormatter;

public class CffFontMetrics extends FontMetricsBase {
    private CffFontImpl font;
    private long cachedSize;

    /**
     * Lock object to synchronize initialization of cachedSize.
     */
    private Object sizeLock = new Object();

    /**
     * Initializes a new instance of the {@link CffFontMetrics} class.
     *
     * @param font Font to work with.
     */
    CffFontMetrics(CffFontImpl font) {
        this.font = font;
    }

    @Override
    public double getWidth() {
        return this.getBounds().getYMax();
    }

    @Override
    public double getLeft() {
        return this.getBounds().getYMin();
    }

    @Override
    public BoundingBox getBounds() {
        return this.font.getFontContext().getFontInfo().getBounds();
    }

    @Override
    public Matrix2 getTransform() {
        if (this.font.getFontContext().getFontInfo().getTransform() != null) {
            return this.font.getFontContext().getFontInfo().getTransform();
        }

        return FontDefaults.DEFAULT_TRANSFORM;
    }

    /**
     * Obtains metrics transform for selected character.
     *
     * @param glyphKey Reference of the glyph which transform to return.
     * @return Character-specific transformation matrix.
     */
    public Matrix2 getTransformAt(CoverageTable glyphKey) {
        // Keys that are not LongObject are cast to GlyphName, so any other key type throws
        // ClassCastException.
        int index = (glyphKey instanceof LongObject) ?
                (int) ((LongObject) glyphKey).getValue() :
                this.font.getGlyphIndex(((GlyphName) glyphKey).getName());

        FontContext context = this.font.getFontContext();

        // The context is picked the same way as in CffFontImpl.getGlyphByIndex, so both agree on
        // which context a glyph uses.
        if (this.font.getFontContexts() != null && this.font.getFontContexts().length != 0) {
            byte subrId = this.font.getFontContext().getHints().byteAt(index);
            if ((subrId & 0XFF) < this.font.getFontContexts().length) {
                context = this.font.getFontContexts()[subrId & 0XFF];
            }
        }

        // The raw transforms are tested so that a default transform does not count as set. When
        // both the sub-context and the top context have one, their product is returned.
        if (context != this.font.getFontContext() && context.getFontInfo().getRawTransform() != null) {
            if (this.font.getFontContext().getFontInfo().getRawTransform() != null) {
                return context.getFontInfo().getTransform()
                        .multiply(this.font.getFontContext().getFontInfo().getTransform());
            }

            return context.getFontInfo().getTransform();
        }

        return this.font.getFontContext().getFontInfo().getTransform();
    }

    /**
     * Gets font em size.
     */
    @Override
    public long getSize() {
        // Zero marks "not yet computed", so a size that truncates to 0 is recomputed on every
        // call.
        if (this.cachedSize == 0) {
            synchronized (this.sizeLock) {
                if (this.cachedSize == 0) {
                    // Em size is the inverse of the horizontal scale. An M11 of 0.001 gives 1000.
                    this.cachedSize = (long) (1 / this.getTransform().getM11());
                }
            }
        }
        return this.cachedSize;
    }

    /**
     * Gets distance from this string for the text position.
     *
     * @param charOrCoverageIndex Glyph reference.
     * @return Distance from start of string to character index position.
     */
    @Override
    public double distanceTo(CoverageTable charOrCoverageIndex) {
        double result = super.distanceTo(charOrCoverageIndex);

        // Only an exact 0 from the base class falls back to the glyph's own horizontal offset.
        if (result == 0d) {
            PathObject pathObject = this.font.getGlyphInfo(charOrCoverageIndex);
            if (pathObject != null) {
                return pathObject.getOffsetX();
            }
        }

        return result;
    }

    /**
     * Obtain properties that represent string by symbolic name, generally used to get width of the string.
     *
     * @param name         Symbolic name.
     * @param defaultValue Default value.
     * @return Metrical value of string.
     */
    @Override
    public double getNamedValue(String name, double defaultValue) {
        double dx = 0;
        KeyIndexMap map = ((CffCharMap) this.font.getCharMap()).getNameToGlyphIndexMap();

        // For each character, only the first of its glyph names that exists in the font and yields
        // a glyph is counted. Characters with no such glyph add nothing.
        for (int i = 0; i < name.length(); i++) {
            int count = GlyphNames.getInstance().getNameCount(name.charAt(i));
            for (int j = 0; j < count; j++) {
                String adobeName = GlyphNames.getInstance().getName(name.charAt(i), j);
                if (map.containsKey(adobeName)) {
                    int index = map.getValue(adobeName);

                    PathObject node = this.font.getGlyphInfo(new LongObject(index));
                    if (node != null) {
                        dx += node.getOffsetX();

                        break;
                    }
                }
            }
        }

        // Scaled from 1000 units. A total of 500 with defaultValue 12 gives 6.
        return dx * defaultValue / 1000;
    }

    /**
     * Obtain index of glyph.
     *
     * @param glyphKey Reference to the glyph.
     * @return Index of glyph.
     */
    @Override
    int getGlyphIndex(CoverageTable glyphKey) {
        LongObject index = TypeHelper.asType(glyphKey, LongObject.class);
        // Index keys hash their long value; other keys use their own hashCode.
        return (index != null) ? HexFormatter.getHashCode(index.getValue()) : glyphKey.hashCode();
    }
}
