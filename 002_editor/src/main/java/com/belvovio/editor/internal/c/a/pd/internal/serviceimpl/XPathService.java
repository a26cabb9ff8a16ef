package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.html.dom.xpath.IXPathExpression;
import com.belvovio.editor.internal.html.dom.xpath.IXPathNSResolver;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.xpath.XPathExpression;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.xpath.XPathNSResolver;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IXPathService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;

/**
 * Represents the Html Xpath service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.XPathService")
@ApiType
public class XPathService extends ServiceBase implements IXPathService {

    /**
     * Creates an XPathExpression which can then be used for (repeated) evaluations.
     *
     * @param expression       The xpath expression.
     * @param document         The document.
     * @param xPathNSResolver  The nsResolver.
     * @return xPathExpression
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.XPathService.CreateExpression(string,Document,IXPathNSResolver)")
    public final IXPathExpression createExpression(String expression, HtmlDocument document, IXPathNSResolver xPathNSResolver) {
        // Each call builds a new expression bound to this document and resolver. Nothing is cached
        // here, so a caller that evaluates repeatedly should keep the returned instance.
        return new XPathExpression(expression, document, xPathNSResolver);
    }

    /**
     * Creates a xpath resolver.
     *
     * @param node  The node.
     * @return The namespace resolver.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.XPathService.CreateNSResolver(Node)")
    public final IXPathNSResolver createNSResolver(Node node) {
        // A new resolver is built from the given node on every call, and the service keeps no
        // reference to it.
        return new XPathNSResolver(node);
    }
}
