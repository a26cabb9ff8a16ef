package com.belvovio.editor.internal.c.a.t;

/**
 * Returns the text shown in a column for the specified task.
 */
public interface TaskToColumnTextConverter {
    String invoke(Task task);
}
