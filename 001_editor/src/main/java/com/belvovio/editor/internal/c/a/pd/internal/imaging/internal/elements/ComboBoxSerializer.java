/*
 * Writes a TextBlock as a "ComboBox" element and reads it back. The header holds the line limit
 * under "Value". The footer holds the font, the lines as a string array and the size. Reading
 * checks each key separately and changes the block only for keys the reader reports found.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

class ComboBoxSerializer extends DrawableSerializer {
    @Override
    protected String getElementName() {
        return "ComboBox";
    }

    @Override
    public boolean accepts(Shape2 shape) {
        return com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isOfType(shape, TextBlock.class);
    }

    @Override
    protected void writeHeaderProperties(Element2 shape, SerializationContext context) {
        // The cast is unchecked here, unlike the TypeHelper.castTo used elsewhere, so it relies on
        // accepts having passed only TextBlock shapes.
        context.getDictionary().putInt("Value", ((TextBlock)shape).getLineLimit());
    }

    @Override
    protected void writeFooterProperties(Element2 shape, SerializationContext context) {
        TextBlock textBlock = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(shape, TextBlock.class);
        PropertyWriter dictionary = context.getDictionary();
        dictionary.writeFont("DefaultFont", textBlock.getFont());
        ObjectList lines = textBlock.getLines();
        // The array is sized to the list before copyTo, so a list of 3 lines becomes a String[3].
        // An empty list writes an empty array.
        String[] items = new String[lines.size()];
        lines.copyTo(items);
        dictionary.writeStringArray("Items", items);
        dictionary.writeSize("Size", textBlock.getSize());
    }

    @Override
    protected void readExtraProperties(Element2 shape, ShapeStateReader context) {
        TextBlock textBlock = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.castTo(shape, TextBlock.class);
        boolean element = false;
        int maxItemCount = 0;
        ObjectList items = null;
        int[] valueHolder = new int[1];
        element = context.readInt("Value", valueHolder);
        maxItemCount = valueHolder[0];
        if (element) {
            textBlock.setLineLimit(maxItemCount);
        }

        ObjectList[] itemsHolder = new ObjectList[1];
        // When found, the list handed back in the holder goes straight to setLines.
        element = context.readStringList("Items", itemsHolder);
        items = itemsHolder[0];
        if (element) {
            textBlock.setLines(items);
        }

        // The holder is pre-filled with a new SizeF2, so size is never null when the found flag is
        // true.
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2 size = new SizeF2();
        com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2[] sizeHolder = new com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2[]{size};
        element = context.readSizeValue("Size", sizeHolder);
        size = sizeHolder[0];
        if (element) {
            textBlock.copySizeTo(size);
        }

        // The font holder starts empty, and setFont runs only when readFont reports the key
        // present.
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2 font = null;
        com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2[] fontHolder = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2[1];
        element = context.readFont("DefaultFont", fontHolder);
        font = fontHolder[0];
        if (element) {
            textBlock.setFont(font);
        }

    }

    /**
     * Returns a new TextBlock for reading to fill.
     */
    @Override
    protected Element2 createDrawable() {
        return new TextBlock();
    }
}
