/*
 * Defines plot flags as short bit values that can be combined, one bit per flag, registered with
 * EnumBase through an EnumDescriptor. PlotCentered | UseStandardScale, for example, gives 0x0014.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.constants;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.EnumMarker;

/**
 * Plot flags.
 */
@EnumMarker
public final class PlotFlags extends EnumBase {

	/**
	 * Plot viewport borders
	 */
	public static final short PlotViewportBorders = 0x0001;
	public static final short ShowPlotStyles = 0x0002;
	public static final short PlotCentered = 0x0004;
	public static final short PlotHidden = 0x0008;
	public static final short UseStandardScale = 0x0010;
	public static final short PlotPlotStyles = 0x0020;
	public static final short ScaleLineWeights = 0x0040;
	public static final short PrintLineWeights = 0x0080;
	/**
	 * No flag uses bit 0x0100, so the values jump from 0x0080 to 0x0200.
	 */
	public static final short DrawViewportsFirst = 0x0200;
	public static final short ModelType = 0x0400;
	public static final short UpdatePaper = 0x0800;
	public static final short ZoomToPaperOnUpdate = 0x1000;
	public static final short Initializing = 0x2000;
	/**
	 * 0x4000 is the highest flag and still fits in a positive short.
	 */
	public static final short PrevPlotInit = 0x4000;

	static {
		register(new Registration());
	}

	private PlotFlags() {
	}

	/**
	 * Registers each flag with the same spelling and value as its field, so adding a flag needs
	 * both a field and a matching entry.
	 */
	private static final class Registration extends EnumDescriptor {
		public Registration() {
			super(PlotFlags.class, Short.class);
			addConstant("PlotViewportBorders", 0x0001L);
			addConstant("ShowPlotStyles", 0x0002L);
			addConstant("PlotCentered", 0x0004L);
			addConstant("PlotHidden", 0x0008L);
			addConstant("UseStandardScale", 0x0010L);
			addConstant("PlotPlotStyles", 0x0020L);
			addConstant("ScaleLineWeights", 0x0040L);
			addConstant("PrintLineWeights", 0x0080L);
			addConstant("DrawViewportsFirst", 0x0200L);
			addConstant("ModelType", 0x0400L);
			addConstant("UpdatePaper", 0x0800L);
			addConstant("ZoomToPaperOnUpdate", 0x1000L);
			addConstant("Initializing", 0x2000L);
			addConstant("PrevPlotInit", 0x4000L);
		}
	}
}
