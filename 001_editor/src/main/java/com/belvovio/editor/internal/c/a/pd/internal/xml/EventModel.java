/*
 * Holds producers keyed by name and writes them out as one "event-model" XML element, with each
 * producer nesting its own element through XmlNode2.writeXml. Producers can be looked up by name
 * or by a RuntimeType, and the type form searches for the type's full name. Enumeration hands out
 * a copied list, so callers iterate a snapshot rather than the map itself. Saving to a Stream is
 * not available and always ends in NotSupportedException3.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sax.AttributesImpl;
import com.belvovio.editor.internal.c.a.pd.internal.sax.XmlWriter;

import java.util.Iterator;

public class EventModel implements XmlNode2 {

    private Dictionary2<String, Producer> producers = new Dictionary2<String, Producer>();

    /**
     * The key is the name the producer has at this moment, so a later setName on the producer
     * leaves this entry under its old name.
     */
    public void addProducer(Producer p) {
        this.producers.addItem(p.getName(), p);
    }

    /**
     * Copies the map's values into a new list before wrapping it in a cursor, so producers added
     * after this call are not seen by the returned cursor.
     */
    public ElementEnumerator<Producer> getProducers() {
        GenericList<Producer> list = new GenericList<Producer>();
        Iterator it = this.producers.getValues().iterator();
        while (it.hasNext()) {
            list.addItem(TypeHelper.cast(it.next(), Producer.class));
        }
        return new ListCursor<Producer>(list);
    }

    public Producer getProducer(String name) {
        return this.producers.get_Item(name);
    }

    /**
     * Finds a producer only if it was added under a name equal to the type's full name.
     */
    public Producer getProducer(RuntimeType type) {
        return this.getProducer(type.getFullName());
    }

    /**
     * The start tag has no attributes, and each producer writes its own element between the start
     * and end tags. With no producers the element is empty.
     */
    public void writeXml(XmlWriter xmlWriter) {
        AttributesImpl att = new AttributesImpl();
        xmlWriter.startElement(StringUtil.EMPTY, "event-model", "event-model", att);

        for (ElementEnumerator<Producer> it = this.getProducers(); it.hasNext(); ) {
            // Every value is a Producer, which implements XmlNode2, so this cast cannot fail.
            XmlNode2 p = (XmlNode2) it.next();
            p.writeXml(xmlWriter);
        }
        xmlWriter.endElement(StringUtil.EMPTY, "event-model", "event-model");
    }

    // saving to a stream is not supported
    private static void saveNode(XmlNode2 node, Stream string) {
        throw new NotSupportedException3();
    }

    /**
     * Since saveNode throws unconditionally, this method never returns normally.
     */
    public void save(Stream string) {
        saveNode(this, string);
    }
}
