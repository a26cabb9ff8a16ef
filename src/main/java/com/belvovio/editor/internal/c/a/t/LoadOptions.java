/*
 * Mutable holder for load settings: a password, a parse error callback, Primavera XML reading
 * options and extra settings.
 */
package com.belvovio.editor.internal.c.a.t;

public class LoadOptions {

	private String password;
	private ExtraLoadSettings extraSettings;

	/**
	 * Package-private, so only code in this package can read the extra settings.
	 */
	ExtraLoadSettings getExtraSettings() {
		return this.extraSettings;
	}

    private ParseErrorCallback errorHandler;

	public ParseErrorCallback getErrorHandler() {
		return this.errorHandler;
	}

	public void setErrorHandler(ParseErrorCallback value) {
		this.errorHandler = value;
	}	

	private PrimaveraXmlReadingOptions primaveraOptions;

	public PrimaveraXmlReadingOptions getPrimaveraOptions() {
		return this.primaveraOptions;
	}

	public void setPrimaveraOptions(PrimaveraXmlReadingOptions value) {
		this.primaveraOptions = value;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Stores the value as given, including null.
	 */
	public void setPassword(String value) {
		password = value;
	}
}
