/*
 * Ties together the start, optional separator and end chars of one document field and keeps them
 * consistent. parseFieldChar builds a group from any one of the three chars. It scans the document
 * forward to the end and/or backward to the start with a nesting counter, and throws
 * IllegalStateException when the model does not fit. Once the group is built, the field code text
 * between the start and the separator (or the end, when there is no separator) gives the field
 * type, which setFieldType writes to every char. Dirty and locked flags are spread across the
 * chars the same way.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Represents document fields.
 */
final class FieldCodeGroup {
    private FieldStart start;
    private FieldSeparator separator;
    private FieldEnd end;

    /**
     * Leaves all three chars null; parseFieldChar fills them through buildField.
     */
    public FieldCodeGroup() {
    }

    FieldCodeGroup(FieldStart start, FieldSeparator separator, FieldEnd end) {
        this.start = start;
        this.separator = separator;
        this.end = end;
    }

    /**
     * Returns a code of the field.
     */
    final String getFieldCode(boolean useCorrectText) {
        // The pair is enabled when the start's font is hidden or its type is 88, and selected when
        // the caller does not ask for the correct text; it goes to the extractor together with the
        // closing char.
        BoolPair2 invertHiddenText = new BoolPair2();
        invertHiddenText.setEnabled((start.getFont().getHidden() || start.getFieldType() == 88));
        invertHiddenText.setSelected(!useCorrectText);

        return TextExtractor.extractText(start, false, getFieldChar(), false, invertHiddenText);
    }

    /*
     * Collects the text of the runs following the field start up to the separator or end,
     * skipping the text of nested fields.
     */
    private String collectFieldText(boolean flipHiddenSetting) {
        StringBuilder buff = new StringBuilder();

        // Walks plain siblings only, so the start and the closing char must share a parent;
        // computeFieldType calls this only in that case.
        Node current = start.getNextSibling();
        FieldChar fieldChar = getFieldChar();

        int nestedFields = 0;
        for (; current != null; current = current.getNextSibling()) {
            boolean stop = false;
            if (current == fieldChar)
                break;

            switch (current.getNodeType()) {
                // Example: start, "IF ", inner start, "x", inner end, " y", separator gives "IF
                // y" when the inner field's type counts as nested.
                case NodeType.RUN:
                    // Output text only outside of nested fields.
                    if (nestedFields == 0)
                        if (flipHiddenSetting || !((Run) current).isHidden())
                            MapUtil.append(buff, current.getText());
                    break;
                case NodeType.FIELD_START:
                    // Starts of nested-type fields raise the depth; any other start at depth zero
                    // ends the text unless this field's own type is 67.
                    if (FieldTypes.isNested(((FieldStart) current).getFieldType()))
                        nestedFields++;
                    else
                        stop = ((start.getFieldType() != 67) && (nestedFields == 0));
                    break;
                case NodeType.FIELD_END:
                    if (FieldTypes.isNested(((FieldEnd) current).getFieldType()))
                        nestedFields--;
                    break;
            }
            if (stop)
                break;
        }

        return buff.toString();
    }

    /**
     * For internal use only.
     */
    final void setFieldType(int fieldType) {
        // Start and end must be set here; the separator is optional.
        start.setFieldType(fieldType);
        end.setFieldType(fieldType);
        if (separator != null)
            separator.setFieldType(fieldType);
    }

    /**
     * For internal use only.
     */
    final int computeFieldType() {
        // When the field chars have different parents the code is taken through the text extractor.
        String fieldCode = (start.getParentNode() != getFieldChar().getParentNode())
                ? getFieldCode(true)
                : collectFieldText(start.isHidden());

        // When the start itself is hidden, collectFieldText also takes hidden runs into the code
        // text.
        return FieldTypes.typeOf(fieldCode);
    }

    /**
     * For internal use only.
     * Informs a field group of having certain field type and makes type information consistent.
     */
    final void normalizeFieldTypes() {
        // Afterwards getFieldType, read from the start, matches the separator and the end.
        setFieldType(computeFieldType());
    }

    /**
     * For internal use only.
     */
    final void removeAll() {
        // The null checks let a partly built group be removed.
        if (start != null) start.remove();
        if (separator != null) separator.remove();
        if (end != null) end.remove();
    }

    final FieldChar getFieldChar() {
        // Without a separator the code ends at the end char; the cast gives both branches the
        // common FieldChar type.
        return (separator != null ? separator : (FieldChar) end);
    }


    final int getFieldType() {
        return start.getFieldType();
    }

    final FieldStart getStart() {
        return start;
    }

    final void setStart(FieldStart start) {
        this.start = start;
    }

    final FieldSeparator getSeparator() {
        return separator;
    }

    final void setSeparator(FieldSeparator separator) {
        this.separator = separator;
    }

    final boolean hasSeparator() {
        return separator != null;
    }

    final FieldEnd getEnd() {
        return end;
    }

    final void setEnd(FieldEnd end) {
        this.end = end;
    }

    final void setLocked(boolean value) {
        start.isLocked(value);
        end.isLocked(value);
        if (separator != null) separator.isLocked(value);
    }

    final void setDirty(boolean value) {
        start.isDirty(value);
        end.isDirty(value);
        if (separator != null) separator.isDirty(value);
    }

    /*
     * Syncs up the values of the dirty/locked flags across all field chars of the field.
     */
    final void syncFlags() {
        // If any char is dirty all become dirty, e.g. only the end dirty makes the start and the
        // separator dirty too; locked is merged the same way.
        boolean dirty = (start.isDirty() || end.isDirty()) || ((separator != null) && separator.isDirty());
        this.setDirty(dirty);

        boolean locked = ((start.isLocked() || end.isLocked()) || ((separator != null) && separator.isLocked()));
        this.setLocked(locked);
    }

    static FieldCodeGroup fromFieldChar(FieldChar anchor) {
        FieldCodeGroup field = parseFieldChar(anchor);
        // The end char's own separator flag must agree with whether the scan found a separator.
        if (field.end.hasSeparator() != (field.separator != null))
            throw invalidModelError();

        return field;
    }

    /**
     * Finds field start, separator, and end field chars given a node specified as a parameter.
     */
    static FieldCodeGroup parseFieldChar(FieldChar fieldChar) {
        FieldCodeGroup code = new FieldCodeGroup();

        // A start scans forward only, an end scans backward only, and a separator scans forward
        // for the end and then backward for the start.
        switch (fieldChar.getNodeType()) {
            case NodeType.FIELD_START:
                code = buildField(code, fieldChar, true);
                break;
            case NodeType.FIELD_SEPARATOR:
                code = buildField(code, fieldChar, true);
                code = buildField(code, fieldChar, false);
                break;
            case NodeType.FIELD_END:
                code = buildField(code, fieldChar, false);
                break;
            default:
                throw invalidModelError();
        }

        return code;
    }

    static FieldCodeGroup buildField(FieldCodeGroup code, FieldChar fieldChar, boolean preferForward) {
        boolean fromSeparator = (fieldChar.getNodeType() == NodeType.FIELD_SEPARATOR);
        ToggleCounter block = new ToggleCounter(preferForward, fromSeparator);

        // The second scan from a separator clears the one stored by the first, so meeting it again
        // does not trip the duplicate check below.
        if (fromSeparator)
            code.separator = null;

        NodePosition current = (preferForward ? NodePosition.of(fieldChar) :
                NodePosition.ofAtEnd(fieldChar));
        Node sibling = null;

        for (; ; ) {
            sibling = current.getNode();

            switch (sibling.getNodeType()) {
                case NodeType.FIELD_START:
                    if (block.advance()) {
                        code.start = (FieldStart) sibling;
                        // Each matched char must carry the anchor's field type.
                        requireSameFieldType(code.start, fieldChar);
                        // A backward scan is done once its start is found.
                        if (!preferForward) return code;
                    }
                    break;

                case NodeType.FIELD_SEPARATOR:
                    if (block.isAtEnd()) {
                        // Two separators at the matching level make an invalid model.
                        if (code.separator != null)
                            throw invalidModelError();
                        code.separator = (FieldSeparator) sibling;
                        requireSameFieldType(code.separator, fieldChar);
                    }
                    break;

                case NodeType.FIELD_END:
                    if (block.retreat()) {
                        code.end = (FieldEnd) sibling;
                        requireSameFieldType(code.end, fieldChar);
                        if (preferForward) return code;
                    }
                    break;

                default:
                    break;
            }

            // Keeps moving in the scan direction until the position is on a new node, so no char
            // is handled twice; running out of document before the closing char throws.
            do if (!current.moveTo(null, preferForward, true, true, false, false)) throw invalidModelError();
            while (current.getNode() == sibling);
        }
    }

    private static void requireSameFieldType(FieldChar field1, FieldChar field2) {
        if (field1.getFieldType() != field2.getFieldType())
            throw invalidModelError();
    }

    private static IllegalStateException invalidModelError() {
        return new IllegalStateException("Invalid document model. Operation can not be completed.");
    }
}
