package com.belvovio.editor.internal.c.a.pd.internal.html.drawing;

/**
 * A page of the page setup: its size and its margins.
 */
public class Page {
    private Size size;
    private Margin margin;

    /**
     * A US Letter page (8.5 x 11 in, 816 x 1056 px) with auto margins.
     */
    public Page() {
        this(new Size(Unit.fromInches(8.5), Unit.fromInches(11.0)));
    }

    /**
     * A page of the given size with auto margins.
     */
    public Page(Size size) {
        this(size, new Margin());
    }

    public Page(Size size, Margin margin) {
        this.size = size;
        this.margin = margin;
    }

    public Size getSize() {
        return size;
    }

    public void setSize(Size value) {
        size = value;
    }

    public Margin getMargin() {
        return margin;
    }

    public void setMargin(Margin value) {
        margin = value;
    }
}
