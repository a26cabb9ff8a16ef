/*
 * Declares a layer's settings as accessors for numeric sizes and positions, two colours, text and
 * boolean state flags, with no ranges or null rules stated for any of them.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

import com.belvovio.editor.internal.c.a.c.Color;

/**
 * Display and state settings for a layer. getLength and getCapacity have no setters, so they are
 * read-only here. applyStyle takes another instance's values, and isSameAs compares two instances.
 */
public interface LayerSettings {

    double getScale();

    void setScale(double value);

    int getLength();

    String getName();

    void setName(String value);

    boolean isActive();

    void setActive(boolean value);

    double getOpacity();

    void setOpacity(double value);

    int getLevel();

    void setLevel(int value);

    int getSize();

    void setSize(int value);

    int getIndex();

    void setIndex(int value);

    /**
     * Colours travel as Color objects, and the interface does not say whether an implementation
     * shares or copies the instance it is given.
     */
    Color getColor();

    void setColor(Color value);

    Color getBackground();

    void setBackground(Color value);

    boolean isHidden();

    void setHidden(boolean value);

    boolean isSelected();

    void setSelected(boolean value);

    boolean isFixed();

    void setFixed(boolean value);

    boolean isDirty();

    void setDirty(boolean value);

    boolean isBold();

    void setBold(boolean value);

    int getPriority();

    void setPriority(int value);

    double getWeight();

    void setWeight(double value);

    int getStart();

    void setStart(int value);

    /**
     * isReadOnly and isEditable are separate settable flags, and nothing in the interface keeps
     * them consistent with each other.
     */
    boolean isReadOnly();

    void setReadOnly(boolean value);

    boolean isTransparent();

    void setTransparent(boolean value);

    boolean isEditable();

    void setEditable(boolean value);

    int getCapacity();

    double getMargin();

    void setMargin(double value);

    double getSpacing();

    void setSpacing(double value);

    /**
     * isEmpty has its own setter, so the interface does not tie it to getLength, and an
     * implementation may keep the two independent.
     */
    boolean isEmpty();

    void setEmpty(boolean value);

    void applyStyle(LayerSettings layerSettings);

    boolean isSameAs(LayerSettings other);
}
