/*
 * Reads a hyperlink-style element from XML and writes it back. The reading constructor copies up
 * to five attributes into fields and keeps at most one child, either a document or a math element.
 * writeElement emits only the attributes that differ from the defaults set by initFields, so an
 * attribute that matches its default is lost on a round trip. ATTRIBUTE_NAMES drives both the
 * attribute switch and the child switch, so reading and writing both depend on its positions
 * staying fixed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class HyperlinkElement3 extends TextElementBase
{
    
    /**
     * initFields has to run before the attributes are read, so that attributes missing from the
     * input keep the values writeElement treats as not set.
     */
    public HyperlinkElement3(XmlReader2 reader)
    {
        this.initFields();

        this.readAttributes(reader, new TextElementBase.AttributeHandler()
            {
                @Override
                public boolean handle(String attrName, String attrValue)
                {
                    // Cases 0 to 4 are the positions of the attribute names in ATTRIBUTE_NAMES.
                    // Any other name gives -1 and returns false, so readAttributes sees the
                    // attribute as unhandled.
                    switch (ATTRIBUTE_NAMES.indexOf(attrName))
                    {
                        case 0:
                        {
                            notifyOnUpdate = attrValue;
                            return true;
                        }
                        case 1:
                        {
                            href = attrValue;
                            return true;
                        }
                        case 2:
                        {
                            // type, show and actuate are kept as integer codes from their lookup
                            // helpers. writeElement turns them back into names with the matching
                            // formatter.
                            type = PropertyTypeLookup.parse(attrValue);
                            return true;
                        }
                        case 3:
                        {
                            show = EmbedTypeMap.parseType(attrValue);
                            return true;
                        }
                        case 4:
                        {
                            actuate = EventTriggerMapper.parseEvent(attrValue);
                            return true;
                        }
                        default:
                            return false;
                    }

                }
            });

        this.readChildren(reader, new TextElementBase.NodeFilter2()
            {
                @Override
                public boolean accept(XmlReader2 childReader)
                {
                    // There is a single child slot, so when both a document and a math element
                    // appear, the one read later replaces the earlier.
                    switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
                    {
                        case 5:
                        {
                            // writeElement looks up the stored name "document" again to choose the
                            // cast and prefix, so it must match the entry at position 5.
                            child = new NamedObject("document", new DocumentRoot(reader));
                            break;
                        }
                        case 6:
                        {
                            child = new NamedObject("math", new AnyContentElement(reader));
                            break;
                        }
                        default:
                            return false;
                    }
                    return true;
                }
            });
    }

    public HyperlinkElement3() {
        this.initFields();
    }


    /**
     * These are the values that mean "absent". writeElement compares against them and skips any
     * field that still holds one.
     */
    private void initFields() {
        this.type = DEFAULT_TYPE;
        this.show = 0;
        this.actuate = 0;
    }


    @Override
    public void writeElement(String s, OoxmlUriWriter writer, String name)
    {
        // This call is paired with writeEndElement at the end of the method, and the attributes
        // and any child are written between the two.
        writer.writeAttributeValue(s, name, null);

            if (this.notifyOnUpdate != null)
            {
                writer.writeAttributeUri("draw:notify-on-update-of-ranges", this.notifyOnUpdate);
            }

            if (this.href != null)
            {
                writer.writeAttributeUri("xlink:href", this.href);
            }

            // An explicit xlink:type="simple" in the input parses to DEFAULT_TYPE and is therefore
            // not written back.
            if (this.type != DEFAULT_TYPE)
            {
                writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.type));
            }

            if (this.show != 0)
            {
                writer.writeAttributeUri("xlink:show", EmbedTypeMap.formatType(this.show));
            }

            if (this.actuate != 0)
            {
                writer.writeAttributeUri("xlink:actuate", EventTriggerMapper.eventName(this.actuate));
            }


        // A document child is written under the office prefix and a math child under the math
        // prefix, each with its stored name as the local name. With no child, the element closes
        // with attributes only.
        if (this.child != null)
        {
            switch (ATTRIBUTE_NAMES.indexOf(this.child.getName()))
            {
                case 5:
                {
                    ((DocumentRoot)this.child.getValue()).writeElement("office", writer, this.child.getName());
                    break;
                }
                case 6:
                {
                    ((AnyContentElement)this.child.getValue()).writeElement("math", writer, this.child.getName());
                    break;
                }
            }
        }
        writer.writeEndElement();
    }

    /**
     * Gets the href value.
     *
     * @return The href value.
     */
    
    public final String getHref() { return href; }

    /**
     * Gets the show value.
     *
     * @return The show value.
     */
    
    public final int getShow() { return show; }

    private String notifyOnUpdate;
    private String href;
    private int type;
    private int show;
    private int actuate;
    /**
     * Pairs the child's element name with its parsed object, and is null when no child was read.
     */
    private NamedObject child;

    /**
     * Default xlink type {@code simple}.
     */
    public static final
    int DEFAULT_TYPE = PropertyTypeLookup.parse("simple");

    /**
     * Positions 0 to 4 are attribute names and 5 to 6 are child element names. Every switch in the
     * class hard-codes these positions, so inserting an entry shifts each case after it.
     */
    private static final
    NameIndex ATTRIBUTE_NAMES = new NameIndex(new String[] { "draw:notify-on-update-of-ranges", "xlink:href", "xlink:type", "xlink:show", "xlink:actuate", "document", "math" });
}
