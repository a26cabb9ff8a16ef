/*
 * Renders one web extension as a we:webextension XML document. renderPath opens the root element
 * with its namespaces and braced id, then writes the primary reference, alternate references,
 * properties, bindings and snapshot children in that order, and closes the document. Each child
 * writer emits its container element even when the backing collection or snapshot id is null, so
 * that element is left empty rather than omitted. The document, extension and relationship id
 * passed to the constructor are the only state the helpers read.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.layout4.WebExtensionReference;
import java.util.Iterator;

class WebExtensionWriter extends AbstractPathRenderer
{
	WebExtensionWriter(PackageDocument document, WebExtension item,
		String relationshipId)
	{
		this.document = document;
		extension = item;
		snapshotId = relationshipId;
	}

	@Override
	void renderPath(XmlWriter pathWriter) throws Exception
	{
		pathWriter.writeStartDocument();
		pathWriter.writeStartElement("we:webextension");
		pathWriter.writeAttribute("xmlns:we", "http://schemas.microsoft.com/office/webextensions/webextension/2010/11");
		// The braces are added here, so an id of abc is written as {abc}.
		pathWriter.writeAttribute("id", "{" + extension.getId() + "}");
		// This declares the r prefix that writeSnapshot uses for its r:id attribute.
		pathWriter.writeAttribute("xmlns:r", document.namespaces.getRelationshipNamespace());
		writeReference(pathWriter, extension.getReference());
		writeAlternateReferences(pathWriter);
		writeProperties(pathWriter);
		writeBindings(pathWriter);
		writeSnapshot(pathWriter);
		pathWriter.writeEndElement();
		pathWriter.writeEndDocument();
	}

	private PackageDocument document;
	private String snapshotId;
	private WebExtension extension;

	private void writeReference(XmlWriter writer,
		WebExtensionReference webExtensionReference1) throws Exception
	{
		writer.writeStartElement("we:reference");
		writer.writeAttribute("id", webExtensionReference1.getId());
		writer.writeAttribute("version", webExtensionReference1.getVersion());
		writer.writeAttribute("store", webExtensionReference1.getStore());
		writer.writeAttribute("storeType", storeTypeName(webExtensionReference1.getStoreType()));
		writer.writeEndElement();
	}

	/**
	 * Maps a numeric store type to its name; 1, and any value outside 0 to 6, falls through to
	 * SPCatalog.
	 */
	private static String storeTypeName(int itemNum)
	{
		switch (itemNum)
		{
			case 6:
				return "ExCatalog";
			case 0:
				return "OMEX";
			case 3:
				return "Exchange";
			case 4:
				return "Filesystem";
			case 5:
				return "Registry";
			case 2:
				return "SPApp";
			default:
			case 1:
				return "SPCatalog";
		}
	}

	private void writeAlternateReferences(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("we:alternateReferences");
		if (extension.alterReferences != null)
		{
			// Each alternate reference goes through writeReference, so it appears as a
			// we:reference element inside the container.
			Iterator iterator = extension.alterReferences.iterator();
			while (iterator.hasNext())
			{
				writeReference(writer, (WebExtensionReference) iterator.next());
			}
		}
		writer.writeEndElement();
	}

	private void writeProperties(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("we:properties");
		if (extension.properties != null)
		{
			// Properties are written in the collection's iteration order, one we:property element
			// each with name and value attributes.
			for (WebExtensionProperty webExtensionProperty : (Iterable<WebExtensionProperty>) extension.properties)
			{
				writer.writeStartElement("we:property");
				writer.writeAttribute("name", webExtensionProperty.getName());
				writer.writeAttribute("value", webExtensionProperty.getValue());
				writer.writeEndElement();
			}
		}
		writer.writeEndElement();
	}

	private void writeBindings(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("we:bindings");
		if (extension.bindings != null)
		{
			for (WebExtensionBinding webExtensionBinding : (Iterable<WebExtensionBinding>) extension.bindings)
			{
				writer.writeStartElement("we:binding");
				writer.writeAttribute("id", webExtensionBinding.getId());
				writer.writeAttribute("type", webExtensionBinding.getType());
				writer.writeAttribute("appref", webExtensionBinding.appref);
				writer.writeEndElement();
			}
		}
		writer.writeEndElement();
	}

	private void writeSnapshot(XmlWriter writer) throws Exception
	{
		writer.writeStartElement("we:snapshot");
		// With no relationship id, the snapshot element is still written but without the r:id
		// attribute.
		if (snapshotId != null)
		{
			writer.writeAttribute("r:id", snapshotId);
		}
		writer.writeEndElement();
	}
}
