/*
 * Stores a form control's attributes and its optional properties and event-listeners children,
 * parsed from an XmlReader2 and written through an OoxmlUriWriter. Both constructors call
 * initialize, so any field the input omits keeps the default that writeElement treats as implicit.
 * String attributes are kept as read. Booleans, the tab index and the enumerated attributes are
 * converted to primitives and formatted back on write. Most attributes are written only when
 * non-null or different from their default, but form:id and form:value are written on every call.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents a form control element
 */
public class FormControl6 extends TextElementBase
{
    private String name;
    private String controlImplementation;
    private String id;
    private String bind;
    private boolean disabled;
    private String label;
    private boolean printable;
    private long tabIndex;
    private boolean tabStop;
    private String title;
    private String value;
    private String dataField;
    private int visualEffect;
    private int imagePosition;
    private int imageAlign;
    private int currentState;
    private boolean tristate;
    private int state;
    /**
     * Set from the properties child, where a repeated child replaces the earlier one; while null,
     * nothing is written for it.
     */
    private FormProperties formProperties;
    private EventListeners eventListeners;
    
    /**
     * Both defaults are computed once at class load. initialize assigns them, and writeElement
     * leaves out imageAlign and state when they still equal them.
     */
    public static final int DEFAULT_IMAGE_ALIGN = TextAlignment4.toAlignmentValue("center");
    public static final int DEFAULT_STATE = CheckState.parse("unchecked");

    /**
     * Initializes a new instance of the {@link FormControl6} class.
     *
     * @param reader The reader.
     */
    public FormControl6(XmlReader2 reader)
    {
        // initialize runs first so the defaults are in place before parsed attributes overwrite
        // them.
        this.initialize();
        this.readAttributes(reader, new AttributeHandler() {
            public boolean handle(String name, String value) {
                switch (elementNames.indexOf(name))
                {
                    case 0:
                        // The handler's name and value parameters shadow the fields with the same
                        // names, so FormControl6.this is needed to reach the fields. Without it,
                        // the assignment would only change the parameter.
                        FormControl6.this.name = value;
                        return true;
                    case 1:
                        FormControl6.this.controlImplementation = value;
                        return true;
                    case 2:
                        FormControl6.this.id = value;
                        return true;
                    case 3:
                        FormControl6.this.bind = value;
                        return true;
                    case 4:
                        FormControl6.this.disabled = XmlConvert.ToBoolean(value);
                        return true;
                    case 5:
                        FormControl6.this.label = value;
                        return true;
                    case 6:
                        FormControl6.this.printable = XmlConvert.ToBoolean(value);
                        return true;
                    case 7:
                        // Parsed by TextElementBase.parseUnsignedLong into the long field;
                        // writeElement tests only its low 32 bits.
                        FormControl6.this.tabIndex = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 8:
                        FormControl6.this.tabStop = XmlConvert.ToBoolean(value);
                        return true;
                    case 9:
                        FormControl6.this.title = value;
                        return true;
                    case 10:
                        FormControl6.this.value = value;
                        return true;
                    case 11:
                        FormControl6.this.dataField = value;
                        return true;
                    case 12:
                        FormControl6.this.visualEffect = ShadeModeEnum.parse(value);
                        return true;
                    case 13:
                        FormControl6.this.imagePosition = AlignmentConverter2.parse(value);
                        return true;
                    case 14:
                        FormControl6.this.imageAlign = TextAlignment4.toAlignmentValue(value);
                        return true;
                    case 15:
                        // currentState and state both go through CheckState.parse but have
                        // different defaults: currentState starts at 0, while state starts at
                        // DEFAULT_STATE.
                        FormControl6.this.currentState = CheckState.parse(value);
                        return true;
                    case 16:
                        FormControl6.this.tristate = XmlConvert.ToBoolean(value);
                        return true;
                    case 17:
                        FormControl6.this.state = CheckState.parse(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2() {
            public boolean accept(XmlReader2 child) {
                // Only positions 18 and 19 can match here; a repeated properties or
                // event-listeners child replaces the earlier one.
                switch (elementNames.indexOf(reader.getLocalName()))
                {
                    case 18:
                        formProperties = new FormProperties(reader);
                        break;
                    case 19:
                        eventListeners = new EventListeners(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Positions 0-17 are attribute names and 18-19 child element names; the order defines every
     * case label in both switches.
     */
    private static final NameIndex elementNames = new NameIndex(
      "form:name",
      "form:control-implementation",
      "form:id",
      "xforms:bind",
      "form:disabled",
      "form:label",
      "form:printable",
      "form:tab-index",
      "form:tab-stop",
      "form:title",
      "form:value",
      "form:data-field",
      "form:visual-effect",
      "form:image-position",
      "form:image-align",
      "form:current-state",
      "form:is-tristate",
      "form:state",
      "properties",
      "event-listeners");

    /**
     * Initializes a new instance of the {@link FormControl6} class.
     */
    public FormControl6()
    {
        initialize();
    }

    /**
     * printable and tabStop start true, imageAlign and state start at the class defaults, and the
     * other primitives start at false or 0. String fields are not touched and stay null.
     */
    private void initialize()
    {
        this.disabled = false;
        this.printable = true;
        this.tabIndex = 0;
        this.tabStop = true;
        this.visualEffect = 0;
        this.imagePosition = 0;
        this.imageAlign = DEFAULT_IMAGE_ALIGN;
        this.currentState = 0;
        this.tristate = false;
        this.state = DEFAULT_STATE;
    }

    /**
     * Writes an element.
     *
     * @param prefix The prefix.
     * @param writer The writer.
     * @param localName The localName.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);

        if (this.name != null)
        {
            writer.writeAttributeUri("form:name", this.name);
        }

        if (this.controlImplementation != null)
        {
            writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
        }

        // form:id is written whatever id holds, including null, unlike the optional attributes
        // around it; form:value below is handled the same way.
        writer.writeAttributeUri("form:id", this.id);

        if (this.bind != null)
        {
            writer.writeAttributeUri("xforms:bind", this.bind);
        }

        if (this.disabled)
        {
            // Reached only when disabled is true, so this always writes "true"; the printable and
            // tabStop branches below can likewise only write "false".
            writer.writeAttributeUri("form:disabled", disabled ? "true" : "false");
        }

        if (this.label != null)
        {
            writer.writeAttributeUri("form:label", this.label);
        }

        if (!this.printable)
        {
            writer.writeAttributeUri("form:printable", printable ? "true" : "false");
        }

        // Only the low 32 bits are tested. A tabIndex of 5 gives 5 & 0xFFFFFFFF = 5 and writes
        // "5", while 0x100000000 gives 0 and is left out like an unset index.
        if ((this.tabIndex & 0xFFFFFFFFL) != 0L)
        {
            writer.writeAttributeUri("form:tab-index", XmlConvert.ToString(this.tabIndex));
        }

        if (!this.tabStop)
        {
            writer.writeAttributeUri("form:tab-stop", tabStop ? "true" : "false");
        }

        if (this.title != null)
        {
            writer.writeAttributeUri("form:title", this.title);
        }

        writer.writeAttributeUri("form:value", this.value);
        
        if (this.dataField != null)
        {
            writer.writeAttributeUri("form:data-field", dataField);
        }
        if (this.visualEffect != 0)
        {
            writer.writeAttributeUri("form:visual-effect", ShadeModeEnum.format(visualEffect));
        }
        if (this.imagePosition != 0)
        {
            writer.writeAttributeUri("form:image-position", AlignmentConverter2.format(this.imagePosition));
        }
        // imageAlign is compared with the center default, so an explicit "center" in the input is
        // not written back.
        if (this.imageAlign != DEFAULT_IMAGE_ALIGN)
        {
            writer.writeAttributeUri("form:image-align", TextAlignment4.toAlignmentName(this.imageAlign));
        }
        if (this.currentState != 0)
        {
            writer.writeAttributeUri("form:current-state", CheckState.format(currentState));
        }
        if (tristate)
        {
            writer.writeAttributeUri("form:is-tristate", tristate ? "true" : "false");
        }
        if (state != DEFAULT_STATE)
        {
            writer.writeAttributeUri("form:state", CheckState.format(state));
        }

        if (this.formProperties != null)
        {
            // properties is written under the form prefix and event-listeners under office,
            // whatever prefix this element itself got.
            this.formProperties.writeElement("form", writer, "properties");
        }

        if (this.eventListeners != null)
        {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.endElement();
    }
}
