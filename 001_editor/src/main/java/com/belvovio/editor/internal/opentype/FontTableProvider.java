/*
 * Extends FontResolver with accessors for two tables, returned as FontProgram and TableRegistry.
 */
package com.belvovio.editor.internal.opentype;

public interface FontTableProvider extends FontResolver {
    FontProgram getNameTable();

    TableRegistry getMetricsTable();
}
