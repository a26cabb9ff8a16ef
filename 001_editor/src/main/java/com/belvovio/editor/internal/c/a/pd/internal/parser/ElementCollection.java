/*
 * Keeps parser elements in order in a GenericList and exposes them through IGenericList: the typed
 * methods forward to the list, and the Object-typed *Item methods cast to IElement and call the
 * typed ones. findFont and findParagraph scan for the first element of their type and keep a
 * non-null hit in a field, so later calls return it without scanning again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ElementIterator;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ElementGroup;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Font;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Paragraph;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

public class ElementCollection implements IGenericList
{
    GenericList<IElement> items;
    /**
     * Used by the public constructor only; the array constructor leaves the starting capacity to
     * GenericList.
     */
    private static final int DEFAULT_CAPACITY = 1000;
    
    public ElementCollection()
    {
        items = new GenericList<IElement>(DEFAULT_CAPACITY);
    }
    
    /**
     * Copies the array in order; findFont uses it to search an ElementGroup's children. A null
     * array throws NullPointerException in the for-each.
     */
    protected ElementCollection(IElement[] elements)
    {
        items = new GenericList<IElement>();
        for (IElement element : elements)
        {
            items.addItem(element);
        }
    }
    
    public void clear()
    {
        items.clear();
    }
    
    public boolean isReadOnly()
    {
        return false;
    }
    
    public void removeAt(int index)
    {
        items.removeAt(index);
    }
    
    public void add(IElement item)
    {
        items.addItem(item);
    }
    
    public boolean contains(IElement item)
    {
        return items.contains(item);
    }
    
    public int indexOf(IElement item)
    {
        return items.indexOf(item);
    }
    
    public void insert(int index, IElement item)
    {
        items.insertItem(index, item);
    }
    
    public boolean remove(IElement item)
    {
        return items.removeItem(item);
    }
    
    public IElement get(int index)
    {
        return items.get_Item(index);
    }
    
    public void set(int index, IElement value)
    {
        items.set_Item(index, value);
    }
    
    public void copyTo(IElement[] array, int arrayIndex)
    {
        items.copyToTArray(array, arrayIndex);
    }
    
    public int size()
    {
        return items.size();
    }
    
    public Enumerator<IElement> iterator()
    {
        return items.iterator();
    }
    
    public ElementIterator toEnumerator()
    {
        return iterator();
    }
    
    /**
     * Only a non-null hit stops later scans: a collection with no Font is scanned again on each
     * call, and after a hit, later changes to the list do not change the result.
     */
    private Font cachedFont;
    public Font findFont()
    {
        if (cachedFont == null)
        {
            // Each element is tried as a Font, then as an ElementGroup whose children are searched
            // through a temporary collection, so a Font inside an earlier group wins over a later
            // top-level Font.
            for (Iterator iterator = (iterator()); iterator.hasNext(); )
            {
                IElement element = (IElement)iterator.next();
                if ((cachedFont = TypeHelper.<Font>tryCast(element, Font.class)) != null)
                {
                    break;
                }
                ElementGroup group = TypeHelper.<ElementGroup>tryCast(element, ElementGroup.class);
                if (group != null)
                {
                    cachedFont = new ElementCollection(group.getElements()).findFont();
                    if (cachedFont != null)
                    {
                        break;
                    }
                }
            }
        }
        return cachedFont;
    }
    
    private Paragraph cachedParagraph;
    public Paragraph findParagraph()
    {
        if (cachedParagraph == null)
        {
            // Only top-level elements are tried; a Paragraph inside an ElementGroup is not found.
            for (Iterator iterator = iterator(); iterator.hasNext(); )
            {
                IElement element = (IElement)iterator.next();
                if ((cachedParagraph = TypeHelper.<Paragraph>tryCast(element, Paragraph.class)) != null)
                {
                    break;
                }
            }
        }
        return cachedParagraph;
    }
    
    /**
     * These Object-typed methods cast to IElement, so an argument of another type throws
     * ClassCastException before the list is touched.
     */
    public void set_Item(int index, Object value)
    {
        set(index, (IElement)value);
    }
    
    public Object get_Item(int index)
    {
        return get(index);
    }
    
    public void insertItem(int index, Object item)
    {
        insert(index, (IElement)item);
    }
    
    public int indexOfItem(Object item)
    {
        return indexOf((IElement)item);
    }
    
    public boolean removeItem(Object item)
    {
        return remove((IElement)item);
    }
    
    /**
     * Needs an array whose runtime type is IElement[] or a subtype; a plain Object[] throws
     * ClassCastException.
     */
    public void copyToTArray(Object[] array, int arrayIndex)
    {
        copyTo((IElement[])array, arrayIndex);
    }
    
    public boolean containsItem(Object item)
    {
        return contains((IElement)item);
    }
    
    public void addItem(Object item)
    {
        add((IElement)item);
    }
}
