package com.belvovio.editor.internal.c.a.pd.internal.gif5;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.Block;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifImage2;
import com.belvovio.editor.internal.c.a.pd.internal.gif3.GifScreenDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.jpeg3.JpegLoader2;
import com.belvovio.editor.internal.c.a.pd.internal.imagestreams.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.ImageFactory;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/// <summary>
/// Image reader for GIF images. Uses GIF parser during input processing, provides 
/// access to all frames in GIF file and decides whether to use indexed or RGB 
/// images for the result depending on the loaded content.
/// </summary>
public class TiffImageReader extends ImageReader {
    private Stream inputStream = null;
    private boolean loaded = false;
    private GifImage2 directory = null;
    private GifScreenDescriptor imageSize;
    private GenericList<GifFrame> images = new GenericList<GifFrame>();
    private int imageCount = 0;
    private boolean useRgb = false;
    private Map<Integer, Integer> paletteIndices = new HashMap<Integer, Integer>();

    /// <summary>Initializes a new instance of the {@link TiffImageReader} class.</summary>
    /// <param name="originator">The originator.</param>
    public TiffImageReader(ImageReaderSpi originator) {
        super(originator);
    }

    /// <summary>Sets the input.</summary>
    /// <param name="input">The input.</param>
    @Override
    public void setInput(Object input) {
        if (input instanceof Stream) {
            this.inputStream = (Stream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                this.inputStream = ImageConverter.toStream((ImageInputStream) input);
            } catch (IOException drawingGdiExeption) {
                this.inputStream = null;
            }
        }

        if (this.inputStream == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    /// <summary>Returns number of images in stream.</summary>
    /// <param name="allowSearch">The allow search.</param>
    /// <returns>The number of images.</returns>
    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        loadDirectory();
        return imageCount;
    }

    /// <summary>Returns width of an image.</summary>
    /// <param name="imageIndex">Index of the image.</param>
    /// <returns>The width of an image.</returns>
    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        loadDirectory();
        return images.get_Item(imageIndex).getWidth();
    }

    /// <summary>Returns height of an image.</summary>
    /// <param name="imageIndex">Index of the image.</param>
    /// <returns>The height of an image.</returns>
    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        loadDirectory();
        return images.get_Item(imageIndex).getHeight();
    }

    /// <summary>
    /// Returns an java.util.Iterator iterator containing possible image types to which the given image may be decoded, in the form
    /// of ImageTypeSpecifiers.
    /// </summary>
    /// <param name="imageIndex">The image index.</param>
    /// <returns>Image type specifiers list.</returns>
    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        loadDirectory();
        List<ImageTypeSpecifier> types = new ArrayList<ImageTypeSpecifier>(1);
        if (useRgb) {
            types.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        } else {
            // get palette
            PaletteData paletteData = buildPalette(imageIndex);
            byte[] alphaValues = null;
            if (paletteData.transparentIndex >= 0) {
                // fill the table with alpha values
                alphaValues = new byte[paletteData.sampleSize];
                Arrays.fill(alphaValues, (byte) -1);
                // make transparent index be fully transparent
                alphaValues[paletteData.transparentIndex] = 0;
            }

            types.add(ImageTypeSpecifier.createIndexed(paletteData.red, paletteData.green, paletteData.blue, alphaValues, paletteData.bitsPerIndex, DataBuffer.TYPE_BYTE));
        }
        return types.iterator();
    }

    /// <summary>Creates the color model.</summary>
    /// <param name="index">The index.</param>
    /// <returns>Indexed color model.</returns>
    private IndexColorModel createColorModel(int index) throws IOException {
        checkIndex(index);
        PaletteData paletteData = buildPalette(index);
        return new IndexColorModel(paletteData.bitsPerIndex, paletteData.sampleSize, paletteData.red,
                paletteData.green, paletteData.blue, paletteData.transparentIndex);
    }

    /// <summary>Builds a palette.</summary>
    /// <param name="imageIndex">Index of the image.</param>
    /// <returns>Palette data.</returns>
    private PaletteData buildPalette(int imageIndex) {
        PixelPalette colorTable = null;
        if (images.get_Item(imageIndex).getPalette() != null) {
            colorTable = images.get_Item(imageIndex).getPalette();
        } else {
            colorTable = directory.getPalette();
        }

        if (colorTable == null) {
            throw new IllegalArgumentException("palette == null");
        }

        int actualPaletteSize = 256;
        byte[] red = new byte[actualPaletteSize];
        byte[] green = new byte[actualPaletteSize];
        byte[] blue = new byte[actualPaletteSize];

        // fill data
        for (int i = 0; i < colorTable.getEntryCount(); i++) {
            int paletteEntry = colorTable.getEntry(i);
            red[i] = (byte) (paletteEntry >> 16 & 0x000000FF);
            green[i] = (byte) (paletteEntry >> 8 & 0x000000FF);
            blue[i] = (byte) (paletteEntry >> 0 & 0x000000FF);
        }

        // number of bits used for a palette index
        int bitsPerIndex;
        if (actualPaletteSize == 2) {
            bitsPerIndex = 1;
        } else if (actualPaletteSize == 4) {
            bitsPerIndex = 2;
        } else if (actualPaletteSize != 8 && actualPaletteSize != 16) {
            bitsPerIndex = 8;
        } else {
            bitsPerIndex = 4;
        }

        boolean hasTransparentPixels = paletteIndices.containsKey(imageIndex);

        PaletteData paletteData = new PaletteData();
        paletteData.transparentIndex = hasTransparentPixels
                ? paletteIndices.get(imageIndex)
                : -1;
        paletteData.red = red;
        paletteData.green = green;
        paletteData.blue = blue;
        paletteData.sampleSize = actualPaletteSize;
        paletteData.bitsPerIndex = bitsPerIndex;

        return paletteData;
    }

    /// <summary>Returns stream metadata, which is not provided.</summary>
    /// <returns>Always null.</returns>
    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    /// <summary>Returns GifMetadata structure assotiated with an image at imageIndex.</summary>
    /// <param name="imageIndex">Index of the image.</param>
    /// <returns>GIF metadata assotiated with an image.</returns>
    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        loadDirectory();
        GifFrame frame = images.get_Item(imageIndex);
        return new GifMetadata(paletteIndices.get(imageIndex), frame, imageSize, directory);
    }

    /// <summary>Returns image read with given parameters.</summary>
    /// <param name="imageIndex">Index of the image.</param>
    /// <param name="param">Read parameters.</param>
    /// <returns>Read image.</returns>
    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkIndex(imageIndex);
        loadDirectory();

        if (param == null) {
            param = getDefaultReadParam();
        }

        if (imageIndex >= images.size()) {
            return null; // no image with this index
        }

        GifFrame frame = images.get_Item(imageIndex);
        int[] pixels = frame.getPixelsInRegion(frame.getBounds());

        BufferedImage image;
        if (this.useRgb) {
            image = ImageFactory.createImage(
                    imageSize.getWidth(),
                    imageSize.getHeight(),
                    2498570);
        } else {
            IndexColorModel colorModel = this.createColorModel(imageIndex);
            WritableRaster raster = colorModel.createCompatibleWritableRaster(imageSize.getWidth(), imageSize.getHeight());
            image = new BufferedImage(colorModel, raster, false, null);
        }

        int fromY = frame.getTop();
        int toY = fromY + frame.getHeight();
        int fromX = frame.getLeft();
        int toX = fromX + frame.getWidth();
        for (int y = fromY; y < toY; y++) {
            for (int x = fromX; x < toX; x++) {
                image.setRGB(x, y, pixels[(x - fromX) + ((y - fromY) * frame.getWidth())]);
            }
        }

        return image;
    }

    /// <summary>Load directory for the read object but checks if it is already loaded</summary>
    private void loadDirectory() throws IOException {
        if (!loaded) {
            if (this.inputStream == null) {
                throw new IllegalArgumentException("input object was not set");
            }

            SubStream stream = new SubStream(this.inputStream);
            JpegLoader2 parser = new JpegLoader2();
            directory = (GifImage2) parser.load(stream, null);
            this.imageSize = directory.getDescriptor();
            Block[] blocks = directory.getFrames();

            // When every block is a frame and there are several of them,
            // they are tiles: assemble them into one frame.
            if (allTiles(blocks) && blocks.length > 1) {
                this.directory.clearBlocks();
                this.directory.addBlock(new GraphicControlExtension());
                this.directory.addBlock(assembleTiles(this.directory, blocks));
                useRgb = true;
            }

            // collecting list of frames(elements of type {@link GifFrame} from blocks
            // in information block
            for (Block block : directory.getFrames()) {
                if (block instanceof GifFrame) {
                    this.images.addItem((GifFrame) block);
                    // increasing number of images
                    this.imageCount++;
                } else if (block instanceof GraphicControlExtension) {
                    if (((GraphicControlExtension) block).getTransparentColorFlag()) {
                        paletteIndices.put(this.imageCount,
                                ((GraphicControlExtension) block).getTransparentColorIndex() & 0x0FF);
                    }
                }
            }

            if (!paletteIndices.isEmpty() && images.size() > 1) {
                // if there is more than one frame then here is probably animation and
                // we would prefer to use full-color images for it.
                useRgb = true;
            }
            loaded = true;
        }
    }

    /// <summary>Returns true if each given image is instance of {@link GifFrame}.</summary>
    /// <param name="images">The images.</param>
    /// <returns>Result</returns>
    private boolean allTiles(Block[] images) {
        for (Block image : images) {
            if (!(image instanceof GifFrame)) {
                return false;
            }
        }
        return true;
    }

    /// <summary>Creates one image from the given tiles placed at their offsets.</summary>
    /// <param name="parent">The parent.</param>
    /// <param name="tiles">The tiles.</param>
    /// <returns>Assembled tiles.</returns>
    private GifFrame assembleTiles(GifImage2 parent, Block[] tiles) {
        GifFrame renderer = new GifFrame(parent.getWidth(), parent.getHeight());
        int[] allPixels = new int[parent.getWidth() * parent.getHeight()];
        for (Block tile : tiles) {
            if (tile instanceof GifFrame) {
                GifFrame frame = (GifFrame) tile;
                int[] pixels = frame.getPixels(frame.getBounds());

                int y0 = frame.getTop();
                int y1 = y0 + frame.getHeight();
                int x0 = frame.getLeft();
                int x1 = x0 + frame.getWidth();

                int into = x0 + y0 * renderer.getWidth();
                int from = 0;
                for (int y = y0; y < y1; y++) {
                    System.arraycopy(pixels, from, allPixels, into, frame.getWidth());
                    from += frame.getWidth();
                    into += frame.getWidth() + (x0 + (renderer.getWidth() - x1));
                }
            }
        }
        renderer.writePixels(renderer.getBounds(), allPixels);
        return renderer;
    }

    /// <summary>Checks that the image index is not negative.</summary>
    /// <param name="index">Index of an image.</param>
    private void checkIndex(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    private static class PaletteData {
        /**
         * Index of color to be transparent. To be exact, the index
         * in colorTable (see below) which color is to be transparent. -1
         * indicates that there is no transparent color
         */
        private int transparentIndex = -1;

        /**
         * Red components of all the colors
         */
        private byte[] red;

        /**
         * Green components of all the colors
         */
        private byte[] green;

        /**
         * Blue components of all the colors
         */
        private byte[] blue;

        /**
         * How many colors we store
         */
        private int sampleSize;

        /**
         * 1, 2, 4 or 8.
         */
        private int bitsPerIndex;
    }
}
