/*
 * Decodes a pattern dictionary: a flags byte, one-byte pattern width and height, and a four-byte
 * largest gray value. All patterns are decoded as a single strip (grayMax + 1) patterns wide, then
 * cut into separate bitmaps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

class PatternDictionarySegment extends Segment
{
    private int dictionaryFlags;
    private boolean mmr;
    private int template;
    private byte patternWidth;
    private byte patternHeight;
    private int grayMax;
    private Bitmap[] patterns;
    PatternDictionarySegment(Segment.SegmentHeader header)
    {
        super(header);
    }
    @Override
    protected void readFields()
    {
        super.readFields();
        dictionaryFlags = dataReader.readBits(1);
        mmr = (dictionaryFlags & 1) != 0;
        template = (dictionaryFlags >> 1) & 3;
        patternWidth = (byte)dataReader.readBits(1);
        patternHeight = (byte)dataReader.readBits(1);
        grayMax = dataReader.readBits(4);
        // The arithmetic path needs fresh template contexts and a started decoder before decoding;
        // the MMR path uses neither.
        if (!mmr)
        {
            dataReader.resetSymbolContexts(template, null);
            dataReader.getArithmeticReader().start();
        }
        byte[] dx = new byte[4];
        byte[] dy = new byte[4];
        dx[0] = (byte)-patternWidth;
        dy[0] = 0;
        dx[1] = -3;
        dy[1] = -1;
        dx[2] = 2;
        dy[2] = -2;
        dx[3] = -2;
        dy[3] = -2;
        // The seven header bytes read above (1 + 1 + 1 + 4) are subtracted from the data length.
        // For example, grayMax 3 and width 4 give a strip 16 pixels wide.
        Bitmap collectiveBitmap = GenericRegionDecoder.decodeGenericRegion(dataReader, mmr, (grayMax + 1) * patternWidth, patternHeight, template, false, false, null, dx, dy, getDataLength() - 7);
        patterns = new Bitmap[grayMax + 1];
        int offset = 0;
        // Patterns are cut left to right at offsets 0, width, 2·width and so on; with width 4
        // these are 0, 4, 8 and 12.
        for (int i = 0; i <= grayMax; i++)
        {
            patterns[i] = collectiveBitmap.crop(offset, 0, (int)patternWidth, (int)patternHeight);
            offset += patternWidth;
        }
    }
    int getPatternCount()
    {
        return patterns.length;
    }
    Bitmap getPattern(int index)
    {
        return patterns[index];
    }
    int getPatternWidth()
    {
        return patternWidth;
    }
    int getPatternHeight()
    {
        return patternHeight;
    }
}
