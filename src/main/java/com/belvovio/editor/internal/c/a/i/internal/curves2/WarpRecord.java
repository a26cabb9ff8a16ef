/*
 * Serializes a resource block built around two class identifiers, a name and a label string, two
 * optional ResourceItem arrays, a six-value transform and several integer fields. The constructor
 * and both class-id setters reject null, so neither identifier is ever null. getLength sums the
 * payload pieces and rounds with AlignmentUtil.alignUp, while writeData emits them and ends with
 * AlignmentUtil.writePadding. Several accessors use fields of other names, so trace writeData's
 * order through the fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.descriptors.IntegerItem;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PsdIoHelper;

public class WarpRecord extends ResourceBlock {

	private ResourceItem[] items;
	private String label;
	private ClassIdentifier classId;
	private ClassIdentifier warpClassId;
	private short rotation;
	private int left;
	private short mode;
	private int width;
	private int height;
	private int top;
	private int angle;
	private double[] transform;
	private short orientation;
	private int flags;
	private String name;
	private ResourceItem[] extra;

	public static final int TYPE_CODE = 1417237352;

	public WarpRecord(ClassIdentifier classID, ClassIdentifier warpClassID)
	{
		super();
		if (classID == null) {
			throw new ArgumentNullException("classID");
		}
		if (warpClassID == null) {
			throw new ArgumentNullException("warpClassID");
		}

		this.classId = classID;
		this.warpClassId = warpClassID;
	}

	public ResourceItem[] getItems() {
		return this.items;
	}

	public void setItems(ResourceItem[] value) {
		this.items = value;
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String value) {
		this.label = value;
	}

	public ClassIdentifier getWarpClassId() {
		return warpClassId;
	}

	public void setWarpClassId(ClassIdentifier value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}

		this.warpClassId = value;
	}

	public short getRotation() {
		return this.rotation;
	}

	public void setRotation(short value) {
		this.rotation = value;
	}

	/**
	 * getLeft and setLeft use the angle field, which writeData emits right after rotation.
	 */
	public int getLeft() {
		return angle;
	}

	public void setLeft(int value) {
		this.angle = value;
	}

	/**
	 * Reads and writes mode, the first payload field written.
	 */
	public short getFlags() {
		return mode;
	}

	public void setFlags(short value) {
		this.mode = value;
	}

	/**
	 * getHeight/setHeight use width, getTop/setTop use height, and getWidth/setWidth use top;
	 * writeData emits width, height, top, left in that order.
	 */
	public int getHeight() {
		return width;
	}

	public void setHeight(int value) {
		this.width = value;
	}

	public int getTop() {
		return height;
	}

	public void setTop(int value) {
		this.height = value;
	}

	public int getWidth() {
		return this.top;
	}

	public void setWidth(int value) {
		this.top = value;
	}

	/**
	 * getAngle and setAngle use the left field, the last value written before padding.
	 */
	public int getAngle() {
		return left;
	}

	public void setAngle(int value) {
		this.left = value;
	}

	public double[] getTransform() {
		return this.transform;
	}

	public void setTransform(double[] value) {
		this.transform = value;
	}

	/**
	 * getScale/setScale use orientation and getMode/setMode use flags, written together after the
	 * transform.
	 */
	public short getScale() {
		return this.orientation;
	}

	public void setScale(short value) {
		this.orientation = value;
	}

	public int getMode() {
		return this.flags;
	}

	public void setMode(int value) {
		this.flags = value;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public ClassIdentifier getClassId() {
		return classId;
	}

	public void setClassId(ClassIdentifier value) {
		if (value == null) {
			throw new ArgumentNullException("value");
		}
		this.classId = value;
	}

	@Override
	public int getSignature() {
		return 943868237;
	}

	@Override
	public int getId() {
		return TYPE_CODE;
	}

	@Override
	public int getLength() {
		// Fixed widths sum to 2 + 2 + 64 + 2 + 4 + 4 + 4 = 82 bytes, plus the name's size from
		// PsdIoHelper and the class identifier's own size.
		int xBlockLen = 2 + 2 + (4 * 16) + 2 + 4 + 4 + PsdIoHelper.getPascalStringSize(this.name) + 4 + classId.getSize();

		xBlockLen += PsdIoHelper.getPascalStringSize(this.label) + 4 + warpClassId.getSize();

		// Null arrays and null entries add nothing; each present item adds its getDataLength.
		if (getExtra() != null) {
			for (ResourceItem item : getExtra()) {
				if (item != null) {
					xBlockLen += item.getDataLength();
				}
			}
		}

		if (getItems() != null) {
			for (ResourceItem item : getItems()) {
				if (item != null) {
					xBlockLen += item.getDataLength();
				}
			}
		}

		return AlignmentUtil.alignUp(xBlockLen);
	}

	@Override
	public int getSize() {
		return 6;
	}

	// Returns the value of the "TextIndex" item among the extra items, or -1 if there is none.
	public final int findTextIndex()
	{
		// The first IntegerItem whose key class name is TextIndex wins; entries TypeHelper.as does
		// not return as IntegerItem fail the null check and are skipped. getExtra must be non-null
		// here.
		int textIndex = -1;

		for (ResourceItem item : getExtra())
		{
			IntegerItem resourceItem = TypeHelper.as(item, IntegerItem.class);
			if (resourceItem != null && "TextIndex".equals(resourceItem.getKey().getClassName()))
			{
				textIndex = resourceItem.getValue();
				break;
			}
		}

		return textIndex;
	}

	public ResourceItem[] getExtra() {
		return this.extra;
	}

	public void setExtra(ResourceItem[] value) {
		this.extra = value;
	}

	@Override
	public void writeData(StreamContainer streamContainer, int padding) {
		// writes header
		writeBlock(streamContainer);
		// Captured after the header, so the final writePadding call gets the payload's start
		// rather than the header's.
		long startStreamPos = streamContainer.getPosition();
		streamContainer.write(ByteConverter2.getBytes(this.mode));

		// Exactly six values are written as doubles; otherwise 48 zero bytes keep the layout
		// fixed.
		if (this.getTransform() != null && this.getTransform().length == 6) {
			for (double value : this.getTransform()) {
				streamContainer.write(ByteConverter2.getBytes(value));
			}
		} else {
			streamContainer.write(new byte[8 * 6]);
		}

		streamContainer.write(ByteConverter2.getBytes(this.orientation));
		streamContainer.write(ByteConverter2.getBytes(this.flags));
		PsdIoHelper.writeUnicodeString(streamContainer, this.name);
		classId.writeTo(streamContainer);

		// The count goes out as a four-byte int followed by each item, and a null array writes
		// four zero bytes instead; entries are written without a null check, so a written array
		// must hold no null items.
		if (this.getExtra() != null) {
			streamContainer.write(ByteConverter2.getBytes(this.getExtra().length));
			for (ResourceItem i : this.getExtra()) {
				i.writeTo(streamContainer);
			}
		} else {
			streamContainer.write(new byte[4]);
		}

		// rotation and then angle, the getLeft value, sit between the extra items and the label.
		streamContainer.write(ByteConverter2.getBytes(this.rotation));
		streamContainer.write(ByteConverter2.getBytes(this.angle));

		PsdIoHelper.writeUnicodeString(streamContainer, this.label);
		warpClassId.writeTo(streamContainer);

		if (this.getItems() != null) {
			streamContainer.write(ByteConverter2.getBytes(this.getItems().length));
			for (ResourceItem i : this.getItems()) {
				i.writeTo(streamContainer);
			}
		} else {
			streamContainer.write(new byte[4]);
		}

		streamContainer.write(ByteConverter2.getBytes(this.width));
		streamContainer.write(ByteConverter2.getBytes(this.height));
		streamContainer.write(ByteConverter2.getBytes(this.top));
		streamContainer.write(ByteConverter2.getBytes(this.left));
		AlignmentUtil.writePadding(streamContainer, startStreamPos);
	}
}
