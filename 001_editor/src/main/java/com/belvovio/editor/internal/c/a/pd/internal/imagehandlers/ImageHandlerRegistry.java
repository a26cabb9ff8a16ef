package com.belvovio.editor.internal.c.a.pd.internal.imagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.discovery.ServiceDiscovery;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.Comparator;
import java.util.Iterator;

/**
 * A registry for managing {@link ImageHandler} instances.
 */
public class ImageHandlerRegistry implements Comparator {
    /** Maps handled types to an associated image handler. */
    private Dictionary2<RuntimeType, ImageHandler> handlerByType;
    private GenericList<ImageHandler> handlers;
    /**
     * Number of registrations made.
     */
    private int version;

    /**
     * Support comparison by priority level property for sorting handlers.
     */
    public int compareByPriority(ImageHandler x, ImageHandler y) {
        // The order is descending, so higher priorities sort first. For example, priorities 1, 5
        // and 3 sort as 5, 3, 1.
        if (x.getPriority() < y.getPriority()) {
            return +1;
        }

        if (x.getPriority() > y.getPriority()) {
            return -1;
        }

        return 0;
    }

    /**
     * Initializes a new instance of the {@link ImageHandlerRegistry} class.
     */
    public ImageHandlerRegistry() {
        // Both collections must exist before loadDiscovered calls register.
        handlerByType = new Dictionary2<RuntimeType, ImageHandler>();
        handlers = new GenericList<ImageHandler>();
        loadDiscovered();
    }

    /**
     * Registers the named type.
     *
     * @param typeName
     *            The full type name.
     */
    public void registerByName(String typeName) {
        try {
            RuntimeType t = RuntimeType.forName(typeName);
            ImageHandler handler = (ImageHandler) t.getConstructor(RuntimeType.emptyTypes).invoke((Object[]) null);
            this.register(handler);
        } catch (RuntimeException x) {
            throw new ArgumentException2(StringUtil.concat(new String[]{typeName, " is not an ImageHandler"}));
        }
    }

    /**
     * Registers the specified {@code ImageHandler} instance.
     *
     * @param handler
     *            The handler.
     */
    public void register(ImageHandler handler) {
        RuntimeType type = handler.getHandledType();
        // The type map is written before the list, so if addItem throws, handlers and version stay
        // unchanged.
        handlerByType.addItem(type, handler);

        handlers.addItem(handler);
        // Re-sorting after every addition keeps the list highest-priority first, which findHandler
        // relies on. With n registrations the list is sorted n times.
        handlers.sort(this);

        // Counts completed registrations only; a registration that throws does not increment it.
        version++;
    }

    /**
     * Finds the handler.
     *
     * @param resources
     *            The resources.
     * @param image
     *            The image.
     * @return ImageHandler.
     */
    public ImageHandler findHandler(ImageResources resources, Bitmap2 image) {
        // the collection of known handlers is sorted by priority

        for (ImageHandler handler : handlers) {
            // Because of the sort order, the first handler that can handle the image is the one
            // with the highest priority. The method returns null when none can.
            if (handler.canHandle(resources, image)) {
                return handler;
            }
        }

        return null;
    }

    /**
     * Registers any discovered {@link ImageHandler} instances.
     */
    private void loadDiscovered() {
        Iterator iterator = ServiceDiscovery.discover(ImageHandler.class);
        if (iterator != null) {
            while (iterator.hasNext()) {
                // The cast assumes discovery yields only ImageHandler instances; any other object
                // throws ClassCastException.
                ImageHandler handler = (ImageHandler) iterator.next();
                try {
                    register(handler);
                } catch (ArgumentException2 x) {
                    throw new RuntimeException(x);
                }
            }
        }
    }

    public int compare(Object lhs, Object rhs) {
        return compareByPriority((ImageHandler) lhs, (ImageHandler) rhs);
    }
}
