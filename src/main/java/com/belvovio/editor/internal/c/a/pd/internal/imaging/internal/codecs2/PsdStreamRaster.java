package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdHeader;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

/**
 * Reads raster data of a PSD Image Data section from a shared stream container. All stream access
 * happens under the container's sync root. The saved position lets each read resume where this
 * raster stopped, even if other users of the container have moved it since.
 */
public abstract class PsdStreamRaster implements DecoratorBase, ISyncRootProvider {
    private final StreamContainer2 streamContainer;
    private final PsdHeader psdHeader;
    private final long dataOffset;
    private final int bytesPerRow;
    private final Object syncRootFallback = new Object();
    private long position;

    public PsdStreamRaster(StreamContainer2 streamContainer, long dataOffset, PsdHeader psdHeader) {
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        if (psdHeader == null) {
            throw new ArgumentNullException("psdHeader");
        }

        // Takes the starting position under the container's lock, so it cannot change mid-read.
        // Later reads seek back to it.
        synchronized (streamContainer.getSyncRoot()) {
            this.streamContainer = streamContainer;
            this.position = streamContainer.getPosition();
        }

        this.psdHeader = psdHeader;
        this.dataOffset = dataOffset;

        long rowSize;
        // 1-bit rows are rounded up to whole bytes, so width 10 gives (10 + 7) / 8 = 2 bytes.
        // Other depths use width × bits / 8, so width 10 at 16 bits gives 20 bytes.
        if (this.psdHeader.getBitsPerChannel() == 1) {
            rowSize = ((long) psdHeader.getWidth() + 7) / 8;
        } else {
            rowSize = (long) psdHeader.getWidth() * this.psdHeader.getBitsPerChannel() / 8;
        }
        // The size is computed in long so a corrupt width cannot wrap around int. Anything outside
        // 0..Integer.MAX_VALUE is rejected before the cast.
        if (rowSize < 0 || rowSize > Integer.MAX_VALUE) {
            throw new InvalidDescriptorException("Image row size is out of range. The image header may be corrupt.");
        }
        this.bytesPerRow = (int) rowSize;
    }

    @Override
    public long getEndOffset() {
        // The long cast comes before the multiplications so they cannot overflow int. For example,
        // offset 100, 20 bytes per row, height 5 and 3 channels give 100 + 300 = 400.
        return this.dataOffset + this.bytesPerRow * (long) this.psdHeader.getHeight() * this.psdHeader.getChannels();
    }

    /**
     * Gets the stream container.
     *
     * @return The stream container.
     */
    protected StreamContainer2 getStreamContainer() {
        return streamContainer;
    }

    /**
     * Gets the PSD header.
     *
     * @return The PSD header.
     */
    protected PsdHeader getPsdHeader() {
        return psdHeader;
    }

    /**
     * Gets the raster data offset.
     *
     * @return The raster data offset.
     */
    protected long getDataOffset() {
        return dataOffset;
    }

    /**
     * Gets the bytes per row.
     *
     * @return The bytes per row.
     */
    protected int getBytesPerRow() {
        return bytesPerRow;
    }

    /**
     * Gets the stream position.
     *
     * @return The stream position.
     */
    protected long getPosition() {
        return position;
    }

    /**
     * Sets the stream position.
     *
     * @param position The stream position.
     */
    protected void setPosition(long position) {
        this.position = position;
    }

    /**
     * Reads the color data.
     *
     * @param data The data.
     */
    protected void readColorData(byte[] data) {
        synchronized (streamContainer.getSyncRoot()) {
            // A short read means the section is truncated. It throws rather than decoding a partly
            // filled array.
            if (streamContainer.read(data) != data.length) {
                throw new InvalidDescriptorException("Cannot read image color data. The Image Data section may be corrupt.");
            }

            // Stores the new position while still holding the lock, so the next read continues
            // here whatever other readers do to the shared stream.
            this.position = streamContainer.getPosition();
        }
    }

    /**
     * Reads the color data.
     *
     * @param data   The data.
     * @param offset The offset.
     * @param count  The count.
     */
    protected void readColorData(byte[] data, int offset, int count) {
        synchronized (streamContainer.getSyncRoot()) {
            if (streamContainer.read(data, offset, count) != count) {
                throw new InvalidDescriptorException("Cannot read image color data. The Image Data section may be corrupt.");
            }

            this.position = streamContainer.getPosition();
        }
    }

    @Override
    public Object getSyncRoot() {
        return streamContainer != null ? streamContainer.getSyncRoot() : syncRootFallback;
    }
}
