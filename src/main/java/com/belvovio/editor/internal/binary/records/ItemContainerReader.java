/*
 * Reads an item container: a header object, an int count, then exactly one content item.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.ContentItem;
import com.belvovio.editor.internal.c.a.e.internal.state.ItemContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

public class ItemContainerReader {

    public static ItemContainer readItemContainer(BinaryReader2 reader) {
        ItemContainer result = new ItemContainer();
        result.setHeader(IntegerObjectReader.readIntegerObject(reader));
        // The count is stored but does not size the array; a single item is read whatever its
        // value.
        result.setCount(reader.readInt());
        ContentItem[] items = new ContentItem[1];
        items[0] = ContentItemReader.readContentItem(reader);
        result.setItems(items);
        return result;
    }

}
