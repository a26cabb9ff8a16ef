/*
 * Computed values come from computeValue: inherit reads the parent's value, anything else goes
 * through the keyword map, then the value map, then the subclass's convertValue. computeAndCache
 * memoizes that result unless skipCache is set, and resolveValue puts sub-property values and the
 * parent's cached value in front of it. Failures surface as PropertyException tagged with the
 * property name and, when known, the element position.
 */
package com.belvovio.editor.internal.c.a.pd.internal.property;

import com.belvovio.editor.internal.c.a.pd.internal.cssresolve.PropertyResolver;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.FoElement;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.css.CssValues;
import com.belvovio.editor.internal.c.a.pd.internal.cssconverters.InheritableValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.layout.IndexedValueRef;
import com.belvovio.editor.internal.c.a.pd.internal.layout.LayoutDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.layout.ValueRef;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System.SystemException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.properties.PropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.propertyutil.PropertyNames;
import com.belvovio.editor.internal.c.a.pd.internal.values.LengthValue;

/**
 * Base class for property definitions that turn specified CSS values into computed values.
 */
public abstract class CssProperty extends PropertyBase implements Cloneable {

  /**
   * Low 9 bits give the base property and the higher bits a sub-value selector; an id of 0x203
   * reads base 3 from the parent, then extracts sub-value 0x200.
   */
  public int propertyId;

  protected CSSValue sourceValue;

  /**
   * When set, computed values are not cached.
   */
  protected boolean skipCache;

  /**
   * Cached computed value.
   */
  protected LengthValue cachedValue;

  private boolean enabled = true;
  /**
   * -1 means no default, making getValueRef return null.
   */
  private int defaultIndex = -1;
  /**
   * Filled from index 0 without gaps, so the first null slot ends the list in resolveSubValue.
   */
  private CssProperty[] subProperties;
  private InheritableValueConverter valueConverter;
  private Dictionary2<CSSValue, LengthValue> valueMap;
  private Dictionary2<CSSValue, CSSValue> keywordMap;
  private int[] writingModeValues;
  private int[] flexDirectionValues;

  /**
   * Argument order fixes the mapping: getWritingModeValue returns the first for keyword 79, then
   * 121, 140 and 205.
   */
  public void setWritingModeValues(int lrtb, int rltb, int tbrl, int tblr) {
    writingModeValues = new int[]
        {
            lrtb, rltb, tbrl, tblr,
        };
  }

  public boolean hasWritingModeValues() {
    return writingModeValues != null;
  }

  /**
   * The table is null until setWritingModeValues runs, so check hasWritingModeValues first; any
   * other keyword throws ArgumentException2.
   */
  public int getWritingModeValue(int writingMode) {
    switch (writingMode) {
      case 79:
        return writingModeValues[0];
      case 121:
        return writingModeValues[1];
      case 140:
        return writingModeValues[2];
      case 205:
        return writingModeValues[3];
      default:
        throw new ArgumentException2("Unknown writing mode");
    }
  }

  public void setFlexDirectionValues(int row, int rowReverse, int rowColumn, int rowColumnReverse) {
    flexDirectionValues = new int[]
        {
            row, rowReverse, rowColumn, rowColumnReverse,
        };
  }

  public boolean hasFlexDirectionValues() {
    return flexDirectionValues != null;
  }

  /**
   * Same contract as getWritingModeValue, keyed by 240, 241, 28 and 242 in the argument order of
   * setFlexDirectionValues.
   */
  public int getFlexDirectionValue(int flexDirection) {
    switch (flexDirection) {
      case 240:
        return flexDirectionValues[0];
      case 241:
        return flexDirectionValues[1];
      case 28:
        return flexDirectionValues[2];
      case 242:
        return flexDirectionValues[3];
      default:
        throw new ArgumentException2("Unknown flex direction");
    }
  }

  public CssProperty(int id) {
    this.propertyId = id;
  }

  public int getPropertyId() {
    return propertyId;
  }

  /**
   * The sub-property array is new, so adding to it leaves src's array alone; propertyId, the
   * converter, the direction tables and cachedValue are not copied, so the target computes its own
   * value.
   */
  public void copyFrom(CssProperty src) {
    skipCache = src.skipCache;
    enabled = src.enabled;
    sourceValue = src.sourceValue;
    defaultIndex = src.defaultIndex;
    if (src.subProperties != null) {
      subProperties = new CssProperty[src.subProperties.length];
      Array2.copyElements(Array2.wrap((Object) src.subProperties), 0, Array2.wrap((Object) subProperties), 0, subProperties.length);
    }
    if (src.valueMap != null) {
      valueMap = new Dictionary2<>(src.valueMap);
    }
    if (src.keywordMap != null) {
      keywordMap = new Dictionary2<>(src.keywordMap);
    }
  }

  public void mapValue(CSSValue sourceVal, CSSValue destVal) {
    if (keywordMap == null) {
      keywordMap = new Dictionary2<>();
    }
    keywordMap.set_Item(sourceVal, destVal);
  }

  public void mapToResult(CSSValue sourceVal, LengthValue destValue) {
    if (valueMap == null) {
      valueMap = new Dictionary2<>();
    }
    valueMap.set_Item(sourceVal, destValue);
  }

  /**
   * Always throws in this class, naming the runtime type in the message.
   */
  public void resolveCached(CssProperty v) {
    throw new SystemException2(StringUtil.concat(new String[]{"Unable to add subproperties ", RuntimeTypes.typeOf(this).getName()}));
  }

  public CssProperty throwOnGetSubProperty(int subProperty) {
    throw new SystemException2("Unable to add subproperties");
  }

  public void addSubProperty(CssProperty cpd) {
    if (subProperties == null) {
      // Capacity is fixed at three; once every slot is taken, further calls store nothing.
      subProperties = new CssProperty[3];
    }
    for (int i = 0; i < subProperties.length; i++) {
      if (subProperties[i] == null) {
        subProperties[i] = cpd;
        return;
      }
    }
  }

  public void setValueConverter(InheritableValueConverter valueConverter) {
    this.valueConverter = valueConverter;
  }

  public void setSourceValue(CSSValue value) {
    this.sourceValue = value;
  }

  /**
   * hasFunctions goes straight into skipCache, so such values are never stored by computeAndCache.
   */
  public void setSourceValueAndFlag(CSSValue value, boolean hasFunctions) {
    this.sourceValue = value;
    this.skipCache = hasFunctions;
  }

  public CSSValue getSourceValue() {
    return sourceValue;
  }

  public void setDefaultIndex(int value) {
    defaultIndex = value;
  }

  /**
   * Returns a reference to the default value, or null when no default index is set.
   */
  public ValueRef getValueRef(PropertyResolver context) {
    if (defaultIndex == -1) {
      return null;
    }
    return new IndexedValueRef(context, defaultIndex);
  }

  /**
   * Default implementation of sub-value extraction.
   */
  public LengthValue getSubValue(LengthValue value, int subpropertyId) {
    // Throws ClassCastException when the value's delegate is not a LayoutDelegate.
    return ((LayoutDelegate)value.getDelegate()).getSubValue(subpropertyId);
  }

  /**
   * A cached value is returned for any context, so the first context to compute it decides later
   * results.
   */
  public LengthValue computeAndCache(PropertyResolver context) {
    if (cachedValue != null) {
      return cachedValue;
    }
    LengthValue result = computeValue(context, sourceValue, context.getParentContext());
    if (!skipCache) {
      cachedValue = result;
    }
    return result;
  }

  /**
   * Lookup order: sub-property values, then the parent's cached value when ignoreParent is set and
   * the property is enabled, then a fresh computation when throwOnFail is set; with both flags
   * false and no sub-value the result is null.
   */
  public LengthValue resolveValue(int subpropertyId, PropertyResolver context, boolean ignoreParent, boolean throwOnFail) {
    LengthValue val = resolveSubValue(context);
    if (val == null && ignoreParent) {
      PropertyResolver pctx = context.getParent();
      if (pctx != null && isEnabled()) {
        val = pctx.resolveCached(propertyId, true, false);
      }
    }
    if (val == null && throwOnFail) {
      val = computeAndCache(context);
    }
    return val;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public LengthValue lookupValueMap(CSSValue regular, PropertyResolver context) {
    // Null when there is no map or no entry, which sends computeValue on to convertValue.
    return valueMap != null && valueMap.containsKey(regular) ? valueMap.get_Item(regular) : null;
  }

  public CSSValue mapKeyword(CSSValue original, PropertyResolver context) {
    return keywordMap != null && keywordMap.containsKey(original) ? keywordMap.get_Item(original) : original;
  }

  public LengthValue resolveSubValue(PropertyResolver context) {
    if (subProperties == null) {
      return null;
    }
    int subPropsLength = subProperties.length;
    int i = 0;
    for (; i < subPropsLength; i++) {
      CssProperty subProp = subProperties[i];
      if (subProp == null) {
        break;
      }
      // Only values set on this context count; each goes through the sub-property's own converter,
      // which must be set, and the first non-null conversion wins.
      LengthValue value = context.resolveLocal(subProp.propertyId);
      if (value != null) {
        LengthValue result = subProp.valueConverter.convert(getPropertyId(), value, this, context);
        if (result != null) {
          return result;
        }
      }
    }
    return null;
  }

  public String getPropertyName() {
    return PropertyNames.getName(propertyId);
  }

  protected abstract LengthValue convertValue(CSSValue value, PropertyResolver context);

  public LengthValue computeValue(PropertyResolver context, CSSValue regular, FoElement position) {
    try {
      CSSValue original = regular;
      LengthValue result;
      if (CssValues.Keywords.INHERIT.equals(regular)) {
        // the low 9 bits select the base property, the remaining bits a sub-value
        result = context.resolveFromParent(propertyId & 0x1ff);
        if ((propertyId & ~0x1ff) != 0) {
          result = getSubValue(result, propertyId & ~0x1ff);
        }
      }
      else {
        // Keyword mapping runs first, so the value map is keyed by mapped values: with A mapped to
        // B and B to R, R is returned tagged with the original A.
        regular = mapKeyword(regular, context);
        result = lookupValueMap(regular, context);
        if (result != null) {
          result.setSourceValue(original);
          // Only value-map hits pass through postProcess; inherited and converted values skip it.
          return postProcess(result, context);
        }
      }
      // Reached after a value-map miss, or after an inherit lookup that produced nothing, in which
      // case convertValue gets the inherit keyword itself.
      if (result == null) {
        result = convertValue(regular, context);
      }
      if (result == null) {
        throw new PropertyException("No conversion defined " + regular);
      }
      result.setSourceValue(original);
      return result;
    } catch (PropertyException e) {
      // The exception is annotated and rethrown; other exception types pass through untouched.
      if (position != null) {
        e.setPosition(position.getPosition());
      }
      e.setProperty(getPropertyName());
      throw e;
    }
  }

  /**
   * Hook for subclasses; the base returns the value-map result as is.
   */
  protected LengthValue postProcess(LengthValue result, PropertyResolver context) {
    return result;
  }

  public Object copy() {
    return cloneObject();
  }

  protected Object cloneObject() {
    try {
      // Object.clone is shallow, so the copy shares maps, sub-properties and cachedValue with this
      // object; the class is Cloneable, so the catch never runs for it.
      return clone();
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }


}
