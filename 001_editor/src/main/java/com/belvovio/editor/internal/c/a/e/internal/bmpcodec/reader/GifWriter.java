/*
 * Encodes rendered images as GIF data on a Stream, either one image per write call or several
 * frames through the ImageIO sequence calls. Images that are not single-band with at most 8 bits
 * per sample are first turned into an indexed image: directly when they hold at most 256 distinct
 * colors, otherwise through OctreeQuantizer. Each palette is rounded up to a power-of-two length,
 * and the header, color table, extension blocks, image data and trailer are emitted through an
 * OffsetStream wrapped around the output. A sequence needs setOutput, then prepareWriteSequence,
 * any number of writeToSequence calls, and endWriteSequence. The header, color table and
 * extensions are written only with the first frame of a sequence.
 */
package com.belvovio.editor.internal.c.a.e.internal.bmpcodec.reader;

import com.belvovio.editor.internal.c.a.e.internal.util.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.FilterSource;
import com.belvovio.editor.internal.shaded.lib.core.internal.conversion.TypeConverter;
import com.belvovio.editor.internal.gif.blocks.GifBlock2;
import com.belvovio.editor.internal.gif.blocks.GifHeader2;
import com.belvovio.editor.internal.gif.blocks.GifStreamUtil;
import com.belvovio.editor.internal.c.a.e.internal.gif.blocks.GraphicControl;
import com.belvovio.editor.internal.shaded.lib.core.internal.gif.frames.GraphicControlExtension;
import com.belvovio.editor.internal.imaging.ColorUtils;
import com.belvovio.editor.internal.imaging.OffsetStream;
import com.belvovio.editor.internal.imaging.Palette;
import com.belvovio.editor.internal.c.a.s.internal.raster.RasterConverter;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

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

public class GifWriter extends ImageWriter
{

    /**
     * Fixed values used only when a header or GraphicControl is built from pixels rather than from
     * metadata.
     */
    private static byte defaultDisposal = 0;
    private static byte topOffset = 0;
    private static byte transparentIndex = -1;
    private static boolean interlaced = false;

    /**
     * Set by setOutput and cleared by reset; write and writeToSequence throw while it is null.
     */
    private Stream output = null;
    /**
     * sequenceActive is true from prepareWriteSequence until endWriteSequence or reset.
     * headerPending stays true until the first frame has written the header, color table and
     * extensions.
     */
    private boolean sequenceActive = false;
    private boolean headerPending = false;
    /**
     * Wraps the output for the whole sequence; it is created in prepareWriteSequence and disposed
     * in endWriteSequence.
     */
    private OffsetStream sequenceWriter;

    /**
     * Pairs a palette with the bit depth needed to index it; it is used only to run normalize and
     * read back its results.
     */
    private class PaletteInfo
    {
        private byte bitDepth;
        private FilterSource palette;

        public PaletteInfo(byte bitDepth, FilterSource palette)
        {
            this.bitDepth = bitDepth;
            this.palette = palette;
        }

        public byte getBitDepth()
        {
            return bitDepth;
        }

        public FilterSource getPalette()
        {
            return palette;
        }

        /**
         * Rounds the palette length up to a power of two, pads or truncates the entries to that
         * length, and derives the bit depth from it. Example: 5 entries go 2, 4, 8, so bitDepth
         * becomes 3 and the palette is padded to 8 entries. 300 entries reach 512 and depth 9,
         * which is capped to depth 8 and cut to 256 entries. A null palette is returned with the
         * bit depth unchanged.
         */
        public PaletteInfo normalize()
        {
            if (palette != null)
            {
                int last = 2;
                bitDepth = 1;
                while (last < palette.getWidth())
                {
                    last *= 2;
                    bitDepth++;
                }

                if ((bitDepth & 0xff) > 8)
                {
                    bitDepth = 8;
                    last = 256;
                }

                // Copies as many old entries as fit into the resized array, so truncation keeps
                // the first 256 colors.
                if (last != palette.getWidth())
                {
                    int[] entries = palette.getFilterTypes();
                    int[] newEntries = ArrayHelper2.newIntArray(last);
                    System.arraycopy(entries, 0, newEntries, 0, Math.min(newEntries.length, entries.length));
                    palette = new Palette(newEntries);
                }
                // A single-entry palette reaches depth 1 and 2 entries above; the depth is then
                // raised to 2 while the palette stays at 2 entries.
                if ((bitDepth & 0xff) < 2)
                    bitDepth = 2;
            }

            return this;
        }
    }
    public GifWriter(ImageWriterSpi spi)
    {
        super(spi);
    }

    @Override
    public void setOutput(Object output)
    {
        // Null or non-Stream arguments are ignored, so any previously set output stays in place.
        if (output == null || !(output instanceof Stream))
            return;

        this.output = (Stream)output;
    }

    /**
     * @return true
     */
    @Override
    public boolean canWriteSequence()
    {
        return true;
    }

    /**
     * @param streamMetadata
     *            not used
     * @throws IOException
     */
    @Override
    public void prepareWriteSequence(IIOMetadata streamMetadata) throws IOException
    {
        // The header waits for the first writeToSequence call because it is built from that
        // frame's size and palette.
        sequenceActive = true;
        headerPending = true;
        sequenceWriter = new OffsetStream(output);
    }

    /**
     * @param image
     *            the image to write.
     * @param param
     *            not used
     * @throws IOException
     */
    @Override
    public void writeToSequence(IIOImage image, ImageWriteParam param) throws IOException
    {
        if (output == null)
            throw new InvalidOperationException("output == null!");

        if (image == null)
            throw new IllegalArgumentException("image == null!");

        // Only RenderedImage content is accepted; an IIOImage that carries a raster is rejected.
        if (image.hasRaster())
            throw new NotSupportedException("canWriteRasters() == false!");
        if (!sequenceActive)
            throw new InvalidOperationException("prepareWriteSequence() was not invoked!");

        RenderedImage img = image.getRenderedImage();

        // When the image carries metadata that converts to BmpMetadata, that metadata supplies the
        // palette, header, extensions and frame blocks instead of values computed from the pixels.
        BmpMetadata metadata = TypeConverter.convert(image.getMetadata(), BmpMetadata.class);

        // Indexing has to happen before buildPalette, because without metadata that method casts
        // the color model to IndexColorModel.
        if (requiresQuantization(img))
        {
            img = toIndexedImage((BufferedImage) img);
        }

        FilterSource palette = buildPalette((RenderedImage) img, metadata);

        // Only the first frame writes the header, color table and extension blocks. Every frame,
        // including the first, then writes its own control and image blocks.
        if (headerPending)
        {
            writeImageDescriptor((RenderedImage) img, metadata, palette, sequenceWriter);
            writeColorTable(palette, sequenceWriter);

            writeExtensions(metadata);

            headerPending = false;
        }

        writeImageData((RenderedImage) img, metadata, palette, sequenceWriter);
    }

    /**
     * Converts an image to 8-bit indexed form. Distinct ARGB values are gathered in scan order,
     * and the LinkedHashSet keeps them in first-seen order, so the first pixel's color becomes
     * entry 0. Images with more than 256 distinct colors go to OctreeQuantizer instead. Otherwise
     * each color keeps its own alpha in the IndexColorModel, and every pixel is copied with setRGB
     * so the model maps it to its entry.
     */
    private RenderedImage toIndexedImage(BufferedImage img)
    {
        int w = img.getWidth(), h = img.getHeight();
        Set<Integer> colors = new LinkedHashSet<Integer>();
        for (int y = 0; y < h; ++y)
        {
            for (int x = 0; x < w; ++x)
            {
                colors.add(img.getRGB(x, y));
            }
        }
        if (colors.size() > 256)
            return OctreeQuantizer.quantize(img);

        byte[] a = new byte[colors.size()];
        byte[] r = new byte[colors.size()];
        byte[] g = new byte[colors.size()];
        byte[] b = new byte[colors.size()];
        int index = 0;
        for (Integer c : colors)
        {
            // Splits packed ARGB into bits 24-31 alpha, 16-23 red, 8-15 green and 0-7 blue; e.g.
            // 0x80FF0000 gives a=128, r=255, g=0, b=0.
            a[index] = (byte) ((int) (c >> 24) & 0xFF);
            r[index] = (byte) ((int) (c >> 16) & 0xFF);
            g[index] = (byte) ((int) (c >> 8) & 0xFF);
            b[index] = (byte) ((int) (c >> 0) & 0xFF);
            index++;
        }
        IndexColorModel model = new IndexColorModel(8, colors.size(), r, g, b, a);

        BufferedImage indexedImage = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_BYTE_INDEXED, model);

        for (int y = 0; y < img.getHeight(); y++)
        {
            for (int x = 0; x < img.getWidth(); x++)
            {
                indexedImage.setRGB(x,y,img.getRGB(x,y));
            }
        }
        return indexedImage;
    }

    /**
     * Finishes the sequence by writing the Gif trailer.
     * 
     * @throws IOException
     */
    @Override
    public void endWriteSequence() throws IOException
    {
        // Writes the trailer and truncates the stream, then releases the wrapper. Any later
        // writeToSequence throws until prepareWriteSequence runs again.
        writeTrailer(sequenceWriter);
        if (sequenceWriter != null)
            sequenceWriter.dispose();

        sequenceActive = false;
    }

    /**
     * Stream metadata is not supported.
     * 
     * @param param
     *            not used
     * @return always returns null.
     */
    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param)
    {
        return null;
    }

    /**
     * Returns a new default image metadata instance.
     * 
     * @param imageType
     *            not used
     * @param param
     *            not used
     * @return IIOMetadata instance.
     */
    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param)
    {
        return new BmpMetadata();
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param)
    {
        return null;
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param)
    {
        return null;
    }

    /**
     * Writes one complete GIF. With metadata, the metadata's source info writes itself to the
     * output and flushes it, and the image pixels are not encoded. Without metadata, the image is
     * indexed if needed and then written as header, color table, control and image blocks, and
     * trailer.
     */
    @Override
    public void write(IIOMetadata streamMetadata, IIOImage iioimage, ImageWriteParam param) throws IOException
    {
        if (output == null)
            throw new InvalidOperationException("output == null!");
        if (iioimage == null)
            throw new IllegalArgumentException("iioimage == null!");
        if (iioimage.hasRaster())
            throw new NotSupportedException("canWriteRasters() == false!");

        RenderedImage image = iioimage.getRenderedImage();

        BmpMetadata metadata = TypeConverter.convert(iioimage.getMetadata(), BmpMetadata.class);

        if (metadata != null)
        {
            metadata.getSourceInfo().writeTo(output);
            output.flush();
        }
        else
        {
            if (requiresQuantization(image))
                image = OctreeQuantizer.quantize(image);
            OffsetStream writer = new OffsetStream(output);
            try
            {
                FilterSource palette = buildPalette(image, null);
                writeImageDescriptor(image, null, palette, writer);
                writeColorTable(palette, writer);
                writeImageData(image, null, palette, writer);
                writeTrailer(writer);
            }
            finally
            {
                // The wrapper is disposed even when a block write throws.
                writer.dispose();
            }
        }
    }

    /**
     * Takes the palette from the metadata's source info when metadata is given, otherwise from the
     * image's IndexColorModel, with each entry packed to ARGB. The cast throws ClassCastException
     * for a non-indexed model, which is why callers index the image first. The result is
     * normalized to a power-of-two length.
     */
    private FilterSource buildPalette(RenderedImage image, BmpMetadata metadata)
    {
        FilterSource palette = null;
        if (metadata != null)
            palette = metadata.getSourceInfo().getColorModel();
        else
        {
            IndexColorModel indexedColorModel = (IndexColorModel) image.getColorModel();

            int[] colors = new int[indexedColorModel.getMapSize()];

            for (int i = 0; i < colors.length; i++)
            {
                int r,g,b,a;
                a = indexedColorModel.getAlpha(i);
                r = indexedColorModel.getRed(i);
                g = indexedColorModel.getGreen(i);
                b = indexedColorModel.getBlue(i);

                colors[i] = ColorUtils.toArgb(new Color(r,g,b,a));
            }

            palette = new Palette(colors);
        }

        return new PaletteInfo((byte) 0, palette).normalize().getPalette();
    }

    /**
     * getTransparentPixel gives -1 when the model has no transparent entry, and that value stays
     * -1 after the cast to byte.
     */
    private byte getTransparentIndex(RenderedImage image)
    {
        IndexColorModel indexedColorModel = (IndexColorModel) image.getColorModel();
        return (byte) indexedColorModel.getTransparentPixel();
    }

    /**
     * Returns the bit depth of the normalized palette; e.g. 16 entries give 4, and a single entry
     * gives 2.
     */
    private byte getBitDepth(FilterSource palette)
    {
        return new PaletteInfo((byte) 0, palette).normalize().getBitDepth();
    }

    /**
     * Uses the metadata's dimensions as the header when they exist. Otherwise it builds a header
     * from the image size and the static defaults. The packed fields get the palette width and
     * true when a palette exists, or 0 and false when the palette is null.
     */
    private void writeImageDescriptor(
            RenderedImage image,
            BmpMetadata metadata,
            FilterSource palette,
            OffsetStream writer)
    {
        GifHeader2 header = null;
        if (metadata != null)
            header = metadata.getDimensions();
        if (header == null)
        {
            byte packet;
            if (palette == null)
                packet = GifHeader2.computePackedFields(0, false, false,
                        defaultDisposal);
            else
                packet = GifHeader2.computePackedFields(palette.getWidth(), true, false,
                        defaultDisposal);

            header = new GifHeader2(image.getWidth(), image.getHeight(), packet,
                    transparentIndex, topOffset);
        }

        header.write(writer);
    }

    /**
     * No color table is written for a null palette.
     */
    private void writeColorTable(FilterSource palette, OffsetStream writer)
    {
        if (palette != null)
            GifStreamUtil.writePalette(writer,palette);
    }

    /**
     * With metadata, writes the metadata's control extension, if any, and then its GraphicControl
     * block. Without metadata, builds a control extension from the image's transparent index: the
     * transparency flag is set when the index is not -1, and 2 is passed as the last argument only
     * for a non-negative index. It then writes a GraphicControl covering the image bounds, with
     * the palette, its bit depth and the image's pixels. All blocks go to the wrapper's base
     * stream.
     */
    private void writeImageData(
            RenderedImage image,
            BmpMetadata metadata,
            FilterSource palette,
            OffsetStream writer) throws IOException
    {
        if (metadata != null)
        {
            GraphicControl map = metadata.getTransparentMap();
            GraphicControlExtension ext = map.getControlExtension();
            if (ext != null)
                ext.writeTo2(writer.getBaseStream());

            map.writeTo2(writer.getBaseStream());
        }
        else
        {
            byte transparentIndex = getTransparentIndex(image);
            GraphicControlExtension ext = new GraphicControlExtension(0, transparentIndex != ((byte) -1), transparentIndex, false, transparentIndex >= 0 ? 2 : 0);
            ext.writeTo2(writer.getBaseStream());
            GraphicControl block = new GraphicControl(
                    image.getMinX(),
                    image.getMinY(),
                    image.getWidth(),
                    image.getHeight(),
                    palette,
                    false,
                    interlaced,
                    getBitDepth(palette));

            // This cast requires a BufferedImage; the indexed images produced by toIndexedImage
            // and OctreeQuantizer are BufferedImages.
            int[] data = RasterConverter.getPixels((BufferedImage) image);
            block.setPixels(block.getBounds(),data);
            block.writeTo2(writer.getBaseStream());
        }
    }

    /**
     * Copies the metadata's blocks except control extensions and GraphicControl blocks, which
     * writeImageData emits for each frame. It writes through sequenceWriter, so it works only
     * during a sequence.
     */
    private void writeExtensions(BmpMetadata metadata)
    {
        if (metadata != null)
        {
            for (GifBlock2 extension : metadata.getSourceInfo().getBlocks())
            {
                if (!(extension instanceof GraphicControlExtension)
                         && !(extension instanceof GraphicControl))
                    extension.writeTo2(sequenceWriter.getBaseStream());
            }
        }
    }

    private void writeTrailer(OffsetStream writer)
    {
        // Gif trailer byte
        writer.writeByte((byte) 59);
        // The byte 59 (0x3B) ends a GIF stream. Setting the length to the current position cuts
        // off any bytes already present beyond it.
        writer.setLength(writer.getPosition());
    }

    /**
     * Returns false only for a single-band image with at most 8 bits in both the sample model and
     * the first color component. A 3-band RGB image or a 16-bit gray image returns true.
     */
    private boolean requiresQuantization(RenderedImage image)
    {
        SampleModel samples = image.getSampleModel();
        ColorModel colors = image.getColorModel();

        return samples.getNumBands() != 1
                || samples.getSampleSize()[0] > 8
                || colors.getComponentSize()[0] > 8;
    }

    @Override
    public void reset()
    {
        // Clears the sequence flags and the output. sequenceWriter is left as it is until the next
        // prepareWriteSequence replaces it.
        this.sequenceActive = false;
        this.headerPending = false;
        this.output = null;
    }

}
