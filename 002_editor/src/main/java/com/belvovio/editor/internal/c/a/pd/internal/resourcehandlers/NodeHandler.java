/*
 * Serializes a local HTML DOM node into an in-memory HTML response. accepts takes only resources
 * typed text/html that are not remote, and invoke unwraps the node from the NodeResource. The
 * protected overload sets the manager context's owner and base URLs and serializes the node with
 * MHTML mode on. It then puts the result in a new 200 response with a text/html content type and
 * calls invokeNext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DocumentWriterService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BaseTextWriter;
import com.belvovio.editor.internal.c.a.pd.internal.resources.NodeResource;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.DOMSerializationSettings;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.NodeHandler")
public class NodeHandler extends ResourceHandler {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.NodeHandler.Accepts(ResourceHandlingContext)")
	public boolean accepts(ResourceHandlingContext context) {
		return MimeType.op_Equality(context.getResource().getMimeType(),
				DomConstants.MimeTypes.TEXT_HTML) && !context.getResource().isRemote();
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.NodeHandler.Invoke(ResourceHandlingContext)")
	public void invoke(ResourceHandlingContext context) {
		// The resource must be a NodeResource, or the cast throws ClassCastException; accepts
		// checks only the media type and the remote flag.
		invoke(context, (Node) ((NodeResource) context.getResource()).getNode());
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.NodeHandler.Invoke(ResourceHandlingContext,Node)")
	protected final void invoke(ResourceHandlingContext context,
			Node node) {
		// Serialize the node into an in-memory stream that becomes the HTML response body.
		Stream stream = new MemoryStream2();
		BaseTextWriter writer = new StreamWriter2(stream);
		// The scope created for the resource URL stays open for the whole serialization and is
		// disposed in the finally block, even if serialize throws.
		Disposable disposable =
				context.getResourceManager().createScope(context.getResource().getUrl());
		try {
			context.getResourceManager().getManagerContext()
					.setOwnerResourceUrl(context.getResource().getOwnerUrl());
			// The base URL is the output location that the path provider computes for this
			// resource under the working directory. Both URLs are set on the manager context
			// before serialize runs, so they are in place while the node is written.
			context.getResourceManager().getManagerContext()
					.setBaseUrl(context.getResourceManager().getManagerContext()
							.getPathProvider()
							.getOutputUrl(
									context.getResourceManager().getManagerContext()
											.getWorkingDirectory(),
									context.getResource()));
			// The settings give the serializer the resource manager and the manager context's DOM
			// and CSS writer factories, and setMhtmlMode(true) selects MHTML handling.
			DOMSerializationSettings domSerializer = new DOMSerializationSettings(
					context.getResourceManager().getBrowsingContext());
			domSerializer.setResourceManager(context.getResourceManager());
			domSerializer.setMhtmlMode(true);
			domSerializer.setDomWriterFactory(context.getResourceManager().getManagerContext()
					.getDomWriterFactory());
			domSerializer.setCssWriterFactory(context.getResourceManager().getManagerContext()
					.getCssWriterFactory());
			context.getResourceManager().getBrowsingContext()
					.getService(DocumentWriterService.class)
					.getSerializer()
					.serialize(node, writer, domSerializer);
		} finally {
			if (disposable != null) {
				disposable.dispose();
			}
		}

		// Flush moves buffered text into the memory stream, and seek(0, 0) rewinds it, so the
		// StreamContent reads the whole page from its start.
		writer.flush();
		stream.seek(0, 0);
		// Any response already in the context is replaced by this one, with status 200.
		context.setResponseMessage(new ResponseMessage(200));
		context.getResponseMessage().setContent(new StreamContent(stream));
		context.getResponseMessage().getHeaders().getContentType()
				.setMediaType(DomConstants.MimeTypes.TEXT_HTML);

		invokeNext(context);
	}
}
