/*
 * Shape that lists strings and reports its bounds either from an explicitly set measured size or,
 * failing that, from measuring each item with its font. The x of the given location is shifted
 * left by 1.75, and the measured width is padded by 3.5, twice that shift.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

@SerializableAttribute
public class LabelListShape extends BaseShape {
    private FontInfo2 font;
    private List<String> items;
    private SizeF2 measuredSize = SizeF2.getEmpty();
    private int columnCount;
    /**
     * One font created when the class loads and shared by every instance until setFont replaces
     * it.
     */
    private static final FontInfo2 defaultFont = SystemFontProvider2.getInstance().createFont("Times New Roman", 12.0f, 0);

    public LabelListShape(PointF2 location, String name, List<String> list, int columnCount) {
        super(new PointF2(location.getX() - 1.75f, location.getY()), name);
        this.font = defaultFont;
        this.items = list;
        this.columnCount = columnCount;
    }

    public LabelListShape() {
        // Leaves items null, so getBounds needs setItems or a non-empty measured size before it is
        // called.
        this.font = defaultFont;
    }

    @Override
    public void accept(ShapeVisitor visitor) {
        if (isVisible()) {
            visitor.visitList(this);
        }
    }

    public FontInfo2 getFont() {
        return this.font;
    }

    public void setFont(FontInfo2 font) {
        this.font = font;
    }

    public List<String> getItems() {
        return this.items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    @Override
    public RectangleF2 getBounds() {
        // A size set through setMeasuredSize takes priority over measuring the items.
        if (!this.measuredSize.isEmpty()) {
            return new RectangleF2(getLocation(), this.measuredSize);
        }
        // Both dimensions start at the line height, so an empty list still gets one line's height
        // and width.
        float w = this.font.getLineHeight();
        float h = this.font.getLineHeight();
        int count = this.items.size();
        for (int i = 0; i < count; i++) {
            String s = this.items.get_Item(i);
            SizeF2 size = this.font.measureSize(s);
            if (((double) size.getWidth()) > ((double) w)) {
                w = size.getWidth();
            }
            // Height tracks the tallest single item, not the sum of all items, and columnCount
            // plays no part.
            if (((double) size.getHeight()) > ((double) h)) {
                h = size.getHeight();
            }
        }
        // With line height 14 and item widths 30 and 50, the width is 3.5 + 50 = 53.5.
        return new RectangleF2(getLocation(), new SizeF2(3.5f + w, h));
    }

    public SizeF2 getMeasuredSize() {
        return this.measuredSize;
    }

    public void setMeasuredSize(SizeF2 size) {
        size.copyTo(this.measuredSize);
    }
}
