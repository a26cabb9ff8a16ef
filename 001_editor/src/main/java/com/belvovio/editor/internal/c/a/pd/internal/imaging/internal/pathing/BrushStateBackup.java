package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Canvas;

/**
 * Saves the custom start and end caps of a pen so that they can be restored
 * later.
 */
class BrushStateBackup
{
	// Saved custom start and end caps.
	Canvas strokeBrush;
	/**
	 * strokeBrush holds the start cap and fillBrush the end cap.
	 */
	Canvas fillBrush;

	public BrushStateBackup(Pen2 pen)
	{
		// Only a cap with code 255 is custom. Other caps have nothing to save.
		if (pen.getStartCap() == 255)
		{
			try
			{
				strokeBrush = pen.getCustomStartCap();
			}
			catch (ArgumentException ignored)
			{
				// cap cannot be read; nothing is saved
			}
		}

		if (pen.getEndCap() == 255)
		{
			try
			{
				fillBrush = pen.getCustomEndCap();
			}
			catch (ArgumentException ignored)
			{
				// cap cannot be read; nothing is saved
			}
		}
	}

	public void restore(Pen2 pen)
	{
		// Restores only a cap that was saved and is still custom on the pen. A cap that failed to
		// read keeps its current value.
		if (this.strokeBrush != null && pen.getStartCap() == 255)
		{
			pen.setCustomStartCap(this.strokeBrush);
		}

		if (this.fillBrush != null && pen.getEndCap() == 255)
		{
			pen.setCustomEndCap(this.fillBrush);
		}
	}
}
