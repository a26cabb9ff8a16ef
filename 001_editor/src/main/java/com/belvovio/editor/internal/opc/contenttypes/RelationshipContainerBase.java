/*
 * Pairs a package, fixed at construction, with a relationship collection that starts null and can
 * be replaced at any time.
 */
package com.belvovio.editor.internal.opc.contenttypes;

/**
 * Helper part class that contains relationships and package
 */
public abstract class RelationshipContainerBase extends PackageItem
{
	private final OpcPackageBase opcPackage;

	private RelationshipCollection relationships;

	public RelationshipCollection getRelationships()
	{
		return relationships;
	}

	public void setRelationships(RelationshipCollection relationships)
	{
		this.relationships = relationships;
	}

	public OpcPackageBase getPackage()
	{
		return opcPackage;
	}

	public RelationshipContainerBase(OpcPackageBase owner)
	{
		opcPackage = owner;
	}
}
