/*
 * Lists thirty-six pointer cursor kinds as byte constants numbered 0 to 35 in one unbroken
 * sequence, and registers each with EnumBase under a matching name. The class is package-private
 * and cannot be instantiated, so code in this package uses the constants directly as byte values.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiClass
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.CursorType")
@ApiType
final class CursorType extends EnumBase {
	/**
	 * AUTO is 0, so a zero-initialised byte field reads as AUTO.
	 */
	public static final byte AUTO = 0;
	public static final byte DEFAULT = 1;
	public static final byte CONTEXT_MENU = 2;
	public static final byte HELP = 3;
	public static final byte POINTER = 4;
	public static final byte PROGRESS = 5;
	public static final byte WAIT = 6;
	public static final byte CELL = 7;
	public static final byte CROSSHAIR = 8;
	public static final byte TEXT = 9;
	public static final byte VERTICAL_TEXT = 10;
	public static final byte ALIAS = 11;
	public static final byte MOVE = 12;
	public static final byte NO_DROP = 13;
	public static final byte NOT_ALLOWED = 14;
	public static final byte GRAB = 15;
	public static final byte GRABBING = 16;
	/**
	 * The single-direction resize cursors run from 17 to 24 in the order E, N, NE, NW, S, SE, SW,
	 * W. The two-way ones follow, from 25 to 28.
	 */
	public static final byte E_RESIZE = 17;
	public static final byte N_RESIZE = 18;
	public static final byte NE_RESIZE = 19;
	public static final byte NW_RESIZE = 20;
	public static final byte S_RESIZE = 21;
	public static final byte SE_RESIZE = 22;
	public static final byte SW_RESIZE = 23;
	public static final byte W_RESIZE = 24;
	public static final byte EW_RESIZE = 25;
	public static final byte NS_RESIZE = 26;
	public static final byte NESW_RESIZE = 27;
	public static final byte NWSE_RESIZE = 28;
	public static final byte COLUMN_RESIZE = 29;
	public static final byte ROW_RESIZE = 30;
	public static final byte ALL_SCROLL = 31;
	public static final byte ZOOM_IN = 32;
	public static final byte ZOOM_OUT = 33;
	public static final byte COPY = 34;
	public static final byte NONE = 35;

	static {
		// Registered with Byte as the underlying type, and every addValue number equals the
		// constant of the same name. A new cursor needs both a constant and a line here.
		register(new EnumRegistration(CursorType.class, Byte.class) {
			{
				addValue("Auto", 0L);
				addValue("Default", 1L);
				addValue("ContextMenu", 2L);
				addValue("Help", 3L);
				addValue("Pointer", 4L);
				addValue("Progress", 5L);
				addValue("Wait", 6L);
				addValue("Cell", 7L);
				addValue("Crosshair", 8L);
				addValue("Text", 9L);
				addValue("VerticalText", 10L);
				addValue("Alias", 11L);
				addValue("Move", 12L);
				addValue("NoDrop", 13L);
				addValue("NotAllowed", 14L);
				addValue("Grab", 15L);
				addValue("Grabbing", 16L);
				addValue("EResize", 17L);
				addValue("NResize", 18L);
				addValue("NEResize", 19L);
				addValue("NWResize", 20L);
				addValue("SResize", 21L);
				addValue("SEResize", 22L);
				addValue("SWResize", 23L);
				addValue("WResize", 24L);
				addValue("EWResize", 25L);
				addValue("NSResize", 26L);
				addValue("NESWResize", 27L);
				addValue("NWSEResize", 28L);
				addValue("ColumnResize", 29L);
				addValue("RowResize", 30L);
				addValue("AllScroll", 31L);
				addValue("ZoomIn", 32L);
				addValue("ZoomOut", 33L);
				addValue("Copy", 34L);
				addValue("None", 35L);
			}
		});
	}

	/**
	 * The private constructor prevents instances, so the class serves only for its constants and
	 * registration.
	 */
	private CursorType() {
	}
}
