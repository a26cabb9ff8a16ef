/*
 * Carries one resource and its state through the resource handlers. The resource and the resource
 * manager are fixed by the constructor, since their setters are private. The other fields start at
 * false or null and are read and written by handlers through public accessors, so one handler can
 * leave a response, an output stream or a restricted flag for the next.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ResourceManager;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.resources.Resource;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext")
public class ResourceHandlingContext {
	/**
	 * Defaults to false; HeadMHTMLResourceHandler writes the MHTML header only when this is true.
	 */
	private boolean mainStream;
	private HtmlDocument mimeHandledDocument;
	/**
	 * Null until setOutputStream is called. HeadMHTMLResourceHandler wraps it in a writer, so it
	 * must be set for the main-stream context before that handler runs.
	 */
	private Stream outputStream;
	/**
	 * Set once in the constructor; handlers read the URL, media type and remote flag from here.
	 */
	private Resource resource;
	/**
	 * Set once in the constructor; gives handlers the browsing context and the shared manager
	 * context.
	 */
	private ResourceManager resourceManager;
	/**
	 * Null until a handler sets it. UrlHandler stores the network reply here and NodeHandler
	 * stores a generated 200 reply; ImgLicenseHandler reads it and swaps its content.
	 */
	private ResponseMessage responseMessage;
	/**
	 * Becomes true when UrlFilterHandler or UrlHandler stops processing because a filter or a
	 * restricted media type ruled the resource out. Those handlers only ever set it to true.
	 */
	private boolean wasRestricted;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.IsMainStream")
	public final boolean isMainStream() {
		return mainStream;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.IsMainStream")
	public final void setMainStream(boolean value) {
		mainStream = value;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.MimeHandledDocument")
	public final HtmlDocument getMimeHandledDocument() {
		return mimeHandledDocument;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.MimeHandledDocument")
	public final void setMimeHandledDocument(HtmlDocument value) {
		mimeHandledDocument = value;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.OutputStream")
	public final Stream getOutputStream() {
		return outputStream;
	}

	/**
	 * Accepts any value, including null; this class never opens, closes or disposes the stream.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.OutputStream")
	public final void setOutputStream(Stream value) {
		outputStream = value;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.Resource")
	public final Resource getResource() {
		return resource;
	}

	/**
	 * Private, so the resource can only be set through the constructor.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.Resource")
	private void setResource(Resource value) {
		resource = value;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.ResourceManager")
	public final ResourceManager getResourceManager() {
		return resourceManager;
	}

	/**
	 * Private for the same reason: the manager is fixed for the lifetime of the context.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.ResourceManager")
	private void setResourceManager(ResourceManager value) {
		resourceManager = value;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.ResponseMessage")
	public final ResponseMessage getResponseMessage() {
		return responseMessage;
	}

	/**
	 * Replaces the whole response; NodeHandler uses this to overwrite any earlier reply.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.ResponseMessage")
	public final void setResponseMessage(ResponseMessage value) {
		responseMessage = value;
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.WasRestricted")
	public final boolean isWasRestricted() {
		return wasRestricted;
	}

	/**
	 * Public, so code outside the handlers can also change it. UrlFilterHandler and UrlHandler set
	 * it just before returning without calling invokeNext.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("P:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.WasRestricted")
	public final void setWasRestricted(boolean value) {
		wasRestricted = value;
	}

	/**
	 * Neither argument is checked for null, and both are stored as given. Handlers call
	 * getResource() and getResourceManager() without checks, so a null here surfaces later as a
	 * NullPointerException.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.ResourceHandlingContext.#ctor(Resource,ResourceManager)")
	public ResourceHandlingContext(Resource res,
			ResourceManager manager) {
		setResource(res);
		setResourceManager(manager);
	}
}
