package com.belvovio.editor.internal.c.a.pd.internal.serialization;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ResourceManager;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.CSSWriterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.writers.IDOMWriterFactory;

/**
 * Settings of one DOM serialization (the DOM counterpart of CssSerializationSettings): plain
 * holder, setters store what they get. The browsing context is given at construction.
 */
public class DOMSerializationSettings
{
	private final BrowsingContext browsingContext;
	private ResourceManager resourceManager;
	private boolean mhtmlMode;
	private boolean saveResources;
	private IDOMWriterFactory domWriterFactory;
	private CSSWriterFactory cssWriterFactory;

	public DOMSerializationSettings(BrowsingContext browsingContext)
	{
		this.browsingContext = browsingContext;
	}

	public BrowsingContext getBrowsingContext()
	{
		return browsingContext;
	}

	public void setResourceManager(ResourceManager value)
	{
		this.resourceManager = value;
	}

	public void setMhtmlMode(boolean value)
	{
		this.mhtmlMode = value;
	}

	/**
	 * When set, DOMWriterFactory wraps its writer in SaveDOMWriter. No caller in the tree sets it
	 * yet.
	 */
	public boolean isSaveResources()
	{
		return saveResources;
	}

	public void setDomWriterFactory(IDOMWriterFactory value)
	{
		this.domWriterFactory = value;
	}

	public void setCssWriterFactory(CSSWriterFactory value)
	{
		this.cssWriterFactory = value;
	}
}
