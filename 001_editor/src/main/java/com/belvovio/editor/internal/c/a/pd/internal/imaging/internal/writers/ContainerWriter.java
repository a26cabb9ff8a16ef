/*
 * Serializes a container: a packed id word, its size, then each link in iteration order through
 * RecordWriter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.writers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.EmfPlusRectData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Link;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.ObjectIdProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryWriter;

public class ContainerWriter
{
    public static void write(EmfPlusRectData containerData, BinaryWriter writer)
    {
        write(containerData.getId(), writer);
        writer.write((long)containerData.getSize());

        for (Link current : containerData.getLinks())
        {
            RecordWriter.write(current, writer);
        }
    }

    static void write(ObjectIdProperty id, BinaryWriter writer)
    {
        // Version fills the low 12 bits under the signature, so it must be below 4096; signature 5
        // and version 3 give 20483.
        writer.writeInt(id.getSignature() << 12 | id.getVersion());
    }
}
