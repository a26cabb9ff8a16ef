/*
 * Looks up an HtmlTag for each tag name through HtmlTag.getTag and keeps each one in a public
 * constant, so callers read a field instead of passing a name string each time. The lookups run
 * once, when the class is initialized. The nested Groups class holds only string arrays and makes
 * no lookups. Because a nested class is initialized on its own, HtmlTag can read the Groups arrays
 * without running the getTag calls here. The name behind each constant appears in at least one
 * Groups array, so each is among the names HtmlTag registers as known. Neither class can be
 * instantiated.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;

/**
 * The known element tags: the shared {@link HtmlTag} of each name the parser, the renderers and the
 * SVG services test for, and the tag-name groups that {@link HtmlTag} registers as known tags.
 */
public final class ElementTags {
    /**
     * The fields initialize in declaration order the first time ElementTags is used, with one
     * getTag call each. The HTML names are passed in lower case, spelled exactly as they are in
     * the Groups arrays.
     */
    public static final HtmlTag A = HtmlTag.getTag("a");
    public static final HtmlTag B = HtmlTag.getTag("b");
    /**
     * base is listed in both VOID_TAGS and OTHER_TAGS. VOID_TAGS is registered first and the first
     * registration wins, so BASE names an empty tag.
     */
    public static final HtmlTag BASE = HtmlTag.getTag("base");
    /**
     * basefont is in VOID_TAGS and SPECIAL_TAGS, so it too keeps its empty-tag registration.
     */
    public static final HtmlTag BASEFONT = HtmlTag.getTag("basefont");
    public static final HtmlTag BGSOUND = HtmlTag.getTag("bgsound");
    public static final HtmlTag BIG = HtmlTag.getTag("big");
    public static final HtmlTag BLOCKQUOTE = HtmlTag.getTag("blockquote");
    public static final HtmlTag BODY = HtmlTag.getTag("body");
    /**
     * br is in VOID_TAGS and SPECIAL_TAGS. The earlier void registration makes BR an empty tag,
     * which matches its lack of an end tag.
     */
    public static final HtmlTag BR = HtmlTag.getTag("br");
    public static final HtmlTag CAPTION = HtmlTag.getTag("caption");
    public static final HtmlTag CENTER = HtmlTag.getTag("center");
    public static final HtmlTag CODE = HtmlTag.getTag("code");
    /**
     * col is in VOID_TAGS and TABLE_TAGS, so COL is registered as empty even though it is in the
     * table group. COLGROUP appears only in TABLE_TAGS, so it is non-empty.
     */
    public static final HtmlTag COL = HtmlTag.getTag("col");
    public static final HtmlTag COLGROUP = HtmlTag.getTag("colgroup");
    public static final HtmlTag DD = HtmlTag.getTag("dd");
    public static final HtmlTag DEL = HtmlTag.getTag("del");
    public static final HtmlTag DIV = HtmlTag.getTag("div");
    public static final HtmlTag DL = HtmlTag.getTag("dl");
    public static final HtmlTag DT = HtmlTag.getTag("dt");
    public static final HtmlTag EM = HtmlTag.getTag("em");
    /**
     * embed is in VOID_TAGS and OTHER_TAGS; the void entry comes first, so EMBED is an empty tag.
     */
    public static final HtmlTag EMBED = HtmlTag.getTag("embed");
    public static final HtmlTag FONT = HtmlTag.getTag("font");
    public static final HtmlTag FORM = HtmlTag.getTag("form");
    public static final HtmlTag FRAMESET = HtmlTag.getTag("frameset");
    /**
     * The six heading constants match HEADING_TAGS name for name.
     */
    public static final HtmlTag H1 = HtmlTag.getTag("h1");
    public static final HtmlTag H2 = HtmlTag.getTag("h2");
    public static final HtmlTag H3 = HtmlTag.getTag("h3");
    public static final HtmlTag H4 = HtmlTag.getTag("h4");
    public static final HtmlTag H5 = HtmlTag.getTag("h5");
    public static final HtmlTag H6 = HtmlTag.getTag("h6");
    public static final HtmlTag HEAD = HtmlTag.getTag("head");
    public static final HtmlTag HR = HtmlTag.getTag("hr");
    public static final HtmlTag HTML = HtmlTag.getTag("html");
    public static final HtmlTag I = HtmlTag.getTag("i");
    /**
     * img is both void and %special. The void registration comes first, so IMG stays empty.
     */
    public static final HtmlTag IMG = HtmlTag.getTag("img");
    /**
     * input is in VOID_TAGS and FORM_TAGS; the form-group entry does not override the empty
     * registration.
     */
    public static final HtmlTag INPUT = HtmlTag.getTag("input");
    public static final HtmlTag LI = HtmlTag.getTag("li");
    /**
     * link and meta are in VOID_TAGS and OTHER_TAGS, so LINK and META both resolve to empty tags.
     */
    public static final HtmlTag LINK = HtmlTag.getTag("link");
    public static final HtmlTag LISTING = HtmlTag.getTag("listing");
    /**
     * menu is registered through LIST_TAGS, alongside ul and ol, not with the block elements.
     */
    public static final HtmlTag MENU = HtmlTag.getTag("menu");
    public static final HtmlTag META = HtmlTag.getTag("meta");
    /**
     * nobr is one of the INLINE_TAGS, the text-level names that fall outside the DTD entity
     * groups.
     */
    public static final HtmlTag NOBR = HtmlTag.getTag("nobr");
    public static final HtmlTag NOFRAMES = HtmlTag.getTag("noframes");
    public static final HtmlTag NOSCRIPT = HtmlTag.getTag("noscript");
    public static final HtmlTag OL = HtmlTag.getTag("ol");
    public static final HtmlTag P = HtmlTag.getTag("p");
    public static final HtmlTag PRE = HtmlTag.getTag("pre");
    public static final HtmlTag RUBY = HtmlTag.getTag("ruby");
    public static final HtmlTag S = HtmlTag.getTag("s");
    public static final HtmlTag SCRIPT = HtmlTag.getTag("script");
    public static final HtmlTag SELECT = HtmlTag.getTag("select");
    public static final HtmlTag SMALL = HtmlTag.getTag("small");
    public static final HtmlTag SPAN = HtmlTag.getTag("span");
    public static final HtmlTag STRIKE = HtmlTag.getTag("strike");
    public static final HtmlTag STRONG = HtmlTag.getTag("strong");
    public static final HtmlTag STYLE = HtmlTag.getTag("style");
    public static final HtmlTag SUB = HtmlTag.getTag("sub");
    public static final HtmlTag SUP = HtmlTag.getTag("sup");
    public static final HtmlTag TABLE = HtmlTag.getTag("table");
    public static final HtmlTag TBODY = HtmlTag.getTag("tbody");
    public static final HtmlTag TD = HtmlTag.getTag("td");
    /**
     * template comes from OTHER_TAGS; it is one of the HTML5 names added beside the HTML 4.01
     * groups.
     */
    public static final HtmlTag TEMPLATE = HtmlTag.getTag("template");
    public static final HtmlTag TFOOT = HtmlTag.getTag("tfoot");
    public static final HtmlTag TH = HtmlTag.getTag("th");
    public static final HtmlTag THEAD = HtmlTag.getTag("thead");
    public static final HtmlTag TITLE = HtmlTag.getTag("title");
    public static final HtmlTag TR = HtmlTag.getTag("tr");
    public static final HtmlTag TT = HtmlTag.getTag("tt");
    public static final HtmlTag U = HtmlTag.getTag("u");
    public static final HtmlTag UL = HtmlTag.getTag("ul");
    public static final HtmlTag VAR = HtmlTag.getTag("var");

    // SVG elements keep their mixed-case local names (registered so in Groups.OTHER_TAGS).
    public static final HtmlTag CLIP_PATH = HtmlTag.getTag("clipPath");
    /**
     * Among the SVG constants, only CLIP_PATH, LINEAR_GRADIENT and RADIAL_GRADIENT have upper-case
     * letters in their tag names. The constant names mark each such capital with an underscore.
     */
    public static final HtmlTag LINEAR_GRADIENT = HtmlTag.getTag("linearGradient");
    public static final HtmlTag MARKER = HtmlTag.getTag("marker");
    public static final HtmlTag PATTERN = HtmlTag.getTag("pattern");
    public static final HtmlTag RADIAL_GRADIENT = HtmlTag.getTag("radialGradient");
    public static final HtmlTag STOP = HtmlTag.getTag("stop");
    /**
     * svg, like the other SVG and MathML names, is registered through OTHER_TAGS as a known
     * non-empty tag.
     */
    public static final HtmlTag SVG = HtmlTag.getTag("svg");
    public static final HtmlTag SYMBOL = HtmlTag.getTag("symbol");
    public static final HtmlTag USE = HtmlTag.getTag("use");

    /**
     * Private, so the class is never instantiated; it only holds static constants.
     */
    private ElementTags() {
    }

    /**
     * Tag names by group, after the element groups of the HTML 4.01 DTD (with the HTML5 elements the
     * tree builder names). HtmlTag registers VOID_TAGS first, as empty tags, then the other groups as
     * known non-empty tags; a name in two groups keeps its first registration.
     */
    public static final class Groups {
        /** Elements with no content and no end tag (HTML void elements). */
        public static final String[] VOID_TAGS = { "area", "base", "basefont", "bgsound", "br", "col", "embed",
                "frame", "hr", "img", "input", "isindex", "keygen", "link", "meta", "param", "source", "track",
                "wbr" };
        /** Text-level elements outside the DTD's %fontstyle, %phrase, %special and %formctrl. */
        public static final String[] INLINE_TAGS = { "ins", "del", "bdi", "mark", "time", "ruby", "rb", "rt", "rp",
                "nobr", "data" };
        /** %block, less the headings, lists, tables and forms, with the HTML5 sectioning elements. */
        public static final String[] BLOCK_TAGS = { "p", "pre", "div", "center", "noscript", "noframes",
                "blockquote", "address", "listing", "xmp", "plaintext", "marquee", "section", "article", "nav",
                "aside", "header", "footer", "main", "hgroup", "figure", "figcaption", "details", "summary",
                "dialog" };
        /** %heading. */
        public static final String[] HEADING_TAGS = { "h1", "h2", "h3", "h4", "h5", "h6" };
        /** %list and the list items and definition lists. */
        public static final String[] LIST_TAGS = { "ul", "ol", "dir", "menu", "li", "dl", "dt", "dd" };
        /** Table elements. */
        public static final String[] TABLE_TAGS = { "table", "caption", "thead", "tfoot", "tbody", "colgroup", "col",
                "tr", "th", "td" };
        /** FORM, %formctrl and the form elements' parts. */
        public static final String[] FORM_TAGS = { "form", "input", "select", "optgroup", "option", "textarea",
                "label", "button", "fieldset", "legend", "datalist", "output", "keygen", "meter", "progress" };
        /** %special. */
        public static final String[] SPECIAL_TAGS = { "a", "img", "applet", "object", "font", "basefont", "br",
                "script", "map", "q", "sub", "sup", "span", "bdo", "iframe" };
        /** %fontstyle. */
        public static final String[] FONT_TAGS = { "tt", "i", "b", "u", "s", "strike", "big", "small" };
        /** %phrase. */
        public static final String[] PHRASE_TAGS = { "em", "strong", "dfn", "code", "samp", "kbd", "var", "cite",
                "abbr", "acronym" };
        /** Document, head and frame elements, embedded content, and the SVG and MathML elements. */
        public static final String[] OTHER_TAGS = { "html", "head", "title", "body", "style", "link", "meta", "base",
                "frameset", "frame", "noembed", "template", "command", "area", "param", "embed", "video", "audio",
                "source", "track", "canvas", "picture", "math", "svg", "g", "defs", "desc", "metadata", "symbol",
                "use", "image", "switch", "path", "rect", "circle", "ellipse", "line", "polyline", "polygon", "text",
                "tspan", "textPath", "linearGradient", "radialGradient", "stop", "pattern", "clipPath", "mask",
                "marker", "filter", "foreignObject", "animate", "set", "mpath", "cursor", "view" };

        /**
         * Also private: Groups is only a set of static arrays, which HtmlTag reads when it
         * registers names.
         */
        private Groups() {
        }
    }
}
