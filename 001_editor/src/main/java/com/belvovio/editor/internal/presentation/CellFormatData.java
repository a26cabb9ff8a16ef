/*
 * Holds effective cell format data and moves fill and border formats between a cell's format
 * context and this object. A single default instance, built once with no local format and
 * base-class defaults, is shared through wrapDefault. applyFormat copies from a layout marker,
 * pushes fill and borders into the parent cell's context, then stores the fill and line formats of
 * the given layout format; createFrom builds a new instance from a local format and an optional
 * source.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class CellFormatData extends BaseTableFormat<CellFormat, CellFormatData> implements ICellFormatEffectiveData 
{
	
	/**
	 * Built during class initialisation; wrapDefault returns this same object to every caller, so
	 * a change to it is seen by all of them.
	 */
	private static final CellFormatData defaultInstance = CellFormatData.createDefault();
	
	CellFormatData(CellFormat localFormat) 
	{
		super(localFormat);
	}
	
	private static CellFormatData createDefault() 
	{
		CellFormatData cellSet  = new CellFormatData(null);		
		BaseTableFormat.initDefaults(cellSet);
		return cellSet;
	}
	
	/**
	 * A null localFormat fails with a NullPointerException on the parent query.
	 */
	static CellFormatData wrapDefault(CellFormat localFormat) 
	{
		// The parent is only queried here; the shared default instance is always returned.
		localFormat.getParent_IPresentationComponent();
		return CellFormatData.defaultInstance;
	}
	
	static boolean hasAnyEffect(CellFormat localFormat) 
	{
		// Stays false when the immediate parent is not a Cell; the non-short-circuit |= runs all
		// seven checks even after one returns true.
		boolean result = false;
		Cell cell = TypeHelper.asType(localFormat.getParent_Immediate(), Cell.class);
		if (cell != null) 
		{
			CellFormatContext ctx = cell.getFormatContext();
			result |= CellFormatData.hasFillType(localFormat, ctx.getStyleOptions());		
			result |= CellFormatData.hasAnyBorderFormat(localFormat, ctx.getTopBorder());
			result |= CellFormatData.hasAnyBorderFormat(localFormat, ctx.getBottomBorder());
			result |= CellFormatData.hasAnyBorderFormat(localFormat, ctx.getLeftBorder());
			result |= CellFormatData.hasAnyBorderFormat(localFormat, ctx.getRightBorder());
			result |= CellFormatData.hasAnyBorderFormat(localFormat, ctx.getDiagonalDownBorder());
			result |= CellFormatData.hasAnyBorderFormat(localFormat, ctx.getDiagonalUpBorder());
		}
		return result;
	}
	
	@Override
	void applyFormat(ILayoutMarker marker, CellFormat layoutFormat) 
	{	
		// Copying from the marker first means the values pushed into the context below come from
		// the marker, and the layout format's fill and lines are stored only after that.
		this.copyFrom(marker);
		Cell cell = TypeHelper.asType(((CellFormat)this.getLocalData()).getParent_Immediate(), Cell.class);
		if (cell != null) 
		{
			CellFormatContext ctx = cell.getFormatContext();			
			CellFormatData.applyFill(((FormatBase)this.getLocalData()), hasThemeEffectChanged(), ctx.getStyleOptions());			
			CellFormatData.applyTo(hasFontSchemeChanged(), ctx.getTopBorder());
			CellFormatData.applyTo(getBorderTopData(), ctx.getBottomBorder());
			CellFormatData.applyTo(getBorderRightData(), ctx.getLeftBorder());
			CellFormatData.applyTo(getBorderBottomData(), ctx.getRightBorder());
			CellFormatData.applyTo(getDiagonalDownData(), ctx.getDiagonalDownBorder());
			CellFormatData.applyTo(getDiagonalUpData(), ctx.getDiagonalUpBorder());
		}
	
		hasThemeEffectChanged().setFillFormat(TypeHelper.asType(layoutFormat.getFillFormat(), FillFormat.class));
		hasFontSchemeChanged().setLineFormat(TypeHelper.asType(layoutFormat.getBorderLeft(), LineFormat.class));
		this.getBorderTopData().setLineFormat(TypeHelper.asType(layoutFormat.getBorderTop(), LineFormat.class));
		this.getBorderRightData().setLineFormat(TypeHelper.asType(layoutFormat.getBorderRight(), LineFormat.class));
		this.getBorderBottomData().setLineFormat(TypeHelper.asType(layoutFormat.getBorderBottom(), LineFormat.class));
		this.getDiagonalDownData().setLineFormat(TypeHelper.asType(layoutFormat.getBorderDiagonalDown(), LineFormat.class));
		this.getDiagonalUpData().setLineFormat(TypeHelper.asType(layoutFormat.getBorderDiagonalUp(), LineFormat.class));
	}
	
	static CellFormatData createFrom(CellFormat localFormat, CellFormatData source)
	{
		CellFormatData result = new CellFormatData(localFormat);
		if (source != null) 
			result.copyFrom((ILayoutMarker) source);
		return result;
	}
}
