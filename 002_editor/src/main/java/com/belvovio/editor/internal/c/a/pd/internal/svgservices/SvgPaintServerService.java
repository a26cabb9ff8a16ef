/*
 * Resolves an SVG paint reference string to a paint server, then to a brush. resolveBrush
 * delegates to resolvePaintServer, which resolves the reference against the document base URI and
 * returns any server already cached for the resulting Url. Otherwise, for a reference into the
 * same document, it looks up the element named by the fragment and builds a server with the maker
 * registered for that element's tag. Each built server is cached per Url, so a gradient or pattern
 * referenced many times is built once. After dispose both maps are null, so the service must not
 * resolve again.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgservices;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiExposed;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.html.HtmlTag;
import com.belvovio.editor.internal.c.a.pd.internal.html.Url;
import com.belvovio.editor.internal.c.a.pd.internal.paintservermakers.LinearGradientMaker;
import com.belvovio.editor.internal.c.a.pd.internal.paintservermakers.PaintServerMaker;
import com.belvovio.editor.internal.c.a.pd.internal.paintservermakers.PatternMaker;
import com.belvovio.editor.internal.c.a.pd.internal.paintservermakers.RadialGradientMaker;
import com.belvovio.editor.internal.c.a.pd.internal.paintservers.PaintServer;
import com.belvovio.editor.internal.c.a.pd.internal.svgserviceapi.ISvgPaintServerService;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.svgstyles.IPropertyResolvingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.ElementTags;

@DocReference(value = "T:Aspose.Html.Dom.Svg.Services.Impl.SVGPaintServerService")
public class SvgPaintServerService implements ISvgPaintServerService {
    @DocReference(value = "F:Aspose.Html.Dom.Svg.Services.Impl.SVGPaintServerService.paintServerCache")
    private Dictionary2<Url, PaintServer> paintServerCache;

    @DocReference(value = "F:Aspose.Html.Dom.Svg.Services.Impl.SVGPaintServerService.paintServerMakersDictionary")
    private Dictionary2<HtmlTag, PaintServerMaker> paintServerMakers;

    /**
     * Initializes a new instance of the <see cref="SVGPaintServerService"/> class.
     */
    public SvgPaintServerService() {
        this.paintServerCache = new Dictionary2();
        this.paintServerMakers = new Dictionary2();
        // Only these three tags can yield a paint server; an element with any other tag resolves
        // to null and is not cached.
        this.paintServerMakers.addItem(ElementTags.LINEAR_GRADIENT, new LinearGradientMaker());
        this.paintServerMakers.addItem(ElementTags.RADIAL_GRADIENT, new RadialGradientMaker());
        this.paintServerMakers.addItem(ElementTags.PATTERN, new PatternMaker());
    }

    /**
     * Releases the caches held by this service.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGPaintServerService.Dispose()")
    public final void dispose() {
        // The maps are dropped rather than cleared; the null checks let a second dispose call pass
        // harmlessly.
        if (paintServerCache != null) {
            paintServerCache = null;
        }
        if (paintServerMakers != null) {
            paintServerMakers = null;
        }
    }

    /**
     * Resolves and returns the <see cref="Brush"/> by the specified reference.
     *
     * @param reference
     *         The reference of the paint server.
     * @param ctx
     *         The context.
     * @param opacity
     *         The opacity.
     * @return The resolved <see cref="Brush"/>.
     */
    @Override
    @ApiMember
    @ApiExposed
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGPaintServerService.ResolveBrush(string,IPropertyResolvingContext,float)")
    public Brush2 resolveBrush(String reference, IPropertyResolvingContext ctx, float opacity) {
        // The document comes from the context. A null server (empty reference, no matching
        // element, unsupported tag or external URL) gives a null brush instead of an exception;
        // opacity is used only by toBrush.
        PaintServer ps = resolvePaintServer(reference, ctx.getDocument());
        return ps == null ? null : ps.toBrush(ctx, opacity);
    }

    /**
     * Resolves and returns the <see cref="PaintServer"/> by the specified reference.
     *
     * @param reference
     *         The reference.
     * @param doc
     *         The document.
     * @return The resolved <see cref="PaintServer"/>.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Svg.Services.Impl.SVGPaintServerService.ResolvePaintServer(string,Document)")
    public final PaintServer resolvePaintServer(String reference, HtmlDocument doc) {
        // A null or empty reference means no paint, not an error.
        if (Strings.isNullOrEmpty(reference))
            return null;
        // Relative references such as "#grad1" become absolute here, so the cache key does not
        // depend on how the reference was written.
        Url url = new Url(reference, doc.getBaseURI());
        if (paintServerCache.containsKey(url))
            return paintServerCache.get_Item(url);
        // Only references whose base matches the document's own base URL are looked up; references
        // to other documents fall through to null.
        if (Url.UrlHelper.compareUrls(HtmlDocument.Helper.getBaseUrl(doc), url, true)) {
            String hash = url.getHash();
            if (Strings.startsWith(hash, Strings.EMPTY))
                return null;
            // SVG Url
            Element svgElement = doc.getElementById(Strings.substring(url.getHash(), 1));
            if (svgElement == null)
                return null;
            // One-element array used as the out parameter of tryGetValue.
            PaintServerMaker[] makers = {null};
            boolean tryGetValue = paintServerMakers.tryGetValue(HtmlTag.getTag(svgElement.getTagName()), makers);
            // The local name is tried only when the full tag name finds no maker, so a prefixed
            // element can still match by its local name.
            tryGetValue = !tryGetValue ? paintServerMakers.tryGetValue(HtmlTag.getTag(svgElement.getLocalName()), makers) : true;
            PaintServerMaker maker = makers[0];
            PaintServer paintServer = null;
            // A missing element returns earlier without caching, so a later call with the same Url
            // repeats the lookup.
            if (tryGetValue) {
                paintServer = maker.createPaintServer(svgElement);
                paintServerCache.addItem(url, paintServer);
            }
            return paintServer;
        }
        return null;
    }
}
