package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 Visitor to collect child task's. 
*/
public class ChildTasksCollector extends TreeAlgorithmBase<Task>
{
	private boolean skipFirst;

	private final List<Task> tasks = new List<Task>();

	/**
	 Class Constructor 
	 By default the first visited task is not skipped.
	*/
	public ChildTasksCollector()
	{
		this(false);
	}

	/**
	 Class Constructor 
	 
	 @param skipFirst
	 Skip first visited task
	*/
	ChildTasksCollector(boolean skipFirst)
	{
		this.skipFirst = skipFirst;
	}

	/**
	 Collect visited tasks
	 
	 @param element
	 Task element
	 @param level
	 Depth level from the root
	*/
	@Override
	public void alg(Task element, int level)
	{
		if (element != null)
		{
			if (skipFirst)
			{
				skipFirst = false;
			}
			else
			{
				tasks.addItem(element);
			}
		}
	}

	/**
	 Return tasks collection
	 
	 @return
	 Task list
	*/
	public final java.util.List<Task> getTasks()
	{
		return List.a(getTaskList());
	}

	List<Task> getTaskList()
	{
		return tasks;
	}
}
