/*
 * Merges a pair of structured document tags found during a comparison, leaving pairs of different
 * type or level alone. When descriptor key, text and store item id all match, the pair counts as
 * unchanged, and only type 12 tags get their runs' formatting reset. Otherwise the tags are merged
 * through StyleResolver2, and an XML-mapped result gets its custom XML part and value brought in
 * line.
 */
package com.belvovio.editor.internal.layout4;

final class SdtMergeHandler extends NodePairProcessor
{
    private CompareContext context;

    SdtMergeHandler(CompareContext context)
    {
        this.context = context;
    }

    @Override
    protected final void processPair(Node node1, Node node2) throws Exception
    {
        TextEscapeUtil.trace(com.belvovio.editor.internal.support.internal.StringFormatter.format("{{Sdt}} '{0}' -> '{1}'", node1, node2));
        StructuredDocumentTag sdt1 = (StructuredDocumentTag)node1;
        StructuredDocumentTag sdt2 = (StructuredDocumentTag)node2;
        if (!sameSdtKind(sdt1, sdt2))
            return;

        NodeSequence sequence1 = new NodeSequence(sdt1, context);
        NodeSequence sequence2 = new NodeSequence(sdt2, context);
        if (com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(sequence1.getDescriptor().getKey(), sequence2.getDescriptor().getKey()) && com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(sdt1.getText(), sdt2.getText()) && com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(sdt1.getXmlMapping().getStoreItemId(), sdt2.getXmlMapping().getStoreItemId()))
        {
            if (sdt1.getSdtType() == 12)
            {
                // Child nodes of type 21 are cast to Run, so only runs are expected there.
                for (Object child : sdt1.getChildNodes(21, true))
                {
                    Run run = (Run)child;
                    run.getRunAttributes().clear();
                    // Target option 1 takes the formatting from the second tag and any other value
                    // from the first; the clear before it leaves only the copied attributes.
                    StructuredDocumentTag tag = (context.options.getTarget() == 1) ? sdt2 : sdt1;
                    tag.getContentAttributes().copyTo(run.getRunAttributes());
                }
            }

            return;
        }

        StyleResolver2.prepareNode(sdt1);
        StyleResolver2.prepareNode(sdt2);
        StructuredDocumentTag sdt = (StructuredDocumentTag)StyleResolver2.mergeNodes(sdt1, sdt2, context);
        if (sdt.getXmlMapping().isMapped())
        {
            CustomXmlPartCollection customXmlParts = context.getOldDocument().getCustomXmlParts();
            String storeItemIdRef = sdt1.getXmlMapping().getStoreItemId();
            String storeItemId = sdt.getXmlMapping().getStoreItemId();
            // The second tag's part is deep-cloned into the old document only when the store item
            // id changed, no part there has the new id, and the second tag has a part.
            if (!com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(storeItemIdRef, storeItemId) && customXmlParts.getById(storeItemId) == null && sdt2.getXmlMapping().getCustomXmlPart() != null)
            {
                customXmlParts.add(sdt2.getXmlMapping().getCustomXmlPart().deepClone());
            }

            // The mapped value is set from the merged text so that the XML data matches the tag.
            if (sdt.getXmlMapping().getCustomXmlPart() != null)
                sdt.getXmlMapping().setValue(sdt.getText());
        }
    }

    private static boolean sameSdtKind(StructuredDocumentTag first, StructuredDocumentTag second)
    {
        if (first.getSdtType() != second.getSdtType())
            return false;

        if (first.getLevel() != second.getLevel())
            return false;

        return true;
    }
}
