/*
 * Models a break element whose constructor registers each attribute with a default: two CropMode
 * enums, empty-string target, leader and trailer names, and a false startNew flag. Typed getters
 * and setters read and write these through getAttribute. A separate ready flag lives outside the
 * attribute table.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * The XFA break element.
 */
class Break extends GroupElement {
    public Break() {
        Attributes.set(this, "after", TypeHelper.box(PdfEnumParser.CropMode.DEFAULT));
        Attributes.set(this, "before", TypeHelper.box(PdfEnumParser.CropMode.DEFAULT));
        Attributes.set(this, "afterTarget", Strings.EMPTY);
        Attributes.set(this, "beforeTarget", Strings.EMPTY);
        Attributes.set(this, "bookendLeader", Strings.EMPTY);
        Attributes.set(this, "bookendTrailer", Strings.EMPTY);
        Attributes.set(this, "overflowLeader", Strings.EMPTY);
        Attributes.set(this, "overflowTarget", Strings.EMPTY);
        Attributes.set(this, "overflowTrailer", Strings.EMPTY);
        // Registered as false, so isStartNew yields false until the attribute is set or loaded.
        Attributes.set(this, "startNew", false);
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }
    
    @Override
    public SvgElement createCopy() {
        // Returns a fresh element holding only the constructor defaults, and ready starts out
        // false on it.
        return new Break();
    }

    /**
     * A plain field rather than an attribute, so it is not part of the attribute table; it starts
     * false and changes only through setReady.
     */
    private boolean ready = false;

    static String tagName() {
        return "break";
    }

    /**
     * Returns the afterTarget attribute.
     *
     * @return the afterTarget
     */
    String getAfterTarget() {
        return (String) getAttribute("afterTarget").getValue();
    }

    /**
     * Returns the after attribute.
     *
     * @return the after
     */
    PdfEnumParser.CropMode getAfter() {
        return (PdfEnumParser.CropMode) getAttribute("after").getValue();
    }

    /**
     * Returns the before attribute.
     *
     * @return the before
     */
    PdfEnumParser.CropMode getBefore() {
        return (PdfEnumParser.CropMode) getAttribute("before").getValue();
    }

    public void setBefore(PdfEnumParser.CropMode value)
    {
    	// Stores the enum directly as the attribute value, without going through any string
    	// parsing.
    	getAttribute("before").setValue(TypeHelper.box(value));
    }

    /**
     * Returns the beforeTarget attribute.
     *
     * @return the beforeTarget
     */
    String getBeforeTarget() {
        return (String) getAttribute("beforeTarget").getValue();
    }

    void setBeforeTarget(String value)
    {
        // Unlike setBefore, this passes the string to the attribute value's parse, so the value
        // object handles the conversion itself.
        getAttribute("beforeTarget").parse(value);
    }

    /**
     * Returns the startNew attribute.
     *
     * @return the startNew
     */
    boolean isStartNew() {
        return TypeHelper.unwrap(getAttribute("startNew").getValue(), boolean.class).booleanValue();
    }

    void setStartNew(boolean value)
    {
        getAttribute("startNew").setValue(TypeHelper.box(Boolean.valueOf(value)));
    }

    boolean isReady() {
        return ready;
    }

    void setReady(boolean value) {
        ready = value;
    }

    /**
     * Returns the element's tag name.
     *
     * @return the name
     */
    @Override
    public String getTagName() {
        return tagName();
    }

    /**
     * Returns the allowed child names.
     *
     * @return the names
     */
    @Override
    public String[] allowedChildNames() {
        // Only the extras element is listed as an allowed child.
        return new String[] {Extras.getElementName()};
    }
}
