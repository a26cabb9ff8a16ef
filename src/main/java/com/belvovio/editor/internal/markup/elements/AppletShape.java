/*
 * Models an applet-style drawing element. Its draw and xlink attributes and its param children are
 * read from an XmlReader2 into fields and written back through an OoxmlUriWriter. Both
 * constructors call initDefaults first, and the reading constructor then overwrites only the
 * attributes present. One attributeNames index maps attribute and child names to the case numbers
 * used by both read callbacks. On write, attributes still at their defaults are left out, and
 * params keep the order they were read or added.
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

public class AppletShape extends TextElementBase {

    public AppletShape(final XmlReader2 xmlReader) {
        initDefaults();
        readAttributes(xmlReader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Case numbers are positions in attributeNames, so reordering that list changes
                // which field each attribute fills; for example xlink:type sits at 5 and is
                // converted by PropertyTypeLookup.parse.
                switch (attributeNames.indexOf(name)) {
                    case 0:
                        code = value;
                        return true;
                    case 1:
                        object = value;
                        return true;
                    case 2:
                        archive = value;
                        return true;
                    case 3:
                        mayScript = XmlConvert.toBoolean(value);
                        return true;
                    case 4:
                        href = value;
                        return true;
                    case 5:
                        type = PropertyTypeLookup.parse(value);
                        return true;
                    case 6:
                        show = EmbedTypeMap.parseType(value);
                        return true;
                    case 7:
                        actuate = EventTriggerMapper.parseEvent(value);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // Only a child named param, at index 8, is accepted, and each one is appended to params,
        // so repeated params keep document order. Any other child name returns false, including a
        // name such as draw:code that only the attribute callback handles.
        readChildren(xmlReader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 reader) {
                switch (attributeNames.indexOf((xmlReader.getName()))) {
                    case 8:
                        DrawCustomProperty prop = new DrawCustomProperty(xmlReader);
                        params.addItem(prop);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Initializes a new instance of the {@code AppletShape} class.
     */
    public AppletShape() {
        initDefaults();
    }

    /**
     * The draw:code attribute.
     */
    private String code;

    /**
     * The values set here match what writeElement treats as absent: false for may-script,
     * DEFAULT_TYPE for xlink:type, 0 for show and actuate. The empty params list means writing
     * never meets a null list.
     */
    private void initDefaults() {
        mayScript = false;
        type = DEFAULT_TYPE;
        show = 0;
        actuate = 0;
        params = new List<DrawCustomProperty>();
    }

    /**
     * The draw:object attribute.
     */
    private String object;
    /**
     * The draw:archive attribute.
     */
    private String archive;
    /**
     * The draw:may-script attribute.
     */
    private boolean mayScript;
    /**
     * The xlink:href attribute.
     */
    private String href;
    /**
     * The xlink:type attribute.
     */
    private int type;
    /**
     * The xlink:show attribute.
     */
    private int show;
    /**
     * The xlink:actuate attribute.
     */
    private int actuate;
    /**
     * The list of &lt;param&gt; nodes.
     */
    private List<DrawCustomProperty> params;

    /**
     * The default attribute value.
     */
    public static final int DEFAULT_TYPE = PropertyTypeLookup.parse("simple");

    /**
     * Positions 0 to 7 are attribute names and 8 is the param child.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "draw:code",
            "draw:object",
            "draw:archive",
            "draw:may-script",
            "xlink:href",
            "xlink:type",
            "xlink:show",
            "xlink:actuate",
            "param");

    @Override
    public void writeElement(String pref, OoxmlUriWriter writer, String name) {
        // Paired with endElement at the end; every attribute and child is written between the two
        // calls.
        writer.writeAttributeValue(pref, name,null);

        if (this.code != null) {
            writer.writeAttributeUri("draw:code", this.code);
        }

        if (this.object != null) {
            writer.writeAttributeUri("draw:object", this.object);
        }

        if (this.archive != null) {
            writer.writeAttributeUri("draw:archive", this.archive);
        }

        // may-script is emitted only when true, so a false value read from input is not written
        // back.
        if (this.mayScript) {
            writer.writeAttributeUri("draw:may-script", this.mayScript ? "true" : "false");
        }

        if (this.href != null) {
            writer.writeAttributeUri("xlink:href", this.href);
        }

        // Round trip: xlink:type="simple" parses to DEFAULT_TYPE and is therefore omitted, while
        // any other parsed value is turned back into a name by toName.
        if (this.type != DEFAULT_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.type));
        }

        if (this.show != 0) {
            writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(this.show));
        }

        if (this.actuate != 0) {
            writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(this.actuate));
        }

        // Write children in the same order.
        Iterator iterator = this.params.iterator();
        // The finally block disposes the iterator when it implements IDisposable, even if writing
        // a param throws.
        try {
            while (iterator.hasNext()) {
                ((DrawCustomProperty) iterator.next()).writeElement("draw", writer, "param");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
