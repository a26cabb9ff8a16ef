/*
 * Mutable value holder for one metafile record that pairs a destination rectangle with a source
 * region, a source transform, a background color, a usage code, bitmap placement values, a blend
 * setting and a decoded source bitmap. The EmfRecord2 constructor hands the raw record to
 * BoundedRecord, and callers then fill each property through its setter; nothing here validates
 * the values or checks them against each other. equals, isEqualTo and hashCode together give
 * field-by-field value semantics on top of the base class. toString renders the fields for
 * diagnostics and shows the usage value by its DibUsage name.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.bmp2.DibImage;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.bmp2.RgbQuad;
import com.belvovio.editor.internal.c.a.s.internal.font3.TransformMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.metafile.DibUsage;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class AlphaBlendRecord2 extends BoundedRecord {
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
     * The blend setting is typed as AlphaBlendRecord and compared with ObjectHelper.areEqual, like
     * the other object-valued fields, so its own equality decides whether two records match.
     */
    private AlphaBlendRecord blendFunction;

    public final AlphaBlendRecord getBlendFunction() {
        return blendFunction;
    }

    public final void setBlendFunction(AlphaBlendRecord value) {
        blendFunction = value;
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
     * Kept as a raw long; toString maps it to a DibUsage name, while equals and hashCode use the
     * number itself.
     */
    private long usageSrc;

    public final long getUsageSrc() {
        return usageSrc;
    }

    public final void setUsageSrc(long value) {
        usageSrc = value;
    }

    /**
     * This and the next three off/cb values are plain longs stored exactly as given; hashCode
     * keeps only their low 32 bits.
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

    private int cySrc;

    public final int getCySrc() {
        return cySrc;
    }

    public final void setCySrc(int value) {
        cySrc = value;
    }

    private int cxSrc;

    public final int getCxSrc() {
        return cxSrc;
    }

    public final void setCxSrc(int value) {
        cxSrc = value;
    }

    /**
     * Decoded source image, set separately from the placement values above; nothing in this class
     * checks that it agrees with them.
     */
    private DibImage sourceBitmap;

    public final DibImage getSourceBitmap() {
        return sourceBitmap;
    }

    public final void setSourceBitmap(DibImage value) {
        sourceBitmap = value;
    }

    /**
     * Only passes the source record up to BoundedRecord; every field of this class stays at its
     * Java default (0 or null) until a setter runs.
     */
    public AlphaBlendRecord2(EmfRecord2 record) {
        super(record);
    }

    @Override
    public String toString() {
        // The base class text fills placeholder {0}; the usage code goes through
        // EnumFormatter.getName so it prints as a DibUsage name rather than a number.
        return StringHelper.format("{0}, Bounds: {1}, XDest: {2}, YDest: {3}, CxDest: {4}, CyDest: {5}, BlendFunction: {6}, XSrc: {7}, YSrc: {8}, XformSr: {9}, BkColorSrc: {10}, UsageSrc: {11}, OffBmiSrc: {12}, CbBmiSrc: {13}, OffBitsSrc: {14}, CbBitsSrc: {15}, CySrc: {16}, CxSrc: {18}, SourceBitmap: {17}", super.toString(), getBounds(), getXDest(), getYDest(), getCxDest(), getCyDest(), getBlendFunction(), getXSrc(), getYSrc(), getXformSrc(), getBkColorSrc(), EnumFormatter.getName(DibUsage.class, getUsageSrc()), getOffBmiSrc(), getCbBmiSrc(), getOffBitsSrc(), getCbBitsSrc(), getCxSrc(), getSourceBitmap(), getCySrc());
    }

    /**
     * Checks the base part first through super.matchesFields, then every field of this class; &&
     * stops at the first mismatch, so the order affects only speed. info must be non-null because
     * its fields are read directly, and equals guarantees this before calling.
     */
    protected final boolean isEqualTo(AlphaBlendRecord2 info) {
        return super.matchesFields(info)
                && (ObjectHelper.areEqual(bounds, info.bounds))
                && xDest == info.xDest
                && yDest == info.yDest
                && cxDest == info.cxDest
                && cyDest == info.cyDest
                && (ObjectHelper.areEqual(blendFunction, info.blendFunction))
                && xSrc == info.xSrc
                && ySrc == info.ySrc
                && (ObjectHelper.areEqual(xformSrc, info.xformSrc))
                && (ObjectHelper.areEqual(bkColorSrc, info.bkColorSrc))
                && usageSrc == info.usageSrc
                && offBmiSrc == info.offBmiSrc
                && cbBmiSrc == info.cbBmiSrc
                && (ObjectHelper.areEqual(sourceBitmap, info.sourceBitmap))
                && cxSrc == info.cxSrc
                && cySrc == info.cySrc
                && offBitsSrc == info.offBitsSrc
                && cbBitsSrc == info.cbBitsSrc;
    }

    /**
     * Rejects null, accepts the same instance, then requires the exact same runtime type, so a
     * subclass instance never equals a plain AlphaBlendRecord2 and the relation stays symmetric;
     * only then does it cast and call isEqualTo.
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
        return isEqualTo((AlphaBlendRecord2) obj);
    }

    @Override
    public int hashCode() {
        // Folds super.hashCode and each field with the step acc * 397 ^ field, because * binds
        // tighter than ^. For example, a base hash of 1 and a bounds hash of 2 give 397 ^ 2 = 399
        // before xDest is folded in. Null objects add 0, longs are cast to int so only their low
        // 32 bits count, and int overflow wraps silently. Every field compared in isEqualTo is
        // folded here, so equal records get equal hashes.
        return (((((((((((((((((super.hashCode() * 397 ^ (bounds != null ? bounds.hashCode() : 0)) * 397 ^ xDest) * 397 ^ yDest) * 397 ^ cxDest) * 397 ^ cyDest) * 397 ^ (blendFunction != null ? blendFunction.hashCode() : 0)) * 397 ^ xSrc) * 397 ^ ySrc) * 397 ^ (xformSrc != null ? xformSrc.hashCode() : 0)) * 397 ^ (bkColorSrc != null ? bkColorSrc.hashCode() : 0)) * 397 ^ (int) (usageSrc)) * 397 ^ (int) (offBmiSrc)) * 397 ^ (int) (cbBmiSrc)) * 397 ^ (int) (offBitsSrc)) * 397 ^ (sourceBitmap != null ? sourceBitmap.hashCode() : 0)) * 397 ^ cxSrc) * 397 ^ cySrc) * 397 ^ (int) (cbBitsSrc);
    }
}
