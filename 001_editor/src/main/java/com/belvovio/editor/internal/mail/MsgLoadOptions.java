/*
 * Load options that default to the rich message format and a timeout of 3000, with read-only flags
 * and an optional callback fired through invokeTimeoutHandler.
 */
package com.belvovio.editor.internal.mail;

/**
 Provides load options for an MSG message.
 */
public class MsgLoadOptions extends LoadOptions {
	public MsgLoadOptions() {
		messageFormat = MessageFormat.getRichFormat();
		// The unit of 3000 is not fixed here; getTimeout returns the value unchanged.
		timeout = 3000;
		deprecatedFlag = false;
	}

	private boolean loadAttachments;

	public final boolean isLoadAttachments() {
		return loadAttachments;
	}

	private boolean deprecatedFlag;

	@Deprecated
	public final boolean isDeprecatedFlag() {
		return deprecatedFlag;
	}

	private boolean optionFlag;

	public final boolean isOptionFlag() {
		return optionFlag;
	}

	private boolean extraFlag;

	public final boolean isExtraFlag() {
		return extraFlag;
	}

	private boolean additionalFlag;

	public final boolean isAdditionalFlag() {
		return additionalFlag;
	}

	private int timeout;

	/**
	 Gets the timeout value.
	 */
	public final int getTimeout() {
		return timeout;
	}

	/**
	 * Package-private with no setter in this class, so only same-package code can install the
	 * handler; while it is null, invokeTimeoutHandler does nothing.
	 */
	TimeoutReachedHandler timeoutHandler;

	/**
	 Invokes the timeout reached handler, if one is set.
	 */
	final void invokeTimeoutHandler(MailMessage mailMessage) {
		if (timeoutHandler != null) {
			// The second argument is always null from this call, so a handler must cope with a
			// missing value there.
			timeoutHandler.onTimeoutReached(mailMessage, null);
		}
	}

}
