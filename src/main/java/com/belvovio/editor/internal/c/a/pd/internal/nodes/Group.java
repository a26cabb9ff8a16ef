/*
 * A composite document node that carries an arbitrary tag object and lets a visitor decide whether
 * to descend into it: the visitor's group callback gates the base-class traversal, which is
 * followed by a matching end callback.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsDocumentVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsGroup;

@ApiType
@DocReference(value = "T:Aspose.Html.APS.DOM.Nodes.ApsGroup")
public class Group extends CompositeNode implements ApsGroup {

    /**
     * Caller-defined payload; the node itself never reads or interprets it.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.APS.DOM.Nodes.ApsGroup.mTag")
    private Object tag;

    /**
     * Gets an object associated with the element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGroup.Tag")
    public final Object getTag() {
        return tag;
    }

    /**
     * Sets an object associated with the element.
     */
    @Override
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.APS.DOM.Nodes.ApsGroup.Tag")
    public final void setTag(Object value) {
        tag = value;
    }

    /**
     * Accepts the composite document visitor.
     *
     * @param visitor The composite document visitor.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.DOM.Nodes.ApsGroup.Accept(IApsDocumentVisitor)")
    public void accept(ApsDocumentVisitor visitor) {
        // When the visitor returns false, both the base-class traversal and the end callback are
        // skipped, so the group is pruned as a whole.
        if (visitor.visitGroup(this)) {
            super.accept(visitor);
            // Runs only after the base-class traversal returns, so the end callback pairs with the
            // start one.
            visitor.endVisitGroup(this);
        }
    }
}
