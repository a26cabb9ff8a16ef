/*
 * Copies a FieldTC's state once, at construction: its result range, type identifier, level and
 * omit-page-number flag, plus a joined string of switch names. The getters then expose that copy.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class FieldCodeInfo {
    private DocumentRange fieldCode;
    private String typeIdentifier;
    private int level;
    private boolean omitPageNumber;
    private String switchArguments;

    FieldCodeInfo(FieldTC field) {
        fieldCode = field.getResultRange();
        typeIdentifier = field.getTypeIdentifier();
        level = field.getLevel();
        omitPageNumber = field.getOmitPageNumber();
        // Switch names are joined only when there is more than one result, and index 0 is skipped.
        // For three results, the names at indices 1 and 2 are appended, each after a space (char
        // 32). With zero or one result the arguments stay null.
        if (field.getSwitches().getResults().size() > 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i < field.getSwitches().getResults().size(); i++) {
                builder.append((char) 32);
                MapUtil.appendTo(builder, field.getSwitches().getNameAt(i));
            }
            switchArguments = builder.toString();
        } else {
            switchArguments = null;
        }
    }

    /**
     * Gets the field code range.
     */
    final DocumentRange getFieldCode() {
        return fieldCode;
    }

    /**
     * Gets the type identifier.
     */
    final String getTypeIdentifier() {
        return typeIdentifier;
    }

    /**
     * Gets the level value.
     */
    final int getLevel() {
        return level;
    }

    /**
     * Gets the omit page number.
     */
    final boolean getOmitPageNumber() {
        return omitPageNumber;
    }

    /**
     * Gets the switch arguments.
     */
    final String getSwitchArguments() {
        return switchArguments;
    }
}
