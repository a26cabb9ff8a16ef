/*
 * Plain holder of public fields, with byte constants modeNone 0 and modeSet 1.
 */
package com.belvovio.editor.internal.core.imaging.emf.internal.header;

/**
 * 
 * DIB information
 */
public class DibInfo
{
	public static byte modeNone = 0x00;
	public static byte modeSet = 0x01;
	public short left;
	public short top;
	public int size;
	public int count;
}
