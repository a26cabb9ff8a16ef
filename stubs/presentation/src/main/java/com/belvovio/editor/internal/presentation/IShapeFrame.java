// Stand-in for the presentation engine's shape frame (position, size, flips, rotation), on POI XSLF.
package com.belvovio.editor.internal.presentation;

public interface IShapeFrame
{
    float getX();

    float getY();

    float getWidth();

    float getHeight();

    float getRotation();

    /** NullableBool code: -1 not defined, 0 false, 1 true. */
    byte getFlipH();

    byte getFlipV();
}
