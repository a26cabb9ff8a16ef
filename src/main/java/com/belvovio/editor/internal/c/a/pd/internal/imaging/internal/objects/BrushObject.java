package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusObject2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Record;

/**
 * An EMF+ brush object of the renderer's object table. It holds the brush data record (solid,
 * hatch, texture, linear or path gradient) that BrushConverter turns into a drawing brush.
 */
public class BrushObject extends EmfPlusObject2
{
	private final Record record;

	public BrushObject(Record record)
	{
		this.record = record;
	}

	/**
	 * Gets the brush data record.
	 *
	 * @return The brush data record.
	 */
	public final Record getRecord()
	{
		return record;
	}
}
