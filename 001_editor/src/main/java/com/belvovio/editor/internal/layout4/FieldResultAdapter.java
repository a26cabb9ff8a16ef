/*
 * Adapts a field into a node-format source. It picks the inline node that formatting is read from,
 * and supplies the formatting action that applies to the field's target. That action depends on
 * what kind of field it is.
 */
package com.belvovio.editor.internal.layout4;

final class FieldResultAdapter implements NodeFormatSource {
    private Field field;

    FieldResultAdapter(Field field) {
        this.field = field;
    }

    @Override
    public final Inline getSourceNode() {
        // The first node of type 21 wins. If none is found, the fallback is the sibling just
        // before the field start, when that sibling converts to Inline, and otherwise the field
        // end.
        for (Node n : field.getNodes(1)) {
            if (n.getNodeType() == 21)
                return (Inline) n;
        }

        Inline start = com.belvovio.editor.internal.support.internal.MapUtil
                .as(
                    field.getStart().getPreviousSibling(), 
                    Inline.class);

        if (start != null)
            return start;

        return field.getEnd();
    }

    @Override
    public final NodeAction getFormatApplier() {
        // Fields of kind 0 get no applier and stay unmarked. Every other kind is marked on each
        // call. Structured types then copy the shape size, and the rest visit a range using the
        // field's flags and limit.
        if (FieldTypes.kindOf(field.getType()) != 0) {
            field.setMarked(true);
            if (FieldTypes.isStructured(field.getType()))
                return new ShapeSizeCopier(field.getTarget());
            else
                return new RangeVisitor(field.getTarget(), field.getFlags(), field.getLimit());
        }

        return null;
    }
}
