package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.attributes.AttributeCollection;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.utils.common.Public;

/// <summary>
/// Groups the body content in a table. It can have only TR rows as children, but not other elements or text.
/// Despite the THEAD, TFOOT, and TBODY elements being optional in the syntax of the TABLE element,
/// the rows contained by child elements will not render properly in some user agents (notably recent Mozilla browser versions) without them. 
/// There can be more than a single TBODY element on a table: The user agent should render a horizontal separator between each group.
/// The separator should be thicker than the separator defined by the RULES attribute of the TABLE element.
/// https://www.w3.org/TR/html4/struct/tables.html#h-11.2.2
/// Elements THEAD, TBODY, and TFOOT are covered by the: 14.2.2 Row groups: the THEAD, TFOOT, and TBODY elements
/// </summary>
public final class TableBody extends ContainerElement {
    /**
     * Tag name returned by getElementName; used in validation messages.
     */
    @Public
    public static final String TagName = "tbody";

    /// <summary>
    /// Gets the tag name of the current element. Override this property in descendant element classes.
    /// For texts nodes it returns Null value, for elements it returns value remembered during the parsing.
    /// For further information, see <see cref="IDocumentNode.ElementName"/>.
    /// </summary>
    @Override
    public String getElementName() {
        return TableBody.TagName;
    }

    /// <summary>
    /// Gets categories of the current element: <see cref="ContentCategory.None"/> 
    /// It can appear only as a child of <see cref="TableElement"/>.
    /// </summary>
    @Override
    public byte getCategory() {
        // Category 0 has no Flow bit, so TBODY fails flow tests in sectioning elements.
        return 0;
    }

    /// <summary>
    /// Gets allowed content categories of the element children. Returns <see cref="ContentCategory.None"/>.
    /// </summary>
    @Override
    public byte getAllowedContentCategory() {
        // Nothing is admitted by category; checkChild decides by exact type.
        return 0;
    }

    /// <summary>
    /// Checks whether the specified element <paramref name="childElement"/> can be added to the current element
    /// as an immediate top-level child node.
    /// It can have only TR rows as children, but not other elements of content category.
    /// </summary>
    /// <typeparam name="T">Type of the child element to check.</typeparam>
    /// <param name="childElement">Child element (instance of <typeparamref name="T"/>) to check.</param>
    /// <returns>Returns validation result object.</returns>
    @Override
    public <T extends HtmlElement> ValidationResult checkChildContent(T childElement) {
        // A null child throws instead of producing a validation result.
        if (InputValidator.isNull(childElement)) {
            throw new NullPointerException("childElement");
        }

        // Only an exact TrElement passes. Unlike TableRowGroupBase, elements derived from
        // CitedDateElement are refused here.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(TrElement.class))
            return new ValidationResult(StringExtensions.format(
                    "Only TR element can be added as child to the TBODY element, but not the specified '{0}' element"
                    , childElement.getElementName()));
        else
            return ValidationResult.SUCCESS;
    }

    /// <summary>
    /// Determines the level element should be closed in HTML during serialization to HTML string.
    /// If True is returned, then tag will be closed just after opening tag, even if element has children.
    /// If False is returned, then tag will be closed depending on <see cref="SerializationOptions.KeepPairTags"></see>
    /// option value or the value returned by <see cref="MustKeepPairTag"></see> property.
    /// </summary>
    @Override
    public boolean isStandalone2() {
        // TBODY is never closed right after the opening tag, even when it has no children.
        return false;
    }

    /// <summary>
    /// Appending a text node is not permitted for this element: always throws.
    /// </summary>
    /// <param name="text">Text source to build or set initial text of the text node.</param>
    @Override
    public ContainerElement prependText2(String text) {
        // Always throws, because TBODY must not hold text nodes.
        throw new InvalidOperationException("This operation is permitted - TBODY element cannot have child text nodes");
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    /// <param name="options">Serialize options object.</param>
    @Override
    protected void prepareSerialization(SerializationOptions options) {
    }

    /// <summary>
    /// Creates the shallow copy of the current element including element attributes, but no children elements.
    /// </summary>
    @Override
    public HtmlElement copy() {
        final TableBody el = new TableBody();
        // Shallow copy with attributes and no children.
        AttributeCollection.copyAttributes(super.getAttributes(), el.getAttributes(), null);
        return el;
    }

    @Override
    public Object deepClone() {
        // A deep clone is the shallow copy, so rows are not cloned.
        return copy();
    }
}
