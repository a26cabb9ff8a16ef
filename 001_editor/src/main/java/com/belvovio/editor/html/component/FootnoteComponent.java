/*
 * Wraps a container element as the footnote area of a page section. build only stamps the element
 * with the footnote class and an inline style from the parent section's page setup, with no
 * converter step afterwards. resolveStyle and writeTo both validate through
 * EndNotesComponent.validateEndNotes with the footnote class name. writeTo emits markup only when
 * that validation reaches the requested level. The parent must implement SectionComponent2, which
 * is checked when build runs.
 */
package com.belvovio.editor.html.component;

import com.belvovio.editor.html.tree.LevelNode;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingShorthand;
import com.belvovio.editor.htmlcss.css.specificdeclarations.padding.PaddingTop;
import com.belvovio.editor.htmlcss.attributes.ClassAttribute;
import com.belvovio.editor.htmlcss.attributes.StyleAttribute;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidCastException;
import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.msStringBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.layout4.PageSetup;

public class FootnoteComponent<T extends com.belvovio.editor.htmlcss.dom.ContainerElement> extends BaseComponent<T> {
    /**
     * Initializes a new instance of the <see cref="FootnoteComponent{T}"/> class.
     * 
     * @param parent The parent.
     * @param component The component.
     */
    private FootnoteComponent (Class<T> componentClass, PageComponent parent, T component) {
        super(componentClass, component, parent);
    }

    /**
     * Initializes a new instance of the <see cref="FootnoteComponent{T}"/> class.
     * 
     * @param parent The parent.
     */
    private FootnoteComponent(Class<T> componentClass, PageComponent parent) {
        super(componentClass, parent);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> FootnoteComponent create(Class<T> componentClass, PageComponent parent, T component) {
        // The cast to ContainerElement throws ClassCastException when the object is not one, and
        // the caller gets a raw type back.
        FootnoteComponent c = new FootnoteComponent(componentClass, parent, (com.belvovio.editor.htmlcss.dom.ContainerElement) component);
        return (FootnoteComponent) c;
    }

    /**
     * Writes to.
     * 
     * @param writer The writer.
     * @param containerNumber The level the content is checked against.
     */
    @Override
    public void writeTo(msStringBuilder writer, byte containerNumber) {
        // Returns without writing anything when validation falls below containerNumber, leaving
        // the writer untouched for content that does not qualify.
        if (!EndNotesComponent.validateEndNotes(component, getClassName()).hasLevelAtLeast(containerNumber)) {
            return;
        }

        // only horizontal rules without sibling elements are rendered
        Predicate<HrElement> predicate = new Predicate<HrElement>() {
            @Override
            public boolean invoke(HrElement element) {
                // The null test comes first, so the sibling lookups never run on a null element.
                return element != null && element.findNextElement() == null && element.findPreviousElement() == null;
            }
        };
        renderMatching(HrElement.class, writer, predicate);
    }

    @Override
    String getClassName() {
        return "footnote";
    }

    @Override
    public LevelNode resolveStyle(byte level) {
        // Ignores level and returns the same validation writeTo relies on, so both agree on what
        // counts as valid footnote content.
        return EndNotesComponent.validateEndNotes(component, getClassName());
    }

    /**
     * Gets the parent section.
     * 
     * @return Parent {@link SectionComponent2}
     * @throws InvalidCastException
     */
    private SectionComponent2 getParentSection() {
        // Operators.as gives null for a parent that is not a SectionComponent2; the check converts
        // that into an InvalidCastException naming the needed type.
        SectionComponent2 parentSection = Operators.as(parent, SectionComponent2.class);
        if (parentSection == null) {
            throw new InvalidCastException(
                StringExtensions.format("Internal error - Parent component must have type as {0}", Operators.typeOf(SectionComponent2.class)));
        }
        return parentSection;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T> FootnoteComponent createEmpty(Class<T> componentClass, PageComponent parent) {
        // Uses the element-less base constructor, so the component field is whatever that
        // constructor sets.
        return new FootnoteComponent(componentClass, parent);
    }

    /**
     * Applies the footnote style.
     * 
     * @param component The footnote component.
     */
    private static void applyFootnoteStyle(FootnoteComponent component) {
        // The page setup is fetched before any attribute is added, so a wrong parent fails before
        // the element changes.
        PageSetup pageSetup = component.getParentSection().getPageSetup2();

        component.component.getAttributes().addItem(new ClassAttribute(component.getClassName(), false));

        // Top and bottom padding are both zero, so only the left and right page margins inset the
        // footnote. Unlike the header and footer, no max-height is added.
        PaddingShorthand paddingShorthand = new PaddingShorthand(
            PaddingTop.fromLength(Length.UnitlessZero.Clone()),
            PaddingRight.fromLength(Length.fromValueWithUnit(pageSetup.getRightMargin(), (byte) 7)),
            PaddingBottom.fromLength(Length.UnitlessZero.Clone()),
            PaddingLeft.fromLength(Length.fromValueWithUnit(pageSetup.getLeftMargin(), (byte) 7)));

        CssDeclarationBlock styleBlock = new CssDeclarationBlock(paddingShorthand);
        // An automatic top margin is the only vertical spacing declared, since both vertical
        // paddings are zero.
        styleBlock.addItem(MarginTop.Auto);

        StyleAttribute styleAttribute = new StyleAttribute(styleBlock);
        // Replaces any existing style attribute on the element rather than merging into it.
        component.component.getAttributes().addOrReplace(styleAttribute);
    }

    final void build() {
        // Unlike the header and footer builds, nothing fills the element after styling.
        applyFootnoteStyle(this);
    }
}
