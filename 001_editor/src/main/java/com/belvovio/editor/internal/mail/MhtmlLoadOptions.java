/*
 * Load options whose constructor selects the plain message format; isEnabled3 reads a private flag
 * that nothing here assigns, so it stays false.
 */
package com.belvovio.editor.internal.mail;

public class MhtmlLoadOptions extends LoadOptions {
	public MhtmlLoadOptions() {
		messageFormat = MessageFormat.getPlainFormat();
	}

	private boolean enabled2;

	public final boolean isEnabled3() {
		return this.enabled2;
	}
}
