/*
 * Defines the eight content-alignment values as int constants 0 to 7 and registers the same names
 * and numbers with EnumBase, so each value is also known by name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ContentAlignment")
@ApiType
public final class ContentAlignment extends EnumBase {
	public static final int FLEX_START = 0;
	public static final int FLEX_END = 1;
	public static final int CENTER = 2;
	public static final int SPACE_BETWEEN = 3;
	public static final int SPACE_AROUND = 4;
	public static final int BASELINE = 5;
	public static final int STRETCH = 6;
	public static final int AUTO = 7;

	static {
		// Each addValue pair must keep the name and number of the matching constant. The
		// registration declares Integer as the underlying type, matching the int constants.
		register(new EnumRegistration(ContentAlignment.class, Integer.class) {
			{
				addValue("FlexStart", 0L);
				addValue("FlexEnd", 1L);
				addValue("Center", 2L);
				addValue("SpaceBetween", 3L);
				addValue("SpaceAround", 4L);
				addValue("Baseline", 5L);
				addValue("Stretch", 6L);
				addValue("Auto", 7L);
			}
		});
	}

	private ContentAlignment() {
	}
}
