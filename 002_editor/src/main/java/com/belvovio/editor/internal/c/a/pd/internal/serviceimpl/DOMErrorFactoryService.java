package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.html.dom.DOMError;
import com.belvovio.editor.internal.html.dom.DOMError2;
import com.belvovio.editor.internal.html.dom.DOMLocator;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDOMErrorFactoryService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Represents the factory wrapper around internal factories, that create DOM Error.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Services.Impl.DOMErrorFactoryService")
public class DOMErrorFactoryService extends ServiceBase implements IDOMErrorFactoryService {

    /**
     * Creates an instance of DOMError.
     * 
     * @param severity
     *            The severity.
     * 
     * @param message
     *            The message.
     * 
     * @param type
     *            The type.
     * @param relatedException
     *            The related exception.
     * @param relatedData
     *            The related data.
     * 
     * @param location
     *            The location.
     * 
     * @return The created DOM error.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.DOMErrorFactoryService.CreateDOMError(byte,string,string,object,object,DOMLocator)")
    public final DOMError createDOMError(byte severity, String message, String type, Object relatedException,
            Object relatedData, DOMLocator location) {
        // All arguments are forwarded unchanged, with no validation. The related exception and
        // data are typed as Object, so any value, including null, ends up in the DOMError2.
        return new DOMError2(severity, message, type, relatedException, relatedData, location);
    }
}
