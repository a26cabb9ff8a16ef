/*
 * Tests integer node kinds by bit fields. The bits under 0xe000 pick the family: 0x2000 for inline
 * kinds and 0x4000 for structural ones. For structural kinds, the bits under 0xe0 pick a group,
 * and the bits under 0xf8 give a level that the ordering tests compare against fixed reference
 * kinds.
 */
package com.belvovio.editor.internal.layout4;

// Bit tests on node kind values
final class NodeKinds {
  private static final int BASE_LEVELS = 0xe000;

  private static final int GROUP_LEVELS = 0xff;
  private static final int GROUP_LEVELS_MASK = 0xe0;

  private static final int INLINE_OBJECT = 0x2000;

  private static final int STRUCTURE_TEXT = 0x4000;

  static {
    String[] nodeKinds =
        new String[] {
            "None",
            "TextUnknown",
            "Text",
            "EmSpace",
            "EnSpace",
            "Em14Space",
            "NonBreakingSpace",
            "EmDash",
            "EnDash",
            "NonBreakingHyphen",
            "OptionalHyphen",
            "ZeroWidthNonJoiner",
            "ZeroWidthJoiner",
            "Story",
            "Section",
            "Table",
            "Row",
            "Cell",
            "ParagraphUnknown",
            "Paragraph",
            "Page",
            "Column",
            "Line",
            "ParagraphInline",
            "Wrap",
            "Shape"
        };
  }

  static boolean isInlineNode(int kind) {
    return INLINE_OBJECT == (kind & BASE_LEVELS);
  }

  static boolean isBlockNode(int kind) {
    // Block kinds are inline kinds whose low byte is at least 0x10.
    return isInlineNode(kind) && ((kind & GROUP_LEVELS) >= 0x10);
  }

  static boolean isStructuralNode(int kind) {
    return STRUCTURE_TEXT == (kind & BASE_LEVELS);
  }

  static boolean isTextNode(int kind) {
    return isStructuralNode(kind) && ((kind & GROUP_LEVELS_MASK) == 0);
  }

  static boolean isShapeNode(int kind) {
    return isStructuralNode(kind) && ((kind & GROUP_LEVELS_MASK) == 0x80);
  }

  static boolean isStoryNode(int kind) {
    return isStructuralNode(kind) && ((kind & GROUP_LEVELS_MASK) == 0x60);
  }

  static boolean isSectionNode(int kind) {
    return isStructuralNode(kind) && ((kind & GROUP_LEVELS_MASK) == 0x40);
  }

  static boolean isParagraphNode(int kind) {
    return isStructuralNode(kind) && ((kind & GROUP_LEVELS_MASK) == 0x20);
  }

  static boolean isBeforeParagraph(int kind) { return getLevelBits(kind) < getLevelBits(16417); }

  static boolean isAtOrAfterShape(int kind) {
    return getLevelBits(kind) >= getLevelBits(16481);
  }

  static boolean isAtOrAfterParagraph(int kind) {
    return getLevelBits(kind) >= getLevelBits(16417);
  }

  static boolean isAtOrAfterSection(int kind) {
    return getLevelBits(kind) >= getLevelBits(16457);
  }

  static boolean isAtOrAfterTable(int kind) {
    return getLevelBits(kind) >= getLevelBits(16466);
  }

  static boolean isAtOrAfterRow(int kind) {
    return getLevelBits(kind) >= getLevelBits(16475);
  }

  /**
   * Non-structural kinds score 0, so isBeforeParagraph holds for them and every isAtOrAfter test
   * fails. The reference kinds reduce to levels 0x20 (16417), 0x48 (16457), 0x50 (16466), 0x58
   * (16475) and 0x60 (16481). Kind 0x4035 has level 0x30, so it is at or after 16417 but before
   * 16457.
   */
  private static int getLevelBits(int kind) {
    return isStructuralNode(kind) ? (kind & 0xf8) : 0;
  }

}
