package com.belvovio.editor.internal.c.a.pd.internal.fallback;

import com.belvovio.editor.internal.c.a.pd.internal.metrics.MetricsSource;

/**
 * Each call returns a new MetricsCache, so no state is shared between calls.
 */
public class CacheFactory {

    /**
     * Create a cache for metrics.
     * @return  The metrics cache.
     */
    public static MetricsSource createCache() {
        return new MetricsCache();
    }
}
