/*
 * Record of type 2032, version 1, holding eight 32-bit color values in a list. The constructor
 * fills a default palette. readData replaces the list with eight unsigned values from the stream,
 * writeData writes the first eight entries as ints, and copyPalette replaces the contents with
 * another record's entries.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

/**
 * Holds a palette of eight colors.
 */
public class PaletteRecord extends Record
{
	// fields
	
    private List<Long> palette = new List<Long>();

    //  constructors
    
    public PaletteRecord()
    {
        this.palette.addItem(0x00FFFFFFL);
        this.palette.addItem(0x00000000L);
        this.palette.addItem(0x00808080L);
        this.palette.addItem(0x00000000L);
        this.palette.addItem(0x00E3E0BBL);
        this.palette.addItem(0x00993333L);
        this.palette.addItem(0x00999900L);
        this.palette.addItem(0x0000CC99L);
        
        getHeader().setVersion((byte)0x1);
	    getHeader().setRecordType(2032);
    }
	
	
	// methods
	
	@Override
	protected void readData(BinaryReader2 reader)
	{
        // Clearing first keeps the list at eight entries; otherwise the read values would follow
        // the defaults and writeData would write only the defaults.
        this.palette.clear();
        for(int i = 0; i < 8; i++)
        {
            this.palette.addItem(reader.readUInt32());
        }
    }

    @Override
    public void writeData(BinaryWriter writer)
    {
        for (int i = 0; i < 8; i++)
        {
            // Narrowing keeps the same 32 bits, so 0xFFFFFFFF read as unsigned goes back out as
            // the same bytes; the list must hold at least eight entries.
            writer.writeInt(this.palette.get_Item(i).intValue());
        }
    }

    @Override
    public int getRecordSize()
    {
		// Fixed size: 8 entries × 4 bytes = 32.
		return 8 * 4; // each color holds 4 bytes
    }
    
    public final List<Long> getPalette()
    {
        // Returns the live list; changes to it appear in the next writeData.
        return this.palette;
    }
	
    public final void copyPalette(PaletteRecord otherPalette)
    {
        // A null source leaves the current palette untouched.
        if (otherPalette == null) return;

        this.palette.clear();
        // The entries are copied into this record's own list rather than sharing the other list
        // object.
        this.palette.addRange(otherPalette.getPalette());
    }	
}
