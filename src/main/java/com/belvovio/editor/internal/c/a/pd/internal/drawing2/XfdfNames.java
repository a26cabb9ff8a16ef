package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/**
 * Holds the element and attribute names used when reading or writing XFDF, the XML form of PDF
 * form data and annotations. All values are plain strings spelled exactly as they appear in the
 * XML, including camel-case forms such as replyType and leaderLength and hyphenated forms such as
 * interior-color, so they must not be case-folded or rewritten.
 */
public class XfdfNames {
    /**
     * Name of the document's root element.
     */
    public static final String XFDF_ROOT = "xfdf";

    public static final String F = "f";
    public static final String HREF = "href";
    public static final String IDS = "ids";

    /**
     * In XFDF these are the two attributes of the ids element, which carry the document's original
     * and modified identifiers.
     */
    public static final String ORIGINAL = "original";
    public static final String MODIFIED = "modified";

    /**
     * Element that wraps the list of annotation entries.
     */
    public static final String ANNOTS = "annots";

    //Annotations


    public static final String CARET = "caret";
    /**
     * From here through REDACT each value is an annotation element name, so an entry's tag can be
     * compared with these to decide which annotation type to build.
     */
    public static final String CIRCLE = "circle";
    public static final String FILE_ATTACHMENT = "fileattachment";
    public static final String FREE_TEXT = "freetext";
    public static final String HIGHLIGHT = "highlight";
    public static final String INK = "ink";
    public static final String LINE = "line";
    public static final String POLYGON = "polygon";
    public static final String POLYLINE = "polyline";
    public static final String POPUP = "popup";
    public static final String SOUND = "sound";
    public static final String SQUARE = "square";
    public static final String SQUIGGLY = "squiggly";
    public static final String STAMP = "stamp";
    public static final String STRIKEOUT = "strikeout";
    public static final String TEXT = "text";
    public static final String UNDERLINE = "underline";
    public static final String REDACT = "redact";

    /**
     * Attribute names shared by many annotation types: page, color, date, flags, name, rect, title
     * and creation date.
     */
    public static final String PAGE = "page";
    public static final String COLOR = "color";
    public static final String DATE = "date";
    public static final String FLAGS = "flags";
    public static final String NAME = "name";
    public static final String RECT = "rect";
    public static final String TITLE = "title";
    public static final String CREATION_DATE = "creationdate";

    /**
     * Further common markup attributes: opacity, subject, icon, review state and state model, and
     * the reply link and reply type.
     */
    public static final String OPACITY = "opacity";
    public static final String SUBJECT = "subject";
    public static final String ICON = "icon";
    public static final String STATE = "state";
    public static final String STATE_MODEL = "statemodel";
    public static final String IN_REPLY_TO = "inreplyto";
    public static final String REPLY_TYPE = "replyType";

    /**
     * Attribute carrying the quad-point coordinates of text markup annotations such as highlight,
     * underline, squiggly and strikeout.
     */
    public static final String COORDS = "coords";


    /**
     * OPEN is the popup open flag; START and END give line end points, HEAD and TAIL give
     * line-ending styles, and INTERIOR_COLOR gives a fill color.
     */
    public static final String OPEN = "open";
    public static final String START = "start";
    public static final String END = "end";
    public static final String HEAD = "head";
    public static final String TAIL = "tail";
    public static final String INTERIOR_COLOR = "interior-color";

    /**
     * Line annotation attributes for leader lines, caption and intent; the leader offset and
     * caption names are hyphenated while leaderLength and leaderExtend are camel case.
     */
    public static final String LEADER_LENGTH = "leaderLength";
    public static final String LEADER_EXTEND = "leaderExtend";
    public static final String CAPTION = "caption";
    public static final String INTENT = "intent";
    public static final String LEADER_OFFSET = "leader-offset";
    public static final String CAPTION_STYLE = "caption-style";
    public static final String CAPTION_OFFSET_H = "caption-offset-h";
    public static final String CAPTION_OFFSET_V = "caption-offset-v";


    /**
     * Border and cloud-effect attributes: width, dash pattern, style, intensity and fringe.
     */
    public static final String WIDTH = "width";
    public static final String DASHES = "dashes";
    public static final String STYLE = "style";
    public static final String INTENSITY = "intensity";
    public static final String FRINGE = "fringe";

    public static final String SYMBOL = "symbol";
    public static final String VERTICES = "vertices";

    /**
     * Rotation, appearance data and the ink element names for stroke lists and single gestures.
     */
    public static final String ROTATION = "rotation";
    public static final String APPEARANCE = "appearance";
    public static final String INK_LIST = "inklist";
    public static final String GESTURE = "gesture";

    /**
     * Free text formatting names: justification, default style and default appearance.
     */
    public static final String JUSTIFICATION = "justification";
    public static final String DEFAULT_STYLE = "defaultstyle";
    public static final String DEFAULT_APPEARANCE = "defaultappearance";
    public static final String SIZE = "size";
    public static final String MODIFICATION = "modification";
    public static final String CREATION = "creation";
    public static final String CHECKSUM = "checksum";

    /**
     * File attachment names: the file itself, its MIME type and the embedded data.
     */
    public static final String FILE = "file";
    public static final String MIME_TYPE = "mimetype";
    public static final String DATA = "data";

    public static final String RESOURCE = "resource";

    /**
     * Stream description attributes: filter, length and encoding.
     */
    public static final String FILTER = "filter";
    public static final String LENGTH = "length";
    public static final String ENCODING = "encoding";

    /**
     * Sound annotation attributes: mode, sample rate, bits, channels and contents.
     */
    public static final String MODE = "mode";
    public static final String RATE = "rate";
    public static final String BITS = "bits";
    public static final String CHANNELS = "channels";
    public static final String CONTENTS = "contents";

    /**
     * Element for rich-text contents, which differs from CONTENTS by its suffix.
     */
    public static final String CONTENTS_RICH_TEXT = "contents-richtext";


    //Measure

    public static final String MEASURE = "measure";
    /**
     * Measure formatting names, one per number-format field: area, distance, x and y formats, unit
     * label, conversion factor, fraction settings, scale ratio and overlay text.
     */
    public static final String AREA_FORMAT = "area-format";
    public static final String DISTANCE_FORMAT = "distance-format";
    public static final String NUMBER_FORMAT = "number-format";
    public static final String NUMBER_FORMATS = "number-formats";
    public static final String X_FORMAT = "x-format";
    public static final String Y_FORMAT = "y-format";
    public static final String UNIT_LABEL = "unit-label";
    public static final String CONVERSION_FACTOR = "conversion-factor";
    public static final String FRACTION_DISPLAYMENT = "fraction-displayment";
    public static final String FRACTION_SEPARATOR = "fraction-separator";
    public static final String SCALE_RATIO = "scale-ratio";
    public static final String OVERLAY_TEXT = "overlay-text";

    /**
     * Same string as FRINGE, so a comparison against either constant matches the same attribute.
     */
    public static final String CALLOUT_FRINGE = "fringe";

    public static final String IMAGE_DATA = "imagedata";

    public static final String CALLOUT = "callout";
    /**
     * Keeps its upper-case spelling, unlike most values here, so comparisons must stay
     * case-sensitive.
     */
    public static final String IT = "IT";
}
