/*
 * Exception that carries a billing error code, an HTTP status and a description along with the
 * message. It can be built from a StatusCode, whose description is copied as is, or from explicit
 * values, where the four-argument constructor normalizes the description.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine.metered.billing.errors;

import com.belvovio.editor.internal.c.a.pd.exceptions.PdfException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

public class BillingException extends PdfException
{
	private String code;
	private int httpStatusCode;
	private String description;

	/**
	 * Leaves the code and description null and the HTTP status 0.
	 */
	public BillingException()
	{
	}

	public BillingException(String message, StatusCode code) {
		super(message);
		this.setCode(code.getCode());
		this.setHttpStatusCode(code.getHttpStatusCode());
		this.setDescription(code.getDescription());
	}

	public BillingException(String message, String code, int httpStatusCode)
	{
		// Delegates with a null description to the four-argument constructor.
		this(message, code, httpStatusCode, null);
	}

	public BillingException(String message, String code, int httpStatusCode, String description)
	{
		super(message);

		this.setCode(code);
		this.setHttpStatusCode(httpStatusCode);
		// A non-empty description that already starts with "Operation Failed" is kept; anything
		// else gets "Operation Failed. " in front, so "Bad key" becomes "Operation Failed. Bad
		// key".
		this.setDescription(!Strings.isNullOrEmpty(description) && Strings.startsWith(description, "Operation Failed") ? description : Strings.concat(new String[]{"Operation Failed. ", description}));
	}

	public final String getCode()
			{
		return code;
			}
	public final void setCode(String value)
	{
		code = value;
	}

	public final int getHttpStatusCode()
			{
		return httpStatusCode;
			}
	public final void setHttpStatusCode(int value)
	{
		httpStatusCode = value;
	}

	public final String getDescription()
			{
		return description;
			}
	public final void setDescription(String value)
	{
		description = value;
	}
}
