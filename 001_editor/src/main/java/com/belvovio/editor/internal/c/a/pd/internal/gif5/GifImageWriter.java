/*
 * Encodes rendered images as GIF data through the ImageIO writer contract, either as a single
 * image via write or as a multi-frame sequence via prepareWriteSequence, writeToSequence and
 * endWriteSequence. When an image carries GifMetadata, its stored descriptor, palette and blocks
 * are reused; otherwise the image is reduced to an indexed form and the screen descriptor, color
 * table, graphic control extension and frame are built from its pixels. Both paths share the
 * output Stream set by setOutput, and a sequence also keeps an open SubStream and first-frame flag
 * between calls. The header parts go out once before the first frame, then one image block per
 * frame, then the trailer byte.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif5;

import com.belvovio.editor.internal.imaging.internal.palette.ArrayUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifBlockIO;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifScreenDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.pixels.PixelExtractor;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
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

/**
 * Accepts only a Stream as output and only RenderedImage content, not rasters; writes are rejected
 * until setOutput has supplied a Stream.
 */
public class GifImageWriter extends ImageWriter {
    
    /**
     * Flags packed into every screen descriptor built here; static, so shared by all instances of
     * this writer.
     */
    private static byte defaultFlags = 0;
    /**
     * Passed as the last argument of each GifScreenDescriptor built from pixels.
     */
    private static byte blockFlags = 0;
    /**
     * Passed to built screen descriptors; it is separate from the per-frame transparent index,
     * which comes from the image's color model in writeImageBlock.
     */
    private static byte transparentIndex = -1;
    /**
     * Passed to every GifFrame built from pixels, so frames built here are written non-interlaced.
     */
    private static boolean interlaced = false;

    /**
     * Target of all writes; set only through setOutput and cleared by reset.
     */
    private Stream output = null;
    /**
     * True from prepareWriteSequence until endWriteSequence or reset; writeToSequence refuses
     * frames while it is false.
     */
    private boolean sequenceOpen = false;
    /**
     * Set by prepareWriteSequence and cleared after the first frame, so the screen descriptor,
     * global table and extensions are written once per sequence.
     */
    private boolean firstFrame = false;
    /**
     * Wraps the output held when the sequence was prepared; a later setOutput does not change
     * where an open sequence writes.
     */
    private SubStream sequenceWriter;

    public GifImageWriter(ImageWriterSpi spi) {
        super(spi);
    }

    @Override
    public void setOutput(Object output) {
        // The instanceof test already fails for null, so null or any non-Stream object is ignored
        // and the previous output is kept.
        if (output != null && output instanceof Stream) {
            this.output = (Stream) output;
        }
    }

    @Override
    public boolean canWriteSequence() {
        return true;
    }

    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException {
        // Stream metadata is ignored; setOutput must be called first, because the SubStream wraps
        // whatever output holds at this moment.
        sequenceOpen = true;
        firstFrame = true;
        sequenceWriter = new SubStream(output);
    }

    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException {
        // The checks run in this order, so a missing output is reported before a null image or a
        // closed sequence.
        if (output == null) {
            throw new InvalidOperationException2("output == null!");
        }
        if (image == null) {
            throw new IllegalArgumentException("image == null!");
        }
        if (image.hasRaster()) {
            throw new NotSupportedException2("canWriteRasters() == false!");
        }
        if (!sequenceOpen) {
            throw new InvalidOperationException2("prepareWriteSequence() was not invoked!");
        }

        RenderedImage renderedImage = image.getRenderedImage();
        // Later steps treat a null metadata as "no stored GIF data" and build every block from the
        // pixels instead.
        GifMetadata metadata = TypeHelper.getMetadataOfType(image.getMetadata(), GifMetadata.class);

        // Conversion here goes through quantizeImage, which casts to BufferedImage, so a frame
        // that needs conversion must be a BufferedImage.
        if (needsConversion(renderedImage)) {
            renderedImage = quantizeImage((BufferedImage) renderedImage);
        }

        // Resolved per frame, but only the first frame's palette is written as the global color
        // table; later frames pass theirs to their own GifFrame.
        PixelPalette colorTable = resolvePalette(renderedImage, metadata);

        // Header parts come before the first image block: screen descriptor, global color table,
        // then the stored non-frame blocks. The screen size is taken from this first frame only.
        if (firstFrame) {
            writeImageDescriptor(renderedImage, metadata, colorTable, sequenceWriter);
            writeColorTable(colorTable, sequenceWriter);
            writeExtensions(metadata);
            firstFrame = false;
        }

        writeImageBlock(renderedImage, metadata, colorTable, sequenceWriter);
    }

    /**
     * Builds an exact indexed copy when the image has at most 256 distinct ARGB values, otherwise
     * hands the image to ColorQuantizer. Palette order is first-seen order in a row-major scan;
     * for a 2x2 image red, red / blue, red the map is index 0 = red, index 1 = blue.
     */
    private RenderedImage quantizeImage(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Set<Integer> colors = new LinkedHashSet<>();

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getRGB yields the pixel as a default sRGB ARGB int, so colors differing only in
                // alpha count as separate entries.
                colors.add(image.getRGB(x, y));
            }
        }

        // 256 is the most entries an 8-bit index can address, so larger sets need real
        // quantization.
        if (colors.size() > 256) {
            return ColorQuantizer.quantize(image);
        }

        byte[] a = new byte[colors.size()];
        byte[] r = new byte[colors.size()];
        byte[] g = new byte[colors.size()];
        byte[] b = new byte[colors.size()];
        int i = 0;
        for (int num : colors) {
            // Unpacks the ARGB int; for 0x80FF0000 this gives a = 128, r = 255, g = 0, b = 0, and
            // the byte cast keeps the low 8 bits.
            a[i] = (byte)((num >> 24) & 255);
            r[i] = (byte)((num >> 16) & 255);
            g[i] = (byte)((num >> 8) & 255);
            b[i] = (byte)((num >> 0) & 255);
            i++;
        }

        // Always 8 bits per index even for few colors; the map size equals the distinct-color
        // count and alpha is kept per entry.
        ColorModel colorModel = new IndexColorModel(8, colors.size(), r, g, b, a);

        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel) colorModel);

        // Every source color has an exact entry in the map, so setRGB stores each pixel's own
        // index with no approximation.
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.setRGB(x, y, image.getRGB(x, y));
            }
        }

        return result;
    }

    @Override
    public void endWriteSequence() throws IOException {
        writeTrailer(sequenceWriter);
        if (sequenceWriter != null) {
            sequenceWriter.dispose();
        }
        sequenceOpen = false;
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        // No stream-level metadata is supported, so null is returned.
        return null;
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        // A fresh, empty GifMetadata regardless of the requested type or parameters.
        return new GifMetadata();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata iioMetadata, ImageWriteParam imageWriteParam) {
        // Metadata conversion is not supported; callers get null.
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata iioMetadata, ImageTypeSpecifier imageTypeSpecifier, ImageWriteParam imageWriteParam) {
        // Image metadata conversion is not supported; callers get null.
        return null;
    }

    @Override
    public void write(IIOMetadata iioMetadata, IIOImage iioImage, ImageWriteParam imageWriteParam) throws IOException {
        if (output == null) {
            throw new InvalidOperationException2("output == null!");
        }
        if (iioImage == null) {
            throw new IllegalArgumentException("iioimage == null!");
        }
        if (iioImage.hasRaster()) {
            throw new NotSupportedException2("canWriteRasters() == false!");
        }
        RenderedImage renderedImage = iioImage.getRenderedImage();
        GifMetadata metadata = TypeHelper.getMetadataOfType(iioImage.getMetadata(), GifMetadata.class);

        if (metadata != null) {
            metadata.getImage().writeTo(output);
            output.flush();
        } else {
            if (needsConversion(renderedImage)) {
                // Unlike the sequence path, this branch always uses ColorQuantizer rather than the
                // exact-palette attempt of quantizeImage.
                renderedImage = ColorQuantizer.quantize(renderedImage);
            }
            // Order matters: descriptor, color table, image block, trailer; the finally block
            // disposes the SubStream even when a step throws.
            SubStream writer = new SubStream(output);
            try {
                // Images that skip conversion must already carry an IndexColorModel, since
                // resolvePalette casts to it.
                PixelPalette colorTable = resolvePalette(renderedImage, null);
                writeImageDescriptor(renderedImage, null, colorTable, writer);
                writeColorTable(colorTable, writer);
                writeImageBlock(renderedImage, null, colorTable, writer);
                writeTrailer(writer);
            } finally {
                writer.dispose();
            }
        }
    }

    /**
     * Takes the palette from the stored GIF image when metadata exists, else copies each
     * IndexColorModel entry into an ARGB int. Both results go through ColorTableInfo.normalize, so
     * the caller gets the padded or truncated palette.
     */
    private PixelPalette resolvePalette(RenderedImage renderedImage, GifMetadata metadata) {
        PixelPalette result = null;

        if (metadata != null) {
            result = metadata.getImage().getColorModel2();
        } else {
            IndexColorModel cm = (IndexColorModel) renderedImage.getColorModel();

            int[] colors = new int[cm.getMapSize()];
            for (int i = 0; i < colors.length; i++) {
                // Alpha is read per entry so transparency in the map survives into the ARGB
                // palette.
                final int a = cm.getAlpha(i);
                final int r = cm.getRed(i);
                final int g = cm.getGreen(i);
                final int b = cm.getBlue(i);
                final Color c = new Color(r, g, b, a);
                colors[i] = ImageHelper.toArgb(c);
            }

            result = new ByteArrayStream(colors);
        }

        // The bit depth computed by normalize is dropped here; getPaletteBits recomputes it from
        // the palette when a frame needs it.
        return new ColorTableInfo((byte) 0, result).normalize().getPalette();
    }

    private byte getTransparentIndex(RenderedImage renderedImage) {
        // IndexColorModel reports -1 when no entry is transparent, and the byte cast keeps -1,
        // which writeImageBlock tests for.
        return (byte) ((IndexColorModel) renderedImage.getColorModel()).getTransparentPixel();
    }

    /**
     * Runs normalize again to get the matching bit depth; a null palette leaves the constructor
     * value 0.
     */
    private byte getPaletteBits(PixelPalette colorTable) {
        return new ColorTableInfo((byte) 0, colorTable).normalize().getBitDepth();
    }

    /**
     * Writes the screen descriptor: the stored one when metadata supplies it, else one sized to
     * the rendered image with the global-table flag set only when a palette exists.
     */
    private void writeImageDescriptor(
            RenderedImage renderedImage,
            GifMetadata metadata,
            PixelPalette colorTable,
            SubStream output) {
        GifScreenDescriptor desc = metadata != null ? metadata.getScreenDescriptor() : null;

        if (desc == null) {
            byte flags;
            if (colorTable == null) {
                // Without a palette the global-table flag is false, matching writeColorTable,
                // which then writes nothing.
                flags = GifScreenDescriptor.packFields(0, false, false, defaultFlags);
            } else {
                flags = GifScreenDescriptor.packFields(colorTable.getBitDepth(), true, false, defaultFlags);
            }

            desc = new GifScreenDescriptor(
                    renderedImage.getWidth(),
                    renderedImage.getHeight(),
                    flags,
                    transparentIndex,
                    blockFlags);
        }

        // Goes through the SubStream itself, while frame blocks are written to its base stream.
        desc.writeTo(output);
    }

    private void writeColorTable(PixelPalette colorTable, SubStream output) {
        // Skipping a null table keeps the output consistent with the descriptor flags built for
        // that case.
        if (colorTable != null) {
            GifBlockIO.writePalette(output, colorTable);
        }
    }

    /**
     * Writes one frame: with metadata, the stored graphic control extension (if any) and frame;
     * without it, a new extension and frame built from the image's color model and pixels.
     */
    private void writeImageBlock(
            RenderedImage renderedImage,
            GifMetadata metadata,
            PixelPalette colorTable,
            SubStream output) throws IOException {
        if (metadata != null) {
            GifFrame frame = metadata.getFrame();
            // The control extension may be absent; then only the frame is written.
            GraphicControlExtension gce = frame.getGraphicControlBlock();

            if (gce != null) {
                gce.writeTo(output.getBaseStream());
            }

            frame.writeTo(output.getBaseStream());
        } else {
            // A value of -1 means no transparent entry, so the transparency flag is false and the
            // last constructor argument is 0.
            final byte transIdx = getTransparentIndex(renderedImage);
            GraphicControlExtension gce = new GraphicControlExtension(
                    0,
                    transIdx != -1,
                    transIdx,
                    false,
                    transIdx >= 0 ? 2 : 0);

            gce.writeTo(output.getBaseStream());

            // Placed at the image's minX and minY, using the resolved palette, the shared
            // interlaced flag and the bit depth from getPaletteBits.
            GifFrame frame = new GifFrame(
                    renderedImage.getMinX(),
                    renderedImage.getMinY(),
                    renderedImage.getWidth(),
                    renderedImage.getHeight(),
                    colorTable,
                    false,
                    interlaced,
                    getPaletteBits(colorTable));

            // The cast requires a BufferedImage; the extracted pixels are written over the frame's
            // full bounds before it is serialized.
            int[] pixels = PixelExtractor.extractPixels((BufferedImage) renderedImage);
            frame.writePixelsAt(frame.getBounds(), pixels);

            frame.writeTo(output.getBaseStream());
        }
    }

    /**
     * Copies every stored block that is neither a graphic control extension nor a frame, in stored
     * order, so they sit after the global table and before the first frame. It writes to
     * sequenceWriter, so it only works while a sequence is open.
     */
    private void writeExtensions(GifMetadata metadata) {
        if (metadata != null) {
            for (Block block : metadata.getImage().getBlocks()) {
                if (!(block instanceof GraphicControlExtension) && !(block instanceof GifFrame)) {
                    block.writeTo(sequenceWriter.getBaseStream());
                }
            }
        }
    }

    /**
     * Ends the data with 0x3B, the GIF trailer byte, then sets the stream length to the current
     * position so nothing past the trailer remains.
     */
    private void writeTrailer(SubStream output) {
        output.writeByte((byte) 0x3B);
        output.setLength(output.getPosition());
    }

    /**
     * True for anything but a single band of at most 8 bits: TYPE_INT_RGB (3 bands) and 16-bit
     * gray (one 16-bit band) need conversion, TYPE_BYTE_INDEXED does not.
     */
    private boolean needsConversion(RenderedImage renderedImage) {
        SampleModel sm = renderedImage.getSampleModel();
        ColorModel cm = renderedImage.getColorModel();
        return sm.getNumBands() != 1 || sm.getSampleSize(0) > 8 || cm.getComponentSize()[0] > 8;
    }
    
    /**
     * Builds a fixed 256-entry opaque palette and wraps it the same way resolvePalette wraps a
     * color model's entries.
     */
    private static PixelPalette createDefaultPalette() {
        // Entries 10 to 245 follow r = 32 * (i mod 8), g = 32 * ((i / 8) mod 8), b = 64 * (i /
        // 64); for i = 100 that gives 128, 128, 64. Entries 0 to 9 and 246 to 255 are listed
        // individually.
        final int[] colors = new int[]{
            ImageHelper.toArgb(makeColor(255, 0, 0, 0)),  // 0 - black
            ImageHelper.toArgb(makeColor(255, 128, 0, 0)),  // 1 - maroon
            ImageHelper.toArgb(makeColor(255, 0, 128, 0)),  // 2 - green
            ImageHelper.toArgb(makeColor(255, 128, 128, 0)),  // 3 - olive
            ImageHelper.toArgb(makeColor(255, 0, 0, 128)),  // 4 - navy
            ImageHelper.toArgb(makeColor(255, 128, 0, 128)),  // 5 - purple
            ImageHelper.toArgb(makeColor(255, 0, 128, 128)),  // 6 - teal
            ImageHelper.toArgb(makeColor(255, 192, 192, 192)),  // 7 - silver
            ImageHelper.toArgb(makeColor(255, 160, 160, 160)),  // 8 - dark gray
            ImageHelper.toArgb(makeColor(255, 240, 240, 240)),  // 9 - very light gray
            ImageHelper.toArgb(makeColor(255, 64, 32, 0)),  // 10 - dark brownish
            ImageHelper.toArgb(makeColor(255, 96, 32, 0)),  // 11
            ImageHelper.toArgb(makeColor(255, 128, 32, 0)),  // 12
            ImageHelper.toArgb(makeColor(255, 160, 32, 0)),  // 13
            ImageHelper.toArgb(makeColor(255, 192, 32, 0)),  // 14
            ImageHelper.toArgb(makeColor(255, 224, 32, 0)),  // 15
            ImageHelper.toArgb(makeColor(255, 0, 64, 0)),  // 16 - dark greenish
            ImageHelper.toArgb(makeColor(255, 32, 64, 0)),  // 17
            ImageHelper.toArgb(makeColor(255, 64, 64, 0)),  // 18
            ImageHelper.toArgb(makeColor(255, 96, 64, 0)),  // 19
            ImageHelper.toArgb(makeColor(255, 128, 64, 0)),  // 20 - brownish
            ImageHelper.toArgb(makeColor(255, 160, 64, 0)),  // 21 - brownisih
            ImageHelper.toArgb(makeColor(255, 192, 64, 0)),  // 22 - orangish
            ImageHelper.toArgb(makeColor(255, 224, 64, 0)),  // 23 - orange
            ImageHelper.toArgb(makeColor(255, 0, 96, 0)),  // 24 - dark greenish
            ImageHelper.toArgb(makeColor(255, 32, 96, 0)),  // 25 - dark greenish
            ImageHelper.toArgb(makeColor(255, 64, 96, 0)),  // 26 - dark greenish
            ImageHelper.toArgb(makeColor(255, 96, 96, 0)),  // 27 - dark yellow
            ImageHelper.toArgb(makeColor(255, 128, 96, 0)),  // 28 - grey brownish
            ImageHelper.toArgb(makeColor(255, 160, 96, 0)),  // 29 - brownish
            ImageHelper.toArgb(makeColor(255, 192, 96, 0)),  // 30 - orangish
            ImageHelper.toArgb(makeColor(255, 224, 96, 0)),  // 31 - orangish
            ImageHelper.toArgb(makeColor(255, 0, 128, 0)),  // 32 - green
            ImageHelper.toArgb(makeColor(255, 32, 128, 0)),  // 33 - greenish
            ImageHelper.toArgb(makeColor(255, 64, 128, 0)),  // 34 - greenish
            ImageHelper.toArgb(makeColor(255, 96, 128, 0)),  // 35 - greenish 
            ImageHelper.toArgb(makeColor(255, 128, 128, 0)),  // 36 - olive
            ImageHelper.toArgb(makeColor(255, 160, 128, 0)),  // 37 - brownish
            ImageHelper.toArgb(makeColor(255, 192, 128, 0)),  // 38 - orangish
            ImageHelper.toArgb(makeColor(255, 224, 128, 0)),  // 39 - orangish
            ImageHelper.toArgb(makeColor(255, 0, 160, 0)),  // 40 - green
            ImageHelper.toArgb(makeColor(255, 32, 160, 0)),  // 41 - lightish green
            ImageHelper.toArgb(makeColor(255, 64, 160, 0)),  // 42 - lightish green
            ImageHelper.toArgb(makeColor(255, 96, 160, 0)),  // 43 - light greenish
            ImageHelper.toArgb(makeColor(255, 128, 160, 0)),  // 44
            ImageHelper.toArgb(makeColor(255, 160, 160, 0)),  // 45
            ImageHelper.toArgb(makeColor(255, 192, 160, 0)),  // 46 - darker yellow
            ImageHelper.toArgb(makeColor(255, 224, 160, 0)),  // 47 - darkish yellow
            ImageHelper.toArgb(makeColor(255, 0, 192, 0)),  // 48
            ImageHelper.toArgb(makeColor(255, 32, 192, 0)),  // 49 - light green 
            ImageHelper.toArgb(makeColor(255, 64, 192, 0)),  // 50 - light green
            ImageHelper.toArgb(makeColor(255, 96, 192, 0)),  // 51 - lightish green
            ImageHelper.toArgb(makeColor(255, 128, 192, 0)),  // 52 - light greenish
            ImageHelper.toArgb(makeColor(255, 160, 192, 0)),  // 53 - greenish
            ImageHelper.toArgb(makeColor(255, 192, 192, 0)),  // 54 - light olive
            ImageHelper.toArgb(makeColor(255, 224, 192, 0)),  // 55 - yellowish
            ImageHelper.toArgb(makeColor(255, 0, 224, 0)),  // 56 - neon greenish
            ImageHelper.toArgb(makeColor(255, 32, 224, 0)),  // 57 - greenish
            ImageHelper.toArgb(makeColor(255, 64, 224, 0)),  // 58 - light greenish
            ImageHelper.toArgb(makeColor(255, 96, 224, 0)),  // 59 - lime greenish
            ImageHelper.toArgb(makeColor(255, 128, 224, 0)),  // 60
            ImageHelper.toArgb(makeColor(255, 160, 224, 0)),  // 61
            ImageHelper.toArgb(makeColor(255, 192, 224, 0)),  // 62 - lightest greeinsh
            ImageHelper.toArgb(makeColor(255, 224, 224, 0)),  // 63 - lightest yellow
            ImageHelper.toArgb(makeColor(255, 0, 0, 64)),  // 64 - darkest blue
            ImageHelper.toArgb(makeColor(255, 32, 0, 64)),  // 65 - purple
            ImageHelper.toArgb(makeColor(255, 64, 0, 64)),  // 66 - purple
            ImageHelper.toArgb(makeColor(255, 96, 0, 64)),  // 67 - purplish
            ImageHelper.toArgb(makeColor(255, 128, 0, 64)),  // 68 - purplish
            ImageHelper.toArgb(makeColor(255, 160, 0, 64)),  // 69
            ImageHelper.toArgb(makeColor(255, 192, 0, 64)),  // 70
            ImageHelper.toArgb(makeColor(255, 224, 0, 64)),  // 71
            ImageHelper.toArgb(makeColor(255, 0, 32, 64)),  // 72
            ImageHelper.toArgb(makeColor(255, 32, 32, 64)),  // 73
            ImageHelper.toArgb(makeColor(255, 64, 32, 64)),  // 74 - purplish
            ImageHelper.toArgb(makeColor(255, 96, 32, 64)),  // 75 - purplish
            ImageHelper.toArgb(makeColor(255, 128, 32, 64)),  // 76 - purplish
            ImageHelper.toArgb(makeColor(255, 160, 32, 64)),  // 77
            ImageHelper.toArgb(makeColor(255, 192, 32, 64)),  // 78
            ImageHelper.toArgb(makeColor(255, 224, 32, 64)),  // 79 - bright pinkish
            ImageHelper.toArgb(makeColor(255, 0, 64, 64)),  // 80 - dark greenish
            ImageHelper.toArgb(makeColor(255, 32, 64, 64)),  // 81
            ImageHelper.toArgb(makeColor(255, 64, 64, 64)),  // 82
            ImageHelper.toArgb(makeColor(255, 96, 64, 64)),  // 83
            ImageHelper.toArgb(makeColor(255, 128, 64, 64)),  // 84
            ImageHelper.toArgb(makeColor(255, 160, 64, 64)),  // 85
            ImageHelper.toArgb(makeColor(255, 192, 64, 64)),  // 86
            ImageHelper.toArgb(makeColor(255, 224, 64, 64)),  // 87
            ImageHelper.toArgb(makeColor(255, 0, 96, 64)),  // 88 - dark greenish
            ImageHelper.toArgb(makeColor(255, 32, 96, 64)),  // 89
            ImageHelper.toArgb(makeColor(255, 64, 96, 64)),  // 90 - grayish green
            ImageHelper.toArgb(makeColor(255, 96, 96, 64)),  // 91 - light grayish green
            ImageHelper.toArgb(makeColor(255, 128, 96, 64)),  // 92
            ImageHelper.toArgb(makeColor(255, 160, 96, 64)),  // 93
            ImageHelper.toArgb(makeColor(255, 192, 96, 64)),  // 94
            ImageHelper.toArgb(makeColor(255, 224, 96, 64)),  // 95
            ImageHelper.toArgb(makeColor(255, 0, 128, 64)),  // 96 - dark green
            ImageHelper.toArgb(makeColor(255, 32, 128, 64)),  // 97 - greenish
            ImageHelper.toArgb(makeColor(255, 64, 128, 64)),  // 98 - grayish green
            ImageHelper.toArgb(makeColor(255, 96, 128, 64)),  // 99 - grayish green
            ImageHelper.toArgb(makeColor(255, 128, 128, 64)),  // 100 - dark greenish
            ImageHelper.toArgb(makeColor(255, 160, 128, 64)),  // 101
            ImageHelper.toArgb(makeColor(255, 192, 128, 64)),  // 102
            ImageHelper.toArgb(makeColor(255, 224, 128, 64)),  // 103
            ImageHelper.toArgb(makeColor(255, 0, 160, 64)),  // 104 - medium green
            ImageHelper.toArgb(makeColor(255, 32, 160, 64)),  // 105 - greenish
            ImageHelper.toArgb(makeColor(255, 64, 160, 64)),  // 106 - light greenish
            ImageHelper.toArgb(makeColor(255, 96, 160, 64)),  // 107 - grayish green
            ImageHelper.toArgb(makeColor(255, 128, 160, 64)),  // 108 - gray green
            ImageHelper.toArgb(makeColor(255, 160, 160, 64)),  // 109 - gray green
            ImageHelper.toArgb(makeColor(255, 192, 160, 64)),  // 110
            ImageHelper.toArgb(makeColor(255, 224, 160, 64)),  // 111
            ImageHelper.toArgb(makeColor(255, 0, 192, 64)),  // 112 - lime green
            ImageHelper.toArgb(makeColor(255, 32, 192, 64)),  // 113 - lime greenish
            ImageHelper.toArgb(makeColor(255, 64, 192, 64)),  // 114 - lime greenish
            ImageHelper.toArgb(makeColor(255, 96, 192, 64)),  // 115 - lime greenish
            ImageHelper.toArgb(makeColor(255, 128, 192, 64)),  // 116 - lime greenish
            ImageHelper.toArgb(makeColor(255, 160, 192, 64)),  // 117 - lime greenish
            ImageHelper.toArgb(makeColor(255, 192, 192, 64)),  // 118 - lime greenish
            ImageHelper.toArgb(makeColor(255, 224, 192, 64)),  // 119
            ImageHelper.toArgb(makeColor(255, 0, 224, 64)),  // 120 - green
            ImageHelper.toArgb(makeColor(255, 32, 224, 64)),  // 121 - green
            ImageHelper.toArgb(makeColor(255, 64, 224, 64)),  // 122 - light green
            ImageHelper.toArgb(makeColor(255, 96, 224, 64)),  // 123 - lightish green
            ImageHelper.toArgb(makeColor(255, 128, 224, 64)),  // 124 - light greenish
            ImageHelper.toArgb(makeColor(255, 160, 224, 64)),  // 125 - grayish lime green
            ImageHelper.toArgb(makeColor(255, 192, 224, 64)),  // 126 - grayish lime green
            ImageHelper.toArgb(makeColor(255, 224, 224, 64)),  // 127
            ImageHelper.toArgb(makeColor(255, 0, 0, 128)),  // 128
            ImageHelper.toArgb(makeColor(255, 32, 0, 128)),  // 129
            ImageHelper.toArgb(makeColor(255, 64, 0, 128)),  // 130 - purplish
            ImageHelper.toArgb(makeColor(255, 96, 0, 128)),  // 131 - purplish
            ImageHelper.toArgb(makeColor(255, 128, 0, 128)),  // 132 - purple
            ImageHelper.toArgb(makeColor(255, 160, 0, 128)),  // 133 - lighter purplish
            ImageHelper.toArgb(makeColor(255, 192, 0, 128)),  // 134 - light purplish
            ImageHelper.toArgb(makeColor(255, 224, 0, 128)),  // 135 - brightish purplish
            ImageHelper.toArgb(makeColor(255, 0, 32, 128)),  // 136
            ImageHelper.toArgb(makeColor(255, 32, 32, 128)),  // 137
            ImageHelper.toArgb(makeColor(255, 64, 32, 128)),  // 138
            ImageHelper.toArgb(makeColor(255, 96, 32, 128)),  // 139 - grayish purple
            ImageHelper.toArgb(makeColor(255, 128, 32, 128)),  // 140 - purplish gray
            ImageHelper.toArgb(makeColor(255, 160, 32, 128)),  // 141 - light purplish gray
            ImageHelper.toArgb(makeColor(255, 192, 32, 128)),  // 142 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 224, 32, 128)),  // 143 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 0, 64, 128)),  // 144
            ImageHelper.toArgb(makeColor(255, 32, 64, 128)),  // 145
            ImageHelper.toArgb(makeColor(255, 64, 64, 128)),  // 146 - grayish purple
            ImageHelper.toArgb(makeColor(255, 96, 64, 128)),  // 147 - grayish purple
            ImageHelper.toArgb(makeColor(255, 128, 64, 128)),  // 148
            ImageHelper.toArgb(makeColor(255, 160, 64, 128)),  // 149 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 192, 64, 128)),  // 150 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 224, 64, 128)),  // 151 - light pinkish gray
            ImageHelper.toArgb(makeColor(255, 0, 96, 128)),  // 152
            ImageHelper.toArgb(makeColor(255, 32, 96, 128)),  // 153
            ImageHelper.toArgb(makeColor(255, 64, 96, 128)),  // 154
            ImageHelper.toArgb(makeColor(255, 96, 96, 128)),  // 155
            ImageHelper.toArgb(makeColor(255, 128, 96, 128)),  // 156
            ImageHelper.toArgb(makeColor(255, 160, 96, 128)),  // 157 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 192, 96, 128)),  // 158 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 224, 96, 128)),  // 159 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 0, 128, 128)),  // 160
            ImageHelper.toArgb(makeColor(255, 32, 128, 128)),  // 161
            ImageHelper.toArgb(makeColor(255, 64, 128, 128)),  // 162
            ImageHelper.toArgb(makeColor(255, 96, 128, 128)),  // 163 - light grayish
            ImageHelper.toArgb(makeColor(255, 128, 128, 128)),  // 164 - gray
            ImageHelper.toArgb(makeColor(255, 160, 128, 128)),  // 165 - grayish
            ImageHelper.toArgb(makeColor(255, 192, 128, 128)),  // 166 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 224, 128, 128)),  // 167 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 0, 160, 128)),  // 168 - green
            ImageHelper.toArgb(makeColor(255, 32, 160, 128)),  // 169 - grayish green
            ImageHelper.toArgb(makeColor(255, 64, 160, 128)),  // 170 - grayish green
            ImageHelper.toArgb(makeColor(255, 96, 160, 128)),  // 171 - light grayish green
            ImageHelper.toArgb(makeColor(255, 128, 160, 128)),  // 172 - grayish green
            ImageHelper.toArgb(makeColor(255, 160, 160, 128)),  // 173 - gray green
            ImageHelper.toArgb(makeColor(255, 192, 160, 128)),  // 174
            ImageHelper.toArgb(makeColor(255, 224, 160, 128)),  // 175 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 0, 192, 128)),  // 176
            ImageHelper.toArgb(makeColor(255, 32, 192, 128)),  // 177 - light grayish green
            ImageHelper.toArgb(makeColor(255, 64, 192, 128)),  // 178 - light grayish green
            ImageHelper.toArgb(makeColor(255, 96, 192, 128)),  // 179 - light grayish green
            ImageHelper.toArgb(makeColor(255, 128, 192, 128)),  // 180 - light greenish
            ImageHelper.toArgb(makeColor(255, 160, 192, 128)),  // 181 - brighter grayish green
            ImageHelper.toArgb(makeColor(255, 192, 192, 128)),  // 182 - pastel grayish green
            ImageHelper.toArgb(makeColor(255, 224, 192, 128)),  // 183
            ImageHelper.toArgb(makeColor(255, 0, 224, 128)),  // 184
            ImageHelper.toArgb(makeColor(255, 32, 224, 128)),  // 185
            ImageHelper.toArgb(makeColor(255, 64, 224, 128)),  // 186 - grayish lime green
            ImageHelper.toArgb(makeColor(255, 96, 224, 128)),  // 187
            ImageHelper.toArgb(makeColor(255, 128, 224, 128)),  // 188 - pale grayish green
            ImageHelper.toArgb(makeColor(255, 160, 224, 128)),  // 189 - light pale green
            ImageHelper.toArgb(makeColor(255, 192, 224, 128)),  // 190 - light pastel green
            ImageHelper.toArgb(makeColor(255, 224, 224, 128)),  // 191 - yellow white
            ImageHelper.toArgb(makeColor(255, 0, 0, 192)),  // 192
            ImageHelper.toArgb(makeColor(255, 32, 0, 192)),  // 193
            ImageHelper.toArgb(makeColor(255, 64, 0, 192)),  // 194
            ImageHelper.toArgb(makeColor(255, 96, 0, 192)),  // 195
            ImageHelper.toArgb(makeColor(255, 128, 0, 192)),  // 196
            ImageHelper.toArgb(makeColor(255, 160, 0, 192)),  // 197
            ImageHelper.toArgb(makeColor(255, 192, 0, 192)),  // 198 - lightish purple
            ImageHelper.toArgb(makeColor(255, 224, 0, 192)),  // 199 - lightest purple
            ImageHelper.toArgb(makeColor(255, 0, 32, 192)),  // 200
            ImageHelper.toArgb(makeColor(255, 32, 32, 192)),  // 201
            ImageHelper.toArgb(makeColor(255, 64, 32, 192)),  // 202
            ImageHelper.toArgb(makeColor(255, 96, 32, 192)),  // 203
            ImageHelper.toArgb(makeColor(255, 128, 32, 192)),  // 204
            ImageHelper.toArgb(makeColor(255, 160, 32, 192)),  // 205
            ImageHelper.toArgb(makeColor(255, 192, 32, 192)),  // 206 - light pink ish purple
            ImageHelper.toArgb(makeColor(255, 224, 32, 192)),  // 207 - light pinkish
            ImageHelper.toArgb(makeColor(255, 0, 64, 192)),  // 208
            ImageHelper.toArgb(makeColor(255, 32, 64, 192)),  // 209
            ImageHelper.toArgb(makeColor(255, 64, 64, 192)),  // 210
            ImageHelper.toArgb(makeColor(255, 96, 64, 192)),  // 211
            ImageHelper.toArgb(makeColor(255, 128, 64, 192)),  // 212
            ImageHelper.toArgb(makeColor(255, 160, 64, 192)),  // 213
            ImageHelper.toArgb(makeColor(255, 192, 64, 192)),  // 214
            ImageHelper.toArgb(makeColor(255, 224, 64, 192)),  // 215
            ImageHelper.toArgb(makeColor(255, 0, 96, 192)),  // 216
            ImageHelper.toArgb(makeColor(255, 32, 96, 192)),  // 217
            ImageHelper.toArgb(makeColor(255, 64, 96, 192)),  // 218
            ImageHelper.toArgb(makeColor(255, 96, 96, 192)),  // 219
            ImageHelper.toArgb(makeColor(255, 128, 96, 192)),  // 220
            ImageHelper.toArgb(makeColor(255, 160, 96, 192)),  // 221
            ImageHelper.toArgb(makeColor(255, 192, 96, 192)),  // 222 - light pinkish
            ImageHelper.toArgb(makeColor(255, 224, 96, 192)),  // 223 -  light red pinkish
            ImageHelper.toArgb(makeColor(255, 0, 128, 192)),  // 224
            ImageHelper.toArgb(makeColor(255, 32, 128, 192)),  // 225
            ImageHelper.toArgb(makeColor(255, 64, 128, 192)),  // 226
            ImageHelper.toArgb(makeColor(255, 96, 128, 192)),  // 227
            ImageHelper.toArgb(makeColor(255, 128, 128, 192)),  // 228
            ImageHelper.toArgb(makeColor(255, 160, 128, 192)),  // 229
            ImageHelper.toArgb(makeColor(255, 192, 128, 192)),  // 230
            ImageHelper.toArgb(makeColor(255, 224, 128, 192)),  // 231
            ImageHelper.toArgb(makeColor(255, 0, 160, 192)),  // 232
            ImageHelper.toArgb(makeColor(255, 32, 160, 192)),  // 233
            ImageHelper.toArgb(makeColor(255, 64, 160, 192)),  // 234 - gray blue
            ImageHelper.toArgb(makeColor(255, 96, 160, 192)),  // 235 - blue gray
            ImageHelper.toArgb(makeColor(255, 128, 160, 192)),  // 236
            ImageHelper.toArgb(makeColor(255, 160, 160, 192)),  // 237
            ImageHelper.toArgb(makeColor(255, 192, 160, 192)),  // 238 - pinkish gray
            ImageHelper.toArgb(makeColor(255, 224, 160, 192)),  // 239
            ImageHelper.toArgb(makeColor(255, 0, 192, 192)),  // 240
            ImageHelper.toArgb(makeColor(255, 32, 192, 192)),  // 241
            ImageHelper.toArgb(makeColor(255, 64, 192, 192)),  // 242
            ImageHelper.toArgb(makeColor(255, 96, 192, 192)),  // 243
            ImageHelper.toArgb(makeColor(255, 128, 192, 192)),  // 244
            ImageHelper.toArgb(makeColor(255, 160, 192, 192)),  // 245

            ImageHelper.toArgb(makeColor(255, 255, 251, 240)),  // 246 - cream color
            ImageHelper.toArgb(makeColor(255, 160, 160, 164)),  // 247 medium gray
            ImageHelper.toArgb(makeColor(255, 128, 128, 128)),  // 248 dark gray
            ImageHelper.toArgb(makeColor(255, 255, 0, 0)),  // 249 - red
            ImageHelper.toArgb(makeColor(255, 0, 255, 0)),  // 250 - green
            ImageHelper.toArgb(makeColor(255, 255, 255, 0)),  // 251 - yellow
            ImageHelper.toArgb(makeColor(255, 0, 0, 255)),  // 252 - blue
            ImageHelper.toArgb(makeColor(255, 255, 0, 255)),  // 253 - magenta
            ImageHelper.toArgb(makeColor(255, 0, 255, 255)),  // 254 - cyan
            ImageHelper.toArgb(makeColor(255, 255, 255, 255))  // 255 - white
        };

        // Same wrapping as in resolvePalette, so the result can be normalized like any other
        // palette.
        return new ByteArrayStream(colors);
    }
    
    /**
     * Takes alpha first but java.awt.Color expects it last, so the arguments are reordered here.
     */
    private static Color makeColor(int a, int r, int g, int b) {
        return new Color(r,g,b,a);
    }

    /**
     * Only images with a DirectColorModel and at most 256 pixels are converted, giving one palette
     * entry per pixel; all others come back unchanged. For a 4x3 image the map has 12 entries and
     * pixel (2, 1) gets index 1 * 4 + 2 = 6.
     */
    private BufferedImage toIndexedImage(BufferedImage image) {
        ColorModel colorModel = image.getColorModel();
        if (colorModel instanceof DirectColorModel
                && image.getWidth() * image.getHeight() <= 256) {

            byte[] r = new byte[image.getWidth() * image.getHeight()];
            byte[] g = new byte[image.getWidth() * image.getHeight()];
            byte[] b = new byte[image.getWidth() * image.getHeight()];
            // The loops run column-first, but the index is row-major, so each pixel still lands at
            // y * width + x.
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    int color = image.getRGB(x, y);
                    int index = y * image.getWidth() + x;
                    r[index] = (byte) ((color >> 16) & 0xFF);
                    g[index] = (byte) ((color >> 8) & 0xFF);
                    b[index] = (byte) ((color >> 0) & 0xFF);
                }
            }

            // Built without an alpha array, so every entry is opaque and the source alpha is
            // dropped.
            colorModel = new IndexColorModel(8, image.getWidth() * image.getHeight(), r, g, b);
            BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, (IndexColorModel) colorModel);

            // Drawing into the indexed image lets Java2D map each source pixel to its entry in the
            // new color model.
            Graphics2D graphics = result.createGraphics();
            graphics.drawImage(image, 0, 0, null);
            graphics.dispose();
            return result;
        }

        return image;
    }

    @Override
    public void reset() {
        sequenceOpen = false;
        firstFrame = false;
        output = null;
    }

    /**
     * Pairs a palette with a bit depth; normalize changes both in place and returns this for
     * chaining.
     */
    private class ColorTableInfo {

        private byte bitDepth;
        private PixelPalette palette;

        public ColorTableInfo(byte bitDepth, PixelPalette palette) {
            this.bitDepth = bitDepth;
            this.palette = palette;
        }

        public byte getBitDepth() {
            return bitDepth;
        }

        public PixelPalette getPalette() {
            return palette;
        }

        // Pads the palette to the next power of two (at most 256 entries) and sets the matching bit depth.
        public ColorTableInfo normalize() {
            // With a null palette nothing changes, so bitDepth keeps the constructor value, which
            // is 0 in every call in this class.
            if (palette != null) {
                bitDepth = 1;
                int numColors = 2;
                // Doubles until numColors reaches palette.getBitDepth(); for a value of 5 this
                // gives 2, 4, 8 with bitDepth 1, 2, 3.
                while (numColors < palette.getBitDepth()) {
                    numColors <<= 1;
                    ++bitDepth;
                }

                // The mask reads the byte as unsigned; a value of 300 would reach 512 and bitDepth
                // 9, so it is clamped to 8 and 256.
                if ((bitDepth & 0xFF) > 8) {
                    bitDepth = 8;
                    numColors = 256;
                }

                // When sizes differ, entries are copied into a new array of numColors; the copy
                // length is the smaller size, so longer palettes are cut to 256 and shorter ones
                // keep createIntArray's initial values in the tail.
                if (numColors != palette.getBitDepth()) {
                    int[] current = palette.getPaletteIndices();
                    int[] newEntries = ArrayUtils.createIntArray(numColors);
                    System.arraycopy(
                            current,
                            0,
                            newEntries,
                            0,
                            Math.min(newEntries.length, current.length));
                    palette = new ByteArrayStream(newEntries);
                }

                // Raised to 2 after the padding step, so this does not change the palette's entry
                // count.
                if ((bitDepth & 0xFF) < 2) {
                    bitDepth = 2;
                }
            }

            return this;
        }
    }
}
