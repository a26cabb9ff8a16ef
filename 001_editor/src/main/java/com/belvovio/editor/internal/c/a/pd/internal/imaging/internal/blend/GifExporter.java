/*
 * Writes a GIF stream from a raster image, either in one pass over a frame container or one frame
 * per render call. beginExport must run first: it checks the options, picks the global palette and
 * bit depth, and writes the screen header, the global palette and an optional loop block. The
 * saveOptions, bitDepth, palette, header and stream fields it sets are read by exportSingle,
 * renderCore and endExport. exportSingle copies a container's blocks and re-encodes its frames.
 * renderCore writes one image frame per call. endExport may add the trailer, then truncates and
 * disposes the stream.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blend;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ApngFrame2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPaletteHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageOptionsBase2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.gif.ApplicationExtensionBlock;
import com.belvovio.editor.internal.c.a.pd.internal.gif.FrameBlock;
import com.belvovio.editor.internal.c.a.pd.internal.gif.GraphicsControlBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imageio.ImageSaver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.gifcodec.GifWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.indexed.StreamBytesHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.io.streams.Stream2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.GifExportOptions;

/// <summary>
/// Represents Gif image exporter.
/// </summary>
public class GifExporter extends VectorRenderBase
{
    
    /**
     * XmpTag is used twice: as three ASCII bytes compared with an application block's data, and
     * for that data's expected length; XmpDataTag is compared with the block identifier.
     */
    private static final String XmpTag = "XMP";
    private static final String XmpDataTag = "XMP Data";

    /// <summary>
    /// Gets the name of format.
    /// </summary>
    @Override
    protected String getFormatName() {
        return "Gif";
    }

    /**
     * Gets the bit depth of GIF image to write.
     */
    private byte bitDepth;

    /**
     * The GIF Header.
     */
    private GifWriter header;

    /**
     * The save options.
     */
    private GifExportOptions saveOptions;

    /**
     * Gets the color palette used by GIF image.
     */
    private ColorPalette3 palette;

    /**
     * The stream container.
     */
    private StreamContainer2 stream;

    /// <summary>
    /// Determines whether rendering is performed in single pass.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <returns>
    /// true if use single pass; otherwise, false.
    /// </returns>
    @Override
    protected boolean useSinglePass(RasterImage2 image, ImageOptionsBase2 exportOptions) {
        // Single pass is chosen only for a FrameContainer whose multi-page options are absent or
        // have mode 4; every other image is rendered frame by frame through renderCore.
        return TypeHelper.isOfType(image, FrameContainer.class) && (exportOptions.getMultiPageOptions() == null
               || (exportOptions.getMultiPageOptions() != null && exportOptions.getMultiPageOptions().getMode() == 4));
    }

    /// <summary>
    /// Gets a value indicating whether to stop processing.
    /// </summary>
    @Override
    protected boolean shouldStop() {
        return false;
    }

    /// <summary>
    /// Exports the specified image in single pass.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="stream">The output stream.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <param name="bounds">The bounds.</param>
    @Override
    protected void exportSingle(RasterImage2 image, Stream2 stream, ImageOptionsBase2 exportOptions, Rectangle2 bounds) {
        FrameContainer frames = TypeHelper.castTo(image, FrameContainer.class);
        // The loop count from the options replaces the container's own count before its blocks are
        // saved.
        frames.setLoopCount(this.saveOptions.getLoopCount());
        for (ImageSaver item : frames.getFrameArray()) {
            if (TypeHelper.isOfType(item, FrameBlock.class)) {
                FrameBlock frame = TypeHelper.castTo(item, FrameBlock.class);
                // Masking with 0xFFFF reads the offsets as unsigned 16-bit values, so a stored -1
                // becomes 65535.
                Rectangle2 frameBounds = new Rectangle2(frame.getX() & 0xFFFF, frame.getY() & 0xFFFF, frame.getWidth(), frame.getHeight());
                // A frame with zero width or height is skipped, and nothing at all is written for
                // it.
                if (frameBounds.getWidth() > 0 && frameBounds.getHeight() > 0) {
                    ColorPalette3 paletteOfFrame = null;
                    byte bitsPerPixel = this.bitDepth;
                    byte flags;
                    // A frame keeps its own palette and bit depth only when the options supply no
                    // palette; otherwise it is encoded against the global palette.
                    if (this.saveOptions.getPalette() == null && frame.getPalette() != null) {
                        flags = FrameBlock.computeColorDepth(frame.getPalette(), frame.hasLocalPalette(), this.saveOptions.getColorDepth());
                        paletteOfFrame = frame.getPalette();
                        bitsPerPixel = frame.getBitDepth();
                    }  else {
                        flags = FrameBlock.computeColorDepth(null, false, this.saveOptions.getColorDepth());
                        // A bit depth of 0 means beginExport chose no global palette, so the
                        // frame's own depth is used.
                        if ((bitsPerPixel & 0xFF) == 0) {
                            bitsPerPixel = frame.getBitDepth();
                        }
                    }
                    
                    // The frame is clipped to the export bounds; for example, a 300x200 frame
                    // within 256x256 bounds is written as 256x200.
                    int w = ExtendedMath.min(frameBounds.getWidth(), bounds.getWidth());
                    int h = ExtendedMath.min(frameBounds.getHeight(), bounds.getHeight());
                    // Pixel data is read from the frame's own origin, while the header written
                    // below keeps the frame's offset on the canvas.
                    Rectangle2 fullFrameBounds = new Rectangle2(0, 0, w, h);
                    FrameBlock.writeFrameHeader(this.stream, new Rectangle2(frameBounds.getX(), frameBounds.getY(), w, h), flags);
                    if (paletteOfFrame != null) {
                        // The local palette goes right after the image descriptor and before the
                        // pixel data, which is where GIF expects a local color table.
                        StreamBytesHelper.writePalette(this.stream, paletteOfFrame);
                        FrameBlock.writeFrame(frame, this.stream, paletteOfFrame, bitsPerPixel, this.saveOptions.getColorDepth(), fullFrameBounds, this.saveOptions.getOptimizeFlag());
                    } else {
                        // Without a local palette the frame uses the global palette field, which
                        // is null when beginExport found no palette for a frame container.
                        FrameBlock.writeFrame(frame, this.stream, this.palette, bitsPerPixel, this.saveOptions.getColorDepth(), fullFrameBounds, this.saveOptions.getOptimizeFlag());
                    }
                }
            } else if (TypeHelper.isOfType(item, ApplicationExtensionBlock.class)) {
                ApplicationExtensionBlock block = TypeHelper.castTo(item, ApplicationExtensionBlock.class);
                byte[] xmpBytes = TextEncoding.getAscii().getBytes(GifExporter.XmpTag);
                // The XMP payload is swapped only when the identifier matches, the data is exactly
                // the three bytes of XmpTag, and the options carry XMP data.
                if (XmpDataTag.equals(block.getIdentifier()) && block.getData().length == GifExporter.XmpTag.length() && 
                    block.getData()[0] == xmpBytes[0] && block.getData()[1] == xmpBytes[1] && 
                    block.getData()[2] == xmpBytes[2] && this.saveOptions.getXmpData() != null) {
                    String xmpString = this.saveOptions.getXmpData().getXmpString();
                    // The three-byte placeholder is replaced by the full XMP text encoded as
                    // UTF-8.
                    block.setData(TextEncoding.getUtf8().getBytes(xmpString));
                }

                // The application block is written to the base stream whether or not its data was
                // replaced.
                block.save(this.stream.getBaseStream());
            }  else {
                
                // Any other block is saved to the base stream as it is.
                item.save(this.stream.getBaseStream());
            }
        }
    }

    /// <summary>
    /// Renders the image core.
    /// </summary>
    /// <param name="state">The render state.</param>
    /// <param name="image">The image.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <param name="bounds">The image bounds.</param>
    @Override
    protected void renderCore(ImageExporterBase.ExportPageState state, RasterImage4 image, Stream2 streamContainer, ImageOptionsBase2 exportOptions, Rectangle2 bounds) {
        byte bpp = this.bitDepth;
        // Flags are computed with no local palette, so each frame rendered here uses the global
        // palette.
        byte flags = FrameBlock.computeColorDepth(null, false, this.saveOptions.getColorDepth());
        // A bit depth of 0 from beginExport falls back to the image's own bits per pixel.
        if ((bpp & 0xff) == 0) {
            bpp = (byte) image.getBitsPerPixel();
        }

        int left = bounds.getLeft();
        int top = bounds.getTop();
        // For an APNG frame, the frame's offsets replace the bounds origin, and a graphics control
        // block is written before the frame.
        if (image instanceof ApngFrame2) {
            ApngFrame2 apngFrame = (ApngFrame2) image;
            GraphicsControlBlock ext = new GraphicsControlBlock();
            left = apngFrame.getFrameLeft();
            top = apngFrame.getFrameTop();
            // The frame time is divided by ten and kept to 16 bits; for example, 250 gives a delay
            // of 25.
            ext.setDelay((apngFrame.getFrameTime() / 10) & 0xFFFF);
            ext.setHasTransparency(image.hasTransparentColor());
            // Disposal values 0, 1 and 2 map to 1, 2 and 3; any other value leaves the block's
            // default.
            switch (apngFrame.getDisposalMethod()) {
                case 0:
                    ext.setDisposalMethod(1);
                    break;
                case 1:
                    ext.setDisposalMethod(2);
                    break;
                case 2:
                    ext.setDisposalMethod(3);
                    break;
            }

            if (ext.hasTransparency()) {
                // The transparent color is written as the index of the nearest entry in the global
                // palette.
                ext.setTransparentIndex((byte) this.palette.getNearestColorIndex(image.getTransparentColor()));
            }

            // This call runs after the switch, so the saved block always carries disposal method
            // 2.
            ext.setDisposalMethod(2);
            ext.save(this.stream.getBaseStream());

        }

        // The same rectangle, with the bounds size and the chosen origin, is used for both the
        // header and the pixel region.
        Rectangle2 imageRect = new Rectangle2(left, top, bounds.getWidth(), bounds.getHeight());
        FrameBlock.writeFrameHeader(this.stream, imageRect, flags);
        FrameBlock.writeFrame(image, this.stream, this.palette, bpp, this.saveOptions.getColorDepth(), imageRect, this.saveOptions.getOptimizeFlag());
    }

    /// <summary>
    /// Begins the export.
    /// </summary>
    /// <param name="image">The image.</param>
    /// <param name="streamContainer">The stream container.</param>
    /// <param name="exportOptions">The export options.</param>
    /// <param name="state">The export state.</param>
    /// <param name="bounds">The image bounds.</param>
    /// <param name="singlePass">if set to <c>true</c> single pass export used.</param>
    @Override
    protected void beginExport(RasterImage2 image, Stream2 streamContainer, ImageOptionsBase2 exportOptions, 
                               ImageExporterBase.ExportPageState state, Rectangle2 bounds, boolean singlePass) {
        // Options that do not cast to GifExportOptions give null and are rejected here, before any
        // output is written.
        this.saveOptions = TypeHelper.castTo(exportOptions, GifExportOptions.class);
        if (this.saveOptions == null) {
            throw new ArgumentException("Expected GifSaveOptions.", "optionsBase");
        }

        // Resetting both fields keeps values from an earlier export on this instance from carrying
        // over.
        this.bitDepth = 0;
        this.palette = null;
        boolean hasTransparency = false;
        ColorPalette3 pal = this.saveOptions.getPalette();
        // With auto palette on, a palette of at most 256 colors is built from a RasterImage4 that
        // has no palette or whose palette has transparent colors; it replaces any palette in the
        // options.
        if (this.saveOptions.isAutoPalette() && (image.getPalette() == null || ColorPaletteHelper.hasTransparentColors(image.getPalette())) && 
            image instanceof RasterImage4) {
                pal = ColorPaletteHelper.getCloseImagePalette((RasterImage4) image, 
                                image.getBounds(), 256, false);
        }

        if (pal != null) {
            int c = pal.getEntriesCount();
            int depth = 0;
            // Halving until two or fewer remain counts the exponent, so 256 gives depth 7.
            while (c > 2) {
                c >>= 1;
                depth++;
            }

            // The check 2 << depth equals the count only for powers of two from 2 to 256; for
            // example, 100 gives depth 6 and 128 != 100, so it throws, and 512 fails on depth > 7.
            if (pal.getEntriesCount() == 1 || depth > 7 || (2 << depth) != pal.getEntriesCount()) {
                throw new ImageFormatException("The color palette should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
            }

            // The bit depth is depth + 1, so 256 entries give 8 and 2 entries give 1, which the
            // next check raises to 2.
            this.bitDepth = (byte) (depth + 1);
            this.palette = pal;
            // Only a palette from the options or from auto palette takes its transparency flag
            // from the options.
            hasTransparency = this.saveOptions.isTransparencyEnabled();
            if ((this.bitDepth & 0xff) < 2) {
                this.bitDepth = 2;
            }
        } else if (image.getPalette() != null) {
            this.bitDepth = 1;
            int size = 2;
            // Finds the smallest power of two, at least 2, that holds every entry; for example, 5
            // entries give size 8 and bit depth 3.
            while (size < image.getPalette().getEntriesCount()) {
                size <<= 1;
                this.bitDepth++;
            }
            
            // Depth is capped at 8 and size at 256, so larger palettes are cut down.
            if ((this.bitDepth & 0xff) > 8) {
                this.bitDepth = 8;
                size = 256;
            }
            
            // A palette that is not a power of two in size is copied into a new array of that
            // size; for example, 5 entries are padded with 3 zero entries, or entries past 256 are
            // dropped.
            if (size != image.getPalette().getEntriesCount()) {
                int[] entries = image.getPalette().getArgb32Entries();
                int[] newEntries = new int[size];
                System.arraycopy(entries, 0, newEntries, 0, ExtendedMath.min(newEntries.length, entries.length));
                this.palette = new ColorPalette2(newEntries);
            }  else {
                this.palette = image.getPalette();
            }
            
            if ((this.bitDepth & 0xff) < 2) {
                this.bitDepth = 2;
            }

            // For a frame container with an image palette, the transparency flag comes from the
            // container.
            if (TypeHelper.isOfType(image, FrameContainer.class)) {
                hasTransparency = TypeHelper.castTo(image, FrameContainer.class).isTransparencyEnabled();
            }

        }  else if (!TypeHelper.isOfType(image, FrameContainer.class)) {
            // An image with no palette that is not a frame container gets a standard 8-bit
            // palette; a frame container in that case keeps a null palette and bit depth 0, so its
            // frames supply their own.
            this.palette = ColorPaletteHelper.create8Bit();
            this.bitDepth = 8;
        }

        byte flags;
        if (this.palette == null) {
            // With no palette the header flags declare no global color table.
            flags = GifWriter.computePackedFlags(0, false, false, this.saveOptions.getColorResolution());
        }  else {
            flags = GifWriter.computePackedFlags(this.palette.getEntriesCount(), true, hasTransparency, this.saveOptions.getColorResolution());
        }

        // When the image has a background color and a palette exists, the background index is that
        // color's nearest palette entry; otherwise the options' index is used.
        if (image.hasBackgroundColor() && this.palette != null) {
            
            this.header = new GifWriter(bounds.getWidth() & 0xFFFF, bounds.getHeight() & 0xFFFF, 
                                   flags, (byte) this.palette.getNearestColorIndex(image.getBackgroundColor().toArgb()), 
                                   this.saveOptions.getPixelAspectRatio());
        }  else {
            this.header = new GifWriter(bounds.getWidth() & 0xFFFF, bounds.getHeight() & 0xFFFF, 
                                    flags, this.saveOptions.getBackgroundIndex(), this.saveOptions.getPixelAspectRatio());
        }

        // Every later write, including those from exportSingle, renderCore and endExport, goes
        // through this container.
        this.stream = new StreamContainer2(streamContainer);
        this.header.writeTo(this.stream);
        if (this.palette != null) {
            // The global palette has to follow the header directly, before any extension or frame.
            StreamBytesHelper.writePalette(this.stream, this.palette);
        }

        // The loop block is written only when the loop count differs from NO_LOOP, as the
        // introducer, the identifier and then the count, in that order.
        if (this.saveOptions.getLoopCount() != ApplicationExtensionBlock.NO_LOOP) {
            ApplicationExtensionBlock loopBlock = new ApplicationExtensionBlock();
            loopBlock.write(ApplicationExtensionBlock.EXTENSION_INTRODUCER);
            loopBlock.write(TextEncoding.getAscii().getBytes(ApplicationExtensionBlock.APPLICATION_IDENTIFIER));
            loopBlock.write(this.saveOptions.getLoopCount());
            loopBlock.save(this.stream.getBaseStream());
        }
    }

    /// <summary>
    /// Ends the export.
    /// </summary>
    /// <param name="singlePass">if set to <c>true</c> export used single pass.</param>
    /// <param name="state">The export state.</param>
    @Override
    protected void endExport(boolean singlePass, ImageExporterBase.ExportPageState state) {
        if (this.saveOptions.isWriteTrailer()) {
            // 0x3B is the GIF trailer byte, and it is written only when the options ask for it.
            this.stream.writeByte((byte) 0x3B);
        }

        // Setting the length to the current position removes any bytes left from longer earlier
        // content before the stream is disposed.
        this.stream.setLength(this.stream.getPosition());
        this.stream.dispose();
    }
}
