/*
 * Models a markdown line break as a DOM element whose kind, hard or soft, is kept as a string in
 * its "type" attribute. The getter reads that attribute and narrows it to one of the two public
 * constants. The setter writes the attribute only when given one of those same two constants. Node
 * creation and document ownership come entirely from MarkdownElement.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.DOMName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@DocReference(value = "T:Aspose.Html.Markdown.MarkdownBreakElement")
@ApiType
public class MarkdownBreakElement extends MarkdownElement {

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownBreakElement.HARD")
    public static final String HARD = "hard";

    @ConstantField
    @ApiMember
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownBreakElement.SOFT")
    public static final String SOFT = "soft";

    /**
     * Name of the attribute that both accessors use, so a break's kind stays with the element's
     * attributes rather than in a Java field.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Markdown.MarkdownBreakElement.TYPE")
    private static final String TYPE = "type";

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.MarkdownBreakElement.BreakType")
    public final String getBreakType() {
        // A break that was never given a kind has no attribute yet, so this read may return
        // nothing.
        String value = getAttribute(TYPE);

        if (!Strings.isNullOrEmpty(value)) {
            // The comparison is exact and case-sensitive, so a stored "HARD" or " hard" fails both
            // tests and falls through to soft.
            if (SOFT.equals(value) || HARD.equals(value)) {
                return value;
            }

        }

        // Missing, empty and unrecognised values all end up here, so callers always receive
        // exactly SOFT or HARD and never raw attribute text.
        return SOFT;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Markdown.MarkdownBreakElement.BreakType")
    public final void setBreakType(final String value) {
        // A null or unrecognised argument, such as "Hard", writes nothing and leaves any earlier
        // value in place, with no exception.
        if (SOFT.equals(value) || HARD.equals(value)) {
            setAttribute(TYPE, value);
        }
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Markdown.MarkdownBreakElement.#ctor(DOMName,Document)")
    public MarkdownBreakElement(DOMName domName, HtmlDocument ownerDocument) {
        super(domName, ownerDocument);
    }
}
