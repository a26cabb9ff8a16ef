/*
 * Lays out an embedded SVG element: resolveStyle renders the element's outer XML with
 * SvgRenderer2, keeps the result in mapper and returns its width and height as a point.
 * ResourceResolver serves the resources the renderer requests, loading them through the configured
 * ResourceLoader or, when none is configured, through a ResourceFetcher.
 */
package com.belvovio.editor.internal.c.a.s.internal.markup;

import com.belvovio.editor.internal.css2.CssValueSource;
import com.belvovio.editor.internal.c.a.s.internal.geometry.PageContent;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.metrics.ArgumentGuard;
import com.belvovio.editor.internal.rendering.EncodedBytes;
import com.belvovio.editor.internal.c.a.s.internal.rendering.ResourceLoader;
import com.belvovio.editor.internal.rendering.StringSource;
import com.belvovio.editor.internal.c.a.s.internal.resources.ResourceFetcher;
import com.belvovio.editor.internal.c.a.s.internal.svgstyle.SvgRenderer2;
import com.belvovio.editor.internal.css.internal.values.EncodedText;
import com.belvovio.editor.internal.css.internal.values.TextException;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class SvgRenderer extends SvgElement
{
    /**
     * Null until resolveStyle runs; each call replaces it with the newly rendered content.
     */
    public PageContent mapper = null;

    public SvgRenderer(FoNode parent)
    {
        super(parent);
    }

    @Override
    public PointF resolveStyle(Vector2 size, String href)
    {
        // href becomes the base URI against which ResourceResolver resolves relative references.
        ResourceLoader svgcfg = this.parent.getElementContext().getConfiguration().getSettings().getResourceLoader();
        ResourceResolver resolver = new ResourceResolver(svgcfg, href);
        SvgRenderer2 worker = new SvgRenderer2(resolver);
        mapper = worker.renderDocument(sourceNode.getOuterXml());
        return new PointF(mapper.getSize().getWidth(),
            mapper.getSize().getHeight());
    }

    public static class ResourceResolver implements CssValueSource
    {
        private ResourceLoader source;
        private String baseUri;

        public ResourceResolver(ResourceLoader source, String baseUri)
        {
            this.source = source;
            this.baseUri = baseUri;
        }

        /**
         * Keeps the loaded format alongside the data.
         */
        private static EncodedText wrapResult(EncodedBytes value)
        {
            return new EncodedText(value.getData(), value.getFormat());
        }

        /**
         * A name that ImageSourceResolver reports as absolute is returned unchanged; any other
         * name, including one that makes it throw, is joined to baseUri with Path.combine.
         */
        private String resolveUri(String name)
        {
            try
            {
                if (new ImageSourceResolver(name, 0).isAbsoluteUri())
                {
                    return name;
                }
            }
            catch (RuntimeException rte)
            {
                // ignored when name is not valid uri.
            }

            return Path.combine(baseUri, name);
        }

        @Override
        public final EncodedText resolve(Object documentElement, TextException url)
        {
            EncodedBytes bytes;
            // Without a loader, the raw URI and the base go to ResourceFetcher separately and the
            // whole stream is read into memory; with one, the URI is resolved first and the loader
            // also receives the document element.
            if (source == null)
            {
                SeekableStream stream = new ResourceFetcher()
                    .open(url.getUri(), StringHelper.EMPTY, baseUri);
                bytes = new EncodedBytes(ArgumentGuard.readAll(stream));
            }
            else
            {
                bytes = source.load(documentElement,
                    new StringSource(resolveUri(url.getUri())));
            }
            return wrapResult(bytes);
        }

    }
}
