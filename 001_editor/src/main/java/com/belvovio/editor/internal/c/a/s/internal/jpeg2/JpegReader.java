/*
 * Parses the body of a JPEG APP0 segment, starting at its two-byte length field. After the length,
 * five identifier bytes are read and decoded with the default text encoding. A JFIF identifier
 * yields a JfifHeader with version, density units, X and Y density and an optional RGB thumbnail.
 * A JFXX identifier has the rest of its segment skipped, and any other identifier leaves the
 * stream just after the identifier. Only the JFIF case returns a header; every other case returns
 * null.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.codec.BufferedStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.codec.JpegImage2;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class JpegReader
{
    public static JfifHeader read(BufferedStreamReader stream)
    {
        JfifHeader header = null;
        int red = 0, green = 0, blue = 0;

        // The stream reader returns values through one-element arrays; each field gets a fresh
        // array before it is read.
        int[] result = {0};
        stream.readUInt16(result);
        int segmentSize = result[0];

        byte[] ident = new byte[5];
        stream.read(ident, 0, ident.length);

        String type = TextEncodings.getDefault().getString(ident, 0, ident.length);
        if (StringHelper.startsWith(type, "JFIF"))
        {
            header = new JfifHeader();
            result = new int[] {0};
            stream.readUInt16(result);
            short version = (short)result[0];
            result = new int[] {0};
            stream.readUInt8(result);
            byte density_units = (byte)result[0];
            header.setDensityUnits(density_units);
            // X and Y densities
            result = new int[] {0};
            stream.readUInt16(result);
            int x_density = result[0];
            result = new int[] {0};
            stream.readUInt16(result);
            int y_density = result[0];
            // Both densities are narrowed to short, so a stored value of 65535 becomes -1.
            header.setXDensity((short)x_density);
            header.setYDensity((short)y_density);
            // Thumbnail
            result = new int[] {0};
            stream.readUInt8(result);
            int thumbnail_width = result[0];
            result = new int[] {0};
            stream.readUInt8(result);
            int thumbnail_height = result[0];
            // A thumbnail is built only when both sizes are non-zero; each pixel takes three
            // bytes, so a 2 by 3 thumbnail consumes 18 bytes.
            if ((thumbnail_height != 0) && (thumbnail_width != 0))
            {
                int[] raster = new int[thumbnail_height * thumbnail_width];
                for (int i = 0; i < raster.length; i++)
                {
                    result = new int[] {0};
                    stream.readUInt8(result);
                    red = result[0];
                    result = new int[] {0};
                    stream.readUInt8(result);
                    green = result[0];
                    result = new int[] {0};
                    stream.readUInt8(result);
                    blue = result[0];
                    // Packs the pixel as 0xRRGGBB with the top byte left 0, e.g. red 255, green
                    // 128, blue 0 gives 0xFF8000.
                    raster[i] = (int)((red << 16) + (green << 8) + blue);
                }

                header.setThumbnail(new JpegImage2(thumbnail_width, thumbnail_height));
                header.getThumbnail().saveArgb32Pixels(new Rectangle2(0, 0, thumbnail_width, thumbnail_height), raster);
            }

            // The version is stored on the header only after any thumbnail bytes have been
            // consumed.
            header.setVersion(version);
        }
        else if (StringHelper.startsWith(type, "JFXX"))
        {
            // skip APP0 extention segment
            stream.skip(segmentSize - 7);
        }
        return header;
    }
}
