/*
 * Base for reading the image data section of a PSD stream. The constructor validates its inputs,
 * records the stream's current position under its lock and derives the bytes per row from the
 * header. Subclasses read through readColorData, which keeps position in step with the stream, and
 * getEndOffset gives where the section ends. Every stream access locks on the stream's sync root,
 * so instances sharing one StreamContainer do not interleave reads.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.DecoratorBase;
import com.belvovio.editor.internal.shared.framework.imaging.internal.sync.ISyncRootProvider;

public abstract class PsdImageData implements DecoratorBase, ISyncRootProvider {
    private final long dataOffset;
    private final StreamContainer stream;
    private final int rowBytes;
    private final PsdHeader header;
    private long position;
    private final Object syncObject = new Object();

    protected long getDataOffset() {
            return this.dataOffset;
        }

    @Override
    public long getEndOffset() {
            // Counts rowBytes for every row of every channel. With rowBytes 10, height 5 and 3
            // channels, the section ends 150 bytes after dataOffset. The long cast keeps the
            // product from overflowing int.
            return this.dataOffset + this.rowBytes * ((long) this.header.getHeight() * this.header.getChannels());
        }

    protected StreamContainer getStreamContainer() {
            return this.stream;
        }

    protected PsdHeader getHeader() {
            return this.header;
        }

    protected int getRowBytes() {
            return this.rowBytes;
        }

    @Override
    public Object getSyncRoot() {
            return (this.stream != null) ? this.stream.getSyncRoot() : this.syncObject;
        }

    protected long getPosition() {
            return this.position;
        }

    protected void setPosition(final long value) {
            this.position = value;
        }

    public PsdImageData(final StreamContainer streamContainer, final long dataOffset, final PsdHeader psdHeader) {
        super();
        if (streamContainer == null) {
            throw new ArgumentNullException("streamContainer");
        }
        if (psdHeader == null) {
            throw new ArgumentNullException("psdHeader");
        }
        synchronized (streamContainer.getSyncRoot()) {
            this.stream = streamContainer;
            this.position = streamContainer.getPosition();
        }
        this.header = psdHeader;
        this.dataOffset = dataOffset;
        // At 1 bit per channel each row is padded to a whole byte, so a width of 10 needs (10 + 7)
        // / 8 = 2 bytes; at 16 bits the same width needs 20.
        if (this.header.getBitsPerChannel() == 1) {
            this.rowBytes = (psdHeader.getWidth() + 7) / 8;
        }
        else {
            this.rowBytes = psdHeader.getWidth() * this.header.getBitsPerChannel() / 8;
        }
    }

    protected void readColorData(final byte[] data) {
        synchronized (this.stream.getSyncRoot()) {
            // Reads from wherever the shared stream currently sits, without seeking, so callers
            // must position it first; a short read throws.
            if (this.stream.read(data) != data.length) {
                throw new PsdImageException("Cannot read image color data. The Image Data section may be corrupted.");
            }
            this.position = this.stream.getPosition();
        }
    }

    protected void readColorData(final byte[] data, final int offset, final int count) {
        synchronized (this.stream.getSyncRoot()) {
            if (this.stream.read(data, offset, count) != count) {
                throw new PsdImageException("Cannot read image color data. The Image Data section may be corrupted.");
            }
            this.position = this.stream.getPosition();
        }
    }
}
