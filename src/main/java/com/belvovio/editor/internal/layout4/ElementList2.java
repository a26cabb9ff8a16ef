/*
 * Collects external resources in insertion order. getElements returns the internal list itself, so
 * callers see later additions and their own changes affect it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class ElementList2
{
	private ArrayList<ExternalResource> elements;

	ElementList2()
	{
		elements = new ArrayList<ExternalResource>();
	}

	final void addElement(ExternalResource element)
	{
		ListUtil.add(elements, element);
	}

	final ArrayList<ExternalResource> getElements()
	{
		return elements;
	}
}
