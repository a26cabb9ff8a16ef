/*
 * Serves as the service that builds the objects attached to a window. Its console, location,
 * navigator and window methods return new objects. Its history and window-based location methods
 * return null. Only the console and the window keep what they are given: the service provider and
 * the browsing context. The navigator gets no argument, and the location gets only the URL.
 */
package com.belvovio.editor.internal.c.a.pd.internal.window;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IWindowComponentsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.History;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.INavigator;

@ApiType()
@DocReference(key = "T:Aspose.Html.Window.Impl.WindowComponentFactory")
public class WindowComponentFactory extends ServiceBase implements IWindowComponentsFactory
{
	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.WindowComponentFactory.CreateConsole(IServiceProvider)")
	public final com.belvovio.editor.internal.c.a.pd.internal.html.window.Console createConsole(IServiceProvider serviceProvider)
	{
		// A new console per call, holding this provider; it looks up `ConsoleService` only when
		// `log` runs.
		return new Console(serviceProvider);
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.WindowComponentFactory.CreateHistory(IWindow)")
	public final History createHistory(IWindow window)
	{
		// Returns null for every window, so callers must handle a missing history.
		return null;
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.WindowComponentFactory.CreateLocation(Url)")
	public final Location createLocation(Url url)
	{
		// A new `Location` is built from the given URL on each call; no instance is shared.
		return new Location(url);
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.WindowComponentFactory.CreateLocation(DOMWindow)")
	public final Location createLocationFromWindow(DOMWindow window)
	{
		// Returns null, unlike the URL overload; callers that need a location should go through
		// that overload.
		return null;
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.WindowComponentFactory.CreateNavigator(IWindow)")
	public final INavigator createNavigator(IWindow window)
	{
		// The window argument is unused; each call returns a new navigator, and all of them return
		// the same fixed values.
		return new Navigator();
	}

	@Override
	@ApiMember()
	@ApiExposed()
	@DocReference(key = "M:Aspose.Html.Window.Impl.WindowComponentFactory.CreateWindow(BrowsingContext)")
	public IWindow createWindow(BrowsingContext browsingContext)
	{
		// Exposed through the API; each call wraps the given browsing context in a new window.
		return new DOMWindow(browsingContext);
	}
}
