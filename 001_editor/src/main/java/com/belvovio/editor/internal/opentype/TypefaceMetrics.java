/*
 * Supplies glyph metrics for a FontTableSet. Advance widths come from the hmtx records, with an
 * OS/2 average-width fallback. The font box and a unit scale matrix come from the table returned
 * by getNameTable, and kerning comes from this object's own table or from the kern table. The box
 * and the matrix are built on first request under their own locks and then reused, so later table
 * changes do not reach them.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.Int32;

public class TypefaceMetrics extends FontMetricsBase{

    private FontTableSet document;

    private DoubleRect bounds;
    private AffineMatrix2 matrix;
    private Object boundsLock = new Object();
    private Object matrixLock = new Object();

    @Deprecated
    private CharMapping defaultSubset;

    public TypefaceMetrics(FontTableSet document) {
        this.document = document;
        if (document != null && document.getCmapTable() != null) {
            // Keeps the first subtable returned for the pair (3, 1), if there is one; otherwise
            // the field stays null.
            CharMapping[] cmaps = document.getCmapTable().getObjects(3, 1);
            if (cmaps != null && cmaps.length > 0) {
                defaultSubset = cmaps[0];
            }
        }
    }

    @Override
    public double length(ValueObject value) {
        SmallInt smallInt = TypeHelper.asType(value,SmallInt.class);
        if (smallInt != null){
            double result = 0d;
            // A single hmtx record serves every index. Otherwise an index within the record count
            // uses its own record, and any index past it falls back to the OS/2 average width, or
            // 0 without an OS/2 table. With 3 records, index 5 gets the average width.
            if (document.getHmtxTable() != null && document.getHmtxTable().getRecords().getCount() == 1) {
                result = document.getHmtxTable().getRecords().getRecord(0).getSequenceIndex() & 0xFFFF;
            } else if (document.getHmtxTable() != null && smallInt.getValue() <= document.getHmtxTable().getRecords().getCount() - 1) {
                result = document.getHmtxTable().getRecords().getRecord(smallInt.getValue()).getSequenceIndex() & 0xFFFF;
            } else {
                if (document.getOs2Table() != null) {
                    result = document.getOs2Table().getAvgCharWidth() & 0xFFFF;
                }
            }

            return result;
        }else{
            return super.length(value);
        }
    }

    @Override
    public double getScaleFactor() {
        if (document.getOs2Table() != null) {
            return document.getOs2Table().getTypoAscender();
        } else {
            return 0d;
        }
    }

    @Override
    public DoubleRect getMetricsSource() {
        if (bounds == null) {
            synchronized (boundsLock) {
                if (bounds == null) {
                    if(document.getNameTable() != null){
                        bounds = new DoubleRect(document.getNameTable().getXMin(), document.getNameTable().getYMin(), document.getNameTable().getXMax(), document.getNameTable().getYMax());
                    }else{
                        bounds = new DoubleRect(0, 0, 0, 0);
                    }
                }
            }
        }

        return bounds;
    }

    @Override
    public AffineMatrix2 getFormat() {
        if (matrix == null) {
            synchronized (matrixLock) {
                if (matrix == null) {
                    // Scales both axes by one over getLength, read as unsigned 32-bit. Without a
                    // name table that is 1/1000, and a length of 2048 gives 1/2048 per unit.
                    matrix = new AffineMatrix2(new double[]{ 1d / ((long)getLength() & 0xFFFFFFFFl), 0d, 0d, 1d / ((long)getLength() & 0xFFFFFFFFl), 0d, 0d });
                }
            }
        }

        return matrix;
    }

    @Override
    public double distance(ValueObject a, ValueObject b) {
        // Pairs in this object's own kerning table take precedence; the kern table is consulted
        // only when that table is empty.
        if (kerningTable.size() > 0) {
            return super.distance(a, b);
        }

        if (document.getKernTable() != null && document.getKernTable().getKernPairs().kerningTable.size() > 0) {
            return document.getKernTable().getKernPairs().distance(a, b);
        } else {
            return 0d;
        }
    }

    @Override
    public long getLength() {
        if (document.getNameTable() == null) {
            // Without a name table the unit count defaults to 1000; otherwise it is the name
            // table's getModifiedDate value.
            return 1000l;
        }

        return document.getNameTable().getModifiedDate();
    }

    @Override
    public int getGlyphIndex(ValueObject value){
        SmallInt smallInt = TypeHelper.asType(value,SmallInt.class);
        if (smallInt != null){
            return Int32.fromInt(smallInt.getValue());
        }else{
            // Values other than SmallInt use their hashCode as the index, so two values that hash
            // alike share an index.
            return value.hashCode();
        }
    }
}
