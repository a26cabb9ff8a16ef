package com.belvovio.editor.internal.c.a.s.internal.extgraphics;

import java.awt.Graphics2D;

/**
 * A drawing target that wants the text played onto it kept as well: when a metafile is played on
 * one, GraphicsRenderer records each text run it draws (GraphicsRenderer.textRuns).
 */
public abstract class ExtendedGraphics extends Graphics2D
{
}
