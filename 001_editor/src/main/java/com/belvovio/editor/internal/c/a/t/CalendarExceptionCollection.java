package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.DateTime;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Comparator;
import java.util.Iterator;

/**
 Represents a collection of Calendar exception objects.

*/
public class CalendarExceptionCollection extends CollectionBase
{
	private DateTime minDate = new DateTime();
	private DateTime maxDate = new DateTime();
	
	private final IGenericList<CalendarException> exceptions;
    private final Calendar parentCalendar;

	/**
	 Creates an empty exception collection for the specified calendar, or template.
	 
	 @param parentCalendar
	 The parent calendar.
	*/
	CalendarExceptionCollection(Calendar parentCalendar)
	{
		this.parentCalendar = parentCalendar;
 		exceptions = new List<CalendarException>();
	}

	/** 
	 Add CalendarException instance to collection.
	 
	 @param item
	 The exception to add.
	*/
	public final boolean add(CalendarException item)
	{
		addException(item, true);
		return true;
	}

	/** 
	 Adds a exception to the collection if it is not already in the {@link CalendarExceptionCollection} object.
	 
	 @param item
	 The exception to add.
	 @param refreshDates
	 True if the exception dates are to be calculated from the settings in the exception object.
	*/
	final void addException(CalendarException item, boolean refreshDates)
	{
		if (item == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		if (exceptions.containsItem(item))
		{
			return;
		}

		if (refreshDates)
		{
			refreshExceptionDates(item);
		}

		exceptions.addItem(item);
		item.setParentCalendar(parentCalendar);
		updateDateRange();
	}

	/** 
	 Adds the content of a collection of exception objects to the {@link CalendarExceptionCollection} collection.
	 
	 @param items
	 The collection of exceptions to add.
	*/
	public final void addRange(Iterable<CalendarException> items)
	{
		if (items == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		Iterator<CalendarException> iterator = items.iterator();
		try
		{
			while (iterator.hasNext())
			{
				add(iterator.next());
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/** 
	 Reevaluates the maximum and minimum exception date values in a {@link CalendarExceptionCollection} collection.
	*/
	private void updateDateRange()
	{
		setMaxDate(DateTime.c.y());
		setMinDate(DateTime.b.y());

		Iterator<CalendarException> iterator = exceptions.iterator();
		try
		{
			while (iterator.hasNext())
			{
				CalendarException exception = iterator.next();
				if (DateTime.h(exception.getFromDateValue(), DateTime.b)
						&& DateTime.c(exception.getFromDateValue(), getMaxDate()))
				{
					setMaxDate(exception.getFromDateValue().y());
				}
				if (DateTime.h(exception.getToDateValue(), DateTime.b)
						&& DateTime.a(exception.getToDateValue(), getMinDate()))
				{
					setMinDate(exception.getToDateValue().y());
				}
			}
		}
		finally
		{
			if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(iterator, IDisposable.class))
			{
				((IDisposable) iterator).dispose();
			}
		}
	}

	/** 
	 Removes all exceptions from the collection.
	*/
	@Override
	public final void clear()
	{
		while (exceptions.size() > 0)
		{
			remove(exceptions.c(0));
		}
	}

	/** 
	 Indicates whether an exception exists within the collection.
	 
	 @param item
	 The CalendarException to locate in the collection.
	 @return
	 true if the CalendarException exists in the collection, otherwise false.
	*/
	@Override
	public final boolean contains(Object item)
	{
		return exceptions.containsItem((CalendarException)item);
	}

	/** 
	 Copies the elements of the {@link CalendarExceptionCollection} to an array of type {@link CalendarException}, starting at the specified index of the target array.
	 
	 @param array
	 The one-dimensional array of type {@link CalendarException} that is the destination of the elements copied from the collection.
	 @param arrayIndex
	 The zero-based index in array at which copying begins.
	*/
	public final void copyTo(CalendarException[] array, int arrayIndex)
	{
		exceptions.copyToTArray(array, arrayIndex);
	}

	/** 
	 Gets the earliest date in the collection.
	*/
	final DateTime getMinDate() 
	{
		return minDate.y();
	}

	/** 
	 Sets the earliest date in the collection.
	*/
	private void setMinDate(DateTime value) 
	{
		minDate = value.y();
	}

	/** 
	 Gets the latest date in the collection.
	*/
	final DateTime getMaxDate() 
	{
		return maxDate.y();
	}

	/** 
	 Sets the latest date in the collection.
	*/
	private void setMaxDate(DateTime value) 
	{
		maxDate = value.y();
	}

	/** 
	 Accesses the parent calendar, as specified when the collection was created.
	*/
	public final Calendar getParentCalendar()
	{
		return parentCalendar;
	}

	/** 
	 Allows a {@link CalendarException} instance to be retrieved.
	 
	 @param index
	 The index of the exception to retrieve.
	*/
	final CalendarException itemAt(int index)
	{
		return exceptions.c(index);
	}

	/** 
	 Returns the index of a specified CalendarException within a collection.
	 
	 @param item
	 The CalendarException object to locate in the collection.
	 @return
	 The zero-based index of the CalendarException in the collection.
	*/
	@Override
	public final int indexOf(Object item)
	{
		return exceptions.a((CalendarException)item);
	}

	/** 
	 Inserts a exception at the specified position in the collection.
	 
	 @param index
	 The index position at which to insert the exception.
	 @param item
	 The exception to insert.
	*/
	final void insertItem(int index, CalendarException item)
	{
		refreshExceptionDates(item);
		exceptions.b(index, item);
		updateDateRange();
	}

	/** 
	 The collection is never read-only.
	*/
	@Override
	final boolean isReadOnly()
	{
		return false;
	}

	/** 
	 Returns an iterator over the exceptions.
	 
	 @return
	 An iterator over the exceptions in the collection.
	*/
	@Override
	public final Iterator<CalendarException> iterator()
	{
		return exceptions.iterator();
	}

	/** 
	 Removes a exception from the collection.
	 
	 @param item
	 The exception to remove.
	*/
	@Override
	public final boolean remove(Object item)
	{
		if (item == null)
		{
			throw new IllegalArgumentException(StringDecoder.decode(new byte[] {}));
		}
		CalendarException item1 = (CalendarException)item;
		item1.setParentCalendar(null);
		boolean removed = exceptions.removeItem(item1);
		if (removed)
		{
			updateDateRange();
		}
		return removed;
	}

	/** 
	 Removes a exception at the specified position in the collection.
	 
	 @param index
	 The index position of the exception to remove.
	*/
	@Override
	final void removeAt(int index)
	{
		exceptions.c(index).setParentCalendar(null);
		exceptions.b(index);

		updateDateRange();
	}

	/** 
	 Allows a {@link CalendarException} instance to be replaced.
	 
	 @param index
	 The index of the exception to replace.
	 @param value
	 The exception to be placed at the specified position.
	*/
	final void replaceAt(int index, CalendarException value)
	{
		if (value == null)
		{
			throw new ArgumentNullException(StringDecoder.decode(new byte[] {}));
		}

		refreshExceptionDates(value);
		exceptions.a(index, value);
		updateDateRange();
	}

	/** 
	 Gets the number of exceptions contained in the collection.
	*/
	@Override
	public final int size()
	{
		return exceptions.size();
	}

	/** 
	 Returns a generic list containing the exceptions in the collection.
	 
	 @return
	 A list of the exceptions.
	*/
	public final java.util.List<CalendarException> toList()
	{
		return List.a(copyItems());
	}

	/** 
	 Copy exceptions internal storage.
	 
	 @return
	 Copy of internal items storage.
	*/
	List<CalendarException> copyItems()
	{
		return new List<CalendarException>(exceptions);
	}

	// Reads the exception's dates so that they are evaluated.
	private static void refreshExceptionDates(CalendarException item)
	{
		item.getExceptionDates();
	}

	public void add(int index, CalendarException item)
	{
		insertItem(index, item);
	}
	
	@Override
	public CalendarException get(int index)
	{
		return itemAt(index);
	}

	public CalendarException set(int index, CalendarException item)
	{
		CalendarException retval = get(index);
		replaceAt(index, item);
		return retval;
	}

	@Override
	public CalendarException remove(int index)
	{
		CalendarException retval = get(index);
		removeAt(index);
		return retval;
	}

	@Override
	public void copyTo(Object[] array, int arrayIndex)
	{
		copyTo((CalendarException[]) array, arrayIndex);
	}

	@Override
	public void sort(Comparator comparator)
	{
		super.sort(comparator);
	}

	@Override
	Object getItemAsObject(int index)
	{
		return itemAt(index);
	}

	@Override
	public void add(int index, Object item)
	{
		add(index, (CalendarException) item);
	}

	@Override
	public Object set(int index, Object value)
	{
		return set(index, (CalendarException) value);
	}

	@Override
	public boolean add(Object item)
	{
		return add((CalendarException) item);
	}
}
