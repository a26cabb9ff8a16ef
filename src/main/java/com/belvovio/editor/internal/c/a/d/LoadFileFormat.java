package com.belvovio.editor.internal.c.a.d;

/**
 * Represents available values for file to load.
 * 
 */
public final class LoadFileFormat
{
	/**
	 * Specifies Visio VDX file format.
	 */
	public static final int VDX = 0;
	/**
	 * Specifies Visio VSD binary file format.
	 */
	public static final int VSD = 1;
	/**
	 * Specifies Visio VSX file format.
	 */
	public static final int VSX = 2;
	/**
	 * Specifies Visio VSS binary file format.
	 */
	public static final int VSS = 3;
	/**
	 * Specifies Visio VTX file format.
	 */
	public static final int VTX = 4;
	/**
	 * Specifies Visio VST binary file format.
	 */
	public static final int VST = 5;
	/**
	 * VDW file format.
	 */
	public static final int VDW = 6;
        /**
	 * VSDX file format.
	 */
	public static final int VSDX = 7;
	/**
	 * VSTX file format.
	 */
	public static final int VSTX = 8;
	/**
	 * VSSX file format.
	 */
	public static final int VSSX = 9;
	/**
	 * VSDM file format.
	 */
	public static final int VSDM = 10;
	/**
	 * VSSM file format.
	 */
	public static final int VSSM = 11;
	/**
	 * VSTM file format.
	 */
	public static final int VSTM = 12;

	/**
	 * This class only holds int constants numbered 0 to 12 without gaps, so it is never
	 * instantiated.
	 */
	private LoadFileFormat()
	{
	}
}
