/*
 * Offers two static services: transformWithKey remaps text through a named single-byte encoding,
 * and renderPages runs a render while holding RenderLock. renderPages builds a CachedPool from the
 * settings' layout provider and base URI, builds a RenderContext and copies the remaining settings
 * into it. It then renders, attaches the produced sheet and the input stream to an FoWriter, and
 * returns the context's pages list. Once created, the builder is disposed however the call ends.
 */
package com.belvovio.editor.internal.c.a.pd.internal.buffer;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fo.AbstractSheet;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoWriter;
import com.belvovio.editor.internal.c.a.pd.internal.fonts2.Encoding2;
import com.belvovio.editor.internal.foundation.rendering.Page;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.processing.CachedPlan;
import com.belvovio.editor.internal.c.a.pd.internal.processing.CachedPool;
import com.belvovio.editor.internal.c.a.pd.internal.processing.RenderContext;
import com.belvovio.editor.internal.c.a.pd.internal.text.LazyText;
import com.belvovio.editor.internal.text.SvgContext;

public class Renderer {
    /// <summary>
    /// Renderer resolution
    /// </summary>
    private static final int DEFAULT_RESOLUTION = 96;

    /// <summary>
    /// Applies font encoding mapping
    /// </summary>
    public static String transformWithKey(String text, String encoding) {
        Encoding2 pdfEncoding = Encoding2.getEncoding(encoding);

        ManagedStringBuilder buf = new ManagedStringBuilder();
        // Empty text gives an empty string. Each character is replaced by exactly one decoded
        // character, so the length is kept.
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            // Only the low byte is looked up: a char of 0x0141 is masked to 0x41, the same code as
            // 'A'.
            char nv = pdfEncoding.decodeChar((int) ch & 0xff);
            buf.append(nv);
        }

        return buf.toString();
    }

    /// <summary>
    /// Renders pages
    /// </summary>
    /// <param name="input">Document stream</param>
    /// <param name="settings">Render settings</param>
    /// <returns>Rendered pages collection</returns>
    public static GenericList<Page> renderPages(Stream input, RenderSettings settings) {
        // Same as the three-argument form with null metadata.
        return renderPages(input, settings, null);
    }

    /// <summary>
    /// Renders pages
    /// </summary>
    /// <param name="input">Document stream</param>
    /// <param name="settings">Render settings</param>
    /// <param name="metadata">Metadata</param>
    /// <returns>Rendered pages collection</returns>
    public static GenericList<Page> renderPages(Stream input, RenderSettings settings, String metadata) {
        // A one-element array serves as an out parameter for RenderLock.enter; its value is read
        // once, right after entering.
        final boolean[] lockTaken = new boolean[] { false };
        RenderLock.enter(lockTaken);
        boolean taken = lockTaken[0];
        CachedPool builder = null;
        try {
            // Created inside the try so the finally block can dispose it; the variable stays null
            // if create throws.
            builder = CachedPool.create();
            builder.setLayoutProvider(settings.getLayoutProvider());
            builder.setBaseUri(settings.getBaseUri());
            builder.setTextFactory(new LazyText());
            builder.setSvgContext(new SvgContext());

            RenderContext context = builder.build();
            // A new list for each call; this same list is what the method returns.
            context.pages = new GenericList<>();
            context.setEmbedImages(settings.isEmbedImages());
            // Assigned by reference, so the context and the settings share one dictionary.
            context.resourceCache = settings.getResourceCache();
            context.setStrictMode(settings.isStrictMode());
            context.setSmoothing(settings.isSmoothing());
            context.setResolution(settings.getResolution());
            context.setDpi(settings.getResolution());
            context.setBasePath(settings.getBasePath());
            context.setEventHandler(settings.getEventHandler());

            // The output goes to a new in-memory stream that is not kept. The plan's content, cast
            // to AbstractSheet, becomes the writer's root.
            CachedPlan pool = builder.render("application/X-fop-ex-aps", context, new MemoryStream2());

            FoWriter writer = new FoWriter();
            writer.setRoot((AbstractSheet) pool.getContent());
            writer.setStream(input);

            return context.pages;
        } finally {
            if (!taken) {
                RenderLock.current().release();
            }

            if (builder != null) {
                builder.dispose();
            }
        }
    }
}
