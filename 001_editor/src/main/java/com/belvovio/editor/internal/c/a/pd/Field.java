/*
 * Wraps one interactive form field, read from and written to its PDF field dictionary (the engine
 * object), or kept in memory until such a dictionary exists. The static createField reads a
 * dictionary's FT, field flags, Kids and Parent entries and picks the concrete field or widget
 * class to build. Kid entries start as references and getFieldAt turns each into a widget object
 * on first access; fieldCache maps partial names to loaded children for name lookups. Value writes
 * go through setValueInternal, which stores V, refreshes appearances, mirrors the value into the
 * XFA data of static forms and forwards it along the linkField chain. getValue may run the field's
 * calculate JavaScript through recalculate, and per-thread settings hold the fit-into-rectangle
 * flag and font size bounds.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptParser;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptTypeError;
import com.belvovio.editor.internal.c.a.pd.internal.ast.ScriptValue;
import com.belvovio.editor.internal.c.a.pd.internal.ast.UnsupportedOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.convert.RdfDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.document.DoubleUtil;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.StringEncodings;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterFactory;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.OperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionaryObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.GlyphProperty;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ContentStream;
import com.belvovio.editor.internal.c.a.pd.internal.objects.ObjectListener;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfString;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfValue;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.dotnet.System.DoubleHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IndexOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.NotSupportedException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Iterating a field yields its kid widgets through Form.WidgetIterator over the kids list; cloning
 * is a shallow Object.clone, so clones share the kids list, cache and engine object with the
 * original.
 */
public class Field extends WidgetAnnotation implements Cloneable, Iterable<WidgetAnnotation>
{
    private static final Logger logger = DebugUtil.createLogger(Field.class.getName());
    /**
     * Lock object exposed by getSyncRoot; every constructor gives each instance its own new
     * object.
     */
    private Object           syncLock;
    /**
     * Bit masks within the field flags value; createField tests the same bits as hex literals, for
     * example 0x8000 is FLAG_RADIO, 0x10000 is FLAG_PUSH_BUTTON and 0x20000 is FLAG_COMBO.
     */
    static final int                   FLAG_NO_TOGGLE_TO_OFF = 16384;
    static final int                   FLAG_RADIO = 32768;
    static final int                   FLAG_PUSH_BUTTON = 65536;
    /**
     * FLAG_RADIOS_IN_UNISON and FLAG_RICH_TEXT share the value 33554432 (0x2000000); createField
     * tests that bit only on text ("Tx") fields, where it selects RichTextBoxField.
     */
    static final int                   FLAG_RADIOS_IN_UNISON = 33554432;
    static final int                   FLAG_MULTILINE = 4096;
    /**
     * Public masks that createField tests as 0x2000 and 0x100000 on text fields to build password
     * and file-select boxes.
     */
    public static final int            _Password = 8192;
    public static final int            _FileSelect = 1048576;
    static final int                   FLAG_DO_NOT_SPELL_CHECK = 4194304;
    static final int                   FLAG_DO_NOT_SCROLL = 8388608;
    static final int                   FLAG_COMB = 16777216;
    static final int                   FLAG_RICH_TEXT = 33554432;
    static final int                   FLAG_COMBO = 131072;
    static final int                   FLAG_EDIT = 262144;
    static final int                   FLAG_SORT = 524288;
    static final int                   FLAG_MULTI_SELECT = 2097152;
    static final int                   FLAG_COMMIT_ON_SEL_CHANGE = 67108864;
    /**
     * The three name fields are used only while no engine object exists; writeFieldEntries later
     * copies any non-null one into T, TU or TM.
     */
    private String           partialName;
    private String           alternateName;
    private String           mappingName;
    /**
     * Re-entrancy guard for recalculate: it is cleared while the calculate script runs, so a
     * nested recalculate call, for example from getValue, returns false without running the script
     * again.
     */
    private boolean                    recalcEnabled;
    /**
     * Last value set or calculated; for fields backed by a dictionary, getValue returns it only
     * when a calculate action exists, otherwise V is read from the dictionary.
     */
    String                    value;
    /**
     * Cached by getBindingPrefix: null means not yet computed, the empty string means no bind
     * reference was found.
     */
    private String           bindingPrefix;
    /**
     * Next field in a chain built by linkField; setValueInternal passes each new value on to it.
     */
    private Field                      linkedField;
    private RdfDocument       xfaNamespaceManager;
    private boolean                    sharedField;
    /**
     * Prepended to every calculate script so the script can call AFMakeNumber and assign to an
     * event object without defining them.
     */
    private static final String defaultScript = "function AFMakeNumber(value) { return Number(value); }\nvar event = new Object();";
    /**
     * Per-thread settings; each getter seeds a default the first time a thread reads it, and
     * clearThreadLocals drops all three.
     */
    private static final ThreadLocal<Boolean> fitIntoRectangleFlag = new ThreadLocal<>();
    private static final ThreadLocal<Double>  maxFontSizeValue = new ThreadLocal<>();
    private static final ThreadLocal<Double>  minFontSizeValue = new ThreadLocal<>();
    /**
     * Same values the font size getters seed; the setters accept -1 in addition to positive sizes.
     */
    private static final double        MIN_FONT_SIZE_DEFAULT = -1.0;
    private static final double        MAX_FONT_SIZE_DEFAULT = 12.0;
    /**
     * Mixed list: engine constructors and addKidWidget add EngineImageRef references, getFieldAt
     * replaces a reference in place with the widget it creates, and addKid adds widget objects
     * directly.
     */
    private GenericList<Object>          kids;
    /**
     * Partial name to child field map, filled by findChildField, getFieldAt and
     * Document.cacheFields and pruned by removeChildField.
     */
    private ObjectDictionary<String, Object>    fieldCache;
    /**
     * Set only by createField, for a group parent whose kids are not all standalone radio buttons.
     */
    private boolean                    isGroupFlag;
    
    /**
     * After removal the next getter call in the thread re-seeds its default (true, 12.0 and -1.0).
     */
    static void clearThreadLocals() {
        Field.fitIntoRectangleFlag.remove();
        Field.maxFontSizeValue.remove();
        Field.minFontSizeValue.remove();
    }
    
    /**
     * Compares against getValue, so for a calculated field with no cached value this comparison
     * can run the calculate script first.
     */
    boolean isValueEqual(final String value) {
        return StringUtil.areEqual(this.getValue(), value);
    }
    
    /**
     * Hook applied to the value before setValueInternal writes it into the XFA data of a static
     * form; this base version returns it unchanged.
     */
    protected String formatValue(final String value) {
        return value;
    }
    
    /**
     * Reads the in-memory name when there is no engine object, otherwise the T entry of the field
     * dictionary; the setter writes to the same place.
     */
    public String getPartialName() {
        if (this.getEngineObj() == null) {
            return this.partialName;
        }
        return DoubleUtil.getStringValue(this.getEngineDict(), "T");
    }
    
    public void setPartialName(final String partialName) {
        if (this.getEngineObj() == null) {
            this.partialName = partialName;
        }
        else {
            this.getEngineDict().setItem("T", new PdfString(this.getEngineObj(), partialName));
        }
    }
    
    public String getAlternateName() {
        if (this.getEngineObj() == null) {
            return this.alternateName;
        }
        return DoubleUtil.getStringValue(this.getEngineDict(), "TU");
    }
    
    public void setAlternateName(final String alternateName) {
        if (this.getEngineObj() == null) {
            this.alternateName = alternateName;
        }
        else {
            this.getEngineDict().setItem("TU", new PdfString(this.getEngineObj(), alternateName));
        }
    }
    
    public String getMappingName() {
        if (this.getEngineObj() == null) {
            return this.mappingName;
        }
        return DoubleUtil.getStringValue(this.getEngineDict(), "TM");
    }
    
    public void setMappingName(final String mappingName) {
        if (this.getEngineObj() == null) {
            this.mappingName = mappingName;
        }
        else {
            this.getEngineDict().setItem("TM", new PdfString(this.getEngineObj(), mappingName));
        }
    }
    
    /**
     * Only script results of these two type names become field values.
     */
    private boolean isStringOrNumberType(final String x) {
        return "string".equals(x) || "number".equals(x);
    }
    
    /**
     * Runs the prepended default script plus the field's script in a parser bound to this
     * document. A ScriptTypeError from parsing yields no result; a result that is null, holds a
     * null object, or is not a string or number also gives null, and recalculate then leaves the
     * value unchanged.
     */
    private String evaluateScript(final String script) {
        final ScriptParser parser = JavascriptAction.createParser(this.document);
        ScriptValue result = null;
        final String code = StringUtil.concat(new String[] { Field.defaultScript, script });
        try {
            result = parser.parse(code);
        }
        catch (ScriptTypeError e) {
            result = null;
        }
        if (result != null && result.getObject() != null && this.isStringOrNumberType(result.getTypeName())) {
            return result.toString();
        }
        return null;
    }
    
    /**
     * Runs the JavaScript of the field's calculate ("C") action and stores its result; returns
     * true only when a non-null result differs from the cached value.
     */
    public boolean recalculate() {
        boolean modified = false;
        // Skipped entirely while a calculation of this field is already in progress.
        if (this.recalcEnabled) {
            this.recalcEnabled = false;
            try {
                if (this.getAnnotationActions() != null) {
                    if (this.getAnnotationActions().getAction("C") != null) {
                        final PdfAction action = this.getAnnotationActions().getAction("C");
                        if (action != null && action.getDictionary().hasKey("JS")) {
                            String script = null;
                            final PdfObject value_ = action.getDictionary().get("JS");
                            // The JS entry may be a text string or a stream; a stream is decoded
                            // and its bytes turned into text below.
                            if (value_.asString() != null) {
                                script = value_.asString().getPlainValue();
                            }
                            else if (value_.asStream() != null) {
                                // The decoded stream is rewound to its start and copied in
                                // 1024-byte chunks into memory, since the whole byte array is
                                // needed for the encoding test.
                                final Stream stm = value_.asStream().getData().getDecodedStream();
                                final MemoryStream2 m = new MemoryStream2();
                                stm.seek(0L, 0);
                                final byte[] buffer = new byte[1024];
                                int read;
                                while ((read = stm.read(buffer, 0, Array2.wrap(buffer).getLength())) > 0) {
                                    m.write(buffer, 0, read);
                                }
                                final byte[] data = m.toByteArray();
                                // A UTF-16 byte order mark selects the script's text encoding
                                if (TypeHelper.getUnsigned(data[0], 6) == 254 && TypeHelper.getUnsigned(data[1], 6) == 255) {
                                    final byte[] realData = new byte[data.length - 2];
                                    System.arraycopy(data, 2, realData, 0, realData.length);
                                    // After the FE FF mark, a zero first byte selects big-endian
                                    // decoding, otherwise little-endian; for example text starting
                                    // with 'A' encoded big-endian begins 00 41.
                                    if (TypeHelper.getUnsigned(realData[0], 6) == 0) {
                                        script = TextEncoding.getUnicodeBigEndian().decode(realData);
                                    }
                                    else {
                                        script = TextEncoding.getUnicodeLittleEndian().decode(realData);
                                    }
                                }
                                else {
                                    // Without the mark the bytes are decoded with the PDF document
                                    // string encoding.
                                    script = StringEncodings.getPdfDoc().decode(m.toByteArray());
                                }
                            }
                            // A script that is empty or all whitespace is not run and the value is
                            // kept.
                            if (script != null && StringUtil.trim(script).length() > 0) {
                                try {
                                    final String newValue = this.evaluateScript(script);
                                    // setValueInternal rather than setValue is used, so a
                                    // calculated result writes V and appearances but does not
                                    // start another form-wide recalculation.
                                    if (newValue != null && !StringUtil.areEqual(this.value, newValue)) {
                                        modified = true;
                                        this.setValueInternal(newValue);
                                    }
                                }
                                catch (UnsupportedOperationException e) {
                                    Field.logger.log(Level.INFO, "Exception occur", e);
                                    this.value = StringUtil.EMPTY;
                                }
                                catch (ScriptTypeError e2) {
                                    Field.logger.log(Level.INFO, "Exception occur", e2);
                                    this.value = StringUtil.EMPTY;
                                }
                            }
                        }
                    }
                }
            }
            finally {
                // Re-enabled in finally so an exception not caught above does not leave the field
                // unable to recalculate.
                this.recalcEnabled = true;
            }
        }
        return modified;
    }
    
    boolean hasCalculateAction() {
        return this.getAnnotationActions() != null && this.getAnnotationActions().getAction("C") != null;
    }
    
    /**
     * Without an engine object the in-memory value is returned; with a calculate action, the first
     * read while the cache is null runs the calculation and a cached value takes precedence over
     * V.
     */
    public String getValue() {
        if (this.getEngineObj() == null) {
            return this.value;
        }
        if (this.hasCalculateAction()) {
            if (this.value == null) {
                this.recalculate();
            }
            if (this.value != null) {
                return this.value;
            }
        }
        // Falls back to a second accessor for V when the first gives null; a missing V yields
        // null.
        String v = DoubleUtil.getStringValue(this.getEngineDict(), "V");
        if (v == null) {
            v = DoubleUtil.getStringOrNull(this.getEngineDict(), "V");
        }
        return v;
    }
    
    /**
     * Stores the value, then recalculates the whole form only when this field has no calculate
     * action of its own and the form has automatic recalculation on.
     */
    public void setValue(final String value) {
        this.setValueInternal(value);
        if (!this.hasCalculateAction() && this.document != null && this.document.getForm().getAutoRecalculate()) {
            this.document.getForm().recalculateFields();
        }
    }
    
    public boolean isSynchronized() {
        return false;
    }
    
    /**
     * Counts kid entries whether they are still references or already loaded widgets; a field
     * built without kids reports 0.
     */
    public int size() {
        return (this.kids == null) ? 0 : this.kids.size();
    }
    
    public Object getSyncRoot() {
        return this.syncLock;
    }
    
    public boolean isGroup() {
        return this.isGroupFlag;
    }
    
    /**
     * True for a button dictionary with the radio bit (0x8000, FLAG_RADIO) set and no Kids entry
     * of its own.
     */
    private static boolean isStandaloneRadio(final PdfDictionary dict) {
        boolean result = false;
        if (dict.containsKey("FT") && "Btn".equals(dict.get("FT").asName().toString()) && (getFieldFlags(dict) & 0x8000) != 0x0) {
            result = !dict.containsKey("Kids");
        }
        return result;
    }
    
    /**
     * True only when Kids exists, is non-empty and every element is a standalone radio dictionary;
     * the loop stops at the first other element, so for three kids where the second is a checkbox
     * cnt stays 1 and the result is false.
     */
    private static boolean hasRadioKids(final PdfDictionary dict) {
        boolean result = false;
        if (dict.containsKey("Kids")) {
            final PdfArray2 array = dict.get("Kids").asArray();
            int cnt = 0;
            for (final PdfObject obj : array) {
                if (obj.asDictionary() == null || !isStandaloneRadio(obj.asDictionary())) {
                    break;
                }
                ++cnt;
            }
            if (cnt > 0 && cnt == array.size()) {
                result = true;
            }
        }
        return result;
    }
    
    /**
     * Returns null for a null or deleted reference, for a reference that is not a dictionary, and
     * for a dictionary whose type cannot be determined.
     */
    static WidgetAnnotation createField(final EngineImageRef reference, final IDocument document) {
        if (reference == null || reference.isDeleted()) {
            return null;
        }
        final PdfDictionary dict = reference.asDictionary();
        if (dict == null) {
            return null;
        }
        // A parent whose kids are all standalone radios becomes a RadioButtonField; any other such
        // parent becomes a plain Field marked as a group.
        if (isRadioGroupParent(dict)) {
            if (hasRadioKids(dict)) {
                return new RadioButtonField(reference, document);
            }
            final Field field = new Field(reference, document);
            field.isGroupFlag = true;
            return field;
        }
        else {
            PdfDictionary parent = null;
            String ft = null;
            int ffValue = 0;
            // The parent is resolved to read its FT and flags, which a kid without its own FT
            // inherits below.
            if (dict.containsKey("Parent") && dict.get("Parent").asDictionary() != null) {
                parent = dict.get("Parent").asReference().resolve().asDictionary();
                if (parent.containsKey("FT")) {
                    ft = parent.get("FT").asName().getName();
                    ffValue = getFieldFlags(parent);
                }
            }
            // The type comes from the dictionary's own FT, otherwise from the parent's FT only
            // when this dictionary has a T entry and the parent is not a radio field; radio kids
            // without FT therefore fall to the else branch.
            final PdfObject value_ = dict.containsKey("FT") ? dict.getOptional("FT") : ((parent != null && parent.containsKey("FT") && dict.containsKey("T") && (getFieldFlags(parent) & 0x8000) == 0x0) ? parent.getOptional("FT") : null);
            if (value_ != null) {
                if (!value_.isName()) {
                    throw new ArgumentException2("An attempt to create field using invalid dictionary.");
                }
                final String type = value_.asName().getName();
                if ("Btn".equals(type)) {
                    // The push-button bit is tested before the radio bit, so a button with both
                    // set becomes a ButtonField; with neither set it is a checkbox.
                    if ((getFieldFlags(reference) & 0x10000) != 0x0) {
                        return new ButtonField(reference, document);
                    }
                    if ((getFieldFlags(reference) & 0x8000) != 0x0) {
                        // A standalone radio placed under a proper radio group parent becomes one
                        // option of that group rather than a group of its own.
                        if (!dict.containsKey("Kids") && parent != null && isRadioGroupParent(parent) && hasRadioKids(parent.asDictionary()) && isStandaloneRadio(dict)) {
                            return new RadioButtonOptionField(reference, document);
                        }
                        return new RadioButtonField(reference, document);
                    }
                    else {
                        return new CheckboxField(reference, document);
                    }
                }
                else if ("Tx".equals(type)) {
                    // The first matching test wins: password, file select, rich text, then a PMD
                    // entry for barcodes; for example flags 0x2000 | 0x2000000 yield a
                    // PasswordBoxField.
                    if ((getFieldFlags(reference) & 0x2000) != 0x0) {
                        return new PasswordBoxField(reference, document);
                    }
                    if ((getFieldFlags(reference) & 0x100000) != 0x0) {
                        return new FileSelectBoxField(reference, document);
                    }
                    if ((getFieldFlags(reference) & 0x2000000) != 0x0) {
                        return new RichTextBoxField(reference, document);
                    }
                    if (dict.containsKey("PMD")) {
                        return new BarcodeField(reference, document);
                    }
                    return new TextBoxField(reference, document);
                }
                else if ("Ch".equals(type)) {
                    // The combo bit (0x20000, FLAG_COMBO) picks a combo box, otherwise a list box.
                    if ((getFieldFlags(reference) & 0x20000) != 0x0) {
                        return new ComboBoxField(reference, document);
                    }
                    return new ListBoxField(reference, document);
                }
                else if ("Sig".equals(type)) {
                    return new SignatureField(reference, document);
                }
            }
            else {
                // With no resolvable FT, a kid of a radio parent becomes an option; any other
                // dictionary whose Subtype is Widget becomes a plain widget annotation.
                if ("Btn".equals(ft) && (ffValue & 0x8000) != 0x0) {
                    return new RadioButtonOptionField(reference, document);
                }
                final PdfObject subtype = dict.getOptional("Subtype");
                if (subtype != null && subtype.isName() && "Widget".equals(subtype.asName().getName())) {
                    return new WidgetAnnotation(reference, document);
                }
            }
            // Reached for an FT other than Btn, Tx, Ch or Sig, and for non-widget dictionaries
            // without a type.
            return null;
        }
    }
    
    /**
     * Seeds kids from the Kids array, keeping only elements that are references; direct
     * dictionaries in the array are skipped.
     */
    Field(final EngineImageRef reference, final IDocument document) {
        super(reference, document);
        this.syncLock = new Object();
        this.recalcEnabled = true;
        this.bindingPrefix = null;
        this.linkedField = null;
        this.xfaNamespaceManager = null;
        this.sharedField = false;
        this.document = document;
        this.kids = new GenericList<Object>();
        if (reference.asDictionary().containsKey("Kids") && reference.asDictionary().get("Kids").isArray()) {
            for (final PdfObject obj : (Iterable<PdfObject>) (Iterable) reference.asDictionary().get("Kids")) {
                if (obj.asReference() != null) {
                    this.kids.addItem(obj.asReference());
                }
            }
        }
        this.fieldCache = new ObjectDictionary<String, Object>();
    }
    
    /**
     * Writes each kid that is a Field into consecutive slots from index; non-Field kids use no
     * slot. The filled array is then registered with the owning document through
     * Document.setFormFields.
     */
    public void copyTo(final Field[] array, int index) {
        for (final WidgetAnnotation annot : this) {
            if (annot instanceof Field) {
                final Field fld = (Field)annot;
                Array2.wrap((Object)array).setItem(fld, index++);
            }
        }
        Document.setFormFields((ADocument)this.getEngineDict().getContext().getDocument(), Array2.wrap(array));
    }
    
    @Override
    public Iterator<WidgetAnnotation> iterator() {
        // The iterator receives this document and the raw kids list, so it sees references and
        // loaded widgets alike.
        return new Form.WidgetIterator(this.document, this.kids);
    }
    
    /**
     * An empty name resolves to this field; otherwise the cache is refreshed from the field
     * dictionary and the name resolved through Form.findWidget, with the found widget bound to
     * this document.
     */
    private WidgetAnnotation findFieldByName(final String fullName) {
        if (StringUtil.areEqual(fullName, StringUtil.EMPTY)) {
            return this;
        }
        Document.cacheFields(this.getEngineDict(), this.fieldCache);
        final WidgetAnnotation field = Form.findWidget(fullName, this.fieldCache, this);
        if (field != null) {
            field.document = this.document;
        }
        return field;
    }
    
    /**
     * Index is 1-based: with three kids, 1 to 3 are valid and 0 or 4 throw. A kid still held as a
     * reference is created once, cached by its partial name and stored back in place, so later
     * calls return the same object.
     */
    private WidgetAnnotation getFieldAt(final int index) {
        if (index <= 0 || index > this.size()) {
            throw new IndexOutOfRangeException2("Invalid index: index should be in the range [1..n] where n equals to the fields count.");
        }
        Document.ensureFieldLoaded(this.getEngineDict(), index);
        WidgetAnnotation field = TypeHelper.cast(this.kids.get_Item(index - 1), WidgetAnnotation.class);
        if (field == null) {
            field = createField(TypeHelper.cast(this.kids.get_Item(index - 1), EngineImageRef.class), this.document);
            final Field fieldField = TypeHelper.cast(field, Field.class);
            if (fieldField != null && fieldField.getPartialName() != null) {
                this.fieldCache.setValue(fieldField.getPartialName(), field);
            }
            this.kids.set_Item(index - 1, field);
        }
        field.document = this.document;
        return field;
    }
    
    @Override
    void writeFieldEntries(final DocumentContext context, final Rectangle targetRect) {
        super.writeFieldEntries(context, targetRect);
        this.writeFieldEntries(context);
    }
    
    /**
     * Only non-null in-memory values are written; a value starting with "/" is stored as a name
     * without the slash, so "/Off" becomes the name Off, and any other value as a string.
     */
    void writeFieldEntries(final DocumentContext context) {
        if (this.partialName != null) {
            this.getEngineDict().put("T", new PdfString(context, this.partialName));
        }
        if (this.alternateName != null) {
            this.getEngineDict().put("TU", new PdfString(context, this.alternateName));
        }
        if (this.mappingName != null) {
            this.getEngineDict().put("TM", new PdfString(context, this.mappingName));
        }
        if (this.value != null) {
            if (this.value.length() > 0 && this.value.charAt(0) == '/') {
                this.getEngineDict().put("V", new PdfName(StringUtil.substring(this.value, 1)));
            }
            else {
                this.getEngineDict().put("V", new PdfString(context, this.value));
            }
        }
    }
    
    /**
     * Allocates neither kids nor fieldCache; size then reports 0, and addKid and addKidWidget
     * create the list on first use.
     */
    Field() {
        this.syncLock = new Object();
        this.recalcEnabled = true;
        this.bindingPrefix = null;
        this.linkedField = null;
        this.xfaNamespaceManager = null;
        this.sharedField = false;
    }
    
    /**
     * Like the no-argument constructor, this one leaves kids and fieldCache unallocated.
     */
    public Field(final IDocument document) {
        super(document);
        this.syncLock = new Object();
        this.recalcEnabled = true;
        this.bindingPrefix = null;
        this.linkedField = null;
        this.xfaNamespaceManager = null;
        this.sharedField = false;
    }
    
    /**
     * Starts with empty kids and cache, ready for kids to be added.
     */
    Field(final IDocument document, final Rectangle targetRect) {
        super(document, targetRect);
        this.syncLock = new Object();
        this.recalcEnabled = true;
        this.bindingPrefix = null;
        this.linkedField = null;
        this.xfaNamespaceManager = null;
        this.sharedField = false;
        this.kids = new GenericList<Object>();
        this.fieldCache = new ObjectDictionary<String, Object>();
    }
    
    Field(final Page page, final Rectangle targetRect) {
        this(page, targetRect, false);
    }
    
    /**
     * With isOnLayout set, the new field is also added to the form of the page's document.
     */
    Field(final Page page, final Rectangle targetRect, final boolean isOnLayout) {
        super(page, targetRect);
        this.syncLock = new Object();
        this.recalcEnabled = true;
        this.bindingPrefix = null;
        this.linkedField = null;
        this.xfaNamespaceManager = null;
        this.sharedField = false;
        this.kids = new GenericList<Object>();
        this.fieldCache = new ObjectDictionary<String, Object>();
        if (isOnLayout) {
            page.getDocument().getForm().add(this);
        }
    }
    
    @Override
    public void flatten() {
        if (this.getPage() == null) {
            final int pageIndex = this.getPageIndex();
            // Page indices are 1-based, so 0 or less means no page was found and the page stays
            // unset.
            if (pageIndex > 0) {
                this.setPage(this.document.getPages().get_Item(pageIndex));
            }
        }
        for (final WidgetAnnotation kidField : this) {
            if (kidField.getPage() == null) {
                final int pageIndex2 = this.getPageIndex(kidField);
                if (pageIndex2 > 0) {
                    kidField.setPage(this.document.getPages().get_Item(pageIndex2));
                }
            }
            kidField.flatten();
        }
        if (this.getPage() == null) {
            // In a multi-page document the field's page is the first page holding a widget whose T
            // equals this field's partial name; a single-page document simply uses page 1.
            if (this.document.getPages().size() != 1) {
                // Find the page whose widgets carry this field's name
                for (final Page pg : this.document.getPages()) {
                    final Iterator iterator = pg.getAnnotations().iterator();
                    while (iterator.hasNext()) {
                        final Annotation annot = (Annotation) iterator.next();
                        if (TypeHelper.isInstance(annot, WidgetAnnotation.class) && annot.getEngineDict().hasKey("T") && StringUtil.areEqual(annot.getEngineDict().get("T").asString().getPlainValue(), this.getPartialName())) {
                            this.setPage(pg);
                            break;
                        }
                    }
                    if (this.getPage() != null) {
                        break;
                    }
                }
            }
            else {
                this.setPage(this.document.getPages().get_Item(1));
            }
        }
        // The parent is read before flattening and deletion so the cleanup walk starts from this
        // field's original parent.
        Field parent2 = this.getParent();
        super.flatten();
        this.document.getForm().delete(this);
        // Remove ancestors that were left without kids
        while (parent2 != null) {
            Field parentField = null;
            if (parent2.getEngineDict().hasKey("Kids") && parent2.getEngineDict().get("Kids").asArray() != null && parent2.getEngineDict().get("Kids").asArray().size() == 0) {
                parentField = parent2;
            }
            parent2 = parent2.getParent();
            if (parentField != null) {
                this.document.getForm().delete(parentField);
            }
        }
    }
    
    /**
     * Name lookup: the empty string returns this field, other names go through the cache and
     * Form.findWidget.
     */
    public WidgetAnnotation get_Item(final String fullName) {
        return this.findFieldByName(fullName);
    }
    
    /**
     * 1-based positional lookup that loads the kid on first access.
     */
    public WidgetAnnotation get_Item(final int index) {
        return this.getFieldAt(index);
    }
    
    private static boolean isWidgetAnnotation(final EngineImageRef reference) {
        final PdfObject subtype = reference.asDictionary().getOptional("Subtype");
        return subtype != null && subtype.isName() && "Widget".equals(subtype.asName().getName());
    }
    
    /**
     * Returns false without a Kids array, and for a typed dictionary whose Kids is empty. An
     * untyped dictionary with a Kids array returns true even when the array is empty. Otherwise
     * the first kid decides: true when it is a non-widget, or a widget with its own FT and T; a
     * first kid that is not a reference gives false.
     */
    private static boolean isRadioGroupParent(final PdfDictionary dict) {
        final PdfDictionary fieldDict = dict.asDictionary();
        final PdfObject kidsObj = fieldDict.getOptional("Kids");
        if (kidsObj == null) {
            return false;
        }
        if (!kidsObj.isArray()) {
            return false;
        }
        if (kidsObj.asArray().size() == 0 && fieldDict.getOptional("FT") != null) {
            return false;
        }
        if (fieldDict.getOptional("FT") == null) {
            return true;
        }
        final EngineImageRef kid = TypeHelper.cast(kidsObj.asArray().getItem(0), EngineImageRef.class);
        return kid != null && (!isWidgetAnnotation(kid) || (kid.asDictionary().getOptional("FT") != null && kid.asDictionary().containsKey("T")));
    }
    
    /**
     * A cache hit is returned directly; on a miss the kids are scanned and the first Field with an
     * equal partial name is cached and returned, or null if none matches.
     */
    Field findChildField(final String name) {
        Field res = null;
        if (!this.fieldCache.containsKey(name)) {
            for (final WidgetAnnotation annot : this) {
                if (annot != null && annot instanceof Field) {
                    final Field childFld = (Field)annot;
                    if (StringUtil.areEqual(childFld.getPartialName(), name)) {
                        this.fieldCache.setValue(name, childFld);
                        res = childFld;
                        break;
                    }
                }
            }
        }
        else {
            res = TypeHelper.cast(this.fieldCache.getValue(name), Field.class);
        }
        return res;
    }
    
    /**
     * Creates the Kids array when absent, appends the widget's engine object to it and the widget
     * to the kids list; no Parent entry is set here.
     */
    void addKid(final WidgetAnnotation field) {
        if (!this.getEngineDict().hasKey("Kids")) {
            this.getEngineDict().put("Kids", new OperatorList(this.getEngineDict()));
        }
        this.getEngineDict().get("Kids").asArray().add(field.getEngineObj());
        if (this.kids == null) {
            this.kids = new GenericList<Object>();
        }
        this.kids.addItem(field);
    }
    
    /**
     * The name is split at the first dot and the rest handled by the matching child: for "a.b.c"
     * the dot is at 1, so partName is "a" and namePart is substring(2, 3), "b.c".
     */
    Field removeChildField(final String fullName) {
        String partName = fullName;
        String namePart = StringUtil.EMPTY;
        Field res = null;
        final int indexOfDot = StringUtil.indexOf(fullName, '.');
        if (indexOfDot != -1) {
            partName = StringUtil.substring(fullName, 0, indexOfDot);
            namePart = StringUtil.substring(fullName, indexOfDot + 1, fullName.length() - indexOfDot - 1);
        }
        final Field f = this.findChildField(partName);
        // Leaf removal drops the cache entry, the Kids array element and the kids list entry,
        // whether the list holds the field object or its engine reference.
        if (StringUtil.areEqual(namePart, StringUtil.EMPTY)) {
            this.fieldCache.removeItemByKey(partName);
            if (f != null) {
                this.getEngineDict().get("Kids").asArray().remove((PdfObject) f.getEngineObj());
                if (this.kids.containsItem(f)) {
                    this.kids.removeItem(f);
                }
                if (this.kids.containsItem(f.getEngineObj())) {
                    this.kids.removeItem(f.getEngineObj());
                }
            }
            res = f;
        }
        else {
            res = f.removeChildField(namePart);
        }
        return res;
    }
    
    /**
     * Always updates the cached value; the dictionary, appearances, XFA data and linked fields are
     * updated only when an engine object exists.
     */
    void setValueInternal(final String newValue) {
        this.value = newValue;
        if (this.getEngineObj() != null) {
            if (newValue != null) {
                boolean unicode = false;
                // A character below space or above 0x7F marks the text as needing the Unicode
                // string form; for example "Café" is flagged by é, while tabs and newlines are
                // flagged too.
                for (int i = 0; i < newValue.length(); ++i) {
                    final char ch = newValue.charAt(i);
                    if (ch < ' ' || ch > '\u007f') {
                        unicode = true;
                        break;
                    }
                }
                PdfValue valObj = null;
                // Radio button values are written as names, other values as strings.
                if (TypeHelper.isInstance(this, RadioButtonField.class)) {
                    valObj = new PdfName(newValue);
                }
                else if (unicode) {
                    valObj = new PdfString(TypeHelper.cast(this.getEngineObj(), DocumentContext.class), newValue, 6);
                }
                else {
                    valObj = new PdfString(TypeHelper.cast(this.getEngineObj(), DocumentContext.class), newValue, false);
                }
                this.getEngineDict().setItem("V", valObj);
            }
            else if (this.getEngineDict().hasKey("V")) {
                this.getEngineDict().remove("V");
            }
            this.updateAppearances();
            // For static XFA forms the formatted value is written to the XFA data only when it
            // differs, then any bind element with match='none' is removed from the field's
            // template.
            if (this.document != null && this.document.getForm().getType() == FormType.Static) {
                if (!this.isValueEqual(this.document.getForm().getXFA().get_Item(this.getFullName()))) {
                    this.document.getForm().getXFA().set_Item(this.getFullName(), this.formatValue(newValue));
                }
                final XmlNode fieldTemplateNode = this.document.getForm().getXFA().getFieldTemplate(this.getFullName());
                if (fieldTemplateNode != null) {
                    final XmlNode bindNode = fieldTemplateNode.selectSingleNode("tpl:bind[@match='none']", this.document.getForm().getXFA().getNamespaceManager_());
                    if (bindNode != null) {
                        fieldTemplateNode.removeChild(bindNode);
                    }
                }
            }
            // The linked field gets setValue, so it may recalculate the form and pass the value
            // further along its own link.
            if (this.linkedField != null) {
                this.linkedField.setValue(newValue);
            }
        }
    }
    
    /**
     * Moves the lower-left corner to pt and keeps the size: rect (10,10,110,30) with pt (50,60)
     * becomes (50,60,150,80).
     */
    public void setPosition(final Point pt) {
        this.setRect(new Rectangle(pt.getX(), pt.getY(), pt.getX() + this.getRect().getWidth(), pt.getY() + this.getRect().getHeight()));
    }
    
    @Override
    public void updateAppearances() {
        if (this.getEngineDict() == null) {
            return;
        }
        if (this.getEngineDict().hasKey("Kids")) {
            for (final WidgetAnnotation annot : this) {
                this.updateAppearance(annot);
            }
        }
        else {
            this.updateAppearance(this);
        }
    }
    
    /**
     * Walks from the field's template node up to the root, appending "$" and the ref attribute of
     * each tpl:bind found, so field ref "a" under subform ref "b" gives "$$a$b"; a result of only
     * "$" becomes empty. The result is cached even when empty and not recomputed.
     */
    String getBindingPrefix() {
        if (this.bindingPrefix == null) {
            this.bindingPrefix = StringUtil.EMPTY;
            final XmlNode node = this.findXfaTemplateNode();
            if (node != null) {
                String pattern = "$";
                final RdfDocument nsm = new RdfDocument(this.document.getForm().getXFA().getTemplate().getDocument().getNameTable());
                nsm.addNamespace("tpl", node.getNamespaceUri());
                nsm.addNamespace("xfa", "http://www.xfa.org/schema/xfa-data/1.0/");
                for (XmlNode parentNode = node; parentNode != null; parentNode = parentNode.getParentNode()) {
                    final XmlNode n = parentNode.selectSingleNode("tpl:bind", nsm);
                    if (n != null && n.getAttributes().getNamedItem("ref") != null) {
                        pattern = StringUtil.concat(pattern, "$", n.getAttributes().getNamedItem("ref").getValue());
                    }
                }
                if ("$".equals(pattern)) {
                    pattern = StringUtil.EMPTY;
                }
                this.bindingPrefix = pattern;
            }
        }
        return this.bindingPrefix;
    }
    
    /**
     * Built once, mapping the tpl prefix to the XFA template's namespace for the XPath queries
     * below.
     */
    RdfDocument getXfaNamespaceManager() {
        if (this.xfaNamespaceManager == null) {
            this.xfaNamespaceManager = new RdfDocument(this.document.getForm().getXFA().getTemplate().getDocument().getNameTable());
            this.xfaNamespaceManager.addNamespace("tpl", this.document.getForm().getXFA().getTemplate().getNamespaceUri());
        }
        return this.xfaNamespaceManager;
    }
    
    XmlNode findXfaTemplateNode() {
        final String fullName = this.getFullName();
        if (this.document.getForm().getXFA() == null) {
            return null;
        }
        if (this.document.getForm().getXFA().getTemplate() == null) {
            return null;
        }
        String xpath = StringUtil.EMPTY;
        final String[] parts = StringUtil.split(fullName, new char[] { '.' });
        for (int i = 0; i < parts.length; ++i) {
            final String partName = parts[i];
            final int s = StringUtil.indexOf(partName, '[');
            String name = partName;
            if (s != -1) {
                name = StringUtil.substring(partName, 0, s);
            }
            String nodeName = "subform";
            if (i == parts.length - 1) {
                nodeName = "field";
            }
            if (StringUtil.startsWith(name, "#")) {
                xpath = StringUtil.concat(xpath, StringUtil.format("/tpl:{0}", new Object[] { nodeName }));
            }
            else {
                xpath = StringUtil.concat(xpath, StringUtil.format("/tpl:{0}[@name='{1}']", new Object[] { nodeName, name }));
            }
        }
        xpath = StringUtil.concat(new String[] { "/", xpath });
        return this.document.getForm().getXFA().getTemplate().selectSingleNode(xpath, this.getXfaNamespaceManager());
    }
    
    /**
     * Reads the whole stream from its start and base64-encodes it; the text goes into the
     * template's value/image element when present, otherwise into the field's data node with
     * xfa:contentType set to "image/jpg".
     */
    void setImageStream(final Stream imageStm) {
        final XmlNode bindNode = this.findXfaTemplateNode();
        XmlNode imageEl = null;
        if (bindNode != null) {
            imageEl = bindNode.selectSingleNode("tpl:value/tpl:image", this.getXfaNamespaceManager());
        }
        imageStm.seek(0L, 0);
        final MemoryStream2 m = new MemoryStream2();
        final byte[] buffer = new byte[1024];
        int dataRead;
        while ((dataRead = imageStm.read(buffer, 0, buffer.length)) > 0) {
            m.write(buffer, 0, dataRead);
        }
        final String imageData = Convert2.toBase64String(m.toByteArray());
        if (imageEl != null) {
            imageEl.setText(imageData);
        }
        else {
            final XmlNode fieldNode = this.document.getForm().getXFA().getFieldNode(this.getFullName());
            XmlAttribute contentType = fieldNode.getAttributes().getNamedItem("xfa:contentType");
            if (contentType == null) {
                contentType = this.document.getForm().getXFA().getXDP().createAttribute("xfa:contentType");
                fieldNode.getAttributes().appendAttribute(contentType);
            }
            contentType.setTextValue("image/jpg");
            fieldNode.setText(imageData);
        }
    }
    
    /**
     * Returns null when there is no template node or it has no value/image element.
     */
    byte[] getImageBytes() {
        final XmlNode bindNode = this.findXfaTemplateNode();
        XmlNode imageEl = null;
        byte[] imageData = null;
        if (bindNode != null) {
            imageEl = bindNode.selectSingleNode("tpl:value/tpl:image", this.getXfaNamespaceManager());
        }
        if (imageEl != null) {
            imageData = Convert2.fromBase64String(imageEl.getText());
        }
        return imageData;
    }
    
    /**
     * Returns the 1-based position of this field among its page's annotations, matched by object
     * number, or -1 when it is not there.
     */
    public int getAnnotationIndex() {
        final int pageIndex = this.getPageIndex(this);
        final Page pg = this.document.getPages().get_Item(pageIndex);
        for (int i = 1; i <= pg.getAnnotations().size(); ++i) {
            if (pg.getAnnotations().get_Item(i).getEngineObj().getObjectNumber() == this.getEngineObj().getObjectNumber()) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Swaps this annotation with the one at the 1-based index in the page's Annots array: with
     * this field at 2 and index 4, the entries at 2 and 4 exchange places.
     */
    public void setAnnotationIndex(final int index) {
        final int pageIndex = this.getPageIndex(this);
        final PdfArray2 array = TypeHelper.cast(this.document.getPages().get_Item(pageIndex).getEnginePage(), PdfObject.class).asDictionary().get("Annots").asArray();
        final int currentIndex = this.getAnnotationIndex();
        final PdfObject tempObject = array.getItem(currentIndex - 1);
        array.setItem(currentIndex - 1, array.getItem(index - 1));
        array.setItem(index - 1, tempObject);
    }
    
    /**
     * Appends fld to the end of the chain: after a.linkField(b) and a.linkField(c) the chain runs
     * a to b to c; a field equal to the current receiver is ignored.
     */
    void linkField(final Field fld) {
        if (fld == this) {
            return;
        }
        if (this.linkedField == null) {
            this.linkedField = fld;
        }
        else {
            this.linkedField.linkField(fld);
        }
    }
    
    @Override
    public int getPageIndex() {
        int pageIndex = this.getPageIndex(this);
        if (pageIndex == 0 && this.size() > 0) {
            // Fall back to the first kid that is placed on a page
            final Iterator iterator = this.iterator();
            do {
                if (!iterator.hasNext()) {
                    return pageIndex;
                }
                pageIndex = ((WidgetAnnotation) iterator.next()).getPageIndex();
            } while (pageIndex <= 0);
        }
        return pageIndex;
    }
    
    /**
     * Unions the Rect of every kid that has one, restricted to one page unless pageIndex is 0.
     * Kids (0,0,10,10) and (5,-2,20,8) give (0,-2,20,10); with no matching kid the result is
     * (0,0,0,0).
     */
    private Rectangle getKidsRect(final int pageIndex) {
        double llx = 0.0;
        double lly = 0.0;
        double urx = 0.0;
        double ury = 0.0;
        boolean first = true;
        for (final WidgetAnnotation annot : this) {
            if (annot.getEngineDict().hasKey("Rect") && (pageIndex == 0 || annot.getPageIndex() == pageIndex)) {
                final Rectangle rect = annot.getRect();
                if (first) {
                    llx = rect.getLLX();
                    lly = rect.getLLY();
                    urx = rect.getURX();
                    ury = rect.getURY();
                    first = false;
                    continue;
                }
                llx = MathUtil.min(llx, rect.getLLX());
                lly = MathUtil.min(lly, rect.getLLY());
                urx = MathUtil.max(urx, rect.getURX());
                ury = MathUtil.max(ury, rect.getURY());
            }
        }
        return new Rectangle(llx, lly, urx, ury);
    }
    
    @Override
    public Rectangle getRect() {
        if (this.getEngineDict() == null) {
            return super.getRect();
        }
        if (this.getEngineDict().hasKey("Rect")) {
            return super.getRect();
        }
        if (this.size() > 0) {
            return this.getKidsRect(0);
        }
        return super.getRect();
    }
    
    @Override
    public void setRect(final Rectangle rect) {
        super.setRect(rect);
        if (this.document != null) {
            final int pageIndex = this.getPageIndex(this);
            if (this.document.getForm().getType() == FormType.Standard) {
                this.updateAppearances();
            }
            if (this.document.getForm().getType() == FormType.Static) {
                final XmlNode fieldTemplate = this.document.getForm().getXFA().getFieldTemplate(this.getFullName());
                if (fieldTemplate != null) {
                    final Page page = this.document.getPages().get_Item(pageIndex);
                    final Point offset = this.document.getForm().getXFA().getPageOffset(page);
                    final XFA.FieldLayout layout = new XFA.FieldLayout(page, fieldTemplate);
                    final double x = rect.getLLX() - offset.getX() - layout.getLeftMargin();
                    final double w = rect.getURX() - rect.getLLX() + layout.getLeftMargin();
                    final double h = rect.getURY() - rect.getLLY();
                    final double y = page.getRect().getHeight() - (rect.getLLY() + offset.getY()) - h;
                    fieldTemplate.getAttributes().getNamedItem("x").setValue(StringUtil.concat(new String[] { DoubleHelper.toString(x, "#.###", CultureInfo2.getInvariantCulture()), "px" }));
                    fieldTemplate.getAttributes().getNamedItem("y").setValue(StringUtil.concat(new String[] { DoubleHelper.toString(y, "#.###", CultureInfo2.getInvariantCulture()), "px" }));
                    fieldTemplate.getAttributes().getNamedItem("w").setValue(StringUtil.concat(new String[] { DoubleHelper.toString(w, "#.###", CultureInfo2.getInvariantCulture()), "px" }));
                    fieldTemplate.getAttributes().getNamedItem("h").setValue(StringUtil.concat(new String[] { DoubleHelper.toString(h, "#.###", CultureInfo2.getInvariantCulture()), "px" }));
                }
                this.document.getForm().refreshPage(pageIndex);
            }
        }
    }
    
    // Deep-copies a PDF object; referenced objects are copied into new indirect objects
    private PdfObject copyPdfObject(final PdfObject obj) {
        // A reference becomes a new indirect object with the next object number and generation 0,
        // holding a copy of the resolved target.
        if (obj.asReference() != null) {
            return new EngineImageRef(TypeHelper.cast(obj, DocumentContext.class), TypeHelper.cast(obj, DocumentContext.class).getContext().getNextObjectNumber(), 0, this.copyPdfObject(TypeHelper.cast(obj.asReference().resolve(), PdfObject.class)));
        }
        // A stream keeps its filter (or the default from createFilter(0) when it has no Filter)
        // and its original encoded data, then each dictionary entry is copied recursively.
        if (obj.asStream() != null) {
            final ContentStream stream = new ObjectListener(TypeHelper.cast(obj, DocumentContext.class));
            StreamFilter filter;
            if (obj.asStream().containsKey("Filter")) {
                filter = FilterFactory.createFilterFromObject(obj.asStream().get("Filter"));
            }
            else {
                filter = FilterFactory.createFilter(0);
            }
            final PdfDictionaryObject streamDict = new PdfDictionaryObject(TypeHelper.cast(obj, DocumentContext.class));
            final Stream data = obj.asStream().getData().getOriginalStream();
            stream.getData().init(filter, streamDict, data);
            final Iterator keys = obj.asStream().getKeys().iterator();
            while (keys.hasNext()) {
                final String key = (String) keys.next();
                stream.put(key, this.copyPdfObject(obj.asStream().get(key)));
            }
            return stream;
        }
        if (obj.asDictionary() != null) {
            final PdfDictionary dict = new PdfDictionaryObject(TypeHelper.cast(obj, DocumentContext.class));
            final Iterator keys = obj.asDictionary().getKeys().iterator();
            while (keys.hasNext()) {
                final String key = (String) keys.next();
                dict.put(key, this.copyPdfObject(obj.asDictionary().get(key)));
            }
            return dict;
        }
        if (obj.asArray() != null) {
            final PdfArray2 array = new OperatorList(TypeHelper.cast(obj, DocumentContext.class));
            for (final PdfObject item : obj.asArray()) {
                array.add(this.copyPdfObject(item));
            }
            return array;
        }
        // Names, numbers, strings and other simple objects are returned as they are and shared
        // with the source.
        return obj;
    }
    
    /**
     * Uses the first kid as template when kids exist, otherwise the field's own dictionary. F, MK
     * and AS are shared, AP is deep-copied so the widgets do not share appearance streams, and the
     * field's own AP is removed. The widget is added to Kids and the kids list, but not to any
     * page's Annots here.
     */
    EngineImageRef addKidWidget(final Rectangle rect) {
        PdfDictionary sourceDict = this.getEngineDict();
        if (this.getEngineDict().hasKey("Kids") && this.getEngineDict().get("Kids").asArray() != null && this.getEngineDict().get("Kids").asArray().size() > 0) {
            sourceDict = this.getEngineDict().get("Kids").asArray().getItem(0).asDictionary();
        }
        final PdfDictionaryObject widgetDict = new PdfDictionaryObject(TypeHelper.cast(this.getEngineDict(), DocumentContext.class));
        final EngineImageRef widget = new EngineImageRef(TypeHelper.cast(this.getEngineDict(), DocumentContext.class), TypeHelper.cast(this.getEngineDict(), DocumentContext.class).getContext().getNextObjectNumber(), 0, widgetDict);
        widget.asDictionary().put("F", sourceDict.get("F"));
        if (sourceDict.containsKey("MK")) {
            widget.asDictionary().put("MK", sourceDict.get("MK"));
        }
        widget.asDictionary().setItem("Parent", this.getEngineObj());
        widget.asDictionary().put("Subtype", new PdfName("Widget"));
        widget.asDictionary().put("Type", new PdfName("Annot"));
        if (sourceDict.containsKey("AS")) {
            widget.asDictionary().put("AS", sourceDict.get("AS"));
        }
        widget.asDictionary().put("Rect", new OperatorList(TypeHelper.cast(this.getEngineDict(), DocumentContext.class), new PdfObject[] { new GlyphProperty(rect.getLLX()), new GlyphProperty(rect.getLLY()), new GlyphProperty(rect.getURX()), new GlyphProperty(rect.getURY()) }));
        if (!this.getEngineDict().hasKey("Kids")) {
            this.getEngineDict().setItem("Kids", new OperatorList(TypeHelper.cast(this.getEngineDict(), DocumentContext.class)));
        }
        if (sourceDict.containsKey("AP")) {
            widget.asDictionary().put("AP", this.copyPdfObject(sourceDict.get("AP")));
        }
        if (this.getEngineDict().hasKey("AP")) {
            this.getEngineDict().remove("AP");
        }
        this.getEngineDict().get("Kids").asArray().add(widget);
        if (this.kids == null) {
            this.kids = new GenericList<Object>();
        }
        this.kids.addItem(widget);
        return widget;
    }
    
    /**
     * Shallow copy: the clone shares the kids list, field cache and engine object with this field.
     */
    Field cloneField() {
        return (Field) this.shallowClone();
    }
    
    public boolean isSharedField() {
        return this.sharedField;
    }
    
    public void setSharedField(final boolean sharedField) {
        this.sharedField = sharedField;
    }
    
    /**
     * Each thread starts with true the first time it reads this flag.
     */
    public static synchronized boolean isFitIntoRectangle() {
        if (Field.fitIntoRectangleFlag.get() == null) {
            Field.fitIntoRectangleFlag.set(Boolean.TRUE);
        }
        return Field.fitIntoRectangleFlag.get().booleanValue();
    }
    
    public static synchronized void setFitIntoRectangle(final boolean value) {
        Field.fitIntoRectangleFlag.set(value);
    }
    
    /**
     * Each thread starts with 12.0, the same as MAX_FONT_SIZE_DEFAULT.
     */
    public static synchronized double getMaxFontSize() {
        if (Field.maxFontSizeValue.get() == null) {
            Field.maxFontSizeValue.set(12.0);
        }
        return Field.maxFontSizeValue.get().doubleValue();
    }
    
    /**
     * Accepts -1 (within 0.0001) or any positive size; 0 and other negatives throw, so -0.5 fails
     * while -1.00005 is accepted.
     */
    public static synchronized void setMaxFontSize(final double size) {
        if (!DoubleUtil.areClose(size, -1.0, 0.0001) && Double.compare(size, 0.0) <= 0) {
            throw new ArgumentException2(StringUtil.format("{0} font size should be greater then zero or equal to -1 (but assigned {1}).", new Object[] { "Maximal", Double.valueOf(size) }));
        }
        Field.maxFontSizeValue.set(size);
    }
    
    /**
     * Each thread starts with -1.0, the same as MIN_FONT_SIZE_DEFAULT.
     */
    public static double getMinFontSize() {
        if (Field.minFontSizeValue.get() == null) {
            Field.minFontSizeValue.set(new Double(-1.0));
        }
        return Field.minFontSizeValue.get().doubleValue();
    }
    
    /**
     * Same rule as setMaxFontSize: -1 within 0.0001, or greater than zero.
     */
    public static void setMinFontSize(final double size) {
        if (!DoubleUtil.areClose(size, -1.0, 0.0001) && size <= 0.0) {
            throw new ArgumentException2(StringUtil.format("{0} font size should be greater then zero or equal to -1 (but assigned {1}).", new Object[] { "Minimal", Double.valueOf(size) }));
        }
        Field.minFontSizeValue.set(new Double(size));
    }
    
    @Override
    boolean isValidField() {
        return this.isValidAnnotation();
    }
    
    /**
     * Returns null when the MK entry is missing or is not a dictionary.
     */
    String getAppearanceCharacteristic(final String key) {
        if (this.getEngineDict().hasKey("MK")) {
            final PdfDictionary mk = TypeHelper.cast(this.getEngineDict().get("MK"), PdfDictionary.class);
            if (mk != null) {
                return DoubleUtil.getStringValue(mk, key);
            }
            return null;
        }
        return null;
    }
    
    /**
     * Creates MK when absent, sets the key to the text and, for a Field, repeats this on every kid
     * widget so all of them carry the same entry.
     */
    static void setAppearanceCharacteristic(final Annotation annotation, final String key, final String text) {
        if (!annotation.getEngineDict().hasKey("MK")) {
            final PdfDictionaryObject mk = new PdfDictionaryObject(TypeHelper.cast(annotation.getEngineDict(), DocumentContext.class));
            annotation.getEngineDict().put("MK", mk);
        }
        annotation.getEngineDict().get("MK").asDictionary().setItem(key, new PdfString(annotation.getEngineDict(), text));
        if (TypeHelper.isInstance(annotation, Field.class)) {
            for (Iterator iterator = TypeHelper.cast(annotation, Field.class).iterator(); iterator.hasNext();) {
                final WidgetAnnotation kid = (WidgetAnnotation) iterator.next();
                setAppearanceCharacteristic(kid, key, text);
            }
        }
    }
    
    void setAppearanceCharacteristic(final String key, final String text) {
        setAppearanceCharacteristic(this, key, text);
    }
    
    /**
     * Same search as getAnnotationIndex, but uses getPageIndex(), which falls back to a kid's page
     * when the field itself has none.
     */
    public int getTabOrder() {
        final Page pg = this.document.getPages().get_Item(this.getPageIndex());
        for (int i = 1; i <= pg.getAnnotations().size(); ++i) {
            if (pg.getAnnotations().get_Item(i).getEngineObj().getObjectNumber() == this.getEngineObj().getObjectNumber()) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * The index is 1-based. The entry is removed and inserted at the new position: with Annots
     * [A,B,C,D] and this field B, setTabOrder(4) removes B and inserts at 3, giving [A,C,D,B]. An
     * entry not found is inserted without removal.
     */
    public void setTabOrder(final int index) {
        final Page pg = this.document.getPages().get_Item(this.getPageIndex());
        int currentIndex = -1;
        final int newIndex = index - 1;
        final PdfArray2 array = TypeHelper.cast(pg.getEnginePage(), PdfObject.class).asDictionary().get("Annots").asArray();
        for (int i = 0; i < array.size(); ++i) {
            if (array.getItem(i).asReference().getObjectNumber() == this.getEngineObj().getObjectNumber()) {
                currentIndex = i;
                break;
            }
        }
        if (currentIndex == newIndex) {
            return;
        }
        if (currentIndex != -1) {
            array.removeAt(currentIndex);
        }
        array.insert(this.getEngineObj(), newIndex);
    }
    
    /**
     * Adding through the field is refused; kids are added through Form.add.
     */
    public void add(final WidgetAnnotation annotation) {
        throw new NotSupportedException2("Field can not be added to group. Use Form.add method.");
    }
    
    public void clear() {
        throw new NotSupportedException2("Fields can not be removed from group. Use Form.delete.");
    }
    
    /**
     * Looks up the annotation's engine object among the kids entries as they are stored.
     */
    public boolean contains(final WidgetAnnotation annotation) {
        return this.kids.containsItem(annotation.getEngineObj());
    }
    
    /**
     * Copies the raw kids entries into annotations starting at index.
     */
    public void copyTo(final WidgetAnnotation[] annotations, final int index) {
        this.kids.copyToTArray(annotations, index);
    }
    
    public boolean isReadOnly() {
        return false;
    }
    
    public boolean remove(final WidgetAnnotation annotation) {
        throw new NotSupportedException2("Field can not be deleted from group; please use Form.delete.");
    }
    
    /**
     * Wraps the checked CloneNotSupportedException in an IllegalStateException so callers need not
     * handle it.
     */
    Object shallowClone() {
        try {
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
    
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
