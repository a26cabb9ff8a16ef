/*
 * Plain mutable holder for a billing status: a machine-readable code, the HTTP status it maps to,
 * and a description, each with its own getter and setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors;

public class StatusCode
{
	private String code;
	private int httpStatusCode;
	private String description;

	public final String getCode() {
		return code;
	}
	public final void setCode(String value)
	{
		code = value;
	}

	public final int getHttpStatusCode() {
		return httpStatusCode;
	}
	public final void setHttpStatusCode(int value)
	{
		httpStatusCode = value;
	}

	public final String getDescription() {
		return description;
	}
	public final void setDescription(String value)
	{
		description = value;
	}
}
