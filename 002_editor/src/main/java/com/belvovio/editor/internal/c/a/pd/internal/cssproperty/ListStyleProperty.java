/*
 * Splits one list-style shorthand value into the three longhands: type, position and image.
 * setValues gets the identifier maps of the three longhand managers from the engine and walks the
 * value's lexical units once. It sorts each unit into one or more local lists by its lexical type
 * and, for identifiers, by which map knows it. The image list gets a "none" default when it ends
 * up empty, and the three lists are then handed to setLonghandValues. No state is kept between
 * calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import java.util.Iterator;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="T:Aspose.Html.Dom.Css.Engine.Property.ListStyleProperty")
public class ListStyleProperty extends com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty
{

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleProperty.IsInheritedProperty")
    public boolean isInherited()
    {
        return false;
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleProperty.PropertyName")
    public String getPropertyName()
    {
        return "list-style";
    }


    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleProperty.PropertyType")
    public com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType getPropertyType()
    {
        return com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.LIST_STYLE;
    }

    @Override
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
    @com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value="M:Aspose.Html.Dom.Css.Engine.Property.ListStyleProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
    public void setValues(com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine engine, com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler handler, com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit unit, boolean important)
    {

        // Only the identifier maps of these managers are used, and only as membership tests
        // through get(...) != null.
        final com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<?> typeIdentifierMap = ((com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager)engine.getValueManager(com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.LIST_STYLE_TYPE)).getIdentifiers();
        final com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<?> positionIdentifierMap = ((com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager)engine.getValueManager(com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.LIST_STYLE_POSITION)).getIdentifiers();
        final com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap<?> imageIdentifierMap = ((com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ImageGradientManager)engine.getValueManager(com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType.LIST_STYLE_IMAGE)).getIdentifiers();

        // One list per longhand. A unit may go into several lists, and each list keeps the order
        // the units have in the value.
        com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit> typeUnits = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit> positionUnits = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();
        com.belvovio.editor.internal.presentation.Collections.Generic.List<com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit> imageUnits = new com.belvovio.editor.internal.presentation.Collections.Generic.List<>();

        // Set once an identifier equal to "none" has gone to the type list, so that a later "none"
        // is routed past the type map. Example: for "none none", if the type map knows "none", the
        // first goes to typeUnits and sets this flag. The second then skips the type branch and is
        // tried against position, then image.
        boolean hasNone = false;

        Iterator iterator = com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits.toList(unit).iterator();
        try
        {
            while (iterator.hasNext())
            {
                com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit lexicalUnit = (com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit) iterator.next();
                switch (lexicalUnit.getLexicalUnitType())
                {
                    // Identifier: decided by which property knows it.
                    case 35:
                    {
                        // The normalized text, not the raw string, is used for every map lookup
                        // and for both "none" checks.
                        String stringValue = com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings.normalize(lexicalUnit.getStringValue());

                        // Type wins when its map knows the identifier, except for a repeated
                        // "none". Otherwise position is tried before image, so an identifier that
                        // both of those maps know goes only to position. Example: in "square
                        // inside", if the type map has "square" and not "inside", then "square"
                        // goes to typeUnits and "inside" is looked up in the position map.
                        if ( ("none".equals(stringValue) && hasNone) || typeIdentifierMap.get(stringValue) == null)
                        {
                            if (positionIdentifierMap.get(stringValue) != null)
                            {
                                positionUnits.addItem(lexicalUnit);
                            }
                            else if (imageIdentifierMap.get(stringValue) != null)
                            {
                                imageUnits.addItem(lexicalUnit);
                            }
                        }
                        else
                        {
                            typeUnits.addItem(lexicalUnit);
                            if ("none".equals(stringValue))
                            {
                                hasNone = true;
                            }
                        }
                        break;
                    }

                    // These lexical types go straight to the image list, with no map lookup.
                    case 24:
                    case 36:
                    case 41:
                    case 47:
                    {
                        imageUnits.addItem(lexicalUnit);
                        break;
                    }

                    // Units that apply to all three properties.
                    case 12:
                    case 51:
                    {
                        // The same unit is added to all three lists, so each longhand receives it.
                        // imageUnits is then non-empty, so the "none" default below is not added.
                        typeUnits.addItem(lexicalUnit);
                        positionUnits.addItem(lexicalUnit);
                        imageUnits.addItem(lexicalUnit);
                        break;
                    }

                    default:
                    {
                        // Any other lexical type ends the call here. The finally block still runs,
                        // and none of the three longhands is set.
                        throw createException(lexicalUnit.getLexicalUnitType());
                    }
                }

            }
        }
        finally
        {
            // Release the iterator if it holds resources.
            if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstance(iterator, com.belvovio.editor.internal.c.a.e.system.IDisposable.class))
            {
                ((com.belvovio.editor.internal.c.a.e.system.IDisposable) iterator).dispose();
            }
        }

        // Set default value if image is not defined.
        if (imageUnits.size() == 0)
        {
            // Only the image longhand gets a default. If no unit matched type or position, those
            // lists reach setLonghandValues empty.
            imageUnits.addItem(com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits.createIdentifier(null, "none"));
        }

        // The longhands are written in type, position, image order.
        setLonghandValues(handler, "list-style-type", typeUnits, important);
        setLonghandValues(handler, "list-style-position", positionUnits, important);
        setLonghandValues(handler, "list-style-image", imageUnits, important);
    }

}
