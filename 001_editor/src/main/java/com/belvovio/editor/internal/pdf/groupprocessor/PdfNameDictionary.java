/*
 * Maps string names to EncodingDifferences, adds array snapshots of keys and values, and makes
 * deep copies by a BinaryFormatter round trip through a memory stream.
 */
package com.belvovio.editor.internal.pdf.groupprocessor;

import com.belvovio.editor.internal.c.a.s.internal.serialization.BinaryFormatter;
import com.belvovio.editor.internal.serialization3.SerializationInfo2;
import com.belvovio.editor.internal.serialization3.StreamingContext2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

import java.util.Iterator;

@MarkerAttribute
class PdfNameDictionary extends Dictionary2<String, EncodingDifferences>
{
    /**
     * Sizes the array from size() and fills it in the order getKeys iterates.
     */
    public String[] toKeyArray()
    {
        String[] arr = new String[this.size()];
        int i = 0;
        for (Iterator iterator = this.getKeys().iterator(); iterator.hasNext(); )
        {
            String key = (String) iterator.next();
            arr[i++] = key;
        }
        return arr;
    }

    public EncodingDifferences[] toValueArray()
    {
        EncodingDifferences[] arr = new EncodingDifferences[this.size()];
        int i = 0;
        for (Iterator iterator = this.getValues().iterator(); iterator.hasNext(); )
        {
            EncodingDifferences key = (EncodingDifferences) iterator.next();
            arr[i++] = key;
        }
        return arr;
    }

    public PdfNameDictionary()
    {
        super();
    }

    /**
     * Ignores info and context and starts as an empty dictionary.
     */
    public PdfNameDictionary(SerializationInfo2 info, StreamingContext2 context)
    {
        super();
    }

    /**
     * Serializes this dictionary into the stream and rewinds it to 0 before deserializing the
     * copy. The finally block disposes the stream even when either step throws.
     */
    public PdfNameDictionary deepCopy()
    {

        MemoryStream2 m = new MemoryStream2();
        try
        {
            BinaryFormatter b = new BinaryFormatter();

            b.serialize(m, this);
            m.setPosition(0L);
            m.flush();

            PdfNameDictionary copyObject = ((PdfNameDictionary) b.deserialize(m));

            return copyObject;
        }
        finally
        {
            if (m != null)
            {
                m.dispose();
            }
        }
    }
}
