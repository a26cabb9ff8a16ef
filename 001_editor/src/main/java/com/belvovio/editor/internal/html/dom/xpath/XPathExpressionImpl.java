/*
 * Compiles an XPath string once, at construction, and evaluates it later against any context node.
 * For documents whose MIME type is neither HTML nor XHTML, normalizeXPath first rebuilds the
 * string and re-quotes its string literals. Compile errors surface as a DOM invalid-expression
 * error. evaluate wraps the context node in a DomNodeNavigator, runs the compiled expression, and
 * hands the raw result, the compiled return type and the document to XPathResultImpl.
 */
package com.belvovio.editor.internal.html.dom.xpath;

import com.belvovio.editor.internal.c.a.pd.internal.exceptions2.DOMExceptionFactory;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TokenStream;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.CharInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.parsing.TextSpan;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.XPathParser;
import com.belvovio.editor.internal.c.a.pd.internal.svgpath.PredictionDfa;
import com.belvovio.editor.internal.c.a.pd.internal.syntax.PathSegmentList;
import com.belvovio.editor.internal.c.a.pd.internal.convert.ExpressionCompiler;
import com.belvovio.editor.internal.c.a.pd.internal.convert.XPathSyntaxException;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Implementation of {@link IXPathExpression} type.
 */
public class XPathExpressionImpl extends DOMObject implements IXPathExpression {
    private final ExpressionCompiler compiled;
    /**
     * Passed to each result, which watches its revision to detect later changes.
     */
    private final HtmlDocument document;

    /**
     * Create a new expression to be evaluated.
     *
     * @param expression
     *            Expression string.
     * @param document
     *            Owner document.
     * @param resolver
     *            Namespace resolver.
     */
    public XPathExpressionImpl(String expression, HtmlDocument document, IXPathNSResolver resolver) {
        this.document = document;

        // HTML and XHTML documents compile the expression exactly as given.
        if (!DomConstants.MimeTypes.HTML.equals(document.getMimeType()) && !DomConstants.MimeTypes.XHTML.equals(document.getMimeType())) {
            expression = normalizeXPath(expression);
        }

        try {
            compiled = ExpressionCompiler.compile(expression, new NamespaceResolver(resolver));
        } catch (XPathSyntaxException ex) {
            // Callers get only the DOM error; the syntax exception is not kept as its cause.
            throw DOMExceptionFactory.createInvalidExpressionError();
        }
    }

    private String normalizeXPath(String expression) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        // A null or empty expression produces an empty string, which is then compiled.
        if (!StringUtil.isNullOrEmpty(expression)) {
            PathSegmentList node = new XPathParser(new TokenStream(new PredictionDfa(new CharInputStream(expression)))).parse();
            int offset = 0;
            // Only the direct segments are examined. Each string literal is replaced by the text
            // copied up to its start plus its quoted text, and offset moves one past the span end.
            // For a='x' with span 2 to 4, a= is copied, the quoted x follows, and offset becomes
            // 5, the full length.
            if (node.isComposite()) {
                Iterator<PathSegmentList> iterator = node.getSegments().iterator();
                try {
                    while (iterator.hasNext()) {
                        PathSegmentList literal = iterator.next();
                        // kind 23: string literal
                        if (literal.getKind() == 23) {
                            // The third argument is a length, so start minus offset copies exactly
                            // the gap since the previous literal.
                            sb.append(StringUtil.substring(expression, offset, ((TextSpan) literal.getSpan()).getStart() - offset));
                            sb.append(StringUtil.quote(literal.getText()));
                            offset = ((TextSpan) literal.getSpan()).getEnd() + 1;
                        }
                    }
                } finally {
                    if (TypeHelper.isInstance(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }

                // Copies whatever follows the last literal; with no literals this is the whole
                // expression.
                if (offset != expression.length()) {
                    sb.append(StringUtil.substring(expression, offset, expression.length() - offset));
                }
            } else {
                // fix string literals
                sb.append(node.getKind() == 23 ? StringUtil.quote(node.getText()) : node.getText());
            }
        }

        return sb.toString();
    }

    @Override
    public IXPathResult evaluate(Node contextNode, int type, Object result) {
        // The navigator is rooted at the context node, so moveToParent cannot climb above it.
        DomNodeNavigator navigator = new DomNodeNavigator(contextNode);
        Object root = navigator.evaluate(compiled);
        return new XPathResultImpl(root, type, compiled.getReturnType(), document);
    }
}
