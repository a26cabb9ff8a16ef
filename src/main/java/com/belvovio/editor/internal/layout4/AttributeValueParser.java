package com.belvovio.editor.internal.layout4;

/**
 * VML keyword values of the line (stroke) and connection attributes, to and from the numeric codes
 * the shape attributes hold. The codes are those of the public enums: ShapeLineStyle (461),
 * DashStyle (462), ArrowType (464, 465), ArrowWidth (466, 468), ArrowLength (467, 469), JoinStyle
 * (470); end cap (471) is 0 round, 1 square, 2 flat; line fill type (452) is 0 solid, 1 pattern,
 * 2 tile, 3 frame; connection type (344) is 0 none, 1 segments, 2 custom, 3 rect. Shape attributes:
 * connector style (771) 0 straight, 1 elbow, 2 curved, 3 none; black-and-white modes (772-774);
 * wrap style (133) 0 square, 2 none; text anchor (135); horizontal rule alignment (916) 0 left,
 * 1 center, 2 right; callout type (832) 1 right angle to 4 three segments; callout drop (835) 0 top,
 * 1 center, 2 bottom, 3 specified; wrap type (4097) as WrapType; wrap side (4098) as WrapSide;
 * text path alignment (194) 0 stretch, 1 center, 2 left, 3 right, 4 letter justify, 5 word justify;
 * flip (4096) as FlipOrientation flags.
 * A keyword that is missing or unknown reads as the attribute's default.
 */
final class AttributeValueParser {

    private static final String[] LINE_STYLES = { "single", "thinThin", "thickThin", "thinThick", "thickBetweenThin" };
    private static final String[] DASH_STYLES = { "solid", "shortdash", "shortdot", "shortdashdot", "shortdashdotdot", "dot",
            "dash", "longdash", "dashdot", "longdashdot", "longdashdotdot" };
    private static final String[] ARROW_TYPES = { "none", "block", "classic", "diamond", "oval", "open" };
    private static final String[] ARROW_WIDTHS = { "narrow", "medium", "wide" };
    private static final String[] ARROW_LENGTHS = { "short", "medium", "long" };
    private static final String[] JOIN_STYLES = { "bevel", "miter", "round" };
    private static final String[] END_CAPS = { "round", "square", "flat" };
    private static final String[] FILL_TYPES = { "solid", "pattern", "tile", "frame" };
    private static final String[] CONNECT_TYPES = { "none", "segments", "custom", "rect" };
    private static final String[] CONNECTOR_STYLES = { "straight", "elbow", "curved", "none" };
    /**
     * "undrawn" has no code of its own and reads as the default (auto).
     */
    private static final String[] BLACK_WHITE_MODES = { "color", "auto", "grayScale", "lightGrayscale", "inverseGray",
            "grayOutline", "blackTextAndLines", "highContrast", "black", "white", "hide" };
    private static final String[] WRAP_STYLES = { "square", null, "none" };
    private static final String[] TEXT_ANCHORS = { "top", "middle", "bottom", "top-center", "middle-center", "bottom-center",
            "top-baseline", "bottom-baseline", "top-center-baseline", "bottom-center-baseline" };
    private static final String[] HR_ALIGNMENTS = { "left", "center", "right" };
    /**
     * Codes start at 1 (index 0 has no keyword).
     */
    private static final String[] CALLOUT_TYPES = { null, "rightAngle", "oneSegment", "twoSegment", "threeSegment" };
    private static final String[] CALLOUT_DROPS = { "top", "center", "bottom" };
    /**
     * WrapType codes; 0 (inline) has no keyword on a wrap element.
     */
    private static final String[] WRAP_TYPES = { null, "topAndBottom", "square", "none", "tight", "through" };
    private static final String[] WRAP_SIDES = { "both", "left", "right", "largest" };
    private static final String[] TEXT_PATH_ALIGNMENTS = { "stretch-justify", "center", "left", "right", "letter-justify",
            "justify" };

    /**
     * The operations of a VML shape formula (v:f eqn), in the order of their codes.
     */
    private static final String[] FORMULA_OPERATIONS = { "sum", "product", "mid", "abs", "min", "max", "if", "mod",
            "atan2", "sin", "cos", "cosfine", "sinfine", "sqrt", "sumangle", "ellipse", "tan" };

    private AttributeValueParser() {
    }

    /**
     * The code of a formula operation; "val x" is "sum x 0 0", so it gives the code of sum (0), as
     * does an unknown name.
     */
    static int parseOperand(String value) {
        return indexOf(FORMULA_OPERATIONS, value, 0);
    }

    static int parseLineStyle(String value) {
        return indexOf(LINE_STYLES, value, 0);
    }

    /**
     * Only the named styles; a custom dash pattern ("4 2 1 2") reads as solid here.
     */
    static int parseDashStyle(String value) {
        return indexOf(DASH_STYLES, value, 0);
    }

    static int parseArrowType(String value) {
        return indexOf(ARROW_TYPES, value, 0);
    }

    static int parseArrowWidth(String value) {
        return indexOf(ARROW_WIDTHS, value, 1);
    }

    static int parseArrowLength(String value) {
        return indexOf(ARROW_LENGTHS, value, 1);
    }

    static int parseJoinStyle(String value) {
        return indexOf(JOIN_STYLES, value, 2);
    }

    static int parseEndCap(String value) {
        return indexOf(END_CAPS, value, 2);
    }

    static int parseFillType(String value) {
        return indexOf(FILL_TYPES, value, 0);
    }

    static int parseConnectType(String value) {
        return indexOf(CONNECT_TYPES, value, 0);
    }

    static int parseConnectorStyle(String value) {
        return indexOf(CONNECTOR_STYLES, value, 3);
    }

    static int parseBlackWhiteMode(String value) {
        return indexOf(BLACK_WHITE_MODES, value, 1);
    }

    static int parseWrapStyle(String value) {
        return indexOf(WRAP_STYLES, value, 0);
    }

    static int parseTextAnchor(String value) {
        return indexOf(TEXT_ANCHORS, value, 0);
    }

    static int parseHrAlign(String value) {
        return indexOf(HR_ALIGNMENTS, value, 0);
    }

    static int parseCalloutType(String value) {
        return indexOf(CALLOUT_TYPES, value, 3);
    }

    /**
     * A drop other than top, center or bottom is a specified one (3).
     */
    static int parseCalloutDrop(String value) {
        return indexOf(CALLOUT_DROPS, value, 3);
    }

    /**
     * 0 when the keyword is missing or unknown (the caller then keeps a wrap type already set).
     */
    static int parseWrapType(String value) {
        return indexOf(WRAP_TYPES, value, 0);
    }

    static int parseWrapSide(String value) {
        return indexOf(WRAP_SIDES, value, 0);
    }

    static int parseTextPathAlign(String value) {
        return indexOf(TEXT_PATH_ALIGNMENTS, value, 1);
    }

    static String formatAlignment(int value) {
        return nameOf(TEXT_PATH_ALIGNMENTS, value, "text path alignment");
    }

    /**
     * The CSS flip value: "x" gives 1 (horizontal), "y" 2 (vertical), "x y" both (3).
     */
    static int parseFlip(String value) {
        int flags = 0;
        if (value == null)
            return flags;
        for (String token : value.trim().split("\\s+")) {
            if ("x".equalsIgnoreCase(token))
                flags |= 1;
            else if ("y".equalsIgnoreCase(token))
                flags |= 2;
        }
        return flags;
    }

    static String formatCalloutType(int value) {
        return nameOf(CALLOUT_TYPES, value, "callout type");
    }

    static String formatCalloutDrop(int value) {
        return nameOf(CALLOUT_DROPS, value, "callout drop");
    }

    static String formatLineStyle(int value) {
        return nameOf(LINE_STYLES, value, "line style");
    }

    static String formatDashStyle(int value) {
        return nameOf(DASH_STYLES, value, "dash style");
    }

    static String formatArrowType(int value) {
        return nameOf(ARROW_TYPES, value, "arrow type");
    }

    static String formatArrowWidth(int value) {
        return nameOf(ARROW_WIDTHS, value, "arrow width");
    }

    static String formatArrowLength(int value) {
        return nameOf(ARROW_LENGTHS, value, "arrow length");
    }

    static String formatJoinStyle(int value) {
        return nameOf(JOIN_STYLES, value, "join style");
    }

    static String formatEndCap(int value) {
        return nameOf(END_CAPS, value, "end cap");
    }

    static String formatFillType(int value) {
        return nameOf(FILL_TYPES, value, "line fill type");
    }

    static String connectTypeName(int value) {
        return nameOf(CONNECT_TYPES, value, "connection type");
    }

    /**
     * VML keywords are matched without regard to case ("thinThin" and "thinthin" are the same).
     */
    private static int indexOf(String[] names, String value, int defaultValue) {
        if (value == null)
            return defaultValue;
        String key = value.trim();
        for (int i = 0; i < names.length; i++) {
            if (names[i] != null && names[i].equalsIgnoreCase(key))
                return i;
        }
        return defaultValue;
    }

    private static String nameOf(String[] names, int value, String what) {
        if (value < 0 || value >= names.length || names[value] == null)
            throw new IllegalArgumentException("Unexpected " + what + " value: " + value);
        return names[value];
    }
}
