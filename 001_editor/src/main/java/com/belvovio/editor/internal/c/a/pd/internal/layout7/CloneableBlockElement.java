package com.belvovio.editor.internal.c.a.pd.internal.layout7;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.AlignedContainer;
import com.belvovio.editor.internal.c.a.pd.internal.layout8.LayoutContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ICloneable2;

/**
 * Block element with fixed bounds that can be deep-cloned.
 */
public class CloneableBlockElement extends AlignedContainer implements ICloneable2 {
    /**
     * The desired bounds.
     */
    private final SizeF2 bounds = new SizeF2();

    @Override
    public SizeF2 getSize() {
        // Returns the stored bounds, which are fixed at construction and do not depend on the
        // children.
        return bounds;
    }

    /**
     * Initializes a new instance of the {@link CloneableBlockElement} class.
     *
     * @param bounds The bounds.
     * @param margins The margins.
     * @param layout The layout.
     */
    public CloneableBlockElement(SizeF2 bounds, Margins2 margins, LayoutContext layout) {
        super(bounds.getWidth(), margins.duplicate(), layout);
        bounds.copyTo(this.bounds);
    }

    /**
     * The copy receives the same child objects, not copies of them, so both blocks hold the same
     * children.
     */
    public Object deepClone() {
        CloneableBlockElement copy = new CloneableBlockElement(getSize().copy(), this.getMargin().duplicate(), layout);
        for (PositionedElement child : this) {
            copy.add(child);
        }

        return copy;
    }
}
