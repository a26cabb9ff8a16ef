/*
 * Holds the EMF+ record type codes as short constants and registers the same name-value pairs as a
 * SimpleEnum backed by Short. The values run without gaps from 0x4001 to 0x403A, one per field and
 * 58 in all, so every code has the 0x4000 bit set and its low bits count up in declaration order.
 * Each value is written twice, once as a field and once as a long literal in the static block, and
 * the two must be changed together.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing7;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusRecordType2 extends Enum {

    /**
     * header is the lowest code; subtracting 0x4001 from any constant gives its zero-based
     * position, for example drawString 0x401C minus 0x4001 is 27.
     */
    public static final short header = 0x4001;

    /**
     * Because the codes are contiguous, the test 0x4001 <= v <= 0x403A matches exactly the values
     * declared in this class.
     */
    public static final short endOfFile = 0x4002;

    public static final short comment = 0x4003;

    public static final short getDC = 0x4004;

    /**
     * multiFormatStart, multiFormatSection and multiFormatEnd occupy the three consecutive codes
     * 0x4005 through 0x4007.
     */
    public static final short multiFormatStart = 0x4005;

    public static final short multiFormatSection = 0x4006;

    public static final short multiFormatEnd = 0x4007;

    public static final short object = 0x4008;

    /**
     * Several shape codes after clear come in fill and draw pairs on adjacent values with the fill
     * form first, such as fillRects 0x400A and drawRects 0x400B or fillPie 0x4010 and drawPie
     * 0x4011.
     */
    public static final short clear = 0x4009;

    public static final short fillRects = 0x400A;

    public static final short drawRects = 0x400B;

    public static final short fillPolygon = 0x400C;

    public static final short drawLines = 0x400D;

    public static final short fillEllipse = 0x400E;

    public static final short drawEllipse = 0x400F;

    public static final short fillPie = 0x4010;

    public static final short drawPie = 0x4011;

    public static final short drawArc = 0x4012;

    public static final short fillRegion = 0x4013;

    public static final short fillPath = 0x4014;

    public static final short drawPath = 0x4015;

    public static final short fillClosedCurve = 0x4016;

    public static final short drawClosedCurve = 0x4017;

    public static final short drawCurve = 0x4018;

    public static final short drawBeziers = 0x4019;

    public static final short drawImage = 0x401A;

    public static final short drawImagePoints = 0x401B;

    public static final short drawString = 0x401C;

    /**
     * setRenderingOrigin through setCompositingQuality form a run of eight consecutive set codes,
     * 0x401D to 0x4024.
     */
    public static final short setRenderingOrigin = 0x401D;

    public static final short setAntiAliasMode = 0x401E;

    public static final short setTextRenderingHint = 0x401F;

    public static final short setTextContrast = 0x4020;

    public static final short setInterpolationMode = 0x4021;

    public static final short setPixelOffsetMode = 0x4022;

    public static final short setCompositingMode = 0x4023;

    public static final short setCompositingQuality = 0x4024;

    /**
     * save 0x4025 and restore 0x4026 sit on adjacent values.
     */
    public static final short save = 0x4025;

    public static final short restore = 0x4026;

    /**
     * beginContainer, beginContainerNoParams and endContainer are contiguous, 0x4027 to 0x4029.
     */
    public static final short beginContainer = 0x4027;

    public static final short beginContainerNoParams = 0x4028;

    public static final short endContainer = 0x4029;

    /**
     * The six world transform codes span 0x402A to 0x402F and are followed by setPageTransform at
     * 0x4030.
     */
    public static final short setWorldTransform = 0x402A;

    public static final short resetWorldTransform = 0x402B;

    public static final short multiplyWorldTransform = 0x402C;

    public static final short translateWorldTransform = 0x402D;

    public static final short scaleWorldTransform = 0x402E;

    public static final short rotateWorldTransform = 0x402F;

    public static final short setPageTransform = 0x4030;

    /**
     * The clip codes resetClip through offsetClip span 0x4031 to 0x4035.
     */
    public static final short resetClip = 0x4031;

    public static final short setClipRect = 0x4032;

    public static final short setClipPath = 0x4033;

    public static final short setClipRegion = 0x4034;

    public static final short offsetClip = 0x4035;

    public static final short drawDriverString = 0x4036;

    public static final short strokeFillPath = 0x4037;

    public static final short serializableObject = 0x4038;

    public static final short setTSGraphics = 0x4039;

    /**
     * setTSClip is the highest value, where the contiguous range ends.
     */
    public static final short setTSClip = 0x403A;

    static {
        // The fields are compile-time constants, so reading them is inlined by the compiler and
        // does not initialize this class; the registration runs only when the class is initialized
        // through some other use of it.
        Enum.register(new SimpleEnum(EmfPlusRecordType2.class, Short.class) {
            {
                // Each registered name is EmfPlus followed by the field name with its first letter
                // capitalized, in the same order and with the same value; the values are long
                // literals, and all of them are below 0x7FFF and so fit the Short type the enum is
                // declared over.
                addConstant("EmfPlusHeader", 0x4001L);
                addConstant("EmfPlusEndOfFile", 0x4002L);
                addConstant("EmfPlusComment", 0x4003L);
                addConstant("EmfPlusGetDC", 0x4004L);
                addConstant("EmfPlusMultiFormatStart", 0x4005L);
                addConstant("EmfPlusMultiFormatSection", 0x4006L);
                addConstant("EmfPlusMultiFormatEnd", 0x4007L);
                addConstant("EmfPlusObject", 0x4008L);
                addConstant("EmfPlusClear", 0x4009L);
                addConstant("EmfPlusFillRects", 0x400AL);
                addConstant("EmfPlusDrawRects", 0x400BL);
                addConstant("EmfPlusFillPolygon", 0x400CL);
                addConstant("EmfPlusDrawLines", 0x400DL);
                addConstant("EmfPlusFillEllipse", 0x400EL);
                addConstant("EmfPlusDrawEllipse", 0x400FL);
                addConstant("EmfPlusFillPie", 0x4010L);
                addConstant("EmfPlusDrawPie", 0x4011L);
                addConstant("EmfPlusDrawArc", 0x4012L);
                addConstant("EmfPlusFillRegion", 0x4013L);
                addConstant("EmfPlusFillPath", 0x4014L);
                addConstant("EmfPlusDrawPath", 0x4015L);
                addConstant("EmfPlusFillClosedCurve", 0x4016L);
                addConstant("EmfPlusDrawClosedCurve", 0x4017L);
                addConstant("EmfPlusDrawCurve", 0x4018L);
                addConstant("EmfPlusDrawBeziers", 0x4019L);
                addConstant("EmfPlusDrawImage", 0x401AL);
                addConstant("EmfPlusDrawImagePoints", 0x401BL);
                addConstant("EmfPlusDrawString", 0x401CL);
                addConstant("EmfPlusSetRenderingOrigin", 0x401DL);
                addConstant("EmfPlusSetAntiAliasMode", 0x401EL);
                addConstant("EmfPlusSetTextRenderingHint", 0x401FL);
                addConstant("EmfPlusSetTextContrast", 0x4020L);
                addConstant("EmfPlusSetInterpolationMode", 0x4021L);
                addConstant("EmfPlusSetPixelOffsetMode", 0x4022L);
                addConstant("EmfPlusSetCompositingMode", 0x4023L);
                addConstant("EmfPlusSetCompositingQuality", 0x4024L);
                addConstant("EmfPlusSave", 0x4025L);
                addConstant("EmfPlusRestore", 0x4026L);
                addConstant("EmfPlusBeginContainer", 0x4027L);
                addConstant("EmfPlusBeginContainerNoParams", 0x4028L);
                addConstant("EmfPlusEndContainer", 0x4029L);
                addConstant("EmfPlusSetWorldTransform", 0x402AL);
                addConstant("EmfPlusResetWorldTransform", 0x402BL);
                addConstant("EmfPlusMultiplyWorldTransform", 0x402CL);
                addConstant("EmfPlusTranslateWorldTransform", 0x402DL);
                addConstant("EmfPlusScaleWorldTransform", 0x402EL);
                addConstant("EmfPlusRotateWorldTransform", 0x402FL);
                addConstant("EmfPlusSetPageTransform", 0x4030L);
                addConstant("EmfPlusResetClip", 0x4031L);
                addConstant("EmfPlusSetClipRect", 0x4032L);
                addConstant("EmfPlusSetClipPath", 0x4033L);
                addConstant("EmfPlusSetClipRegion", 0x4034L);
                addConstant("EmfPlusOffsetClip", 0x4035L);
                addConstant("EmfPlusDrawDriverString", 0x4036L);
                addConstant("EmfPlusStrokeFillPath", 0x4037L);
                addConstant("EmfPlusSerializableObject", 0x4038L);
                addConstant("EmfPlusSetTSGraphics", 0x4039L);
                addConstant("EmfPlusSetTSClip", 0x403AL);
            }
        });
    }

    /**
     * The private constructor prevents instances; the class holds only its constants and their
     * registration.
     */
    private EmfPlusRecordType2() {}
}
