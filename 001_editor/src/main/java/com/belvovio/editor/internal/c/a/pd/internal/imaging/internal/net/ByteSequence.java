/*
 * Keeps an integer code in the first two bytes of a fixed-size array, low byte first. Later bytes
 * stay zero until setByte fills them. getEncodedValue reads the code back, toString names it
 * through ByteKind, and equals and hashCode work on the whole contents.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.net;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.ByteKind;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.system.ClassTypeMapper;

/// <summary>
/// Represents ordered byte sequence
/// </summary>
public class ByteSequence {

    private byte[] data;

    /**
     * Index 0 gets the low byte of val and index 1 the next byte, so a maxsize below 2 is
     * rejected. For val 0x1234, index 0 holds 0x34 and index 1 is built from 0x12.
     */
    public ByteSequence(int val, int maxsize) {
        if (maxsize < 2) {
            throw new ArgumentOutOfRangeException("size is too small"); 
        }
        data = new byte[maxsize];        
        data[0] = (byte)val;        
        data[1] = TypeHelper.toByte(Integer.valueOf(val >> 8), 9);
    }

    public ByteSequence(int val) {
        this(val, 32);
    }

    /**
     * Rebuilds the code as byte 0 plus byte 1 shifted left by 8, which reverses the constructor's
     * split.
     */
    public int getEncodedValue() {
        return TypeHelper.toInt(Byte.valueOf(data[0]), 6) + (TypeHelper.toInt(Byte.valueOf(data[1]), 6) << 8);
    }

    public int getLength() {
        return data.length;
    }

    /**
     * Neither accessor checks the index, so any index from 0 to getLength()-1 works, including the
     * two code bytes.
     */
    public byte getByte(int index) {
        return data[index];
    }

    public void setByte(int index, byte val) {
        this.data[index] = val;
    }    

    @Override
    public String toString() {
        String str = ClassTypeMapper.getNameOf(ByteKind.class, TypeHelper.toInt(Byte.valueOf(data[0]), 6));
        int len = data.length;
        str = StringUtils.concat(new String[]{str, ":", IntUtils.toString(len), ":{"});
        // The loop starts at 2 so that the code bytes are left out. A length of 4 ending in bytes
        // 5 and 7 prints as name:4:{5,7}.
        for (int i = 2; i < len; i++) {
            int val = TypeHelper.toInt(Byte.valueOf(data[i]), 6);
            str = StringUtils.concat(new String[]{str, IntUtils.toString(val)});
            if (i < len - 1) {
                str = StringUtils.concat(new String[]{str, ","});
            }
        }
        str = StringUtils.concat(new String[]{str, "}"});
        return str;
    }

    @Override
    public boolean equals(Object obj) {
        ByteSequence seq = TypeHelper.as(obj, ByteSequence.class);
        // If obj does not yield a ByteSequence, or the lengths differ, the result is false before
        // any bytes are compared.
        if (seq == null || seq.data.length != this.data.length) {
            return false;
        }
        byte[] ub = seq.data;
        for (int i = 0; i < this.data.length; i++) {
            if (TypeHelper.toInt(Byte.valueOf(ub[i]), 6) != TypeHelper.toInt(Byte.valueOf(this.data[i]), 6)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hc = 0;
        for (int i = 0; i < data.length; i++) {
            // Adds each unsigned byte plus its index, so {1,2} hashes to (1+0)+(2+1)=4. Contents
            // changed through setByte change the hash.
            hc += (data[i] & 0xff) + i;
        }
        return hc;
    }
}
