/*
 * Caches effective data for rendering in three ways: a map from primary key, secondary key and
 * render context to a stored value, per-type lists searched by equality, and per-type stacks that
 * pool reusable instances. Callers use lookup and, on a miss, store; find and addToList share
 * equal instances; obtain and release recycle them. The '$'-trimmed class name keys both the lists
 * and the pools, and clear empties all three structures.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.async.Async;
import com.belvovio.editor.internal.c.a.s.internal.casts.Casts;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.system.AsyncCallback;
import com.belvovio.editor.internal.c.a.s.ms.System.AsyncResult;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

class EffectiveDataCache {
    /**
     * Holds at most one value per key; store throws on a repeated key.
     */
    private Dictionary<CacheKey, Object> keyedCache = new Dictionary<>();
    private Dictionary<String, List<Object>> objectListsByType = new Dictionary<>();

    /**
     * Factory that obtain invokes when its type's pool is empty; beginInvoke runs invoke through
     * Async and pushes its result, which endInvoke returns.
     */
    public abstract static class CreateEmptyEffective<TEffective> extends com.belvovio.editor.internal.c.a.s.ms.System.Delegate {
        public abstract TEffective invoke();
        public final AsyncResult beginInvoke(AsyncCallback callback, Object state) {
            return Async.begin(new com.belvovio.editor.internal.c.a.s.internal.async.AsyncInvocation(this, callback, state) {
                @Override
                public void beginInvoke() {
                    CreateEmptyEffective.this.pushResult(CreateEmptyEffective.this.invoke());
                }
            });
        }
        public final TEffective endInvoke(AsyncResult result) {
            Async.end(this, result);
            return (TEffective) peekResult();
        }
    }

    private Dictionary<String, Stack<Object>> pooledStacksByType = new Dictionary<>();

    /**
     * Fills a key from CacheHolder, or a new one when that yields null, with result's primary and
     * secondary keys and the context, and returns the value under an equal key, or null on a miss.
     */
    final <TEffective extends EffectiveData> TEffective lookup(PVIObject pviObject, TEffective result, RenderContext context) {
        CacheKey key = (CacheKey) CacheHolder.get();
        if (key == null) {
            key = new CacheKey();
        }
        key.setPrimaryKey(result.getPrimaryKey());
        key.setSecondaryKey(result.getSecondaryKey());
        key.setContext(context);
        return keyedCache.containsKey(key) ? (TEffective) keyedCache.get_Item(key) : null;
    }

    /**
     * Returns the kept instance equal to t, found by indexOf in its type's list, or null when that
     * type has no list or no equal entry.
     */
    final <TEffective extends EffectiveData> TEffective find(TEffective t) {
        String typeName = getTypeName(t.getClass().getName());
        if (objectListsByType.containsKey(typeName)) {
            int index = objectListsByType.get_Item(typeName).indexOf((Object) t);
            return index >= 0 ? (TEffective) objectListsByType.get_Item(typeName).get_Item(index) : null;
        }
        return null;
    }

    /**
     * Keys on result but stores t; a key already present throws InvalidOperationException, so
     * store belongs after a lookup that missed.
     */
    final <TEffective extends EffectiveData> void store(PVIObject pviObject, TEffective result, RenderContext context, TEffective t) {
        CacheKey key = new CacheKey();
        key.setPrimaryKey(result.getPrimaryKey());
        key.setSecondaryKey(result.getSecondaryKey());
        key.setContext(context);
        if (!keyedCache.containsKey(key)) {
            keyedCache.addItem(key, t);
        } else {
            throw new InvalidOperationException("Trying to add new cached value with the same keys.");
        }
    }

    final <TEffective extends EffectiveData> void addToList(TEffective t) {
        String typeName = getTypeName(t.getClass().getName());
        if (!objectListsByType.containsKey(typeName)) {
            objectListsByType.addItem(typeName, new List<>());
        }
        objectListsByType.get_Item(typeName).addItem(t);
    }

    /**
     * Pops a pooled instance, or calls creator.invoke when the stack is empty; the first call for
     * a type registers the stack that release requires. A creator of class a.Foo$1 uses the entry
     * a.Foo.
     */
    final <TEffective extends EffectiveData> TEffective obtain(CreateEmptyEffective<TEffective> creator) {
        String typeName = getTypeName(creator.getClass().getName());
        if (!pooledStacksByType.containsKey(typeName)) {
            pooledStacksByType.addItem(typeName, new Stack<>());
        }

        Stack<Object> availableItems = pooledStacksByType.get_Item(typeName);
        return availableItems.size() != 0 ? (TEffective) availableItems.pop() : creator.invoke();
    }

    /**
     * Throws unless obtain has already registered this type name, so release never creates pools
     * itself.
     */
    final <TEffective> void release(TEffective t) {
        String typeName = getTypeName(t.getClass().getName());
        if (!pooledStacksByType.containsKey(typeName)) {
            throw new InvalidOperationException("Trying to return an instance of not registered type.");
        }

        pooledStacksByType.get_Item(typeName).push(t);
    }

    // Cuts off the nested/anonymous class suffix so that such classes share the outer class's entry.
    private String getTypeName(String typeName) {
        // Example: a.b.Outer$Inner becomes a.b.Outer; a name without '$' comes back unchanged.
        return typeName.indexOf('$') != -1 ? typeName.substring(0, typeName.indexOf('$')) : typeName;
    }

    final void clear() {
        keyedCache.clear();
        // Lists and stacks are emptied before their maps are cleared; each iterator is disposed in
        // finally when it is IDisposable.
        Iterator iterator = objectListsByType.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                objectListsByType.get_Item(key).clear();
            }
        } finally {
            if (Casts.is(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        objectListsByType.clear();

        Iterator stackIterator = pooledStacksByType.getKeys().iterator();
        try {
            while (stackIterator.hasNext()) {
                String key = (String) stackIterator.next();
                pooledStacksByType.get_Item(key).clear();
            }
        } finally {
            if (Casts.is(stackIterator, IDisposable.class)) {
                ((IDisposable) stackIterator).dispose();
            }
        }
        pooledStacksByType.clear();
    }
}
