/*
 * Atom keyed 831 that holds a 32-bit flag value, whose bits 0 and 16 are set or cleared one at a
 * time through updateBit.
 */
package com.belvovio.editor.internal.ppt.records;

public class BitFlagsRecord extends KeyedAtom
{
    public BitFlagsRecord(long value)
    {
        super(831, false, value);
    }
    
    public BitFlagsRecord()
    {
        super(831, false, 0);
    }
    
    public final void setBit16(boolean value)
    {
        updateBit(0x10000, value);
    }
    
    public final void setBit0(boolean value)
    {
        updateBit(0x1, value);
    }
    
    private void updateBit(int mask, boolean value)
    {
        // Sets or clears the mask while keeping the value within 32 unsigned bits, so value 0x1
        // with setBit16(true) becomes 0x10001, and setBit0(false) then gives 0x10000.
        setValue(value ? (getValue() | mask & 0xffffffffL) & 0xffffffffL : getValue() & ~(mask & 0xffffffffL) & 4294967295L);
    }
}
