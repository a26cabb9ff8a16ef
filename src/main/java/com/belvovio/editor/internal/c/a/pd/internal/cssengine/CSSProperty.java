/*
 * Holds one CSS property entry: an integer id, its CSSValue, and five boolean states packed as
 * bits into a single flags field. Each pair of accessors tests or sets one bit, so the states are
 * independent and any combination can be set. The constructors chain down to the id-only one and
 * then apply the important, inherited and default flags. The cascaded and computed bits are set
 * only later, through their setters or through setCascadedValue and setComputedValue, or are
 * copied by Clone.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.CSSProperty")
public class CSSProperty {

    /**
     * The flag masks each use one distinct bit: IMPORTANT 1, COMPUTED 2, INHERITED 4, CASCADED 8,
     * DEFAULT 16. Because no two overlap, a flags value of 9 means important and cascaded and
     * nothing else.
     */
    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.CASCADED")
    private static final byte CASCADED = 8;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.COMPUTED")
    private static final byte COMPUTED = 2;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.DEFAULT")
    private static final byte DEFAULT = 0x10;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.IMPORTANT")
    private static final byte IMPORTANT = 1;

    @ConstantField
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.INHERITED")
    private static final byte INHERITED = 4;

    /**
     * A bit set built from the masks above. It starts at 0, so a new property has no state until a
     * constructor or setter turns bits on.
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.flags")
    private short flags;

    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.CSSProperty.value")
    private CSSValue value;

    private int id;

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.Id")
    public final int getId() {
        return id;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.Id")
    private void setId(int value) {
        id = value;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsCascaded")
    public final boolean isCascaded() {
        // Masks out the CASCADED bit and compares it with the mask itself. Flags 9 gives 9 & 8 =
        // 8, which is true. Flags 1 gives 0, which is false.
        return (this.flags & CSSProperty.CASCADED) == CSSProperty.CASCADED;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsCascaded")
    public final void setCascaded(boolean value) {
        if (value) {
            this.flags |= CSSProperty.CASCADED;
        } else {
            // Clearing ANDs with the complement of the mask and leaves the other bits as they
            // were. Flags 9 becomes 9 & ~8 = 1, so important stays set. The compound assignment
            // narrows the int result back to short without a cast.
            this.flags &= ~CSSProperty.CASCADED;
        }
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsComputed")
    public final boolean isComputed() {
        return (this.flags & CSSProperty.COMPUTED) == CSSProperty.COMPUTED;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsComputed")
    public final void setComputed(boolean value) {
        if (value) {
            this.flags |= CSSProperty.COMPUTED;
        } else {
            this.flags &= ~CSSProperty.COMPUTED;
        }
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsDefault")
    public final boolean isDefault() {
        return (this.flags & CSSProperty.DEFAULT) == CSSProperty.DEFAULT;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsDefault")
    public final void setDefault(boolean value) {
        if (value) {
            this.flags |= CSSProperty.DEFAULT;
        } else {
            this.flags &= ~CSSProperty.DEFAULT;
        }
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsImportant")
    public final boolean isImportant() {
        return (this.flags & CSSProperty.IMPORTANT) == CSSProperty.IMPORTANT;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsImportant")
    public final void setImportant(boolean value) {
        if (value) {
            this.flags |= CSSProperty.IMPORTANT;
        } else {
            this.flags &= ~CSSProperty.IMPORTANT;
        }
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsInherited")
    public final boolean isInherited() {
        return (this.flags & CSSProperty.INHERITED) == CSSProperty.INHERITED;
    }

    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.CSSProperty.IsInherited")
    public final void setInherited(boolean value) {
        if (value) {
            this.flags |= CSSProperty.INHERITED;
        } else {
            this.flags &= ~CSSProperty.INHERITED;
        }
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.#ctor(int)")
    public CSSProperty(int key) {
        // Only the id is set. Flags stay 0 and value stays null until a value is stored.
        setId(key);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.#ctor(int,CSSValue,bool)")
    public CSSProperty(int key, CSSValue value, boolean important) {
        this(key, value, important, false);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.#ctor(int,CSSValue,bool,bool)")
    public CSSProperty(int key, CSSValue value, boolean important, boolean inherited) {
        this(key, value, important, inherited, false);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.#ctor(int,CSSValue,bool,bool,bool)")
    public CSSProperty(int id, CSSValue value, boolean important, boolean inherited, boolean isDefault) {
        // The id-only constructor runs first, so each flag setter starts from a zero flags field
        // and cascaded and computed start false.
        this(id);
        setImportant(important);
        setInherited(inherited);
        setDefault(isDefault);
        this.value = value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.Clone()")
    public final CSSProperty Clone() {
        // The id is copied through the constructor, then the raw flags and value fields are
        // copied, so all five states carry over. The value is copied as a reference, so both
        // objects share one CSSValue. A later setValue on one of them does not affect the other.
        CSSProperty property = new CSSProperty(this.getId());
        property.flags = this.flags;
        property.value = this.value;
        return property;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.GetValue()")
    public final CSSValue getValue() {
        return value;
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.SetCascadedValue(CSSValue)")
    public final void setCascadedValue(CSSValue value) {
        // Replaces the value and sets the cascaded bit but clears no other bit, so a property
        // already marked computed stays computed.
        this.value = value;
        setCascaded(true);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.SetComputedValue(CSSValue)")
    public final void setComputedValue(CSSValue value) {
        this.value = value;
        setComputed(true);
    }

    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.SetValue(CSSValue)")
    public final void setValue(CSSValue value) {
        // Changes only the value and leaves every flag bit as it was.
        this.value = value;
    }

    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.CSSProperty.ToString()")
    public String toString() {
        // With a value present, the text is the value's own string. With null, it falls back to
        // Object.toString, which gives the class name and hash code.
        if (value != null) {
            return value.toString();
        }
        return super.toString();
    }
}
