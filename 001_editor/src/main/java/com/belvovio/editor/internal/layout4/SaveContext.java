/*
 * Holds the state of one save of a Document: its stream, file name and options, plus collections
 * of shapes, comments, ids and tags that other save code fills through package fields.
 * addNodeShape sorts shapes into body, header and comment lists; one of the reindex methods then
 * sorts each list by z-order and writes positions into shapeOrder, which getOrderIndex reads back.
 * A shape looked up before any reindex, or never indexed, reads as 0. The format checks group
 * save-format codes and combine into isDocFormat and needsCompatibilityMode.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import java.util.Map;

final class SaveContext {

    Document document;

    com.belvovio.editor.internal.support.internal.DataStream renderContext;
    private String fileName;
    SaveOptions saveOptions;
    com.belvovio.editor.internal.support.internal.OleStorage pendingInserts =
            new com.belvovio.editor.internal.support.internal.OleStorage();
    com.belvovio.editor.internal.support.internal.OleStorage trackedShapes =
            new com.belvovio.editor.internal.support.internal.OleStorage();
    boolean inlineEnabled;
    boolean exportEnabled;
    boolean finalized;
    com.belvovio.editor.internal.support.internal.ItemList<Integer> pageNumbers =
            new com.belvovio.editor.internal.support.internal.ItemList<Integer>();
    com.belvovio.editor.internal.support.internal.AngleMap<Boolean> visibility =
            new com.belvovio.editor.internal.support.internal.AngleMap<Boolean>();
    com.belvovio.editor.internal.support.internal.ItemList<String> labels =
            new com.belvovio.editor.internal.support.internal.ItemList<String>();
    com.belvovio.editor.internal.support.internal.ItemList<SmartTag> smartTags =
            new com.belvovio.editor.internal.support.internal.ItemList<SmartTag>();
    com.belvovio.editor.internal.support.internal.NameSet<String> names;
    com.belvovio.editor.internal.support.internal.IntKeyMap<ShapeBase> shapes =
            new com.belvovio.editor.internal.support.internal.IntKeyMap<ShapeBase>();
    com.belvovio.editor.internal.support.internal.ObjectSet<Integer> sequenceIds =
            new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
    boolean headerLinked;
    boolean footerLinked;
    private boolean useLegacyOrder;
    ArrayList<ShapeBase> inlineShapes = new ArrayList<ShapeBase>();
    ArrayList<ShapeBase> floatingShapes = new ArrayList<ShapeBase>();

    /**
     * Every slot is filled with an empty ObjectSet in the constructor, so no bucket is null
     * afterwards.
     */
    Object[] buckets = new Object[16];
    com.belvovio.editor.internal.support.internal.ObjectSet<Integer> bookmarkIds =
            new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
    // The durable ids given to comments so far (w16cid:durableId), so none is used twice.
    com.belvovio.editor.internal.support.internal.ObjectSet<Integer> durableIds =
            new com.belvovio.editor.internal.support.internal.ObjectSet<Integer>();
    private com.belvovio.editor.internal.support.internal.ObjectSet<Comment> comments =
            new com.belvovio.editor.internal.support.internal.ObjectSet<Comment>();
    /**
     * Filled only by the reindex methods and read by getOrderIndex.
     */
    private com.belvovio.editor.internal.support.internal.PositionMap<ShapeBase> shapeOrder
            = new com.belvovio.editor.internal.support.internal.PositionMap<ShapeBase>();

    private ArrayList<ShapeBase> bodyShapes = new ArrayList<ShapeBase>();
    private ArrayList<ShapeBase> headerShapes = new ArrayList<ShapeBase>();
    private ArrayList<ShapeBase> commentShapes = new ArrayList<ShapeBase>();
    /**
     * Stays null until setOfficeMaths is called; getOfficeMath then returns null for every shape.
     */
    private Map<ShapeBase, OfficeMath> officeMaths;
    com.belvovio.editor.internal.support.internal.ObjectSet<StructuredDocumentTag> sdtTags =
            new com.belvovio.editor.internal.support.internal.ObjectSet<StructuredDocumentTag>();

    SaveContext(Document document, com.belvovio.editor.internal.support.internal.DataStream renderContext, String fileName,
                SaveOptions saveOptions) {
        this.document = document;
        this.renderContext = renderContext;
        this.fileName = fileName;
        this.saveOptions = saveOptions;

        for (int i = 0; i < buckets.length; i++) {
            buckets[i] = new com.belvovio.editor.internal.support.internal.ObjectSet<Object>();
        }
    }

    final String getFileName() {
        return fileName;
    }

    final boolean isDocFormat() {
        // True for save formats 10, 11, 30 and 31.
        return this.isFormatGroupC() || this.saveOptions.getSaveFormat() == 31 ||
                this.saveOptions.getSaveFormat() == 30;
    }

    final boolean hasPendingChanges() {
        // Only trackedShapes are counted; pendingInserts does not affect the result.
        if (this.trackedShapes.getCount() > 0) {
            return true;
        } else {
            return false;
        }
    }

    final int getOrderIndex(ShapeBase shapeBase) {
        int shapeIndex = this.shapeOrder.get(shapeBase);
        // A missing shape and a shape given position 0 both return 0.
        if (com.belvovio.editor.internal.support.internal.PositionMap.isMissing(shapeIndex)) {
            return 0;
        } else {
            return shapeIndex;
        }
    }

    final void addNodeShape(Node node, RevisionState revisionState) {
        // A shape with no parent is recorded, while one whose parent has node type 17 is skipped;
        // the node must be a ShapeBase or the cast fails.
        if (node.getParentNode() == null || node.getParentNode().getNodeType() != 17) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(selectShapeList(revisionState), (Object) (ShapeBase) node);
        }
    }

    private ArrayList<ShapeBase> selectShapeList(RevisionState revisionState) {
        // The type B check comes first, so a state that is inside both kinds goes to the comment
        // list.
        if (revisionState.isInsideTypeB()) {
            return this.commentShapes;
        } else if (revisionState.isInsideTypeA()) {
            return this.headerShapes;
        } else {
            return this.bodyShapes;
        }
    }

    final void reindexAllShapes() {
        // Body shapes and the joined header and comment shapes each start at 1 with behind-text
        // shapes ending at -1, so the two groups reuse the same numbers.
        this.assignZOrder(this.bodyShapes, 1, -1);
        this.assignZOrder(concatShapes(this.headerShapes, this.commentShapes), 1, -1);
    }

    /**
     * Example with start 1, end -1 and sorted shapes A front, B behind, C front, D behind, E
     * inline: A gets 1, C gets 2, behindTextCnt is 2 so the second pass starts at -1 - 2 + 1 = -2,
     * giving B -2 and D -1; E gets no entry.
     */
    private void assignZOrder(ArrayList<ShapeBase> shapeBases, int zOrderStart, int zOrderEnd) {
        if (shapeBases.size() == 0) {
            return;
        }
        // Sorts the given list in place, so bodyShapes itself is reordered.
        ZOrderComparator.sortByZOrder(shapeBases);

        int zOrder = zOrderStart;
        int behindTextCnt = 0;
        for (ShapeBase shapeBase : shapeBases) {
            ShapeBase shapeBaseZOrder = shapeBase;
            if (!shapeBaseZOrder.isInline()) {
                if (!shapeBaseZOrder.getBehindText()) {
                    this.shapeOrder.set(shapeBaseZOrder, zOrder++);
                } else {
                    ++behindTextCnt;
                }
            }
        }

        // Shapes behind text fill the range that ends at zOrderEnd.
        zOrder = zOrderEnd - behindTextCnt + 1;
        for (ShapeBase shapeBase : shapeBases) {
            ShapeBase shapeBaseZOrder = shapeBase;
            if (!shapeBaseZOrder.isInline() && shapeBaseZOrder.getBehindText()) {
                this.shapeOrder.set(shapeBaseZOrder, zOrder++);
            }
        }
    }

    /**
     * Numbers start at 0 and cover floating shapes and inline-content shapes; a plain inline shape
     * is skipped, so floating, plain inline, inline content gives 0, none, 1.
     */
    private void assignInlineOrder(ArrayList<ShapeBase> shapeBases) {
        if (shapeBases.size() == 0) {
            return;
        }

        ZOrderComparator.sortByZOrder(shapeBases);
        int zOrder = 0;
        for (ShapeBase shapeBase : shapeBases) {
            ShapeBase shapeBaseZOrder = shapeBase;
            if (shapeBaseZOrder.isInline() && !shapeBaseZOrder.isInlineContent()) {
                continue;
            }
            this.shapeOrder.set(shapeBaseZOrder, zOrder++);
        }
    }

    final void reindexAll() {
        this.assignFloatingOrder(this.bodyShapes);
        this.assignFloatingOrder(this.headerShapes);
        this.assignFloatingOrder(this.commentShapes);
    }

    private void assignFloatingOrder(ArrayList<ShapeBase> shapeBases) {
        if (shapeBases.size() == 0) {
            return;
        }

        ZOrderComparator.sortByZOrder(shapeBases);

        int sequenceIndex = 0;
        for (ShapeBase shapeBase : shapeBases) {
            ShapeBase shapeBaseZOrder = shapeBase;
            if (!shapeBaseZOrder.isInline()) {
                // The sequence index counts floating shapes only and restarts at 0 for each list;
                // the flag is set only for behind-text shapes whose markup language is not 0.
                this.shapeOrder.put(shapeBaseZOrder, FloatingShapeProperties.computeZOrder(1, sequenceIndex, shapeBaseZOrder.getBehindText() && shapeBaseZOrder.getMarkupLanguage() != 0));
                ++sequenceIndex;
            }
        }
    }

    final void reindexWithBase() {
        // Body shapes use start 0, so two front shapes get 0 and 1 and two behind-text shapes get
        // -2 and -1; in the other group two behind-text shapes get -65538 and -65537.
        this.assignZOrder(this.bodyShapes, 0, -1);
        // Header and comment shapes use their own range below the body shapes.
        this.assignZOrder(concatShapes(this.headerShapes, this.commentShapes), -65536, -65537);
    }

    final void reindexInlineOnly() {
        this.assignInlineOrder(this.bodyShapes);
        // Body shapes and header plus comment shapes each number from 0 on their own.
        this.assignInlineOrder(concatShapes(this.headerShapes, this.commentShapes));
    }

    final boolean needsCompatibilityMode() {
        // True for every doc format, and for an extended format only when its compliance level
        // resolves to 0.
        return this.isExtendedFormat() && this.getCompatLevel() == 0 || this.isDocFormat();
    }

    final boolean containsComment(Comment comment) {
        return this.comments.contains(comment);
    }

    final void addComment(Comment comment) {
        this.comments.add(comment);
    }

    final OfficeMath getOfficeMath(ShapeBase shapeBase) {
        if (this.officeMaths != null) {
            return com.belvovio.editor.internal.support.internal.MapUtil.getValue(this.officeMaths, shapeBase);
        } else {
            return null;
        }
    }

    private static ArrayList<ShapeBase> concatShapes(ArrayList<ShapeBase> list0, ArrayList<ShapeBase> list1) {
        // The result lists list0's shapes first and then list1's, so header shapes come before
        // comment shapes.
        ArrayList list = com.belvovio.editor.internal.support.internal.ListUtil.copyOf(list0);
        for (ShapeBase shapeBase : list1) {
            com.belvovio.editor.internal.support.internal.ListUtil.add(list, (Object) shapeBase);
        }
        return list;
    }

    final boolean isExtendedFormat() {
        // Covers save formats 20 to 27.
        return this.isFormatGroupA() || this.isFormatGroupB();
    }

    final boolean isFormatGroupA() {
        // Save formats 20 to 23.
        return this.saveOptions.getSaveFormat() == 20 || this.saveOptions.getSaveFormat() == 21 ||
                this.saveOptions.getSaveFormat() == 22 ||
                this.saveOptions.getSaveFormat() == 23;
    }

    private boolean isFormatGroupB() {
        // Save formats 24 to 27.
        return this.saveOptions.getSaveFormat() == 24 ||
                this.saveOptions.getSaveFormat() == 25 ||
                this.saveOptions.getSaveFormat() == 26 ||
                this.saveOptions.getSaveFormat() == 27;
    }

    final boolean isFormatGroupC() {
        return this.saveOptions.getSaveFormat() == 10 || this.saveOptions.getSaveFormat() == 11;
    }

    final int getCompatLevel() {
        // Resolved each call from the document's compliance info and the save options viewed as
        // OoxmlSaveOptions.
        return ComplianceSettings.resolveCompliance(this.document.getComplianceInfo(),
                com.belvovio.editor.internal.support.internal.MapUtil.asType(this.saveOptions, OoxmlSaveOptions.class));
    }

    final void setOfficeMaths(Map<ShapeBase, OfficeMath> officeMaths0) {
        officeMaths = officeMaths0;
    }

    final boolean getUseLegacyOrder() {
        return useLegacyOrder;
    }

    final void setUseLegacyOrder(boolean value) {
        useLegacyOrder = value;
    }
}
