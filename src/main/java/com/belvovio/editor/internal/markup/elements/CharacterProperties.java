/*
 * Models a text run's character properties as a markup element. It reads them from an XmlReader2
 * and writes them back through an OoxmlUriWriter, or it starts empty and is filled through setters
 * and the add/create methods. ATTRIBUTE_NAMES gives every recognised name an index. The reading
 * constructor switches on that index for attributes (0–18) and child elements (19–39), and
 * writeElement switches on it again to cast each tagged choice back to its concrete type. Scalar
 * fields use a sentinel (-1 for bytes, NaN for floats) meaning "not set", and writeElement emits
 * only set values, so an unset property round-trips as an absent attribute.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// Character (text run) properties element, written in the "a" namespace.
public class CharacterProperties extends TextElementBase {
    /**
     * Tri-state flag: -1 means absent, 1 writes "1", and any other value writes "0". The same
     * holds for bold, italic, normalizeHeight and noProof. Underline, strikethrough and capitals
     * also use -1 as unset but hold codes from their own converters.
     */
    private byte kumimoji;
    private String language;
    private String altLanguage;
    /**
     * Stored in whole units while the "sz" attribute holds hundredths, so "1200" reads as 12.0;
     * NaN means unset.
     */
    private float fontSize;
    private byte bold;
    private byte italic;
    private byte underline;
    private byte strikethrough;
    /**
     * Same hundredths scaling as fontSize: "kern" of "150" reads as 1.5; NaN means unset.
     */
    private float kerning;
    private byte capitals;
    /**
     * Hundredths as well: "spc" of "-50" reads as -0.5; NaN means unset.
     */
    private float spacing;
    private byte normalizeHeight;
    /**
     * Holds the percentage value: both "30%" and "30000" read as 30.0; NaN means unset.
     */
    private float baseline;
    private byte noProof;
    /**
     * Defaults to true and is written only when false, so the default is never emitted.
     */
    private boolean dirty;
    /**
     * Defaults to false and is written only when true.
     */
    private boolean error;
    /**
     * Defaults to true and is written only when false.
     */
    private boolean smartTagClean;
    /**
     * Treated as unsigned; written only when its low 32 bits are non-zero, so the default 0 is
     * omitted.
     */
    private long smartTagId;
    private String bookmark;
    private LineProperties outline;
    /**
     * Holds at most one fill choice as a NamedObject whose name is the element's local name
     * (noFill, solidFill, gradFill, blipFill, pattFill or grpFill). writeElement uses that name
     * both to pick the cast and as the written element name. effectProperties, underlineLine and
     * underlineFill follow the same pattern for their own pairs of names.
     */
    private NamedObject fillProperties;
    private NamedObject effectProperties;
    private ColorChoice7 highlight;
    private NamedObject underlineLine;
    private NamedObject underlineFill;
    private FontDescriptor latinFont;
    private FontDescriptor eastAsianFont;
    private FontDescriptor complexScriptFont;
    private FontDescriptor symbolFont;
    private HyperlinkInfo hyperlinkClick;
    private HyperlinkInfo hyperlinkMouseOver;
    private ExtensionList3 extensionList;
    
    /**
     * One index shared by attribute and child-element names. Every switch in this class uses
     * positions in this list, so inserting or reordering an entry shifts all of them at once.
     */
    private static final NameIndex ATTRIBUTE_NAMES = new NameIndex(
        "kumimoji", 
        "lang", 
        "altLang", 
        "sz", 
        "b", 
        "i", 
        "u", 
        "strike", 
        "kern", 
        "cap", 
        "spc", 
        "normalizeH", 
        "baseline", 
        "noProof", 
        "dirty", 
        "err", 
        "smtClean", 
        "smtId", 
        "bmk", 
        "ln", 
        "noFill", 
        "solidFill", 
        "gradFill", 
        "blipFill", 
        "pattFill", 
        "grpFill", 
        "effectLst", 
        "effectDag", 
        "highlight", 
        "uLnTx", 
        "uLn", 
        "uFillTx", 
        "uFill", 
        "latin", 
        "ea", 
        "cs", 
        "sym", 
        "hlinkClick", 
        "hlinkMouseOver", 
        "extLst");
    
    /**
     * Resets the sentinels first so anything missing from the XML stays unset, then reads
     * attributes and then child elements from the same reader.
     */
    public CharacterProperties(final XmlReader2 reader) {
        this.resetDefaults();
        this.readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(final String name, final String val) {
                // Only indices 0–18 are attributes; any other name, including a child-element
                // name, reaches the final return false.
                switch (ATTRIBUTE_NAMES.indexOf(name)) {
                    case 0:
                        CharacterProperties.this.kumimoji = parseBoolean(val);
                        return true;
                    case 1:
                        CharacterProperties.this.language = val;
                        return true;
                    case 2:
                        CharacterProperties.this.altLanguage = val;
                        return true;
                    case 3:
                        // For example "1200" gives 1200 / 100 = 12.0.
                        CharacterProperties.this.fontSize = ((float) XmlConvert.toInt32(val)) / 100f;
                        return true;
                    case 4:
                        CharacterProperties.this.bold = parseBoolean(val);
                        return true;
                    case 5:
                        CharacterProperties.this.italic = parseBoolean(val);
                        return true;
                    case 6:
                        CharacterProperties.this.underline = UnderlineStyles.parseUnderline(val);
                        return true;
                    case 7:
                        CharacterProperties.this.strikethrough = StrikeTypes.parse(val);
                        return true;
                    case 8:
                        CharacterProperties.this.kerning = ((float) XmlConvert.toInt32(val)) / 100f;
                        return true;
                    case 9:
                        CharacterProperties.this.capitals = LevelConverter.parseLevel(val);
                        return true;
                    case 10:
                        CharacterProperties.this.spacing = ((float) XmlConvert.toInt32(val)) / 100f;
                        return true;
                    case 11:
                        CharacterProperties.this.normalizeHeight = parseBoolean(val);
                        return true;
                    case 12:
                        // A value ending in a percent sign (char code 37) is parsed without it, so
                        // "30%" gives 30.0. Otherwise the value is an integer in thousandths, so
                        // "30000" gives 30000 / 1000 = 30.0. Both forms store the same number.
                        CharacterProperties.this.baseline = val.charAt(val.length() - 1) == 37 ?
                            (float) XmlConvert.toDouble(StringHelper.substring(val, 0, val.length() - 1)) : ((float) XmlConvert.toInt64(val)) / 1000f;
                        return true;
                    case 13:
                        CharacterProperties.this.noProof = parseBoolean(val);
                        return true;
                    case 14:
                        // dirty, err and smtClean are plain booleans parsed by
                        // XmlConvert.toBoolean, unlike the tri-state flags. They cannot record
                        // "absent", so their resetDefaults values stand for it.
                        CharacterProperties.this.dirty = XmlConvert.toBoolean(val);
                        return true;
                    case 15:
                        CharacterProperties.this.error = XmlConvert.toBoolean(val);
                        return true;
                    case 16:
                        CharacterProperties.this.smartTagClean = XmlConvert.toBoolean(val);
                        return true;
                    case 17:
                        CharacterProperties.this.smartTagId = parseUnsignedLong(val);
                        return true;
                    case 18:
                        CharacterProperties.this.bookmark = val;
                        return true;
                }
                return false;
            }
        });
        // Each recognised child is consumed by the constructor of its model type, reading from the
        // same reader. Within one choice group a later element replaces an earlier one, so a
        // solidFill after a noFill leaves only the solidFill.
        this.readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 element) {
                // Indices 19–39 are child elements; any other name returns false, and only handled
                // names return true.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 19:
                        CharacterProperties.this.outline = new LineProperties(reader);
                        break;
                    case 20:
                        // The fill is tagged with its local name so writeElement can write back
                        // the same element kind.
                        CharacterProperties.this.fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter(reader));
                        break;
                    case 21:
                        CharacterProperties.this.fillProperties = new NamedObject("solidFill", new ColorChoiceElement(reader));
                        break;
                    case 22:
                        CharacterProperties.this.fillProperties = new NamedObject("gradFill", new GradientFillProperties(reader));
                        break;
                    case 23:
                        CharacterProperties.this.fillProperties = new NamedObject("blipFill", new BlipFill(reader));
                        break;
                    case 24:
                        CharacterProperties.this.fillProperties = new NamedObject("pattFill", new PatternFill2(reader));
                        break;
                    case 25:
                        CharacterProperties.this.fillProperties = new NamedObject("grpFill", new BareElement(reader));
                        break;
                    case 26:
                        CharacterProperties.this.effectProperties = new NamedObject("effectLst", new EffectList(reader));
                        break;
                    case 27:
                        CharacterProperties.this.effectProperties = new NamedObject("effectDag", new EffectDag(reader));
                        break;
                    case 28:
                        CharacterProperties.this.highlight = new ColorChoice7(reader);
                        break;
                    case 29:
                        CharacterProperties.this.underlineLine = new NamedObject("uLnTx", new PlaceholderElement2(reader));
                        break;
                    case 30:
                        CharacterProperties.this.underlineLine = new NamedObject("uLn", new LineProperties(reader));
                        break;
                    case 31:
                        CharacterProperties.this.underlineFill = new NamedObject("uFillTx", new PlainElement(reader));
                        break;
                    case 32:
                        CharacterProperties.this.underlineFill = new NamedObject("uFill", new FillProperties(reader));
                        break;
                    case 33:
                        CharacterProperties.this.latinFont = new FontDescriptor(reader);
                        break;
                    case 34:
                        CharacterProperties.this.eastAsianFont = new FontDescriptor(reader);
                        break;
                    case 35:
                        CharacterProperties.this.complexScriptFont = new FontDescriptor(reader);
                        break;
                    case 36:
                        CharacterProperties.this.symbolFont = new FontDescriptor(reader);
                        break;
                    case 37:
                        CharacterProperties.this.hyperlinkClick = new HyperlinkInfo(reader);
                        break;
                    case 38:
                        CharacterProperties.this.hyperlinkMouseOver = new HyperlinkInfo(reader);
                        break;
                    case 39:
                        CharacterProperties.this.extensionList = new ExtensionList3(reader);
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }
    
    /**
     * Builds an element with every property unset, for producing output from code.
     */
    public CharacterProperties() {
        this.resetDefaults();
    }
    
    /**
     * Sets only the sentinel and boolean defaults. String and child-object fields keep their null
     * initial values, which writeElement also treats as absent.
     */
    private void resetDefaults() {
        this.kumimoji = -1;
        this.fontSize = Float.NaN;
        this.bold = -1;
        this.italic = -1;
        this.underline = -1;
        this.strikethrough = -1;
        this.kerning = Float.NaN;
        this.capitals = -1;
        this.spacing = Float.NaN;
        this.normalizeHeight = -1;
        this.baseline = Float.NaN;
        this.noProof = -1;
        this.dirty = true;
        this.error = false;
        this.smartTagClean = true;
        this.smartTagId = 0L;
    }
    
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // Paired with writeEndElement at the end. Every attribute is written before the first
        // child element below, which is why all child writes come after the last attribute.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.kumimoji != -1) {
            writer.writeAttributeUri("kumimoji", this.kumimoji == 1 ? "1" : "0");
        }
        if (this.language != null) {
            writer.writeAttributeUri("lang", this.language);
        }
        if (this.altLanguage != null) {
            writer.writeAttributeUri("altLang", this.altLanguage);
        }
        if (!SingleUtils.isNaN(this.fontSize)) {
            // The value is scaled back to hundredths, rounded and converted with target type code
            // 14, so 12.0 becomes "1200" and 10.25 becomes "1025".
            final byte targetType = 14;
            writer.writeAttributeUri("sz", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.fontSize * 100f)), targetType)));
        }
        if (this.bold != -1) {
            writer.writeAttributeUri("b", this.bold == 1 ? "1" : "0");
        }
        if (this.italic != -1) {
            writer.writeAttributeUri("i", this.italic == 1 ? "1" : "0");
        }
        if (this.underline != -1) {
            writer.writeAttributeUri("u", UnderlineStyles.formatUnderline(this.underline));
        }
        if (this.strikethrough != -1) {
            writer.writeAttributeUri("strike", StrikeTypes.format(this.strikethrough));
        }
        if (!SingleUtils.isNaN(this.kerning)) {
            final byte targetType = 14;
            // Scaled back to hundredths like fontSize, so 1.5 becomes "150".
            writer.writeAttributeUri("kern", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.kerning * 100f)), targetType)));
        }
        if (this.capitals != -1) {
            writer.writeAttributeUri("cap", LevelConverter.formatLevel(this.capitals));
        }
        if (!SingleUtils.isNaN(this.spacing)) {
            final byte targetType = 14;
            // Scaled back to hundredths, so -0.5 becomes "-50".
            writer.writeAttributeUri("spc", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.spacing * 100f)), targetType)));
        }
        if (this.normalizeHeight != -1) {
            writer.writeAttributeUri("normalizeH", this.normalizeHeight == 1 ? "1" : "0");
        }
        if (!SingleUtils.isNaN(this.baseline)) {
            // Strict mode writes the percentage with a "%" suffix. Otherwise the value is scaled
            // back to thousandths, so 30.0 becomes "30000". The reading constructor accepts either
            // form.
            if (writer.useStrictUris) {
                writer.writeAttributeUri("baseline", StringHelper.concat(new String[] { XmlConvert.toString(this.baseline), "%" }));
            }
            else {
                final byte targetType = 14;
                writer.writeAttributeUri("baseline", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.baseline * 1000f)), targetType)));
            }
        }
        if (this.noProof != -1) {
            writer.writeAttributeUri("noProof", this.noProof == 1 ? "1" : "0");
        }
        // Written only when it differs from its default, so "dirty" is always written as "0".
        // Likewise err is always "1" and smtClean always "0" when they appear.
        if (!this.dirty) {
            writer.writeAttributeUri("dirty", this.dirty ? "1" : "0");
        }
        if (this.error) {
            writer.writeAttributeUri("err", this.error ? "1" : "0");
        }
        if (!this.smartTagClean) {
            writer.writeAttributeUri("smtClean", this.smartTagClean ? "1" : "0");
        }
        // Only the low 32 bits are tested, so a value such as 0x100000000L is omitted just like 0.
        if ((this.smartTagId & 0xffffffffL) != 0L) {
            writer.writeAttributeUri("smtId", XmlConvert.toStringUnsigned(this.smartTagId));
        }
        if (this.bookmark != null) {
            writer.writeAttributeUri("bmk", this.bookmark);
        }
        // Child elements are written in this fixed order: ln, fill, effect, highlight, underline
        // line, underline fill, the four fonts, the two hyperlinks, then extLst. Moving a block
        // changes the element sequence in the output.
        if (this.outline != null) {
            this.outline.writeElement("a", writer, "ln");
        }
        if (this.fillProperties != null) {
            // The stored name selects the cast. The constructor and createFillProperties always
            // pair each name with its matching value type. A name outside 20–25 writes nothing for
            // the fill.
            switch (ATTRIBUTE_NAMES.indexOf(this.fillProperties.getName())) {
                case 20:
                    ((DrawingMlNamespaceWriter)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
                case 21:
                    ((ColorChoiceElement)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
                case 22:
                    ((GradientFillProperties)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
                case 23:
                    ((BlipFill)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
                case 24:
                    ((PatternFill2)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
                case 25:
                    ((BareElement)this.fillProperties.getValue()).writeElement("a", writer, this.fillProperties.getName());
                    break;
            }
        }
        if (this.effectProperties != null) {
            // Same dispatch for the effect choice: only effectLst and effectDag are written.
            switch (ATTRIBUTE_NAMES.indexOf(this.effectProperties.getName())) {
                case 26:
                    ((EffectList)this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getName());
                    break;
                case 27:
                    ((EffectDag)this.effectProperties.getValue()).writeElement("a", writer, this.effectProperties.getName());
                    break;
            }
        }
        if (this.highlight != null) {
            this.highlight.writeElement("a", writer, "highlight");
        }
        if (this.underlineLine != null) {
            // uLnTx holds a PlaceholderElement2 and uLn holds a LineProperties, matching the
            // pairing made when reading or creating.
            switch (ATTRIBUTE_NAMES.indexOf(this.underlineLine.getName())) {
                case 29:
                    ((PlaceholderElement2)this.underlineLine.getValue()).writeElement("a", writer, this.underlineLine.getName());
                    break;
                case 30:
                    ((LineProperties)this.underlineLine.getValue()).writeElement("a", writer, this.underlineLine.getName());
                    break;
            }
        }
        if (this.underlineFill != null) {
            // uFillTx holds a PlainElement and uFill holds a FillProperties.
            switch (ATTRIBUTE_NAMES.indexOf(this.underlineFill.getName())) {
                case 31:
                    ((PlainElement)this.underlineFill.getValue()).writeElement("a", writer, this.underlineFill.getName());
                    break;
                case 32:
                    ((FillProperties)this.underlineFill.getValue()).writeElement("a", writer, this.underlineFill.getName());
                    break;
            }
        }
        if (this.latinFont != null) {
            this.latinFont.writeElement("a", writer, "latin");
        }
        if (this.eastAsianFont != null) {
            this.eastAsianFont.writeElement("a", writer, "ea");
        }
        if (this.complexScriptFont != null) {
            this.complexScriptFont.writeElement("a", writer, "cs");
        }
        if (this.symbolFont != null) {
            this.symbolFont.writeElement("a", writer, "sym");
        }
        if (this.hyperlinkClick != null) {
            this.hyperlinkClick.writeElement("a", writer, "hlinkClick");
        }
        if (this.hyperlinkMouseOver != null) {
            this.hyperlinkMouseOver.writeElement("a", writer, "hlinkMouseOver");
        }
        if (this.extensionList != null) {
            this.extensionList.writeElement("a", writer, "extLst");
        }
        // Closes the element begun at the top of this method, after all attributes and children.
        writer.writeEndElement();
    }
    
    /**
     * Creates an empty child, stores it and returns it for the caller to fill. A second call
     * throws rather than replacing, unlike reading, where a repeated element replaces the earlier
     * one. The add methods below follow the same rule.
     */
    public final LineProperties addOutline() {
        if (this.outline != null) {
            throw new Exception("Only one <ln> element can be added.");
        }
        this.outline = new LineProperties();
        return this.outline;
    }
    
    public final ColorChoice7 addHighlight() {
        if (this.highlight != null) {
            throw new Exception("Only one <highlight> element can be added.");
        }
        this.highlight = new ColorChoice7();
        return this.highlight;
    }
    
    public final FontDescriptor addLatinFont() {
        if (this.latinFont != null) {
            throw new Exception("Only one <latin> element can be added.");
        }
        this.latinFont = new FontDescriptor();
        return this.latinFont;
    }
    
    public final FontDescriptor addEastAsianFont() {
        if (this.eastAsianFont != null) {
            throw new Exception("Only one <ea> element can be added.");
        }
        this.eastAsianFont = new FontDescriptor();
        return this.eastAsianFont;
    }
    
    public final FontDescriptor addComplexScriptFont() {
        if (this.complexScriptFont != null) {
            throw new Exception("Only one <cs> element can be added.");
        }
        this.complexScriptFont = new FontDescriptor();
        return this.complexScriptFont;
    }
    
    public final FontDescriptor addSymbolFont() {
        if (this.symbolFont != null) {
            throw new Exception("Only one <sym> element can be added.");
        }
        this.symbolFont = new FontDescriptor();
        return this.symbolFont;
    }
    
    public final HyperlinkInfo addHyperlinkClick() {
        if (this.hyperlinkClick != null) {
            throw new Exception("Only one <hlinkClick> element can be added.");
        }
        this.hyperlinkClick = new HyperlinkInfo();
        return this.hyperlinkClick;
    }
    
    public final HyperlinkInfo addHyperlinkMouseOver() {
        if (this.hyperlinkMouseOver != null) {
            throw new Exception("Only one <hlinkMouseOver> element can be added.");
        }
        this.hyperlinkMouseOver = new HyperlinkInfo();
        return this.hyperlinkMouseOver;
    }
    
    /**
     * Takes the element's local name: "effectLst" creates an EffectList and "effectDag" an
     * EffectDag. The already-set check runs before the name check, so when a value exists even a
     * wrong name gets the "already is initialized" message. Any other name throws "Wrong element:
     * " plus the name.
     */
    public final NamedObject createEffectProperties(final String name) {
        if (this.effectProperties != null) {
            throw new Exception("EffectProperties already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 26:
                this.effectProperties = new NamedObject("effectLst", new EffectList());
                break;
            case 27:
                this.effectProperties = new NamedObject("effectDag", new EffectDag());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.effectProperties;
    }
    
    /**
     * Accepts the six fill names at indices 20–25, for example "gradFill" creates a
     * GradientFillProperties. It throws if a fill is already set or the name is not one of the
     * six.
     */
    public final NamedObject createFillProperties(final String name) {
        if (this.fillProperties != null) {
            throw new Exception("FillProperties already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 20:
                this.fillProperties = new NamedObject("noFill", new DrawingMlNamespaceWriter());
                break;
            case 21:
                this.fillProperties = new NamedObject("solidFill", new ColorChoiceElement());
                break;
            case 22:
                this.fillProperties = new NamedObject("gradFill", new GradientFillProperties());
                break;
            case 23:
                this.fillProperties = new NamedObject("blipFill", new BlipFill());
                break;
            case 24:
                this.fillProperties = new NamedObject("pattFill", new PatternFill2());
                break;
            case 25:
                this.fillProperties = new NamedObject("grpFill", new BareElement());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.fillProperties;
    }
    
    /**
     * Accepts "uFillTx" (PlainElement) or "uFill" (FillProperties) and throws for an existing
     * value or any other name.
     */
    public final NamedObject createUnderlineFill(final String name) {
        if (this.underlineFill != null) {
            throw new Exception("TextUnderlineFill already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 31:
                this.underlineFill = new NamedObject("uFillTx", new PlainElement());
                break;
            case 32:
                this.underlineFill = new NamedObject("uFill", new FillProperties());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.underlineFill;
    }
    
    /**
     * Accepts "uLnTx" (PlaceholderElement2) or "uLn" (LineProperties) and throws for an existing
     * value or any other name.
     */
    public final NamedObject createUnderlineLine(final String name) {
        if (this.underlineLine != null) {
            throw new Exception("TextUnderlineLine already is initialized.");
        }
        switch (ATTRIBUTE_NAMES.indexOf(name)) {
            case 29:
                this.underlineLine = new NamedObject("uLnTx", new PlaceholderElement2());
                break;
            case 30:
                this.underlineLine = new NamedObject("uLn", new LineProperties());
                break;
            default:
                throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", name }));
        }
        return this.underlineLine;
    }
    
    public final byte getKumimoji() {
        return this.kumimoji;
    }
    
    /**
     * No validation: -1 omits the attribute, 1 writes "1" and any other byte writes "0".
     */
    public final void setKumimoji(final byte value) {
        this.kumimoji = value;
    }
    
    public final String getLanguage() {
        return this.language;
    }
    
    public final void setLanguage(final String value) {
        this.language = value;
    }
    
    public final String getAltLanguage() {
        return this.altLanguage;
    }
    
    public final void setAltLanguage(final String value) {
        this.altLanguage = value;
    }
    
    public final float getFontSize() {
        return this.fontSize;
    }
    
    /**
     * Takes whole units, for example 12.0 for an "sz" of "1200"; pass NaN to omit the attribute.
     */
    public final void setFontSize(final float value) {
        this.fontSize = value;
    }
    
    public final byte getBold() {
        return this.bold;
    }
    
    public final void setBold(final byte value) {
        this.bold = value;
    }
    
    public final byte getItalic() {
        return this.italic;
    }
    
    public final void setItalic(final byte value) {
        this.italic = value;
    }
    
    public final byte getUnderline() {
        return this.underline;
    }
    
    public final void setUnderline(final byte value) {
        this.underline = value;
    }
    
    public final byte getStrikethrough() {
        return this.strikethrough;
    }
    
    public final void setStrikethrough(final byte value) {
        this.strikethrough = value;
    }
    
    public final float getKerning() {
        return this.kerning;
    }
    
    /**
     * Whole units; written as hundredths, and NaN omits "kern".
     */
    public final void setKerning(final float value) {
        this.kerning = value;
    }
    
    public final byte getCapitals() {
        return this.capitals;
    }
    
    public final void setCapitals(final byte value) {
        this.capitals = value;
    }
    
    public final float getSpacing() {
        return this.spacing;
    }
    
    /**
     * Whole units; written as hundredths, and NaN omits "spc".
     */
    public final void setSpacing(final float value) {
        this.spacing = value;
    }
    
    public final byte getNormalizeHeight() {
        return this.normalizeHeight;
    }
    
    public final void setNormalizeHeight(final byte value) {
        this.normalizeHeight = value;
    }
    
    public final float getBaseline() {
        return this.baseline;
    }
    
    /**
     * Percentage value. For example 30.0 writes "30%" in strict mode and "30000" otherwise; NaN
     * omits the attribute.
     */
    public final void setBaseline(final float value) {
        this.baseline = value;
    }
    
    public final byte getNoProof() {
        return this.noProof;
    }
    
    public final void setNoProof(final byte value) {
        this.noProof = value;
    }
    
    /**
     * Passing true makes writeElement omit "dirty"; only false is emitted.
     */
    public final void setDirty(final boolean value) {
        this.dirty = value;
    }
    
    public final boolean getError() {
        return this.error;
    }
    
    /**
     * Only true is emitted as err="1"; false omits the attribute.
     */
    public final void setError(final boolean value) {
        this.error = value;
    }
    
    public final boolean getSmartTagClean() {
        return this.smartTagClean;
    }
    
    /**
     * Only false is emitted; true omits "smtClean".
     */
    public final void setSmartTagClean(final boolean value) {
        this.smartTagClean = value;
    }
    
    public final long getSmartTagId() {
        return this.smartTagId;
    }
    
    /**
     * Only the low 32 bits decide whether "smtId" is written.
     */
    public final void setSmartTagId(final long value) {
        this.smartTagId = value;
    }
    
    public final String getBookmark() {
        return this.bookmark;
    }
    
    public final void setBookmark(final String value) {
        this.bookmark = value;
    }
    
    public final LineProperties getOutline() {
        return this.outline;
    }
    
    /**
     * Returns the tagged choice or null. getValue must be cast according to getName, as
     * writeElement does.
     */
    public final NamedObject getFillProperties() {
        return this.fillProperties;
    }
    
    public final NamedObject getEffectProperties() {
        return this.effectProperties;
    }
    
    public final ColorChoice7 getHighlight() {
        return this.highlight;
    }
    
    public final NamedObject getUnderlineLine() {
        return this.underlineLine;
    }
    
    public final NamedObject getUnderlineFill() {
        return this.underlineFill;
    }
    
    public final FontDescriptor getLatinFont() {
        return this.latinFont;
    }
    
    public final FontDescriptor getEastAsianFont() {
        return this.eastAsianFont;
    }
    
    public final FontDescriptor getComplexScriptFont() {
        return this.complexScriptFont;
    }
    
    public final FontDescriptor getSymbolFont() {
        return this.symbolFont;
    }
    
    public final HyperlinkInfo getHyperlinkClick() {
        return this.hyperlinkClick;
    }
    
    public final HyperlinkInfo getHyperlinkMouseOver() {
        return this.hyperlinkMouseOver;
    }
}
