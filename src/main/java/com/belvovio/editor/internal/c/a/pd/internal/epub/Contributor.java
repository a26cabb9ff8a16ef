package com.belvovio.editor.internal.c.a.pd.internal.epub;

/**
 * Represents a creator or contributor of a publication.
 */
public class Contributor {
    /**
     * Set from the role attribute of a creator or contributor element. It stays null when the
     * element has no such attribute.
     */
    private String role;
    
    
    /**
     * Set from the file-as attribute. It stays null when that attribute is absent.
     */
    private String fileAs;
    
    
    /**
     * Text content of the element. OpfPackage reads the element's attributes before it reads this
     * text.
     */
    private String name;

    /**
     * Gets the role of the creator or contributor.
     * @return Value of @role attribute of the @creator or @contributor element.
     */
    public String getRole() {
        return this.role;
    }

    /**
     * Sets the role of the creator or contributor.
     * @param value Value of @role attribute of the @creator or @contributor element.
     */
    public void setRole(String value) {
        this.role = value;
    }

    /**
     * Gets the property "File As" of the element.
     * @return Value of @file-as attribute of the @creator or @contributor element.
     */
    public String getFileAs() {
        return this.fileAs;
    }

    /**
     * Sets the property "File As" of the element.
     * @param value Value of @file-as attribute of the @creator or @contributor element.
     */
    public void setFileAs(String value) {
        this.fileAs = value;
    }

    /**
     * Gets the name of the creator or contributor.
     * @return Value of the @creator or @contributor element.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Sets the name of the creator or contributor.
     * @param value Value of the @creator or @contributor element.
     */
    public void setName(String value) {
        this.name = value;
    }
}
