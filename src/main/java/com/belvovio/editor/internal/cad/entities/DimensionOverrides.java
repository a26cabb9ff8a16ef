/*
 * Holds four override tags, with group codes 330, 177, 44 and 302, behind typed getters and
 * setters. readKnownTags takes them from a DXF reader in that fixed order and returns the first
 * value it did not use, so the caller continues parsing from there.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

public class DimensionOverrides
{
	private final StringTag ownerHandle = (StringTag) TagFactory.createTag(330);
	private final ShortTag styleFlags = (ShortTag) TagFactory.createTag(177);
	private final StringTag styleName;
	private final DoubleTag dimensionValue = (DoubleTag) TagFactory.createTag(44);

	public DimensionOverrides()
	{
		styleName = (StringTag) TagFactory.createTag(302);
	}

	public final String getOwnerHandle()
	{
		return ownerHandle.getValue();
	}

	public final void setOwnerHandle(String value)
	{
		ownerHandle.setValue(value);
	}

	public final short getStyleFlags()
	{
		return styleFlags.getValue().shortValue();
	}

	public final void setStyleFlags(short value)
	{
		styleFlags.setValue(Short.valueOf(value));
	}

	public final String getStyleName()
	{
		return styleName.getValue();
	}

	public final void setStyleName(String value)
	{
		styleName.setValue(value);
	}

	public final double getDimensionValue()
	{
		return dimensionValue.getValue().doubleValue();
	}

	public final void setDimensionValue(double value)
	{
		dimensionValue.setValue(Double.valueOf(value));
	}

	/**
	 * Each check reads at most one tag, in the order 330, 177, 44, 302; the sequence 330, 44, 0
	 * reads the first two tags and returns the 0 value unread, and for 302 followed by 330 the 302
	 * is read and the 330 is returned unread.
	 */
	public final TypedValue readKnownTags(TypedValue v, DxfReader reader)
	{
		// getFlags here carries the group code of the current value.
		if (v.getFlags() == 330)
		{
			ownerHandle.read(v);
			v = reader.readNext();
		}

		if (v.getFlags() == 177)
		{
			styleFlags.read(v);
			v = reader.readNext();
		}

		if (v.getFlags() == 44)
		{
			dimensionValue.read(v);
			v = reader.readNext();
		}

		if (v.getFlags() == 302)
		{
			styleName.read(v);
			v = reader.readNext();
		}

		return v;
	}
}
