/*
 * Holds the four header fields of an EMF+ record: type, flags, total size and data size. Typed
 * record subclasses wrap a generic record by passing it up to the copy constructor. The 16-bit
 * Flags field is shared state that the byte and bit accessors read and rewrite in place, and
 * subclasses map their own properties onto parts of it, such as bit 13 or the low byte. getSize
 * and setSize satisfy SizedRecord.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.emf.MetaObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.SizedRecord;

/**
 * The EMF+ Record Object
 * 
 *  This object is based on MetaObject
 */
  public class EmfPlusRecord extends MetaObject implements SizedRecord
  {

    /**
     * Type of record
     */
    // 2 byte
    private short Type;

	/**
     * Depends on Type
     */
    // 2 byte
    private short Flags;
   

	/**
	 *  Size of the entire EMF+ record.
	 */
    // 4 byte
    private int Size;

    /**
     * Size of the data for the EMF+ record
     */
    // 4 byte
    private int DataSize;

	public EmfPlusRecord() {}
	
	/**
	 * Copies only the four header fields, so a subclass built from a generic record keeps its
	 * type, flags and sizes while its own payload fields start at their defaults; a null argument
	 * throws NullPointerException.
	 */
	public EmfPlusRecord(EmfPlusRecord copyObjFrom)
	{
		this();
        
		Type=copyObjFrom.Type;
		Flags=copyObjFrom.getFlags();
		Size=copyObjFrom.getSize();
		DataSize=copyObjFrom.getDataSize();
		

	}	   
	    
    public short getType() {
		return this.Type;
	}

	public void setType(short value) {
		this.Type=value;
	
	}

	public short getFlags() {
		return this.Flags;
	}

	public void setFlags(short value) {
		this.Flags=value;
	
	}

	@Override
	public int getSize() {
		return this.Size;
	}

	@Override
	public void setSize(int value) {
		this.Size=value;
	
	}

	public int getDataSize() {
		return this.DataSize;
	}

	public void setDataSize(int value) {
		this.DataSize=value;
	
	}
	
	
	public byte getLowByte()
	{ 
	    // Flags 0x1234 gives 0x34.
	    return (byte)(this.Flags & 0xff);
	}
	public void setLowByte(byte v)
	{
	  this.Flags &=(~0xff);
	  // Masking with 0xff stops a negative byte from sign-extending: v = (byte)0x80 ORs in 0x0080,
	  // not 0xFF80.
	  this.Flags |=(0xff & v);
	}        
	public byte getHighByte()
	{
	  // Flags 0x1234 gives 0x12; the 0xff00 mask drops the sign bits that widening a negative
	  // short adds.
	  return (byte) (((this.Flags & 0xff00) >> 8));
	}
	public void setHighByte(byte v) {
		  // Keeps only the low byte, so the old high byte is cleared before the new one is ORed
		  // in.
		  this.Flags &=(0xff);
		  this.Flags |=(short)((0xff & v) << 8 );
		}
	
	 public boolean getFlag(int position) 
	    {
	        boolean res = false;
	        // Position 13 gives mask 0x2000, and position 15 gives 0x8000, which still matches the
	        // sign bit of the widened short.
	        int flag = (1 << position);
	        if ((Flags & flag) == flag)
	            res = true;
	        return res;
	    }

	 public byte getLowFlagByte()
	 {
	    return (byte)(this.Flags & 0xff);
	 }
	 
     // Writes the field directly so that subclasses overriding setFlags are bypassed.
     public void setFlag(int position, boolean value) 
	    {
	        // Flags 0x00FE with setFlag(0, true) becomes 0x00FF; the short cast keeps the low 16
	        // bits.
	        int flag = (1 << position);         
	        int flags = getFlags();
	        if (value)
	            flags = flags | flag;
	        else
	            flags = flags & (~flag);
	        this.Flags = (short)flags;
	    }

	 public void setLowFlagByte(byte value) 
	    {
		    this.Flags &=(~0xff);
		    this.Flags |=(0xff & value);
	    }


}
