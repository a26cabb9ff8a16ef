/*
 * Mutable holder for three AWT shapes, clip, outline and fill, each null until assigned.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes3;

import java.awt.Shape;

public class ShapeGroup
{
    public Shape clip;
    public Shape outline;
    public Shape fill;
}
