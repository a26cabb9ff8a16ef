/*
 * Implements the ID operator, whose operands are alternating key and value objects forming an
 * inline image dictionary. Executing it pushes the operator onto the renderer's inline image
 * stack, where the EI operator later peeks at it. The operands are turned into a dictionary lazily
 * and only once, guarded by a volatile flag and a lock, and reset clears that result. While
 * parsing, abbreviated keys and abbreviated name values are expanded through static lookup tables.
 * These tables are built on first use, shared by all instances, and dropped by clearCaches.
 */
package com.belvovio.editor.internal.c.a.pd.internal.inlineimage;

import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.internal.colorspace.BitReader;
import com.belvovio.editor.internal.c.a.pd.internal.graphics3.PageRenderer;
import com.belvovio.editor.internal.dotnet.System.ArgumentOutOfRangeException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.NamedProperty;
import com.belvovio.editor.internal.c.a.pd.internal.operations2.OperatorBase;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.operators.ID;

public class InlineImageDictOperator extends OperatorBase {
    /**
     * Set only after every pair has been added, and volatile so the unlocked first check in
     * ensureParsed sees a completed parse.
     */
    private volatile boolean loaded = false;
    private final Object lock = new Object();
    /**
     * Created lazily by getEntries; reset sets it to null so the next parse starts from an empty
     * dictionary.
     */
    private ObjectDictionary<String, PdfObject> entries = null;

    /**
     * Static tables shared by every instance, built on first use by the synchronized getters and
     * set back to null by clearCaches.
     */
    private static class AbbreviationCache {
        private static ObjectDictionary<String, String> abbreviations = null;
        private static ObjectDictionary<String, String> expandedKeys = null;
        private static ObjectDictionary<String, String> colorSpaceNames = null;
        private static ObjectDictionary<String, String> expandedColorSpaceNames = null;
    }

    public InlineImageDictOperator() {
        super("ID", false);
    }

    /**
     * Adds operands in the name/value order ensureParsed expects: CS, F, W, H, BPC. Type code 1, 2
     * or 4 selects G, RGB or CMYK, and any other code throws. The filter is always Fl, which
     * parsing expands to FlateDecode. For example, width 10 gives W = 10, which parses to Width =
     * 10.
     */
    public InlineImageDictOperator(int width, int height, BitReader colorSpace, int bitsPerComponent) {
        this();
        switch (colorSpace.getTypeCode()) {
            case 1:
                addOperand(new NamedProperty("CSName", PdfObjectFactory.createName("CS")));
                addOperand(new NamedProperty("CSValue", PdfObjectFactory.createName("G")));
                break;
            case 2:
                addOperand(new NamedProperty("CSName", PdfObjectFactory.createName("CS")));
                addOperand(new NamedProperty("CSValue", PdfObjectFactory.createName("RGB")));
                break;
            case 4:
                addOperand(new NamedProperty("CSName", PdfObjectFactory.createName("CS")));
                addOperand(new NamedProperty("CSValue", PdfObjectFactory.createName("CMYK")));
                break;
            default:
                throw new ArgumentOutOfRangeException2();
        }

        addOperand(new NamedProperty("FName", PdfObjectFactory.createName("F")));
        addOperand(new NamedProperty("FValue", PdfObjectFactory.createName("Fl")));

        addOperand(new NamedProperty("WName", PdfObjectFactory.createName("W")));
        addOperand(new NamedProperty("WValue", PdfObjectFactory.createInteger(width)));

        addOperand(new NamedProperty("HName", PdfObjectFactory.createName("H")));
        addOperand(new NamedProperty("HValue", PdfObjectFactory.createInteger(height)));

        addOperand(new NamedProperty("BPCName", PdfObjectFactory.createName("BPC")));
        addOperand(new NamedProperty("BPCValue", PdfObjectFactory.createInteger(bitsPerComponent)));
    }

    public ObjectDictionary<String, PdfObject> getEntries() {
        if (entries == null) {
            entries = new ObjectDictionary<String, PdfObject>();
        }
        return entries;
    }

    public void setEntries(ObjectDictionary<String, PdfObject> entries) {
        this.entries = entries;
    }

    static synchronized ObjectDictionary<String, String> getKeyAbbreviations() {
        // Rebuilt when null or empty; the class-level lock of this static synchronized method
        // keeps concurrent first calls from building two tables.
        if (AbbreviationCache.abbreviations == null || AbbreviationCache.abbreviations.size() == 0) {
            ObjectDictionary<String, String> abbr = new ObjectDictionary<String, String>();
            abbr.addItem("BitsPerComponent", "BPC");
            abbr.addItem("ColorSpace", "CS");
            abbr.addItem("Decode", "D");
            abbr.addItem("DecodeParms", "DP");
            abbr.addItem("Filter", "F");
            abbr.addItem("Height", "H");
            abbr.addItem("ImageMask", "IM");
            abbr.addItem("Interpolate", "I");
            abbr.addItem("Width", "W");
            AbbreviationCache.abbreviations = abbr;
        }
        return AbbreviationCache.abbreviations;
    }

    static synchronized ObjectDictionary<String, String> getExpandedKeys() {
        // Reverses the key table, for example mapping BPC back to BitsPerComponent; ensureParsed
        // uses it to turn keys into their full names.
        if (AbbreviationCache.expandedKeys == null || AbbreviationCache.expandedKeys.size() == 0) {
            ObjectDictionary<String, String> expandedKeys = new ObjectDictionary<String, String>();
            for (KeyValuePair2<String, String> kvp : getKeyAbbreviations()) {
                expandedKeys.addItem(kvp.getValue(), kvp.getKey());
            }
            AbbreviationCache.expandedKeys = expandedKeys;
        }
        return AbbreviationCache.expandedKeys;
    }

    static synchronized ObjectDictionary<String, String> getColorSpaceAbbreviations() {
        if (AbbreviationCache.colorSpaceNames == null || AbbreviationCache.colorSpaceNames.size() == 0) {
            ObjectDictionary<String, String> abbr = new ObjectDictionary<String, String>();
            abbr.addItem("DeviceGray", "G");
            abbr.addItem("DeviceRGB", "RGB");
            abbr.addItem("DeviceCMYK", "CMYK");
            abbr.addItem("Indexed", "I");
            abbr.addItem("ASCIIHexDecode", "AHx");
            abbr.addItem("ASCII85Decode", "A85");
            abbr.addItem("LZWDecode", "LZW");
            abbr.addItem("FlateDecode", "Fl");
            abbr.addItem("RunLengthDecode", "RL");
            abbr.addItem("CCITTFaxDecode", "CCF");
            abbr.addItem("DCTDecode", "DCT");
            AbbreviationCache.colorSpaceNames = abbr;
        }
        return AbbreviationCache.colorSpaceNames;
    }

    static synchronized ObjectDictionary<String, String> getExpandedColorSpaceNames() {
        // Maps abbreviations to full names, for example Fl to FlateDecode and G to DeviceGray.
        if (AbbreviationCache.expandedColorSpaceNames == null || AbbreviationCache.expandedColorSpaceNames.size() == 0) {
            ObjectDictionary<String, String> expandedColorSpaceNames = new ObjectDictionary<String, String>();
            for (KeyValuePair2<String, String> kvp : getColorSpaceAbbreviations()) {
                expandedColorSpaceNames.addItem(kvp.getValue(), kvp.getKey());
            }
            AbbreviationCache.expandedColorSpaceNames = expandedColorSpaceNames;
        }
        return AbbreviationCache.expandedColorSpaceNames;
    }

    public static void clearCaches() {
        // Each getter sees null on its next call and rebuilds its table.
        AbbreviationCache.abbreviations = null;
        AbbreviationCache.expandedKeys = null;
        AbbreviationCache.colorSpaceNames = null;
        AbbreviationCache.expandedColorSpaceNames = null;
    }

    // Operands come in name/value pairs; abbreviated keys and names are expanded to their full forms.
    private void ensureParsed() {
        // The unlocked test skips the lock once parsing is done; the second test inside the lock
        // stops two threads from both adding entries.
        if (loaded == false) {
            synchronized (lock) {
                if (loaded == false) {
                    // Reads the key at index and its value at index + 1; for example, operands W
                    // 10 H 5 give Width = 10 and Height = 5.
                    for (int index = 0; index < getOperandCount(); index += 2) {
                        PdfName key = (PdfName) getOperand(index).getValue();
                        PdfObject value = (PdfObject) getOperand(index + 1).getValue();

                        // A name value found in the table is replaced by its full form, for
                        // example CMYK by DeviceCMYK; names not in the table, and values that are
                        // not names, are kept as they are.
                        if (value.isName() && getExpandedColorSpaceNames().containsKey(value.asName().getName())) {
                            value = PdfObjectFactory.createName((String) getExpandedColorSpaceNames().getValue(value.asName().getName()));
                        }

                        // Keys missing from the table, including keys already written in full, are
                        // used unchanged.
                        String rkey = getExpandedKeys().containsKey(key.getName()) ? (String) getExpandedKeys().getValue(key.getName()) : key.getName();
                        getEntries().addItem(rkey, value);
                    }

                    loaded = true;
                }
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing the flag and the entries makes the next accessor parse the current operands
        // again.
        loaded = false;
        setEntries(null);
    }

    public ObjectDictionary<String, PdfObject> getParsedEntries() {
        ensureParsed();
        return getEntries();
    }

    public String getFilter() {
        ensureParsed();
        PdfObject filter = (PdfObject) getEntries().getValue("Filter");
        return (filter != null ? filter.toString() : null);
    }

    public int getBitsPerComponent() {
        ensureParsed();
        // When there is no BitsPerComponent entry, 1 is returned; getWidth and getHeight below use
        // the same default of 1.
        int ret = 1;
        PdfObject n = (PdfObject) getEntries().getValue("BitsPerComponent");
        if (n != null) {
            ret = n.asNumber().intValue();
        }
        return ret;
    }

    public int getWidth() {
        ensureParsed();
        int ret = 1;
        PdfObject n = (PdfObject) getEntries().getValue("Width");
        if (n != null) {
            ret = n.asNumber().intValue();
        }
        return ret;
    }

    public int getHeight() {
        ensureParsed();
        int ret = 1;
        PdfObject n = (PdfObject) getEntries().getValue("Height");
        if (n != null) {
            ret = n.asNumber().intValue();
        }
        return ret;
    }

    @Override
    protected boolean hasValidOperands() {
        // Every operand list is accepted here; the key/value pairing is only relied on when the
        // operands are parsed.
        return true;
    }

    @Override
    protected void execute(PageRenderer renderer) {
        // The matching EI operator finds this dictionary by peeking at the same stack.
        renderer.getInlineImages().push(this);
    }

    @Override
    public Operator toOperator(int index) {
        return new ID(index, this);
    }
}
