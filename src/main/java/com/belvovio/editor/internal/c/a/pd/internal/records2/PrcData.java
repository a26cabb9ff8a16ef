/*
 * A length-prefixed list of ChildRecord entries. On read, a signed 16-bit byte length is followed
 * by child records until that many bytes are used. On write, a zero placeholder is written first,
 * then every child, and then the stream seeks back to patch in the real length. Both paths leave
 * the stream just after the last child.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrcData extends BaseXmlWriter
{
    private final List<ChildRecord> children = new ArrayList<>();

    public List<ChildRecord> getChildren() {
        return children;
    }

    @Override
    protected void emitValue(BinaryReader2 reader)
    {
        short size = reader.readInt16();
        // The loop stops once the position reaches start plus size. A zero or negative size reads
        // no children. A child that runs past the end is still kept, and the loop then stops.
        long end = reader.getBaseStream().getPosition() + size;
        while (reader.getBaseStream().getPosition() < end)
        {
            ChildRecord element = new ChildRecord();
            element.writeValue(reader);
            children.add( element);
        }
    }

    @Override
    protected void emitAttribute(BinaryWriter writer)
    {
        long start = writer.getBaseStream().getPosition();
        // placeholder for the length, patched once the children are written
        writer.write((short) 0);
        Iterator<ChildRecord> iterator = children.iterator();
        while (iterator.hasNext())
            iterator.next().writeValue(writer);

        long end = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(start);
        // The length does not count its own two bytes. Children taking 7 bytes give a stored
        // length of 7.
        writer.write((short) (end - start - 2));
        // Seeking back to the end makes later writes follow the children instead of overwriting
        // them.
        writer.getBaseStream().setPosition(end);
    }
}
