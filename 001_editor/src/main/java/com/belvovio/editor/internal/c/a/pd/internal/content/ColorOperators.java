package com.belvovio.editor.internal.c.a.pd.internal.content;

import com.belvovio.editor.internal.c.a.pd.internal.color.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;

public interface ColorOperators extends ContentOperator
{
	/** 
	 Set the stroking color space
	 Operator: CS
	 {@param colorSpace A {@link BitReader} object.}
	*/
	ColorOperators setStrokeColorSpace(BitReader colorSpace);

	/** 
	 Set the non-stroking color space
	 Operator: cs
	 {@param colorSpace A {@link BitReader} object.}
	*/
	ColorOperators setFillColorSpace(BitReader colorSpace);

	/** 
	 Set the color for stroking operations.
	 Operator: SC, SCN
	 {@param color A {@link ColorSpace2} object.}
	*/
	ColorOperators setStrokeColor(ColorSpace2 color);

	/** 
	 Set the color for nonstroking operations.
	 Operator: sc, scn
	 {@param color A {@link ColorSpace2} object.}
	*/
	ColorOperators setFillColor(ColorSpace2 color);

	/** 
	 Set the stroking color space.
	 Operator: RG
	 {@param r The red component for the new color, a number between 0.0 and 1.0}
	 {@param g The green component for the new color, a number between 0.0 and 1.0}
	 {@param b The blue component for the new color, a number between 0.0 and 1.0}
	*/
	ColorOperators setStrokeRgb(double r, double g, double b);

	/** 
	 Set the non-stroking color space
	 Operator: rg
	 {@param r The red component for the new color, a number between 0.0 and 1.0}
	 {@param g The green component for the new color, a number between 0.0 and 1.0}
	 {@param b The blue component for the new color, a number between 0.0 and 1.0}
	*/
	ColorOperators setFillRgb(double r, double g, double b);

	/** 
	 Set the stroking color space
	 Operator: K
	 {@param c The cyan component for the new color, a number between 0.0 and 1.0}
	 {@param m  The magenta component for the new color, a number between 0.0 and 1.0}
	 {@param y  The yellow component for the new color, a number between 0.0 and 1.0}
	 {@param k  The black component for the new color, a number between 0.0 and 1.0}
	*/
	ColorOperators setStrokeCmyk(double c, double m, double y, double k);

	/** 
	 Set the non-stroking color space
	 Operator: k
	 {@param c The cyan component for the new color, a number between 0.0 and 1.0}
	 {@param m  The magenta component for the new color, a number between 0.0 and 1.0}
	 {@param y  The yellow component for the new color, a number between 0.0 and 1.0}
	 {@param k  The black component for the new color, a number between 0.0 and 1.0}
	*/
	ColorOperators setFillCmyk(double c, double m, double y, double k);

	/** 
	 Set the stroking color space
	 Operator: G
	 {@param gray The gray component for the new color, a number between 0.0 and 1.0}
	*/
	ColorOperators setStrokeGray(double gray);

	/** 
	 Set the non-stroking color space
	 Operator: g
	 {@param gray The gray component for the new color, a number between 0.0 and 1.0}
	*/
	ColorOperators setFillGray(double gray);
}
