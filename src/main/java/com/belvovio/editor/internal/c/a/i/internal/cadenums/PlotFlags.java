package com.belvovio.editor.internal.c.a.i.internal.cadenums;

import com.belvovio.editor.internal.c.a.i.internal.core.TypeAnnotation;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/** 
 Constants which shows plot settings.
*/
@TypeAnnotation()

public final class PlotFlags extends Enum
{
	/** 
	 Plot viewport borders.
	*/
	public static final short plotViewportBorders = 1;
	/** 
	 Show plot styles.
	*/
	public static final short showPlotStyles = 2;
	/** 
	 Center the plot.
	*/
	public static final short plotCentered = 4;
	/** 
	 Plot hidden.
	*/
	public static final short plotHidden = 8;
	/** 
	 Use standard scale.
	*/
	public static final short useStandardScale = 16;
	/** 
	 Plot plot styles.
	*/
	public static final short plotPlotStyles = 32;
	/** 
	 Scale line weights.
	*/
	public static final short scaleLineWeights = 64;
	/** 
	 Print line weights.
	*/
	public static final short printLineWeights = 128;
	/** 
	 Draw viewports first.
	*/
	public static final short drawViewportsFirst = 512;
	/** 
	 ModelType setting.
	*/
	public static final short modelType = 1024;
	/** 
	 Update paper.
	*/
	public static final short updatePaper = 2048;
	/** 
	 Zoom to paper on update.
	*/
	public static final short zoomToPaperOnUpdate = 4096;
	/** 
	 Initializing.
	*/
	public static final short initializing = 8192;
	/** 
	 Previous plot init.
	*/
	public static final short prevPlotInit = 16384;
	static
	{
		// Each constant is a single bit that can be combined with OR. There is no constant for
		// 256, so the values jump from 128 to 512.
		Enum.register(new PlotFlagsRegistry());
	}

	private PlotFlags()
	{
	}

	private static final class PlotFlagsRegistry extends FlaggedEnum
	{
		public PlotFlagsRegistry()
		{
			// The largest flag, 16384, is bit 14. The next bit, 32768, would not fit in a signed
			// short.
			super(PlotFlags.class, Short.class);
			// Every field constant needs a matching entry here with the same value.
			addConstant("PlotViewportBorders", 1L);
			addConstant("ShowPlotStyles", 2L);
			addConstant("PlotCentered", 4L);
			addConstant("PlotHidden", 8L);
			addConstant("UseStandardScale", 16L);
			addConstant("PlotPlotStyles", 32L);
			addConstant("ScaleLineWeights", 64L);
			addConstant("PrintLineWeights", 128L);
			addConstant("DrawViewportsFirst", 512L);
			addConstant("ModelType", 1024L);
			addConstant("UpdatePaper", 2048L);
			addConstant("ZoomToPaperOnUpdate", 4096L);
			addConstant("Initializing", 8192L);
			addConstant("PrevPlotInit", 16384L);
		}
	}
}
