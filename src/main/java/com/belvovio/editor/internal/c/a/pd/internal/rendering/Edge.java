/*
 * Names the four box edges as byte constants in clockwise order, from TOP at 0 to LEFT at 3, and
 * registers them with EnumBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.Edge")
@ApiType
final class Edge extends EnumBase {
	public static final byte TOP = 0;
	public static final byte RIGHT = 1;
	public static final byte BOTTOM = 2;
	public static final byte LEFT = 3;

	static {
		// Registered as Byte values, with each name and number mirroring a constant.
		register(new EnumRegistration(Edge.class, Byte.class) {
			{
				addValue("Top", 0L);
				addValue("Right", 1L);
				addValue("Bottom", 2L);
				addValue("Left", 3L);
			}
		});
	}

	private Edge() {
	}
}
