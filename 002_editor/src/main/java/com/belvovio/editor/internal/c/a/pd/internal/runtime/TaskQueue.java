/*
 * Holds the pending tasks of one source for a TaskDispatcher, in first-in, first-out order. clear,
 * enqueue and remove lock on the dispatcher's syncRoot, and enqueue also passes each task on to
 * the Task.TaskSource base. TaskDispatcher's microtask checkpoint peeks the head of such a queue
 * and runs that task before removing it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.runtime;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.state.FormatTemplate;
import com.belvovio.editor.internal.presentation.Collections.Generic.Queue;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.GC;

@FormatTemplate(value = "Id = {Id}, Tasks = {queue.Count}")
@DocReference(value = "T:Aspose.Html.Runtime.TaskQueue")
@ApiType
class TaskQueue extends Task.TaskSource implements Disposable {
	// fields
	@ApiField
	@DocReference(value = "F:Aspose.Html.Runtime.TaskQueue.queue")
	private Queue<Task> queue;
	private com.belvovio.editor.internal.c.a.pd.internal.runtime.TaskDispatcher dispatcher;

	// properties
	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Runtime.TaskQueue.Dispatcher")
	public final TaskDispatcher getDispatcher() {
		return dispatcher;
	}

	@ApiOverride
	@ApiMember
	@DocReference(value = "P:Aspose.Html.Runtime.TaskQueue.Dispatcher")
	private void setDispatcher(TaskDispatcher value) {
		dispatcher = value;
	}

	// constructors
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.#ctor(byte,TaskDispatcher)")
	public TaskQueue(byte id, TaskDispatcher dispatcher) {
		// The id goes to the TaskSource base, and the dispatcher supplies the lock object used by
		// clear, enqueue and remove.
		super(id);
		setDispatcher(dispatcher);
		queue = new Queue<Task>();
	}

	// methods
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.Clear()")
	public final void clear() {
		synchronized (getDispatcher().syncRoot) {
			queue.clear();
		}
	}

	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.Dispose()")
	public final void dispose() {
		dispose(true);
		GC.suppressFinalize(this);
	}

	@ConstructorMarker
	@ApiExposed
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.Dispose(bool)")
	protected void dispose(boolean disposing) {
		// Only the disposing path clears the dispatcher reference.
		if (disposing) {
			setDispatcher((TaskDispatcher) null);
		}
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.Enqueue(Task)")
	public void enqueue(Task task) {
		synchronized (getDispatcher().syncRoot) {
			// The local queue is filled first and then the base records the task, both under one
			// lock, so other code holding syncRoot never sees one step without the other.
			queue.enqueue(task);
			super.enqueue(task);
		}
	}

	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.Peek()")
	public final Task peek() { 
		// Returns null on an empty queue instead of calling queue.peek, which lets callers loop
		// while peek() != null; this method takes no lock.
		if(queue.size() == 0)
			return null;
		else
			return queue.peek();
	}

	@Override
	@ApiMethod
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Runtime.TaskQueue.Remove(Task)")
	public void remove(Task task) {
		synchronized (getDispatcher().syncRoot) {
			// drop queued tasks up to and including the given one
			while(queue.size() > 0) {
				if(queue.dequeue() == task)
					break;
			}
			
		}
	}
}
