package com.belvovio.editor.internal.c.a.e;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.mail.HeadersFormattingOptions;
import com.belvovio.editor.internal.mail.MailMessageSaveType;

/**
 Provides options that control how an MHT file is saved from an <see
 cref="MailMessage"/> object.
 */
public class MhtSaveOptions extends HeadersFormattingOptions
{
	private boolean includeHeaders;

	private boolean includeBody = true;
	private int bodyEncoding = 3;
	private boolean convertLinks;
	private boolean removeScripts;
	private final List<String> templateNames;

	private boolean skipDuplicates;

	public MhtSaveOptions()
	{
		setSaveType( MailMessageSaveType.getMhtml() );
		includeHeaders = true;
		templateNames = new List<String>();
	}

	/**
	 Gets the body encoding value.
	 */
	public final int getBodyEncoding()
	{
		return bodyEncoding;
	}

	/**
	 Gets a value indicating whether links are converted.
	 */
	public final boolean getConvertLinks()
	{
		return convertLinks;
	}

	/**
	 Gets a value indicating whether to include headers in saved HTML document.
	 */
	public final boolean getIncludeHeaders()
	{
		return includeHeaders;
	}

	/**
	 Gets a value indicating whether to include message body in saved HTML
	 document.
	 */
	public final boolean getIncludeBody()
	{
		return includeBody;
	}

	/**
	 Gets a value indicating whether scripts are removed from the saved document.
	 */
	public final boolean getRemoveScripts()
	{
		return removeScripts;
	}

	/**
	 Gets a value indicating whether HTML duplicates should be skipped.
	 */
	public final boolean getSkipDuplicates()
	{
		return skipDuplicates;
	}

	List<String> getTemplateNames()
	{
		return templateNames;
	}
}
