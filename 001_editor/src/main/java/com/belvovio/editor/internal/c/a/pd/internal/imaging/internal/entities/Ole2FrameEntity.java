/*
 * Models an OLE2 frame entity. Its scalar fields live in property objects created by
 * DxfValueFactory under the AcDbOle2Frame subclass name, while the two corners are Vector3D
 * fields. Accessors read and write through those property objects. writeSubclassData emits the
 * common entity data, then the subclass marker and each field in a fixed code order, and then app
 * data.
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
 * Represents an AutoCAD DWG OLE2FRAME object.
 
*/
public class Ole2FrameEntity extends CadEntity
{
	/**
	 * Version number.
	 
	*/
	private final ShortProperty version;

	/**
	 * Description.
	 
	*/
	private final StringTag description;

	/**
	 * Upper-left corner.
	 
	*/
	private Vector3D upperLeftCorner;

	/**
	 * Lower-right corner.
	 
	*/
	private Vector3D lowerRightCorner;

	/**
	 * Type of the OLE object.
	 
	*/
	private final ShortProperty frameType;

	/**
	 * OLE object status flag.
	 
	*/
	private final ShortProperty status;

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
	 * Initializes a new instance of the <see cref="Ole2FrameEntity" /> class.
	 
	*/
	public Ole2FrameEntity()
	{
		// Each factory call is given a group code, this entity and the subclass name;
		// writeSubclassData passes the same code and name when writing that field.
		this.version = (ShortProperty) DxfValueFactory.create(70, this, "AcDbOle2Frame");
		this.description = (StringTag) DxfValueFactory.create(3, this, "AcDbOle2Frame");

		// The three numbers match the codes used when writing X, Y and Z of this corner (10, 20,
		// 30), and likewise 11, 21 and 31 for the lower-right corner.
		this.setUpperLeftCorner(Vector3D.of(10, 20, 30));
		this.getUpperLeftCorner().resetAndWrite("AcDbOle2Frame", this);
		this.setLowerRightCorner(Vector3D.of(11, 21, 31));
		this.getLowerRightCorner().resetAndWrite("AcDbOle2Frame", this);

		this.frameType = (ShortProperty) DxfValueFactory.create(71, this, "AcDbOle2Frame");
		this.status = (ShortProperty) DxfValueFactory.create(72, this, "AcDbOle2Frame");
		// Code 73 has no field of its own; writeSubclassData looks its value up in namedData under
		// AcDbOle2Frame instead.
		DxfValueFactory.create(73, this, "AcDbOle2Frame");
		this.dataSize = (IntProperty) DxfValueFactory.create(90, this, "AcDbOle2Frame");

		// Built directly rather than through the factory; it starts with an empty array so the 310
		// group is skipped until bytes are set.
		this.binaryData = new DxfBinaryValue(310, 1);
		this.binaryData.setBytes(new byte[] {});

		this.label = (StringTag) DxfValueFactory.create(1, this, "AcDbOle2Frame");

		this.setEntityType(28);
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
	 * Stored independently of the binary data; setting bytes does not update this size.
	 */
	public final void setDataSize(int value)
	{
		this.dataSize.setValue(value);
	}

	/**
	 * OLE object status flag.
	 
	*/
	public final short getStatus()
	{
		return this.status.getValue();
	}

	public final void setStatus(short value)
	{
		this.status.setValue(value);
	}

	/**
	 * Type of the OLE object.
	 
	*/
	public final short getFrameType()
	{
		return this.frameType.getValue();
	}

	public final void setFrameType(short value)
	{
		this.frameType.setValue(value);
	}

	/**
	 * Lower-right corner.
	 
	*/
	public final Vector3D getLowerRightCorner()
	{
		return lowerRightCorner;
	}

	public final void setLowerRightCorner(Vector3D value)
	{
		lowerRightCorner = value;
	}

	/**
	 * Upper-left corner.
	 
	*/
	public final Vector3D getUpperLeftCorner()
	{
		return upperLeftCorner;
	}

	/**
	 * Replaces the vector; writing reads X, Y and Z from it, so it must not be null at that point.
	 */
	public final void setUpperLeftCorner(Vector3D value)
	{
		upperLeftCorner = value;
	}

	/**
	 * Description.
	 
	*/
	public final String getDescription()
	{
		return this.description.getText();
	}

	public final void setDescription(String value)
	{
		this.description.setText(value);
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

	/**
	 * Double dispatch: the visitor's overload for this type handles the entity.
	 */
	@Override
	public void accept(DxfEntityVisitor visitor)
	{
		visitor.visit(this);
	}

	@Override
	public void writeSubclassData(DwgObjectWriter writer, DxfEntityContext context)
	{
		// Common entity data comes first, then the 100 marker naming the subclass; the field order
		// below is the output order.
		this.writeEntity(writer, context);

		writer.writeStringLine(context, "100", "AcDbOle2Frame");
		writer.writeIndexedShort(this.namedData, context, 70, this.getVersion(), "AcDbOle2Frame");
		writer.writeIndexedName(this.namedData, context, 3, this.getDescription(), "AcDbOle2Frame");
		writer.writeIndexedDouble(this.namedData, context, 10, this.upperLeftCorner.getX(),
				"AcDbOle2Frame");
		writer.writeIndexedDouble(this.namedData, context, 20, this.upperLeftCorner.getY(),
				"AcDbOle2Frame");
		writer.writeIndexedDouble(this.namedData, context, 30, this.upperLeftCorner.getZCoord(),
				"AcDbOle2Frame");
		writer.writeIndexedDouble(this.namedData, context, 11, this.lowerRightCorner.getX(),
				"AcDbOle2Frame");
		writer.writeIndexedDouble(this.namedData, context, 21, this.lowerRightCorner.getY(),
				"AcDbOle2Frame");
		writer.writeIndexedDouble(this.namedData, context, 31, this.lowerRightCorner.getZCoord(),
				"AcDbOle2Frame");
		writer.writeIndexedShort(this.namedData, context, 71, this.getFrameType(), "AcDbOle2Frame");
		writer.writeIndexedShort(this.namedData, context, 72, this.getStatus(), "AcDbOle2Frame");
		writer.writeIndexedName(this.namedData, context, 73,
				this.namedData.get_Item("AcDbOle2Frame").getValue(73), "AcDbOle2Frame");
		writer.writeIndexedString(this.namedData, context, 90, this.getDataSize(), "AcDbOle2Frame");

		// An empty array omits the 310 group entirely; this length check needs a non-null array,
		// so setBinaryData must receive one.
		if (this.getBinaryData().length > 0)
		{
			writer.writeBinaryData(this.getBinaryData(), context, 310, 64);
		}

		writer.writeIndexedName(this.namedData, context, 1, this.getLabel(), "AcDbOle2Frame");
		// App data is written last, after the label.
		writer.writeAppData(context, this.getAppData());
	}
}
