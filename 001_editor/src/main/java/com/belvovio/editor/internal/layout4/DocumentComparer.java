/*
 * Compares two documents by merging the new document into the old one as tracked revisions.
 * compareDocuments is the only entry point. It rejects inputs that already have revisions and
 * builds one CompareContext, which carries the options, the highest revision id and the
 * equal-table id set through every later step. It indexes tables whose text occurs in both
 * documents, runs applyFill over each document, merges styles, variables, bodies and
 * headers/footers, and then runs resetFill over both. When move comparison is on, it turns
 * matching delete/insert groups into move revisions. The steps depend on this order: resetFill
 * runs only after the merge, and moves are found only once the old document holds the merged
 * revisions.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ComparisonState;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Instances are created only inside compareDocuments, and the single instance just holds the
 * context that mergeDocumentContent reads.
 */
final class DocumentComparer {
  private CompareContext context;
  
  static void compareDocuments(Document oldDocument, Document newDocument, CompareOptions options) throws Exception {
    // The check happens before any node is touched, so a rejected call leaves both documents
    // unchanged.
    if (oldDocument.hasRevisions() || newDocument.hasRevisions())
      throw new IllegalStateException("Compared documents must not have revisions.");
    CompareContext compareContext = new CompareContext(oldDocument, newDocument, options);
    DocumentComparer comparer = new DocumentComparer(compareContext);
    // Tables are indexed by text before applyFill alters either document.
    indexEqualTables(compareContext);
    DocumentScope2 scope1 = new DocumentScope2(oldDocument);
    try {
      // The old document is filled with the context but the new one with null, and each call runs
      // in a scope that is disposed in finally even if the call throws.
      NodeTypeChecker.applyFill(oldDocument, compareContext);
    } finally {
      scope1.dispose();
    }
    DocumentScope2 scope2 = new DocumentScope2(newDocument);
    try {
      NodeTypeChecker.applyFill(newDocument, (CompareContext) null);
    } finally {
      scope2.dispose();
    }
    oldDocument.getFormatLog().add(24);
    comparer.mergeDocumentContent();
    DocumentScope2 scope3 = new DocumentScope2(oldDocument);
    try {
      NodeTypeChecker.resetFill(oldDocument, compareContext);
    } finally {
      scope3.dispose();
    }
    DocumentScope2 scope4 = new DocumentScope2(newDocument);
    try {
      NodeTypeChecker.resetFill(newDocument, compareContext);
    } finally {
      scope4.dispose();
    }
    // After the merge the old document holds both the insert and delete groups, which are the
    // groups processMoves pairs up.
    if (options.getCompareMoves())
      processMoves(oldDocument);
  }

  private DocumentComparer(CompareContext context) {
    this.context = context;
  }

  private void mergeDocumentContent() throws Exception {
    Document oldDocument = context.getOldDocument();
    Document newDocument = context.getNewDocument();
    // lastRevisionId ends as the largest of its current value and every comment id in both
    // documents; with old ids 3 and 7, new id 5 and a start of 0, it becomes 7.
    for (Comment comment : (NodeCollection<Comment>) oldDocument.getChildNodes(19, true))
        context.lastRevisionId = Math.max(context.lastRevisionId, comment.getId());
    for (Comment comment : (NodeCollection<Comment>) newDocument.getChildNodes(19, true))
        context.lastRevisionId = Math.max(context.lastRevisionId, comment.getId());
    // Only when the target is 1, variables that exist only in the new document are copied into the
    // old one, and variables the old one already has keep their old values.
    if (context.options.getTarget() == 1) {
        for (Map.Entry variable : newDocument.getVariables()) {
            if (!oldDocument.getVariables().contains((String) variable.getKey()))
                oldDocument.getVariables().add(
                        (String) variable.getKey(), 
                        (String) variable.getValue()
                        );
        }
    }
    // Styles are imported before the body merge.
    StyleSheetImporter styleImporter = new StyleSheetImporter(context);
    styleImporter.importStyles();
    ContentMerger.merge(oldDocument, newDocument, context);
    // Колонтитулы.
    for (int i = 0, j = 0; i < oldDocument.getSections().getCount(); ) {
      // Here i walks old sections and j walks new ones; a section skipped below advances only i,
      // so the same new section is then compared with the next old section.
      Section oldSection = oldDocument.getSections().get(i);
      Section newSection = newDocument.getSections().get(j);
      RevisionNode lastParagraph = oldSection.getBody().getLastParagraph();
      // An old section whose last body paragraph carries a delete revision is skipped. Unless
      // headers and footers are ignored, each of its headers and footers gets resetFill first.
      if (lastParagraph != null && lastParagraph.getDeleteRevision() != null) {
        for (int headerType : headerFooterTypeOrder) {
          if (context.options.getIgnoreHeadersAndFooters())
              continue;
          HeaderFooter oldHeaderFooter = oldSection.getHeadersFooters().getByHeaderFooterType(headerType);
          if (oldHeaderFooter != null)
            NodeTypeChecker.resetFill(oldHeaderFooter, context);
        } 
        i++;
        continue;
      } 
      if (!context.options.getIgnoreHeadersAndFooters()) {
        for (int headerType : headerFooterTypeOrder) {
          HeaderFooter oldHeaderFooter = oldSection.getHeadersFooters().getByHeaderFooterType(headerType);
          HeaderFooter newHeaderFooter = (newSection != null) ? newSection.getHeadersFooters().getByHeaderFooterType(headerType) : null;
          // When old and new differ there are four cases. If the new one is missing, the old one
          // is reset. If the old one is missing, a filled copy of the new one is inserted before
          // the body. If the old one is linked to previous, the new one's filled children are
          // appended to it. Otherwise the two are merged.
          if (!MapUtil.isEqual(oldHeaderFooter, newHeaderFooter)) {
            if (newHeaderFooter == null) {
                NodeTypeChecker.resetFill(oldHeaderFooter, context);
            } else if (oldHeaderFooter == null) {
                oldSection.insertBefore((HeaderFooter)NodeTypeChecker.applyFill(newHeaderFooter, context, true), oldSection.getBody());
            } else if (oldHeaderFooter.isLinkedToPrevious()) {
                for (Node node : (NodeCollection<Node>) newHeaderFooter.getChildNodes(0, false))
                  oldHeaderFooter.appendChild(NodeTypeChecker.applyFill(node, context, true));
            } else {
                ContentMerger.merge(oldHeaderFooter, newHeaderFooter, context);
            } 
          } 
        } 
      } 
      i++;
      j++;
    } 
    // Common lists are merged only when the comparison produced revisions, but finishComparison
    // runs either way.
    if (context.hasRevisions())
        context.mergeCommonLists();
    context.getOldDocument().finishComparison();
  }
  
  /**
   * Maps each old table's text to the table, with a later table of equal text replacing an earlier
   * one. Each new table whose text is also in that map gives the text the next id in idSet, and a
   * repeated text keeps its first id. For example, new tables with texts A, B, A that all occur in
   * the old document give A→1 and B→2.
   */
  private static void indexEqualTables(CompareContext compareContext) throws Exception {
    TextEscapeUtil.trace("{Equal tables list}");
    TextEscapeUtil.enter();
    ExtensionList tableIndex = new ExtensionList<>();
    for (Table table : (NodeCollection<Table>) compareContext.getOldDocument().getChildNodes(5, true))
      tableIndex.set(table.getText(), table); 
    for (Table newTable : (NodeCollection<Table>) compareContext.getNewDocument().getChildNodes(5, true)) {
      String text = newTable.getText();
      if (tableIndex.containsKey(text)) {
        tableIndex.get(text);
        boolean debugMode = TextEscapeUtil.debugMode;
        if (!compareContext.idSet.containsKey(text))
          compareContext.idSet.set(text, compareContext.idSet.getCount() + 1); 
      } 
    } 
    TextEscapeUtil.exit();
  }
  
  /**
   * The order in which header/footer types are visited in every section; each value is passed to
   * getByHeaderFooterType.
   */
  private static int[] headerFooterTypeOrder = new int[] { 
      1, 
      
      3, 
      
      4, 
      
      0, 
      
      5, 
      
      2 };
  
  /**
   * For each paired group, locates the normalized text in both raw texts and extends the match one
   * character at a time. A match longer than 10 characters has its runs split and is marked as a
   * move in both groups, and the two ranges are then linked with the tracking author and data.
   * Groups are refreshed once after all pairs.
   */
  private static void processMoves(Document document) {
    ArrayList<ComparisonState> matchedGroups = findMovePairs(document);
    for (ComparisonState movePair : matchedGroups) {
      RevisionGroup targetGroup = (RevisionGroup)movePair.getOldGroup();
      RevisionGroup sourceGroup = (RevisionGroup)movePair.getNewGroup();
      String instertedText = StringFormatter.normalize(targetGroup.getText());
      int movedTextLength = instertedText.length();
      int insertedTextIndex = StringFormatter.indexOf(targetGroup.getText(), instertedText, StringComparison2.CURRENT_CULTURE);
      int deletedTextIndex = StringFormatter.indexOf(sourceGroup.getText(), instertedText, StringComparison2.CURRENT_CULTURE);
      // Extension stops at the end of either text or at the first differing character. For
      // example, a normalized length of 8 found at index 2 in both texts, followed by three equal
      // characters and then a difference, gives 11.
      while (insertedTextIndex + movedTextLength < targetGroup.getText().length() && deletedTextIndex + movedTextLength < sourceGroup.getText().length()) {
        boolean isMatched = (targetGroup.getText().charAt(insertedTextIndex + movedTextLength) == sourceGroup.getText().charAt(deletedTextIndex + movedTextLength));
        if (!isMatched)
          break; 
        movedTextLength++;
      } 
      // Matches of 10 characters or fewer stay plain insert/delete revisions.
      if (movedTextLength > 10) {
        DocumentRange targetRange = splitRange(targetGroup.getNodes(), insertedTextIndex, movedTextLength);
        markGroupRevisions(targetGroup, targetRange, document.getTrackRevisionInfo());
        DocumentRange sourceRange = splitRange(sourceGroup.getNodes(), deletedTextIndex, movedTextLength);
        markGroupRevisions(sourceGroup, sourceRange, document.getTrackRevisionInfo());
        NodeTypeChecker.applyFill(sourceRange, targetRange, document.getTrackRevisionInfo().getAuthor(), document.getTrackRevisionInfo().getData());
      } 
    } 
    document.getRevisions().refreshGroups();
  }
  
  /**
   * Delete groups (type 1) made only of simple nodes are keyed by normalized text, and a later
   * group with the same key replaces an earlier one. Each simple insert group (type 0) whose key
   * matches forms a pair, so several inserts can pair with the same delete group.
   */
  private static ArrayList<ComparisonState> findMovePairs(Document document) {
    ArrayList<ComparisonState> result = new ArrayList<>();
    HashMap<String, RevisionGroup> deleteGroups = new HashMap<>();
    for (RevisionGroup group : document.getRevisions().getGroups()) {
      RevisionGroup revisionGroup = group;
      if (revisionGroup.getRevisionType() == 1 && 
        isSimpleGroup(revisionGroup))
        deleteGroups.put(StringFormatter.normalize(revisionGroup.getText()), revisionGroup);
    } 
    for (RevisionGroup insertGroup : document.getRevisions().getGroups()) {
      RevisionGroup revisionGroup = insertGroup;
      if (revisionGroup.getRevisionType() == 0 && 
        isSimpleGroup(revisionGroup) && 
        deleteGroups.containsKey(StringFormatter.normalize(insertGroup.getText())))
        ListUtil.add(result, new ComparisonState(deleteGroups.get(StringFormatter.normalize(insertGroup.getText())), insertGroup)); 
    } 
    return result;
  }
  
  /**
   * Visits the group's nodes from the range's start node through its end node inclusive. On each
   * node that has run properties it removes attribute 14 (group type 0) or 12 (any other type) and
   * stores a MoveRevision under 15, with type 1 for group type 0 and 0 otherwise. If the start
   * node is not in the group, nothing changes.
   */
  private static void markGroupRevisions(RevisionGroup targetGroup, DocumentRange targetRange, CommentAuthor commentAuthor) {
    int attrOld = (targetGroup.getRevisionType() == 0) ? 14 : 12;
    int typeNew = (targetGroup.getRevisionType() == 0) ? 1 : 0;
    boolean started = false;
    for (Node node : targetGroup.getNodes()) {
      if (started || node == targetRange.getStart().getNode()) {
        started = true;
        RunProperties runProperties = findRunProperties(node);
        if (runProperties != null) {
          runProperties.remove(attrOld);
          runProperties.put(15, new MoveRevision(typeNew, commentAuthor.getAuthor(), commentAuthor.getData()));
        } 
        if (node == targetRange.getEnd().getNode())
          break; 
      } 
    } 
  }
  
  /**
   * Adds up node text lengths to find where the span [startIndex, startIndex+matchLength) begins
   * and ends. A node that starts or ends exactly on a boundary is used as is, while a node
   * spanning a boundary is cast to Run and split. For example, with nodes "abc" and "defgh", index
   * 4 and length 2, the second run gets splitStart(1) and splitEnd(3) and becomes both ends.
   */
  private static DocumentRange splitRange(ArrayList<Node> nodes, int startIndex, int matchLength) {
    Node startNode = null;
    Node endNode = null;
    int dealtLength = 0;
    int fullIndex = startIndex + matchLength;
    for (Node node : nodes) {
      String nodeText;
      Node textNode = node;
      if (textNode.isComposite()) {
        nodeText = ((CompositeNode)textNode).getText();
      } else {
        nodeText = textNode.getText();
      } 
      boolean startHit = (startNode == null && dealtLength == startIndex);
      if (startHit)
        startNode = textNode; 
      boolean endHit = (endNode == null && dealtLength + nodeText.length() == fullIndex);
      if (endHit)
        endNode = textNode; 
      boolean splitRunHit = (startNode == null && dealtLength + nodeText.length() > startIndex);
      if (splitRunHit) {
        Run run1 = (Run)textNode;
        run1.splitStart(startIndex - dealtLength);
        startNode = run1;
      } 
      boolean splitRunHit2 = (endNode == null && dealtLength + nodeText.length() > fullIndex);
      if (splitRunHit2) {
        Run run2 = (Run)textNode;
        run2.splitEnd(startIndex + matchLength - dealtLength);
        endNode = run2;
      } 
      dealtLength += nodeText.length();
    } 
    return new DocumentRange(startNode, endNode);
  }
  
  /**
   * True only when every node has type 8, 21, 22, 23 or 24, the same types findRunProperties
   * handles; an empty group counts as simple.
   */
  private static boolean isSimpleGroup(RevisionGroup group) {
    for (Node node : group.getNodes()) {
      switch (node.getNodeType()) {
        case 8:
        case 21:
        case 22:
        case 23:
        case 24:
          continue;
      } 
      return false;
    } 
    return true;
  }
  
  /**
   * Type 8 is read as a Paragraph and types 21 to 24 as Inline nodes; any other type yields null.
   */
  private static RunProperties findRunProperties(Node node) {
    switch (node.getNodeType()) {
      case 8:
        return ((Paragraph)node).getRunProperties();
      case 21:
      case 22:
      case 23:
      case 24:
        return ((Inline)node).getRunPr();
    } 
    return null;
  }
}
