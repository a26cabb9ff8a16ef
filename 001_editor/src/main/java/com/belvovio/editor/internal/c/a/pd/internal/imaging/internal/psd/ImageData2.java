package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.CodecRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.PixelFormatKey;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.TextDecorator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.psd.Compression2;
import com.belvovio.editor.internal.c.a.pd.internal.streams3.StreamHolder;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Image data section definition.
 */
public class ImageData2 {
    private short compressionMethod;
    private PixelFormatKey layout;
    private PaletteInfo colorSpace;
    private long dataPosition;
    private PsdHeader psdHeader;
    private StreamContainer2 stream;

    /**
     * Gets the compression method.
     *
     * @return Compression method for the image data section of the file.
     */
    public short getCompressionMethod() {
        return compressionMethod;
    }

    /**
     * Sets the compression method.
     *
     * @param value the value.
     */
    public void setCompressionMethod(short value) {
        compressionMethod = value;
    }

    /**
     * Reads the specified stream.
     *
     * @param stream        The stream.
     * @param psdHeader     The psd header.
     * @param palette       The palette.
     * @param skipCompressionMethod if set to <c>true</c>, the compression method is not read from the stream.
     * @return Image data section.
     */
    public static ImageData2 read(StreamContainer2 stream, PsdHeader psdHeader, ColorPalette3 palette, boolean skipCompressionMethod) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        if (psdHeader == null) {
            throw new ArgumentNullException("psdHeader");
        }

        ImageData2 section = new ImageData2();
        // When skipped, compressionMethod keeps its default of 0 on the new instance, and that 0
        // goes into the layout key below.
        if (!skipCompressionMethod) {
            byte[] buffer = new byte[2];
            if (stream.read(buffer) != buffer.length) {
                throw new InvalidDescriptorException(
                        "Image Data section is corrupt. The compression method cannot be determined.");
            }
            short compression = ByteConverter2.readInt16(buffer, 0);
            // Any value that is not a defined Compression2 member is rejected. The message lists 0
            // to 3 as the accepted values.
            if (!EnumBase.isDefined(TypeHelper.toTypeInfo(Compression2.class), compression)) {
                throw new InvalidDescriptorException(
                        "Image Data section is corrupt. The specified compression method is not valid. The valid values are: Raw image data = 0; RLE = 1; ZIP without prediction = 2; ZIP with prediction = 3.");
            }
            section.compressionMethod = compression;
        }

        section.layout = new PixelFormatKey(psdHeader.getColorMode(), section.compressionMethod, psdHeader.getBitsPerChannel());
        // The section keeps its own copy, so later changes to the caller's header do not change
        // how the pixels are decoded.
        section.psdHeader = psdHeader.copy();
        section.colorSpace = ColorPalette2.fromPalette(palette);
        // Pixel bytes are not read here; only their start offset is recorded. createImage decodes
        // later from this offset, so the stream must remain readable until then.
        section.dataPosition = stream.getPosition();
        section.stream = stream;
        return section;
    }

    /**
     * Creates the image.
     *
     * @param streams        The streams.
     * @param paintStreams   The paint streams.
     * @param loadOptions    The load options.
     * @return Image instance, or null if no stream is set.
     */
    public TextDecorator createImage(StreamHolder streams, StreamHolder paintStreams, ImageLoadOptions loadOptions) {
        TextDecorator result = null;
        // A section with no stream, because it was neither read nor given one through setStream,
        // produces null instead of an image.
        if (stream != null) {
            result = CodecRegistry.createDecorator(this.layout, stream, dataPosition, psdHeader, colorSpace, streams, paintStreams, loadOptions);
        }
        return result;
    }

    /**
     * Writes the specified stream.
     *
     * @param stream The stream.
     */
    public void write(StreamContainer2 stream) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        // read accepts methods 0 to 3, but write accepts only 0 and 1. A section read with method
        // 2 or 3 throws here.
        if (compressionMethod != 0 && compressionMethod != 1) {
            throw new NotImplementedException("Only RAW and RLE data storage are supported.");
        }
        // Only the 2-byte method field is written by this method.
        stream.write(ByteConverter2.toBytes(compressionMethod));
    }
    /**
     * Sets the image source stream.
     *
     * @param stream The stream.
     */
    public final void setStream(StreamContainer2 stream) {
        this.stream = stream;
    }

}
