/*
 * Reads a holder from the stream: first an attribute block, then an int that is stored as the
 * count and also selects which sub-record follows.
 */
package com.belvovio.editor.internal.c.a.i.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.layout.model.Empty;
import com.belvovio.editor.internal.layout.model.Holder;

public class FillStyleReader {

    public static Holder read(BinaryReader2 reader) {
        Holder holder = new Holder();
        holder.setAttributes(IntReader.read(reader));
        holder.setCount(reader.readInt());

        // Unknown kinds leave the item empty.
        Empty subItem = null;
        // Count 0 reads a FrameLayout and count 1 reads a Transform. Any other value reads nothing
        // more, so the stream stops right after the count.
        switch (holder.getCount()) {
            case 0:
                subItem = PathReader2.read(reader);
                break;
            case 1:
                subItem = LogFontReader.read(reader);
                break;
        }

        holder.setItem(subItem);

        return holder;
    }
}
