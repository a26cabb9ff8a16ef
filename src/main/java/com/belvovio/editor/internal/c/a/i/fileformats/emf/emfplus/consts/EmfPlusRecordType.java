/*
 * Declares 58 short record type codes, consecutive integers from 16385 to 16442, and registers
 * each under a name string equal to its field name as a simple enumeration with Short as the value
 * type. The private constructor blocks instances, the static block hands a SimpleConstants
 * descriptor to register, and that descriptor adds every pair in declaration order. Adding a
 * record type takes both a new field and a matching addConstant line, because a field without one
 * has no registered name.
 */
package com.belvovio.editor.internal.c.a.i.fileformats.emf.emfplus.consts;

import com.belvovio.editor.internal.c.a.e.system.Enum;

public final class EmfPlusRecordType extends Enum {
    /**
     * Values rise by one per field, so subtracting 16384 gives each field's position in the list:
     * EmfPlusHeader is 1 and EmfPlusSetTSClip is 58.
     */
    public static final short EmfPlusHeader = (short) 16385;
    public static final short EmfPlusEndOfFile = (short) 16386;
    public static final short EmfPlusComment = (short) 16387;
    public static final short EmfPlusGetDC = (short) 16388;
    /**
     * The three multi-format codes are adjacent: 16389, 16390 and 16391, positions 5 to 7.
     */
    public static final short EmfPlusMultiFormatStart = (short) 16389;
    public static final short EmfPlusMultiFormatSection = (short) 16390;
    public static final short EmfPlusMultiFormatEnd = (short) 16391;
    public static final short EmfPlusObject = (short) 16392;
    public static final short EmfPlusClear = (short) 16393;
    /**
     * EmfPlusFillRects is 16394 and EmfPlusDrawRects 16395, positions 10 and 11, and the codes
     * after them keep the same one-step increase.
     */
    public static final short EmfPlusFillRects = (short) 16394;
    public static final short EmfPlusDrawRects = (short) 16395;
    public static final short EmfPlusFillPolygon = (short) 16396;
    public static final short EmfPlusDrawLines = (short) 16397;
    public static final short EmfPlusFillEllipse = (short) 16398;
    public static final short EmfPlusDrawEllipse = (short) 16399;
    public static final short EmfPlusFillPie = (short) 16400;
    public static final short EmfPlusDrawPie = (short) 16401;
    public static final short EmfPlusDrawArc = (short) 16402;
    public static final short EmfPlusFillRegion = (short) 16403;
    public static final short EmfPlusFillPath = (short) 16404;
    public static final short EmfPlusDrawPath = (short) 16405;
    public static final short EmfPlusFillClosedCurve = (short) 16406;
    public static final short EmfPlusDrawClosedCurve = (short) 16407;
    public static final short EmfPlusDrawCurve = (short) 16408;
    public static final short EmfPlusDrawBeziers = (short) 16409;
    public static final short EmfPlusDrawImage = (short) 16410;
    public static final short EmfPlusDrawImagePoints = (short) 16411;
    public static final short EmfPlusDrawString = (short) 16412;
    public static final short EmfPlusSetRenderingOrigin = (short) 16413;
    public static final short EmfPlusSetAntiAliasMode = (short) 16414;
    public static final short EmfPlusSetTextRenderingHint = (short) 16415;
    public static final short EmfPlusSetTextContrast = (short) 16416;
    public static final short EmfPlusSetInterpolationMode = (short) 16417;
    public static final short EmfPlusSetPixelOffsetMode = (short) 16418;
    public static final short EmfPlusSetCompositingMode = (short) 16419;
    public static final short EmfPlusSetCompositingQuality = (short) 16420;
    /**
     * EmfPlusSave and EmfPlusRestore are 16421 and 16422; the three container codes follow at
     * 16423 through 16425.
     */
    public static final short EmfPlusSave = (short) 16421;
    public static final short EmfPlusRestore = (short) 16422;
    public static final short EmfPlusBeginContainer = (short) 16423;
    public static final short EmfPlusBeginContainerNoParams = (short) 16424;
    public static final short EmfPlusEndContainer = (short) 16425;
    /**
     * The seven transform codes run from 16426 to 16432, positions 42 to 48.
     */
    public static final short EmfPlusSetWorldTransform = (short) 16426;
    public static final short EmfPlusResetWorldTransform = (short) 16427;
    public static final short EmfPlusMultiplyWorldTransform = (short) 16428;
    public static final short EmfPlusTranslateWorldTransform = (short) 16429;
    public static final short EmfPlusScaleWorldTransform = (short) 16430;
    public static final short EmfPlusRotateWorldTransform = (short) 16431;
    public static final short EmfPlusSetPageTransform = (short) 16432;
    /**
     * The five clip codes occupy 16433 through 16437, positions 49 to 53.
     */
    public static final short EmfPlusResetClip = (short) 16433;
    public static final short EmfPlusSetClipRect = (short) 16434;
    public static final short EmfPlusSetClipPath = (short) 16435;
    public static final short EmfPlusSetClipRegion = (short) 16436;
    public static final short EmfPlusOffsetClip = (short) 16437;
    public static final short EmfPlusDrawDriverString = (short) 16438;
    public static final short EmfPlusStrokeFillPath = (short) 16439;
    /**
     * EmfPlusSerializableObject at 16440 and the two codes after it at 16441 and 16442 close the
     * range as positions 56 to 58.
     */
    public static final short EmfPlusSerializableObject = (short) 16440;
    public static final short EmfPlusSetTSGraphics = (short) 16441;
    /**
     * 16442 is the largest value here and still below 32767, so like every other cast in this list
     * the (short) conversion keeps it positive and unchanged; a code above 32767 would wrap to a
     * negative short.
     */
    public static final short EmfPlusSetTSClip = (short) 16442;

    /**
     * Instances cannot be created outside the class; the codes are read only as static fields.
     */
    private EmfPlusRecordType() {
    }

    static {
        // Since each field is a constant expression, a read such as
        // EmfPlusRecordType.EmfPlusHeader compiles to the number itself and does not initialize
        // this class, so this registration happens only when the class is initialized by other
        // means.
        register(new SimpleConstants());
    }

    /**
     * SimpleEnum is used rather than FlaggedEnum, so a record type is one whole code and not a bit
     * combination; because all 58 values are distinct, each one pairs with exactly one name.
     */
    private static final class SimpleConstants extends SimpleEnum {
        SimpleConstants() {
            // Short.class agrees with the short field type, so the declared value type and the
            // fields match.
            super(EmfPlusRecordType.class, Short.class);
            // Name strings are literals matching the field names; renaming a field does not change
            // what is registered unless the string is edited as well.
            addConstant("EmfPlusHeader", EmfPlusHeader);
            addConstant("EmfPlusEndOfFile", EmfPlusEndOfFile);
            addConstant("EmfPlusComment", EmfPlusComment);
            addConstant("EmfPlusGetDC", EmfPlusGetDC);
            addConstant("EmfPlusMultiFormatStart", EmfPlusMultiFormatStart);
            addConstant("EmfPlusMultiFormatSection", EmfPlusMultiFormatSection);
            addConstant("EmfPlusMultiFormatEnd", EmfPlusMultiFormatEnd);
            addConstant("EmfPlusObject", EmfPlusObject);
            addConstant("EmfPlusClear", EmfPlusClear);
            addConstant("EmfPlusFillRects", EmfPlusFillRects);
            addConstant("EmfPlusDrawRects", EmfPlusDrawRects);
            addConstant("EmfPlusFillPolygon", EmfPlusFillPolygon);
            addConstant("EmfPlusDrawLines", EmfPlusDrawLines);
            addConstant("EmfPlusFillEllipse", EmfPlusFillEllipse);
            addConstant("EmfPlusDrawEllipse", EmfPlusDrawEllipse);
            addConstant("EmfPlusFillPie", EmfPlusFillPie);
            addConstant("EmfPlusDrawPie", EmfPlusDrawPie);
            addConstant("EmfPlusDrawArc", EmfPlusDrawArc);
            addConstant("EmfPlusFillRegion", EmfPlusFillRegion);
            addConstant("EmfPlusFillPath", EmfPlusFillPath);
            addConstant("EmfPlusDrawPath", EmfPlusDrawPath);
            addConstant("EmfPlusFillClosedCurve", EmfPlusFillClosedCurve);
            addConstant("EmfPlusDrawClosedCurve", EmfPlusDrawClosedCurve);
            addConstant("EmfPlusDrawCurve", EmfPlusDrawCurve);
            addConstant("EmfPlusDrawBeziers", EmfPlusDrawBeziers);
            addConstant("EmfPlusDrawImage", EmfPlusDrawImage);
            addConstant("EmfPlusDrawImagePoints", EmfPlusDrawImagePoints);
            addConstant("EmfPlusDrawString", EmfPlusDrawString);
            addConstant("EmfPlusSetRenderingOrigin", EmfPlusSetRenderingOrigin);
            addConstant("EmfPlusSetAntiAliasMode", EmfPlusSetAntiAliasMode);
            addConstant("EmfPlusSetTextRenderingHint", EmfPlusSetTextRenderingHint);
            addConstant("EmfPlusSetTextContrast", EmfPlusSetTextContrast);
            addConstant("EmfPlusSetInterpolationMode", EmfPlusSetInterpolationMode);
            addConstant("EmfPlusSetPixelOffsetMode", EmfPlusSetPixelOffsetMode);
            addConstant("EmfPlusSetCompositingMode", EmfPlusSetCompositingMode);
            addConstant("EmfPlusSetCompositingQuality", EmfPlusSetCompositingQuality);
            addConstant("EmfPlusSave", EmfPlusSave);
            addConstant("EmfPlusRestore", EmfPlusRestore);
            addConstant("EmfPlusBeginContainer", EmfPlusBeginContainer);
            addConstant("EmfPlusBeginContainerNoParams", EmfPlusBeginContainerNoParams);
            addConstant("EmfPlusEndContainer", EmfPlusEndContainer);
            addConstant("EmfPlusSetWorldTransform", EmfPlusSetWorldTransform);
            addConstant("EmfPlusResetWorldTransform", EmfPlusResetWorldTransform);
            addConstant("EmfPlusMultiplyWorldTransform", EmfPlusMultiplyWorldTransform);
            addConstant("EmfPlusTranslateWorldTransform", EmfPlusTranslateWorldTransform);
            addConstant("EmfPlusScaleWorldTransform", EmfPlusScaleWorldTransform);
            addConstant("EmfPlusRotateWorldTransform", EmfPlusRotateWorldTransform);
            addConstant("EmfPlusSetPageTransform", EmfPlusSetPageTransform);
            addConstant("EmfPlusResetClip", EmfPlusResetClip);
            addConstant("EmfPlusSetClipRect", EmfPlusSetClipRect);
            addConstant("EmfPlusSetClipPath", EmfPlusSetClipPath);
            addConstant("EmfPlusSetClipRegion", EmfPlusSetClipRegion);
            addConstant("EmfPlusOffsetClip", EmfPlusOffsetClip);
            addConstant("EmfPlusDrawDriverString", EmfPlusDrawDriverString);
            addConstant("EmfPlusStrokeFillPath", EmfPlusStrokeFillPath);
            addConstant("EmfPlusSerializableObject", EmfPlusSerializableObject);
            addConstant("EmfPlusSetTSGraphics", EmfPlusSetTSGraphics);
            // This last entry completes the 58 registered pairs, one per declared field, in the
            // same order as the declarations.
            addConstant("EmfPlusSetTSClip", EmfPlusSetTSClip);
        }
    }
}
