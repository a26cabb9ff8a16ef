package com.belvovio.editor.internal.support.internal;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Reader used by format detection: the bytes of a data stream, and the chars they decode to in a
 * code page, read a block at a time. Chars before the last marked position are dropped from the
 * buffer; stepping back works within the chars read since.
 */
public final class DocumentStream
{
    private static final int BLOCK_SIZE = 4096;

    private final DataStream stream;
    private final long start;
    private CodePage encoding;
    private CharsetDecoder decoder;
    private final ByteBuffer bytes = ByteBuffer.allocate(BLOCK_SIZE);
    private CharBuffer chars = CharBuffer.allocate(2 * BLOCK_SIZE);
    private boolean endOfStream;
    private int readCount;
    private int headEnd = -1;

    /**
     * @param stream the stream to read, from its current position.
     * @param encoding the code page of the chars, or null for the default one (see detectEncoding).
     */
    public DocumentStream(DataStream stream, CodePage encoding)
    {
        this.stream = stream;
        this.start = stream.getPosition();
        setEncoding(encoding != null ? encoding : CodePage.getDefault());
    }

    /** The stream read. */
    public DataStream getDataStream()
    {
        return stream;
    }

    public CodePage getEncoding()
    {
        return encoding;
    }

    /** Goes back to the start of the stream and drops every char read. */
    public void rewind()
    {
        stream.setPosition(start);
        setEncoding(encoding);
    }

    /** Whether the bytes at the current position are the text's (one byte per char); the position does not change. */
    public boolean matchesText(String text)
    {
        long position = stream.getPosition();
        try
        {
            for (int i = 0; i < text.length(); i++)
            {
                int b = stream.readByte();
                if (b < 0 || (byte) b != (byte) text.charAt(i))
                    return false;
            }
            return true;
        }
        finally
        {
            stream.setPosition(position);
        }
    }

    /** Whether the bytes at the current position are the signature's; the position does not change. */
    public boolean matchesSignature(byte[] signature)
    {
        long position = stream.getPosition();
        try
        {
            for (byte expected : signature)
            {
                int b = stream.readByte();
                if (b < 0 || (byte) b != expected)
                    return false;
            }
            return true;
        }
        finally
        {
            stream.setPosition(position);
        }
    }

    /** Whether bytes are left in the stream after its current position. */
    public boolean hasMoreBytes()
    {
        return stream.getPosition() < stream.getLength();
    }

    /**
     * Looks at the byte order mark at the start of the stream: when there is one, it is skipped and
     * its Unicode encoding becomes the reader's. Returns the reader's encoding.
     */
    public CodePage detectEncoding()
    {
        stream.setPosition(start);
        byte[] head = new byte[4];
        int count = 0;
        int n;
        while (count < 4 && (n = stream.read(head, count, 4 - count)) > 0)
            count += n;
        int b0 = count > 0 ? head[0] & 0xFF : -1, b1 = count > 1 ? head[1] & 0xFF : -1;
        int b2 = count > 2 ? head[2] & 0xFF : -1, b3 = count > 3 ? head[3] & 0xFF : -1;
        CodePage detected = null;
        int bomLength = 0;
        if (b0 == 0xFF && b1 == 0xFE && b2 == 0 && b3 == 0)
        {
            detected = CodePage.getUtf32();
            bomLength = 4;
        }
        else if (b0 == 0 && b1 == 0 && b2 == 0xFE && b3 == 0xFF)
        {
            detected = CodePage.fromCodePage(12001);
            bomLength = 4;
        }
        else if (b0 == 0xEF && b1 == 0xBB && b2 == 0xBF)
        {
            detected = CodePage.getUtf8();
            bomLength = 3;
        }
        else if (b0 == 0xFF && b1 == 0xFE)
        {
            detected = CodePage.getUnicode();
            bomLength = 2;
        }
        else if (b0 == 0xFE && b1 == 0xFF)
        {
            detected = CodePage.getBigEndianUnicode();
            bomLength = 2;
        }
        stream.setPosition(start + bomLength);
        setEncoding(detected != null ? detected : encoding);
        return encoding;
    }

    /** Whether a char can be read; reads the next block when the buffer is used up. */
    public boolean canRead()
    {
        while (!chars.hasRemaining() && !endOfStream)
            fillBuffer();
        return chars.hasRemaining();
    }

    public char readChar()
    {
        if (!canRead())
            throw new IllegalStateException("The end of the stream is reached.");
        readCount++;
        return chars.get();
    }

    /** Puts the last char read back, so that it is read again. */
    public void stepBack()
    {
        if (chars.position() == 0)
            throw new IllegalStateException("No char to step back to.");
        chars.position(chars.position() - 1);
        readCount--;
    }

    /** How many chars have been read (less those stepped back). */
    public int getReadCount()
    {
        return readCount;
    }

    /** Drops the chars read so far from the buffer: stepping back stops here. */
    public void markPosition()
    {
        chars.compact().flip();
    }

    /** Marks the position as the end of the document's head. */
    public void markHeadEnd()
    {
        headEnd = readCount;
        markPosition();
    }

    /** Decodes the next block of the stream into the buffer, after the chars not read yet. */
    public void fillBuffer()
    {
        if (endOfStream)
            return;
        int read = stream.read(bytes.array(), bytes.position(), bytes.remaining());
        if (read > 0)
            bytes.position(bytes.position() + read);
        else
            endOfStream = true;
        bytes.flip();
        int needed = chars.limit() + (int) Math.ceil(bytes.remaining() * (double) decoder.maxCharsPerByte()) + 2;
        if (needed > chars.capacity())
        {
            CharBuffer larger = CharBuffer.allocate(needed);
            int position = chars.position();
            chars.rewind();
            larger.put(chars).flip();
            larger.position(position);
            chars = larger;
        }
        int position = chars.position();
        chars.position(chars.limit());
        chars.limit(chars.capacity());
        decoder.decode(bytes, chars, endOfStream);
        if (endOfStream)
            decoder.flush(chars);
        chars.flip();
        chars.position(position);
        bytes.compact();
    }

    private void setEncoding(CodePage value)
    {
        encoding = value;
        decoder = value.getCharset().newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        bytes.clear();
        chars.clear().flip();
        endOfStream = false;
        readCount = 0;
        headEnd = -1;
    }
}
