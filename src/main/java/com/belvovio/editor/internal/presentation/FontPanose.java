/*
 * Holds a ten-byte PANOSE font classification and compares it with others. Every slot is read as
 * an unsigned value from 0 to 255. A zero in this instance acts as "unknown" in both matches and
 * findNearest. findNearest first filters candidate families on the proportion slot. It then
 * returns the name with the smallest weighted Euclidean distance. toString lists each slot in hex
 * with its enum name.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.panose.ArmStyle;
import com.belvovio.editor.internal.c.a.s.internal.panose.Contrast;
import com.belvovio.editor.internal.c.a.s.internal.panose.FamilyType;
import com.belvovio.editor.internal.c.a.s.internal.panose.Letterform;
import com.belvovio.editor.internal.c.a.s.internal.panose.Midline;
import com.belvovio.editor.internal.c.a.s.internal.panose.Proportion;
import com.belvovio.editor.internal.c.a.s.internal.panose.SerifStyle;
import com.belvovio.editor.internal.c.a.s.internal.panose.StrokeVariation;
import com.belvovio.editor.internal.c.a.s.internal.panose.Weight;
import com.belvovio.editor.internal.c.a.s.internal.panose.XHeight;

import java.util.Iterator;

//===============================================================================================
//<summary>
//	Font Panose.
//</summary>
//===============================================================================================
class FontPanose 
{
	/**
	 * Ten slots, read by the getters in order 0 to 9; all zero until a valid array is set.
	 */
	private byte[] panose = new byte[10];

	FontPanose()
	{		
	}

	FontPanose(byte[] panose)
	{			
		this();
		// A null or wrongly sized array leaves the ten slots zero.
		setPanose(panose);
	}

	//===========================================================================================
	//	Set Panose.
	//===========================================================================================
	final void setPanose(byte[] value)
	{
		// Only a ten-byte array is taken; null or any other length is ignored and the previous
		// bytes stay.
		if (value != null && value.length == 10)
		{
			ArrayHelper2.wrap(value).copyTo(ArrayHelper2.wrap(this.panose), 0);
		}
	}

	//===========================================================================================
	//	Get the family kind.
	//===========================================================================================
	final int getFamilyKind()
	{
		// Masking with 0xff reads the byte as unsigned, so a stored (byte)0xC8 gives 200 rather
		// than -56; every getter below does the same.
		return this.panose[0]&0xff;
	}

	//===========================================================================================
	//	Get the serif style.
	//===========================================================================================
	final int getSerifStyle()
	{
		return this.panose[1]&0xff;
	}

	//===========================================================================================
	//	Get the weight.
	//===========================================================================================
	final int getWeight()
	{
		return this.panose[2]&0xff;
	}

	//===========================================================================================
	//	Get the proportion.
	//===========================================================================================
	final int getProportion()
	{
		return this.panose[3]&0xff;
	}

	//===========================================================================================
	//	Get the contrast.
	//===========================================================================================
	final int getContrast()
	{
		return this.panose[4]&0xff;
	}

	//===========================================================================================
	//	Get the stroke variation.
	//===========================================================================================
	final int getStrokeVariation()
	{
		return this.panose[5]&0xff;
	}

	//===========================================================================================
	//	Get the arm style.
	//===========================================================================================
	final int getArmStyle()
	{
		return this.panose[6]&0xff;
	}

	//===========================================================================================
	//	Get the letter form.
	//===========================================================================================
	final int getLetterForm()
	{
		return this.panose[7]&0xff;
	}

	//===========================================================================================
	//	Get the midline.
	//===========================================================================================
	final int getMidline()
	{
		return this.panose[8]&0xff;
	}

	//===========================================================================================
	//	Get the x height.
	//===========================================================================================
	final int getXheight()
	{
		return this.panose[9]&0xff;
	}

	//===========================================================================================
	//	All zero?
	//===========================================================================================
	final boolean isAllZero()
	{
		// True for a freshly built instance, or one whose set array held only zeros.
		for (int i = 0; i < 10; i++)
		{
			if ((this.panose[i]&0xff) != 0) 
				return false;
		}			
		return true;
	}

	//===========================================================================================
	//	Check that matches with the other panose.
	//===========================================================================================
	public final boolean matches(FontPanose value)
	{
		for (int i = 0; i < 10; i++)
		{
			// A slot disagrees only when both sides are nonzero and differ, so zero works as a
			// wildcard: {2,0,...} matches {2,5,...}, but {2,...} fails against {3,...}.
			if ((this.panose[i]&0xff) != 0 && (value.panose[i]&0xff) != 0 && (this.panose[i]&0xff) != (value.panose[i]&0xff)) 
				return false;
		}
		
		return true;
	}

	//===========================================================================================
	//	Find the name of the nearest match.
	//===========================================================================================
	public final String findNearest(Dictionary<byte[], String> families)
	{
		int i;
		Dictionary<byte[], String> filtered = new Dictionary<byte[], String>();
		// Per-slot weights for the distance: serif style counts a hundredth, proportion and stroke
		// variation ten times, and the rest once.
		double[] weights = { 1.0, .01, 1.0, 10.0, 1.0, 10.0, 1.0, 1.0, 1.0, 1.0 };

		Iterator<KeyValuePair<byte[], String>> iterator = families.iterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<byte[], String> rec = iterator.next();
				// When this proportion is 9, the two branches together keep every candidate;
				// otherwise only candidates whose proportion is not 9 survive.
				if ((this.panose[3]&0xff) == 9 && (rec.getKey()[3]&0xff) == 9)
				{
					filtered.addItem(rec.getKey(), rec.getValue());
				}
				else if ((rec.getKey()[3]&0xff) != 9)
				{
					filtered.addItem(rec.getKey(), rec.getValue());
				}
			}
		}
		finally
		{
			// Disposal runs in finally, so the iterator is released even if the loop throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		// If filtering removed every family, all families are scored after all.
		if (filtered.size() == 0) 
		{
			filtered = new Dictionary<byte[], String>(families);
		}

        // With no candidates at all, the empty name is returned.
        double score = Double.MAX_VALUE;
        String name = "";

		Iterator<KeyValuePair<byte[], String>> filteredIterator = filtered.iterator();
		try
		{
			while (filteredIterator.hasNext())
			{
				KeyValuePair<byte[], String> rec = filteredIterator.next();
				double distance = 0;

				for (i = 0; i < 10; i++)
				{
					// Slots that are zero here are skipped, but a zero in the candidate still
					// counts as a difference.
					if ((this.panose[i]&0xff) != 0) 
						distance += MathHelper.pow((((this.panose[i]&0xff) - (rec.getKey()[i]&0xff))) * weights[i], 2);
				}

				distance = MathHelper.sqrt(distance);

				// Strict less-than keeps the first candidate met in iteration order when distances
				// tie.
				if (distance < score)
				{
					score = distance;
					name = rec.getValue();
				}
			}
		}
		finally
		{
			if (TypeHelper.isInstanceOf(filteredIterator, IDisposable.class))
				((IDisposable) filteredIterator).dispose();
		}

		return name;
	}

	//===========================================================================================
	//	Convert to string.
	//===========================================================================================
	@Override
	public String toString()
	{
		// Each slot prints as two hex digits followed by its name from the matching enum type, in
		// slot order 0 to 9.
		return
			"FontPanose: "
				+ "FamilyKind: [0x" + ByteHelper.format(this.panose[0], "X2") + "]" 
				+ EnumFormatter.formatEnum(FamilyType.class, this.getFamilyKind())
				+ " * SerifStyle: [0x" + ByteHelper.format(this.panose[1], "X2") + "]" 
				+ EnumFormatter.formatEnum(SerifStyle.class, this.getSerifStyle())
				+ " * Weight: [0x" + ByteHelper.format(this.panose[2], "X2") + "]"
				+ EnumFormatter.formatEnum(Weight.class, this.getWeight())
				+ " * Proportion: [0x" + ByteHelper.format(this.panose[3], "X2") + "]" 
				+ EnumFormatter.formatEnum(Proportion.class, this.getProportion())
				+ " * Contrast: [0x" + ByteHelper.format(this.panose[4], "X2") + "]"
				+ EnumFormatter.formatEnum(Contrast.class, this.getContrast())
				+ " * StrokeVariation: [0x" + ByteHelper.format(this.panose[5], "X2") + "]"
				+ EnumFormatter.formatEnum(StrokeVariation.class, this.getStrokeVariation())
				+ " * ArmStyle: [0x" + ByteHelper.format(this.panose[6], "X2") + "]" 
				+ EnumFormatter.formatEnum(ArmStyle.class, this.getArmStyle())
				+ " * LetterForm: [0x" + ByteHelper.format(this.panose[7], "X2") + "]"
				+ EnumFormatter.formatEnum(Letterform.class, this.getLetterForm())
				+ " * Midline: [0x" + ByteHelper.format(this.panose[8], "X2") + "]" 
				+ EnumFormatter.formatEnum(Midline.class, this.getMidline())
				+ " * Xheight: [0x" + ByteHelper.format(this.panose[9], "X2") + "]"
				+ EnumFormatter.formatEnum(XHeight.class, this.getXheight());
	}
}
