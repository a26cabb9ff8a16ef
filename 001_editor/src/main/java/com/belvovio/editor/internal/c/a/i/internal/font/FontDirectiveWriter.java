/*
 * Serialises a CFF top dictionary. write emits one operator for each TopDict field whose value
 * differs from its default or "absent" mark. It takes the values from fontInfo and uses
 * fontContext only to decide whether a Private entry is written. Operators go through
 * writeOperator, inherited from PathData, into the CffStreamWriter given to the constructor. The
 * ROS or synthetic-base entry comes first, then the notice or weight, and the rest follow in a
 * fixed order.
 */
package com.belvovio.editor.internal.c.a.i.internal.font;

class FontDirectiveWriter extends PathData implements DictWritable {
    TopDict fontInfo;
    FontContext fontContext;

    public FontDirectiveWriter(FontContext fontContext, TopDict fontInfo, CffStreamWriter streamWriter) {
        super(streamWriter);
        this.fontInfo = fontInfo;
        this.fontContext = fontContext;
    }

    @Override
    public void write() {
        TopDict fontInfo = this.fontInfo;
        // Running writeFontInfo first puts ROS at the head of a CID dictionary, where CFF expects
        // it.
        writeFontInfo(fontInfo);

        // Coordinates are cast to int, so fractional parts are dropped: an xMin of -12.7 is
        // written as -12.
        if (!fontInfo.getFontBBox().isSame(CffDefaults.EMPTY_BOX)) {
            writeOperator(new int[]{(int) fontInfo.getFontBBox().getXMin(),
                            (int) fontInfo.getFontBBox().getYMin(),
                            (int) fontInfo.getFontBBox().getXMax(),
                            (int) fontInfo.getFontBBox().getYMax()},
                    (byte) 5, false);
        }

        // Here an offset of 0 means "not set", while charstrings use Long.MIN_VALUE, so a real
        // charset or encoding offset of 0 is never written.
        if (fontInfo.getCharsetOffset() != 0) {
            writeOperator(fontInfo.getCharsetOffset(), (byte) 15, false);
        }

        if (fontInfo.getEncodingOffset() != 0) {
            writeOperator(fontInfo.getEncodingOffset(), (byte) 16, false);
        }

        if (fontInfo.getCharStringsOffset() != Long.MIN_VALUE) {
            writeOperator(fontInfo.getCharStringsOffset(), (byte) 17, false);
        }

        // The Private operands are the size and then the offset, both cast to int. The entry
        // depends on the context having a private dictionary, not on the values in fontInfo.
        if (fontContext.getEncoding() != null) {
            writeOperator(new int[]{(int) fontInfo.getPrivateSize(), (int) fontInfo.getPrivateOffset()}, (byte) 18, false);
        }

        if (fontInfo.getPostScript() != -1) {
            writeOperator(fontInfo.getPostScript(), (byte) 21, true);
        }

        if (fontInfo.getItalicAngle() != 0) {
            writeOperator(fontInfo.getItalicAngle(), (byte) 2, true);
        }

        if (!fontInfo.getFontMatrix().isSame(CffDefaults.DEFAULT_MATRIX)) {
            writeOperator(new double[]{fontInfo.getFontMatrix().getA(),
                            fontInfo.getFontMatrix().getB(),
                            fontInfo.getFontMatrix().getC(),
                            fontInfo.getFontMatrix().getD(),
                            fontInfo.getFontMatrix().getE(),
                            fontInfo.getFontMatrix().getF()},
                    (byte) 7, true);
        }

        // The tested values -100, 50 and 2 are the defaults for underline position, underline
        // thickness and charstring type, so fields left at their defaults add no bytes.
        if (fontInfo.getUnderlinePosition() != -100) {
            writeOperator(fontInfo.getUnderlinePosition(), (byte) 3, true);
        }

        if (fontInfo.getUnderlineThickness() != 50) {
            writeOperator(fontInfo.getUnderlineThickness(), (byte) 4, true);
        }

        if (fontInfo.getCharstringType() != 2) {
            writeOperator(fontInfo.getCharstringType(), (byte) 6, true);
        }

        if (fontInfo.getBaseFontName() != -1) {
            writeOperator(fontInfo.getBaseFontName(), (byte) 22, true);
        }

        if (fontInfo.getVersion() != -1) {
            writeOperator(fontInfo.getVersion(), (byte) 0, false);
        }

        if (fontInfo.getCopyright() != -1) {
            writeOperator(fontInfo.getCopyright(), (byte) 0, true);
        }

        if (fontInfo.getFullName() != -1) {
            writeOperator(fontInfo.getFullName(), (byte) 2, false);
        }

        if (fontInfo.getFamilyName() != -1) {
            writeOperator(fontInfo.getFamilyName(), (byte) 3, false);
        }

        // Only a true fixed-pitch flag is written; false is left to the default.
        if (fontInfo.isFixedPitch()) {
            writeOperator(fontInfo.isFixedPitch(), (byte) 1, true);
        }

        if (fontInfo.getPaintType() != 0) {
            writeOperator(fontInfo.getPaintType(), (byte) 5, true);
        }

        if (fontInfo.getUniqueId() != -1) {
            writeOperator(fontInfo.getUniqueId(), (byte) 13, false);
        }

        if (fontInfo.getStrokeWidth() != 0) {
            writeOperator(fontInfo.getStrokeWidth(), (byte) 8, true);
        }

        if (fontInfo.getCharstringType() != 2) {
            writeOperator(fontInfo.getCharstringType(), (byte) 6, true);
        }

        // 8720 is the CIDCount default, and Integer.MIN_VALUE marks absent FD offsets.
        if (fontInfo.getCidCount() != 8720) {

            writeOperator(fontInfo.getCidCount(), (byte) 34, true);
        }

        if (fontInfo.getFdArrayOffset() != Integer.MIN_VALUE) {
            writeOperator(fontInfo.getFdArrayOffset(), (byte) 36, true);
        }

        if (fontInfo.getFdSelectOffset() != Integer.MIN_VALUE) {
            writeOperator(fontInfo.getFdSelectOffset(), (byte) 37, true);
        }

        if (fontInfo.getCidFontName() != -1) {
            writeOperator(fontInfo.getCidFontName(), (byte) 38, true);
        }

        if (fontInfo.getCidFontVersion() != 0) {
            writeOperator(fontInfo.getCidFontVersion(), (byte) 31, true);
        }

        if (fontInfo.getCidFontRevision() != 0) {
            writeOperator(fontInfo.getCidFontRevision(), (byte) 32, true);
        }

        if (fontInfo.getCidFontType() != 0) {
            writeOperator(fontInfo.getCidFontType(), (byte) 33, true);
        }

        if (fontInfo.getUidBase() != -1) {
            writeOperator(fontInfo.getUidBase(), (byte) 36, true);
        }
    }

    private void writeFontInfo(TopDict fontInfo) {
        if (fontInfo.hasRos()) {
            writeOperator(new int[]{fontInfo.getRegistry(), fontInfo.getOrdering(), fontInfo.getSupplement()}, (byte) 30, true);
            writeEncoding(fontInfo);
        } else {
            if (fontInfo.getSyntheticBase() != Long.MIN_VALUE) {
                writeOperator(fontInfo.getSyntheticBase(), (byte) 20, true);
            }

            writeEncoding(fontInfo);
        }
    }

    /**
     * At most one of the two is written: the notice string id when it is set, otherwise the
     * weight. A value of -1 marks a missing string id.
     */
    private void writeEncoding(TopDict fontInfo) {
        if (fontInfo.getNotice() != -1) {
            writeOperator(fontInfo.getNotice(), (byte) 1, false);
        } else if (fontInfo.getWeight() != -1) {
            writeOperator(fontInfo.getWeight(), (byte) 4, false);
        }
    }
}
