/*
 * Holds the properties shared by every drawable entity (layer, line type, colors, visibility,
 * proxy data and child entities) and writes them as the common DXF entity header. Subclasses
 * supply getObjectCode and writeSpecific. write calls writeSpecific and then writes each child in
 * list order, so children follow their parent's own groups. Arc3's writeSpecific calls writeEntity
 * before its subclass groups, which puts this header ahead of them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DefaultStrings;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants.DxfTypeInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Nullable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Base class that represents CAD file database entity.
 */
public abstract class Entity2 extends LabeledEntity implements DxfEntity
{
	/**
	 * Stays empty until setColorIndex is called. An empty value is read back as 256 and is handed
	 * unchanged to writeIntOptional for group 62.
	 */
	private Nullable<Integer> colorIndex = new Nullable<Integer>();

	@Override
	public final int getColorIndex()
	{
		// Example: a new entity with no color set returns 256, and after setColorIndex(1) it
		// returns 1. Once a value is set, no member here clears it again.
		return this.colorIndex.hasValue() ? this.colorIndex.getValue() : 256;
	}

	@Override
	public final void setColorIndex(int value)
	{
		this.colorIndex = new Nullable<Integer>(value);
	}

	private Nullable<Integer> trueColor = new Nullable<Integer>();

	@Override
	public final Nullable<Integer> getTrueColor()
	{
		return this.trueColor.copyValue();
	}

	@Override
	public final void setTrueColor(Nullable<Integer> value)
	{
		this.trueColor = value.copyValue();
	}

	private String layer;

	@Override
	public final String getLayer()
	{
		return this.layer;
	}

	@Override
	public final void setLayer(String value)
	{
		this.layer = value;
	}

	private double lineTypeScale;

	@Override
	public final double getLineTypeScale()
	{
		return this.lineTypeScale;
	}

	@Override
	public final void setLineTypeScale(double value)
	{
		this.lineTypeScale = value;
	}

	private String lineType;

	@Override
	public final String getLineType()
	{
		return this.lineType;
	}

	@Override
	public final void setLineType(String value)
	{
		this.lineType = value;
	}

	private short lineWeight;

	@Override
	public final short getLineWeight()
	{
		return this.lineWeight;
	}

	@Override
	public final void setLineWeight(short value)
	{
		this.lineWeight = value;
	}

	private int proxyDataSize;

	@Override
	public final int getProxyDataSize()
	{
		return proxyDataSize;
	}

	@Override
	public final void setProxyDataSize(int value)
	{
		proxyDataSize = value;
	}

	/**
	 * The constructor sets this to an empty array rather than null. writeEntityFull writes the
	 * bytes only when the array is non-empty. proxyDataSize (group 92) is written separately and
	 * is not taken from the array length.
	 */
	private byte[] proxyData;

	@Override
	public final byte[] getProxyData()
	{
		return proxyData;
	}

	@Override
	public final void setProxyData(byte[] value)
	{
		proxyData = value;
	}

	private short shadowMode;

	@Override
	public final short getShadowMode()
	{
		return this.shadowMode;
	}

	@Override
	public final void setShadowMode(short value)
	{
		this.shadowMode = value;
	}

	private int space;

	@Override
	public final int getSpace()
	{
		return this.space;
	}

	@Override
	public final void setSpace(int value)
	{
		this.space = value;
	}

	private short visibility;

	@Override
	public final short getVisibility()
	{
		return this.visibility;
	}

	@Override
	public final void setVisibility(short value)
	{
		this.visibility = value;
	}

	@Override
	public final String getAppName()
	{
		return this.getThickness().getRawValue();
	}

	@Override
	public final void setAppName(String value)
	{
		this.getThickness().setValue(value);
	}

	private byte entityMode;

	@Override
	public final byte getEntityMode()
	{
		return entityMode;
	}

	@Override
	public final void setEntityMode(byte value)
	{
		entityMode = value;
	}

	private int flags;

	@Override
	public final int getEntityFlags()
	{
		return flags;
	}

	@Override
	public final void setEntityFlags(int value)
	{
		flags = value;
	}

	private boolean inverted;

	@Override
	public final boolean isInverted()
	{
		return inverted;
	}

	@Override
	public final void setInverted(boolean value)
	{
		inverted = value;
	}

	private boolean locked;

	@Override
	public final boolean isLocked()
	{
		return locked;
	}

	@Override
	public final void setLocked(boolean value)
	{
		locked = value;
	}

	private boolean selected;

	@Override
	public final boolean isSelected()
	{
		return selected;
	}

	@Override
	public final void setSelected(boolean value)
	{
		selected = value;
	}

	private boolean hidden;

	@Override
	public final boolean isHidden()
	{
		return hidden;
	}

	@Override
	public final void setHidden(boolean value)
	{
		hidden = value;
	}

	private byte displayMode;

	@Override
	public final byte getDisplayMode()
	{
		return displayMode;
	}

	@Override
	public final void setDisplayMode(byte value)
	{
		displayMode = value;
	}

	/**
	 * The constructor creates this list empty. write iterates it, so it must not be null when
	 * write is called.
	 */
	private ObjectList<DxfEntity> children;

	@Override
	public final ObjectList<DxfEntity> getChildren()
	{
		return this.children;
	}

	@Override
	public final void setChildren(ObjectList<DxfEntity> value)
	{
		this.children = value;
	}

	@Override
	public abstract int getObjectCode();

	/**
	 * Initializes a new instance of the {@link Entity2} class.
	 */
	public Entity2()
	{
		// Defaults are layer "0", line type scale 1, the default line type, no proxy bytes, and
		// space and visibility 0. lineWeight and shadowMode stay 0, and colorIndex stays unset.
		this.children = new ObjectList<DxfEntity>();
		this.layer = "0";
		this.lineTypeScale = 1;
		this.lineType = DefaultStrings.getDefault();
		this.proxyData = new byte[0];
		this.space = 0;
		this.visibility = 0;
	}

	protected final void writeEntity(DwgObjectWriter writer, DxfEntityContext context)
	{
		// Passing an empty type name makes writeEntityFull derive the record name from
		// getObjectCode.
		this.writeEntityFull(writer, context, "", false);
	}

	protected final void writeEntityMarker(DwgObjectWriter writer, DxfEntityContext context, String typeName)
	{
		this.writeEntityFull(writer, context, typeName, false);
	}

	public final void writeEntityFull(DwgObjectWriter writer, DxfEntityContext context, String typeName, boolean omitProxy)
	{
		// Group 0 names the record. It uses typeName when that is non-empty, otherwise the
		// DxfTypeInfo name for getObjectCode; Arc3 passes no name, so its code 4 is looked up.
		writer.writeMarker(context, "0", StringUtils.isNullOrEmpty(typeName) ? EnumBase.getName(DxfTypeInfo.class, this.getObjectCode()) : typeName);
		writer.writeStringCode(context, 5, this.getHandle());
		writer.writeValueCode(context, 330, this.getDescription());
		writer.writeMarker(context, "100", "AcDbEntity", 3);
		writer.writeIntCode(context, 67, this.space);
		writer.writeStringCode(context, 8, this.layer);
		// Group 6 is left out while the line type still equals DefaultStrings.getDefault(), so a
		// fresh entity writes no line type.
		if (!StringUtils.equals(this.lineType, DefaultStrings.getDefault()))
		{
			writer.writeStringCode(context, 6, this.lineType);
		}
		writer.writeIntOptional(context, 62, this.colorIndex);
		// omitProxy skips both the 92 size group and the binary payload. All the other groups are
		// written either way.
		if (!omitProxy)
		{
			writer.writeIntCode(context, 92, this.proxyDataSize);
			if (this.getProxyData().length > 0)
			{
				writer.writeBinaryData(this.getProxyData(), context);
			}
		}
		// This group follows the proxy block and comes before the visibility, scale, weight and
		// shadow groups, and every entity uses this same order.
		writer.writeIntOptional(context, 420, this.getTrueColor());
		writer.writeShortCode(context, 60, this.visibility);
		writer.writeDoubleCode(context, 48, this.lineTypeScale);
		writer.writeShortCode(context, 370, this.lineWeight);
		writer.writeShortCode(context, 284, this.shadowMode);
	}

	public abstract void writeSpecific(DwgObjectWriter writer, DxfEntityContext context);

	@Override
	public final void write(DwgObjectWriter writer, DxfEntityContext context)
	{
		// The entity's own groups come before any child's. Each child's write repeats the same
		// sequence, so nested children are written depth-first.
		this.writeSpecific(writer, context);
		Iterator<DxfEntity> iterator = this.children.iterator();
		try
		{
			while (iterator.hasNext())
			{
				iterator.next().write(writer, context);
			}
		}
		finally
		{
			// Release the iterator if it is disposable.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable) iterator).dispose();
			}
		}
	}
}
