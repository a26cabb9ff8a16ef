/*
 * Holds up to six CssValue parts. The constructor passes the non-null ones, in fixed order, to
 * ItemSet, and appendItems writes them back as CSS text. mainPart and tail are always written; the
 * other four are optional.
 */
package com.belvovio.editor.internal.layout4;

final class FieldInstruction extends ItemSet {
  private CssValue prefix;
  
  private CssValue infix;
  
  private CssValue suffix;
  
  private CssValue mainPart;
  
  private CssValue subPart;
  
  private CssValue tail;
  
  FieldInstruction(CssValue prefix, CssValue infix, CssValue suffix, CssValue mainPart, CssValue subPart, CssValue tail) {
    super(toParts(prefix, infix, suffix, mainPart, subPart, tail));
    this.prefix = prefix;
    this.infix = infix;
    this.suffix = suffix;
    this.mainPart = mainPart;
    this.subPart = subPart;
    this.tail = tail;
  }
  
  FieldInstruction(CssValue mainPart, CssValue tail) {
    this(null, null, null, mainPart, null, tail);
  }
  
  /**
   * Prefix, infix and suffix are joined by single spaces, and a space comes before mainPart only
   * if one of them was written. subPart follows a '/', and a space and tail always close the text.
   * For example, prefix a, mainPart b, subPart c and tail d give "a b/c d", and the two-argument
   * form gives "b d".
   */
  @Override
  protected final void appendItems(StringBuilder builder) {
    boolean hasItem = false;
    if (this.prefix != null) {
      this.prefix.appendCss(builder);
      hasItem = true;
    } 
    if (this.infix != null) {
      if (hasItem)
        builder.append(' '); 
      this.infix.appendCss(builder);
      hasItem = true;
    } 
    if (this.suffix != null) {
      if (hasItem)
        builder.append(' '); 
      this.suffix.appendCss(builder);
      hasItem = true;
    } 
    if (hasItem)
      builder.append(' '); 
    this.mainPart.appendCss(builder);
    if (this.subPart != null) {
      builder.append('/');
      this.subPart.appendCss(builder);
    } 
    builder.append(' ');
    this.tail.appendCss(builder);
  }
  
  /**
   * The order is prefix, infix, suffix, mainPart, subPart, tail, with each null optional part left
   * out.
   */
  private static CssSource toParts(CssValue prefix, CssValue infix, CssValue suffix, CssValue mainPart, CssValue subPart, CssValue tail) {
    CssSource source = new CssSource();
    if (prefix != null)
      source.add(prefix); 
    if (infix != null)
      source.add(infix); 
    if (suffix != null)
      source.add(suffix); 
    source.add(mainPart);
    if (subPart != null)
      source.add(subPart); 
    source.add(tail);
    return source;
  }
}
