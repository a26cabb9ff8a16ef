/*
 * Splits one text span into a span per word, each placed at a running x position. splitWords takes
 * the start point from the source's packed offset and walks the words, reversed for right-to-left
 * text. It measures each word and builds a new span that copies the source's font, formats, flags
 * and revision.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.TextIterable;
import java.util.ArrayList;
import java.util.Collections;

final class WordSplitter {

  private TextSpan source;

  WordSplitter(final TextSpan source) throws Exception {
    // The source text must not be empty; this is checked before the source is stored.
    StringUtils.requireNotEmpty(source.getText());
    this.source = source;
  }

  final ArrayList<TextSpan> splitWords() throws Exception {
    final ArrayList<TextSpan> result = new ArrayList<TextSpan>();
    // The gap added after each word is the raw width times 100 over the font scaling: a width of
    // 2.0 with scaling 50 gives 4.0.
    final float spacing = (float) ((source.getRawWidth() * 100.0) / source.getFont()
        .getScaling());
    // The cast keeps the low 32 bits of the packed offset, read here as float bits for x, while y
    // is read from the same value through PointFactory.getY.
    float x = Float.intBitsToFloat((int) source.getPackedOffset());

    Iterable<String> words = new TextIterable(source.getText());
    if (source.isRightToLeft()) {
      // Right-to-left words are gathered into a list and reversed, so the last word comes first.
      final ArrayList<String> reversed = new ArrayList<String>();
      for (String word : words) {
        ListUtil.add(reversed, word);
      }
      Collections.reverse(reversed);
      words = reversed;
    }

    final CharacterInfo portion = this.source.getPortion();
    // prepare is called once, before any word is measured.
    portion.prepare();

    for (final String word : words) {
      final float width = measureWord(word, portion);
      ListUtil.add(result,
          createWord(word, portion, x, PointFactory.getY(source.getPackedOffset())));

      // x moves only when width plus spacing is positive: at x 10 with width 30 and spacing 5 the
      // next word starts at 45.
      if (width + spacing > 0) {
        final float advanced = x += width;
        x = advanced + spacing;
      }
    }
    return result;
  }

  private static float measureWord(final String text, final CharacterInfo portion)
      throws Exception {
    // A fixed-width portion gives every word the same width, its stored width divided by 1000,
    // while other portions measure the text with the font metrics.
    final FixedWidthInfo deleteProperties = MapUtil.safeCast(portion, FixedWidthInfo.class);
    if (deleteProperties != null) {
      return deleteProperties.getWidth() / 1000f;
    } else {
      return portion.getFontInfo().getMetrics().measureText(text);
    }
  }

  private static TextSpan createWord(final String text, final CharacterInfo portion,
      final float x, final float y) throws Exception {
    if (portion.getCode() == 9217 && text.charAt(0) != (char) (35 - 30)) {
      text.charAt(0);
    }

    // Each word becomes a span of type 9217 on the same owner; left and top are rounded, but the
    // packed offset keeps the unrounded x and y.
    final CharacterInfo rProps = (SpanBuilder.createSpanOfType(9217, text,
        portion.getOwner(), null));
    rProps.setFontInfo(portion.getFontInfo());
    rProps.setFormat(portion.getRunFormat());
    rProps.setParaFormat(portion.getParaFormat());
    rProps.setFlags(portion.getFlags());
    rProps.setLeft(MapUtil.round(x));
    rProps.setTop(MapUtil.round(y));
    rProps.setRevision(portion.getRevision());

    final SpaceRun word = new SpaceRun(rProps);
    word.setPackedOffset(PointFactory.pack(x, y));
    return word;
  }

}
