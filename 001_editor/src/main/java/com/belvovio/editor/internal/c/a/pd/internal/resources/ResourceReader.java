/*
 * Reads an XML stream in two passes over the same data. The first pass runs only when the visitor
 * is also a ResourceSink. It walks the Resource elements under Aps/Resources and passes each
 * numeric Id with its decoded text to the sink. The stream is then rewound to where it started,
 * and a second reader sends the element structure and text to the visitor. The stream must
 * therefore support setPosition. In either pass, a runtime failure is reported to the error
 * listener, if one is set, and then rethrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resources;

import com.belvovio.editor.internal.c.a.pd.internal.convert.ElementReader;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class ResourceReader
{
	private final static String APS = "Aps";
	private final static String RESOURCES = "Resources";
	private final static String RESOURCE = "Resource";

	private ResourceVisitor visitor;
	private ErrorListener errorListener;

	public void setErrorListener(ErrorListener errorListener)
	{
		this.errorListener = errorListener;
	}

	public void setVisitor(ResourceVisitor visitor)
	{
		this.visitor = visitor;
	}

	public void read(Stream stream)
	{
		long startPosition = stream.getPosition();

		readResources(new XmlReader2(stream));

		// Rewinds so the structural pass sees the same data as the resource pass.
		stream.setPosition(startPosition);

		readDocument(new XmlReader2(stream));
	}

	private void readResources(ElementReader reader)
	{
		ResourceSink sink = TypeHelper.tryCast(visitor, ResourceSink.class);
		if (sink == null)
			return;
		try {

			// -1 marks a missing id. A resource is emitted only when both an id and data have been
			// seen.
			int resourceId = -1;
			byte[] resourceData = null;

			while (reader.read())
				switch (reader.getNodeType())
				{
					case 1: // element start
					{
						String name = reader.getName();
						if (APS.equals(name))
						{
							if (reader.read())
							{
								if (!reader.isElement(RESOURCES))
									return; //this Stream does not contain resources

								// From here the loop reads only the Resources subtree, so elements
								// outside it are not seen in this pass.
								reader = reader.readSubtree();
							}
						}
						else if (RESOURCE.equals(name))
						{
							// Cleared at each Resource start so that text from a previous resource
							// cannot be paired with this one.
							resourceData = null;

							{
								// A one-element array serves as the out parameter for tryParse.
								// For example, Id="12" gives 12, while a missing Id or Id="x"
								// gives -1, and that resource is then dropped.
								int[] id_ref = { resourceId };
								boolean intresult = reader.moveToAttribute("Id") && Int32Helper.tryParse(reader.getValue(), id_ref);
								resourceId = id_ref[0];
								boolean hasId = intresult;
								if (!hasId)
									resourceId = -1;
							}
						}
						break;
					}

					case 3: // text
					{
						// The last text node seen before the end tag is the payload that gets
						// written.
						resourceData = Convert2.toBytes(reader.getValue());
						break;
					}

					case 15: // element end
						if (RESOURCE.equals(reader.getName()) && resourceId != -1 && resourceData != null)
							sink.writeResource(resourceId, resourceData);
						break;
				}
		} catch (RuntimeException e) {
			if (errorListener != null)
				errorListener.onError(e.getMessage());
			throw e;
		}
	}

	private void endElement(String prefix, XmlReader2 reader)
	{
		String name = reader.getName();

		// The closing Aps element signals the visitor that the document is complete. Every other
		// element gets an ordinary end callback.
		if (APS.equals(name))
			visitor.beginDocument();
		else
			visitor.endElement(reader);
	}

	private void startElement(String prefix, XmlReader2 reader)
	{
		String name = reader.getName();

		if (APS.equals(name))
			visitor.reset();
		else
			visitor.beginElement(reader);

		// When hasContent is true, the end callback is sent immediately. Otherwise a Resources
		// element is skipped, so the payloads already handled in the first pass are not replayed
		// as structure.
		if (reader.hasContent())
			endElement(name, reader);
		else if (RESOURCES.equals(name))
			reader.skip();
	}

	public void readDocument(XmlReader2 reader)
	{
		try {

			while (reader.read())
				switch (reader.getNodeType())
				{
					case 15: // element end
						if (APS.equals(reader.getName()))
							visitor.beginDocument();
						else
							visitor.endElement(reader);
						break;

					case 1: // element start
					{
						String name = reader.getName();
						// The opening Aps element resets the visitor before any element callbacks
						// arrive.
						if (APS.equals(name))
							visitor.reset();
						else
							visitor.beginElement(reader);

						if (reader.hasContent())
							endElement(name, reader);
						else if (RESOURCES.equals(name))
							reader.skip();

						break;
					}

					case 13: // whitespace
						// Whitespace is forwarded just like text, so the visitor sees it as a tag
						// value too.
						visitor.writeText(reader.getValue());
						break;

					case 3: // text
						visitor.writeText(reader.getValue());
						if (reader.getNodeType() == 1)
							startElement("", reader);
						else if (reader.getNodeType() == 15)
							endElement("", reader);
						break;
				}
		} catch (RuntimeException e) {
			if (errorListener != null)
				errorListener.onError(e.getMessage());
			throw e;
		}
	}
}
