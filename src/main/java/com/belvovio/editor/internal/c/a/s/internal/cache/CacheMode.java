/*
 * A class that cannot be instantiated and acts as an enumeration. Its static initializer registers
 * seven Integer-typed constants with EnumHelper, numbered 0 from Default through 6 for
 * NoCacheNoStore.
 */
package com.belvovio.editor.internal.c.a.s.internal.cache;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class CacheMode extends EnumHelper {
	private CacheMode() {
	}

	static {
		register(new ValueInfo(CacheMode.class, Integer.class) {
			{
				addConstant("Default", (long) 0);

				addConstant("BypassCache", (long) 1);

				addConstant("CacheOnly", (long) 2);

				addConstant("CacheIfAvailable", (long) 3);

				addConstant("Revalidate", (long) 4);

				addConstant("Reload", (long) 5);

				addConstant("NoCacheNoStore", (long) 6);
			}
		});
	}
}
