/*
 * Models an OLE frame entity whose version, data size, binary data and label are held in property
 * objects under the AcDbOleFrame subclass name. writeSubclassData emits the common entity data and
 * the subclass marker, then codes 70, 90, 310 and 1, and finally app data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DxfEntityContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * Represents an AutoCAD DWG OLEFRAME object.
 
*/
public class OleFrameEntity extends CadEntity
{
	/**
	 * Version number.
	 
	*/
	private final ShortProperty version;

	/**
	 * Size of serialized object
	 
	*/
	private final IntProperty dataSize;

	/**
	 * Serialized data.
	 
	*/
	private final DxfBinaryValue binaryData;

	/**
	 * Label.
	 
	*/
	private final StringTag label;

	/**
	 * Initializes a new instance of the <see cref="OleFrameEntity" /> class.
	 
	*/
	public OleFrameEntity()
	{
		// Each factory call binds a group code to this entity under AcDbOleFrame;
		// writeSubclassData uses the same code and name for each field.
		this.version = (ShortProperty) DxfValueFactory.create(70, this, "AcDbOleFrame");
		this.dataSize = (IntProperty) DxfValueFactory.create(90, this, "AcDbOleFrame");

		// Not created by the factory; the empty initial array keeps writeSubclassData from
		// emitting any binary data until bytes are set.
		this.binaryData = new DxfBinaryValue(310, 1);
		this.binaryData.setBytes(new byte[] {});

		this.label = (StringTag) DxfValueFactory.create(1, this, "AcDbOleFrame");

		this.setEntityType(27);
	}

	/**
	 * Label.
	 
	*/
	public final String getLabel()
	{
		return this.label.getText();
	}

	public final void setLabel(String value)
	{
		this.label.setText(value);
	}

	/**
	 * Serialized data.
	 
	*/
	public final byte[] getBinaryData()
	{
		return this.binaryData.getBytes();
	}

	public final void setBinaryData(byte[] value)
	{
		this.binaryData.setBytes(value);
	}

	/**
	 * Size of serialized object
	 
	*/
	public final int getDataSize()
	{
		return this.dataSize.getValue();
	}

	/**
	 * Independent of the binary data; changing the bytes leaves this value as it was.
	 */
	public final void setDataSize(int value)
	{
		this.dataSize.setValue(value);
	}

	/**
	 * Version number.
	 
	*/
	public final short getVersion()
	{
		return this.version.getValue();
	}

	public final void setVersion(short value)
	{
		this.version.setValue(value);
	}

	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
	{
		this.writeEntity(writer, context);

		writer.writeStringLine(context, "100", "AcDbOleFrame");
		writer.writeIndexedShort(this.namedData, context, 70, this.getVersion(), "AcDbOleFrame");
		writer.writeIndexedString(this.namedData, context, 90, this.getDataSize(), "AcDbOleFrame");

		// Empty data is skipped; this length check needs a non-null array, so setBinaryData must
		// receive one.
		if (this.getBinaryData().length > 0)
		{
			// Unlike Ole2FrameEntity, no extra arguments are passed here, so the writer's own
			// overload decides the output layout.
			writer.writeBinaryData(this.getBinaryData(), context);
		}

		writer.writeIndexedName(this.namedData, context, 1, this.getLabel(), "AcDbOleFrame");
		writer.writeAppData(context, this.getAppData());
	}
}
