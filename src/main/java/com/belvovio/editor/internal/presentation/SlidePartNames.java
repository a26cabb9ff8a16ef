/*
 * Classifies package part names and extracts their numeric index. findPartType tries the regex
 * patterns registered in a static map and reports the index and a type code through single-element
 * array out-parameters. findSlidePart does the same for slide and slide-layout relationship parts
 * by prefix, and reports a flag instead of a type.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.regex2.Match;
import com.belvovio.editor.internal.regex2.PatternMatcher;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class SlidePartNames {

  private static final PatternMatcher chartPattern = new PatternMatcher("ppt\\/charts\\/chart(\\d+?\\.xml)", 0);
  private static final PatternMatcher diagramPattern = new PatternMatcher("ppt\\/diagrams\\/data(\\d+?\\.xml)", 0);
  private static final PatternMatcher notesMasterPattern = new PatternMatcher("ppt\\/notesMasters\\/notesMaster(\\d+?\\.xml)", 0);
  private static final PatternMatcher notesSlidePattern = new PatternMatcher("ppt\\/notesSlides\\/notesSlide(\\d+?\\.xml)", 0);
  private static final PatternMatcher slideLayoutPattern = new PatternMatcher("ppt\\/slideLayouts\\/slideLayout(\\d+?\\.xml)", 0);
  private static final PatternMatcher slideMasterPattern = new PatternMatcher("ppt\\/slideMasters\\/slideMaster(\\d+?\\.xml)", 0);
  private static final PatternMatcher slidePattern = new PatternMatcher("ppt\\/slides\\/slide(\\d+\\.xml)");
  /**
   * Filled once in the static block with each pattern's type code; findPartType consults only the
   * patterns registered here.
   */
  private static final Dictionary<PatternMatcher, Byte> partTypes = new Dictionary();

  public static boolean findPartType(String name, int[] partIdx, byte[] partType) {
    Iterator iterator = partTypes.iterator();
    try {
      // Returns at the first pattern the iterator yields that matches; if none match, the loop
      // falls through and the out-parameters get -1 and 0.
      while (iterator.hasNext()) {
        KeyValuePair pair = (KeyValuePair) iterator.next();
        Match match = ((PatternMatcher) pair.getKey()).match(name);
        if (match.isSuccess()) {
          // the captured group ends with ".xml"; drop it before parsing the number
          partIdx[0] = Int32.parseInt(StringHelper.remove(match.getGroups().getGroup(1).getValue(), match.getGroups().getGroup(1).getValue().length() - 4, 4));
          partType[0] = (Byte) pair.getValue();
          return true;
        }
      }
    } finally {
      // Runs on every exit, including the early return on a match.
      if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }

    partIdx[0] = -1;
    partType[0] = 0;
    return false;
  }

  public static boolean findSlidePart(String name, int[] partIdx, boolean[] contentType) {
    if (StringHelper.startsWith(name, "ppt/slides/_rels/slide")) {
      // Example: "ppt/slides/_rels/slide3.xml.rels" reads the digits between the prefix and the
      // next dot, which gives 3, and sets contentType to true.
      partIdx[0] = parseSlideIndex("ppt/slides/_rels/slide".length(), name);
      contentType[0] = true;
      return true;
    } else if (isSlideLayoutPart(name)) {
      // A layout rels part sets contentType to false; for example,
      // "ppt/slideLayouts/_rels/slideLayout7.xml.rels" gives 7.
      partIdx[0] = parseLayoutIndex(name);
      contentType[0] = false;
      return true;
    } else {
      partIdx[0] = -1;
      contentType[0] = false;
      return false;
    }
  }

  public static boolean isSlideLayoutPart(String name) {
    return StringHelper.startsWith(name, "ppt/slideLayouts/_rels/slideLayout");
  }

  public static int parseSlideIndex(int startPos, String partFullName) {
    // Expects a dot after startPos with only digits before it; that text goes to Int32.parseInt
    // unchecked.
    int end = StringHelper.indexOf(partFullName, '.', startPos);
    return Int32.parseInt(StringHelper.substring(partFullName, startPos, end - startPos));
  }

  public static int parseLayoutIndex(String fullPartName) {
    int startPos = StringHelper.indexOf(fullPartName, '.', "ppt/slideLayouts/_rels/slideLayout".length());
    return Int32.parseInt(StringHelper.substring(fullPartName, "ppt/slideLayouts/_rels/slideLayout".length(), startPos - "ppt/slideLayouts/_rels/slideLayout".length()));
  }

  static {
    partTypes.addItem(chartPattern, (byte) 6);
    partTypes.addItem(diagramPattern, (byte) 2);
    partTypes.addItem(notesSlidePattern, (byte) 5);
    partTypes.addItem(slideLayoutPattern, (byte) 4);
    partTypes.addItem(slideMasterPattern, (byte) 3);
    partTypes.addItem(slidePattern, (byte) 1);
  }
}
