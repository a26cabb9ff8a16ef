/*
 * Reads the two-byte compression field that opens a PSD image data section, records where the
 * pixel data starts, and later passes that position to the layer codec registry to decode the
 * composite image. load checks the field against the CompressionMethod values, or keeps the
 * default of 1 when told to skip it. It then combines the header's color mode, the compression and
 * the bit depth into the key that picks the codec. The section keeps the stream it was loaded
 * from, so createImage needs that stream to still be readable; writeCompression emits the field
 * again when saving.
 */
package com.belvovio.editor.internal.c.a.i.internal.psdlayers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.fileformats.psd.CompressionMethod;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.PaletteData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.RgbBytePalette;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.LayerCodecRegistry;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.PixelFormatKey;
import com.belvovio.editor.internal.c.a.i.internal.rawpixels.IRawDataImage;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;

public class ImageDataSection {
    /**
     * Used unchanged when load skips the field, so a section loaded that way is keyed as
     * compression 1.
     */
    private short compressionMethod = 1;
    private PsdHeader header;
    private PixelFormatKey pixelFormatKey;
    private long dataOffset;
    private StreamContainer stream;
    private PaletteData palette;

    public short getCompression() {
        return compressionMethod;
    }
    public void setCompression(short value) {
        compressionMethod = value;
    }

    public static ImageDataSection load(StreamContainer stream, PsdHeader psdHeader, IColorPalette pal, boolean skipReadingCompressionMethod) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        if (psdHeader == null) {
            throw new ArgumentNullException("psdHeader");
        }

        ImageDataSection result = new ImageDataSection();
        if (!skipReadingCompressionMethod)
        {
            byte[] cMethod = new byte[2];
            // A short read means the stream ended inside the two-byte field, and the section
            // cannot be interpreted without it.
            if (stream.read(cMethod) != cMethod.length)
            {
                throw new PsdImageException("Image Data section is corrupt. The compression method cannot be determined.");
            } else
            {
                short cmVal = ByteConverter2.toInt16(cMethod, 0);
                if (com.belvovio.editor.internal.c.a.i.system.Enum.isDefined(TypeHelper.typeOf(CompressionMethod.class), cmVal))
                {
                    result.compressionMethod = cmVal;
                } else
                {
                    throw new PsdImageException("Image Data section is corrupt. The specified compression method is not valid. The valid values are: Raw image data = 0; RLE = 1; ZIP without prediction = 2; ZIP with prediction = 3.");
                }
            }
        }

        // Built only after the compression is settled so the key reflects the value actually read;
        // for example color mode 3, compression 1 and 8 bits per channel select one codec entry.
        result.pixelFormatKey = new PixelFormatKey(psdHeader.getColorMode(), result.compressionMethod, psdHeader.getBitsPerChannel());
        // Copied so that later edits to the caller's header do not change how this section
        // decodes.
        result.header = psdHeader.copy();
        result.palette = RgbBytePalette.fromPalette(pal);
        // Taken right after the compression field, so decoding starts at the first pixel byte;
        // when the field is skipped, the caller must already have positioned the stream there.
        result.dataOffset = stream.getPosition();
        result.stream = stream;

        return result;
    }

    /// <summary>
    /// Creates the image.
    /// </summary>
    /// <param name="mainSource">source for the main data</param>
    /// <param name="alphaSource">source for the alpha data</param>
    /// <param name="loadOptions">shared load options.</param>
    /// <returns>Raw data image, or null when no stream is set</returns>
    public IRawDataImage createImage(StreamSource mainSource, StreamSource alphaSource, LoadOptions loadOptions)
    {
        IRawDataImage result = null;

        if (stream != null)
        {
            // The stored offset travels with the stream, so a stream swapped in through setStream
            // must hold the pixel data at that same offset.
            result = LayerCodecRegistry.loadLayer(pixelFormatKey, stream, dataOffset, header, palette, mainSource, alphaSource, loadOptions);
        }

        return result;
    }

    public void writeCompression(StreamContainer stream) {

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // only raw (0) and RLE (1) can be written
        if (compressionMethod == 0 || compressionMethod == 1) {
            stream.write(ByteConverter2.getBytes(compressionMethod));
        } else {
            // Compression values 2 and 3 pass load's check but reach this exception when the
            // section is saved.
            throw new NotImplementedException("Only RAW and RLE data storage are supported.");
        }
    }

    /**
     * Setting null makes createImage return null without consulting the codec registry.
     */
    public final void setStream(StreamContainer value) {
        stream = value;
    }
}
