/*
 * Defines five content-distribution values as byte constants 0 to 4, with DEFAULT at 0, and
 * registers them with EnumBase under matching names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ContentDistribution")
@ApiType
final class ContentDistribution extends EnumBase {
	public static final byte DEFAULT = 0;
	public static final byte SPACE_BETWEEN = 1;
	public static final byte SPACE_AROUND = 2;
	public static final byte SPACE_EVENLY = 3;
	public static final byte STRETCH = 4;

	static {
		// Registered with Byte as the underlying type. Changing a constant requires the matching
		// change to its addValue line here.
		register(new EnumRegistration(ContentDistribution.class, Byte.class) {
			{
				addValue("Default", 0L);
				addValue("SpaceBetween", 1L);
				addValue("SpaceAround", 2L);
				addValue("SpaceEvenly", 3L);
				addValue("Stretch", 4L);
			}
		});
	}

	private ContentDistribution() {
	}
}
