/*
 * Base for region segments. It reads the shared region header (four-byte width, height, x and y,
 * then a flags byte whose low three bits are the combination operator) before a subclass decodes
 * its bitmap.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

abstract class RegionSegment extends Segment
{
    protected int width;
    protected int height;
    protected int x;
    protected int y;
    protected byte regionFlags;
    protected int combinationOperator;
    protected Bitmap dataReader2;
    RegionSegment(Segment.SegmentHeader header)
    {
        super(header);
    }
    protected abstract Bitmap getBitmap();
    @Override
    protected void initialize()
    {
        // The superclass runs readFields first, so getBitmap can rely on the region fields already
        // being set.
        super.initialize();
        dataReader2 = getBitmap();
    }
    @Override
    protected void readFields()
    {
        super.readFields();
        width = dataReader.readBits(4);
        height = dataReader.readBits(4);
        x = dataReader.readBits(4);
        y = dataReader.readBits(4);
        regionFlags = (byte)dataReader.readBits(1);
        combinationOperator = (regionFlags & 0xFF) & 7;
        // Fails with a DecodingException if the region header ran past the end of the data.
        dataReader.checkEndOfData();
    }
    int getWidth()
    {
        return width;
    }
    int getHeight()
    {
        return height;
    }
    int getX()
    {
        return x;
    }
    int getY()
    {
        return y;
    }
    Bitmap getDataReader()
    {
        return dataReader2;
    }
    int getCombinationOperator()
    {
        return combinationOperator;
    }
}
