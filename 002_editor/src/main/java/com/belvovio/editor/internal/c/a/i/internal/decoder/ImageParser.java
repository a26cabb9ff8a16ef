/*
 * Reads decoder states from the bit stream one after another and files them into a Sequence of
 * frames and slices, decoding pixels when a layout or tile state arrives. parse installs the
 * sequence on the image before reading, because buildParams finds the current header and tile
 * through image.getDecodedImage() rather than through parse's locals. Sequence headers collect in
 * the frame. A Node2 may open a new slice. A tile's decoded pixels are appended to the slice's
 * pixels, while a layout state's pixels replace them.
 */
package com.belvovio.editor.internal.c.a.i.internal.decoder;

import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.c.a.i.internal.tile.TileContext;
import com.belvovio.editor.internal.imaging.avif.codec.internal.planes.BlockContext;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.util.ArrayUtil;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.params.DecodeParams;
import com.belvovio.editor.internal.avif.tiles.AvifBaseReader;
import com.belvovio.editor.internal.lib.media.core.internal.obu.DecoderState;
import com.belvovio.editor.internal.c.a.i.internal.header.SequenceHeader;
import com.belvovio.editor.internal.c.a.i.internal.layout.LayoutSection;
import com.belvovio.editor.internal.c.a.i.internal.model.Node2;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.config.DecoderConfig;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.bitstream.BitStream;
import com.belvovio.editor.internal.avif.entropy.ByteReader;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Arrays;

public class ImageParser {

    /**
     * All four fields are set once in the constructor, and the same byte reader is handed to every
     * AvifBaseReader that parse creates.
     */
    private final AvifImage image;
    private final BitStream bitStream;
    private final DecoderConfig config;
    private final ByteReader reader;

    public ImageParser(AvifImage image, BitStream bitStream, DecoderConfig config, ByteReader reader) {
        this.image = image;
        this.bitStream = bitStream;
        this.config = config;
        this.reader = reader;
    }

    /**
     * Returns the same sequence it installed on the image, so callers can reach the result either
     * way.
     */
    public final Sequence parse() {
        Sequence sequence = new Sequence();
        // Must happen before any state is read, since buildParams looks up the current header and
        // tile through the image.
        image.setDecodedImage(sequence);
        Frame frame = new Frame();
        // Sequence's constructor already adds a frame, so this one is the second and is the frame
        // that currentFrame and buildParams treat as current.
        image.getDecodedImage().frames.addItem(frame);
        Slice slice = new Slice();
        frame.slices.addItem(slice);

        while (bitStream.hasMoreData()) {
            // A new AvifBaseReader is built on each pass over the shared stream, config, image and
            // byte reader; the local name hides the field.
            AvifBaseReader reader = new AvifBaseReader(config, bitStream, image, this.reader);
            DecoderState layout = reader.skipBits(64);
            // Every state goes through Slice.add first, so before the branches below run, a layout
            // state is already the slice header, a tile is in slice.tiles and a block is set on
            // the header.
            slice.add(layout);

            if (layout instanceof SequenceHeader) {
                // buildParams uses the last header collected here, so at least one must arrive
                // before any layout or tile state.
                frame.frameHeaders.addItem((SequenceHeader) layout);
            } else if (layout instanceof LayoutSection) {
                LayoutSection header = (LayoutSection) layout;
                // buildParams reads the last entry of the current slice header's item list, so
                // that list must already end in a TileContext.
                DecodeParams decodeParameters = buildParams();
                int width = header.getNode().owner.size.width;
                int height = header.getNode().owner.size.height;
                int[] pixels = allocatePixels(width, height);
                decodeParameters.decodeTo(width, height, pixels);
                // Replaces rather than extends any pixels the slice already held.
                slice.pixels = pixels;
            } else if (layout instanceof Node2) {
                Node2 block = (Node2) layout;
                // When a block already exists and ArrayUtil.check accepts the two keys, a fresh
                // Slice is appended and receives the following states; the current state stays in
                // the old slice.
                if (slice.getBlock() != null && ArrayUtil.check(slice.getBlock().getKey(), block.getKey())) {
                    slice = new Slice();
                    frame.slices.addItem(slice);
                }
            } else if (layout instanceof TileContext) {
                TileContext tile = (TileContext) layout;
                // Must come before buildParams, which reads the last item of this list and so
                // picks up this tile's partitionInfo.
                slice.getHeader().getItems().addItem(tile);
                DecodeParams decodeParameters = buildParams();
                // The size comes from the slice's current block, so a Node2 must reach this slice
                // before its tiles do.
                int width = slice.getBlock().owner.size.width;
                int height = slice.getBlock().owner.size.height;
                int[] pixels = allocatePixels(width, height);

                decodeParameters.decodeTo(width, height, pixels);

                if (slice.pixels != null) {
                    // The sum is taken as a long so that a total past Integer.MAX_VALUE is caught
                    // instead of wrapping negative.
                    long totalLength = (long) slice.pixels.length + pixels.length;
                    if (totalLength > Integer.MAX_VALUE) {
                        throw new IllegalStateException("Slice pixel data too large: " + totalLength);
                    }
                    int length = (int) totalLength;
                    int srcLength = slice.pixels.length;
                    // Example: 6 existing and 4 new pixels give a 10-entry copy, and the new ones
                    // are written starting at index 6.
                    slice.pixels = Arrays.copyOf(slice.pixels, length);
                    System.arraycopy(pixels, 0, slice.pixels, srcLength, pixels.length);
                } else {
                    slice.pixels = pixels;
                }
            }

        }

        return sequence;
    }

    /**
     * Rejects negative sizes and products above Integer.MAX_VALUE, e.g. 65536 by 65536 is 2^32; a
     * zero side gives an empty array.
     */
    private static int[] allocatePixels(int width, int height) {
        if (width < 0 || height < 0 || (long) width * height > Integer.MAX_VALUE) {
            throw new IllegalStateException("Invalid frame dimensions: " + width + "x" + height);
        }
        return new int[width * height];
    }

    /**
     * Passing -1 for both keeps the transform mode and color type from the header.
     */
    protected final DecodeParams buildParams() {
        return buildParams(-1, -1);
    }

    /**
     * Builds decode parameters from the current sequence header and the last tile of the last
     * slice; a non-negative overrideTx or overrideColorType replaces the header value.
     */
    private DecodeParams buildParams(int overrideTx, int overrideColorType) {
        SequenceHeader sequenceHeader = image.getDecodedImage().currentHeader();

        // The & 255 mask reads the value as unsigned; any nonzero subsampling gives 2, and zero
        // gives 1.
        byte n1 = (byte) ((sequenceHeader.colorConfig.subsamplingX & 255) > 0 ? 2 : 1);
        byte n2 = (byte) ((sequenceHeader.colorConfig.subsamplingY & 255) > 0 ? 2 : 1);
        // Both depth arguments receive the same bit depth.
        byte n3 = (byte) sequenceHeader.colorConfig.getBitDepth();
        byte n4 = (byte) sequenceHeader.colorConfig.getBitDepth();
        boolean monochrome = sequenceHeader.colorConfig.monochrome;
        boolean color = !monochrome;
        // The mask reads maxHeight as unsigned 32 bits before 1 is added, e.g. a stored 1079 gives
        // 1080.
        int frameHeight = (int) ((sequenceHeader.maxHeight & 0xFFFFFFFFL) + 1);
        int frameWidth = (int) ((sequenceHeader.maxWidth & 0xFFFFFFFFL) + 1);

        int txMode = sequenceHeader.colorConfig.txMode;
        int colorType = sequenceHeader.colorConfig.colorType;
        List<Frame> frames = image.getDecodedImage().frames;
        Frame frame = frames.get_Item(frames.size() - 1);
        // This reads the header's item list, not slice.tiles, and its last element must be a
        // TileContext for the cast to succeed.
        List tileList = frame.slices.get_Item(frame.slices.size() - 1).getHeader().getItems();
        TileInfo tile = ((TileContext) tileList.get_Item(tileList.size() - 1)).partitionInfo;
        BlockContext plane3 = tile.cr;
        BlockContext plane1 = tile.luma;
        BlockContext plane2 = tile.cb;

        if (overrideTx > -1) {
            txMode = overrideTx;
        }
        if (overrideColorType > -1) {
            colorType = overrideColorType;
        }

        // The planes are passed in cr, luma, cb order.
        return new DecodeParams(n1, n2, n3, n4, color, plane3, plane1, plane2, monochrome, frameHeight, frameWidth, txMode, colorType);
    }
}
