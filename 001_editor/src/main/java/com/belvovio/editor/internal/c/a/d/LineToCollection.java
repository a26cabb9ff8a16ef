package com.belvovio.editor.internal.c.a.d;

import java.util.ArrayList;

/**
 * Collection of LineTo rows. Elements take the collection's owner as their parent, not the
 * collection itself.
 */
public class LineToCollection extends Collection
{
	private VisioElement owner;

	/**
	 * Initializes a new instance of this class.
	 * 
	 * @param parent
	 *            The parent of the collection
	 */
	LineToCollection(VisioElement parent)
	{
		this.owner = parent;
	}
	
	/**
	 * Adds new element to collection
	 * 
	 * @param line
	 *            line
	 */
	int add(LineTo line)
	{
		// Each added line is re-parented to the owner before it is stored. The index reported by
		// the list helper is returned.
		line.getContext().setParent(this.owner);
		return com.belvovio.editor.internal.products.office.diagram.runtime.lang.collections.ListHelper.add(this.getList(), line);
	}
	
	/**
	 * Removes the element from collection
	 * 
	 * @param line
	 *            line
	 */
	void remove2(LineTo line)
	{
		this.getList().remove(line);
	}

        public LineTo get(int i)
        {
            return (LineTo) getList().get(i);
        }
        	
	/**
	 * Find lineto element by IX value
	 * 
	 * @param ix
	 *            IX value
	 * @return lineto element
	 */
	LineTo findByIX(int ix)
	{
		LineTo line1 = null;
		// The first line whose IX matches is returned, or null when none does. Later duplicates
		// are never found.
		for (LineTo l : (ArrayList<LineTo>) this.getList())
		{
			if (l.getIX() == ix){
				line1 = l;
				break;
			}
		}
		return line1;
	}
}
