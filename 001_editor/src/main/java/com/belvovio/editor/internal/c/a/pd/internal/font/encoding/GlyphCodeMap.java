/*
 * Gives each glyph key one char code, then rebuilds text from glyph sequences using those codes.
 * glyphCodes and codeGlyphs are kept as inverse maps, and every assign method writes both
 * together. A key keeps the first code it is given, and later calls return that stored code. A
 * caller's code is kept when it is free and passes needsRemap; otherwise a code is drawn from the
 * nextCode counter, which all assign methods share. renderGlyphs and renderGlyphList read
 * glyphCodes first, then fall back to a font cmap subtable, then to the original text.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font.encoding;

import com.belvovio.editor.internal.c.a.pd.SaveFormat;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.CharacterData;
import com.belvovio.editor.internal.c.a.pd.internal.fallback.NamedOperatorList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.LongFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.CmapSubtable;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.EditableFont;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.FontProgram;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphKey;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.GlyphName;
import com.belvovio.editor.internal.c.a.pd.internal.opentype.LongValue;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;

public class GlyphCodeMap {
    /**
     * Once a key is in this map, every assign method returns its stored code instead of choosing
     * again.
     */
    private Dictionary2<GlyphKey, Integer> glyphCodes;
    /**
     * The inverse of glyphCodes, which assignCode and assignCodeChecked use to see whether another
     * key already owns a code.
     */
    private Dictionary2<Integer, GlyphKey> codeGlyphs;
    /**
     * Filled once by populateNameCodes and read only by assignCodeChecked, and only for GlyphName
     * keys.
     */
    private Dictionary2<String, Integer> nameCodes;
    /**
     * Holds the first subtable from getSubtables(3, 8) when the program is an EditableFont;
     * otherwise it stays null, which turns off the cmap fallback in both render methods.
     */
    private CmapSubtable font = null;
    /**
     * Starts at 0xA880 and rises by one for each replacement code across all assign methods; it is
     * never reset.
     */
    private char nextCode = (char) 0xA880;

    public GlyphCodeMap(FontProgram program) {
        glyphCodes = new Dictionary2<GlyphKey, Integer>();
        codeGlyphs = new Dictionary2<Integer, GlyphKey>();
        nameCodes = new Dictionary2<String, Integer>();

        CmapSubtable[] tables = null;
        if (TypeHelper.isInstance(program, EditableFont.class)) {
            tables = (((EditableFont) program).getFontProgram().getCmapTable().getSubtables(3, 8));
        }

        if ((tables != null) && (tables.length > 0))
            this.font = tables[0];

        populateNameCodes();
    }

    /**
     * Each name ends in a dot and maps to an ASCII code from 0x20 to 0x7E.
     */
    private void populateNameCodes() {
        nameCodes.set_Item("space.", 0x20);
        nameCodes.set_Item("exclam.", 0x21);
        nameCodes.set_Item("quotebdl.", 0x22);
        nameCodes.set_Item("numbersign.", 0x23);
        nameCodes.set_Item("dollar.", 0x24);
        nameCodes.set_Item("percent.", 0x25);
        nameCodes.set_Item("ampersand.", 0x26);
        nameCodes.set_Item("quotesingle.", 0x27);
        nameCodes.set_Item("parenleft.", 0x28);
        nameCodes.set_Item("parenright.", 0x29);
        nameCodes.set_Item("asterisk.", 0x2A);
        nameCodes.set_Item("plus.", 0x2B);
        nameCodes.set_Item("comma.", 0x2C);
        nameCodes.set_Item("hypen.", 0x2D);
        nameCodes.set_Item("period.", 0x2E);
        nameCodes.set_Item("slash.", 0x2F);


        //Numbers
        nameCodes.set_Item("zero.", 0x30);
        nameCodes.set_Item("one.", 0x31);
        nameCodes.set_Item("two.", 0x32);
        nameCodes.set_Item("three.", 0x33);
        nameCodes.set_Item("four.", 0x34);
        nameCodes.set_Item("five.", 0x35);
        nameCodes.set_Item("six.", 0x36);
        nameCodes.set_Item("seven.", 0x37);
        nameCodes.set_Item("eight.", 0x38);
        nameCodes.set_Item("nine.", 0x39);

        nameCodes.set_Item("colon.", 0x3A);
        nameCodes.set_Item("semicolon.", 0x3B);
        nameCodes.set_Item("less.", 0x3C);
        nameCodes.set_Item("equal.", 0x3D);
        nameCodes.set_Item("greater.", 0x3E);
        nameCodes.set_Item("question.", 0x3F);
        nameCodes.set_Item("at.", 0x40);

        //Capitals
        nameCodes.set_Item("A.", 0x41);
        nameCodes.set_Item("B.", 0x42);
        nameCodes.set_Item("C.", 0x43);
        nameCodes.set_Item("D.", 0x44);
        nameCodes.set_Item("E.", 0x45);
        nameCodes.set_Item("F.", 0x46);
        nameCodes.set_Item("G.", 0x47);
        nameCodes.set_Item("H.", 0x48);
        nameCodes.set_Item("I.", 0x49);
        nameCodes.set_Item("J.", 0x4A);
        nameCodes.set_Item("K.", 0x4B);
        nameCodes.set_Item("L.", 0x4C);
        nameCodes.set_Item("M.", 0x4D);
        nameCodes.set_Item("N.", 0x4E);
        nameCodes.set_Item("O.", 0x4F);
        nameCodes.set_Item("P.", 0x50);
        nameCodes.set_Item("Q.", 0x51);
        nameCodes.set_Item("R.", 0x52);
        nameCodes.set_Item("S.", 0x53);
        nameCodes.set_Item("T.", 0x54);
        nameCodes.set_Item("U.", 0x55);
        nameCodes.set_Item("V.", 0x56);
        nameCodes.set_Item("W.", 0x57);
        nameCodes.set_Item("X.", 0x58);
        nameCodes.set_Item("Y.", 0x59);
        nameCodes.set_Item("Z.", 0x5A);

        nameCodes.set_Item("bracketleft.", 0x5B);
        nameCodes.set_Item("backslash.", 0x5C);
        nameCodes.set_Item("bracketright.", 0x5D);
        nameCodes.set_Item("asciicircum.", 0x5E);
        nameCodes.set_Item("underscore.", 0x5F);
        nameCodes.set_Item("grave.", 0x60);

        //Smalls
        nameCodes.set_Item("a.", 0x61);
        nameCodes.set_Item("b.", 0x62);
        nameCodes.set_Item("c.", 0x63);
        nameCodes.set_Item("d.", 0x64);
        nameCodes.set_Item("e.", 0x65);
        nameCodes.set_Item("f.", 0x66);
        nameCodes.set_Item("g.", 0x67);
        nameCodes.set_Item("h.", 0x68);
        nameCodes.set_Item("i.", 0x69);
        nameCodes.set_Item("j.", 0x6A);
        nameCodes.set_Item("k.", 0x6B);
        nameCodes.set_Item("l.", 0x6C);
        nameCodes.set_Item("m.", 0x6D);
        nameCodes.set_Item("n.", 0x6E);
        nameCodes.set_Item("o.", 0x6F);
        nameCodes.set_Item("p.", 0x70);
        nameCodes.set_Item("q.", 0x71);
        nameCodes.set_Item("r.", 0x72);
        nameCodes.set_Item("s.", 0x73);
        nameCodes.set_Item("t.", 0x74);
        nameCodes.set_Item("u.", 0x75);
        nameCodes.set_Item("v.", 0x76);
        nameCodes.set_Item("w.", 0x77);
        nameCodes.set_Item("x.", 0x78);
        nameCodes.set_Item("y.", 0x79);
        nameCodes.set_Item("z.", 0x7A);

        nameCodes.set_Item("bracelet.", 0x7B);
        nameCodes.set_Item("bar.", 0x7C);
        nameCodes.set_Item("braceright.", 0x7D);
        nameCodes.set_Item("asciitilde.", 0x7E);
    }


    /**
     * Starts from the caller's code in code[0], writes the chosen code back there, and sets
     * isRemap[0] when the code changed. Example: if another key already owns 0x41, the loop takes
     * 0xA880 from a fresh counter, and it keeps drawing while the drawn code is also owned or
     * still needs a remap.
     */
    public void assignCode(GlyphKey key, char[] code, SaveFormat format, boolean[] isRemap) {
        // This is always false here, so needsRemap always gets isFixedCode false.
        boolean needKeep = false;

        char nativeCode = code[0];

        isRemap[0] = false;

        // A key seen before gets its stored code back with isRemap false, whatever code[0] asked
        // for.
        if (!this.glyphCodes.containsKey(key)) {
            while (this.codeGlyphs.containsKey((int) nativeCode) || needsRemap(nativeCode, format, needKeep)) {
                nativeCode = this.nextFreeCode();
                isRemap[0] = true;
            }

            this.glyphCodes.set_Item(key, (int) nativeCode);
            this.codeGlyphs.set_Item((int) nativeCode, key);

            code[0] = nativeCode;
        } else {
            code[0] = (char) this.glyphCodes.get_Item(key).intValue();
        }
    }

    /**
     * Works like assignCode, except that a clash with a code another key owns is reported through
     * isConflict[0] and not remapped; in that case nothing is stored and code[0] stays as passed
     * in.
     */
    public final void assignCodeChecked(GlyphKey key, char[] code, SaveFormat format, boolean[] isRemap, boolean[] isConflict) {
        boolean needKeep = false;
        char nativeCode = code[0];
        isRemap[0] = false;
        isConflict[0] = false;
        // needKeep turns true when the key's text begins with the caller's code formatted as text,
        // and needsRemap then gets isFixedCode true.
        if (StringUtil.startsWith(key.toString(), LongFormatter.formatChar(code[0]))) {
            needKeep = true;
        }

        // In Html output, 0xAD is replaced by '-' before the ownership check.
        if (format == SaveFormat.Html && (nativeCode == 0xad)) {
            nativeCode = '-';
        }

        // For a GlyphName key, the first nameCodes pattern that matches, in the dictionary's
        // iteration order, replaces the code. Example: a key whose text matches "A." gets 0x41.
        if (TypeHelper.isInstance(key, GlyphName.class)) {
            for (KeyValuePair2<String, Integer> pair : this.nameCodes) {
                if (StringUtil.matches(key.toString(), pair.getKey())) {
                    nativeCode = (char) pair.getValue().intValue();
                    break;
                }
            }
        }

        if (!this.glyphCodes.containsKey(key)) {
            // The ownership test runs only once, on the code after the substitutions above; codes
            // drawn from the counter below are checked only by needsRemap.
            if (this.codeGlyphs.containsKey((int) nativeCode)) {
                isConflict[0] = true;
                return;
            }

            while (needsRemap(nativeCode, format, needKeep)) {
                nativeCode = this.nextFreeCode();
                isRemap[0] = true;
            }

            this.glyphCodes.set_Item(key, (int) nativeCode);
            this.codeGlyphs.set_Item((int) nativeCode, key);

            code[0] = nativeCode;
        } else {
            code[0] = (char) this.glyphCodes.get_Item(key).intValue();
        }
    }

    /**
     * A new key always gets the next counter code and isRemap[0] true, whatever code it would
     * otherwise have; a known key gets its stored code.
     */
    public void assignCodeFromTable(GlyphKey key, GenericList<Integer> glyphSet, SaveFormat format, char[] code, boolean[] isRemap) {
        isRemap[0] = false;

        if (!this.glyphCodes.containsKey(key)) {
            code[0] = this.nextFreeCode();
            isRemap[0] = true;

            this.glyphCodes.set_Item(key, (int) code[0]);
            this.codeGlyphs.set_Item((int) code[0], key);
        } else {
            code[0] = (char) this.glyphCodes.get_Item(key).intValue();
        }
    }

    /**
     * Runs assignCode with SaveFormat.Pdf and returns the chosen code through code[0].
     */
    public void getCode(GlyphKey key, char[] code) {
        boolean[] isRemap = new boolean[1];
        isRemap[0] = false;
        assignCode(key, code, SaveFormat.Pdf, isRemap);
        boolean remap = isRemap[0];
    }

    /**
     * Post-increment, so a fresh map gives 0xA880 and then 0xA881; since the counter is a char, it
     * wraps to 0 after 0xFFFF.
     */
    private char nextFreeCode() {
        return this.nextCode++;
    }

    /**
     * Returns true when the code fails both isValidChar and isValidFor for the format, or when
     * isKept holds with isFixedCode passed through.
     */
    private boolean needsRemap(char code, SaveFormat format, boolean isFixedCode) {
        return !NumberFormatter.isValidChar(code) && !NumberFormatter.isValidFor(code, format) ||
                NumberFormatter.isKept(code, isFixedCode);
    }

    /**
     * Emits one item per position, up to the shorter of glyphs and chars, so any extra entries are
     * dropped. An assigned code comes first; next, a LongValue key with a nonzero subtable glyph
     * index adds that converted index; otherwise the original char is kept. Example: glyphs [k1,
     * k2] and "xy", with only k1 mapped to 0xA880 and k2 not a LongValue, give 0xA880 followed by
     * 'y'.
     */
    public String renderGlyphs(GlyphKey[] glyphs, String chars) {
        ManagedStringBuilder sb = new ManagedStringBuilder();

        for (int i = 0; i < MathUtil.min(glyphs.length, chars.length()); i++) {
            GlyphKey glyph = glyphs[i];
            LongValue number = TypeHelper.<LongValue>tryCast(glyph, LongValue.class);
            if ((glyph != null) && this.glyphCodes.containsKey(glyph)) {
                sb.append((char) this.glyphCodes.get_Item(glyph).intValue());
            } else if ((number != null) && (this.font != null) &&
                    (this.font.getGlyphIndex(TypeHelper.toUnsignedLong(Long.valueOf(number.getValue()), 11)) != 0)) {
                sb.append(TypeHelper.convert(Long.valueOf(this.font.getGlyphIndex(TypeHelper.toUnsignedLong(Long.valueOf(number.getValue()), 11))),
                        9));
            } else {
                sb.append(chars.charAt(i));
            }
        }

        return sb.toString();
    }

    /**
     * Rewrites the list's name in place, one char per item, using the same order of choices as
     * renderGlyphs but with the subtable's nonzero encodeChar result. Each item must be a
     * CharacterData. Wherever the last fallback is reached, the name must be long enough for that
     * position, or charAt throws.
     */
    public void renderGlyphList(NamedOperatorList list) {
        ManagedStringBuilder sb = new ManagedStringBuilder();
        for (int i = 0; i < list.getItems().size(); i++) {
            // This local shadows the font field, and this.font below still refers to the cmap
            // subtable.
            GlyphKey font = ((CharacterData) list.getItems().get_Item(i)).getFont();
            LongValue number = TypeHelper.<LongValue>tryCast(font, LongValue.class);
            if ((font != null) && this.glyphCodes.containsKey(font)) {
                sb.append((char) this.glyphCodes.get_Item(font).intValue());
            } else if ((number != null) && (this.font != null) &&
                    (this.font.encodeChar((char) number.getValue()) != 0)) {
                sb.append((char) this.font.encodeChar((char) number.getValue()));
            } else {
                sb.append(list.getName().charAt(i));
            }
        }

        list.setName(sb.toString());
	}

	/**
	 * Returns the field itself, and edits made through it are not reflected in codeGlyphs.
	 */
	public final Dictionary2<GlyphKey, Integer> getGlyphCodes() {
		return glyphCodes;
	}
}
