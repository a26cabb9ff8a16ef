/*
 * Presents an editable range through its start node: id, single user and editor group all live on
 * that start node, and the matching end node is looked up by id in the start's document on first
 * request, then cached.
 */
package com.belvovio.editor.internal.layout4;

public class EditableRange {
    private EditableRangeStart start;
    private EditableRangeEnd end;

    EditableRange(EditableRangeStart start) {
        this.start = start;
    }

    public void remove() throws Exception {
        getEditableRangeStart().remove();
        getEditableRangeEnd().remove();
    }

    public int getId() {
        return start.getId();
    }

    public String getSingleUser() {
        return getEditableRangeStart().getSingleUser();
    }

    /**
     * A range names a single user or an editor group, not both: this resets the group to 0, and
     * setEditorGroup resets the user to an empty string.
     */
    public void setSingleUser(String singleUser) {
        getEditableRangeStart().setSingleUser(singleUser);
        getEditableRangeStart().setEditorGroup(0);
    }

    public int getEditorGroup() {
        return getEditableRangeStart().getEditorGroup();
    }

    public void setEditorGroup(int editorGroup) {
        getEditableRangeStart().setEditorGroup(editorGroup);
        getEditableRangeStart().setSingleUser("");
    }

    public EditableRangeStart getEditableRangeStart() {
        return start;
    }

    public EditableRangeEnd getEditableRangeEnd() throws Exception {
        if (end == null) {
            this.end = com.belvovio.editor.internal.layout4.EditableRangeFinder.findEndById(this.start.getDocument(), this.getId());
        }

        return end;
    }
}
