/*
 * Reads a tagged content item: an int type code picks the payload reader. Pair payloads call back
 * into this reader for both halves, so items nest as deeply as the stream describes.
 */
package com.belvovio.editor.internal.binary.records;

import com.belvovio.editor.internal.c.a.e.internal.state.ContentItem;
import com.belvovio.editor.internal.c.a.e.internal.state.ModelElement;
import com.belvovio.editor.internal.c.a.e.internal.state.StyleHolder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;

class ContentItemReader {

    public static ContentItem readContentItem(BinaryReader2 reader) {
        ContentItem result = new ContentItem();
        result.setType(reader.readInt());
        ModelElement obj = null;

        switch (result.getType()) {
            // Types 1 to 5 each read an item pair tagged with the type minus one as flags, so type
            // 3 gives flags 2.
            case 1:
                obj = new ItemPairReader(0).readItemPair(reader);
                break;

            case 2:
                obj = new ItemPairReader(1).readItemPair(reader);
                break;

            case 3:
                obj = new ItemPairReader(2).readItemPair(reader);
                break;

            case 4:
                obj = new ItemPairReader(3).readItemPair(reader);
                break;

            case 5:
                obj = new ItemPairReader(4).readItemPair(reader);
                break;

            case 268435456:
            {
                StyleHolder Item = new StyleHolder();
                Item.setStyle(RectangleFReader.readRectangleF(reader));
                obj = Item;
                break;
            }

            case 268435457:
                obj = IndexedItemReader.readIndexedItem(reader);
                break;
        }

        // A type that matches no case has no default branch, so content is set to null and nothing
        // more is read.
        result.setContent(obj);
        return result;
    }

}
