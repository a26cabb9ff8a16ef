/*
 * Collects attribute name strings used when reading SVG elements, so lookups share one spelling;
 * names are case-sensitive and mix hyphenated and camel-case forms as SVG writes them.
 */
package com.belvovio.editor.internal.imaging.internal.svg;

public final class SvgAttributes {
    private SvgAttributes() {
    }

    public final static String ASCENT = "ascent";
    public final static String ASCENT_HEIGHT = "ascent-height";
    public final static String ALPHABETIC = "alphabetic";
    public final static String BBOX = "bbox";
    public final static String CLIP_PATH = "clip-path";
    /**
     * Camel-case, unlike the hyphenated clip-path name above it.
     */
    public final static String CLIP_PATH_UNITS = "clipPathUnits";
    public final static String PATH_DATA = "d";
    public final static String FONT_FAMILY = "font-family";
    public final static String FONT_SIZE = "font-size";
    public final static String MARKER_WIDTH = "markerWidth";
    public final static String MARKER_HEIGHT = "markerHeight";
    public final static String MARKER_UNITS = "markerUnits";
    /**
     * Same text as the key that applyDefaultStyles adds and DefaultStyles lists.
     */
    public final static String STROKE_WIDTH = "stroke-width";
    public final static String ORIENT = "orient";
    public final static String RESULT = "result";
    public final static String REF_X = "refX";
    public final static String REF_Y = "refY";
    public final static String ROTATE = "rotate";
    public final static String PRESERVE_ASPECT_RATIO = "preserveAspectRatio";
    /**
     * The prefixed and bare forms are separate keys, so a map lookup by one does not find an
     * attribute stored under the other.
     */
    public final static String XLINK_HREF = "xlink:href";
    public final static String HREF = "href";
    public final static String IN = "in";
    public final static String ID = "id";
    public final static String IN2 = "in2";
    public final static String X = "x";
    public final static String Y = "y";
    public final static String WIDTH = "width";
    public final static String HEIGHT = "height";
    public final static String MODE = "mode";
    public final static String STEM_V = "stemv";
    public final static String UNICODE = "unicode";
    public final static String UNITS_PER_EM = "units-per-em";
    public final static String STEM_H = "stemh";
    /**
     * SvgElement reads this key to find inline style declarations.
     */
    public final static String STYLE = "style";
    public final static String WRITING_MODE = "writing-mode";
}
