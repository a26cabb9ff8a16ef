package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/**
 * The known system colors.
 */

public final class SystemColor extends EnumHelper {
    /**
     * Use default color.
     */
    public static final int NotDefined = -1;
    /**
     * The scroll bar gray area color.
     */
    public static final int ScrollBar = 0;
    /**
     * The desktop color.
     */
    public static final int Background = 1;
    /**
     * The active window's title bar color.
     */
    public static final int ActiveCaption = 2;
    /**
     * The inactive window's title bar color.
     */
    public static final int InactiveCaption = 3;
    /**
     * The menu background color.
     */
    public static final int Menu = 4;
    /**
     * The window background color.
     */
    public static final int Window = 5;
    /**
     * The window frame color.
     */
    public static final int WindowFrame = 6;
    /**
     * The color of text in menus.
     */
    public static final int MenuText = 7;
    /**
     * The color of text in windows.
     */
    public static final int WindowText = 8;
    /**
     * The color of text in caption, size box, and scroll bar arrow box.
     */
    public static final int CaptionText = 9;
    /**
     * The border color of the active window.
     */
    public static final int ActiveBorder = 10;
    /**
     * The border color of the inactive window.
     */
    public static final int InactiveBorder = 11;
    /**
     * The multiple-document interface (MDI) application background color.
     */
    public static final int AppWorkspace = 12;
    /**
     * The background color of items selected in a menu.
     */
    public static final int Highlight = 13;
    /**
     * The color of text selected in a menu.
     */
    public static final int HighlightText = 14;
    /**
     * The face shading color of the 3-D display elements.
     */
    public static final int BtnFace = 15;
    /**
     * The edge shading color of the 3-D display elements.
     */
    public static final int BtnShadow = 16;
    /**
     * The grayed (disabled) text color.
     */
    public static final int GrayText = 17;
    /**
     * The text color on push buttons.
     */
    public static final int BtnText = 18;
    /**
     * The color of text in an inactive caption.
     */
    public static final int InactiveCaptionText = 19;
    /**
     * The highlight color of the 3-D display elements.
     */
    public static final int BtnHighlight = 20;
    /**
     * The dark shadow color of the 3-D display elements.
     */
    public static final int ThreeDDkShadow = 21;
    /**
     * The light color of the 3-D display elements.
     */
    public static final int ThreeDLight = 22;
    /**
     * The color of text in ToolTips.
     */
    public static final int InfoText = 23;
    /**
     * The background color of ToolTips.
     */
    public static final int InfoBk = 24;
    /**
     * The color for a hyperlink or hot-tracked item.
     */
    public static final int HotLight = 26;
    /**
     * The right side color in the color gradient of an active window's title bar.
     */
    public static final int GradientActiveCaption = 27;
    /**
     * The right side color in the color gradient of an inactive window's title bar.
     */
    public static final int GradientInactiveCaption = 28;
    /**
     * The menu highlight color.
     */
    public static final int MenuHighlight = 29;
    /**
     * The background color of the menu bar.
     */
    public static final int MenuBar = 30;

    /**
     * Only holds int constants and is never instantiated.
     */
    private SystemColor() {
    }

    static {
        // Values are registered as Integer, matching the int constants above.
        register(new ValueInfo(SystemColor.class, Integer.class) {
            {
                // NotDefined uses -1 so it stays outside the run of real colors, which starts at
                // 0.
                addConstant("NotDefined", SystemColor.NotDefined);
                addConstant("ScrollBar", SystemColor.ScrollBar);
                addConstant("Background", SystemColor.Background);
                addConstant("ActiveCaption", SystemColor.ActiveCaption);
                addConstant("InactiveCaption", SystemColor.InactiveCaption);
                addConstant("Menu", SystemColor.Menu);
                addConstant("Window", SystemColor.Window);
                addConstant("WindowFrame", SystemColor.WindowFrame);
                addConstant("MenuText", SystemColor.MenuText);
                addConstant("WindowText", SystemColor.WindowText);
                addConstant("CaptionText", SystemColor.CaptionText);
                addConstant("ActiveBorder", SystemColor.ActiveBorder);
                addConstant("InactiveBorder", SystemColor.InactiveBorder);
                addConstant("AppWorkspace", SystemColor.AppWorkspace);
                addConstant("Highlight", SystemColor.Highlight);
                addConstant("HighlightText", SystemColor.HighlightText);
                addConstant("BtnFace", SystemColor.BtnFace);
                addConstant("BtnShadow", SystemColor.BtnShadow);
                addConstant("GrayText", SystemColor.GrayText);
                addConstant("BtnText", SystemColor.BtnText);
                addConstant("InactiveCaptionText", SystemColor.InactiveCaptionText);
                addConstant("BtnHighlight", SystemColor.BtnHighlight);
                addConstant("ThreeDDkShadow", SystemColor.ThreeDDkShadow);
                addConstant("ThreeDLight", SystemColor.ThreeDLight);
                addConstant("InfoText", SystemColor.InfoText);
                addConstant("InfoBk", SystemColor.InfoBk);
                // Value 25 has no constant, so HotLight follows InfoBk with a gap; 25 is not
                // registered under any name.
                addConstant("HotLight", SystemColor.HotLight);
                addConstant("GradientActiveCaption", SystemColor.GradientActiveCaption);
                addConstant("GradientInactiveCaption", SystemColor.GradientInactiveCaption);
                addConstant("MenuHighlight", SystemColor.MenuHighlight);
                // The list matches the declared constants one to one; keep the two in step when
                // adding or changing a value.
                addConstant("MenuBar", SystemColor.MenuBar);
            }
        });
    }
}
