/*
 * Defines ten content-position values as byte constants 0 to 9 and registers each one with
 * EnumBase under a matching name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.ContentPosition")
@ApiType
final class ContentPosition extends EnumBase {
	/**
	 * NORMAL is 0, so a zero byte stands for the normal position.
	 */
	public static final byte NORMAL = 0;
	public static final byte BASELINE = 1;
	public static final byte LAST_BASELINE = 2;
	public static final byte CENTER = 3;
	public static final byte START = 4;
	public static final byte END = 5;
	public static final byte FLEX_START = 6;
	public static final byte FLEX_END = 7;
	public static final byte LEFT = 8;
	public static final byte RIGHT = 9;

	static {
		// Names and numbers here mirror the constants one for one. A value added to the class also
		// needs an addValue line, or it is missing from the registration.
		register(new EnumRegistration(ContentPosition.class, Byte.class) {
			{
				addValue("Normal", 0L);
				addValue("Baseline", 1L);
				addValue("LastBaseline", 2L);
				addValue("Center", 3L);
				addValue("Start", 4L);
				addValue("End", 5L);
				addValue("FlexStart", 6L);
				addValue("FlexEnd", 7L);
				addValue("Left", 8L);
				addValue("Right", 9L);
			}
		});
	}

	private ContentPosition() {
	}
}
