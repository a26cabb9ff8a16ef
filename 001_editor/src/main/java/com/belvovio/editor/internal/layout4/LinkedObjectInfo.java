/*
 * Holds a linkable field's source name and linked flag, copied from the field start by fromField.
 */
package com.belvovio.editor.internal.layout4;

final class LinkedObjectInfo {

    private String sourceFullName = "";
    private boolean linkOnly;

    static LinkedObjectInfo fromField(FieldCodeGroup field) throws java.lang.Exception {
        if (field.getFieldType() != 67) {
            field.getFieldType();
        }

        // Assumes the field start holds a LinkableSource; any other type fails with
        // ClassCastException.
        LinkableSource source = (LinkableSource) field.getStart().getField();
        LinkedObjectInfo info;
        (info = new LinkedObjectInfo()).setSourceFullName(source.getSourceFullName());
        boolean linked = source.isLinked();
        LinkedObjectInfo copy = info;
        info.linkOnly = linked;
        return info;
    }

    final String getSourceFullName() {
        return this.sourceFullName;
    }

    private void setSourceFullName(String s) {
        // Null becomes empty, so getSourceFullName never returns null.
        this.sourceFullName = s == null ? "" : s;
    }

    final boolean isLinkOnly() {
        return this.linkOnly;
    }
}
