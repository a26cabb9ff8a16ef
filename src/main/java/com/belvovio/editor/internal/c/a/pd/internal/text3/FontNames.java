package com.belvovio.editor.internal.c.a.pd.internal.text3;

import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;

/**
 * Holds the name strings of a single font. Every field starts as null and stays null until its
 * setter is called. The setters store the value exactly as given, with no check for null, empty or
 * repeated strings.
 */
public class FontNames extends TreeNode {
    private String fontFamily;
    private String postScriptName;
    private String fullName;
    private String fontFileName;
    private String subfamily;
    private String uniqueId;
    private String version;
    private String manufacturer;
    private String designer;
    private String description;
    private String vendorUrl;
    private String designerUrl;
    private String license;
    private String licenseUrl;
    private String reserved;
    private String typographicFamily;
    private String typographicSubfamily;
    private String compatibleFullName;

    /**
     * Only passes the node to the TreeNode constructor. No name field is filled from it here, so
     * all of them are null after construction.
     */
    public FontNames(TreeNode treeNode) {
        super(treeNode);
    }

    /**
     * Gets the font family name.
     */
    public String getFontFamily() {
        return this.fontFamily;
    }

    public void setFontFamily(String value) {
        this.fontFamily = value;
    }

    /**
     * Gets the PostScript name.
     */
    public String getPostScriptName() {
        return this.postScriptName;
    }

    public void setPostScriptName(String value) {
        this.postScriptName = value;
    }

    /**
     * Gets the font full name.
     */
    public String getFullName() {
        return this.fullName;
    }

    public void setFullName(String value) {
        this.fullName = value;
    }

    /**
     * Gets the name of the font file
     */
    public String getFontFileName() {
        return this.fontFileName;
    }

    public void setFontFileName(String value) {
        this.fontFileName = value;
    }

    /**
     * Gets the font subfamily name.
     */
    public String getSubfamily() {
        return this.subfamily;
    }

    public void setSubfamily(String value) {
        this.subfamily = value;
    }

    /**
     * Gets the font unique identifier.
     */
    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setUniqueId(String value) {
        this.uniqueId = value;
    }

    /**
     * Gets the font version string.
     */
    public String getVersion() {
        return this.version;
    }

    public void setVersion(String value) {
        this.version = value;
    }

    /**
     * Gets the font manufacturer name.
     */
    public String getManufacturer() {
        return this.manufacturer;
    }

    public void setManufacturer(String value) {
        this.manufacturer = value;
    }

    /**
     * Gets the font name of designer.
     */
    public String getDesigner() {
        return this.designer;
    }

    public void setDesigner(String value) {
        this.designer = value;
    }

    /**
     * Gets the font description.
     */
    public String getDescription() {
        return this.description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * Gets the vendor URL.
     */
    public String getVendorUrl() {
        return this.vendorUrl;
    }

    public void setVendorUrl(String value) {
        this.vendorUrl = value;
    }

    /**
     * Gets the designer URL.
     */
    public String getDesignerUrl() {
        return this.designerUrl;
    }

    public void setDesignerUrl(String value) {
        this.designerUrl = value;
    }

    /**
     * Gets the font license description.
     */
    public String getLicense() {
        return this.license;
    }

    public void setLicense(String value) {
        this.license = value;
    }

    /**
     * Gets the license URL.
     */
    public String getLicenseUrl() {
        return this.licenseUrl;
    }

    public void setLicenseUrl(String value) {
        this.licenseUrl = value;
    }

    /**
     * Gets the reserved font name.
     */
    public String getReserved() {
        return this.reserved;
    }

    public void setReserved(String value) {
        this.reserved = value;
    }

    /**
     * Gets the font Typographic family name.
     */
    public String getTypographicFamily() {
        return this.typographicFamily;
    }

    public void setTypographicFamily(String value) {
        this.typographicFamily = value;
    }

    /**
     * Gets the font Typographic subfamily name.
     */
    public String getTypographicSubfamily() {
        return this.typographicSubfamily;
    }

    public void setTypographicSubfamily(String value) {
        this.typographicSubfamily = value;
    }

    /**
     * Gets the font Compatible full name.
     */
    public String getCompatibleFullName() {
        return this.compatibleFullName;
    }

    public void setCompatibleFullName(String value) {
        this.compatibleFullName = value;
    }
}
