package com.belvovio.editor.internal.c.a.pd.internal.gdiplus2;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies the record type of an enhanced metafile record.
 */
public final class EmfPlusRecordType2 extends EnumBase
{

    /**
     * Indicates the header record.
     */
    public static final short EmfPlusHeader = 0x4001;
    /**
     * Indicates the end-of-file record.
     */
    public static final short EmfPlusEndOfFile = 0x4002;
    /**
     * Indicates a comment.
     */
    public static final short EmfPlusComment = 0x4003;
    /**
     * Requests a DC from the metafile player.
     */
    public static final short EmfPlusGetDC = 0x4004;
    /**
     * Marks the beginning of multiple format records.
     */
    public static final short EmfPlusMultiFormatStart = 0x4005;
    /**
     * Marks an intermediate set of bytes in an EMF+ record.
     */
    public static final short EmfPlusMultiFormatSection = 0x4006;
    /**
     * Marks the end of a section of multiple format records.
     */
    public static final short EmfPlusMultiFormatEnd = 0x4007;
    /**
     * Indicates an object record.
     */
    public static final short EmfPlusObject = 0x4008;
    /**
     * Set page to a given color and erase everything else.
     */
    public static final short EmfPlusClear = 0x4009;
    /**
     * Indicates a fill rectangle operation.
     */
    public static final short EmfPlusFillRects = 0x400a;
    /**
     * Indicates a draw rectangle operation.
     */
    public static final short EmfPlusDrawRects = 0x400b;
    /**
     * Indicates a fill polygon operation.
     */
    public static final short EmfPlusFillPolygon = 0x400c;
    /**
     * Indicates a draw lines operation.
     */
    public static final short EmfPlusDrawLines = 0x400d;
    /**
     * Indicates a fill ellipse operation.
     */
    public static final short EmfPlusFillEllipse = 0x400e;
    /**
     * Indicates a draw ellipse operation.
     */
    public static final short EmfPlusDrawEllipse = 0x400f;
    /**
     * Indicates a fill pie operation.
     */
    public static final short EmfPlusFillPie = 0x4010;
    /**
     * Indicates a draw pie operation.
     */
    public static final short EmfPlusDrawPie = 0x4011;
    /**
     * Indicates a draw arc operation.
     */
    public static final short EmfPlusDrawArc = 0x4012;
    /**
     * Indicates a fill region operation.
     */
    public static final short EmfPlusFillRegion = 0x4013;
    /**
     * Indicates a fill path operation.
     */
    public static final short EmfPlusFillPath = 0x4014;
    /**
     * Indicates a draw path operation.
     */
    public static final short EmfPlusDrawPath = 0x4015;
    /**
     * Indicates a fill closed curve operation.
     */
    public static final short EmfPlusFillClosedCurve = 0x4016;
    /**
     * Indicates a draw closed curve operation.
     */
    public static final short EmfPlusDrawClosedCurve = 0x4017;
    /**
     * Indicates a draw curve operation.
     */
    public static final short EmfPlusDrawCurve = 0x4018;
    /**
     * Indicates a draw beziers operation.
     */
    public static final short EmfPlusDrawBeziers = 0x4019;
    /**
     * Indicates a draw image operation.
     */
    public static final short EmfPlusDrawImage = 0x401a;
    /**
     * Indicates a draw image points operation.
     */
    public static final short EmfPlusDrawImagePoints = 0x401b;
    /**
     * Indicates a draw string operation.
     */
    public static final short EmfPlusDrawString = 0x401c;
    /**
     * Sets the rendering origin for dithering and halftoning.
     */
    public static final short EmfPlusSetRenderingOrigin = 0x401d;
    /**
     * Sets anti-aliasing on or off.
     */
    public static final short EmfPlusSetAntiAliasMode = 0x401e;
    /**
     * Sets the rendering mode for text.
     */
    public static final short EmfPlusSetTextRenderingHint = 0x401f;
    /**
     * Sets the gamma correction value for text anti-aliasing.
     */
    public static final short EmfPlusSetTextContrast = 0x4020;
    /**
     * Sets the interpolation mode.
     */
    public static final short EmfPlusSetInterpolationMode = 0x4021;
    /**
     * Sets the pixel offset mode.
     */
    public static final short EmfPlusSetPixelOffsetMode = 0x4022;
    /**
     * Sets the compositing mode.
     */
    public static final short EmfPlusSetCompositingMode = 0x4023;
    /**
     * Sets the compositing quality.
     */
    public static final short EmfPlusSetCompositingQuality = 0x4024;
    /**
     * Saves the environment by pushing it on a stack.
     */
    public static final short EmfPlusSave = 0x4025;
    /**
     * Restores the environment.
     */
    public static final short EmfPlusRestore = 0x4026;
    /**
     * Begins a new container.
     */
    public static final short EmfPlusBeginContainer = 0x4027;
    /**
     * Begins a new container without parameters.
     */
    public static final short EmfPlusBeginContainerNoParams = 0x4028;
    /**
     * Ends the current container.
     */
    public static final short EmfPlusEndContainer = 0x4029;
    /**
     * Sets the world transformation.
     */
    public static final short EmfPlusSetWorldTransform = 0x402a;
    /**
     * Resets the world transformation.
     */
    public static final short EmfPlusResetWorldTransform = 0x402b;
    /**
     * Multiplies the world transformation.
     */
    public static final short EmfPlusMultiplyWorldTransform = 0x402c;
    /**
     * Modifies the world transformation by translation.
     */
    public static final short EmfPlusTranslateWorldTransform = 0x402d;
    /**
     * Modifies the world transformation by scaling.
     */
    public static final short EmfPlusScaleWorldTransform = 0x402e;
    /**
     * Modifies the world transformation by rotation.
     */
    public static final short EmfPlusRotateWorldTransform = 0x402f;
    /**
     * Sets the page transform.
     */
    public static final short EmfPlusSetPageTransform = 0x4030;
    /**
     * Resets the clipping region to an infinite region.
     */
    public static final short EmfPlusResetClip = 0x4031;
    /**
     * Sets the clipping region to the result of a combine operation on a
     * rectangle.
     */
    public static final short EmfPlusSetClipRect = 0x4032;
    /**
     * Sets the clipping region to the result of a combine operation on a
     * path.
     */
    public static final short EmfPlusSetClipPath = 0x4033;
    /**
     * Sets the clipping region to the result of a combine operation on a
     * region.
     */
    public static final short EmfPlusSetClipRegion = 0x4034;
    /**
     * Offsets the clipping region.
     */
    public static final short EmfPlusOffsetClip = 0x4035;
    /**
     * Indicates a draw driver string operation.
     */
    public static final short EmfPlusDrawDriverString = 0x4036;
    /**
     * Indicates a stroke filled path operation.
     */
    public static final short EmfPlusStrokeFillPath = 0x4037;
    /**
     * Indicates a serializable opaque object.
     */
    public static final short EmfPlusSerializableObject = 0x4038;
    /**
     * Sets parameters for Terminal Services graphics.
     */
    public static final short EmfPlusSetTSGraphics = 0x4039;
    /**
     * Sets clipping for Terminal Services graphics.
     */
    public static final short EmfPlusSetTSClip = 0x403a;

    /**
     * Never instantiated; record types are plain short constants.
     */
    private EmfPlusRecordType2()
    {
    }

    // register the enum
    static
    {
        // Runs once at class initialization. Reading a constant field alone does not trigger it,
        // because those fields are compile-time constants.
        register(new EmfPlusRecordTypeConstants());
    }

    // enum descriptor class
    private static final class EmfPlusRecordTypeConstants extends ConstantEnumBuilder
    {
        EmfPlusRecordTypeConstants()
        {
            // Built with Short.class to match the short fields above. Each int literal below
            // repeats one of those fields and must equal it.
            super(EmfPlusRecordType2.class, Short.class);
            // Types run from 0x4001 to 0x403A with no gaps, 58 in all, so subtracting 0x4000 gives
            // 1 to 58; EmfPlusSetTSClip, 0x403A, gives 58. Every value stays below 0x7FFF, the
            // largest short, so the short fields hold them without going negative. A literal above
            // 0x7FFF would not compile as a short constant without a cast.
            addConstant("EmfPlusHeader", 0x4001);
            addConstant("EmfPlusEndOfFile", 0x4002);
            addConstant("EmfPlusComment", 0x4003);
            addConstant("EmfPlusGetDC", 0x4004);
            addConstant("EmfPlusMultiFormatStart", 0x4005);
            addConstant("EmfPlusMultiFormatSection", 0x4006);
            addConstant("EmfPlusMultiFormatEnd", 0x4007);
            addConstant("EmfPlusObject", 0x4008);
            addConstant("EmfPlusClear", 0x4009);
            addConstant("EmfPlusFillRects", 0x400a);
            addConstant("EmfPlusDrawRects", 0x400b);
            addConstant("EmfPlusFillPolygon", 0x400c);
            addConstant("EmfPlusDrawLines", 0x400d);
            addConstant("EmfPlusFillEllipse", 0x400e);
            addConstant("EmfPlusDrawEllipse", 0x400f);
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
            addConstant("EmfPlusDrawImage", 0x401a);
            addConstant("EmfPlusDrawImagePoints", 0x401b);
            addConstant("EmfPlusDrawString", 0x401c);
            // 0x401D to 0x4024 each set a single rendering state, per the field comments above.
            addConstant("EmfPlusSetRenderingOrigin", 0x401d);
            addConstant("EmfPlusSetAntiAliasMode", 0x401e);
            addConstant("EmfPlusSetTextRenderingHint", 0x401f);
            addConstant("EmfPlusSetTextContrast", 0x4020);
            addConstant("EmfPlusSetInterpolationMode", 0x4021);
            addConstant("EmfPlusSetPixelOffsetMode", 0x4022);
            addConstant("EmfPlusSetCompositingMode", 0x4023);
            addConstant("EmfPlusSetCompositingQuality", 0x4024);
            // 0x4025 to 0x4029 are the save, restore and container records. Per the field
            // comments, Save pushes the environment on a stack and Restore restores it, so these
            // values come in matching pairs in a record stream.
            addConstant("EmfPlusSave", 0x4025);
            addConstant("EmfPlusRestore", 0x4026);
            addConstant("EmfPlusBeginContainer", 0x4027);
            addConstant("EmfPlusBeginContainerNoParams", 0x4028);
            addConstant("EmfPlusEndContainer", 0x4029);
            // 0x402A to 0x4030 set, reset or modify the world transform, or set the page
            // transform.
            addConstant("EmfPlusSetWorldTransform", 0x402a);
            addConstant("EmfPlusResetWorldTransform", 0x402b);
            addConstant("EmfPlusMultiplyWorldTransform", 0x402c);
            addConstant("EmfPlusTranslateWorldTransform", 0x402d);
            addConstant("EmfPlusScaleWorldTransform", 0x402e);
            addConstant("EmfPlusRotateWorldTransform", 0x402f);
            addConstant("EmfPlusSetPageTransform", 0x4030);
            // 0x4031 to 0x4035 reset, set or offset the clipping region.
            addConstant("EmfPlusResetClip", 0x4031);
            addConstant("EmfPlusSetClipRect", 0x4032);
            addConstant("EmfPlusSetClipPath", 0x4033);
            addConstant("EmfPlusSetClipRegion", 0x4034);
            addConstant("EmfPlusOffsetClip", 0x4035);
            addConstant("EmfPlusDrawDriverString", 0x4036);
            addConstant("EmfPlusStrokeFillPath", 0x4037);
            addConstant("EmfPlusSerializableObject", 0x4038);
            // The two Terminal Services records, 0x4039 and 0x403A, are the highest values. A new
            // type would take 0x403B.
            addConstant("EmfPlusSetTSGraphics", 0x4039);
            addConstant("EmfPlusSetTSClip", 0x403a);
        }
    }
}
