/*
 * A package part that carries a relationship collection and resolves relationships of a given type
 * to the parts they target inside the owning package.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.packaging.PartSource;

/**
 * Part which contains relations collection
 */
public class RelationshipsPart extends PackagePart
{
	private ContentTypeBase partType = null;
	private RelationshipCollection relationships;

	public ContentTypeBase getPartType()
	{
		return this.partType;
	}

	public RelationshipCollection getRelationships()
	{
		return this.relationships;
	}

	public OpcPackageBase getPackage()
	{
		return (OpcPackageBase) super.getOwner();
	}

	RelationshipsPart(OpcPackageBase owner, String uri, ContentTypeBase partType, byte[] bytes)
	{
		super(owner, uri, bytes);
		this.setPartType(partType);
	}

	/**
	 * Leaves partType null; only the byte constructor sets it.
	 */
	RelationshipsPart(OpcPackageBase owner, PartSource source)
	{
		super(owner, source);
	}

	public RelationshipsPart[] getRelationshipsByType(RelationshipType relationshipType)
	{
		List list = new List();

		for (Relationship rel : this.getRelationships().getByType(relationshipType))
		{
			// target mode 1 marks external targets, which have no part in the package
			if (rel.getTargetMode() != 1)
			{
				// Each internal relationship is looked up by target URI in the owning package.
				// Targets with no registered part are skipped rather than added as null.
				RelationshipsPart part = this.getPackage().getPart(rel.getTargetUri());
				if(part != null)
				{
					list.addItem(part);
				}
			}
		}

		return (RelationshipsPart[]) list.toArray(new RelationshipsPart[0]);
	}

	public RelationshipsPart[] getRelationshipsByPartType(ContentTypeBase partType)
	{
		return this.getRelationshipsByType(partType.getRelationshipType());
	}

	public RelationshipsPart createRelationships()
	{
		// Throws if a collection is already set, so this method gives a part at most one
		// relationships part.
		if (this.getRelationships() != null)
		{
			throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception("Relationships is already exists.");
		}

		String path = OpcPackageBase.getRelationshipsPath(this.getUri());
		// The new part starts with no bytes, at the path that getRelationshipsPath derives from
		// this part's URI.
		RelationshipsPart part = new RelationshipsPart(this.getPackage(), path, new RelationshipsContentType(), null);
		part.setRelationships(new RelationshipCollection(this.getPackage()));
		this.getPackage().registerPart(part);
		// Both parts now share one collection object, so relationships added through either are
		// seen by both. The collection must be set on the new part before it is copied here.
		this.setRelationships(part.getRelationships());
		return part;
	}

	void setPartType(ContentTypeBase value)
	{
		this.partType = value;
	}

	public void setRelationships(RelationshipCollection value)
	{
		this.relationships = value;
	}
}
