/*
 * Builds one fixed ExternalData with a single adjust value "adj1" of 50000, five formula tokens,
 * one shape guide, one path sequence, one connection site and one text rectangle, all written in
 * the encoded operand form.
 */
package com.belvovio.editor.internal.presentation;

class PresetGeometryFactory11
{
	
	public static ExternalData buildPresetGeometry()
	{
		// For example, x2 is type 0 (a*b/c) over built-in slot 1 ("w1"), adj1 and 100000; x1 then
		// adds slot 7 ("l1") to the first custom guide, -27273042329612, and divides the sum by 2.
		return new ExternalData(
			new LabelInfo[]
			{
				new LabelInfo("adj1",50000L),
			},
			new FormulaToken2[]
			{
				new FormulaToken2("x2",(byte) 0,-27273042329602L,27273042316901L,100000L,false),
				new FormulaToken2("x1",(byte) 2,-27273042329608L,-27273042329612L,2L,false),
				new FormulaToken2("x3",(byte) 2,-27273042329610L,-27273042329612L,2L,false),
				new FormulaToken2("y3",(byte) 0,-27273042329603L,3L,4L,false),
				new FormulaToken2("hd4",(byte) 0,-27273042329603L,1L,4L,true),
			},
			null,
			new ShapeGuide[]
			{
				new ShapeGuide(false,27273042316901L,-2147483647L,2147483647L,Long.MAX_VALUE,
					Long.MAX_VALUE,Long.MAX_VALUE,-27273042329612L,-27273042329607L),
			},
			new SequenceInfo[]
			{
				new SequenceInfo(new byte[]{(byte) 1,(byte) 5,(byte) 5},new long[]
					{
						-27273042329608L,-27273042329609L,-27273042329613L,-27273042329609L,-27273042329612L,
						-27273042329616L,-27273042329612L,-27273042329607L,-27273042329612L,-27273042329615L,
						-27273042329614L,-27273042329611L,-27273042329610L,-27273042329611L,
					},0L,0L, (byte) 0,true,true),
			},
			new RangeInfo(-27273042329608L,-27273042329609L),
			new RangeInfo(-27273042329610L,-27273042329611L));
	}
}
