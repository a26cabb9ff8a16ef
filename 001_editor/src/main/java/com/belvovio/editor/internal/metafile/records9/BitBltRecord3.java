/*
 * Mutable holder for one bitmap-transfer record: a destination rectangle, a raster operation code,
 * a source origin, transform and background color, a usage code, bitmap placement values and the
 * decoded source bitmap. It can be built from an EmfRecord2 through BoundedRecord, or created
 * empty with its type code set to 76, after which the setters fill the fields. equals, isEqualTo
 * and hashCode compare and hash every field plus the base part. toString prints the raster
 * operation and usage codes by their enum names.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.DibUsage;
import com.belvovio.editor.internal.c.a.i.internal.drawing4.RasterOperation;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BitBltRecord3 extends BoundedRecord {
    private Rectangle2 bounds;

    public final Rectangle2 getBounds() {
        return bounds;
    }

    public final void setBounds(Rectangle2 value) {
        bounds = value;
    }

    private int xDest;

    public final int getXDest() {
        return xDest;
    }

    public final void setXDest(int value) {
        xDest = value;
    }

    private int yDest;

    public final int getYDest() {
        return yDest;
    }

    public final void setYDest(int value) {
        yDest = value;
    }

    private int cxDest;

    public final int getCxDest() {
        return cxDest;
    }

    public final void setCxDest(int value) {
        cxDest = value;
    }

    private int cyDest;

    public final int getCyDest() {
        return cyDest;
    }

    public final void setCyDest(int value) {
        cyDest = value;
    }

    /**
     * A raw long; toString looks up its RasterOperation name, while equality and hashing compare
     * the number itself.
     */
    private long rasterOperation;

    public final long getRasterOperation() {
        return rasterOperation;
    }

    public final void setRasterOperation(long value) {
        rasterOperation = value;
    }

    private int xSrc;

    public final int getXSrc() {
        return xSrc;
    }

    public final void setXSrc(int value) {
        xSrc = value;
    }

    private int ySrc;

    public final int getYSrc() {
        return ySrc;
    }

    public final void setYSrc(int value) {
        ySrc = value;
    }

    private TransformMatrix xformSrc;

    public final TransformMatrix getXformSrc() {
        return xformSrc;
    }

    public final void setXformSrc(TransformMatrix value) {
        xformSrc = value;
    }

    private RgbQuad bkColorSrc;

    public final RgbQuad getBkColorSrc() {
        return bkColorSrc;
    }

    public final void setBkColorSrc(RgbQuad value) {
        bkColorSrc = value;
    }

    /**
     * Like rasterOperation, it is stored as a number and only turned into a DibUsage name for
     * display.
     */
    private long usageSrc;

    public final long getUsageSrc() {
        return usageSrc;
    }

    public final void setUsageSrc(long value) {
        usageSrc = value;
    }

    /**
     * The four off/cb values are stored as given, with no range checks; hashCode folds only their
     * low 32 bits.
     */
    private long offBmiSrc;

    public final long getOffBmiSrc() {
        return offBmiSrc;
    }

    public final void setOffBmiSrc(long value) {
        offBmiSrc = value;
    }

    private long cbBmiSrc;

    public final long getCbBmiSrc() {
        return cbBmiSrc;
    }

    public final void setCbBmiSrc(long value) {
        cbBmiSrc = value;
    }

    private long offBitsSrc;

    public final long getOffBitsSrc() {
        return offBitsSrc;
    }

    public final void setOffBitsSrc(long value) {
        offBitsSrc = value;
    }

    private long cbBitsSrc;

    public final long getCbBitsSrc() {
        return cbBitsSrc;
    }

    public final void setCbBitsSrc(long value) {
        cbBitsSrc = value;
    }

    /**
     * Decoded image, set independently of the placement values; nothing here ties the two
     * together.
     */
    private DibImage sourceBitmap;

    public final DibImage getSourceBitmap() {
        return sourceBitmap;
    }

    public final void setSourceBitmap(DibImage value) {
        sourceBitmap = value;
    }

    /**
     * Passes the parsed record to BoundedRecord; the fields of this class start at 0 or null.
     */
    public BitBltRecord3(EmfRecord2 record) {
        super(record);
    }

    /**
     * Builds a record from scratch: the implicit super() runs first, then the type code 76 is
     * stored, so the instance carries its type before any field is set.
     */
    public BitBltRecord3() {
        setType(76L);
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, and passes rasterOperation
        // and usageSrc through EnumFormatter.getName so they print as names.
        return StringHelper.format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BitBltRasterOperation: {6}, XSrc: {7}, YSrc: {8}, XformSrc: {9}, BkColorSrc: {10}, UsageSrc: {11}, OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, SourceBitmap: {16}", super.toString(), bounds, xDest, yDest, cxDest, cyDest, EnumFormatter.getName(RasterOperation.class, rasterOperation), xSrc, ySrc, xformSrc, bkColorSrc, EnumFormatter.getName(DibUsage.class, usageSrc), offBmiSrc, cbBmiSrc, offBitsSrc, cbBitsSrc, sourceBitmap);
    }

    /**
     * Base fields come first through super.matchesFields, then each field of this class;
     * evaluation stops at the first mismatch, and info is assumed non-null because equals checks
     * it first.
     */
    protected final boolean isEqualTo(BitBltRecord3 info) {
        return super.matchesFields(info)
                && (ObjectHelper.areEqual(bounds, info.bounds))
                && xDest == info.xDest
                && yDest == info.yDest
                && cxDest == info.cxDest
                && cyDest == info.cyDest
                && rasterOperation == info.rasterOperation
                && xSrc == info.xSrc
                && ySrc == info.ySrc
                && (ObjectHelper.areEqual(xformSrc, info.xformSrc))
                && (ObjectHelper.areEqual(bkColorSrc, info.bkColorSrc))
                && usageSrc == info.usageSrc
                && offBmiSrc == info.offBmiSrc
                && cbBmiSrc == info.cbBmiSrc
                && offBitsSrc == info.offBitsSrc
                && cbBitsSrc == info.cbBitsSrc
                && (ObjectHelper.areEqual(sourceBitmap, info.sourceBitmap));
    }

    /**
     * Order matters: the null test comes before any field access, and the exact runtime-type match
     * comes before the cast, so the cast in the last step cannot fail and subclasses never compare
     * equal to this class.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return isEqualTo((BitBltRecord3) obj);
    }

    @Override
    public int hashCode() {
        // Folds each field as acc * 397 ^ field. Long codes are cast to int, so a rasterOperation
        // of 0x1_0000_0000L adds the same 0 as 0L; the hashes then collide, but equals still tells
        // the two records apart.
        return (((((((((((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ xDest) * 397 ^ yDest) * 397 ^ cxDest) * 397 ^ cyDest) * 397 ^ (int) (rasterOperation)) * 397 ^ xSrc) * 397 ^ ySrc) * 397 ^ (xformSrc != null ? xformSrc.hashCode() : 0)) * 397 ^ (bkColorSrc != null ? bkColorSrc.hashCode() : 0)) * 397 ^ (int) (usageSrc)) * 397 ^ (int) (offBmiSrc)) * 397 ^ (int) (cbBmiSrc)) * 397 ^ (int) (offBitsSrc)) * 397 ^ (int) (cbBitsSrc)) * 397 ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0);
    }
}
