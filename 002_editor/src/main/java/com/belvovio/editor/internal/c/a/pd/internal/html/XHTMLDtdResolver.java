/*
 * Resolves XHTML DTD references for the XML layer. It looks first in a bundled DTD catalog, both
 * when mapping a public identifier to a URI and when opening an entity. Only when the catalog has
 * nothing does getEntity send a request through the INetwork given at construction. On success it
 * returns the response content as a stream, and the response message is disposed afterwards.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.xhtml.dtd.XhtmlDtds;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.INetwork;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.RequestMessage;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlResolver;

@DocReference(reference = "T:Aspose.Html.XHTMLDtdResolver")
@ApiType
public class XHTMLDtdResolver extends XmlResolver {

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.XHTMLDtdResolver.#ctor()")
    public XHTMLDtdResolver() {
        this.network = null;
    }

    @ApiField
    @FieldMarker
    @DocReference(reference = "F:Aspose.Html.XHTMLDtdResolver.network")
    private INetwork network;

    @ApiMember
    @DocReference(reference = "M:Aspose.Html.XHTMLDtdResolver.#ctor(INetwork)")
    public XHTMLDtdResolver(INetwork network) {
        this.network = network;
    }

    @ApiMember
    @ApiMethod
    @Override
    @DocReference(reference = "M:Aspose.Html.XHTMLDtdResolver.GetEntity(Uri,string,Type)")
    public Object getEntity(Uri uri, String role, RuntimeType ofObjectToReturn) {
        // bundled copy of a known DTD, if any
        Stream res = XhtmlDtds.DtdCatalog.openResource(uri.toString());
        if (res != null)
            return res;

        // try to send request
        ResponseMessage message = this.network.send(new RequestMessage(uri.getAbsoluteUri()));
        try {
            // A failed response yields null rather than an exception, and the finally block
            // disposes the message on every path after the content has been read.
            return message.isSuccess() ? message.getContent().readAsStream() : null;
        }
        finally {
            if (message != null) {
                message.dispose();
            }
        }
    }

    @ApiMember
    @ApiMethod
    @Override
    @DocReference(reference = "M:Aspose.Html.XHTMLDtdResolver.ResolveUri(Uri,string)")
    public Uri resolveUri(Uri baseUri, String publicId) {
        String path = XhtmlDtds.DtdCatalog.lookupUrl(publicId);
        if (path != null)
            return new Uri(path);
        return super.resolveUri(baseUri, publicId);
    }

}
