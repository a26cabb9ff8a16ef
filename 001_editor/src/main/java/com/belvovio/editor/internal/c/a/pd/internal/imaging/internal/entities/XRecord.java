/*
 * Stores arbitrary drawing data as a record type, a list of typed values and two binary buffers,
 * and hands itself to a DxfEntityVisitor. The constructor fills every field, so the getters return
 * non-null values until a setter replaces them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;

/**
 * Represents an arbitrary data in CAD image.
 */
public class XRecord extends CadObject
{
	private final ShortProperty recordType;
	private ObjectList<TypedValue> dataItems;
	private DxfBinaryValue dataBuffer1;
	private DxfBinaryValue dataBuffer2;

	public XRecord()
	{
		super();
		this.setObjectType(85);
		// The factory builds the property for group 280 under the "AcDbXrecord" subclass. If the
		// factory returns anything other than a ShortProperty, the cast throws ClassCastException.
		this.recordType = (ShortProperty)DxfValueFactory.create(280, this, "AcDbXrecord");
		// The buffers use groups 310 and 311 and start out as empty arrays rather than null.
		this.dataBuffer1 = new DxfBinaryValue(310, 1);
		this.dataBuffer1.setValue(new byte[0]);
		this.dataBuffer2 = new DxfBinaryValue(311, 1);
		this.dataBuffer2.setValue(new byte[0]);
		this.dataItems = new ObjectList<TypedValue>();
	}

	public final ObjectList<TypedValue> getDataItems()
	{
		return dataItems;
	}

	public final void setDataItems(ObjectList<TypedValue> value)
	{
		dataItems = value;
	}

	public final short getRecordType()
	{
		return this.recordType.getValue().shortValue();
	}

	public final void setRecordType(short value)
	{
		this.recordType.setValue(value);
	}

	public final DxfBinaryValue getDataBuffer1()
	{
		return dataBuffer1;
	}

	public final void setDataBuffer1(DxfBinaryValue value)
	{
		dataBuffer1 = value;
	}

	public final DxfBinaryValue getDataBuffer2()
	{
		return dataBuffer2;
	}

	public final void setDataBuffer2(DxfBinaryValue value)
	{
		dataBuffer2 = value;
	}

	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		// This is double dispatch: the visitor's overload for XRecord handles the record.
		visitor.visit(this);
	}
}
