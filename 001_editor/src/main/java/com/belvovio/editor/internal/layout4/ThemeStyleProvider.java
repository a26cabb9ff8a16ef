package com.belvovio.editor.internal.layout4;

/** 
 Provides theme styles by reference.
*/
interface ThemeStyleProvider
{
	/** 
	 Gets the name of font that references to themes options.
	 
	 @param styleReference Font reference
	 @return Name of theme font.
	*/
	String getFontName(int styleReference);

	/** 
	 Gets the color that references to themes options.
	 
	 @param colorReference Color reference
	 @return Theme color.
	*/
	ColorValue getThemeColor(int colorReference);

	/** 
	 Gets the background fill that references to themes options.
	 
	 @param fillLevel Level of fill in a fill style list.
	 @return Fill style element.
	*/
	ShapeElement2 getBackgroundFillStyle(int fillLevel);

	/** 
	 Gets the fill that references to themes options.
	 
	 @param fillLevel Level of fill in a fill style list.
	 @return Fill style element.
	*/
	ShapeElement2 getFillStyle(int fillLevel);

	/** 
	 Gets the line style that references to themes options.
	 
	 @param lineLevel Level of line in a line style list.
	 @return Line style element.
	*/
	LineFormat2 getLineStyle(int lineLevel);

	/** 
	 Gets the effects that references to themes options.
	 
	 @param effectLevel Level of effects in a effect style list.
	 @return Theme effect style element.
	*/
	PropertyBundle getEffectStyle(int effectLevel);

	/** 
	 Notifies that the provided styles were changed.
	*/
	void onChange();
}
