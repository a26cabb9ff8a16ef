/*
 * Stores the type properties of a repeating-section tag (type code 14) and provides static
 * routines that bring a mapped section's items in line with its XML data. normalize first calls
 * expandRepeats, which trims or clones items to match the mapped node count and renumbers nested
 * XPaths. It then calls normalizeTag, which rewrites the index in each item's descendant XPaths
 * through normalizeNode. A NormalizeContext carries the root path, a depth counter that increases
 * once per item, and a visited set so that each section is normalized only once.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

final class RepeatingSection extends CloneableNode2 {
    private String repeatPath;
    private boolean allowInsert;
    /**
     * Matches a "[n]" index at the very start of a path. renumberChildren uses it after cutting
     * off the root path: "/r[2]/name" with root "/r" becomes "[2]/name", and replacing the index
     * with "/" gives "//name".
     */
    private static com.belvovio.editor.internal.support.internal.RegexPattern indexPattern =
            new com.belvovio.editor.internal.support.internal.RegexPattern("^\\[\\d+\\]");

    @Override
    final int getType() {
        return 14;
    }

    final String getRepeatPath() {
        return this.repeatPath;
    }

    final void setRepeatPath(String value) {
        this.repeatPath = value;
    }

    final boolean isAllowInsert() {
        return this.allowInsert;
    }

    final void setAllowInsert(boolean value) {
        this.allowInsert = value;
    }

    /**
     * Returns true when the tag has no mapping, false when the mapping has no XPath text, and
     * otherwise the result of normalizeTag.
     */
    static boolean normalize(StructuredDocumentTag tag) throws Exception {
        if (tag.getXmlMapping().isEmpty()) {
            return true;
        }
        if (!com.belvovio.editor.internal.support.internal.StringUtils.hasText(tag.getXmlMapping().getXPath())) {
            return false;
        }
        expandRepeats(tag);
        NormalizeContext context = new NormalizeContext(tag.getXmlMapping().getXPath());
        // The placeholder-text flag is cleared when there is no placeholder to show.
        if (tag.isShowingPlaceholderText() && (tag.getPlaceholder() == null)) {
            tag.isShowingPlaceholderText(false);
        }
        return normalizeTag(tag, context);
    }

    private static boolean normalizeTag(StructuredDocumentTag tag, NormalizeContext context) throws Exception {
        final RepeatingSection section = (RepeatingSection)tag.getTypeProperties();
        // A section already in the visited set is skipped and counts as success, so reaching it a
        // second time does not renumber its paths again.
        if (context.getVisited().contains(section)) {
            return true;
        }
        for (StructuredDocumentTag sdtChild: (Iterable<StructuredDocumentTag>)tag.getChildNodes(28, false)) {
            if (sdtChild.isRepeatingSectionItem()) {
                visitLevel(sdtChild, context);
            } else {
                sdtChild.getXmlMapping().isConsistent();
            }
        }
        context.getVisited().add(section);
        return true;
    }

    /**
     * Items at levels 2 and 3 have their children renumbered, items at level 4 are left as they
     * are, and any other level throws. The depth increases after every accepted item, so the item
     * handled n-th, counting from 0, writes index n+1.
     */
    private static void visitLevel(StructuredDocumentTag sdt, NormalizeContext context) throws Exception {
        switch (sdt.getLevel()) {
            case 2:
            case 3:
                normalizeChildren(sdt, context);
                break;
            case 4:
                break;
            default:
                throw new IllegalStateException("Unexpected SDT level.");
        }

        context.setDepth(context.getDepth() + 1);
    }

    // Keeps as many filled items as the mapping has nodes, drops the rest and clones the last kept item for the missing ones.
    private static void expandRepeats(StructuredDocumentTag template) throws Exception {
        int totalCount = !template.getXmlMapping().isEmpty() ? template.getXmlMapping().countNodes() : 0;
        if (totalCount == 0) {
            return;
        }
        boolean repeatSet = false;
        int templateIndex = 0;
        StructuredDocumentTag repeat = null;
        java.util.ArrayList garbage = new java.util.ArrayList();
        CompositeNode parent = template;
        // When the first child has node type 5, the items are searched under that child instead of
        // directly under the template.
        if ((template.getFirstChild() != null) && (template.getFirstChild().getNodeType() == 5)) {
            parent = (CompositeNode)template.getFirstChild();
        }
        NodeCollection sections = parent.getChildNodes(28, false);
        for (int i = 0; i < sections.getCount(); i++) {
            final StructuredDocumentTag sdt = (StructuredDocumentTag)sections.get(i);
            NodeCollection nestedSections = sdt.getChildNodes(28, false);
            for (int x = 0; x < nestedSections.getCount(); x++) {
                StructuredDocumentTag nestedSdt = (StructuredDocumentTag)nestedSections.get(x);
                if (sdt.isRepeatingSectionItem() && nestedSdt.isRepeatingSection() && parent.getNodeType() == 28) {
                    reorderNested(nestedSdt, (StructuredDocumentTag)parent);
                }
            }
            if (sdt.isRepeatingSectionItem()) {
                final StructuredDocumentTag item = (StructuredDocumentTag)sdt;
                // An item counts as filled when it has children. Filled items are kept until
                // totalCount of them have been kept; later filled items and all empty items are
                // marked for removal. Example: with totalCount 3 and items filled, empty, filled,
                // the two filled items stay, the empty one is removed, and one clone is added
                // later.
                if (sdt.hasChildNodes() && (templateIndex < totalCount)) {
                    repeatSet = true;
                    repeat = sdt;
                    templateIndex += 1;
                    // Renumbers the kept item using i, its position in the section collection,
                    // which also counts items that will be removed.
                    renumberChildren(template, item, i);
                    continue;
                }
                if (!garbage.contains(item)) {
                    com.belvovio.editor.internal.support.internal.ListUtil.add(garbage, item);
                }
            }
        }
        // Removal is put off until after the indexed loop so that the loop walks over a collection
        // that is not changing.
        for (final StructuredDocumentTag item : (ArrayList<StructuredDocumentTag>) garbage) {
            item.remove();
        }
        // With no filled item left there is nothing to clone, so missing items are not created.
        if (!repeatSet) {
            return;
        }
        int templateIndex2 = templateIndex;
        for (int index = templateIndex2; index < totalCount; index += 1) {
            // Each missing item is a deep clone of the last kept item, renumbered for its index
            // and inserted directly after that kept item.
            StructuredDocumentTag newNode = (StructuredDocumentTag)repeat.deepClone(true);
            renumberChildren(template, newNode, index);
            parent.insertAfter(newNode, repeat);
        }
    }

    /**
     * Rewrites every mapped tag at any depth under sdt to rootPath[index+1]/rest. Continuing the
     * "//name" example with root "/r" and index 2, the path becomes "/r[3]/name". A path that
     * neither starts with "//" nor with the root path is left unchanged.
     */
    private static void renumberChildren(StructuredDocumentTag template, StructuredDocumentTag sdt, int index) throws Exception {
        for (final StructuredDocumentTag nestedSdt : (Iterable<StructuredDocumentTag>)sdt.getChildNodes(28, true)) {
            if (nestedSdt.getXmlMapping().isMapped()) {
                final String rootPath = template.getXmlMapping().getXPath();
                String path = nestedSdt.getXmlMapping().getXPath();
                if (!isDescendantPath(path) && com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(path, rootPath, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.INVARIANT_CULTURE)) {
                    path = com.belvovio.editor.internal.support.internal.StringFormatter.remove(path, 0, rootPath.length());
                    path = indexPattern.replace(path, "/", 1);
                }
                if (isDescendantPath(path)) {
                    final String newPath = com.belvovio.editor.internal.support.internal.StringFormatter.format("{0}[{1}]/{2}", rootPath, index + 1, com.belvovio.editor.internal.support.internal.StringFormatter.trimStart(path, '/'));
                    nestedSdt.getXmlMapping().setXPath(newPath);
                }
            }
        }
    }

    private static boolean isDescendantPath(String path) {
        return com.belvovio.editor.internal.support.internal.StringFormatter.startsWith(path, "//", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL);
    }

    /**
     * Moves a nested section out of its item, placing it just before that item, but only when both
     * mappings exist, the nested section has fewer items than mapped nodes, and the parent has
     * more than one item.
     */
    private static void reorderNested(StructuredDocumentTag nestedSdt, StructuredDocumentTag parent) throws Exception {
        if (nestedSdt.getXmlMapping().isEmpty() || parent.getXmlMapping().isEmpty()) {
            return;
        }
        int totalCount = nestedSdt.getXmlMapping().countNodes();
        int existingCount = countSections(nestedSdt);
        if ((totalCount == 0) || (existingCount >= totalCount)) {
            return;
        }
        int siblingCount = countSections(parent);
        if (siblingCount == 1) {
            return;
        }
        parent.insertBefore(nestedSdt, nestedSdt.getParentNode());
    }

    /**
     * Counts only direct children that are repeating-section items.
     */
    private static int countSections(StructuredDocumentTag sdt) {
        int index = 0;
        for (StructuredDocumentTag nestedSdt : (Iterable<StructuredDocumentTag>)sdt.getChildNodes(28, false)) {
            if (nestedSdt.isRepeatingSectionItem()) {
                index += 1;
            }
        }
        return index;
    }

    private static void normalizeChildren(StructuredDocumentTag sdt, NormalizeContext context) throws Exception {
        for (StructuredDocumentTag nestedSdt : (Iterable<StructuredDocumentTag>)sdt.getChildNodes(28, true)) {
            normalizeNode(sdt, nestedSdt, context);
        }
    }

    /**
     * Gives a mapped descendant the current item index, which is depth+1. With root "/r" and depth
     * 1, "/r[5]/a" becomes "/r[2]/a" through replaceIndex, and "/r/a" or "/r" gets "[2]" inserted
     * right after the root.
     */
    private static void normalizeNode(StructuredDocumentTag template, StructuredDocumentTag sdt, NormalizeContext context) throws Exception {
        String rootPath = context.getRootPath();
        com.belvovio.editor.internal.support.internal.RegexPattern indexPattern = new com.belvovio.editor.internal.support.internal.RegexPattern(com.belvovio.editor.internal.support.internal.RegexPattern.escape(rootPath) + "\\[(\\d+)\\].*", 66);
        if (!sdt.getXmlMapping().isEmpty() && com.belvovio.editor.internal.support.internal.StringUtils.hasText(sdt.getXmlMapping().getXPath())) {
            String path = sdt.getXmlMapping().getXPath();
            String index = Integer.toString(context.getDepth() + 1);
            com.belvovio.editor.internal.support.internal.RegexMatch match = indexPattern.match(path);
            if (match.isSuccess()) {
                sdt.getXmlMapping().setXPath(replaceIndex(match, index));
                template.getXmlMapping().isConsistent();
            } else if ((path.length() >= rootPath.length()) && com.belvovio.editor.internal.support.internal.StringUtils.areEqual(path.substring(0, 0 + rootPath.length()), rootPath) && ((path.length() == rootPath.length()) || (path.charAt(rootPath.length()) == '/'))) {
                sdt.getXmlMapping().setXPath(com.belvovio.editor.internal.support.internal.StringFormatter.insert(path, rootPath.length(), "[" + index + "]"));
                template.getXmlMapping().isConsistent();
            }
        }
    }

    /**
     * Cuts the digits captured by group 1 out of the matched text and inserts the new index at the
     * same offset, so "/r[5]/a" with index "2" gives "/r[2]/a".
     */
    private static String replaceIndex(com.belvovio.editor.internal.support.internal.RegexMatch match, String index) {
        String value = match.getValue();
        String prefix = com.belvovio.editor.internal.support.internal.StringFormatter.remove(value, match.getGroups().get(1).getIndex(), match.getGroups().get(1).getLength());
        return com.belvovio.editor.internal.support.internal.StringFormatter.insert(prefix, match.getGroups().get(1).getIndex(), index);
    }

    /**
     * State shared by one normalize pass. rootPath stays fixed, depth counts the items visited,
     * and visited records the sections already finished.
     */
    static final class NormalizeContext {
        private com.belvovio.editor.internal.support.internal.ObjectSet<RepeatingSection> visited = new com.belvovio.editor.internal.support.internal.ObjectSet<RepeatingSection>();
        private int depth;
        private String rootPath;

        NormalizeContext(String path) {
            this.rootPath = path;
        }

        final com.belvovio.editor.internal.support.internal.ObjectSet<RepeatingSection> getVisited() {
            return this.visited;
        }

        final int getDepth() {
            return this.depth;
        }

        final void setDepth(int value) {
            this.depth = value;
        }

        final String getRootPath() {
            return this.rootPath;
        }
    }
}
