/*
 * Splits a 'text-emphasis' shorthand value into its style and color longhands. Only the
 * 'text-emphasis-style' manager is consulted, through its identifier map, to decide where
 * identifiers go. Any identifier that map does not hold is passed on as color, with no check here.
 * Units are sorted by lexical unit type, and an unexpected type aborts with an exception. The two
 * lists are then set through setLonghandValues, color first and style second.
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
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ShorthandProperty;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Manager for the 'text-emphasis' property.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisProperty")
public class TextEmphasisProperty extends ShorthandProperty
{

  // Properties

  /**
   * Indicates if this property is inherited by default.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisProperty.IsInheritedProperty")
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
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisProperty.PropertyName")
  public String getPropertyName()
  {
    return "text-emphasis"; //$NON-NLS-1$
  }

  /**
   * Returns the property type.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.TEXT_EMPHASIS;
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
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextEmphasisProperty.SetValues(CSSEngine,IPropertyHandler,ICSSLexicalUnit,bool)")
  public void setValues(CssEngine engine, PropertyHandler handler, CssLexicalUnit lunit, boolean important)
  {
    // Throws ClassCastException if the style manager registered in the engine is not an
    // IdentifierManager.
    IdentifierManager vm = (IdentifierManager) engine.getValueManager(PropertyType.TEXT_EMPHASIS_STYLE);
    IdentifierMap<?> ids = vm.getIdentifiers();

    List<CssLexicalUnit> typeLst = new List<>();
    List<CssLexicalUnit> colorLst = new List<>();

    Iterator<CssLexicalUnit> it = LexicalUnits.toList(lunit).iterator();
    try
    {
      while (it.hasNext())
      {
        CssLexicalUnit currSrc = it.next();
        switch (currSrc.getLexicalUnitType())
        {
          // Units of types 12 and 51 go to both longhands, so each one receives the same unit.
          case 12:
          case 51:
            typeLst.addItem(currSrc);
            colorLst.addItem(currSrc);
            break;
          case 35:
            // identifiers known to 'text-emphasis-style' go to the style, all others to the color
            if (ids.containsKey(Strings.toLowerCase(currSrc.getStringValue())))
            {
              typeLst.addItem(currSrc);
            }
            else
            {
              // Nothing is validated here, so any word missing from the style map ends up in
              // colorLst.
              colorLst.addItem(currSrc);
            }
            break;
          // Units of type 36 go only to the style longhand, and their content is not examined.
          case 36:
            typeLst.addItem(currSrc);
            break;
          default:
            // The text-decoration shorthand skips other types, but this one rejects them and
            // passes the numeric type code to the exception. The finally block still disposes the
            // iterator.
            throw createInvalidLexicalUnitException(currSrc.getLexicalUnitType());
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

    // Color is set before style, and both calls run only if every unit was accepted.
    setLonghandValues(handler, "text-emphasis-color", colorLst, important); //$NON-NLS-1$
    setLonghandValues(handler, "text-emphasis-style", typeLst, important); //$NON-NLS-1$
  }
}
