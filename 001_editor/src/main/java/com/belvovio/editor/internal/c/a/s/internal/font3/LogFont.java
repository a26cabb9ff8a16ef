/*
 * Holds a logical font description as plain fields: size and angle ints, style and precision
 * bytes, packed pitch-and-family flags and a face name. Equality and hashing cover every field, so
 * two instances given the same settings compare and hash alike. toFontDescriptor turns the record
 * into an editor font: buildNativeLogFont copies each field into a HeaderFields record, and that
 * record goes to FontFactory.createFontFromKey. The fields are read as they stand at that call, so
 * they must be set before it.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.bmp2.PackedFlags;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.fontcache.FontFactory;
import com.belvovio.editor.internal.graphics.gdi.constants.FontCharset;
import com.belvovio.editor.internal.c.a.s.internal.fontenums.ClipPrecision;
import com.belvovio.editor.internal.graphics.gdi.constants.OutputPrecision;
import com.belvovio.editor.internal.graphics.gdi.constants.FontQuality;
import com.belvovio.editor.internal.c.a.s.internal.headers.ImageHeaders.HeaderFields;
import com.belvovio.editor.internal.c.a.s.ms.System.ByteHelper;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class LogFont extends FontStructure {
    private int height;

    public final int getHeight() {
        return this.height;
    }

    public final void setHeight(int value) {
        this.height = value;
    }

    private int width;

    public final int getWidth() {
        return this.width;
    }

    public final void setWidth(int value) {
        this.width = value;
    }

    private int escapement;

    public final int getEscapement() {
        return this.escapement;
    }

    public final void setEscapement(int value) {
        this.escapement = value;
    }

    private int orientation;

    public final int getOrientation() {
        return this.orientation;
    }

    public final void setOrientation(int value) {
        this.orientation = value;
    }

    private int weight;

    public final int getWeight() {
        return this.weight;
    }

    public final void setWeight(int value) {
        this.weight = value;
    }

    /**
     * Italic, underline and strike-out are single signed bytes that toString prints raw and
     * hashCode passes through ByteHelper.hash, unlike the masked byte fields below.
     */
    private byte italic;

    public final byte getItalic() {
        return this.italic;
    }

    public final void setItalic(byte value) {
        this.italic = value;
    }

    private byte underline;

    public final byte getUnderline() {
        return this.underline;
    }

    public final void setUnderline(byte value) {
        this.underline = value;
    }

    private byte strikeOut;

    public final byte getStrikeOut() {
        return this.strikeOut;
    }

    public final void setStrikeOut(byte value) {
        this.strikeOut = value;
    }

    /**
     * Char set and the three byte fields after it are printed by toString through EnumFormatter
     * with their enum class, and hashCode masks each with 255, so a stored byte of -1 contributes
     * 255.
     */
    private byte charSet;

    public final byte getCharSet() {
        return this.charSet;
    }

    public final void setCharSet(byte value) {
        this.charSet = value;
    }

    private byte outPrecision;

    public final byte getOutPrecision() {
        return this.outPrecision;
    }

    public final void setOutPrecision(byte value) {
        this.outPrecision = value;
    }

    private byte clipPrecision;

    public final byte getClipPrecision() {
        return this.clipPrecision;
    }

    public final void setClipPrecision(byte value) {
        this.clipPrecision = value;
    }

    private byte quality;

    public final byte getQuality() {
        return this.quality;
    }

    public final void setQuality(byte value) {
        this.quality = value;
    }

    /**
     * buildNativeLogFont calls getValue on this object, so it must be non-null before
     * toFontDescriptor runs, while equals and hashCode accept null here.
     */
    private PackedFlags pitchAndFamily;

    public final PackedFlags getPitchAndFamily() {
        return this.pitchAndFamily;
    }

    public final void setPitchAndFamily(PackedFlags value) {
        this.pitchAndFamily = value;
    }

    /**
     * Compared through StringHelper.equalsString and hashed as 0 when null.
     */
    private String faceName;

    public final String getFaceName() {
        return this.faceName;
    }

    public final void setFaceName(String value) {
        this.faceName = value;
    }

    @Override
    public String toString() {
        return StringHelper.format(
                "Height: {0}, Width: {1}, Escapement: {2}, Orientation: {3}, Weight: {4}, Italic: {5}, Underline: {6}, StrikeOut: {7}, CharSet: {8}, OutPrecision: {9}, ClipPrecision: {10}, Quality: {11}, PitchAndFamily: {12}, Facename: {13}", new Object[]{getHeight(), getWidth(), getEscapement(), getOrientation(), getWeight(), getItalic(), getUnderline(), getStrikeOut(), EnumFormatter.format(FontCharset.class, getCharSet()), EnumFormatter.format(OutputPrecision.class, getOutPrecision()), EnumFormatter.format(ClipPrecision.class, getClipPrecision()), EnumFormatter.format(FontQuality.class, getQuality()), getPitchAndFamily(), getFaceName()});
    }

    /**
     * Compares primitives with ==, the flags through ObjectHelper.areEqual and the face name
     * through StringHelper.equalsString; equals reaches this only with a non-null other of the
     * same type.
     */
    protected final boolean fieldsEqual(LogFont other) {
        return this.height == other.height && this.width == other.width && this.escapement == other.escapement && this.orientation == other.orientation && this.weight == other.weight && this.italic == other.italic && this.underline == other.underline && this.strikeOut == other.strikeOut && this.charSet == other.charSet && this.outPrecision == other.outPrecision && this.clipPrecision == other.clipPrecision && this.quality == other.quality && ObjectHelper.areEqual(this.pitchAndFamily, other.pitchAndFamily) && StringHelper.equalsString(this.faceName, other.faceName);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }
        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }
        if (ObjectHelper.getType(obj) != ObjectHelper.getType(this)) {
            return false;
        }
        return fieldsEqual((LogFont) obj);
    }

    @Override
    public int hashCode() {
        int hashCode = this.height;
        hashCode = (hashCode * 397) ^ this.width;
        hashCode = (hashCode * 397) ^ this.escapement;
        hashCode = (hashCode * 397) ^ this.orientation;
        hashCode = (hashCode * 397) ^ this.weight;
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.italic);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.underline);
        hashCode = (hashCode * 397) ^ ByteHelper.hash(this.strikeOut);
        hashCode = (hashCode * 397) ^ (this.charSet & 255);
        hashCode = (hashCode * 397) ^ (this.outPrecision & 255);
        hashCode = (hashCode * 397) ^ (this.clipPrecision & 255);
        hashCode = (hashCode * 397) ^ (this.quality & 255);
        hashCode = (hashCode * 397) ^ ((this.pitchAndFamily != null) ? this.pitchAndFamily.hashCode() : 0);
        hashCode = (hashCode * 397) ^ ((this.faceName != null) ? this.faceName.hashCode() : 0);
        return hashCode;
    }

    public EditorFont toFontDescriptor(DeviceContext dc) {
        // The result depends only on this record's face name and fields, which are built into a
        // HeaderFields key before FontFactory is asked for the font.
        return FontFactory.createFontFromKey(buildNativeLogFont(getFaceName(), this));
    }

    private static HeaderFields buildNativeLogFont(String faceName, LogFont logFont) {
        // Each assignment fixes which HeaderFields slot carries which font field, and the finished
        // record is the key given to createFontFromKey, so moving a value to another slot changes
        // that key.
        HeaderFields nativeLogFont = new HeaderFields();
        nativeLogFont.width = logFont.getHeight();
        nativeLogFont.height = logFont.getWidth();
        nativeLogFont.bitDepth = logFont.getEscapement();
        nativeLogFont.compression = logFont.getOrientation();
        nativeLogFont.filter = logFont.getWeight();
        nativeLogFont.sampleFormat = logFont.getItalic();
        nativeLogFont.planarConfig = logFont.getUnderline();
        nativeLogFont.interlace = logFont.getStrikeOut();
        nativeLogFont.flags1 = logFont.getCharSet();
        nativeLogFont.flags2 = logFont.getOutPrecision();
        nativeLogFont.flags3 = logFont.getClipPrecision();
        nativeLogFont.flags4 = logFont.getQuality();
        nativeLogFont.flags5 = logFont.getPitchAndFamily().getValue();

        // The name comes from the parameter, and toFontDescriptor passes the same record's face
        // name.
        nativeLogFont.name = faceName;

        return nativeLogFont;
    }
}
