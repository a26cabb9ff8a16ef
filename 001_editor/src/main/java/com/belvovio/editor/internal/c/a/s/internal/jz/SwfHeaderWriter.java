package com.belvovio.editor.internal.c.a.s.internal.jz;

/**
 * A writer for the SWF file header.
 */
public class SwfHeaderWriter extends WriterBase {

    /**
     * Initializes a new instance of the {@link SwfHeaderWriter} class.
     *
     * @param context The serialization context.
     */
    public SwfHeaderWriter(WriterContext context) {
        super(context);
    }

    /**
     * Writes the file header.
     *
     * @param compress If compression should be used.
     * @param width The desired width.
     * @param height The desired height.
     */
    public final void writeHeader(boolean compress, int width, int height) {
        // SWF signature bytes, the first one differing between compressed and uncompressed output,
        // then one version byte.
        getBitWriter().writeByte((byte)(compress ? 67 : 70));
        getBitWriter().writeByte((byte)87);
        getBitWriter().writeByte((byte)83);
        getBitWriter().writeByte((byte)11);
        // The file length field is left as zero here.
        getBitWriter().writeInt(0);
        getBitWriter().writeQuadValues(0, width, 0, height);
        getBitWriter().writeByte((byte)0);
        // Frame rate in 8.8 fixed point, fraction byte first: 0 and 24 give 24 frames per second.
        getBitWriter().writeByte((byte)24);
        getBitWriter().writeShort((short)1);
    }
}
