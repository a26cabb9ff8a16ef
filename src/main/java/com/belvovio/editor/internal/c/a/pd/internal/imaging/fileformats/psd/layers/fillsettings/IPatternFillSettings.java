/*
 * Contract for pattern fill settings, covering link state, scale, point type, pattern name and id,
 * integer offsets, and raw int pattern data with its width and height; PatternFillSettings
 * implements it with plain fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.fillsettings;

public interface IPatternFillSettings extends IFillSettings {
    boolean getLinked();

    void setLinked(boolean value);

    double getScale();

    void setScale(double value);

    String getPointType();

    void setPointType(String value);

    String getPatternName();

    void setPatternName(String value);

    String getPatternId();

    void setPatternId(String value);

    int getHorizontalOffset();

    void setHorizontalOffset(int value);

    int getVerticalOffset();

    void setVerticalOffset(int value);

    int[] getPatternData();

    void setPatternData(int[] value);

    int getPatternWidth();

    void setPatternWidth(int value);

    int getPatternHeight();

    void setPatternHeight(int value);
}
