/*
 * Base for SVG gradient paints that read their attributes from their own element or, through its
 * href, from another brush. Lookups go through a name-to-getter map built by the subclass. A value
 * the element sets itself wins; otherwise the request goes down the href chain. Child elements
 * such as stops come from the element, or from the fallback when none match.
 */
package com.belvovio.editor.internal.c.a.pd.internal.svgpaint;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.ISVGURIReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGValueType;
import com.belvovio.editor.internal.c.a.pd.internal.html.TagName;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.Handle;
import com.belvovio.editor.internal.c.a.pd.internal.services.ElementResolver;
import com.belvovio.editor.internal.c.a.pd.internal.render4.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

public abstract class GradientBase<T extends Element & ISVGURIReference> implements Brush2 {
  private T element;
  /**
   * True once the href has been looked up, even when that produced no brush; fallback is then
   * returned as is.
   */
  private boolean fallbackResolved;
  private Brush2 fallback;
  private Dictionary2<String, ResultDelegate<T, SVGValueType>> attributeMap;

  protected GradientBase(T element) {
    setElement(element);
  }

  protected abstract int getFallbackMask();

  @Override
  public abstract int getKind();

  protected abstract Dictionary2<String, ResultDelegate<T, SVGValueType>> createAttributeMap();

  @Override
  public abstract Handle render(RenderContext2 context, float scale);

  protected T getElement() {
    return element;
  }

  private void setElement(T value) {
    element = value;
  }

  protected <TValue extends SVGValueType> TValue getAttributeValue(String name) {
    return resolveAttribute(name, name);
  }

  /**
   * Walks the href chain for name first; only if that yields null is the getter registered under
   * fallbackName invoked on this element, so an x1 that no gradient in the chain sets comes from
   * this element's own getter.
   */
  @SuppressWarnings("unchecked")
  protected <TValue extends SVGValueType> TValue resolveAttribute(String name, String fallbackName) {
    TValue value = getAttribute(name);
    if (value == null) {
      value = (TValue) getAttributeMap().get_Item(fallbackName).invoke(getElement());
    }
    return value;
  }

  /**
   * A mapped name is answered here only if the element carries that attribute; otherwise, and for
   * unmapped names, the fallback answers, or null when there is none.
   */
  @Override
  @SuppressWarnings("unchecked")
  public <TValue extends SVGValueType> TValue getAttribute(String name) {
    if (getAttributeMap().containsKey(name)) {
      if (getElement().hasAttribute(name)) {
        return (TValue) getAttributeMap().get_Item(name).invoke(getElement());
      }
      if (getFallback() == null) {
        return null;
      }
      return getFallback().getAttribute(name);
    }
    if (getFallback() == null) {
      return null;
    }

    return getFallback().getAttribute(name);
  }

  private Dictionary2<String, ResultDelegate<T, SVGValueType>> getAttributeMap() {
    // Built on first use, so the subclass override runs only after construction.
    if (attributeMap == null) {
      attributeMap = createAttributeMap();
    }
    return attributeMap;
  }

  protected String getHref2() {
    return getElement().getHref().getAnimVal();
  }

  // Resolves the href target once; it is kept only if its kind fits the fallback mask.
  public Brush2 getFallback() {
    if (!fallbackResolved) {
      // Set before resolving, so a re-entrant call during resolution returns the still-null
      // fallback instead of resolving again.
      fallbackResolved = true;
      Brush2 brush = getElement().nodeDocument.getContext().<ElementResolver>getService(ElementResolver.class).resolve(getHref2(), getElement().nodeDocument);

      // A kind passes only if all its bits are in the mask: with mask 6, kind 4 is kept (4 & 6 =
      // 4) and kind 5 is dropped (5 & 6 = 4).
      if (brush == null || (getFallbackMask() & brush.getKind()) == brush.getKind()) {
        fallback = brush;
      }
    }
    return fallback;
  }

  @Override
  public GenericList<Element> getElements(GenericList<TagName> tagNames) {
    Element target = getElement().getFirstElementChild();
    while (target != null && !tagNames.containsItem(TagName.fromString(target.getTagName()))) {
      target = target.getNextElementSibling();
    }

    if (target != null) {
      GenericList<Element> list = new GenericList<>();
      list.addItem(target);
      Element next = target.getNextElementSibling();
      while (next != null) {
        if (tagNames.containsItem(TagName.fromString(next.getTagName()))) {
          list.addItem(next);
        }
        next = next.getNextElementSibling();
      }

      return list;
    } else {
      // Only when no own child matches are elements taken from the fallback, so matching own
      // children fully replace inherited ones.
      if (getFallback() == null) {
        return null;
      }

      return getFallback().getElements(tagNames);
    }
  }
}
