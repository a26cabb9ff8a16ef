/*
 * Declares paint-order values as byte constants from 0 to 6 and, in a static block run when the
 * class loads, registers each under its text name through the enum base, so each byte has exactly
 * one name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

@DocReference("T:Aspose.Web.Sandbox.Rendering.PaintOrder")
@ApiClass
@ApiType
final class PaintOrderMode extends EnumBase {

	public static final byte NORMAL = 0;
	public static final byte FILL = 1;
	/**
	 * Compound names such as FillMarkers are values of their own, not sums of simpler codes:
	 * FILL_MARKERS is 2, not FILL plus MARKERS.
	 */
	public static final byte FILL_MARKERS = 2;
	public static final byte STROKE = 3;
	public static final byte STROKE_MARKERS = 4;
	public static final byte MARKERS = 5;
	public static final byte MARKERS_STROKE = 6;
	
    static {
        register(new EnumRegistration(PaintOrderMode.class, Byte.class) {{
			  add("Normal", NORMAL);
			  add("Fill", FILL);
			  add("FillMarkers", FILL_MARKERS);
			  add("Stroke", STROKE);
			  add("StrokeMarkers", STROKE_MARKERS);
			  add("Markers", MARKERS);
			  add("MarkersStroke", MARKERS_STROKE);
		  }});
    }

    /**
     * The private constructor means the class only holds static values and is never instantiated.
     */
    private PaintOrderMode(){
    }
}
