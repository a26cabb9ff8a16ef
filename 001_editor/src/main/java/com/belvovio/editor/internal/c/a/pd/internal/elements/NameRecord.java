/*
 * Reads a count with readWord and then a name with readString into a new record. Both reads
 * consume input from the same reader, so they must stay in this order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;

public class NameRecord extends Element2 {

    private int Count;

    public int getCount() {
        return Count;
    }

    public void setCount(int value) {
        Count = value;
    }

    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }


    public NameRecord() {
        super(6, 1);
    }


    public static NameRecord read(CgmBinaryReader reader) {
        NameRecord nameRecord = new NameRecord();
        // The count is stored as read and is not used to limit the string read that follows.
        nameRecord.setCount(reader.readWord().getValue());
        nameRecord.setName(reader.readString());
        return nameRecord;
    }
}
