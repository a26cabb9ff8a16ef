/*
 * Static helpers for the bits of int, short and long values: counting set bits, flipping, testing
 * and setting bits under a mask, and reversing byte order. Every method is a pure function of its
 * arguments and shares no state. The signed swap methods mask their input into an unsigned range,
 * hand it to the matching unsigned swap, and cast the result back to the signed type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.common;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ClsCompliant;

/**
 * Class for bit manipulations.
 */
@ApiMember
@ApiStatic
@DocReference("T:Aspose.Html.Common.BitUtil")
public class BitUtil {
    /**
     * Counts set bits in value, sign bit included; for example 11 (binary 1011) gives 3 and -1
     * gives 32.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.CountBitsInt32(int)")
    public static int countBitsInt32(int value) {
        // Parallel bit count: sums adjacent groups of 1, 2, 4, 8 and 16 bits.
        int mask1 = 1431655765;
        int mask2 = 858993459;
        int mask4 = 252645135;
        int mask8 = 16711935;
        int mask16 = 65535;
        // Each step adds neighbouring counts in place. The clear high bits of each mask drop the
        // copies of the sign bit that the arithmetic shift brings in, so negative input still
        // counts correctly. For 1011 the pairs 11 and 10 become counts 2 and 1, giving 0110, and
        // the next step adds those to 3.
        value = (value & mask1) + (value >> 1 & mask1);
        value = (value & mask2) + (value >> 2 & mask2);
        value = (value & mask4) + (value >> 4 & mask4);
        value = (value & mask8) + (value >> 8 & mask8);
        value = (value & mask16) + (value >> 16 & mask16);
        return value;
    }

    /**
     * Uses the same scheme over 64 bits with one more step. The total is at most 64, so the final
     * cast to int loses nothing.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.CountBitsInt64(long)")
    public static int countBitsInt64(long value) {
        // Parallel bit count: sums adjacent groups of 1, 2, 4, 8, 16 and 32 bits.
        long mask1 = 6148914691236517205L;
        long mask2 = 3689348814741910323L;
        long mask4 = 1085102592571150095L;
        long mask8 = 71777214294589695L;
        long mask16 = 281470681808895L;
        long mask32 = 4294967295L;
        value = (value & mask1) + (value >> 1 & mask1);
        value = (value & mask2) + (value >> 2 & mask2);
        value = (value & mask4) + (value >> 4 & mask4);
        value = (value & mask8) + (value >> 8 & mask8);
        value = (value & mask16) + (value >> 16 & mask16);
        value = (value & mask32) + (value >> 32 & mask32);
        return (int) value;
    }

    /**
     * Flips every bit that is set in mask and keeps the others. A zero mask returns value
     * unchanged, and applying the same mask twice restores the input.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.InvertBit(int,int)")
    public static int invertBit(int value, int mask) {
        return value ^ mask;
    }

    /**
     * True when at least one bit of mask is set in value, not necessarily all of them; a zero mask
     * always gives false.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.IsSet(int,int)")
    public static boolean isSet(int value, int mask) {
        return (value & mask) != 0;
    }

    /**
     * Sets all bits of mask in target when value is true, otherwise clears them; bits of target
     * outside mask are kept.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.SetBit(int,int,bool)")
    public static int setBit(int target, int mask, boolean value) {
        if (value) {
            return target | mask;
        }
        return target & ~mask;
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.SwapInt16(short)")
    public static short swapInt16(short value) {
        // Masking with 65535 first stops a negative short from sign-extending into the upper bits,
        // so the swap sees only the 16 bits of value.
        return (short) swapUInt16(value & 65535);
    }

    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.SwapInt32(int)")
    public static int swapInt32(int value) {
        // The long mask keeps the 32 bits of value without sign extension. The result is cast
        // back, so a low byte whose top bit is set yields a negative int.
        return (int) swapUInt32(value & 4294967295L);
    }

    @ClsCompliant(false)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.SwapUInt16(ushort)")
    public static int swapUInt16(int value) {
        // Moves the low byte up and the high byte down, e.g. 0x1234 gives 0x3412; argument bits
        // above the low 16 are ignored.
        return (((value & 65535 & 255) << 8 | ((value & 65535 & 65280) >> 8)) & 65535);
    }

    @ClsCompliant(false)
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Common.BitUtil.SwapUInt32(uint)")
    public static long swapUInt32(long value) {
        // Reverses the four bytes of the low 32 bits, e.g. 0x11223344 gives 0x44332211. The result
        // stays in 0..4294967295, and argument bits above 31 are ignored.
        return ((((value & 4294967295L & 255L & 4294967295L) << 24) | ((value & 4294967295L & 65280L & 4294967295L) << 8) | ((value & 4294967295L & 16711680L & 4294967295L) >> 8) | ((value & 4294967295L
                & 4278190080L & 4294967295L) >> 24)) & 4294967295L
        );
    }
}
