/*
 * Service contract for creating a browser window for a browsing context and the parts that hang
 * off it: console, history, location and navigator. Implementations must supply every abstract
 * method, but building a location from a DOMWindow has a default body.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.window.DOMWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Console;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.History;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.INavigator;

@ApiType()
@DocReference(value = "T:Aspose.Html.Services.IWindowComponentsFactory")
public interface IWindowComponentsFactory extends IService {

    @DocReference(value = "M:Aspose.Html.Services.IWindowComponentsFactory.CreateConsole(IServiceProvider)")
    Console createConsole(IServiceProvider provider);

    @DocReference(value = "M:Aspose.Html.Services.IWindowComponentsFactory.CreateHistory(IWindow)")
    History createHistory(IWindow parent);

    @DocReference(value = "M:Aspose.Html.Services.IWindowComponentsFactory.CreateLocation(Url)")
    Location createLocation(Url context);

    /**
     * The default returns null, so callers get no Location from this overload unless an
     * implementation overrides it. createLocation(Url) is the abstract form every implementation
     * must provide.
     */
    default @DocReference(value = "M:Aspose.Html.Services.IWindowComponentsFactory.CreateLocation(DOMWindow)")
    Location createLocationFromWindow(DOMWindow window) {
        return null;
    }

    @DocReference(value = "M:Aspose.Html.Services.IWindowComponentsFactory.CreateNavigator(IWindow)")
    INavigator createNavigator(IWindow window);

    /**
     * The IWindow that createHistory and createNavigator take as their parent is the kind of
     * object this method returns.
     */
    IWindow createWindow(BrowsingContext browsingContext);

}
