package com.belvovio.editor.internal.foundation.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.font.SystemFontManager;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

@MarkerAttribute
public class FormComboBox extends ElementBase {

    /**
     * The list of the items.
     */
    private GenericList<String> items;

    /**
     * The selected index.
     */
    private int selectedIndex;

    /**
     * The font of the button's text.
     */
    private FontMetrics2 font = DEFAULT_FONT;

    /**
     * The size of the field; when empty, the size is measured from the items.
     */
    private SizeF2 margin = SizeF2.EMPTY.copy();

    /**
     * The editable flag.
     */
    private boolean editable = false;

    /**
     * The top index of visible items.
     */
    private int topIndex = 0;

    private GenericList<cachedSlot32> actions;

    /**
     * One font instance is shared by all combo boxes that keep the default. dispose only drops the
     * reference and does not dispose the font.
     */
    private static final FontMetrics2 DEFAULT_FONT = SystemFontManager.getInstance().createFont("Times New Roman", 12, 0);

    /**
     * Create building a new combo box and onsets its parameters.
     *
     * @param p             the position of the combo box.
     * @param name          the name of the button.
     * @param items         the array of items for the combo box.
     * @param selectedIndex the selected index.
     */
    public FormComboBox(PointF2 p, String name, GenericList<String> items, int selectedIndex) {
        // The position is copied into a new point, so later changes to p do not move the combo
        // box.
        super(new PointF2(p.getX(), p.getY()), name);
        // The list is stored by reference. dispose clears it, which also empties the caller's
        // list.
        this.items = items;
        this.selectedIndex = selectedIndex;
        // Both constructors create the actions list, so addAction never finds it null.
        initActions();
    }

    public FormComboBox() {
        super();
        initActions();
    }

    private void initActions() {
        actions = new GenericList<cachedSlot32>();
    }

    /**
     * Accepts {@code visitor} and invoke appropriate {@code visitor.visitFormComboBox} method.
     *
     * @param visitor the visitor of APS base element.
     */
    @Override
    public void accept(ApsVisitor visitor) {
        visitor.visitFormComboBox(this);
    }

    /**
     * The font of the button's text.
     *
     * @return the font of the button's text.
     */
    public FontMetrics2 getFont() {
        return font;
    }

    public void setFont(FontMetrics2 value) {
        font = value;
    }

    /**
     * Returns the list of the items.
     *
     * @return the list of the items.
     */
    public GenericList<String> getItems() {
        return items;
    }

    public void setItems(GenericList<String> value) {
        items = value;
    }

    /**
     * Returns the selected index.
     *
     * @return the selected index.
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int value) {
        selectedIndex = value;
    }

    /**
     * Returns a copy of the Rectangle structure that represents a border of the field.
     */
    @Override
    public Rectangle2 getDescriptor() {
        // A non-empty margin fixes the size and skips measuring the items.
        if (!margin.isEmpty()) {
            return new Rectangle2(getPosition().getX(), getPosition().getY(), margin.getWidth(), margin.getHeight());
        }
        // When the size is measured, items must be set, because the no-argument constructor leaves
        // it null. The font size is the minimum width and height. For size 12 and items measuring
        // 40x14 and 25x10 the result is 43.5 by 14, and with no items it is 15.5 by 12.
        float width = font.getSize();
        float height = font.getSize();

        for (int i = 0; i < items.size(); i++) {
            String text = items.get_Item(i);
            SizeF2 textSize = font.measureString(text).copy();
            if (textSize.getWidth() > width) {
                width = textSize.getWidth();
            }
            if (textSize.getHeight() > height) {
                height = textSize.getHeight();
            }
        }
        return new Rectangle2(getPosition().copy(), new SizeF2(width + 3.5f, height));
    }

    /**
     * Returns the size of the field.
     */
    public SizeF2 getMargin() {
        return margin;
    }

    public void setMargin(SizeF2 value) {
        // The value is copied into the existing margin instance, so the caller's size is not
        // retained.
        value.copyTo(margin);
    }

    /**
     * Gets a value indicating whether the field can be edited.
     * Default is false.
     */
    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean value) {
        editable = value;
    }


    public void addAction(cachedSlot32 value) {
        actions.addItem(value);
    }

    public GenericList<cachedSlot32> getActions() {
        return actions;
    }

    public void setActions(GenericList<cachedSlot32> value) {
        actions = value;
    }

    /**
     * Returns the top index of visible items.
     *
     * @return the top index of visible items.
     */
    public int getTopIndex() {
        return topIndex;
    }

    public void setTopIndex(int value) {
        topIndex = value;
    }

    @Override
    void dispose() {
        if (mIsDisposed) {
            return;
        }

        if (items != null) {
            // Clearing also affects any other holder of this list, including the one passed to the
            // constructor.
            items.clear();
        }
        items = null;

        font = null;

        super.dispose();
    }
}
