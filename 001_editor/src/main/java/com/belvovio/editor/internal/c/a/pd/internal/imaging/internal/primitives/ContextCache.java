package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.ContextState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.reflection.ResourceProvider;

/**
 * Shared cache of context values and resource providers
 */
public final class ContextCache {

    private static ContextCache instance;
    /**
     * Values by key
     */
    private final Dictionary2<String, Object> values = new Dictionary2<String, Object>();
    /**
     * Resource providers 
     */
    private ResourceProvider[] providers;

    private ContextCache() {
    }

    /**
     * Created on the first call; later calls return the stored instance.
     */
    public static ContextCache getInstance() {
        if (instance == null) {
            instance = new ContextCache();
        }
        return instance;
    }
    
    /**
     * @return Resource providers that are used in Context 
     */
    public ResourceProvider[] getProviders() {
        // Null until setProviders is called. Returns the stored array itself.
        return providers;
    }
    
    /**
     * Setter for list of resource providers, that are used in Context, new
     * values replace old ones
     * 
     * @param providers Resource providers
     */
    public void setProviders(ResourceProvider[] providers) {
        this.providers = providers;
    }
    
    /**
     * Returns a value by key
     * 
     * @param key Key
     * @return Value for key
     */
    public Object getValue(String key) {
        // A missing key returns null, the same as a key stored with a null value.
        Object[] out = new Object[1]; out[0] = null;
        values.tryGetValue(key, out);
        return out[0];
    }
    
    /**
     * Sets a value
     * 
     * @param key Linked key
     * @param value Value
     */
    public void setValue(String key, Object value) {
        values.set_Item(key, value);
    }
    
    /**
     * Creates a new context state
     * @return Context state
     */
    public ContextState createState() {
        // Each call builds a new ContextState; nothing is cached.
        return new ContextState();
    }
}
