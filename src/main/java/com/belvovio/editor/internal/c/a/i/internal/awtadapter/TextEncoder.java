package com.belvovio.editor.internal.c.a.i.internal.awtadapter;

import com.belvovio.editor.internal.c.a.i.internal.flags.StyleIndex;
import com.belvovio.editor.internal.c.a.i.internal.graphics.DashPattern;
import com.belvovio.editor.internal.c.a.i.internal.graphics.Fill2;

import java.awt.Composite;
import java.awt.Paint;
import java.awt.Stroke;

/**
 * Turns AWT composites, strokes and paints into the library's own types (AwtAdapter); a value it
 * does not recognise gives null.
 */
public interface TextEncoder
{
	StyleIndex convertComposite(Composite value);

	DashPattern convertStroke(Stroke value);

	Fill2 convertPaint(Paint value);
}
