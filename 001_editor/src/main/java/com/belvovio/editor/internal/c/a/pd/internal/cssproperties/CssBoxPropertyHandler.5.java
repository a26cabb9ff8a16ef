package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

// Maps CSS 2 properties to and from CssValue objects.
public class CssBoxPropertyHandler extends ElementBinding<ICSS2Properties> {

    /**
     * Every setter follows this pattern. It coerces whatever CssValue holds to a String with
     * Convert.changeType, because each ICSS2Properties setter here takes text. The value must not
     * be null, since getValue() is called on it directly.
     */
    private void setPitch(ICSS2Properties ics2, CssValue value) {
        ics2.setPitch((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Every getter follows this pattern. It passes the interface's string for the property
     * straight to toCssValue, with no parsing or defaulting of its own, so an unset property
     * reaches toCssValue exactly as ICSS2Properties returns it.
     */
    private CssValue getPitchRange(ICSS2Properties ics2) {
        return toCssValue(ics2.getPitchRange());
    }

    /**
     * Stores the range as text. Whatever Convert.changeType produces goes to setPitchRange
     * unchanged, with no range check here.
     */
    private void setPitchRange(ICSS2Properties ics2, CssValue value) {
        ics2.setPitchRange((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getPlayDuring(ICSS2Properties ics2) {
        return toCssValue(ics2.getPlayDuring());
    }

    /**
     * Stores the play-during value as a single string. Any parts it has are not split apart here.
     */
    private void setPlayDuring(ICSS2Properties ics2, CssValue value) {
        ics2.setPlayDuring((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getPosition(ICSS2Properties ics2) {
        return toCssValue(ics2.getPosition());
    }

    /**
     * Pairs with getPosition. A round trip goes through toCssValue one way and a String conversion
     * the other, so both sides must stay on the same property.
     */
    private void setPosition(ICSS2Properties ics2, CssValue value) {
        ics2.setPosition((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getQuotes(ICSS2Properties ics2) {
        return toCssValue(ics2.getQuotes());
    }

    private void setQuotes(ICSS2Properties ics2, CssValue value) {
        ics2.setQuotes((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getRichness(ICSS2Properties ics2) {
        return toCssValue(ics2.getRichness());
    }

    private void setRichness(ICSS2Properties ics2, CssValue value) {
        ics2.setRichness((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getRight(ICSS2Properties ics2) {
        return toCssValue(ics2.getRight());
    }

    private void setRight(ICSS2Properties ics2, CssValue value) {
        ics2.setRight((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Size is read as one string, not as separate width and height parts.
     */
    private CssValue getSize(ICSS2Properties ics2) {
        return toCssValue(ics2.getSize());
    }

    private void setSize(ICSS2Properties ics2, CssValue value) {
        ics2.setSize((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getSpeak(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeak());
    }

    private void setSpeak(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeak((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getSpeakHeader(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeakHeader());
    }

    private void setSpeakHeader(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeakHeader((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getSpeakNumeral(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeakNumeral());
    }

    private void setSpeakNumeral(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeakNumeral((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getSpeakPunctuation(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeakPunctuation());
    }

    private void setSpeakPunctuation(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeakPunctuation((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getSpeechRate(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeechRate());
    }

    private void setSpeechRate(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeechRate((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getStress(ICSS2Properties ics2) {
        return toCssValue(ics2.getStress());
    }

    private void setStress(ICSS2Properties ics2, CssValue value) {
        ics2.setStress((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getTableLayout(ICSS2Properties ics2) {
        return toCssValue(ics2.getTableLayout());
    }

    private void setTableLayout(ICSS2Properties ics2, CssValue value) {
        ics2.setTableLayout((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The getter and setter for each property must call the matching ICSS2Properties accessor. A
     * swapped name would silently write one property's value into another.
     */
    private CssValue getTextAlign(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextAlign());
    }

    private void setTextAlign(ICSS2Properties ics2, CssValue value) {
        ics2.setTextAlign((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getTextDecoration(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextDecoration());
    }

    private void setTextDecoration(ICSS2Properties ics2, CssValue value) {
        ics2.setTextDecoration((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Indent lengths, with their units, are kept as text. No unit conversion happens on this path.
     */
    private CssValue getTextIndent(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextIndent());
    }

    private void setTextIndent(ICSS2Properties ics2, CssValue value) {
        ics2.setTextIndent((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * A shadow list is passed through as one string, so several shadows are not split here.
     */
    private CssValue getTextShadow(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextShadow());
    }

    private void setTextShadow(ICSS2Properties ics2, CssValue value) {
        ics2.setTextShadow((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getTextTransform(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextTransform());
    }

    private void setTextTransform(ICSS2Properties ics2, CssValue value) {
        ics2.setTextTransform((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getTop(ICSS2Properties ics2) {
        return toCssValue(ics2.getTop());
    }

    private void setTop(ICSS2Properties ics2, CssValue value) {
        ics2.setTop((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getUnicodeBidi(ICSS2Properties ics2) {
        return toCssValue(ics2.getUnicodeBidi());
    }

    private void setUnicodeBidi(ICSS2Properties ics2, CssValue value) {
        ics2.setUnicodeBidi((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getVerticalAlign(ICSS2Properties ics2) {
        return toCssValue(ics2.getVerticalAlign());
    }

    private void setVerticalAlign(ICSS2Properties ics2, CssValue value) {
        ics2.setVerticalAlign((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getVisibility(ICSS2Properties ics2) {
        return toCssValue(ics2.getVisibility());
    }

    private void setVisibility(ICSS2Properties ics2, CssValue value) {
        ics2.setVisibility((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Family lists stay one comma-separated string on both the get and set paths.
     */
    private CssValue getVoiceFamily(ICSS2Properties ics2) {
        return toCssValue(ics2.getVoiceFamily());
    }

    private void setVoiceFamily(ICSS2Properties ics2, CssValue value) {
        ics2.setVoiceFamily((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getVolume(ICSS2Properties ics2) {
        return toCssValue(ics2.getVolume());
    }

    private void setVolume(ICSS2Properties ics2, CssValue value) {
        ics2.setVolume((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getWhiteSpace(ICSS2Properties ics2) {
        return toCssValue(ics2.getWhiteSpace());
    }

    private void setWhiteSpace(ICSS2Properties ics2, CssValue value) {
        ics2.setWhiteSpace((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Widows is a count in CSS, but it is still read and written as a string like every other
     * property here.
     */
    private CssValue getWidows(ICSS2Properties ics2) {
        return toCssValue(ics2.getWidows());
    }

    private void setWidows(ICSS2Properties ics2, CssValue value) {
        ics2.setWidows((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getWidth(ICSS2Properties ics2) {
        return toCssValue(ics2.getWidth());
    }

    private void setWidth(ICSS2Properties ics2, CssValue value) {
        ics2.setWidth((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getWordSpacing(ICSS2Properties ics2) {
        return toCssValue(ics2.getWordSpacing());
    }

    private void setWordSpacing(ICSS2Properties ics2, CssValue value) {
        ics2.setWordSpacing((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Z-index is numeric in CSS, yet this getter hands toCssValue the string form from the
     * interface.
     */
    private CssValue getZIndex(ICSS2Properties ics2) {
        return toCssValue(ics2.getZIndex());
    }

    /**
     * The conversion to String happens before the call, so non-text values such as numbers reach
     * setZIndex only in their converted string form.
     */
    private void setZIndex(ICSS2Properties ics2, CssValue value) {
        ics2.setZIndex((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }
}
