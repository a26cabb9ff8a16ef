/*
 * Keeps XML-mapped structured document tags in step with edits. After a node is inserted or
 * removed outside document loading, the tag that is, or encloses, the affected parent has its
 * current content written back into its XML mapping. The before-change notifications do nothing.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class StructuredTagSyncCallback implements INodeChangingCallback {
    private Document document;

    StructuredTagSyncCallback(Document document) {
        this.document = document;
    }

    @Override
    public final void nodeInserting(NodeChangingArgs args) {
    }

    @Override
    public final void nodeInserted(NodeChangingArgs args) throws Exception {
        if (document.isLoading() == false) {
            // The new parent on insert and the old parent on removal are the nodes whose content
            // changed.
            syncTagValue(args.getNewParent());
        }
    }

    @Override
    public final void nodeRemoving(NodeChangingArgs args) {
    }

    @Override
    public final void nodeRemoved(NodeChangingArgs args) throws Exception {
        if (document.isLoading() == false) {
            syncTagValue(args.getOldParent());
        }
    }

    private void syncTagValue(Node node) throws Exception {
        StructuredDocumentTag xtag = null;
        // Node type 28 is the tag itself; otherwise the nearest ancestor of that type is used, and
        // without one nothing is synced.
        if (node.getNodeType() == 28) {
            xtag = (StructuredDocumentTag) node;
        } else {
            Node parent = node.getAncestor(28);
            xtag = MapUtil.cast(parent, StructuredDocumentTag.class);
        }
        if (xtag == null) {
            return;
        }
        if (xtag.getXmlMapping().isMapped() == false) {
            return;
        }

        ArrayList parts = xtag.getXmlMapping().collectParts(new CustomXmlPartCache());
        String storeXmlValue = OoxmlDocumentWriter.joinNodeText((parts));

        try {
            String currentXmlValue;
            // When the stored value is a whole package, the tag is exported as package XML without
            // a header; otherwise its plain text is stored.
            if (storeXmlValue.contains("<pkg:package")) {
                DocumentScope2 scope = new DocumentScope2(document);
                try {
                    OoxmlSaveOptions opts = new OoxmlSaveOptions(24);
                    opts.includeHeader = false;

                    SdtExporter exporter = new SdtExporter(opts);
                    currentXmlValue = exporter.getText(xtag);
                    xtag.getXmlMapping().setValue(currentXmlValue);
                } finally {
                    scope.dispose();
                }
            } else {
                currentXmlValue = xtag.getText();
                xtag.getXmlMapping().setValue(currentXmlValue);
            }
        } catch (Exception e) {
            Exception ex = e;
            e.getMessage(); // ex ignored
        }
    }
}
