/*
 * Walks a document and, when the walk ends, writes character, character-with-space, word and
 * paragraph counts into its built-in properties. Words are tracked with the inWord flag: a counted
 * character sets it, and endWord turns a set flag into one word, so each boundary closes at most
 * one word. Headers, footers, comments and field codes up to the separator are skipped through
 * lock and unlock, and so are footnotes and shapes when the document options exclude them. A stack
 * keeps one mark per open paragraph, and a paragraph counts only if it held a countable non-bullet
 * character.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.CharMapper;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class WordCounter extends DocumentVisitor {
  private int characters;
  private int spaces;
  private int paragraphs;
  private int words;
  private boolean inWord;
  // One entry per open paragraph: whether it contains counted text
  private ObjectStack<Boolean> paragraphMarks = new ObjectStack<Boolean>();
  /**
   * Read from the document options at the start; when set, footnotes and shapes are locked out of
   * counting.
   */
  private boolean excludeNested;

  @Override
  public final int visitDocumentStart(Document doc) throws Exception {
    RevisionMarkupVisitor.runPasses(doc);
    excludeNested = doc.getDocumentOptions().excludeNotesAndShapes;
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitDocumentEnd(Document doc) {
    // Closes a word still open at the end of the text, which no later boundary would count.
    endWord();
    doc.getBuiltInDocumentProperties().setCharacters(characters);
    // The with-spaces figure is characters plus spaces: 10 characters and 2 spaces give 12.
    doc.getBuiltInDocumentProperties().setCharactersWithSpaces(characters + spaces);
    doc.getBuiltInDocumentProperties().setWords(words);
    doc.getBuiltInDocumentProperties().setParagraphs(paragraphs);
    return VisitorAction.STOP;
  }

  @Override
  public final int visitHeaderFooterStart(HeaderFooter headerFooter) {
    lock();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitHeaderFooterEnd(HeaderFooter headerFooter) {
    unlock();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitCommentStart(Comment comment) {
    lock();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitCommentEnd(Comment comment) {
    unlock();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitFootnoteStart(Footnote footnote) {
    enterBoundary();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitFootnoteEnd(Footnote footnote) {
    // When footnotes are excluded, the lock from enterBoundary still holds here, so the extra
    // character is not counted.
    if (!isLocked()) {
      countCharacter();
      endWord();
    }
    exitBoundary();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitShapeStart(Shape shape) {
    enterBoundary();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitShapeEnd(Shape shape) {
    exitBoundary();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitFieldStart(FieldStart fieldStart) {
    // Field code text between the start and the separator is not counted, while the result after
    // the separator is.
    lock();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitFieldSeparator(FieldSeparator fieldSeparator) {
    unlock();
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitFieldEnd(FieldEnd fieldEnd) {
    // A field without a separator is unlocked only at its end, so its whole content is skipped.
    if (!fieldEnd.hasSeparator()) {
      unlock();
    }
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitParagraphStart(Paragraph paragraph) {
    // Each paragraph starts unmarked, and a nested paragraph pushes its own entry and pops it at
    // its end.
    paragraphMarks.push(false);
    // A list label adds its text length as characters, one word if the level is numbered, and one
    // space unless the trailing character value is 2.
    if (!isLocked() && paragraph.isListItem()) {
      final String text = paragraph.getListLabel().getLabelText();
      characters += text.length();
      if (isNumbered(paragraph.getListFormat().getListLevel()))
        words++;
      if (paragraph.getListLabel().getTrailingCharacter() != 2)
        spaces++;
    }
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitParagraphEnd(Paragraph paragraph) {
    // The word is closed before the paragraph is judged; in locked text neither happens, but the
    // entry is still popped to keep the stack balanced.
    if (!isLocked()) {
      endWord();
      if (shouldCountParagraph(paragraph))
        countParagraph();
    }
    paragraphMarks.pop();
    return VisitorAction.CONTINUE;
  }

  /**
   * A paragraph is skipped only when it has no section break and its first inline node is a Run
   * whose text is exactly the page-break character; any other first node counts.
   */
  private static boolean shouldCountParagraph(Paragraph paragraph) {
    if (paragraph.getSectionBreak() != null)
      return true;
    final Run run;
    if ((run = MapUtil.safeCast(paragraph.getFirstInlineNode(), Run.class)) == null) {
      return true;
    }
    if (!StringFormatter.equals(run.getText(), ControlChar.PAGE_BREAK,
        StringComparison2.ORDINAL)) {
      return true;
    }
    return false;
  }

  @Override
  public final int visitSectionEnd(Section section) {
    if (!isLocked()) {
      endWord();
    }
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitSpecialChar(SpecialChar specialChar) {
    // U+2002 counts as a character and continues a word, while the word-break character counts and
    // closes it.
    if (StringFormatter.areEqual(specialChar.getText(),
        Character.toString('\u2002'))) {
      countCharacter();
      inWord = true;
    }

    if (StringFormatter.areEqual(specialChar.getText(), ControlChar.WORD_BREAK_CHAR)) {
      countCharacter();
      endWord();
    }
    return VisitorAction.CONTINUE;
  }

  @Override
  public final int visitRun(Run run) throws Exception {
    if (!isLocked()) {
      // Runs with attribute 130 on are skipped, and hidden text is treated as empty, so it adds
      // nothing.
      if (!AttributeResolver.isOn(run, 130)) {
        // The code page and font name decide in breaksWord whether a symbol character stands as
        // its own word.
        int codePage = (Integer) run.fetchInheritedRunAttr(390);
        FontValue fontName = (FontValue) run.fetchInheritedRunAttr(235);
        String fontNameStr = FontValue.resolveName(fontName, run.getDocument().getThemeOrNull());
        boolean hasSymbolFont = CharMapper.isSymbolFont(run.getDocument().getFontInfos(),
            fontNameStr);
        String text;
        if (run.getRunAttributes().isHiddenText()) {
          text = "";
        } else {
          text = run.getText();
        }
        // Tests run in order: characters 12 and 14 only close the word, spaces add to spaces and
        // close it, en and em dashes count and close it, and any other countable character counts.
        // Zero-width characters fail every test and change nothing.
        for (int i = 0; i < text.length(); i++) {
          char ch = text.charAt(i);
          if (isBreakChar(ch)) {
            endWord();
          } else if (isSpace(ch)) {
            spaces++;
            endWord();
          } else if (isDash(ch)) {
            countCharacter();
            endWord();
          } else if (isCountableChar(ch)) {
            countCharacter();
            // A bullet U+2022 counts as a character but neither marks the paragraph nor starts a
            // word.
            if (isNotBullet(ch)) {
              setParagraphMark(true);
              // A breaking character closes any open word and then counts as a word of its own:
              // "ab", then an ideograph, then "c" gives three words.
              if (breaksWord(ch, codePage, hasSymbolFont)) {
                endWord();
                inWord = true;
                endWord();
              } else
                inWord = true;
            }
          }
        }
      }
    }
    return VisitorAction.CONTINUE;
  }

  private void countCharacter() {
    ++characters;
  }

  private void endWord() {
    if (inWord) {
      ++words;
      inWord = false;
    }
  }

  private void countParagraph() {
    // Only a marked paragraph counts, and clearing the mark means a second call on the same entry
    // adds nothing.
    if (isParagraphMarked()) {
      ++paragraphs;
      setParagraphMark(false);
    }
  }

  private static boolean isNumbered(final ListLevel listlevel) {
    // A number style other than 23 is numbered, and style 23 is too unless its format string is
    // U+F0B7 or U+F0A8.
    if (listlevel.getNumberStyle() != 23) {
      return true;
    } else if (!"\uf0b7".equals(listlevel.getNumberFormat())
        && !"\uf0a8".equals(listlevel.getNumberFormat())) {
      return true;
    } else {
      return false;
    }
  }

  private static boolean isBreakChar(final char ch) {
    return (ch == (char) 12 || ch == (char) 14);
  }

  private static boolean isSpace(final char ch) {
    // U+2028 is not counted as a space
    if (ch == '\u2028')
      return false;
    // Whitespace counts as a space only if isCountableChar also accepts it.
    return ListUtil.isWhiteSpace(ch) && isCountableChar(ch);
  }

  private static boolean isDash(final char ch) {
    switch (ch) {
    case '–':
    case '—':
      return true;
    default:
      return false;
    }
  }

  private static boolean isCountableChar(final char ch) {
    switch (ch) {
    case (char) 14:
    case (char) 12:
      return false;
    case '\u200b':
    case '\u200c':
    case '\u200d':
      return false;
    default:
      return true;
    }
  }

  private static boolean isNotBullet(final char ch) {
    return (ch != '\u2022');
  }

  private void enterBoundary() {
    // Locks only when nested content is excluded; exitBoundary mirrors this, so the two calls must
    // stay paired.
    if (excludeNested) {
      lock();
    }
  }

  private void exitBoundary() {
    if (excludeNested) {
      unlock();
    }
  }

  private static boolean breaksWord(char ch, int codePage, boolean hasSymbolFont) {
    // A character breaks words when it is an ideograph, or when it is a symbol character in a
    // symbol font whose code page NodeTypeChecker does not exclude.
    final boolean symbolBreak = MapUtil.isSymbolChar(ch)
        && hasSymbolFont && !NodeTypeChecker.isExcludedLanguage(codePage);
    if (symbolBreak || MapUtil.isIdeograph(ch)) {
      return true;
    }

    return false;
  }

  private boolean isParagraphMarked() {
    return paragraphMarks.peek();
  }

  private void setParagraphMark(boolean value) {
    // Replaces only the top entry, so the mark lands on the innermost open paragraph.
    paragraphMarks.pop();
    paragraphMarks.push(value);
  }
}
