/*
 * Holds one glue item, a GlueSpec with a subtype code and optional leaders, and prints it to a
 * TexOutput. fromSpec sets the subtype to a GlueParameter code plus one, so zero stays plain glue.
 */
package com.belvovio.editor.internal.latex.fix;

class GlueNode extends TexElement
{
	GlueSpec spec;
	int subtype;
	LeaderList leaders;

	GlueNode(GlueSpec spec)
	{
		this(spec, 0);
	}

	GlueNode(GlueSpec spec, int subtype)
	{
		super(10);
		this.subtype = 0;
		this.spec = spec;
		this.subtype = subtype;
	}

	static GlueNode fromSpec(GlueSpec spec, GlueParameter param)
	{
		return new GlueNode(spec, param.getCode() + 1);
	}

	static GlueNode fromSpecCopy(GlueSpec spec, GlueParameter param)
	{
		return new GlueNode(spec.copy(), param.getCode() + 1);
	}

	@Override
	void write(TexOutput out)
	{
		if (this.subtype >= 100)
		{
			out.append("").appendChar((this.subtype == 101) ? 'c' : 'x').appendText("leaders ");
			this.spec.write(out);
		}
		else
		{
			out.append("glue");
			if (this.subtype != 0)
			{
				out.appendChar('(');
				// Subtype 2 prints glue(1) plus the spec; 98 prints glue(mskip) with no spec; 99
				// prints glue() and the spec in mu.
				if (this.subtype < 98)
				{
					out.appendInt(this.subtype - 1);
				}
				else if (this.subtype == 98)
				{
					out.append("mskip");
				}
				out.appendChar(')');
			}

			if (this.subtype != 98)
			{
				out.appendChar(' ');
				this.spec.write(out, (this.subtype < 98) ? null : "mu");
			}
		}
	}

	@Override
	public void dispose()
	{
		this.spec = null;
		if (this.leaders != null)
		{
			this.leaders.dispose();
		}
	}

	@Override
	TexElement copy()
	{
		// The copy shares the same spec object; only leaders get a copy.
		GlueNode copy = new GlueNode(this.spec, this.subtype);
		if (this.leaders != null)
		{
			copy.leaders = (LeaderList)this.leaders.copy();
		}
		return copy;
	}
}
