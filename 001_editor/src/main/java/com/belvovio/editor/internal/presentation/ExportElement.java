package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.graphics.ImageBase;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;

/**
 * Common base class for elements that keep track of an owning {@link ImageBase}.
 */
abstract class ExportElement {
    /**
     * State attached to the state passed to the constructor.
     */
    public final Size2 containerState;

    /**
     * Gets or sets the owner.
     *
     */
    private ImageBase owner;

    public final ImageBase getOwner() {
        return owner;
    }

    public final void setOwner(ImageBase value) {
        owner = value;
    }

    /**
     * Initializes a new instance of the ExportElement class.
     */
    protected ExportElement(Size2 imageState) {
        // Each element gets its own Size2 attached to the given state. A null imageState throws
        // NullPointerException.
        this.containerState = new Size2();
        imageState.attach(this.containerState);
    }
}
