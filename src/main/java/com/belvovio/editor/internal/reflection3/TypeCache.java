/*
 * Returns one shared RuntimeType per class key, creating a ClassRuntimeType on the first request.
 */
package com.belvovio.editor.internal.reflection3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

import java.util.HashMap;
import java.util.Map;

public final class TypeCache {
	private static final Map<Integer, RuntimeType> typeCache = new HashMap<Integer, RuntimeType>();

	public static RuntimeType getType(Class<?> aClass) {
		if (aClass == null)
			throw new ArgumentNullException("aClass", "Class should be not null");

		RuntimeType type = null;

		// Entries are keyed by aClass.hashCode(). The lookup and the insert share one lock, so
		// concurrent first requests for a key get the same instance.
		int key = aClass.hashCode();
		synchronized (typeCache) {
			type = typeCache.get(key);
			if (type == null) {
				type = new ClassRuntimeType(aClass);
				typeCache.put(key, type);
			}

		}
		return type;

	}
}
