/*
 * Gathers the fixed values the DOM code compares against: namespace URIs and prefixes, media
 * types, URL scheme names, event names, a number format, a default encoding and tag names, grouped
 * in nested holder classes. Each tag-name field takes its instance from TagName.of, which returns
 * the one instance stored for an exact string, so fields built from the same string hold the same
 * object. Aliases among the tag names, media types and namespaces only point at another field or
 * an equal literal, so each is the same object as its target. Initializing DomConstants
 * initializes HtmlTagNames, which in turn initializes TagName and fills its shared map.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IFormatProvider2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;

/**
 * Constants of the DOM: namespaces, scheme names and the tag names of HTML and SVG elements (as
 * local names, SVG ones in their camel case). Tag names are TagName instances, so they may be
 * compared by reference.
 */
public final class DomConstants {
    /**
     * Each top-level tag field reads the HtmlTagNames field of the same name, so DomConstants.BODY
     * == HtmlTagNames.BODY and code may use either side in a reference comparison. This read is
     * also what makes loading DomConstants load HtmlTagNames first.
     */
    public static final TagName BODY = HtmlTagNames.BODY;
    public static final TagName CAPTION = HtmlTagNames.CAPTION;
    public static final TagName FRAMESET = HtmlTagNames.FRAMESET;
    public static final TagName HEAD = HtmlTagNames.HEAD;
    public static final TagName HTML = HtmlTagNames.HTML;
    public static final TagName NOFRAMES = HtmlTagNames.NOFRAMES;
    public static final TagName NOSCRIPT = HtmlTagNames.NOSCRIPT;
    public static final TagName TABLE = HtmlTagNames.TABLE;
    public static final TagName TBODY = HtmlTagNames.TBODY;
    public static final TagName TD = HtmlTagNames.TD;
    public static final TagName TFOOT = HtmlTagNames.TFOOT;
    public static final TagName TH = HtmlTagNames.TH;
    public static final TagName THEAD = HtmlTagNames.THEAD;
    public static final TagName TITLE = HtmlTagNames.TITLE;
    public static final TagName TR = HtmlTagNames.TR;
    /**
     * Number format of a CSS alpha value: invariant culture, so the decimal separator is always '.'.
     */
    public static final IFormatProvider2 ALPHA_FORMAT = CultureInfo2.getInvariantCulture();
    /**
     * The encoding of a document whose source names none: UTF-8, the DOM default.
     */
    public static final TextEncoding DEFAULT_ENCODING = TextEncoding.getUtf8();

    /**
     * Private constructors here and in every nested class keep these holders from being
     * instantiated; they hold only static members.
     */
    private DomConstants() {
    }

    /**
     * Namespace URIs, and the two reserved prefixes.
     */
    public static final class Namespaces {
        /**
         * HTML, XHTML, XHTML_NS and xhtmlNamespace hold one URI. Java interns equal string
         * literals, so the four fields are even the same String object; a URI read from parsed
         * input is generally a separate object, so comparing it with these needs equals unless it
         * has first been passed through InternedStrings.intern.
         */
        public static final String HTML = "http://www.w3.org/1999/xhtml";
        public static final String XHTML = "http://www.w3.org/1999/xhtml";
        public static final String XHTML_NS = "http://www.w3.org/1999/xhtml";
        public static final String xhtmlNamespace = "http://www.w3.org/1999/xhtml";
        public static final String SVG = "http://www.w3.org/2000/svg";
        public static final String MATHML = "http://www.w3.org/1998/Math/MathML";
        /**
         * XML, XML_NS and XML_NAMESPACE share one value. All of these String fields are
         * compile-time constants, so Java copies their values into each class that uses them;
         * changing a value here without recompiling those classes leaves them with the old string.
         */
        public static final String XML = "http://www.w3.org/XML/1998/namespace";
        public static final String XML_NS = "http://www.w3.org/XML/1998/namespace";
        public static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
        /**
         * XMLNS, XMLNS_NS and XMLNS_NAMESPACE share a value that ends with '/', which the XML one
         * does not; comparisons against these are exact, so the slash matters.
         */
        public static final String XMLNS = "http://www.w3.org/2000/xmlns/";
        public static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";
        public static final String XMLNS_NAMESPACE = "http://www.w3.org/2000/xmlns/";
        public static final String XLINK = "http://www.w3.org/1999/xlink";
        /**
         * Prefixes are bare names without the ':' separator. By the XML namespaces standard, 'xml'
         * is bound to the XML URI and 'xmlns' to the XMLNS URI, while 'xlink' is only the usual
         * prefix for XLINK and a document may bind it differently.
         */
        public static final String XML_PREFIX = "xml";
        public static final String XMLNS_PREFIX = "xmlns";
        public static final String XLINK_PREFIX = "xlink";

        private Namespaces() {
        }
    }

    /**
     * One shared instance per distinct string, so names may be compared by reference.
     */
    public static final class InternedStrings {
        private InternedStrings() {
        }

        /**
         * String.intern returns the pool instance for the text, so two equal strings passed here
         * come back as one object and may then be compared with ==, including against the
         * literal-valued constants above. A null value returns null instead of throwing.
         */
        public static String intern(String value) {
            return value != null ? value.intern() : null;
        }
    }

    /**
     * Media types the DOM tests documents and resources against. TYPE_ONE..TYPE_FOUR are the XML
     * types whose documents the parser builds with the XML tree builder.
     */
    public static final class MimeTypes {
        /**
         * TEXT_HTML, HTML and DOCUMENT are one MimeType object. Only the fields built with new are
         * distinct instances, so == holds between an alias and its target but not between two
         * MimeType values made separately from the same text.
         */
        public static final MimeType TEXT_HTML = new MimeType("text/html");
        public static final MimeType HTML = TEXT_HTML;
        public static final MimeType DOCUMENT = TEXT_HTML;
        public static final MimeType APPLICATION_XHTML_XML = new MimeType("application/xhtml+xml");
        public static final MimeType XHTML = APPLICATION_XHTML_XML;
        public static final MimeType APPLICATION_XHTML = APPLICATION_XHTML_XML;
        /**
         * The two XML media types are separate instances; both, with XHTML and SVG, reappear below
         * as TYPE_ONE to TYPE_FOUR.
         */
        public static final MimeType APPLICATION_XML = new MimeType("application/xml");
        public static final MimeType TEXT_XML = new MimeType("text/xml");
        public static final MimeType TEXT_PLAIN = new MimeType("text/plain");
        /**
         * STYLE_SHEET holds text/css and VECTOR_IMAGE holds image/svg+xml, though their names do
         * not say so.
         */
        public static final MimeType STYLE_SHEET = new MimeType("text/css");
        public static final MimeType TEXT_JAVASCRIPT = new MimeType("text/javascript");
        public static final MimeType APPLICATION_JAVASCRIPT = new MimeType("application/javascript");
        public static final MimeType VECTOR_IMAGE = new MimeType("image/svg+xml");
        public static final MimeType IMAGE_PNG = new MimeType("image/png");
        public static final MimeType IMAGE_JPEG = new MimeType("image/jpeg");
        public static final MimeType IMAGE_GIF = new MimeType("image/gif");
        public static final MimeType IMAGE_WEBP = new MimeType("image/webp");
        public static final MimeType FONT_TTF = new MimeType("font/ttf");
        public static final MimeType FONT_OTF = new MimeType("font/otf");
        public static final MimeType FONT_WOFF = new MimeType("font/woff");
        public static final MimeType FONT_WOFF2 = new MimeType("font/woff2");
        public static final MimeType FONT_SFNT = new MimeType("font/sfnt");
        /**
         * DEFAULT and its alias DEFAULT_TYPE hold application/octet-stream, the generic type for
         * bytes of unknown kind.
         */
        public static final MimeType DEFAULT = new MimeType("application/octet-stream");
        public static final MimeType DEFAULT_TYPE = DEFAULT;
        /**
         * TYPE_ONE to TYPE_FOUR are, in order, application/xml, text/xml, application/xhtml+xml
         * and image/svg+xml, each the same object as the named field. Every alias in this class
         * comes after its target because Java rejects a reference by simple name to a static field
         * declared later in the class; moving an alias above its target stops compilation.
         */
        public static final MimeType TYPE_ONE = APPLICATION_XML;
        public static final MimeType TYPE_TWO = TEXT_XML;
        public static final MimeType TYPE_THREE = APPLICATION_XHTML_XML;
        public static final MimeType TYPE_FOUR = VECTOR_IMAGE;

        private MimeTypes() {
        }
    }

    /**
     * URL scheme names.
     */
    public static final class SchemeNames {
        /**
         * Scheme names are lower case and carry no trailing ':'; an exact comparison needs a
         * scheme that is already lower-cased and stripped of it.
         */
        public static final String FILE = "file";
        public static final String HTTP = "http";
        public static final String HTTPS = "https";
        public static final String DATA = "data";

        private SchemeNames() {
        }
    }

    /**
     * Scheme tables of the URL parser.
     */
    public static final class SchemeTable {
        private SchemeTable() {
        }

        /**
         * The special schemes of the URL standard (UrlRecord.isSpecial).
         */
        public static final class WellKnown {
            /**
             * Six special schemes, all lower case and without ':'. 'file', 'http' and 'https' also
             * appear in SchemeNames as separate fields of equal value, which interning makes the
             * same String objects.
             */
            public static final String[] NAMES = {"ftp", "file", "http", "https", "ws", "wss"};

            private WellKnown() {
            }
        }
    }

    /**
     * Tag names of HTML and SVG elements.
     */
    public static final class HtmlTagNames {
        /**
         * TagName.of keys its map on the exact string, so A and ANCHOR, both 'a', are one object,
         * and repeating a name anywhere never creates a second instance for it.
         */
        public static final TagName A = TagName.of("a");
        public static final TagName ABBR = TagName.of("abbr");
        public static final TagName ANCHOR = TagName.of("a");
        /**
         * SVG names keep their camel case. Because TagName.of is case-sensitive,
         * TagName.of("animatemotion") gives a different object from ANIMATE_MOTION, so a name that
         * arrives lower-cased must be tested with matches, which ignores case:
         * ANIMATE_MOTION.matches(TagName.of("animatemotion")) is true while the two references
         * differ.
         */
        public static final TagName ANIMATE = TagName.of("animate");
        public static final TagName ANIMATE_MOTION = TagName.of("animateMotion");
        public static final TagName ANIMATE_TRANSFORM = TagName.of("animateTransform");
        public static final TagName B = TagName.of("b");
        public static final TagName BDI = TagName.of("bdi");
        public static final TagName BDO = TagName.of("bdo");
        public static final TagName BIG = TagName.of("big");
        public static final TagName BLOCKQUOTE = TagName.of("blockquote");
        public static final TagName BODY = TagName.of("body");
        /**
         * BR and the other void names here (col, embed, hr, img, input, keygen, link, meta, param,
         * area, base, basefont, bgsound, frame, wbr) answer true to isVoidElement; that set is
         * held in TagName, so it, not this list, decides the answer.
         */
        public static final TagName BR = TagName.of("br");
        public static final TagName BUTTON = TagName.of("button");
        public static final TagName CAPTION = TagName.of("caption");
        public static final TagName CENTER = TagName.of("center");
        public static final TagName CIRCLE = TagName.of("circle");
        public static final TagName CITE = TagName.of("cite");
        public static final TagName CLIP_PATH = TagName.of("clipPath");
        public static final TagName CODE = TagName.of("code");
        public static final TagName COL = TagName.of("col");
        public static final TagName COLGROUP = TagName.of("colgroup");
        public static final TagName CURSOR = TagName.of("cursor");
        public static final TagName DD = TagName.of("dd");
        public static final TagName DEFS = TagName.of("defs");
        public static final TagName DEL = TagName.of("del");
        public static final TagName DESC = TagName.of("desc");
        public static final TagName DFN = TagName.of("dfn");
        public static final TagName DIV = TagName.of("div");
        public static final TagName DL = TagName.of("dl");
        public static final TagName DT = TagName.of("dt");
        public static final TagName ELLIPSE = TagName.of("ellipse");
        public static final TagName EM = TagName.of("em");
        public static final TagName EMBED = TagName.of("embed");
        /**
         * The fe* filter primitive names are SVG names in camel case, such as feGaussianBlur; the
         * same case rule as for ANIMATE_MOTION applies when comparing them.
         */
        public static final TagName FE_BLEND = TagName.of("feBlend");
        public static final TagName FE_COLOR_MATRIX = TagName.of("feColorMatrix");
        public static final TagName FE_COMPONENT_TRANSFER = TagName.of("feComponentTransfer");
        public static final TagName FE_COMPOSITE = TagName.of("feComposite");
        public static final TagName FE_CONVOLVE_MATRIX = TagName.of("feConvolveMatrix");
        public static final TagName FE_DIFFUSE_LIGHTING = TagName.of("feDiffuseLighting");
        public static final TagName FE_DISPLACEMENT_MAP = TagName.of("feDisplacementMap");
        public static final TagName FE_DISTANT_LIGHT = TagName.of("feDistantLight");
        public static final TagName FE_DROP_SHADOW = TagName.of("feDropShadow");
        public static final TagName FE_FLOOD = TagName.of("feFlood");
        public static final TagName FE_FUNC_A = TagName.of("feFuncA");
        public static final TagName FE_FUNC_B = TagName.of("feFuncB");
        public static final TagName FE_FUNC_G = TagName.of("feFuncG");
        public static final TagName FE_FUNC_R = TagName.of("feFuncR");
        public static final TagName FE_GAUSSIAN_BLUR = TagName.of("feGaussianBlur");
        public static final TagName FE_IMAGE = TagName.of("feImage");
        public static final TagName FE_MERGE = TagName.of("feMerge");
        public static final TagName FE_MERGE_NODE = TagName.of("feMergeNode");
        public static final TagName FE_MORPHOLOGY = TagName.of("feMorphology");
        public static final TagName FE_OFFSET = TagName.of("feOffset");
        public static final TagName FE_POINT_LIGHT = TagName.of("fePointLight");
        public static final TagName FE_SPECULAR_LIGHTING = TagName.of("feSpecularLighting");
        public static final TagName FE_SPOT_LIGHT = TagName.of("feSpotLight");
        public static final TagName FE_TILE = TagName.of("feTile");
        public static final TagName FE_TURBULENCE = TagName.of("feTurbulence");
        public static final TagName FILTER = TagName.of("filter");
        public static final TagName FONT = TagName.of("font");
        public static final TagName FOREIGN_OBJECT = TagName.of("foreignObject");
        public static final TagName G = TagName.of("g");
        public static final TagName H1 = TagName.of("h1");
        public static final TagName H2 = TagName.of("h2");
        public static final TagName H3 = TagName.of("h3");
        public static final TagName H4 = TagName.of("h4");
        public static final TagName H5 = TagName.of("h5");
        public static final TagName H6 = TagName.of("h6");
        public static final TagName HEAD = TagName.of("head");
        public static final TagName HR = TagName.of("hr");
        public static final TagName HTML = TagName.of("html");
        public static final TagName I = TagName.of("i");
        public static final TagName IFRAME = TagName.of("iframe");
        /**
         * IMAGE holds 'image' and IMG holds 'img': different strings, hence different instances,
         * and neither matches the other even when case is ignored.
         */
        public static final TagName IMAGE = TagName.of("image");
        public static final TagName IMG = TagName.of("img");
        public static final TagName KBD = TagName.of("kbd");
        public static final TagName LABEL = TagName.of("label");
        public static final TagName LI = TagName.of("li");
        public static final TagName LINE = TagName.of("line");
        public static final TagName LINEAR_GRADIENT = TagName.of("linearGradient");
        public static final TagName LISTING = TagName.of("listing");
        public static final TagName MARK = TagName.of("mark");
        public static final TagName MARKER = TagName.of("marker");
        public static final TagName MASK = TagName.of("mask");
        public static final TagName MATH = TagName.of("math");
        public static final TagName MENU = TagName.of("menu");
        public static final TagName META = TagName.of("meta");
        public static final TagName METADATA = TagName.of("metadata");
        public static final TagName MPATH = TagName.of("mpath");
        public static final TagName NOBR = TagName.of("nobr");
        public static final TagName NOFRAMES = TagName.of("noframes");
        public static final TagName OBJECT = TagName.of("object");
        public static final TagName OL = TagName.of("ol");
        public static final TagName P = TagName.of("p");
        public static final TagName PATH = TagName.of("path");
        public static final TagName PATTERN = TagName.of("pattern");
        public static final TagName POLYGON = TagName.of("polygon");
        public static final TagName POLYLINE = TagName.of("polyline");
        public static final TagName PRE = TagName.of("pre");
        public static final TagName Q = TagName.of("q");
        public static final TagName RADIAL_GRADIENT = TagName.of("radialGradient");
        public static final TagName RECT = TagName.of("rect");
        public static final TagName RUBY = TagName.of("ruby");
        public static final TagName S = TagName.of("s");
        public static final TagName SCRIPT = TagName.of("script");
        public static final TagName SELECT = TagName.of("select");
        public static final TagName SET = TagName.of("set");
        public static final TagName SMALL = TagName.of("small");
        public static final TagName SPAN = TagName.of("span");
        public static final TagName STOP = TagName.of("stop");
        public static final TagName STRIKE = TagName.of("strike");
        public static final TagName STRONG = TagName.of("strong");
        public static final TagName STYLE = TagName.of("style");
        public static final TagName SUB = TagName.of("sub");
        public static final TagName SUP = TagName.of("sup");
        public static final TagName SVG = TagName.of("svg");
        public static final TagName SWITCH = TagName.of("switch");
        public static final TagName SYMBOL = TagName.of("symbol");
        public static final TagName TABLE = TagName.of("table");
        public static final TagName TBODY = TagName.of("tbody");
        public static final TagName TD = TagName.of("td");
        public static final TagName TEMPLATE = TagName.of("template");
        public static final TagName TEXT = TagName.of("text");
        public static final TagName TEXTAREA = TagName.of("textarea");
        public static final TagName TEXT_PATH = TagName.of("textPath");
        public static final TagName TFOOT = TagName.of("tfoot");
        public static final TagName TH = TagName.of("th");
        public static final TagName THEAD = TagName.of("thead");
        public static final TagName TITLE = TagName.of("title");
        public static final TagName TR = TagName.of("tr");
        public static final TagName TSPAN = TagName.of("tspan");
        public static final TagName TT = TagName.of("tt");
        public static final TagName U = TagName.of("u");
        public static final TagName UL = TagName.of("ul");
        public static final TagName USE = TagName.of("use");
        public static final TagName VAR = TagName.of("var");
        public static final TagName VIEW = TagName.of("view");
        /**
         * From FRAMESET on, names follow a second alphabetical run, so check both runs before
         * adding a name. A repeated string would do no harm: TagName.of hands back the existing
         * instance, exactly as for A and ANCHOR.
         */
        public static final TagName FRAMESET = TagName.of("frameset");
        public static final TagName NOSCRIPT = TagName.of("noscript");
        public static final TagName ADDRESS = TagName.of("address");
        public static final TagName APPLET = TagName.of("applet");
        public static final TagName AREA = TagName.of("area");
        public static final TagName ARTICLE = TagName.of("article");
        public static final TagName ASIDE = TagName.of("aside");
        public static final TagName BASE = TagName.of("base");
        public static final TagName BASEFONT = TagName.of("basefont");
        public static final TagName BGSOUND = TagName.of("bgsound");
        public static final TagName COMMAND = TagName.of("command");
        public static final TagName DETAILS = TagName.of("details");
        public static final TagName DIR = TagName.of("dir");
        public static final TagName FIELDSET = TagName.of("fieldset");
        public static final TagName FIGCAPTION = TagName.of("figcaption");
        public static final TagName FIGURE = TagName.of("figure");
        public static final TagName FOOTER = TagName.of("footer");
        public static final TagName FORM = TagName.of("form");
        public static final TagName FRAME = TagName.of("frame");
        public static final TagName HEADER = TagName.of("header");
        public static final TagName HGROUP = TagName.of("hgroup");
        public static final TagName INPUT = TagName.of("input");
        public static final TagName ISINDEX = TagName.of("isindex");
        public static final TagName KEYGEN = TagName.of("keygen");
        public static final TagName LINK = TagName.of("link");
        public static final TagName MARQUEE = TagName.of("marquee");
        public static final TagName NAV = TagName.of("nav");
        public static final TagName NOEMBED = TagName.of("noembed");
        public static final TagName OPTGROUP = TagName.of("optgroup");
        public static final TagName OPTION = TagName.of("option");
        public static final TagName OUTPUT = TagName.of("output");
        public static final TagName PARAM = TagName.of("param");
        public static final TagName PLAINTEXT = TagName.of("plaintext");
        public static final TagName RB = TagName.of("rb");
        public static final TagName RP = TagName.of("rp");
        public static final TagName SECTION = TagName.of("section");
        public static final TagName SUMMARY = TagName.of("summary");
        public static final TagName WBR = TagName.of("wbr");
        public static final TagName XMP = TagName.of("xmp");
        /**
         * TitleTag is the same object as TITLE and, like the media-type aliases, has to stay below
         * its target to compile.
         */
        public static final TagName TitleTag = TITLE;

        private HtmlTagNames() {
        }
    }

    /**
     * Tag names of SVG elements that callers reach under this name.
     */
    public static final class SvgTags {
        /**
         * SvgTags.MARKER reads HtmlTagNames.MARKER, so both are one object; marker is the only
         * name this holder exposes.
         */
        public static final TagName MARKER = HtmlTagNames.MARKER;

        private SvgTags() {
        }
    }

    /**
     * Event names (without the "on" prefix) of the event handlers of elements and of the window.
     */
    public static final class EventNames {
        /**
         * The events an element has handlers for (those its script binding exposes).
         */
        public static final String[] ELEMENT_EVENTS = {
            "abort", "blur", "cancel", "canplay", "canplaythrough", "change", "click", "cuechange",
            "dblclick", "durationchange", "emptied", "ended", "error", "focus", "input", "invalid",
            "keydown", "keypress", "keyup", "load", "loadeddata", "loadedmetadata", "loadstart",
            "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout", "mouseover",
            "mouseup", "mousewheel", "pause", "play", "playing", "progress", "ratechange", "reset",
            "resize", "scroll", "seeked", "seeking", "select", "show", "stalled", "submit",
            "suspend", "timeupdate", "toggle", "volumechange", "waiting"
        };
        /**
         * The events an element's "on" attributes set handlers for: its own event handlers.
         */
        public static final String[] ATTRIBUTE_EVENTS = ELEMENT_EVENTS;
        /**
         * The events a window has handlers for: those of elements, then the window's own.
         */
        public static final String[] WINDOW_EVENTS = {
            "abort", "blur", "cancel", "canplay", "canplaythrough", "change", "click", "cuechange",
            "dblclick", "durationchange", "emptied", "ended", "error", "focus", "input", "invalid",
            "keydown", "keypress", "keyup", "load", "loadeddata", "loadedmetadata", "loadstart",
            "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout", "mouseover",
            "mouseup", "wheel", "pause", "play", "playing", "progress", "ratechange", "reset",
            "resize", "scroll", "seeked", "seeking", "select", "show", "stalled", "submit",
            "suspend", "timeupdate", "toggle", "volumechange", "waiting", "afterprint",
            "beforeprint", "beforeunload", "hashchange", "message", "offline", "online",
            "pagehide", "pageshow", "popstate", "storage", "unload"
        };

        /**
         * ELEMENT_EVENTS lists 50 names, and ATTRIBUTE_EVENTS is that same array object, not a
         * copy, so the two always show the same contents. WINDOW_EVENTS is a separate array of 62:
         * the same 50 in the same order, except that the 31st entry is 'wheel' where
         * ELEMENT_EVENTS has 'mousewheel', followed by 12 window-only names from afterprint to
         * unload.
         */
        private EventNames() {
        }
    }
}
