/*
 * A composite layout node for one page that holds its size in points, a fixed index and a separate
 * visible2 flag. The constructors and setSize copy the given size into the page's own SizeF2, so
 * later changes to the caller's object do not reach the page. getSize, however, returns that
 * internal instance, so changes made through it do. accept brackets the visits of the children
 * between start and end markers.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.binary.UnitConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

@SerializableAttribute
public class Page2 extends CompositeNode2 {
    private static final int DEFAULT_INDEX = 0;

    private final SizeF2 size = SizeF2.getEmpty();
    private final int index;
    private boolean visible2 = false;

    protected Page2() {
        index = DEFAULT_INDEX;
    }

    /**
     * The index defaults to 0.
     */
    public Page2(float width, float height) {
        this(new SizeF2(width, height), DEFAULT_INDEX);
    }

    public Page2(SizeF2 pageSize, int index) {
        pageSize.copyTo(size);
        this.index = index;
    }

    public SizeF2 getSize() {
        return size;
    }

    public void setSize(SizeF2 value) {
        value.copyTo(size);
    }

    public float getWidth() {
        return size.getWidth();
    }

    public float getHeight() {
        return size.getHeight();
    }

    /**
     * Converts the width from points to a whole number of pixels through UnitConverter, and
     * getRoundedHeight does the same for the height.
     */
    public int getRoundedWidth() {
        return UnitConverter.pointsToPixelsInt(getWidth());
    }

    public int getRoundedHeight() {
        return UnitConverter.pointsToPixelsInt(getHeight());
    }

    public int getIndex() {
        return index;
    }

    /**
     * This flag is separate from isVisible(), which is the one accept checks. setVisible3 is the
     * only setter for it.
     */
    public boolean isVisible2() {
        return visible2;
    }

    public void setVisible3(boolean value) {
        visible2 = value;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        // The end marker is sent both on normal return and before a LayoutException is rethrown,
        // so a visitor sees a matching end for each start in those cases.
        if (isVisible()) {
            visitor.visitStartMarker(this);
            try {
                super.accept(visitor);
            } catch (LayoutException e) {
                visitor.visitEndMarker(this);
                throw e;
            }
            visitor.visitEndMarker(this);
        }
    }

    @Override
    public String toString() {
        return StringHelper.format("ApsPage Size = \"{0}\"", new Object[]{size});
    }
}
