package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class OutlineEntry2 implements FieldInfo3 {

  private Paragraph paragraph;

  private Node firstNode;

  private Node lastNode;

  private int level;

  private DocumentRange rangeCache;

  private boolean rangeResolved;

  private static int[] IGNORABLE_CHAR_RUN_PROPERTIES = new int[] {
      30,
      40
  };

  OutlineEntry2(Paragraph paragraph, NodeBounds bounds) {
    this.paragraph = paragraph;
    this.level = bounds.getLevel();
    this.firstNode = bounds.getFirstChild();
    this.lastNode = bounds.getLastChild();

    if (!bounds.isRoot()) {
      if (firstNode == null)
        firstNode = paragraph.zzWru();
      if (lastNode == null)
        lastNode = paragraph.zzWYj();
    }
  }

  @Override
  public final DocumentRange insertBookmark(String bookmarkName) {
    DocumentRange range;
    if ((range = getRange()) == null) {
      return null;
    }
    BookmarkStart markStart = new BookmarkStart(paragraph.zzWzc(), bookmarkName);
    BookmarkEnd markEnd = new BookmarkEnd(paragraph.zzWzc(), bookmarkName);
    if (range.getStart().getNode().getNodeType() == NodeType.PARAGRAPH) {
      ((Paragraph) range.getStart().getNode()).appendChild(markStart);
      ((Paragraph) range.getStart().getNode()).appendChild(markEnd);
    } else {
      placeStart(range.getStart().getNode(), markStart);
      placeEnd(range.getEnd().getNode(), markEnd);
    }
    return Bookmark.zzX54(markStart, markEnd);
  }

  private static void placeStart(Node node, BookmarkStart markStart) {
    for (; ;) {
      if (node.getParentNode().getNodeType() == NodeType.PARAGRAPH) {
        node.getParentNode().insertBefore(markStart, node);
        break;
      }

      node = node.getParentNode();
    }
  }

  private static void placeEnd(Node node, BookmarkEnd markEnd) {
    for (; ;) {
      if (node.getParentNode().getNodeType() == NodeType.PARAGRAPH) {
        node.getParentNode().insertAfter(markEnd, node);
        break;
      }

      node = node.getParentNode();
    }
  }

  @Override
  public final DocumentRange getLabelRange() {
    if (!paragraph.zzYqQ()) {
      return null;
    }
    Run number = new Run(paragraph.zzWzc(), StringFormatter.normalize(paragraph.getListLabel().zzWrp()), labelProperties());
    String tab;
    // trailing character of the list level: 0 = tab, 1 and 2 = others
    switch (paragraph.getListFormat().zzZMP().getTrailingCharacter()) {
      case 0:
        tab = ControlChar.TAB;
        break;

      case 1:
      case 2:
        tab = ControlChar.zzzo;
        break;

      default:
        throw new IllegalArgumentException();
    }
    Run tabRun = new Run(paragraph.zzWzc(), tab, labelProperties());
    Paragraph p = new Paragraph(paragraph.zzWzc());
    p.getParagraphFormat().setStyle(paragraph.zzXRw(1));
    p.appendChild(number);
    p.appendChild(tabRun);

    return new DocumentRange(number, tabRun);
  }

  private RunProperties labelProperties() {
    RunProperties props = (RunProperties) paragraph.getListLabel().zzYFZ(true, 8).deepClone();
    for (int propId : IGNORABLE_CHAR_RUN_PROPERTIES)
      props.remove(propId);
    return props;
  }

  private DocumentRange getRange() {
    resolveRange();
    return rangeCache;
  }

  @Override
  public final String getDocumentOutlineTitle() {
    int outlineLevel;
    if ((outlineLevel = (Integer) paragraph.zzXDM(1280, 1)) == 9) {
      return null;
    }
    StringBuilder sb = new StringBuilder();
    DocumentRange range = getRange() != null ? getRange() : DocumentRange.EMPTY;
    BoolPair2 options = new BoolPair2();
    options.setEnabled(false);
    options.setSelected(true);
    String title = StringFormatter.replace(
        StringFormatter.normalize(TextExtractor.extractText(
            range,
            options)),
        ControlChar.LINE_BREAK_CHAR,
        ' ');
    if (paragraph.zzYqQ()) {
      MapUtil.append(sb, paragraph.getListLabel().zzWrp());
    }

    if (paragraph.zzYqQ() && !StringFormatter.isNullOrEmpty(title)) {
      switch (paragraph.getListFormat().zzZMP().getTrailingCharacter()) {
        case 0:
          MapUtil.append(sb, ControlChar.TAB);
          break;

        case 1:
        case 2:
          sb.append(' ');
          break;

        default:
          throw new IllegalArgumentException();
      }
    }

    MapUtil.append(sb, title);

    return sb.toString();
  }

  @Override
  public final Paragraph getParagraph() {
    return paragraph;
  }

  @Override
  public final int getSequenceValue(String seqName) {
    throw new IllegalStateException();
  }

  @Override
  public final int getPageNumber() {
    throw new IllegalStateException();
  }

  @Override
  public boolean getOmitPageNumber() {
    return false;
  }

  @Override
  public int getLevel() {
    return level;
  }

  @Override
  public boolean hasBookmark() {
    return true;
  }

  @Override
  public boolean isInFieldCode() {
    return false;
  }

  private void resolveRange() {
    if (rangeResolved) {
      return;
    }
    rangeResolved = true;

    Node start = findStartNode();
    Node end = findEndNode();

    if (start != null && end != null) {
      rangeCache = new DocumentRange(start, end);
      return;
    }

    if (!paragraph.zzYqQ()) {
      return;
    }
    if (paragraph.getParagraphBreakFont().getHidden()) {
      return;
    }

    if (paragraph.zzWbz() == null && paragraph.getParentSection().zzWcG() && !paragraph.zzZ2b()) {
      return;
    }

    rangeCache = new DocumentRange(paragraph, paragraph);
  }

  private Node findStartNode() {
    return findRangeNode(+1, firstNode, lastNode);
  }

  private Node findEndNode() {
    return findRangeNode(-1, lastNode, firstNode);
  }

  // Walks from startNode towards endNode and returns the first node that can bound the range;
  // depth counts the nested fields passed on the way.
  private static Node findRangeNode(int dir, Node startNode, Node endNode) {
    int depth = 0;
    boolean done = false;
    for (Node node = startNode; node != null && !done; done |= node == endNode, node = dir == +1 ? node.zzW40()
        : node.zzZPF())
      switch (node.getNodeType()) {

        case NodeType.RUN:
          Run run;
          if (depth == 0 && !(run = (Run) node).zzZmN()) {
            String text = run.getText();
            int pos;
            if ((pos = indexOfEdgeChar(text, dir)) != -1) {
              trimRun(run, dir, pos);
              return run;
            }
          }
          break;

        case NodeType.FIELD_START:
          FieldStart fieldStart = (FieldStart) node;
          if (dir == +1 && isTocFieldStart(fieldStart, depth)) {
            return node;
          }
          depth++;

          break;

        case NodeType.FIELD_SEPARATOR:
          depth--;
          break;

        case NodeType.FIELD_END:
          FieldEnd fieldEnd = (FieldEnd) node;
          if (!fieldEnd.hasSeparator()) {
            if (dir == -1 && isTocFieldStart(fieldEnd, depth)) {
              return node;
            }
            depth--;
          }
          break;

        case NodeType.SHAPE:
          if (!((Shape) node).isInline()) {
            continue;
          }
          return node;

        case NodeType.GROUP_SHAPE:
          if (!((GroupShape) node).isInline()) {
            continue;
          }
          return node;

        case 35:
          return node;
      }

    return null;
  }

  private static boolean isTocFieldStart(FieldChar fieldStart, int depth) {
    return depth == 0 && FieldRunBuilder.isTocField(fieldStart.getFieldType()) && !fieldStart.zzZmN();
  }

  private static void trimRun(Run run, int dir, int pos) {
    if (dir == +1) {
      run.zzt3(pos);
    } else {
      run.zzYev(pos + 1);
    }
  }

  private static int indexOfEdgeChar(String text, int dir) {
    int i, end;
    switch (dir) {
      case -1:
        i = text.length() - 1;
        end = -1;
        break;

      case +1:
        i = 0;
        end = text.length();
        break;

      default:
        throw new IllegalArgumentException("step");
    }
    boolean foundEndChar = false;
    while (i != end && !(foundEndChar |= isTrimmableChar(text.charAt(i))))
      i += dir;

    if (foundEndChar) {
      return i;
    }

    return -1;
  }

  private static boolean isTrimmableChar(char ch) {
    return !ListUtil.isWhitespace(ch) && ch != '\f'
        && ch != '\u000e';
  }
}
