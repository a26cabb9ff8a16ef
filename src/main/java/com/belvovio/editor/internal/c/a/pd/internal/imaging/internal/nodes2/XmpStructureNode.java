package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 Represents a structure node.
 
*/
public class XmpStructureNode
	extends XmpNode
{
	/// <summary>
	/// The nodes dictionary.
	/// </summary>
	private final Dictionary2<String, XmpQualifiedNode> elements;

	/// <summary>
	/// The structure name.
	/// </summary>
	private String name;

	/// <summary>
	/// The structure priority.
	/// </summary>
	private int priority;

	/// <summary>
	/// Initializes a new instance of the <see cref="XmpStructureNode" /> class.
	/// </summary>
	public XmpStructureNode()
	{
		// The name starts as null and the priority as 0.
		super(XmpContainerKind.StructuredContainer);

		// Element names are compared ordinally, ignoring case. "Title" and "title" collide on add,
		// and either one finds the element on remove.
		this.elements = new Dictionary2<String, XmpQualifiedNode>(StringComparer2.getOrdinalIgnoreCase());
	}

	/**
	 Gets the name of the structure.
	 
	 @return The structure name.
	*/
	public String getName()
	{
		return this.name;
	}

	/**
	 Sets the name of the structure.

	 @param value Thename of the structure.
	*/
	public void setName(String value)
	{
		this.name = value;
	}

	/**
	 Gets the priority of the structure.
	 
	 @return The priority.
	*/
	public int getPriority()
	{
		return this.priority;
	}

	/**
	 Sets the priority of the structure.
	 
	 @param value The priority.
	*/
	public void setPriority(int value)
	{
		this.priority = value;
	}

	/**
	 Gets the elements as array of objects.
	 
	 @return The array of elements.
	*/
	public XmpQualifiedNode[] getElements()
	{
		// The array follows the dictionary's enumeration order, not the elements' sortOrder.
		ObjectList elementList = new ObjectList<XmpQualifiedNode>(getElementCount());

		Iterator iterator = this.elements.getValues().iterator();
		try
		{
			while (iterator.hasNext())
			{
				elementList.addItem((XmpQualifiedNode)iterator.next());
			}
		}
		finally
		{
			// The iterator is disposed when its type supports it, even if copying throws.
			if (TypeHelper.isInstanceOf(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}

		return (XmpQualifiedNode[])elementList.toArray(new XmpQualifiedNode[0]);
	}

	/**
	 Gets the number of the elements.
	 
	 @return The number of elements.
	*/
	public int getElementCount()
	{
		// This equals the element count, because each successful add inserts exactly one key.
		return this.elements.getKeys().size();
	}

	/** 
	 Adds the element to the node.
	 
	 @param element The array node.
	*/
	public void addElement(XmpQualifiedNode element)
	{
		if (element == null)
		{
			throw new ArgumentNullException("element");
		}

		// The name is the dictionary key, so it must be non-empty. A duplicate, ignoring case,
		// throws instead of replacing the existing element.
		if (StringUtils.isNullOrEmpty(element.getName()))
		{
			throw new ArgumentException("Element name could not be null or empty", "element");
		}

		if (this.elements.containsKey(element.getName()))
		{
			throw new ArgumentException(StringUtils.concat(new String[] { "Element with the same name already exists: ", element.getName() }), "element");
		}

		this.elements.addItem(element.getName(), element);
	}

	/** 
	 Removes the element from the node.
	 
	 @param elementName The element name.
	 @return <c>true</c> if element was removed.
	*/
	public boolean removeElement(String elementName)
	{
		// An empty name throws, while a name that is simply absent returns false.
		if (StringUtils.isNullOrEmpty(elementName))
		{
			throw new ArgumentException("Element name could not be null or empty", "elementName");
		}

		if (this.elements.containsKey(elementName))
		{
			return this.elements.removeItemByKey(elementName);
		}

		return false;

	}
}
