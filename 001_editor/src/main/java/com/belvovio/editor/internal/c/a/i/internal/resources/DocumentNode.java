package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.document.model.DocumentData;
import com.belvovio.editor.internal.c.a.i.internal.formatting.DocumentSetCollection;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Represents Document node.
 */
public final class DocumentNode extends DataTreeNode
{
	/**
	 * Gets the document resources. Represent 'DocumentResources' field.
	 */
	private DocumentSetCollection documentResources;
	
	/**
	 * Gets the document resources.
	 */
	public DocumentSetCollection getDocumentResources()
	{
		return this.documentResources;
	}
	
	/**
	 * Sets the document resources.
	 */
	public void setDocumentResources(DocumentSetCollection Value)
	{
		this.documentResources = Value;
	}

	/**
	 * Gets the document objects. Represent 'DocumentObjects' field.
	 */
	private DocumentData documentObjects;
	
	/**
	 * Gets the document objects.
	 */
	public DocumentData getDocumentObjects()
	{
		return this.documentObjects;
	}
	
	/**
	 * Sets the document objects.
	 */
	public void setDocumentObjects(DocumentData Value)
	{
		this.documentObjects = Value;
	}

	/**
	 * Initializes a new instance of the {@code DocumentNode} class.
	 */
	public DocumentNode()
	{
		/**
		 * Bind 'DocumentResources' property to field descriptor.
		 */
		fields.addItem(new FieldBinding(
			() -> {
				// At index 0 the keys are "DocumentResources" and "DocumentObjects"; at index 1
				// they are "0" and "1".
				return getDocumentResources();
			},
			(Object obj) -> {
				// The setter casts directly, so a value of any other type throws
				// ClassCastException.
				setDocumentResources((DocumentSetCollection) obj);
			},
			TypeHelper.typeOf(DocumentSetCollection.class),
			"DocumentResources", "0"));
		
		/**
		 * Bind 'DocumentObjects' property to field descriptor.
		 */
		fields.addItem(new FieldBinding(
			() -> {
				return getDocumentObjects();
			},
			(Object obj) -> {
				setDocumentObjects((DocumentData) obj);
			},
			TypeHelper.typeOf(DocumentData.class),
			"DocumentObjects", "1"));
	}
}
