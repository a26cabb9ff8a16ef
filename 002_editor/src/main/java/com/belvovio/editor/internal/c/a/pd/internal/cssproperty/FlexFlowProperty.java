package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import java.util.Iterator;

/**
 * Shorthand that splits one flex-flow value into the flex-direction and flex-wrap longhands. It is
 * not inherited, and it stores no value of its own.
 */
@DocReference(name = "T:Aspose.Html.Dom.Css.Engine.Property.FlexFlowProperty")
@ApiType
public class FlexFlowProperty extends ShorthandProperty {
    // region Public Properties

    /**
     * Gets a value indicating whether this
     * <see cref="T:Aspose.Html.Dom.Css.Engine.Property.IProperty" /> is inherited from parent to children.
     *
     * @value
     * <c>true</c> if this <see cref="T:Aspose.Html.Dom.Css.Engine.Property.IProperty" /> is inherited;
     * otherwise,
     * <c>false</c>.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexFlowProperty.IsInheritedProperty")
    public boolean isInherited() {
        return false;
    }

    /**
     * Gets a name of property.
     *
     * @value The name of property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexFlowProperty.PropertyName")
    public String getPropertyName() {
        return "flex-flow";
    }

    /**
     * Gets a type of the property. Property types might be simple (color, length, etc)
     * or complex (border, generic, etc)
     *
     * @value The type of the property.
     */
    @Override
    @ApiOverride
    @ApiMethod
    @ApiMember

    @DocReference(name = "P:Aspose.Html.Dom.Css.Engine.Property.FlexFlowProperty.PropertyType")
    public PropertyType getPropertyType() {
        return PropertyType.FLEX_FLOW;
    }

    // endregion Public Properties

    // region Public Methods

    /**
     * Sets all values this property consists of into appropriate handlers.
     *
     * @param engine  An instance of <see cref="T:Aspose.Html.Dom.Css.Engine.CSSEngine" />.
     * @param handler An instance of <see cref="T:Aspose.Html.Dom.Css.Engine.IPropertyHandler" /> to handle the values.
     * @param value   The value of the property.
     * @param append  If <c>true</c> then append values to existing; override otherwise.
     */
    @Override
    @ApiMethod
    @ApiMember

    @DocReference(name = "M:Aspose.Html.Dom.Css.Engine.Property.FlexFlowProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit value, boolean append) {
        // Both identifier maps come from the engine's value managers for the two longhands. The
        // casts require those managers to be IdentifierManager instances; any other manager throws
        // ClassCastException here.
        IdentifierMap flexDirectionMap =
                ((IdentifierManager) engine.getValueManager(PropertyType.FLEX_DIRECTION)).getIdentifiers();
        IdentifierMap flexWrapMap =
                ((IdentifierManager) engine.getValueManager(PropertyType.FLEX_WRAP)).getIdentifiers();


        // Null means that part has not been seen yet. Each part may be given at most once, and any
        // repeat is rejected.
        CssLexicalUnit direction = null;
        CssLexicalUnit wrap = null;
        Iterator iterator = LexicalUnits.toList(value).iterator();
        try {
            while (iterator.hasNext()) {
                CssLexicalUnit next = (CssLexicalUnit) iterator.next();
                switch (next.getLexicalUnitType()) {
                    // a single keyword that applies to both direction and wrap
                    case 12:
                    // A unit of type 12 or 51 fills both parts, so it is accepted only as the
                    // first token. A second such unit throws, and so does any direction or wrap
                    // keyword after it.
                    case 51:
                        if (direction == null && wrap == null) {
                            direction = next;
                            wrap = next;
                            break;
                        } else {
                            throw CssParserUtils.createInvalidPropertyValueException(next.getStringValue());
                        }
                    // identifier: matched against the flex-direction and flex-wrap keywords
                    case 35:
                        // Lookup is case-insensitive. The direction map is checked first, so a
                        // name found in both maps is taken as a direction.
                        String name = Strings.toLowerCase(next.getStringValue());
                        if (flexDirectionMap.get(name) != null) {
                            if (direction != null) {
                                throw CssParserUtils.createInvalidPropertyValueException(next.getStringValue());
                            }
                            direction = next;
                        } else if (flexWrapMap.get(name) != null) {
                            if (wrap != null) {
                                throw CssParserUtils.createInvalidPropertyValueException(next.getStringValue());
                            }
                            wrap = next;
                        } else {
                            throw CssParserUtils.createInvalidPropertyValueException(next.getStringValue());
                        }

                        break;
                    default:
                        throw CssParserUtils.createInvalidPropertyValueException(next.getStringValue());
                }
            }
        } finally {
            // Runs on success and on a thrown parse error alike, so a disposable iterator is
            // always released.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // An omitted part falls back to its initial unit. An empty value therefore sets both
        // longhands to initial.
        if (direction == null) {
            direction = getInitialValue();
        }

        if (wrap == null) {
            wrap = getInitialValue();
        }

        // Both longhands are always written, direction before wrap. Every parse error is thrown
        // before this point, so a rejected value leaves the handler untouched.
        setLonghandValues(handler, "flex-direction", direction, append);
        setLonghandValues(handler, "flex-wrap", wrap, append);
    }

    // endregion Public Methods
}
