/*
 * Models a form input node. Most properties are plain attributes, but value and checked also keep
 * a separate current state. The first time that state is needed it is copied from the attribute
 * and marked as loaded; after that, the attribute setters and the state setters change the two
 * independently. The owning form is found by ancestor search and cached unless one is set
 * directly, and a visit dispatches on the normalized type attribute.
 */
package com.belvovio.editor.internal.html;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.style.NodeVisitor;
import com.belvovio.editor.internal.c.a.s.internal.style.StyledNode;
import com.belvovio.editor.internal.dom.DomDocument;
import com.belvovio.editor.internal.dom.QualifiedName;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class InputElement extends StyledNode
        implements FormAssociated {
    private HtmlFormElement form;
    /**
     * Flags for lazy copying; once a flag is true, its state field is no longer refreshed from the
     * attribute.
     */
    private boolean checkedLoaded;
    private boolean valueLoaded;
    private boolean checked;
    private String value;
    /**
     * accept switches on the number indexOf returns for this list, so reordering or inserting
     * names may change which visitor method a type reaches.
     */
    private static final NameIndex inputTypes = new NameIndex("checkbox",
            "button",
            "file",
            "color",
            "date",
            "datetime",
            "datetime-local",
            "email",
            "hidden",
            "image",
            "month",
            "number",
            "password",
            "radio",
            "range",
            "reset",
            "search",
            "submit",
            "tel",
            "text",
            "time",
            "url",
            "week");

    public InputElement(QualifiedName name, DomDocument document) {

        super(name, document);
    }

    /**
     * Copies the value attribute into the value state only once; later calls return at once.
     */
    private void loadValue() {
        if (valueLoaded) {
            return;
        }
        value = getValue();
        valueLoaded = true;
    }

    public final String getValue() {
        return getStringAttribute("value", StringHelper.EMPTY);
    }

    public final void setValue(String value) {
        // Loading before the write keeps the old attribute as the current value. With value "a"
        // and no earlier read, setValue("b") stores "a" in the state and then sets the attribute
        // to "b", so getValueProperty still returns "a".
        loadValue();
        setAttribute("value", value);
    }

    private void loadChecked() {
        if (checkedLoaded) {
            return;
        }
        checked = getCheckedAttribute();
        checkedLoaded = true;
    }

    public final boolean getCheckedAttribute() {
        return isPseudoClass("checked");
    }

    public final void setChecked(boolean value) {
        // This follows the same order as setValue: the checked state copies the pseudo-class
        // before it changes, so setChecked(true) on an unchecked input with no earlier read leaves
        // isChecked false.
        loadChecked();
        setPseudoClass("checked", value);
    }

    public final HtmlFormElement getForm() {
        // A null result is not kept, so an input with no form ancestor searches again on every
        // call.
        if (form == null) {
            form = findAncestorOfType(HtmlFormElement.class);
        }
        return form;
    }

    @Override
    public final void setForm(HtmlFormElement form) {
        this.form = form;
    }

    public final String getAccept() {
        return getStringAttribute("accept", StringHelper.EMPTY);
    }

    public final void setAccept(String value) {
        setAttribute("accept", value);
    }

    public final String getAccessKey() {
        return getStringAttribute("accesskey", StringHelper.EMPTY);
    }

    public final void setAccessKey(String value) {
        setAttribute("accesskey", value);
    }

    public final String getAlign() {
        return getStringAttribute("align", StringHelper.EMPTY);
    }

    public final void setAlign(String value) {
        setAttribute("align", value);
    }

    public final String getAlt() {
        return getStringAttribute("alt", StringHelper.EMPTY);
    }

    public final void setAlt(String value) {
        setAttribute("alt", value);
    }

    public final boolean isChecked() {
        // The first call copies the checked pseudo-class; after that, only setCheckedState changes
        // the result.
        loadChecked();
        return checked;
    }

    /**
     * Sets the current checked state without touching the pseudo-class, and marks it loaded so
     * loadChecked will not overwrite it.
     */
    public final void setCheckedState(boolean checked)
    {
        this.checked = checked;
        checkedLoaded = true;
    }

    public final boolean getDisabledAttribute() {
        return isPseudoClass("disabled");
    }

    public final void setDisabled(boolean value) {
        setPseudoClass("disabled", value);
    }

    public final int getMaxLength() {
        // Read as a Short with a default of 32767 and widened to int, so a missing maxlength gives
        // 32767.
        int result = getAttribute("maxlength", Short.valueOf((short) 32767), Short.class).shortValue();
        return result;
    }

    public final void setMaxLength(int value) {
        setIntAttribute("maxlength", value);
    }

    public final String getName() {
        return getStringAttribute("name", StringHelper.EMPTY);
    }

    public final void setName(String value) {
        setAttribute("name", value);
    }

    public final boolean isReadOnlyAttribute() {
        return isPseudoClass("readonly");
    }

    public final void setReadOnly(boolean value) {
        setPseudoClass("readonly", value);
    }

    public final int getSize() {
        // A missing size reads as 20.
        int result = getAttribute("size", (int)20, Integer.class);
        return result;
    }

    public final void setSize(int value) {
        setIntAttribute("size", value);
    }

    public final String getSrc() {
        return getStringAttribute("src", StringHelper.EMPTY);
    }

    public final void setSrc(String value) {
        setAttribute("src", value);
    }

    public final int getTabIndex() {
        int result = getAttribute("tabindex", (int)0, Integer.class);
        return result;
    }

    public final void setTabIndex(int value) {
        setIntAttribute("tabindex", value);
    }

    public final String getType() {
        return getStringAttribute("type", StringHelper.EMPTY);
    }

    public final void setType(String value) {
        setAttribute("type", value);
    }

    public final String getUseMap() {
        return getStringAttribute("usemap", StringHelper.EMPTY);
    }

    public final void setUseMap(String value) {
        setAttribute("usemap", value);
    }

    public final String getValueProperty() {
        loadValue();
        return value;
    }

    public final void setValueProperty(String value) {
        // Marking the value as loaded stops loadValue from replacing it with the attribute on the
        // next read.
        this.value = value;
        valueLoaded = true;
    }

    /**
     * Accepts a visitor.
     *
     * @param visitor The visitor.
     */
    @Override
    public void accept(NodeVisitor visitor) {

        // The type is normalized before the lookup, and each case number is the result of
        // inputTypes.indexOf. Cases 8 and 9, and any value outside 0 to 22, visit nothing, and the
        // input's children are never visited here.
        switch (inputTypes.indexOf(StringHelper.normalize(getType()))) {
            case 0:
                visitor.visitCheckbox(this);
                break;
            case 1:
            case 2:
                visitor.visit(this);
                break;
            case 3:
                visitor.visitCaption(this);
                break;
            case 4:
                visitor.visitBookmark(this);
                break;
            case 5:
                visitor.visitHyperlink(this);
                break;
            case 6:
                visitor.visitNote(this);
                break;
            case 7:
                visitor.visitField(this);
                break;
            case 8:
                break;
            case 9:
                break;
            case 10:
                visitor.visitSymbol(this);
                break;
            case 11:
                visitor.visitComment(this);
                break;
            case 12:
                visitor.visitFootnote(this);
                break;
            case 13:
                visitor.visitEndnote(this);
                break;
            case 14:
                visitor.visitEmbedded(this);
                break;
            case 15:
                visitor.visit(this);
                break;
            case 16:
                visitor.visitBreakRun(this);
                break;
            case 17:
                visitor.visit(this);
                break;
            case 18:
                visitor.visitRun(this);
                break;

            case 19:
                visitor.visitFootnote(this);
                break;
            case 20:
                visitor.visitText(this);
                break;
            case 21:
                visitor.visitPicture(this);
                break;
            case 22:
                visitor.visitTab(this);
                break;
            default:
                break;
        }
    }
}
