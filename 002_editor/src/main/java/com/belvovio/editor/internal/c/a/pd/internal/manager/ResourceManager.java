package com.belvovio.editor.internal.c.a.pd.internal.manager;

import java.util.HashMap;
import java.util.Map;

import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.io.ManagedStream;
import com.belvovio.editor.internal.c.a.pd.internal.html.saving.SaveOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IJavaScriptEngine;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.Location;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.HandlerList;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.InitSaveHandler;
import com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers.ResourceHandlingContext;
import com.belvovio.editor.internal.c.a.pd.internal.resources.NodeResource;
import com.belvovio.editor.internal.c.a.pd.internal.resources.Resource;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.io.OutputStreamContext;

/**
 * Runs the saving of a document and of the resources it links to. A save is begun with
 * {@link #begin}, which sets up the manager context from the save options; each resource is then
 * kept by its URL, handled once by the context's handler chain (HandlerList.invoke) and its output
 * stream handed back to the context's output storage when the chain is done.
 */
public class ResourceManager
{
	private final BrowsingContext browsingContext;
	private ManagerContext managerContext;
	/**
	 * The resources of the save begun last, by the href of the URL they were reached at (the
	 * handlers may point a resource's own URL at its output).
	 */
	private Map<String, Resource> resources = new HashMap<String, Resource>();

	public ResourceManager(BrowsingContext browsingContext)
	{
		this.browsingContext = browsingContext;
	}

	public final BrowsingContext getBrowsingContext()
	{
		return browsingContext;
	}

	/**
	 * The context of the save or scope in force; null before begin.
	 */
	public final ManagerContext getManagerContext()
	{
		return managerContext;
	}

	public final IJavaScriptEngine getEngine()
	{
		return browsingContext.getJsEngine();
	}

	/**
	 * Begins a save at the URL with the options: a new manager context and an empty set of
	 * resources, until the returned handle is disposed, which puts back the previous ones.
	 */
	public final Disposable begin(Url url, SaveOptions options)
	{
		final ManagerContext oldContext = managerContext;
		final Map<String, Resource> oldResources = resources;
		managerContext = new ManagerContext(url, options.getResourceHandlingOptions(), browsingContext);
		resources = new HashMap<String, Resource>();
		return Disposables.wrap(new IAction<Object>() {
			public void invoke(Object arg)
			{
				managerContext = oldContext;
				resources = oldResources;
			}
		});
	}

	public final Disposable begin(Location location, SaveOptions options)
	{
		return begin(new Url(location.getHref()), options);
	}

	/**
	 * Derives the context for the resource at the URL (ManagerContext.scope) until the returned
	 * handle is disposed; with no save begun, a context at the URL with the default options.
	 */
	public final Disposable createScope(Url url)
	{
		final ManagerContext oldContext = managerContext;
		managerContext = oldContext == null ? new ManagerContext(url, browsingContext) : oldContext.scope(url);
		return Disposables.wrap(new IAction<Object>() {
			public void invoke(Object arg)
			{
				managerContext = oldContext;
			}
		});
	}

	/**
	 * Saves the document as the main resource of the save.
	 */
	public final void save(HtmlDocument document)
	{
		save(document, document.getLocation().getHref());
	}

	/**
	 * Saves the node as the main resource of the save, read as HTML at the href.
	 */
	public final void save(Node node, String href)
	{
		handle(new NodeResource(node, new Url(href), managerContext.getBaseUrl(),
				managerContext.getOwnerResourceUrl(), DomConstants.MimeTypes.TEXT_HTML), true);
	}

	/**
	 * Saves the resource the URI (relative to the base URL of the context) links to, and gives
	 * where its output stands (getOutputLocation). A URI that does not parse, or whose resource the
	 * chain restricted, is given back as it is.
	 */
	public final String resolveUri(String uri)
	{
		Url url;
		try
		{
			url = managerContext.getBaseUrl() == null ? new Url(uri) : new Url(uri, managerContext.getBaseUrl().getHref());
		}
		catch (com.belvovio.editor.internal.c.a.pd.internal.html.dom.Error e)
		{
			if (!"TypeError".equals(e.getName()))
				throw e;
			return uri;
		}
		Resource resource = handle(new Resource(url, managerContext.getBaseUrl(),
				managerContext.getOwnerResourceUrl(), null, true, false), false);
		return resource == null ? uri : getOutputLocation(resource.getUrl());
	}

	/**
	 * Where the output of the resource at the URL stands, relative to the base URL of the context:
	 * the path from the base's folder, with the URL's query and fragment. A data: URL, a URL of
	 * another origin or a context without base URL gives the whole URL.
	 */
	public final String getOutputLocation(Url url)
	{
		Url baseUrl = managerContext.getBaseUrl();
		if (baseUrl == null || "data:".equals(url.getProtocol()) || !baseUrl.getOrigin().equals(url.getOrigin()))
			return url.getHref();
		String[] baseSegments = pathSegments(baseUrl);
		String[] segments = pathSegments(url);
		String bookmark = url.getSearch() + url.getHash();
		int skip = 0;
		int smallest = Math.min(baseSegments.length, segments.length);
		while (skip < smallest && baseSegments[skip].equals(segments[skip]))
			skip++;
		// The same path: the file name alone.
		if (skip == smallest && baseSegments.length == segments.length)
			return segments[segments.length - 1] + bookmark;
		StringBuilder path = new StringBuilder();
		for (int i = skip; i < baseSegments.length - 1; i++)
			path.append("../");
		for (int i = skip; i < segments.length; i++)
		{
			if (i > skip)
				path.append('/');
			path.append(segments[i]);
		}
		return path.append(bookmark).toString();
	}

	private static String[] pathSegments(Url url)
	{
		String pathname = url.getPathname();
		return (pathname.startsWith("/") ? pathname.substring(1) : pathname).split("/", -1);
	}

	/**
	 * Handles the resource unless one was kept at its URL already (then that one is returned): runs
	 * the chain, then releases the output stream the resource was written to and the response.
	 * A chain without an InitSaveHandler (the MHTML chain) opens no output itself, so the resource
	 * gets its output stream from the storage here. A resource the chain restricted is not kept
	 * (null is returned).
	 */
	private Resource handle(Resource resource, boolean mainStream)
	{
		String key = resource.getUrl().getHref();
		Resource saved = resources.get(key);
		if (saved != null)
			return saved;
		resources.put(key, resource);
		ResourceHandlingContext context = new ResourceHandlingContext(resource, this);
		context.setMainStream(mainStream);
		HandlerList handlers = managerContext.getResHandlerCol();
		if (!opensOutput(handlers))
			context.setOutputStream(createOutputStream(resource));
		try
		{
			handlers.invoke(context);
		}
		finally
		{
			if (context.getOutputStream() instanceof ManagedStream)
				managerContext.getOutputStorage().releaseStream((ManagedStream) context.getOutputStream());
			if (context.getResponseMessage() != null)
			{
				if (context.getResponseMessage().getRequest() != null)
					context.getResponseMessage().getRequest().dispose();
				context.getResponseMessage().dispose();
			}
		}
		if (context.isWasRestricted())
		{
			resources.remove(key);
			return null;
		}
		return resource;
	}

	private static boolean opensOutput(HandlerList handlers)
	{
		for (int i = 0; i < handlers.size(); i++)
		{
			if (handlers.get_Item(i) instanceof InitSaveHandler)
				return true;
		}
		return false;
	}

	/**
	 * The output stream for the resource, from the storage of the context, named as
	 * InitSaveHandler names it.
	 */
	private ManagedStream createOutputStream(Resource resource)
	{
		IJavaScriptEngine engine = getEngine();
		String baseUri = engine.decodeUri(resource.getBaseUrl().getHref());
		String location = engine.decodeUri(resource.getUrl().getHref());
		String name = engine.decodeUri(PathUtil.getFileName(resource.getUrl().getPathname()));
		return managerContext.getOutputStorage().createStream(new OutputStreamContext(baseUri, location, name));
	}
}
