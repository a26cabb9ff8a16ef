/*
 * Defines a node filter: subclasses implement acceptNode and return a short result code for each
 * MarkdownSyntaxNode. The three codes are public constants with the distinct values 1, 2 and 3.
 * ANY is a shared, ready-made filter whose private subclass returns ACCEPT for every node. The
 * filter keeps no state, and the abstract method is its only extension point.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdown.syntax;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.PreservedMember;

@PreservedMember
@AbstractMarker
@ApiMember
@DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter")
public abstract class SyntaxNodeFilter {
    /**
     * The values 1, 2 and 3 are distinct, so callers can compare a filter's result with == against
     * these names.
     */
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.FILTER_ACCEPT")
    public static final short ACCEPT = 1;
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.FILTER_REJECT")
    public static final short REJECT = 2;
    @PreservedMember
    @ConstantField
    @ApiMember
    @DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.FILTER_SKIP")
    public static final short SKIP = 3;
    /**
     * Built once when the class is initialized and then shared; it keeps no fields, so one
     * instance serves every caller.
     */
    @PreservedMember
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(documented = true, origin = "origin", overload = "", paramRef = "", memberRef = "", fullRef = "", docRef = "F:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.Any")
    public static final SyntaxNodeFilter ANY = new AnyNodeFilter();

    /**
     * The return type is a plain short, and nothing here limits implementations to the three
     * constants.
     */
    @PreservedMember
    @AbstractMarker
    @ApiMember
    @DocReference(documented = true, origin = "none|  matchedAsWithTruncatedParams|  matchedAsWithOrder| matchedAsWithoutParams", overload = "", paramRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.AcceptNode(#1)", memberRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.AcceptNode", fullRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.AcceptNode(MarkdownSyntaxNode)", docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.AcceptNode(MarkdownSyntaxNode)")
    public abstract short acceptNode(MarkdownSyntaxNode node);

    /**
     * Private, so ANY is the only instance of this filter that code outside the class can reach.
     */
    @ApiField
    @DocReference(docRef = "T:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.AnyMarkdownSyntaxNodeFilter")
    private static class AnyNodeFilter extends SyntaxNodeFilter {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(docRef = "M:Aspose.Html.Toolkit.Markdown.Syntax.MarkdownSyntaxNodeFilter.AnyMarkdownSyntaxNodeFilter.AcceptNode(MarkdownSyntaxNode)")
        public short acceptNode(MarkdownSyntaxNode node) {
            // The node is never read, so the result is ACCEPT for any argument, null included.
            return ACCEPT;
        }
    }
}
