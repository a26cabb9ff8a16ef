/*
 * Keeps a line's fill type and style index alongside its own LineFormat and ColorFormat, each
 * created with this holder as parent. resolveLineFormat picks its source by fill type: 1 uses the
 * local line format, and 2 asks the slide's theme data for the style at styleIndex. Any other
 * value, including the initial 0, gives null. Both setters increment a private version counter.
 */
package com.belvovio.editor.internal.presentation;

class LineColorHolder implements ParentProvider {
    private byte fillType = (byte)0;
    private LineFormat lineFormat;
    private ColorFormat colorFormat;
    private long styleIndex;
    private ParentProvider parent;
    private long version;

    public final byte getFillType() {
        return fillType;
    }

    public final void setFillType(byte value) {
        fillType = value;
        markChanged();
    }

    public final ILineFormat getLineFormat() {
        return lineFormat;
    }

    public final IColorFormat getColorFormat() {
        return colorFormat;
    }

    public final long getStyleIndex() {
        return styleIndex;
    }

    public final void setStyleIndex(long value) {
        styleIndex = value;
        markChanged();
    }


    LineColorHolder(ParentProvider parent) {
        this.parent = parent;
        lineFormat = new LineFormat(this);
        colorFormat = new ColorFormat(this);
    }

    final EffectiveLineFormat resolveLineFormat(IBaseSlide slide) {
        switch (fillType) {
            case 1:
                return lineFormat.getEffectiveLineFormat();
            case 2: {
                // styleIndex is narrowed to int here, and a missing theme style yields
                // EffectiveLineFormat.DEFAULT rather than null.
                LineParamHolder s = ((EffectiveThemeData) slide.createThemeEffective()).getLineStyleContext(slide, (int) styleIndex, colorFormat);
                return s != null ? s.source : EffectiveLineFormat.DEFAULT;
            }
            default:
                return null;
        }
    }

    @Override
    public final ParentProvider getParent_Immediate() {
        return this.parent;
    }

    private void markChanged() {
        this.version += 1;
    }

}
