/*
 * Decodes codes of varying bit width, packed most-significant bit first, from byte chunks that the
 * image provider hands out on demand, by overriding the readCode, toIndex and updateMask hooks of
 * BitCodeBase. readCode shifts whole bytes into an int register until a full code is buffered and
 * fetches a new chunk when the current one runs out. A failed fetch is reported in the returned
 * settings.
 */
package com.belvovio.editor.internal.checksum;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ReadResult;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ImageProvider;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;

public class CodeReader extends BitCodeBase
{
    private final ImageProvider reader;

    private byte[] buffer;
    private int bufferLength;
    private int bitBuffer;
    /**
     * Holds 8 minus the unread bits of the last loaded byte, so the starting value 8 means nothing
     * is buffered.
     */
    private int bitsLeft = 8;
    private int bufferPos;
    private int codeMask;

    public CodeReader(final ImageProvider bufferReader, int baseCode)
    {
        super(baseCode, 2);
        if (bufferReader == null)
        {
            throw new ArgumentNullException("bufferReader");
        }

        reader = bufferReader;

        this.codeMask = (1 << getCurrentCodeWidth()) - 1;
    }

    @Override
    protected int toIndex(int code)
    {
        return code - 1;
    }

    @Override
    protected ImageSettings readCode()
    {
        bitsLeft += getCurrentCodeWidth();

        ImageSettings order = new ImageSettings();
        order.enabled = true;
        while(bitsLeft > 8)
        {
            if (bufferPos < bufferLength)
            {
                bitBuffer = (bitBuffer << 8) | TypeHelper.toInt(buffer[bufferPos++], 6);
                bitsLeft -= 8;
            }
            else
            {
                final ReadResult read = reader.getImage().read();
                // A nonzero status stops loading: the result is disabled and carries the
                // provider's value, and level is still taken from the bits already buffered.
                if (read.status != 0)
                {
                    order.enabled = false;
                    order.label = read.value;
                    break;
                }

                buffer = read.data;
                bufferLength = read.length;
                bufferPos = 0;
            }
        }

        // With width 9 from the start, bitsLeft goes from 8 to 17 and two bytes load, leaving 1.
        // Shifting the 16 buffered bits right by 7 keeps their top 9, and the other 7 bits begin
        // the next code.
        order.level = (bitBuffer >> (8 - bitsLeft)) & codeMask;
        return order;
    }

    @Override
    protected void updateMask()
    {
        this.codeMask = (1 << getCurrentCodeWidth()) - 1;
    }
}
