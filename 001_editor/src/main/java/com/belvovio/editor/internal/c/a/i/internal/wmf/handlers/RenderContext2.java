package com.belvovio.editor.internal.c.a.i.internal.wmf.handlers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.emf.EmfRenderer;

/**
 * The context a WMF record renderer plays into: the EMF canvas it draws on, the bounds it widens
 * in a bounds-only pass, and the window set-up flags of the playback. WmfRenderer (this package)
 * implements it.
 */
public interface RenderContext2 {
	boolean isWindowOriginSet();

	void setWindowOriginSet(boolean value);

	boolean isWindowExtentSet();

	void setWindowExtentSet(boolean value);

	boolean isFlipped();

	void setFlipped(boolean value);

	EmfRenderer getGraphics();

	void setGraphics(EmfRenderer value);

	void initialize();

	/** Widens the gathered bounds by the point, taken through the current transform. */
	void transformPoint(Point point);

	/** Widens the gathered bounds by the rectangle's corners, taken through the current transform. */
	void transformRectangle(Rectangle rect);
}
