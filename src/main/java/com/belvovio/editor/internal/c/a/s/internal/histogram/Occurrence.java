/*
 * Computes one entropy term, -p·log2(p), for a value seen ocurrences times among totalBlocks,
 * where p = ocurrences / totalBlocks. Hashing and equality both rest on a single int that packs
 * the two counts.
 */
package com.belvovio.editor.internal.c.a.s.internal.histogram;

import com.belvovio.editor.internal.c.a.s.internal.entropy.EntropySource;
import com.belvovio.editor.internal.c.a.s.internal.xmperrors.XmpStateException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.ms.System.IEquatable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class Occurrence extends EntropySource implements IEquatable<Occurrence>
{
	public Occurrence(int rates, int rival)
	{
		ocurrences = rates;
		totalBlocks = rival;
		// Packs as totalBlocks·4096 + ocurrences, so (3, 10) gives 40963.
		hash = (totalBlocks << 12) + ocurrences;
	}

	@Override
	public Double getEntropy()
	{
		// This is a double division, so a zero totalBlocks does not throw here: 5/0 becomes
		// Infinity and hits the check below, while 0/0 becomes NaN and ends with 0.
		double probabilty = (double) ocurrences / totalBlocks;
		if (probabilty > 1)
		{
			throw new XmpStateException(StringHelper.format("Ocurrences number {0} could not be more than total blocks count {1}", new Object[]{ocurrences, totalBlocks}));
		}

		// For p = 0.5 this gives -0.5·(-1) = 0.5 bits.
		return probabilty > 0 ? -probabilty * (MathHelper.log(probabilty) / log2Base) : 0;
	}

	private final double log2Base = MathHelper.log(2.0);
	private final int hash;
	private final int totalBlocks;
	private final int ocurrences;

	@Override
	public int hashCode()
	{
		return hash;
	}

	@Override
	public boolean equals(Object obj)
	{
		return isEqualTo(TypeHelper.<Occurrence>asType(obj, Occurrence.class));
	}

	public final boolean isEqualTo(Occurrence other)
	{
		if (ObjectHelper.areSame(other, null))
		{
			return false;
		}

		if (ObjectHelper.areSame(this, other))
		{
			return true;
		}

		if (ObjectHelper.getType(this) != ObjectHelper.getType(other))
		{
			return false;
		}

		// Equality means an equal packed hash, not a separate check of each count.
		return hashCode() == other.hashCode();
	}
}
