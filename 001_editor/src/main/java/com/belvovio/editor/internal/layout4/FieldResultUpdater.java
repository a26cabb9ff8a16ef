/*
 * Records field pairs during a node comparison, then rewrites field results in the new nodes.
 * compare runs for each old/new node pair and only records: for field type 83 the new node goes to
 * a deletion list, and other supported field starts go into a replacement map keyed by the new
 * field. visitRange then applies the deletion list and then the map, inserting form-field result
 * text for the first and runs built by FieldRunBuilder for the second. Both collections stay null
 * until they are first needed.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class FieldResultUpdater implements FieldVisitor4 {
    private Field targetField;
    private NodeVisitor7 runCallback;

    private HashMap<FieldStart, FieldStart> replacements;
    private ArrayList<Node> deletedNodes;

    FieldResultUpdater(Field field) {
        this(field, null);
    }

    FieldResultUpdater(Field targetField, NodeVisitor7 runCallback) {
        this.targetField = targetField;
        this.runCallback = runCallback;
    }

    @Override
    public final void compare(Node oldNode, Node newNode) {
        // Only node type 22 is considered, and field starts that are delete revisions are ignored.
        if (oldNode.getNodeType() != 22) return; // field starts only
        FieldStart oldField = (FieldStart) oldNode;
        if (oldField.isDeleteRevision()) return;

        switch (oldField.getFieldType()) {
            case 83:
                // When the target field has type 13, pairs of field type 83 are not collected.
                if (this.targetField.getType() == 13) {
                    return;
                }
                collectDeleted(newNode);
                break;

            default:
                if (FieldRunBuilder.isSupported(oldField.getFieldType())) {
                    recordReplacement(oldField, (FieldStart) newNode);
                }
                break;
        }
    }

    private void collectDeleted(Node node) {
        if (!hasDeleted()) deletedNodes = new ArrayList<>();
        ListUtil.add(deletedNodes, node);
    }

    /**
     * Maps each new field to the oldest original. After compare(A,B) and then compare(B,C), both B
     * and C map to A.
     */
    private void recordReplacement(FieldStart oldField, FieldStart newField) {
        FieldStart realOldField = null; //original version of newField

        if (!hasReplacements()) replacements = new HashMap<FieldStart, FieldStart>();
        else realOldField = MapUtil.get(replacements, oldField);

        replacements.put(newField, (realOldField != null) ? realOldField : oldField);
    }

    @Override
    public final void visitRange(DocumentRange oldRange, DocumentRange newRange) throws Exception {
        // The range arguments are not used, and deletions are applied before replacements.
        applyDeleted();
        applyReplacements();
    }

    private void applyDeleted() throws Exception {
        if (!hasDeleted()) return;

        for (Node node : deletedNodes) {
            FieldStart oldField = (FieldStart) node;
            if (oldField.isHandled()) continue;

            switch (oldField.getFieldType()) {
                case 83:
                default:
                    updateFieldResult(oldField);
                    break;
            }
        }
    }

    private static void updateFieldResult(FieldStart oldField) throws Exception {
        FormField field;
        // Nothing is written when there is no form field; otherwise the form field's result text
        // is inserted at the field start.
        if ((field = oldField.findFormField()) == null) return;

        DocumentBuilder builder = new DocumentBuilder(oldField.getOwnerDocument());
        builder.moveTo(oldField);
        FieldTextWriter.insertText(builder, field.getResult(), false);
    }

    private void applyReplacements() throws Exception {
        if (!hasReplacements()) return;

        for (Map.Entry<FieldStart, FieldStart> entry : this.replacements.entrySet()) {
            FieldStart newField, oldField = newField = entry.getKey();
            // The handled check is made on the new field, which is the map key; the map value is
            // the original used to build the runs.
            if (oldField.isHandled()) continue;

            oldField = entry.getValue();
            switch (newField.getFieldType()) {
                default:
                    insertRuns(oldField, newField);
                    break;
            }
        }
    }

    private void insertRuns(FieldStart originalField, FieldStart targetField) throws Exception {
        Document sourceDoc = originalField.getOwnerDocument();
        Document targetDoc = targetField.getOwnerDocument();

        // Runs are built from the original field and this updater's target field. Each run is
        // offered to runCallback before insertion, and inserting every run before the same node
        // keeps them in build order.
        for (Run run : FieldRunBuilder.build(originalField, this.targetField)) {
            if (runCallback != null) runCallback.visit(run);
            targetField.getParentNode().insertBefore(run, targetField);
        }
    }

    private boolean hasDeleted() {
        if (deletedNodes != null) return true;
        return false;
    }

    private boolean hasReplacements() {
        if (replacements != null) return true;
        return false;
    }
}
