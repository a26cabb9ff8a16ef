package com.belvovio.editor.internal.c.a.i.internal.drawing4;

/**
 * Specifies the type of record in a Windows metafile.

*/
final class WmfRecordType extends com.belvovio.editor.internal.c.a.i.system.Enum
{
	/**
	 * None
	 */
	public static final int None = 0;
	/**
	 * Specifies the WMFSetBkColor record type.
	 */
	public static final int WmfSetBkColor = 513;
	/**
	 * Specifies the WMFSetBkMode record type.
	 */
	public static final int WmfSetBkMode = 258;
	/**
	 * Specifies the WMFSetMapMode record type.
	 */
	public static final int WmfSetMapMode = 259;
	/**
	 * Specifies the WMFSetROP2 record type.
	 */
	public static final int WmfSETROP2 = 260;
	/**
	 * Specifies the WMFSetRelabs record type.
	 */
	public static final int WmfSETRELABS = 261;
	/** 
	 Specifies the WMFSetPolyFillMode record type.
	*/
	public static final int WmfSetPolyFillMode = 262;
	/**
	 * Specifies the WMFSetStretchBltMode record type.
	 */
	public static final int WmfSetStretchBltMode = 263;
	/**
	 * Specifies the WMFSetTextCharExtra record type.
	 */
	public static final int WmfSetTextCharExtra = 264;
	/**
	 * Specifies the WMFSetTextColor record type.
	 */
	public static final int WmfSetTextColor = 521;
	/**
	 * Specifies the WMFSetTextJustification record type.
	 */
	public static final int WmfSetTextJustification = 522;
	/**
	 * Specifies the WMFSetWindowOrg record type.
	 */
	public static final int WmfSetWindowOrg = 523;
	/**
	 * Specifies the WMFSetWindowExt record type.
	 */
	public static final int WmfSetWindowExt = 524;
	/**
	 * Specifies the WMFSetViewportOrg record type.
	 */
	public static final int WmfSetViewportOrg = 525;
	/**
	 * Specifies the WMFSetViewportExt record type.
	 */
	public static final int WmfSetViewportExt = 526;
	/**
	 * Specifies the WMFOffsetWindowOrg record type.
	 */
	public static final int WmfOffsetWindowOrg = 527;
	/**
	 * Specifies the WMFScaleWindowExt record type.
	 */
	public static final int WmfScaleWindowExt = 1040;
	/**
	 * Specifies the WMFOffsetViewportOrg record type.
	 */
	public static final int WmfOffsetViewportOrg = 529;
	/**
	 * Specifies the WMFScaleViewportExt record type.
	 */
	public static final int WmfScaleViewportExt = 1042;
	/**
	 * Specifies the WMFLineTo record type.
	 */
	public static final int WmfLineTo = 531;
	/**
	 * Specifies the WMFMoveTo record type.
	 */
	public static final int WmfMoveTo = 532;
	/**
	 * Specifies the WMFExcludeClipRect record type.
	 */
	public static final int WmfExcludeClipRect = 1045;
	/**
	 * Specifies the WMFIntersectClipRect record type.
	 */
	public static final int WmfIntersectClipRect = 1046;
	/**
	 * Specifies the WMFArc record type.
	 */
	public static final int WmfArc = 2071;
	/**
	 * Specifies the WMFEllipse record type.
	 */
	public static final int WmfEllipse = 1048;
	/**
	 * Specifies the WMFFloodFill record type.
	 */
	public static final int WmfFloodFill = 1049;
	/**
	 * Specifies the WMFPie record type.
	 */
	public static final int WmfPie = 2074;
	/**
	 * Specifies the WMFRectangle record type.
	 */
	public static final int WmfRectangle = 1051;
	/**
	 * Specifies the WMFRoundRect record type.
	 */
	public static final int WmfRoundRect = 1564;
	/**
	 * Specifies the WMFPatBlt record type.
	 */
	public static final int WmfPATBLT = 1565;
	/**
	 * Specifies the WMFSaveDC record type.
	 */
	public static final int WmfSaveDC = 30;
	/**
	 * Specifies the WMFSetPixel record type.
	 */
	public static final int WmfSetPixel = 1055;
	/**
	 * Specifies the WMFOffsetClipRgn record type.
	 */
	public static final int WmfOffsetClipRgn = 544;
	/**
	 * Specifies the WMFTextOut record type.
	 */
	public static final int WmfTextOut = 1313;
	/**
	 * Specifies the WMFBitBlt record type.
	 */
	public static final int WmfBITBLT = 2338;
	/**
	 * Specifies the WMFStretchBlt record type.
	 */
	public static final int WmfSTRETCHBLT = 2851;
	/**
	 * Specifies the WMFPolygon record type.
	 */
	public static final int WmfPolygon = 804;
	/**
	 * Specifies the WMFPolyline record type.
	 */
	public static final int WmfPolyline = 805;
	/**
	 * Specifies the WMFEscape record type.
	 */
	public static final int WmfEscape = 1574;
	/**
	 * Specifies the WMFRestoreDC record type.
	 */
	public static final int WmfRestoreDC = 295;
	/**
	 * Specifies the WMFFillRegion record type.
	 */
	public static final int WmfFillRegion = 552;
	/**
	 * Specifies the WMFFrameRegion record type.
	 */
	public static final int WmfFrameRegion = 1065;
	/**
	 * Specifies the WMFInvertRegion record type.
	 */
	public static final int WmfInvertRegion = 298;
	/**
	 * Specifies the WMFPaintRegion record type.
	 */
	public static final int WmfPaintRegion = 299;
	/**
	 * Specifies the WMFSelectClipRegion record type.
	 */
	public static final int WmfSelectClipRegion = 300;
	/**
	 * Specifies the WMFSelectObject record type.
	 */
	public static final int WmfSelectObject = 301;
	/**
	 * Specifies the WMFSetTextAlign record type.
	 */
	public static final int WmfSetTextAlign = 302;
	/**
	 * Specifies the WMFChord record type.
	 */
	public static final int WmfChord = 2096;
	/**
	 * Specifies the WMFSetMapperFlags record type.
	 */
	public static final int WmfSetMapperFlags = 561;
	/**
	 * Specifies the WMFExtTextOut record type.
	 */
	public static final int WmfExtTextOut = 2610;
	/**
	 * Specifies the WMFSetDIBToDev record type.
	 */
	public static final int WmfSetDibToDev = 3379;
	/**
	 * Specifies the WMFSelectPalette record type.
	 */
	public static final int WmfSelectPalette = 564;
	/**
	 * Specifies the WMFRealizePalette record type.
	 */
	public static final int WmfRealizePalette = 53;
	/**
	 * Specifies the WMFAnimatePalette record type.
	 */
	public static final int WmfAnimatePalette = 1078;
	/**
	 * Specifies the WMFSetPalEntries record type.
	 */
	public static final int WmfSetPalEntries = 55;
	/**
	 * Specifies the WMFPolyPolygon record type.
	 */
	public static final int WmfPolyPolygon = 1336;
	/**
	 * Specifies the WMFResizePalette record type.
	 */
	public static final int WmfResizePalette = 313;
	/**
	 * Specifies the WMFDIBBitblt record type.
	 */
	public static final int WmfDibBitBlt = 2368;
	/**
	 * Specifies the WMFDIBStretchBlt record type.
	 */
	public static final int WmfDibStretchBlt = 2881;
	/**
	 * Specifies the WMFDIBCreatePatternBrush record type.
	 */
	public static final int WmfDibCreatePatternBrush = 322;
	/**
	 * Specifies the WMFStretchDIB record type.
	 */
	public static final int WmfStretchDib = 3907;
	/**
	 * Specifies the WMFExtFloodFill record type.
	 */
	public static final int WmfExtFloodFill = 1352;
	
	/*WMFSetLayout */
	public static final int WmfSETLAYOUT = 329;
	/**
	 * Specifies the WMFDeleteObject record type.
	 */
	public static final int WmfDeleteObject = 496;
	/**
	 * Specifies the WMFCreatePalette record type.
	 */
	public static final int WmfCreatePalette = 247;
	/**
	 * Specifies the WMFCreatePatternBrush record type.
	 */
	public static final int WmfCreatePatternBrush = 505;
	/**
	 * Specifies the WMFCreatePenIndirect record type.
	 */
	public static final int WmfCreatePenIndirect = 762;
	/**
	 * Specifies the WMFCreateFontIndirect record type.
	 */
	public static final int WmfCreateFontIndirect = 763;
	/**
	 * Specifies the WMFCreateBrushIndirect record type.
	 */
	public static final int WmfCreateBrushIndirect = 764;
	/**
	 * Specifies the WMFCreateRegion record type.
	 */
	public static final int WmfCreateRegion = 1791;

	/**
	 * Registration happens once, on class initialization. A field missing from WmfRecordTypeValues
	 * is still usable as an int, but it is absent from the registered name and value table.
	 */
	static
	{
		com.belvovio.editor.internal.c.a.i.system.Enum.register(new WmfRecordTypeValues());
	}

	/**
	 * This class is never instantiated; it only carries constants.
	 */
	private WmfRecordType()
	{
	}

	private static final class WmfRecordTypeValues extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum
	{
		WmfRecordTypeValues()
		{
			// The registered underlying type is Integer while addConstant takes long literals.
			// Every value here is at most 3907, so it fits in both and also in 16 bits.
			super(WmfRecordType.class, Integer.class);
			// None, 0, is the only value that is not a record number; all the others are nonzero.
			addConstant("None", 0L);
			// The list follows field order, not numeric order. In hexadecimal no two record values
			// share a low byte: 513 is 0x0201 and 258 is 0x0102, so SetBkColor and SetBkMode
			// differ in both bytes. A new value that repeats a low byte would break this pattern.
			addConstant("WmfSetBkColor", 513L);
			addConstant("WmfSetBkMode", 258L);
			addConstant("WmfSetMapMode", 259L);
			// Names such as WmfSETROP2, WmfSETRELABS, WmfPATBLT and WmfBITBLT keep their mixed
			// capitals. The registered string must match the field name character for character.
			addConstant("WmfSETROP2", 260L);
			addConstant("WmfSETRELABS", 261L);
			addConstant("WmfSetPolyFillMode", 262L);
			addConstant("WmfSetStretchBltMode", 263L);
			addConstant("WmfSetTextCharExtra", 264L);
			addConstant("WmfSetTextColor", 521L);
			addConstant("WmfSetTextJustification", 522L);
			addConstant("WmfSetWindowOrg", 523L);
			addConstant("WmfSetWindowExt", 524L);
			addConstant("WmfSetViewportOrg", 525L);
			addConstant("WmfSetViewportExt", 526L);
			addConstant("WmfOffsetWindowOrg", 527L);
			addConstant("WmfScaleWindowExt", 1040L);
			addConstant("WmfOffsetViewportOrg", 529L);
			addConstant("WmfScaleViewportExt", 1042L);
			addConstant("WmfLineTo", 531L);
			addConstant("WmfMoveTo", 532L);
			addConstant("WmfExcludeClipRect", 1045L);
			addConstant("WmfIntersectClipRect", 1046L);
			addConstant("WmfArc", 2071L);
			addConstant("WmfEllipse", 1048L);
			addConstant("WmfFloodFill", 1049L);
			addConstant("WmfPie", 2074L);
			addConstant("WmfRectangle", 1051L);
			addConstant("WmfRoundRect", 1564L);
			addConstant("WmfPATBLT", 1565L);
			// 30 is 0x001E, and 53 and 55 are 0x0035 and 0x0037, so these three have a zero high
			// byte.
			addConstant("WmfSaveDC", 30L);
			addConstant("WmfSetPixel", 1055L);
			addConstant("WmfOffsetClipRgn", 544L);
			addConstant("WmfTextOut", 1313L);
			addConstant("WmfBITBLT", 2338L);
			addConstant("WmfSTRETCHBLT", 2851L);
			addConstant("WmfPolygon", 804L);
			addConstant("WmfPolyline", 805L);
			addConstant("WmfEscape", 1574L);
			addConstant("WmfRestoreDC", 295L);
			addConstant("WmfFillRegion", 552L);
			addConstant("WmfFrameRegion", 1065L);
			addConstant("WmfInvertRegion", 298L);
			addConstant("WmfPaintRegion", 299L);
			addConstant("WmfSelectClipRegion", 300L);
			addConstant("WmfSelectObject", 301L);
			addConstant("WmfSetTextAlign", 302L);
			addConstant("WmfChord", 2096L);
			addConstant("WmfSetMapperFlags", 561L);
			addConstant("WmfExtTextOut", 2610L);
			addConstant("WmfSetDibToDev", 3379L);
			addConstant("WmfSelectPalette", 564L);
			addConstant("WmfRealizePalette", 53L);
			addConstant("WmfAnimatePalette", 1078L);
			addConstant("WmfSetPalEntries", 55L);
			addConstant("WmfPolyPolygon", 1336L);
			addConstant("WmfResizePalette", 313L);
			addConstant("WmfDibBitBlt", 2368L);
			addConstant("WmfDibStretchBlt", 2881L);
			addConstant("WmfDibCreatePatternBrush", 322L);
			// 3907, or 0x0F43, is the largest value in the table.
			addConstant("WmfStretchDib", 3907L);
			addConstant("WmfExtFloodFill", 1352L);
			
			/*WMFSetLayout*/
			addConstant("WmfSETLAYOUT", 329L);
			// The creation and deletion records from here on, 496 down to 247 and up to 1791, have
			// low bytes in the range 0xF0 to 0xFF.
			addConstant("WmfDeleteObject", 496L);
			addConstant("WmfCreatePalette", 247L);
			addConstant("WmfCreatePatternBrush", 505L);
			addConstant("WmfCreatePenIndirect", 762L);
			addConstant("WmfCreateFontIndirect", 763L);
			addConstant("WmfCreateBrushIndirect", 764L);
			// 1791 is 0x06FF, the only value whose low byte is 0xFF.
			addConstant("WmfCreateRegion", 1791L);
		}
	}
}
