package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;

final class ContentBuilder extends ProgressReporter<IDocumentLoadingCallback, DocumentLoadingArgs>
{
	ContentBuilder(
			DocumentBase document,
			LoadOptions options)
	{
		super(document, options.getProgressCallback(), 1024);
	}

	final void reportStream(
			DataStream stream) throws Exception
	{
		this.reportStream(stream, false);
	}

	final void reportStream(
			DataStream stream,
			boolean eof) throws Exception
	{
		/* early return when observing progress is not desired */
		if ((!this.hasDocument() || !this.hasCallback()) || stream == null)
			return;

		DefaultProgressStages state = new DefaultProgressStages();
		// A null estimate produces null args, so nothing reaches the callback.
		ProgressEstimate estimate = reportSource(stream, state, eof);
		this.notifyCallback(estimate != null ? new DocumentLoadingArgs(estimate, state) : null);
	}

	private void notifyCallback(
			DocumentLoadingArgs args) throws Exception
	{
		if (args == null)
			return;

		try
		{
			this.callback.notify(args);
		}
		catch (Exception e)
		{
			// Any exception from the callback leaves reportStream as a ProcessCanceledException
			// wrapping the original.
			throw new ProcessCanceledException(e);
		}
	}

	/**
	 * Returns a value indicating if the object has a target document assigned whose original load format is supported.
	 */
	@Override
	protected final boolean hasDocument()
	{
		return (super.hasDocument() && NodeTypeChecker.isSupportedFormat(this.document.getOriginalLoadFormat()));
	}
}
