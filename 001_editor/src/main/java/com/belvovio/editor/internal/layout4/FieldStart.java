/*
 * Marks the opening character of a field and reports node type 22, which the forward scan uses to
 * spot nested field starts. findFormField validates the field type through BookmarkLookup, then
 * walks forward with NodePosition, tracking nesting depth, to find this field's form field.
 */
package com.belvovio.editor.internal.layout4;

public class FieldStart extends FieldChar {
    private byte[] fieldData;

    FieldStart(DocumentBase owner, RunProperties properties, int index) {
        super(owner, '\u0013', properties, index);
    }

    @Override
    public int getNodeType() {
        return 22;
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return visitorActionToBool(visitor.visitFieldStart(this));
    }

    final FormField findFormField() {
        BookmarkLookup.validateFieldType(getFieldType());
        return searchFormFieldNode();
    }

    // Walks forward to the form field belonging to this field, skipping nested fields.
    private FormField searchFormFieldNode() {
        NodePosition pos = NodePosition.of(this);
        int nestingLevel = 0;
        while (pos.moveTo(null, true, true, true, false, false)) {
            Node node = pos.getNode();
            switch (node.getNodeType()) {
                case 22:
                    nestingLevel++;
                    break;
                // At depth 0 a node of type 23 or 24 ends the search with null; inside a nested
                // field, type 24 lowers the depth by one and type 23 is ignored.
                case 23:
                    if (nestingLevel == 0) {
                        return null;
                    }
                    break;
                case 24:
                    if (nestingLevel == 0) {
                        return null;
                    }
                    nestingLevel--;
                    break;
                // A form field counts only at depth 0, e.g. the sequence nested start, form field,
                // type 24, form field returns the second form field.
                case 25:
                    if (nestingLevel == 0) {
                        return (FormField) node;
                    }
                    break;
            }
        }
        return null;
    }

    /**
     * Returns the stored array itself, not a copy, so changes the caller makes affect this node.
     */
    public byte[] getFieldData() {
        return this.fieldData;
    }

    final void setFieldData(byte[] value) {
        this.fieldData = value;
    }
}
