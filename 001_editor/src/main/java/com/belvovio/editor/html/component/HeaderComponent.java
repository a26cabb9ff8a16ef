/*
 * Wraps a container element as the header of a page section and also hosts checkContent, the
 * validation the footer reuses. build stamps the element with the header class and an inline style
 * computed from the parent section's page setup. It then passes the section, the element and the
 * first style sheet to HeaderFooterConverter.convertHeaders. The parent must implement
 * SectionComponent2, which getParentSection enforces when build runs.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.fieldremnants.HeaderFooterConverter;
import com.belvovio.editor.html.tree.LabeledNode;
import com.belvovio.editor.html.tree.LevelNode;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MaxHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingTop;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.PageSetup;

public class HeaderComponent<T extends com.belvovio.editor.htmlcss.dom.ContainerElement> extends BaseComponent<T> {
    /**
     * Initializes a new instance of the <see cref="HeaderComponent{T}"/> class.
     * 
     * @param parent The parent.
     * @param component The component.
     */
    private HeaderComponent(Class<T> componentClass, PageComponent parent, T component) {
        super(componentClass, component, parent);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> HeaderComponent create(Class<T> componentClass, PageComponent parent, T component) {
        // The ContainerElement cast throws ClassCastException for any other object; the result is
        // raw.
        HeaderComponent c = new HeaderComponent(componentClass, parent, (com.belvovio.editor.htmlcss.dom.ContainerElement) component);
        return (HeaderComponent) c;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> HeaderComponent createEmpty(Class<T> componentClass, PageComponent parent) {
        // Public here, whereas the footer's createEmpty is package-private; it relies on the
        // element-less base constructor.
        return new HeaderComponent(componentClass, parent);
    }

    /**
     * Applies the header style.
     * 
     * @param headerComponent The header component.
     */
    private static <T> void applyHeaderStyle(HeaderComponent headerComponent) {
        // Fetching the page setup first makes a wrong parent fail before the element is modified.
        PageSetup pageSetup = headerComponent.getParentSection().getPageSetup2();

        headerComponent.component.getAttributes().addItem(new ClassAttribute(headerComponent.getClassName(), false));

        // Mirrors the footer: top padding takes the header distance and bottom padding is zero,
        // while the sides follow the right and left margins.
        PaddingShorthand paddingShorthand = new PaddingShorthand(
            PaddingTop.fromLength(Length.fromValueWithUnit(pageSetup.getHeaderDistance(), (byte) 7)),
            PaddingRight.fromLength(Length.fromValueWithUnit(pageSetup.getRightMargin(), (byte) 7)),
            PaddingBottom.fromLength(Length.UnitlessZero.Clone()),
            PaddingLeft.fromLength(Length.fromValueWithUnit(pageSetup.getLeftMargin(), (byte) 7)));

        CssDeclarationBlock style = new CssDeclarationBlock(paddingShorthand);
        // Limits the header to 40% of the page height; a page height of 1000 yields a max-height
        // of 400 in the padding unit.
        style.addItem(MaxHeight.fromLength(Length.fromValueWithUnit(pageSetup.getPageHeight() * 0.4, (byte) 7)));

        StyleAttribute styleAttribute = new StyleAttribute(style);
        // addOrReplace discards any inline style the element already had instead of merging with
        // it.
        headerComponent.component.getAttributes().addOrReplace(styleAttribute);
    }

    /**
     * Checks the content.
     * 
     * @param <T> Type of the HTML element.
     * @param component The component.
     * @param name The class name the component must have.
     * @return Result of the check.
     */
    static <T> LabeledNode checkContent(T component, String name) {
        // Because && binds tighter than ||, this reads as a null component, or a non-empty name
        // absent from the class list. A null or empty name therefore skips the class check. The
        // HtmlElement cast throws ClassCastException for other types.
        if (component == null ||
            !StringExtensions.isNullOrEmpty(name) &&
            !((com.belvovio.editor.htmlcss.dom.HtmlElement) component).getAttributes().getClassList().contains(name)) {
            return LabeledNode.ofLabeled(component, (byte) 1,
                "You're trying to convert an invalid HTML. The Component must to contain minimum required meta information.");
        }
        // Once the class check passes, a single child element of any kind gives level 3, and no
        // children give level 1 with a message. For example, a div with class header and one p
        // child yields 3, while the same div empty yields 1.
        return ((com.belvovio.editor.htmlcss.dom.ContainerElement) component).getChildElementCount() > 0 ?
            LabeledNode.of(component, (byte) 3) :
            LabeledNode.ofLabeled(component, (byte) 1,
                "You're trying to convert an invalid HTML. The Component must to contain minimum 1 {0} HTML element.");
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private HeaderComponent(Class<T> componentClass, PageComponent parent) {
        // Private, so createEmpty is the only way to build a header without an element.
        super(componentClass, parent);
    }

    @Override
    String getClassName() {
        return "header";
    }

    @Override
    public LevelNode resolveStyle(byte level) {
        // The level argument is ignored; validation depends only on the element's class list and
        // child count.
        return HeaderComponent.<T>checkContent(component, getClassName());
    }

    /**
     * Gets the parent section.
     * 
     * @return Parent {@linkplain SectionComponent2}
     * @throws InvalidCastException
     */
    private SectionComponent2 getParentSection() {
        // A parent that is not a SectionComponent2 makes Operators.as return null, which becomes
        // an InvalidCastException here.
        SectionComponent2 parentSection = Operators.as(parent, SectionComponent2.class);
        if (parentSection == null) {
            throw new InvalidCastException(
                StringExtensions.format("Internal error - Parent component must have type as {0}", Operators.typeOf(SectionComponent2.class)));
        }
        return parentSection;
    }

    final void build() {
        // Style is applied before conversion so the element carries its class and padding when
        // HeaderFooterConverter runs.
        applyHeaderStyle(this);

        // Passes only the first style sheet of the collection to the converter.
        HeaderFooterConverter.convertHeaders(getParentSection().getSection(), component, (CssStylesheet) getStyleSheets().get_Item(0));
    }
}
