/*
 * Describes the 'text-justify' CSS property as a plain keyword property. A static map of four
 * lower-case keywords is exposed through getIdentifiers to the IdentifierManager base class, which
 * does the parsing. The property is inherited, and its default is the bare auto keyword rather
 * than a list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

/**
 * Manager for the 'text-justify' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty")
@ApiType
public class TextJustifyProperty extends IdentifierManager
{
  /**
   * Identifier values of this property.
   */
  @ApiField
  @ApiStatic
  @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty.values")
  private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

  /**
   * Runs once when the class loads, and every instance shares these four entries.
   */
  static
  {
    values.put("auto", CssKeywords.CSSKeywords.AUTO); //$NON-NLS-1$
    values.put("none", CssKeywords.CSSKeywords.NONE); //$NON-NLS-1$
    values.put("inter-word", CssKeywords.CSSKeywords.INTER_WORD); //$NON-NLS-1$
    values.put("distribute", CssKeywords.CSSKeywords.DISTRIBUTE); //$NON-NLS-1$
  }

  // Properties

  /**
   * Indicates if this property is inherited by default.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty.IsInheritedProperty")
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
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty.PropertyName")
  public String getPropertyName()
  {
    return "text-justify"; //$NON-NLS-1$
  }

  /**
   * Returns the property type.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.TEXT_JUSTIFY;
  }

  // Public methods

  /**
   * Returns the default value.
   *
   * @return 'auto'.
   */
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty.GetDefaultValue()")
  @Override
  public CSSValue getDefaultValue()
  {
    // Returns the shared AUTO keyword object itself, the same one the map stores under 'auto'.
    return CssKeywords.CSSKeywords.AUTO;
  }

  /**
   * Returns the map identifier/value.
   */
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextJustifyProperty.GetIdentifiers()")
  @Override
  public IdentifierMap<CSSValue> getIdentifiers()
  {
    // Returns the static map itself rather than a copy, so changes through this reference reach
    // every instance.
    return values;
  }
}
