/*
 * A path sink that always reports itself empty and discards every path and fill setting.
 */
package com.belvovio.editor.internal.shapes;

class EmptyState implements PathSink {
    Object state;
    int count = 0;

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public void addPath(Area2 path) {
    }

    @Override
    public void setFilled(boolean filled) {
    }
}
