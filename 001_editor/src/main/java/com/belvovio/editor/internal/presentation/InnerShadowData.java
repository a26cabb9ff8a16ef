/*
 * Holds the effective inner-shadow values (blur radius, distance, direction and a colour resolver)
 * made by layering an InnerShadow effect over a parent cache that is already resolved. applyLocal
 * copies the parent's numbers, lets the effect's values override them and merges the colour
 * through the resolver. apply then resolves that colour against a slide and a style key. DEFAULT
 * supplies zeros and the default colour as the base of the chain.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class InnerShadowData extends EffectCache<InnerShadow, InnerShadowData> implements IInnerShadowEffectiveData {
	private ColorResolver format;
	/**
	 * NaN marks a value not yet resolved; only createDefault and applyLocal replace it.
	 */
	private double blurRadius = Double.NaN;
	private double distance = Double.NaN;
	private float direction = Float.NaN;
	/**
	 * Built with a null effect, so it depends on nothing but the default colour.
	 */
	static final InnerShadowData DEFAULT = createDefault();

	InnerShadowData(InnerShadow effect) {
		super(effect, InnerShadow.class, InnerShadowData.class);
	}

	@Override
	public final double getBlurRadius() {
		return blurRadius;
	}

	@Override
	public final float getDirection() {
		return direction;
	}

	@Override
	public final double getDistance() {
		return distance;
	}

	@Override
	public final Color getShadowColor() {
		return Color2.toJavaColor(getColor());
	}

	Color2 getColor() {
		return getFormat().getResolvedColor();
	}

	static InnerShadowData createDefault() {
		InnerShadowData cache = new InnerShadowData(null);
		cache.getFormat().copyTo(Color2.defaultColor().copy());
		cache.blurRadius = 0;
		cache.distance = 0;
		cache.direction = 0;
		return cache;
	}

	@Override
	void applyLocal(ILayoutMarker current, InnerShadow value) {
		// The parent must be an InnerShadowData. Its values are copied first so that any value the
		// effect leaves as NaN is inherited: parent distance 4 with effect distance NaN gives 4.
		InnerShadowData data = (InnerShadowData) current;
		this.blurRadius = data.blurRadius;
		this.distance = data.distance;
		this.direction = data.direction;

		if (!ObjectHelper.areEqual((double) value.getBlurRadius(), Double.NaN)) {
			this.blurRadius = (double) value.getBlurRadius();
		}

		if (!ObjectHelper.areEqual((double) value.getDistance(), Double.NaN)) {
			this.distance = (double) value.getDistance();
		}

		if (!ObjectHelper.areEqual(value.getDirection(), Float.NaN)) {
			this.direction = value.getDirection();
		}

		// The effect's shadow colour must be a ColorFormat for this cast to succeed.
		getFormat().inheritWithFormat(data.getFormat(), (ColorFormat) value.getShadowColor());
	}

	@Override
	public void apply(IBaseSlide slide, StyleKey key) {
		format.resolve(slide, key);
	}

	@Override
	boolean matchesEffective(InnerShadowData other) {
		if (other == null) {
			return false;
		}
		// The identity check returns before any fields are compared.
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		return getBlurRadius() == other.getBlurRadius() && getDistance() == other.getDistance()
				&& getDirection() == other.getDirection() && getFormat().matches(other.getFormat());
	}

	final ColorResolver getFormat() {
		// The resolver is created on first use, so callers should go through getFormat rather than
		// read the field.
		if (format == null) {
			format = new ColorResolver();
		}
		return format;
	}

	@Override
	public PixelBuffer transform(PixelBuffer buffer) {
		// The buffer is returned unchanged.
		return buffer;
	}

	@Override
	public String getLabel() {
		// A resolver that was never created adds an empty string to the label.
		return StringHelper.concat(new Object[] { super.getLabel(), ' ', DoubleUtils.toInvariantString(blurRadius), ' ',
				DoubleUtils.toInvariantString(distance), ' ', SingleUtils.toInvariantString(direction), ' ',
				(format != null) ? format.toString() : "" });
	}
}
