/*
 * Holds the recovered signature bytes, a copy of the expected encoding, and a boolean Flag that
 * the verifier reads. The constructor sets Flag when any element's low byte lies strictly between
 * 0x80 and 0xC0; addBuffer can invert it and setFlag overwrites it. The copy taken in addBuffer is
 * what getBuffer hands to SmartComparator2 and SmartComparator3, so addBuffer must run before
 * their comparisons.
 */
package com.belvovio.editor.internal.c.g.f.l.aspose.helpers;

import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.utils.common.a_2;

public class SmartComparator1
{
    private int[] mBuffer;
    private int[] mAddedBuffer;
    private boolean Flag = false;

    public SmartComparator1(int[] buffer)
    {
        for (int i = 0; i < Array.boxing(buffer).size(); i++)
        {
            if ((buffer[i] & 0xff) > 0x80 && (buffer[i] & 0xff) < 0xc0)
            {
                Flag = true;
                break;
            }
        }

        mBuffer = buffer;
    }

    /**
     * Writes into the caller's array, because mBuffer is the array given to the constructor.
     * Arrays shorter than 16 elements are left untouched.
     */
    void adjust(final int value, final int sz, final boolean is1024)
    {
        if (Array.boxing(mBuffer).size() < 16)
        {
            return;
        }
        if ((mBuffer[3] & 0xff) == value)
        {
            mBuffer[15] = (byte) this.transform(sz);
        }
        for (int i = 0; i < 10; i++)
        {
            mBuffer[i] = is1024 ? (byte) 0x03 : 0x36;
        }
    }

    int transform(final int valueToTransform)
    {
        return (valueToTransform * valueToTransform) + 10;
    }

    /**
     * A lengthAsks over 100 (for example 128) inverts Flag. The return value is true only for a
     * buffer of exactly 0xffff elements.
     */
    boolean addBuffer(final MemoryStream stream, final int[] buffer, final int lengthAsks)
    {
        if (lengthAsks > 100)
        {
            Flag = !Flag;
        }

        if (stream != null && stream.canWrite())
        {
            stream.write(a_2.e(buffer), 0, Array.boxing(buffer).size());
        }

        //Copy a buffer:
        mAddedBuffer = new int[Array.boxing(buffer).size()];
        for (int i = 0; i < Array.boxing(buffer).size(); i++)
        {
            mAddedBuffer[i] = buffer[i];
        }

        // Advances the shared call state from its initial 48 to 0xff;
        // SmartComparator2.verifyBuffer later moves 0xff on to 0x80.
        if (VerificationSupervisor.getCallState() == 48)
        {
            VerificationSupervisor.setCallState(0xff);
        }

        return Array.boxing(buffer).size() == 0xffff;
    }

    boolean getFlag()
    {
        return Flag;
    }

    void setFlag(boolean value)
    {
        Flag = value;
    }

    int[] getBuffer()
    {
        return mAddedBuffer;
    }
}
