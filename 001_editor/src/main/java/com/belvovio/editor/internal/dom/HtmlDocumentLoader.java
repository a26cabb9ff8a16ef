/*
 * Builds an HTML document, a script scope and a style sheet, then fills them from a URI or input.
 * The constructor works out the default encoding from the CSS options, and a feature registry
 * supplies the "CORE" implementation and the "LS" loader. loadFromUri resets the encoding and
 * hands a loader input to load. load creates the document on first use, sniffs the encoding,
 * parses the input and then installs the base CSS and any custom CSS. addRules and removeRules
 * only act after a load has created the parser.
 */
package com.belvovio.editor.internal.dom;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.dom2.BindingRegistry;
import com.belvovio.editor.internal.c.a.s.internal.decoding.CssPropertySource;
import com.belvovio.editor.internal.c.a.s.internal.decoding.ValueResolver;
import com.belvovio.editor.internal.c.a.s.internal.nodes2.Document2;
import com.belvovio.editor.internal.c.a.s.internal.core.DomImplementation;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ObjectFactory;
import com.belvovio.editor.internal.html.HtmlDocument;
import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutContext;
import com.belvovio.editor.internal.c.a.s.internal.counter.LayoutFactory;
import com.belvovio.editor.internal.c.a.s.internal.counter.ResourceLink;
import com.belvovio.editor.internal.c.a.s.internal.loadsave.LoadInput;
import com.belvovio.editor.internal.c.a.s.internal.render.Rasterizer;
import com.belvovio.editor.internal.c.a.s.internal.render.RenderFactory;
import com.belvovio.editor.internal.c.a.s.internal.rendering2.TextWriter2;
import com.belvovio.editor.internal.css.internal.values.PropertyContainer;
import com.belvovio.editor.internal.c.a.s.internal.converters2.PrintContext;
import com.belvovio.editor.internal.c.a.s.internal.script.ScriptScope;
import com.belvovio.editor.internal.pagelayout2.PageSetup2;
import com.belvovio.editor.internal.css.internal.defaults.CssLoader;
import com.belvovio.editor.internal.c.a.s.internal.styles.DefaultStyleSheets;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.EncodingSniffer;
import com.belvovio.editor.internal.c.a.s.internal.treebuilder.InputReader;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/// <summary>
/// Loads HTML documents and sets up their script scope and style sheet.
/// </summary>
public class HtmlDocumentLoader {

    /**
     * Static, so every loader instance builds its style sheets through this one factory.
     */
    private static final LayoutFactory stream = new LayoutFactory();
    private Document2 document;
    /**
     * Resolves named features: "CORE" for document creation and "LS" for inputs and parsers. It is
     * built around this loader in the constructor.
     */
    private final FeatureRegistry documentContext;
    /**
     * Replaced with a fresh scope each time createDocument runs, so bindings added to an earlier
     * scope do not survive.
     */
    private ScriptScope dom;
    /**
     * Null until createDocument runs. load calls createDocument first when there is no document,
     * so load can always use it.
     */
    private LayoutContext styleSheet;
    /**
     * Set by load to the parser it creates. addRules and removeRules check it for null, so before
     * the first load they do nothing.
     */
    private Rasterizer styleSheetWriter;

    private final ValueResolver config;
    /**
     * The encoding for the current load. It starts as defaultEncoding, and load replaces it when
     * sniffing finds a different one.
     */
    private TextEncodings encoding;
    /**
     * EncodingDefaults.DEFAULT is used unless the options name an encoding that ObjectFactory can
     * resolve.
     */
    private TextEncodings defaultEncoding = EncodingDefaults.DEFAULT;
    private CssPropertySource options;
    private PageSetup2 resources;

    /**
     * The registry is built and the image feature registered before the options are read, so
     * getLoader and getCore work as soon as construction ends.
     */
    public HtmlDocumentLoader(ValueResolver config, CssPropertySource options, PageSetup2 resources) {
        this.config = config;

        this.documentContext = new FeatureRegistry(this);
        this.documentContext.register(new ImageData2(this));
        this.dom = new ScriptScope();

        this.options = options;
        this.resources = resources;

        // A null or empty encoding name leaves defaultEncoding at its initial value.
        if (!StringHelper.isNullOrEmpty(options.getEncodingName())) {

            // If getEncoding throws ArgumentException, the catch is empty and defaultEncoding
            // keeps EncodingDefaults.DEFAULT.
            try {
                this.defaultEncoding = ObjectFactory.getEncoding(options.getEncodingName());
            } catch (ArgumentException e) {
            }
        }

        // The current encoding starts equal to the default, so getEncoding returns a value even
        // before any load.
        encoding = this.defaultEncoding;
    }

    /// <summary>
    /// Gets the document.
    /// </summary>
    /// <value>The document.</value>
    public final Document2 getDocument() {
        // Null until createDocument runs, either directly or through the first load.
        return this.document;
    }

    public final RenderFactory getLoader() {
        // Looked up on each call. The result is cast to RenderFactory, which load and loadFromUri
        // rely on for createInput and createParser.
        return (RenderFactory) documentContext.getFeature("LS");
    }

    public final DomImplementation getCore() {
        return documentContext.getFeature("CORE");
    }

    public final ScriptScope getDom() {
        return dom;
    }

    public final LayoutContext getStyleSheet()
    {
        return styleSheet;
    }

    public final ValueResolver getConfig() {
        return config;
    }

    public final TextEncodings getEncoding() {
        return encoding;
    }

    public final CssPropertySource getOptions() {
        return this.options;
    }

    public final PageSetup2 getResources() {
        return this.resources;
    }

    /// <summary>
    /// Creates the document.
    /// </summary>
    /// <returns>The new created document.</returns>
    public final Document2 createDocument() {
        // Each call replaces the stored document with a new, empty one in the XHTML namespace. Any
        // earlier document is dropped.
        document = getCore().createDocument("http://www.w3.org/1999/xhtml", StringHelper.EMPTY, null);
        // The scope is rebuilt so that its "document" global points at the document just created
        // and not at an earlier one.
        dom = new ScriptScope();
        dom.add(new BindingRegistry());
        dom.add(new GlobalValue("document", this.document));

        // The print context carries page settings to the CSS loader inside the ResourceLink built
        // below.
        PrintContext docInfo = new PrintContext();
        // Page size, margin, resolution and mode are read from the options' value type and copied
        // into the page setup.
        docInfo.getPageSetup().setHorizontal(options.getValueType().getWidth());
        docInfo.getPageSetup().setVertical(options.getValueType().getHeight());
        docInfo.getPageSetup().setHorizontal(options.getValueType().getHorizontalMargin());
        docInfo.getPageSetup().setHorizontal(options.getValueType().getHorizontalResolution().getValue());
        docInfo.getPageSetup().setMode(options.getValueType().getMode());
        docInfo.getPageSetup().setVertical(options.getValueType().getVerticalResolution().getValue());
        // The options' initial value names the document type, with "html" used when it is null or
        // empty. The XHTML flag is set from comparing that name with "XHTML" under the given mode
        // argument.
        docInfo.setXhtml(StringHelper.equals(StringHelper.isNullOrEmpty(options.getInitialValue()) ? "html" : options.getInitialValue(), "XHTML", (short) 5));

        // The style sheet is bound to the document seen as a PropertyContainer. Its CssLoader
        // reads through config and sees the page settings in docInfo.
        this.styleSheet = stream.create(TypeHelper.as(document, PropertyContainer.class), new ResourceLink(new CssLoader(config), docInfo));

        ((HtmlDocument) this.document).setStyleSheet(styleSheet);

        return this.document;
    }

    /// <summary>
    /// Loads a document from the given URI.
    /// </summary>
    /// <param name="path">The URI.</param>
    /// <returns>HTML DOM document.</returns>
    public final Document2 loadFromUri(String path) {
        // Resetting here keeps an encoding sniffed during an earlier load from carrying over into
        // this one.
        encoding = defaultEncoding;
        LoadInput input = getLoader().createInput();
        input.setUri(path);
        return load(input);
    }

    /**
     * Parses into the existing document. Only the first call, when document is null, creates a new
     * document. Later loads reuse that document and its style sheet.
     */
    private Document2 load(LoadInput input) {
        if (document == null) {
            createDocument();
        }

        // Encoding detection reads the byte stream, so its position is restored afterwards.
        long position = -1L;
        // The position is saved only when the input has no character stream. In that case sniffing
        // reads from the byte stream and moves its position.
        if (input.getCharacterStream() == null) {
            // Saved so the parser can later read the byte stream from where it stood before
            // sniffing.
            position = input.getByteStream().getPosition();
        }

        // The sniffer reads through an InputReader over the same input and is given this loader as
        // context.
        TextEncodings detected = new EncodingSniffer(new InputReader(input), this).detect();

        // The value -1 means no position was saved, because the input has a character stream. In
        // that case there is nothing to restore.
        if (position != -1L) {
            input.getByteStream().setPosition(position);
        }

        // A null result keeps the current encoding, which may be the default or one resolved from
        // the options.
        if (detected != null && detected != encoding) {
            encoding = detected;
        }

        // The encoding name is set on the input before parsing, so the parser decodes with the
        // chosen encoding.
        input.setEncoding(encoding.getName());
        // A new parser is made on each load and kept in styleSheetWriter, which addRules and
        // removeRules then use.
        styleSheetWriter = getLoader().createParser(1, "");
        styleSheetWriter.parse(input);

        // A document with no doctype gets DefaultStyleSheets.FALLBACK as its base CSS. A document
        // with a doctype gets the built-in sheet below.
        if (getDocument().getDoctype() == null) {
            styleSheet.setBaseCss(DefaultStyleSheets.FALLBACK);
        } else {
            // The built-in sheet sets display values for block, inline and table elements. It also
            // gives margins, font sizes and weights for headings, padding for lists, and quote
            // marks for q and :root.
            styleSheet.setBaseCss("a\r\n{\r\n\tdisplay:inline;\r\n}\r\n:Link\r\n{\r\n    text-decoration:underline; \r\n\tcolor:Blue;\r\n}\r\naside\r\n{\r\n    display:block;\r\n}\r\naddress\r\n{\r\n    font-style: italic;\r\n\tdisplay: block;\r\n}\r\nabbr\r\n{\r\n    display:inline;\r\n}\r\nacronym\r\n{\r\n    display:inline;\r\n}\r\napplet\r\n{\r\n    display:inline;\r\n}\r\nbdo\r\n{\r\n    display:inline;\r\n}\r\nsection\r\n{\r\n    margin: 1.5em 0;\r\n    display: block;\r\n}\r\nblockquote\r\n{\r\n\tdisplay: block;\r\n\tmargin: 1.12em 40px;\r\n}\r\nmeter\r\n{\r\n    display:inline;\r\n}\r\nnav\r\n{\r\n    display:inline;\r\n}\r\nruby\r\n{\r\n    display:inline;\r\n}\r\nprogress\r\n{\r\n    display:inline;\r\n}\r\nfooter\r\n{\r\n    display:inline;\r\n}\r\nheader\r\n{\r\n    display:inline;\r\n}\r\nmark\r\n{\r\n    display:inline;\r\n    background-color:yellow;\r\n}\r\nbody\r\n{\r\n\tdisplay: block; \r\n    margin: 8px;\r\n\t/*color: black;*/\r\n\t/*background: white;*/\r\n}\r\ndd\r\n{\r\n\tmargin-left: 40px;\r\n\tdisplay: block;\r\n}\r\ndiv\r\n{\r\n\tdisplay: block;\r\n}\r\ndl\r\n{\r\n\tmargin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\ndt\r\n{\r\n\tdisplay: block;\r\n}\r\ndfn\r\n{\r\n    font-style: italic;\r\n    display:inline;\r\n}\r\nfieldset\r\n{\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n    border: solid 1px gray;\r\n    padding-bottom: 10px;\r\n}\r\nfigure\r\n{\r\n    margin-top: 1.12em;\r\n    margin-bottom: 1.12em;\r\n    margin-left: 2.12em;\r\n    margin-right: 2.12em;\r\n\tdisplay: block;\r\n}\r\nform\r\n{\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\nframe\r\n{\r\n\tdisplay: block;\r\n}\r\narticle\r\n{\r\n\tdisplay: block;\r\n}\r\nframeset\r\n{\r\n\tdisplay: block;\r\n}\r\ntime\r\n{\r\n    display:inline;\r\n}\r\nh1\r\n{\r\n    font-weight: bolder;\r\n    font-size: 2em;\r\n\tmargin: 0.67em 0;\t\r\n\tdisplay: block;\r\n}\r\nh2\r\n{\r\n    font-size: 1.5em;\r\n\tmargin: 0.75em 0;\r\n\tfont-weight: bolder;\r\n\tdisplay: block;\r\n}\r\nh3\r\n{\r\n    font-size: 1.17em;\r\n\tmargin: 0.83em 0;\r\n\tfont-weight: bolder;\r\n\tdisplay: block;\r\n}\r\nh4\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\nh5\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tfont-size: 0.83em;\r\n\tmargin: 1.5em 0;\r\n}\r\nh6\r\n{\r\n    font-weight: bolder;\r\n\tdisplay: block;\r\n\tfont-size:0.75em;\r\n\tmargin: 1.67em 0;\r\n}\r\nnoframes\r\n{\r\n\tdisplay: block;\r\n}\r\nol\r\n{\r\n    padding-left: 40px;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n\tlist-style-type: decimal;\r\n}\r\np\r\n{\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\nul\r\n{\r\n    padding-left: 40px;\r\n\tdisplay: block;\r\n\tmargin: 1.12em 0;\r\n}\r\ncenter\r\n{\r\n\tdisplay: block;\r\n\ttext-align: center;\r\n}\r\ndir\r\n{\r\n    padding-left: 40px;\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\nhr\r\n{\r\n    /*border: 1px inset;*/\r\n    border: solid 1px gray;\r\n\tdisplay: block;\r\n\tmargin: 10px 0px;\r\n}\r\nmenu\r\n{\r\n    padding-left: 40px;\r\n    margin: 1.12em 0;\r\n\tdisplay: block;\r\n}\r\npre\r\n{\r\n    font-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\nxmp\r\n{\r\n\tfont-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\nplaintext\r\n{\r\n\tfont-family: Courier New;\r\n    font-size: 0.87em;\r\n\twhite-space: pre;\r\n\tdisplay: block;\r\n}\r\nspan\r\n{\r\n\tdisplay: inline;\r\n}\r\nli\r\n{\r\n\tdisplay: list-item;\r\n}\r\nhead\r\n{\r\n\tdisplay: none;\r\n}\r\ntable\r\n{\r\n    text-align: left;\r\n    font-weight: normal;\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n    border-collapse: separate;\r\n\twidth: auto;\r\n\theight: auto;\r\n    border-spacing: 2px;\r\n    border-style:none;\r\n\tdisplay: table;\r\n}\r\ntd, th\r\n{\r\n\tdisplay: table-cell;\r\n\tborder-style: none;\r\n    vertical-align: middle;\r\n\tvertical-align: inherit;\r\n}\r\nth\r\n{\r\n\tfont-weight: bolder;\r\n\ttext-align: center;\r\n}\r\ntr\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: inherit;\r\n    border-style:none;\r\n\tdisplay: table-row;\r\n}\r\nthead\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: middle;\r\n    border-style:solid;\r\n\tdisplay: table-header-group;\r\n}\r\ntbody\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n\tborder-style:solid;\r\n    vertical-align: middle;\r\n\tdisplay: table-row-group;\r\n}\r\ntfoot\r\n{\r\n    /*display: block;*/\r\n\tbackground-position: top left;\r\n\twidth: auto;\r\n\theight: auto;\r\n    vertical-align: middle;\r\n    border-style:solid;\r\n\tdisplay: table-footer-group;\r\n}\r\ncol\r\n{\r\n\tdisplay: table-column;\r\n}\r\ncolgroup\r\n{\r\n\tdisplay: table-column-group;\r\n}\r\ncaption\r\n{\r\n\tdisplay: table-caption;\r\n\ttext-align: center;\r\n}\r\nb\r\n{\r\n\tfont-weight: bolder;\r\n\tdisplay:inline;\r\n}\r\nstrong\r\n{\r\n\tfont-weight: bolder;\r\n\tdisplay: inline;\r\n}\r\ni\r\n{\r\n\tfont-style: italic;\r\n\tdisplay:inline;\r\n}\r\ncite\r\n{\r\n\tfont-style: italic;\r\n\tdisplay:inline;\r\n}\r\nimg\r\n{\r\n    display:inline;\r\n}\r\nem\r\n{\r\n\tfont-style: italic;\r\n\tdisplay: inline;\r\n}\r\niframe\r\n{\r\n    display:inline;\r\n}\r\nvar\r\n{\r\n\tfont-style: italic;\r\n\tdisplay: inline;\r\n}\r\ntt\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n\tdisplay:inline;\r\n}\r\ncode\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n    display:inline;\r\n}\r\nq\r\n{\r\n    display:inline;\r\n    quotes: '\"' '\"';\r\n}\r\nq::before \r\n{\r\n    content: open-quote;\r\n}\r\nq::after \r\n{\r\n    content: close-quote;\r\n}\r\nlabel\r\n{\r\n    display:inline;\r\n}\r\nobject\r\n{\r\n    display:inline;\r\n}\r\nkbd\r\n{\r\n    font-family: monospace;\r\n    display:inline;\r\n    font-size: 0.87em;\r\n}\r\nsamp\r\n{\r\n    font-family: monospace;\r\n    font-size: 0.87em;\r\n    display:inline;\r\n}\r\nbutton\r\n{\r\n    display:inline;\r\n\tfont-style: italic;\r\n}\r\ntextarea\r\n{\r\n\tfont-style: italic;\r\n}\r\ninput\r\n{\r\n\tdisplay: inline-block;\r\n}\r\nselect\r\n{\r\n\tdisplay: inline-block;\r\n}\r\nbig\r\n{\r\n    font-size: larger;\r\n\t/*font-size: 1.333333em;*/\r\n\tdisplay:inline;\r\n}\r\nsmall\r\n{\r\n\tfont-size: smaller;\r\n\tdisplay:inline;\r\n}\r\ns\r\n{\r\n\ttext-decoration: line-through;\r\n\tdisplay: inline;\r\n}\r\nstrike\r\n{\r\n\ttext-decoration: line-through;\r\n\tdisplay:inline;\r\n}\r\ndel\r\n{\r\n    display:inline;\r\n\ttext-decoration: line-through;\r\n}\r\nol ul\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nul ol\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nul ul\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\nol ol\r\n{\r\n\tmargin-top: 0;\r\n\tmargin-bottom: 0;\r\n}\r\ntable, td, th \r\n{ \r\n    border-color: black;\r\n}\r\nu\r\n{\r\n\ttext-decoration: underline;\r\n\tdisplay: inline;\r\n}\r\nins\r\n{\r\n    display:inline;\r\n\ttext-decoration: underline;\r\n}\r\nfont\r\n{\r\n\tdisplay:inline;\r\n}\r\nsub\r\n{\r\n\tfont-size: 0.5em;\r\n\tvertical-align: sub;\r\n\tdisplay:inline;\r\n}\r\nsup\r\n{\r\n\tfont-size: 0.5em;\r\n\tvertical-align: super;\r\n\tdisplay:inline;\r\n}\r\noption\r\n{\r\n\tdisplay:inline;\r\n}\r\nselect\r\n{\r\n\tdisplay:inline;\r\n}\r\ncheckbox\r\n{\r\n\tdisplay:inline;\r\n}\r\n:root\r\n{\r\n    quotes: '\\201c' '\\201d' '\\2018' '\\2019';\r\n}\r\ntextarea\r\n{\r\n  \tdisplay:inline;\r\n}");
        }

        // The custom CSS is appended after the base CSS is set, so its rules come after the
        // defaults. It is skipped when resources, the custom style or its CSS is null, or when the
        // CSS is empty.
        if (resources != null && resources.getCustomStyle() != null && !StringHelper.isNullOrEmpty(resources.getCustomStyle().getCss())) {
            styleSheet.appendCss(resources.getCustomStyle().getCss());
        }

        // The owner is set last, after both the base and the custom CSS are in place.
        getStyleSheet().setOwner(TypeHelper.as(getDocument(), PropertyContainer.class));
        return getDocument();
    }

    /**
     * Does nothing until load has set styleSheetWriter. After that, the rules go to it through
     * writeLines.
     */
    public final void addRules(String... rules) {

        if (this.styleSheetWriter != null) {
            ((TextWriter2) this.styleSheetWriter).writeLines(rules);
        }

    }

    /**
     * Has the same null guard as addRules, but passes the rules to writeLinesCrlf.
     */
    public final void removeRules(String... rules) {
        if (this.styleSheetWriter != null) {
            ((TextWriter2) this.styleSheetWriter).writeLinesCrlf(rules);
        }

    }
}
