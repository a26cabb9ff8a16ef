/*
 * Decodes a halftone region by laying patterns from a pattern dictionary onto a grid. readFields
 * parses the region flags, grid size, grid origin and grid vector from the segment data. getBitmap
 * then needs exactly one referred pattern dictionary. It decodes one generic-region bit plane per
 * index bit and gray-decodes the planes into a pattern index for each grid cell. It then combines
 * each chosen pattern into the region bitmap at that cell's position. readFields must run before
 * getBitmap, because getBitmap uses the fields it sets and the position of the shared dataReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

import com.belvovio.editor.internal.dotnet.System.SystemException2;

class HalftoneRegionSegment extends RegionSegment {

    /**
     * Raw flags value: bit 0 selects MMR, bits 1-2 the template, bit 3 skipping, bits 4-6 the
     * combination operator and bit 7 the default pixel.
     */
    private int regionFlags;

    private boolean useMmr;

    private int templateId;

    private boolean enableSkip;

    private int combinationOperator2;

    private boolean defaultPixel;

    private int gridWidth;

    private int gridHeight;

    private int gridOffsetX = 0;

    private int gridOffsetY = 0;

    private int gridVectorX;

    private int gridVectorY;

    HalftoneRegionSegment(Segment.SegmentHeader header) {
        super(header);
    }

    @Override
    protected void readFields() {
        // The base fields are read first, so the reader sits at the start of the halftone-specific
        // fields.
        super.readFields();

        this.regionFlags = this.dataReader.readBits(1);
        this.useMmr = (this.regionFlags & 1) != 0;
        this.templateId = this.regionFlags >> 1 & 3;
        this.enableSkip = (this.regionFlags >> 3 & 1) != 0;
        this.combinationOperator2 = this.regionFlags >> 4 & 7;
        this.defaultPixel = (this.regionFlags >> 7 & 1) != 0;
        this.gridWidth = this.dataReader.readBits(4);
        this.gridHeight = this.dataReader.readBits(4);
        this.gridOffsetX = this.dataReader.readBits(4);
        this.gridOffsetY = this.dataReader.readBits(4);
        this.gridVectorX = this.dataReader.readBits(2);
        this.gridVectorY = this.dataReader.readBits(2);
        // The product is checked in long arithmetic because getBitmap allocates gridWidth *
        // gridHeight ints; a 65536 x 65536 grid would overflow an int.
        if (this.gridWidth < 0 || this.gridHeight < 0 || (long) this.gridWidth * this.gridHeight > Integer.MAX_VALUE) {
            throw new SystemException2("Invalid halftone grid size");
        }
    }

    @Override
    protected Bitmap getBitmap() {
        // Exactly one referred segment is accepted, and it must be a pattern dictionary or
        // decoding fails.
        if (this.getReferredSegments().length != 1) {
            throw new SystemException2("Invalid count of referred segments");
        }

        Segment referredSegment = this.dataReader.findSegment(this.getReferredSegments()[0]);
        PatternDictionarySegment patternDictionary = null;
        if (referredSegment instanceof PatternDictionarySegment) {
            patternDictionary = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.cast(referredSegment, PatternDictionarySegment.class);
        } else {
            throw new SystemException2("Referred segment is not pattern dictionary");
        }
        int patternWidth = patternDictionary.getPatternWidth();
        int patternHeight = patternDictionary.getPatternHeight();
        Bitmap bitmap = new Bitmap(this.getWidth(), this.getHeight());

        // For arithmetic coding, the contexts are reset for the template and the decoder is
        // started before the first bit plane; MMR-coded planes skip this step.
        if (!this.useMmr) {
            this.dataReader.resetSymbolContexts(this.templateId, null);
            this.dataReader.getArithmeticReader().start();
        }
        // The region starts fully set or fully cleared according to the default-pixel flag, and
        // patterns are then combined on top.
        if (this.defaultPixel) {
            bitmap.fill();
        } else {
            bitmap.clear();
        }
        Bitmap skip = null;

        // number of bits needed to index every pattern of the dictionary
        int bits = 0;
        // With 5 patterns, size goes 1, 2, 4, 8 and bits ends at 3. A dictionary of 0 or 1
        // patterns gives 0 bits, so no plane is decoded and every cell keeps index 0.
        int size = 1;
        while (size < patternDictionary.getPatternCount()) {
            size <<= 1;
            bits++;
        }

        if (this.enableSkip) {
            skip = new Bitmap(this.gridWidth, this.gridHeight);
            for (int y = 0; y < this.gridHeight; y++) {
                for (int x = 0; x < this.gridWidth; x++) {
                    // The whole sum is shifted because + binds tighter than >>, so offset and
                    // vector act as fixed-point values with 8 fraction bits. With offset 512,
                    // vectorX 256 and vectorY 0, cell x=2 lands at (512 + 512) >> 8 = 4.
                    int gridX = this.gridOffsetX + y * this.gridVectorY + x * this.gridVectorX >> 8;
                    int gridY = this.gridOffsetY + y * this.gridVectorX - x * this.gridVectorY >> 8;
                    // A cell is kept (0) only when gridX lies strictly between -patternWidth and
                    // patternWidth and gridY lies likewise within patternHeight; any other cell is
                    // marked 1 and skipped.
                    if (gridX + patternWidth > 0 && gridX < patternWidth && gridY + patternHeight > 0 && gridY < patternHeight) {
                        skip.setPixel(x, y, false);
                    } else {
                        skip.setPixel(x, y, true);
                    }
                }
            }
        }

        int[] patterns = new int[this.gridWidth * this.gridHeight];

        // Fixed adaptive-template pixel offsets, passed unchanged to every bit-plane decode.
        byte[] adaptiveX = new byte[] { 3, -3, 2, -2 };
        byte[] adaptiveY = new byte[] { -1, -1, -2, -2 };

        // gray-coded bit planes, most significant first
        for (int bit = bits - 1; bit >= 0; bit--) {
            Bitmap generic = GenericRegionDecoder.decodeGenericRegion(this.dataReader, this.useMmr, this.gridWidth, this.gridHeight, this.templateId, false, this.enableSkip, skip, adaptiveX, adaptiveY, -1);
            int index = 0;
            for (int y = 0; y < this.gridHeight; y++) {
                for (int x = 0; x < this.gridWidth; x++) {
                    // Each new bit is the plane pixel XORed with the previous binary bit, which
                    // turns gray code into binary. Planes 1 then 1 give 0<<1 | (1^0) = 1, then
                    // 1<<1 | (1^1) = 2.
                    patterns[index] = (patterns[index] << 1) | (generic.getPixel(x, y) ^ (patterns[index] & 1));
                    index++;
                }
            }
        }

        int index = 0;
        for (int y = 0; y < this.gridHeight; y++) {
            for (int x = 0; x < this.gridWidth; x++) {
                // Same grid position as computed for the skip bitmap, so skipped cells and placed
                // patterns line up.
                int gridX = this.gridOffsetX + y * this.gridVectorY + x * this.gridVectorX >> 8;
                int gridY = this.gridOffsetY + y * this.gridVectorX - x * this.gridVectorY >> 8;
                // skip is read only when skipping is enabled, which is the only case in which it
                // was allocated. Indices outside the dictionary are ignored instead of raising an
                // error.
                if ((!this.enableSkip || skip.getPixel(x, y) == 0)
                        && patterns[index] >= 0 && patterns[index] < patternDictionary.getPatternCount()) {
                    bitmap.combine(patternDictionary.getPattern(patterns[index]), gridX, gridY, this.combinationOperator2);
                }
                index++;
            }
        }

        return bitmap;
    }
}
