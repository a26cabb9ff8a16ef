package com.belvovio.editor.html.component;

import com.belvovio.editor.EditableDocument;
import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.html.tree.LabeledNode;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.CssStylesheetCollection;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.LangAttribute;
import com.belvovio.editor.htmlcss.sectioning.Section2;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.Document;
import com.belvovio.editor.internal.layout4.HtmlLoadOptions;
import com.belvovio.editor.internal.layout4.Section;
import com.belvovio.editor.internal.layout4.SectionCollection;

import java.util.Iterator;

/**
 * Root component wrapping the "documentMainContent" element. T2 is the expected type of its child
 * section elements. render() writes a Document out as HTML, while createFromEditable() and
 * process() rebuild a Document from edited HTML.
 */
public class MainContentComponent<T extends com.belvovio.editor.htmlcss.dom.ContainerElement, T2 extends com.belvovio.editor.htmlcss.dom.ContainerElement> extends BaseComponent<T>
    implements LoadOptionsComponent {
    private HtmlLoadOptions loadOptions;

    @Override
    public final HtmlLoadOptions getLoadOptions() {
        return loadOptions;
    }

    public final void setLoadOptions(HtmlLoadOptions value) {
        loadOptions = value;
    }

    private Class<T> componentClass;
    private Class<T2> childType;
    /**
     * The style sheets
     */
    private final CssStylesheetCollection styleSheets;
    /// <summary>
    /// The document
    /// </summary>
    private final Document document;
    /// <summary>
    /// Flag that defines if the first section of the document has headers or footers
    /// </summary>
    private boolean hasHeaderFooter;

    /**
     * Initializes a new instance of the {@link MainContentComponent} class.
     */
    private MainContentComponent(Class<T> componentClass, Class<T2> childType, Document document, CssStylesheetCollection styleSheets) {
        // The document's first section is read immediately, so the document needs at least one
        // section.
        super(componentClass);
        this.childType = childType;
        this.document = document;
        this.styleSheets = styleSheets;
        // check if the headers and footers exist
        setHasHeaderFooter(document.getFirstSection().getHeadersFooters().getCount() > 0);
    }

    private MainContentComponent(Class<T> componentClass, Class<T2> childType, T component, CssStylesheetCollection styleSheets, HtmlLoadOptions loadOptions) {
        super(componentClass, component);
        try {
            // The document starts with no sections, so after process() it holds only what the
            // child components appended.
            document = new Document();
            document.getSections().clear();
            this.styleSheets = styleSheets;

            this.componentClass = componentClass;
            this.childType = childType;
            setLoadOptions(loadOptions);
        } catch (Exception ex) {
            // Any failure is rethrown as a BelvoVioException carrying only the message.
            throw new BelvoVioException(ex.getMessage());
        }
    }

    @Override
    public void process(byte level) {
        // An invalid structure throws an ArgumentException before any child is processed.
        if (!MainContentComponent.<T, T2>checkContent(componentClass, childType, component, getClassName()).hasLevelAtLeast(level)) {
            throw new ArgumentException(
                StringExtensions.format("You're trying to convert an invalid HTML document. The Component must to contain HTML element - {0}.",
                    "<section></section>"));
        }
        // Each child is processed before its document is appended. Fields, layout and word count
        // are recomputed after every append. The page color ends up as that of the last child.
        for (int i = 0; i < children.size(); i++) {
            PageComponent subcomponent = children.get_Item(i);
            subcomponent.process(level);
            try {
                getDocument().appendDocument(subcomponent.getDocument(), 0);
                getDocument().updateFields();
                getDocument().updatePageLayout();
                getDocument().updateWordCount();
                getDocument().joinRunsWithSameFormatting();
                getDocument().cleanup();
                getDocument().setPageColor(subcomponent.getDocument().getPageColor());
            } catch (Exception ex) {
                throw new BelvoVioException(ex.getMessage());
            }
        }
    }

    /// <summary>Gets the style sheet.</summary>
    /// <value>The style sheet.</value>
    @Override
    public CssStylesheetCollection getStyleSheets() {
        return styleSheets;
    }

    @Override
    public Document getDocument() {
        return document;
    }

    @Override
    String getClassName() {
        return "documentMainContent";
    }

    /// Creates the main content component for the specified document.
    /// 
    /// {@param document} The document.
    /// {@param mainStyleSheet} The main style sheet.
    /// <returns> MainContent component.</returns>
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T, T2> MainContentComponent create(Class<T> componentClass, Class<T2> childType, Document document, CssStylesheet mainStyleSheet) {
        // The main style sheet is wrapped in a new collection, which becomes the shared collection
        // returned by getStyleSheets().
        CssStylesheetCollection newStyleStyleSheet = new CssStylesheetCollection(mainStyleSheet);
        return new MainContentComponent(componentClass, childType, document, newStyleStyleSheet);
    }

    /**
     * Adds the main content class and, if requested, the language of the default font to the component.
     * 
     * @param component The component.
     * @param applyCommonStyle Determines whether to add the language attribute or not.
     */
    private static void applyMainContentStyle(MainContentComponent<?, ?> component, boolean applyCommonStyle) {
        // The class attribute is always added. The lang attribute is added only when requested and
        // when the default font's locale id is not 1024.
        component.component.getAttributes().addItem(new ClassAttribute("documentMainContent", false));
        if (applyCommonStyle && component.getDocument().getStyles().getDefaultFont().getLocaleId() != 1024) {
            LangAttribute langAttr = new LangAttribute(component.getDocument().getStyles().getDefaultFont().getLocaleId());
            component.component.getAttributes().addOrReplace(langAttr);
        }
    }

    /**
     * Creates the main content component from the HTML of an editable document.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T, T2> MainContentComponent createFromEditable(Class<T> componentClass, Class<T2> childType, EditableDocument editableDocument,
        HtmlLoadOptions loadOptions) {
        // Create a CSS style sheet collection and load it

        CssStylesheetCollection styleRules = new CssStylesheetCollection();
        for (Iterator iterator = editableDocument.getOrigin().getStyleSheets().iterator(); iterator.hasNext();) {
            CssStylesheet s = (CssStylesheet) iterator.next();
            // Style sheets with page setup styles are not added to the new style collection
            if (s.getOrCreateRuleSet("section[data-page-type=A4_Portrait]", false) == null
                && s.getOrCreateRuleSet("section[data-page-type=A5_Portrait]", false) == null) {
                styleRules.addItem(s);
            }
        }

        // The first child element of the body is taken as the main content element and must be a
        // ContainerElement.
        MainContentComponent mainContent = new MainContentComponent(componentClass, childType,
            (com.belvovio.editor.htmlcss.dom.ContainerElement) editableDocument.getOrigin().getBody().getFirstChildElement(), styleRules, loadOptions);

        Predicate<Section2> predicate = new Predicate<Section2>() {

            @Override
            public boolean invoke(Section2 arg1) {
                return arg1 != null;
            }
        };
        List<Section2> sections = mainContent.findAll(Section2.class, predicate);
        // With no Section2 found, the component has no children and process() appends nothing.
        if (sections != null && sections.size() > 0) {
            for (int i = 0; i < sections.size(); i++) {
                mainContent.children.addItem(SectionComponent3.fromHtmlElement(componentClass, mainContent, sections.get_Item(i)));
            }
        }
        return mainContent;
    }

    /**
     * Checks the content.
     * 
     * @param <T2> Type of the child HTML elements.
     * @param component The component.
     * @param name The class name the component must have.
     * @return Instance of the {@link LabeledNode}.
     */
    public static <T, T2> LabeledNode<T> checkContent(Class<T> componentClass, Class<T2> childType, T component, String name) {
        if (component == null ||
            !StringExtensions.isNullOrEmpty(name) &&
            !((com.belvovio.editor.htmlcss.dom.HtmlElement) component).getAttributes().getClassList().contains(name)) {
            // Failing the class check gives level 0, lower than the level 1 given to a bad child
            // element.
            return LabeledNode.ofLabeled(component, (byte) 0,
                "You're trying to convert an invalid HTML. The Component must to contain minimum required meta information.");
        }

        // A container that passes the class check starts at level 3. Every child element adds one
        // node from the "section" validation.
        LabeledNode<T> section = LabeledNode.of(component, (byte) 3);
        Iterator enumerator = ((com.belvovio.editor.htmlcss.dom.ContainerElement) component).getChildElements().iterator();
        while (enumerator.hasNext()) {
            // Child elements not of type childType become null here.
            T2 childElement = Operators.as((com.belvovio.editor.htmlcss.dom.HtmlElement) enumerator.next(), childType);
            if (childElement == null) {
                section.addChild(LabeledNode.ofLabeled(null, (byte) 1,
                    "You're trying to convert an invalid HTML. The Component must to contain minimum 1 {0} HTML element."));
            }
            LabeledNode<T2> child =
                SectionComponent3.validate(childElement, "section");
            section.addChild(child);
        }
        return section;
    }

    public final void setHasHeaderFooter(boolean value) {
        hasHeaderFooter = value;
    }

    /**
     * Renders the component and writes markup to document
     * 
     * @param documentToRender The document to render.
     * @param applyCommonStyle Determines whether to add the language attribute of the default font or not.
     * @param hasParagraphAttributes Passed to the layout of every section component.
     */
    public final void render(Class<T> componentClass, Class<T2> childType, HtmlDom documentToRender, boolean applyCommonStyle,
        boolean hasParagraphAttributes) {
        if (documentToRender == null) {
            // This is checked before the element is attached to the output body.
            throw new NullPointerException("Internal error - Output document cannot be NULL at this point");
        }

        // write markup
        documentToRender.getBody().prependElement(component);

        // apply style to self
        applyMainContentStyle(this, applyCommonStyle);

        // create a section component for every section of the document
        SectionCollection sections = getDocument().getSections();
        // Sections are rendered in document order, and the index i is passed to applyLayout.
        for (int i = 0; i < sections.getCount(); i++) {
            // get section
            Section section = sections.get(i);

            // prepare section component
            SectionComponent3 sectionComponent = SectionComponent3.fromSection(childType, this, section);

            // write and apply layout
            sectionComponent.applyLayout(i, hasParagraphAttributes);
        }
    }

}
