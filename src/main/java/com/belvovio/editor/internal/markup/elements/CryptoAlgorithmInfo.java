/*
 * Holds one element's Algorithm attribute and an ordered list of RelationshipReference children,
 * each parsed into a DigitalSignature. The reading constructor fills both from an XmlReader2. The
 * default constructor starts empty, and callers then build the content with setAlgorithm and
 * addRelationshipReference. writeElement emits the attribute and then every reference in list
 * order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Specifies an algorithm together with a list of relationship references.
 */
public class CryptoAlgorithmInfo extends TextElementBase
{
    /**
     * One table serves both passes. Index 0 is only matched as an attribute name and index 1 only
     * as a child element name, so an Algorithm child or a RelationshipReference attribute is
     * reported as not handled.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("Algorithm", "RelationshipReference");

    private String algorithm;

    /// <summary>
    /// Specifies a list of relationship references to sign.
    /// </summary>
    private List<DigitalSignature> relationshipReferences;

    public CryptoAlgorithmInfo(final XmlReader2 reader)
    {
        // The list must exist before readChildren runs, because the child handler appends to it.
        this.initReferences();
        this.readAttributes(reader, new AttributeHandler()
        {
            @Override
            public boolean handle(String name, String value)
            {
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: // Algorithm
                        CryptoAlgorithmInfo.this.algorithm = value;
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });

        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                {
                    case 1: // RelationshipReference
                        // Each RelationshipReference child becomes its own DigitalSignature and is
                        // appended, so the written order matches the read order.
                        DigitalSignature digitalSignature = new DigitalSignature(reader);
                        CryptoAlgorithmInfo.this.relationshipReferences.addItem(digitalSignature);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the CryptoAlgorithmInfo class.
     */
    public CryptoAlgorithmInfo()
    {
        this.initReferences();
    }

    private void initReferences()
    {
        this.relationshipReferences = new List<>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, final String localName)
    {
        writer.writeStartElement(prefix, localName, null);
        writer.writeAttribute("Algorithm", this.algorithm);

        java.util.Iterator iterator = this.relationshipReferences.iterator();
        try
        {
            while (iterator.hasNext())
            {
                DigitalSignature item = (DigitalSignature)iterator.next();
                // References are always written with an empty prefix and the name
                // RelationshipReference, whatever prefix this element itself uses.
                item.writeElement("", writer, "RelationshipReference");
            }
        }
        finally
        {
            // Runs even if writing a reference throws, so a disposable iterator is still released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
                ((IDisposable)iterator).dispose();
        }
        writer.endElement();
    }

    /**
     * Appends an empty DigitalSignature after any existing references and returns it for the
     * caller to fill in; it is written last.
     */
    public final DigitalSignature addRelationshipReference()
    {
        DigitalSignature digitalSignature = new DigitalSignature();
        this.relationshipReferences.addItem(digitalSignature);
        return digitalSignature;
    }

    /**
     * Gets or sets the algorithm.
     */
    public final String getAlgorithm()
    {
        return this.algorithm;
    }

   public final void setAlgorithm(String value)
    {
        this.algorithm = value;
    }

    /**
     * Gets a read-only list of relationships to sign.
     */
    public final DigitalSignature[] getRelationshipReferences()
    {
        return this.relationshipReferences.toArray(new DigitalSignature[0]);
    }
}
