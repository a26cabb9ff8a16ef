/*
 * Models a signature object with an optional Id attribute and at most one each of Manifest,
 * SignatureProperties and QualifyingProperties, held in fixed fields. The reader constructor fills
 * these from the attributes and child nodes, and a repeated child replaces the earlier one. The
 * create methods let code add each child once, and they throw if it already exists. writeElement
 * writes the Id and then whichever children are set, always in the order Manifest,
 * SignatureProperties, QualifyingProperties, and with an empty prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

public class XmlSignature extends TextElementBase {
	/**
	* An identifier for the signature.
	*/
	private String elementId;
	/**
	* The <c>Manifest</c> child element.
	*/
	private ReferenceGroup manifest;
	/**
	* A set of signature properties.
	*/
	private SignatureElement signatureProperties;
	/**
	* A set of qualifying properties.
	*/
	private QualifyingProperties qualifyingProperties;
	
	/**
	 * Index 0 is the attribute name and 1 to 3 are the child local names; each switch accepts only
	 * its own range.
	 */
	private static final NameIndex NAMES = new NameIndex("Id", "Manifest", "SignatureProperties", "QualifyingProperties");
	
	public XmlSignature(final XmlReader2 reader)
	{
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (NAMES.indexOf(name))
				{
				case 0:
					elementId = value;
					return true;
				default:
					return false;
				}
			}
		});
		
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
                switch (NAMES.indexOf(reader.getLocalName()))
                {
                case 1:
                    manifest = new ReferenceGroup(reader);
                    break;
                case 2:
                    signatureProperties = new SignatureElement(reader);
                    break;
                case 3:
                    qualifyingProperties = new QualifyingProperties(reader);
                    break;
                default:
                    return false;
                }
                return true;
			}
		});
	}
	
    /**
     * Leaves every field null, so writeElement writes a bare element until the Id or children are
     * set.
     */
    public XmlSignature() {
    }
    
    /**
     * Writes the element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name)
    {
    	writer.writeAttributeValue(prefix, name, null);

        if (elementId != null)
        {
            writer.writeAttributeUri("Id", elementId);
        }

        if (manifest != null)
        {
            manifest.writeElement("", writer, "Manifest");
        }

        if (signatureProperties != null)
        {
            signatureProperties.writeElement("", writer, "SignatureProperties");
        }

        if (qualifyingProperties != null)
        {
            qualifyingProperties.writeElement("", writer, "QualifyingProperties");
        }

        writer.writeEndElement();
    }
    
    /**
     * Creates and appends an instance of <c>Manifest</c>.
     */
    public final ReferenceGroup createManifest()
    {
        // Unlike the reader, which overwrites, this refuses a second Manifest: the first call
        // returns a new empty ReferenceGroup and the second call throws.
        if (manifest != null)
        {
        	throw new Exception("Only one <manifest> element can be added.");
        }

        manifest = new ReferenceGroup();
        return manifest;
    }
    /**
     * Creates and appends an instance of <c>SignatureProperties</c>.
     */
    public final SignatureElement createSignatureProperties()
    {
        // The same once-only rule as createManifest: the first call stores and returns a new
        // SignatureElement, and the next call throws.
        if (signatureProperties != null)
        {
        	throw new Exception("Only one <signatureProperties> element can be added.");
        }

        signatureProperties = new SignatureElement();
        return signatureProperties;
    }
    /**
     * Creates and appends an instance of <c>QualifyingProperties</c>.
     */
    public final QualifyingProperties createQualifyingProperties()
    {
        // The same once-only rule: the first call stores and returns a new QualifyingProperties,
        // and the next call throws.
        if (qualifyingProperties != null)
        {
        	throw new Exception("Only one <qualifyingProperties> element can be added.");
        }

        qualifyingProperties = new QualifyingProperties();
        return qualifyingProperties;
    }
    /**
    * Gets an identifier for the signature.
    */
    public final String getId()
    {
        return elementId;
    }

    /**
     * Sets the Id attribute that getId returns; null keeps Id out of the output.
     */
    public final void parseLong(String value)
    {
        this.elementId = value;
    }
    /**
     * Gets the manifest.
     */
    public final ReferenceGroup getManifest()
    {
        return manifest;
    }
    /**
     * Gets a set of signature properties.
     */
    public final SignatureElement getSignatureProperties()
    {
        return signatureProperties;
    }	
}
