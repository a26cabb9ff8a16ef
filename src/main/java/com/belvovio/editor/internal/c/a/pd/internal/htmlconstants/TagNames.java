/*
 * Defines uppercase string constants for HTML element names, alongside input type keywords such as
 * CHECKBOX, RADIO and DATETIME-LOCAL in the same uppercase form. Because String.equals is
 * case-sensitive, a name such as "div" must be uppercased, or compared with equalsIgnoreCase,
 * before it matches DIV. Every field is a compile-time constant that Java inlines into callers, so
 * changing a value requires recompiling them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.htmlconstants;

public class TagNames {
    /**
     * Uppercase values differ from the lowercase AttributeNames strings even for the same word, as
     * STYLE here holds "STYLE" while AttributeNames.STYLE holds "style".
     */
    public static final String HTML = "HTML";
    public static final String HEAD = "HEAD";
    public static final String META = "META";
    public static final String METER = "METER";
    public static final String TITLE = "TITLE";
    public static final String STYLE = "STYLE";
    public static final String SOURCE = "SOURCE";
    public static final String LINK = "LINK";
    public static final String BASE = "BASE";
    public static final String SCRIPT = "SCRIPT";
    public static final String BODY = "BODY";
    public static final String H1 = "H1";
    public static final String H2 = "H2";
    public static final String H3 = "H3";
    public static final String H4 = "H4";
    public static final String H5 = "H5";
    public static final String H6 = "H6";
    public static final String P = "P";
    public static final String PARAM = "PARAM";
    public static final String BLOCKQUOTE = "BLOCKQUOTE";
    public static final String UL = "UL";
    public static final String LEGEND = "LEGEND";
    public static final String LI = "LI";
    public static final String OL = "OL";
    public static final String DL = "DL";
    public static final String DD = "DD";
    public static final String DT = "DT";
    public static final String MENU = "MENU";
    public static final String MATH = "MATH";
    public static final String DIR = "DIR";
    public static final String SPAN = "SPAN";
    public static final String EM = "EM";
    public static final String STRIKE = "STRIKE";
    public static final String STRONG = "STRONG";
    public static final String CITE = "CITE";
    public static final String DFN = "DFN";
    public static final String CODE = "CODE";
    public static final String SAMP = "SAMP";
    public static final String KBD = "KBD";
    public static final String DEL = "DEL";
    public static final String INS = "INS";
    /**
     * Single-letter values such as U, I, S, B, A, P and Q must be matched exactly; a prefix check
     * would also accept longer names, since "B" is a prefix of both "BODY" and "BR".
     */
    public static final String U = "U";
    public static final String VAR = "VAR";
    public static final String ABBR = "ABBR";
    public static final String ADDRESS = "ADDRESS";
    public static final String VIDEO = "VIDEO";
    public static final String I = "I";
    public static final String S = "S";
    public static final String B = "B";
    public static final String TT = "TT";
    public static final String BIG = "BIG";
    public static final String SMALL = "SMALL";
    public static final String FIGURE = "FIGURE";
    public static final String FIELDSET = "FIELDSET";
    public static final String FRAME = "FRAME";
    public static final String FRAMESET = "FRAMESET";
    public static final String NOFRAMES = "NOFRAMES";
    public static final String FONT = "FONT";
    public static final String FORM = "FORM";
    public static final String BASEFONT = "BASEFONT";
    public static final String BGSOUND = "BGSOUND";
    public static final String SUB = "SUB";
    public static final String SUP = "SUP";
    public static final String A = "A";
    public static final String APPLET = "APPLET";
    public static final String ACRONYM = "ACRONYM";
    public static final String Q = "Q";
    public static final String AREA = "AREA";
    public static final String MAP = "MAP";
    public static final String AUDIO = "AUDIO";
    public static final String PRE = "PRE";
    public static final String PROGRESS = "PROGRESS";
    public static final String XMP = "XMP";
    public static final String PLAINTEXT = "PLAINTEXT";
    public static final String DIV = "DIV";
    public static final String BR = "BR";
    public static final String WBR = "WBR";
    public static final String TIME = "TIME";
    public static final String HR = "HR";
    public static final String TABLE = "TABLE";
    public static final String TR = "TR";
    public static final String TD = "TD";
    public static final String TH = "TH";
    public static final String CAPTION = "CAPTION";
    public static final String THEAD = "THEAD";
    public static final String TBODY = "TBODY";
    public static final String TFOOT = "TFOOT";
    public static final String COLGROUP = "COLGROUP";
    public static final String COL = "COL";
    public static final String IMG = "IMG";
    public static final String SVG = "SVG";
    public static final String EMBED = "EMBED";
    public static final String OBJECT = "OBJECT";
    public static final String IFRAME = "IFRAME";
    public static final String SELECT = "SELECT";
    public static final String MODOPTION = "MODOPTION";
    public static final String OPTION = "OPTION";
    public static final String INPUT = "INPUT";
    /**
     * Input type keywords such as CHECKBOX, RADIO and TEXT_INPUT ("TEXT") sit among element names
     * such as TEXTAREA and DATALIST, all in the same uppercase form.
     */
    public static final String CHECKBOX = "CHECKBOX";
    /**
     * INPUT_RANGE and RANGE both hold "RANGE", so a string switch can use only one of them as a
     * case label.
     */
    public static final String INPUT_RANGE = "RANGE";
    public static final String TEXTAREA = "TEXTAREA";
    public static final String TEXT_INPUT = "TEXT";
    public static final String RADIO = "RADIO";
    public static final String TEL = "TEL";
    public static final String SEARCH = "SEARCH";
    public static final String URL = "URL";
    public static final String EMAIL = "EMAIL";
    public static final String DATETIME = "DATETIME";
    public static final String DATE = "DATE";
    public static final String DATALIST = "DATALIST";
    public static final String MONTH = "MONTH";
    public static final String WEEK = "WEEK";
    /**
     * The constant name uses an underscore where its value "DATETIME-LOCAL" has a hyphen.
     */
    public static final String DATETIME_LOCAL = "DATETIME-LOCAL";
    public static final String NUMBER = "NUMBER";
    /**
     * Same value as INPUT_RANGE, so a string equal to one constant is equal to the other.
     */
    public static final String RANGE = "RANGE";
    /**
     * COLOR holds "COLOR", which differs from AttributeNames.COLOR ("color") only in case.
     */
    public static final String COLOR = "COLOR";
    public static final String BUTTON = "BUTTON";
    public static final String SUBMIT = "SUBMIT";
    public static final String RESET = "RESET";
    public static final String RAWTEXT = "RAWTEXT";
}
