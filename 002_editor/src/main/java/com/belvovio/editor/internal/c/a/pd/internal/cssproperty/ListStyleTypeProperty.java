/*
 * Describes the CSS list-style-type property, which takes only keyword values naming a marker
 * style. A static table, built once at class load, maps fifteen names, from disc to none, to their
 * keyword values. getIdentifiers hands that table to the IdentifierManager base class. The other
 * overrides give the property name, the type tag, the inherited flag and disc as the initial
 * value. No state is kept per instance.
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

@DocReference(name="T:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty")
@ApiType
public class ListStyleTypeProperty extends IdentifierManager
{
  @ApiField
  @ApiStatic
  @DocReference(name="F:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty.values")
  private static IdentifierMap<CSSValue> keywords = new IdentifierMap<>(CSSValue.class);

  /**
   * Runs once when the class loads, after the map above is created, because static initialization
   * follows text order.
   */
  static
  {
    keywords.add("disc", CssKeywords.CSSKeywords.DISC);
    keywords.add("circle", CssKeywords.CSSKeywords.CIRCLE);
    keywords.add("square", CssKeywords.CSSKeywords.SQUARE);
    keywords.add("decimal", CssKeywords.CSSKeywords.DECIMAL);
    keywords.add("decimal-leading-zero", CssKeywords.CSSKeywords.DECIMAL_LEADING_ZERO);
    keywords.add("lower-roman", CssKeywords.CSSKeywords.LOWER_ROMAN);
    keywords.add("upper-roman", CssKeywords.CSSKeywords.UPPER_ROMAN);
    keywords.add("lower-greek", CssKeywords.CSSKeywords.LOWER_GREEK);
    keywords.add("lower-latin", CssKeywords.CSSKeywords.LOWER_LATIN);
    keywords.add("upper-latin", CssKeywords.CSSKeywords.UPPER_LATIN);
    keywords.add("armenian", CssKeywords.CSSKeywords.ARMENIAN);
    keywords.add("georgian", CssKeywords.CSSKeywords.GEORGIAN);
    // lower-alpha and upper-alpha are separate names with their own keyword constants, listed next
    // to lower-latin and upper-latin.
    keywords.add("lower-alpha", CssKeywords.CSSKeywords.LOWER_ALPHA);
    keywords.add("upper-alpha", CssKeywords.CSSKeywords.UPPER_ALPHA);
    // "none" is in the table too, so an explicit keyword can turn list markers off.
    keywords.add("none", CssKeywords.CSSKeywords.NONE);
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty.IsInheritedProperty")
  public boolean isInherited()
  {
    // Inherited, so a nested list with no marker style of its own uses its parent's.
    return true;
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty.PropertyName")
  public String getPropertyName()
  {
    return "list-style-type";
  }

  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(name="P:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.LIST_STYLE_TYPE;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty.GetDefaultValue()")
  public CSSValue getDefaultValue()
  {
    // DISC is the same value stored under "disc", so an unset value and an explicit "disc" end up
    // as one keyword.
    return CssKeywords.CSSKeywords.DISC;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(name="M:Aspose.Html.Dom.Css.Engine.Property.ListStyleTypeProperty.GetIdentifiers()")
  public IdentifierMap<CSSValue> getIdentifiers()
  {
    // The shared static map is returned, not a copy, so every call and every instance see the same
    // fifteen entries.
    return keywords;
  }
}
