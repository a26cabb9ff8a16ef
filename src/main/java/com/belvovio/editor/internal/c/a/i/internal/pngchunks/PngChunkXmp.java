/*
 * Builds an iTXt chunk body holding an XMP packet. It writes the chunk type name and a fixed
 * keyword as strings, then a zero byte, the compression flag and method, two more zero bytes, and
 * finally the XMP text, all into a MemoryStream through a UTF-8 BinaryStreamHelper. Unlike the
 * other chunk classes here, it writes the type as a string rather than as a PngChunkType constant.
 */
package com.belvovio.editor.internal.c.a.i.internal.pngchunks;

import com.belvovio.editor.internal.c.a.i.internal.helpers2.BinaryStreamHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

/**
 * The PNG XMP chunk
 */
public class PngChunkXmp extends ChunkData {
    private String xmp;
    /**
     * Gets or sets the XMP data.
     */
    public String getXmp() {
        return xmp;
    }

    public void setXmp(String xmp) {
        this.xmp = xmp;
    }

    /**
     * Both compression fields default to 0 and are written as single bytes, right after the zero
     * byte that follows the keyword.
     */
    private byte compressionFlag;
    /**
     * Gets or sets the compression flag.
     */
    public byte getCompressionFlag() {
        return compressionFlag;
    }

    public void setCompressionFlag(byte compressionFlag) {
        this.compressionFlag = compressionFlag;
    }

    private byte compressionMethod;
    /**
     * Gets or sets the compression method.
     */
    public byte getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(byte compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    private static final String chunkTypeName = "iTXt";
    private static final String xmpKeyword = "XML:com.adobe.xmp";

    @Override
    protected byte[] encode() {
        byte[] xmpBytes = TextEncodings.getUtf8().getBytes(this.xmp);
        int size = chunkTypeName.length() + xmpKeyword.length() + 3 + 2 + xmpBytes.length;
        MemoryStream chunkStream = new MemoryStream();
        try {
            BinaryStreamHelper streamHelper = new BinaryStreamHelper(TextEncodings.getUtf8());
            streamHelper.writeString(chunkStream, chunkTypeName);
            streamHelper.writeString(chunkStream, xmpKeyword);
            chunkStream.writeByte((byte) 0);
            chunkStream.writeByte(compressionFlag);
            chunkStream.writeByte(compressionMethod);
            // In an iTXt chunk, these two zero bytes end an empty language tag and an empty
            // translated keyword, so the XMP text follows directly.
            chunkStream.writeByte((byte) 0);
            chunkStream.writeByte((byte) 0);
            streamHelper.writeString(chunkStream, this.xmp);
            // toArray runs before the finally block closes chunkStream, so the returned bytes are
            // captured while the stream is still open.
            return chunkStream.toArray();
        } finally {
            chunkStream.close();
        }
    }
}
