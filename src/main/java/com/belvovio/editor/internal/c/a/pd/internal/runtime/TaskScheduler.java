/*
 * Provides one shared scheduler that runs a task either at once on the calling thread or as a work
 * item for the thread pool. TaskDispatcher's overloads that take no source id go through
 * getDefault().
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.Threading.ThreadPool;
import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitCallback;

@DocReference(value = "T:Aspose.Html.Runtime.TaskScheduler")
@ApiType
class TaskScheduler {
	@ApiField
	@ApiStatic
	@DocReference(value = "F:Aspose.Html.Runtime.TaskScheduler.@default")
	private static TaskScheduler defaultInstance;

	// static constructor
	static {
		// Created once when the class is initialised, so getDefault returns this same instance on
		// every call.
		defaultInstance = new TaskScheduler();
	}

	// static properties
	@ApiOverride
	@ApiMember
	@ApiStatic
	@DocReference(value = "P:Aspose.Html.Runtime.TaskScheduler.Default")
	public static TaskScheduler getDefault() {
		return defaultInstance;
	}

	// methods
	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Runtime.TaskScheduler.Schedule(Task)")
	public void schedule(Task task) {
		// Runs synchronously: the caller does not return until task.execute() finishes, and any
		// exception it throws reaches the caller.
		task.execute();
	}

	@ApiMember
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Runtime.TaskScheduler.ScheduleAsync(Task)")
	public void scheduleAsync(final Task task) {
		// Queues a work item whose callback executes the task; this method returns without
		// waiting, and the callback ignores its state argument.
		ThreadPool.queueUserWorkItem(new WaitCallback() {

			@Override
			public void invoke(Object state) {
				task.execute();
			}

		});
	}
}
