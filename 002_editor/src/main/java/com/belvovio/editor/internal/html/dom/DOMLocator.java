package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/*
    A DOMLocator describes a position in some document.
 */
@DOMNameAttribute(name = "DOMLocator")
@DOMObjectAttribute
@ApiMember
@DocReference(id = "T:Aspose.Html.Dom.DOMLocator")
public class DOMLocator {

    /*
        Gets the number of bytes from the beginning of the containing entity.
     */
    @DOMNameAttribute(name = "byteOffset")
    @ApiProperty
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.DOMLocator.ByteOffset")
    public final long getByteOffset() {
        return byteOffset;
    }

    /**
     * The fields are assigned only in the constructor and have no setters, so a locator never
     * changes once built.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.DOMLocator.byteOffset")
    private long byteOffset;

    /*
        Gets the column number at which the described position appears.
     */

    @DOMNameAttribute(name = "columnNumber")
    @ApiProperty
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.DOMLocator.ColumnNumber")
    public final long getColumnNumber() {
        return columnNumber;
    }

    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.DOMLocator.columnNumber")
    private long columnNumber;

    /*
        Gets the line number at which the described position appears.
     */
    @DOMNameAttribute(name = "lineNumber")
    @ApiProperty
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.DOMLocator.LineNumber")
    public final long getLineNumber() {
        return lineNumber;
    }

    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.DOMLocator.lineNumber")
    private long lineNumber;

    /*
        Gets the node that is related to the described position.
     */
    @DOMNameAttribute(name = "relatedNode")
    @ApiProperty
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.DOMLocator.RelatedNode")
    public final Node getRelatedNode() {
        return relatedNode;
    }

    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.DOMLocator.relatedNode")
    private Node relatedNode;

    /*
        Gets the URI at which the described position appears.
     */
    @DOMNameAttribute(name = "uri")
    @ApiProperty
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.DOMLocator.Uri")
    public final String getUri() {
        // Stored exactly as given. It may be null if the constructor received null.
        return uri;
    }

    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.DOMLocator.uri")
    private String uri;

    /*
        Gets the number of UTF-16 code units from the beginning of the containing entity.
     */
    @DOMNameAttribute(name = "utf16Offset")
    @ApiProperty
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Dom.DOMLocator.Utf16Offset")
    public final long getUtf16Offset() {
        // This differs from the byte offset whenever characters span several bytes. In a UTF-8
        // entity, the position after "aé" is byte offset 3 but UTF-16 offset 2.
        return utf16Offset;
    }

    @ApiField
    @DocReference(id = "F:Aspose.Html.Dom.DOMLocator.utf16Offset")
    private long utf16Offset;

    /*
        Constructor - creates new DOMLocator.
        @param lineNumber   Line number.
        @param column       Column number.
        @param byteOffset   Number of bytes from the beginning of the containing entity.
        @param utf16Offset  Number of UTF-16 code units from the beginning of the containing entity.
        @param relatedNode  Related node.
        @param uri          Uri string.
     */
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Dom.DOMLocator.#ctor(long,long,long,long,Node,string)")
    public DOMLocator(long lineNumber, long column, long byteOffset, long utf16Offset, Node relatedNode, String uri) {
        // No argument is checked. Negative numbers and a null node or uri are stored as given. The
        // parameter named column fills columnNumber.
        this.lineNumber = lineNumber;
        this.columnNumber = column;
        this.byteOffset = byteOffset;
        this.utf16Offset = utf16Offset;
        this.relatedNode = relatedNode;
        this.uri = uri;
    }
}
