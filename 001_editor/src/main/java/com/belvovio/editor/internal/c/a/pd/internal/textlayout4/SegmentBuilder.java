/*
 * Splits text runs into TextColumn2 segments and fills each with the words and spaces of its runs,
 * keyed by horizontal position. Runs are first grouped by the y of their first character, then
 * walked group by group in collection order. For each run the method decides whether it continues
 * the current segment or opens a new one, then records its characters into that segment's bands.
 * Afterwards duplicate overlapping words and empty bands are removed, and the segments are stored
 * in reverse collection order.
 */
package com.belvovio.editor.internal.c.a.pd.internal.textlayout4;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.FieldCollection;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.KeyValuePair2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.streams.NumberFormatter;
import com.belvovio.editor.internal.c.a.pd.internal.sync.ObjectDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.text.TextRun;

import java.util.Iterator;

public class SegmentBuilder {

    /**
     * Holds the result of the last buildSegments call; it is null before the first call.
     */
    private TextColumn2 [] segments;

    public TextColumn2[] getSegments() { return segments; }


    public void buildSegments(GenericList<TextRun> runs) {
        FieldCollection groups = groupByY(runs);
        TextColumn2 current =  null;
        FieldCollection segmentsList = new FieldCollection();
        boolean isInWord = false;
        // Word state lives across runs in the loop, but it is reset whenever a segment starts and
        // at the end of each run, so a word never spans two runs.
        TextWord currentWord = new TextWord();
        for (int j = 0; j < groups.size(); j++) {
            double y = (double)groups.keyAt(j);
            for (TextRun run : (GenericList<TextRun>) groups.get(y)) {
                double[] runX = {0};
                double[] runY = {0};
                // The origin is mapped through the graphics transform and then through the text
                // matrix; only the second output, ee, is used below.
                run.getGraphics().getTransform().transformPoint(0.0, run.getGraphics().getMatrix(), runX, runY);
                double s = runX[0];
                double e = runY[0];
                runX[0] = s;
                runY[0] = e;
                run.getGraphics().getTextMatrix().transformPoint(runX[0], runY[0], runX, runY);
                double ss = runX[0];
                double ee = runY[0];
                // When the run's text is blank after trimming, its extent is widened to at least
                // the current segment's spacing.
                if (current != null
                        && StringUtil.trim(StringUtil.trim(run.getState().getText(), new char[]{}), new char[]{})
                                .length()
                                == 0) {
                    ee = MathUtil.max(ee, current.getSpacing());
                }

                // Example: y = 100 and ee = 20 give xx = 120 and middle = 110.
                double xx = y + ee;

                // If current column assigned and the start line is inside the column and the end of sub-line is outside,
                // then the column should be ended and a new adjacent column should be started.

                double middle = y + (xx - y) / 2;
                // Continuing the example with a current segment of start 90, left 80 and right
                // 105: y > 90 and middle 110 > 105, so a new segment opens. With right 115 both
                // tests fail (110 is not above 115 or 150), so the run stays in the current
                // segment.
                if ((current == null)
                        || ((y > current.getStart() && middle > current.getRight())
                                || (middle > current.getRight() + (current.getRight() - current.getLeft())
                                        && y > current.getLeft()))) {
                    boolean newlyAdded = false;
                    // A wide gap to the current column gets intermediate columns first.
                    if (current != null
                            && Double.compare(current.getSpacing(), 0) != 0
                            && y > current.getRight() + current.getSpacing()) {
                        if (y > current.getRight() + current.getSpacing() * 3) {
                            boolean[] newCurrentRef = new boolean[] {false};
                            getOrCreateSegment(
                                    y, segmentsList, y - current.getSpacing() / 3.0, newCurrentRef);
                            getOrCreateSegment(
                                    y, segmentsList, y - current.getSpacing() / 3.0 * 2.0, newCurrentRef);
                            newlyAdded = newCurrentRef[0];
                        } else {
                            boolean[] newCurrentRef = new boolean[] {false};
                            getOrCreateSegment(y, segmentsList, y - current.getSpacing() / 2.0, newCurrentRef);
                            newlyAdded = newCurrentRef[0];
                        }
                    }

                    // getOrCreateSegment overwrites the flag, so newlyAdded is true only when the
                    // segment at key y itself is new. Only then is its right edge set from this
                    // run; a reused segment keeps its edge.
                    boolean[] newCurrentRef1 = new boolean[] {newlyAdded};
                    current = getOrCreateSegment(y, segmentsList, y, newCurrentRef1);
                    newlyAdded = newCurrentRef1[0];
                    if (newlyAdded) {
                        current.setRight(xx);
                    }

                    // Clearing the word here keeps it from carrying over into a different segment.
                    isInWord = false;
                    currentWord = null;
                } else {
                    // Extending the current column.
                    if (xx < current.getRight()) {
                        current.setRight(xx);
                    }
                }

                String strr = run.getState().getText();
                int segmentIndex = 0;

                // segmentIndex counts characters within this run and is the position given to
                // getXAt, so every band key is the x of a character in this run.
                for (int strr_i = 0; strr_i < strr.length(); ++strr_i) {
                    char c_strr = strr.charAt(strr_i);
                    if (isInWord) {
                        if (c_strr == ' ') {
                            isInWord = false;
                            currentWord = null;

                            // A space ends the word and is recorded as a RunPosition band at its
                            // own x.
                            double index = run.getXAt(segmentIndex);
                            current.getBands().put(index, new RunPosition(run, segmentIndex));
                        } else {
                            // Extending the previous one.
                            currentWord.setEnd(segmentIndex);
                            currentWord.append(c_strr);
                        }
                    } else if (c_strr == ' ') {
                        double index = run.getXAt(segmentIndex);
                        current.getBands().put(index, new RunPosition(run, segmentIndex));
                    } else {
                        // The first character of a word creates the TextWord and files it under
                        // that character's x; the following characters extend it in the branch
                        // above.
                        isInWord = true;
                        double index = run.getXAt(segmentIndex);
                        if (currentWord == null) {
                            currentWord = new TextWord();
                            currentWord.setStart(segmentIndex);
                            currentWord.setEnd(segmentIndex);
                            TextWord wrd2 = currentWord;
                            double i = index;
                            current.getBands().put(i, wrd2);

                            TextWord wrd = currentWord;
                            wrd.append(c_strr);
                        }
                        currentWord.getRuns().put(index, run);
                    }
                    segmentIndex++;
                }

                if (isInWord) {
                    isInWord = false;
                    currentWord = null;
                }
            }
        }

        // Duplicates are dropped before empty bands are cleared, so a band that removeContained
        // empties is removed as well.
        removeContained((FieldCollection) segmentsList);
        removeEmptyEntries((FieldCollection) segmentsList);

        segments = new TextColumn2[segmentsList.size()];
        // Fills the array back to front: with three entries, entry 2 becomes segments[0] and entry
        // 0 becomes segments[2].
        for (int i = segmentsList.size() - 1; i >= 0; i--) {
            segments[segmentsList.size() - 1 - i] = (TextColumn2) segmentsList.valueAt(i);
        }
    }

    /**
     * Within each segment, a word not yet marked marks every other word whose bounds lie near its
     * own and whose text compares equal. Nearness must hold both within 1 and within a fifth of
     * the other word's font measure. Marked words are removed from their band lists only after the
     * scan, so no list changes while it is walked, and the first word met in a group of matches
     * stays.
     */
    private static void removeContained(FieldCollection segmentsList) {
        for (int i = 0; i < segmentsList.size(); i++) {
            TextColumn2 column = (TextColumn2) segmentsList.valueAt(i);
            ObjectDictionary<TextWord, RunList> contained = new ObjectDictionary<TextWord, RunList>();
            for (int j = 0; j < column.getBands().size(); j++) {
                RunList list1 = (RunList) column.getBands().get(j);
                for (int k = 0; k < list1.size(); k++) {
                    TextWord run = list1.get_Item(k);

                    if (contained.containsKey(run)) {
                        continue;
                    }

                    for (int l = 0; l < column.getBands().size(); l++) {
                        RunList list = (RunList) column.getBands().get(l);
                        for (int m = 0; m < list.size(); m++) {
                            TextWord container = list.get_Item(m);
                            if (container != run
                                    && NumberFormatter.isNear(container.getBounds(), run.getBounds(), 1)
                                    && NumberFormatter.isNear(
                                            container.getBounds(),
                                            run.getBounds(),
                                            container.getRuns().getFontOperator().measure(0, 0, false) / 5.0)) {
                                String ssss = container.getText();
                                String ssss1 = run.getText();
                                if (StringUtil.compare(ssss, ssss1) == 0) {
                                    contained.setValue(container, list);
                                }
                            }
                        }
                    }
                }
            }

            for (TextWord run : contained.getKeys()) {
                RunList container = (RunList) contained.getValue(run);
                container.removeItem(run);
            }
        }
    }

    /**
     * Collects the keys of bands whose lists are empty and removes them after the walk, so the
     * band collection does not change while it is iterated.
     */
    private static void removeEmptyEntries(FieldCollection segmentsList) {
        for (int i = 0; i < segmentsList.size(); i++) {
            TextColumn2 headField = (TextColumn2) segmentsList.valueAt(i);
            ObjectDictionary<Double, TextColumn2> toDelete = new ObjectDictionary<Double, TextColumn2>();

            for (KeyValuePair2<Double, RunList> pair : headField.getBands()) {
                RunList list = (RunList) pair.getValue();
                if (list.size() == 0) {
                    toDelete.addItem(pair.getKey(), headField);
                }
            }
            for (Iterator iterator = toDelete.getKeys().iterator(); iterator.hasNext(); ) {
                double key = (double) iterator.next();
                headField.getBands().removeItemByKey(key);
            }
        }
    }

    /**
     * Creates a segment with start y when key is absent, which differs from key for the
     * intermediate segments; newlyAdded[0] reports which case happened.
     */
    private TextColumn2 getOrCreateSegment(
            double y, FieldCollection segmentsList, double key, boolean[] newlyAdded) {
        TextColumn2 column = (TextColumn2) segmentsList.get(key);
        if (column != null) {
            newlyAdded[0] = false;
        } else {
            column = new TextColumn2(y);
            segmentsList.put(key, column);
            newlyAdded[0] = true;
        }
        return column;
    }

    /**
     * Runs whose first characters share exactly the same y end up in one list, in input order.
     */
    private FieldCollection groupByY(GenericList<TextRun> runs) {
        FieldCollection groups = new FieldCollection();
        for (TextRun run : runs) {
            double y = run.getYAt(0);
            if (!groups.containsKey(y)) {
                groups.put(y, new GenericList<TextRun>());
            }
            ((GenericList<TextRun>) groups.get(y)).addItem(run);
        }
        return groups;
    }
}
