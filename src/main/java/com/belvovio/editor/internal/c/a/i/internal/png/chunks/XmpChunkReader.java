/*
 * Decodes an international-text chunk as XMP metadata when its keyword matches XMP_KEYWORD. The
 * whole payload is copied into a MemoryStream. A StringStreamReader then reads from it the
 * keyword, the single-byte fields that follow and the remaining XMP text. The memory stream is
 * disposed on every exit from the try block.
 */
package com.belvovio.editor.internal.c.a.i.internal.png.chunks;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.ChunkData;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkText;
import com.belvovio.editor.internal.c.a.i.internal.pngchunks.PngChunkXmp;
import com.belvovio.editor.internal.c.a.i.internal.pngsettings.PngDataStream;
import com.belvovio.editor.internal.c.a.i.internal.readers.StringStreamReader;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

public class XmpChunkReader extends PngChunkReader {
    @Override
    public int getChunkType() {
        return 0x69545874;
    }

    private static final String XMP_KEYWORD = "XML:com.adobe.xmp";

    @Override
    protected ChunkData readData(PngDataStream pngDataStream, int chunkLength) {
        StringStreamReader reader = new StringStreamReader(TextEncodings.getDefault());

        byte[] data = new byte[chunkLength];
        pngDataStream.read(data, 0, data.length);
        MemoryStream memoryStream = new MemoryStream(data);

        try {
            // XMP_KEYWORD.length(), 17, is passed as the count, so only the leading part of the
            // payload is compared with the keyword.
            String str = reader.readString(memoryStream, XMP_KEYWORD.length());
            if (!XMP_KEYWORD.equals(str)) {
                return new PngChunkText(); // not an XMP chunk
            }

            PngChunkXmp xmpValue = new PngChunkXmp();
            // skip keyword terminator
            StringStreamReader.readByte(memoryStream);
            // The flag and method come right after the keyword terminator, before the two one-byte
            // skips below.
            xmpValue.setCompressionFlag(StringStreamReader.readByte(memoryStream));
            xmpValue.setCompressionMethod(StringStreamReader.readByte(memoryStream));

            // skip language tag
            StringStreamReader.readByte(memoryStream);
            // skip translated keyword
            StringStreamReader.readByte(memoryStream);

            // Five single bytes follow the keyword: the terminator, the compression flag, the
            // compression method and the two skipped bytes, so a 122-byte chunk leaves 122 - 17 -
            // 5 = 100 for the XMP text. Each skip consumes only one byte, so this count assumes
            // the language tag and the translated keyword are both empty.
            int xmpLen = data.length - XMP_KEYWORD.length() - 5;

            xmpValue.setXmp(reader.readString(memoryStream, xmpLen));
            return xmpValue;

        } finally {
            memoryStream.dispose();
        }
    }
}
