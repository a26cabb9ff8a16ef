/*
 * Reads the current, show and sqref attributes and a list of scenario children, and writes them
 * back with the scenarios under the "ssml" prefix. Both constructors call resetFields first. It
 * sets the two numeric fields to a not-set value and creates the empty list that the child
 * callback appends to. writeElement leaves out each numeric attribute still holding that value and
 * leaves out sqref when null. It then writes the scenarios in list order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ScenarioSelection extends TextElementBase {
    /**
     * current and show hold unsigned 32-bit values in a long. 4294967295, which is 2^32 - 1, marks
     * them as absent.
     */
    private long current;
    private long show;
    private String sqref;
    private List<Scenario> scenarios;
    private static final NameIndex attrNames = new NameIndex(
            "current", "show", "sqref", "scenario");

    public ScenarioSelection(XmlReader2 reader) {
        resetFields();
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only indices 0 to 2 are handled as attributes, so an attribute named scenario
                // falls to default.
                switch (attrNames.indexOf(name)) {
                    case 0: {
                        current = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 1: {
                        show = TextElementBase.parseUnsignedLong(value);
                        return true;
                    }
                    case 2: {
                        sqref = value;
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
        readChildren(reader, new TextElementBase.NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 r2) {
                switch (attrNames.indexOf(reader.getName())) {
                    case 3: {
                        Scenario scenario = new Scenario(reader);
                        scenarios.addItem(scenario);
                        return true;
                    }
                    default:
                        return false;
                }
            }
        });
    }

    public ScenarioSelection() {
        resetFields();
    }

    private void resetFields() {
        current = 4294967295L;
        show = 4294967295L;
        scenarios = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String ns) {
        writer.writeAttributeValue(prefix, ns, null);
        // The mask compares only the low 32 bits, so any value whose low 32 bits are all ones
        // counts as unset. For example, current = 2 gives a masked value of 2 and writes
        // current="2".
        if ((current & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("current", XmlConvert.toString(current));
        }
        if ((show & 0xffffffffL) != 4294967295L) {
            writer.writeAttributeUri("show", XmlConvert.toString(show));
        }
        if (sqref != null) {
            writer.writeAttributeUri("sqref", sqref);
        }
        Iterator iterator = scenarios.iterator();
        try {
            while (iterator.hasNext()) {
                Scenario scenario = (Scenario) iterator.next();
                scenario.writeElement("ssml", writer, "scenario");
            }
        } finally {
            // Disposes the iterator when TypeHelper reports it as disposable, even if a scenario
            // write throws.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }
}
