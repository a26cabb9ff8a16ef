/*
 * Flag-style record that keeps its byte and short descriptor values, a ReferenceItem link target
 * and an IntBuffer in plain fields. None of these fields is taken from the source record, so each
 * starts at zero or null. Only the two read-only flags, primary in bit 0 and secondary in bit 1,
 * come from the mask word.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.IntBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette.ReferenceItem;

public class DescriptorRecord extends BaseFlagRecord
{
	/**
	 * The byte fields take no range checks; bytes are signed, so a value stored from 200 reads
	 * back as -56.
	 */
	private byte typeCode;
	private byte subType;
	private byte rankByte;
	private byte indexByte;
	/**
	 * The short fields are likewise unchecked and signed, holding -32768..32767.
	 */
	private short offsetShort;
	private short lengthShort;
	private short widthShort;
	private byte depthByte;
	private byte countByte;
	/**
	 * The references are stored as given and returned as the same objects.
	 */
	private ReferenceItem linkTarget;
	private IntBuffer kindRecord;
	
	public DescriptorRecord(BaseRecord source)
    {
		super(source);
    }

	/**
	 * Mask 0x0003 makes both isSecondary and isPrimary true. This class has no setters for these
	 * flags, so they change only through the mask word.
	 */
	public final boolean isSecondary()
    {
		return getBit(1);
    }

	public final boolean isPrimary()
    {
		return getBit(0);
    }

	public final byte getTypeCode()
    {
        return typeCode;
    }

    public final void setTypeCode(byte value)
    {
        typeCode = value;
    }

	public final byte getSubType()
    {
        return subType;
    }

    public final void setSubType(byte value)
    {
        subType = value;
    }

	public final byte getRankByte()
    {
        return rankByte;
    }

    public final void setRankByte(byte value)
    {
        rankByte = value;
    }

	public final byte getIndexByte()
    {
        return indexByte;
    }

    public final void setIndexByte(byte value)
    {
        indexByte = value;
    }

	public final short getOffsetShort()
    {
        return offsetShort;
    }

    public final void setOffsetShort(short value)
    {
        offsetShort = value;
    }

	public final short getLengthShort()
    {
        return lengthShort;
    }

    public final void setLengthShort(short value)
    {
        lengthShort = value;
    }

	public final short getWidthShort()
    {
        return widthShort;
    }

    public final void setWidthShort(short value)
    {
        widthShort = value;
    }

	public final byte getDepthByte()
    {
        return depthByte;
    }

    public final void setDepthByte(byte value)
    {
        depthByte = value;
    }

	public final byte getCountByte()
    {
        return countByte;
    }

    public final void setCountByte(byte value)
    {
        countByte = value;
    }

	public final ReferenceItem getLinkTarget()
    {
        return linkTarget;
    }

    public final void setLinkTarget(ReferenceItem value)
    {
        linkTarget = value;
    }

	public final IntBuffer getKindRecord()
    {
        return kindRecord;
    }

    public final void setKindRecord(IntBuffer value)
    {
        kindRecord = value;
    }
}
