package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ColorStop;

/**
 * Gradient fill settings (Gradient, ObservableSettings and its subclasses). Against a
 * GradientMapResource (see SettingsAdapter and SettingsCopier) enabled is the align-with-layer
 * flag, locked the dither flag, hidden the reverse flag, effects the color stops and markers the
 * opacity stops.
 */
public interface DrawingSettings
{
    int getCount();

    Color2 getColor();

    void setColor(Color2 value);

    boolean isEnabled();

    void setEnabled(boolean value);

    boolean isLocked();

    void setLocked(boolean value);

    boolean isHidden();

    void setHidden(boolean value);

    double getAngle();

    void setAngle(double value);

    int getScale();

    void setScale(int value);

    double getOffsetX();

    void setOffsetX(double value);

    double getOffsetY();

    void setOffsetY(double value);

    ColorStop[] getEffects();

    void setEffects(ColorStop[] value);

    TransparencyStopData[] getMarkers();

    void setMarkers(TransparencyStopData[] value);

    int getResolution();

    void setResolution(int value);

    String getTitle();

    void setTitle(String value);
}
