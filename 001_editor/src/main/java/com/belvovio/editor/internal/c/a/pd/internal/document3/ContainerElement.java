/*
 * Models a positioned, named element holding a list of text items, a level, a depth, a visibility
 * flag and a list of text runs as children. Its render bounds come from an explicit size when one
 * is set; otherwise every item is measured with the element's font and the largest width and
 * height are used. Visitors reach it through a single enterEntry call, and the children list is
 * created in both constructors so addChild can be called at once.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document3;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.font.truetype.FontCache;

public class ContainerElement extends ApsElement {

    /**
     * Starts as a copy of the zero size, so getRenderBounds measures the items until setSize
     * stores a non-empty size.
     */
    private SizeF2 size = SizeF2.ZERO.copy();
    private boolean visible = false;
    private int level;
    private GenericList<String> items;
    private GenericList<ApsTextRun> children;
    private int depth = 0;
    /**
     * Created once when the class loads and shared by every instance until setFont replaces it on
     * one of them.
     */
    private static final FontInfo2 DEFAULT_FONT = FontCache.getInstance().createFont("Times New Roman", 12.0F, 0);
    private FontInfo2 font = DEFAULT_FONT;

    public ContainerElement(PointF2 location, String name, GenericList<String> items, int level) {
        // The location's coordinates go into a new point, so later changes to the caller's point
        // do not move this element.
        super(new PointF2(location.getX(), location.getY()), name);
        this.items = items;
        this.level = level;
        initChildren();
    }

    /**
     * Leaves items null and level zero, so setItems must be called before getRenderBounds unless a
     * non-empty size has been set.
     */
    public ContainerElement() {
        initChildren();
    }

    private void initChildren() {
        children = new GenericList<ApsTextRun>();
    }

    @Override 
    public void accept(final ElementVisitor visitor) {
        // Only the element itself is reported; the children list is not walked here.
        visitor.enterEntry(this);
    }

    public FontInfo2 getFont() {
        return font;
    }

    public void setFont(final FontInfo2 font) {
        this.font = font;
    }

    public GenericList<String> getItems() {
        return items;
    }

    public void setItems(final GenericList<String> value) {
        items = value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(final int value) {
        level = value;
    }

    @Override 
    public Rectangle2 getRenderBounds() {
        // An explicit size takes precedence over measuring the text.
        if (!size.isEmpty()) {
            return new Rectangle2(getLocation().getX(), getLocation().getY(), size.getWidth(), size.getHeight());
        }

        // Starting at the font size keeps the box at least font-size square, even when items is
        // empty.
        float width = font.getSize();
        float height = font.getSize();

        // For example, with a 12-point font and one item measured at 20 by 14, width becomes 20
        // and height 14, giving a 23.5 by 14 rectangle.
        for (int i = 0; i < items.size(); i++) {
            String item = items.get_Item(i);

            SizeF2 textSize = font.getStringSize(item).copy();
            if (textSize.getWidth() > width) {
                width = textSize.getWidth();
            }
            if (textSize.getHeight() > height) {
                height = textSize.getHeight();
            }
        }

        // The 3.5 of padding is added to the width only.
        return new Rectangle2(getLocation().copy(), new SizeF2(width + 3.5f, height));
    }

    public SizeF2 getSize() {
        return size;
    }

    public void setSize(final SizeF2 value) {
        // Copies the values into the existing size object, so the caller's instance is not kept;
        // value must not be null.
        value.copyTo(this.size);
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(final boolean value) {
        visible = value;
    }

    public void addChild(final ApsTextRun run) {
        children.addItem(run);
    }

    public GenericList<ApsTextRun> getChildren() {
        return children;
    }

    public void setChildren(final GenericList<ApsTextRun> value) {
        children = value;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(final int value) {
        depth = value;
    }

}
