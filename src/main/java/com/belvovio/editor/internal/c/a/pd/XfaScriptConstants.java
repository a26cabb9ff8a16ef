/*
 * Shared string literals for the form-scripting code: colour names, field property and display
 * names, field type names, formatting and calculation function names, document field methods,
 * accessor prefixes, alignment words, date error messages and value type words.
 */
package com.belvovio.editor.internal.c.a.pd;

class XfaScriptConstants {
    public static final String TRANSPARENT = "transparent";
    public static final String RED = "red";
    public static final String GREEN = "green";
    public static final String BLUE = "blue";
    public static final String YELLOW = "yellow";
    public static final String BLACK = "black";
    public static final String WHITE = "white";
    public static final String VALUE = "value";
    public static final String TEXT_SIZE = "textSize";
    public static final String ALIGNMENT = "alignment";
    public static final String READONLY = "readonly";
    public static final String VISIBLE = "visible";
    public static final String HIDDEN = "hidden";
    public static final String NO_PRINT = "noPrint";
    public static final String NO_VIEW = "noView";
    public static final String DISPLAY = "display";
    public static final String COLOR = "color";
    public static final String FILL_COLOR = "fillColor";
    public static final String TEXT_COLOR = "textColor";
    public static final String DEFAULT_VALUE = "defaultValue";
    public static final String NUM_PAGES = "numPages";
    public static final String EVENT = "event";
    public static final String SUM = "SUM";
    public static final String PRD = "PRD";
    public static final String TEXT = "text";
    public static final String BUTTON = "button";
    public static final String COMBOBOX = "combobox";
    public static final String LISTBOX = "litbox";
    public static final String RADIOBUTTON = "radiobutton";
    public static final String SIGNATURE = "signature";
    public static final String AF_NUMBER_FORMAT = "AFNumber_Format";
    public static final String AF_PERCENT_FORMAT = "AFPercent_Format";
    public static final String AF_DATE_FORMAT_EX = "AFDate_FormatEx";
    public static final String AF_PARSE_DATE_EX = "AFParseDateEx";
    public static final String AF_SIMPLE_CALCULATE = "AFSimple_Calculate";
    public static final String ADD_FIELD = "addField";
    public static final String GET_FIELD = "getField";
    public static final String GET_ARRAY = "getArray";
    public static final String REMOVE_FIELD = "removeField";
    /**
     * These prefixes match the get_ and set_ accessor names that the script objects' keyword
     * tables dispatch, such as get_use in XfaFieldScriptObject.
     */
    public static final String GETTER_PREFIX = "get_";
    public static final String SETTER_PREFIX = "set_";
    /**
     * The prefixed getter names of the visibility properties above.
     */
    public static final String GET_VISIBLE = "get_visible";
    public static final String GET_HIDDEN = "get_hidden";
    public static final String GET_NO_PRINT = "get_noPrint";
    public static final String GET_NO_VIEW = "get_noView";
    /**
     * Text spellings of the script values true and undefined, not the values themselves.
     */
    public static final String TRUE = "true";
    public static final String UNDEFINED = "undefined";
    public static final String CENTER = "center";
    public static final String LEFT = "left";
    public static final String RIGHT = "right";
    public static final String INCORRECT_MONTH_VALUE = "Incorrect month value";
    public static final String INCORRECT_DAY_VALUE = "Incorrect day value";
    /**
     * The same words the JavaScript typeof operator gives for strings and numbers.
     */
    public static final String STRING = "string";
    public static final String NUMBER = "number";
}
