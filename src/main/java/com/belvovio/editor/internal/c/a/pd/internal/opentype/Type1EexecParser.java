/*
 * Collects the bytes that follow a "currentfile eexec" marker in a font program and passes each
 * through a Type1Cipher, keeping the result for attachChildren. BaseParser hands each byte to
 * onToken. onToken either assembles hex digit pairs or follows six-byte segment headers, then
 * feeds each finished byte to the cipher. reset creates a fresh cipher and clears the segment
 * count, and finish trims the output into decryptedData.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

class Type1EexecParser extends BaseParser
{
    private Type1Cipher decryptor;

    private OutputBuffer output;

    private byte[] decryptedData;

    // bytes left to decrypt in the current binary segment
    private int skipCount;

    private GenericList<Byte> headerBytes;

    public Type1EexecParser(KernParserContext context, BaseParser parent)
    {
        super(context, parent);
        // All four variants are accepted, so the marker may be followed by LF, CRLF, CR or a
        // space.
        startTokens =
            new byte[][]
                { TextEncoding.getAscii().getBytes("currentfile eexec\n"),
                    TextEncoding.getAscii().getBytes("currentfile eexec\r\n"),
                    TextEncoding.getAscii().getBytes("currentfile eexec\r"),
                    TextEncoding.getAscii().getBytes("currentfile eexec ") };

        // A run of zero characters ends the section.
        endTokens = new byte[][] { TextEncoding.getAscii().getBytes("0000000000000000000") };

        headerBytes = new GenericList<Byte>(6);
    }

    public byte[] attachChildren()
    {
        return decryptedData;
    }

    @Override
    public void reset()
    {
        decryptor = new Type1Cipher(0);
        skipCount = 0;
        output = null;
        super.reset();
    }

    @Override
    protected void finish()
    {
        // Copies only the written length, so decryptedData carries no unused buffer capacity.
        decryptedData = new byte[output.getLength()];
        Array2.copyElements(Array2.wrap(output.getBuffer()), 0,
                            Array2.wrap(decryptedData),
                            0,
                            output.getLength());
        output = null;
        super.finish();
    }

    @Override
    protected void onToken(int index)
    {
        boolean needDecrypt = false;
        byte ch = text[index];
        if (output == null)
        {
            if (getSource().isBinary())
                output = new OutputBuffer(text.length - index / 2);
            else
                output = new OutputBuffer(text.length - index);
        }
        // In this mode only hex digits count and any other byte, such as whitespace, is ignored.
        // Two digits make one byte, high nibble first: '4' then '1' gives 0x41.
        if (getSource().isBinary())
        {
            byte curHex = 0;
            byte[] digitHolder = new byte[] { 0 };
            boolean isHexDigit;
            isHexDigit = tryParseHexDigit(text[index], digitHolder);
            curHex = digitHolder[0];
            if (isHexDigit)
            {
                hexPair[hexPairCount++] = curHex;
                if (hexPairCount >= 2)
                {
                    ch =
                        (byte)((0xff & hexPair[0]) * 16 + (0xff & hexPair[1]));
                    needDecrypt = true;
                    hexPairCount = 0;
                }
            }
        }
        else
        {
            if (skipCount <= 0)
            {
                // A segment header must start with 0x80 and have 1 or 2 as its second byte.
                // Otherwise the data is taken as one unbroken stream: skipCount becomes
                // Integer.MAX_VALUE and this byte is decrypted.
                if (headerBytes.size() == 0 && (0xff & text[index]) != 0x80
                    || headerBytes.size() == 1 && text[index] != 2
                    && text[index] != 1)
                {
                    skipCount = Integer.MAX_VALUE;
                    needDecrypt = true;
                }
                headerBytes.addItem(text[index]);
                // Bytes 2 to 5 of the six-byte header hold the segment length in little-endian
                // order. For example, 80 02 10 00 00 00 gives 16, so the next 16 bytes are
                // decrypted before another header is read.
                if (headerBytes.size() == 6)
                {
                    skipCount = (0xff & headerBytes.get_Item(5)) << 24;
                    skipCount += (0xff & headerBytes.get_Item(4)) << 16;
                    skipCount += (0xff & headerBytes.get_Item(3)) << 8;
                    skipCount += 0xff & headerBytes.get_Item(2);
                    headerBytes.clear();
                }
            }
            else
                needDecrypt = true;
        }

        if (needDecrypt)
        {
            output.write(decryptor.encrypt(ch));
            if (!getSource().isBinary())
                --skipCount;
        }
        super.onToken(index);
    }

    /**
     * Pending hex digits persist across onToken calls until a pair is complete.
     */
    private byte[] hexPair = new byte[2];

    private int hexPairCount;

    /**
     * Converts an ASCII hex digit of either case into its value 0 to 15 in target[0] and returns
     * true. For any other byte it returns false, with target[0] still holding the raw byte.
     */
    private boolean tryParseHexDigit(byte inputValue, byte[] target)
    {
        target[0] = inputValue;
        if ((0xff & target[0]) >= '0' && (0xff & target[0]) <= '9')
        {
            target[0] = (byte)((0xff & target[0]) - '0');
            return true;
        }
        else if ((0xff & target[0]) >= 'A' && (0xff & target[0]) <= 'F')
        {
            target[0] = (byte)((0xff & target[0]) - 'A' + 10);
            return true;
        }
        else if ((0xff & target[0]) >= 'a' && (0xff & target[0]) <= 'f')
        {
            target[0] = (byte)((0xff & target[0]) - 'a' + 10);
            return true;
        }
        else
            return false;
    }
}
