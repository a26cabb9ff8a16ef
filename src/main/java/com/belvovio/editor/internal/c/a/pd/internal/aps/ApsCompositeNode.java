/*
 * Declares a container element that holds child elements and gives list-like access to them. It
 * offers a count, positional reads, adding one or many children, inserting at a position, removing
 * a given element and clearing. Because it extends ApsElement, a composite can itself be added as
 * a child of another composite, so nested trees of nodes can be built.
 */
package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.IndexerMarker;

/**
 Composite node ancestor.  Composite nodes can contain other nodes.
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode")
public interface ApsCompositeNode extends ApsElement {
    @ApiOverride
    @DocReference(value = "P:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.Count")
    int getCount();

    @IndexerMarker
    @DocReference(value = "I:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.Index")
    ApsElement getItem(int i);

    /**
     * Returns an int, unlike addRange and insert, which return nothing.
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.Add(IApsNode)")
    int add(ApsElement child);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.AddRange(IApsNode[])")
    void addRange(ApsElement[] children);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.Clear()")
    void clear();

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.Insert(int,IApsNode)")
    void insert(int location, ApsElement child);

    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsCompositeNode.Remove(IApsNode)")
    void remove(ApsElement element);
}
