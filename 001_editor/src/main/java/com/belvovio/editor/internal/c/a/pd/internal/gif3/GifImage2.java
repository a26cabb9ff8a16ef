/*
 * Models a GIF image as a logical screen descriptor, an optional global palette and an ordered
 * list of blocks, and writes them back in that order with an optional trailer byte. One frame in
 * the list is the active frame. Image-level pixel reads and writes, bit depth, alpha and palette
 * index go to it, partly through the nested ActiveFrameSource, so it must be set before those
 * calls. Resize, crop and palette-based color edits walk the block list, change each GifFrame, and
 * then keep the descriptor's width and height in step. An ImageBase block gets this image as its
 * parent while it is held here, and a block owned by another image is refused. Global palette
 * changes are checked and mirrored into the descriptor by the color-model hooks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.gif3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteArrayStream;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.CachedColorMap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.PaletteFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.RenderSettings;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.StreamBackedDocument;
import com.belvovio.editor.internal.c.a.pd.internal.drawing6.SubStream;
import com.belvovio.editor.internal.c.a.pd.internal.errors.FormatException2;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.DrawingRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GifFrame;
import com.belvovio.editor.internal.c.a.pd.internal.gif2.GraphicControlExtension;
import com.belvovio.editor.internal.c.a.pd.internal.imaging4.PixelTransforms;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.ImageProcessingException;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.FrameHandler;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.ScanlineDecoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public final class GifImage2 extends RasterImage2 {
    /**
     * Holds the logical screen fields: width, height, packed flags, background index and aspect
     * ratio. saveTo writes it first, and each resize, crop or bit-depth change rewrites its width
     * and height.
     */
    private final GifScreenDescriptor descriptor;
    /**
     * Blocks kept in file order. saveTo writes them exactly in this order, and
     * removeFrameDuplicates relies on the order to pair control extensions with the frame that
     * follows them.
     */
    private final GenericList<Block> blocks = new GenericList<>();
    /**
     * The active frame, which receives image-level pixel access, bit depth, alpha and palette
     * index. It becomes null after clearBlocks or after removing that frame, and the block
     * constructor may set it to null; members that use it then fail.
     */
    private GifFrame firstFrame;
    /**
     * Whether this image has a trailer (0x3B, end of GIF file marker) written on save.
     */
    private boolean trailer;

    public GifImage2(GifFrame firstFrame) {
        // With no palette given, the full constructor uses either the default palette or the
        // frame's own palette.
        this(firstFrame, null);
    }

    public GifImage2(GifFrame firstFrame, PixelPalette colorPalette) {
        // No custom flag, and zero for color resolution, background index and aspect ratio. A
        // trailer is written on save.
        this(firstFrame,
                colorPalette,
                false,
                (byte) 0,
                (byte) 0,
                (byte) 0,
                true);
    }

    public GifImage2(
            GifFrame firstFrame,
            PixelPalette colorPalette,
            boolean customPalette,
            byte colorResolution,
            byte backgroundColorIndex,
            byte pixelAspectRatio,
            boolean isTrailerPresent) {
        // The frame must be free: a frame already parented elsewhere is refused, so one frame
        // never sits in two images.
        if (firstFrame == null) {
            throw new ArgumentNullException2("firstFrame");
        } else if (firstFrame.getParent() != null) {
            throw new ArgumentException2("The first frame already belongs to some other image. Check the Container property.", "firstFrame");
        }

        // Three cases decide the global table. An explicit palette is used as given. A frame with
        // no palette gets the default palette as the global one. A frame with its own palette
        // leaves the global table off, with colorMapSize 0.
        var frameColorTable = firstFrame.getColorModel2();
        int colorMapSize;
        byte packedFields;

        if (colorPalette != null) {
            // Native global color palette
            colorMapSize = colorPalette.getBitDepth();
            // A palette's getBitDepth is used as its entry count, the same value
            // onColorModelChanged checks against the range 2 to 256.
            packedFields = GifScreenDescriptor.packFields(colorMapSize, true, customPalette, colorResolution);
        } else if (frameColorTable == null) {
            // Default palette if first frame colors are not present
            colorPalette = PaletteFactory.createDefault();
            colorMapSize = colorPalette.getBitDepth();
            packedFields = GifScreenDescriptor.packFields(colorMapSize, true, false, (byte) 0);
        } else {
            // No global palette since the first frame colors are used
            colorMapSize = 0;
            packedFields = GifScreenDescriptor.packFields(0, false, false, (byte) 0);
        }

        // Screen size is taken from the first frame, so the logical screen starts exactly as large
        // as that frame.
        var screenDescriptor = new GifScreenDescriptor(
                TypeHelper.toFieldValue(firstFrame.getWidth(), 9),
                TypeHelper.toFieldValue(firstFrame.getHeight(), 9),
                packedFields,
                backgroundColorIndex,
                pixelAspectRatio);

        // The table size encoded in the packed fields must equal the palette's entry count. The
        // zero case skips this check because no global table is declared then.
        if (screenDescriptor.getGlobalColorTableSize() != colorMapSize && colorMapSize > 0) {
            throw new FormatException2("The palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        // The descriptor and the block list are filled before setColorModel, because the
        // palette-change overrides below write into the descriptor.
        descriptor = screenDescriptor;
        blocks.addItem(firstFrame);
        firstFrame.setParent(this);
        this.firstFrame = firstFrame;
        this.trailer = isTrailerPresent;

        // colorPalette stays null in the own-palette case, so the image then has no global
        // palette.
        setColorModel(colorPalette);

        // Installed last, after the active frame is set, because the pixel source serves every
        // read from that frame.
        setPixelSource(new ActiveFrameSource(this));
    }

    public GifImage2(
            GifScreenDescriptor screenDescriptor,
            Block[] blocks,
            PixelPalette colorModel,
            boolean isTrailerPresent,
            GifFrame activeFrame) {
        // The palette goes to the base constructor rather than through setColorModel, and the
        // descriptor is taken as given, with no size or palette check.
        super(colorModel);
        this.descriptor = screenDescriptor;

        // Only ImageBase blocks get a parent; other blocks are stored without ownership tracking.
        // Unlike the other constructor, this one checks no block for an existing parent.
        for (int i = 0; i < blocks.length; i++) {
            var imageBase = TypeHelper.<ImageBase>castTo(blocks[i], ImageBase.class);
            if (imageBase != null) {
                imageBase.setParent(this);
            }
        }

        this.blocks.addRange(Array2.<Block>asGenericList(blocks));
        this.trailer = isTrailerPresent;
        // activeFrame is not checked against the blocks. It may be null, which leaves the image
        // without an active frame.
        this.firstFrame = activeFrame;
        this.setPixelSource(new ActiveFrameSource(this));
    }

    public boolean getTrailer() {
        return this.trailer;
    }

    public void setTrailer(boolean value) {
        this.trailer = value;
    }

    public boolean hasGlobalPalette() {
        return this.descriptor.isSorted();
    }

    public void setGlobalPalette(boolean value) {
        this.descriptor.setSorted(value);
    }

    public byte getColorResolution() {
        return this.descriptor.getColorResolution();
    }

    public void setColorResolution(byte value) {
        this.descriptor.setColorResolution(value);
    }

    @Override
    public int getWidth() {
        // Screen width comes from the descriptor, not from any frame; resizeProportionally shows
        // that frames can differ from it in size.
        return TypeHelper.convertToInt(this.descriptor.getWidth(), 8);
    }

    @Override
    public int getHeight() {
        return TypeHelper.convertToInt(this.descriptor.getHeight(), 8);
    }

    @Override
    public int getBitDepth() {
        // Reports the active frame's depth, or 0 when no frame is active.
        int r = 0;

        if (this.firstFrame != null) {
            r = this.firstFrame.getBitDepth();
        }

        return r;
    }

    public Block[] getFrames() {
        // Includes every block, not only GifFrame instances, so callers must filter by type.
        return this.blocks.toArray(new Block[0]);
    }

    public GifFrame getFirstFrame() {
        return this.firstFrame;
    }

    public void setFirstFrame(GifFrame value) {
        // Only null or a frame already parented to this image is accepted, and null clears the
        // active frame. Frames get this parent through the constructors, addBlock or insertBlock.
        if ((value != null) && (value.getParent() == null || value.getParent() != this)) {
            throw new FormatException2("The frame does not belong to the current GIF image.");
        }

        this.firstFrame = value;
    }

    @Override
    public int getBackgroundColor() {
        // Falls back to 0 when there is no global palette or when the stored index is not below
        // the palette's entry count. For example, index 5 with a 4-entry palette yields 0.
        var backgroundColor = 0;

        if (this.getColorModel2() != null && TypeHelper.convertToInt(this.descriptor.getBackgroundColorIndex(), 6) < this.getColorModel2().getBitDepth()) {
            backgroundColor = this.getColorModel2().getEntry(TypeHelper.convertToInt(this.descriptor.getBackgroundColorIndex(), 6));
        }

        return backgroundColor;
    }

    @Override
    public void setBackgroundTint(int value) {
        // The tint is stored as the index of the nearest global palette entry, so the color read
        // back may differ from value. Without a global palette the call does nothing.
        if (this.getColorModel2() != null) {
            this.descriptor.setBackgroundColorIndex(TypeHelper.toByte(this.getColorModel2().getNearestColorIndex(value), 9));
        }
    }

    public byte getBackgroundIndex() {
        return this.descriptor.getBackgroundColorIndex();
    }

    public void setBackgroundIndex(byte value) {
        this.descriptor.setBackgroundColorIndex(value);
    }

    public byte getPixelAspectRatio() {
        return this.descriptor.getPixelAspectRatio();
    }

    public void setPixelAspectRatio(byte value) {
        this.descriptor.setPixelAspectRatio(value);
    }

    @Override
    public final boolean canSaveInPlace() {
        // True only when every stream-backed block can be saved in place. Other block kinds do not
        // affect the result, the loop stops at the first refusal, and an image with no
        // stream-backed blocks reports true.
        var blocks = this.getFrames();
        boolean flag = true;
        for (int i = 0; i < blocks.length; i++) {
            if (TypeHelper.isInstanceOf(blocks[i], StreamBackedDocument.class)) {
                flag = TypeHelper.castTo(blocks[i], StreamBackedDocument.class).canSaveInPlace();
                if (!flag) {
                    break;
                }
            }
        }

        return flag;
    }

    @Override
    public boolean hasAlpha() {
        // These members delegate to the active frame, so one must be set.
        return this.firstFrame.hasAlpha();
    }

    @Override
    public void setHasAlpha(boolean value) {
        this.firstFrame.setHasAlpha(value);
    }

    @Override
    public int getPaletteIndex() {
        return this.firstFrame.getPaletteIndex();
    }

    @Override
    public boolean isIndexed() {
        // A background color of 0 gives false, and that includes the fallback used when the index
        // is out of range.
        return this.getBackgroundColor() != 0;
    }

    @Override
    public final void writeDocument() {
        // Only stream-backed blocks are written; other blocks are left alone.
        var blocks = this.getFrames();
        for (int i = 0; i < blocks.length; i++) {
            if (TypeHelper.isInstanceOf(blocks[i], StreamBackedDocument.class)) {
                TypeHelper.castTo(blocks[i], StreamBackedDocument.class).writeDocument();
            }

        }
    }

    public void changeBlocksColor(int bitsPerPixels) {
        throwIfDisposed();

        {
            // Every GifFrame gets the new depth, not only the active one; other block types are
            // skipped.
            var block = blocks.iterator();
            try {
                while (block.hasNext()) {
                    var bl = block.next();
                    if (TypeHelper.isInstanceOf(bl, GifFrame.class)) {
                        TypeHelper.castTo(bl, GifFrame.class).setBitDepth(bitsPerPixels);
                    }
                }
            } finally {
                // The block iterator is disposed when it supports disposal. The same pattern
                // closes every loop over the blocks below.
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }

        // Screen size is taken from the active frame afterwards, so that frame must be set.
        this.descriptor.setWidth(TypeHelper.toFieldValue(this.firstFrame.getWidth(), 9));
        this.descriptor.setHeight(TypeHelper.toFieldValue(this.firstFrame.getHeight(), 9));
    }

    /**
     * Removes graphic control extensions that follow another control extension before the next
     * frame or drawing record, keeping the first extension of each run. For example, [GCE, GCE,
     * GCE, GifFrame] loses indices 1 and 2 and becomes [GCE, GifFrame].
     */
    public void removeFrameDuplicates() {
        throwIfDisposed();

        final var duplicateFrames = new GenericList<Integer>();
        for (int i = 0; i < this.blocks.size(); i++) {
            if (TypeHelper.isInstanceOf(this.blocks.get_Item(i), GraphicControlExtension.class)) {
                // Collects the indices of later extensions met before the next frame.
                var controlExtensions = new GenericList<Integer>();
                int j = i + 1;
                while (j < this.blocks.size()) {
                    var block = this.blocks.get_Item(j);
                    if (TypeHelper.isInstanceOf(block, GraphicControlExtension.class)) {
                        controlExtensions.addItem(j);
                    } else if (TypeHelper.isInstanceOf(block, GifFrame.class) || TypeHelper.isInstanceOf(block, DrawingRecord.class)) {
                        duplicateFrames.addRange(controlExtensions);
                        i = j;
                        break;
                    }

                    j++;
                }

                // No frame followed the run, so its trailing extensions are kept and scanning
                // stops.
                if (j == blocks.size()) {
                    break;
                }
            }
        }

        // Indices were collected in ascending order, so removing from the end keeps the earlier
        // indices valid; removing forward would shift them. Removed ImageBase blocks also lose
        // their parent.
        for (int i = duplicateFrames.size() - 1; i >= 0; i--) {
            var index = duplicateFrames.get_Item(i);
            var imageBase = TypeHelper.<ImageBase>castTo(this.blocks.get_Item(index), ImageBase.class);
            if (imageBase != null) {
                imageBase.setParent(null);
            }

            this.blocks.removeAt(index);
        }
    }

    public void clearBlocks() {
        // The active frame becomes null, so pixel access fails until a frame is set again. The
        // parents of the removed blocks are not changed here.
        throwIfDisposed();
        this.blocks.clear();
        this.firstFrame = null;
    }

    public void insertBlock(int index, Block block) {
        throwIfDisposed();

        if (block == null) {
            throw new ArgumentNullException2("block");
        }

        var imageBase = TypeHelper.<ImageBase>castTo(block, ImageBase.class);
        // A block owned by another image is refused. A block already owned by this image is
        // accepted and then appears in the list twice.
        if ((imageBase != null) && (imageBase.getParent() != null) && (imageBase.getParent() != this)) {
            throw new ArgumentOutOfRangeException2("block", "The block belongs to other image and cannot be inserted into this GIF image.");
        }

        // The parent is set only after insertItem returns, so if the insert throws the block stays
        // unowned.
        this.blocks.insertItem(index, block);
        if (imageBase != null) {
            imageBase.setParent(this);
        }
    }

    public void addBlock(Block block) {
        throwIfDisposed();

        if (block == null) {
            throw new ArgumentNullException2("block");
        }

        var imageBase = TypeHelper.<ImageBase>castTo(block, ImageBase.class);
        // Same ownership rule as insertBlock, but the block goes to the end of the list.
        if ((imageBase != null) && (imageBase.getParent() != null) && (imageBase.getParent() != this)) {
            throw new ArgumentOutOfRangeException2("block", "The block belongs to other image and cannot be added to this GIF image.");
        }

        this.blocks.addItem(block);
        if (imageBase != null) {
            imageBase.setParent(this);
        }
    }

    public void removeBlock(Block block) {
        throwIfDisposed();

        if (block == null) {
            throw new ArgumentNullException2("block");
        }

        var imageBase = TypeHelper.<ImageBase>castTo(block, ImageBase.class);
        // ImageBase blocks must belong to this image; other block types are removed without any
        // ownership check.
        if ((imageBase != null) && (imageBase.getParent() != this)) {
            throw new ArgumentOutOfRangeException2("block", "The block does not belong to the current GIF image.");
        }

        this.blocks.removeItem(block);
        if (imageBase != null) {
            imageBase.setParent(null);
        }

        // Removing the active frame leaves no active frame, so setFirstFrame must be called before
        // pixel access works again.
        if (this.firstFrame == block) {
            this.firstFrame = null;
        }
    }

    @Override
    public void setBitDepth(int bitsPerPixels) {
        // Only the active frame changes depth, unlike changeBlocksColor, and the screen size is
        // then refreshed from that frame.
        throwIfDisposed();

        this.firstFrame.setBitDepth(bitsPerPixels);
        this.descriptor.setWidth(TypeHelper.<Short>toFieldValue(this.firstFrame.getWidth(), 9));
        this.descriptor.setHeight(TypeHelper.<Short>toFieldValue(this.firstFrame.getHeight(), 9));
    }

    @Override
    public void setPixels(int newWidth, int newHeight, int interpolationMode) {
        throwIfDisposed();

        // Both sizes must be at least 1.
        if (newWidth <= 0) {
            throw new ArgumentOutOfRangeException2("newWidth", "The new width should be positive number and at least 1.");
        } else if (newHeight <= 0) {
            throw new ArgumentOutOfRangeException2("newHeight", "The new height should be positive number and at least 1.");
        }

        // Each frame is resized to the new size.
        {
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        // Every frame gets exactly newWidth by newHeight, whatever its earlier
                        // size was.
                        frame.setPixels(newWidth, newHeight, interpolationMode);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }

        // The screen then matches the new size.
        this.descriptor.setWidth(TypeHelper.<Short>toFieldValue(newWidth, 9));
        this.descriptor.setHeight(TypeHelper.<Short>toFieldValue(newHeight, 9));
    }

    public void resizeProportionally(
            int newWidth,
            int newHeight,
            int interpolationMode) {
        throwIfDisposed();

        // Each frame is scaled by the ratio of the new image size to the current one.
        {
            // Each factor is the new size divided by the current screen size. For a 100-pixel-wide
            // screen resized to 150, scaleX is 1.5, and a 33-pixel-wide frame becomes 33 * 1.5 +
            // 0.5 = 50.
            double scaleX = TypeHelper.toDouble(newWidth, 9) / this.getWidth();
            double scaleY = TypeHelper.toDouble(newHeight, 9) / this.getHeight();
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        frame.setPixels(
                                TypeHelper.convertToInt(scaleX * frame.getWidth() + 0.5, 14),
                                TypeHelper.convertToInt(scaleY * frame.getHeight() + 0.5, 14),
                                interpolationMode);
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }

        // The screen takes the requested size directly, not a rescaled one.
        this.descriptor.setWidth(TypeHelper.<Short>toFieldValue(newWidth, 9));
        this.descriptor.setHeight(TypeHelper.<Short>toFieldValue(newHeight, 9));
    }

    @Override
    public void clipTo(Rectangle2 area) {
        throwIfDisposed();

        // The rectangle must be non-empty, with non-negative position and size, and it must fit
        // inside the bounds from getPixelFormat.
        if (area.isEmpty() || area.getLeft() < 0 || area.getTop() < 0 || area.getWidth() < 0 || area.getHeight() < 0) {
            throw new ArgumentException2("Rectangle incorrect.", "rectangle");
        }

        if (!this.getPixelFormat().containsRect(area.copy())) {
            throw new ArgumentException2("Rectangle must be contained in the image bounds.", "rectangle");
        }

        {
            int i = 0;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    // i counts the frames clipped so far, so a failure reports the failing frame's
                    // position among the GifFrame blocks. A failure on the third frame reports
                    // index 2, and the frames before it stay clipped.
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            frame.clipTo(area.copy());
                            i++;
                        } catch (RuntimeException ex) {
                            throw new ImageProcessingException(StringUtil.concat("Can't crop image. Frame index: ", Int32Helper.toText(i)), ex);
                        }
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }

        // The screen takes the rectangle's size.
        this.descriptor.setWidth(TypeHelper.<Short>toFieldValue(area.getWidth(), 9));
        this.descriptor.setHeight(TypeHelper.<Short>toFieldValue(area.getHeight(), 9));
    }

    /**
     * Turns palette colors to gray. Each frame's own palette, or the global palette when the frame
     * has none, is rewritten and installed again. Pixel indices are untouched, so only the colors
     * they point to change.
     */
    @Override
    public void reset() {
        throwIfDisposed();

        {
            int i = 0;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            int[] colorTable;
                            if (frame.getColorModel2() != null) {
                                colorTable = frame.getColorModel2().getPaletteIndices();
                            } else {
                                colorTable = this.getColorModel2().getPaletteIndices();
                            }

                            for (int j = 0; j < colorTable.length; j++) {
                                // Luma uses the weights 0.2126, 0.7152 and 0.0722, which add up to
                                // 1, so an entry with equal r, g and b stays near its own gray
                                // level. The result goes into all three channels and the alpha
                                // byte is kept.
                                int c = colorTable[j];
                                int r = (c >> 16) & 0xFF;
                                int g = (c >> 8) & 0xFF;
                                int b = c & 0xFF;
                                byte luma = TypeHelper.toByte((((0.2126 * r) + (0.7152 * g)) + (0.0722 * b)), 14);
                                colorTable[j] = ((c & 0xFF000000) |
                                        ((TypeHelper.convertToInt(luma, 6) << 16) |
                                                ((TypeHelper.convertToInt(luma, 6) << 8) |
                                                        TypeHelper.convertToInt(luma, 6))));
                            }

                            // A frame without its own palette rewrites the global palette,
                            // starting from the palette as it stands at that moment; this happens
                            // once for each such frame.
                            if (frame.getColorModel2() != null) {
                                frame.setColorModel(new ByteArrayStream(colorTable));
                            } else {
                                this.setColorModel(new ByteArrayStream(colorTable));
                            }
                        } catch (RuntimeException ex) {
                            // i counts the frames already converted, so the message names the
                            // failing frame's position among the GifFrames.
                            throw new ImageProcessingException(StringUtil.concat("Can't make image grayscale. Frame index: ", Int32Helper.toText(i)), ex);
                        }

                        i++;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }
    }

    /**
     * Thresholds the palette at b: entries whose luma is above b become white and the rest become
     * black, with alpha kept. As in reset, each frame without its own palette rewrites the global
     * one.
     */
    @Override
    public void writeByte(byte b) {
        throwIfDisposed();

        {
            int i = 0;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            int[] colorTable;
                            if (frame.getColorModel2() != null) {
                                colorTable = frame.getColorModel2().getPaletteIndices();
                            } else {
                                colorTable = this.getColorModel2().getPaletteIndices();
                            }

                            for (int j = 0; j < colorTable.length; j++) {
                                int c = colorTable[j];
                                int r = (c >> 16) & 0xFF;
                                int g = (c >> 8) & 0xFF;
                                int c2 = c & 0xFF;
                                byte luma = TypeHelper.toByte((((0.2126 * r) + (0.7152 * g)) + (0.0722 * c2)), 14);
                                // The value -1 sets every bit of the channel byte, giving full
                                // intensity; 0 gives none.
                                int br = (TypeHelper.convertToInt(luma, 6) > TypeHelper.convertToInt(b, 6)) ? -1 : 0;
                                colorTable[j] = ((c & 0xFF000000) |
                                        ((TypeHelper.convertToInt((byte) br, 6) << 16) |
                                                ((TypeHelper.convertToInt((byte) br, 6) << 8) |
                                                        TypeHelper.convertToInt((byte) br, 6))));
                            }

                            if (frame.getColorModel2() != null) {
                                frame.setColorModel(new ByteArrayStream(colorTable));
                            } else {
                                this.setColorModel(new ByteArrayStream(colorTable));
                            }
                        } catch (RuntimeException ex) {
                            throw new ImageProcessingException(StringUtil.concat("Can't make image grayscale. Frame index: ", Int32Helper.toText(i)), ex);
                        }

                        i++;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }
    }

    /**
     * Uses the same black-and-white mapping as writeByte, but the threshold comes from
     * PixelTransforms.computeOtsuThreshold over the palette being changed, so each palette gets
     * its own threshold.
     */
    @Override
    public void flush() {
        throwIfDisposed();

        {
            int i = 0;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            int[] colorTable;
                            if (frame.getColorModel2() != null) {
                                colorTable = frame.getColorModel2().getPaletteIndices();
                            } else {
                                colorTable = this.getColorModel2().getPaletteIndices();
                            }

                            var threshold = PixelTransforms.computeOtsuThreshold(colorTable);

                            for (int j = 0; j < colorTable.length; j++) {
                                int c = colorTable[j];
                                // Alpha is taken out as a byte and shifted back into place, so it
                                // keeps its input value.
                                int a = (c >> 24) & 0xFF;
                                int r = (c >> 16) & 0xFF;
                                int g = (c >> 8) & 0xFF;
                                int c2 = c & 0xFF;

                                byte luma = TypeHelper.toByte((((0.2126 * r) + (0.7152 * g)) + (0.0722 * c2)), 14);
                                int br = (TypeHelper.convertToInt(luma, 6) > TypeHelper.convertToInt(threshold, 6)) ? -1 : 0;
                                colorTable[j] = ((a << 24) |
                                        ((TypeHelper.convertToInt((byte) br, 6) << 16) |
                                                ((TypeHelper.convertToInt((byte) br, 6) << 8) |
                                                        TypeHelper.convertToInt((byte) br, 6))));
                            }

                            if (frame.getColorModel2() != null) {
                                frame.setColorModel(new ByteArrayStream(colorTable));
                            } else {
                                this.setColorModel(new ByteArrayStream(colorTable));
                            }
                        } catch (RuntimeException ex) {
                            throw new ImageProcessingException(StringUtil.concat("Can't make image grayscale. Frame index: ", Int32Helper.toText(i)), ex);
                        }

                        i++;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }
    }

    /**
     * Adjusts brightness in palette space. The global palette is changed only for the first frame
     * that lacks its own palette, so a later frame like that does not brighten it a second time.
     */
    @Override
    public void setFrame(int brightness) {
        throwIfDisposed();

        {
            int i = 0;
            boolean alreadyApplied = false;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            int[] colorTable;

                            if (frame.getColorModel2() != null) {
                                colorTable = frame.getColorModel2().getPaletteIndices();
                            } else {
                                colorTable = this.getColorModel2().getPaletteIndices();
                            }

                            PixelTransforms.adjustBrightness(colorTable, brightness);
                            if (frame.getColorModel2() != null) {
                                frame.setColorModel(new ByteArrayStream(colorTable));
                            } else if (!alreadyApplied) {
                                this.setColorModel(new ByteArrayStream(colorTable));
                                // Later frames without their own palette skip this branch, so the
                                // shared palette is adjusted once.
                                alreadyApplied = true;
                            }
                        } catch (RuntimeException ex) {
                            throw new ImageProcessingException(StringUtil.concat("Can't change brightness. Frame index: ", Int32Helper.toText(i)), ex);
                        }
                        i++;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }
    }

    /**
     * Adjusts the contrast of palette colors, then rewrites the pixels so each one takes the
     * adjusted color at its old index.
     */
    @Override
    public void setGamma(float contrast) {
        throwIfDisposed();

        {
            int i = 0;
            boolean alreadyApplied = false;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            // Pixels are read over the whole screen area, not over the frame's own
                            // bounds.
                            var bounds = new Rectangle2(0, 0, this.getWidth(), this.getHeight());
                            int[] pixels = frame.getPixels(bounds.copy());
                            PixelPalette colorTable;

                            if (frame.getColorModel2() != null) {
                                colorTable = frame.getColorModel2();
                            } else {
                                colorTable = this.getColorModel2();
                            }

                            int[] colorTableRgb = colorTable.getPaletteIndices();
                            PixelTransforms.adjustContrast(colorTableRgb, contrast);
                            var newColorTable = new ByteArrayStream(colorTableRgb);
                            if (frame.getColorModel2() != null) {
                                frame.setColorModel(newColorTable);
                                // Remapping finds each pixel's index in the old palette and writes
                                // the new palette's color at that index.
                                var buffer = remapToPalette(colorTable, newColorTable, pixels);
                                frame.writePixels(bounds.copy(), buffer);
                            } else if (!alreadyApplied) {
                                // For the shared palette, the pixels are written through the image
                                // itself, and only once, just like the palette update.
                                this.setColorModel(newColorTable);
                                var buffer = remapToPalette(colorTable, newColorTable, pixels);
                                this.writePixels(bounds.copy(), buffer);
                                alreadyApplied = true;
                            }
                        } catch (RuntimeException ex) {
                            throw new ImageProcessingException(StringUtil.concat("Can't change contrast. Frame index: ", Int32Helper.toText(i)), ex);
                        }

                        i++;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }
    }

    /**
     * Applies PixelTransforms.applyGamma to the palette with a separate value per channel, then
     * remaps the pixels the same way setGamma does.
     */
    @Override
    public void setColor(float red, float green, float blue) {
        throwIfDisposed();

        {
            int i = 0;
            boolean alreadyApplied = false;
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var frame = TypeHelper.<GifFrame>castTo(block.next(), GifFrame.class);
                    if (frame != null) {
                        try {
                            var rect = new Rectangle2(0, 0, this.getWidth(), this.getHeight());
                            int[] pixels = frame.getPixels(rect.copy());
                            PixelPalette colorTable;
                            if (frame.getColorModel2() != null) {
                                colorTable = frame.getColorModel2();
                            } else {
                                colorTable = this.getColorModel2();
                            }

                            int[] colorTableRgb = colorTable.getPaletteIndices();
                            PixelTransforms.applyGamma(colorTableRgb, red, green, blue);
                            var newColorModel = new ByteArrayStream(colorTableRgb);
                            if (frame.getColorModel2() != null) {
                                frame.setColorModel(newColorModel);
                                var buffer = remapToPalette(colorTable, newColorModel, pixels);
                                frame.writePixels(rect.copy(), buffer);
                            } else if (!alreadyApplied) {
                                this.setColorModel(newColorModel);
                                var buffer = remapToPalette(colorTable, newColorModel, pixels);
                                this.writePixels(rect.copy(), buffer);
                                alreadyApplied = true;
                            }
                        } catch (RuntimeException ex) {
                            throw new ImageProcessingException(StringUtil.concat("Can't change gamma. Frame index: ", Int32Helper.toText(i)), ex);
                        }

                        i++;
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }
    }

    @Override
    public void setOpacity(float opacity) {
        // Passes one value for all three channels of setColor.
        this.setColor(opacity, opacity, opacity);
    }

    @Override
    protected void saveTo(Stream stream) {
        this.throwIfDisposed();

        // Writes in GIF order: screen descriptor, optional global color table, each block, then
        // the 0x3B trailer when the flag is set.
        var substream = new SubStream(stream);
        try {
            this.descriptor.writeTo(substream);
            if (this.getColorModel2() != null) {
                GifBlockIO.writePalette(substream, this.getColorModel2());
            }

            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    // Blocks write to the substream's base stream, not through the substream
                    // wrapper.
                    block.next().writeTo(substream.getBaseStream());
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }

            if (this.trailer) {
                substream.writeByte((byte) 0x3B);
            }

            // Setting the length to the current position cuts off any bytes past the data just
            // written.
            substream.setLength(substream.getPosition());
        } finally {
            if (substream != null) {
                substream.dispose();
            }
        }
    }

    @Override
    protected void writePixelsInternal(Rectangle2 area, int[] pixels) {
        // Writes go to the active frame; with none set they fail with FormatException2.
        if (this.firstFrame == null) {
            throw new FormatException2("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }

        this.firstFrame.writePixels(area.copy(), pixels);
    }

    /**
     * null is accepted and means no global palette. Otherwise the entry count must be a power of
     * two from 2 to 256, such as 16; a count of 100 or 512 throws before the base class records
     * the change.
     */
    @Override
    protected void onColorModelChanged(PixelPalette oldPalette, PixelPalette newPalette) {
        // Number of colors (from 2 to 256).
        if (newPalette != null &&
                !(newPalette.getBitDepth() == 2 ||
                        newPalette.getBitDepth() == 4 ||
                        newPalette.getBitDepth() == 8 ||
                        newPalette.getBitDepth() == 16 ||
                        newPalette.getBitDepth() == 32 ||
                        newPalette.getBitDepth() == 64 ||
                        newPalette.getBitDepth() == 128 ||
                        newPalette.getBitDepth() == 256)) {
            throw new FormatException2("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        super.onColorModelChanged(oldPalette, newPalette);
    }

    @Override
    protected void onColorModelChanging(PixelPalette oldPalette, PixelPalette newPalette) {
        // The global table flag follows whether a palette is set, and the color resolution field
        // is set from the palette's entry count.
        this.descriptor.setGlobalColorTable(newPalette != null);
        if (newPalette != null) {
            this.descriptor.setColorResolution(newPalette.getBitDepth());
        }

        super.onColorModelChanging(oldPalette, newPalette);
    }

    @Override
    protected void releaseManaged() {
        {
            // Every disposable block is disposed before the list is cleared and the active frame
            // dropped; after that the base class releases its own state.
            var block = this.blocks.iterator();
            try {
                while (block.hasNext()) {
                    var disposable = TypeHelper.<Disposable>castTo(block.next(), Disposable.class);
                    if (disposable != null) {
                        disposable.dispose();
                    }
                }
            } finally {
                if (TypeHelper.isInstanceOf(block, Disposable.class)) {
                    ((Disposable) block).dispose();
                }
            }
        }

        this.blocks.clear();
        this.firstFrame = null;
        super.releaseManaged();
    }

    /**
     * Maps each pixel color to its index in srcPalette, then to the color at that index in
     * dstPalette. Indices pass through a byte, which covers the at most 256 entries that
     * onColorModelChanged allows. The result is only meaningful when both palettes list their
     * entries in the same order.
     */
    private int[] remapToPalette(PixelPalette srcPalette, PixelPalette dstPalette, int[] pixels) {

        byte[] data = new byte[pixels.length];
        int[] buffer = new int[pixels.length];

        int i = -1;
        CachedColorMap colorMap = new CachedColorMap(srcPalette);

        // Index of each pixel in the source palette, then the color at that index in the new palette.
        for (int pixel : pixels) {
            data[++i] = TypeHelper.toByte(colorMap.indexFor(pixel), 9);
        }

        for (int j = 0; j < pixels.length; j++) {
            buffer[j] = (dstPalette.getPaletteIndices()[TypeHelper.convertToInt(data[j], 6)]);
        }

        return buffer;
    }

    /**
     * Returns the descriptor itself, so changes made through it appear in the next save.
     */
    public GifScreenDescriptor getDescriptor() {
        return this.descriptor;
    }

    /**
     * The active frame access.
     */
    private static class ActiveFrameSource implements FrameHandler {
        //================================================
        // Fields
        //================================================
        private final GifImage2 owner;

        //================================================
        // Constructors
        //================================================
        public ActiveFrameSource(GifImage2 owner) {
            this.owner = owner;
        }

        @Override
        public boolean isSupported() {
            // The owner's active frame is read on every call, so setFirstFrame switches which
            // frame serves pixels without replacing this adapter.
            return owner.firstFrame.isSupported();
        }

        @Override
        public RenderSettings getRenderSettings() {
            return owner.firstFrame.createRawDataSettings();
        }

        @Override
        public void readPixels(Rectangle2 area, IndexedRowConverter destination) {
            // Reads fail with FormatException2 when no active frame is set.
            if (owner.firstFrame == null) {
                throw new FormatException2("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }

            owner.firstFrame.readPixels(area.copy(), destination);
        }

        @Override
        public void savePixelsWithSettings(Rectangle2 area, RenderSettings settings, ScanlineDecoder source) {
            owner.firstFrame.savePixelsWithSettings(area.copy(), settings, source);
        }
    }
}
