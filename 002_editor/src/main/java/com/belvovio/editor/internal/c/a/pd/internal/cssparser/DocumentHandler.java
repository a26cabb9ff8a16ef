/*
 * Declares the callbacks for a stylesheet's structure. These are startDocument and endDocument,
 * start methods for style, page, media, import, font-face, keyframes, counter-style and unknown
 * rules, and processSelectors, setNamespace, startCharset and processStyleSheet for the other
 * pieces. Declarations arrive through processProperty, inherited from PropertyHandler, which
 * CounterStyleRuleBuilder shows taking a name, a lexical unit chain and an important flag. A
 * single endRule serves every kind of rule and takes no argument, so an implementation must track
 * for itself which start call it closes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssselectors.ICSSSelector;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.c.a.pd.internal.media.IMediaExpression;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;

@DocReference(value = "T:Aspose.Html.Dom.Css.Parser.IDocumentHandler")
@ApiType
interface DocumentHandler extends PropertyHandler {
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.EndDocument()")
    void endDocument();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.EndRule()")
    void endRule();

    /**
     * Receives all selectors of a rule at once, as an array.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.ProcessSelectors(ICSSSelector[])")
    void processSelectors(ICSSSelector[] selectors);

    /**
     * Receives a whole ICSSStyleSheet object, whereas the other callbacks receive names or parts.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.ProcessStyleSheet(ICSSStyleSheet)")
    void processStyleSheet(ICSSStyleSheet styleSheet);

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.SetNamespace(string,string)")
    void setNamespace(String prefix, String namespaceURI);

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartCharset(string)")
    void startCharset(String charSet);

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartCounterStyle(string)")
    void startCounterStyle(String name);

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartDocument()")
    void startDocument();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartFontFace()")
    void startFontFace();

    /**
     * Gets the import target as an href string together with its media list. The list's element
     * type, IMediaExpression, is what MediaQueryParser.parse returns.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartImport(string,IList<IMediaExpression>)")
    void startImport(String href, IGenericList<IMediaExpression> media);

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartKeyframesRule(string)")
    void startKeyframesRule(String name);

    /**
     * Media arrive as a list of IMediaExpression, the same type MediaQueryParser.parse produces.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartMedia(IList<IMediaExpression>)")
    void startMedia(IGenericList<IMediaExpression> media);

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartPageRule()")
    void startPageRule();

    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartStyleRule()")
    void startStyleRule();

    /**
     * The at-rule name is passed on, so an unknown rule can still be handled by its name.
     */
    @DocReference(value = "M:Aspose.Html.Dom.Css.Parser.IDocumentHandler.StartUnknownRule(string)")
    void startUnknownRule(String name);

}
