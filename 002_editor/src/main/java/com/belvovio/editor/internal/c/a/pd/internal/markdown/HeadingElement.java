package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;

/**

Represents a heading element.

*/
@DocReference(value="T:Aspose.Html.Markdown.MarkdownHeadingElement")
@ApiType
public class HeadingElement extends MarkdownElement
{
    /**

    The level of the heading.
    */
    @ApiField
    @DocReference(value="F:Aspose.Html.Markdown.MarkdownHeadingElement.level")
    private int level = 1;

    /**

    Gets or sets the level of the heading element. Values outside 1 to 6 are clamped.
    */
    @ApiProperty
    @ApiMember
    @DocReference(value="P:Aspose.Html.Markdown.MarkdownHeadingElement.Level")
    public final int getLevel()
    {
        return this.level;
    }

    /**
     * Out-of-range values are clamped, never rejected: 0 or -5 become 1 and 9 becomes 6, while 1
     * through 6 pass through unchanged.
     */
    @ApiProperty
    @ApiMember
    @DocReference(value="P:Aspose.Html.Markdown.MarkdownHeadingElement.Level")
    public final void setLevel(int value)
    {
        if (value < 1)
        {
            value = 1;
        }
        else if (value > 6)
        {
            value = 6;
        }

        // The field starts at 1 and this is its only writer in the class, so the stored level
        // always stays within 1 to 6.
        this.level = value;
    }

    /**

    Initializes a new instance of the HeadingElement class.

    @param name Name of the element.
    @param ownerDocument The document.
    */
    @ApiMember
    @DocReference(value="M:Aspose.Html.Markdown.MarkdownHeadingElement.#ctor(DOMName,Document)")
    public HeadingElement(DOMName name, HtmlDocument ownerDocument)
    {
        // The level is not set here, so a new heading starts at level 1.
        super(name, ownerDocument);
    }
}
