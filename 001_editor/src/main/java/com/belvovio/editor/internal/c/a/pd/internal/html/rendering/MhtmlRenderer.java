/*
 * Renders MHTML streams to an IDevice. For each stream it builds an l39h.lf message handler over
 * the stream, adds it to the configuration's network service, and creates an HTMLDocument from the
 * handler's lf field and l39h.lf.lI_4. The document is wrapped as an lt page and then in lI and lb
 * with the handler, after which the handler is removed. All pages go to the configuration's lf
 * renderer service in one call. Every overload ends in the private render, which disposes the
 * pages after the device is flushed.
 */
package com.belvovio.editor.internal.c.a.pd.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.Configuration;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLDocument;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.INetworkService;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.l10j;

import java.io.InputStream;

public class MhtmlRenderer extends Renderer<Stream> {
    public void render(IDevice device, InputStream stream) {
        // Wraps with l38f.lI here, while the InputStream and Configuration overload below uses
        // Stream.fromJava.
        render(device, new com.belvovio.editor.internal.c.a.pd.internal.l38f.lI(stream));
    }

    @Override
    public void render(IDevice device, l10j pageUnit, Stream[] sources) {
        render(device, new Configuration(), pageUnit.l0if(), sources);
    }

    @Override
    public void render(IDevice device, l10j pageUnit, Stream source) {
        // Unlike EpubRenderer, a single stream is put in a one-element array and rendered
        // normally.
        final Stream[] streams = { source };
        render(device, new Configuration(), pageUnit.l0if(), streams);
    }

    public void render(IDevice device, Stream source, Configuration configuration) {
        render(device, source, configuration, l10j.lj.l0if());
    }

    public void render(IDevice device, InputStream stream, Configuration configuration) {
        render(device, Stream.fromJava(stream), configuration);
    }

    public void render(IDevice device, Stream source, Configuration configuration, l10j pageUnit) {
        Stream[] streams = { source };
        render(device, configuration, pageUnit.l0if(), streams);
    }

    public void render(IDevice device, Stream[] sources, Configuration configuration) {
        render(device, sources, configuration, l10j.lj.l0if());
    }

    public void render(IDevice device, Stream[] sources, Configuration configuration, l10j pageUnit) {
        final Stream[] streams = new Stream[sources.length];
        // Renders a copy of the caller's array rather than the array itself.
        System.arraycopy(sources, 0, streams, 0, sources.length);
        render(device, configuration, pageUnit.l0if(), streams);
    }

    private void render(IDevice device, Configuration configuration, l10j pageUnit, Stream[] sources) {
        // Empty input returns before validation and without a flush.
        if (sources.length == 0) {
            return;
        }

        // Validate page setup
        validatePageSetup(device.getOptions().getPageSetup());

        // Create page sources
        com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[] pageSources = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lf[sources.length];

        try {
            final int sourceLength = sources.length;
            for (int sourceIndex = 0; sourceIndex < sourceLength; sourceIndex++) {
                Stream source = sources[sourceIndex];

                // Create MHTML HTML5 document
                com.belvovio.editor.internal.c.a.pd.internal.l39h.lf messageHandler = new com.belvovio.editor.internal.c.a.pd.internal.l39h.lf(source, null);
                // Set message handler
                configuration.getService(INetworkService.class).getMessageHandlers().addItem(messageHandler);

                HTMLDocument document = new HTMLDocument(messageHandler.lf,
                        com.belvovio.editor.internal.c.a.pd.internal.l39h.lf.lI_4.toString(), configuration);
                document.getContext().addService(
                        new com.belvovio.editor.internal.c.a.pd.internal.l48u.lI((com.belvovio.editor.internal.c.a.pd.internal.html.lj) document.getContext()),
                        com.belvovio.editor.internal.c.a.pd.internal.l48p.lI.class);

                // Wrapping order gives lb(lI(lt(document))), with the same handler in both outer
                // layers; EpubRenderer applies these two wrappers to its first and last pages.
                pageSources[sourceIndex] = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lt(document, pageUnit.l0if());
                pageSources[sourceIndex] = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lI(pageSources[sourceIndex], messageHandler);
                pageSources[sourceIndex] = new com.belvovio.editor.internal.c.a.pd.internal.l43l.lb(pageSources[sourceIndex], messageHandler);

                // Remove MHTML message handler
                configuration.getService(INetworkService.class).getMessageHandlers().removeItem(messageHandler);
            }

            com.belvovio.editor.internal.c.a.pd.internal.html.services.lf renderer = configuration.getService(com.belvovio.editor.internal.c.a.pd.internal.html.services.lf.class);
            renderer.lI(this, pageSources, device, pageUnit.l0if());
        } finally {
            device.flush();
            // Entries stay null for streams not reached when an exception stops the loop, so nulls
            // are skipped.
            for (com.belvovio.editor.internal.c.a.pd.internal.l43l.lf lfSource : pageSources) {
                if (lfSource != null) {
                    lfSource.dispose();
                }
            }
        }
    }
}
