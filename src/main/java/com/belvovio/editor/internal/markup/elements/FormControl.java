/*
 * Models a form control element with nine string, boolean and number attributes, optional
 * properties and event-listeners children, and any number of column children. Both constructors
 * apply the same defaults first, and the reading constructor then overwrites them from the
 * element's attributes before collecting its children. One name table serves both steps: indexes 0
 * to 8 are attribute names and 9 to 11 are child element names, so each switch handles only its
 * own range. writeElement puts out attributes before children and leaves out values that equal the
 * defaults.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Form control element
 */
public class FormControl extends TextElementBase {
    private String formName;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private boolean printable;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private FormProperties properties;
    private EventListeners eventListeners;
    private List<FormColumn> columns;

    private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex ATTRIBUTE_NAMES = new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("form:name", "form:control-implementation", "form:id", "xforms:bind",
                                       "form:disabled", "form:printable", "form:tab-index", "form:tab-stop", "form:title",
                                       "properties", "event-listeners", "column");

    /**
     * Initializes a new instance of FormControl from the current element of an XmlReader2
     * @param reader
     */
    public FormControl(XmlReader2 reader)
    { 
        // Defaults go in before reading so that attributes absent from the input keep them, and so
        // the columns list exists before column children are added.
        this.initDefaults();

        this.readAttributes(reader, new AttributeHandler() {
 
            @Override
            public boolean handle(String name, String value) {

                {
                    switch (ATTRIBUTE_NAMES.indexOf(name))
                    {
                        case 0: formName = value; return true;

                        case 1: controlImplementation = value; return true;

                        case 2: id = value; return true;

                        case 3: bind = value; return true;

                        case 4: disabled = XmlConvert.toBoolean(value); return true;

                        case 5: printable = XmlConvert.toBoolean(value); return true;

                        case 6: tabIndex = parseUnsignedLong(value); return true;

                        case 7: tabStop = XmlConvert.toBoolean(value); return true;

                        case 8: title = value; return true;

                        default: return false;
                    }
                }
            }
        });

        this.readChildren(reader, new NodeFilter2() {

            @Override
            public boolean accept(XmlReader2 node) {
                // Matches on the outer reader's local name; a child whose name sits at index 0 to
                // 8 falls to default and makes the filter return false, the same as an unknown
                // name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    // A second properties or event-listeners child replaces the first, since each
                    // of these fields holds one object.
                    case 9: properties = new FormProperties(reader); break;

                    case 10: eventListeners = new EventListeners(reader); break;

                    // Each column child is appended, so columns keep document order and repeated
                    // columns are all kept.
                    case 11:
                        FormColumn column = new FormColumn(reader);
                        columns.addItem(column);
                        break;

                    default: return false;
                }
                return true;
            }
        });
    }

    public FormControl()
    {
        this.initDefaults();
    }

    /**
     * Only disabled, printable, tabIndex and tabStop get defaults; the string fields and the two
     * child objects stay null until they are set.
     */
    private void initDefaults()
    {
        disabled = false;
        printable = true;
        tabIndex = 0;
        tabStop = true;
        columns = new List<FormColumn>();
    } 

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (this.formName != null) {
            writer.writeAttributeUri("form:name", this.formName);
        }
        if (this.controlImplementation != null) {
            writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
        }
        // Unlike the other string attributes, form:id has no null check and is always passed to
        // the writer.
        writer.writeAttributeUri("form:id", this.id);
        if (this.bind != null) {
            writer.writeAttributeUri("xforms:bind", this.bind);
        }
        // Boolean attributes are written only when they differ from the defaults in initDefaults,
        // so inside each branch the ternary always yields "true" for disabled and "false" for
        // printable and tab-stop.
        if (this.disabled) {
            writer.writeAttributeUri("form:disabled", this.disabled ? "true" : "false");
        }
        if (!this.printable) {
            writer.writeAttributeUri("form:printable", this.printable ? "true" : "false");
        }

        // only the unsigned 32-bit part of the tab index is checked
        if ((this.tabIndex & 0xffffffffL) != 0L) {
            // For example, a tab index of 5 is written as "5", while the default 0 writes nothing.
            writer.writeAttributeUri("form:tab-index", XmlConvert.toString(this.tabIndex));
        }

        if (!this.tabStop) {
            writer.writeAttributeUri("form:tab-stop", this.tabStop ? "true" : "false");
        }

        if (this.title != null) {
            writer.writeAttributeUri("form:title", this.title);
        }

        // Child elements follow all attributes: properties, then event-listeners, then every
        // column in list order.
        if (this.properties != null) {
            this.properties.writeElement("form", writer, "properties");
        }

        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        Iterator iterator = this.columns.iterator();
        try {
            while (iterator.hasNext()) {
                ((FormColumn) iterator.next()).writeElement("form", writer, "column");
            }
        } finally {
            // the iterator may hold resources
            if (Operators.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
