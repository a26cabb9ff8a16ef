/*
 * Wraps a ten-byte PANOSE classification and exposes each byte as an unsigned int, one accessor
 * per index from family type at 0 to x-height at 9. toString pairs each accessor with its matching
 * enum class to print one "Label: Name" line per field.
 */
package com.belvovio.editor.internal.c.a.s.internal.panose;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.dotnet.System2.PlatformEnvironment;

public class Panose {

	/**
	 * The array is stored as given, not copied, so later changes to the caller's array show
	 * through every accessor.
	 */
	private byte[] data;

	/**
	 * Rejecting null and any length other than 10 here means the fixed indices 0 to 9 in the
	 * accessors can never go out of bounds.
	 */
	public Panose(byte[] data) {
		if (data == null)
			throw new ArgumentNullException("data");
		if (data.length != 10)
			throw new ArgumentException("data");
		this.data = data;
	}

	public int familyType() {
		// Masking with 0xFF makes the byte unsigned: a stored -1 reads as 255, and every accessor
		// returns 0 to 255.
		return data[0] & 0xFF;
	}
	
	public int serifStyle() {
		return data[1] & 0xFF;
	}
	
	public int weight() {
		return data[2] & 0xFF;
	}
	
	public int proportion() {
		return data[3] & 0xFF;
	}
	
	public int contrast() {
		return data[4] & 0xFF;
	}
	
	public int strokeVariation() {
		return data[5] & 0xFF;
	}
	
	public int armStyle() {
		return data[6] & 0xFF;
	}
	
	public int letterform() {
		return data[7] & 0xFF;
	}
	
	public int midline() {
		return data[8] & 0xFF;
	}
	
	public int xHeight() {
		return data[9] & 0xFF;
	}
	
	@Override
	public String toString() {						
		// Every line ends with the platform newline, including the last one, so the result ends in
		// a newline.
		return "FamilyType: " + EnumBase.getName(FamilyType.class, familyType()) + PlatformEnvironment.newLine +
				"SerifStyle: " + EnumBase.getName(SerifStyle.class, serifStyle()) + PlatformEnvironment.newLine +
				"Weight: " + EnumBase.getName(Weight.class, weight()) + PlatformEnvironment.newLine +
				"Proportion: " + EnumBase.getName(Proportion.class, proportion()) + PlatformEnvironment.newLine +
				"Contrast: " + EnumBase.getName(Contrast.class, contrast()) + PlatformEnvironment.newLine +
				"StrokeVariation: " + EnumBase.getName(StrokeVariation.class, strokeVariation()) + PlatformEnvironment.newLine +
				"ArmStyle: " + EnumBase.getName(ArmStyle.class, armStyle()) + PlatformEnvironment.newLine +
				"Letterform: " + EnumBase.getName(Letterform.class, letterform()) + PlatformEnvironment.newLine +
				"Midline: " + EnumBase.getName(Midline.class, midline()) + PlatformEnvironment.newLine +
				"XHeight: " + EnumBase.getName(XHeight.class, xHeight()) + PlatformEnvironment.newLine;
	}
	
}
