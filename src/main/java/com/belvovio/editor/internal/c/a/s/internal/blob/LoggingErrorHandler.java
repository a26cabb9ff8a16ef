/*
 * Prefixes each message with an ERROR or WARNING tag naming the blob manager and writes it as
 * verbose debug output through Debug2.
 */
package com.belvovio.editor.internal.c.a.s.internal.blob;

import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/**
 * Error handler of the blob manager, which logs messages.
 */
public final class LoggingErrorHandler implements ErrorHandler {

	@Override
	public final void onError(String error) {
		Debug2.writeVerbose(StringHelper.format("[ERROR: BlobManager] : {0}", new Object[]{error}));
	}

	@Override
	public final void onWarning(String warning) {
		Debug2.writeVerbose(StringHelper.format("[WARNING: BlobManager] : {0}", new Object[]{warning}));
	}
}
