/*
 * Contract for an object that opens and closes with a reason string and reports whether it is
 * open.
 */
package com.belvovio.editor.internal.opentype;

public interface ResourceTracker{

    boolean isOpen();

    void open(String reason);

    void close(String reason);
}
