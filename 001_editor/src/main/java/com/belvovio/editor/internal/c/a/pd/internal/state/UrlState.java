/*
 * Mutable holder for source and result URLs plus read-only and hidden flags. The public
 * constructor leaves both URLs null and both flags false, while the protected one lets subclasses
 * set hidden up front.
 */
package com.belvovio.editor.internal.c.a.pd.internal.state;

import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

public class UrlState
{
	public UrlState()
	{
	}
	protected UrlState(boolean hidden)
	{
		setHidden(hidden);
	}

	private Url sourceUrl;

	public Url getSourceUrl()
	{
		return sourceUrl;
	}

	public void setSourceUrl(Url value)
	{
		sourceUrl = value;
	}

	private Url resultUrl;

	public Url getResultUrl()
	{
		return resultUrl;
	}

	public void setResultUrl(Url value)
	{
		resultUrl = value;
	}

	private boolean readOnly;

	public boolean isReadOnly()
	{
		return readOnly;
	}

	public void setReadOnly(boolean value)
	{
		readOnly = value;
	}

	private boolean hidden;

	public boolean isHidden()
	{
		return hidden;
	}

	public void setHidden(boolean value)
	{
		hidden = value;
	}
	/**
	 * Reports void for a state that carries no data; subclasses holding a value override this.
	 */
	public RuntimeType getType()
	{
		return TypeHelper.typeOf(Void.TYPE);
	}
}
