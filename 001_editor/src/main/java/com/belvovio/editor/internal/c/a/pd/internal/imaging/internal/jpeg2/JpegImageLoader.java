/*
 * Decodes a JPEG stream into one combined byte pixel buffer for a requested rectangle. decode
 * rewinds the stream and has JpegDecoder produce one buffer per channel. ChannelDecoder then
 * merges those buffers using the frame header, after which the per-channel buffers are freed.
 * Samples under 8 bits are stretched to the 0–255 range. The memory manager set through
 * setMemoryManager is handed to both decoding stages when decode runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.ChannelDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDataReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg.JpegDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.CacheableSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.ByteRasterBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streamcollections.BytePixelBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public final class JpegImageLoader extends DecoderState implements CacheableSource {

    private BytePixelBuffer decodedImage;
    private int precision;
    private MemoryManager colorMap;

    public final BytePixelBuffer getDecodedImage() {
        return decodedImage;
    }

    public final int getPrecision() {
        return precision;
    }

    @Override
    public final MemoryManager getMemoryManager() {
        return colorMap;
    }

    @Override
    public final void setMemoryManager(MemoryManager value) {
        colorMap = value;
    }

    public void decode(JpegDataReader input, Rectangle2 rect) {
        // Reset stream position
        StreamContainer2 stream = input.getStream();
        // Decoding always starts from the beginning of the stream, wherever earlier reads left it.
        stream.setPosition(0);

        // Decoding strips
        JpegDecoder decoder = new JpegDecoder();
        decoder.setImageRect(rect.Clone());
        decoder.setMemoryManager(this.colorMap);
        BytePixelBuffer[] decodedChannels = decoder.decodeImage(stream);

        // Decoding channels
        ChannelDecoder channelDecoder = new ChannelDecoder();
        channelDecoder.setMemoryManager(this.colorMap);
        decodedImage = channelDecoder.combineChannels(decodedChannels, decoder.getFrameHeader(), decoder.getImageRect());
        // Taken from the frame header's component count.
        precision = decoder.getFrameHeader().getComponentCount();
        rescaleSamples(decoder.getFrameHeader().getBitsPerSample());

        // Channel buffers are released only after combineChannels has produced the merged image.
        for (BytePixelBuffer cChannel : decodedChannels) {
            cChannel.dispose();
        }
    }

    private void rescaleSamples(int bitsPerChannel) {
        // Samples of 8 bits or more are left unchanged.
        if (bitsPerChannel < 8) {
            int maxValue = (1 << bitsPerChannel) - 1;
            int newMaxValue = 0xFF;
            ByteRasterBuffer data = decodedImage.getByteBuffer();
            int height = (int) data.getLength();
            for (int h = 0; h < height; h++) {
                // A linear stretch with truncating division: for 4 bits, 15 maps to 255 and 7 maps
                // to 7*255/15 = 119.
                data.setByteAt(h, (byte) (((data.getByteAt(h) & 0xFF) * newMaxValue) / maxValue));
            }
        }
    }
}
