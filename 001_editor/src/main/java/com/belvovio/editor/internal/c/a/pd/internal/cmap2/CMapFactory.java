/*
 * Builds AbstractCMap instances: newCMap picks the concrete class from a type byte, and the public
 * creators then set the name, orientation and CID system info, or load contents through a shared
 * PredefinedCMapProvider that is created lazily. getEmbeddedCMap adds a lock-guarded cache of
 * embedded cmaps keyed by predefined name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cmap2;

import com.belvovio.editor.internal.c.a.pd.exceptions.IncorrectCMapUsageException;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.EndOfStreamException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;

public class CMapFactory {
	private static PredefinedCMapProvider cache;
	private static final Object lock = new Object();
	private static Dictionary2<String, EmbeddedCMap> embeddedCache;
	
	public static CMapCacheBase getCache() {
		// Created on first use; after resetCache sets the field to null, the next call builds a
		// new provider.
		if (cache == null) {
			cache = new PredefinedCMapProvider();
		}
		return cache;
	}
	
	public static void resetCache() {
		cache = null;
	}
	
	public static AbstractCMap createDefault(byte type) {
		AbstractCMap cmap = newCMap(type);
		// Fixed defaults: vertical is true, the registry is Adobe, the ordering is USC and the
		// supplement is 0.
		initialize(cmap, "Adobe-USC-H", true, "Adobe", "USC", 0);
		return cmap;
	}
	
	public static AbstractCMap createWithOrdering(byte type, String name, boolean vertical, String registry, String ordering, int supplement) {
		AbstractCMap cmap = newCMap(type);
		initialize(cmap, name, vertical, registry, ordering, supplement);
		return cmap;
	}
	
	public static AbstractCMap createNamed(byte type, String name, boolean vertical) {
		AbstractCMap cmap = newCMap(type);
		cmap.setName(name);
		cmap.setVertical(vertical);
		return cmap;
	}
	
	public static AbstractCMap createFromStream(byte type, Stream stream) {
		AbstractCMap cmap = newCMap(type);
		try {
			// Vertical is set before loading, so a stream that ends early still yields a vertical
			// cmap holding whatever entries were read.
			cmap.setVertical(true);
			getCache().loadFromStream(cmap, stream);
		}
		catch (EndOfStreamException2 e) {
			// ignored: the cmap is returned with whatever was read
		}
		return cmap;
	}
	
	public static AbstractCMap createPredefined(byte type, String cmapName) {
		AbstractCMap cmap = newCMap(type);
		getCache().loadPredefined(cmap, cmapName);
		return cmap;
	}
	
	public static AbstractCMap createFromStreamNamed(byte type, Stream stream, String cmapName) {
		AbstractCMap cmap = newCMap(type);
		getCache().loadPredefined(cmap, cmapName);
		// Reads the field directly; it is non-null because getCache() ran on the line before. The
		// stream is loaded after the predefined entries, on top of them.
		cache.loadFromStream(cmap, stream);
		return cmap;
	}
	
	private static AbstractCMap newCMap(byte type) {
		// 2 = identity, 0 = predefined, anything else = embedded
		if (type == 2) {
			throw new IncorrectCMapUsageException("Identity type can be created only for predefined cmaps");
		}
		
		AbstractCMap cmap = null;
		if (type == 0) {
			cmap = new PredefinedCMap();
		}
		else {
			cmap = new EmbeddedCMap();
		}
		return cmap;
	}
	
	private static void initialize(AbstractCMap cmap, String name, boolean vertical, String registry, String ordering, int supplement) {
		cmap.setName(name);
		cmap.setVertical(vertical);
		cmap.setSystemInfo(new CIDSystemInfo(registry, ordering, supplement));
	}
	
	public static EmbeddedCMap getEmbeddedCMap(String name) {
		synchronized (lock) {
			if (embeddedCache == null) {
				embeddedCache = new Dictionary2<String, EmbeddedCMap>();
			}
			else {
				// The lookup is skipped on the first call because the dictionary was just created
				// empty.
				if (embeddedCache.containsKey(name)) {
					return embeddedCache.get_Item(name);
				}
			}
			EmbeddedCMap result;
			if (getCache().isPredefined(name)) {
				// Type 1 makes newCMap return an EmbeddedCMap, which is what lets this cast
				// succeed.
				result = (EmbeddedCMap) createPredefined((byte) 1, name);
				
				if (!embeddedCache.containsKey(name)) {
					embeddedCache.addItem(name, result);
				}
			} else {
				// Names that are not predefined are never cached, so each such call returns a new
				// default cmap.
				result = (EmbeddedCMap) createDefault((byte) 1);
			}
			return result;
		}
	}
}
