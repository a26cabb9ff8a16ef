/*
 * Registers 58 short-backed record-type constants named after EMF+ records when the class
 * initializes. The values form one unbroken run from 16385 to 16442, so each value is 16384 plus
 * its position in the list. EmfPlusHeader is first at 16385, and EmfPlusSetTSClip is fifty-eighth
 * at 16442. The private constructor blocks instances, so the type is reached only through the
 * registration in its static block.
 */
package com.belvovio.editor.internal.metafile.enums;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusRecordType2 extends Enum {
    static {
        // Short.class as the underlying type means every value must fit in a short; 16442 is well
        // below the short maximum of 32767, so the whole run is representable.
        register(new SimpleEnum(EmfPlusRecordType2.class, Short.class) {
            {
                // Every value from 16385 to 16442 lies between 16384 and 32767, so each one has
                // bit 16384 set. That is the bit GraphicsFlags registers as C.
                addConstant("EmfPlusHeader", 16385L);
                addConstant("EmfPlusEndOfFile", 16386L);
                addConstant("EmfPlusComment", 16387L);
                addConstant("EmfPlusGetDC", 16388L);
                addConstant("EmfPlusMultiFormatStart", 16389L);
                addConstant("EmfPlusMultiFormatSection", 16390L);
                addConstant("EmfPlusMultiFormatEnd", 16391L);
                addConstant("EmfPlusObject", 16392L);
                addConstant("EmfPlusClear", 16393L);
                addConstant("EmfPlusFillRects", 16394L);
                addConstant("EmfPlusDrawRects", 16395L);
                addConstant("EmfPlusFillPolygon", 16396L);
                addConstant("EmfPlusDrawLines", 16397L);
                addConstant("EmfPlusFillEllipse", 16398L);
                addConstant("EmfPlusDrawEllipse", 16399L);
                addConstant("EmfPlusFillPie", 16400L);
                addConstant("EmfPlusDrawPie", 16401L);
                addConstant("EmfPlusDrawArc", 16402L);
                addConstant("EmfPlusFillRegion", 16403L);
                addConstant("EmfPlusFillPath", 16404L);
                addConstant("EmfPlusDrawPath", 16405L);
                addConstant("EmfPlusFillClosedCurve", 16406L);
                addConstant("EmfPlusDrawClosedCurve", 16407L);
                addConstant("EmfPlusDrawCurve", 16408L);
                addConstant("EmfPlusDrawBeziers", 16409L);
                addConstant("EmfPlusDrawImage", 16410L);
                addConstant("EmfPlusDrawImagePoints", 16411L);
                addConstant("EmfPlusDrawString", 16412L);
                addConstant("EmfPlusSetRenderingOrigin", 16413L);
                addConstant("EmfPlusSetAntiAliasMode", 16414L);
                addConstant("EmfPlusSetTextRenderingHint", 16415L);
                addConstant("EmfPlusSetTextContrast", 16416L);
                addConstant("EmfPlusSetInterpolationMode", 16417L);
                addConstant("EmfPlusSetPixelOffsetMode", 16418L);
                addConstant("EmfPlusSetCompositingMode", 16419L);
                addConstant("EmfPlusSetCompositingQuality", 16420L);
                // Save and Restore sit next to each other at 16421 and 16422, and the three
                // container records follow at 16423 to 16425.
                addConstant("EmfPlusSave", 16421L);
                addConstant("EmfPlusRestore", 16422L);
                addConstant("EmfPlusBeginContainer", 16423L);
                addConstant("EmfPlusBeginContainerNoParams", 16424L);
                addConstant("EmfPlusEndContainer", 16425L);
                addConstant("EmfPlusSetWorldTransform", 16426L);
                addConstant("EmfPlusResetWorldTransform", 16427L);
                addConstant("EmfPlusMultiplyWorldTransform", 16428L);
                addConstant("EmfPlusTranslateWorldTransform", 16429L);
                addConstant("EmfPlusScaleWorldTransform", 16430L);
                addConstant("EmfPlusRotateWorldTransform", 16431L);
                addConstant("EmfPlusSetPageTransform", 16432L);
                addConstant("EmfPlusResetClip", 16433L);
                addConstant("EmfPlusSetClipRect", 16434L);
                addConstant("EmfPlusSetClipPath", 16435L);
                addConstant("EmfPlusSetClipRegion", 16436L);
                addConstant("EmfPlusOffsetClip", 16437L);
                addConstant("EmfPlusDrawDriverString", 16438L);
                addConstant("EmfPlusStrokeFillPath", 16439L);
                addConstant("EmfPlusSerializableObject", 16440L);
                addConstant("EmfPlusSetTSGraphics", 16441L);
                addConstant("EmfPlusSetTSClip", 16442L);
            }
        });
    }

    private EmfPlusRecordType2() {
    }

}
