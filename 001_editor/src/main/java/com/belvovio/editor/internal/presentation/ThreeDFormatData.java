/*
 * Holds the resolved 3D formatting values for one ThreeDFormat. Scalars start at sentinels (NaN,
 * or -1) that mean "not set". resolveEffect chooses an inherited base: a theme 3D style, a
 * placeholder's data, or the shared DEFAULT. copyFromWithFormat copies that base and then overlays
 * the owner's explicitly set values through load. bindSlide then resolves the colors and nested
 * parts against a slide, and equalsEffect compares two results field by field.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

import java.awt.Color;

/**
 * 
 * Backing store for actual state of the object
 *
 */
final class ThreeDFormatData extends EffectiveShapeData<ThreeDFormat, ThreeDFormatData>
		implements IThreeDFormatEffectiveData {
	private double contourWidth;
	private double extrusionHeight;
	private double depth;
	private final ShapeBevelData bevelTop;
	private final ShapeBevelData bevelBottom;
	private final ColorResolver contourColor;
	private final ColorResolver extrusionColor;
	private final CameraData camera;
	private final EffectiveLightRig lightRig;
	int material;
	private byte visibleFlag;
	private float rotation;
	Backdrop3DVectors backdrop;
	int revision;
	/**
	 * resolveEffect returns this one instance itself on every fallback path, so any change made to
	 * it would be seen by all callers.
	 */
	private static final ThreeDFormatData DEFAULT = createDefault();

	ThreeDFormatData(ThreeDFormat owner) {
		super(owner);
		// Each load step overwrites a scalar only when the owner supplies a value other than its
		// sentinel, so these sentinels let inherited values survive.
		contourWidth = Double.NaN;
		extrusionHeight = Double.NaN;
		depth = Double.NaN;
		bevelTop = new ShapeBevelData(true);
		bevelBottom = new ShapeBevelData(false);
		contourColor = new ColorResolver();
		extrusionColor = new ColorResolver();
		camera = new CameraData();
		lightRig = new EffectiveLightRig();
		material = -1;
		visibleFlag = -1;
		rotation = Float.NaN;
		backdrop = new Backdrop3DVectors();
		revision = -1;
	}

	/**
	 * Returns to the constructor's sentinel state but reuses the nested objects in place instead
	 * of allocating new ones.
	 */
	final void reset() {
		contourWidth = Double.NaN;
		extrusionHeight = Double.NaN;
		depth = Double.NaN;
		bevelTop.resetDefaults();
		bevelBottom.resetDefaults();
		this.contourColor.reset();
		this.extrusionColor.reset();
		camera.reset();
		lightRig.reset();
		material = -1;
		visibleFlag = -1;
		rotation = Float.NaN;
		backdrop.reset();
		revision = -1;
	}

	/**
	 * Gets the contour width.
	 */
	@Override
	public final double getContourWidth() {
		return contourWidth;
	}

	/**
	 * Gets the height of extrusion.
	 */
	@Override
	public final double getExtrusionHeight() {
		return extrusionHeight;
	}

	/**
	 * Gets the depth.
	 */
	@Override
	public final double getDepth() {
		return depth;
	}

	/**
	 * Gets the 3D shape bevel at the top of the shape.
	 */
	@Override
	public final IShapeBevelEffectiveData getBevelTop() {
		return bevelTop;
	}

	/**
	 * Gets the 3D shape bevel at the bottom of the shape.
	 */
	@Override
	public final IShapeBevelEffectiveData getBevelBottom() {
		return bevelBottom;
	}

	/**
	 * Gets the color of the shape contour.
	 */
	@Override
	public final Color getContourColor() {
		return Color2.toJavaColor(contourColorValue());
	}

	Color2 contourColorValue() {
		return contourColor.getResolvedColor();
	}

	/**
	 * Gets the color of shape extrusion effect.
	 */
	@Override
	public final Color getExtrusionColor() {
		return Color2.toJavaColor(extrusionColorValue());
	}

	Color2 extrusionColorValue() {
		return extrusionColor.getResolvedColor();
	}

	/**
	 * Gets the camera effective data.
	 */
	@Override
	public final ICameraEffectiveData getCamera() {
		return camera;
	}

	/**
	 * Gets the light rig effective data.
	 */
	@Override
	public final ILightRigEffectiveData getLightRig() {
		return lightRig;
	}

	/**
	 * Gets the material type value.
	 */
	@Override
	public final int getMaterial() {
		return material;
	}

	final boolean isVisible() {
		// Visible only when the flag is exactly 1, so both 0 and the unset value -1 read as not
		// visible.
		return visibleFlag == 1;
	}

	final float getRotation() {
		return rotation;
	}

	/**
	 * Picks the base data by the owner's parent type. Any parent type not listed here throws
	 * NotImplementedException.
	 */
	static ThreeDFormatData resolveEffect(ThreeDFormat effectByParent) {
		IPresentationComponent parent = effectByParent.getParent_IPresentationComponent();

		if (TypeHelper.isInstance2(parent, Shape.class)) {
			Shape shape = (Shape) parent;
			// A geometry shape with a style takes the theme's 3D style for the style's effect
			// index, falling back to DEFAULT when there is no theme or no such style.
			if (TypeHelper.isInstance2(shape, GeometryShape.class) && ((GeometryShape) shape).getShapeStyle() != null) {
				IShapeStyle style = ((GeometryShape) shape).getShapeStyle();
				EffectiveThemeData theme = (EffectiveThemeData) getSlideOf(effectByParent).createThemeEffective();
				if (theme != null) {
					ThreeDFormatData threeDStyle = theme.getThreeDStyle(style.getEffectStyleIndex());
					return (threeDStyle != null) ? threeDStyle : DEFAULT;
				} else {
					return DEFAULT;
				}
			} else {
				// Reached for a shape that is not a geometry shape, and for a geometry shape with
				// no style. Either one inherits its base placeholder's effective 3D data.
				Shape placeholderShape = (Shape) shape.getBasePlaceholder();
				return (placeholderShape != null) ? placeholderShape.getEffectiveFormats().getThreeDFormatData()
						: DEFAULT;
			}
		} else if (TypeHelper.isInstance2(parent, FormatScheme.class)) {
			return DEFAULT;
		} else if (TypeHelper.isInstance2(parent, TextFrame.class)) {
			return DEFAULT;
		} else if (TypeHelper.isInstance2(parent, ChartSeries.class)) {
			// Chart series and series groups map the chart's style number to a theme effect style
			// index, using toStyleIndex.
			long styleIndex = toStyleIndex(((ChartSeries) parent).getChart().getStyle());
			EffectiveThemeData theme = (EffectiveThemeData) getSlideOf(effectByParent).createThemeEffective();
			if (theme != null) {
				ThreeDFormatData threeDStyle = theme.getThreeDStyle(styleIndex);
				return (threeDStyle != null) ? threeDStyle : DEFAULT;

			} else {
				return DEFAULT;
			}
		} else if (TypeHelper.isInstance2(parent, ChartSeriesGroup.class)) {
			long styleIndex = toStyleIndex(((ChartSeriesGroup) parent).getChart().getStyle());
			EffectiveThemeData theme = (EffectiveThemeData) getSlideOf(effectByParent).createThemeEffective();
			if (theme != null) {
				ThreeDFormatData threeDStyle = theme.getThreeDStyle(styleIndex);
				return (threeDStyle != null) ? threeDStyle : DEFAULT;
			} else {
				return DEFAULT;
			}
		} else {
			throw new NotImplementedException();
		}
	}

	// Maps a chart style number to the theme effect style index.
	private static long toStyleIndex(int chartStyle) {
		// Worked values: style 10 gives 1, 20 gives 2, 30 gives 3, 35 gives 1 and 45 gives 3. Any
		// negative style gives 1.
		long styleIndex;
		if (chartStyle < 16) {
			styleIndex = 1L;
		} else if (chartStyle < 24) {
			styleIndex = 2L;
		} else if (chartStyle < 32) {
			styleIndex = 3L;
		} else {
			if (chartStyle >= 40) {
				styleIndex = 3L;
			} else {
				styleIndex = 1L;
			}
		}

		return styleIndex;
	}

	private static ThreeDFormatData createDefault() {
		// A null owner is passed because this instance only serves as a fallback. Numeric fields
		// become 0, the material is set to 14, and visibility becomes off. The bevels, camera,
		// light rig and backdrop keep the state the constructor gave them.
		ThreeDFormatData defaultValues = new ThreeDFormatData(null);
		defaultValues.contourWidth = 0.0;
		defaultValues.extrusionHeight = 0.0;
		defaultValues.depth = 0.0;
		defaultValues.contourColor.copyTo(Color2.getEmpty().copy());
		defaultValues.extrusionColor.copyTo(Color2.getEmpty().copy());
		defaultValues.material = 14;
		defaultValues.visibleFlag = 0;
		defaultValues.rotation = 0.0f;
		defaultValues.revision = 0;
		return defaultValues;
	}

	final void copyFrom(ILayoutMarker src) {
		// The cast throws ClassCastException for any source that is not a ThreeDFormatData. The
		// colors use inheritFrom, while the other nested parts use their own copy methods.
		ThreeDFormatData v = (ThreeDFormatData) src;
		contourWidth = v.contourWidth;
		extrusionHeight = v.extrusionHeight;
		depth = v.depth;
		bevelTop.copyFrom(v.bevelTop);
		bevelBottom.copyFrom(v.bevelBottom);
		contourColor.inheritFrom(v.contourColor);
		extrusionColor.inheritFrom(v.extrusionColor);
		camera.copyFrom(v.camera);
		lightRig.copyFrom(v.lightRig);
		material = v.material;
		visibleFlag = v.visibleFlag;
		rotation = v.rotation;
		backdrop.copyFrom(v.backdrop);
		revision = v.revision;
	}

	@Override
	void copyFromWithFormat(ILayoutMarker src, ThreeDFormat owner) {
		// The base must be copied first so that load's explicit owner values override it.
		// Reversed, the inherited base would overwrite them.
		copyFrom(src);
		load(owner);
	}

	final void load(ThreeDFormat effectByParent) {
		// An owner value is taken only when ObjectHelper.areEqual does not match it to NaN;
		// otherwise the inherited value stays.
		if (!ObjectHelper.areEqual(effectByParent.getContourWidth(), Double.NaN)) {
			contourWidth = effectByParent.getContourWidth();
		}

		if (!ObjectHelper.areEqual(effectByParent.getExtrusionHeight(), Double.NaN)) {
			extrusionHeight = effectByParent.getExtrusionHeight();
		}

		if (!ObjectHelper.areEqual(effectByParent.getDepth(), Double.NaN)) {
			depth = effectByParent.getDepth();
		}

		this.bevelTop.loadFrom((ShapeBevel) effectByParent.getBevelTop());
		this.bevelBottom.loadFrom((ShapeBevel) effectByParent.getBevelBottom());
		this.contourColor.setFormat((ColorFormat) effectByParent.getContourColor());
		this.extrusionColor.setFormat((ColorFormat) effectByParent.getExtrusionColor());
		this.camera.setFromCamera((Camera) effectByParent.getCamera());
		this.lightRig.applyLightRig((LightRig) effectByParent.getLightRig());

		// -1 from the owner means "not set", so the inherited material is kept.
		if (effectByParent.getMaterial() != -1) {
			this.material = effectByParent.getMaterial();
		}

		// Unlike the other scalars, this is always overwritten, so after load the flag is 0 or 1
		// and never -1.
		visibleFlag = (byte) (effectByParent.getScene().isVisible() ? 1 : 0);

		if (!ObjectHelper.areEqual(effectByParent.getScene().getRotation(), Float.NaN)) {
			rotation = effectByParent.getScene().getRotation();
		}

		backdrop.loadFromScene((Backdrop3DScene) effectByParent.getScene().getBackdrop());
	}

	@Override
	void bindSlide(IBaseSlide slide, StyleKey key) {
		// Only the nested parts need the slide and key. The plain scalar fields are already final
		// values.
		this.bevelTop.bindSlide(slide, key);
		this.bevelBottom.bindSlide(slide, key);
		this.contourColor.resolve(slide, key);
		this.extrusionColor.resolve(slide, key);
		this.camera.bindSlide(slide, key);
		this.lightRig.bindSlide(slide, key);
		backdrop.bindSlide(slide, key);
	}

	@Override
	boolean equalsEffect(ThreeDFormatData otherData) {
		if (otherData == null) {
			return false;
		} else if (ObjectHelper.areSame(this, otherData)) {
			return true;
		} else {

			// Doubles and the float are compared with ==, so fields still at NaN never match. Two
			// distinct instances with any unset scalar compare unequal. The revision number is
			// part of the comparison too.
			return this.contourWidth == otherData.contourWidth && this.extrusionHeight == otherData.extrusionHeight
					&& this.depth == otherData.depth && this.bevelTop.isSameAs(otherData.bevelTop)
					&& this.bevelBottom.isSameAs(otherData.bevelBottom)
					&& this.contourColor.matches(otherData.contourColor)
					&& this.extrusionColor.matches(otherData.extrusionColor)
					&& this.camera.equalsData(otherData.camera) && this.lightRig.isEqualTo(otherData.lightRig)
					&& this.material == otherData.material && visibleFlag == otherData.visibleFlag
					&& rotation == otherData.rotation && backdrop.isEqual(otherData.backdrop)
					&& revision == otherData.revision;
		}
	}

	static ThreeDFormatData createFrom(ThreeDFormat effectByParent, ThreeDFormatData src) {
		// With a null source the result keeps all of its constructor sentinels, owned by
		// effectByParent.
		ThreeDFormatData clone = new ThreeDFormatData(effectByParent);
		if (src != null) {
			clone.copyFrom(src);
		}

		return clone;
	}
}
