/*
 * Node holding two lists of ResourceHolder items, Resources typed by the docType given to the
 * constructor and DisplayList typed by Integer, each exposed to the serializer through a
 * FieldBinding.
 */
package com.belvovio.editor.internal.c.a.i.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.TypedDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Resource list node.
 * <p>@param <T> The type of the resource.</p>
 */
public class ResourceListNode<T> extends DataTreeNode
{
	/**
      * Resource resources.
	  * Represent 'Resources' field.
      */
	private List<ResourceHolder<T>> resources;

	public final List<ResourceHolder<T>> getResources()
	{
		return resources;
	}

	public final void setResources(List<ResourceHolder<T>> value)
	{
		this.resources = value;
	}
	
	/**
     * Display list.
     * Represent 'DisplayList' field.
     */
	private List<ResourceHolder<Integer>> displayList;

	public final List<ResourceHolder<Integer>> getDisplayList()
	{
		return displayList;
	}

	public final void setDisplayList(List<ResourceHolder<Integer>> value)
	{
		this.displayList = value;
	}
	
	/**
     * Initializes a new instance of the {@code ResourceListNode<T>} class.
     */
	public ResourceListNode(ManagedType docType)
	{
		// Each binding has one name per index: index 0 uses the key Resources, index 1 the key 0.
		// The types array lets the serializer build each list item as a ResourceHolder constructed
		// with docType, since deserializeValue passes the remaining types on and deserializeObject
		// hands the first of them to the constructor.
		fields.addItem(new FieldBinding(
		() ->
		{
			return getResources();
		}, 
		new TypedDelegate<Object>()
		{
			@Override
			public void invoke(Object obj)
			{
				setResources((List<ResourceHolder<T>>) obj);
			}
		}, 
		AttributeType.fromClass(List.class)
		, new ManagedType[]{ AttributeType.fromClass(ResourceHolder.class),
		docType }, "Resources", "0"));
		
		// Same layout with Integer as the holder's type; index 0 uses DisplayList, index 1 the key
		// 1.
		fields.addItem(new FieldBinding(
		() ->
		{
			return getDisplayList();
		}, 
		new TypedDelegate<Object>()
		{
			@Override
			public void invoke(Object obj)
			{
				setDisplayList((List<ResourceHolder<Integer>>) obj);
			}
		}, 
		AttributeType.fromClass(List.class)
		, new ManagedType[]{ AttributeType.fromClass(ResourceHolder.class),
		AttributeType.fromClass(Integer.class) }, "DisplayList", "1"));
	}
}
