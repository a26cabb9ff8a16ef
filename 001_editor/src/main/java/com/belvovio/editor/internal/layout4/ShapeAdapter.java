/*
 * Declares the shape properties that concrete adapters must supply as abstract getters and
 * setters: flip, rotation, naming, image adjustments, crop, internal margins and text box
 * behaviour. Only two members carry code. setDoubleWord splits a 64-bit value into two 32-bit
 * halves for the subclass's word setters. setHRef writes or removes one attribute on the wrapped
 * shape.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class ShapeAdapter {
    /**
     * setHRef dereferences this, so a subclass must assign it before calling setHRef.
     */
    protected ShapeBase shape;

    /**
     * The int cast keeps the low 32 bits and the unsigned shift brings the high 32 bits down; e.g.
     * 0x0000000500000003 gives low 3 and high 5, and -1 gives -1 for both halves.
     */
    final void setDoubleWord(long value) {
        setLowWord((int) value);
        setHighWord((int) (value >>> 32));
    }

    /**
     * setDoubleWord calls this before setHighWord, so an implementation that combines the halves
     * sees the low word first.
     */
    abstract void setLowWord(int value);

    abstract void setHighWord(int value);


    abstract void setWidthAttr(double width, boolean pageRelative);

    abstract void setHeightAttr(double height, boolean pageRelative);

    public abstract boolean isHorizontalRule();

    public abstract boolean isWordArt();

    public abstract int getShapeType();

    public abstract OleFormat getOleFormat();

    public abstract int getFlipOrientation();

    public abstract void setFlipOrientation(int value);

    public abstract double getRotation();

    public abstract void setRotation(double value);

    public abstract TextPath getTextPath();

    public abstract boolean getExtrusionEnabled();

    public abstract String getName();

    public abstract void setName(String value);

    public abstract String getAlternativeText();

    public abstract void setAlternativeText(String value);

    public abstract boolean isDecorative();

    public abstract void setDecorative(boolean value);

    public abstract String getTitle();

    public abstract void setTitle(String value);

    abstract boolean getHidden();

    public abstract boolean getShadowEnabled();

    abstract int getCoordSizeWidth();

    abstract int getCoordSizeHeight();

    abstract int getCoordOriginX();

    abstract void setCoordOriginX(int value);

    abstract int getCoordOriginY();

    abstract void setCoordOriginY(int value);

    abstract boolean getAspectRatioLocked();

    abstract void setAspectRatioLocked(boolean value);

    abstract ShapeAttributes getParentLink();

    public abstract double getBrightness();

    public abstract void setBrightness(double value);

    public abstract double getContrast();

    public abstract void setContrast(double value);

    public abstract boolean getBiLevel();

    public abstract void setBiLevel(boolean value);

    public abstract boolean getGrayScale();

    public abstract void setGrayScale(boolean value);

    public abstract double getCropTop();

    public abstract void setCropTop(double value);

    public abstract double getCropBottom();

    public abstract void setCropBottom(double value);

    public abstract double getCropLeft();

    public abstract void setCropLeft(double value);

    public abstract double getCropRight();

    public abstract void setCropRight(double value);

    public abstract double getInternalMarginLeft();

    public abstract void setInternalMarginLeft(double value);

    public abstract double getInternalMarginRight();

    public abstract void setInternalMarginRight(double value);

    public abstract double getInternalMarginTop();

    public abstract void setInternalMarginTop(double value);

    public abstract double getInternalMarginBottom();

    public abstract void setInternalMarginBottom(double value);

    public abstract boolean getFitShapeToText();

    public abstract void setFitShapeToText(boolean value);

    public abstract int getLayoutFlow();

    public abstract void setLayoutFlow(int value);

    public abstract int getTextBoxWrapMode();

    public abstract void setTextBoxWrapMode(int value);

    abstract int getTextAnchor();

    abstract void setTextAnchor(int value);

    abstract boolean getNoTextRotation();

    abstract void setNoTextRotation(boolean value);

    abstract boolean isTextBoxAutoSize();

    abstract void setTextBoxAutoSize(boolean value);

    /**
     * When hasText accepts the value it is stored under attribute key 898; otherwise the attribute
     * is removed, so no rejected value stays stored.
     */
    void setHRef(String value) {
        if (StringUtils.hasText(value)) {
            shape.setShapeAttr(898, value);
        } else
            shape.removeShapeAttr(898);
    }
}
