/*
 * Registers bit-flag constants, stored as Integer, with EnumHelper. The values combine by OR, so
 * ASpell with CAltLang is 5. The private constructor blocks instances from outside the class.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

/// <summary>
/// Text proofing flags
/// </summary>
public final class ProofingFlags extends EnumHelper
{	
	static
	{
		register(new FlagsInfo(ProofingFlags.class, Integer.class)
		{
			{
				addConstant("None", 0L);
				addConstant("ASpell", 1L);
				addConstant("BLang", 2L);
				addConstant("CAltLang", 4L);
				addConstant("FPp10ext", 32L);
				addConstant("GBidi", 64L);
				addConstant("HUnused3", 128L);
				addConstant("JSmartTag", 512L);
			}
		});
	}
	
	private ProofingFlags()
	{
	}	
}
