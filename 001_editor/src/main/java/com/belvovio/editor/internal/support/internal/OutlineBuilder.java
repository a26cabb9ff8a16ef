/*
 * Collects bookmark and named entries as styled OutlineItems in an OutlineTree capped by the
 * settings' outline limit. build then turns that tree into an OutlineNode hierarchy. rootNode
 * stays null until build runs, so writeTo and getRootTitle must follow it.
 */
package com.belvovio.editor.internal.support.internal;

final class OutlineBuilder {
    private Context context;
    private OutlineNode rootNode;
    private OutlineTree tree;

    OutlineBuilder(Context context) {
        this.context = context;
        tree = new OutlineTree(context.getSettings().getOutlineLimit());
    }

    final void addEntry(BookmarkEntry entry, OutlineStyle style) {
        OutlineItem item = new OutlineItem(entry.getDisplayName(), style);
        tree.add(entry, item);
    }

    final void addEntry(NamedEntry entry, OutlineStyle style) {
        OutlineItem item = new OutlineItem(entry.getTitle(), style);
        tree.add(entry, item);
    }

    final void writeTo(OutputSink out) throws Exception {
        rootNode.writeTo(out);
    }

    final void build() {
        rootNode = buildNode(tree.getRoot(), true);
    }

    /**
     * Recurses once per tree level, and only the top call passes true for the root flag.
     */
    private OutlineNode buildNode(HyperlinkInfo info, boolean isRoot) {
        OutlineNode node = new OutlineNode(context, (OutlineItem) info.getItem(), info.getPageNumber(), isRoot);
        for (HyperlinkInfo child : info.getChildren()) {
            node.addChild(buildNode(child, false));
        }
        return node;
    }

    /**
     * Reads the tree rather than rootNode, so it can be called before build.
     */
    final boolean isEmpty() {
        if (tree.getRoot().getChildren().size() == 0) {
            return true;
        }
        return false;
    }

    final String getRootTitle() {
        return rootNode.getTitle();
    }
}
