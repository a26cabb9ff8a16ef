package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.e.system.EventArgs;

public class ResourceHtmlRenderingEventArgs extends EventArgs
{
    private String source;
    private String caption;

    /**
	 Gets the resulting URI reference to added resource.
	*/
    public final String getSource()
    {
        return source;
    }

    /**
	 Gets caption to be displayed instead of the resource itself.
	*/
    public final String getCaption()
    {
        return caption;
    }
}
