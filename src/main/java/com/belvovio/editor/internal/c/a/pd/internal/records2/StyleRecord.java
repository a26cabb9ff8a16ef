/*
 * Reads and writes a style entry made of a font-style block, a 16-bit count, an item list and a
 * border pair, in that order, on both paths.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;

public class StyleRecord extends BaseXmlWriter {

    private FontRecord2 styleInfo = new FontRecord2();
    private short count;
    private ItemList itemList = new ItemList();
    private BorderPair borderPair = new BorderPair();

    public ItemList getItemList() {
        return itemList;
    }

    public void setItemList(ItemList itemList1) {
        itemList = itemList1;
    }

    public FontRecord2 getStyleInfo() {
        return styleInfo;
    }

    public void setStyleInfo(FontRecord2 styleInfo1) {
        styleInfo = styleInfo1;
    }

    public short getCount() {
        return count;
    }

    public void setCount(short count1) {
        count = count1;
    }

    @Override
    protected void emitValue(BinaryReader2 reader) {
        getStyleInfo().writeValue(reader);
        setCount(reader.<Short>readInt16());
        // The item list learns how many items to read from the style info's font flags, so the
        // style info must be read first; the separately stored count field plays no part in this.
        itemList.setCount(getStyleInfo().getFontFlags());
        itemList.writeValue(reader);
        borderPair.writeValue(reader);
    }

    @Override
    protected void emitAttribute(BinaryWriter writer) {
        getStyleInfo().writeValue(writer);
        // Writing depends on the item list already holding its items, so no count is set on it
        // here.
        writer.write(count);
        itemList.writeValue(writer);
        borderPair.writeValue(writer);
    }
}
