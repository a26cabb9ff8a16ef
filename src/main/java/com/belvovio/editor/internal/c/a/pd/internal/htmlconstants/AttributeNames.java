/*
 * Defines attribute names as lowercase string constants, so code that handles element attributes
 * shares one spelling for each. Every field is a compile-time constant, which Java inlines into
 * the classes that use it, so changing a value requires recompiling those classes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlconstants;

public class AttributeNames {
    /**
     * Values are lowercase while TagNames holds uppercase strings, and String.equals is
     * case-sensitive: DIR here is "dir", but TagNames.DIR is "DIR".
     */
    public static final String DATA = "data";
    public static final String DIR = "dir";
    public static final String AUTOPLAY = "autoplay";
    public static final String LOOP = "loop";
    public static final String COLSPAN = "colspan";
    public static final String COMPACT = "compact";
    public static final String ROWSPAN = "rowspan";
    public static final String RULES = "rules";
    public static final String ALINK = "alink";
    public static final String ALIGN = "align";
    public static final String ABBR = "abbr";
    public static final String ALT = "alt";
    public static final String ARCHIVE = "archive";
    public static final String AXIS = "axis";
    public static final String BORDER = "border";
    public static final String BORDERCOLOR = "bordercolor";
    public static final String HEIGHT = "height";
    public static final String HIDDEN = "hidden";
    public static final String WIDTH = "width";
    public static final String VALIGN = "valign";
    public static final String VLINK = "vlink";
    public static final String VSPACE = "vspace";
    /**
     * BDO, FONT, LINK and SPAN share words with TagNames entries, but being lowercase they never
     * equal those entries under equals.
     */
    public static final String BDO = "bdo";
    public static final String BGCOLOR = "bgcolor";
    public static final String CELLSPACING = "cellspacing";
    public static final String CELLPADDING = "cellpadding";
    public static final String COLOR = "color";
    public static final String COORDS = "coords";
    public static final String NOSHADE = "noshade";
    public static final String NOHREF = "nohref";
    public static final String NOWRAP = "nowrap";
    public static final String FONT = "font";
    public static final String FACE = "face";
    /**
     * Where a value has a hyphen, the constant name uses an underscore, as FONT_SIZE holds
     * "font-size"; BEFORE_STYLE and AFTER_STYLE follow the same pattern.
     */
    public static final String FONT_SIZE = "font-size";
    public static final String FRAMEBORDER = "frameborder";
    public static final String SIZE = "size";
    public static final String STYLE = "style";
    public static final String BEFORE_STYLE = "before-style";
    public static final String AFTER_STYLE = "after-style";
    public static final String SCHEME = "scheme";
    public static final String SCOPE = "scope";
    public static final String SANDBOX = "sandbox";
    public static final String SHAPE = "shape";
    public static final String SRC = "src";
    public static final String SRCDOC = "srcdoc";
    public static final String HREF = "href";
    public static final String TARGET = "target";
    public static final String HSPACE = "hspace";
    /**
     * TYPE and LIST_TYPE both hold "type", so a string switch can use only one of them as a case
     * label, and comparing values cannot tell which was meant.
     */
    public static final String TYPE = "type";
    public static final String MEDIA = "media";
    public static final String NAME = "name";
    public static final String CLASS = "class";
    public static final String CLEAR = "clear";
    public static final String CLASSID = "classid";
    public static final String CODEBASE = "codebase";
    public static final String CODETYPE = "codetype";
    public static final String DECLARE = "declare";
    public static final String ID = "id";
    public static final String INHERIT = "inherit";
    public static final String LINK = "link";
    public static final String LONGDESC = "longdesc";
    /**
     * METHODS ("methods") and METHOD ("method") differ by one letter, so mixing them up makes an
     * equals comparison fail without any error.
     */
    public static final String METHODS = "methods";
    public static final String MAX = "max";
    public static final String MIN = "min";
    public static final String MARGINWIDTH = "marginwidth";
    public static final String MARGINHEIGHT = "marginheight";
    public static final String MULTIPLE = "multiple";
    public static final String SELECTED = "selected";
    public static final String SPAN = "span";
    public static final String LIST_TYPE = "type";
    /**
     * TEXT holds "text", while TagNames.TEXT_INPUT holds "TEXT"; the two match only under a
     * case-insensitive comparison.
     */
    public static final String TEXT = "text";
    public static final String CHECKED = "checked";
    public static final String CHAR = "char";
    public static final String CHARSET = "charset";
    public static final String CHAROFF = "charoff";
    public static final String COLS = "cols";
    public static final String ROWS = "rows";
    public static final String VALUE = "value";
    public static final String VALUETYPE = "valuetype";
    public static final String START = "start";
    public static final String STANDBY = "standby";
    public static final String REVERSED = "reversed";
    public static final String REV = "rev";
    public static final String PROFILE = "profile";
    public static final String PLACEHOLDER = "placeholder";
    public static final String NORESIZE = "noresize";
    public static final String SCROLLING = "scrolling";
    public static final String ACTION = "action";
    public static final String METHOD = "method";
    /**
     * An attribute name such as "Disabled" equals DISABLED only after lowercasing, since these
     * values are compared as exact strings.
     */
    public static final String DISABLED = "disabled";
}
