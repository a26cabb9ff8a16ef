/*
 * Takes a fixed snapshot of an image source's bounds, resolution, format and size figures. The
 * constructor fills either a raster record or a vector record, never both. Each public query works
 * out which record is filled, mostly through isRaster, and reads the matching field. When neither
 * record is set, the queries throw ArgumentException2 with "Invalid state". The type code stored
 * in the record decides the classification: 1 and 2 mean raster, and 3 and above are tested by the
 * metafile family checks.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imageformat;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle3;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.ImageSource2;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.RasterImageSource;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.VectorDocument;
import com.belvovio.editor.internal.c.a.pd.internal.wmf2.VectorImageSource;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;

public final class ImageInfo {
    /**
     * Raster type codes. isMultiPage compares against KIND_RASTER_MULTI_PAGE, and isRaster
     * compares against the same values written as the literals 1 and 2.
     */
    static final int KIND_RASTER = 1;
    static final int KIND_RASTER_MULTI_PAGE = 2;

    /**
     * The constructor sets exactly one of these two records, and which one is non-null decides the
     * branch the getters take.
     */
    RasterInfo rasterInfo;
    VectorInfo vectorInfo;

    /**
     * imageSource.isRaster() picks the branch and the source is then cast to RasterImageSource or
     * VectorImageSource, so a source whose isRaster answer does not match its class fails with
     * ClassCastException.
     */
    ImageInfo(ImageSource2 imageSource) {
        if (imageSource.isRaster()) {
            RasterImageSource ris = (RasterImageSource) imageSource;
            this.rasterInfo = new RasterInfo();
            // Raster bounds are cast straight to int, which truncates toward zero, so a height of
            // 99.9 becomes 99; the vector branch rounds instead.
            this.rasterInfo.height = (int) ris.getBounds().getHeight();
            this.rasterInfo.width = (int) ris.getBounds().getWidth();
            this.rasterInfo.x = (int) ris.getBounds().getMinX();
            this.rasterInfo.y = (int) ris.getBounds().getMinY();
            if (ris.isMultiPage()) {
                this.rasterInfo.type = KIND_RASTER_MULTI_PAGE;
            } else {
                this.rasterInfo.type = KIND_RASTER;
            }
            // Color depth is the header's bits per channel times two, so 8 bits per channel gives
            // 16; dataSize below likewise doubles the sample count.
            this.rasterInfo.colorDepth = ris.getHeader().getBitsPerChannel() * 2;
            // A single resolution value from the source fills both the horizontal and the vertical
            // DPI.
            this.rasterInfo.horizontalDpi = ris.getResolution();
            this.rasterInfo.verticalDpi = ris.getResolution();
            this.rasterInfo.sampleSize = 0;
            this.rasterInfo.padding = 0;
            this.rasterInfo.format = ris.getHeader().getFormat();
            this.rasterInfo.dataSize = ris.getHeader().getSampleCount() * 2;
            // A new ImageHeader is built from the source header, and getColorInfo returns this
            // object.
            this.rasterInfo.colorInfo = new ImageHeader(ris.getHeader());
        } else {
            this.vectorInfo = new VectorInfo();
            VectorImageSource vis = (VectorImageSource) imageSource;
            VectorDocument vectorDocument = vis.getDocument();
            // Adding 0.5 before the int cast rounds half up for non-negative values, so 10.5
            // becomes 11 and 10.4 becomes 10; for negative values the cast truncates toward zero,
            // so -1.7 becomes -1.
            this.vectorInfo.x = (int) (vis.getX() + 0.5);
            this.vectorInfo.y = (int) (vis.getY() + 0.5);
            this.vectorInfo.width = (int) (vis.getWidth() + 0.5);
            this.vectorInfo.height = (int) (vis.getHeight() + 0.5);
            // DPI is the physical size divided by the pixel size, times 25.4; a physical width of
            // 5000 over 1000 pixels gives 5 * 25.4 = 127.
            this.vectorInfo.horizontalDpi = (float) (vectorDocument.physicalSize.getWidth() / vectorDocument.pixelSize.getWidth() * 25.4f);
            this.vectorInfo.verticalDpi = (float) (vectorDocument.physicalSize.getHeight() / vectorDocument.pixelSize.getHeight() * 25.4f);
            // Type 3 equals MetafileType.EMF, so a record built here makes isMetafile and
            // isEmfFamily true and isEmfPlus false.
            this.vectorInfo.type = 3;
            this.vectorInfo.format = vectorDocument.format;
            this.vectorInfo.colorDepth = vectorDocument.colorDepth;
            // Bit 0 of flags is read by hasEmfPlusFlag, which also requires a type of 4 or higher.
            this.vectorInfo.flags = 1;
            // Vector data size is the document's color depth plus 80, so a depth of 24 gives 104.
            this.vectorInfo.dataSize = vectorDocument.colorDepth + 80;
            this.vectorInfo.padding = 0;
            this.vectorInfo.sampleSize = 0;
        }
    }

    public int getType() {
        if (!this.isRaster()) {
            return this.vectorInfo.type;
        } else {
            return this.rasterInfo.type;
        }
    }

    public int getColorDepth() {
        if (!this.isRaster()) {
            return this.vectorInfo.colorDepth;
        } else {
            return this.rasterInfo.colorDepth;
        }
    }

    public int getFormat() {
        if (!this.isRaster()) {
            return this.vectorInfo.format;
        } else {
            return this.rasterInfo.format;
        }
    }

    public float getHorizontalDpi() {
        if (!this.isRaster()) {
            return this.vectorInfo.horizontalDpi;
        } else {
            return this.rasterInfo.horizontalDpi;
        }
    }

    public float getVerticalDpi() {
        if (!this.isRaster()) {
            return this.vectorInfo.verticalDpi;
        } else {
            return this.rasterInfo.verticalDpi;
        }
    }

    /**
     * Each call builds a new Rectangle3 from the stored ints, so changing the result does not
     * touch this object.
     */
    public Rectangle3 getBounds() {
        if (!this.isRaster()) {
            return new Rectangle3(this.vectorInfo.x, this.vectorInfo.y, this.vectorInfo.width, this.vectorInfo.height);
        } else {
            return new Rectangle3(this.rasterInfo.x, this.rasterInfo.y, this.rasterInfo.width, this.rasterInfo.height);
        }
    }

    /**
     * True only when rasterInfo is set and its type is 1 or 2; a filled vector record reports
     * false.
     */
    public boolean isRaster() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.rasterInfo != null) {
            if (this.rasterInfo.type == 1 || this.rasterInfo.type == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only a raster record of type 2 is multi-page; when only vectorInfo is set the answer is
     * false.
     */
    public boolean isMultiPage() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.rasterInfo != null && this.rasterInfo.type == KIND_RASTER_MULTI_PAGE) {
            return true;
        }
        return false;
    }

    public boolean isMetafile() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.vectorInfo != null && this.vectorInfo.type == 3) {
            return true;
        }
        return false;
    }

    /**
     * The type ranges nest: 3 and up is the EMF family, 4 and up is EMF+, 4 alone is EMF+ only and
     * 5 is EMF+ dual, matching MetafileType's EMF, EMF_PLUS_ONLY and EMF_PLUS_DUAL.
     */
    public boolean isEmfFamily() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.vectorInfo != null && this.vectorInfo.type >= 3) {
            return true;
        }
        return false;
    }

    public boolean isEmfPlus() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.vectorInfo != null && this.vectorInfo.type >= 4) {
            return true;
        }
        return false;
    }

    public boolean isEmfPlusDual() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.vectorInfo != null && this.vectorInfo.type == 5) {
            return true;
        }
        return false;
    }

    public boolean isEmfPlusOnly() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (this.vectorInfo != null && this.vectorInfo.type == 4) {
            return true;
        }
        return false;
    }

    public boolean hasEmfPlusFlag() {
        // isEmfPlus runs first and is true only when vectorInfo is non-null, so the &&
        // short-circuit keeps the flags read away from null.
        return this.isEmfPlus() && (this.vectorInfo.flags & 1) != 0;
    }

    /**
     * Only raster records carry color info, so for a vector-only object this throws instead of
     * returning null.
     */
    public ImageHeader getColorInfo() {
        if (this.rasterInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        return this.rasterInfo.colorInfo;
    }

    public int getDataSize() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (!this.isRaster()) {
            return this.vectorInfo.dataSize;
        } else {
            return this.rasterInfo.dataSize;
        }
    }

    public int getSampleSize() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (!this.isRaster()) {
            return this.vectorInfo.padding;
        } else {
            return this.rasterInfo.sampleSize;
        }
    }

    public int getPadding() {
        if (this.rasterInfo == null && this.vectorInfo == null) {
            throw new ArgumentException2("Invalid state");
        }
        if (!this.isRaster()) {
            return this.vectorInfo.padding;
        } else {
            return this.rasterInfo.padding;
        }
    }

}
