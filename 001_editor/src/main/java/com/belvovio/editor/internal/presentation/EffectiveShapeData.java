/*
 * Keeps a resolved fill and style for a shape node and recomputes them only when version numbers
 * show that something they depend on has moved. An instance either wraps a local node or only
 * points at a parent, and updateFrom on a parent-backed instance forwards up that chain, so the
 * work runs where the local node lives. Each update builds a fresh effective format and sums its
 * version with the node's into a 32-bit value. It compares that sum, the fill, the theme effect
 * version and the font scheme against what the previous call stored. The static helpers build
 * override results and memoize them in a per-instance ResultCache.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

abstract class EffectiveShapeData<TLocalData, TEffectiveData extends EffectiveShapeData<TLocalData, TEffectiveData>>
	extends FillFormatBase<TLocalData, TEffectiveData>
	implements Versioned
{
	/**
	 * Set only by the local-data constructor; it stays null on a parent-backed instance, where
	 * getLocalData returns null and getSlide4 gives null.
	 */
	private IPresentationNode localData;

	/**
	 * Starts at 0xFFFFFFFF in both constructors so the first updateFrom normally sees a
	 * difference; only its low 32 bits are ever compared.
	 */
	private long version;
	private ResultCache cache = null;

	@Override
	public final long getVersion()
	{
		return this.version;
	}

	/**
	 * Last resolved fill, written only by isEqualTo and read to build the style key passed to
	 * bindSlide.
	 */
	ColorFormat fill;

	final TLocalData getLocalData()
	{
		return (TLocalData)this.localData;
	}

	final IBaseSlide getSlide4()
	{
		return EffectiveShapeData.getSlideOf(this.localData);
	}

	/**
	 * Yields a slide only when the node's parent is an ISlideComponent; a null node or any other
	 * kind of parent gives null.
	 */
	static IBaseSlide getSlideOf(IPresentationNode data)
	{
		if (data == null)
			return null;

		ISlideComponent scData = TypeHelper.asType(data.getParent_IPresentationComponent(), ISlideComponent.class);
		return scData != null ? scData.getSlide() : null;
	}

	final ColorFormat getFill()
	{
		return this.fill;
	}

	final void updateFrom(Class<TEffectiveData> effFormatBuilder)
	{
		// A parent-backed instance has no local node, so the update is forwarded instead; this
		// requires parentData to be an EffectiveShapeData, and this instance's own version is left
		// untouched.
		if (this.parentData != null)
		{
			((EffectiveShapeData)this.parentData).updateFrom(effFormatBuilder);
			return;
		}

		if (localData == null)
			throw new ArgumentNullException();

		TEffectiveData effData = (TEffectiveData)FormatFactory.createEffectiveFormat(effFormatBuilder, getLocalData());

		// The + binds tighter than &, so the whole sum is masked: a local version of 0xFFFFFFFF
		// plus an effective version of 2 gives 0x100000001, which becomes 1. The second term is
		// the effective format's own version, or its parent's version when it has a parent.
		long version = (localData.getVersion() & 0xFFFFFFFFL) + (effData.parentData == null
			? effData.getVersion()
			: ((Versioned)effData.parentData).getVersion()) & 0xFFFFFFFFL;

		boolean changed = (version & 0xFFFFFFFFL) != (this.version & 0xFFFFFFFFL);
		// The format is reapplied to the local node only when the combined 32-bit version moved;
		// on the first call the stored value is 0xFFFFFFFF, so a sum of 5 triggers it.
		if ((version & 0xFFFFFFFFL) != (this.version & 0xFFFFFFFFL))
			applyFormat(effData, getLocalData());

		changed |= isStyleChanged(changed);
		// Both checks run on every call, before the combined test, because each also stores the
		// value it compared against; skipping either would leave its tracker stale for the next
		// call.
		boolean fillChanged = isEqualTo((TEffectiveData)effData);
		boolean themeChanged = hasThemeEffectChanged();

		if (changed || fillChanged || themeChanged)
		{
			IBaseSlide slide = getSlide4();

			bindSlide(slide, this.fill != null
				? new StyleKey(this.fill.toFloatColor(slide), this.fill)
				: StyleKey.EMPTY);
		}

		// hasFontSchemeChanged is evaluated first so its tracked scheme and version are refreshed
		// even when changed is already true.
		if (hasFontSchemeChanged() || changed)
			applyFontScheme(getSlide4());

		this.version = version;
	}

	/**
	 * Prefers the color format resolved from the local node unless it is null or has color type
	 * -1, in which case the given effective data's fill is used. The choice is stored in fill, and
	 * the result is true when isColorChanged finds it differs from the previous fill.
	 */
	final boolean isEqualTo(TEffectiveData data)
	{
		ColorFormat fillFormat = ColorFormatResolver.resolveColorFormat(this.localData);
		ColorFormat newFormat = fillFormat != null && fillFormat.getColorType() != -1 ? fillFormat : data.fill;
		boolean changed = isColorChanged(newFormat, this.fill);
		this.fill = newFormat;
		return changed;
	}

	/**
	 * The base version reports no style change, so changed keeps its value; subclasses can
	 * override it.
	 */
	boolean isStyleChanged(boolean changed)
	{
		return false;
	}

	private long themeEffectVersion;

	/**
	 * Returns false for EffectStyleList instances and when no slide is found; otherwise it
	 * compares low 32 bits against the stored version, which starts at 0, and stores the current
	 * one.
	 */
	private boolean hasThemeEffectChanged()
	{
		if (TypeHelper.isInstance2(this, EffectStyleList.class))
			return false;

		if (this.getSlide4() == null)
			return false;

		long currentVersion = ((Versioned)this.getSlide4().createThemeEffective()).getVersion();
		boolean changed = (this.themeEffectVersion & 0xFFFFFFFFL) != (currentVersion & 0xFFFFFFFFL);
		this.themeEffectVersion = currentVersion;
		return changed;
	}

	private FontScheme fontScheme;
	private long fontSchemeVersion;

	/**
	 * Unlike the theme check, a missing slide yields true, so the font scheme is reapplied on each
	 * update made without a slide. A change is reported when the scheme object differs by
	 * reference or its version's low 32 bits differ; a null scheme counts as version 0.
	 */
	private boolean hasFontSchemeChanged()
	{
		if (TypeHelper.isInstance2(this, EffectStyleList.class))
			return false;

		if (this.getSlide4() == null)
			return true;

		FontScheme fontScheme = ((EffectStyleList)this.getSlide4().createThemeEffective()).getRawFontScheme();
		long currentVersion = fontScheme != null ? fontScheme.getVersion() : 0;
		boolean changed = (this.fontScheme != fontScheme || (this.fontSchemeVersion & 0xFFFFFFFFL) != (currentVersion & 0xFFFFFFFFL));
		this.fontScheme = fontScheme;
		this.fontSchemeVersion = currentVersion;
		return changed;
	}

	Versioned parentData;

	/**
	 * Only this constructor sets fontSchemeVersion to 0xFFFFFFFF; a parent-backed instance leaves
	 * it at 0.
	 */
	EffectiveShapeData(TLocalData fillLocalData)
	{
		this.localData = (IPresentationNode)fillLocalData;
		this.version = 0xFFFFFFFFL;
		this.fontSchemeVersion = 0xFFFFFFFFL;
	}

	EffectiveShapeData(Versioned parentData)
	{
		this.parentData = parentData;
		this.version = 0xFFFFFFFFL;
	}

	/**
	 * Both null gives false, and differing references give true, including when one is null; the
	 * first test ensures that equal references are non-null, so the version calls cannot hit a
	 * null.
	 */
	static boolean isVersionChanged(IPresentationNode oldData, IPresentationNode newData)
	{
		boolean isChanged;
		if ((newData != null) || (oldData != null))
		{
			if (newData == oldData && newData.getVersion() == oldData.getVersion())
				isChanged = false;
			else
				isChanged = true;
		}
		else
			isChanged = false;

		return isChanged;
	}

	/**
	 * Returns null, meaning no override, when the object is not a PVIObject, lacks a slide or
	 * presentation, or fails the override test: local data must exist, and the object must have no
	 * real object and be neither a layout nor a supported format. Otherwise the fill is chosen as
	 * in isEqualTo, and the callback result is memoized in the effective format's cache under its
	 * version, the chosen color format and that format's float color.
	 */
	static <TEffectiveData extends EffectiveShapeData, TLocalData>
	TEffectiveData createEffective(Class<TEffectiveData> effFormatBuilder, TLocalData slideObject,
		BinaryDelegate<TLocalData, TEffectiveData, TEffectiveData> callback)
	{

		PVIObject data = TypeHelper.asType(slideObject, PVIObject.class);
		if (data == null || data.getSlide() == null)
			return null;

		if (data.getPresentation() == null)
			return null;

		EffectiveShapeData effectiveFormat = FormatFactory.createEffectiveFormat(effFormatBuilder, slideObject);
		boolean shouldOverrideParentProperties =
			effectiveFormat.getLocalData() != null
				&& !data.hasRealObject()
				&& !FormatFactory.isLayoutFormat(data)
				&& !FormatFactory.isSupportedFormat(data);
		if (!shouldOverrideParentProperties)
			return null;

		ColorFormat fillFormat = ColorFormatResolver.resolveColorFormat(data);
		ColorFormat newFormat = fillFormat != null && fillFormat.getColorType() != -1
			? fillFormat : effectiveFormat.getFill();

		FloatColor fillColor = newFormat != null ? newFormat.toFloatColor((IBaseSlide)data.getSlide()) : null;
		ResultCache cache = effectiveFormat.getCache();

		EffectParams effectParams = new EffectParams();
		effectParams.sequence = effectiveFormat.getVersion();
		effectParams.colorFormat = newFormat;
		effectParams.styleData = fillColor;

		EffectiveShapeData R = (EffectiveShapeData)cache.lookup(effectParams.copy());
		if (R == null)
		{
			StyleKey styleKey = newFormat != null ? new StyleKey(fillColor, newFormat) : StyleKey.EMPTY;
			R = (EffectiveShapeData)((BinaryDelegate)callback).invoke(slideObject, effectiveFormat);
			R.bindSlide(R.getSlide4(), styleKey);
			R.applyFontScheme(R.getSlide4());
			// Again + binds tighter than &: an effective version of 0xFFFFFFFF wraps to 0, and 7
			// gives 8.
			R.version = effectiveFormat.getVersion() + 1 & 0xFFFFFFFFL;
			cache.store(effectParams.copy(), R);
		}

		return (TEffectiveData)R;
	}

	/**
	 * data is a one-slot holder. With an empty slot, an override result from createEffective is
	 * returned but not stored, so it is looked up again on the next call; otherwise
	 * callback(slideObject, null) fills the slot. Once the slot is filled, it is returned without
	 * consulting createEffective.
	 */
	static <TEffectiveData extends EffectiveShapeData, TLocalData>
	TEffectiveData getOrCreateCached(Class<TEffectiveData> effFormatBuilder, TEffectiveData[] data,
		TLocalData slideObject, BinaryDelegate<TLocalData, TEffectiveData, TEffectiveData> callback)
	{

		if (data[0] == null)
		{
			EffectiveShapeData createdEff = createEffective(effFormatBuilder, slideObject, callback);
			if (createdEff != null)
				return (TEffectiveData)createdEff;

			data[0] = (TEffectiveData)callback.invoke(slideObject, null);
		}

		return data[0];
	}

	/**
	 * Created lazily on first use and never reset afterwards.
	 */
	ResultCache getCache()
	{
		return this.cache == null ? (this.cache = new ResultCache()) : this.cache;
	}
}
