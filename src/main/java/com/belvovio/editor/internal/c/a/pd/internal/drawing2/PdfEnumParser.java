/*
 * Converts keyword strings into instances of small ordinal-based enum classes nested in
 * PdfEnumParser, and converts two of those enums back into display names. Most parsers look the
 * string up in one shared keyword table and switch on the position it returns, so each case number
 * is tied to where a word sits in that table. The rest compare the input against literals one at a
 * time through Strings.equalsIgnoreCase, passing the shared ignoreCase setting. Unrecognised input
 * throws InvalidOperationException in every parser except parseFlagKind, which falls back to
 * ValueFormat.VALUE_4. Every nested enum builds its VALUE_n constants with ordinal n and then
 * registers its class with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.core.common.runtime.internal.enums.EnumBase;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Holds no instance state: every parser is a static, package-visible method over the static
 * keyword table and the ignoreCase setting, and the public nested classes are the result types
 * they build. Case numbers in the switch-based parsers are positions in the keyword table counted
 * from 0, so inserting or removing a table entry shifts every later position; for example, adding
 * one word before "even" would make "even" answer 1, and parseTransitionDirection would then
 * return VALUE_1 for it.
 */
public class PdfEnumParser {

    /**
     * Passed as the third argument of every Strings.equalsIgnoreCase call in the five
     * literal-comparing parsers (parseAutoToggle, parseHorizontalAlign, parseLineStyle,
     * parseTransitionSide, parseRotationSide). It is static and not final, so reassigning it
     * changes how all of those compare at once; the keyword-table parsers never read it.
     */
    private static short ignoreCase = 3;
    // The parsers below switch on the index of a keyword in this table.
    private static final StringSwitchMap keywords = new StringSwitchMap(
            "even", "left", "right", "none", "1mod10",
            "1mod10_1mod11", "2mod10", "auto",
            "flateCompress", "below",
            "above", "aboveEmbedded", "belowEmbedded", "usCarrier", "internationalCarrier", "secureSymbol", "standardSymbol",
            "once", "dataRef", "global",
            "close", "open",
            "visible", "hidden", "inactive", "invisible",
            "contentArea", "pageArea", "pageEven", "pageOdd",
            "inverted", "outline", "push",
            "disabled", "error", "ignore", "warning",
            "bottom", "inline", "top",
            "optional", "required",
            "default", "check", "circle", "cross", "diamond", "square", "star",
            "round",
            "select", "exit",
            "userControl", "always",
            "multiSelect", "onEntry", "exportAndImport", "exportOnly", "importOnly",
            "solid",
            "dashDot", "dashDotDot", "dashed", "dotted",
            "embossed", "etched", "lowered", "raised",
            "off", "on",
            "host",
            "butt",
            "click", "change", "docClose", "docReady", "enter", "full", "indexChange", "initialize",
            "mouseDown", "mouseEnter", "mouseExit", "mouseUp", "postExecute", "postOpen", "postPrint", "postSave",
            "postSign", "postSubmit", "preExecute", "preOpen", "prePrint", "preSave", "preSign", "preSubmit",
            "ready", "validationState",
            "refOnly", "refAndDescendents", "nonInteractive", "protected", "readOnly",
            "position",
            "lr-tb", "rl-tb", "row", "table", "tb",
            "pair",
            "all",
            "word", "normal", "italic", "bold", "link", "embed",
            "include", "exclude",
            "any", "blank", "notBlank",
            "odd", "first", "last",
            "only", "rest",
            "orderedOccurrence",
            "duplexPaginated", "simplexPaginated",
            "crossHatch", "crossDiagonal", "diagonalLeft", "diagonalRight", "vertical", "horizontal",
            "toEdge", "toCenter",
            "sign", "clear", "verify",
            "manual", "name", "ordered", "choice", "unordered",
            "xdp", "formdata", "pdf", "urlencoded", "xfd", "xml",
            "next", "back", "down", "up",
            "base64", "package",
            "import", "remerge", "client", "both", "server",
            "fit", "actual", "height", "width",
            "filler", "author", "portrait", "landscape", "custom",
            "caption", "toolTip");

    /**
     * Reads "even" (0), "left" (1) and "right" (2) into BorderHand VALUE_0, VALUE_1 and VALUE_2,
     * following table order. Any other result, including other table words such as "none" at 3,
     * reaches the default branch.
     */
    static BorderHand parseTransitionDirection(String s) {
        switch (keywords.indexOf(s)) {
            case 0:
                return BorderHand.VALUE_0;
            case 1:
                return BorderHand.VALUE_1;
            case 2:
                return BorderHand.VALUE_2;
            default:
                // The rejected string itself is handed to the exception, as in most parsers here,
                // so the caller can see which word failed.
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Maps the five consecutive table positions 3 to 7 ("none", "1mod10", "1mod10_1mod11",
     * "2mod10", "auto") onto TabKind VALUE_0 to VALUE_4. Because the run is unbroken, the value
     * index is the table index minus 3: "2mod10" at 6 yields VALUE_3.
     */
    static TabKind parseTabKind(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return TabKind.VALUE_0;
            case 4:
                return TabKind.VALUE_1;
            case 5:
                return TabKind.VALUE_2;
            case 6:
                return TabKind.VALUE_3;
            case 7:
                return TabKind.VALUE_4;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Recognises only "none" (3), giving FlagState.VALUE_0, and "flateCompress" (8), giving
     * VALUE_1. "none" is accepted by many other parsers too, so the word alone does not pick this
     * type; the caller's choice of parser does.
     */
    static FlagState parseFormAction(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return FlagState.VALUE_0;
            case 8:
                return FlagState.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "none" (3) lands on FieldAlign.VALUE_4, the last constant, while "below", "above",
     * "aboveEmbedded" and "belowEmbedded" (9 to 12) fill VALUE_0 to VALUE_3 in table order; for
     * example "above" is index 10 and yields VALUE_1.
     */
    static FieldAlign parseAnnotationKind(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return FieldAlign.VALUE_4;
            case 9:
                return FieldAlign.VALUE_0;
            case 10:
                return FieldAlign.VALUE_1;
            case 11:
                return FieldAlign.VALUE_2;
            case 12:
                return FieldAlign.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Accepts the four consecutive entries 13 to 16 ("usCarrier", "internationalCarrier",
     * "secureSymbol", "standardSymbol") as ChoiceKind VALUE_0 to VALUE_3; "secureSymbol" at 15
     * yields VALUE_2.
     */
    static ChoiceKind parseTextStyle(String s) {
        switch (keywords.indexOf(s)) {
            case 13:
                return ChoiceKind.VALUE_0;
            case 14:
                return ChoiceKind.VALUE_1;
            case 15:
                return ChoiceKind.VALUE_2;
            case 16:
                return ChoiceKind.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "once", "dataRef" and "global" (17 to 19) map to LineCap VALUE_0 to VALUE_2, and "none" (3)
     * maps to VALUE_3, so the switch lists the case that produces the highest value first.
     */
    static LineCap parseFontKind(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return LineCap.VALUE_3;
            case 17:
                return LineCap.VALUE_0;
            case 18:
                return LineCap.VALUE_1;
            case 19:
                return LineCap.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Two-way choice on adjacent entries: "close" (20) gives SignatureMode.VALUE_0 and "open" (21)
     * gives VALUE_1. "open" is also read by parseHatchKind.
     */
    static SignatureMode parseSubmitKind(String s) {
        switch (keywords.indexOf(s)) {
            case 20:
                return SignatureMode.VALUE_0;
            case 21:
                return SignatureMode.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Maps "visible", "hidden", "inactive" and "invisible" (22 to 25) to ValueFormat VALUE_0 to
     * VALUE_3 in table order; "inactive" at 24 yields VALUE_2.
     */
    static ValueFormat parseFlagKind(String s) {
        switch (keywords.indexOf(s)) {
            case 22:
                return ValueFormat.VALUE_0;
            case 23:
                return ValueFormat.VALUE_1;
            case 24:
                return ValueFormat.VALUE_2;
            case 25:
                return ValueFormat.VALUE_3;
            default:
                // Reached for every string outside those four, including words from other groups
                // such as "none"; this is the only switch default in the class that returns a
                // value instead of throwing, so unknown input cannot be told apart from a real
                // VALUE_4 by the caller.
                return ValueFormat.VALUE_4;
        }
    }

    /**
     * "auto" (7) gives CropMode.VALUE_0, and "contentArea", "pageArea", "pageEven", "pageOdd" (26
     * to 29) give VALUE_1 to VALUE_4, so "pageEven" at 28 yields VALUE_3.
     */
    static CropMode parseViewKind(String s) {
        switch (keywords.indexOf(s)) {
            case 7:
                return CropMode.VALUE_0;
            case 26:
                return CropMode.VALUE_1;
            case 27:
                return CropMode.VALUE_2;
            case 28:
                return CropMode.VALUE_3;
            case 29:
                return CropMode.VALUE_4;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "none" (3) maps to PageOrder.VALUE_1, between "inverted" (30) at VALUE_0 and "outline" (31)
     * at VALUE_2, with "push" (32) at VALUE_3; code relying on ordinals must not assume they
     * follow table order here.
     */
    static PageOrder parseLockKind(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return PageOrder.VALUE_1;
            case 30:
                return PageOrder.VALUE_0;
            case 31:
                return PageOrder.VALUE_2;
            case 32:
                return PageOrder.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * The run "disabled", "error", "ignore", "warning" (33 to 36) becomes ReadingOrder VALUE_0 to
     * VALUE_3. parseMarkerKind reads the same slice but skips "ignore" and orders its results
     * differently.
     */
    static ReadingOrder parseSpacingKind(String s) {
        switch (keywords.indexOf(s)) {
            case 33:
                return ReadingOrder.VALUE_0;
            case 34:
                return ReadingOrder.VALUE_1;
            case 35:
                return ReadingOrder.VALUE_2;
            case 36:
                return ReadingOrder.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Draws positions from two separate table groups: "left" (1) gives ShadowKind.VALUE_0,
     * "bottom" (37) VALUE_1, "inline" (38) VALUE_2, "right" (2) VALUE_3 and "top" (39) VALUE_4.
     */
    static ShadowKind parseHatchPattern(String s) {
        switch (keywords.indexOf(s)) {
            case 37:
                return ShadowKind.VALUE_1;
            case 38:
                return ShadowKind.VALUE_2;
            case 1:
                return ShadowKind.VALUE_0;
            case 39:
                return ShadowKind.VALUE_4;
            case 2:
                return ShadowKind.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "optional" (40) gives HatchKind.VALUE_0 and "required" (41) gives VALUE_1; parseCropMode
     * accepts the same two words for PageArea with the same ordering.
     */
    static HatchKind parseBorderKind(String s) {
        switch (keywords.indexOf(s)) {
            case 40:
                return HatchKind.VALUE_0;
            case 41:
                return HatchKind.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Compares literals instead of consulting the table, testing "auto", "off" and "on" in turn
     * and returning ToggleMode VALUE_0, VALUE_1 or VALUE_2 for the first match; each comparison
     * uses the shared ignoreCase setting. parseSizeMode reads the same three words through the
     * table.
     */
    static ToggleMode parseAutoToggle(String s) {
        if (Strings.equalsIgnoreCase(s, "auto", ignoreCase))
            return ToggleMode.VALUE_0;
        if (Strings.equalsIgnoreCase(s, "off", ignoreCase))
            return ToggleMode.VALUE_1;
        if (Strings.equalsIgnoreCase(s, "on", ignoreCase))
            return ToggleMode.VALUE_2;

        // Unlike the switch-based parsers, the exception here carries the fixed text "val" rather
        // than the rejected input.
        throw new InvalidOperationException("val");
    }

    /**
     * Reads "any" (119), "blank" (120) and "notBlank" (121) into LockMode VALUE_0, VALUE_1 and
     * VALUE_2. The cases are listed out of order, yet the mapping still follows table order.
     */
    static LockMode parseFlagState(String s) {
        switch (keywords.indexOf(s)) {
            case 120:
                return LockMode.VALUE_1;
            case 119:
                return LockMode.VALUE_0;
            case 121:
                return LockMode.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "any" (119) gives CheckKind.VALUE_0, "even" (0) gives VALUE_1 and "odd" (122) gives VALUE_2;
     * "even" is also the first word read by parseTransitionDirection.
     */
    static CheckKind parseValueFormat(String s) {
        switch (keywords.indexOf(s)) {
            case 0:
                return CheckKind.VALUE_1;
            case 119:
                return CheckKind.VALUE_0;
            case 122:
                return CheckKind.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "any" (119) gives CalendarKind.VALUE_0, then "first", "last", "only", "rest" (123 to 126)
     * give VALUE_1 to VALUE_4, so "only" at 125 yields VALUE_3.
     */
    static CalendarKind parseListStyle(String s) {
        switch (keywords.indexOf(s)) {
            case 119:
                return CalendarKind.VALUE_0;
            case 123:
                return CalendarKind.VALUE_1;
            case 124:
                return CalendarKind.VALUE_2;
            case 125:
                return CalendarKind.VALUE_3;
            case 126:
                return CalendarKind.VALUE_4;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Three consecutive entries, "orderedOccurrence", "duplexPaginated" and "simplexPaginated"
     * (127 to 129), become NumberingKind VALUE_0 to VALUE_2.
     */
    static NumberingKind parseRotationMode(String s) {
        switch (keywords.indexOf(s)) {
            case 127:
                return NumberingKind.VALUE_0;
            case 128:
                return NumberingKind.VALUE_1;
            case 129:
                return NumberingKind.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Literal comparisons run in the order "left", "center", "justify", "justifyall", "radix",
     * "right", giving TextAlign VALUE_0 to VALUE_5 for the first that matches. Only "left" and
     * "right" are also in the keyword table, which this method does not use.
     */
    static TextAlign parseHorizontalAlign(String s) {
        if (Strings.equalsIgnoreCase(s, "left", ignoreCase))
            return TextAlign.VALUE_0;
        if (Strings.equalsIgnoreCase(s, "center", ignoreCase))
            return TextAlign.VALUE_1;
        if (Strings.equalsIgnoreCase(s, "justify", ignoreCase))
            return TextAlign.VALUE_2;
        if (Strings.equalsIgnoreCase(s, "justifyall", ignoreCase))
            return TextAlign.VALUE_3;
        if (Strings.equalsIgnoreCase(s, "radix", ignoreCase))
            return TextAlign.VALUE_4;
        if (Strings.equalsIgnoreCase(s, "right", ignoreCase))
            return TextAlign.VALUE_5;

        // As in parseAutoToggle, the message is the fixed text "val", not the input.
        throw new InvalidOperationException("val");
    }

    /**
     * Tests "top", "bottom" and "middle" against the input with the shared ignoreCase setting and
     * returns VerticalAlign VALUE_0, VALUE_1 or VALUE_2 for the first that matches; otherwise it
     * throws with the input as message.
     */
    static VerticalAlign parseLineStyle(String s) {
        if (Strings.equalsIgnoreCase(s, "top", ignoreCase))
            return VerticalAlign.VALUE_0;
        if (Strings.equalsIgnoreCase(s, "bottom", ignoreCase))
            return VerticalAlign.VALUE_1;
        if (Strings.equalsIgnoreCase(s, "middle", ignoreCase))
            return VerticalAlign.VALUE_2;

        throw new InvalidOperationException(s);
    }

    /**
     * Six consecutive entries 130 to 135 ("crossHatch", "crossDiagonal", "diagonalLeft",
     * "diagonalRight", "vertical", "horizontal") map to ActionTrigger VALUE_0 to VALUE_5;
     * "vertical" at 134 yields VALUE_4.
     */
    static ActionTrigger parseSubmitFormat(String s) {
        switch (keywords.indexOf(s)) {
            case 130:
                return ActionTrigger.VALUE_0;
            case 131:
                return ActionTrigger.VALUE_1;
            case 132:
                return ActionTrigger.VALUE_2;
            case 133:
                return ActionTrigger.VALUE_3;
            case 134:
                return ActionTrigger.VALUE_4;
            case 135:
                return ActionTrigger.VALUE_5;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "toEdge" (136) gives RotationMode.VALUE_0 and "toCenter" (137) gives VALUE_1.
     */
    static RotationMode parseListMode(String s) {
        switch (keywords.indexOf(s)) {
            case 136:
                return RotationMode.VALUE_0;
            case 137:
                return RotationMode.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "sign", "clear" and "verify" (138 to 140) become BorderStyle2 VALUE_0 to VALUE_2 in table
     * order.
     */
    static BorderStyle2 parseImageFit(String s) {
        switch (keywords.indexOf(s)) {
            case 138:
                return BorderStyle2.VALUE_0;
            case 139:
                return BorderStyle2.VALUE_1;
            case 140:
                return BorderStyle2.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "manual" (141) gives HorizontalAlign.VALUE_0 and "auto" (7) gives VALUE_1; "auto" is shared
     * with parseTabKind, parseViewKind and parseSizeMode.
     */
    static HorizontalAlign parseButtonShape(String s) {
        switch (keywords.indexOf(s)) {
            case 141:
                return HorizontalAlign.VALUE_0;
            case 7:
                return HorizontalAlign.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "name" (142) gives SubmitFormat.VALUE_0 and "none" (3) gives VALUE_1.
     */
    static SubmitFormat parseBorderStyle(String s) {
        switch (keywords.indexOf(s)) {
            case 142:
                return SubmitFormat.VALUE_0;
            case 3:
                return SubmitFormat.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "ordered", "choice" and "unordered" (143 to 145) become ShadingKind VALUE_0 to VALUE_2;
     * "name" at 142, just before them, is not accepted here.
     */
    static ShadingKind parseButtonState(String s) {
        switch (keywords.indexOf(s)) {
            case 143:
                return ShadingKind.VALUE_0;
            case 144:
                return ShadingKind.VALUE_1;
            case 145:
                return ShadingKind.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Six consecutive entries 146 to 151 ("xdp", "formdata", "pdf", "urlencoded", "xfd", "xml")
     * map to MarkerKind VALUE_0 to VALUE_5, so "urlencoded" at 149 yields VALUE_3.
     */
    static MarkerKind parseEventKind(String s) {
        switch (keywords.indexOf(s)) {
            case 146:
                return MarkerKind.VALUE_0;
            case 147:
                return MarkerKind.VALUE_1;
            case 148:
                return MarkerKind.VALUE_2;
            case 149:
                return MarkerKind.VALUE_3;
            case 150:
                return MarkerKind.VALUE_4;
            case 151:
                return MarkerKind.VALUE_5;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "next", "back", "down" (152 to 154) give SymbolKind VALUE_0 to VALUE_2, "first" (123)
     * VALUE_3, "left" (1) VALUE_4, "right" (2) VALUE_5 and "up" (155) VALUE_6, so "up" jumps past
     * the three borrowed words.
     */
    static SymbolKind parseShadingKind(String s) {
        switch (keywords.indexOf(s)) {
            case 123:
                return SymbolKind.VALUE_3;
            case 2:
                return SymbolKind.VALUE_5;
            case 1:
                return SymbolKind.VALUE_4;
            case 152:
                return SymbolKind.VALUE_0;
            case 153:
                return SymbolKind.VALUE_1;
            case 154:
                return SymbolKind.VALUE_2;
            case 155:
                return SymbolKind.VALUE_6;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Reuses part of the disabled/error/ignore/warning run: "warning" (36) gives
     * ContentOrder.VALUE_0, "disabled" (33) VALUE_1 and "error" (34) VALUE_2, while "ignore" (35)
     * falls to the default and throws.
     */
    static ContentOrder parseMarkerKind(String s) {
        switch (keywords.indexOf(s)) {
            case 33:
                return ContentOrder.VALUE_1;
            case 34:
                return ContentOrder.VALUE_2;
            case 36:
                return ContentOrder.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "optional" (40) gives PageArea.VALUE_0 and "required" (41) gives VALUE_1, the same pairing
     * parseBorderKind gives HatchKind.
     */
    static PageArea parseCropMode(String s) {
        switch (keywords.indexOf(s)) {
            case 41:
                return PageArea.VALUE_1;
            case 40:
                return PageArea.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "none" (3) gives CarrierType.VALUE_0, "base64" (156) VALUE_1 and "package" (157) VALUE_2.
     */
    static CarrierType parseFieldAlign(String s) {
        switch (keywords.indexOf(s)) {
            case 156:
                return CarrierType.VALUE_1;
            case 157:
                return CarrierType.VALUE_2;
            case 3:
                return CarrierType.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "import" (158) gives ScaleMode.VALUE_0 and "remerge" (159) gives VALUE_1.
     */
    static ScaleMode parseCarrierType(String s) {
        switch (keywords.indexOf(s)) {
            case 158:
                return ScaleMode.VALUE_0;
            case 159:
                return ScaleMode.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "client", "both" and "server" (160 to 162) become LineStyle VALUE_0 to VALUE_2 in table
     * order.
     */
    static LineStyle parseSymbolKind(String s) {
        switch (keywords.indexOf(s)) {
            case 160:
                return LineStyle.VALUE_0;
            case 161:
                return LineStyle.VALUE_1;
            case 162:
                return LineStyle.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "fit", "actual", "height" (163 to 165) give FieldFlag VALUE_0 to VALUE_2, "none" (3) gives
     * VALUE_3, and "width" (166) gives VALUE_4, so "none" interrupts an otherwise contiguous run.
     */
    static FieldFlag parseChoiceType(String s) {
        switch (keywords.indexOf(s)) {
            case 163:
                return FieldFlag.VALUE_0;
            case 164:
                return FieldFlag.VALUE_1;
            case 165:
                return FieldFlag.VALUE_2;
            case 3:
                return FieldFlag.VALUE_3;
            case 166:
                return FieldFlag.VALUE_4;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "filler" (167) gives ButtonState.VALUE_0 and "author" (168) gives VALUE_1.
     */
    static ButtonState parsePrintMode(String s) {
        switch (keywords.indexOf(s)) {
            case 167:
                return ButtonState.VALUE_0;
            case 168:
                return ButtonState.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "portrait" (169) gives ToggleState.VALUE_0 and "landscape" (170) gives VALUE_1.
     */
    static ToggleState parseVerticalAlign(String s) {
        switch (keywords.indexOf(s)) {
            case 169:
                return ToggleState.VALUE_0;
            case 170:
                return ToggleState.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "custom" (171) gives ListStyle.VALUE_0, "caption" (172) VALUE_1, "name" (142) VALUE_2 and
     * "toolTip" (173) VALUE_3; "name" is shared with parseBorderStyle.
     */
    static ListStyle parseContentOrder(String s) {
        switch (keywords.indexOf(s)) {
            case 171:
                return ListStyle.VALUE_0;
            case 172:
                return ListStyle.VALUE_1;
            case 142:
                return ListStyle.VALUE_2;
            case 173:
                return ListStyle.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Literal comparisons "toright", "tobottom", "toleft", "totop" give TransitionDirection
     * VALUE_0 to VALUE_3 for the first match under the shared ignoreCase setting; none of these
     * four words appears in the keyword table.
     */
    static TransitionDirection parseTransitionSide(String s) {
        if (Strings.equalsIgnoreCase(s, "toright", ignoreCase))
            return TransitionDirection.VALUE_0;
        if (Strings.equalsIgnoreCase(s, "tobottom", ignoreCase))
            return TransitionDirection.VALUE_1;
        if (Strings.equalsIgnoreCase(s, "toleft", ignoreCase))
            return TransitionDirection.VALUE_2;
        if (Strings.equalsIgnoreCase(s, "totop", ignoreCase))
            return TransitionDirection.VALUE_3;

        throw new InvalidOperationException(s);
    }

    /**
     * Reverse direction of parseIconKind: cases 0 to 6 return capitalised names in the same order
     * as the table words "default" to "star" (42 to 48), any other value also yields "Default",
     * and a null argument fails with NullPointerException at icon.getValue().
     */
    static String toIconName(ButtonIcon icon) {
        switch (icon.getValue()) {
            case 0:
                return "Default";
            case 1:
                return "Check";
            case 2:
                return "Circle";
            case 3:
                return "Cross";
            case 4:
                return "Diamond";
            case 5:
                return "Square";
            case 6:
                return "Star";
            default:
                return "Default";
        }
    }

    /**
     * Reverse direction of parseShapeKind, which reads "square" as VALUE_0 and "round" as VALUE_1:
     * value 0 gives "Square", 1 gives "Round", and anything else falls back to "Square"; a null
     * argument throws NullPointerException at shape.getValue().
     */
    static String toShapeName(ButtonShape shape) {
        switch (shape.getValue()) {
            case 0:
                return "Square";
            case 1:
                return "Round";
            default:
                return "Square";
        }
    }

    /**
     * The seven consecutive entries "default" to "star" (42 to 48) become ButtonIcon VALUE_0 to
     * VALUE_6, so "diamond" at 46 yields VALUE_4; toIconName supplies the reverse mapping.
     */
    static ButtonIcon parseIconKind(String s) {
        switch (keywords.indexOf(s)) {
            case 42:
                return ButtonIcon.VALUE_0;
            case 43:
                return ButtonIcon.VALUE_1;
            case 44:
                return ButtonIcon.VALUE_2;
            case 45:
                return ButtonIcon.VALUE_3;
            case 46:
                return ButtonIcon.VALUE_4;
            case 47:
                return ButtonIcon.VALUE_5;
            case 48:
                return ButtonIcon.VALUE_6;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Only "square" (47) gives ButtonShape.VALUE_0 and "round" (49) gives VALUE_1; "star" at 48,
     * between them, throws. parseScriptKind reads the same two words into PageLayout.
     */
    static ButtonShape parseShapeKind(String s) {
        switch (keywords.indexOf(s)) {
            case 47:
                return ButtonShape.VALUE_0;
            case 49:
                return ButtonShape.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "select" (50) gives ImageFit.VALUE_0 and "exit" (51) gives VALUE_1; "exit" is also accepted
     * by parseStyleKind.
     */
    static ImageFit parseSignKind(String s) {
        switch (keywords.indexOf(s)) {
            case 50:
                return ImageFit.VALUE_0;
            case 51:
                return ImageFit.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "userControl", "always", "multiSelect", "onEntry" (52 to 55) become DuplexMode VALUE_0 to
     * VALUE_3 in table order.
     */
    static DuplexMode parseHighlightKind(String s) {
        switch (keywords.indexOf(s)) {
            case 52:
                return DuplexMode.VALUE_0;
            case 53:
                return DuplexMode.VALUE_1;
            case 54:
                return DuplexMode.VALUE_2;
            case 55:
                return DuplexMode.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "exportAndImport", "exportOnly" and "importOnly" (56 to 58) become PrintMode VALUE_0 to
     * VALUE_2.
     */
    static PrintMode parsePageLayout(String s) {
        switch (keywords.indexOf(s)) {
            case 56:
                return PrintMode.VALUE_0;
            case 57:
                return PrintMode.VALUE_1;
            case 58:
                return PrintMode.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Same two words as parseShapeKind: "square" (47) gives PageLayout.VALUE_0 and "round" (49)
     * gives VALUE_1.
     */
    static PageLayout parseScriptKind(String s) {
        switch (keywords.indexOf(s)) {
            case 47:
                return PageLayout.VALUE_0;
            case 49:
                return PageLayout.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Nine consecutive entries 59 to 67, "solid" through "raised", become EventKind VALUE_0 to
     * VALUE_8; "dashed" at 62 yields VALUE_3 and "etched" at 65 yields VALUE_6.
     */
    static EventKind parseCapKind(String s) {
        switch (keywords.indexOf(s)) {
            case 59:
                return EventKind.VALUE_0;
            case 60:
                return EventKind.VALUE_1;
            case 61:
                return EventKind.VALUE_2;
            case 62:
                return EventKind.VALUE_3;
            case 63:
                return EventKind.VALUE_4;
            case 64:
                return EventKind.VALUE_5;
            case 65:
                return EventKind.VALUE_6;
            case 66:
                return EventKind.VALUE_7;
            case 67:
                return EventKind.VALUE_8;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "auto" (7) gives ListMode.VALUE_0, "off" (68) VALUE_1 and "on" (69) VALUE_2; parseAutoToggle
     * accepts the same three words by literal comparison for ToggleMode.
     */
    static ListMode parseSizeMode(String s) {
        switch (keywords.indexOf(s)) {
            case 7:
                return ListMode.VALUE_0;
            case 68:
                return ListMode.VALUE_1;
            case 69:
                return ListMode.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "host" (70) gives CaptionPosition.VALUE_0 and "none" (3) gives VALUE_1.
     */
    static CaptionPosition parseFlowKind(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return CaptionPosition.VALUE_1;
            case 70:
                return CaptionPosition.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Nine literal comparisons run in the order topleft, bottomcenter, bottomleft, bottomright,
     * middlecenter, middleleft, middleright, topcenter, topright, returning DisplayState VALUE_0
     * to VALUE_8 for the first match; the order is not grouped by row, so "topcenter" gives
     * VALUE_7, not VALUE_1.
     */
    static DisplayState parseRotationSide(String s) {
        if (Strings.equalsIgnoreCase(s, "topleft", ignoreCase))
            return DisplayState.VALUE_0;
        if (Strings.equalsIgnoreCase(s, "bottomcenter", ignoreCase))
            return DisplayState.VALUE_1;
        if (Strings.equalsIgnoreCase(s, "bottomleft", ignoreCase))
            return DisplayState.VALUE_2;
        if (Strings.equalsIgnoreCase(s, "bottomright", ignoreCase))
            return DisplayState.VALUE_3;
        if (Strings.equalsIgnoreCase(s, "middlecenter", ignoreCase))
            return DisplayState.VALUE_4;
        if (Strings.equalsIgnoreCase(s, "middleleft", ignoreCase))
            return DisplayState.VALUE_5;
        if (Strings.equalsIgnoreCase(s, "middleright", ignoreCase))
            return DisplayState.VALUE_6;
        if (Strings.equalsIgnoreCase(s, "topcenter", ignoreCase))
            return DisplayState.VALUE_7;
        if (Strings.equalsIgnoreCase(s, "topright", ignoreCase))
            return DisplayState.VALUE_8;

        throw new InvalidOperationException(s);
    }

    /**
     * "square" (47) gives SubmitTarget.VALUE_0, "butt" (71) VALUE_1 and "round" (49) VALUE_2, so
     * the result order is not table order.
     */
    static SubmitTarget parseBorderSide(String s) {
        switch (keywords.indexOf(s)) {
            case 71:
                return SubmitTarget.VALUE_1;
            case 47:
                return SubmitTarget.VALUE_0;
            case 49:
                return SubmitTarget.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Maps 27 words onto FormAction VALUE_0 to VALUE_26: "click" to "enter" (72 to 76) give
     * VALUE_0 to VALUE_4, "exit" (51) gives VALUE_5, and "full" to "validationState" (77 to 97)
     * give VALUE_6 to VALUE_26, so from "full" on the value index is the table index minus 71;
     * "preOpen" at 91 yields VALUE_20.
     */
    static FormAction parseStyleKind(String s) {
        switch (keywords.indexOf(s)) {
            case 72:
                return FormAction.VALUE_0;
            case 73:
                return FormAction.VALUE_1;
            case 74:
                return FormAction.VALUE_2;
            case 75:
                return FormAction.VALUE_3;
            case 76:
                return FormAction.VALUE_4;
            // "exit" sits earlier in the table, at 51 next to "select", so it breaks the
            // contiguous run and is the one case whose index is lower than its neighbours'.
            case 51:
                return FormAction.VALUE_5;
            case 77:
                return FormAction.VALUE_6;
            case 78:
                return FormAction.VALUE_7;
            case 79:
                return FormAction.VALUE_8;
            case 80:
                return FormAction.VALUE_9;
            case 81:
                return FormAction.VALUE_10;
            case 82:
                return FormAction.VALUE_11;
            case 83:
                return FormAction.VALUE_12;
            case 84:
                return FormAction.VALUE_13;
            case 85:
                return FormAction.VALUE_14;
            case 86:
                return FormAction.VALUE_15;
            case 87:
                return FormAction.VALUE_16;
            case 88:
                return FormAction.VALUE_17;
            case 89:
                return FormAction.VALUE_18;
            case 90:
                return FormAction.VALUE_19;
            case 91:
                return FormAction.VALUE_20;
            case 92:
                return FormAction.VALUE_21;
            case 93:
                return FormAction.VALUE_22;
            case 94:
                return FormAction.VALUE_23;
            case 95:
                return FormAction.VALUE_24;
            case 96:
                return FormAction.VALUE_25;
            case 97:
                return FormAction.VALUE_26;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "refOnly" (98) gives ViewMode.VALUE_0 and "refAndDescendents" (99) gives VALUE_1; the switch
     * lists 99 first, but the mapping still follows table order.
     */
    static ViewMode parseDuplexKind(String s) {
        switch (keywords.indexOf(s)) {
            case 99:
                return ViewMode.VALUE_1;
            case 98:
                return ViewMode.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "open" (21) gives PrintScaling.VALUE_0, then "nonInteractive", "protected", "readOnly" (100
     * to 102) give VALUE_1 to VALUE_3; "open" is shared with parseSubmitKind.
     */
    static PrintScaling parseHatchKind(String s) {
        switch (keywords.indexOf(s)) {
            case 21:
                return PrintScaling.VALUE_0;
            case 100:
                return PrintScaling.VALUE_1;
            case 101:
                return PrintScaling.VALUE_2;
            case 102:
                return PrintScaling.VALUE_3;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "position", "lr-tb", "rl-tb", "row", "table", "tb" (103 to 108) become BorderSide VALUE_0 to
     * VALUE_5; "row" at 106 yields VALUE_3.
     */
    static BorderSide parseActionKind(String s) {
        switch (keywords.indexOf(s)) {
            case 103:
                return BorderSide.VALUE_0;
            case 104:
                return BorderSide.VALUE_1;
            case 105:
                return BorderSide.VALUE_2;
            case 106:
                return BorderSide.VALUE_3;
            case 107:
                return BorderSide.VALUE_4;
            case 108:
                return BorderSide.VALUE_5;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "none" (3) gives ScriptMode.VALUE_0 and "pair" (109) gives VALUE_1.
     */
    static ScriptMode parseReadingOrder(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return ScriptMode.VALUE_0;
            case 109:
                return ScriptMode.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "all" (110) gives SpacingMode.VALUE_0 and "word" (111) gives VALUE_1; "all" is also read by
     * parseShadowKind.
     */
    static SpacingMode parseCalendarKind(String s) {
        switch (keywords.indexOf(s)) {
            case 111:
                return SpacingMode.VALUE_1;
            case 110:
                return SpacingMode.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "normal" (112) gives AutoToggle.VALUE_0 and "italic" (113) gives VALUE_1.
     */
    static AutoToggle parseNumberingKind(String s) {
        switch (keywords.indexOf(s)) {
            case 112:
                return AutoToggle.VALUE_0;
            case 113:
                return AutoToggle.VALUE_1;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "normal" (112) gives PositionSide.VALUE_0 and "bold" (114) gives VALUE_1, skipping "italic"
     * at 113, which throws here.
     */
    static PositionSide parseChoiceKind(String s) {
        switch (keywords.indexOf(s)) {
            case 114:
                return PositionSide.VALUE_1;
            case 112:
                return PositionSide.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "link" (115) gives FontStyle.VALUE_0 and "embed" (116) gives VALUE_1.
     */
    static FontStyle parseSpacingMode(String s) {
        switch (keywords.indexOf(s)) {
            case 116:
                return FontStyle.VALUE_1;
            case 115:
                return FontStyle.VALUE_0;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "none" (3) gives HighlightMode.VALUE_0, "contentArea" (26) VALUE_1 and "pageArea" (27)
     * VALUE_2; parseViewKind maps those two area words to CropMode VALUE_1 and VALUE_2.
     */
    static HighlightMode parseViewState(String s) {
        switch (keywords.indexOf(s)) {
            case 3:
                return HighlightMode.VALUE_0;
            case 26:
                return HighlightMode.VALUE_1;
            case 27:
                return HighlightMode.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * "include" (117) gives AnnotationKind.VALUE_0, "all" (110) VALUE_1 and "exclude" (118)
     * VALUE_2, so "all" is placed between two table neighbours.
     */
    static AnnotationKind parseShadowKind(String s) {
        switch (keywords.indexOf(s)) {
            case 117:
                return AnnotationKind.VALUE_0;
            case 110:
                return AnnotationKind.VALUE_1;
            case 118:
                return AnnotationKind.VALUE_2;
            default:
                throw new InvalidOperationException(s);
        }
    }

    /**
     * Built by parseTransitionSide from four literal words. Like every nested type here, each
     * VALUE_n is constructed with ordinal n and sits beside an ORDINAL_n int constant holding the
     * same number as a compile-time constant.
     */
    public static final class TransitionDirection extends EnumBase<TransitionDirection> {
        public static final int ORDINAL_0 = 0;
        public static final TransitionDirection VALUE_0 = new TransitionDirection(0);
        public static final int ORDINAL_1 = 1;
        public static final TransitionDirection VALUE_1 = new TransitionDirection(1);
        public static final int ORDINAL_2 = 2;
        public static final TransitionDirection VALUE_2 = new TransitionDirection(2);
        public static final int ORDINAL_3 = 3;
        public static final TransitionDirection VALUE_3 = new TransitionDirection(3);

        static {
            // Static initialisers run in textual order, so the VALUE fields above are already
            // constructed when register runs; a constant declared below this block would be
            // created only after registration.
            register(TransitionDirection.class);
        }

        /**
         * Takes no ordinal and implicitly invokes EnumBase's no-argument constructor; every
         * constant above uses the int form instead.
         */
        protected TransitionDirection() {
        }

        /**
         * Protected on a final class, so only code in this package can create further instances;
         * the ordinal is forwarded unchanged to EnumBase.
         */
        protected TransitionDirection(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseContentOrder from "custom", "caption", "name" and "toolTip" as VALUE_0 to
     * VALUE_3; the borrowed "name" lands on VALUE_2.
     */
    public static final class ListStyle extends EnumBase<ListStyle> {
        public static final int ORDINAL_0 = 0;
        public static final ListStyle VALUE_0 = new ListStyle(0);
        public static final int ORDINAL_1 = 1;
        public static final ListStyle VALUE_1 = new ListStyle(1);
        public static final int ORDINAL_2 = 2;
        public static final ListStyle VALUE_2 = new ListStyle(2);
        public static final int ORDINAL_3 = 3;
        public static final ListStyle VALUE_3 = new ListStyle(3);

        static {
            register(ListStyle.class);
        }

        protected ListStyle() {
        }

        protected ListStyle(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseVerticalAlign: "portrait" becomes VALUE_0 and "landscape" VALUE_1.
     */
    public static final class ToggleState extends EnumBase<ToggleState> {
        public static final int ORDINAL_0 = 0;
        public static final ToggleState VALUE_0 = new ToggleState(0);
        public static final int ORDINAL_1 = 1;
        public static final ToggleState VALUE_1 = new ToggleState(1);

        static {
            register(ToggleState.class);
        }

        protected ToggleState() {
        }

        protected ToggleState(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parsePrintMode: "filler" becomes VALUE_0 and "author" VALUE_1.
     */
    public static final class ButtonState extends EnumBase<ButtonState> {
        public static final int ORDINAL_0 = 0;
        public static final ButtonState VALUE_0 = new ButtonState(0);
        public static final int ORDINAL_1 = 1;
        public static final ButtonState VALUE_1 = new ButtonState(1);

        static {
            register(ButtonState.class);
        }

        protected ButtonState() {
        }

        protected ButtonState(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseChoiceType; VALUE_3 comes from "none", while the other four constants come
     * from "fit", "actual", "height" and "width".
     */
    public static final class FieldFlag extends EnumBase<FieldFlag> {
        public static final int ORDINAL_0 = 0;
        public static final FieldFlag VALUE_0 = new FieldFlag(0);
        public static final int ORDINAL_1 = 1;
        public static final FieldFlag VALUE_1 = new FieldFlag(1);
        public static final int ORDINAL_2 = 2;
        public static final FieldFlag VALUE_2 = new FieldFlag(2);
        public static final int ORDINAL_3 = 3;
        public static final FieldFlag VALUE_3 = new FieldFlag(3);
        public static final int ORDINAL_4 = 4;
        public static final FieldFlag VALUE_4 = new FieldFlag(4);

        static {
            register(FieldFlag.class);
        }

        protected FieldFlag() {
        }

        protected FieldFlag(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSymbolKind from "client", "both" and "server" as VALUE_0 to VALUE_2.
     */
    public static final class LineStyle extends EnumBase<LineStyle> {
        public static final int ORDINAL_0 = 0;
        public static final LineStyle VALUE_0 = new LineStyle(0);
        public static final int ORDINAL_1 = 1;
        public static final LineStyle VALUE_1 = new LineStyle(1);
        public static final int ORDINAL_2 = 2;
        public static final LineStyle VALUE_2 = new LineStyle(2);

        static {
            register(LineStyle.class);
        }

        protected LineStyle() {
        }

        protected LineStyle(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseCarrierType: "import" becomes VALUE_0 and "remerge" VALUE_1.
     */
    public static final class ScaleMode extends EnumBase<ScaleMode> {
        public static final int ORDINAL_0 = 0;
        public static final ScaleMode VALUE_0 = new ScaleMode(0);
        public static final int ORDINAL_1 = 1;
        public static final ScaleMode VALUE_1 = new ScaleMode(1);

        static {
            register(ScaleMode.class);
        }

        protected ScaleMode() {
        }

        protected ScaleMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseFieldAlign; VALUE_0 comes from "none", then "base64" and "package" give
     * VALUE_1 and VALUE_2.
     */
    public static final class CarrierType extends EnumBase<CarrierType> {
        public static final int ORDINAL_0 = 0;
        public static final CarrierType VALUE_0 = new CarrierType(0);
        public static final int ORDINAL_1 = 1;
        public static final CarrierType VALUE_1 = new CarrierType(1);
        public static final int ORDINAL_2 = 2;
        public static final CarrierType VALUE_2 = new CarrierType(2);

        static {
            register(CarrierType.class);
        }

        protected CarrierType() {
        }

        protected CarrierType(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseCropMode: "optional" becomes VALUE_0 and "required" VALUE_1.
     */
    public static final class PageArea extends EnumBase<PageArea> {
        public static final int ORDINAL_0 = 0;
        public static final PageArea VALUE_0 = new PageArea(0);
        public static final int ORDINAL_1 = 1;
        public static final PageArea VALUE_1 = new PageArea(1);

        static {
            register(PageArea.class);
        }

        protected PageArea() {
        }

        protected PageArea(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseMarkerKind: "warning" becomes VALUE_0, "disabled" VALUE_1 and "error"
     * VALUE_2.
     */
    public static final class ContentOrder extends EnumBase<ContentOrder> {
        public static final int ORDINAL_0 = 0;
        public static final ContentOrder VALUE_0 = new ContentOrder(0);
        public static final int ORDINAL_1 = 1;
        public static final ContentOrder VALUE_1 = new ContentOrder(1);
        public static final int ORDINAL_2 = 2;
        public static final ContentOrder VALUE_2 = new ContentOrder(2);

        static {
            register(ContentOrder.class);
        }

        protected ContentOrder() {
        }

        protected ContentOrder(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseShadingKind from seven words across three table regions; VALUE_3 to VALUE_5
     * come from "first", "left" and "right".
     */
    public static final class SymbolKind extends EnumBase<SymbolKind> {
        public static final int ORDINAL_0 = 0;
        public static final SymbolKind VALUE_0 = new SymbolKind(0);
        public static final int ORDINAL_1 = 1;
        public static final SymbolKind VALUE_1 = new SymbolKind(1);
        public static final int ORDINAL_2 = 2;
        public static final SymbolKind VALUE_2 = new SymbolKind(2);
        public static final int ORDINAL_3 = 3;
        public static final SymbolKind VALUE_3 = new SymbolKind(3);
        public static final int ORDINAL_4 = 4;
        public static final SymbolKind VALUE_4 = new SymbolKind(4);
        public static final int ORDINAL_5 = 5;
        public static final SymbolKind VALUE_5 = new SymbolKind(5);
        public static final int ORDINAL_6 = 6;
        public static final SymbolKind VALUE_6 = new SymbolKind(6);

        static {
            register(SymbolKind.class);
        }

        protected SymbolKind() {
        }

        protected SymbolKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseEventKind from the six consecutive words "xdp" to "xml" as VALUE_0 to
     * VALUE_5.
     */
    public static final class MarkerKind extends EnumBase<MarkerKind> {
        public static final int ORDINAL_0 = 0;
        public static final MarkerKind VALUE_0 = new MarkerKind(0);
        public static final int ORDINAL_1 = 1;
        public static final MarkerKind VALUE_1 = new MarkerKind(1);
        public static final int ORDINAL_2 = 2;
        public static final MarkerKind VALUE_2 = new MarkerKind(2);
        public static final int ORDINAL_3 = 3;
        public static final MarkerKind VALUE_3 = new MarkerKind(3);
        public static final int ORDINAL_4 = 4;
        public static final MarkerKind VALUE_4 = new MarkerKind(4);
        public static final int ORDINAL_5 = 5;
        public static final MarkerKind VALUE_5 = new MarkerKind(5);

        static {
            register(MarkerKind.class);
        }

        protected MarkerKind() {
        }

        protected MarkerKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseButtonState from "ordered", "choice" and "unordered" as VALUE_0 to VALUE_2.
     */
    public static final class ShadingKind extends EnumBase<ShadingKind> {
        public static final int ORDINAL_0 = 0;
        public static final ShadingKind VALUE_0 = new ShadingKind(0);
        public static final int ORDINAL_1 = 1;
        public static final ShadingKind VALUE_1 = new ShadingKind(1);
        public static final int ORDINAL_2 = 2;
        public static final ShadingKind VALUE_2 = new ShadingKind(2);

        static {
            register(ShadingKind.class);
        }

        protected ShadingKind() {
        }

        protected ShadingKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseBorderStyle: "name" becomes VALUE_0 and "none" VALUE_1.
     */
    public static final class SubmitFormat extends EnumBase<SubmitFormat> {
        public static final int ORDINAL_0 = 0;
        public static final SubmitFormat VALUE_0 = new SubmitFormat(0);
        public static final int ORDINAL_1 = 1;
        public static final SubmitFormat VALUE_1 = new SubmitFormat(1);

        static {
            register(SubmitFormat.class);
        }

        protected SubmitFormat() {
        }

        protected SubmitFormat(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseButtonShape: "manual" becomes VALUE_0 and "auto" VALUE_1.
     */
    public static final class HorizontalAlign extends EnumBase<HorizontalAlign> {
        public static final int ORDINAL_0 = 0;
        public static final HorizontalAlign VALUE_0 = new HorizontalAlign(0);
        public static final int ORDINAL_1 = 1;
        public static final HorizontalAlign VALUE_1 = new HorizontalAlign(1);

        static {
            register(HorizontalAlign.class);
        }

        protected HorizontalAlign() {
        }

        protected HorizontalAlign(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseImageFit from "sign", "clear" and "verify" as VALUE_0 to VALUE_2.
     */
    public static final class BorderStyle2 extends EnumBase<BorderStyle2> {
        public static final int ORDINAL_0 = 0;
        public static final BorderStyle2 VALUE_0 = new BorderStyle2(0);
        public static final int ORDINAL_1 = 1;
        public static final BorderStyle2 VALUE_1 = new BorderStyle2(1);
        public static final int ORDINAL_2 = 2;
        public static final BorderStyle2 VALUE_2 = new BorderStyle2(2);

        static {
            register(BorderStyle2.class);
        }

        protected BorderStyle2() {
        }

        protected BorderStyle2(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseListMode: "toEdge" becomes VALUE_0 and "toCenter" VALUE_1.
     */
    public static final class RotationMode extends EnumBase<RotationMode> {
        public static final int ORDINAL_0 = 0;
        public static final RotationMode VALUE_0 = new RotationMode(0);
        public static final int ORDINAL_1 = 1;
        public static final RotationMode VALUE_1 = new RotationMode(1);

        static {
            register(RotationMode.class);
        }

        protected RotationMode() {
        }

        protected RotationMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSubmitFormat from the six consecutive words "crossHatch" to "horizontal" as
     * VALUE_0 to VALUE_5.
     */
    public static final class ActionTrigger extends EnumBase<ActionTrigger> {
        public static final int ORDINAL_0 = 0;
        public static final ActionTrigger VALUE_0 = new ActionTrigger(0);
        public static final int ORDINAL_1 = 1;
        public static final ActionTrigger VALUE_1 = new ActionTrigger(1);
        public static final int ORDINAL_2 = 2;
        public static final ActionTrigger VALUE_2 = new ActionTrigger(2);
        public static final int ORDINAL_3 = 3;
        public static final ActionTrigger VALUE_3 = new ActionTrigger(3);
        public static final int ORDINAL_4 = 4;
        public static final ActionTrigger VALUE_4 = new ActionTrigger(4);
        public static final int ORDINAL_5 = 5;
        public static final ActionTrigger VALUE_5 = new ActionTrigger(5);

        static {
            register(ActionTrigger.class);
        }

        protected ActionTrigger() {
        }

        protected ActionTrigger(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseRotationMode from "orderedOccurrence", "duplexPaginated" and
     * "simplexPaginated" as VALUE_0 to VALUE_2.
     */
    public static final class NumberingKind extends EnumBase<NumberingKind> {
        public static final int ORDINAL_0 = 0;
        public static final NumberingKind VALUE_0 = new NumberingKind(0);
        public static final int ORDINAL_1 = 1;
        public static final NumberingKind VALUE_1 = new NumberingKind(1);
        public static final int ORDINAL_2 = 2;
        public static final NumberingKind VALUE_2 = new NumberingKind(2);

        static {
            register(NumberingKind.class);
        }

        protected NumberingKind() {
        }

        protected NumberingKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parsePageLayout from "exportAndImport", "exportOnly" and "importOnly" as VALUE_0
     * to VALUE_2.
     */
    public static final class PrintMode extends EnumBase<PrintMode> {
        public static final int ORDINAL_0 = 0;
        public static final PrintMode VALUE_0 = new PrintMode(0);
        public static final int ORDINAL_1 = 1;
        public static final PrintMode VALUE_1 = new PrintMode(1);
        public static final int ORDINAL_2 = 2;
        public static final PrintMode VALUE_2 = new PrintMode(2);

        static {
            register(PrintMode.class);
        }

        protected PrintMode() {
        }

        protected PrintMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseTextStyle from the four consecutive words "usCarrier" to "standardSymbol"
     * as VALUE_0 to VALUE_3.
     */
    public static final class ChoiceKind extends EnumBase<ChoiceKind> {
        public static final int ORDINAL_0 = 0;
        public static final ChoiceKind VALUE_0 = new ChoiceKind(0);
        public static final int ORDINAL_1 = 1;
        public static final ChoiceKind VALUE_1 = new ChoiceKind(1);
        public static final int ORDINAL_2 = 2;
        public static final ChoiceKind VALUE_2 = new ChoiceKind(2);
        public static final int ORDINAL_3 = 3;
        public static final ChoiceKind VALUE_3 = new ChoiceKind(3);

        static {
            register(ChoiceKind.class);
        }

        protected ChoiceKind() {
        }

        protected ChoiceKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseChoiceKind: "normal" becomes VALUE_0 and "bold" VALUE_1.
     */
    public static final class PositionSide extends EnumBase<PositionSide> {
        public static final int ORDINAL_0 = 0;
        public static final PositionSide VALUE_0 = new PositionSide(0);
        public static final int ORDINAL_1 = 1;
        public static final PositionSide VALUE_1 = new PositionSide(1);

        static {
            register(PositionSide.class);
        }

        protected PositionSide() {
        }

        protected PositionSide(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseAnnotationKind; VALUE_0 to VALUE_3 come from "below", "above",
     * "aboveEmbedded" and "belowEmbedded", and VALUE_4 from "none".
     */
    public static final class FieldAlign extends EnumBase<FieldAlign> {
        public static final int ORDINAL_0 = 0;
        public static final FieldAlign VALUE_0 = new FieldAlign(0);
        public static final int ORDINAL_1 = 1;
        public static final FieldAlign VALUE_1 = new FieldAlign(1);
        public static final int ORDINAL_2 = 2;
        public static final FieldAlign VALUE_2 = new FieldAlign(2);
        public static final int ORDINAL_3 = 3;
        public static final FieldAlign VALUE_3 = new FieldAlign(3);
        public static final int ORDINAL_4 = 4;
        /**
         * The constant parseAnnotationKind returns for "none", although "none" sits earlier in the
         * keyword table than the other four words.
         */
        public static final FieldAlign VALUE_4 = new FieldAlign(4);

        static {
            register(FieldAlign.class);
        }

        protected FieldAlign() {
        }

        protected FieldAlign(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * parseLineStyle returns VALUE_0, VALUE_1 and VALUE_2 for "top", "bottom" and "middle"
     * respectively.
     */
    public static final class VerticalAlign extends EnumBase<VerticalAlign> {
        public static final int ORDINAL_0 = 0;
        public static final VerticalAlign VALUE_0 = new VerticalAlign(0);
        public static final int ORDINAL_1 = 1;
        public static final VerticalAlign VALUE_1 = new VerticalAlign(1);
        public static final int ORDINAL_2 = 2;
        public static final VerticalAlign VALUE_2 = new VerticalAlign(2);
        public static final int ORDINAL_3 = 3;
        public static final VerticalAlign VALUE_3 = new VerticalAlign(3);

        static {
            register(VerticalAlign.class);
        }

        protected VerticalAlign() {
        }

        protected VerticalAlign(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseHatchKind; VALUE_0 comes from "open" and VALUE_1 to VALUE_3 from
     * "nonInteractive", "protected" and "readOnly".
     */
    public static final class PrintScaling extends EnumBase<PrintScaling> {
        public static final int ORDINAL_0 = 0;
        public static final PrintScaling VALUE_0 = new PrintScaling(0);
        public static final int ORDINAL_1 = 1;
        public static final PrintScaling VALUE_1 = new PrintScaling(1);
        public static final int ORDINAL_2 = 2;
        public static final PrintScaling VALUE_2 = new PrintScaling(2);
        public static final int ORDINAL_3 = 3;
        public static final PrintScaling VALUE_3 = new PrintScaling(3);

        static {
            register(PrintScaling.class);
        }

        protected PrintScaling() {
        }

        protected PrintScaling(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseRotationSide from nine literal position words, numbered in the order those
     * comparisons are tested rather than by row or column.
     */
    public static final class DisplayState extends EnumBase<DisplayState> {
        public static final int ORDINAL_0 = 0;
        public static final DisplayState VALUE_0 = new DisplayState(0);
        public static final int ORDINAL_1 = 1;
        public static final DisplayState VALUE_1 = new DisplayState(1);
        public static final int ORDINAL_2 = 2;
        public static final DisplayState VALUE_2 = new DisplayState(2);
        public static final int ORDINAL_3 = 3;
        public static final DisplayState VALUE_3 = new DisplayState(3);
        public static final int ORDINAL_4 = 4;
        public static final DisplayState VALUE_4 = new DisplayState(4);
        public static final int ORDINAL_5 = 5;
        public static final DisplayState VALUE_5 = new DisplayState(5);
        public static final int ORDINAL_6 = 6;
        public static final DisplayState VALUE_6 = new DisplayState(6);
        public static final int ORDINAL_7 = 7;
        public static final DisplayState VALUE_7 = new DisplayState(7);
        public static final int ORDINAL_8 = 8;
        public static final DisplayState VALUE_8 = new DisplayState(8);

        static {
            register(DisplayState.class);
        }

        protected DisplayState() {
        }

        protected DisplayState(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * parseHorizontalAlign returns VALUE_0 to VALUE_5 for "left", "center", "justify",
     * "justifyall", "radix" and "right".
     */
    public static final class TextAlign extends EnumBase<TextAlign> {
        public static final int ORDINAL_0 = 0;
        public static final TextAlign VALUE_0 = new TextAlign(0);
        public static final int ORDINAL_1 = 1;
        public static final TextAlign VALUE_1 = new TextAlign(1);
        public static final int ORDINAL_2 = 2;
        public static final TextAlign VALUE_2 = new TextAlign(2);
        public static final int ORDINAL_3 = 3;
        public static final TextAlign VALUE_3 = new TextAlign(3);
        public static final int ORDINAL_4 = 4;
        public static final TextAlign VALUE_4 = new TextAlign(4);
        public static final int ORDINAL_5 = 5;
        public static final TextAlign VALUE_5 = new TextAlign(5);
        public static final int ORDINAL_6 = 6;
        public static final TextAlign VALUE_6 = new TextAlign(6);

        static {
            register(TextAlign.class);
        }

        protected TextAlign() {
        }

        protected TextAlign(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseListStyle; VALUE_0 comes from "any" and VALUE_1 to VALUE_4 from "first",
     * "last", "only" and "rest".
     */
    public static final class CalendarKind extends EnumBase<CalendarKind> {
        public static final int ORDINAL_0 = 0;
        public static final CalendarKind VALUE_0 = new CalendarKind(0);
        public static final int ORDINAL_1 = 1;
        public static final CalendarKind VALUE_1 = new CalendarKind(1);
        public static final int ORDINAL_2 = 2;
        public static final CalendarKind VALUE_2 = new CalendarKind(2);
        public static final int ORDINAL_3 = 3;
        public static final CalendarKind VALUE_3 = new CalendarKind(3);
        public static final int ORDINAL_4 = 4;
        public static final CalendarKind VALUE_4 = new CalendarKind(4);

        static {
            register(CalendarKind.class);
        }

        protected CalendarKind() {
        }

        protected CalendarKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseValueFormat: "any" becomes VALUE_0, "even" VALUE_1 and "odd" VALUE_2.
     */
    public static final class CheckKind extends EnumBase<CheckKind> {
        public static final int ORDINAL_0 = 0;
        public static final CheckKind VALUE_0 = new CheckKind(0);
        public static final int ORDINAL_1 = 1;
        public static final CheckKind VALUE_1 = new CheckKind(1);
        public static final int ORDINAL_2 = 2;
        public static final CheckKind VALUE_2 = new CheckKind(2);

        static {
            register(CheckKind.class);
        }

        protected CheckKind() {
        }

        protected CheckKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseFlagState from "any", "blank" and "notBlank" as VALUE_0 to VALUE_2.
     */
    public static final class LockMode extends EnumBase<LockMode> {
        public static final int ORDINAL_0 = 0;
        public static final LockMode VALUE_0 = new LockMode(0);
        public static final int ORDINAL_1 = 1;
        public static final LockMode VALUE_1 = new LockMode(1);
        public static final int ORDINAL_2 = 2;
        public static final LockMode VALUE_2 = new LockMode(2);

        static {
            register(LockMode.class);
        }

        protected LockMode() {
        }

        protected LockMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseAutoToggle through literal comparison of "auto", "off" and "on", the only
     * three values it can return.
     */
    public static final class ToggleMode extends EnumBase<ToggleMode> {
        public static final int ORDINAL_0 = 0;
        public static final ToggleMode VALUE_0 = new ToggleMode(0);
        public static final int ORDINAL_1 = 1;
        public static final ToggleMode VALUE_1 = new ToggleMode(1);
        public static final int ORDINAL_2 = 2;
        public static final ToggleMode VALUE_2 = new ToggleMode(2);

        static {
            register(ToggleMode.class);
        }

        protected ToggleMode() {
        }

        protected ToggleMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseShadowKind: "include" becomes VALUE_0, "all" VALUE_1 and "exclude" VALUE_2.
     */
    public static final class AnnotationKind extends EnumBase<AnnotationKind> {
        public static final int ORDINAL_0 = 0;
        public static final AnnotationKind VALUE_0 = new AnnotationKind(0);
        public static final int ORDINAL_1 = 1;
        public static final AnnotationKind VALUE_1 = new AnnotationKind(1);
        public static final int ORDINAL_2 = 2;
        public static final AnnotationKind VALUE_2 = new AnnotationKind(2);

        static {
            register(AnnotationKind.class);
        }

        protected AnnotationKind() {
        }

        protected AnnotationKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseViewState: "none" becomes VALUE_0, "contentArea" VALUE_1 and "pageArea"
     * VALUE_2.
     */
    public static final class HighlightMode extends EnumBase<HighlightMode> {
        public static final int ORDINAL_0 = 0;
        public static final HighlightMode VALUE_0 = new HighlightMode(0);
        public static final int ORDINAL_1 = 1;
        public static final HighlightMode VALUE_1 = new HighlightMode(1);
        public static final int ORDINAL_2 = 2;
        public static final HighlightMode VALUE_2 = new HighlightMode(2);

        static {
            register(HighlightMode.class);
        }

        protected HighlightMode() {
        }

        protected HighlightMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSpacingMode: "link" becomes VALUE_0 and "embed" VALUE_1.
     */
    public static final class FontStyle extends EnumBase<FontStyle> {
        public static final int ORDINAL_0 = 0;
        public static final FontStyle VALUE_0 = new FontStyle(0);
        public static final int ORDINAL_1 = 1;
        public static final FontStyle VALUE_1 = new FontStyle(1);

        static {
            register(FontStyle.class);
        }

        protected FontStyle() {
        }

        protected FontStyle(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseNumberingKind: "normal" becomes VALUE_0 and "italic" VALUE_1.
     */
    public static final class AutoToggle extends EnumBase<AutoToggle> {
        public static final int ORDINAL_0 = 0;
        public static final AutoToggle VALUE_0 = new AutoToggle(0);
        public static final int ORDINAL_1 = 1;
        public static final AutoToggle VALUE_1 = new AutoToggle(1);

        static {
            register(AutoToggle.class);
        }

        protected AutoToggle() {
        }

        protected AutoToggle(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseCalendarKind: "all" becomes VALUE_0 and "word" VALUE_1.
     */
    public static final class SpacingMode extends EnumBase<SpacingMode> {
        public static final int ORDINAL_0 = 0;
        public static final SpacingMode VALUE_0 = new SpacingMode(0);
        public static final int ORDINAL_1 = 1;
        public static final SpacingMode VALUE_1 = new SpacingMode(1);

        static {
            register(SpacingMode.class);
        }

        protected SpacingMode() {
        }

        protected SpacingMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseReadingOrder: "none" becomes VALUE_0 and "pair" VALUE_1.
     */
    public static final class ScriptMode extends EnumBase<ScriptMode> {
        public static final int ORDINAL_0 = 0;
        public static final ScriptMode VALUE_0 = new ScriptMode(0);
        public static final int ORDINAL_1 = 1;
        public static final ScriptMode VALUE_1 = new ScriptMode(1);

        static {
            register(ScriptMode.class);
        }

        protected ScriptMode() {
        }

        protected ScriptMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseActionKind from the six consecutive words "position" to "tb" as VALUE_0 to
     * VALUE_5.
     */
    public static final class BorderSide extends EnumBase<BorderSide> {
        public static final int ORDINAL_0 = 0;
        public static final BorderSide VALUE_0 = new BorderSide(0);
        public static final int ORDINAL_1 = 1;
        public static final BorderSide VALUE_1 = new BorderSide(1);
        public static final int ORDINAL_2 = 2;
        public static final BorderSide VALUE_2 = new BorderSide(2);
        public static final int ORDINAL_3 = 3;
        public static final BorderSide VALUE_3 = new BorderSide(3);
        public static final int ORDINAL_4 = 4;
        public static final BorderSide VALUE_4 = new BorderSide(4);
        public static final int ORDINAL_5 = 5;
        public static final BorderSide VALUE_5 = new BorderSide(5);

        static {
            register(BorderSide.class);
        }

        protected BorderSide() {
        }

        protected BorderSide(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseDuplexKind: "refOnly" becomes VALUE_0 and "refAndDescendents" VALUE_1.
     */
    public static final class ViewMode extends EnumBase<ViewMode> {
        public static final int ORDINAL_0 = 0;
        public static final ViewMode VALUE_0 = new ViewMode(0);
        public static final int ORDINAL_1 = 1;
        public static final ViewMode VALUE_1 = new ViewMode(1);

        static {
            register(ViewMode.class);
        }

        protected ViewMode() {
        }

        protected ViewMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseStyleKind, the largest mapping in the class, with one constant for each of
     * its 27 accepted words.
     */
    public static final class FormAction extends EnumBase<FormAction> {
        public static final int ORDINAL_0 = 0;
        public static final FormAction VALUE_0 = new FormAction(0);
        public static final int ORDINAL_1 = 1;
        public static final FormAction VALUE_1 = new FormAction(1);
        public static final int ORDINAL_2 = 2;
        public static final FormAction VALUE_2 = new FormAction(2);
        public static final int ORDINAL_3 = 3;
        public static final FormAction VALUE_3 = new FormAction(3);
        public static final int ORDINAL_4 = 4;
        public static final FormAction VALUE_4 = new FormAction(4);
        public static final int ORDINAL_5 = 5;
        public static final FormAction VALUE_5 = new FormAction(5);
        public static final int ORDINAL_6 = 6;
        public static final FormAction VALUE_6 = new FormAction(6);
        public static final int ORDINAL_7 = 7;
        public static final FormAction VALUE_7 = new FormAction(7);
        public static final int ORDINAL_8 = 8;
        public static final FormAction VALUE_8 = new FormAction(8);
        public static final int ORDINAL_9 = 9;
        public static final FormAction VALUE_9 = new FormAction(9);
        public static final int ORDINAL_10 = 10;
        public static final FormAction VALUE_10 = new FormAction(10);
        public static final int ORDINAL_11 = 11;
        public static final FormAction VALUE_11 = new FormAction(11);
        public static final int ORDINAL_12 = 12;
        public static final FormAction VALUE_12 = new FormAction(12);
        public static final int ORDINAL_13 = 13;
        public static final FormAction VALUE_13 = new FormAction(13);
        public static final int ORDINAL_14 = 14;
        public static final FormAction VALUE_14 = new FormAction(14);
        public static final int ORDINAL_15 = 15;
        public static final FormAction VALUE_15 = new FormAction(15);
        public static final int ORDINAL_16 = 16;
        public static final FormAction VALUE_16 = new FormAction(16);
        public static final int ORDINAL_17 = 17;
        public static final FormAction VALUE_17 = new FormAction(17);
        public static final int ORDINAL_18 = 18;
        public static final FormAction VALUE_18 = new FormAction(18);
        public static final int ORDINAL_19 = 19;
        public static final FormAction VALUE_19 = new FormAction(19);
        public static final int ORDINAL_20 = 20;
        public static final FormAction VALUE_20 = new FormAction(20);
        public static final int ORDINAL_21 = 21;
        public static final FormAction VALUE_21 = new FormAction(21);
        public static final int ORDINAL_22 = 22;
        public static final FormAction VALUE_22 = new FormAction(22);
        public static final int ORDINAL_23 = 23;
        public static final FormAction VALUE_23 = new FormAction(23);
        public static final int ORDINAL_24 = 24;
        public static final FormAction VALUE_24 = new FormAction(24);
        public static final int ORDINAL_25 = 25;
        public static final FormAction VALUE_25 = new FormAction(25);
        public static final int ORDINAL_26 = 26;
        /**
         * Reached from "validationState", table index 97, the last entry of the run parseStyleKind
         * reads.
         */
        public static final FormAction VALUE_26 = new FormAction(26);

        static {
            // All 27 constants are declared above this block, so each already exists when the
            // class is registered.
            register(FormAction.class);
        }

        protected FormAction() {
        }

        protected FormAction(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseBorderSide: "square" becomes VALUE_0, "butt" VALUE_1 and "round" VALUE_2.
     */
    public static final class SubmitTarget extends EnumBase<SubmitTarget> {
        public static final int ORDINAL_0 = 0;
        public static final SubmitTarget VALUE_0 = new SubmitTarget(0);
        public static final int ORDINAL_1 = 1;
        public static final SubmitTarget VALUE_1 = new SubmitTarget(1);
        public static final int ORDINAL_2 = 2;
        public static final SubmitTarget VALUE_2 = new SubmitTarget(2);

        static {
            register(SubmitTarget.class);
        }

        protected SubmitTarget() {
        }

        protected SubmitTarget(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseFlowKind: "host" becomes VALUE_0 and "none" VALUE_1.
     */
    public static final class CaptionPosition extends EnumBase<CaptionPosition> {
        public static final int ORDINAL_0 = 0;
        public static final CaptionPosition VALUE_0 = new CaptionPosition(0);
        public static final int ORDINAL_1 = 1;
        public static final CaptionPosition VALUE_1 = new CaptionPosition(1);

        static {
            register(CaptionPosition.class);
        }

        protected CaptionPosition() {
        }

        protected CaptionPosition(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSizeMode: "auto" becomes VALUE_0, "off" VALUE_1 and "on" VALUE_2.
     */
    public static final class ListMode extends EnumBase<ListMode> {
        public static final int ORDINAL_0 = 0;
        public static final ListMode VALUE_0 = new ListMode(0);
        public static final int ORDINAL_1 = 1;
        public static final ListMode VALUE_1 = new ListMode(1);
        public static final int ORDINAL_2 = 2;
        public static final ListMode VALUE_2 = new ListMode(2);

        static {
            register(ListMode.class);
        }

        protected ListMode() {
        }

        protected ListMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseCapKind from the nine consecutive words "solid" to "raised" as VALUE_0 to
     * VALUE_8.
     */
    public static final class EventKind extends EnumBase<EventKind> {
        public static final int ORDINAL_0 = 0;
        public static final EventKind VALUE_0 = new EventKind(0);
        public static final int ORDINAL_1 = 1;
        public static final EventKind VALUE_1 = new EventKind(1);
        public static final int ORDINAL_2 = 2;
        public static final EventKind VALUE_2 = new EventKind(2);
        public static final int ORDINAL_3 = 3;
        public static final EventKind VALUE_3 = new EventKind(3);
        public static final int ORDINAL_4 = 4;
        public static final EventKind VALUE_4 = new EventKind(4);
        public static final int ORDINAL_5 = 5;
        public static final EventKind VALUE_5 = new EventKind(5);
        public static final int ORDINAL_6 = 6;
        public static final EventKind VALUE_6 = new EventKind(6);
        public static final int ORDINAL_7 = 7;
        public static final EventKind VALUE_7 = new EventKind(7);
        public static final int ORDINAL_8 = 8;
        public static final EventKind VALUE_8 = new EventKind(8);

        static {
            register(EventKind.class);
        }

        protected EventKind() {
        }

        protected EventKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseScriptKind: "square" becomes VALUE_0 and "round" VALUE_1, matching
     * ButtonShape's numbering for the same words.
     */
    public static final class PageLayout extends EnumBase<PageLayout> {
        public static final int ORDINAL_0 = 0;
        public static final PageLayout VALUE_0 = new PageLayout(0);
        public static final int ORDINAL_1 = 1;
        public static final PageLayout VALUE_1 = new PageLayout(1);

        static {
            register(PageLayout.class);
        }

        protected PageLayout() {
        }

        protected PageLayout(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseHighlightKind from "userControl", "always", "multiSelect" and "onEntry" as
     * VALUE_0 to VALUE_3.
     */
    public static final class DuplexMode extends EnumBase<DuplexMode> {
        public static final int ORDINAL_0 = 0;
        public static final DuplexMode VALUE_0 = new DuplexMode(0);
        public static final int ORDINAL_1 = 1;
        public static final DuplexMode VALUE_1 = new DuplexMode(1);
        public static final int ORDINAL_2 = 2;
        public static final DuplexMode VALUE_2 = new DuplexMode(2);
        public static final int ORDINAL_3 = 3;
        public static final DuplexMode VALUE_3 = new DuplexMode(3);

        static {
            register(DuplexMode.class);
        }

        protected DuplexMode() {
        }

        protected DuplexMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSignKind: "select" becomes VALUE_0 and "exit" VALUE_1.
     */
    public static final class ImageFit extends EnumBase<ImageFit> {
        public static final int ORDINAL_0 = 0;
        public static final ImageFit VALUE_0 = new ImageFit(0);
        public static final int ORDINAL_1 = 1;
        public static final ImageFit VALUE_1 = new ImageFit(1);

        static {
            register(ImageFit.class);
        }

        protected ImageFit() {
        }

        protected ImageFit(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Read by parseShapeKind ("square" to VALUE_0, "round" to VALUE_1) and written back by
     * toShapeName as "Square" and "Round".
     */
    public static final class ButtonShape extends EnumBase<ButtonShape> {
        public static final int ORDINAL_0 = 0;
        public static final ButtonShape VALUE_0 = new ButtonShape(0);
        public static final int ORDINAL_1 = 1;
        public static final ButtonShape VALUE_1 = new ButtonShape(1);

        static {
            register(ButtonShape.class);
        }

        protected ButtonShape() {
        }

        protected ButtonShape(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Read by parseIconKind from "default" to "star" and written back by toIconName as the same
     * words capitalised, in the same order.
     */
    public static final class ButtonIcon extends EnumBase<ButtonIcon> {
        public static final int ORDINAL_0 = 0;
        public static final ButtonIcon VALUE_0 = new ButtonIcon(0);
        public static final int ORDINAL_1 = 1;
        public static final ButtonIcon VALUE_1 = new ButtonIcon(1);
        public static final int ORDINAL_2 = 2;
        public static final ButtonIcon VALUE_2 = new ButtonIcon(2);
        public static final int ORDINAL_3 = 3;
        public static final ButtonIcon VALUE_3 = new ButtonIcon(3);
        public static final int ORDINAL_4 = 4;
        public static final ButtonIcon VALUE_4 = new ButtonIcon(4);
        public static final int ORDINAL_5 = 5;
        public static final ButtonIcon VALUE_5 = new ButtonIcon(5);
        public static final int ORDINAL_6 = 6;
        public static final ButtonIcon VALUE_6 = new ButtonIcon(6);

        static {
            register(ButtonIcon.class);
        }

        protected ButtonIcon() {
        }

        protected ButtonIcon(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseBorderKind: "optional" becomes VALUE_0 and "required" VALUE_1.
     */
    public static final class HatchKind extends EnumBase<HatchKind> {
        public static final int ORDINAL_0 = 0;
        public static final HatchKind VALUE_0 = new HatchKind(0);
        public static final int ORDINAL_1 = 1;
        public static final HatchKind VALUE_1 = new HatchKind(1);

        static {
            register(HatchKind.class);
        }

        protected HatchKind() {
        }

        protected HatchKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseHatchPattern: "left" becomes VALUE_0, "bottom" VALUE_1, "inline" VALUE_2,
     * "right" VALUE_3 and "top" VALUE_4.
     */
    public static final class ShadowKind extends EnumBase<ShadowKind> {
        public static final int ORDINAL_0 = 0;
        public static final ShadowKind VALUE_0 = new ShadowKind(0);
        public static final int ORDINAL_1 = 1;
        public static final ShadowKind VALUE_1 = new ShadowKind(1);
        public static final int ORDINAL_2 = 2;
        public static final ShadowKind VALUE_2 = new ShadowKind(2);
        public static final int ORDINAL_3 = 3;
        public static final ShadowKind VALUE_3 = new ShadowKind(3);
        public static final int ORDINAL_4 = 4;
        public static final ShadowKind VALUE_4 = new ShadowKind(4);

        static {
            register(ShadowKind.class);
        }

        protected ShadowKind() {
        }

        protected ShadowKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSpacingKind from "disabled", "error", "ignore" and "warning" as VALUE_0 to
     * VALUE_3.
     */
    public static final class ReadingOrder extends EnumBase<ReadingOrder> {
        public static final int ORDINAL_0 = 0;
        public static final ReadingOrder VALUE_0 = new ReadingOrder(0);
        public static final int ORDINAL_1 = 1;
        public static final ReadingOrder VALUE_1 = new ReadingOrder(1);
        public static final int ORDINAL_2 = 2;
        public static final ReadingOrder VALUE_2 = new ReadingOrder(2);
        public static final int ORDINAL_3 = 3;
        public static final ReadingOrder VALUE_3 = new ReadingOrder(3);

        static {
            register(ReadingOrder.class);
        }

        protected ReadingOrder() {
        }

        protected ReadingOrder(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseLockKind; "inverted" becomes VALUE_0, "none" VALUE_1, "outline" VALUE_2 and
     * "push" VALUE_3.
     */
    public static final class PageOrder extends EnumBase<PageOrder> {
        public static final int ORDINAL_0 = 0;
        public static final PageOrder VALUE_0 = new PageOrder(0);
        public static final int ORDINAL_1 = 1;
        public static final PageOrder VALUE_1 = new PageOrder(1);
        public static final int ORDINAL_2 = 2;
        public static final PageOrder VALUE_2 = new PageOrder(2);
        public static final int ORDINAL_3 = 3;
        public static final PageOrder VALUE_3 = new PageOrder(3);

        static {
            register(PageOrder.class);
        }

        protected PageOrder() {
        }

        protected PageOrder(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseViewKind; "auto" becomes VALUE_0 and the four area words "contentArea" to
     * "pageOdd" give VALUE_1 to VALUE_4.
     */
    public static final class CropMode extends EnumBase<CropMode> {
        public static final int ORDINAL_0 = 0;
        public static final CropMode VALUE_0 = new CropMode(0);
        public static final int ORDINAL_1 = 1;
        public static final CropMode VALUE_1 = new CropMode(1);
        public static final int ORDINAL_2 = 2;
        public static final CropMode VALUE_2 = new CropMode(2);
        public static final int ORDINAL_3 = 3;
        public static final CropMode VALUE_3 = new CropMode(3);
        public static final int ORDINAL_4 = 4;
        public static final CropMode VALUE_4 = new CropMode(4);

        static {
            register(CropMode.class);
        }

        protected CropMode() {
        }

        protected CropMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseFlagKind from "visible", "hidden", "inactive" and "invisible" as VALUE_0 to
     * VALUE_3.
     */
    public static final class ValueFormat extends EnumBase<ValueFormat> {
        public static final int ORDINAL_0 = 0;
        public static final ValueFormat VALUE_0 = new ValueFormat(0);
        public static final int ORDINAL_1 = 1;
        public static final ValueFormat VALUE_1 = new ValueFormat(1);
        public static final int ORDINAL_2 = 2;
        public static final ValueFormat VALUE_2 = new ValueFormat(2);
        public static final int ORDINAL_3 = 3;
        public static final ValueFormat VALUE_3 = new ValueFormat(3);
        public static final int ORDINAL_4 = 4;
        /**
         * Also what parseFlagKind returns for any string it does not recognise, so this constant
         * never signals a specific keyword.
         */
        public static final ValueFormat VALUE_4 = new ValueFormat(4);

        static {
            register(ValueFormat.class);
        }

        protected ValueFormat() {
        }

        protected ValueFormat(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseSubmitKind: "close" becomes VALUE_0 and "open" VALUE_1.
     */
    public static final class SignatureMode extends EnumBase<SignatureMode> {
        public static final int ORDINAL_0 = 0;
        public static final SignatureMode VALUE_0 = new SignatureMode(0);
        public static final int ORDINAL_1 = 1;
        public static final SignatureMode VALUE_1 = new SignatureMode(1);

        static {
            register(SignatureMode.class);
        }

        protected SignatureMode() {
        }

        protected SignatureMode(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseFontKind; "once", "dataRef" and "global" give VALUE_0 to VALUE_2 and "none"
     * gives VALUE_3.
     */
    public static final class LineCap extends EnumBase<LineCap> {
        public static final int ORDINAL_0 = 0;
        public static final LineCap VALUE_0 = new LineCap(0);
        public static final int ORDINAL_1 = 1;
        public static final LineCap VALUE_1 = new LineCap(1);
        public static final int ORDINAL_2 = 2;
        public static final LineCap VALUE_2 = new LineCap(2);
        public static final int ORDINAL_3 = 3;
        public static final LineCap VALUE_3 = new LineCap(3);

        static {
            register(LineCap.class);
        }

        protected LineCap() {
        }

        protected LineCap(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseFormAction: "none" becomes VALUE_0 and "flateCompress" VALUE_1.
     */
    public static final class FlagState extends EnumBase<FlagState> {
        public static final int ORDINAL_0 = 0;
        public static final FlagState VALUE_0 = new FlagState(0);
        public static final int ORDINAL_1 = 1;
        public static final FlagState VALUE_1 = new FlagState(1);

        static {
            register(FlagState.class);
        }

        protected FlagState() {
        }

        protected FlagState(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseTabKind from the five consecutive words "none" to "auto" as VALUE_0 to
     * VALUE_4.
     */
    public static final class TabKind extends EnumBase<TabKind> {
        public static final int ORDINAL_0 = 0;
        public static final TabKind VALUE_0 = new TabKind(0);
        public static final int ORDINAL_1 = 1;
        public static final TabKind VALUE_1 = new TabKind(1);
        public static final int ORDINAL_2 = 2;
        public static final TabKind VALUE_2 = new TabKind(2);
        public static final int ORDINAL_3 = 3;
        public static final TabKind VALUE_3 = new TabKind(3);
        public static final int ORDINAL_4 = 4;
        public static final TabKind VALUE_4 = new TabKind(4);

        static {
            register(TabKind.class);
        }

        protected TabKind() {
        }

        protected TabKind(int ordinal) {
            super(ordinal);
        }
    }

    /**
     * Produced by parseTransitionDirection from the first three table words, "even", "left" and
     * "right", as VALUE_0 to VALUE_2.
     */
    public static final class BorderHand extends EnumBase<BorderHand> {
        public static final int ORDINAL_0 = 0;
        public static final BorderHand VALUE_0 = new BorderHand(0);
        public static final int ORDINAL_1 = 1;
        public static final BorderHand VALUE_1 = new BorderHand(1);
        public static final int ORDINAL_2 = 2;
        public static final BorderHand VALUE_2 = new BorderHand(2);

        static {
            register(BorderHand.class);
        }

        protected BorderHand() {
        }

        protected BorderHand(int ordinal) {
            super(ordinal);
        }
    }
}
