/*
 * A PDF ExtGState object holding stroke and fill alpha, both 1 by default, written as /CA and /ca.
 * When the write context disables transparency, both entries are written as 1.0 whatever the
 * stored values. isSameState compares the two alphas for exact equality, and returns false for
 * null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics2;

import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfElement;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriteContext;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

public class TransparencyState extends PdfElement
{
	private float strokeAlpha;

	public float getStrokeAlpha()
	{
		return strokeAlpha;
	}

	public void setStrokeAlpha(float value)
	{
		strokeAlpha = value;
	}

	private float fillAlpha;

	public float getFillAlpha()
	{
		return fillAlpha;
	}

	public void setFillAlpha(float value)
	{
		fillAlpha = value;
	}

	public TransparencyState(PdfWriteContext context)
	{
		super(context);
		strokeAlpha = 1;
		fillAlpha = 1;
	}

	@Override
	public void write(PdfWriter writer)
	{

		// Object and dictionary are opened here and closed in reverse order below.
		writer.beginObject(this);
		writer.beginDictionary();

		writer.writeEntry("/Type", "/ExtGState");
		// With transparency disabled, the stored alphas are ignored and fully opaque values are
		// written instead.
		if (context.isTransparencyDisabled())
		{
			writer.writeEntry("/CA", "1.0");
			writer.writeEntry("/ca", "1.0");
		}
		else
		{
			writer.writeFloat("/CA", strokeAlpha);
			writer.writeFloat("/ca", fillAlpha);
		}

		writer.endDictionary();
		writer.endObject();
	}

	public boolean isSameState(TransparencyState state)
	{
		// Uses exact float equality, so 0.5 and 0.50001 count as different states.
		return state != null && strokeAlpha == state.strokeAlpha && fillAlpha == state.fillAlpha;
	}

	@Override
	public int getObjectType()
	{
		return 3;
	}
}
