package com.belvovio.editor.internal.c.a.s.internal.geometry;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.color.FontMetrics2;
import com.belvovio.editor.internal.c.a.s.internal.font.FontManager;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

/**
 * Represents a drop-down or list box
 */
public class ListElement2 extends PositionedText {

    private int selectedIndex;
    private List<String> items;
    private FontMetrics2 font = defaultFont;
    private SizeF2 size = SizeF2.SizeFFactory.empty();
    private final static FontMetrics2 defaultFont =
            FontManager.getInstance().createScaledFont("Times New Roman", 12.0f, 0);

    /**
     * Initializes a new instance of ListElement2.
     *
     * @param location  Element location.
     * @param value     Element text.
     * @param items     Values to populate in the list.
     * @param selection Index of the selected item.
     */
    public
    ListElement2(PointF2 location, String value, List<String> items, int selection) {
        // Shifted 1.75 left, matching the 3.5 added to the measured width in getBounds, so the
        // padding is even on both sides.
        super(new PointF2(location.getX() - 1.75f, location.getY()), value);


        this.items = items;
        // The selection is stored as given and is not checked against the item count.
        this.selectedIndex = selection;
    }

    public ListElement2() {
    }

    /**
     * Gets font marker
     */

    public final FontMetrics2 getFont() {
        return font;
    }

    public final void setFont(FontMetrics2 value) {
        font = value;
    }

    /**
     * Gets or sets the collection of items.
     */

    public final List<String> getItems() {
        return items;
    }

    public final void setItems(List<String> value) {
        items = value;
    }

    /**
     * Gets or sets the index specifying the currently selected item.
     */

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    public final void setSelectedIndex(int value) {
        selectedIndex = value;
    }


    /**
     * Uses the explicit size if set, otherwise the widest and tallest item.
     */
    @Override
    public RectangleF2 getBounds() {
        // A non-empty explicit size takes precedence over measuring.
        if (!size.isEmpty()) {
            return new RectangleF2(getLocation().copy(), size.copy());
        }

        // Font size is the minimum in both directions. With no items and size 12, the bounds are
        // 15.5 wide and 12 high.
        float w = font.getSize(), h = font.getSize();
        for (int i = 0; i < items.size(); i++) {

            // The box takes the widest and the tallest item separately, which may come from
            // different items.
            String item = items.get_Item(i);
            SizeF2 measured = font.measureText(item).copy();
            if (measured.getWidth() > w) {
                w = measured.getWidth();
            }
            if (measured.getHeight() > h) {
                h = measured.getHeight();
            }
        }

        return new RectangleF2(getLocation().copy(), new SizeF2(w + 3.5f, h));
    }

    /**
     * Size
     */

    public final SizeF2 getSize() {
        return size;
    }

    public final void copySizeTo(SizeF2 target) {
        target.copyTo(size);
    }

}
