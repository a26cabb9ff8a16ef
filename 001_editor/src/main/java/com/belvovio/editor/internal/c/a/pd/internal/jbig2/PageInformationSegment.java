/*
 * Parses a page information segment at construction and keeps the page bitmap that region segments
 * are later combined into. The constructor reads the page size, resolutions, flags and striping
 * from the shared reader, failing if the data ran out, and initialises the bitmap to the default
 * pixel taken from the flags.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PageInformationSegment extends Segment {
    private Bitmap pageBitmap;

    PageInformationSegment(Segment.SegmentHeader header) {
        super(header);
        int width = this.dataReader.readBits(4);
        int height = this.dataReader.readBits(4);
        int xResolution = this.dataReader.readBits(4);
        int yResolution = this.dataReader.readBits(4);
        int flags = this.dataReader.readBits(1);
        int striping = this.dataReader.readBits(2);
        // Checked once after all the reads, so a truncated segment is caught here rather than at
        // each read.
        if (this.dataReader.isEndOfStream()) {
          throw new SystemException2("Broken page information");
        }
        // Bit 2 of the flags gives the default pixel.
        int defaultPixel = flags >> 2 & 1;
        int combinationOperator = flags >> 3 & 3;
        this.pageBitmap = new Bitmap(width, height);
        if (defaultPixel == 1) {
          this.pageBitmap.fill();
        } else {
          this.pageBitmap.clear();
        }
    }

    Bitmap getPageBitmap() {
        return this.pageBitmap;
    }

    void combineRegion(Segment segment) {
        // Segments that are not regions are ignored, and so are regions whose data reader is null.
        if (segment instanceof RegionSegment) {
            RegionSegment region = TypeHelper.cast(segment, RegionSegment.class);
            if (region.getDataReader() != null) {
                this.pageBitmap.combine(region.getDataReader(), region.getX(), region.getY(), region.getCombinationOperator());
            }
        }
    }
}
