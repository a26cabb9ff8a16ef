/*
 * Owns the workbook's lazily built formula builders, formula contexts and calculation areas, each
 * in a normal and an alternate variant, and tracks which flag bits are in use. Callers set flags
 * and a mode, fetch caches through getters that create them in the current mode, and release them
 * with clearFlags or releaseUnused; dispose clears every flag with disposal on.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

class WorkbookCalcCache implements Disposable
{
	int getActiveFlags()
	{
		return this.activeFlags;
	}
	WorkbookCalcCache(Workbook wb)
	{
		workbook = wb;
	}
	void applyFlags(int flags, int mode)
	{
		// lastFlags is replaced rather than merged, while activeFlags accumulates.
		lastFlags = flags;
		activeFlags |= flags;
		this.mode = mode;
	}
	void addFlags(int flags, int mode)
	{
		// Bits added here are not in lastFlags, so releaseUnused does not treat them as keeping a
		// cache alive and the next clearFlags drops them.
		activeFlags |= flags;
		this.mode = mode;
	}
	void clearFlags(int flags, boolean disposing)
	{
		if (disposing)
		{
			// Each cache group is disposed only when disposing is true and MaskUtils.intersects
			// matches flags against that group's mask.
			if (MaskUtils.intersects(flags, 2097153))
			{
				if (formulaCache != null)
				{
					formulaCache.dispose();
					formulaCache = null;
				}
				if (formulaCacheAlt != null)
				{
					formulaCacheAlt.dispose();
					formulaCacheAlt = null;
				}
			}
			if (MaskUtils.intersects(flags, 4194305))
			{
				if (valueCache != null)
				{
					valueCache.dispose();
					valueCache = null;
				}
				if (valueCacheAlt != null)
				{
					valueCacheAlt.dispose();
					valueCacheAlt = null;
				}
			}
			if (MaskUtils.intersects(flags, 8388609))
			{
				if (calcChain != null)
				{
					calcChain.dispose();
					calcChain = null;
				}
			}
			if (MaskUtils.hasExtraBits(flags))
			{
				if (this.calcChainAlt != null)
				{
					this.calcChainAlt.dispose();
					this.calcChainAlt = null;
				}
			}
		}
		lastFlags &= ~flags;
		// activeFlags is rebuilt from lastFlags: applyFlags(1) then addFlags(2) gives active 3,
		// and clearFlags(4, false) then leaves last 1 and active 1.
		activeFlags = lastFlags;
	}
	void releaseUnused(int flags)
	{
		// A group is disposed only when the released flags touch its mask and the last applied
		// flags do not, so caches lastFlags still needs stay.
		if (MaskUtils.intersects(flags, 2097153)
				&& !MaskUtils.intersects(lastFlags, 2097153))
		{
			if (formulaCache != null)
			{
				formulaCache.dispose();
				formulaCache = null;
			}
			if (formulaCacheAlt != null)
			{
				formulaCacheAlt.dispose();
				formulaCacheAlt = null;
			}
		}
		if (MaskUtils.intersects(flags, 4194305)
				&& !MaskUtils.intersects(lastFlags, 4194305))
		{
			if (valueCache != null)
			{
				valueCache.dispose();
				valueCache = null;
			}
			if (valueCacheAlt != null)
			{
				valueCacheAlt.dispose();
				valueCacheAlt = null;
			}
		}
		if (MaskUtils.intersects(flags, 8388609)
				&& !MaskUtils.intersects(lastFlags, 8388609))
		{
			if (calcChain != null)
			{
				calcChain.dispose();
				calcChain = null;
			}
		}
		if (MaskUtils.hasExtraBits(flags) && !MaskUtils.hasExtraBits(lastFlags))
		{
			if (this.calcChainAlt != null)
			{
				this.calcChainAlt.dispose();
				this.calcChainAlt = null;
			}
		}
		// Only activeFlags loses the bits; lastFlags is unchanged.
		activeFlags &= ~flags;
	}
	FormulaStringBuilder getFormulaCache(boolean isAlt)
	{
		if (isAlt)
		{
			if (formulaCacheAlt == null)
			{
				formulaCacheAlt = new FormulaStringBuilder(workbook, mode, true);
				// The mode at creation fixes the builder; modes 1 and 2 turn strict off, and a
				// later mode change does not reach an existing cache.
				if (mode == 2 || mode == 1)
					formulaCacheAlt.strict = false;
			}
			return formulaCacheAlt;
		}
		else
		{
			if (formulaCache == null)
			{
				formulaCache = new FormulaStringBuilder(workbook, mode, false);
				if (mode == 2 || mode == 1)
					formulaCache.strict = false;
			}
			return formulaCache;
		}
	}
	FormulaContext getValueCache(boolean isAlt)
	{
		if (isAlt)
		{
			if (valueCacheAlt == null)
			{
				valueCacheAlt = new FormulaContext(workbook, mode, true);
				if (mode == 2 || mode == 1)
					valueCacheAlt.strict = false;
			}
			return valueCacheAlt;
		}
		else
		{
			if (valueCache == null)
			{
				valueCache = new FormulaContext(workbook, mode, false);
				if (mode == 2 || mode == 1)
					valueCache.strict = false;
			}
			return valueCache;
		}
	}
	Area2 getCalcChain(CalculationOptions options)
	{
		if (calcChain == null)
		{
			calcChain = new Area2(workbook, 1, options);
			if (mode == 2 || mode == 1)
				calcChain.strict = false;
		}
		else
		{
			// A chain built for different options is disposed and rebuilt; a matching one is
			// reused after its engine is reset.
			if (!calcChain.engine.calcOptions.isSameAs(options))
			{
				calcChain.dispose();
				calcChain = new Area2(workbook, 1, options);
				if (mode == 2 || mode == 1)
					calcChain.strict = false;
			}
			else
				calcChain.engine.reset();
		}
		return calcChain;
	}
	boolean hasCalcFlags()
	{
		return MaskUtils.hasExtraBits(activeFlags);
	}
	Area2 getCalcChainAlt()
	{
		if (this.calcChainAlt == null)
		{
			// The alternate chain always uses internal options that do not update the cache, and
			// mode does not touch its strict flag.
			CalculationOptions opts = new CalculationOptions();
			opts.internalCall = true;
			opts.updateCache = false;
			this.calcChainAlt = new Area2(workbook, 1, opts);
		}
		else
			this.calcChainAlt.engine.reset();
		return this.calcChainAlt;
	}
	boolean hasAllFlags(int flags)
	{
		// only the low 20 bits are compared
		int mask = flags & 0xfffff;
		// E.g. flags 0x100003 give mask 3, so the two lowest bits must both be active and bit 20
		// is ignored.
		return (activeFlags & mask) == mask;
	}
	boolean hasAnyExtendedFlag(int flags)
	{
		// Only bits above the low 20 count: active 0x200000 with flags 0x200001 gives true, active
		// 1 with the same flags gives false.
		return (activeFlags & ~0xfffff & flags) != 0;
	}
	private final Workbook workbook;
	private int lastFlags = 0;
	private int activeFlags = 0;
	private int mode;
	private FormulaContext valueCache;
	private FormulaContext valueCacheAlt;
	private FormulaStringBuilder formulaCache;
	private FormulaStringBuilder formulaCacheAlt;
	private Area2 calcChain;
	private Area2 calcChainAlt;

	@Override
	public void dispose()
	{
		// -1 sets every bit, so both lastFlags and activeFlags end at 0.
		clearFlags(-1, true);
	}
}
