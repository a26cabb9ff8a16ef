/*
 * Carries descriptive data for one font, from family, style and weight to file location and
 * metadata strings, and copies it wholesale between instances. sameDescriptor compares two specs
 * on a few coarse traits.
 */
package com.belvovio.editor.internal.imaging.internal.layout2;

public class FontSpec {
    protected String familyName;
    protected boolean bold;
    private String style;
    private String weight;
    private String encoding;
    private String name;
    private String fileName;
    private String filePath;
    private String copyright;
    private String version;
    private String description;
    private String manufacturer;
    private String trademark;
    private String uniqueId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public FontSpec() {
    }

    /**
     * Copies every field from fontSpec; a null argument gives a spec with all strings null and
     * bold false.
     */
    public FontSpec(final FontSpec fontSpec) {
        copyFrom(fontSpec);
    }

    /**
     * Two nulls match, and one null does not. Otherwise the specs must agree on whether familyName
     * is null, on bold, and on whether both fileName and filePath are set. For example, a spec
     * with both file fields set and one with only fileName differ, while family names "A" and "B"
     * still match.
     */
    public static boolean sameDescriptor(final FontSpec spec1, final FontSpec spec2) {
        if (spec1 == null) { return spec2 == null; }
        if (spec2 == null) { return false; }

        if ((spec1.familyName == null) != (spec2.familyName == null)) { return false; }
        if (spec1.bold != spec2.bold) { return false; }
        if ((spec1.fileName != null && spec1.filePath != null) != (spec2.fileName != null && spec2.filePath != null)) {
            return false;
        }

        return true;
    }

    public void copyFrom(final FontSpec spec) {
        if (spec == null) {
            manufacturer = null;
            trademark = null;
            uniqueId = null;
            familyName = null;
            fileName = null;
            filePath = null;
            name = null;
            copyright = null;
            bold = false;
            version = null;
            description = null;
            style = null;
            weight = null;
            encoding = null;
        } else {
            style = spec.style;
            weight = spec.weight;
            encoding = spec.encoding;
            familyName = spec.familyName;
            fileName = spec.fileName;
            filePath = spec.filePath;
            name = spec.name;
            copyright = spec.copyright;
            version = spec.version;
            description = spec.description;
            bold = spec.bold;
            manufacturer = spec.manufacturer;
            trademark = spec.trademark;
            uniqueId = spec.uniqueId;
        }
    }
}
