/*
 * Receiver for Area2 paths, with an emptiness check and a filled flag.
 */
package com.belvovio.editor.internal.shapes;

interface PathSink {
    
    void addPath(Area2 path);

    boolean isEmpty();

    void setFilled(boolean value);
}
