/*
 * Plays the rectangle held in RectRecord's bounds by filling it and then, only when
 * hasDifferentPaint is true, drawing its outline as well.
 */
package com.belvovio.editor.internal.wmfdraw;

import com.belvovio.editor.internal.metafile.Metafile;
import com.belvovio.editor.internal.thirdparty.render.engine.internal.errors.EmfException2;
import com.belvovio.editor.internal.graphics2.GraphicsRenderer;
import com.belvovio.editor.internal.wmf.base.RectRecord;

import java.awt.Rectangle;

public final class RectangleRecord extends RectRecord
{
	public RectangleRecord()
	{
		super();
	}

	public RectangleRecord(Rectangle rectangle)
	{
		super(rectangle);
	}

	@Override
	public int getRecordType()
	{
		return 0x041B;
	}

	@Override
	public void play(GraphicsRenderer graphics, Metafile metafile, int handle) throws EmfException2
	{
		// The fill comes first, so any outline drawn afterwards lies on top of it.
		graphics.fillShape(super.bounds);

		if (graphics.hasDifferentPaint())
		{
			graphics.drawShape(super.bounds);
		}

		super.play(graphics, metafile, handle);
	}
}
