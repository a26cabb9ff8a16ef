package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;

public class GraphicsState extends ElementBase {
    private DrawingColor[] items;
    private byte[] data;
    /**
     * Starts at the lowest finite float value, so any real minimum set later is at least as large.
     */
    private float minimum = -3.4028235E38F;
    /**
     * Starts from a copy rather than Rectangle2.EMPTY itself, because setContext writes into this
     * rectangle in place.
     */
    private Rectangle2 context = Rectangle2.EMPTY.copy();

    // / Initializes a new instance of the <see cref="GraphicsState"/> class.
    // / <param name="data">The data.</param>
    public GraphicsState(final byte[] data) {
        this(data, 0);
    }

    // / Initializes a new instance of the <see cref="GraphicsState"/> class.
    // / <param name="data">The data.</param>
    // / <param name="flags">The flags.</param>
    public GraphicsState(final byte[] data, final int flags) {
        // Every GraphicsState carries handle value 2.
        super(2);
        this.setData(data);
        // Sets the style here, so getStyle never has to create one lazily for this type.
        this.setStyle(new Matrix2());
        // Flags are set after the base constructor, which leaves them at 0.
        this.setFlags(flags);
    }

    // / Gets or sets the data.
    public byte[] getData() {
        return this.data;
    }

    public void setData(byte[] value) {
        this.data = value;
    }

    // / Gets or sets the minimum.
    public float getMinimum() {
        return this.minimum;
    }

    public void setMinimum(float value) {
        this.minimum = value;
    }

    // / Gets or sets the items.
    public DrawingColor[] getItems() {
        return this.items;
    }

    public void setItems(DrawingColor[] value) {
        this.items = value;
    }

    // / Gets or sets the context.
    public Rectangle2 getContext() {
        return this.context;
    }

    // / Copies the given rectangle into the context.
    public void setContext(Rectangle2 value) {
        // The value must not be null; its fields are copied into the existing context, and
        // getContext returns that same object.
        value.copyTo(this.context);
    }

}
