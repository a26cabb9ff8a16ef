package com.belvovio.editor.htmlcss.tables;

import com.belvovio.editor.htmlcss.dom.CitedDateElement;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlElement;
import com.belvovio.editor.htmlcss.errors.ValidationResult;
import com.belvovio.editor.htmlcss.serialization.SerializationOptions;
import com.belvovio.editor.htmlcss.symbols.InputValidator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

/// <summary>
/// Base class for groups of table rows, such as THEAD and TFOOT elements.
/// These elements can contain the only children - row groups - TR elements or elements of content category <see cref="ContentCategory.Transparent"/>,
/// such as INS and DEL elements, because they should only group rows, but not text or other content.
/// </summary>
abstract class TableRowGroupBase extends ContainerElement {

    /// <summary>
    /// Gets the content category of the current element: <see cref="ContentCategory.None"/>. 
    /// It can appear only as a child of <see cref="TableElement"/>.
    /// </summary>
    @Override
    public byte getCategory() {
        // Category 0 has no Flow bit, so row groups fail flow tests in sectioning elements.
        return 0;
    }

    /// <summary>
    /// Gets allowed content categories of the element children. Returns <see cref="ContentCategory.None"/>.
    /// </summary>
    @Override
    public byte getAllowedContentCategory() {
        // Nothing is admitted by category; checkChild decides by runtime type.
        return 0;
    }

    /// <summary>
    /// Checks whether the specified element <paramref name="childElement"/> can be added to the current element
    /// as an immediate top-level child node. Specified element must have the content category <see cref="ContentCategory.Transparent"/>
    /// or must be TR element.
    /// These elements can contain only rows - TR elements or transparent content.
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

        // Accepts an exact TrElement, or an element whose direct base type is CitedDateElement. A
        // subclass of TrElement, or a deeper subclass of CitedDateElement, is refused. The child's
        // category is not consulted.
        if (ObjectExtensions.getType(childElement) != Operators.typeOf(TrElement.class)
                && ObjectExtensions.getType(childElement).getBaseType() != Operators.typeOf(CitedDateElement.class)
                )
            return new ValidationResult(StringExtensions.format(
                    "Only TR element or transparent element can be added as a child to this '{0}' element, but not '{1}'"
                    , getElementName()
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
        // Row groups are never closed right after the opening tag, even when they have no
        // children.
        return false;
    }

    /// <summary>
    /// Appending a text node is not permitted for this element: always throws.
    /// </summary>
    /// <param name="text">Text source to build or set initial text of the text node.</param>
    @Override
    public ContainerElement prependText2(String text) {
        // Always throws, because row groups must not hold text nodes.
        throw new InvalidOperationException(StringExtensions.format(
                "Appending a child text node is permitted - {0} element cannot have child text nodes"
                , getElementName()));
    }

    /// <summary>
    /// Performs specific preparation prior to DOM hierarchy serialization process into HTML.
    /// </summary>
    /// <param name="options">Serialize options object.</param>
    @Override
    public void prepareSerialization(SerializationOptions options) {
    }

}
