/*
 * Gathers everything a raw decoder collects about one image behind get/set pairs: the two
 * parameter objects, offsets and sizes, width and height, and several rawmodel helper objects. The
 * constructor builds most helpers up front so their getters return usable objects from the start.
 * release() drops those references once decoding is finished. Setters store the reference they are
 * given, so an object passed in is shared with the caller.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.dng.decoder;

import com.belvovio.editor.internal.c.a.i.internal.rawmodel.ColorTransformData;
import com.belvovio.editor.internal.rawmodel.DecodeWorkspace;
import com.belvovio.editor.internal.rawmodel.DecoderState;
import com.belvovio.editor.internal.rawmodel.ImageInfo;
import com.belvovio.editor.internal.c.a.i.internal.rawmodel.Linearization;
import com.belvovio.editor.internal.rawmodel.RawContext;
import com.belvovio.editor.internal.rawmodel.TileInfo;
import com.belvovio.editor.internal.c.a.i.internal.streams.DecodingStream;

public class RawData
{
    private ImageParameters imageDataParameters;

    private ImageOtherParameters imageOtherParameters;

    private long rawOffset;

    /**
     * metadata and pixelLayout are not created by the constructor and stay null until their
     * setters are called.
     */
    private RawContext metadata;

    private Linearization linearization;

    private DecodingStream pixelLayout;

    private long rawDataSize;

    private DecodeWorkspace colorCalibration;

    private ImageInfo stripLayout;

    private ColorTransformData colorTransform;

    private TileInfo lookupTable;

    private DecoderState whiteBalance;

    /**
     * width and height default to 0 and are stored as given; nothing here derives them from
     * imageDataParameters or checks them.
     */
    private int width;

    private int height;

    /**
     * Creates eight helper objects, so on a fresh instance every object getter except getMetadata
     * and getPixelLayout returns a non-null value.
     */
    public RawData()
    {
        imageDataParameters = new ImageParameters();
        stripLayout = new ImageInfo();
        colorCalibration = new DecodeWorkspace();
        colorTransform = new ColorTransformData();
        imageOtherParameters = new ImageOtherParameters();
        lookupTable = new TileInfo();
        whiteBalance = new DecoderState();
        linearization = new Linearization();
    }

    public ImageParameters getImageDataParameters()
    {
        return imageDataParameters;
    }

    public void setImageDataParameters(ImageParameters imageDataParameters)
    {
        this.imageDataParameters = imageDataParameters;
    }

    public ImageOtherParameters getImageOtherParameters()
    {
        return imageOtherParameters;
    }

    public void setImageOtherParameters(ImageOtherParameters imageOtherParameters)
    {
        this.imageOtherParameters = imageOtherParameters;
    }

    public long getRawOffset()
    {
        return rawOffset;
    }

    public void setRawOffset(long rawOffset)
    {
        this.rawOffset = rawOffset;
    }

    public TileInfo getLookupTable()
    {
        return lookupTable;
    }

    public void setLookupTable(TileInfo lookupTable)
    {
        this.lookupTable = lookupTable;
    }

    public DecoderState getWhiteBalance()
    {
        return whiteBalance;
    }

    public void setWhiteBalance(DecoderState whiteBalance)
    {
        this.whiteBalance = whiteBalance;
    }

    public RawContext getMetadata()
    {
        return metadata;
    }

    public void setMetadata(RawContext metadata)
    {
        this.metadata = metadata;
    }

    public Linearization getLinearization()
    {
        return linearization;
    }

    public void setLinearization(Linearization linearization)
    {
        this.linearization = linearization;
    }

    public DecodingStream getPixelLayout()
    {
        return pixelLayout;
    }

    public void setPixelLayout(DecodingStream pixelLayout)
    {
        this.pixelLayout = pixelLayout;
    }

    public long getRawDataSize()
    {
        return rawDataSize;
    }

    public void setRawDataSize(long rawDataSize)
    {
        this.rawDataSize = rawDataSize;
    }

    public DecodeWorkspace getColorCalibration()
    {
        return colorCalibration;
    }

    public void setColorCalibration(DecodeWorkspace colorCalibration)
    {
        this.colorCalibration = colorCalibration;
    }

    public ImageInfo getStripLayout()
    {
        return stripLayout;
    }

    public void setStripLayout(ImageInfo stripLayout)
    {
        this.stripLayout = stripLayout;
    }

    public ColorTransformData getColorTransform()
    {
        return colorTransform;
    }

    public void setColorTransform(ColorTransformData colorTransform)
    {
        this.colorTransform = colorTransform;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    /**
     * Drops the references to the helper objects so they can be garbage collected; only
     * whiteBalance has its own release() called, before its field is cleared. Afterwards the
     * cleared getters return null, so this instance cannot be used for decoding again. metadata,
     * rawOffset, rawDataSize, width and height keep their values.
     */
    public void release()
    {
        if (pixelLayout != null)
        {
            pixelLayout = null;
        }
        colorCalibration = null;
        imageDataParameters = null;
        colorTransform = null;
        imageOtherParameters = null;
        linearization = null;
        // The null check makes a second release() call harmless, because whiteBalance is already
        // null by then.
        if (whiteBalance != null)
        {
            whiteBalance.release();
            whiteBalance = null;
        }
        stripLayout = null;
        lookupTable = null;
    }
}
