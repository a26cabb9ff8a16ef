package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.Text;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.SVGDescElement;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.regex.RegexHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// The modifier searches SVGDescElements that are empty or whose text starts with "Created with" or "Created using"
/// and removes such elements from the DOM tree.
/// </summary>
@ApiMember
@DocReference(value = "T:Aspose.Html.Modifying.RemoveDesc")
public class RemoveDesc extends TreeModifier {


    /// <summary>
    /// A flag that shows whether all SVGDescElements should be removed regardless of their contents.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Modifying.RemoveDesc.RemoveAny")
    public final boolean getRemoveAny() {
        return removeAny;
    }

    ;

    /// <summary>
    /// A flag that shows whether all SVGDescElements should be removed regardless of their contents.
    /// </summary>
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Modifying.RemoveDesc.RemoveAny")
    public final void setRemoveAny(boolean value) {
        removeAny = value;
    }

    ;

    /**
     * False by default, so only empty descs and ones whose first child is matching text are
     * removed.
     */
    private boolean removeAny;

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Modifying.RemoveDesc.Enter(Dom.Node)")
    public int enter(Node node) {
        SVGDescElement desc = (SVGDescElement) TypeHelper.tryCast(node, SVGDescElement.class);

        if (desc != null) {
            // Counts all child nodes, so a desc holding only whitespace or a comment is not empty.
            if (getRemoveAny() || Node.Internals.getChildNodes(desc).getLength() == 0)
                return ModificationStatus.REMOVED;

            // Only the first child is checked; a desc that starts with an element or a comment is
            // kept.
            Text text = (Text) TypeHelper.tryCast(desc.getFirstChild(), Text.class);

            // The pattern is anchored, so leading whitespace before "Created" prevents a match.
            if (text != null && RegexHelper.matches(text.getNodeValue(), "^(Created with|Created using)").getCount() > 0)
                return ModificationStatus.REMOVED;
        }

        return ModificationStatus.UNCHANGED;
    }
}
