/*
 * Groups event methods by name under one producer name and writes them as a "producer" element
 * that nests each method's own element. Methods are found by name through getEvent, and getEvents
 * returns a snapshot list. EventModel keys producers by the name they have when added.
 */
package com.belvovio.editor.internal.c.a.pd.internal.xml;

import com.belvovio.editor.internal.c.a.pd.internal.buffer.ElementEnumerator;
import com.belvovio.editor.internal.c.a.pd.internal.buffer.ListCursor;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.sax.AttributesImpl;
import com.belvovio.editor.internal.c.a.pd.internal.sax.XmlWriter;

import java.util.Iterator;

public class Producer implements XmlNode2 {

    private String name;
    private Dictionary2<String, Method2> events = new Dictionary2<String, Method2>();

    public Producer(String name) {
        this.name = name;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    /**
     * The key is the method's name at this moment, so renaming the method later leaves it findable
     * only by its old name.
     */
    public void addEvent(Method2 m) {
        this.events.addItem(m.getName(), m);
    }

    public Method2 getEvent(String name) {
        return this.events.get_Item(name);
    }

    /**
     * Copies the values into a new list, so the returned cursor does not see events added after
     * this call.
     */
    public ElementEnumerator<Method2> getEvents() {
        GenericList<Method2> list = new GenericList<Method2>();
        Iterator it = this.events.getValues().iterator();
        while (it.hasNext()) {
            list.addItem(TypeHelper.cast(it.next(), Method2.class));
        }
        return new ListCursor<Method2>(list);
    }

    /**
     * The name attribute uses the current name, which can differ from the key EventModel stored if
     * setName was called after the producer was added.
     */
    public void writeXml(XmlWriter xmlWriter) {
        AttributesImpl att = new AttributesImpl();
        att.addAttribute(StringUtil.EMPTY, "name", "name", "CDATA", this.getName());
        xmlWriter.startElement(StringUtil.EMPTY, "producer", "producer", att);

        for (ElementEnumerator<Method2> it = this.getEvents(); it.hasNext(); ) {
            XmlNode2 m = (XmlNode2) it.next();
            m.writeXml(xmlWriter);
        }
        xmlWriter.endElement(StringUtil.EMPTY, "producer", "producer");
    }

}
