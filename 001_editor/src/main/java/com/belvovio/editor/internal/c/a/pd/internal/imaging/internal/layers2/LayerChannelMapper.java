package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;

/**
 * Gives the alpha word (in the top byte, the rest zero) of a layer pixel from the layer's
 * transparency channel (-1), user mask (-2) and real user mask (-3). Mask channels are indexed
 * relative to their mask rectangle; outside it the mask's default colour is used.
 */
public class LayerChannelMapper {
    /**
     * Picks the mapper for the channels present. Channels -2 and -3 are used only when the layer
     * has a mask.
     */
    public static LayerChannelMapper create(PsdLayer layer, HashDictionary<byte[]> channels) {
        boolean hasData = channels.containsKey(-1);
        ImageHeader mask = layer.getMask();
        if (mask != null) {
            // With -2 but no -3, data is masked by -2 when present; otherwise -2 is used alone.
            if (channels.containsKey(-2) && !channels.containsKey(-3)) {
                if (hasData) {
                    return new MaskedMapper(channels.get(-1), channels.get(-2), mask);
                }
                return new BoundedMapper(channels.get(-2), mask);
            }

            if (channels.containsKey(-3)) {
                if (hasData) {
                    // With -3 and data, -2 is combined as well when present.
                    return channels.containsKey(-2)
                            ? new MaskedRealMapper(channels.get(-1), channels.get(-2), channels.get(-3), mask)
                            : new MaskedMapper(channels.get(-1), channels.get(-3), mask);
                }
                return channels.containsKey(-2)
                        ? new BoundedMapper(channels.get(-2), mask)
                        : new BoundedMapper(channels.get(-3), mask);
            }
        }
        return hasData ? new ByteMapper(channels.get(-1)) : new LayerChannelMapper();
    }

    /**
     * Alpha word of the pixel at (x, y), whose transparency sample stands at index; x and y are
     * compared with the mask rectangles. Without a transparency channel every pixel is opaque.
     */
    public int mapIndex(int x, int y, int index) {
        return 255 << 24;
    }

    /** The transparency sample at index, in the top byte. */
    private static class ByteMapper extends LayerChannelMapper {
        byte[] pixels;

        ByteMapper() {
        }

        ByteMapper(byte[] pixels) {
            this.pixels = pixels;
        }

        @Override
        public int mapIndex(int x, int y, int index) {
            return (pixels[index] & 255) << 24;
        }
    }

    /** A mask channel alone, read at (x, y) inside the mask rectangle. */
    private static final class BoundedMapper extends ByteMapper {
        private final int left;
        private final int top;
        private final int width;
        private final int height;
        private final int defaultValue;

        BoundedMapper(byte[] pixels, ImageHeader mask) {
            this.pixels = pixels;
            this.left = mask.getLeft();
            this.width = mask.getRight() - this.left;
            this.top = mask.getTop();
            this.height = mask.getBottom() - this.top;
            // The header's mode byte is the mask's default colour (PSD layer mask data: rectangle,
            // default colour, flags).
            this.defaultValue = (mask.getMode() & 255) << 24;
        }

        @Override
        public int mapIndex(int x, int y, int index) {
            x -= this.left;
            y -= this.top;
            if (x >= 0 && y >= 0 && x < this.width && y < this.height) {
                return (this.pixels[y * this.width + x] & 255) << 24;
            }
            return this.defaultValue;
        }
    }

    /** The transparency sample ANDed with a mask channel read inside the mask rectangle. */
    private static class MaskedMapper extends ByteMapper {
        private final int left;
        private final int top;
        private final int width;
        private final int height;
        private final int defaultValue;
        private final byte[] mask;

        MaskedMapper(byte[] pixels, byte[] mask, ImageHeader header) {
            this.pixels = pixels;
            this.mask = mask;
            this.left = header.getLeft();
            this.width = header.getRight() - this.left;
            this.top = header.getTop();
            this.height = header.getBottom() - this.top;
            this.defaultValue = (header.getMode() & 255) << 24;
        }

        @Override
        public int mapIndex(int x, int y, int index) {
            x -= this.left;
            y -= this.top;
            if (x >= 0 && y >= 0 && x < this.width && y < this.height) {
                int maskIndex = y * this.width + x;
                // Guards against a mask array shorter than width x height.
                if (maskIndex >= this.mask.length) {
                    return this.defaultValue;
                }
                int value = this.pixels[index] & 255;
                return (value & (this.mask[maskIndex] & 255)) << 24;
            }
            return this.defaultValue;
        }
    }

    /**
     * The masked transparency further ANDed with the real user mask (-3), read inside the real
     * rectangle of the full (36-byte) mask header.
     */
    private static final class MaskedRealMapper extends MaskedMapper {
        private final byte[] realData;
        private final int realLeft;
        private final int realTop;
        private final int realWidth;
        private final int realHeight;
        private final int realDefault;

        MaskedRealMapper(byte[] pixels, byte[] mask, byte[] realData, ImageHeader header) {
            super(pixels, mask, header);
            this.realData = realData;
            // Only the full header carries the real mask; a short one fails the cast here.
            ChannelHeader real = (ChannelHeader) header;
            this.realLeft = real.getLeft2();
            this.realWidth = real.getRight2() - this.realLeft;
            this.realTop = real.getTop2();
            this.realHeight = real.getBottom2() - this.realTop;
            // The depth byte is the real user mask background (written after the real flags).
            this.realDefault = (real.getDepth() & 255) << 24;
        }

        @Override
        public int mapIndex(int x, int y, int index) {
            int maskValue = super.mapIndex(x, y, index) >> 24;
            x -= this.realLeft;
            y -= this.realTop;
            if (x >= 0 && y >= 0 && x < this.realWidth && y < this.realHeight) {
                int realIndex = y * this.realWidth + x;
                if (realIndex >= this.realData.length) {
                    return this.realDefault;
                }
                return (maskValue & (this.realData[realIndex] & 255) & 255) << 24;
            }
            return this.realDefault;
        }
    }
}
