/*
 * Describes a WordprocessingML symbol as a character code plus a font name, each with its own
 * getter and setter. Through the XmlNode methods it reports no attributes and yields exactly two
 * child elements, font and then char, built from the current field values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Represents a symbol in the wordml.
 */
@ApiType
@DocReference(id = "T:Aspose.Html.Rendering.Doc.ML.Wsym")
public class Symbol implements XmlNode {
    /**
     * Holds the character code as a ShortHexNumber; it is null until setCharacter is called.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wsym._char")
    private ShortHexNumber character;
    /**
     * Holds the font name; it is null until setFont is called, and it is passed unchanged into the
     * "font" element.
     */
    @ApiField
    @DocReference(id = "F:Aspose.Html.Rendering.Doc.ML.Wsym._font")
    private String font;

    /**
     * Gets the character.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wsym.C")
    public final ShortHexNumber getCharacter() {
        return character;
    }

    /**
     * Sets the character.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wsym.C")
    public final void setCharacter(ShortHexNumber value) {
        character = value;
    }

    /**
     * Gets the font.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wsym.Font")
    public final String getFont() {
        return font;
    }

    /**
     * Sets the font.
     */
    @ApiOverride
    @ApiMember
    @DocReference(id = "P:Aspose.Html.Rendering.Doc.ML.Wsym.Font")
    public final void setFont(String value) {
        font = value;
    }

    /**
     * Gets the xml attribute list for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wsym.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // Always empty, because both values of a symbol are emitted as child elements.
        return new XmlWordAttribute[0];
    }

    /**
     * Gets the list of xml child elements for the node.
     */
    @Override
    @ApiMember
    @DocReference(id = "M:Aspose.Html.Rendering.Doc.ML.Wsym.GetElements()")
    public final XmlWordElement[] getElements() {
        // Font is added before char, so the returned array is always two long in that order, even
        // when either field is null.
        List<XmlWordElement> list = new List<XmlWordElement>();
        list.addItem(new XmlWordElement("font", font));
        list.addItem(new XmlWordElement("char", character));
        return list.toArray(new XmlWordElement[0]);
    }
}
