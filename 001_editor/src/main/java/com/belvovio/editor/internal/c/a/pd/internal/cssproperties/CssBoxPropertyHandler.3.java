package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// Getter and setter pairs that read and write string-valued CSS properties,
// converting each value through a shared helper.
public class CssBoxPropertyHandler extends ElementBinding<ICSS2Properties> {
	// CAPTION-SIDE

	private void setCaptionSide(ICSS2Properties o, CssValue val) {
		// Every setter here follows this pattern. The raw value goes through Convert2.changeType
		// with a String target type, and the result is then cast. The cast is checked at run time,
		// so a result that is not a String throws ClassCastException before the property is
		// written. A null val fails with NullPointerException at getValue(), also before any
		// write, so the property keeps its old value.
		o.setCaptionSide((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CLEAR

	private CssValue getClear(ICSS2Properties o) {
		// Every getter here follows this pattern. The string from the property object is handed to
		// the inherited toCssValue unchanged, with no conversion or check in this class.
		return toCssValue(o.getClear());
	}

	private void setClear(ICSS2Properties o, CssValue val) {
		// The target type is rebuilt with TypeHelper.toType on each call rather than held in a
		// field. Every setter in this class does the same.
		o.setClear((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CLIP

	private CssValue getClip(ICSS2Properties o) {
		return toCssValue(o.getClip());
	}

	private void setClip(ICSS2Properties o, CssValue val) {
		o.setClip((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// COLOR

	private CssValue getColor(ICSS2Properties o) {
		return toCssValue(o.getColor());
	}

	private void setColor(ICSS2Properties o, CssValue val) {
		o.setColor((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CONTENT

	private CssValue getContent(ICSS2Properties o) {
		return toCssValue(o.getContent());
	}

	private void setContent(ICSS2Properties o, CssValue val) {
		o.setContent((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// COUNTER-INCREMENT

	private CssValue getCounterIncrement(ICSS2Properties o) {
		return toCssValue(o.getCounterIncrement());
	}

	private void setCounterIncrement(ICSS2Properties o, CssValue val) {
		o.setCounterIncrement((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// COUNTER-RESET

	private CssValue getCounterReset(ICSS2Properties o) {
		return toCssValue(o.getCounterReset());
	}

	private void setCounterReset(ICSS2Properties o, CssValue val) {
		o.setCounterReset((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CUE

	private CssValue getCue(ICSS2Properties o) {
		return toCssValue(o.getCue());
	}

	/**
	 * This writes the cue shorthand directly. Nothing here keeps it in step with cue-after or
	 * cue-before.
	 */
	private void setCue(ICSS2Properties o, CssValue val) {
		o.setCue((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CUE-AFTER

	private CssValue getCueAfter(ICSS2Properties o) {
		return toCssValue(o.getCueAfter());
	}

	private void setCueAfter(ICSS2Properties o, CssValue val) {
		o.setCueAfter((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CUE-BEFORE

	private CssValue getCueBefore(ICSS2Properties o) {
		return toCssValue(o.getCueBefore());
	}

	private void setCueBefore(ICSS2Properties o, CssValue val) {
		o.setCueBefore((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CURSOR

	private CssValue getCursor(ICSS2Properties o) {
		return toCssValue(o.getCursor());
	}

	private void setCursor(ICSS2Properties o, CssValue val) {
		o.setCursor((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// DIRECTION

	private CssValue getDirection(ICSS2Properties o) {
		return toCssValue(o.getDirection());
	}

	private void setDirection(ICSS2Properties o, CssValue val) {
		o.setDirection((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// DISPLAY

	private CssValue getDisplay(ICSS2Properties o) {
		return toCssValue(o.getDisplay());
	}

	private void setDisplay(ICSS2Properties o, CssValue val) {
		o.setDisplay((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// ELEVATION

	private CssValue getElevation(ICSS2Properties o) {
		return toCssValue(o.getElevation());
	}

	private void setElevation(ICSS2Properties o, CssValue val) {
		o.setElevation((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// EMPTY-CELLS

	private CssValue getEmptyCells(ICSS2Properties o) {
		return toCssValue(o.getEmptyCells());
	}

	private void setEmptyCells(ICSS2Properties o, CssValue val) {
		o.setEmptyCells((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FLOAT

	private CssValue getFloat(ICSS2Properties o) {
		return toCssValue(o.getFloat());
	}

	private void setFloat(ICSS2Properties o, CssValue val) {
		o.setFloat((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT

	private CssValue getFont(ICSS2Properties o) {
		return toCssValue(o.getFont());
	}

	/**
	 * This writes the font shorthand as one opaque string. This class does not split it into the
	 * font-family, font-size, font-style, font-variant or font-weight setters below, and it does
	 * not reconcile it with them. Calling the two kinds in different orders can leave them holding
	 * different values.
	 */
	private void setFont(ICSS2Properties o, CssValue val) {
		o.setFont((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-FAMILY

	private CssValue getFontFamily(ICSS2Properties o) {
		return toCssValue(o.getFontFamily());
	}

	private void setFontFamily(ICSS2Properties o, CssValue val) {
		o.setFontFamily((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-SIZE

	private CssValue getFontSize(ICSS2Properties o) {
		return toCssValue(o.getFontSize());
	}

	private void setFontSize(ICSS2Properties o, CssValue val) {
		o.setFontSize((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-SIZE-ADJUST

	private CssValue getFontSizeAdjust(ICSS2Properties o) {
		return toCssValue(o.getFontSizeAdjust());
	}

	private void setFontSizeAdjust(ICSS2Properties o, CssValue val) {
		o.setFontSizeAdjust((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-STRETCH

	private CssValue getFontStretch(ICSS2Properties o) {
		return toCssValue(o.getFontStretch());
	}

	private void setFontStretch(ICSS2Properties o, CssValue val) {
		o.setFontStretch((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-STYLE

	private CssValue getFontStyle(ICSS2Properties o) {
		return toCssValue(o.getFontStyle());
	}

	private void setFontStyle(ICSS2Properties o, CssValue val) {
		o.setFontStyle((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-VARIANT

	private CssValue getFontVariant(ICSS2Properties o) {
		return toCssValue(o.getFontVariant());
	}

	private void setFontVariant(ICSS2Properties o, CssValue val) {
		o.setFontVariant((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-WEIGHT

	private CssValue getFontWeight(ICSS2Properties o) {
		return toCssValue(o.getFontWeight());
	}

	private void setFontWeight(ICSS2Properties o, CssValue val) {
		o.setFontWeight((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// HEIGHT

	private CssValue getHeight(ICSS2Properties o) {
		return toCssValue(o.getHeight());
	}

	private void setHeight(ICSS2Properties o, CssValue val) {
		o.setHeight((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LEFT

	private CssValue getLeft(ICSS2Properties o) {
		return toCssValue(o.getLeft());
	}

	private void setLeft(ICSS2Properties o, CssValue val) {
		o.setLeft((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LETTER-SPACING

	private CssValue getLetterSpacing(ICSS2Properties o) {
		return toCssValue(o.getLetterSpacing());
	}

	private void setLetterSpacing(ICSS2Properties o, CssValue val) {
		o.setLetterSpacing((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LINE-HEIGHT

	private CssValue getLineHeight(ICSS2Properties o) {
		return toCssValue(o.getLineHeight());
	}

	private void setLineHeight(ICSS2Properties o, CssValue val) {
		o.setLineHeight((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LIST-STYLE

	private CssValue getListStyle(ICSS2Properties o) {
		return toCssValue(o.getListStyle());
	}

	/**
	 * This writes the list-style shorthand as one opaque string. Nothing here keeps it in step
	 * with list-style-image or list-style-position.
	 */
	private void setListStyle(ICSS2Properties o, CssValue val) {
		o.setListStyle((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LIST-STYLE-IMAGE

	private CssValue getListStyleImage(ICSS2Properties o) {
		return toCssValue(o.getListStyleImage());
	}

	private void setListStyleImage(ICSS2Properties o, CssValue val) {
		o.setListStyleImage((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LIST-STYLE-POSITION

	private CssValue getListStylePosition(ICSS2Properties o) {
		return toCssValue(o.getListStylePosition());
	}

	private void setListStylePosition(ICSS2Properties o, CssValue val) {
		o.setListStylePosition((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}
}
