package com.belvovio.editor.internal.c.a.pd.internal.structtree;

import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

/**
 * Base class for all content nodes.
 * Refers to the common parent in the content structure tree.
 * Contains some quick lookup methods used in various descendant nodes.
 */
public abstract class ContentNode implements ContentItem {
    private ContainerNode parent;

    public ContentNode(ContainerNode parent) {
        this.parent = parent;
    }


    @Override
    public ContainerNode getParent() {
        return parent;
    }

    /**
     * Returns the root page node for this item
     *
     */
    @Override
    public PageContent getPageNode() {
        // Climbs until it reaches a PageContent that has no parent, so a PageContent in the middle
        // of the chain is passed over. If the top node is not a PageContent, the walk runs off the
        // end.
        ContentItem node = this;
           while (node !=null && (node.getParent() !=null || !TypeHelper.is(node, PageContent.class))) {
            node = node.getParent();
        }
        return TypeHelper.<PageContent>asOf(node, PageContent.class);
    }

    /**
     * Returns the parent context which may have Resources for this item
     *
     */
    @Override
    public ResourceContext  getResourceContext() {
        // The search starts with this node itself, so a resource context returns itself.
        ContentItem tempPdfNode = this;
        while (tempPdfNode != null && !TypeHelper.is(tempPdfNode, ResourceContext.class)) {
            tempPdfNode = tempPdfNode.getParent();
        }
        return TypeHelper.<ResourceContext>asOf(tempPdfNode, ResourceContext.class);
    }


    /**
     * Returns the page for this item
     *
     */
    @Override
    public Page getPage() {
        return getPageNode().getPage();
    }

    @Override
    public StructTree getStructTree() {
        return getPageNode().getStructTree();
    }

    /**
     * Returns the Structure Element for this item, which have been assigned either to some Marked Content tag, or to the whole page content.
     *
     */
    @Override
    public StructElement getStructElement() {
        // Comes from the nearest resource context, whether that is a marked content tag or the
        // page.
        return getResourceContext().getStructElement();
    }

    @Override
    public MarkedContent getMarkedContent(int artifactType) {
        ContentItem container = this;

        while (container !=null) {
            // The search starts at the parent, so a marked content node never matches itself. When
            // nothing matches, the loop ends with container set to null.
            container = container.getParent();
            if (TypeHelper.is(container, MarkedContent.class)) {
                if (TypeHelper.<MarkedContent>asOf(container, MarkedContent.class).getArtifactType() == artifactType) {
                    break;
                }
            }
        }
        return TypeHelper.<MarkedContent>asOf(container, MarkedContent.class);
    }

    @Override
    public abstract GenericList<LeafNode> getLeaves();
}
