/*
 * Decodes entropy-coded symbols of one AV1 tile with an adaptive range arithmetic decoder whose
 * whole state is range, value and bitPosition. initDecoder primes value with up to 15 bits from
 * tileContext and loads working CDF tables 5 to 101: table 5 from CdfDefaults, the rest from the
 * current tile's FrameHeader. decodeSymbol narrows the interval for each symbol, refills bits from
 * tileContext and adapts the passed CDF array in place. After a tile, restoreContext repositions
 * bitReader and, for the frame's context-update tile, snapshots the working tables into tables 1
 * and 102 to 197. saveContext writes tables 102 to 197 back into the header, so the call order is
 * initDecoder, symbol decodes, restoreContext, then saveContext.
 */
package com.belvovio.editor.internal.avif.internal.entropy;

import com.belvovio.editor.internal.c.a.i.fileformats.avif.AvifImage;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.arrays.ArrayCopier;
import com.belvovio.editor.internal.codec.internal.bitmath.BitMath;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.cdf.CdfDefaults;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.decoding.DecoderConfig;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.diagnostics.Logger2;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.io.BitStream;
import com.belvovio.editor.internal.thirdparty.graphics.imaging.internal.math.FloatMath;
import com.belvovio.editor.internal.c.a.i.internal.model.FrameHeader;
import com.belvovio.editor.internal.c.a.i.internal.model.Node2;

/**
 * Each of initDecoder, restoreContext, saveContext and decodeSymbol looks up the current tile
 * through image afresh instead of keeping it. Switching the current tile between these calls
 * therefore makes them read or write another tile's FrameHeader.
 */
public class SymbolDecoder {
    // <summary>
    //   SymbolDecoder implements the AV1 symbol decoder.
    // </summary>
    private final AvifImage image;
    /**
     * Touched only by restoreContext, which reads and seeks its position; the bits the arithmetic
     * decoder consumes are read from tileContext, not from this stream.
     */
    private final BitStream bitReader;
    /**
     * Source of every bit fed into value: initDecoder reads up to 15 bits from it, and each refill
     * in decodeSymbol reads up to rt more.
     */
    private final DecoderConfig tileContext;

    /**
     * Only stores the three collaborators; range, value and bitPosition stay 0 and every table
     * stays null until initDecoder runs, so no decode call is meaningful before it.
     */
    public SymbolDecoder(AvifImage image, BitStream bitReader, DecoderConfig tileContext) {
        this.image = image;
        this.bitReader = bitReader;
        this.tileContext = tileContext;
    }

    /**
     * Static, so one flag is shared by every SymbolDecoder instance rather than held per tile.
     */
    private static boolean forceRefresh;

    public static boolean getForceRefresh() {
        return forceRefresh;
    }

    public static void setForceRefresh(boolean forceRefresh) {
        SymbolDecoder.forceRefresh = forceRefresh;
    }

    /**
     * Snapshot of cdfTable5 made by restoreContext's save branch. saveContext copies only tables
     * 102 to 197 into the header, so this one stays on the decoder and is reached through
     * getCdfTable1.
     */
    private int[][][] cdfTable1;

    /**
     * Returns the field itself, not a copy, so writes through the returned array change the
     * decoder's snapshot directly.
     */
    public final int[][][] getCdfTable1() {
        return cdfTable1;
    }

    /**
     * Replaces the reference as given; the next restoreContext that takes its save branch
     * overwrites it again.
     */
    public final void setCdfTable1(int[][][] value) {
        cdfTable1 = value;
    }

    /**
     * Count of tile bits not yet pulled into value. initDecoder sets it to 8 * sz - 15, and each
     * refill subtracts rt, so it can go negative once more bits are wanted than the tile holds.
     * Example: sz = 2 starts it at 1, and a refill with rt = 3 leaves it at -2.
     */
    private int bitPosition;

    public final int getBitPosition() {
        return this.bitPosition;
    }

    /**
     * Setting it to 0 or below stops decodeSymbol from renormalising, because the shift-and-read
     * step runs only while bitPosition is positive.
     */
    public final void setBitPosition(int value) {
        this.bitPosition = value;
    }

    /**
     * Width of the current interval. initDecoder sets it to 32768, and each refill shifts it left
     * by rt = 15 - floorLog2(range), which puts it back in 32768..65535. Example: 16380 << 2 =
     * 65520.
     */
    private long range;

    /**
     * Returns the raw interval width; a value just read back here can be below 32768 when the last
     * refill was skipped because bitPosition was not positive.
     */
    public final long getRange() {
        return range;
    }

    /**
     * decodeSymbol builds each boundary from range >> 8, so a range below 256 zeroes every
     * probability term and only the minimum of 4 per later symbol separates the boundaries.
     */
    public final void setRange(long value) {
        range = value;
    }

    /**
     * Point inside the interval, kept below range. initDecoder starts it at 32767 XOR the first
     * bits, which is at most 32767 against a range of 32768. decodeSymbol keeps value < range
     * through each step, provided every readBits(k) result fits in k bits.
     */
    private long value;

    public final long getValue() {
        return this.value;
    }

    /**
     * Bypasses the value < range rule that decodeSymbol's search and its subtraction value -
     * range2 rely on to keep value non-negative and inside the new interval.
     */
    public final void setValue(long value) {
        this.value = value;
    }
    
    /**
     * Working table loaded by initDecoder from CdfDefaults.initialTable rather than from the frame
     * header; restoreContext snapshots it into cdfTable1 instead of into the N + 96 slot used by
     * the other tables.
     */
    private int[][][] cdfTable5;

    /**
     * Hands out the live working array. A row of it passed to decodeSymbol is adapted in place,
     * and that adapted state is what restoreContext later snapshots.
     */
    public final int[][][] getCdfTable5() {
        return cdfTable5;
    }

    public final void setCdfTable5(int[][][] value) {
        cdfTable5 = value;
    }

    /**
     * First of the header-loaded working tables 6 to 101. initDecoder loads each from the
     * same-numbered FrameHeader field, and restoreContext snapshots table N into table N + 96, so
     * 6 goes to 102 and 101 goes to 197.
     */
    private int[][] cdfTable6;

    public final int[][] getCdfTable6() {
        return cdfTable6;
    }

    public final void setCdfTable6(int[][] value) {
        cdfTable6 = value;
    }

    private int[][] cdfTable7;

    public final int[][] getCdfTable7() {
        return cdfTable7;
    }

    public final void setCdfTable7(int[][] value) {
        cdfTable7 = value;
    }

    private int[][] cdfTable8;

    public final int[][] getCdfTable8() {
        return cdfTable8;
    }

    public final void setCdfTable8(int[][] value) {
        cdfTable8 = value;
    }

    private int[][] cdfTable9;

    public final int[][] getCdfTable9() {
        return cdfTable9;
    }

    public final void setCdfTable9(int[][] value) {
        cdfTable9 = value;
    }

    /**
     * One-dimensional, unlike its neighbours; restoreContext pairs it with cdfTable106, and
     * saveContext returns that snapshot to the header's cdfTable10.
     */
    private int[] cdfTable10;

    public final int[] getCdfTable10() {
        return cdfTable10;
    }

    public final void setCdfTable10(int[] value) {
        cdfTable10 = value;
    }

    private int[][] cdfTable11;

    public final int[][] getCdfTable11() {
        return cdfTable11;
    }

    public final void setCdfTable11(int[][] value) {
        cdfTable11 = value;
    }

    private int[][] cdfTable12;

    public final int[][] getCdfTable12() {
        return cdfTable12;
    }

    public final void setCdfTable12(int[][] value) {
        cdfTable12 = value;
    }

    private int[][] cdfTable13;

    public final int[][] getCdfTable13() {
        return cdfTable13;
    }

    public final void setCdfTable13(int[][] value) {
        cdfTable13 = value;
    }

    private int[][] cdfTable14;

    public final int[][] getCdfTable14() {
        return cdfTable14;
    }

    public final void setCdfTable14(int[][] value) {
        cdfTable14 = value;
    }

    private int[][] cdfTable15;

    public final int[][] getCdfTable15() {
        return cdfTable15;
    }

    public final void setCdfTable15(int[][] value) {
        cdfTable15 = value;
    }

    private int[][] cdfTable16;

    public final int[][] getCdfTable16() {
        return cdfTable16;
    }

    public final void setCdfTable16(int[][] value) {
        cdfTable16 = value;
    }

    private int[][] cdfTable17;

    public final int[][] getCdfTable17() {
        return cdfTable17;
    }

    public final void setCdfTable17(int[][] value) {
        cdfTable17 = value;
    }

    private int[][] cdfTable18;

    public final int[][] getCdfTable18() {
        return cdfTable18;
    }

    public final void setCdfTable18(int[][] value) {
        cdfTable18 = value;
    }

    private int[][] cdfTable19;

    public final int[][] getCdfTable19() {
        return cdfTable19;
    }

    public final void setCdfTable19(int[][] value) {
        cdfTable19 = value;
    }

    private int[][] cdfTable20;

    public final int[][] getCdfTable20() {
        return cdfTable20;
    }

    public final void setCdfTable20(int[][] value) {
        cdfTable20 = value;
    }

    private int[][] cdfTable21;

    public final int[][] getCdfTable21() {
        return cdfTable21;
    }

    public final void setCdfTable21(int[][] value) {
        cdfTable21 = value;
    }

    private int[][] cdfTable22;

    public final int[][] getCdfTable22() {
        return cdfTable22;
    }

    public final void setCdfTable22(int[][] value) {
        cdfTable22 = value;
    }

    /**
     * Another one-dimensional working table; its snapshot partner is cdfTable119.
     */
    private int[] cdfTable23;

    public final int[] getCdfTable23() {
        return cdfTable23;
    }

    public final void setCdfTable23(int[] value) {
        cdfTable23 = value;
    }

    private int[][] cdfTable24;

    public final int[][] getCdfTable24() {
        return cdfTable24;
    }

    public final void setCdfTable24(int[][] value) {
        cdfTable24 = value;
    }

    private int[][] cdfTable25;

    public final int[][] getCdfTable25() {
        return cdfTable25;
    }

    public final void setCdfTable25(int[][] value) {
        cdfTable25 = value;
    }

    private int[][] cdfTable26;

    public final int[][] getCdfTable26() {
        return cdfTable26;
    }

    public final void setCdfTable26(int[][] value) {
        cdfTable26 = value;
    }

    private int[][] cdfTable27;

    public final int[][] getCdfTable27() {
        return cdfTable27;
    }

    public final void setCdfTable27(int[][] value) {
        cdfTable27 = value;
    }

    private int[][] cdfTable28;

    public final int[][] getCdfTable28() {
        return cdfTable28;
    }

    public final void setCdfTable28(int[][] value) {
        cdfTable28 = value;
    }

    private int[][] cdfTable29;

    public final int[][] getCdfTable29() {
        return cdfTable29;
    }

    public final void setCdfTable29(int[][] value) {
        cdfTable29 = value;
    }

    private int[][] cdfTable30;

    public final int[][] getCdfTable30() {
        return cdfTable30;
    }

    public final void setCdfTable30(int[][] value) {
        cdfTable30 = value;
    }

    private int[][] cdfTable31;

    public final int[][] getCdfTable31() {
        return cdfTable31;
    }

    public final void setCdfTable31(int[][] value) {
        cdfTable31 = value;
    }

    private int[][] cdfTable32;

    public final int[][] getCdfTable32() {
        return cdfTable32;
    }

    public final void setCdfTable32(int[][] value) {
        cdfTable32 = value;
    }

    private int[][] cdfTable33;

    public final int[][] getCdfTable33() {
        return cdfTable33;
    }

    public final void setCdfTable33(int[][] value) {
        cdfTable33 = value;
    }

    private int[][] cdfTable34;

    public final int[][] getCdfTable34() {
        return cdfTable34;
    }

    public final void setCdfTable34(int[][] value) {
        cdfTable34 = value;
    }

    private int[][] cdfTable35;

    public final int[][] getCdfTable35() {
        return cdfTable35;
    }

    public final void setCdfTable35(int[][] value) {
        cdfTable35 = value;
    }

    /**
     * From here on, several tables have three or four levels of nesting. initDecoder still moves
     * each with one ArrayCopier.deepCopy call; cdfTable68 and cdfTable101 are the only tables it
     * handles row by row.
     */
    private int[][][] cdfTable36;

    public final int[][][] getCdfTable36() {
        return cdfTable36;
    }

    public final void setCdfTable36(int[][][] value) {
        cdfTable36 = value;
    }

    private int[][][] cdfTable37;

    public final int[][][] getCdfTable37() {
        return cdfTable37;
    }

    public final void setCdfTable37(int[][][] value) {
        cdfTable37 = value;
    }

    private int[][][] cdfTable38;

    public final int[][][] getCdfTable38() {
        return cdfTable38;
    }

    public final void setCdfTable38(int[][][] value) {
        cdfTable38 = value;
    }

    private int[][] cdfTable39;

    public final int[][] getCdfTable39() {
        return cdfTable39;
    }

    public final void setCdfTable39(int[][] value) {
        cdfTable39 = value;
    }

    private int[][][] cdfTable40;

    public final int[][][] getCdfTable40() {
        return cdfTable40;
    }

    public final void setCdfTable40(int[][][] value) {
        cdfTable40 = value;
    }

    private int[][][] cdfTable41;

    public final int[][][] getCdfTable41() {
        return cdfTable41;
    }

    public final void setCdfTable41(int[][][] value) {
        cdfTable41 = value;
    }

    private int[][][] cdfTable42;

    public final int[][][] getCdfTable42() {
        return cdfTable42;
    }

    public final void setCdfTable42(int[][][] value) {
        cdfTable42 = value;
    }

    private int[][][] cdfTable43;

    public final int[][][] getCdfTable43() {
        return cdfTable43;
    }

    public final void setCdfTable43(int[][][] value) {
        cdfTable43 = value;
    }

    /**
     * Four-dimensional working table, paired with snapshot cdfTable140.
     */
    private int[][][][] cdfTable44;

    public final int[][][][] getCdfTable44() {
        return cdfTable44;
    }

    public final void setCdfTable44(int[][][][] value) {
        cdfTable44 = value;
    }

    private int[][][] cdfTable45;

    public final int[][][] getCdfTable45() {
        return cdfTable45;
    }

    public final void setCdfTable45(int[][][] value) {
        cdfTable45 = value;
    }

    private int[][][][] cdfTable46;

    public final int[][][][] getCdfTable46() {
        return cdfTable46;
    }

    public final void setCdfTable46(int[][][][] value) {
        cdfTable46 = value;
    }

    private int[][][] cdfTable47;

    public final int[][][] getCdfTable47() {
        return cdfTable47;
    }

    public final void setCdfTable47(int[][][] value) {
        cdfTable47 = value;
    }

    private int[][][] cdfTable48;

    public final int[][][] getCdfTable48() {
        return cdfTable48;
    }

    public final void setCdfTable48(int[][][] value) {
        cdfTable48 = value;
    }

    private int[][] cdfTable49;

    public final int[][] getCdfTable49() {
        return cdfTable49;
    }

    public final void setCdfTable49(int[][] value) {
        cdfTable49 = value;
    }
    
    private int[][] cdfTable50;

    public final int[][] getCdfTable50() {
        return cdfTable50;
    }

    public final void setCdfTable50(int[][] value) {
        cdfTable50 = value;
    }

    private int[][] cdfTable51;

    public final int[][] getCdfTable51() {
        return cdfTable51;
    }

    public final void setCdfTable51(int[][] value) {
        cdfTable51 = value;
    }

    private int[][] cdfTable52;

    public final int[][] getCdfTable52() {
        return cdfTable52;
    }

    public final void setCdfTable52(int[][] value) {
        cdfTable52 = value;
    }

    private int[][] cdfTable53;

    public final int[][] getCdfTable53() {
        return cdfTable53;
    }

    public final void setCdfTable53(int[][] value) {
        cdfTable53 = value;
    }

    private int[][] cdfTable54;

    public final int[][] getCdfTable54() {
        return cdfTable54;
    }

    public final void setCdfTable54(int[][] value) {
        cdfTable54 = value;
    }

    private int[][] cdfTable55;

    public final int[][] getCdfTable55() {
        return cdfTable55;
    }

    public final void setCdfTable55(int[][] value) {
        cdfTable55 = value;
    }

    private int[][] cdfTable56;

    public final int[][] getCdfTable56() {
        return cdfTable56;
    }

    public final void setCdfTable56(int[][] value) {
        cdfTable56 = value;
    }

    private int[][] cdfTable57;

    public final int[][] getCdfTable57() {
        return cdfTable57;
    }

    public final void setCdfTable57(int[][] value) {
        cdfTable57 = value;
    }

    private int[][] cdfTable58;

    public final int[][] getCdfTable58() {
        return cdfTable58;
    }

    public final void setCdfTable58(int[][] value) {
        cdfTable58 = value;
    }

    private int[][] cdfTable59;

    public final int[][] getCdfTable59() {
        return cdfTable59;
    }

    public final void setCdfTable59(int[][] value) {
        cdfTable59 = value;
    }

    private int[][] cdfTable60;

    public final int[][] getCdfTable60() {
        return cdfTable60;
    }

    public final void setCdfTable60(int[][] value) {
        cdfTable60 = value;
    }

    private int[][] cdfTable61;

    public final int[][] getCdfTable61() {
        return cdfTable61;
    }

    public final void setCdfTable61(int[][] value) {
        cdfTable61 = value;
    }

    private int[][] cdfTable62;

    public final int[][] getCdfTable62() {
        return cdfTable62;
    }

    public final void setCdfTable62(int[][] value) {
        cdfTable62 = value;
    }

    private int[][] cdfTable63;

    public final int[][] getCdfTable63() {
        return cdfTable63;
    }

    public final void setCdfTable63(int[][] value) {
        cdfTable63 = value;
    }

    private int[][] cdfTable64;

    public final int[][] getCdfTable64() {
        return cdfTable64;
    }

    public final void setCdfTable64(int[][] value) {
        cdfTable64 = value;
    }

    private int[][] cdfTable65;

    public final int[][] getCdfTable65() {
        return cdfTable65;
    }

    public final void setCdfTable65(int[][] value) {
        cdfTable65 = value;
    }

    /**
     * One-dimensional working table, paired with cdfTable162; cdfTable67 pairs with cdfTable163
     * the same way.
     */
    private int[] cdfTable66;

    public final int[] getCdfTable66() {
        return cdfTable66;
    }

    public final void setCdfTable66(int[] value) {
        cdfTable66 = value;
    }

    private int[] cdfTable67;

    public final int[] getCdfTable67() {
        return cdfTable67;
    }

    public final void setCdfTable67(int[] value) {
        cdfTable67 = value;
    }

    /**
     * initDecoder builds this as a fresh outer array of exactly 4 rows, each taken from
     * frameHeader.cdfTable68 separately. A header table with fewer than 4 rows throws
     * ArrayIndexOutOfBoundsException, and rows past index 3 are dropped.
     */
    private int[][] cdfTable68;

    public final int[][] getCdfTable68() {
        return cdfTable68;
    }

    public final void setCdfTable68(int[][] value) {
        cdfTable68 = value;
    }

    private int[][][] cdfTable69;

    public final int[][][] getCdfTable69() {
        return cdfTable69;
    }

    public final void setCdfTable69(int[][][] value) {
        cdfTable69 = value;
    }

    private int[][][] cdfTable70;

    public final int[][][] getCdfTable70() {
        return cdfTable70;
    }

    public final void setCdfTable70(int[][][] value) {
        cdfTable70 = value;
    }

    private int[][] cdfTable71;

    public final int[][] getCdfTable71() {
        return cdfTable71;
    }

    public final void setCdfTable71(int[][] value) {
        cdfTable71 = value;
    }

    /**
     * One-dimensional working table, paired with cdfTable168.
     */
    private int[] cdfTable72;

    public final int[] getCdfTable72() {
        return cdfTable72;
    }

    public final void setCdfTable72(int[] value) {
        cdfTable72 = value;
    }

    private int[][] cdfTable73;

    public final int[][] getCdfTable73() {
        return cdfTable73;
    }

    public final void setCdfTable73(int[][] value) {
        cdfTable73 = value;
    }

    private int[][] cdfTable74;

    public final int[][] getCdfTable74() {
        return cdfTable74;
    }

    public final void setCdfTable74(int[][] value) {
        cdfTable74 = value;
    }

    private int[][] cdfTable75;

    public final int[][] getCdfTable75() {
        return cdfTable75;
    }

    public final void setCdfTable75(int[][] value) {
        cdfTable75 = value;
    }

    private int[][] cdfTable76;

    public final int[][] getCdfTable76() {
        return cdfTable76;
    }

    public final void setCdfTable76(int[][] value) {
        cdfTable76 = value;
    }

    private int[] cdfTable77;

    public final int[] getCdfTable77() {
        return cdfTable77;
    }

    public final void setCdfTable77(int[] value) {
        cdfTable77 = value;
    }

    private int[][][] cdfTable78;

    public final int[][][] getCdfTable78() {
        return cdfTable78;
    }

    public final void setCdfTable78(int[][][] value) {
        cdfTable78 = value;
    }

    private int[][] cdfTable79;

    public final int[][] getCdfTable79() {
        return cdfTable79;
    }

    public final void setCdfTable79(int[][] value) {
        cdfTable79 = value;
    }

    private int[][] cdfTable80;

    public final int[][] getCdfTable80() {
        return cdfTable80;
    }

    public final void setCdfTable80(int[][] value) {
        cdfTable80 = value;
    }

    private int[][] cdfTable81;

    public final int[][] getCdfTable81() {
        return cdfTable81;
    }

    public final void setCdfTable81(int[][] value) {
        cdfTable81 = value;
    }

    private int[][] cdfTable82;

    public final int[][] getCdfTable82() {
        return cdfTable82;
    }

    public final void setCdfTable82(int[][] value) {
        cdfTable82 = value;
    }

    private int[][] cdfTable83;

    public final int[][] getCdfTable83() {
        return cdfTable83;
    }

    public final void setCdfTable83(int[][] value) {
        cdfTable83 = value;
    }

    private int[][] cdfTable84;

    public final int[][] getCdfTable84() {
        return cdfTable84;
    }

    public final void setCdfTable84(int[][] value) {
        cdfTable84 = value;
    }

    private int[][] cdfTable85;

    public final int[][] getCdfTable85() {
        return cdfTable85;
    }

    public final void setCdfTable85(int[][] value) {
        cdfTable85 = value;
    }

    private int[] cdfTable86;

    public final int[] getCdfTable86() {
        return cdfTable86;
    }

    public final void setCdfTable86(int[] value) {
        cdfTable86 = value;
    }

    private int[] cdfTable87;

    public final int[] getCdfTable87() {
        return cdfTable87;
    }

    public final void setCdfTable87(int[] value) {
        cdfTable87 = value;
    }

    private int[] cdfTable88;

    public final int[] getCdfTable88() {
        return cdfTable88;
    }

    public final void setCdfTable88(int[] value) {
        cdfTable88 = value;
    }

    private int[][][] cdfTable89;

    public final int[][][] getCdfTable89() {
        return cdfTable89;
    }

    public final void setCdfTable89(int[][][] value) {
        cdfTable89 = value;
    }

    private int[][][] cdfTable90;

    public final int[][][] getCdfTable90() {
        return cdfTable90;
    }

    public final void setCdfTable90(int[][][] value) {
        cdfTable90 = value;
    }

    private int[][][] cdfTable91;

    public final int[][][] getCdfTable91() {
        return cdfTable91;
    }

    public final void setCdfTable91(int[][][] value) {
        cdfTable91 = value;
    }

    private int[][][] cdfTable92;

    public final int[][][] getCdfTable92() {
        return cdfTable92;
    }

    public final void setCdfTable92(int[][][] value) {
        cdfTable92 = value;
    }

    private int[][][] cdfTable93;

    public final int[][][] getCdfTable93() {
        return cdfTable93;
    }

    public final void setCdfTable93(int[][][] value) {
        cdfTable93 = value;
    }

    private int[][][] cdfTable94;

    public final int[][][] getCdfTable94() {
        return cdfTable94;
    }

    public final void setCdfTable94(int[][][] value) {
        cdfTable94 = value;
    }

    private int[][] cdfTable95;

    public final int[][] getCdfTable95() {
        return cdfTable95;
    }

    public final void setCdfTable95(int[][] value) {
        cdfTable95 = value;
    }

    private int[][] cdfTable96;

    public final int[][] getCdfTable96() {
        return cdfTable96;
    }

    public final void setCdfTable96(int[][] value) {
        cdfTable96 = value;
    }

    /**
     * Four-dimensional working table, paired with snapshot cdfTable193.
     */
    private int[][][][] cdfTable97;

    public final int[][][][] getCdfTable97() {
        return cdfTable97;
    }

    public final void setCdfTable97(int[][][][] value) {
        cdfTable97 = value;
    }

    private int[][][] cdfTable98;

    public final int[][][] getCdfTable98() {
        return cdfTable98;
    }

    public final void setCdfTable98(int[][][] value) {
        cdfTable98 = value;
    }

    private int[][][][] cdfTable99;

    public final int[][][][] getCdfTable99() {
        return cdfTable99;
    }

    public final void setCdfTable99(int[][][][] value) {
        cdfTable99 = value;
    }

    private int[][][][] cdfTable100;

    public final int[][][][] getCdfTable100() {
        return cdfTable100;
    }

    public final void setCdfTable100(int[][][][] value) {
        cdfTable100 = value;
    }

    /**
     * initDecoder allocates 19 outer slots but fills them up to the header table's own length. A
     * longer header table throws ArrayIndexOutOfBoundsException; a shorter one leaves the tail
     * null, and restoreContext still passes all 19 slots to ArrayCopier.deepCopy.
     */
    private int[][][][] cdfTable101;

    public final int[][][][] getCdfTable101() {
        return cdfTable101;
    }

    public final void setCdfTable101(int[][][][] value) {
        cdfTable101 = value;
    }

    /**
     * First of the snapshot tables 102 to 197, written by restoreContext's save branch or by the
     * setters and read by saveContext. On a decoder whose save branch never ran, they are still
     * null.
     */
    private int[][] cdfTable102;

    public final int[][] getCdfTable102() {
        return cdfTable102;
    }

    public final void setCdfTable102(int[][] value) {
        cdfTable102 = value;
    }

    private int[][] cdfTable103;

    public final int[][] getCdfTable103() {
        return cdfTable103;
    }

    public final void setCdfTable103(int[][] value) {
        cdfTable103 = value;
    }

    private int[][] cdfTable104;

    public final int[][] getCdfTable104() {
        return cdfTable104;
    }

    public final void setCdfTable104(int[][] value) {
        cdfTable104 = value;
    }

    private int[][] cdfTable105;

    public final int[][] getCdfTable105() {
        return cdfTable105;
    }

    public final void setCdfTable105(int[][] value) {
        cdfTable105 = value;
    }

    private int[] cdfTable106;

    public final int[] getCdfTable106() {
        return cdfTable106;
    }

    public final void setCdfTable106(int[] value) {
        cdfTable106 = value;
    }

    private int[][] cdfTable107;

    public final int[][] getCdfTable107() {
        return cdfTable107;
    }

    public final void setCdfTable107(int[][] value) {
        cdfTable107 = value;
    }

    private int[][] cdfTable108;

    public final int[][] getCdfTable108() {
        return cdfTable108;
    }

    public final void setCdfTable108(int[][] value) {
        cdfTable108 = value;
    }

    private int[][] cdfTable109;

    public final int[][] getCdfTable109() {
        return cdfTable109;
    }

    public final void setCdfTable109(int[][] value) {
        cdfTable109 = value;
    }

    private int[][] cdfTable110;

    public final int[][] getCdfTable110() {
        return cdfTable110;
    }

    public final void setCdfTable110(int[][] value) {
        cdfTable110 = value;
    }

    private int[][] cdfTable111;

    public final int[][] getCdfTable111() {
        return cdfTable111;
    }

    public final void setCdfTable111(int[][] value) {
        cdfTable111 = value;
    }

    private int[][] cdfTable112;

    public final int[][] getCdfTable112() {
        return cdfTable112;
    }

    public final void setCdfTable112(int[][] value) {
        cdfTable112 = value;
    }

    private int[][] cdfTable113;

    public final int[][] getCdfTable113() {
        return cdfTable113;
    }

    public final void setCdfTable113(int[][] value) {
        cdfTable113 = value;
    }

    private int[][] cdfTable114;

    public final int[][] getCdfTable114() {
        return cdfTable114;
    }

    public final void setCdfTable114(int[][] value) {
        cdfTable114 = value;
    }

    private int[][] cdfTable115;

    public final int[][] getCdfTable115() {
        return cdfTable115;
    }

    public final void setCdfTable115(int[][] value) {
        cdfTable115 = value;
    }

    private int[][] cdfTable116;

    public final int[][] getCdfTable116() {
        return cdfTable116;
    }

    public final void setCdfTable116(int[][] value) {
        cdfTable116 = value;
    }

    private int[][] cdfTable117;

    public final int[][] getCdfTable117() {
        return cdfTable117;
    }

    public final void setCdfTable117(int[][] value) {
        cdfTable117 = value;
    }

    private int[][] cdfTable118;

    public final int[][] getCdfTable118() {
        return cdfTable118;
    }

    public final void setCdfTable118(int[][] value) {
        cdfTable118 = value;
    }

    /**
     * One-dimensional snapshot of cdfTable23.
     */
    private int[] cdfTable119;

    public final int[] getCdfTable119() {
        return cdfTable119;
    }

    public final void setCdfTable119(int[] value) {
        cdfTable119 = value;
    }

    private int[][] cdfTable120;

    public final int[][] getCdfTable120() {
        return cdfTable120;
    }

    public final void setCdfTable120(int[][] value) {
        cdfTable120 = value;
    }

    private int[][] cdfTable121;

    public final int[][] getCdfTable121() {
        return cdfTable121;
    }

    public final void setCdfTable121(int[][] value) {
        cdfTable121 = value;
    }

    private int[][] cdfTable122;

    public final int[][] getCdfTable122() {
        return cdfTable122;
    }

    public final void setCdfTable122(int[][] value) {
        cdfTable122 = value;
    }

    private int[][] cdfTable123;

    public final int[][] getCdfTable123() {
        return cdfTable123;
    }

    public final void setCdfTable123(int[][] value) {
        cdfTable123 = value;
    }

    private int[][] cdfTable124;

    public final int[][] getCdfTable124() {
        return cdfTable124;
    }

    public final void setCdfTable124(int[][] value) {
        cdfTable124 = value;
    }

    private int[][] cdfTable125;

    public final int[][] getCdfTable125() {
        return cdfTable125;
    }

    public final void setCdfTable125(int[][] value) {
        cdfTable125 = value;
    }

    private int[][] cdfTable126;

    public final int[][] getCdfTable126() {
        return cdfTable126;
    }

    public final void setCdfTable126(int[][] value) {
        cdfTable126 = value;
    }

    private int[][] cdfTable127;

    public final int[][] getCdfTable127() {
        return cdfTable127;
    }

    public final void setCdfTable127(int[][] value) {
        cdfTable127 = value;
    }

    private int[][] cdfTable128;

    public final int[][] getCdfTable128() {
        return cdfTable128;
    }

    public final void setCdfTable128(int[][] value) {
        cdfTable128 = value;
    }

    private int[][] cdfTable129;

    public final int[][] getCdfTable129() {
        return cdfTable129;
    }

    public final void setCdfTable129(int[][] value) {
        cdfTable129 = value;
    }

    private int[][] cdfTable130;

    public final int[][] getCdfTable130() {
        return cdfTable130;
    }

    public final void setCdfTable130(int[][] value) {
        cdfTable130 = value;
    }

    private int[][] cdfTable131;

    public final int[][] getCdfTable131() {
        return cdfTable131;
    }

    public final void setCdfTable131(int[][] value) {
        cdfTable131 = value;
    }

    /**
     * Three-dimensional snapshot of cdfTable36; saveContext returns it to the header's cdfTable36.
     */
    private int[][][] cdfTable132;

    public final int[][][] getCdfTable132() {
        return cdfTable132;
    }

    public final void setCdfTable132(int[][][] value) {
        cdfTable132 = value;
    }

    private int[][][] cdfTable133;

    public final int[][][] getCdfTable133() {
        return cdfTable133;
    }

    public final void setCdfTable133(int[][][] value) {
        cdfTable133 = value;
    }

    private int[][][] cdfTable134;

    public final int[][][] getCdfTable134() {
        return cdfTable134;
    }

    public final void setCdfTable134(int[][][] value) {
        cdfTable134 = value;
    }

    private int[][] cdfTable135;

    public final int[][] getCdfTable135() {
        return cdfTable135;
    }

    public final void setCdfTable135(int[][] value) {
        cdfTable135 = value;
    }

    private int[][][] cdfTable136;

    public final int[][][] getCdfTable136() {
        return cdfTable136;
    }

    public final void setCdfTable136(int[][][] value) {
        cdfTable136 = value;
    }

    private int[][][] cdfTable137;

    public final int[][][] getCdfTable137() {
        return cdfTable137;
    }

    public final void setCdfTable137(int[][][] value) {
        cdfTable137 = value;
    }

    private int[][][] cdfTable138;

    public final int[][][] getCdfTable138() {
        return cdfTable138;
    }

    public final void setCdfTable138(int[][][] value) {
        cdfTable138 = value;
    }

    private int[][][] cdfTable139;

    public final int[][][] getCdfTable139() {
        return cdfTable139;
    }

    public final void setCdfTable139(int[][][] value) {
        cdfTable139 = value;
    }

    private int[][][][] cdfTable140;

    public final int[][][][] getCdfTable140() {
        return cdfTable140;
    }

    public final void setCdfTable140(int[][][][] value) {
        cdfTable140 = value;
    }

    private int[][][] cdfTable141;

    public final int[][][] getCdfTable141() {
        return cdfTable141;
    }

    public final void setCdfTable141(int[][][] value) {
        cdfTable141 = value;
    }

    private int[][][][] cdfTable142;

    public final int[][][][] getCdfTable142() {
        return cdfTable142;
    }

    public final void setCdfTable142(int[][][][] value) {
        cdfTable142 = value;
    }

    private int[][][] cdfTable143;

    public final int[][][] getCdfTable143() {
        return cdfTable143;
    }

    public final void setCdfTable143(int[][][] value) {
        cdfTable143 = value;
    }

    private int[][][] cdfTable144;

    public final int[][][] getCdfTable144() {
        return cdfTable144;
    }

    public final void setCdfTable144(int[][][] value) {
        cdfTable144 = value;
    }

    private int[][] cdfTable145;

    public final int[][] getCdfTable145() {
        return cdfTable145;
    }

    public final void setCdfTable145(int[][] value) {
        cdfTable145 = value;
    }

    private int[][] cdfTable146;

    public final int[][] getCdfTable146() {
        return cdfTable146;
    }

    public final void setCdfTable146(int[][] value) {
        cdfTable146 = value;
    }

    private int[][] cdfTable147;

    public final int[][] getCdfTable147() {
        return cdfTable147;
    }

    public final void setCdfTable147(int[][] value) {
        cdfTable147 = value;
    }

    private int[][] cdfTable148;

    public final int[][] getCdfTable148() {
        return cdfTable148;
    }

    public final void setCdfTable148(int[][] value) {
        cdfTable148 = value;
    }

    private int[][] cdfTable149;

    public final int[][] getCdfTable149() {
        return cdfTable149;
    }

    public final void setCdfTable149(int[][] value) {
        cdfTable149 = value;
    }

    private int[][] cdfTable150;

    public final int[][] getCdfTable150() {
        return cdfTable150;
    }

    public final void setCdfTable150(int[][] value) {
        cdfTable150 = value;
    }

    private int[][] cdfTable151;

    public final int[][] getCdfTable151() {
        return cdfTable151;
    }

    public final void setCdfTable151(int[][] value) {
        cdfTable151 = value;
    }

    private int[][] cdfTable152;

    public final int[][] getCdfTable152() {
        return cdfTable152;
    }

    public final void setCdfTable152(int[][] value) {
        cdfTable152 = value;
    }

    private int[][] cdfTable153;

    public final int[][] getCdfTable153() {
        return cdfTable153;
    }

    public final void setCdfTable153(int[][] value) {
        cdfTable153 = value;
    }

    private int[][] cdfTable154;

    public final int[][] getCdfTable154() {
        return cdfTable154;
    }

    public final void setCdfTable154(int[][] value) {
        cdfTable154 = value;
    }

    private int[][] cdfTable155;

    public final int[][] getCdfTable155() {
        return cdfTable155;
    }

    public final void setCdfTable155(int[][] value) {
        cdfTable155 = value;
    }

    private int[][] cdfTable156;

    public final int[][] getCdfTable156() {
        return cdfTable156;
    }

    public final void setCdfTable156(int[][] value) {
        cdfTable156 = value;
    }

    private int[][] cdfTable157;

    public final int[][] getCdfTable157() {
        return cdfTable157;
    }

    public final void setCdfTable157(int[][] value) {
        cdfTable157 = value;
    }

    private int[][] cdfTable158;

    public final int[][] getCdfTable158() {
        return cdfTable158;
    }

    public final void setCdfTable158(int[][] value) {
        cdfTable158 = value;
    }

    private int[][] cdfTable159;

    public final int[][] getCdfTable159() {
        return cdfTable159;
    }

    public final void setCdfTable159(int[][] value) {
        cdfTable159 = value;
    }

    private int[][] cdfTable160;

    public final int[][] getCdfTable160() {
        return cdfTable160;
    }

    public final void setCdfTable160(int[][] value) {
        cdfTable160 = value;
    }

    private int[][] cdfTable161;

    public final int[][] getCdfTable161() {
        return cdfTable161;
    }

    public final void setCdfTable161(int[][] value) {
        cdfTable161 = value;
    }

    /**
     * Snapshot of the one-dimensional cdfTable66; cdfTable163 holds cdfTable67 the same way.
     */
    private int[] cdfTable162;

    public final int[] getCdfTable162() {
        return cdfTable162;
    }

    public final void setCdfTable162(int[] value) {
        cdfTable162 = value;
    }

    private int[] cdfTable163;

    public final int[] getCdfTable163() {
        return cdfTable163;
    }

    public final void setCdfTable163(int[] value) {
        cdfTable163 = value;
    }

    /**
     * Rebuilt by restoreContext with exactly 4 rows from cdfTable68. saveContext reads those same
     * 4 rows, so it must be non-null by then or cdfTable164[i] throws NullPointerException.
     */
    private int[][] cdfTable164;

    public final int[][] getCdfTable164() {
        return cdfTable164;
    }

    public final void setCdfTable164(int[][] value) {
        cdfTable164 = value;
    }

    private int[][][] cdfTable165;

    public final int[][][] getCdfTable165() {
        return cdfTable165;
    }

    public final void setCdfTable165(int[][][] value) {
        cdfTable165 = value;
    }

    private int[][][] cdfTable166;

    public final int[][][] getCdfTable166() {
        return cdfTable166;
    }

    public final void setCdfTable166(int[][][] value) {
        cdfTable166 = value;
    }

    private int[][] cdfTable167;

    public final int[][] getCdfTable167() {
        return cdfTable167;
    }

    public final void setCdfTable167(int[][] value) {
        cdfTable167 = value;
    }

    private int[] cdfTable168;

    public final int[] getCdfTable168() {
        return cdfTable168;
    }

    public final void setCdfTable168(int[] value) {
        cdfTable168 = value;
    }

    private int[][] cdfTable169;

    public final int[][] getCdfTable169() {
        return cdfTable169;
    }

    public final void setCdfTable169(int[][] value) {
        cdfTable169 = value;
    }

    private int[][] cdfTable170;

    public final int[][] getCdfTable170() {
        return cdfTable170;
    }

    public final void setCdfTable170(int[][] value) {
        cdfTable170 = value;
    }

    private int[][] cdfTable171;

    public final int[][] getCdfTable171() {
        return cdfTable171;
    }

    public final void setCdfTable171(int[][] value) {
        cdfTable171 = value;
    }

    private int[][] cdfTable172;

    public final int[][] getCdfTable172() {
        return cdfTable172;
    }

    public final void setCdfTable172(int[][] value) {
        cdfTable172 = value;
    }

    private int[] cdfTable173;

    public final int[] getCdfTable173() {
        return cdfTable173;
    }

    public final void setCdfTable173(int[] value) {
        cdfTable173 = value;
    }

    private int[][][] cdfTable174;

    public final int[][][] getCdfTable174() {
        return cdfTable174;
    }

    public final void setCdfTable174(int[][][] value) {
        cdfTable174 = value;
    }

    private int[][] cdfTable175;

    public final int[][] getCdfTable175() {
        return cdfTable175;
    }

    public final void setCdfTable175(int[][] value) {
        cdfTable175 = value;
    }

    private int[][] cdfTable176;

    public final int[][] getCdfTable176() {
        return cdfTable176;
    }

    public final void setCdfTable176(int[][] value) {
        cdfTable176 = value;
    }

    private int[][] cdfTable177;

    public final int[][] getCdfTable177() {
        return cdfTable177;
    }

    public final void setCdfTable177(int[][] value) {
        cdfTable177 = value;
    }

    private int[][] cdfTable178;

    public final int[][] getCdfTable178() {
        return cdfTable178;
    }

    public final void setCdfTable178(int[][] value) {
        cdfTable178 = value;
    }

    private int[][] cdfTable179;

    public final int[][] getCdfTable179() {
        return cdfTable179;
    }

    public final void setCdfTable179(int[][] value) {
        cdfTable179 = value;
    }

    private int[][] cdfTable180;

    public final int[][] getCdfTable180() {
        return cdfTable180;
    }

    public final void setCdfTable180(int[][] value) {
        cdfTable180 = value;
    }

    private int[][] cdfTable181;

    public final int[][] getCdfTable181() {
        return cdfTable181;
    }

    public final void setCdfTable181(int[][] value) {
        cdfTable181 = value;
    }

    private int[] cdfTable182;

    public final int[] getCdfTable182() {
        return cdfTable182;
    }

    public final void setCdfTable182(int[] value) {
        cdfTable182 = value;
    }

    private int[] cdfTable183;

    public final int[] getCdfTable183() {
        return cdfTable183;
    }

    public final void setCdfTable183(int[] value) {
        cdfTable183 = value;
    }

    private int[] cdfTable184;

    public final int[] getCdfTable184() {
        return cdfTable184;
    }

    public final void setCdfTable184(int[] value) {
        cdfTable184 = value;
    }

    private int[][][] cdfTable185;

    public final int[][][] getCdfTable185() {
        return cdfTable185;
    }

    public final void setCdfTable185(int[][][] value) {
        cdfTable185 = value;
    }

    private int[][][] cdfTable186;

    public final int[][][] getCdfTable186() {
        return cdfTable186;
    }

    public final void setCdfTable186(int[][][] value) {
        cdfTable186 = value;
    }

    private int[][][] cdfTable187;

    public final int[][][] getCdfTable187() {
        return cdfTable187;
    }

    public final void setCdfTable187(int[][][] value) {
        cdfTable187 = value;
    }

    private int[][][] cdfTable188;

    public final int[][][] getCdfTable188() {
        return cdfTable188;
    }

    public final void setCdfTable188(int[][][] value) {
        cdfTable188 = value;
    }

    private int[][][] cdfTable189;

    public final int[][][] getCdfTable189() {
        return cdfTable189;
    }

    public final void setCdfTable189(int[][][] value) {
        cdfTable189 = value;
    }

    private int[][][] cdfTable190;

    public final int[][][] getCdfTable190() {
        return cdfTable190;
    }

    public final void setCdfTable190(int[][][] value) {
        cdfTable190 = value;
    }

    private int[][] cdfTable191;

    public final int[][] getCdfTable191() {
        return cdfTable191;
    }

    public final void setCdfTable191(int[][] value) {
        cdfTable191 = value;
    }

    private int[][] cdfTable192;

    public final int[][] getCdfTable192() {
        return cdfTable192;
    }

    public final void setCdfTable192(int[][] value) {
        cdfTable192 = value;
    }

    /**
     * Four-dimensional snapshot of cdfTable97.
     */
    private int[][][][] cdfTable193;

    public final int[][][][] getCdfTable193() {
        return cdfTable193;
    }

    public final void setCdfTable193(int[][][][] value) {
        cdfTable193 = value;
    }

    private int[][][] cdfTable194;

    public final int[][][] getCdfTable194() {
        return cdfTable194;
    }

    public final void setCdfTable194(int[][][] value) {
        cdfTable194 = value;
    }

    private int[][][][] cdfTable195;

    public final int[][][][] getCdfTable195() {
        return cdfTable195;
    }

    public final void setCdfTable195(int[][][][] value) {
        cdfTable195 = value;
    }

    private int[][][][] cdfTable196;

    public final int[][][][] getCdfTable196() {
        return cdfTable196;
    }

    public final void setCdfTable196(int[][][][] value) {
        cdfTable196 = value;
    }

    /**
     * 19-slot snapshot of cdfTable101. saveContext sizes its loop by this array's length while
     * writing into a new 19-slot header array.
     */
    private int[][][][] cdfTable197;

    public final int[][][][] getCdfTable197() {
        return cdfTable197;
    }

    public final void setCdfTable197(int[][][][] value) {
        cdfTable197 = value;
    }

    // <summary>
    //   Initializes the decoder state and copies the CDF tables of the frame header.
    // </summary>
    public final void initDecoder(int sz) {
        // At most 15 bits prime the value, fewer when the tile is shorter: sz = 1 gives 8, and any
        // sz of 2 or more gives 15.
        int numBits = FloatMath.min(sz * 8, 15);
        // Left-aligns a short read to 15 bits, so missing low bits count as zeros. Example: with
        // sz = 1, the 8 bits read are shifted left by 7.
        long paddedBuf = (int) tileContext.readBits(numBits) << (15 - numBits);
        // XOR with 32767 on a 15-bit number equals 32767 minus it, so all-zero input gives 32767
        // and all-ones input gives 0. Either way, value starts below the range of 32768.
        value = (((1 << 15) - 1) ^ paddedBuf);
        range = (1 << 15);
        // Bits left after the priming read, possibly negative: sz = 100 gives 785, while sz = 1
        // gives -7, which already blocks refills in decodeSymbol.
        bitPosition = ((8 * sz) - 15);
        // The default table is loaded first, before the header lookup; it is the only working
        // table not taken from the FrameHeader.
        cdfTable5 = ArrayCopier.deepCopy(CdfDefaults.initialTable);

        // The current tile is fetched here, so initDecoder must run while the tile about to be
        // decoded is the decoder's current tile.
        Node2 obuData = image.getDecodedImage().getDecoder().getCurrentTile();
        FrameHeader frameHeader = obuData.owner;

        // Each header table passes through ArrayCopier.deepCopy before assignment, and
        // decodeSymbol later adapts these working arrays in place. In this class, the header's
        // tables are written only by saveContext.
        cdfTable6 = ArrayCopier.deepCopy(frameHeader.cdfTable6);
        cdfTable7 = ArrayCopier.deepCopy(frameHeader.cdfTable7);
        cdfTable8 = ArrayCopier.deepCopy(frameHeader.cdfTable8);
        cdfTable9 = ArrayCopier.deepCopy(frameHeader.cdfTable9);
        cdfTable10 = ArrayCopier.deepCopy(frameHeader.cdfTable10);
        cdfTable11 = ArrayCopier.deepCopy(frameHeader.cdfTable11);
        cdfTable12 = ArrayCopier.deepCopy(frameHeader.cdfTable12);
        cdfTable13 = ArrayCopier.deepCopy(frameHeader.cdfTable13);
        cdfTable14 = ArrayCopier.deepCopy(frameHeader.cdfTable14);
        cdfTable15 = ArrayCopier.deepCopy(frameHeader.cdfTable15);
        cdfTable16 = ArrayCopier.deepCopy(frameHeader.cdfTable16);
        cdfTable17 = ArrayCopier.deepCopy(frameHeader.cdfTable17);
        cdfTable18 = ArrayCopier.deepCopy(frameHeader.cdfTable18);
        cdfTable19 = ArrayCopier.deepCopy(frameHeader.cdfTable19);
        cdfTable20 = ArrayCopier.deepCopy(frameHeader.cdfTable20);
        cdfTable21 = ArrayCopier.deepCopy(frameHeader.cdfTable21);
        cdfTable22 = ArrayCopier.deepCopy(frameHeader.cdfTable22);
        cdfTable23 = ArrayCopier.deepCopy(frameHeader.cdfTable23);
        cdfTable24 = ArrayCopier.deepCopy(frameHeader.cdfTable24);
        cdfTable25 = ArrayCopier.deepCopy(frameHeader.cdfTable25);
        cdfTable26 = ArrayCopier.deepCopy(frameHeader.cdfTable26);
        cdfTable27 = ArrayCopier.deepCopy(frameHeader.cdfTable27);
        cdfTable28 = ArrayCopier.deepCopy(frameHeader.cdfTable28);
        cdfTable29 = ArrayCopier.deepCopy(frameHeader.cdfTable29);
        cdfTable30 = ArrayCopier.deepCopy(frameHeader.cdfTable30);
        cdfTable31 = ArrayCopier.deepCopy(frameHeader.cdfTable31);
        cdfTable32 = ArrayCopier.deepCopy(frameHeader.cdfTable32);
        cdfTable33 = ArrayCopier.deepCopy(frameHeader.cdfTable33);
        cdfTable34 = ArrayCopier.deepCopy(frameHeader.cdfTable34);
        cdfTable35 = ArrayCopier.deepCopy(frameHeader.cdfTable35);

        cdfTable36 = ArrayCopier.deepCopy(frameHeader.cdfTable36);
        cdfTable37 = ArrayCopier.deepCopy(frameHeader.cdfTable37);
        cdfTable38 = ArrayCopier.deepCopy(frameHeader.cdfTable38);
        cdfTable39 = ArrayCopier.deepCopy(frameHeader.cdfTable39);
        cdfTable40 = ArrayCopier.deepCopy(frameHeader.cdfTable40);
        cdfTable41 = ArrayCopier.deepCopy(frameHeader.cdfTable41);
        cdfTable42 = ArrayCopier.deepCopy(frameHeader.cdfTable42);
        cdfTable43 = ArrayCopier.deepCopy(frameHeader.cdfTable43);
        cdfTable44 = ArrayCopier.deepCopy(frameHeader.cdfTable44);
        cdfTable45 = ArrayCopier.deepCopy(frameHeader.cdfTable45);
        cdfTable46 = ArrayCopier.deepCopy(frameHeader.cdfTable46);
        cdfTable47 = ArrayCopier.deepCopy(frameHeader.cdfTable47);
        cdfTable48 = ArrayCopier.deepCopy(frameHeader.cdfTable48);
        cdfTable49 = ArrayCopier.deepCopy(frameHeader.cdfTable49);
        cdfTable50 = ArrayCopier.deepCopy(frameHeader.cdfTable50);
        cdfTable51 = ArrayCopier.deepCopy(frameHeader.cdfTable51);
        cdfTable52 = ArrayCopier.deepCopy(frameHeader.cdfTable52);
        cdfTable53 = ArrayCopier.deepCopy(frameHeader.cdfTable53);
        cdfTable54 = ArrayCopier.deepCopy(frameHeader.cdfTable54);
        cdfTable55 = ArrayCopier.deepCopy(frameHeader.cdfTable55);
        cdfTable56 = ArrayCopier.deepCopy(frameHeader.cdfTable56);
        cdfTable57 = ArrayCopier.deepCopy(frameHeader.cdfTable57);
        cdfTable58 = ArrayCopier.deepCopy(frameHeader.cdfTable58);
        cdfTable59 = ArrayCopier.deepCopy(frameHeader.cdfTable59);
        cdfTable60 = ArrayCopier.deepCopy(frameHeader.cdfTable60);
        cdfTable61 = ArrayCopier.deepCopy(frameHeader.cdfTable61);
        cdfTable62 = ArrayCopier.deepCopy(frameHeader.cdfTable62);
        cdfTable63 = ArrayCopier.deepCopy(frameHeader.cdfTable63);
        cdfTable64 = ArrayCopier.deepCopy(frameHeader.cdfTable64);

        cdfTable65 = ArrayCopier.deepCopy(frameHeader.cdfTable65);
        cdfTable66 = ArrayCopier.deepCopy(frameHeader.cdfTable66);
        cdfTable67 = ArrayCopier.deepCopy(frameHeader.cdfTable67);

        // Row-wise copy: this outer array is created with 4 slots here, independent of the header
        // table's outer length.
        cdfTable68 = new int[4][];
        for (int i = 0; i < 4; i++) {
            cdfTable68[i] = ArrayCopier.deepCopy(frameHeader.cdfTable68[i]);
        }

        cdfTable69 = ArrayCopier.deepCopy(frameHeader.cdfTable69);
        cdfTable70 = ArrayCopier.deepCopy(frameHeader.cdfTable70);
        cdfTable71 = ArrayCopier.deepCopy(frameHeader.cdfTable71);
        cdfTable72 = ArrayCopier.deepCopy(frameHeader.cdfTable72);
        cdfTable73 = ArrayCopier.deepCopy(frameHeader.cdfTable73);
        cdfTable74 = ArrayCopier.deepCopy(frameHeader.cdfTable74);
        cdfTable75 = ArrayCopier.deepCopy(frameHeader.cdfTable75);
        cdfTable76 = ArrayCopier.deepCopy(frameHeader.cdfTable76);
        cdfTable77 = ArrayCopier.deepCopy(frameHeader.cdfTable77);
        cdfTable78 = ArrayCopier.deepCopy(frameHeader.cdfTable78);
        cdfTable79 = ArrayCopier.deepCopy(frameHeader.cdfTable79);
        cdfTable80 = ArrayCopier.deepCopy(frameHeader.cdfTable80);
        cdfTable81 = ArrayCopier.deepCopy(frameHeader.cdfTable81);
        cdfTable82 = ArrayCopier.deepCopy(frameHeader.cdfTable82);
        cdfTable83 = ArrayCopier.deepCopy(frameHeader.cdfTable83);
        cdfTable84 = ArrayCopier.deepCopy(frameHeader.cdfTable84);
        cdfTable85 = ArrayCopier.deepCopy(frameHeader.cdfTable85);
        cdfTable86 = ArrayCopier.deepCopy(frameHeader.cdfTable86);
        cdfTable87 = ArrayCopier.deepCopy(frameHeader.cdfTable87);
        cdfTable88 = ArrayCopier.deepCopy(frameHeader.cdfTable88);

        cdfTable89 = ArrayCopier.deepCopy(frameHeader.cdfTable89);
        cdfTable90 = ArrayCopier.deepCopy(frameHeader.cdfTable90);
        cdfTable91 = ArrayCopier.deepCopy(frameHeader.cdfTable91);
        cdfTable92 = ArrayCopier.deepCopy(frameHeader.cdfTable92);
        cdfTable93 = ArrayCopier.deepCopy(frameHeader.cdfTable93);
        cdfTable94 = ArrayCopier.deepCopy(frameHeader.cdfTable94);
        cdfTable95 = ArrayCopier.deepCopy(frameHeader.cdfTable95);
        cdfTable96 = ArrayCopier.deepCopy(frameHeader.cdfTable96);
        cdfTable97 = ArrayCopier.deepCopy(frameHeader.cdfTable97);
        cdfTable98 = ArrayCopier.deepCopy(frameHeader.cdfTable98);
        cdfTable99 = ArrayCopier.deepCopy(frameHeader.cdfTable99);
        cdfTable100 = ArrayCopier.deepCopy(frameHeader.cdfTable100);

        // The outer size is fixed at 19, but the loop bound is the header table's length; the two
        // must agree for every slot to be filled exactly once.
        cdfTable101 = new int[19][][][];
        for (int i = 0; i < frameHeader.cdfTable101.length; i++) {
            cdfTable101[i] = ArrayCopier.deepCopy(frameHeader.cdfTable101[i]);
        }
    }

    // <summary>
    //   Rewinds the bit reader past the unread bits and, for the context update tile,
    //   keeps copies of the current CDF tables.
    // </summary>
    public final void restoreContext() {

        // Guards the rewind arithmetic below, which needs bitPosition + 15 to be at least 1.
        // decodeSymbol subtracts rt <= 15 only from a positive bitPosition, so it can reach -14
        // but not lower; -15 comes only from initDecoder with sz = 0 or from a setter.
        Logger2.assertTrue(this.bitPosition >= -14);

        // Steps back from bitReader's current position by min(15, bitPosition + 15), converted
        // through TypeHelper.toLong. Examples: bitPosition 785 gives 15, -7 gives 8, and -14 gives
        // 1.
        long start = bitReader.getPosition() - TypeHelper.toLong(Integer.valueOf(FloatMath.min(15, bitPosition + 15)), 9);

        // A negative bitPosition is clamped to 0 before seeking, so bitPosition = -7 leads to
        // seek(0).
        this.bitReader.seek(FloatMath.max(0, this.bitPosition));

        // The position after that seek becomes the upper bound of the walk below.
        long end = bitReader.getPosition();

        // Seeks to each position from start + 1 up to end in turn; when start + 1 is greater than
        // end, the body never runs and the stream stays where the previous seek left it.
        for (long i = start + 1; i <= end; i++) {
            bitReader.seek(i);
        }

        // Fetched again rather than kept from initDecoder, so the save decision uses whichever
        // tile is current when restoreContext is called.
        Node2 obuData = image.getDecodedImage().getDecoder().getCurrentTile();
        FrameHeader frameHeader = obuData.owner;

        // The snapshot is taken only when CDF saving is enabled for the frame and this tile's
        // index equals contextUpdateTileId masked to its low 32 bits as a non-negative long. For
        // every other tile, the snapshot fields keep whatever they held before.
        if ((!frameHeader.disableCdfSave
                && (obuData.index == (frameHeader.tileInfo.contextUpdateTileId & 0xFFFFFFFFL)))) {
            // cdfTable5 goes to cdfTable1; every other table follows the fixed offset N to N + 96,
            // the same pairing saveContext reverses.
            cdfTable1 = ArrayCopier.deepCopy(cdfTable5);
            cdfTable102 = ArrayCopier.deepCopy(cdfTable6);
            cdfTable103 = ArrayCopier.deepCopy(cdfTable7);
            cdfTable104 = ArrayCopier.deepCopy(cdfTable8);
            cdfTable105 = ArrayCopier.deepCopy(cdfTable9);
            cdfTable106 = ArrayCopier.deepCopy(cdfTable10);
            cdfTable107 = ArrayCopier.deepCopy(cdfTable11);
            cdfTable108 = ArrayCopier.deepCopy(cdfTable12);
            cdfTable109 = ArrayCopier.deepCopy(cdfTable13);
            cdfTable110 = ArrayCopier.deepCopy(cdfTable14);
            cdfTable111 = ArrayCopier.deepCopy(cdfTable15);
            cdfTable112 = ArrayCopier.deepCopy(cdfTable16);
            cdfTable113 = ArrayCopier.deepCopy(cdfTable17);
            cdfTable114 = ArrayCopier.deepCopy(cdfTable18);
            cdfTable115 = ArrayCopier.deepCopy(cdfTable19);
            cdfTable116 = ArrayCopier.deepCopy(cdfTable20);
            cdfTable117 = ArrayCopier.deepCopy(cdfTable21);
            cdfTable118 = ArrayCopier.deepCopy(cdfTable22);
            cdfTable119 = ArrayCopier.deepCopy(cdfTable23);
            cdfTable120 = ArrayCopier.deepCopy(cdfTable24);
            cdfTable121 = ArrayCopier.deepCopy(cdfTable25);
            cdfTable122 = ArrayCopier.deepCopy(cdfTable26);
            cdfTable123 = ArrayCopier.deepCopy(cdfTable27);
            cdfTable124 = ArrayCopier.deepCopy(cdfTable28);
            cdfTable125 = ArrayCopier.deepCopy(cdfTable29);
            cdfTable126 = ArrayCopier.deepCopy(cdfTable30);
            cdfTable127 = ArrayCopier.deepCopy(cdfTable31);
            cdfTable128 = ArrayCopier.deepCopy(cdfTable32);
            cdfTable129 = ArrayCopier.deepCopy(cdfTable33);
            cdfTable130 = ArrayCopier.deepCopy(cdfTable34);
            cdfTable131 = ArrayCopier.deepCopy(cdfTable35);
            cdfTable132 = ArrayCopier.deepCopy(cdfTable36);
            cdfTable133 = ArrayCopier.deepCopy(cdfTable37);
            cdfTable134 = ArrayCopier.deepCopy(cdfTable38);
            cdfTable135 = ArrayCopier.deepCopy(cdfTable39);
            cdfTable136 = ArrayCopier.deepCopy(cdfTable40);
            cdfTable137 = ArrayCopier.deepCopy(cdfTable41);
            cdfTable138 = ArrayCopier.deepCopy(cdfTable42);
            cdfTable139 = ArrayCopier.deepCopy(cdfTable43);
            cdfTable140 = ArrayCopier.deepCopy(cdfTable44);
            cdfTable141 = ArrayCopier.deepCopy(cdfTable45);
            cdfTable142 = ArrayCopier.deepCopy(cdfTable46);
            cdfTable143 = ArrayCopier.deepCopy(cdfTable47);
            cdfTable144 = ArrayCopier.deepCopy(cdfTable48);
            cdfTable145 = ArrayCopier.deepCopy(cdfTable49);
            cdfTable146 = ArrayCopier.deepCopy(cdfTable50);
            cdfTable147 = ArrayCopier.deepCopy(cdfTable51);
            cdfTable148 = ArrayCopier.deepCopy(cdfTable52);
            cdfTable149 = ArrayCopier.deepCopy(cdfTable53);
            cdfTable150 = ArrayCopier.deepCopy(cdfTable54);
            cdfTable151 = ArrayCopier.deepCopy(cdfTable55);
            cdfTable152 = ArrayCopier.deepCopy(cdfTable56);
            cdfTable153 = ArrayCopier.deepCopy(cdfTable57);
            cdfTable154 = ArrayCopier.deepCopy(cdfTable58);
            cdfTable155 = ArrayCopier.deepCopy(cdfTable59);
            cdfTable156 = ArrayCopier.deepCopy(cdfTable60);
            cdfTable157 = ArrayCopier.deepCopy(cdfTable61);
            cdfTable158 = ArrayCopier.deepCopy(cdfTable62);
            cdfTable159 = ArrayCopier.deepCopy(cdfTable63);
            cdfTable160 = ArrayCopier.deepCopy(cdfTable64);
            cdfTable161 = ArrayCopier.deepCopy(cdfTable65);
            cdfTable162 = ArrayCopier.deepCopy(cdfTable66);
            cdfTable163 = ArrayCopier.deepCopy(cdfTable67);
            // Copies the 4 rows of cdfTable68 one by one into a fresh outer array, mirroring
            // initDecoder, so rows beyond index 3 are not kept.
            cdfTable164 = new int[4][];
            for (int i = 0; i < 4; i++) {
                cdfTable164[i] = ArrayCopier.deepCopy(cdfTable68[i]);
            }
            cdfTable165 = ArrayCopier.deepCopy(cdfTable69);
            cdfTable166 = ArrayCopier.deepCopy(cdfTable70);
            cdfTable167 = ArrayCopier.deepCopy(cdfTable71);
            cdfTable168 = ArrayCopier.deepCopy(cdfTable72);
            cdfTable169 = ArrayCopier.deepCopy(cdfTable73);
            cdfTable170 = ArrayCopier.deepCopy(cdfTable74);
            cdfTable171 = ArrayCopier.deepCopy(cdfTable75);
            cdfTable172 = ArrayCopier.deepCopy(cdfTable76);
            cdfTable173 = ArrayCopier.deepCopy(cdfTable77);
            cdfTable174 = ArrayCopier.deepCopy(cdfTable78);
            cdfTable175 = ArrayCopier.deepCopy(cdfTable79);
            cdfTable176 = ArrayCopier.deepCopy(cdfTable80);
            cdfTable177 = ArrayCopier.deepCopy(cdfTable81);
            cdfTable178 = ArrayCopier.deepCopy(cdfTable82);
            cdfTable179 = ArrayCopier.deepCopy(cdfTable83);
            cdfTable180 = ArrayCopier.deepCopy(cdfTable84);
            cdfTable181 = ArrayCopier.deepCopy(cdfTable85);
            cdfTable182 = ArrayCopier.deepCopy(cdfTable86);
            cdfTable183 = ArrayCopier.deepCopy(cdfTable87);
            cdfTable184 = ArrayCopier.deepCopy(cdfTable88);
            cdfTable185 = ArrayCopier.deepCopy(cdfTable89);
            cdfTable186 = ArrayCopier.deepCopy(cdfTable90);
            cdfTable187 = ArrayCopier.deepCopy(cdfTable91);
            cdfTable188 = ArrayCopier.deepCopy(cdfTable92);
            cdfTable189 = ArrayCopier.deepCopy(cdfTable93);
            cdfTable190 = ArrayCopier.deepCopy(cdfTable94);
            cdfTable191 = ArrayCopier.deepCopy(cdfTable95);
            cdfTable192 = ArrayCopier.deepCopy(cdfTable96);
            cdfTable193 = ArrayCopier.deepCopy(cdfTable97);
            cdfTable194 = ArrayCopier.deepCopy(cdfTable98);
            cdfTable195 = ArrayCopier.deepCopy(cdfTable99);
            cdfTable196 = ArrayCopier.deepCopy(cdfTable100);
            // Walks all 19 slots of cdfTable101, however many of them initDecoder actually filled.
            cdfTable197 = new int[19][][][];
            for (int i = 0; i < 19; i++) {
                cdfTable197[i] = ArrayCopier.deepCopy(cdfTable101[i]);
            }
        }

    }

    // <summary>
    //   Stores the kept CDF table copies back into the frame header.
    // </summary>
    public final void saveContext() {
        // Writes into the FrameHeader that owns whichever tile is current at call time, which need
        // not be the tile whose decode produced the snapshot.
        Node2 obuData = image.getDecodedImage().getDecoder().getCurrentTile();
        FrameHeader frameHeader = obuData.owner;

        // Reverses restoreContext's pairing: snapshot N + 96 returns to header table N through
        // ArrayCopier.deepCopy. If restoreContext never took its save branch on this instance,
        // these sources are null.
        frameHeader.cdfTable6 = ArrayCopier.deepCopy(cdfTable102);
        frameHeader.cdfTable7 = ArrayCopier.deepCopy(cdfTable103);
        frameHeader.cdfTable8 = ArrayCopier.deepCopy(cdfTable104);
        frameHeader.cdfTable9 = ArrayCopier.deepCopy(cdfTable105);
        frameHeader.cdfTable10 = ArrayCopier.deepCopy(cdfTable106);
        frameHeader.cdfTable11 = ArrayCopier.deepCopy(cdfTable107);
        frameHeader.cdfTable12 = ArrayCopier.deepCopy(cdfTable108);
        frameHeader.cdfTable13 = ArrayCopier.deepCopy(cdfTable109);
        frameHeader.cdfTable14 = ArrayCopier.deepCopy(cdfTable110);
        frameHeader.cdfTable15 = ArrayCopier.deepCopy(cdfTable111);
        frameHeader.cdfTable16 = ArrayCopier.deepCopy(cdfTable112);
        frameHeader.cdfTable17 = ArrayCopier.deepCopy(cdfTable113);
        frameHeader.cdfTable18 = ArrayCopier.deepCopy(cdfTable114);
        frameHeader.cdfTable19 = ArrayCopier.deepCopy(cdfTable115);
        frameHeader.cdfTable20 = ArrayCopier.deepCopy(cdfTable116);
        frameHeader.cdfTable21 = ArrayCopier.deepCopy(cdfTable117);
        frameHeader.cdfTable22 = ArrayCopier.deepCopy(cdfTable118);
        frameHeader.cdfTable23 = ArrayCopier.deepCopy(cdfTable119);
        frameHeader.cdfTable24 = ArrayCopier.deepCopy(cdfTable120);
        frameHeader.cdfTable25 = ArrayCopier.deepCopy(cdfTable121);
        frameHeader.cdfTable26 = ArrayCopier.deepCopy(cdfTable122);
        frameHeader.cdfTable27 = ArrayCopier.deepCopy(cdfTable123);
        frameHeader.cdfTable28 = ArrayCopier.deepCopy(cdfTable124);
        frameHeader.cdfTable29 = ArrayCopier.deepCopy(cdfTable125);
        frameHeader.cdfTable30 = ArrayCopier.deepCopy(cdfTable126);
        frameHeader.cdfTable31 = ArrayCopier.deepCopy(cdfTable127);
        frameHeader.cdfTable32 = ArrayCopier.deepCopy(cdfTable128);
        frameHeader.cdfTable33 = ArrayCopier.deepCopy(cdfTable129);
        frameHeader.cdfTable34 = ArrayCopier.deepCopy(cdfTable130);
        frameHeader.cdfTable35 = ArrayCopier.deepCopy(cdfTable131);
        frameHeader.cdfTable36 = ArrayCopier.deepCopy(cdfTable132);
        frameHeader.cdfTable37 = ArrayCopier.deepCopy(cdfTable133);
        frameHeader.cdfTable38 = ArrayCopier.deepCopy(cdfTable134);
        frameHeader.cdfTable39 = ArrayCopier.deepCopy(cdfTable135);
        frameHeader.cdfTable40 = ArrayCopier.deepCopy(cdfTable136);
        frameHeader.cdfTable41 = ArrayCopier.deepCopy(cdfTable137);
        frameHeader.cdfTable42 = ArrayCopier.deepCopy(cdfTable138);
        frameHeader.cdfTable43 = ArrayCopier.deepCopy(cdfTable139);
        frameHeader.cdfTable44 = ArrayCopier.deepCopy(cdfTable140);
        frameHeader.cdfTable45 = ArrayCopier.deepCopy(cdfTable141);
        frameHeader.cdfTable46 = ArrayCopier.deepCopy(cdfTable142);
        frameHeader.cdfTable47 = ArrayCopier.deepCopy(cdfTable143);
        frameHeader.cdfTable48 = ArrayCopier.deepCopy(cdfTable144);
        frameHeader.cdfTable49 = ArrayCopier.deepCopy(cdfTable145);
        frameHeader.cdfTable50 = ArrayCopier.deepCopy(cdfTable146);
        frameHeader.cdfTable51 = ArrayCopier.deepCopy(cdfTable147);
        frameHeader.cdfTable52 = ArrayCopier.deepCopy(cdfTable148);
        frameHeader.cdfTable53 = ArrayCopier.deepCopy(cdfTable149);
        frameHeader.cdfTable54 = ArrayCopier.deepCopy(cdfTable150);
        frameHeader.cdfTable55 = ArrayCopier.deepCopy(cdfTable151);
        frameHeader.cdfTable56 = ArrayCopier.deepCopy(cdfTable152);
        frameHeader.cdfTable57 = ArrayCopier.deepCopy(cdfTable153);
        frameHeader.cdfTable58 = ArrayCopier.deepCopy(cdfTable154);
        frameHeader.cdfTable59 = ArrayCopier.deepCopy(cdfTable155);
        frameHeader.cdfTable60 = ArrayCopier.deepCopy(cdfTable156);
        frameHeader.cdfTable61 = ArrayCopier.deepCopy(cdfTable157);
        frameHeader.cdfTable62 = ArrayCopier.deepCopy(cdfTable158);
        frameHeader.cdfTable63 = ArrayCopier.deepCopy(cdfTable159);
        frameHeader.cdfTable64 = ArrayCopier.deepCopy(cdfTable160);
        frameHeader.cdfTable65 = ArrayCopier.deepCopy(cdfTable161);
        frameHeader.cdfTable66 = ArrayCopier.deepCopy(cdfTable162);
        frameHeader.cdfTable67 = ArrayCopier.deepCopy(cdfTable163);

        // A new 4-row header array is filled from cdfTable164; a null cdfTable164 makes
        // cdfTable164[i] throw NullPointerException.
        frameHeader.cdfTable68 = new int[4][];
        for (int i = 0; i < 4; i++) {
            frameHeader.cdfTable68[i] = ArrayCopier.deepCopy(cdfTable164[i]);
        }

        frameHeader.cdfTable69 = ArrayCopier.deepCopy(cdfTable165);
        frameHeader.cdfTable70 = ArrayCopier.deepCopy(cdfTable166);
        frameHeader.cdfTable71 = ArrayCopier.deepCopy(cdfTable167);
        frameHeader.cdfTable72 = ArrayCopier.deepCopy(cdfTable168);
        frameHeader.cdfTable73 = ArrayCopier.deepCopy(cdfTable169);
        frameHeader.cdfTable74 = ArrayCopier.deepCopy(cdfTable170);
        frameHeader.cdfTable75 = ArrayCopier.deepCopy(cdfTable171);
        frameHeader.cdfTable76 = ArrayCopier.deepCopy(cdfTable172);
        frameHeader.cdfTable77 = ArrayCopier.deepCopy(cdfTable173);
        frameHeader.cdfTable78 = ArrayCopier.deepCopy(cdfTable174);
        frameHeader.cdfTable79 = ArrayCopier.deepCopy(cdfTable175);
        frameHeader.cdfTable80 = ArrayCopier.deepCopy(cdfTable176);
        frameHeader.cdfTable81 = ArrayCopier.deepCopy(cdfTable177);
        frameHeader.cdfTable82 = ArrayCopier.deepCopy(cdfTable178);
        frameHeader.cdfTable83 = ArrayCopier.deepCopy(cdfTable179);
        frameHeader.cdfTable84 = ArrayCopier.deepCopy(cdfTable180);
        frameHeader.cdfTable85 = ArrayCopier.deepCopy(cdfTable181);
        frameHeader.cdfTable86 = ArrayCopier.deepCopy(cdfTable182);
        frameHeader.cdfTable87 = ArrayCopier.deepCopy(cdfTable183);
        frameHeader.cdfTable88 = ArrayCopier.deepCopy(cdfTable184);
        frameHeader.cdfTable89 = ArrayCopier.deepCopy(cdfTable185);
        frameHeader.cdfTable90 = ArrayCopier.deepCopy(cdfTable186);
        frameHeader.cdfTable91 = ArrayCopier.deepCopy(cdfTable187);
        frameHeader.cdfTable92 = ArrayCopier.deepCopy(cdfTable188);
        frameHeader.cdfTable93 = ArrayCopier.deepCopy(cdfTable189);
        frameHeader.cdfTable94 = ArrayCopier.deepCopy(cdfTable190);
        frameHeader.cdfTable95 = ArrayCopier.deepCopy(cdfTable191);
        frameHeader.cdfTable96 = ArrayCopier.deepCopy(cdfTable192);
        frameHeader.cdfTable97 = ArrayCopier.deepCopy(cdfTable193);
        frameHeader.cdfTable98 = ArrayCopier.deepCopy(cdfTable194);
        frameHeader.cdfTable99 = ArrayCopier.deepCopy(cdfTable195);
        frameHeader.cdfTable100 = ArrayCopier.deepCopy(cdfTable196);

        // The header table gets a new 19-slot outer array; the loop bound is cdfTable197.length,
        // which restoreContext sets to 19.
        frameHeader.cdfTable101 = new int[19][][][];
        for (int i = 0; i < cdfTable197.length; i++) {
            frameHeader.cdfTable101[i] = ArrayCopier.deepCopy(cdfTable197[i]);
        }
    }

    // <summary>
    //   Decodes an n-bit literal value.
    // </summary>
    // <param name="n">Number of bits of the literal value</param>
    public final int decodeLiteral(int n) {
        // Bits arrive most significant first. Decoding 1, 0, 1 for n = 3 gives x = 1, then 2, then
        // 5. n <= 0 returns 0 without consuming anything, and n above 31 lets 2 * x wrap around.
        int x = 0;
        for (int i = 0; i < n; i++) {
            // A fresh half-and-half CDF array is made for every bit, so decodeSymbol's in-place
            // adaptation is discarded and each bit keeps probability one half.
            x = 2 * x + this.decodeSymbol(new int[]{16384, 32768, 0});
        }

        return x;
    }

    // <summary>
    //   Decodes a boolean value with equal probabilities.
    // </summary>
    private int decodeBool() {
        // Uses the same fixed even CDF as decodeLiteral, so this returns the same 0 or 1 that
        // decodeLiteral(1) would.
        return this.decodeSymbol(new int[]{16384, 32768, 0});
    }

    // <summary>
    //   Decodes a symbol and, unless CDF updates are disabled, adapts the CDF.
    // </summary>
    // <param name="cdf">Cumulative Distribution Function with Nsymbs probables</param>
    public final int decodeSymbol(int[] cdf) {
        // The array holds N probability entries followed by one adaptation counter at cdf[N]. In
        // the arrays built in this class, cdf[N - 1] is 32768; for example, {16384, 32768, 0}
        // gives N = 2.
        int N = cdf.length - 1;

        // sb2 starts at -1 so the first pass tests symbol 0, and range2 starts at range so the
        // first candidate's upper boundary is the full interval.
        long split = 0, sb2 = -1;
        long range2 = this.range;
        do {
            sb2++;
            // split keeps the previous boundary, which is the upper end of the candidate symbol's
            // subinterval.
            split = (int) range2;
            // Lower boundary of symbol sb2 is ((range >> 8) * ((32768 - cdf[sb2]) >> 6)) >> 1,
            // plus 4 for each symbol after it. With range 32768 and cdf {16384, 32768, 0}, symbol
            // 0 gives 128 * 256 >> 1 = 16384, plus 4 = 16388. An entry of 32768 in the last
            // probability slot gives 0, so a non-negative value always stops the search there.
            range2 = (int) (((this.range >> 8) * (((1 << 15) - cdf[(int) sb2]) >> 6)) >> 1) + 4L * (N - sb2 - 1);
        } while (!(this.value >= range2));

        // Continuing the example with value 20000: the search stops at symbol 0, giving range
        // 32768 - 16388 = 16380 and value 3612. With value 10000, it moves on to symbol 1, whose
        // boundary is 0, giving range 16388 and value 10000.
        this.range = split - range2;
        this.value = this.value - range2;
        // rt is the shift that brings range's top bit up to bit 15. 16380 has floorLog2 13, so rt
        // = 2; 16388 has floorLog2 14, so rt = 1. A range already at 32768 or more gives rt <= 0,
        // and no shift happens.
        int rt = 15 - BitMath.floorLog2((int) (this.range));
        // The refill is skipped entirely once bitPosition is 0 or negative, leaving range and
        // value unshifted for the next symbol.
        if (rt > 0 && this.bitPosition > 0) {
            // Example: 16380 << 2 = 65520; every shift lands range in 32768..65535.
            this.range = this.range << rt;
            // Reads no more bits than remain in the tile: with rt = 5 and bitPosition = 3, only 3
            // bits are read.
            int bits = FloatMath.min(rt, FloatMath.max(0, this.bitPosition));
            // A short read is left-aligned to rt bits with zeros filling the low end. Example: 3
            // bits read for rt = 5 are shifted left by 2.
            long newData = (int) this.tileContext.readBits(bits) << (rt - bits);
            // Shifts value up by rt and fills the new low bits with the inverted input, since
            // ((value + 1) << rt) - 1 has those rt bits set. Example: value 3612, rt 2 and newData
            // 0 give 14451. The result stays between value << rt and ((value + 1) << rt) - 1, so
            // value < range survives the shift.
            this.value = newData ^ (((this.value + 1) << rt) - 1);
            // Can take bitPosition negative by at most 14, since it was at least 1 and rt is at
            // most 15.
            this.bitPosition = this.bitPosition - rt;
        }

        // The flag is read from the current tile's header on every call. When it is set, cdf is
        // left untouched and only the decoded index is returned.
        if (!image.getDecodedImage().getDecoder().getCurrentTile().owner.disableCdfUpdate) {
            // Adaptation speed: 3, plus 1 once the counter passes 15, plus 1 more past 31, plus
            // min(floorLog2(N), 2). For N = 2 and a fresh counter, rate = 3 + 0 + 0 + 1 = 4; a
            // larger rate moves the probabilities in smaller steps.
            int rate = 3 + ((cdf[N] > 15) ? 1 : 0) + ((cdf[N] > 31) ? 1 : 0) + FloatMath.min(BitMath.floorLog2(N), 2);
            // sd2 is the target each entry moves toward: 0 for entries before the decoded symbol,
            // and 32768 from the symbol's own index on.
            int sd2 = 0;
            // Stops before cdf[N - 1], so that entry and the counter are not moved by this loop;
            // with N = 2, only cdf[0] is updated.
            for (int j = 0; j < N - 1; j++) {
                // Once j reaches the decoded symbol, the target becomes 32768 and stays there. If
                // the symbol is N - 1, this never happens inside the loop and every updated entry
                // heads toward 0.
                if (j == sb2) {
                    sd2 = (1 << 15);
                }
                // Each entry moves by its gap to sd2 shifted right by rate. Example: cdf {16384,
                // 32768, 0}, symbol 0, rate 4, so cdf[0] rises by (32768 - 16384) >> 4 = 1024 to
                // 17408, which lowers that symbol's boundary and widens its subinterval next time.
                if (sd2 < cdf[j]) {
                    cdf[j] = cdf[j] - ((cdf[j] - sd2) >> rate);
                } else {
                    cdf[j] = cdf[j] + ((sd2 - cdf[j]) >> rate);
                }
            }
            // The counter saturates at 32. After 16 updates of the same array, rate gains 1, and
            // after 32 it gains 2 and stops growing.
            cdf[N] += (cdf[N] < 32) ? 1 : 0;
        }

        // Returns the index at which the boundary search stopped; with cdf[N - 1] equal to 32768,
        // that index lies between 0 and N - 1.
        return (int) sb2;
    }
}
