/*
 * Parses and describes the 'text-decoration-line' CSS longhand, building on the keyword handling
 * inherited from IdentifierManager. A static map links five lower-case keywords to shared keyword
 * values, and getIdentifiers passes that map to the base class. The base class's createValue then
 * turns each single unit into a value. createValue here sends every unit of a space-separated
 * value through that base call and collects the results into a list. It rejects mixing a lone
 * keyword with other units, and it rejects any keyword given twice. Both a parsed value and the
 * default come back as a CSSValueList, so callers always get a list.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperty;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.cssengine.CssEngine;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssLexicalUnit;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.CssParserUtils;
import com.belvovio.editor.internal.c.a.pd.internal.cssparser.LexicalUnits;
import com.belvovio.editor.internal.c.a.pd.internal.cssvaluemanagers.IdentifierManager;
import com.belvovio.editor.internal.c.a.pd.internal.collections.IdentifierMap;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CssKeywords;

import java.util.Iterator;

/**
 * Manager for the 'text-decoration-line' property.
 */
@DocReference(value = "T:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty")
@ApiType
public class TextDecorationLinePropertyHandler extends IdentifierManager
{

  // Fields
  /**
   * Identifier values of this property.
   */
  @ApiField
  @ApiStatic
  @DocReference(value = "F:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.values")
  private static IdentifierMap<CSSValue> values = new IdentifierMap<>(CSSValue.class);

  /**
   * Filled once when the class loads. Because the map is static, every instance shares these same
   * five entries, and all of the keys are lower-case.
   */
  static
  {
    values.put("none", CssKeywords.CSSKeywords.NONE); //$NON-NLS-1$
    values.put("underline", CssKeywords.CSSKeywords.UNDERLINE); //$NON-NLS-1$
    values.put("overline", CssKeywords.CSSKeywords.OVERLINE); //$NON-NLS-1$
    values.put("line-through", CssKeywords.CSSKeywords.LINE_THROUGH); //$NON-NLS-1$
    values.put("blink", CssKeywords.CSSKeywords.BLINK); //$NON-NLS-1$
  }

  // Properties

  /**
   * Indicates if this property is inherited by default.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.IsInheritedProperty")
  public boolean isInherited()
  {
    // This longhand is not inherited, while the text-decoration shorthand in this package reports
    // true.
    return false;
  }

  /**
   * Returns the property name.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.PropertyName")
  public String getPropertyName()
  {
    return "text-decoration-line"; //$NON-NLS-1$
  }

  /**
   * Returns the property type.
   */
  @Override
  @ApiOverride
  @ApiMethod
  @ApiMember
  @DocReference(value = "P:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.PropertyType")
  public PropertyType getPropertyType()
  {
    return PropertyType.TEXT_DECORATION_LINE;
  }

  // Public methods

  /**
   * Creates a valid value of this type for this property from the given lexical unit.
   *
   * @param lunit
   *          the lexical unit to parse.
   * @param engine
   *          the engine to use.
   * @return the corresponding CSSValue object.
   */
  @Override
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.CreateValue(ICSSLexicalUnit,CSSEngine)")
  public CSSValue createValue(CssLexicalUnit lunit, CssEngine engine)
  {
    // The value is flattened into its separate units. src.size() is the total unit count, and
    // createValue later uses it to decide whether a lone keyword is allowed.
    IGenericList<CssLexicalUnit> src = LexicalUnits.toList(lunit);
    IGenericList<CSSValue> dst = new List<>();
    Iterator<CssLexicalUnit> it = src.iterator();
    try
    {
      while (it.hasNext())
      {
        CssLexicalUnit currSrc = it.next();
        // The IdentifierManager logic resolves each unit on its own, drawing on the map that
        // getIdentifiers returns. Any exception it throws propagates out through the finally
        // block.
        CSSValue currValue = super.createValue(currSrc, engine);

        // inherit, none and initial are legal only as the whole value. For 'underline none', src
        // holds two units, so reaching none throws with the text 'none'. When the size is 1 they
        // cannot repeat, so they skip the duplicate check.
        if (CSSValue.op_Equality(currValue, CssKeywords.CSSKeywords.INHERIT)
            || CSSValue.op_Equality(currValue, CssKeywords.CSSKeywords.NONE)
            || CSSValue.op_Equality(currValue, CssKeywords.CSSKeywords.INITIAL))
        {
          if (src.size() != 1)
          {
            throw CssParserUtils.createInvalidPropertyValueException(currValue.getCSSText());
          }
        }
        else if (dst.containsItem(currValue))
        {
          // A keyword given twice, as in 'underline overline underline', is already in dst when
          // the third unit arrives, so the exception carries the repeated keyword's text. This
          // test relies on how containsItem compares values.
          throw CssParserUtils.createInvalidPropertyValueException(currValue.getCSSText());
        }

        // Source order is kept, so 'overline underline' yields a list with overline first and
        // underline second.
        dst.addItem(currValue);
      }
    }
    finally
    {
      // Runs on normal exit and after a throw alike, so an iterator that is Disposable is released
      // even when a unit is rejected.
      if (TypeHelper.isInstanceOf(it, Disposable.class))
      {
        ((Disposable) it).dispose();
      }
    }

    // Even a single keyword comes back inside a list: 'underline' becomes a one-item CSSValueList.
    return new CSSValueList(dst);
  }

  /**
   * Returns the default value.
   *
   * @return a list holding 'none'.
   */
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.GetDefaultValue()")
  @Override
  public CSSValue getDefaultValue()
  {
    // Uses the same list shape as createValue, whereas TextJustifyProperty returns a bare keyword
    // as its default.
    return new CSSValueList(new CSSValue[] { CssKeywords.CSSKeywords.NONE });
  }

  /**
   * Returns the map identifier/value.
   */
  @ApiMethod
  @ApiMember
  @DocReference(value = "M:Aspose.Html.Dom.Css.Engine.Property.TextDecorationLineProperty.GetIdentifiers()")
  @Override
  public IdentifierMap<CSSValue> getIdentifiers()
  {
    // Returns the shared static map itself, so any change made through this reference affects
    // every instance.
    return values;
  }
}
