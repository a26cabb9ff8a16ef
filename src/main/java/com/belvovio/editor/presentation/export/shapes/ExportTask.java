/*
 * A unit of export work, started by calling run with no arguments.
 */
package com.belvovio.editor.presentation.export.shapes;

public interface ExportTask {
    void run();
}
