/*
 * Defines six bidirectional-text values as int constants 0 to 5 and registers them with EnumBase
 * under matching names, using Integer as the underlying type.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.EUnicodeBidi")
@ApiType
public final class UnicodeBidi extends EnumBase {
	/**
	 * The zero value is named UB_NORMAL in code and registered as "UBNormal", not "Normal".
	 */
	public static final int UB_NORMAL = 0;
	public static final int EMBED = 1;
	public static final int OVERRIDE = 2;
	public static final int ISOLATE = 3;
	public static final int PLAINTEXT = 4;
	public static final int ISOLATE_OVERRIDE = 5;

	static {
		register(new EnumRegistration(UnicodeBidi.class, Integer.class) {
			{
				addValue("UBNormal", 0L);
				addValue("Embed", 1L);
				addValue("Override", 2L);
				addValue("Isolate", 3L);
				addValue("Plaintext", 4L);
				addValue("IsolateOverride", 5L);
			}
		});
	}

	/**
	 * Private, so no instances exist.
	 */
	private UnicodeBidi() {
	}
}
