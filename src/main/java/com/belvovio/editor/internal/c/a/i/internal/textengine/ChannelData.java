/*
 * Declares channel state as getter and setter pairs, so every property is both readable and
 * writable: colour component doubles, integer size, mode and position fields, boolean state flags
 * and three double arrays. copyFrom and isSameAs take another ChannelData, so implementations work
 * against this interface rather than a concrete class. The interface sets no ranges or null rules
 * for any property; those rest with each implementation.
 */
package com.belvovio.editor.internal.c.a.i.internal.textengine;

public interface ChannelData {

    int getChannelId();

    void setChannelId(int value);

    double getRed();

    void setRed(double value);

    double getGreen();

    void setGreen(double value);

    double getBlue();

    void setBlue(double value);

    double getAlpha();

    void setAlpha(double value);

    double getCyan();

    void setCyan(double value);

    boolean isVisible();

    void setVisible(boolean value);

    int getDepth();

    void setDepth(int value);

    int getWidth();

    void setWidth(int value);

    int getHeight();

    void setHeight(int value);

    int getMode();

    void setMode(int value);

    double getBlack();

    void setBlack(double value);

    double[] getValues();

    void setValues(double[] value);

    double[] getPoints();

    void setPoints(double[] value);

    double[] getCoefficients();

    void setCoefficients(double[] value);

    double getGray();

    void setGray(double value);

    int getOffset();

    void setOffset(int value);

    boolean isEnabled();

    void setEnabled(boolean value);

    boolean isLocked();

    void setLocked(boolean value);

    int getCount();

    void setCount(int value);

    boolean isClosed();

    void setClosed(boolean value);

    void copyFrom(ChannelData channel);

    boolean isSameAs(ChannelData other);
}
