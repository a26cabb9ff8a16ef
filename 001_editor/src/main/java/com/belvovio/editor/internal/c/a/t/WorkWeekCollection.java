package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Comparator;
import java.util.Iterator;

/** 
 The collection of {@link WorkWeek} elements.
*/
public class WorkWeekCollection extends CollectionBase {
	private final Calendar parentCalendar;
	private final IGenericList<WorkWeek> weeks;
	
	/** 
	 Initializes a new instance of the {@link WorkWeekCollection} class.
	 
	 @param parentCalendar The calendar this collection is associated with.
	*/
	WorkWeekCollection(Calendar parentCalendar) {
		this.parentCalendar = parentCalendar;
		this.weeks = new List<WorkWeek>();
	}
	
	/** 
	 Adds the specified {@link WorkWeek} object to the collection.
	 
	 @param value The {@link WorkWeek} to be added to the collection.
	 @return Always {@code true}.
	*/
	public final boolean add(WorkWeek value) {
		weeks.addItem(value); 
		return true;
	}
	
	/** 
	 This operation is not supported.
	*/
	@Override
	public final void clear() {
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
		
	/** 
	 Determines whether the collection contains the specified {@link WorkWeek}.
	 
	 @param value The {@link WorkWeek} to search in the collection.
	 @return true if the collection contains the {@link WorkWeek}; otherwise, false.
	*/
	@Override
	public final boolean contains(Object value) {
		return weeks.containsItem((WorkWeek)value);
	}
	
	final void copyWeeksTo(WorkWeek[] array, int index) {
		weeks.copyToTArray(array, index);
	}
	
	/** 
	 Returns the calendar this collection is associated with.
	*/
	public final Calendar getParentCalendar() {
		return parentCalendar;
	}
	
	final WorkWeek getWeek(int index) {
		return weeks.getItem(index);
	}
	
	/** 
	 Returns the index of the specified {@link WorkWeek} within the collection.
	 
	 @param value The {@link WorkWeek} to be located in the collection.
	 @return The index of the {@link WorkWeek} within the collection.
	*/
	@Override
	public final int indexOf(Object value) {
		return weeks.indexOfItem((WorkWeek)value);
	}
	final void insertWeek(int index, WorkWeek value) {
		weeks.insertItem(index, value);
	}
	
	/** 
	 Value returned is always false.
	*/
	@Override
	public final boolean isReadOnly() {
		return false;
	}
	
	/** 
	 Returns an iterator over the collection.
	 
	 @return An iterator over the collection.
	*/
	@Override
	public final Iterator<WorkWeek> iterator() {
		return (weeks.iterator());
	}
	
	/** 
	 This operation is not supported.
	
	 @param value The {@link WorkWeek} element to remove.
	*/
	@Override
	public final boolean remove(Object value) {
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
	
	/** 
	 This operation is not supported.
	
	 @param index The index specifying the element that should be removed.
	*/
	@Override
	final void removeAt(int index) {
		throw new UnsupportedOperationException(dfi.a(new byte[]{}));
	}
	
	/** 
	 Returns the number of elements contained in the collection.
	*/
	@Override
	public final int size() {
		return weeks.size();
	}
	
	/** 
	 Provides an ordered (from 0 to size() - 1), disconnected collection, representing given weeks collection.
	 
	 @return A list representing given collection.
	 @see WorkWeekCollection.
	*/
	public final java.util.List<WorkWeek> toList() {
		return List.toJavaList(copyWeeks());
	}
	
	List<WorkWeek> copyWeeks() {
		return new List<WorkWeek>(weeks);
	}
	
	public void add(int index, WorkWeek value)
	{
		insertWeek(index, value);
	}

	@Override
	public WorkWeek get(int index)
	{
		return getWeek(index);
	}
	
	@Override
	void copyTo(Object[] array, int index)
	{
		copyWeeksTo((WorkWeek[])array, index);
	}
	
	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}
	
	@Override
	Object getItemAt(int index)
	{
		return getWeek(index);
	}
	
	@Override
	public void add(int index, Object value)
	{
		add(index, (WorkWeek)value);
	}
	
	@Override
	public boolean add(Object value)
	{
		return add((WorkWeek)value);
	}
}
