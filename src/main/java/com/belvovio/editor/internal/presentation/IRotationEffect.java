package com.belvovio.editor.internal.presentation;

/**
 * The rotation of an animation effect, in degrees: the angle it starts from, the angle it ends at
 * and the amount it turns by.
 */
public interface IRotationEffect
{
    float getFrom();

    void setFrom(float value);

    float getTo();

    void setTo(float value);

    float getBy();

    void setBy(float value);
}
