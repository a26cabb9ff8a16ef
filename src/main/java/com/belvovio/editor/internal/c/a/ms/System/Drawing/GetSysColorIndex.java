/*
 * Defines integer codes for system colour slots and registers the same name and value pairs with
 * the shared Enum registry when the class loads. The int fields let callers use the codes directly
 * as constants. The static block repeats every field as a name with a long value, tagged with
 * Integer as the underlying type. The two lists must be changed together, or lookups through the
 * registry will disagree with the constants.
 */
package com.belvovio.editor.internal.c.a.ms.System.Drawing;

public final class GetSysColorIndex extends com.belvovio.editor.internal.c.a.ms.System.Enum {
    /**
     * The primary codes run from 0 to 24 and then from 26 to 30. No name in this class carries the
     * value 25.
     */
    public static final int ColorScrollbar = 0;
    public static final int ColorBackground = 1;
    public static final int ColorActiveCaption = 2;
    public static final int ColorInactiveCaption = 3;
    public static final int ColorMenu = 4;
    public static final int ColorWindow = 5;
    public static final int ColorWindowFrame = 6;
    public static final int ColorMenuText = 7;
    public static final int ColorWindowText = 8;
    public static final int ColorCaptionText = 9;
    public static final int ColorActiveBorder = 10;
    public static final int ColorInactiveBorder = 11;
    public static final int ColorAppWorkspace = 12;
    public static final int ColorHighlight = 13;
    public static final int ColorHighlightText = 14;
    public static final int ColorBtnFace = 15;
    public static final int ColorBtnShadow = 16;
    public static final int ColorGrayText = 17;
    public static final int ColorBtnText = 18;
    public static final int ColorInactiveCaptionText = 19;
    public static final int ColorBtnHighlight = 20;
    public static final int Color3DDKShadow = 21;
    public static final int Color3Dlight = 22;
    public static final int ColorInfoText = 23;
    public static final int ColorInfoBK = 24;
    public static final int ColorHotlight = 26;
    public static final int ColorGradientActiveCaption = 27;
    public static final int ColorGradientInactiveCaption = 28;
    public static final int ColorMenuHighlight = 29;
    public static final int ColorMenuBar = 30;
    /**
     * The names from here down reuse values already assigned above. ColorDesktop equals
     * ColorBackground at 1. Color3DFace and Color3DShadow equal ColorBtnShadow at 16. The three
     * highlight spellings all equal ColorBtnHighlight at 20.
     */
    public static final int ColorDesktop = 1;
    public static final int Color3DFace = 16;
    public static final int Color3DShadow = 16;
    public static final int Color3DHighlight = 20;
    public static final int Color3DHilight = 20;
    public static final int ColorBtnHilight = 20;
    /**
     * ColorMaxValue is the highest code defined here, so it shares the value 30 with ColorMenuBar.
     * It is meant as a bound, not as a separate colour.
     */
    public static final int ColorMaxValue = 30;

    static {
        // The registration runs once, when the class is first initialised. It uses an anonymous
        // SimpleEnum subclass whose instance initialiser adds each constant in declaration order.
        com.belvovio.editor.internal.c.a.ms.System.Enum.register(new com.belvovio.editor.internal.c.a.ms.System.Enum.SimpleEnum(GetSysColorIndex.class, Integer.class) {
            {
                // Values are passed as long literals even though the fields are int. This matches
                // the addConstant signature, with Integer recorded as the underlying type.
                addConstant("ColorScrollbar", 0L);
                addConstant("ColorBackground", 1L);
                addConstant("ColorActiveCaption", 2L);
                addConstant("ColorInactiveCaption", 3L);
                addConstant("ColorMenu", 4L);
                addConstant("ColorWindow", 5L);
                addConstant("ColorWindowFrame", 6L);
                addConstant("ColorMenuText", 7L);
                addConstant("ColorWindowText", 8L);
                addConstant("ColorCaptionText", 9L);
                addConstant("ColorActiveBorder", 10L);
                addConstant("ColorInactiveBorder", 11L);
                addConstant("ColorAppWorkspace", 12L);
                addConstant("ColorHighlight", 13L);
                addConstant("ColorHighlightText", 14L);
                addConstant("ColorBtnFace", 15L);
                addConstant("ColorBtnShadow", 16L);
                addConstant("ColorGrayText", 17L);
                addConstant("ColorBtnText", 18L);
                addConstant("ColorInactiveCaptionText", 19L);
                addConstant("ColorBtnHighlight", 20L);
                addConstant("Color3DDKShadow", 21L);
                addConstant("Color3Dlight", 22L);
                addConstant("ColorInfoText", 23L);
                addConstant("ColorInfoBK", 24L);
                addConstant("ColorHotlight", 26L);
                addConstant("ColorGradientActiveCaption", 27L);
                addConstant("ColorGradientInactiveCaption", 28L);
                addConstant("ColorMenuHighlight", 29L);
                addConstant("ColorMenuBar", 30L);
                // Alias names are registered with their duplicated values, exactly mirroring the
                // field declarations above.
                addConstant("ColorDesktop", 1L);
                addConstant("Color3DFace", 16L);
                addConstant("Color3DShadow", 16L);
                addConstant("Color3DHighlight", 20L);
                addConstant("Color3DHilight", 20L);
                addConstant("ColorBtnHilight", 20L);
                addConstant("ColorMaxValue", 30L);
            }
        });
    }
}
