/*
 * A mutable pair of floats, which toString prints as X (w9) and Y (ky). Static helpers build new
 * instances from one or two inputs, and the instance methods change or copy the pair in place.
 * Equality and hashing use both coordinates, and dz, clone, Clone and CloneTo all copy through
 * ky(lfg).
 */
package com.belvovio.editor.internal.c.a.s;

class lfg extends com.belvovio.editor.internal.c.a.s.internal.fv.eb
{
	public float w9;
	public float ky;
	
	public static final lfg ut = new lfg(0, 0);
	public static final lfg dz = new lfg(1, 1);

	// Swaps the two coordinates.
	public final void w9()
	{
		final float temp;
		temp = w9;
		w9 = ky;
		ky = temp;
	}

	// Component-wise sum.
	public static lfg w9(lfg first, lfg second)
	{
		return new lfg(first.w9 + second.w9, first.ky + second.ky);
	}

	// Component-wise difference.
	public static lfg ky(lfg first, lfg second)
	{
		return new lfg(first.w9 - second.w9, first.ky - second.ky);
	}

	/**
	 * Divides both coordinates by an int, which Java widens to float: (3,4) with 2 gives (1.5,2),
	 * and 0 gives infinities or NaN rather than an exception.
	 */
	public static lfg w9(lfg first, int second)
	{
		return new lfg(first.w9 / second, first.ky / second);
	}

	public static lfg w9(lfg first, float second)
	{
		return new lfg(first.w9 * second, first.ky * second);
	}

	public static lfg w9(lfg first)
	{
		return new lfg(-first.w9, -first.ky);
	}

	/**
	 * This is an exact float comparison, so a NaN coordinate makes the pair unequal to anything,
	 * while 0.0 and -0.0 count as equal.
	 */
	public static boolean ut(lfg first, lfg second)
	{
		boolean result = first.w9 == second.w9 && first.ky == second.ky;
		return result;
	}

	public static boolean dz(lfg first, lfg second)
	{
		return !ut(first, second);
	}

	public final ggb ky()
	{
		return new ggb(w9, ky);
	}

	// Scales each coordinate by its own factor.
	public final lfg w9(float dx, float dy)
	{
		return new lfg(w9 * dx, ky * dy);
	}

	public static lfg v6(lfg first, lfg second)
	{
		return new lfg(com.belvovio.editor.internal.c.a.s.ms.System.ge.ky(first.w9, second.w9),
				com.belvovio.editor.internal.c.a.s.ms.System.ge.ky(first.ky, second.ky));
	}

	public static lfg po(lfg first, lfg second)
	{
		return new lfg(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(first.w9, second.w9),
				com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(first.ky, second.ky));
	}

	/**
	 * Passes the squared length to ge.kx, so (3,4) hands it 25.
	 */
	public final double ut()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.ge.kx(w9 * w9 + ky * ky);
	}

	public lfg()
	{
	}

	public lfg(float x, float y)
	{
		this.w9 = x;
		this.ky = y;
	}

	// Copies the coordinates into the given instance.
	public void ky(lfg dest)
	{
		lfg d = dest;
		d.w9 = this.w9;
		d.ky = this.ky;

	}

	public lfg dz()
	{
		lfg dest = new lfg();
		ky(dest);
		return dest;
	}

	@Override
	public Object clone()
	{
		return dz();
	}

	private boolean ut(lfg other)
	{
		lfg rhs = other;
		return this.w9 == rhs.w9 && this.ky == rhs.ky && true;
	}

	@Override
	public int hashCode()
	{
		return com.belvovio.editor.internal.c.a.s.internal.i1.kx.w9(this.w9, this.ky);
	}

	/**
	 * Null gives false, the same reference gives true and any other type gives false; only after
	 * these checks are the coordinates compared.
	 */
	@Override
	public boolean equals(Object other)
	{
		if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(null, other))
		{
			return false;
		}
		if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(this, other))
		{
			return true;
		}
		if (!(other instanceof lfg))
		{
			return false;
		}
		return ut((lfg) other);
	}

	@Override
	public String toString()
	{
		return com.belvovio.editor.internal.c.a.s.ms.System.sz.w9("X:{0}, Y:{1}",
				new Object[] { Float.valueOf(w9), Float.valueOf(ky) });
	}

	@Override
	public Object Clone()
	{
		return dz();
	}

	@Override
	public void CloneTo(Object other)
	{
		ky((lfg) other);
	}
}
