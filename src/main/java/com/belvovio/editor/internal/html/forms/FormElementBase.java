/*
 * Abstract base for form elements that holds an integer type code set once by the subclass
 * constructor, plus three mutable string properties: id, name and value. Each property has a plain
 * getter and setter with no validation. Nulls and empty strings are stored and returned unchanged,
 * and all three properties stay null until their setter is first called. getElementType is final,
 * while the other accessors can be overridden by subclasses.
 */
package com.belvovio.editor.internal.html.forms;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

/**
 * Represents a form element.
 */
@PreservedMember()
@AbstractMarker()
@ApiMember()
@DocReference(isOrigin = true, source = "origin",
    remarks = "", note = "", example = "", seeAlso = "",
    reference = "T:Aspose.Html.Forms.FormElement")
abstract public class FormElementBase {

    /**
     * Assigned only in the constructor and declared final, so an element's type code never changes
     * after creation; no range check is made, so any int is accepted.
     */
    @ApiField()
    @FieldMarker()
    @DocReference(reference = "F:Aspose.Html.Forms.FormElement.elementType")
    private final int elementType;
    /**
     * Stays null until setId is called; uniqueness across elements is not enforced here.
     */
    private String id;
    /**
     * Stays null until setName is called; several elements may hold the same name.
     */
    private String name;
    /**
     * Backing store for the base getValue and setValue; a subclass that overrides both without
     * calling super leaves this field unused.
     */
    private String value;

    /**
     * Gets the type of element.
     *
     * @return The type of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.ElementType")
    final public int getElementType() {
        // Being final, this always reports exactly the value passed to the constructor; subclasses
        // cannot change it.
        return elementType;
    }

    /**
     * Gets the id of element.
     *
     * @return The id of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @ApiExposed()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.Id")
    public String getId() {
        // Returns the last value stored, which may be null; no default is supplied.
        return id;
    }

    /**
     * Sets the id of element.
     *
     * @param value The id of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @ApiExposed()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.Id")
    public void setId(String value) {
        // Keeps the given reference as is; the last call wins.
        id = value;
    }

    /**
     * Gets the name of element.
     *
     * @return The name of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @ApiExposed()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.Name")
    public String getName() {
        // Returns the last value stored, or null if setName was never called.
        return name;
    }

    /**
     * Sets the name of element.
     *
     * @param value The name of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @ApiExposed()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.Name")
    public void setName(String value) {
        // No trimming or checking; for example, setName("") makes getName return "".
        name = value;
    }

    /**
     * Gets the value of element.
     *
     * @return The value of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @ApiExposed()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.Value")
    public String getValue() {
        // Returns the field as is; overriding subclasses may take the value from somewhere else.
        return value;
    }

    /**
     * Sets the value of element.
     *
     * @param value The value of element.
     */
    @PreservedMember()
    @ApiOverride()
    @ApiMember()
    @ApiExposed()
    @DocReference(isOrigin = true, source = "origin",
        remarks = "", note = "", example = "", seeAlso = "",
        reference = "P:Aspose.Html.Forms.FormElement.Value")
    public void setValue(String value) {
        // this is needed because the parameter has the same name as the field; without it the
        // assignment would only change the parameter.
        this.value = value;
    }

    /**
     * Protected, so only subclasses can build an instance, and each must supply its type code.
     */
    @PreservedMember()
    @ConstructorMarker()
    @DocReference(isOrigin = true, source = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams",
        remarks = "", note = "M:Aspose.Html.Forms.FormElement.#ctor(#1)", example = "M:Aspose.Html.Forms.FormElement.#ctor",
        seeAlso = "M:Aspose.Html.Forms.FormElement.#ctor(FormElementType)", reference = "M:Aspose.Html.Forms.FormElement.#ctor(FormElementType)")
    protected FormElementBase(int elementType) {
        // The only place the type code is set; for example, passing 0 makes getElementType return
        // 0 for that object's whole lifetime.
        this.elementType = elementType;
    }
}
