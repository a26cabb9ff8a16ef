/*
 * Decodes the eexec-encrypted part of a Type 1 font on top of ContentParserBase. The constructor
 * registers the currentfile eexec marker in three line-ending forms as inputPatterns and a run of
 * ASCII zeros as patterns. advance turns each input byte into cipher input: hex digit pairs when
 * the content is flagged, raw bytes otherwise, with six-byte segment headers stripped. It writes
 * the cipher output to a lazily created buffer, which finish copies into the array that getDecoded
 * returns. reset restores the cipher, the counter and the buffer before another run.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;

public class Type1EexecDecoder extends ContentParserBase
{
    private EexecCipher decoder;
    private ByteSink outputBuffer;
	private byte[] decoded;
    private int remainingBytes;
    private List<Byte> headerBytes;
    private byte[] hexPair = new byte[2];
    private int hexCount;

    public Type1EexecDecoder(ByteBuffer2 data, ContentParserBase parent)
    {
        super(data, parent);

		this.inputPatterns = new byte[3][];
		this.inputPatterns[0] = TextEncodings.ascii().getBytes("currentfile eexec\n");
		this.inputPatterns[1] = TextEncodings.ascii().getBytes("currentfile eexec\r\n");
		this.inputPatterns[2] = TextEncodings.ascii().getBytes("currentfile eexec\r");
		this.patterns = new byte[1][];
        this.patterns[0] = TextEncodings.ascii().getBytes("0000000000000000000");
        headerBytes = new List<Byte>(6);
    }

    public final byte[] getDecoded()
    {
        return decoded;
    }

    @Override
    public void reset()
    {
        // A new cipher created with argument 0 and a zero counter make each run start by expecting
        // a segment header.
        decoder = new EexecCipher(0);
        remainingBytes = 0;
        outputBuffer = null;
        super.reset();
    }

    @Override
    protected void finish()
    {
        // outputBuffer is created only in advance, so finish relies on advance having run at least
        // once.
        decoded = new byte[outputBuffer.getPosition()];
        ArrayHelper2.copy(ArrayHelper2.toArray(outputBuffer.getBytes()), 0, ArrayHelper2.toArray(decoded), 0, outputBuffer.getPosition());
        outputBuffer = null;
        super.finish();
    }

    @Override
    protected void advance(int index)
    {
        boolean append = false;
        // Starts with the raw byte; in hex mode it is replaced by the assembled pair.
        byte value = data[index];
        // The buffer is created on the first byte so its capacity can depend on the input still
        // left.
        if (outputBuffer == null)
        {
            if (getContent().isFlagged())
            {
                outputBuffer = new ByteSink(data.length - index / 2);
            }
            else
            {
                outputBuffer = new ByteSink(data.length - index);
            }
        }

        if (getContent().isFlagged())
        {
            byte[] hd = {0};
            // Characters that are not hex digits, such as whitespace, are skipped without clearing
            // a half-read pair.
            boolean isValid = Type1EexecDecoder.parseHexDigit(data[index], hd);
            if (isValid)
            {
                hexPair[hexCount++] = hd[0];
                if (hexCount >= 2)
                {
                    // High digit first: 'A' then '3' give 10 * 16 + 3 = 163 (0xA3).
                    value = (byte)(16 * (hexPair[0] & 0xff) + (hexPair[1] & 0xff));
                    append = true;
                    hexCount = 0;
                }
            }
        }
        else if (remainingBytes <= 0)
        {
            // six-byte segment header: marker 128, segment type, then the little-endian segment length
            if (headerBytes.size() == 0 && ((int)data[index] & 0xff) != 128 ||
                headerBytes.size() == 1 && ((int)data[index] & 0xff) != 2 && ((int)data[index] & 0xff) != 1)
            {
                // A byte that breaks the header shape makes the remaining count effectively
                // unlimited, so that byte and the ones after it are treated as data.
                remainingBytes = Integer.MAX_VALUE;
                append = true;
            }

            headerBytes.addItem(data[index]);
            if (headerBytes.size() == 6)
            {
                // The segment length is little-endian in header bytes 2 to 5; bytes 128, 2, 0x10,
                // 0x27, 0, 0 give 0x2710 = 10000 data bytes before the next header.
                remainingBytes = (headerBytes.get_Item(5).byteValue() & 0xff) << 24;
                remainingBytes += (headerBytes.get_Item(4).byteValue() & 0xff) << 16;
                remainingBytes += (headerBytes.get_Item(3).byteValue() & 0xff) << 8;
                remainingBytes += headerBytes.get_Item(2).byteValue() & 0xff;
                headerBytes.clear();
            }
        }
        else
        {
            append = true;
        }

        if (append)
        {
            // Every appended byte passes through the one cipher created in reset, in stream order.
            outputBuffer.write(decoder.encrypt(value));
            if (!getContent().isFlagged())
            {
                // Only binary mode counts down the segment length; once it reaches zero, the next
                // byte is read as a header again.
                remainingBytes--;
            }
        }

        super.advance(index);
    }

    private static boolean parseHexDigit(byte value, byte[] digit)
    {
        // The result goes back through the one-element array; when the method returns false, that
        // slot still holds the original byte.
        digit[0] = value;
        if ((digit[0] & 0xff) >= '0' && (digit[0] & 0xff) <= '9')
        {
            digit[0] = (byte)((digit[0] & 0xff) - '0');
            return true;
        }
        if ((digit[0] & 0xff) >= 'A' && (digit[0] & 0xff) <= 'F')
        {
            digit[0] = (byte)((digit[0] & 0xff) - 'A' + 10);
            return true;
        }
        if ((digit[0] & 0xff) >= 'a' && (digit[0] & 0xff) <= 'f')
        {
            digit[0] = (byte)((digit[0] & 0xff) - 'a' + 10);
            return true;
        }
        return false;
    }
}
