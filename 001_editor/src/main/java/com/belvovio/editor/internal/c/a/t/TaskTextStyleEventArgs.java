package com.belvovio.editor.internal.c.a.t;

/**
 * An object containing event data for a custom text column style dynamic
 * assignment.
 */
public class TaskTextStyleEventArgs {
    private TextStyle cellTextStyle;
    private ViewColumn column;
    private Task task;

    TaskTextStyleEventArgs(TextStyle style, Task theTask, ViewColumn col) {
        setCellTextStyle(style);
        setTask(theTask);
        setColumn(col);
    }

    /**
     * Gets and sets the cell text style.
     */
    public final TextStyle getCellTextStyle() {
        return cellTextStyle;
    }

    public final void setCellTextStyle(TextStyle value) {
        cellTextStyle = value;
    }

    /**
     * The column requesting the text.
     */
    public final ViewColumn getColumn() {
        return column;
    }

    private void setColumn(ViewColumn value) {
        column = value;
    }

    /**
     * The task to which the requesting column refers.
     */
    public final Task getTask() {
        return task;
    }

    private void setTask(Task value) {
        task = value;
    }
}
