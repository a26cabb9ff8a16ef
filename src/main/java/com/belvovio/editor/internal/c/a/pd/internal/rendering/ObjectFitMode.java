/*
 * Declares the object-fit modes as byte constants and, in a static block run when the class loads,
 * registers each one with its text name, pairing names such as "ScaleDown" with their byte values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@DocReference("T:Aspose.Web.Sandbox.Rendering.ObjectFit")
@ApiClass
@ApiType
final class ObjectFitMode extends EnumBase {

	/**
	 * Values run from 0 to 4 without gaps; adding a mode needs both a new constant here and a
	 * matching add call in the static block.
	 */
	public static final byte FILL = 0;
    public static final byte CONTAIN = 1;
    public static final byte COVER = 2;
    public static final byte NONE = 3;
    public static final byte SCALE_DOWN = 4;
	
    static {
        register(new EnumRegistration(ObjectFitMode.class, Byte.class) {{
			  add("Fill", FILL);
			  add("Contain", CONTAIN);
			  add("Cover", COVER);
			  add("None", NONE);
			  add("ScaleDown", SCALE_DOWN);
		  }});
    }

    private ObjectFitMode(){
    }
}
