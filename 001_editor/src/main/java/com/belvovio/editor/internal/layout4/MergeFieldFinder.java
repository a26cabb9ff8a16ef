package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Searches merge field with specified field name.
 */
final class MergeFieldFinder extends DocumentVisitor {

    /**
     * Find a merge field by specified name within the node.
     *
     * @param node Node to search in.
     * @return Merge field with specified name.
     */
    static FieldMergeField findMergeField(Node node, String fieldName) throws Exception {
        MergeFieldFinder finder = new MergeFieldFinder();
        finder.fieldName = fieldName;
        node.accept(finder);
        return finder.mergeField;
    }

    /**
     * Find a merge field by specified field name starting at the node, then within the whole document.
     *
     * @param node Node to start the search from.
     * @return Merge field with specified name.
     */
    static FieldMergeField findMergeFieldInDocument(Node node, String fieldName) throws Exception {
        MergeFieldFinder finder = new MergeFieldFinder();
        finder.fieldName = fieldName;
        // Only the start node and the nodes after it are searched here, so a match after the node
        // is found before one earlier in the document.
        finder.visitSiblings(node);
        if (finder.mergeField != null)
			return finder.mergeField;

        // A document has no wider scope to fall back to.
        if (node instanceof Document)
			return null;

        // The second pass covers the whole document, so nodes already searched are visited again.
        node.getDocument().accept(finder);
        return finder.mergeField;
    }

    /**
     * Visits the node and its following siblings, then the following siblings of its ancestors.
     */
    private boolean visitSiblings(Node node) throws Exception {
        // After a run of siblings, the walk moves to the parent's next sibling and repeats from
        // there, climbing until an ancestor has no next sibling.
        for (;;) {
            for (Node i = node; i != null; i = i.getNextSibling()) {
                // A false result from accept ends the whole walk.
                if (!i.accept(this)) return false;
            }

            if (node.getParentNode() == null || node.getParentNode().getNextSibling() == null)
				return false;

            node = node.getParentNode().getNextSibling();
        }
    }

    /**
     * Called when a field is found in the document.
     */
    @Override
	public final int visitFieldStart(FieldStart fieldStart) {
        if (!fieldStart.acceptsVisitor(this))
			return 0;

        // 59 is the merge field type.
        mergeFieldStarted = fieldStart.getFieldType() == 59;

        if (mergeFieldStarted)
			this.fieldStart = fieldStart;

        return 0;
    }

    /**
     * Called when a field is found in the document.
     */
    @Override
	public final int visitFieldSeparator(FieldSeparator fieldSeparator) {
        if (!fieldSeparator.acceptsVisitor(this))
			return 0;

        if (mergeFieldStarted) {
            this.fieldSeparator = fieldSeparator;
        }

        return 0;
    }

    /**
     * Called when a field is found in the document.
     */
    @Override
	public final int visitFieldEnd(FieldEnd fieldEnd) {
        if (!fieldEnd.acceptsVisitor(this))
			return 0;

        if (mergeFieldStarted) {
            FieldMergeField field = (FieldMergeField) NodeTypeChecker.createField(fieldStart, fieldSeparator, fieldEnd);
            // The name is compared without its prefix; the first match is kept and returns 2,
            // every other visit returns 0.
            if (StringUtils.areEqual(field.getFieldNameNoPrefix(), fieldName)) {
                mergeField = field;
                return 2;
            }
        }

        return 0;
    }

    @Override
	final boolean isAllowed() {
        return false;
    }

    private String fieldName;
    private FieldStart fieldStart;
    private FieldSeparator fieldSeparator;
    private FieldMergeField mergeField;
    private boolean mergeFieldStarted;
}
