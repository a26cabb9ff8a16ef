/*
 * Gives scripts a navigator whose answers are fixed and never come from the host or the window.
 * Every string property returns `Strings.EMPTY`. The two collection properties return null.
 * `isOnLine` is always true, and the Java and taint checks are always false. The register and
 * unregister methods accept their arguments and keep nothing, so no handler can later be looked up
 * or removed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.window;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiProperty;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.MimeTypeProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.PluginCollection;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.INavigator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType()
@DOMNameAttribute(name = "Navigator")
@DOMObjectAttribute()
@DocReference(key = "T:Aspose.Html.Window.Impl.Navigator")
public class Navigator extends DOMObject implements INavigator
{
	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.AppCodeName")
	public final String getAppCodeName()
	{
		// Same constant as every other string property here; callers cannot tell one browser name
		// from another.
		return Strings.EMPTY;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.AppName")
	public final String getAppName()
	{
		return Strings.EMPTY;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.AppVersion")
	public final String getAppVersion()
	{
		// Returns no version, so code that parses a version number out of this value has nothing
		// to read.
		return Strings.EMPTY;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.JavaEnabled")
	public final boolean isJavaEnabled()
	{
		// Always false, whatever the runtime actually provides.
		return false;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.Language")
	public final String getLanguage()
	{
		// No language is reported; code that picks a locale must fall back on its own default.
		return Strings.EMPTY;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.MimeTypes")
	public final MimeTypeProvider getMimeTypes()
	{
		// Null rather than an empty provider, so callers must check for null before use.
		return null;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.OnLine")
	public final boolean isOnLine()
	{
		// Always true; this navigator is never reported as offline.
		return true;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.Platform")
	public final String getPlatform()
	{
		return Strings.EMPTY;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.Plugins")
	public final PluginCollection getPlugins()
	{
		// Null rather than an empty collection, so iterating without a null check fails.
		return null;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.Product")
	public final String getProduct()
	{
		return Strings.EMPTY;
	}

	@Override
	@ApiProperty()
	@ApiMember()
	@DocReference(key = "P:Aspose.Html.Window.Impl.Navigator.UserAgent")
	public final String getUserAgent()
	{
		// Returns no user-agent text, so any sniffing logic sees the same value every time.
		return Strings.EMPTY;
	}

	/**
	 * Stores nothing, so the matching unregister call has nothing to remove.
	 */
	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Navigator.RegisterContentHandler(string,string,string)")
	public final void registerContentHandler(String mimeType, String url, String title)
	{
	}

	/**
	 * Stores nothing; the protocol, uri and title are ignored.
	 */
	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Navigator.RegisterProtocolHandler(string,string,string)")
	public final void registerProtocolHandler(String protocol, String uri, String title)
	{
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Navigator.TaintEnabled()")
	public final boolean taintEnabled()
	{
		// Always false.
		return false;
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Navigator.UnregisterContentHandler(string,string)")
	public final void unregisterContentHandler(String mimeType, String url)
	{
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Navigator.UnregisterProtocolHandler(string,string)")
	public final void unregisterProtocolHandler(String protocol, String url)
	{
	}
}
