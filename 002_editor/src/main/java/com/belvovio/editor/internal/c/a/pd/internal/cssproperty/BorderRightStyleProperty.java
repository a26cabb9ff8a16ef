package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CSSStyleDeclaration;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords.CSSKeywords;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;

/**
 * <p>Represents "border-right-style" CSS property.</p>
 * <p>"border-right-style" property can contain only one keywords values:
 * {@link CSSKeywords#NONE}, {@link CSSKeywords#HIDDEN},
 * {@link CSSKeywords#DOTTED}, {@link CSSKeywords#DASHED},
 * {@link CSSKeywords#SOLID}, {@link CSSKeywords#DOUBLE},
 * {@link CSSKeywords#GROOVE}, {@link CSSKeywords#RIDGE},
 * {@link CSSKeywords#INSET}, {@link CSSKeywords#OUTSET} or
 * {@link CSSKeywords#INITIAL}.</p>
 *
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty")
@ApiType
public class BorderRightStyleProperty extends IdentifierManager {

    /**
     * A single map is shared by every instance and filled once by the static initializer. Keys are
     * lower-case, which is why callers such as BorderRightProperty lowercase identifiers before
     * lookup.
     */
    @ApiStatic
    @ApiField
    @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.values")
    private static IdentifierMap<CSSValue> values;

    static {
        // The map holds exactly the ten style keywords below. "initial" is not a key here;
        // computeValue resolves the INITIAL keyword to NONE instead.
        values = new IdentifierMap<>(CSSValue.class);
        values.put("none", CSSKeywords.NONE);
        values.put("hidden", CSSKeywords.HIDDEN);
        values.put("dotted", CSSKeywords.DOTTED);
        values.put("dashed", CSSKeywords.DASHED);
        values.put("solid", CSSKeywords.SOLID);
        values.put("double", CSSKeywords.DOUBLE);
        values.put("groove", CSSKeywords.GROOVE);
        values.put("ridge", CSSKeywords.RIDGE);
        values.put("inset", CSSKeywords.INSET);
        values.put("outset", CSSKeywords.OUTSET);
    }

    /**
     * Gets a value indicating whether this instance is inherited.
     *
     * @return True that this instance is inherited property; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets the name of the property.
     *
     * @return The name of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.PropertyName")
    public String getPropertyName() {
        return "border-right-style";
    }

    /**
     * Gets a type of CSS property.
     *
     * @return A type of the CSS property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.KEYWORD;
    }

    /**
     * Initializes a new instance of the {@link BorderRightStyleProperty} class.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.#ctor()")
    public BorderRightStyleProperty() {
    }

    /**
     * Computes value in properties context.
     *
     * @param element       Instance of the {@link Element}.
     * @param engine        Instance of the {@link CssEngine}.
     * @param pseudo        Name of pseudoelement, if any.
     * @param contextStyle  Instance of the {@link CSSStyleDeclaration}, which in context of which we call te method.
     * @param value         Instance of the {@link CSSValue} which holds the value of the property.
     * @param fontSizeIndex Index of the font size.
     * @return Instance of the {@link CSSValue}. New value of the property.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.ComputeValue(Element,CSSEngine,string,CSSStyleDeclaration,CSSValue,int)")
    public CSSValue computeValue(Element element, CssEngine engine, String pseudo, CSSStyleDeclaration contextStyle, CSSValue value, int fontSizeIndex) {
        // INITIAL resolves to NONE, the same value getDefaultValue returns. Every other value is
        // computed by IdentifierManager. The comparison goes through CSSValue.op_Equality, not
        // reference equality.
        if (CSSValue.op_Equality(value, CSSKeywords.INITIAL)) return CSSKeywords.NONE;
        return super.computeValue(element, engine, pseudo, contextStyle, value, fontSizeIndex);
    }

    /**
     * Gets the default value of the property.
     *
     * @return Instance of the {@link CSSValue}.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.GetDefaultValue()")
    public CSSValue getDefaultValue() {
        // Initial value for 'border-?-style' is 'none'.
        return CSSKeywords.NONE;
    }

    /**
     * Gets known identifiers.
     *
     * @return <see cref="IdentifierMap{T}"/>.
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightStyleProperty.GetIdentifiers()")
    public IdentifierMap<CSSValue> getIdentifiers() {
        // This returns the shared static map itself, so a change made through the result is seen
        // by every instance.
        return values;
    }
}
