/*
 * Paragraph visitor rooted at the parent of the given inline, which after the base pass also
 * rewrites paragraph mark properties when a range crosses paragraphs. collectProperties adds a
 * node's own run properties to the base set, and applyProperties finishes with copyTo over keys 40
 * and 30.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ObjectHelper;

final class ParagraphStyleApplier extends ParagraphVisitor
{
    ParagraphStyleApplier(Inline banner)
    {
        super(ArabicCharUtils.getParentNode(banner, 0), new int[] { 265 });
    }

    @Override
    protected final void applyToNodes(FieldRange range)
    {
        super.applyToNodes(range);

        Paragraph separatorParagraph;
        // The range start must sit inside a type-8 ancestor, cast to Paragraph; otherwise nothing
        // more is done.
        if ((separatorParagraph = (Paragraph)ObjectHelper.safeCast(ArabicCharUtils.getAncestorOfType(range.getStart().getNode(), 8), Paragraph.class)) == null)
            return;

        Paragraph terminatorParagraph;
        // A range that starts and ends in the same paragraph needs no mark update.
        if (separatorParagraph == (terminatorParagraph = (Paragraph)ObjectHelper.safeCast(ArabicCharUtils.getAncestorOfType(range.getEnd().getNode(), 8), Paragraph.class)))
            return;

        // For each paragraph node in the range, the type-8 sibling found by findSiblingOfType gets
        // its mark properties recomputed; the variable that held the end paragraph is reused for
        // it.
        for (Node node : range)
            if (node.getNodeType() == 8 && (terminatorParagraph = (Paragraph) ((Paragraph) node).findSiblingOfType(8)) != null)
                    terminatorParagraph.setParagraphMarkProperties(applyProperties(terminatorParagraph.getParagraphMarkProperties(), terminatorParagraph));
    }

    @Override
    protected final ChartExtensionList collectProperties(ChartExtensionList instance, Node banner)
    {
        ChartExtensionList properties = super.collectProperties(instance, banner);
        properties.mergeFrom(getRunProperties(banner));
        return properties;
    }

    private static ChartExtensionList getRunProperties(Node object)
    {
        ChartExtensionList properties;
        // Only node types 8, 18, 21, 26 and 28 are handled; any other throws
        // IllegalArgumentException.
        switch (object.getNodeType())
        {
            case 8:
                properties = ((Paragraph)object).getExpandedRunProperties(128);
                break;
            case 18:
            case 21:
            case 26:
                properties = ((RunPropsNode)object).getExpandedRunPr_IInline(128);
                break;
            case 28:
                properties = new ChartExtensionList();
                // For type 28 the list is assembled from the tag's document, its enclosing type-8
                // ancestor and its run attributes.
                ArabicCharUtils.collectRunProperties(((StructuredDocumentTag)object).getDocument(), (Paragraph) ((StructuredDocumentTag)object).getAncestor(8), ((StructuredDocumentTag)object).getRunAttributes(), properties, 128);
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Key 50 is dropped from every result, whichever branch built it.
        properties.remove(50);
        return properties;
    }

    private ChartExtensionList applyProperties(ChartExtensionList baseProperties, Node banner)
    {
        ChartExtensionList properties = collectProperties(baseProperties, banner);
        baseProperties.copyTo(properties, new int[] { 40, 30 });
        return properties;
    }
}
