/*
 * Holds a data-source Guid2, a slot number, a byte payload and a HeaderRecord, and limits its mask
 * word to zero through setMaskWord. The Guid2 instance is created along with the record and kept
 * for its whole life. setDataSource first checks the new value's string form with NameValidator
 * and then passes the held instance to copyTo.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.HeaderRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.guid.Guid2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.validation.NameValidator;

public class ResourceRecord extends BaseRecord2
{
	private Guid2 dataSource = new Guid2();
	private int slot;
	private byte[] payload;
	private HeaderRecord header;
	
	public ResourceRecord(BaseRecord source)
    {
		super(source);
    }

	@Override
    public short getMaskWord()
    {
        return super.getMaskWord();
    }

	/**
	 * Only zero is accepted; any other value throws ArgumentOutOfRangeException and leaves the
	 * field unchanged. The check covers calls through this method only, because the copy
	 * constructor and the bit and byte helpers in BaseRecord assign the field directly.
	 */
	@Override
    public void setMaskWord(short value)
    {
        if (value != 0x0000) throw new ArgumentOutOfRangeException("value");
        super.setMaskWord(value);
    }

	public final Guid2 getDataSource()
    {
		return dataSource;
    }

	/**
	 * Validation runs before copyTo, so a rejected value leaves the held Guid2 unchanged; a null
	 * value throws NullPointerException at toString.
	 */
	public final void setDataSource(Guid2 value)
    {
        if (!NameValidator.isValid(value.toString())) throw new ArgumentOutOfRangeException("value");
        value.copyTo(this.dataSource);
    }

	public final int getSlot()
    {
        return slot;
    }

    public final void setSlot(int value)
    {
        slot = value;
    }

	public final byte[] getPayload()
    {
        return payload;
    }

    /**
     * The array is stored by reference, so later writes by the caller show through getPayload.
     */
    public final void setPayload(byte[] value)
    {
        payload = value;
    }
	
	public final HeaderRecord getHeader()
    {
        return header;
    }
	
	 public final void setHeader(HeaderRecord value)
	    {
	        header = value;
	    }
}
