package com.belvovio.editor.internal.layout4;

import java.awt.Color;
import java.awt.SystemColor;
import com.belvovio.editor.internal.support.internal.ColorConstants;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NamedColorTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.ColorValue2;

/**
 * A parser for color values.
 */
final class ColorParser2 {

    // The list of keywords that identify system colors.
    private static final KeywordTable systemColorKeywords = new KeywordTable(
            "activeborder", "activecaption", "captiontext", "appworkspace", "background", "buttonface", "threedface",
            "buttonhighlight", "buttonshadow", "threeddarkshadow", "threedhighlight", "threedlightshadow", "threedshadow",
            "buttontext", "graytext", "highlight", "highlighttext", "inactiveborder", "inactivecaption", "inactivecaptiontext",
            "infobackground", "infotext", "menu", "menutext", "scrollbar", "window", "windowframe", "windowtext");

    /**
     * Parses a named or system color.
     *
     * @param data The color data.
     * @return A color value or {@code null} if text is not a known color name.
     */
    static ColorValue3 parseColor(String data) {
        // Remove spaces and convert text to lower case to simplify comparison
        String normalizedName = StringUtils.trimLower(data);
        // First, try using the name table
        ColorValue2 color = NamedColorTable.fromName(normalizedName);
        // If we are unable to find a color, then try parsing as a system color
        if (color.isEmpty()) {
            // System color keywords are only tried when the name table gives an empty value.
            color = parseSystemColor(normalizedName);
        }

        // If we have successfully parsed a color, then return it
        if (!color.isEmpty()) {
            return new ColorValue3(color);
        }

        // Null means neither the name table nor the system keyword list matched.
        return null;
    }

    /**
     * Parses a text as a hexadecimal color definition.
     *
     * @param data The color data.
     * @return A color value or {@code null} if text is not a valid hexadecimal color definition.
     */
    static ColorValue3 parseHexColor(String data) {
        // Only 3- and 6-digit forms are accepted; any other length returns null before a digit is
        // read.
        if (data.length() != 3 && data.length() != 6) {
            return null;
        }

        // Shorthand digits are doubled by multiplying by 0x11 and shifting 8 bits, so "f80" gives
        // 0xFF8800; the 6-digit form shifts 4 bits with mask 1, so "ff8800" gives the same value.
        int countShift = data.length() == 3 ? 8 : 4;
        int valueMask = data.length() == 3 ? 0x11 : 0x01;
        int argb = 0;
        int k;
        char ch;
        for (k = 0; k < data.length(); k++) {
            int digit;
            ch = data.charAt(k);
            if (ch >= '0' && ch <= '9') { // ASCII digit
                digit = ch - '0';
            } else if (ch >= 'A' && ch <= 'F') {
                digit = ch - 'A' + 10;
            } else if (ch >= 'a' && ch <= 'f') {
                digit = ch - 'a' + 10;
            } else {
                // A single non-hex character rejects the whole string.
                return null;
            }

            argb = (argb << countShift) | (digit * valueMask);
        }

        // The value is below 2^24, so subtracting 2^24 sets the top byte to 0xFF and makes the
        // color opaque: 0xFF8800 becomes 0xFFFF8800.
        return new ColorValue3(new ColorValue2(argb - 16777216));
    }

    /**
     * Parses an RGB color definition.
     *
     * @param tokenizer The tokenizer.
     * @return A color value or {@code null} if text is not a valid RGB color definition.
     */
    static ColorValue3 parseRgbColor(CursorBase tokenizer) {
        // The possibilities are: RGB (r g b) or RGB (% % %)
        int argb = 0;
        // Zero means no component type is fixed yet; the first component decides it, and a later
        // component of the other type returns null.
        int type = 0;
        for (int k = 0; k < 3; k++) {
            // From the second component on, a type 17 token must separate components.
            if (k > 0) {
                RtfToken ct = tokenizer.peekNext();
                if (ct.getType() != 17) {
                    return null;
                }
            }

            RtfToken ct = tokenizer.peekNext();
            if ((ct.getType() != 9 && ct.getType() != 10) ||
                    (type != 0 && ct.getType() != type)) {
                return null;
            }

            if (type == 0) {
                type = ct.getType();
            }

            double fval = ((NumericValue) ct).getValue();
            if (ct.getType() == 10) {
                // Type 10 components are scaled so that 100 maps to 255; for example, 50 becomes
                // 127.5 before rounding.
                fval *= 2.55;
            }

            // Clamping before rounding keeps each component within one byte, so 300 becomes 255
            // and -5 becomes 0.
            int ival = MapUtil.roundToInt(NumberUtil.clamp(fval, 0.0, 255.0));
            // Each component is shifted into the next byte, so the first ends in bits 16 to 23.
            argb = (argb << 8) | ival;
        }

        // Even with three valid components, the definition is rejected unless the closing token
        // follows.
        RtfToken token = tokenizer.peekNext();
        if (token.getType() != 19) // )
        {
            return null;
        }
        // The same opacity rule as the hex form applies here.
        return new ColorValue3(new ColorValue2(argb - 16777216));
    }

    /**
     * Parses an HSL color definition.
     *
     * @param tokenizer The tokenizer.
     * @return A color value or {@code null} if text is not a valid HSL color definition.
     */
    static ColorValue3 parseHslColor(CursorBase tokenizer) {
        // Parse numbers
        double hue = readComponent(tokenizer, true);
        // The components are read in order, and any failure rejects the whole definition.
        if (NumberUtil.isInvalid(hue)) {
            return null;
        }

        double saturation = readComponent(tokenizer, false);
        if (NumberUtil.isInvalid(saturation)) {
            return null;
        }

        double lightness = readComponent(tokenizer, false);
        if (NumberUtil.isInvalid(lightness)) {
            return null;
        }

        RtfToken token = tokenizer.peekNext();
        if (token.getType() != 19) // )
        {
            return null;
        }
        return new ColorValue3(hslToColor(hue, saturation, lightness));
    }

    // region Supplementary methods for HSL color parsing

    private static double readComponent(CursorBase tokenizer, boolean isHue) {
        // Hue takes no separator and must be type 9. Saturation and lightness each need a type 17
        // separator, then a type 10 token. Failure returns -Double.MAX_VALUE.
        if (!isHue) {
            RtfToken separator = tokenizer.peekNext();
            if (separator.getType() != 17) {
                return -Double.MAX_VALUE;
            }
        }

        RtfToken number = tokenizer.peekNext();
        int expectedType = isHue ? 9 : 10;
        if (number.getType() != expectedType) {
            return -Double.MAX_VALUE;
        }

        return ((NumericValue) number).getValue();
    }

    /**
     * Hue 120, saturation 100, lightness 50 gives h = 2, m2 = 1, m1 = 0, so the channels are 0,
     * 255, 0.
     */
    private static ColorValue2 hslToColor(double hue, double sat, double lum) {
        // Set up RGB values
        double h = NumberUtil.normalizeAngle(hue) / 60.0;
        // Saturation and lightness are percentages, clamped to 0..100 and then scaled to 0..1.
        double s = NumberUtil.clamp(sat, 0.0, 100.0) / 100.0;
        double l = NumberUtil.clamp(lum, 0.0, 100.0) / 100.0;
        // m2 uses a different formula for lightness at or below one half than above it; m1 mirrors
        // m2 around 2 * l.
        double m2 = l <= 0.5 ? l * (s + 1.0) : l + s - l * s;
        double m1 = 2.0 * l - m2;
        // Red is offset by +2 sectors and blue by -2, which is 120 degrees each way from green.
        int red = channelValue(m1, m2, h + 2.0);
        int green = channelValue(m1, m2, h);
        int blue = channelValue(m1, m2, h - 2.0);
        return new ColorValue2(red, green, blue);
    }

    private static int channelValue(double m1, double m2, double h) {
        return (int) Math.round(NumberUtil.clamp(hueToChannel(m1, m2, h) * 255.0, 0.0, 255.0));
    }

    private static double hueToChannel(double m1, double m2, double h) {
        // One shift by 6 is enough for offsets of ±2 applied to h in 0..6.
        if (h < 0) {
            h += 6;
        }

        if (h > 6) {
            h -= 6;
        }

        // The channel ramps up in sector 0..1, holds at m2 in 1..3, ramps down in 3..4 and stays
        // at m1 after that.
        if (h < 1) {
            return m1 + ((m2 - m1) * h);
        }

        if (h < 3) {
            return m2;
        }

        if (h < 4) {
            return m1 + ((m2 - m1) * (4 - h));
        }

        return m1;
    }

    // endregion

    // region Parsing system colors

    /**
     * Parses a system color definition.
     *
     * @param normalizedColorString Normalized color text.
     * @return A color value or an empty value if text is not a valid system color definition.
     */
    private static ColorValue2 parseSystemColor(String normalizedColorString) {
        Color defaultColor = ColorConstants.defaultColor;
        SystemColor color;
        // The case numbers follow the order of systemColorKeywords, so reordering that table
        // changes which color each name maps to.
        switch (systemColorKeywords.indexOf(StringUtils.trimLower(normalizedColorString))) {
            case 0: // ActiveBorder
                color = SystemColor.activeCaptionBorder;
                break;

            case 1: // ActiveCaption
            case 2: // CaptionText
                color = SystemColor.activeCaption;
                break;

            case 3: // AppWorkspace
                color = SystemColor.window;
                break;

            case 4: // Background
                color = SystemColor.control;
                break;

            case 5: // ButtonFace
            case 6: // ThreeDFace
                color = SystemColor.control;
                break;

            case 7: // ButtonHighlight
                color = SystemColor.controlLtHighlight;
                break;

            case 8: // ButtonShadow
            case 9: // ThreeDDarkShadow
            case 10: // ThreeDHighlight
            case 11: // ThreeDLightShadow
            case 12: // ThreeDShadow
                color = SystemColor.controlShadow;
                break;

            case 13: // ButtonText
                color = SystemColor.control;
                break;

            case 14: // GrayText
                color = SystemColor.textInactiveText;
                break;

            case 15: // Highlight
                color = SystemColor.textHighlight;
                break;

            case 16: // HighlightText
                color = SystemColor.textHighlightText;
                break;

            case 17: // InactiveBorder
                color = SystemColor.inactiveCaptionBorder;
                break;

            case 18: // InactiveCaption
                color = SystemColor.inactiveCaption;
                break;

            case 19: // InactiveCaptionText
                color = SystemColor.inactiveCaptionText;
                break;

            case 20: // InfoBackground
                color = SystemColor.controlHighlight;
                break;

            case 21: // InfoText
                color = SystemColor.textText;
                break;

            case 22: // Menu
                color = SystemColor.menu;
                break;

            case 23: // MenuText
                color = SystemColor.menuText;
                break;

            case 24: // Scrollbar
                color = SystemColor.scrollbar;
                break;

            case 25: // Window
                color = SystemColor.window;
                break;

            case 26: // WindowFrame
                color = SystemColor.windowBorder;
                break;

            case 27: // WindowText
                color = SystemColor.windowText;
                break;

            // An unknown keyword returns EMPTY, which makes parseColor return null.
            default:
                return ColorValue2.EMPTY;
        }

        return ColorValue2.fromColor(color);
    }

    // endregion
}
