/*
 * Reads seven table: attributes and any data-pilot-group children from an XmlReader2, and writes
 * them back. step is parsed as a double, and grouped-by is turned into an index through TimeUnits;
 * writeElement turns that index back into a name. initDefaults runs before reading, so an absent
 * step stays NaN, grouped-by stays 0, and the group list already exists for the child filter.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class DataPilotField2 extends TextElementBase
{
    private String sourceFieldName;
    private String dateStart;
    private String start;
    private String dateEnd;
    private String end;
    /**
     * Stays NaN until a table:step attribute is read.
     */
    private double step;
    /**
     * An index as returned by TimeUnits.getUnitIndex; it is 0 when the attribute is absent.
     */
    private int groupedBy;
    private List<DataPilotGroups> dataPilotGroups;
    /**
     * Positions 0 to 6 are attribute names and 7 is the only child name. Both switches depend on
     * these positions.
     */
    private static final NameIndex attributeNames;

    public DataPilotField2(XmlReader2 xr)
    {
        this.initDefaults();
        this.readAttributes(xr, new AttributeHandler() {
            @Override
            public boolean handle(String localName, String value)
            {
                switch (DataPilotField2.attributeNames.indexOf(localName)) {
                    case 0:
                        sourceFieldName = value;
                        return true;
                    case 1:
                        dateStart = value;
                        return true;
                    case 2:
                        start = value;
                        return true;
                    case 3:
                        dateEnd = value;
                        return true;
                    case 4:
                        end = value;
                        return true;
                    case 5:
                        // Parsed through TextElementBase.parseDouble, so the field keeps only the
                        // numeric value and not the original text.
                        step = TextElementBase.parseDouble(value);
                        return true;
                    case 6:
                        // Stores the index TimeUnits assigns to the name; writeElement maps it
                        // back with getUnitName.
                        groupedBy = TimeUnits.getUnitIndex(value);
                        return true;
                }
                return false;
            }
        });
        this.readChildren(xr, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 current)
            {
                // Only data-pilot-group children are kept, and each one is appended in document
                // order.
                switch (DataPilotField2.attributeNames.indexOf(xr.getLocalName())) {
                    case 7:
                        DataPilotGroups dataPilotGroup = new DataPilotGroups(xr);
                        dataPilotGroups.addItem(dataPilotGroup);
                        return true;
                }
                return false;
            }
        });
    }

    public DataPilotField2()
    {
        this.initDefaults();
    }

    private void initDefaults()
    {
        this.step = Double.NaN;
        this.groupedBy = 0;
        this.dataPilotGroups = new List();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xw, String localName)
    {
        xw.writeAttributeValue(prefix, localName, null);
        // Written with no null check, unlike the four range attributes that follow.
        xw.writeAttributeUri("table:source-field-name", this.sourceFieldName);
        if (this.dateStart != null) {
            xw.writeAttributeUri("table:date-start", this.dateStart);
        }
        if (this.start != null) {
            xw.writeAttributeUri("table:start", this.start);
        }
        if (this.dateEnd != null) {
            xw.writeAttributeUri("table:date-end", this.dateEnd);
        }
        if (this.end != null) {
            xw.writeAttributeUri("table:end", this.end);
        }
        // step and grouped-by are always written. A step that was never read goes out as
        // XmlConvert's text for NaN, and grouped-by 0 goes out as whatever name TimeUnits gives
        // index 0.
        xw.writeAttributeUri("table:step", XmlConvert.toString(this.step));
        xw.writeAttributeUri("table:grouped-by", TimeUnits.getUnitName(this.groupedBy));
        Iterator iterator = this.dataPilotGroups.iterator();
        try {
            while (iterator.hasNext()) {
                DataPilotGroups dpg = (DataPilotGroups)iterator.next();
                // Groups are written under the table prefix as data-pilot-group, whatever prefix
                // this element has.
                dpg.writeElement("table", xw, "data-pilot-group");
            }
        } finally {
            // Disposes the iterator only when TypeHelper reports it as disposable; this runs even
            // if a group fails to write.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        xw.writeEndElement();
    }

    static {
        attributeNames = new NameIndex("table:source-field-name", "table:date-start", "table:start", "table:date-end", "table:end", "table:step", "table:grouped-by", "data-pilot-group");
    }
}
