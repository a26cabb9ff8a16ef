/*
 * Converts a framed paragraph, together with the directly following paragraphs that carry an
 * identical frame, into one left-floated div whose id rule in the stylesheet holds the frame's
 * size, margins and borders. classifyFrame sorts a paragraph into not a frame (0), a frame holding
 * a single one-character run (1), or any other frame (2), and convertFrame uses it to decide
 * whether the next sibling continues the group. FrameFormatComparer decides whether two frames
 * match by comparing their geometry with FloatUtil's tolerance and their alignment and rule fields
 * exactly. convertFrame returns the first node it did not write, so the walk over the document can
 * resume there.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.StyleRuleHelper;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.MinHeight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.css.specificdeclarations.flow.Float;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginBottom;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginLeft;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginRight;
import com.belvovio.editor.htmlcss.css.specificdeclarations.margin.MarginTop;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.ParagraphElement2;
import com.belvovio.editor.htmlcss.symbols.FloatUtil;
import com.belvovio.editor.bordercss.BorderConverter;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericEqualityComparer;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.layout4.FrameFormat;
import com.belvovio.editor.internal.layout4.Node;
import com.belvovio.editor.internal.layout4.Paragraph;
import com.belvovio.editor.internal.layout4.RunCollection;

public class FrameConverter {

    /**
     * Equality is field based through isSameFrame, while the hash is the object's identity hash;
     * within this class only isSameFrame is called directly.
     */
    private static final class FrameFormatComparer implements IGenericEqualityComparer {

        /**
         * Returns true at once when equals reports the two objects equal; otherwise both must be
         * real frames, or ArgumentException is thrown. Then width, height, both distances from
         * text and both positions are compared with FloatUtil.isDoubleEqual, and the height rule,
         * both alignments and both relative positions are compared with ==.
         */
        public final boolean isSameFrame(FrameFormat first, FrameFormat second) {
            if (first.equals(second))
                return true;

            if (first.equals(null))
                throw new NullPointerException("first");
            if (second.equals(null))
                throw new NullPointerException("second");

            if (!first.isFrame())
                throw new ArgumentException("The instance is not an actual frame", "first");
            if (!second.isFrame())
                throw new ArgumentException("The instance is not an actual frame", "second");

            return FloatUtil.isDoubleEqual(first.getWidth(), second.getWidth())
                    && FloatUtil.isDoubleEqual(first.getHeight(), second.getHeight())
                    && FloatUtil.isDoubleEqual(first.getHorizontalDistanceFromText(), second.getHorizontalDistanceFromText())
                    && FloatUtil.isDoubleEqual(first.getHorizontalPosition(), second.getHorizontalPosition())
                    && FloatUtil.isDoubleEqual(first.getVerticalDistanceFromText(), second.getVerticalDistanceFromText())
                    && FloatUtil.isDoubleEqual(first.getVerticalPosition(), second.getVerticalPosition())
                    && first.getHeightRule() == second.getHeightRule() && first.getHorizontalAlignment() == second.getHorizontalAlignment()
                    && first.getVerticalAlignment() == second.getVerticalAlignment()
                    && first.getRelativeHorizontalPosition() == second.getRelativeHorizontalPosition()
                    && first.getRelativeVerticalPosition() == second.getRelativeVerticalPosition();
        }

        public final int identityHash(FrameFormat obj) {
            return System.identityHashCode(obj);
        }

        /**
         * The untyped overrides cast to FrameFormat, so an argument of any other type raises
         * ClassCastException; hashCodeT and equalsT simply forward here.
         */
        @Override
        public int hashCode(Object obj) {
            return identityHash((FrameFormat) obj);
        }

        @Override
        public boolean equals(Object obj, Object obj2) {
            return isSameFrame((FrameFormat) obj, (FrameFormat) obj2);
        }

        @Override
        public int hashCodeT(Object obj) {
            return hashCode(obj);
        }

        @Override
        public boolean equalsT(Object obj, Object obj2) {
            return equals(obj, obj2);
        }
    }

    /**
     * Example: a framed paragraph whose runs are ["X"] returns 1, one with ["AB"] or with two runs
     * returns 2, and a paragraph whose frame format is not a frame returns 0 whatever its runs
     * hold. Only the value 2 lets convertFrame keep extending a group.
     */
    public static int classifyFrame(Paragraph paragraph) {
        if (!paragraph.getFrameFormat().isFrame()) {
            return 0;
        }
        RunCollection runs = paragraph.getRuns();
        if (runs.getCount() != 1) {
            return 2;
        }
        if (runs.get(0).getText().length() != 1) {
            return 2;
        }
        return 1;
    }

    /**
     * The div is prepended to the container and given an id rule before any content is written.
     * All frame CSS comes from the first paragraph's frame; later paragraphs in the group only add
     * child paragraphs. The returned node is null, a non-paragraph, a paragraph not classified 2,
     * or a frame that differs from the first.
     */
    public static Node convertFrame(Paragraph paragraph, ContainerElement container, CssStylesheet stylesheet) {
        DivElement2 DIV = container.prependElement(new DivElement2());
        CssDeclarationBlock frame = StyleRuleHelper.applyIdRule(DIV, null, stylesheet);
        FrameFormat firstFrame = paragraph.getFrameFormat();

        // A width or height near zero writes no declaration, so the div sizes to its content;
        // every length here uses unit code 7.
        if (FloatUtil.isNotNearZero(firstFrame.getWidth())) {
            frame.addItem(Width.fromLength(Length.fromValueWithUnit(firstFrame.getWidth(), (byte) 7)));
        }
        if (FloatUtil.isNotNearZero(firstFrame.getHeight())) {
            // Height rule 0 becomes min-height and rule 1 becomes height; any other rule writes no
            // height declaration at all.
            switch (firstFrame.getHeightRule()) {
                case 0: // at least
                    frame.addItem(MinHeight.fromLength(Length.fromValueWithUnit(firstFrame.getHeight(), (byte) 7)));
                    break;
                case 1: // exactly
                    frame.addItem(Height.fromLength(Length.fromValueWithUnit(firstFrame.getHeight(), (byte) 7)));
                    break;
                default:
                    break;
            }
        }
        // The horizontal distance is written as equal left and right margins; for example a
        // distance of 9 gives margin-left 9 and margin-right 9, both in unit code 7. The vertical
        // distance below is handled the same way for top and bottom.
        if (FloatUtil.isNotNearZero(firstFrame.getHorizontalDistanceFromText())) {
            frame.addItem(MarginLeft.fromLength(Length.fromValueWithUnit(firstFrame.getHorizontalDistanceFromText(), (byte) 7)));
            frame.addItem(MarginRight.fromLength(Length.fromValueWithUnit(firstFrame.getHorizontalDistanceFromText(), (byte) 7)));
        }
        if (FloatUtil.isNotNearZero(firstFrame.getVerticalDistanceFromText())) {
            frame.addItem(MarginTop.fromLength(Length.fromValueWithUnit(firstFrame.getVerticalDistanceFromText(), (byte) 7)));
            frame.addItem(MarginBottom.fromLength(Length.fromValueWithUnit(firstFrame.getVerticalDistanceFromText(), (byte) 7)));
        }
        // Float left is added in every case, whatever the frame's horizontal alignment or
        // position.
        frame.addItem(Float.LEFT);
        BorderConverter.writeBorderCollection(paragraph.getParagraphFormat().getBorders(), frame);
        // step counts the paragraphs written into the div and appears only in the debug messages.
        int step = 0;
        Paragraph p = paragraph;
        FrameFormatComparer frameComparer = new FrameFormatComparer();
        // Collect the following paragraphs that belong to the same frame
        for (; ; ) {
            Debug.writeLine(StringExtensions.format("Frame: {0}, Text: {1}", describeFrame(p.getFrameFormat()), p.getText().trim()));
            // Every paragraph of the group, the first included, becomes a ParagraphElement2 inside
            // the div; it is written before deciding whether the next sibling joins.
            ParagraphConverter.buildParagraphStyle(p, DIV.prependElement(new ParagraphElement2()), false, stylesheet, null, false);

            ++step;
            Node nextNode = p.getNextSibling();
            // 8 is the paragraph node type
            if (nextNode == null || nextNode.getNodeType() != 8) {
                Debug.writeLine(StringExtensions.format("Connected frames count = {0}, next node is NULL or not a paragraph{1}", step, (nextNode == null) ? StringExtensions.Empty : (" - " + nextNode.getNodeType())));
                return nextNode;
            }
            Paragraph np = (Paragraph) nextNode;
            // A next paragraph classified 1 (single-character frame) or 0 (no frame) ends the
            // group and is returned unwritten.
            if (FrameConverter.classifyFrame(np) != 2) {
                Debug.writeLine(StringExtensions.format("Connected frames count = {0}, next node is a paragraph, but not a frame", step));
                return np;
            }
            // p is advanced before the comparison, so a differing frame is the node returned and
            // is not written into this div.
            p = np;

            // Each candidate is compared with the first frame, not with the previous paragraph, so
            // every member of the group matches the first.
            if (!frameComparer.isSameFrame(firstFrame, p.getFrameFormat())) {
                Debug.writeLine(StringExtensions.format("Connected frames count = {0}, next node is a frame, but not the same", step));
                return p;
            }
        }
    }

    /**
     * Builds a debug text listing eleven frame properties through positional placeholders {0} to
     * {10}, in the same order as the arguments below; it is used only in the log line of
     * convertFrame.
     */
    private static String describeFrame(FrameFormat frameFormat) {
        String formatString = (((("Width: {0}; Height: {1}; HeightRule: {2}; HorizontalAlignment: {3}; VerticalAlignment: {4}; " + "HorizontalDistanceFromText: {5}; VerticalDistanceFromText: {6}; HorizontalPosition: {7}; VerticalPosition: {8}; ") + "RelativeHorizontalPosition: {9}; RelativeVerticalPosition: {10}.")));

        return StringExtensions.format(formatString, frameFormat.getWidth(), frameFormat.getHeight(), frameFormat.getHeightRule(),
                frameFormat.getHorizontalAlignment(), frameFormat.getVerticalAlignment(),
                frameFormat.getHorizontalDistanceFromText(), frameFormat.getVerticalDistanceFromText(), frameFormat.getHorizontalPosition(),
                frameFormat.getVerticalPosition(), frameFormat.getRelativeHorizontalPosition(),
                frameFormat.getRelativeVerticalPosition());
    }
}
