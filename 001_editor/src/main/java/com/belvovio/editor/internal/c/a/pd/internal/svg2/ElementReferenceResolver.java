/*
 * Turns a paint reference into a Brush2 and renders it. The fragment is resolved against the
 * document's base URI and must point into that same document. The target element's tag, or failing
 * that its local name, selects a factory for a linear gradient, a radial gradient or a pattern.
 * Brushes that resolve are cached per absolute URL, and dispose drops both maps.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svg2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants.HtmlTagNames;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.services.ElementResolver;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.paintfactory.LinearGradientFactory;
import com.belvovio.editor.internal.c.a.pd.internal.paintfactory.PaintFactory;
import com.belvovio.editor.internal.c.a.pd.internal.paintfactory.PatternFactory;
import com.belvovio.editor.internal.c.a.pd.internal.paintfactory.RadialGradientFactory;
import com.belvovio.editor.internal.c.a.pd.internal.svgpaint.Brush2;

public class ElementReferenceResolver implements ElementResolver {


    /**
     * Holds only successful resolutions. Misses are not stored, so each repeated miss runs the
     * full lookup again.
     */
    private Dictionary2<Url, Brush2> elementCache = new Dictionary2<Url, Brush2>();
    private Dictionary2<TagName, PaintFactory> handlersByTag = new Dictionary2<TagName, PaintFactory>();

    public ElementReferenceResolver() {
        handlersByTag.addItem(HtmlTagNames.LINEAR_GRADIENT, new LinearGradientFactory());
        handlersByTag.addItem(HtmlTagNames.RADIAL_GRADIENT, new RadialGradientFactory());
        handlersByTag.addItem(HtmlTagNames.PATTERN, new PatternFactory());
    }



    @Override
    public Handle resolveFragment(String fragment, RenderContext2 context, float fillOpacity) {
        // Resolution uses the document held by the render context.
        Brush2 brush = resolveElement(fragment, context.getDocument());
        if (brush == null) {
            return null;
        }
        return brush.render(context, fillOpacity);
    }

    // Only references into the current document are resolved; results are cached per URL
    @Override
    public Brush2 resolveElement(String fragment, com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument document) {
        if (StringUtil.isEmpty(fragment)) {
            return null;
        }
        // A fragment such as "#g1" becomes the document URL plus "#g1", and this absolute URL is
        // the cache key.
        Url url = new Url(fragment, document.getBaseURI());
        if (elementCache.containsKey(url)) {
            return elementCache.get_Item(url);
        }
        if (document.getLocation().equals(url, true)) {
            // An empty hash means the URL names the document itself and no element, so there is
            // nothing to paint.
            if (StringUtil.matches(url.getHash(), StringUtil.EMPTY)) {
                return null;
            }
            // substring(1) drops the leading '#' to get the element id.
            Element target = document.getElementById(StringUtil.substring(url.getHash(), 1));
            if (target == null) {
                return null;
            }
            PaintFactory[] factories = new PaintFactory[]{null};
            // The tag name is tried first and the local name second, so a prefixed element can
            // still match through its local name.
            boolean trySuccess = (handlersByTag.tryGetValue(TagName.of(target.getTagName()), factories) || handlersByTag.tryGetValue(TagName.of(target.getLocalName()), factories));
            Brush2 result = null;
            PaintFactory factory = factories[0];
            if (trySuccess) {
                result = factory.createBrush(target);
                // The cache check above ensures this add happens only for a URL not yet stored.
                elementCache.addItem(url, result);
            }
            return result;
        }
        // References into any other document resolve to null.
        return null;
    }

    @Override
    public void dispose() {
        if (elementCache != null) {
            elementCache = null;
        }
        if (handlersByTag != null) {
            handlersByTag = null;
        }
    }
}
