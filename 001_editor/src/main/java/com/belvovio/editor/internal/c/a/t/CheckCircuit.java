/*
 * Visits the tasks of a tree, records each one in a dictionary, and throws TasksException when any
 * task is reached a second time.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;

public class CheckCircuit extends TreeAlgorithmBase<Task>
{
	/**
	 * Entries are never removed, so reusing one instance for another walk throws on any task it
	 * has already seen.
	 */
	private final IGenericDictionary<Task, String> taskNames = new Dictionary<Task, String>();

	@Override
	public void alg(Task task, int level)
	{
		if (!taskNames.containsKey(task))
		{
			taskNames.addItem(task, StringDecoder.decode(new byte[] {}));
		}
		else
		{
			throw new TasksException(StringDecoder.decode(new byte[] {}));
		}
	}
}
