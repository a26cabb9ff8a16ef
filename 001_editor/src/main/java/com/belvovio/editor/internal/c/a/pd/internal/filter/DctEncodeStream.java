package com.belvovio.editor.internal.c.a.pd.internal.filter;

import com.belvovio.editor.internal.c.a.pd.internal.imaging3.DctEncoder;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Defines a stream that uses DCT filter algorithm to encoding the contents
 * of the provided stream.
 */
public class DctEncodeStream extends FilterStream
{

    private final int colorComponents;
    private final float quality;
    private final int bitsPerComponent;

    /**
     * Creates a new DctEncodeStream instance.
     * @param baseStream Base stream to encode.
     * @param colorComponents Color components for the base stream.
     * @param quality Quality of encoding.
     * @param bitsPerComponent Bits per component in the base stream.
     */
    public DctEncodeStream(Stream baseStream, int colorComponents, float quality, int bitsPerComponent)
    {
        super(baseStream);
        this.colorComponents = colorComponents;
        this.quality = quality;
        this.bitsPerComponent = bitsPerComponent;
    }

    /**
     * Encodes the data stored in the base stream.
     * @param buffer Buffer to write.
     * @param offset Offset to begin writing at.
     * @param count Bytes to write.
     */
    @Override
    public void write(byte[] buffer, int offset, int count)
    {
        // A new encoder per call means each write yields a complete encoding of buffer, so the
        // image data must arrive in a single write.
        DctEncoder encoder=new DctEncoder();
        encoder.setColorSpace(1);
        // The output is non-interleaved and non-progressive.
        encoder.setInterleaved(false);
        encoder.setProgressive(false);
        encoder.encode(buffer, colorComponents, quality, bitsPerComponent, baseStream);
    }
}
