/*
 * Defines four fill-area byte constants numbered 0 to 3, starting at BORDER, and registers them
 * with EnumBase under matching names.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.FillBox")
@ApiType
public final class FillBox extends EnumBase {
	public static final byte BORDER = 0;
	public static final byte PADDING = 1;
	public static final byte CONTENT = 2;
	public static final byte TEXT = 3;

	static {
		// Unlike the package-private enums beside it, FillBox is public. Each addValue number must
		// equal its constant.
		register(new EnumRegistration(FillBox.class, Byte.class) {
			{
				addValue("Border", 0L);
				addValue("Padding", 1L);
				addValue("Content", 2L);
				addValue("Text", 3L);
			}
		});
	}

	private FillBox() {
	}
}
