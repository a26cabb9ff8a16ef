/*
 * Reads the markup form of a shape tree and reports it as events to a listener. load makes two
 * passes over one stream. First parseResources collects Resource elements, decodes their base64
 * text and hands each one to the listener as a Block2. The stream is then rewound, and parse walks
 * the elements again, sending start tags, text and end tags. Aps start and end tags become clear
 * and beginNode calls, and other tags become writeStart and writeEnd. Any RuntimeException is
 * reported to the root, when one is set, and rethrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodetree;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xslt.XmlEntityReference;
import com.belvovio.editor.internal.io.streams.Stream2;

class TreeReader
{
	private TreeListener listener;
    private TreeRoot root;
	private static final String APS_TAG = "Aps";
	private static final String RESOURCES_TAG = "Resources";
	private static final String RESOURCE_TAG = "Resource";
    /**
     * When this is set, each new TreeReader takes it as its root; the root is used only to report
     * parse errors.
     */
    private static TreeRoot defaultRoot;

    public TreeReader()
    {
        if (defaultRoot != null)
        {
            this.root = defaultRoot;
        }
    }

    static TreeRoot getDefaultRoot()
    {
        return defaultRoot;
    }
    static void setDefaultRoot(TreeRoot value)
    {
        defaultRoot = value;
    }

    public void setRoot(TreeRoot value)
    {
        this.root = value;
    }
    public void setListener(TreeListener value)
    {
        this.listener = value;
    }

    public void load(Stream2 stream)
    {
        // The stream must support setting its position, because both passes start from this same
        // point.
        long position = stream.getPosition();
        this.parseResources(new XmlEntityReference(stream));
        stream.setPosition(position);
        this.parse(new XmlEntityReference(stream));
    }

    // value types: 1 start tag, 3 text, 13 whitespace, 15 end tag
    public void parse(XmlEntityReference reader)
    {
        try {
            while (reader.read())
            {
                switch (reader.getValueType()) {
                    case 1:
                        parseSection(reader);
                        break;
                    case 3:
                        this.listener.writeText(reader.getNamespaceUri());
                        if (reader.getValueType() == 1) {
                            parseSection(reader);
                        } else if (reader.getValueType() == 15) {
                            endSection(reader);
                        }
                        break;
                    case 13:
                        this.listener.writeText(reader.getNamespaceUri());
                        break;
                    case 15:
                        endSection(reader);
                        break;
                    default:
                        break;
                }
            }
        }
        catch (RuntimeException ex) {
            // The error is rethrown after it is reported, so callers still see the failure.
            if (this.root != null) {
                this.root.reportError(ex.getMessage());
            }
            throw ex;
        }
    }
   
    void parseResources(XmlNodeBase reader)
    {
    	// Resources can only be delivered to a listener that is a Block2; any other listener gets
    	// no resource pass.
    	Block2 block = (Block2)TypeHelper.as(this.listener, Block2.class);
    	if (block == null) {
    		return;
    	}
    	
    	try {
    		byte[] currentResource = null;
    		int resId = -1;
    		while (reader.read()) {
				if (reader.getValueType() == 1) {
					String name = reader.getEntityName();
					if (APS_TAG.equals(name)) {
						if (reader.read()) {
							// The first node after Aps must be the Resources element, or the pass
							// ends with no resources. When it is, the rest of the pass reads
							// through that element's child reader.
							if (!reader.isElementNamed(RESOURCES_TAG)) {
								return;
							}
							reader = reader.getChildReader();
						}
					} else if (RESOURCE_TAG.equals(name)) {
						int[] intRef;
						boolean isValid;
						intRef = new int[] {resId};
						// The Id attribute must parse as an int, otherwise resId becomes -1 and
						// the element's data is not delivered. For <Resource Id="7">, resId
						// becomes 7.
						isValid = (reader.moveToAttribute("Id") && IntUtils.tryParseInt(reader.getNamespaceUri(), intRef));
						resId = intRef[0];
						if (isValid) {
							currentResource = null;
						}
						else {
							resId = -1;
						}
					}
				} else if (reader.getValueType() == 3) {
					// The text is taken as base64 and decoded into the pending resource bytes.
					currentResource = NumberConverter2.fromBase64(reader.getNamespaceUri());
				} else if (reader.getValueType() == 15) {
					// A resource is sent only at its end tag, and only with a valid id and decoded
					// data, for example writeResource(7, bytes).
					if (RESOURCE_TAG.equals(reader.getEntityName()) && resId != -1 && currentResource != null) {
						block.writeResource(resId, currentResource);
					}
				}
			}
    	} catch (RuntimeException ex) {
			if (this.root != null) {
				this.root.reportError(ex.getMessage());
			}
			throw ex;
		}
	}

    private void endSection(XmlEntityReference reader)
    {
        // The closing Aps tag is where the listener takes the finished node; every other end tag
        // goes to writeEnd.
        if (APS_TAG.equals(reader.getEntityName()))
        {
        	this.listener.beginNode();
        }
        else
        {
        	this.listener.writeEnd(reader);
        }
    }

    private void parseSection(XmlEntityReference reader)
    {
        String name = reader.getEntityName();
        if (APS_TAG.equals(name))
        {
        	this.listener.clear();
        }
        else
        {
        	this.listener.writeStart(reader);
        }

        // When the reader reports isAttributeValue, the section is ended at once through
        // endSection, without waiting for an end-tag event.
        if (reader.isAttributeValue())
        {
            endSection(reader);
        }
        else if (RESOURCES_TAG.equals(name))
        {
            // Resource data was already delivered by parseResources, so the Resources element is
            // passed to reader.finish() instead of being reported to the listener here.
            reader.finish();
        }
    }
}
