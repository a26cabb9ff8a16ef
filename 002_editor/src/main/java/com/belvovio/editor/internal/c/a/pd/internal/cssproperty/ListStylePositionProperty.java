/*
 * Describes the CSS list-style-position property, whose value is one of two keywords, inside or
 * outside, with outside as the initial value. The overrides hand the IdentifierManager base class
 * the name, type tag, inheritance flag, default and keyword table. The table is static and filled
 * once at class load. All instances share it, and no state is kept per instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;

@DocReference(name="T:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty")
@ApiType
public class ListStylePositionProperty extends IdentifierManager
{
  @ApiField
  @ApiStatic
  @DocReference(name="F:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty.values")
  private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

  /**
   * This block must stay after the field declaration, because static initializers run in text
   * order and the map has to exist before add is called.
   */
  static
  {
    keywords.add("inside", CssKeywords.CSSKeywords.INSIDE);
    keywords.add("outside", CssKeywords.CSSKeywords.OUTSIDE);
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty.IsInheritedProperty")
  public boolean isInherited()
  {
    // Inherited, so a nested list with no position of its own keeps the outer list's marker
    // position.
    return true;
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty.PropertyName")
  public String getPropertyName()
  {
    return "list-style-position";
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.LIST_STYLE_POSITION;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty.GetDefaultValue()")
  public CSSValue getDefaultValue()
  {
    // OUTSIDE is the same object registered under "outside", so a declared "outside" and an unset
    // value yield one keyword value.
    return CssKeywords.CSSKeywords.OUTSIDE;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.ListStylePositionProperty.GetIdentifiers()")
  public IdentifierMap<CSSValue> getIdentifiers()
  {
    // Returns the shared static map rather than a copy, so changes made through it would be seen
    // by every instance.
    return keywords;
  }
}
