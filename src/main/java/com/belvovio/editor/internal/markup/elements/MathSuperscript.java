/*
 * Reads and writes an element made of an optional sSupPr child and two AccentElement children
 * named e and sup. They are written back in that order under the m prefix. The no-argument
 * constructor creates both AccentElement children up front. properties exists only after reading
 * an sSupPr child or after calling createProperties, which allows it once.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MathSuperscript extends TextElementBase
{
    private ControlPropertiesElement2 properties;
    private AccentElement base;
    private AccentElement superscript;
    private static final NameIndex names;

    public MathSuperscript(XmlReader2 reader)
    {
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 xr)
            {
                // A repeated child replaces the earlier one of the same name.
                switch (MathSuperscript.names.indexOf(reader.getLocalName())) {
                    case 0:
                        properties = new ControlPropertiesElement2(reader);
                        break;
                    case 1:
                        base = new AccentElement(reader);
                        break;
                    case 2:
                        superscript = new AccentElement(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * base and superscript are created here because writeElement writes both without null checks.
     * properties stays null, so sSupPr is left out until createProperties is called.
     */
    public MathSuperscript()
    {
        this.base = new AccentElement();
        this.superscript = new AccentElement();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xw, String localName)
    {
        xw.writeAttributeValue(prefix, localName, null);
        if (this.properties != null) {
            // When present, properties is written first, as sSupPr, ahead of e and sup.
            this.properties.writeElement("m", xw, "sSupPr");
        }
        this.base.writeElement("m", xw, "e");
        this.superscript.writeElement("m", xw, "sup");
        xw.writeEndElement();
    }

    public final ControlPropertiesElement2 createProperties()
    {
        if (this.properties != null) {
            // A second call throws instead of replacing, so the properties object already handed
            // out stays the one that gets written.
            throw new Exception("Only one <sSupPr> element can be added.");
        }
        // Returns the new object so the caller can fill it in; it is already attached to this
        // element.
        return this.properties = new ControlPropertiesElement2();
    }

    public final ControlPropertiesElement2 getProperties()
    {
        return this.properties;
    }

    public final AccentElement getBase()
    {
        return this.base;
    }

    public final AccentElement getSuperscript()
    {
        return this.superscript;
    }

    static {
        names = new NameIndex("sSupPr", "e", "sup");
    }
}
