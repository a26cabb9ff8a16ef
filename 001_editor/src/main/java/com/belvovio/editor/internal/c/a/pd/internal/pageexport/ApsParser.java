/*
 * Reads an APS XML document in two passes over the same stream and reports what it finds to an
 * ApsTokenHandler target. The first pass collects Resource elements under Resources and hands
 * their Id and byte content to the target when the target is also a ResourceSink. The second pass
 * rewinds the stream and sends start tags, end tags and text to the target, skipping the Resources
 * block. Errors in either pass go to the optional ErrorHandler and are rethrown. setTarget must be
 * called before parse.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ApsParser
{
    private ApsTokenHandler target;
    private ErrorHandler errorSink;

    private static final String APS_TAG = "Aps";
    private static final String RESOURCES_TAG = "Resources";
    private static final String RESOURCE_TAG = "Resource";

    public void setErrorSink(ErrorHandler errorSink)
    {
        this.errorSink = errorSink;
    }

    public void setTarget(ApsTokenHandler target)
    {
        this.target = target;
    }

    public void parse(Stream stream)
    {
        // The position is saved because the resource pass reads ahead; restoring it lets the token
        // pass start from the same point, so the stream must support seeking.
        long streamPosition = stream.getPosition();

        // Retrieves resources
        parseResources(new XmlReader2(stream));

        // Reads tokens
        stream.setPosition(streamPosition); 																					   XmlReader2 reader = new XmlReader2(stream);
        parseTokens(reader);
    }

    /** Deserializes resources from XML document using streaming access.
     Depending on deserialization state (start/end tags) the methods parses a required subset of the document. */
    private void parseResources(ElementReader reader)
    {
        // Works only with resolver
        ResourceSink resolver = TypeHelper.cast(target,ResourceSink.class);
        // Without a ResourceSink target, the resource pass is skipped and nothing is read.
        if (resolver == null)
            return;

        // Parsing resources
        try
        {
            // content and resId carry state from a Resource start tag through its text to its end
            // tag; -1 marks a missing or unparsable Id.
            byte[] content = null;
            int resId = -1;

            while (reader.hasNext())
            {
                switch (reader.getNodeType())
                {
                    case 1: // element
                        String tag = reader.getName();

                        if (APS_TAG.equals(tag))
                        {
                            // Goes down to the Resources node
                            if (reader.hasNext())
                            {
                                if (reader.isStartElement(RESOURCES_TAG))
                                    continue;

                                return;
                            }
                            else continue;
                        }
                        if (RESOURCE_TAG.equals(tag))
                        {
                            // Retrieves resource id
						
                           int[] outRef = {resId};
                           // The parsed Id comes back through a one-element array. A valid Id
                           // discards content left over from an earlier resource, while a missing
                           // or unparsable Id sets resId to -1, so the entry is dropped at its end
                           // tag.
                           boolean hasId = reader.moveToAttribute("Id") && Int32Helper.tryParse(reader.getValue(), outRef);
                           resId = outRef[0];

				if(hasId)
				{
				    content = null;
				}
				else
				{
				    resId = -1;
				}
				
			}
                        break;
                    // Text is converted to bytes and becomes the pending resource content; a later
                    // text node replaces it.
                    case 3: // text
                        // Retrieves resource value
                        content = Convert2.toByteArray(reader.getValue());
                        break;
                    // Reaching the end of Resources stops the pass. Only a Resource end tag with
                    // both an Id and content is passed on, e.g. Id 5 with text yields
                    // setResourceData(5, bytes).
                    case 15: // end element
                        tag = reader.getName();
                        if (RESOURCES_TAG.equals(tag)) return;
                        if (!(RESOURCE_TAG.equals(tag)))
                            break;
                        // Sets a resolution
                        if (resId != -1 && content != null)
                            resolver.setResourceData(resId, content);
                        break;
                }
            }
        }
        catch(RuntimeException e)
        {
            // The message is reported before rethrowing, so the caller still receives the original
            // exception.
            if (errorSink != null)
                errorSink.handleError(e.getMessage());
            throw e;
        }
    }


    /* Parses APS document content and passes its tokens to the target. */
	   
    public void parseTokens( XmlReader2 reader)
    {
        try
        {
            while (reader.hasNext())
            {
                switch (reader.getNodeType())
                {
                    case 1: // element
                        readStartTag(reader);
                        break;

                    case 15: // end element
                        readEndTag(reader);
                        break;

                    case 3: // text
                        target.handleTag(reader.getValue());
                        // Processes tags that follow the text
                        if (reader.getNodeType() == 1)
                            readStartTag(reader);
                        if (reader.getNodeType() == 15)
                            readEndTag(reader);
                        break;

                    // Whitespace is passed on as text, so the target keeps the document's spacing.
                    case 13: // whitespace
                        target.handleTag(reader.getValue());
                        break;
                }
            }
        }
        catch(RuntimeException e)
        {
            if (errorSink != null)
                errorSink.handleError(e.getMessage());
            throw e;
        }
    }

	private String readStartTag(XmlReader2 reader)
    {
        String tag = reader.getName();
	
        // An Aps start tag resets the target for a new tree instead of being recorded as an
        // element.
        if (APS_TAG.equals(tag))
        {
            // Starts a new tree
            target.clearNode();
        }
        else
        {
            // Copies node content
            target.handleRecord(reader);
        }
	
        // An empty element has no separate end event, so its end is handled here to keep the
        // target's begin and end calls paired.
        if (reader.isEmptyElement())
        {
            // Finishes processing of current element.
            return readEndTag(reader);
        }
	
        // The Resources block was consumed in the first pass, so skip moves past it without
        // recording its contents.
        if (RESOURCES_TAG.equals(tag))
        {
            // Resources are read in the first pass
            reader.skip();
        }
	
        return tag;
    }
	

    private String readEndTag(XmlReader2 reader)
    {
        String tag = reader.getName();
        // The Aps end tag makes the target take the finished tree; any other end tag closes the
        // current element.
        if (APS_TAG.equals(tag))
        {
            // Takes the tree built
            target.readNode();
        }
        else
        {
            // Closes current element
            target.handleEnd(reader);
        }
        return tag;
    }
}
