package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.effects;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/**
 * The settings of a shadow-like effect (NoiseEffect over a drop shadow, ShadowEffect over an inner
 * shadow). Getter and setter pairs keep the names the wrappers give them: getNoise pairs with
 * setStrength and getSharpness with setNoise.
 */
public interface EffectControl extends Effect
{
    Color2 getColor();

    void setColor(Color2 value);

    int getNoise();

    void setStrength(int value);

    boolean isSmooth();

    void setSmooth(boolean value);

    int getRadius();

    void setRadius(int value);

    int getAngle();

    void setAngle(int value);

    int getSpread();

    void setSpread(int value);

    int getSharpness();

    void setNoise(int value);
}
