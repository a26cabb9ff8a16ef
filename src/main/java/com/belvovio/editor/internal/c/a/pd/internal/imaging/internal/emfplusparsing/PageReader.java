/*
 * Reads a page as an int32 size followed by a block parsed by BlockReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.PageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class PageReader {

    public static PageData readPage(BinaryReader2 reader) {

        PageData page = new PageData();

        // The size comes first, so the block read starts right after those four bytes.
        page.setSize(reader.readInt32());
        page.setBlock(BlockReader.readBlock(reader));

        return page;
    }
}
