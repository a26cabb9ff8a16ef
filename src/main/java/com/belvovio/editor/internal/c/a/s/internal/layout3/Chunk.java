/*
 * Holds a record's count, flags, kind, payload, paint entries and padding, and works out its byte
 * size in size(). That method starts from a 12-byte header, adds count times a per-element width
 * chosen by flag bits, adds count bytes when entries is non-empty, then rounds up to a multiple of
 * 4.
 */
package com.belvovio.editor.internal.c.a.s.internal.layout3;

import com.belvovio.editor.internal.dotnet.System.Array2;

public final class Chunk extends Element2 {
    private int count;
    private short flags;
    private Array2 payload;
    private Paint2[] entries;
    private byte[] padding;
    private short kind;

    public final int getCount(){
        return count;
    }
    public final void setCount(int value){
        count = value;
    }

    public final short getFlags(){
        return flags;
    }
    public final void setFlags(short value){
        flags = value;
    }

    public final Array2 getPayload(){
        return payload;
    }
    public final void setPayload(Array2 value){
        payload = value;
    }

    public final short getKind(){
        return kind;
    }
    public final void setKind(short value){
        kind = value;
    }

    public final Paint2[] getEntries(){
        return entries;
    }
    public final void setEntries(Paint2[] value){
        entries = value;
    }

    public final byte[] getPadding(){
        return padding;
    }
    public final void setPadding(byte[] value){
        padding = value;
    }

    /**
     * Overwrites padding as a side effect when the size is unaligned; padding stays unchanged
     * otherwise.
     */
    public int size(){
        int s = 4;
        s += 4;
        s += 4;

        // the element size depends on the flags
        if (count > 0){
            // Bit 0x800 is tested first, so with both 0x800 and 0x4000 set each element counts 8
            // bytes.
            if ((flags & 0x800) > 0)
            {
                s += count * 8;
            }
            else if ((flags & 0x4000) > 0){
                s += count * 4;
            } else{
                s += count * 8;
            }
        }

        if (entries != null && entries.length > 0){
            // Adds count bytes, not entries.length bytes.
            s += count;
        }

        // pad the size to a multiple of 4
        if (s % 4 != 0){
            // Example: count 3 with 0x4000 and entries gives 12+12+3=27, so padding is 1 byte and
            // size() returns 28.
            padding = new byte[4 - s % 4];
            if(padding != null){
                s += padding.length;
            }
        }

        return s;
    }
}
