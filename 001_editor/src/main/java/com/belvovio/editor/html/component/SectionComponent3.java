/*
 * Converts between one page-sized section of an editable HTML tree and a layout document section,
 * in both directions. On the way in, fromHtmlElement wraps a section element and adds header,
 * article, footnote-aside and footer child components in that order; process then checks the tree
 * with validate, serialises the children to HTML and loads a Document using the parent's load
 * options. applyPageSetup then reads the page-type attribute and the margin, padding, colour and
 * size CSS back into the PageSetup. On the way out, fromSection wraps an existing Section, and
 * applyLayout writes the section's CSS, watermarks and the four child parts. The page-type
 * attribute and style written by buildSectionStyle are the values applyPageSetup reads back.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.fieldremnants.FootnoteConverter;
import com.belvovio.editor.fieldremnants.WatermarkConverter;
import com.belvovio.editor.html.tree.LabeledNode;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.dom.attributes.data.PageType;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.ArgbColor;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.backgrounds.BackgroundColorProperty;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.Margin2;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.sectioning.Article;
import com.belvovio.editor.htmlcss.sectioning.Aside;
import com.belvovio.editor.htmlcss.sectioning.Header;
import com.belvovio.editor.htmlcss.sectioning.Footer;
import com.belvovio.editor.htmlcss.symbols.CollectionUtils;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamWriter;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.DocumentBuilder;
import com.belvovio.editor.internal.layout4.Orientation;
import com.belvovio.editor.internal.layout4.PageSetup;
import com.belvovio.editor.internal.layout4.PaperSize;
import com.belvovio.editor.internal.layout4.Section;

import java.awt.Color;

/**
 * A Section component in the HTML Document tree.
 */
class SectionComponent3<T extends ContainerElement> extends BaseComponent<T>
        implements SectionComponent2 {

    /**
     * Element type given at construction; it is also passed to the base constructor.
     */
    private Class<T> componentClass;
    /**
     * Loaded result of process; stays at its previous value when loading fails.
     */
    private Document document;
    /**
     * Set only by the Section constructor or setSection, so a component built from HTML has no
     * section until one is assigned.
     */
    private Section section;

    /**
     * Wraps an existing HTML element; the section field is left null.
     */
    private SectionComponent3(Class<T> componentClass, PageComponent page, T component) {
        super(componentClass, component, page);
        this.componentClass = componentClass;
    }

    /**
     * Starts with no HTML element and holds the given document section, as used by fromSection
     * before applyLayout builds the markup.
     */
    private SectionComponent3(Class<T> componentClass, PageComponent page, Section section) {
        super(componentClass, page);
        this.componentClass = componentClass;
        setSection(section);
    }

    /**
     * Gets component CSS class name.
     *
     * @return CSS class name.
     */
    @Override
    String getClassName() {
        // The root element must carry this class for validate to accept it.
        return "section";
    }

    /**
     * Gets the document currently represented.
     *
     * @return An {@link Document} instance.
     */
    @Override
    public Document getDocument() {
        return this.document;
    }

    /**
     * Sets the document currently represented.
     *
     * @param value The {@link Document} instance.
     */
    @Override
    public void setDocument(Document value) {
        this.document = value;
    }

    /**
     * Processes the document into a representation suitable for editing.
     *
     * @param validationFlag The minimum validation level the component tree must reach.
     */
    @Override
    public void process(byte validationFlag) {
        // Builds the labelled validation tree, requiring the root element to carry the "section"
        // class.
        LabeledNode traverser = validate(this.component, this.getClassName());

        // The whole conversion is refused when the root node's level is below the requested flag;
        // a missing class or an element with no children yields level 1.
        if (!traverser.hasLevelAtLeast(validationFlag)) {
            throw new ArgumentException(

                StringExtensions.format("You're trying to convert an invalid HTML document."
                                + " The Component must to contain HTML element - {0}.",
                        "<section></section>"));
        }

        // Load options come from the parent, so this component must sit directly under a
        // LoadOptionsComponent.
        final LoadOptionsComponent load = Operators.as(this.parent, LoadOptionsComponent.class);

        if (load == null) {
            throw new ArgumentException(

                StringExtensions.format("Internal error - Parent component must have type as {0}",

                    Operators.typeOf(LoadOptionsComponent.class)));
        }

        // Send to loading.
        msStringBuilder html = new msStringBuilder();

        // Child HTML is concatenated in list order, which for components from fromHtmlElement is
        // header, content, footnotes, footer.
        for (int i = 0; i < children.size(); i++) {
            children.get_Item(i).writeTo(html, validationFlag);
        }

        // The HTML is staged in memory as UTF-8 bytes so the Document constructor can read it as a
        // stream.
        MemoryStream reader = new MemoryStream();
        try {
            StreamWriter writer = new StreamWriter(reader, Encoding.getUTF8());
            try {
                writer.write(html.toString());
                // Flushing pushes buffered text into the memory stream before it is read.
                writer.flush();
                // The write left the position at the end; rewinding makes the Document read the
                // HTML from its first byte.
                reader.setPosition(0);

                // Loading uses the parent's options, so the same HTML can load differently under
                // different parents.
                Document document = new Document(reader.toInputStream(), load.getLoadOptions());
                DocumentBuilder builder1 = new DocumentBuilder(document);

                // Retrieve page properties.
                applyPageSetup(builder1, this);
                // The field is replaced only after page setup succeeded, so a failed call keeps
                // the previous document.
                this.setDocument(document);
            } catch (Exception ex) {
                // Every loading or setup failure reaches callers as a BelvoVioException.
                throw new BelvoVioException(ex);
            } finally {
                // The writer is disposed before the stream it wraps, on success and failure alike.
                writer.dispose();
            }
        } finally {
            // Runs even if creating the writer throws.
            reader.dispose();
        }
    }

    /**
     * Builds the component tree and returns it root node.
     *
     * @param <T> The component type.
     * @param typeParameterCaster The component to be validated.
     * @param componentClassName An expected CSS class name or any usually is empty.
     * @return The {@link LabeledNode} instance, which will contain the states of all included
     *         components and their children components.
     */
    static <T> LabeledNode validate(T typeParameterCaster, String componentClassName) {
        // A null component, or one missing a required class, gives a level-1 node with a message
        // and skips child checks; with an empty class name the class test is skipped entirely.
        if ((typeParameterCaster == null) || (!StringExtensions.isNullOrEmpty(componentClassName) && !((HtmlElement) typeParameterCaster).getAttributes().getClassList().contains(componentClassName))) {
            // Level 1 is the failing level checked by hasLevelAtLeast in process.
            return LabeledNode.ofLabeled(typeParameterCaster, (byte) 1, "You're trying to convert an invalid HTML."
                    + " The Component must to contain minimum required meta information.");
        }

        // First direct child that is a Header with class "header"; firstOrDefault returns the null
        // default when none matches, so the child validator may receive null.
        Header typeParameterCaster1 = Operators.as(CollectionUtils.firstOrDefault(((ContainerElement) typeParameterCaster)
                .getChildElements(), new Predicate() {
            public boolean test(HtmlElement element) {
                return Operators.is(element, Header.class) && element.getAttributes().getClassList().contains("header");
            }

            @Override
            public boolean invoke(Object o) {
                return test((HtmlElement) o);
            }
        }, null), Header.class);

        // Same lookup for a Footer with class "footer".
        Footer typeParameterCaster2 = Operators.as(CollectionUtils.firstOrDefault(((ContainerElement) typeParameterCaster)
                .getChildElements(), new Predicate() {
            public boolean test(HtmlElement element) {
                return Operators.is(element, Footer.class) && element.getAttributes().getClassList().contains("footer");
            }

            @Override
            public boolean invoke(Object o) {
                return test((HtmlElement) o);
            }
        }, null), Footer.class);

        // The footnote area is an Aside with class "footnote".
        Aside typeParameterCaster3 = Operators.as(CollectionUtils.firstOrDefault(((ContainerElement) typeParameterCaster)
                .getChildElements(), new Predicate() {
            public boolean test(HtmlElement element) {
                return Operators.is(element, Aside.class) && element.getAttributes().getClassList().contains("footnote");
            }

            @Override
            public boolean invoke(Object o) {
                return test((HtmlElement) o);
            }
        }, null), Aside.class);

        // The body is an Article with class "content".
        Article typeParameterCaster4 = Operators.as(CollectionUtils.firstOrDefault(((ContainerElement) typeParameterCaster)
                .getChildElements(), new Predicate() {
            public boolean test(HtmlElement element) {
                return Operators.is(element, Article.class) && element.getAttributes().getClassList().contains("content");
            }

            @Override
            public boolean invoke(Object o) {
                return test((HtmlElement) o);
            }
        }, null), Article.class);

        // The footer is checked by the header validator, only with the "footer" class expected.
        LabeledNode header = HeaderComponent.validate(typeParameterCaster1, "header");
        LabeledNode footer = HeaderComponent.validate(typeParameterCaster2, "footer");
        LabeledNode footnote = EndNotesComponent.validateEndNotes(typeParameterCaster3, "footnote");
        LabeledNode article = SectionComponent.validateSection(typeParameterCaster4, "content");
        // Any child element at all gives level 3; the four named parts are added below it as child
        // nodes.
        LabeledNode childrenNode = ((ContainerElement) typeParameterCaster).getChildElementCount() > 0 ? LabeledNode.of(typeParameterCaster, (byte) 3) : LabeledNode.ofLabeled(typeParameterCaster, (byte) 1, "You're trying to convert an invalid HTML. The Component must to contain minimum 1 {0} HTML element.");

        // Child order header, footer, footnote, article is the order of the resulting tree, not of
        // the document.
        childrenNode.addChild(header);
        childrenNode.addChild(footer);
        childrenNode.addChild(footnote);
        childrenNode.addChild(article);

        return childrenNode;
    }

    /**
     * Creates the {@link SectionComponent3} from HTML section element.
     *
     * @param <T> The component type.
     * @param typeParameterCaster The component type class.
     * @param parent The parent page component.
     * @param node The HTML section element.
     * @return The {@link SectionComponent3}.
     */
    public static <T> SectionComponent3 fromHtmlElement(Class<T> typeParameterCaster, PageComponent parent,  com.belvovio.editor.htmlcss.sectioning.Section2 node) {
        // The HTML constructor leaves the section null; only child components are built here.
        SectionComponent3 section = new SectionComponent3(typeParameterCaster, parent, node);

        // Create Header
        com.belvovio.editor.htmlcss.sectioning.Header header = (com.belvovio.editor.htmlcss.sectioning.Header) section.findFirst(com.belvovio.editor.htmlcss.sectioning.Header.class, new Predicate() {
            public boolean isPresent(com.belvovio.editor.htmlcss.sectioning.Header h) {
                return h != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((com.belvovio.editor.htmlcss.sectioning.Header) o);
            }
        });

        // Missing parts are skipped rather than created empty, so the child list can hold fewer
        // than four entries.
        if (header != null) {
            // Added before the content so that process writes header markup first.
            section.children.addItem(HeaderComponent.create(typeParameterCaster, section, header));
        }

        // Create Content
        com.belvovio.editor.htmlcss.sectioning.Article article = (com.belvovio.editor.htmlcss.sectioning.Article) section.findFirst(com.belvovio.editor.htmlcss.sectioning.Article.class, new Predicate() {
            public boolean isPresent(com.belvovio.editor.htmlcss.sectioning.Article a) {
                return a != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((com.belvovio.editor.htmlcss.sectioning.Article) o);
            }
        });

        if (article != null) {
            // Content is the second child, ahead of footnotes and footer.
            section.children.addItem(SectionComponent.create(typeParameterCaster, section, article));
        }

        // Create Footnotes
        Aside aside = (Aside) section.findFirst(Aside.class, new Predicate() {
            public boolean isPresent(Aside a) {
                return a != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((Aside) o);
            }
        });

        if (aside != null) {
            // Footnotes follow the content.
            section.children.addItem(FootnoteComponent.create(typeParameterCaster, section, aside));
        }

        // Create Footer
        com.belvovio.editor.htmlcss.sectioning.Footer footer = (com.belvovio.editor.htmlcss.sectioning.Footer) section.findFirst(com.belvovio.editor.htmlcss.sectioning.Footer.class, new Predicate() {
            public boolean isPresent(com.belvovio.editor.htmlcss.sectioning.Footer f) {
                return f != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((com.belvovio.editor.htmlcss.sectioning.Footer) o);
            }
        });

        if (footer != null) {
            // The footer is always appended last when present.
            section.children.addItem(FooterComponent.create(typeParameterCaster, section, footer));
        }

        return section;
    }

    /**
     * Resolves PageType and convert to simple PaperSize and PaperOrientation.
     *
     * @param builder The {@link DocumentBuilder} instance.
     * @param component The section component.
     */
    static <T> void applyPageSetup(DocumentBuilder builder, SectionComponent3 component) {

        // Changes go straight into the builder's document PageSetup.
        PageSetup setup = builder.getPageSetup();
        // Value has the form "<paper>_<orientation>", the form buildSectionStyle writes.
        String pageType = component.component.getAttributes().getValueOf("data-page-type");

        // An empty page type leaves every page setting at the loaded document's defaults.
        if (StringExtensions.equals(pageType, StringExtensions.Empty)) {
            return;
        }

        // For "Letter_Landscape" parts are "Letter" and "Landscape", giving paper size 9 and
        // orientation 2.
        String[] parts = StringExtensions.split(pageType, '_');
        int paper_Size = paperSizeFromName(parts[0]);

        // Paper size and orientation are applied before any CSS check, so they stay set even when
        // a later step returns early.
        setup.setPaperSize(paper_Size);
        setup.setOrientation(orientationFromName(parts[1]));

        // Each predicate only rejects null, so findFirst takes the first element of the requested
        // type.
        final Predicate ns = new Predicate() {
            public boolean isPresent(Article a) {
                return a != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((Article) o);
            }
        };
        final Predicate nodeHeader = new Predicate() {
            public boolean isPresent(Header h) {
                return h != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((Header) o);
            }
        };
        final Predicate nodeFooter = new Predicate() {
            public boolean isPresent(Footer f) {
                return f != null;
            }

            @Override
            public boolean invoke(Object o) {
                return isPresent((Footer) o);
            }
        };

        // Retrieve Components
        Article nodeContent = (Article) component.findFirst(Article.class, ns);

        // The article is mandatory here, unlike the header and footer, which only end margin
        // handling when absent.
        if (nodeContent == null) {
            throw new NullPointerException(

                StringExtensions.format(

                    "You're trying to convert an invalid HTML. The Component"
                            + " must to contain minimum 1 {0} HTML element.",
                    "article"));
        }

        // Footer is checked before the header; either one missing means no borders, margins,
        // colour or custom size are read.
        Footer nodeFoot = (Footer) component.findFirst(Footer.class, nodeFooter);

        if (nodeFoot == null) {

            // No footer; no additional style available
            return;
        }

        Header nodeHead = (Header) component.findFirst(Header.class, nodeHeader);

        if (nodeHead == null) {

            // No header; no additional style available
            return;
        }

        // Each part's inline style; a missing style attribute, or one of another type, becomes
        // null.
        StyleAttribute styleContent = Operators.as(nodeContent.getAttributes().get_Item("style"), StyleAttribute.class);
        StyleAttribute styleFooter = Operators.as(nodeFoot.getAttributes().get_Item("style"), StyleAttribute.class);
        StyleAttribute styleHeader = Operators.as(nodeHead.getAttributes().get_Item("style"), StyleAttribute.class);

        // All three inline styles are needed, because margins come from the content and distances
        // from header and footer padding.
        if ((styleContent == null) || (styleFooter == null) || (styleHeader == null)) {
            return;
        }

        // Apply new style to document.
        // Apply BorderCollection Property
        BorderConverter.readBorderCollection(setup.getBorders(), styleContent);

        // Apply Margins Properties
        Margin2 margin = styleContent.getDeclarations().getDeclaration(Margin2.class);

        // Footer distance comes from the bottom padding of the footer.
        PaddingShorthand padFooter = styleFooter.getDeclarations().getDeclaration(PaddingShorthand.class);

        PaddingShorthand padHeader = styleHeader.getDeclarations().getDeclaration(PaddingShorthand.class);

        // Without a content margin the borders are already applied but margins, colour and page
        // size are not.
        if (margin == null) {
            return;
        }

        // A missing padding declaration counts as zero distance.
        final float headerDistance = padHeader == null ? 0 : padHeader.getTop().getLengthValue().getLength().getFloatValue();

        final float footerDistance = padFooter == null ? 0 : padFooter.getBottom().getLengthValue().getLength().getFloatValue();

        // Add header and footer space to margin
        setup.setHeaderDistance(headerDistance);
        // Margins are stored including the header and footer distances.
        setup.setFooterDistance(footerDistance);
        // With a content bottom margin of 72 and a footer bottom padding of 36, the bottom margin
        // becomes 108.
        setup.setBottomMargin(margin.getBottom().getCssValue().getLength().getFloatValue() + footerDistance);
        setup.setLeftMargin(margin.getLeft().getCssValue().getLength().getFloatValue());
        setup.setRightMargin(margin.getRight().getCssValue().getLength().getFloatValue());
        // Top margin grows by the header's top padding in the same way.
        setup.setTopMargin(margin.getTop().getCssValue().getLength().getFloatValue() + headerDistance);

        // Page colour and custom size are read from the section's own inline style.
        StyleAttribute styleSection = Operators.as(component.component.getAttributes().get_Item("style"), StyleAttribute.class);

        if (styleSection == null) {
            return;
        }

        // Apply Page background
        BackgroundColorProperty pageBack = styleSection.getDeclarations().getDeclaration(BackgroundColorProperty.class);
        // Assumes the section style holds a background-color declaration.
        builder.getDocument().setPageColor(pageBack.getColorValue().toSystemColor());

        // Only a custom paper size carries its own page dimensions
        if (paper_Size != 17) {
            // Checked against 17, the value paperSizeFromName gives for "Custom".
            return;
        }

        Width width = styleSection.getDeclarations().getDeclaration(Width.class);
        MinHeight height = styleSection.getDeclarations().getDeclaration(MinHeight.class);

        // Orientation 1 reads min-height as page height; otherwise width and min-height swap
        // roles, mirroring buildSectionStyle so a stored size reads back unchanged.
        double pageHeight = setup.getOrientation() == 1 ? height.getLength().getFloatValue() : width.getLength().getFloatValue();
        // For orientation 2 with width 595 and min-height 842, pageWidth becomes 842 and
        // pageHeight 595.
        double pageWidth = setup.getOrientation() == 1 ? width.getLength().getFloatValue() : height.getLength().getFloatValue();

        setup.setPageHeight(pageHeight);
        setup.setPageWidth(pageWidth);
    }

    /**
     * Maps the orientation part of the page type; any unknown name yields 1, the same as
     * "Portrait".
     */
    private static int orientationFromName(String name) {
        switch (name) {
            case "Portrait":
                return 1;
            case "Landscape":
                return 2;
            default:
                return 1;
        }
    }

    /**
     * Maps the paper part of the page type; any unlisted name yields 1, which no named case
     * returns.
     */
    private static int paperSizeFromName(String name) {
        switch (name) {
            case "A3":
                return 0;
            case "A5":
                return 2;
            case "B4":
                return 3;
            case "B5":
                return 4;
            case "Executive":
                return 5;
            case "Folio":
                return 6;
            case "Ledger":
                return 7;
            case "Legal":
                return 8;
            case "Letter":
                return 9;
            case "EnvelopeDL":
                return 10;
            case "Quarto":
                return 11;
            case "Statement":
                return 12;
            case "Tabloid":
                return 13;
            case "Paper10x14":
                return 14;
            case "Paper11x17":
                return 15;
            case "Custom":
                // 17 is the value applyPageSetup and buildSectionStyle test to decide whether page
                // dimensions are stored in CSS.
                return 17;
            default:
                return 1;
        }
    }

    /**
     * Creates the html section component from a document section.
     *
     * @param <T> The component type.
     * @param typeParameterCaster The component type class.
     * @param parent The parent page component.
     * @param node The document section.
     * @return The section component.
     */
    public static <T> SectionComponent3 fromSection(Class<T> typeParameterCaster, PageComponent parent, Section node) {
        // No HTML element or child components exist yet; applyLayout builds them from the section.
        return new SectionComponent3(typeParameterCaster, parent, node);
    }

    /**
     * Additional preparing and preloading layout properties of the section component.
     */
    private static <T> void buildSectionStyle(SectionComponent3 component) {
        // Requires a section, since the page setup is read through it.
        PageSetup setup = component.getPageSetup2();

        // Class and Type definition
        component.component.getAttributes().addItem(new ClassAttribute(component.getClassName(), false));
        // Paper name and orientation are joined with '_', the separator applyPageSetup splits on.
        component.component.getAttributes().addItem(PageType.pageTypeOf(StringExtensions.format("{0}_{1}", PaperSize.getName(setup.getPaperSize()), Orientation.toString(setup.getOrientation()))));

        // Style definition
        CssDeclarationBlock block = new CssDeclarationBlock();

        // Apply Page background
        Color pageColor = component.getSection().getDocument().getPageColor();

        // Page colour is copied channel by channel, alpha included.
        block.addItem(BackgroundColorProperty.fromColor(ArgbColor.fromRgba(pageColor.getRed(), pageColor.getGreen(), pageColor.getBlue(), pageColor.getAlpha())).copy());

        StyleAttribute styleAttr = new StyleAttribute(block);

        // Only custom paper sizes need width and height in the CSS; other sizes are recovered from
        // the page-type attribute.
        if (setup.getPaperSize() != 17) {
            // store attribute for later use
            component.component.getAttributes().addOrReplace(styleAttr);
            return;
        }

        // Custom paper size: store the page dimensions in the style
        Width width = Width.fromLength(Length.fromValueWithUnit(
                setup.getOrientation() == 1 ? setup.getPageWidth() : setup.getPageHeight(),
                (byte) 7)).copy();

        // Orientation 1 writes page height as min-height; other orientations write page width
        // there and page height as width.
        MinHeight height = MinHeight.fromLength(Length.fromValueWithUnit(
                setup.getOrientation() == 1 ? setup.getPageHeight() : setup.getPageWidth(),
                (byte) 7)).copy();

        // The size declarations go into the block the style attribute was built from.
        block.addItem(width);
        block.addItem(height);

        // store attribute for later use
        component.component.getAttributes().addOrReplace(styleAttr);
    }

    /**
     * Delegates to the section; fails when no section is set.
     */
    @Override
    public final PageSetup getPageSetup2() {
        return getSection().getPageSetup();
    }

    @Override
    public final Section getSection() {
        return this.section;
    }

    public final void setSection(Section value) {
        section = value;
    }

    /**
     * Writes the HTML for one page of the section; the header, content, footnote and footer
     * components are created fresh on each call.
     */
    final void applyLayout(int pageNumber, boolean singleBody) {
        // Runs first so the class, page-type and style attributes are on the element before
        // watermarks and child parts are written.
        buildSectionStyle(this);

        // Watermark rules go into the first stylesheet of this component.
        WatermarkConverter.applyWatermarks(this.getSection(), pageNumber, (ContainerElement) this.component,
                (CssStylesheet) this.getStyleSheets().get_Item(0));

        // Iterating the WML tree.
        HeaderComponent header = HeaderComponent.createEmpty(Header.class, this);

        SectionComponent content = SectionComponent.createEmpty(Article.class, this);

        FootnoteComponent footnotes = FootnoteComponent.createEmpty(Aside.class, this);

        FooterComponent footer = FooterComponent.createEmpty(Footer.class, this);

        // Parts are built in page order: header, body, footnotes, footer.
        header.build();
        // singleBody is passed through to the body layout unchanged.
        content.layoutBody(singleBody);
        footnotes.build();
        footer.build();

        // Post actions
        FootnoteConverter.writeNoteOptionStyles((ContainerElement) this.component,
                (CssStylesheet) this.getStyleSheets().get_Item(0), this.getPageSetup2());
    }
}
