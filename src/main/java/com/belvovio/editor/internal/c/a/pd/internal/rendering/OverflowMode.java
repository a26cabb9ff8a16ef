/*
 * Declares how overflowing content is treated as byte constants, then registers each one with its
 * text name in a static block run when the class loads, so every listed value is paired with a
 * name such as "PagedX".
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Represents the behavior of an element that overflows its border box size.
 */
@DocReference("T:Aspose.Web.Sandbox.Rendering.Overflow")
@ApiClass
@ApiType
public final class OverflowMode extends EnumBase {
	public static final byte VISIBLE = 0;
	public static final byte HIDDEN = 1;
	public static final byte SCROLL = 2;
	public static final byte AUTO = 3;
	/**
	 * The two paged values follow the four plain ones as 4 and 5; each name passed to add below
	 * must stay paired with its own constant.
	 */
	public static final byte PAGED_X = 4;
	public static final byte PAGED_Y = 5;

	static {
        register(new EnumRegistration(OverflowMode.class, Byte.class) {{
			  add("Visible", VISIBLE);
			  add("Hidden", HIDDEN);
			  add("Scroll", SCROLL);
			  add("Auto", AUTO);
			  add("PagedX", PAGED_X);
			  add("PagedY", PAGED_Y);
		  }});
    }

    private OverflowMode(){
    }
}
