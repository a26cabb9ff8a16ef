/*
 * Adapts a WaitOrTimerCallback and its argument to Runnable, passing the stored boolean as the
 * callback's second argument; run never sets completed, only markCompleted does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.threading;

import com.belvovio.editor.internal.c.a.ms.System.Threading.WaitOrTimerCallback;

class ParameterizedTask implements Runnable {
	private WaitOrTimerCallback action;
	private boolean flag = true;
	private Object argument;
	private boolean completed = false;

	ParameterizedTask(WaitOrTimerCallback action, boolean isLongRunning, Object obj) {
		this.action = action;
		this.flag = isLongRunning;
		this.argument = obj;
	}

	public void run() {
		if (this.action != null) {
			action.invoke(argument, flag);
			// Later runs pass true unless setFlag is called again first.
			flag = true;
		}
	}

	void setFlag(boolean isLongRunning) {
		flag = isLongRunning;
	}

	public boolean isCompleted() {
		return this.completed;
	}

	public void markCompleted() {
		this.completed = true;
	}
}
