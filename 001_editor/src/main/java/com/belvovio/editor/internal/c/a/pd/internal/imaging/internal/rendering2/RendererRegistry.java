package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncCallback2;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncOperation;
import com.belvovio.editor.internal.c.a.pd.internal.enums.AsyncResult2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layoutmodel.ElementHost;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncAction;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Renderers are looked up by the runtime type of the image, one descriptor per type.
 */
public final class RendererRegistry
{
    /**
     * Represents the base renderer retrieval operation.
     */
    static abstract class RendererDescriptor extends AsyncOperation
    {
        /**
         * Renders the image.
         *
         * @param image The image.
         * @param options Additional options to use for rendering.
         * @return The rendered image.
         */
        public abstract ElementHost render(RasterImage2 image, int index, String options);

        /**
         * Renders the specified image.
         *
         * @param image The image.
         * @param options Additional options to use for rendering.
         * @param asyncCallback the async callback.
         * @param state The state.
         * @return The async operation.
         */
        public final AsyncResult2 renderAsync(
            RasterImage2 image, int index, String options, AsyncCallback2 asyncCallback, Object state)
        {
            // These final copies let the anonymous AsyncAction capture the arguments.
            final RasterImage2 imageRef = image;
            final int indexRef = index;
            final String optionsRef = options;

            return AsyncRunner.run(new AsyncAction(this, asyncCallback, state)
            {
                @Override
                public void execute()
                {
                    // The rendered element is stored with pushResult and read back by renderResult
                    // through peekResult.
                    RendererDescriptor.this.pushResult(RendererDescriptor.this.render(imageRef, indexRef, optionsRef));
                }
            });
        }

        /**
         * Renders the result.
         *
         * @param asyncOperation The async operation.
         * @return The renderer.
         */
        public final ElementHost renderResult(AsyncResult2 asyncOperation)
        {
            // This blocks until the operation completes, so peekResult sees the pushed result.
            AsyncRunner.awaitResult(this, asyncOperation);
            return (ElementHost)peekResult();
        }
    }

    /**
     * The key is the TypeInfo produced by TypeResolver.getTypeOf for the image being rendered.
     */
    public static final Dictionary<TypeInfo, RendererDescriptor> renderers = new Dictionary<TypeInfo, RendererDescriptor>();

    /**
     * Renders the specified image.
     *
     * @param image The image.
     * @param index Index of the page.
     * @param options Additional options to use for rendering.
     * @return The rendered page.
     */
    public static ElementHost render(RasterImage2 image, int index, String options)
    {
        TypeInfo imageType = TypeResolver.getTypeOf(image);

        RendererDescriptor[] rendererDescriptorRef = new RendererDescriptor[1];
        // tryGetValue reports the lookup through slot 0 of the one-element array.
        boolean cantGetRenderer = !renderers.tryGetValue(imageType, rendererDescriptorRef);

        RendererDescriptor rendererDescriptor = rendererDescriptorRef[0];
        // Returns null when no renderer is registered for the image type.
        return cantGetRenderer ? null : rendererDescriptor.render(image, index, options);
    }

    /**
     * Registers the descriptor for the specified renderer.
     *
     * @param imageType Type of the image.
     * @param descriptor The descriptor.
     */
    public static void register(TypeInfo imageType, RendererDescriptor descriptor)
    {
        if (descriptor == null)
        {
            throw new ArgumentNullException("rendererDescriptor");
        }

        if (imageType == null)
        {
            throw new ArgumentNullException("type");
        }

        renderers.addItem(imageType, descriptor);
    }

    /**
     * Unregisters the descriptor for the specified renderer.
     *
     * @param imageType Type of the image.
     */
    public static void unregister(TypeInfo imageType)
    {
        if (imageType == null)
        {
            throw new ArgumentNullException("type");
        }

        renderers.removeItemByKey(imageType);
    }

    private RendererRegistry()
    {
    }
}
