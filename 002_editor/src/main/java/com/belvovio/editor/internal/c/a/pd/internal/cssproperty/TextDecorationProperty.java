/*
 * Splits a 'text-decoration' shorthand value into its three longhands: color, style and line.
 * setValues first asks the engine for the managers of those three longhands and reads their
 * identifier maps. Those managers must therefore be registered, and must be IdentifierManager
 * instances, before this runs. Each unit of the value is sorted by its lexical unit type into one
 * or more of three lists. The lists then go, in the order color, style, line, to setLonghandValues
 * inherited from ShorthandProperty, together with the important flag.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.PropertyHandler;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Manager for the 'text-decoration' property.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextDecorationProperty")
public class TextDecorationProperty extends ShorthandProperty
{

  // Properties
  /**
   * Indicates if this property is inherited by default.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationProperty.IsInheritedProperty")
  public boolean isInherited()
  {
    return true;
  }

  /**
   * Returns the property name.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationProperty.PropertyName")
  public String getPropertyName()
  {
    return "text-decoration"; //$NON-NLS-1$
  }

  /**
   * Returns the property type.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.TEXT_DECORATION;
  }

  // Public methods
  /**
   * Sets this property value depending on the value manager in the engine.
   *
   * @param engine
   *          the engine to use.
   * @param handler
   *          the handler to use.
   * @param lunit
   *          the lexical unit to parse.
   * @param important
   *          indicates if the property value is important.
   */
  @Override
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
  public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lunit, boolean important)
  {
    // The cast throws ClassCastException if the engine's manager for a longhand is not an
    // IdentifierManager. The three maps are only read here, never changed.
    IdentifierMap<?> ids1 = ((IdentifierManager) engine
        .getValueManager(PropertyType.TEXT_DECORATION_COLOR)).getIdentifiers();
    IdentifierMap<?> ids2 = ((IdentifierManager) engine
        .getValueManager(PropertyType.TEXT_DECORATION_STYLE)).getIdentifiers();
    IdentifierMap<?> ids3 = ((IdentifierManager) engine
        .getValueManager(PropertyType.TEXT_DECORATION_LINE)).getIdentifiers();
    List<CssLexicalUnit> colorLst = new List<>();
    List<CssLexicalUnit> typeLst = new List<>();
    List<CssLexicalUnit> lineLst = new List<>();

    // Follows the same flatten-and-iterate pattern as the line handler, and the iterator is
    // disposed in the finally block.
    Iterator<CssLexicalUnit> it = LexicalUnits.toList(lunit).iterator();
    try
    {
      while (it.hasNext())
      {
        CssLexicalUnit currSrc = it.next();
        String ident;
        switch (currSrc.getLexicalUnitType())
        {
          // Units of types 12 and 51 are copied into all three lists, so each longhand receives
          // the very same unit.
          case 12:
          case 51:
            colorLst.addItem(currSrc);
            typeLst.addItem(currSrc);
            lineLst.addItem(currSrc);
            break;
          // Units of type 27 feed only the color longhand.
          case 27:
            colorLst.addItem(currSrc);
            break;
          case 35:
            // an identifier goes to the first sub-property that knows it
            ident = Strings.toLowerCase(currSrc.getStringValue());
            if (ids1.get(ident) != null)
            {
              colorLst.addItem(currSrc);
            }
            else if (ids2.get(ident) != null)
            {
              typeLst.addItem(currSrc);
            }
            else if (ids3.get(ident) != null)
            {
              lineLst.addItem(currSrc);
            }
            else
            {
              // An identifier that none of the three maps holds aborts the whole shorthand before
              // any longhand is set.
              throw createInvalidValueException(ident);
            }
            break;
          // Units of any other type are skipped and reach no list.
          default:
            break;
        }
      }
    }
    finally
    {
      if (TypeHelper.isInstanceOf(it, Disposable.class))
      {
        ((Disposable) it).dispose();
      }
    }

    // Reached only after every unit has been sorted without a throw. Any of the lists may be empty
    // when no unit matched that longhand.
    setLonghandValues(handler, "text-decoration-color", colorLst, important); //$NON-NLS-1$
    setLonghandValues(handler, "text-decoration-style", typeLst, important); //$NON-NLS-1$
    setLonghandValues(handler, "text-decoration-line", lineLst, important); //$NON-NLS-1$
  }
}
