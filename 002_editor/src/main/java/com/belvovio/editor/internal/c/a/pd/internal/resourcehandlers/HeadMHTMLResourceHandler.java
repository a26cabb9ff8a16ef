/*
 * Writes the two header lines that open a multipart MHTML document, but only for the context
 * flagged as the main stream, then passes the context on with invokeNext. The boundary comes from
 * the resource manager's manager context, so it must be set there before this handler runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.StreamWriter2;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadMHTMLResourceHandler")
class HeadMHTMLResourceHandler extends ResourceHandler {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadMHTMLResourceHandler.Accepts(ResourceHandlingContext)")
	public boolean accepts(ResourceHandlingContext context) {
		return context.isMainStream();
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.HeadMHTMLResourceHandler.Invoke(ResourceHandlingContext)")
	public void invoke(ResourceHandlingContext context) {
		// Writes the multipart MHTML header to the main output stream.
		StreamWriter2 writer = new StreamWriter2(context.getOutputStream());
		writer.writeLine("MIME-Version: 1.0");
		// The {0} in the format string is filled with the boundary value, so a boundary X gives
		// the line Content-Type: Multipart/related; boundary="X";type=Text/HTML.
		writer.writeLine("Content-Type: Multipart/related; boundary=\"{0}\";type=Text/HTML",
				context.getResourceManager().getManagerContext().getBoundary());
		// Flushing pushes the buffered header into the output stream before invokeNext runs.
		writer.flush();
		invokeNext(context);
	}
}
