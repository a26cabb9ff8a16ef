/*
 * Holds mail conversion flags, a timeout defaulting to 3000 and an optional handler;
 * fireTimeoutReached passes the message and null to the handler and does nothing when none is set.
 */
package com.belvovio.editor.internal.mail;

public class MailConversionOptions
{
	private boolean preserveFormatting;

	private int timeout = 3000;

	TimeoutReachedHandler timeoutHandler;

	private boolean includeAttachments;

	private boolean includeHeaders;

	private boolean embedImages;

	public final boolean isPreserveFormatting()
	{
		return preserveFormatting;
	}

	public final boolean isIncludeAttachments()
	{
		return includeAttachments;
	}

	public final boolean isIncludeHeaders()
	{
		return includeHeaders;
	}

	public final boolean isEmbedImages()
	{
		return embedImages;
	}

	public final int getTimeout()
	{
		return timeout;
	}

	final void fireTimeoutReached(MailMessage message)
	{
		if (timeoutHandler != null)
		{
			timeoutHandler.onTimeoutReached(message, null);
		}
	}
}
