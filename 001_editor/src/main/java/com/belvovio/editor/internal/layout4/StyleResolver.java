/*
 * Turns a style's declarations into resolved ones, then fills missing border colors from color.
 * computeStyle sorts NamedPart entries into ones to resolve and all-wildcard ones to drop. It
 * finds a font size for relative values and writes the results into a NamedStyleList copy, and
 * applyBorderColors then works on that result. The keepStyles flag, fixed at construction, turns
 * off both the font-size lookup and the border-color defaults.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import java.util.ArrayList;

final class StyleResolver {

  private boolean keepStyles;

  StyleResolver(boolean keepStyles) {
    this.keepStyles = keepStyles;
  }

  /**
   * A shortcut with no image or rectangle context and the flag off.
   */
  final StyleProperties4 resolve(final StyleProperties4 styles) {
    return this.resolveStyle(styles, null, null, false);
  }

  final StyleProperties4 resolveStyle(
      StyleProperties4 styles,
      final StyleProperties4 img,
      final StyleProperties4 vrect,
      final boolean flag) {
    // Border colors are filled in on the computed result, so a color resolved there is the value
    // copied into the borders.
    return applyBorderColors(
        computeStyle(styles, img, vrect, flag));
  }

  private StyleProperties4 computeStyle(
      StyleProperties4 style,
      final StyleProperties4 img,
      final StyleProperties4 vrect,
      final boolean flag) {
    // Empty input returns the shared empty instance rather than a new list.
    if (style.getCount() == 0) {
      return StyleProperties4.empty;
    }

    final ArrayList<NamedPart> simple = new ArrayList<NamedPart>();
    final ArrayList<StyleDeclaration> special = new ArrayList<StyleDeclaration>();

    // Declarations that are not NamedPart go into neither list, so they are neither resolved nor
    // removed here.
    for (final StyleDeclaration item : style) {
      NamedPart part;
      if ((part = MapUtil.safeCast(item, NamedPart.class)) != null) {
        // All-wildcard values are removed from the result instead of being resolved.
        if (part.getValue().isAllWildcards()) {
          ListUtil.add(special, item);
        } else {
          ListUtil.add(simple, part);
        }
      }
    }

    // With nothing to resolve or remove, the original instance is returned.
    if ((simple.size() == 0) && (special.size() == 0)) {
      return style;
    }

    // Font size used to resolve relative values; 12 when unknown
    double fontSize = 12;
    StyleDeclaration value;
    // The font-size declaration is resolved with a zero font size in its context, and its first
    // value is then converted; a NaN result falls back to 12, and with keepStyles the 12 is kept.
    if (!keepStyles && (value = style.getEntry("font-size")) != null) {
      final NamedPart asDerived;
      final StyleDeclaration resolved;
      if ((asDerived = MapUtil.safeCast(value, NamedPart.class)) != null) {
        resolved = resolveProperty(asDerived,
            new ArcSegment(vrect, img, 0.0, flag));
      } else {
        resolved = value;
      }
      if (NumberUtil.isNaN(fontSize = AbstractImportVisual.fontSizeOfValue(
          resolved.getValue().first()))) {
        fontSize = 12;
      }
    }

    // Every simple property is resolved with this one context, so relative values use the font
    // size found above.
    final ArcSegment context = new ArcSegment(vrect, img, fontSize, flag);

    final NamedStyleList styleList = new NamedStyleList(style);
    for (final StyleDeclaration item : special) {
      styleList.remove(item.getName());
    }

    for (final NamedPart part : simple) {
      styleList.put(resolveProperty(part, context));
    }
    return styleList.snapshot();
  }

  /**
   * The handler comes from the registry by property name, and the declaration keeps the important
   * flag and the unresolved value alongside the resolved one.
   */
  private static ResolvedDeclaration resolveProperty(final NamedPart part,
      final ArcSegment context) {
    ElementVisitor3 type;
    final ItemSet value = (type = KeywordRegistry.lookup(part.getName()))
        .resolve(part.getValue(), context);
    return new ResolvedDeclaration(type, value, part.isImportant(), part.getValue());
  }

  private StyleProperties4 applyBorderColors(StyleProperties4 style) {
    if (!keepStyles) {
      final StyleDeclaration color = style.getEntry("color");
      if (color != null) {
        // Defaults apply only when at least one of the four border colors is missing;
        // addBorderColor keeps any side that is already set.
        if (!(style.getEntry("border-top-color") != null
            && style.getEntry("border-right-color") != null
            && style.getEntry("border-bottom-color") != null
            && style.getEntry("border-left-color") != null)) {
          NamedStyleList styleList = new NamedStyleList(style);
          addBorderColor(styleList, color.getValue(), "border-top-color");
          addBorderColor(styleList, color.getValue(), "border-right-color");
          addBorderColor(styleList, color.getValue(), "border-bottom-color");
          addBorderColor(styleList, color.getValue(), "border-left-color");
          style = styleList.snapshot();
        }
      }
    }
    return style;
  }

  private static void addBorderColor(
      NamedStyleList styleList,
      final ItemSet value,
      String attrName) {
    if (styleList.find(attrName) != null) {
      return;
    }
    ElementVisitor3 type = KeywordRegistry.lookup(attrName);
    // The color's value serves as both the resolved and the original value, and it is never marked
    // important.
    final ResolvedDeclaration declaration = new ResolvedDeclaration(type, value, false,
        value);
    styleList.add(declaration);
    styleList.markAsUsed(attrName);
  }
}
