/*
 * Lists nineteen SVG event kinds as int codes 0 to 18, from OnFocusIn to OnRepeat, and registers
 * each name with the same code in the EnumHelper table.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public final class SvgEvent extends EnumHelper
{
	/**
	 * Codes follow declaration order without gaps, so an event's code is its position in this
	 * list: OnClick is the fourth entry and has code 3.
	 */
	public static final int OnFocusIn = 0;
	public static final int OnFocusOut = 1;
	public static final int OnActivate = 2;
	public static final int OnClick = 3;
	public static final int OnMouseDown = 4;
	public static final int OnMouseUp = 5;
	public static final int OnMouseOver = 6;
	public static final int OnMouseMove = 7;
	public static final int OnMouseOut = 8;
	public static final int OnLoad = 9;
	public static final int OnUnload = 10;
	public static final int OnAbort = 11;
	public static final int OnError = 12;
	public static final int OnResize = 13;
	public static final int OnScroll = 14;
	public static final int OnZoom = 15;
	public static final int OnBegin = 16;
	public static final int OnEnd = 17;
	public static final int OnRepeat = 18;
	
	static
	{
		EnumHelper.register(new EnumHelper.ValueInfo(SvgEvent.class,
			Integer.class)
		{
			{
				// Each name here must keep the same number as its field; OnRepeat, the last,
				// registers 18.
				addConstant("OnFocusIn", 0L);
				addConstant("OnFocusOut", 1L);
				addConstant("OnActivate", 2L);
				addConstant("OnClick", 3L);
				addConstant("OnMouseDown", 4L);
				addConstant("OnMouseUp", 5L);
				addConstant("OnMouseOver", 6L);
				addConstant("OnMouseMove", 7L);
				addConstant("OnMouseOut", 8L);
				addConstant("OnLoad", 9L);
				addConstant("OnUnload", 10L);
				addConstant("OnAbort", 11L);
				addConstant("OnError", 12L);
				addConstant("OnResize", 13L);
				addConstant("OnScroll", 14L);
				addConstant("OnZoom", 15L);
				addConstant("OnBegin", 16L);
				addConstant("OnEnd", 17L);
				addConstant("OnRepeat", 18L);
			}
		});
	}

	/**
	 * Private, so the class is only a holder for its codes and is never instantiated.
	 */
	private SvgEvent()
	{
	}
}
