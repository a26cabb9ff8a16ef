/*
 * Pages a bulleted section's paragraphs over slides of up to 12 each. Each slide is built by a
 * BulletedSlideGenerator from a start index, a slice size and one shared array of per-paragraph
 * kinds. The constructor computes those kinds once and, while doing so, strips leading number or
 * symbol markers from the paragraph list.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.IPresentation;
import com.belvovio.editor.internal.c.a.s.internal.util.NumberRounder;
import com.belvovio.editor.internal.c.a.s.ms.System.Decimal;

import java.util.regex.Pattern;

public class BulletSlidePager
  extends SlidePager
{
  /**
   * One kind per paragraph, index-aligned with section.getParagraphs(); each generator receives
   * the whole array rather than a slice.
   */
  private final int[] bulletKinds;
  
  public BulletSlidePager(IPresentation presentation, SlideSection section)
  {
    super(presentation, section);
    
    // Runs in the constructor, so the list from section.getParagraphs() is rewritten in place
    // before any page is generated.
    bulletKinds = kindsOf(section.getParagraphs(), section.getSectionType());
  }
  
  @Override
  protected Decimal pageSize()
  {
    return NumberRounder.toDecimal(12, 9);
  }
  
  @Override
  protected Decimal countItems(SlideSection section)
  {
    return NumberRounder.toDecimal(section.getParagraphs().size(), 9);
  }
  
  @Override
  protected SlideTemplate createGenerator(IPresentation presentation, SlideSection section, int startIndex, int count)
  {
    return new BulletedSlideGenerator(presentation, section, bulletKinds, startIndex, count);
  }
  
  // Strips "1. " and symbol bullet prefixes, marking 2 for numbered, 1 for bulleted and 0 for plain
  // paragraphs; when no paragraph had a prefix, every paragraph gets the given default kind.
  private static int[] kindsOf(List<String> paragraphs, long defaultKind)
  {
    String numberedPattern = "^\\d+\\.\\s+";
    String bulletPattern = "^[^\\w\\s]\\s+";
    
    // Used as a flag: it is set to 1 as soon as any paragraph carries a number or symbol prefix.
    int markerFound = 0;
    int[] kinds = new int[paragraphs.size()];
    for (int j = 0; j < paragraphs.size(); j++) {
      // Examples: "3. Intro" matches the numbered pattern and becomes kind 2 with text "Intro"; "-
      // Point" matches the symbol pattern and becomes kind 1 with "Point"; "-Point" matches
      // neither because the symbol must be followed by whitespace.
      if (Pattern.compile(numberedPattern).matcher(paragraphs.get_Item(j)).find())
      {
        markerFound = 1;
        kinds[j] = 2;
        paragraphs.set_Item(j, paragraphs.get_Item(j).replaceAll(numberedPattern, ""));
      }
      else if (Pattern.compile(bulletPattern).matcher(paragraphs.get_Item(j)).find())
      {
        markerFound = 1;
        kinds[j] = 1;
        paragraphs.set_Item(j, paragraphs.get_Item(j).replaceAll(bulletPattern, ""));
      }
      else
      {
        kinds[j] = 0;
      }
    }
    // Example: ["a", "b"] with defaultKind 2 finds no marker and becomes [2, 2], while ["- a",
    // "b"] keeps [1, 0].
    if (markerFound == 0) {
      for (int j = 0; j < kinds.length; j++) {
        kinds[j] = ((int)defaultKind);
      }
    }
    return kinds;
  }
}
