/*
 * Represents a document type node whose name, public id, system id and internal subset are fixed
 * at construction. The node name is taken from the doctype name, and the node type is always 10.
 * toString renders a DOCTYPE declaration from the name and whichever ids are non-empty, and leaves
 * out the internal subset.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;

@DOMNameAttribute(name = "DocumentType")
@PreservedMember
@DOMObjectAttribute
@ApiMember
@DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "T:Aspose.Html.Dom.DocumentType")
public class DocumentType extends Node {
    /**
     * Kept only for getInternalSubset and never written into the toString output.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Dom.DocumentType.internalSubset")
    private final String internalSubset;

    @DOMNameAttribute(name = "internalSubset")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.DocumentType.InternalSubset")
    public final String getInternalSubset() {
        return this.internalSubset;
    }

    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Dom.DocumentType.name")
    private final String name;

    @DOMNameAttribute(name = "name")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.DocumentType.Name")
    public final String getName() {
        return this.name;
    }

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.DocumentType.NodeName")
    public String getNodeName() {
        // Makes the node name the same as the doctype name, so a doctype built with name "html"
        // reports "html" as its node name.
        return getName();
    }

    @Override
    @PreservedMember
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.DocumentType.NodeType")
    public int getNodeType() {
        // 10 is the DOM nodeType value for document type nodes, and code that branches on node
        // type relies on it, as CharacterData does with 3.
        return 10;
    }

    /**
     * May be null or empty, and toString treats both the same way by omitting the PUBLIC clause.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Dom.DocumentType.publicId")
    private final String publicId;

    @DOMNameAttribute(name = "publicId")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.DocumentType.PublicId")
    public final String getPublicId() {
        return this.publicId;
    }

    /**
     * Like publicId, a null or empty value leaves the SYSTEM clause out of toString.
     */
    @ApiField
    @FieldMarker
    @DocReference(signature = "F:Aspose.Html.Dom.DocumentType.systemId")
    private final String systemId;

    @DOMNameAttribute(name = "com.belvovio.editor.internal.c.a.pd.internal.html.internal.systemId")
    @PreservedMember
    @ApiOverride
    @ApiMember
    @DocReference(mapped = true, matchKind = "origin", exactSignature = "", orderedSignature = "", nameOnlySignature = "", truncatedSignature = "", signature = "P:Aspose.Html.Dom.DocumentType.SystemId")
    public final String getSystemId() {
        return systemId;
    }

    @PreservedMember
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithOrder| matchedAsWithoutParams", exactSignature = "", orderedSignature = "M:Aspose.Html.Dom.DocumentType.#ctor(#5)", nameOnlySignature = "M:Aspose.Html.Dom.DocumentType.#ctor", truncatedSignature = "", signature = "M:Aspose.Html.Dom.DocumentType.#ctor(string,string,string,string,Document)")
    public DocumentType(String name, String publicId, String systemId, String internalSubset, HtmlDocument ownerDocument) {
        // All four strings are stored as given, without null checks. Because the fields are final,
        // the doctype cannot change after construction.
        super(ownerDocument);
        this.name = name;
        this.publicId = publicId;
        this.systemId = systemId;
        this.internalSubset = internalSubset;
    }

    @Override
    @PreservedMember
    @ApiMethod
    @ApiMember
    @DocReference(mapped = true, matchKind = "none|  matchedAsWithTruncatedParams| matchedAsWithoutParams", exactSignature = "", orderedSignature = "", nameOnlySignature = "M:Aspose.Html.Dom.DocumentType.ToString", truncatedSignature = "M:Aspose.Html.Dom.DocumentType.ToString", signature = "M:Aspose.Html.Dom.DocumentType.ToString()")
    public String toString() {
        // Builds the declaration step by step, using {0} placeholders filled from the argument
        // array.
        TextBuilder s = new TextBuilder();

        // The name is always written, even when it is empty.
        s.appendFormat("<!DOCTYPE {0}", new Object[]{this.name});

        // Only non-empty ids add a clause. For example, name "html" with publicId "P" and systemId
        // "S" gives <!DOCTYPE html PUBLIC "P" SYSTEM "S">, and with both ids empty it gives
        // <!DOCTYPE html>.
        if (!Strings.isNullOrEmpty(this.publicId)) {
            s.appendFormat(" PUBLIC \"{0}\"", new Object[]{this.publicId});
        }

        // This check does not depend on publicId, so a system id alone gives <!DOCTYPE html SYSTEM
        // "S">.
        if (!Strings.isNullOrEmpty(this.systemId)) {
            s.appendFormat(" SYSTEM \"{0}\"", new Object[]{this.systemId});
        }

        // The closing bracket comes after both optional clauses, whatever they produced.
        s.append(">");

        return s.toString();
    }
}
