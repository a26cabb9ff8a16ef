/*
 * Describes the CSS list-style-image property: its name, its property-type tag, whether it is
 * inherited, its initial value and its keyword identifiers. ImageGradientManager is the base
 * class, and this class adds only the "none" keyword. No state is kept per instance. The keyword
 * table is static, filled once when the class loads, and shared by every instance through
 * getIdentifiers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.ImageGradientManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(name="T:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty")
@ApiType
public class ListStyleImageProperty extends ImageGradientManager
{
  @ApiField
  @ApiStatic
  @DocReference(name="F:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty.values")
  private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

  /**
   * This block comes after the field initializer in the class text, and static initialization
   * follows text order, so the map already exists when the entry is added.
   */
  static
  {
    keywords.add("none", CssKeywords.CSSKeywords.NONE);
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty.IsInheritedProperty")
  public boolean isInherited()
  {
    // Inherited in CSS terms, so a list that sets no image of its own takes its parent's.
    return true;
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty.PropertyName")
  public String getPropertyName()
  {
    return "list-style-image";
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.LIST_STYLE_IMAGE;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty.GetDefaultValue()")
  public CSSValue getDefaultValue()
  {
    // The default is the same NONE keyword object that is stored under "none", so the initial
    // value is also one of the listed identifiers.
    return CssKeywords.CSSKeywords.NONE;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.ListStyleImageProperty.GetIdentifiers()")
  public IdentifierMap<CSSValue> getIdentifiers()
  {
    // Returns the shared static map itself, not a copy, so every caller and instance sees the same
    // entries.
    return keywords;
  }
}
