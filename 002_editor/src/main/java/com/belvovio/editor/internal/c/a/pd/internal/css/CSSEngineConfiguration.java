/*
 * Holds the three values a CSS engine is configured with: a browsing context, a language string
 * and an integer mode. All three are passed to the constructor and stored through private setters,
 * so code outside the class can only read them afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;

/**
 * The configuration of a CSS engine.
 */
@ApiMember
@DocReference("T:Aspose.Html.CSS.CSSEngineConfiguration")
public class CSSEngineConfiguration
{
	private BrowsingContext context;
	private String language;
	/**
	 * Kept as a plain int; the class neither checks nor interprets it, so any value passed in
	 * comes back unchanged from getMode.
	 */
	private int mode;

    /**
     * Gets the browsing context.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.CSS.CSSEngineConfiguration.Context")
	public final BrowsingContext getContext()
	{
		return context;
	}

	/**
	 * Private, so the context can be set only from inside this class, which here means the
	 * constructor; a null value is stored as given.
	 */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.CSS.CSSEngineConfiguration.Context")
	private void setContext(BrowsingContext value)
	{
		context = value;
	}

    /**
     * Gets the language.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.CSS.CSSEngineConfiguration.Language")
	public final String getLanguage()
	{
		return language;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.CSS.CSSEngineConfiguration.Language")
	private void setLanguage(String value)
	{
		language = value;
	}

    /**
     * Gets the mode.
     * 
     */
	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.CSS.CSSEngineConfiguration.Mode")
	public final int getMode()
	{
		return mode;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.CSS.CSSEngineConfiguration.Mode")
	private void setMode(int value)
	{
		mode = value;
	}

    /**
     * Initializes a new instance of the <see cref="T:Aspose.Html.CSS.CSSEngineConfiguration" /> class.
     */
	@ApiMember
	@DocReference("M:Aspose.Html.CSS.CSSEngineConfiguration.#ctor(BrowsingContext,string,CSSEngineMode)")
	public CSSEngineConfiguration(BrowsingContext cntx, String lang, int m)
	{
		// No argument is checked, so a null context or language flows straight through to the
		// getters.
		setContext(cntx);
		setLanguage(lang);
		setMode(m);
	}
}
