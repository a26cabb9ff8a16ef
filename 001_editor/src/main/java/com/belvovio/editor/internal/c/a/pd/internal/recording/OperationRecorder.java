/*
 * Captures a run of visitor callbacks as objects and later re-issues them, unchanged, against
 * another BaseVisitor. Each overridden visit or leave wraps its argument in a small Operation that
 * remembers the element and which callback to make, then appends it to the shared operations list.
 * visit(BaseVisitor) walks that list and has each entry call the matching overload on the supplied
 * visitor. Recording and replay are separate phases: the recorder is first driven as a visitor,
 * then handed the real one. Replay removes nothing from the list, so the same recording can be
 * replayed any number of times.
 */
package com.belvovio.editor.internal.c.a.pd.internal.recording;

import com.belvovio.editor.internal.c.a.pd.internal.decorators.BaseVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.BlockContainer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Curve2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Ellipse2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Form2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.FoBlock;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Line2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Link;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Mask;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Rect2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Rule;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.fo.Widget;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.BorderBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.CellSpec;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerBox;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ContainerElement;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.ElementList;
import com.belvovio.editor.internal.c.a.pd.internal.layout13.Pattern2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.decorators.TextNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

import java.util.Iterator;

/**
 * Records visitor calls so that they can be replayed later on another visitor.
 */
public class OperationRecorder extends BaseVisitor {
    /**
     * Command form of a single recorded callback; execute re-issues that one call on whichever
     * visitor is passed, so the same recorded entry can target different visitors on different
     * replays.
     */
    private interface Operation {
        void execute(BaseVisitor visitor);
    }

    /**
     * Wraps visit(TextNode); text nodes, ellipses and shadings are the three element types
     * recorded only on visit, because this recorder overrides no leave for them.
     */
    private static class VisitTextNodeOperation implements Operation {
        /**
         * Holds the reference passed at record time, not a copy, so changes made to the node
         * between recording and replay are visible on replay; a null argument is stored as-is and
         * handed back as null.
         */
        private TextNode target;

        public VisitTextNodeOperation(TextNode target) {
            this.target = target;
        }

        /**
         * The call below binds to the TextNode overload at compile time because the field's
         * declared type is TextNode; dynamic dispatch then picks the concrete visitor's override
         * at run time.
         */
        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Visit-only wrapper for Ellipse2; an ellipse is replayed as a single callback with no closing
     * leave.
     */
    private static class VisitEllipseOperation implements Operation {
        private Ellipse2 target;

        public VisitEllipseOperation(Ellipse2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Leave and visit wrappers come in pairs for most element types; their order of declaration
     * here does not matter, since replay order comes only from the order in which the recorder
     * received the calls.
     */
    private static class LeaveRectOperation implements Operation {
        private Rect2 target;

        /**
         * The constructor only stores the reference; nothing about the rectangle is read or
         * validated until a replay hands it to a visitor.
         */
        public LeaveRectOperation(Rect2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitRectOperation implements Operation {
        private Rect2 target;

        public VisitRectOperation(Rect2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Records the closing callback for a Region2 so that a replayed region is bracketed by the
     * same visit and leave calls it had during recording.
     */
    private static class LeaveRegionOperation implements Operation {
        private Region2 target;

        public LeaveRegionOperation(Region2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitRegionOperation implements Operation {
        private Region2 target;

        public VisitRegionOperation(Region2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Layer closing callback; if recording saw visit(Layer) without a matching leave, replay
     * reproduces that imbalance exactly, because entries are replayed as captured.
     */
    private static class LeaveLayerOperation implements Operation {
        private Layer target;

        public LeaveLayerOperation(Layer target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitLayerOperation implements Operation {
        private Layer target;

        public VisitLayerOperation(Layer target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Form2, paired with VisitFormOperation below.
     */
    private static class LeaveFormOperation implements Operation {
        private Form2 target;

        public LeaveFormOperation(Form2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitFormOperation implements Operation {
        private Form2 target;

        public VisitFormOperation(Form2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Mask; like every wrapper here it keeps one target and makes exactly
     * one call per execute.
     */
    private static class LeaveMaskOperation implements Operation {
        private Mask target;

        public LeaveMaskOperation(Mask target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitMaskOperation implements Operation {
        private Mask target;

        public VisitMaskOperation(Mask target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Visit-only wrapper for Shading2, the third element type with no leave recorded.
     */
    private static class VisitShadingOperation implements Operation {
        private Shading2 target;

        public VisitShadingOperation(Shading2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Widget; widget, link and annotation each get a visit and a leave
     * wrapper.
     */
    private static class LeaveWidgetOperation implements Operation {
        private Widget target;

        public LeaveWidgetOperation(Widget target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitWidgetOperation implements Operation {
        private Widget target;

        public VisitWidgetOperation(Widget target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    private static class LeaveLinkOperation implements Operation {
        private Link target;

        public LeaveLinkOperation(Link target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitLinkOperation implements Operation {
        private Link target;

        public VisitLinkOperation(Link target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for an Annotation2, replayed through the leave(Annotation2) overload
     * selected by this field's declared type.
     */
    private static class LeaveAnnotationOperation implements Operation {
        private Annotation2 target;

        public LeaveAnnotationOperation(Annotation2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitAnnotationOperation implements Operation {
        private Annotation2 target;

        public VisitAnnotationOperation(Annotation2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Wrappers from here on cover the layout box types; they behave exactly like the element
     * wrappers above, storing one reference and forwarding one call.
     */
    private static class LeaveContainerBoxOperation implements Operation {
        private ContainerBox target;

        public LeaveContainerBoxOperation(ContainerBox target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitContainerBoxOperation implements Operation {
        private ContainerBox target;

        public VisitContainerBoxOperation(ContainerBox target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    private static class LeaveBorderBoxOperation implements Operation {
        private BorderBox target;

        public LeaveBorderBoxOperation(BorderBox target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitBorderBoxOperation implements Operation {
        private BorderBox target;

        public VisitBorderBoxOperation(BorderBox target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Pattern2; a visitor receiving a replay sees the pattern's callbacks
     * in the same relative order as the recorder did.
     */
    private static class LeavePatternOperation implements Operation {
        private Pattern2 target;

        public LeavePatternOperation(Pattern2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitPatternOperation implements Operation {
        private Pattern2 target;

        public VisitPatternOperation(Pattern2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a ClipPath, paired with VisitClipPathOperation.
     */
    private static class LeaveClipPathOperation implements Operation {
        private ClipPath target;

        public LeaveClipPathOperation(ClipPath target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitClipPathOperation implements Operation {
        private ClipPath target;

        public VisitClipPathOperation(ClipPath target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    private static class LeaveContainerElementOperation implements Operation {
        private ContainerElement target;

        public LeaveContainerElementOperation(ContainerElement target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitContainerElementOperation implements Operation {
        private ContainerElement target;

        public VisitContainerElementOperation(ContainerElement target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a CellSpec; the stored spec is the same object the recorder was given,
     * not a snapshot.
     */
    private static class LeaveCellSpecOperation implements Operation {
        private CellSpec target;

        public LeaveCellSpecOperation(CellSpec target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitCellSpecOperation implements Operation {
        private CellSpec target;

        public VisitCellSpecOperation(CellSpec target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    private static class LeaveElementListOperation implements Operation {
        private ElementList target;

        public LeaveElementListOperation(ElementList target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitElementListOperation implements Operation {
        private ElementList target;

        public VisitElementListOperation(ElementList target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Path2; in a recorded rectangle containing a path, this entry falls
     * between the path's visit and the rectangle's leave.
     */
    private static class LeavePathOperation implements Operation {
        private Path2 target;

        public LeavePathOperation(Path2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitPathOperation implements Operation {
        private Path2 target;

        public VisitPathOperation(Path2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    private static class LeaveBlockContainerOperation implements Operation {
        private BlockContainer target;

        public LeaveBlockContainerOperation(BlockContainer target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitBlockContainerOperation implements Operation {
        private BlockContainer target;

        public VisitBlockContainerOperation(BlockContainer target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for an FoBlock; the class is named after the block, while the field's
     * declared type FoBlock decides which leave overload is bound.
     */
    private static class LeaveBlockOperation implements Operation {
        private FoBlock target;

        public LeaveBlockOperation(FoBlock target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitBlockOperation implements Operation {
        private FoBlock target;

        public VisitBlockOperation(FoBlock target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    private static class LeaveLineOperation implements Operation {
        private Line2 target;

        public LeaveLineOperation(Line2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitLineOperation implements Operation {
        private Line2 target;

        public VisitLineOperation(Line2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Rule, paired with VisitRuleOperation.
     */
    private static class LeaveRuleOperation implements Operation {
        private Rule target;

        public LeaveRuleOperation(Rule target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitRuleOperation implements Operation {
        private Rule target;

        public VisitRuleOperation(Rule target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Closing callback for a Curve2, the last element type handled by the recorder.
     */
    private static class LeaveCurveOperation implements Operation {
        private Curve2 target;

        public LeaveCurveOperation(Curve2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.leave(target);
        }
    }

    private static class VisitCurveOperation implements Operation {
        private Curve2 target;

        public VisitCurveOperation(Curve2 target) {
            this.target = target;
        }

        @Override
        public void execute(BaseVisitor visitor) {
            visitor.visit(target);
        }
    }

    /**
     * Shared buffer written by every recording override and read by the replay method; each
     * recorded callback adds exactly one entry, so recording N calls yields N entries and N calls
     * on replay.
     */
    private com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<OperationRecorder.Operation> operations = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList<OperationRecorder.Operation>();

    /**
     * Replays the recording: each stored Operation is executed against the given visitor. Passing
     * another OperationRecorder copies the recording into it, since each replayed call is one of
     * the recording overrides below.
     */
    public void visit(BaseVisitor visitor) {
        // A raw Iterator is used, so each element comes back as Object and needs the cast below.
        Iterator iterator = this.operations.iterator();

        try {
            while (iterator.hasNext()) {
                // The cast cannot fail in practice, because only Operation instances are ever
                // added to the list.
                OperationRecorder.Operation operation = (OperationRecorder.Operation) iterator.next();
                // If a visitor throws here, the exception propagates and every later entry is
                // skipped, but the finally block still runs.
                operation.execute(visitor);
            }
        } finally {
            // Disposes the iterator only when it implements Disposable, and does so even when
            // replay ends with an exception; a plain Iterator is left alone.
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * None of the recording overrides calls super, so whatever BaseVisitor does for these
     * callbacks is replaced entirely by appending an Operation; calls this class does not override
     * are not recorded.
     */
    @Override
    public void visit(TextNode text) {
        this.operations.addItem(new OperationRecorder.VisitTextNodeOperation(text));
    }

    @Override
    public void visit(Ellipse2 ellipse) {
        this.operations.addItem(new OperationRecorder.VisitEllipseOperation(ellipse));
    }

    /**
     * Example: recording visit(rect), visit(path), leave(path), leave(rect) adds four entries,
     * here a LeaveRectOperation last, and replay issues the same four calls on the target visitor.
     */
    @Override
    public void leave(Rect2 rect) {
        this.operations.addItem(new OperationRecorder.LeaveRectOperation(rect));
    }

    /**
     * Opening callback for a rectangle; a recording may contain it without a later leave if the
     * caller never made one.
     */
    @Override
    public void visit(Rect2 rect) {
        this.operations.addItem(new OperationRecorder.VisitRectOperation(rect));
    }

    @Override
    public void leave(Region2 region) {
        this.operations.addItem(new OperationRecorder.LeaveRegionOperation(region));
    }

    @Override
    public void visit(Region2 region) {
        this.operations.addItem(new OperationRecorder.VisitRegionOperation(region));
    }

    @Override
    public void leave(Layer layer) {
        this.operations.addItem(new OperationRecorder.LeaveLayerOperation(layer));
    }

    @Override
    public void visit(Layer layer) {
        this.operations.addItem(new OperationRecorder.VisitLayerOperation(layer));
    }

    @Override
    public void leave(Form2 form) {
        this.operations.addItem(new OperationRecorder.LeaveFormOperation(form));
    }

    @Override
    public void visit(Form2 form) {
        this.operations.addItem(new OperationRecorder.VisitFormOperation(form));
    }

    @Override
    public void leave(Mask mask) {
        this.operations.addItem(new OperationRecorder.LeaveMaskOperation(mask));
    }

    @Override
    public void visit(Mask mask) {
        this.operations.addItem(new OperationRecorder.VisitMaskOperation(mask));
    }

    /**
     * Only visit is overridden for shadings, so a leave call for a shading, if BaseVisitor has
     * one, is not captured.
     */
    @Override
    public void visit(Shading2 shading) {
        this.operations.addItem(new OperationRecorder.VisitShadingOperation(shading));
    }

    @Override
    public void leave(Widget widget) {
        this.operations.addItem(new OperationRecorder.LeaveWidgetOperation(widget));
    }

    @Override
    public void visit(Widget widget) {
        this.operations.addItem(new OperationRecorder.VisitWidgetOperation(widget));
    }

    @Override
    public void leave(Link link) {
        this.operations.addItem(new OperationRecorder.LeaveLinkOperation(link));
    }

    @Override
    public void visit(Link link) {
        this.operations.addItem(new OperationRecorder.VisitLinkOperation(link));
    }

    @Override
    public void leave(Annotation2 annotation) {
        this.operations.addItem(new OperationRecorder.LeaveAnnotationOperation(annotation));
    }

    @Override
    public void visit(Annotation2 annotation) {
        this.operations.addItem(new OperationRecorder.VisitAnnotationOperation(annotation));
    }

    /**
     * From here the recording overrides cover the layout box types, each adding one wrapper that
     * keeps the given box by reference.
     */
    @Override
    public void leave(ContainerBox box) {
        this.operations.addItem(new OperationRecorder.LeaveContainerBoxOperation(box));
    }

    @Override
    public void visit(ContainerBox box) {
        this.operations.addItem(new OperationRecorder.VisitContainerBoxOperation(box));
    }

    @Override
    public void leave(BorderBox box) {
        this.operations.addItem(new OperationRecorder.LeaveBorderBoxOperation(box));
    }

    @Override
    public void visit(BorderBox box) {
        this.operations.addItem(new OperationRecorder.VisitBorderBoxOperation(box));
    }

    @Override
    public void leave(Pattern2 pattern) {
        this.operations.addItem(new OperationRecorder.LeavePatternOperation(pattern));
    }

    @Override
    public void visit(Pattern2 pattern) {
        this.operations.addItem(new OperationRecorder.VisitPatternOperation(pattern));
    }

    @Override
    public void leave(ClipPath clip) {
        this.operations.addItem(new OperationRecorder.LeaveClipPathOperation(clip));
    }

    @Override
    public void visit(ClipPath clip) {
        this.operations.addItem(new OperationRecorder.VisitClipPathOperation(clip));
    }

    /**
     * The argument is stored even when null; any failure from a null element appears only on
     * replay, inside the receiving visitor.
     */
    @Override
    public void leave(ContainerElement container) {
        this.operations.addItem(new OperationRecorder.LeaveContainerElementOperation(container));
    }

    @Override
    public void visit(ContainerElement container) {
        this.operations.addItem(new OperationRecorder.VisitContainerElementOperation(container));
    }

    @Override
    public void leave(CellSpec spec) {
        this.operations.addItem(new OperationRecorder.LeaveCellSpecOperation(spec));
    }

    @Override
    public void visit(CellSpec spec) {
        this.operations.addItem(new OperationRecorder.VisitCellSpecOperation(spec));
    }

    @Override
    public void leave(ElementList list) {
        this.operations.addItem(new OperationRecorder.LeaveElementListOperation(list));
    }

    @Override
    public void visit(ElementList list) {
        this.operations.addItem(new OperationRecorder.VisitElementListOperation(list));
    }

    /**
     * Records the close of a path; calling this twice in a row stores two entries, because
     * duplicates are neither detected nor merged.
     */
    @Override
    public void leave(Path2 path) {
        this.operations.addItem(new OperationRecorder.LeavePathOperation(path));
    }

    @Override
    public void visit(Path2 path) {
        this.operations.addItem(new OperationRecorder.VisitPathOperation(path));
    }

    @Override
    public void leave(BlockContainer container) {
        this.operations.addItem(new OperationRecorder.LeaveBlockContainerOperation(container));
    }

    @Override
    public void visit(BlockContainer container) {
        this.operations.addItem(new OperationRecorder.VisitBlockContainerOperation(container));
    }

    /**
     * Records the close of an FoBlock through LeaveBlockOperation, the wrapper whose name drops
     * the Fo prefix.
     */
    @Override
    public void leave(FoBlock block) {
        this.operations.addItem(new OperationRecorder.LeaveBlockOperation(block));
    }

    @Override
    public void visit(FoBlock block) {
        this.operations.addItem(new OperationRecorder.VisitBlockOperation(block));
    }

    @Override
    public void leave(Line2 line) {
        this.operations.addItem(new OperationRecorder.LeaveLineOperation(line));
    }

    @Override
    public void visit(Line2 line) {
        this.operations.addItem(new OperationRecorder.VisitLineOperation(line));
    }

    @Override
    public void leave(Rule rule) {
        this.operations.addItem(new OperationRecorder.LeaveRuleOperation(rule));
    }

    @Override
    public void visit(Rule rule) {
        this.operations.addItem(new OperationRecorder.VisitRuleOperation(rule));
    }

    /**
     * Records the close of a curve; like every override here it returns at once and does no
     * traversal of the curve itself.
     */
    @Override
    public void leave(Curve2 curve) {
        this.operations.addItem(new OperationRecorder.LeaveCurveOperation(curve));
    }

    /**
     * Last recording override; a replay calls visit(Curve2) on the target visitor with this same
     * curve reference.
     */
    @Override
    public void visit(Curve2 curve) {
        this.operations.addItem(new OperationRecorder.VisitCurveOperation(curve));
    }

}
