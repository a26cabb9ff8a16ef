package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ie.TypeResolver;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.TimeSpan;

import java.util.Comparator;
import java.util.Iterator;

/** 
 Represents a collection of up to five working time values.
*/
public class WorkingTimeCollection extends CollectionBase implements ITimeCollection
{

	private static final WorkingTimeCollection empty;

	static 
	{
		empty = new WorkingTimeCollection();
	}

	private List<WorkingTime> times;


	WorkingTimeCollection()
	{
		this.times = new List<WorkingTime>(5);
	}


	WorkingTimeCollection(Iterable<WorkingTime> items)
	{
		this.times = new List<WorkingTime>(5);
		int i = 0;
		Iterator<WorkingTime> it = items.iterator();
		try
		{
			// Takes at most the first five items.
			while (it.hasNext())
			{
				WorkingTime time = it.next();
				this.times.addItem(time);

				i++;
				if (i >= 5)
				{
					return;
				}
			}
		}
		finally
		{
			if (TypeResolver.isInstance(it, IDisposable.class))
			{
				((IDisposable)it).dispose();
			}
		}
	}

	/** 
	 Adds a WorkingTime to the working times. If there are already five working times within the day, returns false instead.
	*/
	public final boolean add(WorkingTime value)
	{
		return addIfRoom(value);
	}

	private boolean addIfRoom(final WorkingTime wt)
	{
		if (this.times.size() >= 5)
		{
			return false;
		}

		this.times.addItem(wt);
		return true;
	}

	final boolean addTime(WorkingTime item)
	{
		return addIfRoom(item);
	}

	/** 
	 Drops all the working times.
	*/
	@Override
	public final void clear()
	{
		this.times.clear();
	}

	/** 
	 Whether the working time collection contains a working time matching the start and finish times of the one passed.
	 
	 @param wt The working time to match.
	 @return Whether there is a working time with the same start/finish times as the specified one.
	*/
	@Override
	public final boolean contains(Object wt)
	{
		return this.times.containsItem((WorkingTime)wt);
	}

	final void copyTimesTo(WorkingTime[] dest, int startIndex)
	{
		this.times.copyToTArray(dest, startIndex);
	}

	static WorkingTimeCollection getEmpty()
	{
		return empty;
	}

	/** 
	 Provides the first working time sorted by start/finish time.
	*/
	final WorkingTime getFirst()
	{
		if (size() == 0)
		{
			return null;
		}

		if (size() > 1)
		{
			sortTimes();
		}

		return getAt(0);
	}

	/** 
	 Sums how long each of the working times overlaps the passed one. Overlapping working times are counted more than once.
	*/
	final TimeSpan totalDuration(WorkingTime time)
	{
		TimeSpan totalAccumulator = TimeSpan.ZERO.copy();

		java.util.Iterator<WorkingTime> it = this.iterator();
		try
		{
			while (it.hasNext())
			{
				WorkingTime wt = it.next();
				TimeSpan.add(totalAccumulator, time.overlap(wt)).copyTo(totalAccumulator);
			}
		}
		finally
		{
			if (TypeResolver.isInstance(it, IDisposable.class))
			{
				((IDisposable)it).dispose();
			}
		}

		return totalAccumulator;
	}


	final WorkingTime getLast()
	{
		int len = this.times.size();

		if (len == 0)
		{
			return null;
		}

		if (len > 1)
		{
			sortTimes();
		}

		return getAt(len - 1);
	}

	final WorkingTime getAt(int index)
	{
		return this.times.getItem(index);
	}

	/** 
	 Returns the index of a given working time based on its starting and finishing time. Returns -1 if it was not found. The collection is not sorted after this operation.
	 
	 @param wt The working time to search for.
	 @return The index of the working time in the collection, or -1 if not found.
	*/
	public final int indexOf(WorkingTime wt)
	{
		return times.indexOf(wt);
	}


	/** 
	 Removes a matching working time based on starting and finishing times. Does nothing if a matching time was not found.
	 
	 @param wt The time to remove.
	 @return Whether a matching working time was removed.
	*/
	@Override
	public final boolean remove(Object wt)
	{
		return this.times.removeItem((WorkingTime)wt);
	}

	@Override
	final void removeAt(int index)
	{
		this.times.removeAt(index);
	}

	/** 
	 The number of predefined working times.
	*/
	@Override
	public final int size()
	{
		return this.times.size();
	}

	@Override
	public final void sort(Comparator comparator)
	{
		if (size() == 0 || size() == 1)
		{
			return;
		}

		IGenericList<WorkingTime> timesList = this.times;
		// Two items already in order need no sorting.
		if (timesList.size() == 2)
		{
			int compareResult = WorkingTimeComparer.getInstance().compareTimes(timesList.getItem(0), timesList.getItem(1));
			if (compareResult <= 0)
			{
				return;
			}
		}

		List<WorkingTime> list = new List<WorkingTime>(this.times);
		list.sort(comparator);
		this.times = list;
	}


	/** 
	 Provides an ordered (from 0 to size() - 1), disconnected collection, representing given working times.
	 
	 @return A list representing given collection.
	 @see WorkingTimeCollection.
	*/
	public final java.util.List<WorkingTime> toList()
	{
		return List.toJavaList(copyTimes());
	}

	List<WorkingTime> copyTimes()
	{
		return new List<WorkingTime>(this.times);
	}
	public void add(int index, WorkingTime item)
	{
		this.times.insertItem(index, item);
	}

	@Override
	public WorkingTime get(int index)
	{
		return getAt(index);
	}

	final void sortTimes()
	{
		this.sort(WorkingTimeComparer.getInstance());
	}
	@Override
	public WorkingTime remove(int index)
	{
		WorkingTime wt = get(index);
		removeAt(index);
		return wt;
	}

	@Override
	void copyTo(Object[] array, int index)
	{
		copyTimesTo((WorkingTime[])array, index);
	}

	@Override
	Object getItemAt(int index)
	{
		return getAt(index);
	}

	@Override
	public void add(int index, Object item)
	{
		add(index, (WorkingTime)item);
	}

	@Override
	public boolean add(Object item)
	{
		return add((WorkingTime)item);
	}
}
