/*
 * Wraps a container element as the footer of a page section. build first stamps the element with
 * the footer class and an inline style taken from the parent section's page setup. It then passes
 * the section, the element and the first style sheet to HeaderFooterConverter.convertFooters.
 * resolveStyle reuses HeaderComponent.checkContent with the footer class name. The parent given at
 * construction must implement SectionComponent2, and getParentSection enforces this when build
 * runs.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.fieldremnants.HeaderFooterConverter;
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

public class FooterComponent<T extends com.belvovio.editor.htmlcss.dom.ContainerElement> extends BaseComponent<T> {
    /**
     * Receives parent before component but hands them to the base constructor in the opposite
     * order; being private, it is reached only through create.
     */
    private FooterComponent(Class<T> componentClass, PageComponent parent, T component) {
        super(componentClass, component, parent);
    }

    /// <summary>
    /// Initializes a new instance of the <see cref="FooterComponent{T}"/> class.
    /// </summary>
    /// <param name="parent">The parent.</param>
    private FooterComponent(Class<T> componentClass, PageComponent parent) {
        super(componentClass, parent);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> FooterComponent create(Class<T> componentClass, PageComponent parent, T component) {
        // The cast to ContainerElement throws ClassCastException when the object passed is not
        // one; the result is returned as a raw type.
        FooterComponent c = new FooterComponent(componentClass, parent, (com.belvovio.editor.htmlcss.dom.ContainerElement) component);
        return (FooterComponent) c;
    }

    @Override
    String getClassName() {
        return "footer";
    }

    @Override
    public LevelNode resolveStyle(byte level) {
        // The level argument is not consulted. The result is level 3 for an element carrying the
        // footer class with at least one child element, and level 1 otherwise.
        return HeaderComponent.checkContent(component, getClassName());
    }

    /// <summary>
    /// Gets the parent section.
    /// </summary>
    /// <returns>Parent <see cref="SectionComponent2"/></returns>
    /// <exception cref="InvalidCastException"></exception>
    private SectionComponent2 getParentSection() {
        // Operators.as yields null rather than throwing for a parent of another type, so this
        // check turns a wrong parent into an InvalidCastException naming the required type.
        SectionComponent2 parentSection = Operators.as(parent, SectionComponent2.class);
        if (parentSection == null) {
            throw new InvalidCastException(
                StringExtensions.format("Internal error - Parent component must have type as {0}", Operators.typeOf(SectionComponent2.class)));
        }
        return parentSection;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> FooterComponent createEmpty(Class<T> componentClass, PageComponent parent) {
        // Uses the base constructor that takes no element, so what component holds afterwards is
        // decided there.
        return new FooterComponent(componentClass, parent);
    }

    /// <summary>
    /// Applies the footer style.
    /// </summary>
    /// <param name="footerComponent">The footer component.</param>
    private static void applyFooterStyle(FooterComponent footerComponent) {
        // Reading the page setup first means a wrong parent throws before the element's attributes
        // are changed.
        PageSetup pageSetup = footerComponent.getParentSection().getPageSetup2();

        footerComponent.component.getAttributes().addItem(new ClassAttribute(footerComponent.getClassName(), false));

        // Top padding is zero and bottom padding equals the footer distance. The right and left
        // paddings equal the page margins, all built with the same unit code.
        PaddingShorthand paddingShorthand = new PaddingShorthand(
            PaddingTop.fromLength(Length.UnitlessZero.Clone()),
            PaddingRight.fromLength(Length.fromValueWithUnit(pageSetup.getRightMargin(), (byte) 7)),
            PaddingBottom.fromLength(Length.fromValueWithUnit(pageSetup.getFooterDistance(), (byte) 7)),
            PaddingLeft.fromLength(Length.fromValueWithUnit(pageSetup.getLeftMargin(), (byte) 7)));

        CssDeclarationBlock style = new CssDeclarationBlock(paddingShorthand);
        // Caps the footer at 40% of the page height; for example, a page height of 800 gives a
        // max-height of 320 in the same unit as the paddings.
        style.addItem(MaxHeight.fromLength(Length.fromValueWithUnit(pageSetup.getPageHeight() * 0.4, (byte) 7)));

        StyleAttribute styleAttribute = new StyleAttribute(style);
        // addOrReplace overwrites any style attribute already on the element instead of merging,
        // so earlier inline declarations are dropped.
        footerComponent.component.getAttributes().addOrReplace(styleAttribute);
    }

    final void build() {
        // Styling runs before conversion, so the element already has its class and style when the
        // converter works on it.
        applyFooterStyle(this);

        // Only the first entry of the style sheet collection is given to the converter.
        HeaderFooterConverter.convertFooters(getParentSection().getSection(), component, (CssStylesheet) getStyleSheets().get_Item(0));
    }
}
