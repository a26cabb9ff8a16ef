/*
 * Holds a StateBase layout, such as ImageData2, and an int count; the count is not tied to
 * anything in the layout.
 */
package com.belvovio.editor.internal.pdf.model;

public final class LayoutSettings extends ParameterizedObject {
    private StateBase layout;
    private int count;

    public StateBase getLayout() {
        return layout;
    }

    public void setLayout(StateBase value) {
        layout = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        count = value;
    }
}
