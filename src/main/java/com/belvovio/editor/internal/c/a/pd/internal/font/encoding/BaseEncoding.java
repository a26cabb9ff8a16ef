/*
 * Keeps a two-way map between character codes and glyph names, and translates text one char at a
 * time through GlyphLookup.lookup with this encoding. The add and set methods write both
 * dictionaries together and do nothing while frozen is true. Lookups for missing entries fall back
 * to the .notdef name or to code 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

public class BaseEncoding implements CharEncoding {
    private boolean frozen = false;
    protected Dictionary2<Integer, String> codeToName;
    protected Dictionary2<String, Integer> nameToCode;
    protected static final int NOTDEF_CODE = 0;
    public static final String NOTDEF_NAME = ".notdef";

    public BaseEncoding() {
        this(false);
    }

    public BaseEncoding(boolean frozen) {
        this.codeToName = new Dictionary2<Integer, String>();
        this.nameToCode = new Dictionary2<String, Integer>();
    }

    public BaseEncoding(BaseEncoding encoding) {
        this.copyFrom(encoding);
    }

    public void copyFrom(BaseEncoding encoding) {
        this.codeToName = new Dictionary2<Integer, String>(encoding.codeToName);
        this.nameToCode = new Dictionary2<String, Integer>(encoding.nameToCode);
    }

    public boolean containsName(String name) {
        return this.nameToCode.containsKey(name);
    }

    public boolean containsCode(int code) {
        return this.codeToName.containsKey(code);
    }

    public String[] getNames() {
        GenericList<String> list = new GenericList<String>();
        for (String key : this.nameToCode.getKeys()) {
            list.addItem(key);
        }
        return list.toArray(new String[0]);
    }

    /**
     * A code with no mapping gives ".notdef"; for example, getName(999) on an empty encoding.
     */
    public String getName(int index) {
        String[] name = {null};
        boolean[] returnValue = new boolean[1];
        returnValue[0] = this.codeToName.tryGetValue(index, name);

        if (!(boolean) returnValue[0]) {
            return ".notdef";
        }

        return name[0];
    }

    /**
     * A missing name gives 0, the same as NOTDEF_CODE, so an unmapped name looks the same as a
     * name mapped to 0.
     */
    public int getCode(String name) {
        Integer[] index = {0};
        boolean[] returnValue = new boolean[1];
        returnValue[0] = this.nameToCode.tryGetValue(name, index);

        if (!(boolean) returnValue[0]) {
            return 0;
        }

        return index[0];
    }

    public void addNameMapping(String code, String name) {
        if (!this.frozen && !"\u2014".equals(code)) {
            this.addCodeMapping(Convert2.toInt32(code, 8), name);
        }
    }

    /**
     * Stale entries are not removed: after addCodeMapping(65, "A") and then addCodeMapping(97,
     * "A"), getName gives "A" for both codes, while getCode("A") gives 97.
     */
    public void addCodeMapping(int code, String name) {
        if (!this.frozen) {
            this.codeToName.set_Item(code, name);
            this.nameToCode.set_Item(name, code);
        }
    }

    public void setNameMapping(String code, String name) {
        if (!this.frozen && !"\u2014".equals(code)) {
            this.setCodeMapping(Convert2.toInt32(code, 8), name);
        }
    }

    /**
     * The old name's reverse entry is kept: after mapping 65 to "A" and then to "B", getName(65)
     * is "B", yet getCode("A") is still 65.
     */
    public void setCodeMapping(int code, String name) {
        if (!this.frozen) {
            if (this.codeToName.containsKey(code)) {
                this.codeToName.removeItemByKey(code);
            }

            this.codeToName.set_Item(code, name);
            this.nameToCode.set_Item(name, code);
        }
    }

    /**
     * Fills a new BaseEncoding with dictionaries built from this encoding's two maps.
     */
    public BaseEncoding copyEncoding() {
        BaseEncoding encoding = new BaseEncoding();
        encoding.codeToName = new Dictionary2<Integer, String>(this.codeToName);
        encoding.nameToCode = new Dictionary2<String, Integer>(this.nameToCode);
        return encoding;
    }

    @Override
    public String encodeString(String text) {
        // Empty text returns an empty string; otherwise each encoded char is appended in input
        // order.
        String encoded = StringUtil.EMPTY;
        for (int i = 0; i < text.length(); ++i) {
            encoded = StringUtil.append(encoded, (char) this.encodeChar(text.charAt(i)));
        }
        return encoded;
    }

    @Override
    public String decodeText(String text, boolean strict, boolean nullBehavior) {
        String decoded = StringUtil.EMPTY;
        // Chars are mapped one by one, the same way as encodeString.
        for (int i = 0; i < text.length(); ++i) {
            decoded = StringUtil.append(decoded, (char) this.decodeChar(text.charAt(i)));
        }
        return decoded;
    }

    @Override
    public char encodeChar(char code) {
        // encodeChar narrows the lookup result to char, while decodeChar and encodeCharArray pass
        // the code as an int and use the result as it is.
        return (char) GlyphLookup.lookup(code, this);
    }

    @Override
    public char decodeChar(char code) {
        return GlyphLookup.lookup((int) code, this);
    }

    @Override
    public char[] encodeCharArray(char code) {
        return new char[]{GlyphLookup.lookup((int) code, this)};
    }
}
