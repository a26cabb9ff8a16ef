/*
 * Models a text box node with three string attributes (id, style, inset) and a single content
 * child, all set through plain setters and read back when the node is serialized. getAttributes
 * turns the three strings into attributes with empty prefix and namespace, in the order id, style,
 * inset. getElements wraps the text box content as the one child element. Nothing is checked or
 * defaulted, so unset values are passed on as null.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The string fields are kept exactly as given, so style and inset are stored as raw text and
 * nothing here parses their content.
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SVtextbox")
public class TextBoxElement implements XmlNode {
    // Fields
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVtextbox._id")
    private String id;           // Source: @id
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVtextbox._inset")
    private String inset;        // Source: @inset
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVtextbox._style")
    private String style;        // Source: @style
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVtextbox._txbxContent")
    private TextboxContent txbxContent;         // Source: <w:txbxContent>

    /**
     * @id
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.Id")
    public final String getId() {
        return this.id;
    }

    /**
     * @id
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.Id")
    public final void setId(String value) {
        this.id = value;
    }

    /**
     * @inset
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.Inset")
    public final String getInset() {
        return this.inset;
    }

    /**
     * @inset
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.Inset")
    public final void setInset(String value) {
        this.inset = value;
    }

    /**
     * @style
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.Style")
    public final String getStyle() {
        return this.style;
    }

    /**
     * @style
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.Style")
    public final void setStyle(String value) {
        this.style = value;
    }

    /**
     * &lt;w:txbxContent&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.TxbxContent")
    public final TextboxContent getTxbxContent() {
        return this.txbxContent;
    }

    /**
     * &lt;w:txbxContent&gt;
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVtextbox.TxbxContent")
    public final void setTxbxContent(TextboxContent value) {
        // Replaces the content child; null is accepted and later wrapped as is by getElements.
        this.txbxContent = value;
    }

    /**
     * Gets the attributes array.
     *
     * @return The array of attributes.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SVtextbox.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Local variable
        final List2<XmlWordAttribute> attributes = new List2<>();
        {
            // Attributes are collected in a List2 and copied into an array at the end, in the
            // order id, style, inset, which differs from the field order. Both the leading prefix
            // argument and the trailing namespace argument are Strings.EMPTY here, unlike the
            // namespaced attributes of WordprocessingDocPrElement.
            final XmlWordAttribute attribute =
                    new XmlWordAttribute(Strings.EMPTY, "id", this.id, Strings.EMPTY);
            attributes.addItem(attribute);
        }
        {
            final XmlWordAttribute attribute =
                    new XmlWordAttribute(Strings.EMPTY, "style", this.style, Strings.EMPTY);
            attributes.addItem(attribute);
        }
        {
            final XmlWordAttribute attribute =
                    new XmlWordAttribute(Strings.EMPTY, "inset", this.inset, Strings.EMPTY);
            attributes.addItem(attribute);
        }
        // Result
        return (XmlWordAttribute[]) attributes.toArray(new XmlWordAttribute[0]);
    }

    /**
     * Gets the elements array.
     *
     * @return The array of elements.
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SVtextbox.GetElements()")
    public final XmlWordElement[] getElements() {
        // Local variable
        final XmlWordElement[] elements = new XmlWordElement[1];
        {
            // Unlike the a-prefixed children of the other nodes, this child is built with the
            // two-argument constructor, passing only the local name and the value with no prefix
            // or namespace. The array always holds this one entry, even when txbxContent is null.
            final XmlWordElement element = new XmlWordElement("txbxContent", this.txbxContent);
            elements[0] = element;
        }
        // Result
        return elements;
    }
}
