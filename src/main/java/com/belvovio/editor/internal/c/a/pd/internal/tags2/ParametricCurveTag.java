package com.belvovio.editor.internal.c.a.pd.internal.tags2;

import com.belvovio.editor.internal.c.a.pd.internal.icc.IccStreamReader;
import com.belvovio.editor.internal.c.a.s.internal.icc.InvalidTagException;
import com.belvovio.editor.internal.c.a.pd.internal.color3.FloatUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

/**
 * The function type selects one of five formulas, taking 1, 3, 4, 5 or 7 parameters in the order
 * g, a, b, c, d, e, f.
 */
class ParametricCurveTag extends TransferCurve
{

	private short functionType;

	@Override
	public void read(IccStreamReader reader)
	{
		type = (int) reader.readUInt32();
		checkType();

		reserved = reader.readUInt32();
		functionType = (short) reader.readUInt16();
		// Reserved 16 bits.
		reader.readUInt16();

		int valuesCount = 0;
		 {
			switch (functionType)
			{
				case 0x0000:
					valuesCount = 1;
					break;
				case 0x0001:
					valuesCount = 3;
					break;
				case 0x0002:
					valuesCount = 4;
					break;
				case 0x0003:
					valuesCount = 5;
					break;
				case 0x0004:
					valuesCount = 7;
					break;
			}
		}

		// An unknown function type reads no parameters and leaves values unset. isIdentity and
		// evaluate then take their identity paths without touching values.
		if (!(valuesCount == 0))
		{
			values = reader.readS15Fixed16s(valuesCount & 0xFFFF);
		}
	}

	@Override
	public boolean isIdentity() 
	{
		 {
			switch (functionType)
			{
				case 0x0000:
					// Only a gamma of one makes Y equal X.
					return FloatUtil.isOne(values[0]);
				case 0x0001:
				case 0x0002:
				case 0x0003:
				case 0x0004:
					return false;
			}
		}

		// any other unknown type will be treat as a identity function
		return true;
	}

	@Override
	public float evaluate(float input)
	{
		// Input is clamped first. For example, type 0 with gamma 2.2 maps 0.5 to about 0.218.
		final float c = FloatUtil.clamp(input);
		 {
			switch (functionType)
			{
				case 0x0000: // Y = X^Gamma
					return (float) MathUtil.pow(c,values[0]);
	
				case 0x0001: // Y = (a*X + b)^Gamma for X >= -b / a, otherwise Y = 0
				{
					// Float division, so a = 0 throws nothing. The threshold becomes infinite or
					// NaN, and NaN sends every input to the else branch.
					if (c >= -(values[2] /values[1]))
					{
						return (float) MathUtil.pow(values[1] *c + values[2],values[ 0 ]);
					}
					else
					{
						return 0.0f;
					}
				}
	
				case 0x0002: // Y = (a*X + b)^Gamma + c for X >= -b / a, otherwise Y = c
				{
					if (c >= -(values[2] /values[1]))
					{
						// Computed in double and narrowed to float only at the end.
						return (float) MathUtil.pow((double)values[1] * (double)c + (double)values[2],(double)values[0]) + values[3];
					}
					else
					{
						return values[3];
					}
				}
	
				case 0x0003: // Y = (a*X + b)^Gamma for X >= d, otherwise Y = c*X
				{
					// values[4] is the break point d, and values[3] is the linear slope c.
					if (c >= values[4])
					{
						return (float) MathUtil.pow((double)values[1] * (double)c + (double)values[2],(double)values[0]);
					}
					else
					{
						return values[3] *c;
					}
				}

				case 0x0004: // Y = (a*X + b)^Gamma + e for X >= d,
							 // otherwise Y = c*X + f
				{
					if (c >= values[4])
					{
						// e is values[5] and f is values[6]. Both are used only by function type
						// 4.
						return (float) MathUtil.pow((double)values[1] * (double)c + (double)values[2],(double)values[0]) + values[5];
					}
					else
					{
						return values[3] *c + values[6];
					}
				}
			}
		}

		// any other unknown type will be treat as a identity function
		return c;
	}

	@Override
	protected void checkType()
	{
		if (type != 0x70617261) // para
		{
			throw new InvalidTagException();
		}
	}

}
