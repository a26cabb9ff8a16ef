/*
 * Writes an image region as a set of encoded planes. A subclass splits the region into byte
 * planes, and each plane is passed through PlaneEncoder. The result is written as one item: a
 * 64-byte header with the plane count and fifteen 32-bit offsets, followed by the plane bytes back
 * to back. The length, header and data steps all read the same encoded list, so encoding must
 * finish first.
 */
package com.belvovio.editor.internal.c.a.i.internal.planar;

import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.imageoptions.DicomOptions;
import com.belvovio.editor.internal.c.a.i.internal.planeencoding.PlaneEncoder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.writers.AbstractDicomWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

public abstract class PlanarImageWriter
        extends AbstractDicomWriter {
    protected PlanarImageWriter(Stream stream, RasterImage image, DicomOptions options) {
        super(stream, image, options);
    }

    @Override
    public void writePixels(Rectangle region) {
        // Planes are encoded here first because every size below is taken from the encoded bytes,
        // not from the raw planes.
        List<byte[]> planes = this.transformPlanes(region);
        int dataLength = PlanarImageWriter.computeDataLength(planes);
        this.writeLength(dataLength);
        this.writePlaneOffsets(planes);
        this.writePlaneData(planes);
    }

    protected abstract List<byte[]> buildPlanes(Rectangle region);

    private List<byte[]> transformPlanes(Rectangle region) {
        List<byte[]> planes = this.buildPlanes(region);
        int i = 0;
        int planesCount = planes.size();
        while (i < planesCount) {
            // Each raw plane is replaced in the list by its encoded form, so later steps see only
            // encoded planes through the list that buildPlanes returned.
            planes.set_Item(i, PlaneEncoder.encode(planes.get_Item(i), region));
            ++i;
        }
        return planes;
    }

    // The 64-byte header (plane count plus 15 offsets) is included in the length.
    private static int computeDataLength(List<byte[]> planes) {
        int dataLength = 64;
        Iterator<byte[]> iterator = planes.iterator();
        try {
            while (iterator.hasNext()) {
                byte[] plane = iterator.next();
                dataLength += plane.length;
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)((Object)iterator)).dispose();
            }
        }
        return dataLength;
    }

    // Writes the plane count followed by 15 offset slots; unused slots are zero.
    private void writePlaneOffsets(List<byte[]> planes) {
        this.writeUint32(planes.size());
        int fileOffset = 64;
        // Only fifteen slots exist, so at most fifteen planes get offsets, and each offset counts
        // from the start of the header. Example: planes of 100, 50 and 50 bytes give offsets 64,
        // 164 and 214 followed by twelve zeros, and computeDataLength returns 264.
        for (int i = 0; i < 15; ++i) {
            if (i >= planes.size()) {
                this.writeUint32(0);
                continue;
            }
            this.writeUint32(fileOffset);
            fileOffset += planes.get_Item((int)i).length;
        }
    }

    private void writePlaneData(List<byte[]> planes) {
        Iterator<byte[]> iterator = planes.iterator();
        try {
            while (iterator.hasNext()) {
                byte[] plane = iterator.next();
                this.getStream().write(plane, 0, plane.length);
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable)((Object)iterator)).dispose();
            }
        }
    }
}
