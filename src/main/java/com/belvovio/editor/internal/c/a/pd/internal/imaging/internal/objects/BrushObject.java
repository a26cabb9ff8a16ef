package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.objects;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Record;

/**
 * An EMF+ brush object of the renderer's object table. It holds the brush data record (solid,
 * hatch, texture, linear or path gradient) that BrushConverter turns into a drawing brush.
 * emfplusparsing/BrushReader fills it: the graphics version, the brush type and the data.
 */
public class BrushObject extends Page2
{
	private Record record;

	private ObjectIdProperty version;

	private int type;

	public BrushObject()
	{
	}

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

	/**
	 * Sets the brush data record.
	 *
	 * @param value The brush data record.
	 */
	public final void setData(Record value)
	{
		record = value;
	}

	/**
	 * Sets the graphics version that opens the brush object (the reader's name for it).
	 *
	 * @param value The graphics version.
	 */
	public final void setBounds(ObjectIdProperty value)
	{
		version = value;
	}

	/**
	 * Gets the brush type (BrushType: solid, hatch, texture, linear or path gradient).
	 *
	 * @return The brush type.
	 */
	public final int getType()
	{
		return type;
	}

	/**
	 * Sets the brush type.
	 *
	 * @param value The brush type.
	 */
	public final void setType(int value)
	{
		type = value;
	}
}
