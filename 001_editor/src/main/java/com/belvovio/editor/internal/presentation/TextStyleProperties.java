/*
 * Holds fill, line, transparency, flags, colors and fonts for a text style. For fillType and
 * lineType, -1 means unset; for transparency and flags, 0 means unset. The setters, assign and
 * merge all raise a private version counter through markModified. assign copies a whole other
 * instance, while merge overlays only the fields the other instance has set, so merging several
 * instances in order lets later ones win.
 */
package com.belvovio.editor.internal.presentation;

class TextStyleProperties extends DomObject<PresentationComponent> {
    /**
     * Raised by one for each change made through this class's setters, assign or merge.
     */
    private long version;

    private final DataContainer interruptToken = new DataContainer();

    private byte fillType = -1;

    private byte lineType = -1;

    private byte transparency = 0;

    private final Fonts fonts;

    private final ColorFormat foreColor;

    private byte flags = 0;

    private final ColorFormat backColor;

    TextStyleProperties(PresentationComponent parent) {
        super(parent);
        // Fonts starts from the owning presentation's font manager fonts, so parent's presentation
        // must be a Presentation.
        this.fonts = new Fonts(((Presentation) parent.getPresentation()).getFontsManager().getFonts());
        this.foreColor = new ColorFormat(this);
        this.backColor = new ColorFormat(this);
    }

    public final byte getFillType() {
        return this.fillType;
    }

    public final void setFillType(byte value) {
        this.fillType = value;
        markModified();
    }

    public final byte getLineType() {
        return this.lineType;
    }

    public final void setLineType(byte value) {
        this.lineType = value;
        markModified();
    }

    public final byte getTransparency() {
        return this.transparency;
    }

    public final void setTransparency(byte value) {
        this.transparency = value;
        markModified();
    }

    public final IFonts getFonts() {
        return this.fonts;
    }

    public final IColorFormat getForeColor() {
        return this.foreColor;
    }

    public final byte getFlags() {
        return this.flags;
    }

    public final void setFlags(byte value) {
        this.flags = value;
        markModified();
    }

    public final IColorFormat getBackColor() {
        return this.backColor;
    }

    public final boolean isSet() {
        // True when any of these holds: nonzero transparency, a back color type other than -1, a
        // fill or line type other than -1, or data in the interrupt token.
        return (this.transparency != 0 || this.backColor.getColorType() != -1 || this.fillType != -1 || this.lineType != -1 || getInterruptToken().getData() != null);
    }

    final DataContainer getInterruptToken() {
        return this.interruptToken;
    }

    final void assign(TextStyleProperties value) {
        // A null source leaves this object and its version unchanged.
        if (value == null) {
            return;
        }
        this.fillType = value.getFillType();
        this.lineType = value.getLineType();
        this.foreColor.copyFrom(value.getForeColor());
        this.backColor.copyFrom(value.getBackColor());
        this.transparency = value.getTransparency();
        this.flags = value.getFlags();
        this.fonts.assign((Fonts) value.getFonts());
        // Unlike the other fields, the interrupt token is overwritten only when the source has
        // data, so an existing value survives a source without one.
        if (value.getInterruptToken().getData() != null) {
            getInterruptToken().setData(value.getInterruptToken().getData().getValue());
        }
        markModified();
    }

    final void merge(TextStyleProperties value) {
        if (value == null) {
            return;
        }
        // Each field is copied only when the source holds a non-default value; for example, this
        // fillType 2 with source -1 stays 2, while a source lineType 1 replaces this one.
        if (value.getFillType() != -1) {
            this.fillType = value.getFillType();
        }
        if (value.getLineType() != -1) {
            this.lineType = value.getLineType();
        }
        if (((ColorFormat) value.getForeColor()).getColorType() != -1)
            this.foreColor.copyFrom(value.getForeColor());
        if (((ColorFormat) value.getBackColor()).getColorType() != -1)
            this.backColor.copyFrom(value.getBackColor());
        if (value.getTransparency() != 0) {
            this.transparency = value.getTransparency();
        }
        if (value.getFlags() != 0) {
            this.flags = value.getFlags();
        }
        // Fonts are copied as a whole when any of the source's latin, east asian or complex script
        // fonts is set.
        if (value.getFonts().getLatinFont() != null || value.getFonts().getEastAsianFont() != null || value.getFonts().getComplexScriptFont() != null) {
            this.fonts.assign((Fonts) value.getFonts());
        }
        if (value.getInterruptToken().getData() != null) {
            getInterruptToken().setData(value.getInterruptToken().getData().getValue());
        }
        // The version rises even when no field was copied.
        markModified();
    }

    private void markModified() {
        this.version++;
    }
}
