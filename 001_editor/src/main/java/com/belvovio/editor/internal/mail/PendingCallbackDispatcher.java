/*
 * Reports collected traversal exceptions to the callback and removes each one from the pending
 * list once reported. Header text is built only when both keyBytes and the key are non-null;
 * otherwise the callback receives null text.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.mail.TraversalAsposeException;
import com.belvovio.editor.internal.mail.TraversalExceptionsCallback;

class PendingCallbackDispatcher extends TraversalExceptionCollector
{
	private byte[] keyBytes;

	PendingCallbackDispatcher(TraversalExceptionsCallback callback)
	{
		super(callback);
	}

	/**
	 * Reports and then removes the oldest pending exception, the one at index 0.
	 */
	final void completeFirst(PackedKey key)
	{
		String text = keyBytes != null && key != null ?
			MapiPropertyHelper.buildHeaderText(key, keyBytes) :
			null;
		callback.onTraversalFailure(pendingExceptions.get_Item(0), text);
		pendingExceptions.removeAt(0);
	}

	final void completeFailed(TraversalAsposeException ex, PackedKey key)
	{
		String text = keyBytes != null && key != null ?
			MapiPropertyHelper.buildHeaderText(key, keyBytes) :
			null;
		callback.onTraversalFailure(ex, text);
		pendingExceptions.removeItem(ex);
	}
}
