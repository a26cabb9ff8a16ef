/*
 * Resolves a drawing color for one level of a chain of resolvers: each level takes the nearest
 * format and override from its parent, then falls back to a theme color, an inherited default or a
 * plain default color. A resolver is linked with inheritFrom or inheritWithFormat and may get its
 * own format through setFormat. resolve must then run before getResolvedColor or
 * getSchemeColorIndex can be called. Branches that reuse a parent's result need that parent
 * resolved first. resolve records the color, the scheme color index and the effective format for
 * later levels and callers.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class ColorResolver {
	private ColorResolver parent;
	private Color2 defaultColor = new Color2();
	/**
	 * Format passed down from the parent: the parent's own format if it has one, else what the
	 * parent itself received, so it names the nearest ancestor's format.
	 */
	private ColorFormat sourceColor;
	/**
	 * Override passed down the same way, from the parent's override format or else the parent's
	 * inherited one.
	 */
	private ColorFormat inheritedColor;
	ColorFormat currentFormat;
	/**
	 * Replaced from the style pair on every resolve call and handed to children as their inherited
	 * color.
	 */
	private ColorFormat overrideFormat;
	/**
	 * -1 means no scheme color; formats of color type 3 report their scheme color here.
	 */
	private int schemeColorIndex;
	private Color2 resolvedColor = new Color2();
	/**
	 actual color format inherited by this color.
	*/
	private ColorFormat effectiveFormat;
	/**
	 * Set by resolve and left unchanged by reset; the getters throw until it is true.
	 */
	private boolean resolved;

	final Color2 getResolvedColor() {
		if (!resolved) {
			throw new InvalidOperationException("Color is not resolved yet.");
		}

		return resolvedColor;
	}

	final int getSchemeColorIndex() {
		if (!resolved) {
			throw new InvalidOperationException("Color is not resolved yet.");
		}
		return schemeColorIndex;
	}

	final ColorFormat getEffectiveFormat() {
		// Before resolving, a current format of color type -1 has no color source, so no effective
		// format can be reported.
		if (!resolved && currentFormat.getColorType() == -1) {
			throw new InvalidOperationException("Source of color is not defined.");
		}

		return effectiveFormat == null ? currentFormat : effectiveFormat;
	}

	ColorResolver() {
	}

	ColorResolver(ColorResolver parent) {
		inheritFrom(parent);
	}

	ColorResolver(ColorFormat currentFormat) {
		setFormat(currentFormat);
	}

	final void reset() {
		parent = null;
		sourceColor = null;
		inheritedColor = null;
		currentFormat = null;
		// -1 is the value used throughout for "no scheme color".
		schemeColorIndex = -1;
		effectiveFormat = null;
	}

	/**
	 * Copies the given color into this resolver's default color, which is the last fallback in
	 * resolve.
	 */
	final void copyTo(Color2 color) {
		color.copyTo(this.defaultColor);
	}

	final void inheritFrom(ColorResolver parent) {
		sourceColor = parent.currentFormat != null ? parent.currentFormat : parent.sourceColor;
		inheritedColor = parent.overrideFormat != null ? parent.overrideFormat : parent.inheritedColor;
		this.parent = parent;

		// Children start from the parent's default color, so a default set on a root flows down
		// the chain unless replaced.
		parent.defaultColor.copyTo(this.defaultColor);

	}

	final void inheritWithFormat(ColorResolver parent, ColorFormat color) {
		inheritFrom(parent);

		if (color != null) {
			setFormat(color);
		}
	}

	final void setFormat(ColorFormat color) {
		// Formats with color type -1 carry no color and are ignored, leaving any earlier format in
		// place.
		if (color.getColorType() != -1) {
			this.currentFormat = color;
			effectiveFormat = color;
		}
	}

	final void resolve(IBaseSlide slide, StyleKey pair) {
		FloatColor theme = pair.getKey();
		overrideFormat = pair.getColor();

		// An own format wins over everything inherited and is resolved against the slide and the
		// pair's theme color.
		if (currentFormat != null) {
			currentFormat.resolveColor(slide, theme).copyTo(resolvedColor);
			schemeColorIndex = currentFormat.getColorType() == 3 ? currentFormat.getSchemeColor() : -1;
			effectiveFormat = currentFormat;
		} else if (sourceColor == null) {
			if (theme != null) {
				theme.toArgb().copyTo(resolvedColor);
				effectiveFormat = currentFormat = pair.getColor();
				schemeColorIndex = pair.getColor() != null ? pair.getColor().getSchemeColor() : -1;
			} else {
				if (inheritedColor != null) {
					inheritedColor.resolveDefault(slide).toArgb().copyTo(resolvedColor);
				} else {
					defaultColor.copyTo(resolvedColor);
				}
				schemeColorIndex = inheritedColor != null && inheritedColor.getColorType() == 3 ? inheritedColor.getSchemeColor() : -1;
			}
		} else {
			BaseSlide owner = TypeHelper.asType(sourceColor.getOwner(), BaseSlide.class);
			if (owner != null) {

				BaseSlide ownerS = pair.getColor() == null ? null
						: TypeHelper.asType(pair.getColor().getOwner(), BaseSlide.class);

				// When the source comes from this slide, or the pair's format comes from the same
				// slide or its parent slide, the parent's result is reused; the parent must
				// already be resolved or getResolvedColor throws.
				if (owner == slide || ownerS != null && (ownerS == owner || ownerS == owner
						.getParentSlide())) {
					parent.getResolvedColor().copyTo(resolvedColor);
					this.schemeColorIndex = parent.getSchemeColorIndex();
					this.effectiveFormat = parent.effectiveFormat;
				} else if (theme != null && !TypeHelper.isInstance2(owner, Slide.class)) {
					theme.toArgb().copyTo(resolvedColor);
					effectiveFormat = currentFormat = pair.getColor();
					schemeColorIndex = pair.getColor() != null ? pair.getColor().getSchemeColor() : -1;
				} else {
					resolveDefault(slide).copyTo(resolvedColor);
				}
			} else if (TypeHelper.isInstance2(sourceColor.getOwner(), Theme.class)) {
				// A theme-owned source of type -1 has no color of its own, so it defers to the
				// pair's theme color or the default.
				if (sourceColor.getColorType() == -1) {
					if (theme != null) {
						theme.toArgb().copyTo(resolvedColor);
						currentFormat = pair.getColor();
						schemeColorIndex = pair.getColor() != null ? pair.getColor().getSchemeColor() : -1;
						effectiveFormat = pair.getColor();
					} else {
						defaultColor.copyTo(resolvedColor);
					}
				} else {
					resolveInherited(slide, theme).copyTo(resolvedColor);
				}
			} else if (TypeHelper.isInstance2(sourceColor.getOwner(), TextStyle.class)) {
				TextFrameFormat frameFormat = TypeHelper.asType(
						((TextStyle) sourceColor.getOwner()).getParent_Immediate(),
						TextFrameFormat.class);
				// For a text style source, the inherited rules apply when its text frame sits
				// under a slide component; otherwise the pair's theme color or the default is
				// used.
				if (frameFormat != null && TypeHelper.isInstance2(frameFormat
						.getParent_IPresentationComponent(), ISlideComponent.class)) {
					resolveInherited(slide, theme).copyTo(resolvedColor);
				} else if (theme != null) {
					theme.toArgb().copyTo(resolvedColor);
					effectiveFormat = currentFormat = pair.getColor();
					schemeColorIndex = pair.getColor() != null ? pair.getColor().getSchemeColor() : -1;
				} else {
					resolveDefault(slide).copyTo(resolvedColor);
				}
			} else if (sourceColor.getOwner() == null) {
				if (TypeHelper.isInstance2(sourceColor.getParent_IPresentationComponent(), PresentationComponent.class)) {
					if (theme != null) {
						theme.toArgb().copyTo(resolvedColor);
						effectiveFormat = currentFormat = pair.getColor();
						schemeColorIndex = pair.getColor() != null ? pair.getColor().getSchemeColor() : -1;
					} else {
						resolveDefault(slide).copyTo(resolvedColor);
					}
				} else {
					resolveFallback(theme, pair, slide);
				}
			}
		}

		resolved = true;
	}

	private void resolveFallback(FloatColor theme, StyleKey pair, IBaseSlide slide) {
		if (theme != null) {
			theme.toArgb().copyTo(resolvedColor);
			schemeColorIndex = pair.getColor() != null ? pair.getColor().getSchemeColor() : -1;
			effectiveFormat = pair.getColor();
			currentFormat = pair.getColor();
		} else {
			resolveDefault(slide).copyTo(resolvedColor);
		}
	}

	private Color2 resolveDefault(IBaseSlide slide) {
		return resolveInherited(slide, null);
	}

	/**
	 * A scheme color source (type 3) is resolved directly and records its scheme index. Any other
	 * source is resolved directly while the parent is unresolved. Once the parent is resolved, its
	 * color and effective format are reused instead.
	 */
	private Color2 resolveInherited(IBaseSlide slide, FloatColor theme) {
		if (sourceColor.getColorType() == 3) {
			schemeColorIndex = sourceColor.getSchemeColor();
			effectiveFormat = sourceColor;

			return sourceColor.resolveColor(slide, theme);
		}

		if (!parent.resolved) {
			effectiveFormat = sourceColor;
			return sourceColor.resolveColor(slide, theme);
		}

		effectiveFormat = parent.effectiveFormat;
		return parent.getResolvedColor();
	}


	@Override
	public boolean equals(Object obj) {
		ColorResolver other = TypeHelper.asType(obj, ColorResolver.class);

		if (other == null) {
			return false;
		}

		return matches(other);
	}

	@Override
	public int hashCode() {
		// Equality depends on mutable resolved colors, so a constant hash keeps equal resolvers
		// consistent; every resolver falls into the same bucket.
		return 23454;
	}

	/**
	 * True only when both resolvers are resolved and this color equals the other's color value;
	 * unresolved resolvers never match.
	 */
	final boolean matches(ColorResolver other) {
		if (other == null) {
			return false;
		}

		if (resolved && other.resolved) {
			if (!resolvedColor.equals(other.resolvedColor.getValue())) {
				return false;
			}
			return true;
		}

		return false;
	}
}
