/*
 * Holds up to eight effects for a shape, one nullable slot per effect kind, and tracks changes
 * with a version number that combines its own counter with the version of each effect present. The
 * typed setters replace single slots. copyFrom and copyFromEffective rebuild every slot from
 * another format or from effective data, reusing existing effect objects where both sides have
 * one. removeAll and markCleared empty the slots. A separate explicitlyEmpty flag records an
 * explicit "no effects" state that hasAnyEffect reports even when every slot is null. The parent
 * provider is used to find and cache the owning presentation component.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;

class ShapeEffects implements IEffectFormat, IPresentationNode
{
	private Blur blur;
	private FillOverlay fillOverlay;
	private Glow glow;
	private InnerShadow innerShadow;
	private OuterShadow outerShadow;
	private PresetShadow presetShadow;
	private Reflection reflection;
	private SoftEdge softEdge;
	private ParentProvider parent;
	private IPresentationComponent presentationComponent;
	/**
	 * Set by markCleared to mark an explicit empty state; removeAll resets it, and copyFrom may
	 * set or clear it based on the source.
	 */
	private boolean explicitlyEmpty;
	/**
	 * Own change counter only; getVersion adds the versions of present effects on top of it, and
	 * the setters fold a removed effect's version into it.
	 */
	private long version;

	ShapeEffects(ParentProvider parent)
	{
		this.parent = parent;
		explicitlyEmpty = false;
	}

	/**
	 * True only when all eight slots are null; the explicitlyEmpty flag is not consulted here,
	 * unlike in hasAnyEffect.
	 */
	@Override
	public final boolean isNoEffects()
	{
		return blur == null && fillOverlay == null && glow == null && innerShadow == null && outerShadow == null &&
			   presetShadow == null && reflection == null && softEdge == null;
	}

	@Override
	public final IBlur getBlurEffect()
	{
		return blur;
	}
	@Override
	public final void setBlurEffect(IBlur value)
	{
		// Clearing a present effect first folds its version into the own counter, so the total
		// from getVersion does not drop when that effect leaves the sum. Example: counter 5 and
		// blur version 3 give a total of 8; after setBlurEffect(null) the counter becomes 8, then
		// 9. Replacing with a non-null value skips this step.
		if (value == null && blur != null)
		{
			this.version = (this.version & 0xffffffffL) + (blur.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		// The cast accepts only the concrete Blur class; any other non-null IBlur throws
		// ClassCastException.
		blur = (Blur) value;
		incrementVersion();
	}

	@Override
	public final IFillOverlay getFillOverlayEffect()
	{
		return fillOverlay;
	}
	@Override
	public final void setFillOverlayEffect(IFillOverlay value)
	{
		// Same folding rule and concrete-class cast as the blur setter; every typed setter below
		// follows this pattern.
		if (value == null && fillOverlay != null)
		{
			this.version = (this.version & 0xffffffffL) + (fillOverlay.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		fillOverlay = (FillOverlay) value;
		incrementVersion();
	}

	@Override
	public final IGlow getGlowEffect()
	{
		return glow;
	}
	@Override
	public final void setGlowEffect(IGlow value)
	{
		if (value == null && glow != null)
		{
			this.version = (this.version & 0xffffffffL) + (glow.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		glow = (Glow) value;
		incrementVersion();
	}

	@Override
	public final IInnerShadow getInnerShadowEffect()
	{
		return innerShadow;
	}
	@Override
	public final void setInnerShadowEffect(IInnerShadow value)
	{
		if (value == null && innerShadow != null)
		{
			this.version = (this.version & 0xffffffffL) + (innerShadow.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		innerShadow = (InnerShadow) value;
		incrementVersion();
	}

	@Override
	public final IOuterShadow getOuterShadowEffect()
	{
		return outerShadow;
	}
	@Override
	public final void setOuterShadowEffect(IOuterShadow value)
	{
		if (value == null && outerShadow != null)
		{
			this.version = (this.version & 0xffffffffL) + (outerShadow.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		outerShadow = (OuterShadow) value;
		incrementVersion();
	}

	@Override
	public final IPresetShadow getPresetShadowEffect()
	{
		return presetShadow;
	}
	@Override
	public final void setPresetShadowEffect(IPresetShadow value)
	{
		if (value == null && presetShadow != null)
		{
			this.version = (this.version & 0xffffffffL) + (presetShadow.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		presetShadow = (PresetShadow) value;
		incrementVersion();
	}

	@Override
	public final IReflection getReflectionEffect()
	{
		return reflection;
	}
	@Override
	public final void setReflectionEffect(IReflection value)
	{
		if (value == null && reflection != null)
		{
			this.version = (this.version & 0xffffffffL) + (reflection.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		reflection = (Reflection) value;
		incrementVersion();
	}

	@Override
	public final ISoftEdge getSoftEdgeEffect()
	{
		return softEdge;
	}
	@Override
	public final void setSoftEdgeEffect(ISoftEdge value)
	{
		if (value == null && softEdge != null)
		{
			this.version = (this.version & 0xffffffffL) + (softEdge.getVersion() & 0xffffffffL) & 0xffffffffL;
		}

		softEdge = (SoftEdge) value;
		incrementVersion();
	}

	/**
	 * Also true when no slot is set but explicitlyEmpty is on, so an explicit empty state counts
	 * as specified.
	 */
	public final boolean hasAnyEffect()
	{
		return !isNoEffects() || explicitlyEmpty;
	}

	/**
	 * Changes the existing blur in place and creates none; with no blur set, this throws
	 * NullPointerException. The own counter is not incremented here.
	 */
	@Override
	public final void setBlurEffect(double radius, boolean grow)
	{
		this.blur.setRadius(radius);
		this.blur.setGrow(grow);
	}

	@Override
	public final void enableFillOverlayEffect()
	{
	}

	@Override
	public final void enableGlowEffect()
	{
	}

	@Override
	public final void enableInnerShadowEffect()
	{
	}

	@Override
	public final void enableOuterShadowEffect()
	{
	}

	@Override
	public final void enablePresetShadowEffect()
	{
	}

	@Override
	public final void enableReflectionEffect()
	{
	}

	@Override
	public final void enableSoftEdgeEffect()
	{
	}

	@Override
	public final void disableBlurEffect()
	{
	}

	@Override
	public final void disableFillOverlayEffect()
	{
	}

	@Override
	public final void disableGlowEffect()
	{
	}

	@Override
	public final void disableInnerShadowEffect()
	{
	}

	@Override
	public final void disableOuterShadowEffect()
	{
	}

	@Override
	public final void disablePresetShadowEffect()
	{
	}

	@Override
	public final void disableReflectionEffect()
	{
	}

	@Override
	public final void disableSoftEdgeEffect()
	{
	}

	@Override
	public final IEffectFormatEffectiveData getEffective()
	{
		// Always throws, so effective values must be obtained from something other than this
		// object.
		throw new InvalidOperationException("Impl classes don't need GetEffective() method.");
	}

	/**
	 * Snapshots the full total into the own counter and adds one before nulling the slots, so the
	 * total after clearing is higher than before. Example: counter 2, glow 4 and softEdge 1 give
	 * 7; afterwards the counter is 8, and with no effects getVersion returns 8.
	 */
	final void removeAll()
	{
		// Reading getVersion while the slots are still filled is what carries their versions into
		// the own counter.
		this.version = getVersion();
		this.incrementVersion();
		blur = null;
		fillOverlay = null;
		glow = null;
		innerShadow = null;
		outerShadow = null;
		presetShadow = null;
		reflection = null;
		softEdge = null;
		explicitlyEmpty = false;
	}

	/**
	 * Mirrors each of the source's eight slots. A null source slot nulls this one; otherwise the
	 * existing effect object is reused, or created with this object as its constructor argument,
	 * and its properties are copied. The version is bumped first with the same snapshot as in
	 * removeAll.
	 */
	final void copyFrom(IEffectFormat format)
	{
		this.version = getVersion();
		this.incrementVersion();
		if (format.getBlurEffect() != null)
		{
			if (blur == null)
			{
				blur = new Blur(this);
			}

			blur.setRadius(format.getBlurEffect().getRadius());
			blur.setGrow(format.getBlurEffect().getGrow());
		}
		else
		{
			blur = null;
		}

		if (format.getFillOverlayEffect() != null)
		{
			if (fillOverlay == null)
			{
				fillOverlay = new FillOverlay(this);
			}

			// Fill and colour objects are updated through copyFrom on the existing instances
			// rather than replaced, which needs the casts to FillFormat and ColorFormat to
			// succeed.
			fillOverlay.setBlend(format.getFillOverlayEffect().getBlend());
			((FillFormat) fillOverlay.getFillFormat()).copyFrom(format.getFillOverlayEffect().getFillFormat());
		}
		else
		{
			fillOverlay = null;
		}

		if (format.getGlowEffect() != null)
		{
			if (glow == null)
			{
				glow = new Glow(this);
			}

			glow.setRadius(format.getGlowEffect().getRadius());
			((ColorFormat) glow.getColor()).copyFrom(format.getGlowEffect().getColor());
		}
		else
		{
			glow = null;
		}

		if (format.getInnerShadowEffect() != null)
		{
			if (innerShadow == null)
			{
				innerShadow = new InnerShadow(this);
			}

			innerShadow.setBlurRadius(format.getInnerShadowEffect().getBlurRadius());
			innerShadow.setDirection(format.getInnerShadowEffect().getDirection());
			innerShadow.setDistance(format.getInnerShadowEffect().getDistance());
			((ColorFormat) innerShadow.getShadowColor()).copyFrom(format.getInnerShadowEffect().getShadowColor());
		}
		else
		{
			innerShadow = null;
		}

		if (format.getOuterShadowEffect() != null)
		{
			if (outerShadow == null)
			{
				outerShadow = new OuterShadow(this);
			}

			outerShadow.setBlurRadius(format.getOuterShadowEffect().getBlurRadius());
			outerShadow.setDirection(format.getOuterShadowEffect().getDirection());
			outerShadow.setDistance(format.getOuterShadowEffect().getDistance());
			outerShadow.setRectangleAlign(format.getOuterShadowEffect().getRectangleAlign());
			outerShadow.setRotateShadowWithShape(format.getOuterShadowEffect().getRotateShadowWithShape());
			outerShadow.setScaleHorizontal(format.getOuterShadowEffect().getScaleHorizontal());
			outerShadow.setScaleVertical(format.getOuterShadowEffect().getScaleVertical());
			((ColorFormat) outerShadow.getShadowColor()).copyFrom(format.getOuterShadowEffect().getShadowColor());
			outerShadow.setSkewHorizontal(format.getOuterShadowEffect().getSkewHorizontal());
			outerShadow.setSkewVertical(format.getOuterShadowEffect().getSkewVertical());
		}
		else
		{
			outerShadow = null;
		}

		if (format.getPresetShadowEffect() != null)
		{
			if (presetShadow == null)
			{
				presetShadow = new PresetShadow(this);
			}

			presetShadow.setDirection(format.getPresetShadowEffect().getDirection());
			presetShadow.setDistance(format.getPresetShadowEffect().getDistance());
			presetShadow.setPreset(format.getPresetShadowEffect().getPreset());
			((ColorFormat) presetShadow.getShadowColor()).copyFrom(format.getPresetShadowEffect().getShadowColor());
		}
		else
		{
			presetShadow = null;
		}

		if (format.getReflectionEffect() != null)
		{
			if (reflection == null)
			{
				reflection = new Reflection(this);
			}

			reflection.setBlurRadius(format.getReflectionEffect().getBlurRadius());
			reflection.setDirection(format.getReflectionEffect().getDirection());
			reflection.setDistance(format.getReflectionEffect().getDistance());
			reflection.setEndPosAlpha(format.getReflectionEffect().getEndPosAlpha());
			reflection.setEndReflectionOpacity(format.getReflectionEffect().getEndReflectionOpacity());
			reflection.setFadeDirection(format.getReflectionEffect().getFadeDirection());
			reflection.setRectangleAlign(format.getReflectionEffect().getRectangleAlign());
			reflection.setRotateShadowWithShape(format.getReflectionEffect().getRotateShadowWithShape());
			reflection.setScaleHorizontal(format.getReflectionEffect().getScaleHorizontal());
			reflection.setScaleVertical(format.getReflectionEffect().getScaleVertical());
			reflection.setSkewHorizontal(format.getReflectionEffect().getSkewHorizontal());
			reflection.setSkewVertical(format.getReflectionEffect().getSkewVertical());
			reflection.setStartPosAlpha(format.getReflectionEffect().getStartPosAlpha());
			reflection.setStartReflectionOpacity(format.getReflectionEffect().getStartReflectionOpacity());
		}
		else
		{
			reflection = null;
		}

		if (format.getSoftEdgeEffect() != null)
		{
			if (softEdge == null)
			{
				softEdge = new SoftEdge(this);
			}

			softEdge.setRadius(format.getSoftEdgeEffect().getRadius());
		}
		else
		{
			softEdge = null;
		}

		// Resolves explicitlyEmpty from the source. A source of either concrete class with no
		// effects and no flag clears it. Otherwise, a source with no effects (flagged, or some
		// other implementation) sets it. A source with effects leaves it unchanged. Example:
		// copying from a ShapeEffects after markCleared sets the flag here.
		if ((Operators.is(format, EffectFormat.class) && !(((EffectFormat)format).hasAnyEffect()))
			|| (Operators.is(format, ShapeEffects.class) && !(((ShapeEffects)format).hasAnyEffect())))
		{
			explicitlyEmpty = false;
		}
		else
		{
			if ((format.isNoEffects()))
			{
				explicitlyEmpty = true;
			}
		}
	}

	/**
	 * Rebuilds the slots from resolved effective data with the same reuse-or-create pattern as
	 * copyFrom, but colours are converted to plain colour values and assigned. The own counter is
	 * incremented once at the end with no snapshot of the previous total, and explicitlyEmpty is
	 * left as it is.
	 */
	final void copyFromEffective(IEffectFormatEffectiveData effective)
	{
		if (effective.getBlurEffect() != null)
		{
			if (blur == null)
			{
				blur = new Blur(this);
			}

			blur.setRadius(effective.getBlurEffect().getRadius());
			blur.setGrow(effective.getBlurEffect().getGrow());
		}
		else
		{
			blur = null;
		}

		if (effective.getFillOverlayEffect() != null)
		{
			if (fillOverlay == null)
			{
				fillOverlay = new FillOverlay(this);
			}

			fillOverlay.setBlend(effective.getFillOverlayEffect().getBlend());
			((FillFormat) fillOverlay.getFillFormat()).copyFromEffective(effective.getFillOverlayEffect().getFillFormat());
		}
		else
		{
			fillOverlay = null;
		}

		if (effective.getGlowEffect() != null)
		{
			if (glow == null)
			{
				glow = new Glow(this);
			}

			// Colour sources are read by casting the effective objects to GlowEffectiveData,
			// InnerShadowData, OuterShadowEffectiveData and PresetShadowData, so any other
			// implementation of those effective interfaces throws ClassCastException.
			glow.setRadius(effective.getGlowEffect().getRadius());
			((ColorFormat) glow.getColor()).assignFrom(((GlowEffectiveData)effective.getGlowEffect()).getFillFormat().toColor());
		}
		else
		{
			glow = null;
		}

		if (effective.getInnerShadowEffect() != null)
		{
			if (innerShadow == null)
			{
				innerShadow = new InnerShadow(this);
			}

			innerShadow.setBlurRadius(effective.getInnerShadowEffect().getBlurRadius());
			innerShadow.setDirection(effective.getInnerShadowEffect().getDirection());
			innerShadow.setDistance(effective.getInnerShadowEffect().getDistance());
			((ColorFormat) innerShadow.getShadowColor()).assignFrom(((InnerShadowData)effective.getInnerShadowEffect()).getColor().toColor());
		}
		else
		{
			innerShadow = null;
		}

		if (effective.getOuterShadowEffect() != null)
		{
			if (outerShadow == null)
			{
				outerShadow = new OuterShadow(this);
			}

			outerShadow.setBlurRadius(effective.getOuterShadowEffect().getBlurRadius());
			outerShadow.setDirection(effective.getOuterShadowEffect().getDirection());
			outerShadow.setDistance(effective.getOuterShadowEffect().getDistance());
			outerShadow.setRectangleAlign(effective.getOuterShadowEffect().getRectangleAlign());
			outerShadow.setRotateShadowWithShape(effective.getOuterShadowEffect().getRotateShadowWithShape());
			outerShadow.setScaleHorizontal(effective.getOuterShadowEffect().getScaleHorizontal());
			outerShadow.setScaleVertical(effective.getOuterShadowEffect().getScaleVertical());
			((ColorFormat) outerShadow.getShadowColor()).assignFrom(((OuterShadowEffectiveData)effective.getOuterShadowEffect()).getColorValue().toColor());
			outerShadow.setSkewHorizontal(effective.getOuterShadowEffect().getSkewHorizontal());
			outerShadow.setSkewVertical(effective.getOuterShadowEffect().getSkewVertical());
		}
		else
		{
			outerShadow = null;
		}

		if (effective.getPresetShadowEffect() != null)
		{
			if (presetShadow == null)
			{
				presetShadow = new PresetShadow(this);
			}

			presetShadow.setDirection(effective.getPresetShadowEffect().getDirection());
			presetShadow.setDistance(effective.getPresetShadowEffect().getDistance());
			presetShadow.setPreset(effective.getPresetShadowEffect().getPreset());
			((ColorFormat) presetShadow.getShadowColor()).assignFrom(((PresetShadowData)effective.getPresetShadowEffect()).getColorData().toColor());
		}
		else
		{
			presetShadow = null;
		}

		if (effective.getReflectionEffect() != null)
		{
			if (reflection == null)
			{
				reflection = new Reflection(this);
			}

			reflection.setBlurRadius(effective.getReflectionEffect().getBlurRadius());
			reflection.setDirection(effective.getReflectionEffect().getDirection());
			reflection.setDistance(effective.getReflectionEffect().getDistance());
			reflection.setEndPosAlpha(effective.getReflectionEffect().getEndPosAlpha());
			reflection.setEndReflectionOpacity(effective.getReflectionEffect().getEndReflectionOpacity());
			reflection.setFadeDirection(effective.getReflectionEffect().getFadeDirection());
			reflection.setRectangleAlign(effective.getReflectionEffect().getRectangleAlign());
			reflection.setRotateShadowWithShape(effective.getReflectionEffect().getRotateShadowWithShape());
			reflection.setScaleHorizontal(effective.getReflectionEffect().getScaleHorizontal());
			reflection.setScaleVertical(effective.getReflectionEffect().getScaleVertical());
			reflection.setSkewHorizontal(effective.getReflectionEffect().getSkewHorizontal());
			reflection.setSkewVertical(effective.getReflectionEffect().getSkewVertical());
			reflection.setStartPosAlpha(effective.getReflectionEffect().getStartPosAlpha());
			reflection.setStartReflectionOpacity(effective.getReflectionEffect().getStartReflectionOpacity());
		}
		else
		{
			reflection = null;
		}

		if (effective.getSoftEdgeEffect() != null)
		{
			if (softEdge == null)
			{
				softEdge = new SoftEdge(this);
			}

			softEdge.setRadius(effective.getSoftEdgeEffect().getRadius());
		}
		else
		{
			softEdge = null;
		}

		this.incrementVersion();
	}

	/**
	 * Unlike removeAll, this sets explicitlyEmpty so that hasAnyEffect stays true with no slot
	 * filled. The counter gets a single increment without folding in the cleared effects'
	 * versions.
	 */
	final void markCleared()
	{
		clearEffects(true);
	}

	// Versions are summed as unsigned 32-bit values, wrapping on overflow.
	@Override
	public final long getVersion()
	{
		// Example: a counter of 0xFFFFFFFF plus a blur at version 2 gives 1 after masking; absent
		// effects add 0.
		return ((((((((version & 0xffffffffL) + ((blur != null ? blur.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((fillOverlay != null ? fillOverlay.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((glow != null ? glow.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((innerShadow != null ? innerShadow.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((outerShadow != null ? outerShadow.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((presetShadow != null ? presetShadow.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((reflection != null ? reflection.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL)
				+ ((softEdge != null ? softEdge.getVersion() : 0L) & 0xffffffffL) & 0xffffffffL;
	}

	/**
	 * Plain increment on the long field; the value is masked to 32 bits wherever getVersion and
	 * the setters read it.
	 */
	private void incrementVersion()
	{
		version++;
	}

	@Override
	public final ParentProvider getParent_Immediate()
	{
		return parent;
	}

	@Override
	public final IPresentationComponent getParent_IPresentationComponent()
	{
		// The lookup is lazy and cached. If no ancestor is found, the field stays null and the
		// search repeats on the next call. The one-element array serves as the output slot for
		// findAncestor.
		if (presentationComponent == null)
		{
			IPresentationComponent[] components = { presentationComponent };
			AncestorFinder.findAncestor(IPresentationComponent.class, parent, components);
			presentationComponent = components[0];
		}

		return presentationComponent;
	}

	@Override
	public boolean equals(Object other)
	{
		// Objects that are not an IEffectFormat fall back to identity equality.
		IEffectFormat otherEffect = Operators.asType(other, IEffectFormat.class);
		if (otherEffect == null)
		{
			return super.equals(other);
		}

		// Each of the eight slots matches when both are null or when this side's effect equals the
		// other's; explicitlyEmpty and versions play no part.
		return (blur == null && otherEffect.getBlurEffect() == null || blur != null && blur.equals(otherEffect.getBlurEffect())) && (fillOverlay == null && otherEffect.getFillOverlayEffect() == null || fillOverlay != null && fillOverlay.equals(otherEffect.getFillOverlayEffect())) && (glow == null && otherEffect.getGlowEffect() == null || glow != null && glow.equals(otherEffect.getGlowEffect())) && (innerShadow == null && otherEffect.getInnerShadowEffect() == null || innerShadow != null && innerShadow.equals(otherEffect.getInnerShadowEffect())) && (outerShadow == null && otherEffect.getOuterShadowEffect() == null || outerShadow != null && outerShadow.equals(otherEffect.getOuterShadowEffect())) && (presetShadow == null && otherEffect.getPresetShadowEffect() == null || presetShadow != null && presetShadow.equals(otherEffect.getPresetShadowEffect())) && (reflection == null && otherEffect.getReflectionEffect() == null || reflection != null && reflection.equals(otherEffect.getReflectionEffect())) && (softEdge == null && otherEffect.getSoftEdgeEffect() == null || softEdge != null && softEdge.equals(otherEffect.getSoftEdgeEffect()));
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	/**
	 * Used only by markCleared; removeAll does its own clearing with a version snapshot instead.
	 */
	private void clearEffects(boolean explicitlyEmtpy)
	{
		blur = null;
		fillOverlay = null;
		glow = null;
		innerShadow = null;
		outerShadow = null;
		presetShadow = null;
		reflection = null;
		softEdge = null;
		explicitlyEmpty = explicitlyEmtpy;
		incrementVersion();
	}
}
