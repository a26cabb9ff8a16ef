/*
 * Decodes a generic bitmap region. readFields parses the region flags and adaptive offsets, resets
 * the arithmetic contexts and starts the arithmetic decoder; getBitmap then hands the remaining
 * data to decodeGenericRegion. That static method either delegates to MmrDecoder or decodes pixels
 * one at a time with the shared arithmetic decoder, building each pixel's context from neighbours
 * already decoded. readFields must run before getBitmap, because it sets the template, flags,
 * offsets and data start that getBitmap reads, and it leaves the reader positioned at the pixel
 * data.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jbig2;

class GenericRegionDecoder extends RegionSegment {
    private int gbTemplate;
    private boolean mmrEncoded;
    private boolean typicalPrediction;
    private byte[] adaptiveX = null;
    private byte[] adaptiveY = null;
    /**
     * Reader position captured before the inherited region fields are read, so getBitmap can
     * measure everything this segment has consumed; it stays -1 until readFields runs.
     */
    private long dataStart = -1;

    GenericRegionDecoder(Segment.SegmentHeader header) {
        super(header);
    }

    @Override
    protected void readFields() {
        // Taken before super.readFields so that the fields RegionSegment reads count toward the
        // amount already used.
        this.dataStart = this.dataReader.getPosition();
        super.readFields();
        int flags = this.dataReader.readBits(1);
        this.mmrEncoded = (flags & 1) != 0;
        this.gbTemplate = (flags >> 1) & 3;
        this.typicalPrediction = ((flags >> 3) & 1) != 0;
        // Adaptive offsets exist only for arithmetic coding; with MMR both arrays stay null, and
        // decodeGenericRegion never reads them on that path.
        if (!this.mmrEncoded) {
            this.adaptiveX = new byte[4];
            this.adaptiveY = new byte[4];
            // Template 0 stores four adaptive pixels as four x,y byte pairs; the other templates
            // store one pair, leaving entries 1 to 3 at zero.
            if (this.gbTemplate == 0) {
                byte[] ad = this.dataReader.readBytes(8);
                for (int i = 0; i < 4; i++) {
                    // Masking with 255 and casting back keeps the original signed byte, so an
                    // offset can be negative and point left of or above the current pixel.
                    this.adaptiveX[i] = (byte) (ad[i * 2] & 255);
                    this.adaptiveY[i] = (byte) (ad[(i * 2) + 1] & 255);
                }
            } else {
                byte[] ad2 = this.dataReader.readBytes(2);
                this.adaptiveX[0] = (byte) (ad2[0] & 255);
                this.adaptiveY[0] = (byte) (ad2[1] & 255);
            }
        }
        if (!this.mmrEncoded) {
            // The reset and start must happen here, before getBitmap, because decodeGenericRegion
            // reads bits from the arithmetic decoder at once without starting it.
            this.dataReader.resetSymbolContexts(this.gbTemplate, null);
            this.dataReader.getArithmeticReader().start();
        }
    }

    @Override
    protected Bitmap getBitmap() {
        // Amount consumed since dataStart; MMR gets getDataLength minus this as its remaining
        // length, while the arithmetic path passes 0 and never uses it.
        int usedBits = (int) (this.dataReader.getPosition() - this.dataStart);
        return decodeGenericRegion(this.dataReader, this.mmrEncoded, getWidth(), getHeight(), this.gbTemplate, this.typicalPrediction, false, null, this.adaptiveX, this.adaptiveY, this.mmrEncoded ? getDataLength() - usedBits : 0);
    }

    /**
     * When useSkip is true, skip must be non-null, and each pixel set in it is forced to 0 without
     * consuming a decoded bit. The result is a new width by height bitmap; with a gbTemplate
     * outside 0 to 3, every row that typical prediction does not copy stays blank.
     */
    static Bitmap decodeGenericRegion(Jbig2Reader reader, boolean mmrEncoded, int width, int height, int gbTemplate, boolean typicalPredictionFlag, boolean useSkip, Bitmap skip, byte[] adaptiveX, byte[] adaptiveY, int length) {
        Bitmap bitmap;
        if (mmrEncoded) {
            bitmap = MmrDecoder.decode(reader, width, height, length);
        } else {
            bitmap = new Bitmap(width, height);
            // Only 1 bits are ever written, so skipped and undecoded pixels rely on this zero
            // fill.
            bitmap.fill((byte) 0);
            long ltpcontext = 0;
            // Each template has its own fixed context for the per-line typical prediction bit; the
            // context stays 0 when prediction is off.
            if (typicalPredictionFlag) {
                switch (gbTemplate) {
                    case 0:
                        ltpcontext = 14675;
                        break;
                    case 1:
                        ltpcontext = 1946;
                        break;
                    case 2:
                        ltpcontext = 227;
                        break;
                    case 3:
                        ltpcontext = 394;
                        break;
                    default:
                        break;
                }
            }
            ArithmeticDecoder reg = reader.getArithmeticReader();
            boolean ltp = false;
            for (int line = 0; line < height; line++) {
                if (typicalPredictionFlag) {
                    // A decoded 1 toggles typical prediction; a typical line repeats the line above it.
                    if (reg.decodeContextBit(ltpcontext, reader.symbolContexts) != 0) {
                        ltp = !ltp;
                    }
                    if (ltp) {
                        bitmap.copyRow(line, line > 0 ? line - 1 : 0);
                        continue;
                    }
                }
                switch (gbTemplate) {
                    case 0: {
                        Bitmap.Cursor dpos2 = bitmap.cursorAt(0, line - 2);
                        // context1 starts with pixels 0 and 1 of row line-2, and context2 with
                        // pixels 0 to 2 of row line-1. With the implied leading zeros, at column c
                        // they cover columns c-1 to c+1 and c-2 to c+2; each column shifts one
                        // more pixel in.
                        long context1 = (long) bitmap.nextPixel(dpos2) << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L;
                        Bitmap.Cursor dpos1 = bitmap.cursorAt(0, line - 1);
                        long context2 = ((long) bitmap.nextPixel(dpos1) << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L) << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L;
                        long context3 = 0;
                        Bitmap.Cursor adaptivePos1 = bitmap.cursorAt(adaptiveX[0], line + adaptiveY[0]);
                        Bitmap.Cursor adaptivePos2 = bitmap.cursorAt(adaptiveX[1], line + adaptiveY[1]);
                        Bitmap.Cursor adaptivePos3 = bitmap.cursorAt(adaptiveX[2], line + adaptiveY[2]);
                        Bitmap.Cursor adaptivePos4 = bitmap.cursorAt(adaptiveX[3], line + adaptiveY[3]);
                        for (int column = 0; column < width; column++) {
                            // The 16-bit context packs, from high to low: 3 bits of row line-2 at
                            // bits 13 to 15, 5 bits of row line-1 at bits 8 to 12, the 4 previous
                            // decoded bits of this row at bits 4 to 7, and the four adaptive
                            // pixels at bits 0 to 3. The 4294967295L masks keep each term within
                            // 32 bits.
                            long context = context1 << 13 & 4294967295L | context2 << 8 & 4294967295L | context3 << 4 & 4294967295L
                                    | (long) bitmap.nextPixel(adaptivePos1) << 3 & 4294967295L | (long) bitmap.nextPixel(adaptivePos2) << 2 & 4294967295L
                                    | (long) bitmap.nextPixel(adaptivePos3) << 1 & 4294967295L | bitmap.nextPixel(adaptivePos4);
                            long bit;
                            // A skipped pixel feeds 0 into context3 just as a decoded 0 would.
                            if (useSkip && skip.getPixel(column, line) != 0) {
                                bit = 0;
                            } else {
                                bit = reg.decodeContextBit(context, reader.symbolContexts);
                                if ((bit & 4294967295L) != 0) {
                                    bitmap.setPixel(column, line);
                                }
                            }
                            // The cursors advance once per column even for skipped pixels, and the
                            // masks 7, 31 and 15 trim each window back to 3, 5 and 4 bits.
                            context1 = (context1 << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L) & 7;
                            context2 = (context2 << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L) & 31;
                            context3 = (context3 << 1 & 4294967295L | bit & 4294967295L) & 15;
                        }
                        break;
                    }
                    case 1: {
                        Bitmap.Cursor dpos2 = bitmap.cursorAt(0, line - 2);
                        long context1 = ((long) bitmap.nextPixel(dpos2) << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L) << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L;
                        Bitmap.Cursor dpos1 = bitmap.cursorAt(0, line - 1);
                        long context2 = ((long) bitmap.nextPixel(dpos1) << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L) << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L;
                        long context3 = 0;
                        Bitmap.Cursor adaptivePos = bitmap.cursorAt(adaptiveX[0], line + adaptiveY[0]);
                        for (int column = 0; column < width; column++) {
                            // 13-bit context: 4 bits of row line-2 (columns c-1 to c+2) at bits 9
                            // to 12, 5 bits of row line-1 (c-2 to c+2) at bits 4 to 8, the 3
                            // previous bits at bits 1 to 3, and the adaptive pixel at bit 0.
                            long context = context1 << 9 & 4294967295L | context2 << 4 & 4294967295L | context3 << 1 & 4294967295L
                                    | bitmap.nextPixel(adaptivePos) & 4294967295L;
                            long bit;
                            if (useSkip && skip.getPixel(column, line) != 0) {
                                bit = 0;
                            } else {
                                bit = reg.decodeContextBit(context, reader.symbolContexts) & 4294967295L;
                                if ((bit & 4294967295L) != 0) {
                                    bitmap.setPixel(column, line);
                                }
                            }
                            context1 = (context1 << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L) & 15;
                            context2 = (context2 << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L) & 31;
                            context3 = (context3 << 1 & 4294967295L | bit & 4294967295L) & 7;
                        }
                        break;
                    }
                    case 2: {
                        Bitmap.Cursor dpos2 = bitmap.cursorAt(0, line - 2);
                        long context1 = (long) bitmap.nextPixel(dpos2) << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L;
                        Bitmap.Cursor dpos1 = bitmap.cursorAt(0, line - 1);
                        long context2 = (long) bitmap.nextPixel(dpos1) << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L;
                        long context3 = 0;
                        Bitmap.Cursor adaptivePos = bitmap.cursorAt(adaptiveX[0], line + adaptiveY[0]);
                        for (int column = 0; column < width; column++) {
                            // 10-bit context: 3 bits of row line-2 (columns c-1 to c+1) at bits 7
                            // to 9, 4 bits of row line-1 (c-2 to c+1) at bits 3 to 6, the 2
                            // previous bits at bits 1 and 2, and the adaptive pixel at bit 0.
                            long context = context1 << 7 & 4294967295L | context2 << 3 & 4294967295L | context3 << 1 & 4294967295L
                                    | bitmap.nextPixel(adaptivePos) & 4294967295L;
                            long bit;
                            if (useSkip && skip.getPixel(column, line) != 0) {
                                bit = 0;
                            } else {
                                bit = reg.decodeContextBit(context, reader.symbolContexts) & 4294967295L;
                                if ((bit & 4294967295L) != 0) {
                                    bitmap.setPixel(column, line);
                                }
                            }
                            context1 = (context1 << 1 & 4294967295L | bitmap.nextPixel(dpos2) & 4294967295L) & 7;
                            context2 = (context2 << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L) & 15;
                            context3 = (context3 << 1 & 4294967295L | bit & 4294967295L) & 3;
                        }
                        break;
                    }
                    case 3: {
                        Bitmap.Cursor dpos1 = bitmap.cursorAt(0, line - 1);
                        long context1 = (long) bitmap.nextPixel(dpos1) << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L;
                        long context2 = 0;
                        Bitmap.Cursor adaptivePos = bitmap.cursorAt(adaptiveX[0], line + adaptiveY[0]);
                        for (int column = 0; column < width; column++) {
                            // Only one row above is used: 5 bits of row line-1 (columns c-3 to
                            // c+1) at bits 5 to 9, the 4 previous bits at bits 1 to 4, and the
                            // adaptive pixel at bit 0, giving 10 bits.
                            long context = context1 << 5 & 4294967295L | context2 << 1 & 4294967295L | bitmap.nextPixel(adaptivePos) & 4294967295L;
                            long bit;
                            if (useSkip && skip.getPixel(column, line) != 0) {
                                bit = 0;
                            } else {
                                bit = reg.decodeContextBit(context, reader.symbolContexts) & 4294967295L;
                                if ((bit & 4294967295L) != 0) {
                                    bitmap.setPixel(column, line);
                                }
                            }
                            context1 = (context1 << 1 & 4294967295L | bitmap.nextPixel(dpos1) & 4294967295L) & 31;
                            context2 = (context2 << 1 & 4294967295L | bit & 4294967295L) & 15;
                        }
                        break;
                    }
                    // An unknown template decodes nothing for the line and consumes no bits.
                    default:
                        break;
                }
            }
        }
        return bitmap;
    }
}
