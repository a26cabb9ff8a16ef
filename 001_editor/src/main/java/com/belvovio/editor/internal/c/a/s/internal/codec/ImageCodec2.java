/*
 * Converts decoded pixel rows into bytes and forwards them to a downstream RawRowSink, acting as
 * one stage of a row pipeline. The static create method picks a concrete converter subclass from
 * the channel value in EncoderSettings, and fills in default profiles from IccProfiles first for
 * the two profile-based converters. Rows that arrive as int samples through pushRows go through
 * the subclass's convertPixels before reaching the sink, while rows already in bytes pass through
 * writeBytes unchanged. scaleLength scales a length by the source format's channel count, so
 * imageSource must be assigned before it is called.
 */
package com.belvovio.editor.internal.c.a.s.internal.codec;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.jpegcolor.CmykToRgbConverter;
import com.belvovio.editor.internal.c.a.s.internal.jpegcolor.IccCmykConverter;
import com.belvovio.editor.internal.c.a.s.internal.jpegcolor.LumaConverter;
import com.belvovio.editor.internal.c.a.s.internal.jpegcolor.RgbConverter;
import com.belvovio.editor.internal.c.a.s.internal.jpegcolor.YccColorConverter;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.s.internal.imaging.LengthScaler;
import com.belvovio.editor.internal.c.a.s.internal.processing.RawRowSink;
import com.belvovio.editor.internal.c.a.s.internal.processing.RowConsumer;
import com.belvovio.editor.internal.pixels3.IccProfiles;
import com.belvovio.editor.internal.pixels3.PixelFormat2;
import com.belvovio.editor.internal.pixels3.StreamUtils;
import com.belvovio.editor.internal.c.a.s.internal.jpeg3.EncoderSettings;

public abstract class ImageCodec2 implements RowConsumer, RawRowSink, LengthScaler
{
    /**
     * Downstream sink shared by pushRows and writeBytes; every row ends up here, converted or raw.
     */
    protected RawRowSink decoder;
    protected PixelFormat2 imageSource;
    
    public static ImageCodec2 create(final RawRowSink decoder, final EncoderSettings settings) {
        // A four-channel setting with a converter present is treated as 1, so it gets a
        // YccColorConverter; four channels with no converter fall through to RgbConverter.
        final int channels = ((settings.getChannels() == 4 && settings.getConverter() != null) ? 1 : settings.getChannels());
        switch (channels) {
            case 0: {
                return new LumaConverter(decoder);
            }
            case 1: {
                return new YccColorConverter(decoder);
            }
            case 2: {
                // Fills only the missing profiles and writes them back into the caller's settings
                // object before its streams are read below.
                ensureDefaults(settings);
                return new CmykToRgbConverter(decoder, (settings.getSource() != null) ? StreamUtils.copyStream(settings.getSource().getNode(), true) : null, (settings.getMask() != null) ? StreamUtils.copyStream(settings.getMask().getNode(), true) : null);
            }
            case 3: {
                ensureDefaults(settings);
                return new IccCmykConverter(decoder, (settings.getSource() != null) ? StreamUtils.copyStream(settings.getSource().getNode(), true) : null, (settings.getMask() != null) ? StreamUtils.copyStream(settings.getMask().getNode(), true) : null);
            }
            case 4: {
                return new RgbConverter(decoder);
            }
            // Any channel value outside 0 to 4 is rejected.
            default: {
                throw new ArgumentOutOfRangeException();
            }
        }
    }
    
    @Override
    public final void pushRows(final Rectangle2 region, final int[] data, final Point2 start, final Point2 size) {
        final byte[] pixelBytes = this.convertPixels(data);
        // The sink receives the copy() results for region, start and size rather than the caller's
        // instances.
        this.decoder.writeBytes(region.copy(), pixelBytes, start.copy(), size.copy());
    }
    
    @Override
    public final void writeBytes(final Rectangle2 region, final byte[] rawData, final Point2 start, final Point2 size) {
        this.decoder.writeBytes(region.copy(), rawData, start.copy(), size.copy());
    }
    
    @Override
    public final long scaleLength(final long size) {
        // For a source with 3 channels the factor is 6, so a size of 100 maps to 600.
        final int factor = 3 + this.imageSource.getChannelCount();
        return size * factor;
    }
    
    protected abstract byte[] convertPixels(int[] p0);
    
    /**
     * Mutates settings; profiles the caller already set are kept as they are.
     */
    private static void ensureDefaults(final EncoderSettings settings) {
        if (settings.getSource() == null) {
            settings.setSource(IccProfiles.loadSrgbProfile());
        }
        if (settings.getMask() == null) {
            settings.setMask(IccProfiles.loadCmykProfile());
        }
    }
}
