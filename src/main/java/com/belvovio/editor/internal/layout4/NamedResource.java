package com.belvovio.editor.internal.layout4;

/** 
 Defines a resource with a name and a label.
*/
abstract class NamedResource
{
	/** 
	 Initializes a new instance of the <see cref="NamedResource"/> class.
	 
	 @param resource A value to set.
	*/
	protected NamedResource(AbstractNodeMatcher resource)
	{
		// The resource is fixed at construction. Subclasses supply only the name and label.
		this.resource = resource;
	}

	/** 
	 Gets a resource name.
	*/
	abstract String getName();

	/** 
	 Gets a label that describes the resource type.
	*/
	abstract String getLabel();

	private AbstractNodeMatcher resource;

	/** 
	 Gets a resource source node.
	*/
	final AbstractNodeMatcher getResource()
	{
		return resource;
	}
}
