/*
 * Service contract for reading an HTML canvas element out as a Blob, a data URL, PNG bytes or a
 * context object. As an IService it can be stored in a ServiceContainer and fetched from it by
 * interface type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.services;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.html.io.Blob;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiMember()
@DocReference(value = "T:Aspose.Html.Services.ICanvasService")
public interface ICanvasService extends IService {

    @DocReference(value = "M:Aspose.Html.Services.ICanvasService.GetBlob(HTMLCanvasElement,string,double)")
    Blob getBlob(HTMLCanvasElement canvas, String type, double quality);

    /**
     * The context comes back as a plain Object, so callers must cast it to the type they expect.
     */
    @DocReference(value = "M:Aspose.Html.Services.ICanvasService.GetContext(HTMLCanvasElement)")
    Object getContext(HTMLCanvasElement canvas);

    @DocReference(value = "M:Aspose.Html.Services.ICanvasService.GetPngImageData(HTMLCanvasElement)")
    byte[] getPngImageData(HTMLCanvasElement canvas);

    @DocReference(value = "M:Aspose.Html.Services.ICanvasService.ToDataURL(HTMLCanvasElement,string,double)")
    String toDataUrl(HTMLCanvasElement canvas, String type, double quality);

}
