/*
 * Holds the effective fill and eight border line formats of a table part, and fills them from
 * table-style references. applyFillFormat and applyBorders resolve each reference against a slide,
 * copy the result into the matching field and report whether anything was applied. The static
 * has... helpers ask the same question without copying anything. copyFrom, isSameAs, bindSlide and
 * setDefaults each walk all nine parts, so a new part has to be added to every one of them.
 */
package com.belvovio.editor.internal.presentation;

/**
 * TEffectiveData is the concrete subclass itself; copyFrom and isEqualTo cast their argument to it
 * to reach the other object's fields and package accessors.
 */
abstract class BaseTableFormat<TLocalData, TEffectiveData extends BaseTableFormat<TLocalData, TEffectiveData> & com.belvovio.editor.internal.presentation.IBaseTableFormatEffectiveData> extends EffectiveShapeData implements IBaseTableFormatEffectiveData
{
	/**
	 * Each part is created with this object as its owner; setDefaults can later swap these for
	 * shared static instances.
	 */
	FillFormatEffectiveDataImpl fillFormat = new FillFormatEffectiveDataImpl(this);

	EffectiveLineFormat borderLeft = new EffectiveLineFormat(this);

	EffectiveLineFormat borderTop = new EffectiveLineFormat(this);

	EffectiveLineFormat borderRight = new EffectiveLineFormat(this);

	EffectiveLineFormat borderBottom = new EffectiveLineFormat(this);

	EffectiveLineFormat diagonalDownBorder = new EffectiveLineFormat(this);

	EffectiveLineFormat diagonalUpBorder = new EffectiveLineFormat(this);

	EffectiveLineFormat innerBorderVertical = new EffectiveLineFormat(this);

	EffectiveLineFormat innerBorderHorizontal = new EffectiveLineFormat(this);

	BaseTableFormat(Object producer)
	{
		super(producer);
	}

	@Override
	public final IFillFormatEffectiveData getFillFormat()
	{
		return fillFormat;
	}

	@Override
	public final ILineFormatEffectiveData getBorderLeft()
	{
		return borderLeft;
	}

	@Override
	public final ILineFormatEffectiveData getBorderTop()
	{
		return borderTop;
	}

	@Override
	public final ILineFormatEffectiveData getBorderRight()
	{
		return borderRight;
	}

	@Override
	public final ILineFormatEffectiveData getBorderBottom()
	{
		return borderBottom;
	}

	@Override
	public final ILineFormatEffectiveData getBorderDiagonalDown()
	{
		return diagonalDownBorder;
	}

	@Override
	public final ILineFormatEffectiveData getBorderDiagonalUp()
	{
		return diagonalUpBorder;
	}

	final FillFormatEffectiveDataImpl hasThemeEffectChanged()
	{
		return fillFormat;
	}

	final EffectiveLineFormat hasFontSchemeChanged()
	{
		return borderLeft;
	}

	final EffectiveLineFormat getBorderTopData()
	{
		return borderTop;
	}

	final EffectiveLineFormat getBorderRightData()
	{
		return borderRight;
	}

	final EffectiveLineFormat getBorderBottomData()
	{
		return borderBottom;
	}

	final EffectiveLineFormat getDiagonalDownData()
	{
		return diagonalDownBorder;
	}

	final EffectiveLineFormat getDiagonalUpData()
	{
		return diagonalUpBorder;
	}

	final EffectiveLineFormat getInnerBorderVerticalData()
	{
		return innerBorderVertical;
	}

	final EffectiveLineFormat getInnerBorderHorizontalData()
	{
		return innerBorderHorizontal;
	}

	/**
	 * Replaces all nine parts with static defaults: the four outer and two inner borders take
	 * DEFAULT_TABLE, and the two diagonals take DEFAULT. Afterwards the fields reference those
	 * shared instances, not the ones built at construction.
	 */
	static <TEffectiveData extends BaseTableFormat> void setDefaults(TEffectiveData data)
	{
		data.fillFormat = FillFormatEffectiveDataImpl.defaultFill;
		data.borderLeft = EffectiveLineFormat.DEFAULT_TABLE;
		data.borderTop = EffectiveLineFormat.DEFAULT_TABLE;
		data.borderRight = EffectiveLineFormat.DEFAULT_TABLE;
		data.borderBottom = EffectiveLineFormat.DEFAULT_TABLE;
		data.diagonalDownBorder = EffectiveLineFormat.DEFAULT;
		data.diagonalUpBorder = EffectiveLineFormat.DEFAULT;
		data.innerBorderVertical = EffectiveLineFormat.DEFAULT_TABLE;
		data.innerBorderHorizontal = EffectiveLineFormat.DEFAULT_TABLE;
	}

	/**
	 * obj must be a BaseTableFormat or the cast throws ClassCastException; a null obj reaches
	 * isSameAs, which returns false.
	 */
	@Override
	boolean isEqualTo(FillFormatBase obj)
	{
		return isSameAs((TEffectiveData)obj);
	}

	/**
	 * Copies into this object's existing part objects through the source's accessors, so
	 * hasThemeEffectChanged supplies the fill and hasFontSchemeChanged the left border.
	 */
	final void copyFrom(CopyableData data)
	{
		TEffectiveData sourceData = (TEffectiveData)data;

		fillFormat.copyFrom((CopyableData)sourceData.hasThemeEffectChanged());
		borderLeft.copyFrom((CopyableData)sourceData.hasFontSchemeChanged());
		borderTop.copyFrom((CopyableData)sourceData.getBorderTopData());
		borderRight.copyFrom((CopyableData)sourceData.getBorderRightData());
		borderBottom.copyFrom((CopyableData)sourceData.getBorderBottomData());

		diagonalDownBorder.copyFrom((CopyableData)sourceData.getDiagonalDownData());
		diagonalUpBorder.copyFrom((CopyableData)sourceData.getDiagonalUpData());

		innerBorderVertical.copyFrom((CopyableData)sourceData.getInnerBorderVerticalData());
		innerBorderHorizontal.copyFrom((CopyableData)sourceData.getInnerBorderHorizontalData());
	}

	/**
	 * The camera entry of the table effects serves as the fill holder, resolved against the slide
	 * of this object's local data.
	 */
	final boolean applyFillFormat(TableEffects effects)
	{
		return applyFill((IPresentationNode)getLocalData(), fillFormat, effects.getCamera());
	}

	/**
	 * Each border reads one entry: left from shadow, top from reflection, right from glow, bottom
	 * from soft edge, the diagonals from scene3D and threeD, inner vertical and horizontal from
	 * blur and bevel.
	 */
	final boolean applyBorders(TableEffects tableEffects)
	{
		boolean changed = false;

		// The non-short-circuiting |= keeps applying the remaining borders after one reports a
		// change; with || the later borders would be skipped.
		changed |= applyPattern(borderLeft, tableEffects.getShadow());
		changed |= applyPattern(borderTop, tableEffects.getReflection());
		changed |= applyPattern(borderRight, tableEffects.getGlow());
		changed |= applyPattern(borderBottom, tableEffects.getSoftEdge());

		changed |= applyPattern(diagonalDownBorder, tableEffects.getScene3D());
		changed |= applyPattern(diagonalUpBorder, tableEffects.getThreeD());

		changed |= applyPattern(innerBorderVertical, tableEffects.getBlur());
		changed |= applyPattern(innerBorderHorizontal, tableEffects.getBevel());

		return changed;
	}

	/**
	 * Reads the same eight entries as applyBorders but copies nothing; true when at least one
	 * resolves to a line on the local data's slide.
	 */
	static boolean hasAnyBorderFormat(IPresentationNode localData, TableEffects tableEffects)
	{
		boolean hasAny = false;

		hasAny |= hasImageFill(localData, tableEffects.getShadow());
		hasAny |= hasImageFill(localData, tableEffects.getReflection());
		hasAny |= hasImageFill(localData, tableEffects.getGlow());
		hasAny |= hasImageFill(localData, tableEffects.getSoftEdge());

		hasAny |= hasImageFill(localData, tableEffects.getScene3D());
		hasAny |= hasImageFill(localData, tableEffects.getThreeD());

		hasAny |= hasImageFill(localData, tableEffects.getBlur());
		hasAny |= hasImageFill(localData, tableEffects.getBevel());

		return hasAny;
	}

	/**
	 * Copies nothing; it only reports whether the camera entry resolves to a fill whose type is
	 * not 0, the same test applyFillFormat makes before copying.
	 */
	static boolean applyTo(IPresentationNode localData, TableEffects effects)
	{
		return hasFillData(localData, effects.getCamera());
	}

	/**
	 * True only when the holder is non-null and resolves, on the local data's slide, to a fill
	 * whose type is not 0; hasFillData makes the same test.
	 */
	static boolean hasFillType(IPresentationNode localData, FillFormatHolder fillFormatData)
	{
		if (fillFormatData != null)
		{
			FillFormatEffectiveDataImpl fillFormatEffectiveData = fillFormatData.resolveEffectiveFill(getSlideOf(localData));
			if (fillFormatEffectiveData != null && fillFormatEffectiveData.getFillType() != 0)
			{
				return true;
			}
		}
		return false;
	}

	static boolean hasFillData(IPresentationNode localData, FillFormatHolder fillFormatData)
	{
		if (fillFormatData != null)
		{
			FillFormatEffectiveDataImpl fillFormatEffectiveDataImpl = fillFormatData.resolveEffectiveFill(getSlideOf(localData));
			if (fillFormatEffectiveDataImpl != null)
			{
				if (fillFormatEffectiveDataImpl.getFillType() != 0)
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Leaves the target untouched and returns false when the holder is null, resolves to null or
	 * resolves to fill type 0. Otherwise it copies the resolved fill into the target and returns
	 * true.
	 */
	static boolean applyFill(IPresentationNode localData, FillFormatEffectiveDataImpl fillFormatEffectiveDataImpl, FillFormatHolder fillFormatData)
	{
		if (fillFormatData != null)
		{
			FillFormatEffectiveDataImpl fillFormatEffectiveData = fillFormatData.resolveEffectiveFill(getSlideOf(localData));
			if (fillFormatEffectiveData == null || fillFormatEffectiveData.getFillType() == 0)
			{
				return false;
			}

			fillFormatEffectiveDataImpl.copyFrom((CopyableData)fillFormatEffectiveData);

			// In mode 2, a fill of type 1 has the holder's own color format applied to its solid
			// color after the copy, so that color overrides the copied one; other fill types keep
			// the copied values.
			if (fillFormatData.getMode() == 2)
			{
				switch (fillFormatEffectiveDataImpl.getFillType())
				{
					case 1:
					{
						fillFormatEffectiveDataImpl.getSolidFillColor().applyColor((ColorFormat)fillFormatData.getColorFormat());
						break;
					}
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * True when itemRef is non-null and resolves to a line on the slide of localData; the resolved
	 * line is discarded.
	 */
	static boolean hasImageFill(IPresentationNode localData, ImageFillRef itemRef)
	{
		if (itemRef != null && itemRef.resolveEffectiveLine(getSlideOf(localData)) != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Works like applyFill for a border, but resolves on this object's own slide via getSlide.
	 * Returns false with the target unchanged when the reference is null or resolves to null.
	 */
	final boolean applyPattern(EffectiveLineFormat borderEffectiveDta, ImageFillRef itemRef)
	{
		if (itemRef != null)
		{
			EffectiveLineFormat itemData = itemRef.resolveEffectiveLine(getSlide());
			if (itemData != null)
			{
				borderEffectiveDta.copyFrom((CopyableData)itemData);

				// In mode 2, a line whose fill type is 1 has its solid fill recolored from the
				// reference's color format; the cast assumes the fill format is a
				// LineFillFormatData.
				if (itemRef.getMode() == 2)
				{
					switch (borderEffectiveDta.getFillFormat().getFillType())
					{
						case 1:
						{
							LineFillFormatData fillFormat = (LineFillFormatData)borderEffectiveDta.getFillFormat();
							fillFormat.getSolidFill().applyColor((ColorFormat)itemRef.getColorFormat());
							break;
						}
					}
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives all nine parts the same slide and font scheme, so they resolve in one context.
	 */
	@Override
	void bindSlide(IBaseSlide slide, StyleKey fontScheme)
	{
		fillFormat.bindSlide(slide, fontScheme);
		borderLeft.bindSlide(slide, fontScheme);
		borderTop.bindSlide(slide, fontScheme);
		borderRight.bindSlide(slide, fontScheme);
		borderBottom.bindSlide(slide, fontScheme);
		diagonalDownBorder.bindSlide(slide, fontScheme);
		diagonalUpBorder.bindSlide(slide, fontScheme);
		innerBorderVertical.bindSlide(slide, fontScheme);
		innerBorderHorizontal.bindSlide(slide, fontScheme);
	}

	/**
	 * The fill is compared with isSameFillAs and the borders with isEqualTo; the chain stops at
	 * the first difference.
	 */
	boolean isSameAs(TEffectiveData other)
	{
		if (other == null)
		{
			return false;
		}
		return fillFormat.isSameFillAs(other.fillFormat) && borderLeft.isEqualTo(other.borderLeft) &&
				borderTop.isEqualTo(other.borderTop) && borderRight.isEqualTo(other.borderRight) &&
				borderBottom.isEqualTo(other.borderBottom) && diagonalDownBorder.isEqualTo(other.diagonalDownBorder) &&
				diagonalUpBorder.isEqualTo(other.diagonalUpBorder) && innerBorderVertical.isEqualTo(other.innerBorderVertical) &&
				innerBorderHorizontal.isEqualTo(other.innerBorderHorizontal);
	}
}
