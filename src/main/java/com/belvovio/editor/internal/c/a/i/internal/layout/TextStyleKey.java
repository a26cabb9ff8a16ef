/*
 * Value key for text styles that compares and hashes by a copied rectangle plus bold, name, size,
 * weight and flags; the constructors and create fill those fields in different fixed combinations.
 */
package com.belvovio.editor.internal.c.a.i.internal.layout;

import com.belvovio.editor.internal.binary.UriUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.BooleanHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;

public class TextStyleKey {
  final private RectangleF2 font = RectangleF2.getEmpty();
  private boolean bold;
  private String name;
  private int size;
  private int weight;
  private int flags;

  protected boolean sameAs(TextStyleKey other) {
    return font.equals(other.font) && BooleanHelper.areEqual(bold, other.bold) && StringHelper.areEqual(name, other.name)
      && (size == other.size) && (weight == other.weight) && (flags == other.flags);
  }

  /**
   * Two nulls or the same reference are equal; exactly one null is not.
   */
  public static boolean equalStyles(TextStyleKey left, TextStyleKey right) {
    if (left == right) {
      return true;
    }
    if (left != null && right != null) {
      return left.equals(right);
    }
    return false;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    if (obj instanceof TextStyleKey) {
      return sameAs((TextStyleKey) obj);
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies the running hash by 397 and XORs in the next field, over the same
    // fields sameAs compares; a null name adds 0.
    int hashcode = font.hashCode();
    hashcode *= 397;

    hashcode ^= BooleanHelper.toInt32(bold);
    hashcode *= 397;

    hashcode ^= name != null ? name.hashCode() : 0;
    hashcode *= 397;

    hashcode ^= size;
    hashcode *= 397;

    hashcode ^= weight;
    hashcode *= 397;

    hashcode ^= flags;
    return hashcode;
  }

  /**
   * When UriUtils.hasFragment accepts the family, the key is bold and the name drops its first
   * character; otherwise the name is kept as given.
   */
  public TextStyleKey(RectangleF2 font, String family) {
    font.CloneTo(this.font);
    if (UriUtils.hasFragment(family)) {
      this.bold = true;
      this.name = StringHelper.substring(family, 1);
    } else {
      this.bold = false;
      this.name = family;
    }

    this.size = 0;
    this.weight = 0;
    this.flags = -1;
  }

  /**
   * Builds through the int constructor, then puts the flags argument into weight and -1 into
   * flags, leaving size 1, bold set and a null name.
   */
  public static TextStyleKey create(RectangleF2 font, int flags) {
    TextStyleKey key = new TextStyleKey(font, 0);
    key.size = 1;
    key.weight = flags;
    key.bold = true;
    key.flags = -1;
    return key;
  }

  /**
   * The int argument goes into flags, not size; size is fixed at 1, weight at 7, and name stays
   * null.
   */
  public TextStyleKey(RectangleF2 font, int size) {
    this.size = 1;
    this.weight = 7;
    font.CloneTo(this.font);
    this.bold = true;
    this.flags = size;
  }

  /**
   * Gets the font.
   * @return The font.
   */
  public RectangleF2 getFont() {
    return this.font;
  }

  /**
   * Gets a value indicating whether this instance is bold.
   * @return <c>true</c> if this instance is bold; otherwise, <c>false</c>.
   */
  public boolean isBold() {
    return this.bold;
  }

  /**
   * Gets the name.
   * @return The name.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Gets the size.
   * @return The size.
   */
  public int getSize() {
    return this.size;
  }

  /**
   * Gets the weight.
   * @return The weight.
   */
  public int getWeight() {
    return this.weight;
  }

  /**
   * Gets the flags.
   * @return The flags.
   */
  public int getFlags() {
    return this.flags;
  }
}
