/*
 * Copies image properties from a PngHeader into a seventeen-byte record body: a type tag, then
 * size taken from the height and position taken from the horizontal resolution in four-byte slots.
 * After those come kind, count, two zero reserved bytes and the alpha flag, one byte each.
 */
package com.belvovio.editor.internal.c.a.e.internal.records2;

import com.belvovio.editor.internal.imaging.BigEndianConverter;
import com.belvovio.editor.internal.thirdparty.images.core.internal.pngencoding.PngHeader;

/**
 * Summary information about the image
 */
public class SummaryRecord extends RecordBase
{
	private byte kind;
	private int count;
	private byte reserved1;
	private byte reserved2;
	private long position;
	private byte flag;
	private long size;

    public SummaryRecord(PngHeader header)
	{
		this.kind = header.getBitDepth();
		this.count = header.getColorType();
		this.reserved1 = 0x00;
		this.reserved2 = 0x00;
		this.position = header.getHorizontalResolution();
		this.size = header.getHeight();
		this.flag = header.getAlphaFlag();
	}

    /**
     * Leaves every field zero, so toBytes yields the tag followed by thirteen zero bytes.
     */
    public SummaryRecord()
	{
	}

	@Override
	protected byte[] toBytes()
	{
		byte[] bytes = new byte[17];
		BigEndianConverter.writeLong(0x49484452L, bytes, 0);
		BigEndianConverter.writeLong(this.size, bytes, 4);
		BigEndianConverter.writeLong(this.position, bytes, 8);
		bytes[12] = this.kind;
		bytes[13] = (byte) this.count;
		bytes[14] = this.reserved1;
		bytes[15] = this.reserved2;
		bytes[16] = this.flag;
		return bytes;
	}
}
