/*
 * Inflates one buffer fetched from a StreamProvider into a caller's array and reports the outcome
 * in a TaggedValue. Each decompress call copies a BufferKey. If its count is nonzero, the call
 * returns a failed result carrying the key's name. Otherwise it wraps the key's bytes in a stream
 * and creates a new DeflateDecoder. With nowrap true it parses and checks a two-byte zlib header
 * and, once inflation finishes, a four-byte Adler-32 trailer. With nowrap false it inflates the
 * data as is.
 */
package com.belvovio.editor.internal.c.a.e.internal.deflate;

import com.belvovio.editor.internal.c.a.e.internal.codec2.StreamProvider;
import com.belvovio.editor.internal.imaging.BufferKey;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.TaggedValue;
import com.belvovio.editor.internal.c.a.e.system.exceptions.EndOfStreamException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * Zlib decompressor
 */
public class ZlibDecompressor
{
    // Table of window sizes, used for getting window size on a given value of CINFO field
    private static final int windowSizes[] = { 256, 512, 1024, 2048, 4096, 8192, 16384, 32768 };

    private final StreamProvider bufferReader;
    private final boolean nowrap;

    private OffsetStream input;
    /**
     * Running Adler-32 value, seeded with 1 before each header parse.
     */
    private long checksum;
    /**
     * Reused for both the two-byte header and the four-byte checksum trailer.
     */
    private byte[] header = new byte[4];
    private DeflateDecoder inflater;
    private boolean hasDictionary;
    private boolean dictionarySupported = true;

    public ZlibDecompressor(StreamProvider bufferReader, boolean nowrap)
    {
        this.bufferReader = bufferReader;
        this.nowrap = nowrap;
    }

    public void reset()
    {
    }

    public TaggedValue decompress(byte[] output, int offset, int length)
    {
        BufferKey bufferFragment = this.bufferReader.getStream().copy();
        if (bufferFragment.count != 0)
        {
            TaggedValue result = new TaggedValue();
            result.flag = false;
            result.text = bufferFragment.name;
            return result;
        }

        // Only the first flags bytes of data are read.
        this.input = new OffsetStream(new MemoryStream(bufferFragment.data, 0, bufferFragment.flags));
        this.inflater = new DeflateDecoder(this.input);
        this.inflater.init();
        if (this.nowrap)
        {
            return this.decodeZlib(output, offset, length);
        }
        else
        {
            return this.decodeRaw(output, offset, length);
        }
    }

    private TaggedValue decodeZlib(byte[] output, int offset, int length)
    {
        this.checksum = 0x1L;

        //#region Header parsing

        int countOfHeaderBytes = 0x2;
        if (this.input.read(this.header, 0, countOfHeaderBytes) != countOfHeaderBytes)
        {
            throw new EndOfStreamException("Can't read the header bytes.");
        }

        // CM is the low nibble and CINFO the high nibble, e.g. a first byte 0x78 gives CM 8 and
        // CINFO 7.
        int CMorCINFO = this.header[0] & 0xff;
        byte CM = (byte)(CMorCINFO & 0xf);
        byte CINFO = (byte) ((CMorCINFO & 0xf0) >> 4);

        int FLG = this.header[1] & 0xff;
        byte dictFlag = (byte) ((FLG & 0x10) >> 4);

        // Header bytes 0x78 0x9C give 0x789C = 30876 = 31 * 996, which passes.
        int CheckBits = (CMorCINFO << 8) | (FLG);
        if (CheckBits % 31 != 0)
        {
            throw new InvalidOperationException("DeflateCompressorException: Check bits for CMF and FLG error");
        }

        this.hasDictionary = (dictFlag & 0xff) > 0;

        // Throws only when dictionarySupported is false.
        if (this.hasDictionary && !this.dictionarySupported)
        {
            throw new NotSupportedException("Preset dictionary not supported.");
        }

        //#endregion

        //#region Data block decompressing
        TaggedValue result = new TaggedValue();

        switch (CM & 0xff)
        {
            case 8:

                // Rejects values above 7 before indexing the eight-entry table.
                if ((CINFO & 0xff) > 7)
                {
                    throw new InvalidOperationException("DeflateCompressorException: Window size value must be less than or equal to 7.");
                }

                // The table gives 256 << CINFO, e.g. CINFO 7 gives 32768.
                int CINFOWindowSize = ZlibDecompressor.windowSizes[CINFO & 0xff];

                // Passes length - offset as the count, so with offset 0 the whole length may be
                // filled.
                int outputCount = this.inflater.inflate(output, offset, length - offset);

                if (this.inflater.isFinished())
                {
                    // The end of deflate stream is reached, look for
                    // presence of checksum bytes
                    this.checksum = AdlerChecksum.update(this.checksum, output, offset, outputCount);

                    result.number = outputCount - offset;

                    countOfHeaderBytes = 0x4;
                    if (this.input.read(header, 0, countOfHeaderBytes) != countOfHeaderBytes)
                    {
                        throw new EndOfStreamException("Can't read the Adler-32 checksum bytes.");
                    }

                    // Unpack the checksum bytes and check its value
                    long countOfCheksumBytes = this.header[3] & 0xff;
                    countOfCheksumBytes += (this.header[2] & 0xff) << 8;
                    countOfCheksumBytes += (this.header[1] & 0xff) << 16;
                    countOfCheksumBytes += (this.header[0] & 0xff) << 24;

                    // Compares the two values one byte at a time, so only the low 32 bits of each
                    // take part.
                    boolean checksumOK = ((this.checksum & 0xff) == (countOfCheksumBytes & 0xff)) &&
                            (((this.checksum >> 8) & 0xff) == ((countOfCheksumBytes >> 8) & 0xff)) &&
                            (((this.checksum >> 16) & 0xff) == ((countOfCheksumBytes >> 16) & 0xff)) &&
                            (((this.checksum >> 24) & 0xff) == ((countOfCheksumBytes >> 24) & 0xff));

                    if (!checksumOK)
                    {
                        throw new InvalidOperationException("DeflateCompressorException: Incorrect checksum.");
                    }

                    result.flag = true;
                }
                else
                {
                    // When the stream has not finished, no trailer is read and number stays unset.
                    result.flag = false;
                }

                break;
            // Any other CM apart from 8 and 15 falls to the default case.
            case 15:
                throw new NotSupportedException("CM (Compression method) = 15 is reserved.");
            default:
                throw new InvalidOperationException("DeflateCompressorException: Unknown compression method.");
        }

        return result;
        //#endregion
    }

    /**
     * Skips the header and checksum, and always reports success with the inflater's count.
     */
    private TaggedValue decodeRaw(byte[] output, int offset, int length)
    {
        TaggedValue result = new TaggedValue();
        result.number = this.inflater.inflate(output, offset, length - offset);
        result.flag = true;
        return result;
    }

}
