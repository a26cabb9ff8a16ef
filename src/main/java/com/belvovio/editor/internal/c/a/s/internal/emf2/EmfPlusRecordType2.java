/*
 * Registers the EmfPlus record type names with EnumHelper as Short values, one constant per record
 * kind. They run from EmfPlusHeader at 0x4001 to EmfPlusSetTSClip at 0x403A. The class holds
 * nothing but this registration, and its private constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.s.internal.emf2;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * Enumeration value implementation.
 */
public final class EmfPlusRecordType2 extends EnumHelper {
    static {
        // Short is the value type. Every value here is at most 0x403A, well under the short
        // maximum of 0x7FFF, so each one fits without a sign change.
        register(new ValueInfo(EmfPlusRecordType2.class, Short.class) {{
            // Values rise by exactly one per line, with no gaps or repeats. A constant's value is
            // therefore 0x4000 plus its position in this list, counting from 1.
            addConstant("EmfPlusHeader", 0x4001);
            addConstant("EmfPlusEndOfFile", 0x4002);
            addConstant("EmfPlusComment", 0x4003);
            addConstant("EmfPlusGetDC", 0x4004);
            addConstant("EmfPlusMultiFormatStart", 0x4005);
            addConstant("EmfPlusMultiFormatSection", 0x4006);
            addConstant("EmfPlusMultiFormatEnd", 0x4007);
            // EmfPlusObject is the eighth entry at 0x4008. The clear, fill and draw entries that
            // follow run from 0x4009 through EmfPlusDrawString at 0x401C.
            addConstant("EmfPlusObject", 0x4008);
            addConstant("EmfPlusClear", 0x4009);
            addConstant("EmfPlusFillRects", 0x400A);
            addConstant("EmfPlusDrawRects", 0x400B);
            addConstant("EmfPlusFillPolygon", 0x400C);
            addConstant("EmfPlusDrawLines", 0x400D);
            addConstant("EmfPlusFillEllipse", 0x400E);
            addConstant("EmfPlusDrawEllipse", 0x400F);
            addConstant("EmfPlusFillPie", 0x4010);
            addConstant("EmfPlusDrawPie", 0x4011);
            addConstant("EmfPlusDrawArc", 0x4012);
            addConstant("EmfPlusFillRegion", 0x4013);
            addConstant("EmfPlusFillPath", 0x4014);
            addConstant("EmfPlusDrawPath", 0x4015);
            addConstant("EmfPlusFillClosedCurve", 0x4016);
            addConstant("EmfPlusDrawClosedCurve", 0x4017);
            addConstant("EmfPlusDrawCurve", 0x4018);
            addConstant("EmfPlusDrawBeziers", 0x4019);
            addConstant("EmfPlusDrawImage", 0x401A);
            addConstant("EmfPlusDrawImagePoints", 0x401B);
            addConstant("EmfPlusDrawString", 0x401C);
            // The rendering-setting entries run from EmfPlusSetRenderingOrigin at 0x401D to
            // EmfPlusSetCompositingQuality at 0x4024.
            addConstant("EmfPlusSetRenderingOrigin", 0x401D);
            addConstant("EmfPlusSetAntiAliasMode", 0x401E);
            addConstant("EmfPlusSetTextRenderingHint", 0x401F);
            addConstant("EmfPlusSetTextContrast", 0x4020);
            addConstant("EmfPlusSetInterpolationMode", 0x4021);
            addConstant("EmfPlusSetPixelOffsetMode", 0x4022);
            addConstant("EmfPlusSetCompositingMode", 0x4023);
            addConstant("EmfPlusSetCompositingQuality", 0x4024);
            // Save, restore and the three container entries sit in adjacent slots from 0x4025
            // through 0x4029.
            addConstant("EmfPlusSave", 0x4025);
            addConstant("EmfPlusRestore", 0x4026);
            addConstant("EmfPlusBeginContainer", 0x4027);
            addConstant("EmfPlusBeginContainerNoParams", 0x4028);
            addConstant("EmfPlusEndContainer", 0x4029);
            // The seven world- and page-transform entries run from 0x402A to 0x4030, and the clip
            // entries from 0x4031 to 0x4035.
            addConstant("EmfPlusSetWorldTransform", 0x402A);
            addConstant("EmfPlusResetWorldTransform", 0x402B);
            addConstant("EmfPlusMultiplyWorldTransform", 0x402C);
            addConstant("EmfPlusTranslateWorldTransform", 0x402D);
            addConstant("EmfPlusScaleWorldTransform", 0x402E);
            addConstant("EmfPlusRotateWorldTransform", 0x402F);
            addConstant("EmfPlusSetPageTransform", 0x4030);
            addConstant("EmfPlusResetClip", 0x4031);
            addConstant("EmfPlusSetClipRect", 0x4032);
            addConstant("EmfPlusSetClipPath", 0x4033);
            addConstant("EmfPlusSetClipRegion", 0x4034);
            addConstant("EmfPlusOffsetClip", 0x4035);
            addConstant("EmfPlusDrawDriverString", 0x4036);
            addConstant("EmfPlusStrokeFillPath", 0x4037);
            addConstant("EmfPlusSerializableObject", 0x4038);
            addConstant("EmfPlusSetTSGraphics", 0x4039);
            // This is the last of 58 constants, and 0x403A minus 0x4000 equals 58, matching the
            // entry count.
            addConstant("EmfPlusSetTSClip", 0x403A);
        }});
    }

    /**
     * Prevent instantiation of the 'EmfPlusRecordType2' type.
     */
    private EmfPlusRecordType2() {
    }
}
