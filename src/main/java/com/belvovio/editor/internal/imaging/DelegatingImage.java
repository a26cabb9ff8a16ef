package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.internal.codec2.ImageCodec2;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowDecoder;
import com.belvovio.editor.internal.c.a.e.internal.codec2.RowWriter;

/**
 * Allows to inherit lifetime with another image, delegates implementation to specified image object.
 *
 */
public class DelegatingImage extends DisposableObject2 implements ImageCodec2
{
    /**
     * When ownsWrapped is false, disposing this object leaves the wrapped image's lifetime to its
     * other owner.
     */
    private ImageBase wrapped;
    private boolean ownsWrapped;
    
    /**
     * Wrapped image object.
     */
    public ImageBase getWrapped()
    {
        return wrapped;
    }

    /**
     * Checks if all data has been obtained.
     * 
     * @return true if all pixel,raw data etc have been obtained
     */
    @Override
    public boolean isReady()
    {
        // Every call forwards to wrapped, so wrapped must be set before any codec method is used.
        return wrapped.isReady();
    }

    /**
     * Gets the header.
     * 
     * @return The header of the wrapped image.
     */
    @Override
    public RawDataSettings2 getHeader()
    {
        return wrapped.getHeader();
    }

    /**
     * Encodes part of the image.
     * 
     * @param area The area.
     * @param rawDataSettings The raw data settings.
     * @param rowWriter The raw data consumer.
     */
    @Override
    public void encode(Rectangle2 area, RawDataSettings2 rawDataSettings, RowWriter rowWriter)
    {
        // The area is copied, so the wrapped image cannot change the caller's rectangle.
        wrapped.encode(area.copy(), rawDataSettings, rowWriter);
    }

    /**
     * Decodes part of the image using specified row handler.
     * 
     * @param area The image area, passed as a rectangle.
     * @param rowDecoder The row decoder.
     */
    @Override
    public void decode(Rectangle2 area, RowDecoder rowDecoder)
    {
        wrapped.decode(area.copy(), rowDecoder);
    }

    /**
     * Releases resources held by this instance, including unmanaged resources.
     */
    @Override
    protected void releaseManaged()
    {
        // The wrapped image is disposed only if this object owns it. It is disposed before base
        // cleanup runs.
        if (ownsWrapped)
        {
            wrapped.dispose();
        }

        super.releaseManaged();
    }
}
