/*
 * Holds the resolved fill of a shape, table cell, text portion or similar component. It keeps a
 * fill type byte and lazily created solid, gradient, pattern and picture sub-data, and the
 * getters, copies, slide binding and equality checks only use the sub-data that matches the type.
 * Values first come from a parent effective fill through copyFrom, and then loadFormat or
 * copyFromFormat lay the locally defined FillFormat on top. When the type is 5, isStyleChanged
 * pulls the fill again from the owning shape's fill source, and bindSlide then resolves colors
 * against a slide. The byte fields use -1 for unset, and the static factories build shared
 * instances such as defaultFill.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.delegates.BinaryDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.awt.Color;

final class FillFormatEffectiveDataImpl extends EffectiveShapeData implements IFillFormatEffectiveData
{
	FillFormatEffectiveDataImpl(FillFormat localData)
	{
		super(localData);
		// Starts with type and rotation unset (-1), so nothing counts as defined until a copy or
		// load fills them.
		resetDefaults();
	}

	FillFormatEffectiveDataImpl(Versioned localData)
	{
		super(localData);
		resetDefaults();
	}

	private void resetDefaults()
	{
		fillType = -1;
		rotateWithShape = -1;
		fromSmartArt = false;
	}

	/**
	 * Clears resolved state so the next resolution starts over: type and rotation return to -1,
	 * and each sub-data that already exists drops its resolved values. Sub-data that was never
	 * created stays null rather than being allocated here; pattern data only resets its colors.
	 */
	final void hasThemeEffectChanged()
	{
		fillType = -1;
		rotateWithShape = -1;

		if (solidFillData != null)
		{
			solidFillData.reset();
		}

		if (gradientData != null)
		{
			gradientData.reset();
		}

		if (patternData != null)
		{
			patternData.resetColors();
		}

		if (pictureData != null)
		{
			pictureData.reset();
		}

		fromSmartArt = false;
	}

	/**
	 Gets type of fill of the shape.

	 @return Type of fill of the shape.

	 */
	public final byte getFillType()
	{
		return fillType;
	}
	/**
	 * -1 means unset; 1 to 4 select the solid, gradient, pattern or picture sub-data; 5 marks a
	 * fill taken from the owning shape's fill source; createDefaultFill uses 0.
	 */
	byte fillType;

	/**
	 Gets single-color fill color. Available only for solid fill type, i.e. if
	 getFillType() == FillType.Solid. Otherwise <see cref="InvalidOperationException"/>
	 is thrown.

	 @return Fill color in AWT format.

	 */
	public final Color getSolidFillColor()
	{
		// Goes through hasFontSchemeChanged, so the same type check and exception apply before the
		// color is converted.
		return Color2.toAwtColor(hasFontSchemeChanged());
	}

	/**
	 * Returns the solid data's resolved color only when the type is 1. For any other type it
	 * throws, with the type's enum name appended to the message.
	 */
	Color2 hasFontSchemeChanged()
	{
		if (getFillType() == 1)
		{
			return solidFillData.getResolvedColor();
		}

		throw new InvalidOperationException(StringHelper.concat(new String[]{"SolidFillColor is unavailable for FillType=", EnumFormatter.formatEnum(FillType.class, getFillType())}));
	}

	/**
	 Gets the gradient fill format. Available only for gradient fill type, i.e. if 
	 getFillType() == FillType.Gradient. Otherwise <see cref="InvalidOperationException"/>
	 is thrown.

	 @return Gradient fill settings.

	 */
	public final IGradientFormatEffectiveData getGradientFormat()
	{
		if (getFillType() == 2)
		{
			return gradientData;
		}

		throw new InvalidOperationException(StringHelper.concat(new String[]{"GradientFormat is unavailable for FillType=", EnumFormatter.formatEnum(FillType.class, getFillType())}));
	}

	/**
	 Gets pattern fill format. Available only for pattern fill type, i.e. if 
	 getFillType() == FillType.Pattern. Otherwise <see cref="InvalidOperationException"/> is thrown.

	 @return Pattern fill settings.

	 */
	public final IPatternFormatEffectiveData getPatternFormat()
	{
		if (getFillType() == 3)
		{
			return patternData;
		}

		throw new InvalidOperationException(StringHelper.concat(new String[]{"PatternFormat is unavailable for FillType=", EnumFormatter.formatEnum(FillType.class, getFillType())}));
	}

	/**
	 Gets picture fill format. Available only for picture fill type, i.e. if 
	 getFillType() == FillType.Picture. Otherwise <see cref="InvalidOperationException"/> is thrown.

	 @return Picture fill settings.

	 */
	public final IPictureFillFormatEffectiveData getPictureFillFormat()
	{
		if (getFillType() == 4)
		{
			return pictureData;
		}

		throw new InvalidOperationException(StringHelper.concat(new String[]{"PictureFillFormat is unavailable for FillType=", EnumFormatter.formatEnum(FillType.class, getFillType())}));
	}

	/**
	 
	 Specifies that the fill should rotate with the shape.
	 @return True if the fill rotates with the shape; false if it does not or if it is not defined.

	 */
	public final boolean getRotateWithShape()
	{
		return rotateWithShape == 1;
	}
	/**
	 * Three states: -1 unset, 0 false, 1 true. The getter above reports true only for 1, so an
	 * unset value reads as false.
	 */
	byte rotateWithShape;

	final boolean isFromSmartArt()
	{
		return fromSmartArt;
	}
	/**
	 * Set by resolveFromParentShape when the fill comes from a fill source shape; copyFrom reads
	 * it to mark copies as type 5.
	 */
	private boolean fromSmartArt;

	/**
	 * Each sub-data getter allocates on first call, so callers using the getters never see null,
	 * unlike the direct field checks in hasThemeEffectChanged.
	 */
	final ColorResolver getSolidFillData()
	{
		if (solidFillData == null)
		{
			solidFillData = new ColorResolver();
		}

		return solidFillData;
	}
	ColorResolver solidFillData;

	final EffectiveGradientFormat getGradientData()
	{
		if (gradientData == null)
		{
			gradientData = new EffectiveGradientFormat();
		}

		return gradientData;
	}
	private EffectiveGradientFormat gradientData;

	final PatternFillFormat getPatternData()
	{
		if (patternData == null)
		{
			patternData = new PatternFillFormat();
		}

		return patternData;
	}
	private PatternFillFormat patternData;

	final PictureFillData getPictureData()
	{
		if (pictureData == null)
		{
			pictureData = new PictureFillData(this);
		}

		return pictureData;
	}
	private PictureFillData pictureData;

	/**
	 * Changes nothing unless the format's own type is 1.
	 */
	final void setSolidFill(FillFormat format)
	{
		if (format.getFillType() == 1)
		{
			getSolidFillData().setFormat((ColorFormat)format.getSolidFillColor());
		}
	}

	/**
	 * Type 0 and rotation 1. Solid and pattern foreground get the default color, and the pattern
	 * background gets the empty color. Picture data is created so that every sub-data exists.
	 */
	static FillFormatEffectiveDataImpl createDefaultFill()
	{
		FillFormatEffectiveDataImpl result = new FillFormatEffectiveDataImpl((FillFormat)null);
		result.fillType = 0;
		result.rotateWithShape = 1;

		result.getSolidFillData().copyTo(Color2.defaultColor().build());
		result.getPatternData().foreColorData.copyTo(Color2.defaultColor().build());
		result.getPatternData().backColorData.copyTo(Color2.emptyColor().build());
		result.getGradientData().gradientShape = 0;
		result.getPictureData();
		return result;
	}

	/**
	 * Shared instance returned by many resolve paths, so a change to it would be seen by every
	 * holder.
	 */
	static final FillFormatEffectiveDataImpl defaultFill = createDefaultFill();

	/**
	 * Same setup as the default fill but with type 1 and rotation 0.
	 */
	static FillFormatEffectiveDataImpl createSolidFill()
	{
		FillFormatEffectiveDataImpl result = new FillFormatEffectiveDataImpl((FillFormat)null);
		result.fillType = 1;
		result.rotateWithShape = 0;

		result.getSolidFillData().copyTo(Color2.defaultColor().build());
		result.getPatternData().foreColorData.copyTo(Color2.defaultColor().build());
		result.getPatternData().backColorData.copyTo(Color2.emptyColor().build());
		result.getGradientData().gradientShape = 0;
		result.getPictureData();
		return result;
	}

	/**
	 * Like createSolidFill, but the solid color is built from Color2.ArgbConstants.
	 */
	static FillFormatEffectiveDataImpl createArgbSolidFill()
	{
		FillFormatEffectiveDataImpl result = new FillFormatEffectiveDataImpl((FillFormat)null);
		result.fillType = 1;
		result.rotateWithShape = 0;

		result.getSolidFillData().copyTo(Color2.ArgbConstants.build());
		result.getPatternData().foreColorData.copyTo(Color2.defaultColor().build());
		result.getPatternData().backColorData.copyTo(Color2.emptyColor().build());
		result.getGradientData().gradientShape = 0;
		result.getPictureData();
		return result;
	}

	/**
	 * Like createArgbSolidFill, but pattern colors are not set and pattern data is never created.
	 */
	static FillFormatEffectiveDataImpl createSimpleSolidFill()
	{
		FillFormatEffectiveDataImpl result = new FillFormatEffectiveDataImpl((FillFormat)null);
		result.fillType = 1;
		result.rotateWithShape = 0;

		result.getSolidFillData().copyTo(Color2.ArgbConstants.build());
		result.getGradientData().gradientShape = 0;
		result.getPictureData();
		return result;
	}

	/**
	 * Chooses the parent effective fill by the kind of the owning component, and the first
	 * matching test wins. A geometry shape with a shape style takes the theme fill style at its
	 * index. Other shapes take their base placeholder's fill. A cell with a local fill uses its
	 * effective style, otherwise the table's default cell fill. A portion uses its paragraph's
	 * default portion fill. Every other case, or any missing link, gives defaultFill.
	 */
	static FillFormatEffectiveDataImpl resolveFromFormat(FillFormat format)
	{
		IPresentationComponent c = format.getParent_IPresentationComponent();
		if (TypeHelper.isInstance2(c,Shape.class))
		{
			Shape shape = (Shape)((c) instanceof Shape ? (Shape)c : (Shape)null);
			if (TypeHelper.isInstance2(shape,GeometryShape.class) && ((GeometryShape)shape).getShapeStyle() != null)
			{
				IShapeStyle style = ((GeometryShape)shape).getShapeStyle();
				// The theme data is built from the slide that owns the format; a null result falls
				// back to defaultFill.
				EffectiveThemeData themeEffective = (EffectiveThemeData)getSlideOf((SlideOwnedComponent)format).createThemeEffective();
				if (themeEffective != null)
				{
					FillFormatEffectiveDataImpl result = themeEffective.getFillStyle(style.getFillStyleIndex());
					return result != null ? result : FillFormatEffectiveDataImpl.defaultFill;
				}

				return FillFormatEffectiveDataImpl.defaultFill;
			}

			Shape placeholder = (Shape)shape.getBasePlaceholder();
			return placeholder != null ? ((FillFormat)placeholder.getFillFormat()).getEffectiveImpl() : FillFormatEffectiveDataImpl.defaultFill;
		}
		else if (TypeHelper.isInstance2(c,FormatScheme.class) || TypeHelper.isInstance2(c,Background.class))
		{
			return FillFormatEffectiveDataImpl.defaultFill;
		}
		else if (TypeHelper.isInstance2(c,Cell.class))
		{
			Cell cell = (Cell)c;
			if (cell.getLocalFormatData().getFill() != null)
			{
				return cell.getEffectiveStyle().getCellFill().getEffectiveFill();
			}

			return cell.getParentTable().getStyleData().getDefaultCellFill().getEffectiveFill();
		}
		else if (TypeHelper.isInstance2(c,PresentationComponent.class))
		{
			return FillFormatEffectiveDataImpl.defaultFill;
		}
		else if (TypeHelper.isInstance2(c,Portion.class))
		{
			Portion portion = (Portion)c;
			return portion.getParentParagraph() != null ? (FillFormatEffectiveDataImpl)portion.getParentParagraph().getParagraphFormat().getEffective().getDefaultPortionFormat().getFillFormat() : FillFormatEffectiveDataImpl.defaultFill;
		}

		return FillFormatEffectiveDataImpl.defaultFill;
	}

	/**
	 * Returns null when there is no Shape owner or the type is not 5. For type 5 it returns the
	 * fill source shape's effective fill, or defaultFill when there is none, and sets fromSmartArt
	 * as a side effect.
	 */
	private FillFormatEffectiveDataImpl resolveFromParentShape()
	{
		Shape shape = TypeHelper.asType(((FillFormat)getLocalData()).getParent_IPresentationComponent(),Shape.class);
		if (shape == null)
		{
			return null;
		}

		if (getFillType() == 5)
		{
			FillFormatEffectiveDataImpl resolved = shape.getFillSourceShape() != null ? ((FillFormat)shape.getFillSourceShape().getFillFormat()).getEffectiveImpl() : defaultFill;
			fromSmartArt = true;
			return resolved;
		}

		return null;
	}

	/**
	 * Copies from the parent when forced by parentAssigned, on the first call, or when the
	 * parent's version moved. Example: last seen version 7 and now 8 gives a copy and true; still
	 * 7 gives false unless forced. The parent is stored either way for the next comparison.
	 */
	@Override
	boolean isStyleChanged(boolean parentAssigned)
	{
		boolean res = false;
		FillFormatEffectiveDataImpl parent = resolveFromParentShape();

		if (parent != null && (parentAssigned || parentEffective == null || ((long)parent.getVersion() & 0xFFFFFFFFL) != ((long)parentEffective.getVersion() & 0xFFFFFFFFL)))
		{
			copyFrom((ILayoutMarker)parent);
			res = true;
		}

		parentEffective = parent;
		return res;
	}

	private FillFormatEffectiveDataImpl parentEffective;

	/**
	 * The cast requires a FillFormatEffectiveDataImpl. Rotation is copied even when copyFrom turns
	 * this into type 5.
	 */
	final void copyFrom(ILayoutMarker layoutData)
	{
		FillFormatEffectiveDataImpl layout = (FillFormatEffectiveDataImpl)layoutData;
		copyFrom(layout);
		copyRotateWithShape(layout);
	}

	/**
	 * If the source came from a fill source shape but this one did not, this becomes type 5 and
	 * its sub-data is left alone, so later resolution goes through resolveFromParentShape.
	 * Otherwise the type and only the matching sub-data are copied, and the other sub-data keep
	 * their old values.
	 */
	final void copyFrom(FillFormatEffectiveDataImpl layoutData)
	{
		if (layoutData.fromSmartArt && !fromSmartArt)
		{
			fillType = 5;
		}
		else
		{
			fillType = layoutData.fillType;

			switch (getFillType())
			{
				case 1:
					getSolidFillData().inheritFrom(layoutData.getSolidFillData());
					break;
				case 2:
					getGradientData().copyFrom((ILayoutMarker)layoutData.getGradientData());
					break;
				case 3:
					getPatternData().copyFrom((ILayoutMarker)layoutData.getPatternData());
					break;
				case 4:
					getPictureData().copyFrom((ILayoutMarker)layoutData.getPictureData());
					break;
			}
		}
	}

	final void copyRotateWithShape(FillFormatEffectiveDataImpl layoutData)
	{
		rotateWithShape = layoutData.rotateWithShape;
	}
	/**
	 * Order matters: parent first, then the local format, then the SmartArt and AutoShape
	 * overrides, so the overrides win over both.
	 */
	void copyFromFormat(ILayoutMarker layoutData, FillFormat format)
	{
		copyFrom(layoutData);
		loadFormat(format);

		IPresentationComponent f = format.getParent_IPresentationComponent();

		if (TypeHelper.isInstance2(f,SmartArtShape.class))
		{
			SmartArtShape smartArt = TypeHelper.asType(f,SmartArtShape.class);
			// A hidden fill or a hidden shape forces type 0, whatever was loaded.
			if (smartArt.getNodeData().getDisplayOptions().isFillHidden() || smartArt.getNodeData().getDisplayOptions().isShapeHidden())
			{
				fillType = (byte)0;
			}

			// Rotation is forced to 0 only when it is unset locally and the style has no fill
			// reference.
			if (format.getRotateWithShape() == -1 && smartArt.getStyleData().getShapeStyleData().getFillReference() == null)
			{
				rotateWithShape = 0;
			}
		}

		if (TypeHelper.isInstance2(f,SmartArtShape.class) || TypeHelper.isInstance2(f,AutoShape.class))
		{
			// When the line fill type value is 0 and the local gradient shape is 3, the effective
			// gradient becomes shape 2 with direction 4.
			if (TypeHelper.asType(f,GeometryShape.class).getLineFormatData().getFillTypeValue() == 0 && format.getFillType() == 2 && format.getGradientFormat() != null && format.getGradientFormat().getGradientShape() == 3)
			{
				getGradientData().gradientShape = 2;
				getGradientData().gradientDirection = 4;
			}
		}
	}

	/**
	 * A local type is applied only when set (not -1), and a local rotation is only considered in
	 * that case. Sub-data is copied only when the local sub-format is defined. Example: local type
	 * 2 with an undefined gradient sets the type to 2 but keeps the gradient data inherited by
	 * copyFrom.
	 */
	final void loadFormat(FillFormat format)
	{
		if (format.getFillType() != -1)
		{
			fillType = (byte)format.getFillType();

			if (format.getRotateWithShape() != -1)
			{
				rotateWithShape = (byte)format.getRotateWithShape();
			}
		}

		if (format.getFillType() == 1 && ((ColorFormat)format.getSolidFillColor()).isDefined())
		{
			getSolidFillData().setFormat((ColorFormat)format.getSolidFillColor());
		}
		else if (format.getFillType() == 2 && ((GradientFormat)format.getGradientFormat()).isDefined())
		{
			getGradientData().copyFromFormat((GradientFormat)format.getGradientFormat());
		}
		else if (format.getFillType() == 3 && ((PatternFormat)format.getPatternFormat()).isDefined())
		{
			getPatternData().copyFrom((PatternFormat)format.getPatternFormat());
		}
		else if (format.getFillType() == 4 && ((PictureFillFormat)format.getPictureFillFormat()).isDefined())
		{
			getPictureData().copyFromFormat((PictureFillFormat)format.getPictureFillFormat());
		}
	}

	/**
	 * Returns true under the same three conditions that make copyFromFormat override the fill or
	 * rotation, so the two methods must change together.
	 */
	static boolean isDefaultFill(FillFormat format)
	{
		IPresentationComponent f = format.getParent_IPresentationComponent();

		if (TypeHelper.isInstance2(f,SmartArtShape.class))
		{
			SmartArtShape smartArt = TypeHelper.asType(f,SmartArtShape.class);
			if (smartArt.getNodeData().getDisplayOptions().isFillHidden() || smartArt.getNodeData().getDisplayOptions().isShapeHidden())
			{
				return true;
			}

			if (format.getRotateWithShape() == -1 && smartArt.getStyleData().getShapeStyleData().getFillReference() == null)
			{
				return true;
			}
		}

		if (TypeHelper.isInstance2(f,SmartArtShape.class) || TypeHelper.isInstance2(f,AutoShape.class))
		{
			if (TypeHelper.asType(f,GeometryShape.class).getLineFormatData().getFillTypeValue() == 0 && format.getFillType() == 2 && format.getGradientFormat() != null && format.getGradientFormat().getGradientShape() == 3)
			{
				return true;
			}
		}

		return false;
	}

	/**
	 * Resolves only the active sub-data; types -1, 0 and 5 bind nothing.
	 */
	@Override
	void bindSlide(IBaseSlide slide, StyleKey key)
	{
		switch (getFillType())
		{
			case 1:
				getSolidFillData().resolve(slide, key);
				break;
			case 2:
				getGradientData().bindSlide(slide, key);
				break;
			case 3:
				getPatternData().bindSlide(slide, key);
				break;
			case 4:
				getPictureData().bindSlide(slide, key);
				break;
		}
	}

	@Override
	boolean isEqualTo(FillFormatBase data)
	{
		return isEqualTo((FillFormatEffectiveDataImpl)data);
	}

	/**
	 * Returns false for null and true for the same instance. Type and fromSmartArt must match.
	 * Solid fills then compare only the color, ignoring rotation. Gradient, pattern and picture
	 * also compare rotation. Any other type is equal on type alone.
	 */
	boolean isEqualTo(FillFormatEffectiveDataImpl data)
	{
		if (data == null)
		{
			return false;
		}

		if (ObjectHelper.areSame(this, data))
		{
			return true;
		}

		if (getFillType() != data.getFillType())
		{
			return false;
		}

		if (isFromSmartArt() != data.isFromSmartArt())
		{
			return false;
		}

		switch (getFillType())
		{
			case 1:
				return getSolidFillData().equals(data.getSolidFillData());

			case 2:
				return getGradientData().isEqualTo(data.getGradientData()) && rotateWithShape == data.rotateWithShape;

			case 3:
				return getPatternData().isEqualTo(data.getPatternData()) && rotateWithShape == data.rotateWithShape;

			case 4:
				return getPictureData().isEqualTo(data.getPictureData()) && rotateWithShape == data.rotateWithShape;

			default:
				return true;
		}
	}

	/**
	 * A result left at type 5 is returned as null instead of an unresolved fill.
	 */
	static FillFormatEffectiveDataImpl createEffective(FillFormat localData)
	{
		FillFormatEffectiveDataImpl result = createEffective(FillFormatEffectiveDataImpl.class, localData, new BinaryDelegate<FillFormat, FillFormatEffectiveDataImpl, FillFormatEffectiveDataImpl>()
			{
				@Override
				public String getDelegateId()
				{
					return "Aspose.Slides.FillFormatEffectiveData.CreateEmpty(Aspose.Slides.FillFormat,Aspose.Slides.FillFormatEffectiveData)";
				}

				@Override
				public FillFormatEffectiveDataImpl invoke(FillFormat local, FillFormatEffectiveDataImpl parent)
				{
					return createCopy(local, parent);
				}
			});

		if (result != null && result.getFillType() == 5)
		{
			return null;
		}

		return result;
	}

	/**
	 * The new instance is bound to the local data and filled from the parent, including rotation.
	 */
	private static FillFormatEffectiveDataImpl createCopy(FillFormat localData, FillFormatEffectiveDataImpl other)
	{
		FillFormatEffectiveDataImpl result = new FillFormatEffectiveDataImpl(localData);
		result.copyFrom((ILayoutMarker)other);
		return result;
	}

	@Override
	void copyFromFormat(ILayoutMarker layoutData, Object format)
	{
		// The cast requires a FillFormat.
		copyFromFormat(layoutData, (FillFormat)format);
	}
}
