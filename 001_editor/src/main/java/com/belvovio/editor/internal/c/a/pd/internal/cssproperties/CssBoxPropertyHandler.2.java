package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.types.Types;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;

/**
 * Property accessors for ICSS2Properties; setters convert the wrapped value to a string.
 */
public class CssBoxPropertyHandler extends ElementBinding<ICSS2Properties> {


    /**
     * Reads the property's current string from the declaration and passes it to the inherited
     * toCssValue, so callers receive a CssValue instead of raw text. Every getter below has this
     * shape and differs only in which property of the declaration it reads.
     */
    private CssValue getAzimuth(ICSS2Properties declaration) {
        return toCssValue(declaration.getAzimuth());
    }

    /**
     * The wrapped value can be of any type, so it passes through Convert.changeType with a String
     * target before reaching the declaration. changeType returns Object, which is why the explicit
     * cast is needed. A null value argument fails on getValue() before anything is written, so the
     * declaration is left unchanged. Every setter below follows this same pattern and differs only
     * in the property it writes.
     */
    private void setAzimuth(ICSS2Properties declaration, CssValue value) {
        declaration.setAzimuth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBackground(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackground());
    }

    /**
     * background is a shorthand. This setter writes only the shorthand string and does not call
     * the color, image, position, repeat or attachment setters. Any syncing between the shorthand
     * and its longhands is left to the declaration; this class does none.
     */
    private void setBackground(ICSS2Properties declaration, CssValue value) {
        declaration.setBackground((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBackgroundAttachment(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundAttachment());
    }

    private void setBackgroundAttachment(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundAttachment((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBackgroundColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundColor());
    }

    private void setBackgroundColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBackgroundImage(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundImage());
    }

    private void setBackgroundImage(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundImage((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBackgroundPosition(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundPosition());
    }

    private void setBackgroundPosition(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundPosition((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBackgroundRepeat(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundRepeat());
    }

    private void setBackgroundRepeat(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundRepeat((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorder(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorder());
    }

    /**
     * The same shorthand rule applies as for background. border is written as one string, and the
     * per-side, color, style and width accessors below are not touched by this method.
     */
    private void setBorder(ICSS2Properties declaration, CssValue value) {
        declaration.setBorder((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderCollapse(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderCollapse());
    }

    private void setBorderCollapse(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderCollapse((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderColor());
    }

    private void setBorderColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderSpacing(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderSpacing());
    }

    private void setBorderSpacing(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderSpacing((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderStyle());
    }

    private void setBorderStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * These are per-side accessors for top, right, bottom and left. Each one reads or writes only
     * its own side. Setting borderTop here does not change borderRight or the combined border
     * value.
     */
    private CssValue getBorderTop(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTop());
    }

    private void setBorderTop(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTop((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderRight(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRight());
    }

    private void setBorderRight(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRight((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderBottom(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottom());
    }

    private void setBorderBottom(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottom((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderLeft(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeft());
    }

    private void setBorderLeft(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeft((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderTopColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTopColor());
    }

    private void setBorderTopColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTopColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderRightColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRightColor());
    }

    private void setBorderRightColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRightColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderBottomColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottomColor());
    }

    private void setBorderBottomColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottomColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderLeftColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeftColor());
    }

    private void setBorderLeftColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeftColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderTopStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTopStyle());
    }

    private void setBorderTopStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTopStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderRightStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRightStyle());
    }

    private void setBorderRightStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRightStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderBottomStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottomStyle());
    }

    private void setBorderBottomStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottomStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderLeftStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeftStyle());
    }

    private void setBorderLeftStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeftStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderTopWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTopWidth());
    }

    private void setBorderTopWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTopWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderRightWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRightWidth());
    }

    private void setBorderRightWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRightWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderBottomWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottomWidth());
    }

    private void setBorderBottomWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottomWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderLeftWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeftWidth());
    }

    private void setBorderLeftWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeftWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getBorderWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderWidth());
    }

    /**
     * Writes the combined border-width string. The four per-side width setters above are separate,
     * and this method does not call them.
     */
    private void setBorderWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * This is the positioning offset, not the border-bottom group above despite the similar name.
     * It reads and writes the declaration's bottom property, not borderBottom or
     * borderBottomWidth.
     */
    private CssValue getBottom(ICSS2Properties declaration) {
        return toCssValue(declaration.getBottom());
    }

    private void setBottom(ICSS2Properties declaration, CssValue value) {
        declaration.setBottom((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    private CssValue getCaptionSide(ICSS2Properties declaration) {
        return toCssValue(declaration.getCaptionSide());
    }

}
