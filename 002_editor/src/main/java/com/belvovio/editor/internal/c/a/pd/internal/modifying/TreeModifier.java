package com.belvovio.editor.internal.c.a.pd.internal.modifying;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.traversal.ITreeWalker;

/**
 * Class for source optimization
 */
@ApiMember
@DocReference(id = "T:Aspose.Html.Modifying.TreeModifier")
public class TreeModifier implements ITreeModifier {

    /**
     * Detach necessary node
     * @param node The original node.
     * @param walker The tree walker.
     */
    @ConstructorMarker
    @ApiExposed
    @DocReference(id = "M:Aspose.Html.Modifying.TreeModifier.DetachNode(Dom.Node,ITreeWalker)")
    protected void detachNode(Node node, ITreeWalker walker) {
        Node parent = node.getParentNode();
        if (parent != null) {
            Node next = node.getNextSibling();
            if (next != null) {
                walker.setCurrentNode(next);
            } else {
                walker.nextNode();
            }

            parent.removeChild(node);
        }
    }

    /**
     * Processes node on tree travelling
     *
     * @param node Current node.
     */
    @Override
    @ApiMember
    @ApiExposed
    @DocReference(id = "M:Aspose.Html.Modifying.TreeModifier.Enter(Dom.Node)")
    public int enter(Node node) {
        return 0;
    }

    /**
     * Processes node on tree travelling
     *
     * @param node Current node.
     */
    @Override
    @ApiMember
    @ApiExposed
    @DocReference(id = "M:Aspose.Html.Modifying.TreeModifier.Exit(Dom.Node)")
    public int exit(Node node) {
        return 0;
    }
}
