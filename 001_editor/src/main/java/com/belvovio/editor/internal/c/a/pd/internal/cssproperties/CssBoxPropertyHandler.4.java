package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// Paired getters and setters for CSS2 properties, converting between CSS values and strings.
public class CssBoxPropertyHandler extends ElementBinding<ICSS2Properties> {

    /**
     * The cast to Object has no effect at run time. It only fixes which toCssValue overload the
     * compiler binds, so every getter in this class goes through the same Object overload whatever
     * getListStyleType returns.
     */
    private CssValue getListStyleType(ICSS2Properties properties) {
        return toCssValue((Object) properties.getListStyleType());
    }

    /**
     * Each setter calls getValue() on the value first, so value must not be null, and neither may
     * properties. Whatever CssValue holds is turned into text before it is stored, so the
     * properties object only ever receives strings.
     */
    private void setListStyleType(ICSS2Properties properties, CssValue value) {
        // changeType returns a wider type than String, so the cast is needed. It fails with
        // ClassCastException if the conversion yields anything other than a String.
        properties.setListStyleType((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * In CSS, margin is shorthand for the four side properties below. Writing it through setMargin
     * can therefore change what the side getters return, and the order of shorthand and side
     * writes matters.
     */
    private CssValue getMargin(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMargin());
    }

    private void setMargin(ICSS2Properties properties, CssValue value) {
        properties.setMargin((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Every getter and setter pair must address the same property. A getter reading one property
     * while its setter writes another would quietly break round trips.
     */
    private CssValue getMarginTop(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginTop());
    }

    private void setMarginTop(ICSS2Properties properties, CssValue value) {
        properties.setMarginTop((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMarginRight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginRight());
    }

    private void setMarginRight(ICSS2Properties properties, CssValue value) {
        properties.setMarginRight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMarginBottom(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginBottom());
    }

    private void setMarginBottom(ICSS2Properties properties, CssValue value) {
        properties.setMarginBottom((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMarginLeft(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginLeft());
    }

    private void setMarginLeft(ICSS2Properties properties, CssValue value) {
        properties.setMarginLeft((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMarkerOffset(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarkerOffset());
    }

    private void setMarkerOffset(ICSS2Properties properties, CssValue value) {
        properties.setMarkerOffset((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMarks(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarks());
    }

    private void setMarks(ICSS2Properties properties, CssValue value) {
        properties.setMarks((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMaxHeight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMaxHeight());
    }

    private void setMaxHeight(ICSS2Properties properties, CssValue value) {
        properties.setMaxHeight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMaxWidth(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMaxWidth());
    }

    private void setMaxWidth(ICSS2Properties properties, CssValue value) {
        properties.setMaxWidth((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMinHeight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMinHeight());
    }

    private void setMinHeight(ICSS2Properties properties, CssValue value) {
        properties.setMinHeight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getMinWidth(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMinWidth());
    }

    private void setMinWidth(ICSS2Properties properties, CssValue value) {
        properties.setMinWidth((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Orphans is an integer in CSS, but here it is still read and written as text. A numeric
     * CssValue is stored as the string that changeType produces, not as a number.
     */
    private CssValue getOrphans(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOrphans());
    }

    private void setOrphans(ICSS2Properties properties, CssValue value) {
        properties.setOrphans((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Outline is shorthand for outline-color, outline-style and outline-width, which have their
     * own pairs below. Writing the shorthand can affect what those three return.
     */
    private CssValue getOutline(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutline());
    }

    private void setOutline(ICSS2Properties properties, CssValue value) {
        properties.setOutline((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getOutlineColor(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutlineColor());
    }

    private void setOutlineColor(ICSS2Properties properties, CssValue value) {
        properties.setOutlineColor((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getOutlineStyle(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutlineStyle());
    }

    private void setOutlineStyle(ICSS2Properties properties, CssValue value) {
        properties.setOutlineStyle((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getOutlineWidth(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutlineWidth());
    }

    private void setOutlineWidth(ICSS2Properties properties, CssValue value) {
        properties.setOutlineWidth((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getOverflow(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOverflow());
    }

    private void setOverflow(ICSS2Properties properties, CssValue value) {
        properties.setOverflow((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Padding is the shorthand for the four padding sides, with the same write-order concern as
     * margin.
     */
    private CssValue getPadding(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPadding());
    }

    private void setPadding(ICSS2Properties properties, CssValue value) {
        properties.setPadding((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPaddingTop(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingTop());
    }

    private void setPaddingTop(ICSS2Properties properties, CssValue value) {
        properties.setPaddingTop((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPaddingRight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingRight());
    }

    private void setPaddingRight(ICSS2Properties properties, CssValue value) {
        properties.setPaddingRight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPaddingBottom(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingBottom());
    }

    private void setPaddingBottom(ICSS2Properties properties, CssValue value) {
        properties.setPaddingBottom((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPaddingLeft(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingLeft());
    }

    private void setPaddingLeft(ICSS2Properties properties, CssValue value) {
        properties.setPaddingLeft((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPage(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPage());
    }

    private void setPage(ICSS2Properties properties, CssValue value) {
        properties.setPage((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * The page-break properties take keywords such as auto or always. This setter passes the
     * converted text through without checking it against those keywords.
     */
    private CssValue getPageBreakAfter(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPageBreakAfter());
    }

    private void setPageBreakAfter(ICSS2Properties properties, CssValue value) {
        properties.setPageBreakAfter((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPageBreakBefore(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPageBreakBefore());
    }

    private void setPageBreakBefore(ICSS2Properties properties, CssValue value) {
        properties.setPageBreakBefore((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPageBreakInside(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPageBreakInside());
    }

    private void setPageBreakInside(ICSS2Properties properties, CssValue value) {
        properties.setPageBreakInside((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Pause is the CSS2 aural shorthand for pause-before and pause-after. Setting it can change
     * what getPauseBefore and getPauseAfter return.
     */
    private CssValue getPause(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPause());
    }

    private void setPause(ICSS2Properties properties, CssValue value) {
        properties.setPause((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPauseAfter(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPauseAfter());
    }

    private void setPauseAfter(ICSS2Properties properties, CssValue value) {
        properties.setPauseAfter((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    private CssValue getPauseBefore(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPauseBefore());
    }

    private void setPauseBefore(ICSS2Properties properties, CssValue value) {
        properties.setPauseBefore((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Only a getter is declared for pitch in this class.
     */
    private CssValue getPitch(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPitch());
    }
}
