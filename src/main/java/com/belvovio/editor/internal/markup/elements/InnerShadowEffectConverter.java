/*
 * Reads an XML element into fields and writes it back out. The reading constructor sets defaults
 * first, then stores attributes through an attribute handler and child elements through a node
 * filter. Both look up names in one NameIndex. On write, null strings are left out, and so are
 * enum-like values equal to their defaults; cx, cy and r are written with no check, then the
 * title, desc and event-listeners children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class InnerShadowEffectConverter extends TextElementBase{
    private String href;
    private int type;
    private String targetFrameName;
    private int show;
    private String name;
    private int noHref;
    private String cx;
    private String cy;
    private String radius;
    private String title;
    private String desc;
    private EventListeners eventListeners;
    /**
     * The default link type; writeElement leaves xlink:type out whenever type equals this value.
     */
    public static final int SIMPLE_TYPE = PropertyTypeLookup.parse("simple");

    /**
     * Positions must match the case numbers in both switches: 0 to 8 are attribute names, 9 to 11
     * are child element names.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("xlink:href","xlink:type","office:target-frame-name","xlink:show","office:name","draw:nohref","svg:cx","svg:cy","svg:r","title","desc","event-listeners");


    public InnerShadowEffectConverter(final XmlReader2 reader) {
        // Defaults are set before reading, so any attribute the element lacks keeps its default.
        initDefaults();
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Returning false reports the attribute as not handled here.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0: {


                        href = value;

                        return true;


                    }
                    case 1: {


                        type = PropertyTypeLookup.parse(value);

                        return true;


                    }
                    case 2: {


                        targetFrameName = value;

                        return true;


                    }
                    case 3: {


                        show = ReplaceMode.parseMode(value);

                        return true;


                    }
                    case 4: {


                        // The qualified form is needed because the handler's parameter name hides
                        // the field.
                        InnerShadowEffectConverter.this.name = value;

                        return true;


                    }
                    case 5: {


                        noHref = ImageMapHrefValues.parse(value);

                        return true;


                    }
                    case 6: {


                        cx = value;

                        return true;


                    }
                    case 7: {


                        cy = value;

                        return true;


                    }
                    case 8: {


                        radius = value;

                        return true;


                    }
                    default:
                        return false;
                }
            }

        });
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Looks up the captured reader's current name, not the node parameter.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                    case 9: {


                        title = reader.readString();
                        // For an empty element the first readString is the whole value; otherwise
                        // the loop reads on and appends text until it reaches the end-element
                        // node.
                        if (reader.isEmptyElement()) {

                        } else {

                            // 15 is the end-element node type
                            while (reader.getNodeType() != 15) {
                                {

                                    reader.read();
                                    title = StringHelper.concat(title, reader.readString());


                                }

                            }
                        }
                        return true;


                    }
                    case 10: {


                        desc = reader.readString();
                        if (reader.isEmptyElement()) {

                        } else {

                            // Same read loop as for title: text pieces are appended until the
                            // end-element node.
                            while (reader.getNodeType() != 15) {
                                {

                                    reader.read();
                                    desc = StringHelper.concat(desc, reader.readString());


                                }

                            }
                        }
                        return true;


                    }
                    case 11: {


                        // The event-listeners child is parsed by its own class from the reader's
                        // current position.
                        eventListeners = new EventListeners(reader);

                        return true;


                    }
                    default:
                        return false;
                }
            }

        });


    }

    /**
     * Creates an element with only the defaults and no attributes or children.
     */
    public InnerShadowEffectConverter() {
        initDefaults();
    }

    private void initDefaults() {
        type = SIMPLE_TYPE;
        show = 0;
        noHref = 0;
    }

    @Override
    public void writeElement(String moduleName, OoxmlUriWriter writer, String elementName) {
        // Starts the output with the module and element names; writeEndElement at the end closes
        // it after all attributes and children.
        writer.writeAttributeValue(moduleName, elementName, null);
        if (href != null) {
            writer.writeAttributeUri("xlink:href", href);
        }
        // A parsed value of "simple" matches the default and is not written back, so it is lost on
        // a round trip.
        if (type != SIMPLE_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
        }
        if (targetFrameName != null) {
            writer.writeAttributeUri("office:target-frame-name", targetFrameName);
        }
        // A show or noHref value of 0 is treated as the default and is left out.
        if (show != 0) {
            writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(show));
        }
        if (name != null) {
            writer.writeAttributeUri("office:name", name);
        }
        if (noHref != 0) {
            writer.writeAttributeUri("draw:nohref", ImageMapHrefValues.format(noHref));
        }
        // Unlike the attributes above, these three have no null check.
        writer.writeAttributeUri("svg:cx", cx);
        writer.writeAttributeUri("svg:cy", cy);
        writer.writeAttributeUri("svg:r", radius);
        // Children come after every attribute, in the order title, desc, event-listeners.
        if (title != null) writeTextElement("svg", writer, "title", title, false);
        if (desc != null) writeTextElement("svg", writer, "desc", desc, false);
        if (eventListeners != null) eventListeners.writeElement("office", writer, "event-listeners");
        writer.writeEndElement();
    }
}
