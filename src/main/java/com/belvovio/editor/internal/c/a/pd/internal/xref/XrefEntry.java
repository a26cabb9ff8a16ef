/*
 * Holds one entry of a PDF cross-reference table: object number, generation, byte offset, a free
 * or in-use flag and, for compressed entries, the number of the object stream and the index inside
 * it. parse reads the classic fixed-width text line, and toXrefLine and toXrefLineAt write it
 * back. toBytes packs the entry in the binary field layout of a cross-reference stream, and
 * XrefEntryComparator orders entries by object number and then generation.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xref;

import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.s.internal.errors4.FormatException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.io.Serializable;
import java.util.Comparator;

public class XrefEntry implements Cloneable {

	private long offset;
    private int objectId;
    private int generation;
    private int indexInStream;
    private int streamObjectId;
    /**
     * Written instead of the offset for free entries in toBytes.
     */
    private int nextFreeId;
    /**
     * Holds an XrefEntryFlag value; a new entry's default of 0 equals XrefEntryFlag.IN_USE.
     */
    private int free;
    private boolean compressed;
    private long sequence;

    public XrefEntry() {
        
    }

    /**
     * Uses only the object number of the reference; the offset is 0 and the entry is marked in
     * use.
     */
    public XrefEntry(EngineImageRef reference)    
    {
        setObjectIdValue(reference.getObjectNumber());
        setGeneration(this.getGeneration());
        setOffset(0);
        setFree( XrefEntryFlag.IN_USE);
    }

    public XrefEntry(int objectNumber, int generation, long fileOffset) {
        setObjectIdValue(objectNumber);
        setGeneration(generation);
        setOffset(fileOffset);
    }
    
    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getObjectId() {
        return objectId;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public void setObjectIdValue(int objectId) {
        this.objectId = objectId;
    }

    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

  
    public int getIndexInStream() {
        return indexInStream;
    }

    public void setIndexInStream(int indexInStream) {
        this.indexInStream = indexInStream;
    }

    public int getStreamObjectId() {
        return streamObjectId;
    }

    public void setStreamObjectId(int streamObjectId) {
        this.streamObjectId = streamObjectId;
    }

    public int getNextFreeId() {
        return nextFreeId;
    }
    
    public void setNextFreeId(int nextFreeId) {
        this.nextFreeId = nextFreeId;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public boolean getCompressed()
    {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }
    
    /**
     * Reads a fixed-width line such as "0000012345 00000 n": ten offset digits at positions 0 to
     * 9, five generation digits at 11 to 15, and the type letter at 17, so buf needs at least 18
     * chars. That example gives offset 12345, generation 0 and IN_USE.
     */
    public void parse(char[] buf, int objectId) {

        offset = 0;
        generation = 0;
        
        int i = 0;
        // Leading zeros are skipped first, so an all-zero field never enters the digit loop and
        // leaves the value at 0.
        while (i < 10 && buf[i] == '0')
        {
            ++i;
        }
        
        for (; i < 10; ++i)
        {
            int digit = buf[i] - '0';

            // Any non-digit inside a field, including a space, raises FormatException2.
            if (digit < 0 || digit > 9)
            {
                throw new FormatException2();
            }

            offset = (offset * 10) + digit;
        }
             
        i = 11;

        while (i < 16 && buf[i] == '0')
        {
            ++i;
        }

        for (; i < 16; ++i)
        {
            int digit = buf[i] - '0';

            if (digit < 0 || digit > 9)
            {
                throw new FormatException2();
            }

            generation = (generation * 10) + digit;
        }
        
        // A letter other than f or n leaves the flag at its previous value.
        switch (buf[17])  {
            case 'f':
                free = XrefEntryFlag.FREE;
                break;
            case 'n': 
                free = XrefEntryFlag.IN_USE;
                break;
        }
        
        this.objectId = objectId;
    }

    public String toXrefLine() {
        // D10 and D5 pad with zeros, giving 10 + 1 + 5 + 1 + 1 + 2 = 20 characters. A longer line
        // arises only when the offset exceeds ten digits or the generation five, and it is
        // rejected.
        String xrefLine = StringUtil.format("{0:D10} {1:D5} {2}\r\n", new Object[] { offset, generation, getFree() == XrefEntryFlag.IN_USE ? "n" : "f" });//n=IN_USE f=FREE
        if (xrefLine.length() > 20)
        {
            throw new InvalidOperationException2("Length of reference item longer then 20 bytes.");
        }

        return xrefLine;
    }

    /**
     * Writes the same line with the given amount added to the stored offset, leaving the entry
     * itself unchanged; for example, offset 100 shifted by 50 is written as 0000000150.
     */
    public String toXrefLineAt(long offset)
    {
        String xrefLine = StringUtil.format("{0:D10} {1:D5} {2}\r\n", new Object[] { this.offset + offset, generation, getFree()== XrefEntryFlag.IN_USE ? "n" : "f" });
        if (xrefLine.length() > 20)
        {
            throw new InvalidOperationException2("Length of reference item longer then 20 bytes.");
        }
 
        return xrefLine;
    }

    /**
     * Builds one row of 1 + w3 + w2 bytes: a type byte, then w3 big-endian bytes of stream object
     * number, next free id or offset, then w2 big-endian bytes of index in stream or generation.
     * For an in-use entry at offset 1000 with generation 0, w3 = 3 and w2 = 1, the row is 01 00 03
     * E8 00.
     */
    public byte[] toBytes(int w2, int w3)
    {
		byte[] xrefLine = new byte[w2 + w3 + 1];
		// XrefStream FieldOne
		int i = 0;
		int k = 0;
		// Type 2 marks a compressed entry, 1 an in-use one and 0 a free one, and compression takes
		// precedence over the flag.
		if (getCompressed()) {xrefLine[k++] = 0x02; }
		else { xrefLine[k++] = (byte) (getFree() == XrefEntryFlag.IN_USE ? 0x01 : 0x0); }

		//Second Field
		byte[] pair = new byte[w3];
		for (i = 0; i < w3; i++)
		{
			if (compressed){ pair[i] = (byte)((streamObjectId >> (8 * (w3 - i - 1))) & 0xFF);}
			else if (getFree() == XrefEntryFlag.FREE){ pair[i] = (byte)((nextFreeId >> (8 * (w3 - i - 1))) & 0xFF); }
			else
			{
				pair[i] = (byte)((offset >> (8 * (w3 - i - 1))) & 0xFF);
			}

		}

		for (i = 0; i < pair.length; i++) { xrefLine[k] = pair[i]; k++; }
		//Third Field		
		pair = new byte[w2];
		for (i = 0; i < w2; i++)
		{
			if (compressed) { pair[i] = (byte)((indexInStream >> (8 * (w2 - i - 1))) & 0xFF); }
			else if (getFree() == XrefEntryFlag.FREE) { pair[i] = (byte)((generation >> (8 * (w2 - i - 1))) & 0xFF); }
			else
			{
				pair[i] = (byte)((generation >> (8 * (w2 - i - 1))) & 0xFF);
			}

		}

		for (i = 0; i < pair.length; i++) { xrefLine[k] = pair[i]; k++; }
		
		return xrefLine;
	}

    public XrefEntry copy() {
        return (XrefEntry)copyObject();
    }
    
    @Override
    public String toString() {
        return StringUtil.format("ID:{0}, Generation:{1}, Offset:{2}, IsCompressed:{3}, NextFeedId:{4}, StreamObjectID:{5}, IndexInStream:{6}, InUse:{7}",
          new Object[] { getObjectId(), getGeneration(), getOffset(), getCompressed(), getNextFreeId(), getStreamObjectId(), getIndexInStream(), getFree() == XrefEntryFlag.IN_USE ? "n" : "f" });
    }

	public long getSequence() {
		return sequence;
	}

	public void setSequence(long sequence) {
		this.sequence = sequence;
	}

	public static class XrefEntryComparator implements Serializable, Comparator
	{
	    public int compareEntries(XrefEntry x, XrefEntry y)
	    {
	        // Sorts by object number and breaks ties with generation, so (5,1) comes after (5,0)
	        // and before (6,0).
	        int result = x.getObjectId() - y.getObjectId();
	        if (result == 0)
	        {
	            result = x.getGeneration() - y.getGeneration();
	        }
	
	        return result;
	    }
	    
	    
		@Override
		public int compare(Object o1, Object o2)
		{
			return compareEntries((XrefEntry)o1, (XrefEntry)o2);
		}
	}

	/**
	 * All fields are primitives, so the shallow clone from Object.clone gives an independent copy;
	 * Cloneable on the class keeps CloneNotSupportedException from occurring.
	 */
	protected Object copyObject() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	protected Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
