/*
 * Holds the theme references for a shape's outline, effect, font and fill, with defaults set in
 * the constructor by shape kind. Chart shapes and auto-shape type 2107 get "0" for outline, fill
 * and effect. A listed group of types gets outline "1", and every other type gets outline "2",
 * fill "1" and an outline color transform. resolveFont builds a Font once and caches it.
 * resolveLineWidth maps the outline number to a theme line width or a fixed fallback.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;

class ShapeThemeStyle 
{
	ThemeReference outlineRef;
	ThemeReference effectRef;
	ThemeReference fontRef;
	ThemeReference fillRef;
	private Shape shape;
	
	Font font;
	Font resolveFont()
	{
		// The font is built on the first call and reused after that. Later changes to fontRef do
		// not reach a font that is already cached.
		if(font!=null)
			return font;

		font=new Font(shape.getOwner(),shape,true);
		if(fontRef!=null)
		{
			Workbook book=shape.getOwner().getWorkbook();
			int i=0;
			// Going by the key order in fontSchemeKeys, i is 1 for "major", 2 for "minor", and 0
			// for a null or any other value.
			if(fontRef.value!=null)
				switch(fontSchemeKeys.indexOf(fontRef.value)){
					case 0: i=1; break;
					case 1: i=2; break;
				}

			boolean major="major".equals(fontRef.value);
			String ff = book.getTheme().fontScheme.getFontName(book.getSettings().getRegion(), major);
			// If the theme's font scheme gives no name, a fixed default font name is used.
			if(ff==null)
				ff="Calibri";

			font.setThemeFont(ff,fontRef.value!=null,i);
			font.setThemeFont("Calibri",fontRef.value!=null,i);

			if(fontRef.color!=null)
				font.setColor(fontRef.color);
		}
		else
		{
			font.setThemeFont("Calibri",false,0);
		}

		return font;
	}
	
	int resolveLineWidth()
	{
		// An outline reference of 0 means no line, and 0 is returned before the theme is read.
		int autoRef= NumberFormatter2.toInt(outlineRef.value);
		if (autoRef ==0)
			return 0;
		
		ChartDataSeries theme= shape.getOwner().getWorkbook().getTheme();
		if(theme!=null)
		{
			// The reference is 1-based: value n reads line style n-1, and only when n is no larger
			// than the list size. If that style's property 0 is not set, the fixed fallbacks below
			// are used.
			if(theme.formatScheme!=null&& autoRef <=theme.getLineStyles().size())
			{
				LineFormat bs=(LineFormat)theme.getLineStyles().get(autoRef -1);
				if(bs.isSet(0))
				return bs.getWidth();
			}
		}

		if(autoRef ==0)
			return 0;
		// Returns 25400 for any reference above 1, and 9525 otherwise.
		if(autoRef >1)
			return 25400;
		return 9525;
	}
	
	private static final StringIndexMap fontSchemeKeys=new StringIndexMap("major","minor");
	
	ShapeThemeStyle(Shape shape)
	{
		this.shape=shape;
		if(shape instanceof ChartShape)
			initChartStyles();
		else
			initShapeStyles();
	}

	private void initChartStyles()
	{
		outlineRef=new ThemeReference("0");
		fillRef=new ThemeReference("0");
		effectRef=new ThemeReference("0");
		fontRef=new ThemeReference("minor");
	}
	
	private void initShapeStyles()
	{
		// With a null shape, none of the four references is set, so they all stay null.
		if(shape==null)
			return;
		
		int id=shape.getAutoShapeType();
		switch(id)
		{
		// These nine auto-shape types all get outline reference "1" and fill reference "0".
		case 19:
		case 20:
		case 32:
		case 85:
		case 86:
		case 87:
		case 88:
		case 185:
		case 186:
		{
			outlineRef=new ThemeReference("1");
			outlineRef.color.set(4,4);
			fillRef=new ThemeReference("0");
			fillRef.color.set(4,4);
			effectRef=new ThemeReference("0");
			effectRef.color.set(4,4);
			fontRef=new ThemeReference("minor");
			fontRef.color.set(4,1);
		} break;

		case 2107:
		{
			outlineRef=new ThemeReference("0");
			fillRef=new ThemeReference("0");
			effectRef=new ThemeReference("0");
			fontRef=new ThemeReference("minor");
		} break;
		
		default:
		{
			outlineRef=new ThemeReference("2");
			outlineRef.color.set(4,4);
			outlineRef.color.getTransforms().add(new LineWidthEffect(1,50000));
			fillRef=new ThemeReference("1");
			fillRef.color.set(4,4);
			effectRef=new ThemeReference("0");
			effectRef.color.set(4,4);
			fontRef=new ThemeReference("minor");
			fontRef.color.set(4,1);
		}	
		}
	}

	/**
	 * Copies into the references that already exist, so all four must be non-null here. Otherwise
	 * a NullPointerException follows.
	 */
	void copyFrom(ShapeThemeStyle style, CopyOptions op)
	{
		outlineRef.copyFrom(style.outlineRef);
		fontRef.copyFrom(style.fontRef);
		fillRef.copyFrom(style.fillRef);
		effectRef.copyFrom(style.effectRef);
	}
}
