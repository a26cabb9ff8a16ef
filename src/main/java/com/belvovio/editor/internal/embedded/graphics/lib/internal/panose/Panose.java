package com.belvovio.editor.internal.embedded.graphics.lib.internal.panose;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.core.Environment2;
import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * Wraps ten classification bytes. Each accessor reads one fixed index, from 0 for family type up
 * to 9 for x-height.
 */
public class Panose 
{
	private byte[] data;

	/**
	 * Rejects null and any length other than 10. The array is kept, not copied, so later writes by
	 * the caller change what the accessors return.
	 */
	public Panose(byte[] data)
	{
		if (data == null)
		{
			throw new ArgumentNullException("data");
		}
		else if (data.length != 10)
		{
			throw new ArgumentException("data");
		}

		this.data = data;
	}

	
	public int familyType() 
	{ 
		// The mask reads the byte as unsigned: a stored 0xFF, which is -1 as a Java byte, returns
		// 255.
		return (int)data[0] & 0xFF; 
	}

	
	public int serifStyle() 
	{ 
		return (int)data[1] & 0xFF; 
	}

	
	public int weight() 
	{ 
		return (int)data[2] & 0xFF; 
	}

	
	public int proportion() 
	{ 
		return (int)data[3] & 0xFF; 
	}

	
	public int contrast() 
	{ 
		return (int)data[4] & 0xFF; 
	}

	
	public int strokeVariation() 
	{ 
		return (int)data[5] & 0xFF; 
	}

	
	public int armStyle() 
	{ 
		return (int)data[6] & 0xFF; 
	}

	
	public int letterform() 
	{ 
		return (int)data[7] & 0xFF; 
	}

	
	public int midline() 
	{ 
		return (int)data[8] & 0xFF; 
	}

	
	public int xHeight() 
	{
            return (int)data[9] & 0xFF; 
	}

	/**
	 * Writes one "Name: value" line per byte, and each line, including the last, ends with
	 * Environment2.newLine.
	 */
	@Override
	public String toString()
	{
		return "FamilyType: " + Enum.getName(FamilyKind.class, (int)familyType()) + Environment2.newLine +
			"SerifStyle: " + Enum.getName(SerifStyle.class, (int)serifStyle()) + Environment2.newLine +
			"Weight: " + Enum.getName(Weight.class, (int)weight()) + Environment2.newLine +
			"Proportion: " + Enum.getName(Proportion.class, (int)proportion()) + Environment2.newLine +
			"Contrast: " + Enum.getName(Contrast.class, (int)contrast()) + Environment2.newLine +
			"StrokeVariation: " + Enum.getName(StrokeVariation.class, (int)strokeVariation()) + Environment2.newLine +
			"ArmStyle: " + Enum.getName(ArmStyle.class, (int)armStyle()) + Environment2.newLine +
			"Letterform: " + Enum.getName(Letterform.class, (int)letterform()) + Environment2.newLine +
		        "Midline: " + Enum.getName(Midline.class, (int)midline()) + Environment2.newLine +
			"XHeight: " + Enum.getName(XHeight.class, (int)xHeight()) + Environment2.newLine;
	}
}
