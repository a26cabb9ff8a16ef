/*
 * Runs image responses through License2.addCopyrightToImage before they go further down the chain.
 * invoke reads the response body into a MemoryStream2 and hands that stream and the browsing
 * context's active document to addCopyrightToImage. It then puts the same stream back as the
 * response content and calls invokeNext.
 */
package com.belvovio.editor.internal.c.a.pd.internal.resourcehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.common.MiscUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.StreamContent;
import com.belvovio.editor.internal.licensing.DomLicenseHelper.License2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("T:Aspose.Html.Serialization.Manager.Resources.Handlers.ImgLicenseHandler")
public class ImgLicenseHandler extends ResourceHandler {
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.ImgLicenseHandler.Accepts(ResourceHandlingContext)")
	public boolean accepts(ResourceHandlingContext context) {
		// accepts reads getResponseMessage() directly, so the context must already hold a
		// response, as set by UrlHandler or NodeHandler. A null response throws
		// NullPointerException here.
		return
				(
						context.getResponseMessage().isSuccess() &&
								MimeType.op_Equality(
										context.getResponseMessage().getHeaders().getContentType()
												.getMediaType(), DomConstants.MimeTypes.IMAGE_GIF)
				) ||
						MimeType.op_Equality(context.getResponseMessage().getHeaders()
										.getContentType().getMediaType(),
								DomConstants.MimeTypes.IMAGE_PNG) ||
						MimeType.op_Equality(context.getResponseMessage().getHeaders().getContentType()
										.getMediaType(),
								DomConstants.MimeTypes.IMAGE_JPEG);
	}

	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference("M:Aspose.Html.Serialization.Manager.Resources.Handlers.ImgLicenseHandler.Invoke(ResourceHandlingContext)")
	public void invoke(ResourceHandlingContext context) {
		// The body has to be in a MemoryStream2 because it is passed to addCopyrightToImage and
		// then rewound and reused as the new content.
		MemoryStream2 copy =
				MiscUtil.CopyStreamIfNotMemory(context.getResponseMessage().getContent().readAsStream());
		// The returned object, if any, is released immediately.
		Disposable disposable =
				License2.addCopyrightToImage(context.getResourceManager().getBrowsingContext().getActiveDocument(), copy);
		if (disposable != null) {
			disposable.dispose();
		}

		// Rewinding to the start makes the new StreamContent read the body from its first byte,
		// wherever the previous call left the position.
		copy.seek(0, 0);
		// The original content is replaced, so later handlers see only this stream.
		context.getResponseMessage().setContent(new StreamContent(copy));
		invokeNext(context);
	}
}
