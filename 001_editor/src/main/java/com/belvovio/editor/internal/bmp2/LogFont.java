/*
 * Holds a font description as a set of short and byte fields plus a face name, and turns it into
 * the editor's font objects. Every conversion copies the fields into one ImageHeaders.HeaderFields
 * record built by toNativeFontRecord, then hands that record to FontFactory. createFontFromKey
 * yields an EditorFont and resolveSource yields a FontFace. toFontDescriptor may first swap the
 * face name for the platform fallback family when it names one of a fixed list of symbol fonts.
 * toDefaultFontDescriptor and toFontHandle use the stored face name as is. The setters do no
 * checks, so the record carries whatever values were last set.
 */
package com.belvovio.editor.internal.bmp2;

import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.c.a.s.internal.font.FontFace;
import com.belvovio.editor.internal.c.a.s.internal.fontcache.FontFactory;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.headers.ImageHeaders;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LogFont extends CopyableObject
{
    private short height;
    private short width;
    private short escapement;
    private short orientation;
    private short weight;
    private byte italic;
    private byte underline;
    private byte strikeOut;
    private byte charSet;
    private byte outPrecision;
    private byte clipPrecision;
    private byte quality;
    private byte pitchAndFamily;
    /**
     * Raw byte payload kept alongside the font fields; none of the conversion methods below read
     * it.
     */
    private byte[] data;
    private String faceName;

    public final short getHeight() {
        return this.height;
    }

    public final void setHeight(final short value) {
        this.height = value;
    }

    public final short getWidth() {
        return this.width;
    }

    public final void setWidth(final short value) {
        this.width = value;
    }

    public final short getEscapement() {
        return this.escapement;
    }

    public final void setEscapement(final short value) {
        this.escapement = value;
    }

    public final short getOrientation() {
        return this.orientation;
    }

    public final void setOrientation(final short value) {
        this.orientation = value;
    }

    public final short getWeight() {
        return this.weight;
    }

    public final void setWeight(final short value) {
        this.weight = value;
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

    public final byte getStrikeOut() {
        return this.strikeOut;
    }

    public final void setStrikeOut(final byte value) {
        this.strikeOut = value;
    }

    public final byte getCharSet() {
        return this.charSet;
    }

    public final void setCharSet(final byte value) {
        this.charSet = value;
    }

    public final byte getOutPrecision() {
        return this.outPrecision;
    }

    public final void setOutPrecision(final byte value) {
        this.outPrecision = value;
    }

    public final byte getClipPrecision() {
        return this.clipPrecision;
    }

    public final void setClipPrecision(final byte value) {
        this.clipPrecision = value;
    }

    public final byte getQuality() {
        return this.quality;
    }

    public final void setQuality(final byte value) {
        this.quality = value;
    }

    public final byte getPitchAndFamily() {
        return this.pitchAndFamily;
    }

    public final void setPitchAndFamily(final byte value) {
        this.pitchAndFamily = value;
    }

    public final String getFaceName() {
        return this.faceName;
    }

    public final void setFaceName(final String value) {
        this.faceName = value;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final void setData(final byte[] value) {
        this.data = value;
    }

    /**
     * Face names that mapSymbolFace replaces. Every entry that matches yields the same fallback
     * family name, so the order of the list does not change the result.
     */
    private static final String[] symbolFaceNames = new String[] { "Wingdings", "Webdings", "Wingdings 2", "Wingdings 3", "Symbol", "Marlett", "MT Extra" };

    // Replaces a known symbol font with the platform fallback family.
    private static String mapSymbolFace(final String faceName) {
        // Returns on the first entry that StringHelper.equalsWithComparison reports as matching. A
        // face name that matches no entry comes back unchanged, so "Symbol" becomes the fallback
        // family name while "Arial" stays "Arial".
        for (final String name : LogFont.symbolFaceNames) {
            if (StringHelper.equalsWithComparison(name, faceName, (short) 3)) {
                return PlatformFontFamily.getFallbackFamily().getFamilyName();
            }
        }
        return faceName;
    }

    /**
     * With char set 2 the face name passes through untouched, so a symbol face keeps its own name.
     * Any other char set sends the name through mapSymbolFace before the record is built.
     */
    public final EditorFont toFontDescriptor(final boolean isVector) {
        String fontFamilyName = this.getFaceName();
        if (this.getCharSet() != 2) {
            fontFamilyName = mapSymbolFace(fontFamilyName);
        }
        return this.toNativeFont(fontFamilyName);
    }

    /**
     * Builds the same record as toFontDescriptor but never substitutes the face name, whatever the
     * char set is.
     */
    public final EditorFont toDefaultFontDescriptor() {
        return this.toNativeFont(this.getFaceName());
    }

    /**
     * Builds the record from the stored face name and asks FontFactory.resolveSource for a
     * FontFace instead of an EditorFont.
     */
    public final FontFace toFontHandle() {
        return FontFactory.resolveSource(toNativeFontRecord(this.getFaceName(), this));
    }

    /**
     * Shared by both descriptor methods, so the two differ only in which family name goes into the
     * record.
     */
    private EditorFont toNativeFont(final String familyName) {
        return FontFactory.createFontFromKey(toNativeFontRecord(familyName, this));
    }

    /**
     * Static and given the LogFont explicitly, so the family name written into record.name can
     * differ from logFont's own face name. Every other record field is filled from one getter of
     * logFont.
     */
    private static ImageHeaders.HeaderFields toNativeFontRecord(final String familyName, final LogFont logFont) {
        final ImageHeaders.HeaderFields record = new ImageHeaders.HeaderFields();
        record.width = logFont.getHeight();
        record.height = logFont.getWidth();
        record.bitDepth = logFont.getEscapement();
        record.compression = logFont.getOrientation();
        record.filter = logFont.getWeight();
        record.sampleFormat = logFont.getItalic();
        record.planarConfig = logFont.getUnderline();
        record.interlace = logFont.getStrikeOut();
        record.flags1 = logFont.getCharSet();
        record.flags2 = logFont.getOutPrecision();
        record.flags3 = logFont.getClipPrecision();
        record.flags4 = logFont.getQuality();
        record.flags5 = logFont.getPitchAndFamily();
        record.name = familyName;
        return record;
    }
}
