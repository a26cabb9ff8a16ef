/*
 * Checks the URL of a resource that has a media type against the manager context's filters. If the
 * filter rejects it, the handler marks the context restricted and stops instead of calling
 * invokeNext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.manager.ManagerContext;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.UrlFilterHandler")
public class UrlFilterHandler extends ResourceHandler {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.UrlFilterHandler.Accepts(ResourceHandlingContext)")
	public boolean accepts(ResourceHandlingContext context) {
		// Resources still without a media type are not checked here.
		return context.getResource().getMimeType() != null;
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.UrlFilterHandler.Invoke(ResourceHandlingContext)")
	public void invoke(ResourceHandlingContext context) {
		// For example, a resource typed text/html is tested with getPageFilter(), while one typed
		// image/png goes to getResourceFilter(). Either way, the test is isSameOrigin on the
		// resource URL.
		ManagerContext managerContext = context.getResourceManager().getManagerContext();
		// HTML pages and other resources are checked against separate filters.
		if (!(MimeType.op_Equality(context.getResource().getMimeType(),
				DomConstants.MimeTypes.TEXT_HTML) ? managerContext.getPageFilter() :
				managerContext.getResourceFilter()).isSameOrigin(context.getResource().getUrl())) {
			// wasRestricted is the only trace a rejected resource leaves, since the method returns
			// without invokeNext.
			context.setWasRestricted(true);
			return;
		}

		invokeNext(context);
	}
}
