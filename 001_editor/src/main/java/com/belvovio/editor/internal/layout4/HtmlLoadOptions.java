package com.belvovio.editor.internal.layout4;

/**
 * Options for loading HTML, MHTML and similar markup documents.
 */
public class HtmlLoadOptions extends LoadOptions
{
	// Milliseconds to wait for a web resource (the Editor sets 5000); 100 seconds unless set.
	private int webRequestTimeout = 100000;
	// The kind of control that HTML form elements are imported as (0 unless set).
	private int preferredControlType;
	private boolean treatAsHtml;

	public HtmlLoadOptions()
	{
	}

	public HtmlLoadOptions(String password)
	{
		super(password);
	}

	public HtmlLoadOptions(int loadFormat, String password, String baseUri)
	{
		super(loadFormat, password, baseUri);
	}

	/**
	 * HTML options from other load options: the common settings are copied, the HTML ones keep
	 * their defaults unless the other options are HTML options too.
	 */
	HtmlLoadOptions(LoadOptions other)
	{
		super(other);
		if (other instanceof HtmlLoadOptions)
		{
			HtmlLoadOptions html = (HtmlLoadOptions)other;
			this.webRequestTimeout = html.webRequestTimeout;
			this.preferredControlType = html.preferredControlType;
			this.treatAsHtml = html.treatAsHtml;
		}
	}

	@Override
	LoadOptions copyOptions()
	{
		return new HtmlLoadOptions(this);
	}

	public int getWebRequestTimeout()
	{
		return webRequestTimeout;
	}

	public void setWebRequestTimeout(int value)
	{
		webRequestTimeout = value;
	}

	public int getPreferredControlType()
	{
		return preferredControlType;
	}

	public void setPreferredControlType(int value)
	{
		preferredControlType = value;
	}

	/**
	 * Whether a document that is not plainly HTML (an alternative chunk, for example) is still
	 * read as HTML.
	 */
	final boolean getTreatAsHtml()
	{
		return treatAsHtml;
	}

	final void setTreatAsHtml(boolean value)
	{
		treatAsHtml = value;
	}
}
