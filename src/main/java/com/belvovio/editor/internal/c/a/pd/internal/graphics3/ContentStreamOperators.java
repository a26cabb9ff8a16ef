/*
 * Gives each PDF content stream operator a named string constant, so code that writes or matches
 * operators shares one spelling. Operators are case-sensitive: for color operators, lowercase sets
 * the fill color and uppercase sets the stroke color.
 */
package com.belvovio.editor.internal.c.a.pd.internal.graphics3;

/**
 * Represents the PDF content stream operators.
 */
public class ContentStreamOperators {
    public static final String CLIP_NONZERO = "W";
    /**
     * The asterisk selects the even-odd rule for clipping, while W uses the nonzero winding rule.
     */
    public static final String CLIP_EVEN_ODD = "W*";
    public static final String FILL_COLOR_SPACE = "cs";
    public static final String STROKE_COLOR_SPACE = "CS";
    public static final String FILL_GRAY = "g";
    public static final String STROKE_GRAY = "G";
    public static final String FILL_CMYK = "k";
    public static final String STROKE_CMYK = "K";
    public static final String FILL_RGB = "rg";
    public static final String STROKE_RGB = "RG";
    public static final String FILL_COLOR = "sc";
    public static final String STROKE_COLOR = "SC";
    public static final String FILL_COLOR_N = "scn";
    public static final String STROKE_COLOR_N = "SCN";
    /**
     * Operators between BX and EX that a reader does not recognize are ignored rather than treated
     * as errors.
     */
    public static final String BEGIN_COMPATIBILITY = "BX";
    public static final String END_COMPATIBILITY = "EX";
    public static final String CONCAT_MATRIX = "cm";
    public static final String SET_DASH = "d";
    public static final String SET_GRAPHICS_STATE = "gs";
    public static final String SET_FLATNESS = "i";
    public static final String SET_LINE_JOIN = "j";
    public static final String SET_LINE_CAP = "J";
    public static final String SET_MITER_LIMIT = "M";
    /**
     * Each q must be matched by a later Q in the same content stream, because Q restores the
     * graphics state that q saved.
     */
    public static final String SAVE_STATE = "q";
    public static final String RESTORE_STATE = "Q";
    public static final String SET_RENDERING_INTENT = "ri";
    public static final String SET_LINE_WIDTH = "w";
    /**
     * An inline image is written as BI, then its parameter entries, then ID, then the raw image
     * bytes, and finally EI.
     */
    public static final String BEGIN_INLINE_IMAGE = "BI";
    public static final String END_INLINE_IMAGE = "EI";
    public static final String INLINE_IMAGE_DATA = "ID";
    /**
     * BDC carries a tag plus a property list, while BMC carries only a tag; EMC closes the
     * sequence opened by either one.
     */
    public static final String BEGIN_MARKED_CONTENT_PROPS = "BDC";
    public static final String BEGIN_MARKED_CONTENT = "BMC";
    public static final String MARKED_POINT_PROPS = "DP";
    public static final String END_MARKED_CONTENT = "EMC";
    public static final String MARKED_POINT = "MP";
    /**
     * c takes two control points and an end point; v reuses the current point as the first control
     * point, and y reuses the end point as the second.
     */
    public static final String CURVE_TO_FULL = "c";
    public static final String CLOSE_PATH = "h";
    public static final String LINE_TO = "l";
    public static final String MOVE_TO = "m";
    /**
     * Appends a closed rectangle subpath built from its x, y, width and height operands.
     */
    public static final String RECTANGLE = "re";
    public static final String CURVE_TO_INITIAL = "v";
    public static final String CURVE_TO_FINAL = "y";
    public static final String CLOSE_FILL_STROKE = "b"; // Nonzero winding number rule
    public static final String FILL_STROKE = "B"; // Nonzero winding number rule
    public static final String CLOSE_FILL_STROKE_EVEN_ODD = "b*";
    public static final String FILL_STROKE_EVEN_ODD = "B*";
    public static final String FILL = "f"; // f and F are identical, f is preferred. Nonzero winding number rule
    public static final String FILL_LEGACY = "F"; // for completeness as legacy
    public static final String FILL_EVEN_ODD = "f*";
    public static final String END_PATH = "n"; // Not stroked or filled. Only used after modify the current clipping path.
    public static final String CLOSE_STROKE = "s";
    public static final String STROKE = "S";
    public static final String SHADING_FILL = "sh";
    public static final String BEGIN_TEXT = "BT";
    public static final String END_TEXT = "ET";
    public static final String NEXT_LINE = "T*";
    public static final String MOVE_TEXT_POS = "Td";
    public static final String MOVE_TEXT_POS_SET_LEADING = "TD";
    public static final String SET_TEXT_MATRIX = "Tm";
    /**
     * Moves to the next line and shows a string, after first setting word spacing and character
     * spacing from its first two operands.
     */
    public static final String NEXT_LINE_SHOW_SPACED = "\"";
    public static final String NEXT_LINE_SHOW = "'";
    public static final String SHOW_TEXT = "Tj";
    public static final String SHOW_TEXT_ARRAY = "TJ";
    public static final String SET_CHAR_SPACING = "Tc";
    public static final String SET_FONT = "Tf";
    public static final String SET_TEXT_LEADING = "TL";
    public static final String SET_TEXT_RENDER_MODE = "Tr";
    public static final String SET_TEXT_RISE = "Ts";
    public static final String SET_WORD_SPACING =  "Tw";
    public static final String SET_HORIZ_SCALING = "Tz";
    /**
     * d0 and d1 are valid only at the start of a Type 3 font glyph description.
     */
    public static final String SET_GLYPH_WIDTH = "d0";
    public static final String SET_GLYPH_WIDTH_BBOX = "d1";
    public static final String DO_XOBJECT = "Do";
}
