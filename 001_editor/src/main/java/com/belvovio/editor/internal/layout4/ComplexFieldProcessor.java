/*
 * During saving, for a field whose start has type 49 and only for save formats 50 to 54, places
 * the node at the start of the field's node range after the field end and sends it to the saving
 * visitor. Each placed node is recorded, and removeInsertedNodes detaches every recorded node
 * again.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import java.util.ArrayList;

final class ComplexFieldProcessor {
    private SaveContext context;
    private DocumentSaver2 visitor;
    private ArrayList<Node> fieldNodes = new ArrayList<>();

    ComplexFieldProcessor(DocumentSaver2 visitor, SaveContext context) {
        this.context = context;
        this.visitor = visitor;
    }

    final void replaceField(Field field) throws Exception {
        if (field.getStart().getFieldType() != 49) {
            return;
        }
        switch (context.saveOptions.getSaveFormat()) {
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
                Node resultNode = getResultNode(field);
                insertResult(resultNode, field.getEnd());
                break;
            default:
        }
    }

    final void removeInsertedNodes() {
        for (Node node : fieldNodes) {
            node.remove();
        }
    }

    private static Node getResultNode(Field field) throws Exception {
        DocumentRange fieldRange = field.getNodeRange();
        return fieldRange.getStart().getNode();
    }

    private void insertResult(Node resultNode, Node fieldEnd) throws Exception {
        Run run;
        // A run whose text is empty is neither placed, recorded nor visited.
        if ((run = MapUtil.safeCast(resultNode, Run.class)) != null && "".equals(run.getText())) {
            return;
        }

        fieldEnd.getParentNode().insertAfter(resultNode, fieldEnd);
        // Recorded before visiting, so the node stays tracked for removal even if the visitor
        // throws.
        ListUtil.add(fieldNodes, resultNode);
        resultNode.accept(visitor);
    }
}
