/*
 * Declares the wider contract of a CSS engine on top of ICSSEngine: read-only queries for counter
 * styles, language and the number of properties, look-ups keyed by PropertyType, parsers for
 * inline style text and legacy font sizes, and factories that build CSSStyleDeclaration objects
 * for an element, a document's pages or page margins, and first-letter styling. It holds no state
 * of its own, and every behavior comes from whichever class implements it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.counterstyles.CounterStyleCollection;
import com.belvovio.editor.internal.c.a.pd.internal.css.ICSSEngine;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IDocumentStyle;

@ApiMember
@DocReference(value ="T:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended")
public interface CSSEngineExtended extends ICSSEngine
{

    @ApiOverride
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CounterStyles")
    CounterStyleCollection getCounterStyles();

    @ApiOverride
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.Language")
    String getLanguage();

    /**
     * Reports a plain int count; nothing in the interface ties it to the int ids that
     * getPropertyId returns.
     */
    @ApiOverride
    @DocReference(value ="P:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.PropertiesCount")
    int getPropertiesCount();

    /**
     * Takes the selector as raw text and gives back only a boolean, so callers learn whether it is
     * defined without getting a rule back.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CheckIfPseudoElementDefinedInStyleSheet(string)")
    boolean checkIfPseudoElementDefinedInStyleSheet(String selector);

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CollectFontFaceRules(IDocumentStyle)")
    List2<ICSSFontFaceRule> collectFontFaceRules(IDocumentStyle documentStyle);

    /**
     * This and the other create methods return the concrete CSSStyleDeclaration, while
     * getOverrideStyle2 and parseInlineStyle return only the ICSSStyleDeclaration interface.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CreateDefaultStyleDeclaration(Element)")
    CSSStyleDeclaration createDefaultStyleDeclaration(Element element);

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CreateFirstLetterCSSStyleDeclaration(CSSStyleDeclaration,CSSStyleDeclaration)")
    CSSStyleDeclaration createFirstLetterStyleDeclaration(CSSStyleDeclaration fl, CSSStyleDeclaration fs);

    /**
     * Keyed by a document and a pseudo-element string rather than by an element, so it serves
     * page-level styling instead of a single node.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CreatePageMarginComputedStyleDeclaration(Document,string)")
    CSSStyleDeclaration createPageMarginComputedStyleDeclaration(HtmlDocument document, String pseudoElement);

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.CreateUaComputedStyleDeclaration(Element,string)")
    CSSStyleDeclaration createUaComputedStyleDeclaration(Element element, String pseudoElement);

    /**
     * This and getPropertyId take the same PropertyType key; this one yields a CSSValue and the
     * other an int id.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.GetDefaultPropertyValue(CssPropertyType)")
    CSSValue getDefaultPropertyValue(PropertyType type);

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.GetOverrideStyle(Element,string)")
    ICSSStyleDeclaration getOverrideStyle2(Element element, String pseudoElement);

    /**
     * Returns a Dictionary2 keyed by String; what the keys name is left to the implementing
     * engine.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.GetPageStyles(Document)")
    Dictionary2<String,CSSStyleDeclaration> getPageStyles(HtmlDocument document);

    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.GetPropertyId(CssPropertyType)")
    int getPropertyId(PropertyType type);

    /**
     * Takes the element along with the text, so parsing may depend on that element; the result is
     * typed only as the interface.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.ParseInlineStyle(string,Element)")
    ICSSStyleDeclaration parseInlineStyle(String text, Element element);

    /**
     * Text goes in and text comes out: the parsed result is returned as a String, not as a
     * CSSValue.
     */
    @DocReference(value ="M:Aspose.Html.Dom.Css.Engine.ICSSEngineExtended.ParseLegacyFontSize(string)")
    String parseLegacyFontSize(String source);
}
