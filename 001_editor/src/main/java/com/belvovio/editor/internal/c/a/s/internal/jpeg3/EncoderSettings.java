/*
 * Holds the settings a JPEG encode reads. These are the quality with its derived scale factor,
 * restart interval, channel count, sample precision and row range, plus references to helper
 * objects such as the converter, filter, source, mask and metrics. setQuality is the only member
 * here that checks its input, and it updates quality2 and scaleFactor together, so the two stay
 * consistent when changed through it. The copy constructor lets a subclass such as TileOptions
 * start from another instance's values.
 */
package com.belvovio.editor.internal.c.a.s.internal.jpeg3;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.internal.codec.FrameInfo;
import com.belvovio.editor.internal.c.a.s.internal.codec.JfifHeader;
import com.belvovio.editor.internal.c.a.s.internal.scope.ValueHolder;
import com.belvovio.editor.internal.pixels3.ImageSaveOptions2;
import com.belvovio.editor.internal.tiff5.TiffWriter;
import com.belvovio.editor.internal.c.a.s.internal.xmp.XmpDocument;

/// \brief Represents JPEG encoder settings.
public class EncoderSettings extends ImageSaveOptions2 {
    /// Initializes a new instance of the EncoderSettings class.
    public EncoderSettings() {
        // Quality 75 is at least 50, so the scale factor becomes 200 - 150 = 50.
        setQuality(75);
    }

    /// Initializes a new instance of the EncoderSettings class.
    ///
    /// \param settings Other codec settings.
    public EncoderSettings(EncoderSettings settings) {
        // Assigns the other instance's fields directly. quality2 and scaleFactor are copied
        // without re-running the range check, and referenced objects such as converter, filter,
        // source and mask end up shared by both instances.
        super(settings);
        quality2 = settings.quality2;
        scaleFactor = settings.scaleFactor;
        restartInterval = settings.restartInterval;
        source = settings.source;
        mask = settings.mask;
        channels = settings.channels;
        label = settings.label;
        filter = settings.filter;
        converter = settings.converter;
        precision = settings.precision;
        setMetrics(settings.getMetrics());
        this.setColorProfileHolder(settings.getColorProfileHolder());
        pixelFormat = settings.pixelFormat;
    }

    /**
     * Fixed at 100 * 1024 * 1024, with no setter in this class.
     */
    private int maxSize = 100 * 1024 * 1024;

    public final int getMaxSize() {
        return maxSize;
    }

    @Override
    public XmpDocument getPixelFormat() {
        return pixelFormat;
    }

    @Override
    public void setPixelFormat(XmpDocument value) {
        pixelFormat = value;
    }

    private JfifHeader converter;

    /// \brief Gets or sets the converter.
    public final JfifHeader getConverter() {
        return converter;
    }

    public final void setConverter(JfifHeader value) {
        converter = value;
    }

    private String label;

    /// \brief Gets or sets a label associated with image.
    public final String getLabel() {
        return label;
    }

    public final void setLabel(String value) {
        label = value;
    }

    private TiffWriter filter;

    /// \brief Gets or sets the filter.
    public final TiffWriter getFilter() {
        return filter;
    }

    public final void setFilter(TiffWriter value) {
        filter = value;
    }

    private int restartInterval =0;

    /// \brief Gets or sets the restart interval when saving Jpeg.
    public final int getRestartInterval() {
        return restartInterval;
    }

    public final void setRestartInterval(int value) {
        restartInterval = value;
    }

    /**
     * The channel count defaults to 1 and precision defaults to 8, and neither setter validates
     * its value.
     */
    private int channels =1;

    /// \brief Gets or sets the number of channels per pixel for jpeg.
    public final int getChannels() {
        return channels;
    }

    public final void setChannels(int value) {
        channels = value;
    }

    /**
     * Stored as a Java byte, so values above 127 cannot be held.
     */
    private byte precision = 8;

    /// \brief Gets or sets the precision of color channels.
    public final byte getPrecision() {
        return precision;
    }

    public final void setPrecision(byte value) {
        precision = value;
    }

    private int quality2;

    /**
     * Rejects values outside 1..100 with ArgumentOutOfRangeException before touching any field, so
     * a failed call leaves the previous quality and scale factor in place.
     */
    public final void setQuality(int quality) {
        if (quality > 100 || quality < 1) {
            throw new ArgumentOutOfRangeException("Quality must be between 1 and 100.");
        }

        quality2 = quality;
        scaleFactor = qualityToScale(quality);
    }

    /**
     * Maps quality to a scale factor in two pieces. Below 50 it is 5000 / quality in integer
     * division (25 gives 200, 49 gives 102, 1 gives 5000). From 50 upward it is 200 - 2 * quality
     * (50 gives 100, 100 gives 0). The factor therefore falls as quality rises, and the clamps
     * repeat the range setQuality already enforces.
     */
    private static int qualityToScale(int quality) {
        // Clamp quality to 1..100, then map it to a scale factor.
        if (quality <= 0) {
            quality = 1;
        }

        if (quality > 100) {
            quality = 100;
        }

        if (quality < 50) {
            return 5000 / quality;
        } else {
            return 200 - (quality * 2);
        }
    }

    /**
     * Written only by setQuality and the copy constructor; there is no public setter.
     */
    private int scaleFactor;

    /// \brief Gets the scale factor derived from the quality.
    public final int getScaleFactor() {
        return scaleFactor;
    }

    private ImageMetrics metrics;

    public final ImageMetrics getMetrics() {
        return metrics;
    }

    public final void setMetrics(ImageMetrics value) {
        metrics = value;
    }

    private ValueHolder source;

    public final ValueHolder getSource() {
        return source;
    }

    public final void setSource(ValueHolder value) {
        source = value;
    }

    private ValueHolder mask;

    public final ValueHolder getMask() {
        return mask;
    }

    public final void setMask(ValueHolder value) {
        mask = value;
    }

    private int rowStart;

    public final int getRowStart() {
        return rowStart;
    }

    public final void setRowStart(int value) {
        rowStart = value;
    }

    private int rowEnd;

    public final int getRowEnd() {
        return rowEnd;
    }

    public final void setRowEnd(int value) {
        rowEnd = value;
    }

    private FrameInfo progress;
    public final FrameInfo getProgress() { return progress; }
    public final void setProgress(FrameInfo value) { progress = value; }

    private byte[] buffer;
    public final byte[] getBuffer() { return buffer; }
    public final void setBuffer(byte[] value) { buffer = value; }

    private byte[] tableData;
    public final byte[] getTableData() { return tableData; }
    public final void setTableData(byte[] value) { tableData = value; }

    /**
     * Neither offset nor enabled has a setter in this class.
     */
    private int offset =0;
    public final int getOffset() { return offset; }

    private boolean enabled = true;
    public final boolean isEnabled() { return enabled; }
}
