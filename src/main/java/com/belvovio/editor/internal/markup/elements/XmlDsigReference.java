/*
 * Models one signature reference: optional Id, Type and URI attributes plus Transforms,
 * DigestMethod and DigestValue children. The reading constructor fills fields from the attributes,
 * then from the children, joining DigestValue text that may span several nodes; the empty
 * constructor only creates a DigestMethod. writeElement emits attributes only when non-null and
 * Transforms only when present, but always writes DigestMethod and DigestValue, so digestMethod
 * must be non-null by then.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class XmlDsigReference extends TextElementBase
{

    private String elementId;
    private String elementType;
    private String uri;
    private TransformList transforms;
    private AlgorithmElement digestMethod;
    private String digestValue;

    /**
     * Indices 0 to 2 are attribute names and 3 to 5 are child element names; each handler switches
     * only on its own range.
     */
    private static final NameIndex attributeNames = new NameIndex(
            "Id", // 0
            "Type", // 1
            "URI", // 2
            "Transforms", // 3
            "DigestMethod", // 4
            "DigestValue" // 5
    );

    public XmlDsigReference(XmlReader2 reader)
    {
        this.readAttributes(reader, new AttributeHandler()
        {
            public boolean handle(String name, String value)
            {
                switch (XmlDsigReference.attributeNames.indexOf(name))
                {
                    case 0:
                        XmlDsigReference.this.elementId = value;
                        return true;
                    case 1:
                        XmlDsigReference.this.elementType = value;
                        return true;
                    case 2:
                        XmlDsigReference.this.uri = value;
                        return true;
                    default:
                        // Unknown attributes, and child names such as Transforms if they appear as
                        // attributes, fall through to false.
                        return false;
                }
            }
        });
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 x)
            {
                switch (XmlDsigReference.attributeNames.indexOf(reader.getLocalName()))
                {
                    case 3:
                        XmlDsigReference.this.transforms = new TransformList(reader);
                        break;
                    case 4:
                        XmlDsigReference.this.digestMethod = new AlgorithmElement(reader);
                        break;
                    case 5:
                        // Takes the first run of text; for a self-closing DigestValue that is the
                        // whole value and the loop is skipped.
                        XmlDsigReference.this.digestValue = reader.readString();
                        if (reader.isEmptyElement())
                            break;
                        // append the remaining text up to the end element (node type 15)
                        while (reader.getNodeType() != 15)
                        {
                            // Each pass moves one node forward and appends its text, so a value
                            // split across several text nodes is joined in order.
                            reader.read();
                            XmlDsigReference.this.digestValue = StringHelper.concat(XmlDsigReference.this.digestValue, reader.readString());
                        }
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    // Creates an empty reference.
    public XmlDsigReference()
    {
        // A reference read from XML without a DigestMethod child keeps this field null, unlike one
        // built here.
        this.digestMethod = new AlgorithmElement();
    }

    @Override
    public void writeElement(String nsPrefix, OoxmlUriWriter writer, String name)
    {
        writer.writeAttributeValue(nsPrefix, name, (String)null);
        if (this.elementId != null)
        {
            writer.writeAttributeUri("Id", this.elementId);
        }
        if (this.elementType != null)
        {
            writer.writeAttributeUri("Type", this.elementType);
        }
        if (this.uri != null)
        {
            writer.writeAttributeUri("URI", this.uri);
        }
        if (this.transforms != null)
        {
            // Children carry an empty prefix and are written in the fixed order Transforms,
            // DigestMethod, DigestValue.
            this.transforms.writeElement("", writer, "Transforms");
        }
        this.digestMethod.writeElement("", writer, "DigestMethod");
        this.writeTextElement("", writer, "DigestValue", this.digestValue, false);
        writer.endElement();
    }

    /**
     * Throws when transforms already exist from reading or an earlier call; otherwise returns the
     * new empty list.
     */
    public final TransformList createTransforms()
    {
        if (this.transforms != null)
        {
            throw new Exception("Only one <transforms> element can be added.");
        }
        this.transforms = new TransformList();
        return this.transforms;
    }

    public final void setType(String value)
    {
        this.elementType = value;
    }

    public final String getUri()
    {
        return this.uri;
    }

    public final void setUri(String value)
    {
        this.uri = value;
    }

    public final TransformList getTransforms()
    {
        return this.transforms;
    }

    public final AlgorithmElement getDigestMethod()
    {
        return this.digestMethod;
    }

    public final String getDigestValue()
    {
        return this.digestValue;
    }

    public final void setDigestValue(String value)
    {
        this.digestValue = value;
    }
}
