/*
 * Writes images to a SeekableStream as GIF through the Image I/O writer contract, either one image
 * per write call or a sequence through prepareWriteSequence, then writeToSequence per frame, then
 * endWriteSequence. Each image is first brought to an 8-bit indexed form if needed, and its
 * palette is padded to a power-of-two size. The header, palette and extension blocks are written
 * only before the first frame, then the pixel data, and a 0x3B trailer closes the stream. The
 * sequence path keeps the SubStream encoder and the firstFrame flag in fields across calls, so
 * setOutput and prepareWriteSequence must come before any frame. For write, a non-passthrough
 * GifImageMetadata makes its raw bytes go out in place of re-encoding.
 */
package com.belvovio.editor.internal.c.a.s.internal.gif3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.s.internal.pixels.IndexMapping;
import com.belvovio.editor.internal.c.a.s.internal.gif4.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.s.internal.gif4.ImageFrame;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifBlock2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifHeader2;
import com.belvovio.editor.internal.c.a.s.internal.gif2.GifStreams;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.ColorHelper2;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.PixelBuffer;
import com.belvovio.editor.internal.c.a.s.internal.imaging3.SubStream;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

public class GifImageWriter extends ImageWriter {
    /**
     * Set only by setOutput when given a SeekableStream; both write paths refuse to run while it
     * is null.
     */
    private SeekableStream output;
    private boolean sequenceStarted;
    /**
     * True from prepareWriteSequence until the first writeToSequence, so the header, palette and
     * extensions are written once per sequence.
     */
    private boolean firstFrame;
    /**
     * Created over output by prepareWriteSequence and shared by writeToSequence, endWriteSequence
     * and writeExtensions.
     */
    private SubStream encoder;

    public GifImageWriter(ImageWriterSpi invokeOriginalWriterSpi) {
        super(invokeOriginalWriterSpi);
        output = null;
        sequenceStarted = false;
        firstFrame = false;
    }

    @Override
    public void setOutput(Object output) {
        // Any other output type is ignored without error, leaving the previous stream in place.
        if (output instanceof SeekableStream)
            this.output = (SeekableStream) output;
    }

    @Override
    public void reset() {
        // Clears the sequence flags and the output but leaves encoder alone; dispose releases it.
        sequenceStarted = false;
        firstFrame = false;
        output = null;
    }

    @Override
    public void dispose() {
        if (encoder != null) {
            encoder.dispose();
            encoder = null;
        }
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata iioMetadata) throws IOException {
        sequenceStarted = true;
        firstFrame = true;
        // The encoder wraps whatever output is at this moment, so setOutput must be called first.
        encoder = new SubStream(output);
    }

    @Override
    public void writeToSequence(IIOImage iioimage, ImageWriteParam iioWriteParam) throws IOException {
        // Checks run in this order: output, image, raster, then sequence state; a raster-only
        // IIOImage is always refused.
        if (output == null)
            throw new InvalidOperationException("output == null!");
        if (iioimage == null)
            throw new IllegalArgumentException("image == null!");
        if (iioimage.hasRaster())
            throw new NotSupportedException("canWriteRasters() == false!");
        if (!sequenceStarted)
            throw new InvalidOperationException("prepareWriteSequence() was not invoked!");

        RenderedImage image = iioimage.getRenderedImage();
        GifImageMetadata metadata = TypeHelper.asType(iioimage.getMetadata(), GifImageMetadata.class);
        // isLast is false here, so no frame writes a trailer; endWriteSequence writes the single
        // trailer.
        writeImage(encoder, image, metadata, firstFrame, false);
        firstFrame = false;
    }

    @Override
    public void endWriteSequence() throws IOException {
        // Relies on the encoder made by prepareWriteSequence; the trailer is written before
        // disposal so it reaches the stream.
        writeTrailer(encoder);
        if (encoder != null)
            encoder.dispose();
        sequenceStarted = false;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam imageWriteParam) {
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageTypeSpecifier, ImageWriteParam imageWriteParam) {
        return new GifImageMetadata();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata iioMetadata, ImageWriteParam imageWriteParam) {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata iioMetadata, ImageTypeSpecifier imageTypeSpecifier, ImageWriteParam imageWriteParam) {
        return null;
    }

    @Override
    public void write(IIOMetadata iioMetadata, IIOImage iioimage, ImageWriteParam iioWriteParam) throws IOException {
        if (output == null)
            throw new InvalidOperationException("output == null!");
        if (iioimage == null)
            throw new IllegalArgumentException("iioimage == null!");
        if (iioimage.hasRaster())
            throw new NotSupportedException("canWriteRasters() == false!");

        RenderedImage image = iioimage.getRenderedImage();
        GifImageMetadata metadata = TypeHelper.asType(iioimage.getMetadata(), GifImageMetadata.class);

        // A non-null, non-passthrough GifImageMetadata has its raw bytes written as they are, and
        // the rendered image is not used; anything else is re-encoded from the pixels.
        if (canCopyRaw(metadata)) {
            byte[] data = metadata.getRawData();
            output.write(data, 0, data.length);
            output.flush();
        } else {
            // A local encoder that shadows the field, so a single write never disturbs a running
            // sequence; finally disposes it even when encoding throws.
            SubStream encoder = new SubStream(output);
            try {
                // isFirst and isLast are both true, so one call writes the header, palette, pixels
                // and trailer. Metadata is passed as null, so the palette and header come from the
                // image itself.
                writeImage(encoder, image, null, true, true);
            } finally {
                encoder.dispose();
            }
        }
    }

    private boolean canCopyRaw(GifImageMetadata metadata) {
        return metadata != null && !metadata.isPassthrough();
    }

    /**
     * Steps run in a fixed order: convert to indexed, build the palette, write the header and
     * palette and extensions for the first frame only, write the pixels, then the trailer if last.
     */
    private void writeImage(SubStream encoder, RenderedImage image, GifImageMetadata metadata, boolean isFirst,
                            boolean isLast) throws IOException {

        // Ensure the image is of the right kind
        if (needsConversion(image))
            image = toIndexedImage((BufferedImage) image);

        // With null metadata this reads the image's IndexColorModel, which is why the conversion
        // above must happen first.
        IndexMapping palette = buildPalette(image, metadata);

        // Write out the header/palette, if we need to.
        if (isFirst) {
            // The palette is written directly after the header, and the extensions after it, so
            // these three calls keep this order.
            writeFrame(image, metadata, palette, encoder);
            writePalette(encoder, palette);
            writeExtensions(metadata);
        }

        // Write out the image parts
        writePixels(image, metadata, palette, encoder);

        if (isLast)
            writeTrailer(encoder);
    }

    /**
     * Collects the distinct ARGB values in a LinkedHashSet, so palette order is the order of first
     * appearance scanning row by row. Up to 256 colors are kept exactly with their alpha; more
     * colors go to the octree quantizer. Example: an image of red, then blue, then red pixels gets
     * a 2-entry model with red at index 0 and blue at index 1.
     */
    private RenderedImage toIndexedImage(BufferedImage image) {
        // Make the image into palettized image
        // Count the number of colors in the image, and hope it's less than 256 else we need to quantize it
        int width = image.getWidth();
        int height = image.getHeight();

        Set<Integer> colors = new LinkedHashSet<Integer>();
        for (int y = 0; y < height; ++y)
            for (int x = 0; x < width; ++x)
                colors.add(image.getRGB(x, y));

        // 256 is the most an 8-bit index can address.
        if (colors.size() > 256) {
            return OctreeQuantizer.toIndexedImage(image);
        } else {
            byte[] alphas = new byte[colors.size()];
            byte[] reds = new byte[colors.size()];
            byte[] greens = new byte[colors.size()];
            byte[] blues = new byte[colors.size()];

            int index = 0;
            for (Integer color : colors) {
                // Unpacks ARGB by shifting; 0x80FF0000 gives alpha 0x80, red 0xFF, green 0 and
                // blue 0.
                alphas[index] = (byte) ((color >> 24) & 0xFF);
                reds[index] = (byte) ((color >> 16) & 0xFF);
                greens[index] = (byte) ((color >>  8) & 0xFF);
                blues[index]  = (byte) ((color >>  0) & 0xFF);
                ++index;
            }

            IndexColorModel colorModel = new IndexColorModel(8, colors.size(), reds, greens, blues, alphas);
            BufferedImage indexed = new BufferedImage(image.getWidth(), image.getHeight(),
                    BufferedImage.TYPE_BYTE_INDEXED, colorModel);

            for (int y = 0; y < image.getHeight(); ++y) {
                for (int x = 0; x < image.getWidth(); ++x) {
                    int argb = image.getRGB(x, y);
                    // Every source color is in the model, so setRGB finds an exact entry for each
                    // pixel.
                    indexed.setRGB(x, y, argb);
                }
            }

            image = indexed;
        }
        return image;
    }

    /**
     * Takes the palette from the metadata header's source, or from each entry of the image's
     * IndexColorModel converted to ARGB. Either way it is then padded to a power-of-two size.
     */
    private IndexMapping buildPalette(RenderedImage image, GifImageMetadata metadata) {
        IndexMapping palette = null;

        if (metadata != null) {
            palette = metadata.getHeader().getSource();
        } else {
            IndexColorModel colorModel = (IndexColorModel) image.getColorModel();
            int[] argbs = new int[colorModel.getMapSize()];
            for (int i = 0; i < argbs.length; i++) {
                int alpha = colorModel.getAlpha(i);
                int red = colorModel.getRed(i);
                int green = colorModel.getGreen(i);
                int blue = colorModel.getBlue(i);
                Color color = new Color(red, green, blue, alpha);
                argbs[i] = ColorHelper2.toArgb(color);
            }
            palette = new PixelBuffer(argbs);
        }

        return new PaletteBits((byte) 0, palette).normalize().getPalette();
    }

    private byte transparentIndex(RenderedImage image) {
        IndexColorModel cm = (IndexColorModel) image.getColorModel();
        return (byte) cm.getTransparentPixel();
    }

    private byte colorDepth(IndexMapping palette) {
        // Repeats the normalization only to get the bit depth. Example: 5 colors give 3 bits, and
        // 1 or 2 colors give 2 bits.
        return new PaletteBits((byte) 0, palette).normalize().getBits();
    }

    private void writeFrame(RenderedImage image, GifImageMetadata metadata, IndexMapping palette, SubStream encoder) {
        // Write out a header to a GIF encoder
        GifHeader2 header = metadata != null ? metadata.getImageDescriptor() : null;
        // Without a stored descriptor a new one is built at the image size; packed fields record
        // the palette entry count, or no palette when it is null.
        if (header == null) {
            byte packed = 0;
            if (palette == null)
                packed = GifHeader2.computePackedFields(0, false, false, (byte) 0);
            else
                packed = GifHeader2.computePackedFields(palette.getCount(), true, false, (byte) 0);

            header = new GifHeader2(image.getWidth(), image.getHeight(), packed, (byte) 0xFF, (byte) 0);
        }
        header.writeTo(encoder);
    }

    private void writePalette(SubStream encoder, IndexMapping palette) {
        if (palette != null)
            GifStreams.writePalette(encoder, palette);
    }

    /**
     * With metadata, writes the stored graphic control extension if present, then the stored
     * frame. Without it, builds an extension from the image's transparent index and a frame from
     * the image pixels at the palette's bit depth.
     */
    private void writePixels(RenderedImage image, GifImageMetadata metadata, IndexMapping palette, SubStream encoder)
            throws IOException {

        // Write out the Graphic Control Extension if we have one
        if (metadata != null) {
            ImageFrame frame = metadata.getGraphicControl();
            GraphicControlExtension extension = frame.getGraphicControl();
            if (extension != null)
                extension.writeTo(encoder.getBaseStream());

            frame.writeTo(encoder.getBaseStream());
        } else {
            byte transparentIndex = transparentIndex(image);
            // getTransparentPixel gives -1 when the model has no transparent entry, which stays -1
            // after the byte cast.
            boolean transparent = transparentIndex != -1;
            new GraphicControlExtension(0, transparent, transparentIndex, false, transparentIndex >= 0 ? 2 : 0)
                    .writeTo(encoder.getBaseStream());
            // The cast means this path only accepts a BufferedImage.
            int[] data = RasterConverter.toIntArray((BufferedImage) image);
            // Write out the image data
            ImageFrame frame = null;
            // The frame is disposed in finally even when setPixels or writeTo throws.
            try {
                frame = new ImageFrame(image.getMinX(), image.getMinY(), image.getWidth(), image.getHeight(),
                                palette, false, false, colorDepth(palette));
                frame.setPixels(frame.getBounds(), data);
                frame.writeTo(encoder.getBaseStream());
            } finally {
                if (frame != null)
                    frame.dispose();
            }
        }
    }

    /**
     * Copies the header's other blocks as they are. Graphic control extensions and image frames
     * are skipped because writePixels emits those.
     */
    private void writeExtensions(GifImageMetadata metadata) {
        if (metadata != null) {
            for (GifBlock2 block : metadata.getHeader().getBlocks()) {
                if (block instanceof GraphicControlExtension)
                    continue;

                if (block instanceof ImageFrame)
                    continue;

                block.writeTo(encoder.getBaseStream());
            }
        }
    }

    private void writeTrailer(SubStream encoder) {
        // 0x3B is the GIF trailer byte. setLength then cuts the stream at the current position, so
        // no bytes left over from earlier, longer content follow the trailer.
        encoder.writeByte((byte) 0x3B);
        encoder.setLength(encoder.getPosition());
    }

    /**
     * True unless the image has one band of at most 8 bits. Example: TYPE_INT_RGB has 3 bands and
     * is converted, while TYPE_BYTE_INDEXED has 1 band of 8 bits and is kept.
     */
    private boolean needsConversion(RenderedImage image) {
        SampleModel sampleModel = image.getSampleModel();
        ColorModel colorModel = image.getColorModel();
        return sampleModel.getNumBands() != 1 || sampleModel.getSampleSize()[0] > 8
                || colorModel.getComponentSize()[0] > 8;
    }

    /**
     * A palette together with the bit depth needed to index it
     */
    private static class PaletteBits {
        private byte bits;
        private IndexMapping palette;

        public PaletteBits(byte bits, IndexMapping palette) {
            this.bits = bits;
            this.palette = palette;
        }

        public byte getBits() {
            return bits;
        }

        public IndexMapping getPalette() {
            return palette;
        }

        /**
         * Finds the smallest power of two, at least 2, that holds the palette, capped at 256
         * entries and 8 bits. It then copies the colors into an array of that size and raises bits
         * to at least 2. Example: 5 colors take count 2, 4, 8, so bits is 3 and the palette grows
         * to 8 entries. 300 colors reach 512 and 9 bits, are capped to 8 bits, and only the first
         * 256 colors are kept.
         */
        public PaletteBits normalize() {
            if (palette != null) {
                bits = 1;
                int count = 2;
                while (count < palette.getCount()) {
                    count = count << 1;
                    bits++;
                }

                if ((bits & 0xFF) > 8) {
                    bits = 8;
                    count = 256;
                }

                // If the palette is not the expected size, resize it.
                if (count != palette.getCount()) {
                    int[] existingColors = palette.getValues();
                    int[] newColors = ArrayUtils.createIntArray(count);

                    int size = Math.min(newColors.length, existingColors.length);
                    System.arraycopy(existingColors, 0, newColors, 0, size);
                    palette = new PixelBuffer(newColors);
                }

                // Only the bit count is raised here. A 1- or 2-color palette stays at 2 entries
                // while reporting 2 bits.
                if ((bits & 0xFF) < 2)
                    bits = 2;
            }

            return this;
        }
    }
}
