/*
 * Holds one form-control element read from XML and writes it back out. The reading constructor
 * parses attributes into strings, booleans, unsigned numbers and enumerated codes, then reads a
 * properties block, event listeners and repeated item children. resetDefaults, shared by both
 * constructors, sets each non-string field to the value that writeElement treats as its default,
 * and writeElement omits any such attribute whose field still holds that default. Attributes are
 * written first, then properties, event listeners and items, in that order.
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

/**
 * Represents a form control.
 */
public class FormControl9 extends TextElementBase
{
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private String currentValue;
    /**
     * Plain booleans cannot record absence, so an attribute given with its default value is not
     * written back.
     */
    private boolean disabled;
    private boolean dropdown;
    /**
     * 4294967295 is the unset marker for max-length and size; tab-index uses 0 instead.
     */
    private long maxLength;
    private boolean printable;
    private boolean readonly;
    private long size;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private boolean convertEmptyToNull;
    private String dataField;
    private String listSource;
    /**
     * 0 means no list source type.
     */
    private int listSourceType;
    /**
     * Three-state flag: -1 means not given, 1 means true, and any other value is written as false.
     */
    private byte autoComplete;
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Items keep their input order and are written after properties and event listeners.
     */
    private List<LabelElement> items;

    /**
     * Indices 0 to 19 are attribute names and 20 to 22 are local child names; both switches depend
     * on these positions.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "form:name",
        "form:control-implementation",
        "form:id",
        "xforms:bind",
        "form:current-value",
        "form:disabled",
        "form:dropdown",
        "form:max-length",
        "form:printable",
        "form:readonly",
        "form:size",
        "form:tab-index",
        "form:tab-stop",
        "form:title",
        "form:value",
        "form:convert-empty-to-null",
        "form:data-field",
        "form:list-source",
        "form:list-source-type",
        "form:auto-complete",
        "properties",
        "event-listeners",
        "item");

    /**
     * Initializes a new instance of the {@link FormControl9} class.
     *
     * @param reader The XML reader to read from.
     */
    public FormControl9(final XmlReader2 reader)
    {
        super();
        // Runs before reading so that the items list exists before the child filter adds to it.
        resetDefaults();
        readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                // Only indices 0 to 19 are handled here; any other name returns false.
                switch (ATTRIBUTE_NAMES.indexOf(name))
                {
                    case 0:
                        FormControl9.this.name = value;
                        return true;
                    case 1:
                        FormControl9.this.controlImplementation = value;
                        return true;
                    case 2:
                        FormControl9.this.id = value;
                        return true;
                    case 3:
                        FormControl9.this.bind = value;
                        return true;
                    case 4:
                        FormControl9.this.currentValue = value;
                        return true;
                    case 5:
                        // Ordinary booleans use XmlConvert.toBoolean, while auto-complete uses
                        // parseBoolean so that it keeps its unset state.
                        FormControl9.this.disabled = XmlConvert.toBoolean(value);
                        return true;
                    case 6:
                        FormControl9.this.dropdown = XmlConvert.toBoolean(value);
                        return true;
                    case 7:
                        FormControl9.this.maxLength = 
                        TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 8:
                        FormControl9.this.printable = XmlConvert.toBoolean(value);
                        return true;
                    case 9:
                        FormControl9.this.readonly = XmlConvert.toBoolean(value);
                        return true;
                    case 10:
                        FormControl9.this.size = 
                        TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 11:
                        FormControl9.this.tabIndex = 
                        TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 12:
                        FormControl9.this.tabStop = XmlConvert.toBoolean(value);
                        return true;
                    case 13:
                        FormControl9.this.title = value;
                        return true;
                    case 14:
                        FormControl9.this.value = value;
                        return true;
                    case 15:
                        FormControl9.this.convertEmptyToNull = 
                        XmlConvert.toBoolean(value);
                        return true;
                    case 16:
                        FormControl9.this.dataField = value;
                        return true;
                    case 17:
                        FormControl9.this.listSource = value;
                        return true;
                    case 18:
                        // Converts the name to the integer code that writeElement turns back with
                        // DataSourceTypes.toName.
                        FormControl9.this.listSourceType = 
                        DataSourceTypes.fromName(value);
                        return true;
                    case 19:
                        FormControl9.this.autoComplete = 
                        TextElementBase.parseBoolean(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Runs after the attribute pass and matches the reader's current local name, so children
        // are accepted from any namespace and are written back with the form or office prefix.
        readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                {
                    case 20:
                        FormControl9.this.properties = new FormProperties(reader);
                        break;
                    case 21:
                        FormControl9.this.eventListeners = 
                        new EventListeners(reader);
                        break;
                    case 22:
                        // Each item element appends an entry, so repeats are all kept.
                        LabelElement item = new LabelElement(reader);
                        FormControl9.this.items.addItem(item);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link FormControl9} class.
     */
    public FormControl9()
    {
        super();
        this.resetDefaults();
    }

    private void resetDefaults()
    {
        // These defaults must match the conditions in writeElement; e.g. printable starts true and
        // is written only when false, so changing one side without the other would add or drop
        // attributes in the output.
        disabled = false;
        dropdown = false;
        maxLength = 4294967295l;
        printable = true;
        readonly = false;
        size = 4294967295l;
        // A tab index of 0 matches the zero check in writeElement, so it is never written.
        tabIndex = 0l;
        tabStop = true;
        convertEmptyToNull = false;
        listSourceType = 0;
        autoComplete = -1;
        items = new List<LabelElement>();
    }

    /**
     * Writes the current element to the specified writer.
     *
     * @param prefix    The namespace prefix.
     * @param writer    The writer to write to.
     * @param localName The local name to write.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        // Paired with the writeEndElement call at the end; every attribute must be written before
        // any child element.
        writer.writeAttributeValue(prefix, localName, null);
        if (name != null)
        {
            writer.writeAttributeUri("form:name", name);
        }
        if (controlImplementation != null)
        {
            writer.writeAttributeUri("form:control-implementation", controlImplementation);
        }
        // form:id is written on every call whatever its value, as are form:current-value and
        // form:value.
        writer.writeAttributeUri("form:id", id);
        if (bind != null)
        {
            writer.writeAttributeUri("xforms:bind", bind);
        }
        writer.writeAttributeUri("form:current-value", currentValue);
        // Written only when true, the non-default value, so the text written here is "true".
        if (disabled)
        {
            writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
        }
        if (dropdown)
        {
            writer.writeAttributeUri("form:dropdown", dropdown ? "true" : "false");
        }
        // e.g. max-length "40" gives 40, which differs from 4294967295 and is written as "40"; the
        // default is skipped.
        if ((maxLength & 0xffffffffl) != 4294967295l)
        {
            writer.writeAttributeUri("form:max-length", XmlConvert.toText(maxLength));
        }
        // Written only when false, so the text written here is "false".
        if (!printable)
        {
            writer.writeAttributeUri("form:printable", printable ? "true" : "false");
        }
        if (readonly)
        {
            writer.writeAttributeUri("form:readonly", readonly ? "true" : "false");
        }
        if ((size & 0xffffffffl) != 4294967295l)
        {
            writer.writeAttributeUri("form:size", XmlConvert.toText(size));
        }
        // Compares the low 32 bits with 0, the default tab index.
        if ((tabIndex & 0xffffffffl) != 0l)
        {
            writer.writeAttributeUri("form:tab-index", XmlConvert.toText(tabIndex));
        }
        if (!tabStop)
        {
            writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
        }
        if (title != null)
        {
            writer.writeAttributeUri("form:title", title);
        }
        writer.writeAttributeUri("form:value", value);
        if (convertEmptyToNull)
        {
            writer.writeAttributeUri("form:convert-empty-to-null", convertEmptyToNull ? "true" : "false");
        }
        if (dataField != null)
        {
            writer.writeAttributeUri("form:data-field", dataField);
        }
        if (listSource != null)
        {
            writer.writeAttributeUri("form:list-source", listSource);
        }
        if (listSourceType != 0)
        {
            writer.writeAttributeUri("form:list-source-type", DataSourceTypes.toName(listSourceType));
        }
        // Writes "true" only for 1; any other set value is written as "false".
        if (autoComplete != -1)
        {
            writer.writeAttributeUri("form:auto-complete", autoComplete == 1 ? "true" : "false");
        }
        if (properties != null)
        {
            properties.writeElement("form", writer, "properties");
        }
        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }
        // The finally block disposes the iterator when it is disposable, even if writing an item
        // throws.
        Iterator<LabelElement> iterator = items.iterator();
        try
        {
            while (iterator.hasNext())
            {
                LabelElement nextItem = iterator.next();
                nextItem.writeElement("form", writer, "item");
            }
        }
        finally
        {
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element opened by the first write call.
        writer.writeEndElement();
    }
}
