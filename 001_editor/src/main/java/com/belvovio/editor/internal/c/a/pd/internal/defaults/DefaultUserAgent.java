/*
 * Holds a settable user-agent string, which starts as the value of Environment2.getNewLine(), and
 * reports the shared default culture from DomConstants.
 */
package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.UserAgentService;
import com.belvovio.editor.internal.dotnet.System.Environment2;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;

/**
 * Default user agent.
 */
public class DefaultUserAgent extends BrowserServicesBase implements UserAgentService
{
	private String userAgent;

	/**
	 * Constructor.
	 */
	public DefaultUserAgent()
	{
		// The initial value stays until setUserAgent replaces it, and the setter stores whatever
		// it is given.
		setUserAgent(Environment2.getNewLine());
	}

	@Override
	public String getUserAgent()
	{
		return this.userAgent;
	}

	@Override
	public void setUserAgent(String value)
	{
		this.userAgent = value;
	}

	/**
	 * The default culture.
	 */
	@Override
	public CultureInfo2 getDefaultCulture()
	{
		// Returns the static DomConstants.defaultCulture on every call rather than a value held by
		// this instance.
		return DomConstants.defaultCulture;
	}
}
