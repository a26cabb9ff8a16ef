package com.belvovio.editor.internal.c.a.pd.internal.imagehandlers;

import com.belvovio.editor.internal.c.a.pd.internal.discovery.ServiceDiscovery;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * A registry that keeps references to available
 * {@link KeyedHandler} implementations, grouped by their keys.
 */
public class HandlerRegistry {
    /** Maps handler keys to lists of handlers. */
    private Dictionary2<String, GenericList<KeyedHandler>> handlersByKey;

    /** Creates a new HandlerRegistry. */
    public HandlerRegistry() {
        // The map must exist before loadDiscovered runs, because every discovered handler is added
        // to it through register.
        handlersByKey = new Dictionary2<String, GenericList<KeyedHandler>>();
        loadDiscovered();
    }

    private void addWildcard(KeyedHandler handler) {
        // Handlers with a null key share the "*" list, and so does a handler whose key is
        // literally "*".
        addHandler("*", handler);
    }

    /**
     * Registers a new {@link KeyedHandler} by its full
     * qualified name.
     *
     * @param fullTypeName
     *            The full qualified name of the
     *            {@link KeyedHandler}.
     */
    public void registerByName(String fullTypeName) {
        try {
            RuntimeType t = RuntimeType.forName(fullTypeName);
            // Only a public constructor taking no parameters is used, and it is invoked with no
            // arguments.
            KeyedHandler handler = (KeyedHandler) t.getConstructor(RuntimeType.emptyTypes).invoke((Object[]) null);
            register(handler);
        } catch (RuntimeException ex) {
            // Any RuntimeException ends up here, whether from a missing type, a missing
            // constructor, a failed cast or register itself. All of them produce this same
            // message, and the caught exception is not attached.
            throw new ArgumentException2(StringUtil.concat(new String[]{fullTypeName, " is not an ", (TypeHelper.toRuntimeType(KeyedHandler.class)).getFullName()}));
        }
    }

    /**
     * Registers a new {@link KeyedHandler} instance. A handler without a
     * key is registered as a wildcard handler.
     *
     * @param handler
     *            The handler.
     */
    public void register(KeyedHandler handler) {
        String handlerKey = handler.getKey();
        if (handlerKey == null) {
            addWildcard(handler);
        } else {
            addHandler(handlerKey, handler);
        }
    }

    private void addHandler(String key, KeyedHandler handler) {
        GenericList<KeyedHandler> handlers = this.handlersByKey
                .get_Item(key);
        // The list for a key is created with its first handler. Duplicates are not checked, so
        // registering the same handler twice gives two entries.
        if (handlers == null) {
            handlersByKey.addItem(key, handlers = new GenericList<KeyedHandler>());
        }
        handlers.addItem(handler);
    }

    /**
     * Finds the first {@link KeyedHandler} registered under the given key
     * that accepts the given context, falling back to the wildcard handlers.
     * If no handler is available, this method returns {@code null}.
     *
     * @param context
     *            The context to match.
     * @param handlerKey
     *            One of the available handler keys.
     * @return A {@link KeyedHandler} or null, if none is available.
     */
    public KeyedHandler findHandler(MatchContext context, String handlerKey) {
        // Handlers under the given key are tried first, in registration order, and wildcard
        // handlers only when none of those accepts the context.
        KeyedHandler result = firstMatch(context,
                handlersByKey.get_Item(handlerKey));
        if (result == null) {
            result = firstMatch(context, handlersByKey.get_Item("*"));
        }
        return result;
    }

    private static KeyedHandler firstMatch(
            MatchContext context, GenericList<KeyedHandler> search) {
        if (search != null) {
            // The first handler whose accepts returns true wins, so registration order sets
            // precedence within a key.
            for (int i = 0, end = search.size(); i < end; i++) {
                KeyedHandler handler = search.get_Item(i);
                if (handler.accepts(context)) {
                    return handler;
                }
            }
        }
        return null;
    }

    /**
     * Registers any discovered {@link KeyedHandler} instances.
     */
    private void loadDiscovered() {
        // A null iterator means nothing was discovered, and the registry starts empty.
        Iterator iterator = ServiceDiscovery.discover(KeyedHandler.class);
        if (iterator != null) {
            while (iterator.hasNext()) {
                KeyedHandler handler = (KeyedHandler) iterator.next();
                try {
                    register(handler);
                } catch (IllegalArgumentException x) {
                    throw new RuntimeException(x);
                }
            }
        }
    }
}
