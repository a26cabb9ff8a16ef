/*
 * Base for named contexts that hold a map from string keys to Resolver objects, filled lazily.
 * getCache calls the subclass's load the first time the map is still null. By default a context
 * has no description and accepts no layout node, and the nested Resolver returns null for both its
 * start and end lookups.
 */
package com.belvovio.editor.internal.c.a.pd.internal.decorators;

public abstract class LayoutContext {
    
    public static String DEFAULT_NAME = "<default>";
    protected com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Resolver> cache = null;
    protected String name = null;
    
    public com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2<String, Resolver> getCache() {
        if (this.cache == null) {
            this.load();
        }
        return this.cache;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getDescription() {
        return null;
    }
    
    public boolean accepts(com.belvovio.editor.internal.c.a.pd.internal.layoutnodes.LayoutNode node) {
        return false;
    }
    
    /**
     * Subclasses must assign cache here; if it stays null, each getCache call runs load again and
     * returns null.
     */
    protected abstract void load();

    public static class Resolver {
        public com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode resolveStart(com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode node) {
            return null;
        }
        
        public com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode resolveEnd(com.belvovio.editor.internal.c.a.pd.internal.decorators.ElementNode node) {
            return null;
        }
    }
}
