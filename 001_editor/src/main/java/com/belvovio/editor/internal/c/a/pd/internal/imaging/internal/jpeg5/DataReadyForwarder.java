/*
 * Wraps a DataReadyHandler as a single DeferredAction, passing each call's sender and arguments
 * unchanged to the listed actions in iteration order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg5;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DeferredAction;

/**
 Forwards each event to every action in the handler's invocation list
 */
class DataReadyForwarder extends DeferredAction<DataReadyEventArgs> {

	/**
	 * Its invocationList is read at each execute, not copied here.
	 */
	final DataReadyHandler handler;

	DataReadyForwarder(DataReadyHandler handler) {
		this.handler = handler;
	}

	@Override
	public void execute(Object sender, DataReadyEventArgs e) {
        for (DeferredAction<DataReadyEventArgs> kv : handler.invocationList) {
            kv.execute(sender, e);
        }
    }	
};
