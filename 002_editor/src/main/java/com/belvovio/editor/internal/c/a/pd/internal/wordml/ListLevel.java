/*
 * Holds the settings of one numbered-list level as a mutable object and turns them into named
 * parts for XML output. Each property is a plain field with a getter and a setter. These store and
 * return the reference with no checks and no copies. getAttributes and getElements read the fields
 * at call time and wrap each one in a named XmlWordAttribute or XmlWordElement, so setters must
 * run before either call for their values to appear. The nested Suffix type supplies the int codes
 * for the suffix property, and a static helper rewrites placeholder characters in level text into
 * percent tokens.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Implements XmlNode, so a serializer can ask this node for its attributes and child elements
 * through two methods. The answers come from this object's own fields only, and it keeps no other
 * state.
 */
@ApiType
@DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wlvl")
public class ListLevel implements XmlNode {

    /**
     * indentLevel feeds both the ilvl attribute and the ilvl element, so this one setter changes
     * both outputs.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Ilvl")
    public final DecimalNumberType getIndentLevel() {
        return this.indentLevel;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Ilvl")
    public final void setIndentLevel(DecimalNumberType value) {
        this.indentLevel = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.IsLgl")
    public final OnOffValue getIsLegal() {
        return this.isLegal;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.IsLgl")
    public final void setIsLegal(OnOffValue value) {
        this.isLegal = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Jc")
    public final JustificationAttribute getJustification() {
        return this.justification;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Jc")
    public final void setJustification(JustificationAttribute value) {
        this.justification = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Legacy")
    public final LegacyAttributes getLegacy() {
        return this.legacy;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Legacy")
    public final void setLegacy(LegacyAttributes value) {
        this.legacy = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.LvlPicBulletId")
    public final DecimalNumberType getPictureBulletId() {
        return this.pictureBulletId;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.LvlPicBulletId")
    public final void setPictureBulletId(DecimalNumberType value) {
        this.pictureBulletId = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.LvlRestart")
    public final DecimalNumberType getRestartLevel() {
        return this.restartLevel;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.LvlRestart")
    public final void setRestartLevel(DecimalNumberType value) {
        this.restartLevel = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.LvlText")
    public final LevelText getLevelText() {
        return this.levelText;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.LvlText")
    public final void setLevelText(LevelText value) {
        this.levelText = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Nfc")
    public final DecimalNumberType getNumberFormat() {
        return this.numberFormat;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Nfc")
    public final void setNumberFormat(DecimalNumberType value) {
        this.numberFormat = value;
    }

    /**
     * The stored ParagraphProperties instance itself is returned, so changes made through it show
     * up in the next getElements call.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.PPr")
    public final ParagraphProperties getParagraphProps() {
        return this.paragraphProps;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.PPr")
    public final void setParagraphProps(ParagraphProperties value) {
        this.paragraphProps = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.PStyle")
    public final StringValue getParagraphStyle() {
        return this.paragraphStyle;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.PStyle")
    public final void setParagraphStyle(StringValue value) {
        this.paragraphStyle = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.RPr")
    public final WordRunProperties getRunProps() {
        return this.runProps;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.RPr")
    public final void setRunProps(WordRunProperties value) {
        this.runProps = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Start")
    public final DecimalNumberType getStart() {
        return this.start;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Start")
    public final void setStart(DecimalNumberType value) {
        this.start = value;
    }

    /**
     * The suffix is held as a primitive int code from Suffix rather than as an object.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Suff")
    public final int getSuffix() {
        return this.suffix;
    }

    /**
     * There is no range check, so any int is stored. Only 0 to 3 have names registered in Suffix,
     * and getElements looks the code up there when it converts it to text.
     */
    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Suff")
    public final void setSuffix(int value) {
        this.suffix = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Tentative")
    public final OnOffValue getTentative() {
        return this.tentative;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Tentative")
    public final void setTentative(OnOffValue value) {
        this.tentative = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Tplc")
    public final LongHexNumber getTemplateCode() {
        return this.templateCode;
    }

    @ApiOverride
    @ApiMember
    @DocReference(name = "P:Aspose.Html.Rendering.Doc.ML.Wlvl.Tplc")
    public final void setTemplateCode(LongHexNumber value) {
        this.templateCode = value;
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wlvl.GetAttributes()")
    public final XmlWordAttribute[] getAttributes() {
        // A new list is built on each call, so the result reflects the fields as they are at that
        // moment.
        List<XmlWordAttribute> attributes = new List<>();

        // The order is fixed as ilvl, tplc, tentative. Fields are passed as they are, including
        // null when a setter was never called. How a null value is written is left to
        // XmlWordAttribute.
        attributes.addItem(new XmlWordAttribute("ilvl", this.indentLevel));
        attributes.addItem(new XmlWordAttribute("tplc", this.templateCode));
        attributes.addItem(new XmlWordAttribute("tentative", this.tentative));

        return attributes.toArray(new XmlWordAttribute[0]);
    }

    @Override
    @ApiMember
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wlvl.GetElements()")
    public final XmlWordElement[] getElements() {
        // The same per-call rebuild as getAttributes, but for child elements, thirteen in all.
        List<XmlWordElement> elements = new List<>();

        // The order of these calls is the order the elements come out in, from start through rPr
        // and then ilvl. Moving a line changes the output sequence.
        elements.addItem(new XmlWordElement("start", this.start));
        elements.addItem(new XmlWordElement("nfc", this.numberFormat));
        elements.addItem(new XmlWordElement("lvlRestart", this.restartLevel));
        elements.addItem(new XmlWordElement("pStyle", this.paragraphStyle));
        elements.addItem(new XmlWordElement("isLgl", this.isLegal));
        // suffix is an int, so it is first turned into text against the names Suffix registers.
        // For example, the default 3 is registered as NullValue and 1 as Space.
        elements.addItem(new XmlWordElement("suff", XmlWordAttribute.enumToString(Suffix.class, this.suffix)));
        elements.addItem(new XmlWordElement("lvlText", this.levelText));
        elements.addItem(new XmlWordElement("lvlPicBulletId", this.pictureBulletId));
        elements.addItem(new XmlWordElement("legacy", this.legacy));
        elements.addItem(new XmlWordElement("jc", this.justification));
        elements.addItem(new XmlWordElement("pPr", this.paragraphProps));
        elements.addItem(new XmlWordElement("rPr", this.runProps));
        // indentLevel is emitted here as an element as well as in getAttributes, from the same
        // field.
        elements.addItem(new XmlWordElement("ilvl", this.indentLevel));

        return elements.toArray(new XmlWordElement[0]);
    }

    /**
     * An int-code enumeration built on EnumBase rather than a Java enum. Its values are plain int
     * constants, and the private constructor keeps it from being instantiated.
     */
    @DocReference(name = "T:Aspose.Html.Rendering.Doc.ML.Wlvl.WlistLevelSuffixValues")
    @ApiType
    @ApiClass
    public static final class Suffix extends EnumBase {
        /**
         * Codes run 0 to 3 with no gaps. NullValue is the starting value of the suffix field.
         */
        public static final int Tab = 0;
        public static final int Space = 1;
        public static final int Nothing = 2;
        public static final int NullValue = 3;

        private Suffix() {
        }

        static {
            // Runs once, when Suffix is first initialized. It registers each name with its code
            // against Suffix.class with Integer values, so name lookups for these codes can
            // succeed.
            EnumBase.register(new EnumRegistration(Suffix.class, Integer.class) {
                {
                    // Each addValue pairs a text name with its constant. A constant declared above
                    // but not added here would have no registered name.
                    addValue("Tab", Suffix.Tab);
                    addValue("Space", Suffix.Space);
                    addValue("Nothing", Suffix.Nothing);
                    addValue("NullValue", Suffix.NullValue);
                }
            });
        }
    }

    // Replaces the level placeholder characters (codes 0 to 8) with the tokens %1 to %9.
    @ApiField
    @ApiStatic
    @DocReference(name = "M:Aspose.Html.Rendering.Doc.ML.Wlvl.GetLvlText(string)")
    private static String convertLevelText(String levelText) {
        // Nine nested replacements run innermost first: code 0 is handled first, then each code in
        // turn up to code 8, written as '\b'. Each inserted token is '%' followed by a digit,
        // never a code from 0 to 8, so no later pass rewrites an earlier token. For example, code
        // 0, then '.', then code 1 becomes "%1.%2". The argument goes straight to Strings.replace
        // with no null check here.
        return Strings.replace(Strings.replace(Strings.replace(Strings.replace(Strings.replace(Strings.replace(Strings.replace(Strings.replace(Strings.replace(levelText, Strings.repeat('\0', 1), "%1"), Strings.repeat('\1', 1), "%2"), Strings.repeat('\2', 1), "%3"), Strings.repeat('\3', 1), "%4"), Strings.repeat('\4', 1), "%5"), Strings.repeat('\5', 1), "%6"), Strings.repeat('\6', 1), "%7"), Strings.repeat('\7', 1), "%8"), Strings.repeat('\b', 1), "%9");
    }

    /**
     * Every reference field below starts null and stays null until its setter runs. Only suffix
     * gets an initial value.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._ilvl")
    private DecimalNumberType indentLevel;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._isLgl")
    private OnOffValue isLegal;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._jc")
    private JustificationAttribute justification;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._legacy")
    private LegacyAttributes legacy;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._lvlPicBulletId")
    private DecimalNumberType pictureBulletId;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._lvlRestart")
    private DecimalNumberType restartLevel;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._lvlText")
    private LevelText levelText;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._nfc")
    private DecimalNumberType numberFormat;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._pPr")
    private ParagraphProperties paragraphProps;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._pStyle")
    private StringValue paragraphStyle;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._rPr")
    private WordRunProperties runProps;
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._start")
    private DecimalNumberType start;
    /**
     * Without this initializer an unset suffix would read as 0, which Suffix names Tab.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._suff")
    private int suffix = Suffix.NullValue;
    /**
     * tentative is written only as an attribute, never as an element.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._tentative")
    private OnOffValue tentative;
    /**
     * templateCode is written only as the tplc attribute, never as an element.
     */
    @ApiField
    @DocReference(name = "F:Aspose.Html.Rendering.Doc.ML.Wlvl._tplc")
    private LongHexNumber templateCode;
}
