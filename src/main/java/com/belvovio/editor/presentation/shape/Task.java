package com.belvovio.editor.presentation.shape;

/**
 * Represents some method as task to do.
 */
public interface Task {
    /**
     * Executes associated code.
     */
    void run();
}
