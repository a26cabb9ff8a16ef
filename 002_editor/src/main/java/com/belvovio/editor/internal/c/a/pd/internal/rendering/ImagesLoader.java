/*
 * Loads images for rendering, either from an image element's resource or by fetching a URI, and
 * keeps each successful result per URI string. Both public paths pass a creation callback to
 * getCachedImage. That method runs the callback only on a cache miss and stores only non-null
 * results, so a failed load is tried again on the next request. Vector content becomes an
 * SvgImage2 and anything else a RasterImage2, both built with the current resolution. The cache
 * has no eviction and both paths share it, so an element and a URI with the same string reuse one
 * entry.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Tuple2;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.MimeType;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DomConstants;
import com.belvovio.editor.internal.c.a.pd.internal.html.net.ResponseMessage;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ImageResource;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ImagesLoader")
@ApiType
public class ImagesLoader {
    /**
     * Keyed by URI. An entry keeps the resolution and render style in effect when it was first
     * created, so later calls with different values still get the earlier image.
     */
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImagesLoader._cache")
    @ApiField
    private Dictionary2<String, CachedImage> cache = new Dictionary2<String, CachedImage>();

    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImagesLoader._url_fetcher")
    @ApiField
    private UrlFetcher urlFetcher;

    /**
     * Read when an image is created, not when it is looked up, so changing it affects only images
     * not yet cached.
     */
    @ApiMember
    @DocReference(value = "F:Aspose.Web.Sandbox.Rendering.ImagesLoader._resolution")
    public int resolution;

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImagesLoader.#ctor(URLFetcher,int)")
    public ImagesLoader(UrlFetcher urlFetcher, int resolution) {
        this.urlFetcher = urlFetcher;
        this.resolution = resolution;
    }

    @ApiField
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImagesLoader.GetCachedImage(string,Func<Image>)")
    private CachedImage getCachedImage(String uri, final Function0<CachedImage> factory) {
        CachedImage cachedImage;
        // A one-slot array acting as the out parameter of tryGetValue; the slot holds the found
        // value or stays null.
        CachedImage[] cachedHolder = {null};
        boolean found = this.cache.tryGetValue(uri, cachedHolder);
        cachedImage = cachedHolder[0];
        if (found) {
            return cachedImage;
        }
        // Failed loads are not cached
        cachedImage = factory.invoke();
        if (cachedImage == null) {
            return null;
        }
        this.cache.set_Item(uri, cachedImage);
        return cachedImage;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImagesLoader.getImageFromElement(HTMLImageElement,RenderStyle)")
    public final CachedImage getImageFromElement(final HTMLImageElement element, final RenderStyle renderStyle) {
        // The resource is loaded before the cache check because its URI is the cache key, so this
        // load runs even on a cache hit.
        final ImageResource image = HTMLImageElement.ResourceLoader.load(element);
        return getCachedImage(image.getUri(), new Function0<CachedImage>() {
            @Override
            public CachedImage invoke() {
                return create();
            }

            private CachedImage create() {
                if (!image.isAvailable()) {
                    return null;
                }
                if (MimeType.op_Equality(image.getMimeType(), DomConstants.MimeTypes.VECTOR_IMAGE)) {
                    // Vector images are built with the owner document's browsing context, cast
                    // from the document's context.
                    return new SvgImage2((BrowsingContext) element.getOwnerDocument().getContext(), image, resolution, renderStyle);
                }
                try {
                    return new RasterImage2(image.getStream(), resolution);
                } catch (Exception e) {
                    // A raster decoding failure becomes null, which getCachedImage does not store.
                    return null;
                }
            }
        });
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.ImagesLoader.getImageFromUri(string,RenderStyle,string)")
    public final CachedImage getImageFromUri(String uri, RenderStyle renderStyle) {
        return loadImageFromUri(uri, renderStyle, null);
    }

    public final CachedImage loadImageFromUri(final String uri, final RenderStyle renderStyle, String anchor) {
        return getCachedImage(uri, new Function0<CachedImage>() {
            @Override
            public CachedImage invoke() {
                return create();
            }

            private CachedImage create() {
                Tuple2 res = urlFetcher.fetch(uri);
                // The first tuple item is the response; the whole tuple is passed on to the image
                // constructors.
                ResponseMessage response = (ResponseMessage) res.getItem1();
                try {
                    if (!response.isSuccess()) {
                        return null;
                    }
                    // The format is chosen from the media type in the Content-Type header, whereas
                    // the element path uses the resource's own MIME type.
                    if (MimeType.op_Equality(response.getHeaders().getContentType().getMediaType(), DomConstants.MimeTypes.VECTOR_IMAGE)) {
                        return new SvgImage2(res, resolution, renderStyle);
                    }
                    try {
                        return new RasterImage2(res, resolution);
                    } catch (Exception e) {
                        return null;
                    }
                } finally {
                    // Runs on every return path, including a non-success status and a caught
                    // decoding exception, and only after any image constructor has returned.
                    if (response != null) {
                        response.dispose();
                    }
                }
            }
        });
    }
}
