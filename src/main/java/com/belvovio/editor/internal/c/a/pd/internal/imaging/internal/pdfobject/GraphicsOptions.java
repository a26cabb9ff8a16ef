package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * Getters and setters are scattered rather than paired.
 */
public interface GraphicsOptions {
    void setSmooth(boolean value);

    void setWidth(int value);

    void setColor(Color2 value);

    void copyFrom(GraphicsOptions other);

    /**
     * Count has no setter here, so it is read-only through this interface.
     */
    int getCount();

    void setVisible(boolean value);

    void setRatio(double value);

    void setHeight(int value);

    void setBackground(Color2 value);

    /**
     * Compares this instance's properties with those of obj.
     */
    boolean isSameAs(GraphicsOptions obj);

    boolean isSmooth();

    void setLocked(boolean value);

    void setScale(double value);

    void setDepth(int value);

    double getRatio();

    void setReversed(boolean value);

    void setMinValue(double value);

    void setOffset(int value);

    int getWidth();

    void setTransparent(boolean value);

    void setMaxValue(double value);

    void setPriority(int value);

    int getHeight();

    void setClipped(boolean value);

    int getDepth();

    void setEnabled(boolean value);

    Color2 getColor();

    void setSelected(boolean value);

    Color2 getBackground();

    void setHidden(boolean value);

    boolean isVisible();

    void setAutoScale(boolean value);

    boolean isLocked();

    boolean isReversed();

    boolean isTransparent();

    boolean isClipped();

    int getOffset();

    double getScale();

    int getPriority();

    boolean isEnabled();

    boolean isSelected();

    boolean isHidden();

    /**
     * Level has no setter here, so it is read-only through this interface.
     */
    int getLevel();

    double getMinValue();

    double getMaxValue();

    double getSpacing();

    void setSpacing(double value);

    boolean isAutoScale();
}
