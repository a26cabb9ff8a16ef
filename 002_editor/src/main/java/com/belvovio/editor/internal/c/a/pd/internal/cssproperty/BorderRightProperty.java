package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.LengthOrIdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

/**
 * <p>Represents "border-right" shorthand CSS property.</p>
 * <p>"border-right" property sets width, style and color. Missing values are reset with the initial
 * value. Order of items is not important.</p>
 *
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.BorderRightProperty")
public class BorderRightProperty extends ShorthandProperty {

    /**
     * Gets a value indicating whether this instance is inherited.
     *
     * @return True that this instance is inherited property; otherwise, false.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightProperty.IsInheritedProperty")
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightProperty.PropertyName")
    public String getPropertyName() {
        return "border-right";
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
    @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.BorderRightProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.SHORTHAND;
    }

    /**
     * Sets values to internal properties.
     *
     * @param engine    Instance of the {@link CssEngine}
     * @param handler   Instance of the {@link PropertyHandler}
     * @param value     Instance of the {@link CssLexicalUnit}. Lexical representation from which we get value of the property.
     * @param important Is this value important?
     */
    @Override
    @ApiMethod
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.BorderRightProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean important) {
        // The casts require the manager registered for COLOR and STYLE to be an IdentifierManager,
        // and the one for WIDTH to be a LengthOrIdentifierManager. Any other registration throws
        // ClassCastException here, before any unit is read.
        IdentifierMap<CSSValue> colors = ((IdentifierManager) engine.getValueManager(PropertyType.COLOR))
                .getIdentifiers();
        IdentifierMap<CSSValue> styles = ((IdentifierManager) engine.getValueManager(PropertyType.STYLE))
                .getIdentifiers();
        IdentifierMap<CSSValue> widths = ((LengthOrIdentifierManager) engine.getValueManager(PropertyType.WIDTH))
                .getIdentifiers();

        // One lexical unit can go into more than one of these lists. The lists hold candidates for
        // each sub-property; they do not split the input between them.
        List<CssLexicalUnit> colorProps = new List<>();
        List<CssLexicalUnit> styleProps = new List<>();
        List<CssLexicalUnit> widthProps = new List<>();

        // Units are taken in source order, and that order is kept inside each list. The iterator
        // is released in the finally block even if classification throws.
        Iterator<CssLexicalUnit> iterator = LexicalUnits.toList(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit val = iterator.next();
                switch (val.getLexicalUnitType()) {
                    // lexical unit types that only apply to the width
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 23:
                        widthProps.addItem(val);
                        break;
                    // lexical unit types passed to color, style and width
                    case 12:
                    case 51:
                        colorProps.addItem(val);
                        styleProps.addItem(val);
                        widthProps.addItem(val);
                        break;
                    // lexical unit types that only apply to the color
                    case 27:
                    case 50:
                        colorProps.addItem(val);
                        break;
                    // identifiers go to every sub-property that knows them
                    case 35:
                        // The lookup uses the lowercased text, so "SOLID" and "Solid" both match
                        // the lower-case key "solid".
                        String id = Strings.toLower(val.getStringValue());

                        // An identifier is checked against all three maps independently. One known
                        // to several maps goes to each of those lists. One known to none is
                        // dropped without error.
                        if (colors.get(id) != null) {
                            colorProps.addItem(val);
                        }

                        if (styles.get(id) != null) {
                            styleProps.addItem(val);
                        }

                        if (widths.get(id) != null) {
                            widthProps.addItem(val);
                        }
                        break;
                    // Unit types not listed above are ignored and never reach any sub-property.
                    default:
                        break;
                }
            }
        } finally {
            // Disposal happens only when the iterator implements Disposable; other iterators need
            // no cleanup.
            if (TypeHelper.is(iterator, Disposable.class)) ((Disposable) iterator).dispose();
        }

        // A component the shorthand does not mention gets the initial value rather than keeping
        // its previous one. For example, "border-right: solid" also resets border-right-color and
        // border-right-width.
        if (colorProps.size() == 0) colorProps.addItem(getInitialValue());
        if (styleProps.size() == 0) styleProps.addItem(getInitialValue());
        if (widthProps.size() == 0) widthProps.addItem(getInitialValue());

        // All three longhands are always set, in the order color, style, width, and all share the
        // same important flag.
        setLonghandValues(handler, "border-right-color", colorProps, important);
        setLonghandValues(handler, "border-right-style", styleProps, important);
        setLonghandValues(handler, "border-right-width", widthProps, important);
    }
}
