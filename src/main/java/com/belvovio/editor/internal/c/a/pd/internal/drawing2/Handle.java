package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

/// Element handle.
public class Handle {
    /// Gets the handle.
    private final int handle;

    /// Initializes a new instance of the <see cref = "Handle" /> class.
    /// <param name="handle">The handle.</param>
    protected Handle(int handle) {
        // Set once by the subclass constructor and never changed afterward.
        this.handle = handle;
    }

    /// Creates the default handle, a solid brush.
    public static Handle createDefault() {
        // The default is a SolidBrush subclass whose color is Argb00000000.
        return new SolidBrush(DrawingColor.Argb00000000);
    }

    /// Gets the handle.
    public int getHandle() {
        return this.handle;
    }
}
