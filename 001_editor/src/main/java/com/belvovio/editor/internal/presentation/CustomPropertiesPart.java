package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.markup.elements.CustomProperties;
import com.belvovio.editor.internal.markup.elements.DocumentPropertyElement;
import com.belvovio.editor.internal.opc.contenttypes.AbstractVmlDrawingPart;
import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipContainerBase;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;

///<summary>
///  Document custom properties part.
///</summary>
class CustomPropertiesPart extends AbstractVmlDrawingPart {
	///<summary>
	///  Reads the custom document properties.
	///</summary>
	///<param name='properties'>The properties.</param>
	final void readCustomProperties(IDocumentProperties properties) {
		beginRead();
		while (getReader().read()) {
			// Only element nodes (type 1) named Properties in the custom-properties namespace are
			// handled. A Properties element in any other namespace is skipped, and every match is
			// applied in document order.
			if ((getReader().getNodeType() == 1) && "http://schemas.openxmlformats.org/officeDocument/2006/custom-properties".equals(
					getReader().getNamespace()) && "Properties".equals(getReader().getName())) {
				CustomProperties props = new CustomProperties(getReader());
				final DocumentPropertyElement[] elements = props.getProperties();
				for (int i = 0; i < elements.length; i++) {
					// properties must be a DocumentProperties. A failed cast is a RuntimeException
					// too, so it lands in the same catch as a property that cannot be set.
					try {
						// properties that cannot be set are skipped
						((DocumentProperties) properties).setProperty(elements[i].getName(), elements[i].getValue().getObject());
					} catch (RuntimeException e) {
						MiscUtils.ignoreException(e);
					}
				}
			}
		}
		markParsed();
	}

	///<summary>
	///  Writes custom properties to the stream.
	///</summary>
	///<param name='properties'>Document properties.</param>
	final void writeCustomProperties(IDocumentProperties properties) {
		beginParse();
		final CustomProperties props = new CustomProperties();
		for (int i = 0; i < properties.getCountOfCustomProperties(); i++) {
			DocumentPropertyElement custom = props.createProperty();
			custom.parseLong("{D5CDD505-2E9C-101B-9397-08002B2CF9AE}");
			// Ids are numbered from 2, so the first property gets 2 and the third gets 4.
			custom.setPid(i + 2);
			custom.setName(properties.getCustomPropertyName(i));
			// properties must be a DocumentProperties here, or the cast throws ClassCastException.
			Object customValue = ((DocumentProperties) properties).getProperty(custom.getName());
			// A null value leaves the entry with its name only, and the entry is still written.
			if (customValue != null) {
				custom.assignValue(customValue);
			}
		}
		props.writeElement(null, getWriter(), "Properties");
		endParse();
	}

	///<summary>
	///  Rewrites custom properties into the stream.
	///</summary>
	///<param name='properties'>Document properties.</param>
	final void rewriteCustomProperties(IDocumentProperties properties) {
		// The owner part is reset first. Calling writeCustomProperties directly skips this reset.
		getOwnerPart().reset();
		writeCustomProperties(properties);
	}

	/**
	 * Initializes a new instance of the {@link CustomPropertiesPart} class.
	 * 
	 * @param partHolder
	 *            The document part holder that owns the custom properties part.
	 * @param relation
	 *            The relation which custom properties part is associated with.
	 */
	public CustomPropertiesPart(RelationshipsPart relation, BasePartHolder partHolder) {
		super(relation, partHolder);
	}

	/**
	 * Initializes a new instance of the {@link CustomPropertiesPart} class.
	 * 
	 * @param partHolder
	 *            The document part holder that owns the custom properties part.
	 * @param relation
	 *            The relation which custom properties part is associated with.
	 */
	public CustomPropertiesPart(RelationshipsPart relation, RelationshipContainerBase partHolder) {
		super(relation, partHolder);
	}
}
