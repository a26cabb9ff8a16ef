/*
 * Copies a package's core-properties XML to and from an IDocumentProperties object. readProperties
 * scans the reader for coreProperties elements in the core-properties namespace, loads each one
 * into a CoreProperties and copies its fields onto the target. writeProperties fills a
 * CoreProperties from the target and emits it as one coreProperties element. saveProperties
 * flushes the owner part and then writes. Both directions cast the argument to DocumentProperties
 * for the three dates, so any other IDocumentProperties implementation fails with a
 * ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.AbstractVmlDrawingPart;
import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.c.a.s.internal.properties.CoreProperties;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class CoreDocumentPropertiesSerializer extends AbstractVmlDrawingPart
{
	void readProperties(IDocumentProperties properties)
	{
		// beginParse is paired with the endParse after the loop; endParse is skipped if anything
		// in the loop throws.
		this.beginParse();

		// The scan runs to the end of the reader, so if several matching elements occur, the last
		// one's values win.
		while (this.getReader().read())
		{
			// only element nodes are of interest
			if (this.getReader().getNodeType() != 1)
			{
				continue;
			}

			// An element is used only when both the namespace and the local name match.
			if (!"http://schemas.openxmlformats.org/package/2006/metadata/core-properties".equals(this.getReader().getNamespaceUri())
					|| !this.getReader().getLocalName().equals("coreProperties"))
			{
				continue;
			}

			CoreProperties coreProperties = new CoreProperties(this.getReader());
			properties.setTitle(coreProperties.getTitle());
			properties.setAuthor(coreProperties.getCreator());
			properties.setSubject(coreProperties.getSubject());
			properties.setKeywords(coreProperties.getKeywords());
			// Every literal "_x000d_" sequence is stripped from the description, so "a_x000d_b"
			// becomes "ab".
			properties.setComments(
					StringHelper.replace(coreProperties.getDescription(),
							"_x000d_", ""));
			properties.setCategory(coreProperties.getCategory());
			properties.setContentStatus(coreProperties.getContentStatus());
			properties.setContentType(coreProperties.getContentType());
			((DocumentProperties) properties).setCreated(coreProperties.getCreated().toDateTime());
			((DocumentProperties) properties).setModified(coreProperties.getModified().toDateTime());
			((DocumentProperties) properties).setLastPrinted(coreProperties.getLastPrinted().toDateTime());
			properties.setLastSavedBy(coreProperties.getLastModifiedBy());
			// The one-element array serves as an out parameter; if the revision text does not
			// parse (for example "3a"), the target's revision number is left unchanged.
			int[] revisionNumber = {0};

			if (Int32.tryParse(coreProperties.getRevision(), revisionNumber))
			{
				properties.setRevisionNumber(revisionNumber[0]);
			}
		}
		this.endParse();
	}

	void writeProperties(IDocumentProperties properties)
	{
		this.beginWrite();

		CoreProperties coreProperties = new CoreProperties();
		coreProperties.setTitle(properties.getTitle());
		coreProperties.setCreator(properties.getAuthor());
		coreProperties.setSubject(properties.getSubject());
		coreProperties.setKeywords(properties.getKeywords());
		coreProperties.setDescription(properties.getComments());
		coreProperties.setCategory(properties.getCategory());
		coreProperties.setContentStatus(properties.getContentStatus());
		coreProperties.setContentType(properties.getContentType());
		coreProperties.setCreated(((DocumentProperties) properties).getCreated().toDateTime());
		coreProperties.setModified(((DocumentProperties) properties).getModified().toDateTime());
		coreProperties.setLastPrinted(((DocumentProperties) properties).getLastPrinted().toDateTime());
		coreProperties.setLastModifiedBy(properties.getLastSavedBy());

		// The invariant context keeps the number's text independent of the current locale, so 12
		// is written as "12".
		coreProperties.setRevision(Int32.toStringProvider(properties.getRevisionNumber(),
				BindingContext.getInvariant()));

		coreProperties.writeElement(null, this.getWriter(), "coreProperties");

		this.endWrite();
	}

	final void saveProperties(IDocumentProperties properties)
	{
		this.getOwnerPart().flush();
		this.writeProperties(properties);
	}

	/**
	 * Both constructors only pass their arguments to the base part.
	 */
	public CoreDocumentPropertiesSerializer(RelationshipsPart relationshipsPart, BasePartHolder partHolder)
	{
		super(relationshipsPart, partHolder);
	}

	public CoreDocumentPropertiesSerializer(RelationshipsPart relationshipsPart,
											RelationshipContainerBase relContainer)
	{
		super(relationshipsPart, relContainer);
	}
}
