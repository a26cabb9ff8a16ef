/*
 * Records visitor callbacks as a list of small command objects and plays them back later on
 * another ElementVisitor. Each overridden recordFirst or recordSecond wraps its argument in a
 * private nested class named for the element type and the call kind, then appends it to the
 * pending list instead of acting on it. replay walks that list, and each entry calls the matching
 * method on the given visitor, so the target sees the same calls with the same arguments in the
 * recorded order. Recording must come before replay. Replay leaves the list untouched, so it can
 * be run again on a second visitor. Only the overloads overridden here are captured.
 */
package com.belvovio.editor.internal.c.a.pd.internal.replay;

import com.belvovio.editor.internal.text.ElementVisitor;
import com.belvovio.editor.internal.text.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.content.Bookmark;
import com.belvovio.editor.internal.c.a.pd.internal.content.CellContainer;
import com.belvovio.editor.internal.c.a.pd.internal.content.ClipPath;
import com.belvovio.editor.internal.c.a.pd.internal.content.Comment2;
import com.belvovio.editor.internal.c.a.pd.internal.content.Dash2;
import com.belvovio.editor.internal.c.a.pd.internal.content.FillOperation;
import com.belvovio.editor.internal.c.a.pd.internal.content.FrameContainer;
import com.belvovio.editor.internal.c.a.pd.internal.content.Group2;
import com.belvovio.editor.internal.c.a.pd.internal.content.ImageObject;
import com.belvovio.editor.internal.c.a.pd.internal.content.Layer;
import com.belvovio.editor.internal.c.a.pd.internal.content.LineOperation;
import com.belvovio.editor.internal.c.a.pd.internal.content.Marker;
import com.belvovio.editor.internal.c.a.pd.internal.content.PathSegment;
import com.belvovio.editor.internal.c.a.pd.internal.content.Stamp;
import com.belvovio.editor.internal.c.a.pd.internal.content.StrokeOperation;
import com.belvovio.editor.internal.c.a.pd.internal.content.TextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.content.Transform;
import com.belvovio.editor.internal.c.a.pd.internal.content.Widget;
import com.belvovio.editor.internal.c.a.pd.internal.tables.Annotation2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.CellFormat;
import com.belvovio.editor.internal.c.a.pd.internal.tables.ColorSpace2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.tables.FormObject;
import com.belvovio.editor.internal.c.a.pd.internal.tables.Pattern2;
import com.belvovio.editor.internal.c.a.pd.internal.tables.Shading2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import java.util.Iterator;

/**
 * Records every visitor call it receives and replays them, in order, on another visitor.
 */
public class ReplayVisitor extends ElementVisitor {
    /**
     * Holds the captured calls in arrival order. Entries are added only by the record overrides,
     * through addItem, and read only by replay, through iterator(). Nothing in this class removes
     * or clears entries, so the list only grows. A visitor that records two passes keeps both and
     * replays both.
     */
    private GenericList<Replayable> pending = new GenericList();

    /**
     * Sends every recorded call to target, one call per entry, in the order the iterator yields
     * them; replay relies on that order matching the addItem order. Example: with a Group2 g and a
     * TextBlock t, the calls recordFirst(g), recordFirst(t), recordSecond(t), recordSecond(g)
     * leave GroupFirst, TextBlockFirst, TextBlockSecond, GroupSecond in the list. replay(v) then
     * calls v.recordFirst(g), v.recordFirst(t), v.recordSecond(t), v.recordSecond(g) in that
     * order. An empty list makes no call. With a non-empty list, a null target fails on the first
     * entry. An exception thrown by the target ends the pass, and later entries are not played in
     * that run.
     */
    public void replay(ElementVisitor target) {
        // The loop body is empty because the work sits in the update clause. That clause runs only
        // after hasNext has confirmed another entry; it takes the entry with next and calls its
        // replay. The raw Iterator makes the cast to Replayable necessary. The cast holds because
        // pending is private and only the record overrides below add to it, always with a
        // Replayable.
        for (Iterator replayable = this.pending.iterator(); replayable.hasNext(); ((Replayable) replayable.next()).replay(target)) {
            ;
        }

    }

    /**
     * Every override follows this shape: it does not call the superclass or inspect the element,
     * it only stores it. The element is kept by reference, so the target visitor sees any changes
     * made to the object between recording and replay. A null argument is stored as null and
     * passed on as null in the same overload.
     */
    @Override
    public void recordFirst(PathSegment element) {
        this.pending.addItem(new ReplayVisitor.PathSegmentFirst(element));
    }

    /**
     * The second call for an element type gets its own entry class, so at replay the target
     * receives recordSecond rather than recordFirst. Swapping the two class names in any pair
     * would reverse the calls the target sees for that element type.
     */
    @Override
    public void recordSecond(PathSegment element) {
        this.pending.addItem(new ReplayVisitor.PathSegmentSecond(element));
    }

    @Override
    public void recordFirst(ClipPath pdfClipping) {
        this.pending.addItem(new ReplayVisitor.ClipPathFirst(pdfClipping));
    }

    @Override
    public void recordSecond(ClipPath pdfClipping) {
        this.pending.addItem(new ReplayVisitor.ClipPathSecond(pdfClipping));
    }

    @Override
    public void recordFirst(FillOperation operation) {
        this.pending.addItem(new ReplayVisitor.FillOperationFirst(operation));
    }

    @Override
    public void recordSecond(FillOperation operation) {
        this.pending.addItem(new ReplayVisitor.FillOperationSecond(operation));
    }

    @Override
    public void recordFirst(StrokeOperation operation) {
        this.pending.addItem(new ReplayVisitor.StrokeOperationFirst(operation));
    }

    @Override
    public void recordSecond(StrokeOperation operation) {
        this.pending.addItem(new ReplayVisitor.StrokeOperationSecond(operation));
    }

    @Override
    public void recordFirst(TextBlock text) {
        this.pending.addItem(new ReplayVisitor.TextBlockFirst(text));
    }

    @Override
    public void recordSecond(TextBlock text) {
        this.pending.addItem(new ReplayVisitor.TextBlockSecond(text));
    }

    @Override
    public void recordFirst(ImageObject imageObject) {
        this.pending.addItem(new ReplayVisitor.ImageObjectFirst(imageObject));
    }

    @Override
    public void recordSecond(ImageObject imageObject) {
        this.pending.addItem(new ReplayVisitor.ImageObjectSecond(imageObject));
    }

    @Override
    public void recordFirst(FontResource font) {
        this.pending.addItem(new ReplayVisitor.FontResourceFirst(font));
    }

    @Override
    public void recordSecond(FontResource font) {
        this.pending.addItem(new ReplayVisitor.FontResourceSecond(font));
    }

    @Override
    public void recordFirst(ColorSpace2 colorSpace) {
        this.pending.addItem(new ReplayVisitor.ColorSpaceFirst(colorSpace));
    }

    @Override
    public void recordSecond(ColorSpace2 colorSpace) {
        this.pending.addItem(new ReplayVisitor.ColorSpaceSecond(colorSpace));
    }

    @Override
    public void recordFirst(Annotation2 annotation) {
        this.pending.addItem(new ReplayVisitor.AnnotationFirst(annotation));
    }

    @Override
    public void recordSecond(Annotation2 annotation) {
        this.pending.addItem(new ReplayVisitor.AnnotationSecond(annotation));
    }

    @Override
    public void recordFirst(Shading2 shading) {
        this.pending.addItem(new ReplayVisitor.ShadingFirst(shading));
    }

    @Override
    public void recordSecond(Shading2 shading) {
        this.pending.addItem(new ReplayVisitor.ShadingSecond(shading));
    }

    @Override
    public void recordFirst(Pattern2 pattern) {
        this.pending.addItem(new ReplayVisitor.PatternFirst(pattern));
    }

    @Override
    public void recordSecond(Pattern2 pattern) {
        this.pending.addItem(new ReplayVisitor.PatternSecond(pattern));
    }

    @Override
    public void recordFirst(CellFormat cellFormat) {
        this.pending.addItem(new ReplayVisitor.CellFormatFirst(cellFormat));
    }

    @Override
    public void recordSecond(CellFormat cellFormat) {
        this.pending.addItem(new ReplayVisitor.CellFormatSecond(cellFormat));
    }

    @Override
    public void recordFirst(FormObject formObject) {
        this.pending.addItem(new ReplayVisitor.FormObjectFirst(formObject));
    }

    @Override
    public void recordSecond(FormObject formObject) {
        this.pending.addItem(new ReplayVisitor.FormObjectSecond(formObject));
    }

    @Override
    public void recordFirst(Transform transform) {
        this.pending.addItem(new ReplayVisitor.TransformFirst(transform));
    }

    @Override
    public void recordSecond(Transform transform) {
        this.pending.addItem(new ReplayVisitor.TransformSecond(transform));
    }

    @Override
    public void recordFirst(LineOperation operation) {
        this.pending.addItem(new ReplayVisitor.LineOperationFirst(operation));
    }

    @Override
    public void recordSecond(LineOperation operation) {
        this.pending.addItem(new ReplayVisitor.LineOperationSecond(operation));
    }

    @Override
    public void recordFirst(Marker marker) {
        this.pending.addItem(new ReplayVisitor.MarkerFirst(marker));
    }

    @Override
    public void recordSecond(Marker marker) {
        this.pending.addItem(new ReplayVisitor.MarkerSecond(marker));
    }

    @Override
    public void recordFirst(Bookmark bookmark) {
        this.pending.addItem(new ReplayVisitor.BookmarkFirst(bookmark));
    }

    @Override
    public void recordSecond(Bookmark bookmark) {
        this.pending.addItem(new ReplayVisitor.BookmarkSecond(bookmark));
    }

    @Override
    public void recordFirst(FrameContainer node) {
        this.pending.addItem(new ReplayVisitor.FrameContainerFirst(node));
    }

    @Override
    public void recordSecond(FrameContainer node) {
        this.pending.addItem(new ReplayVisitor.FrameContainerSecond(node));
    }

    /**
     * Comment2 is captured only for recordFirst. This class has no recordSecond override for it,
     * so such a call goes to the inherited ElementVisitor method, adds nothing to pending and
     * never appears in a replay.
     */
    @Override
    public void recordFirst(Comment2 comment) {
        this.pending.addItem(new ReplayVisitor.CommentFirst(comment));
    }

    @Override
    public void recordFirst(Widget widget) {
        this.pending.addItem(new ReplayVisitor.WidgetFirst(widget));
    }

    @Override
    public void recordSecond(Widget widget) {
        this.pending.addItem(new ReplayVisitor.WidgetSecond(widget));
    }

    @Override
    public void recordFirst(Layer container) {
        this.pending.addItem(new ReplayVisitor.LayerFirst(container));
    }

    @Override
    public void recordSecond(Layer container) {
        this.pending.addItem(new ReplayVisitor.LayerSecond(container));
    }

    @Override
    public void recordFirst(Group2 group) {
        this.pending.addItem(new ReplayVisitor.GroupFirst(group));
    }

    @Override
    public void recordSecond(Group2 group) {
        this.pending.addItem(new ReplayVisitor.GroupSecond(group));
    }

    @Override
    public void recordFirst(CellContainer container) {
        this.pending.addItem(new ReplayVisitor.CellContainerFirst(container));
    }

    @Override
    public void recordSecond(CellContainer container) {
        this.pending.addItem(new ReplayVisitor.CellContainerSecond(container));
    }

    @Override
    public void recordFirst(Dash2 pattern) {
        this.pending.addItem(new ReplayVisitor.DashFirst(pattern));
    }

    @Override
    public void recordSecond(Dash2 pattern) {
        this.pending.addItem(new ReplayVisitor.DashSecond(pattern));
    }

    /**
     * Like Comment2, Stamp is captured only on recordFirst. A recordSecond call for a Stamp is
     * handled by the inherited method and is absent from any replay.
     */
    @Override
    public void recordFirst(Stamp stampOperation) {
        this.pending.addItem(new ReplayVisitor.StampFirst(stampOperation));
    }

    /**
     * TextRun comes from the text package rather than the content or tables packages, and it too
     * is captured only on recordFirst.
     */
    @Override
    public void recordFirst(TextRun textRun) {
        this.pending.addItem(new ReplayVisitor.TextRunFirst(textRun));
    }

    /**
     * One recorded call. An implementation captures a single element and knows which visitor
     * method to call with it. replay goes through this interface alone, so supporting another
     * element type takes a new record override above plus a new implementation here, with no
     * change to replay.
     */
    private interface Replayable {
        /**
         * Called once per entry per replay pass, with the visitor given to ReplayVisitor.replay.
         */
        void replay(ElementVisitor visitor);
    }

    /**
     * Each entry class is static, so an entry holds only its element and no reference back to the
     * ReplayVisitor that created it.
     */
    private static class PathSegmentFirst implements ReplayVisitor.Replayable {
        /**
         * The declared type of this field decides, at compile time, which recordFirst overload the
         * call in replay binds to, because Java chooses overloads by static type. Declaring it as
         * a broader type would send the call to a different overload or fail to compile. This
         * holds in every entry class below.
         */
        private PathSegment target;

        /**
         * Stores the argument as given, with no null check and no copy, so the entry shares the
         * element object with whoever passed it in.
         */
        public PathSegmentFirst(PathSegment target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Calls the PathSegment overload on the visitor passed in. If that visitor is itself a
            // ReplayVisitor, the call is recorded there again rather than acted on, which copies
            // this entry into the other recorder's list.
            visitor.recordFirst(this.target);
        }
    }

    private static class PathSegmentSecond implements ReplayVisitor.Replayable {
        private PathSegment target;

        public PathSegmentSecond(PathSegment target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Mirrors PathSegmentFirst but targets recordSecond, so the target sees the second
            // call for the same PathSegment object.
            visitor.recordSecond(this.target);
        }
    }

    private static class ClipPathFirst implements ReplayVisitor.Replayable {
        private ClipPath target;

        public ClipPathFirst(ClipPath target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // The ClipPath field type selects recordFirst(ClipPath), the overload whose recording
            // created this entry, so the call returns to the method it came from.
            visitor.recordFirst(this.target);
        }
    }

    private static class ClipPathSecond implements ReplayVisitor.Replayable {
        private ClipPath target;

        public ClipPathSecond(ClipPath target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class FillOperationFirst implements ReplayVisitor.Replayable {
        private FillOperation target;

        public FillOperationFirst(FillOperation target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(FillOperation). That overload is distinct from the
            // StrokeOperation and LineOperation ones, although all three parameters are named
            // operation above.
            visitor.recordFirst(this.target);
        }
    }

    private static class FillOperationSecond implements ReplayVisitor.Replayable {
        private FillOperation target;

        public FillOperationSecond(FillOperation target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class StrokeOperationFirst implements ReplayVisitor.Replayable {
        private StrokeOperation target;

        public StrokeOperationFirst(StrokeOperation target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(StrokeOperation) because the field is declared as
            // StrokeOperation.
            visitor.recordFirst(this.target);
        }
    }

    private static class StrokeOperationSecond implements ReplayVisitor.Replayable {
        private StrokeOperation target;

        public StrokeOperationSecond(StrokeOperation target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class TextBlockFirst implements ReplayVisitor.Replayable {
        private TextBlock target;

        public TextBlockFirst(TextBlock target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(TextBlock), not the TextRun overload used by TextRunFirst at
            // the end of the class.
            visitor.recordFirst(this.target);
        }
    }

    private static class TextBlockSecond implements ReplayVisitor.Replayable {
        private TextBlock target;

        public TextBlockSecond(TextBlock target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class ImageObjectFirst implements ReplayVisitor.Replayable {
        private ImageObject target;

        public ImageObjectFirst(ImageObject target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class ImageObjectSecond implements ReplayVisitor.Replayable {
        private ImageObject target;

        public ImageObjectSecond(ImageObject target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class FontResourceFirst implements ReplayVisitor.Replayable {
        private FontResource target;

        public FontResourceFirst(FontResource target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class FontResourceSecond implements ReplayVisitor.Replayable {
        private FontResource target;

        public FontResourceSecond(FontResource target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class ColorSpaceFirst implements ReplayVisitor.Replayable {
        private ColorSpace2 target;

        public ColorSpaceFirst(ColorSpace2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // The field type ColorSpace2 fixes the overload; the class name alone does not affect
            // which method is called.
            visitor.recordFirst(this.target);
        }
    }

    private static class ColorSpaceSecond implements ReplayVisitor.Replayable {
        private ColorSpace2 target;

        public ColorSpaceSecond(ColorSpace2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class AnnotationFirst implements ReplayVisitor.Replayable {
        private Annotation2 target;

        public AnnotationFirst(Annotation2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class AnnotationSecond implements ReplayVisitor.Replayable {
        private Annotation2 target;

        public AnnotationSecond(Annotation2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class ShadingFirst implements ReplayVisitor.Replayable {
        private Shading2 target;

        public ShadingFirst(Shading2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class ShadingSecond implements ReplayVisitor.Replayable {
        private Shading2 target;

        public ShadingSecond(Shading2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class PatternFirst implements ReplayVisitor.Replayable {
        private Pattern2 target;

        public PatternFirst(Pattern2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class PatternSecond implements ReplayVisitor.Replayable {
        private Pattern2 target;

        public PatternSecond(Pattern2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class CellFormatFirst implements ReplayVisitor.Replayable {
        private CellFormat target;

        public CellFormatFirst(CellFormat target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class CellFormatSecond implements ReplayVisitor.Replayable {
        private CellFormat target;

        public CellFormatSecond(CellFormat target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class FormObjectFirst implements ReplayVisitor.Replayable {
        private FormObject target;

        public FormObjectFirst(FormObject target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class FormObjectSecond implements ReplayVisitor.Replayable {
        private FormObject target;

        public FormObjectSecond(FormObject target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class TransformFirst implements ReplayVisitor.Replayable {
        private Transform target;

        public TransformFirst(Transform target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(Transform). A Transform entry is played back at the same
            // position in the sequence as when it was recorded, relative to its neighbouring
            // entries.
            visitor.recordFirst(this.target);
        }
    }

    private static class TransformSecond implements ReplayVisitor.Replayable {
        private Transform target;

        public TransformSecond(Transform target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class LineOperationFirst implements ReplayVisitor.Replayable {
        private LineOperation target;

        public LineOperationFirst(LineOperation target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class LineOperationSecond implements ReplayVisitor.Replayable {
        private LineOperation target;

        public LineOperationSecond(LineOperation target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class MarkerFirst implements ReplayVisitor.Replayable {
        private Marker target;

        public MarkerFirst(Marker target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class MarkerSecond implements ReplayVisitor.Replayable {
        private Marker target;

        public MarkerSecond(Marker target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class BookmarkFirst implements ReplayVisitor.Replayable {
        private Bookmark target;

        public BookmarkFirst(Bookmark target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class BookmarkSecond implements ReplayVisitor.Replayable {
        private Bookmark target;

        public BookmarkSecond(Bookmark target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class FrameContainerFirst implements ReplayVisitor.Replayable {
        private FrameContainer target;

        public FrameContainerFirst(FrameContainer target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // The argument was named node in the override above; here it is the same
            // FrameContainer reference, passed to recordFirst(FrameContainer).
            visitor.recordFirst(this.target);
        }
    }

    private static class FrameContainerSecond implements ReplayVisitor.Replayable {
        private FrameContainer target;

        public FrameContainerSecond(FrameContainer target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    /**
     * Has no Second counterpart, matching the lone recordFirst(Comment2) override above.
     */
    private static class CommentFirst implements ReplayVisitor.Replayable {
        private Comment2 target;

        public CommentFirst(Comment2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(Comment2). This is the only kind of call a replay produces
            // for Comment2 elements.
            visitor.recordFirst(this.target);
        }
    }

    private static class WidgetFirst implements ReplayVisitor.Replayable {
        private Widget target;

        public WidgetFirst(Widget target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class WidgetSecond implements ReplayVisitor.Replayable {
        private Widget target;

        public WidgetSecond(Widget target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class LayerFirst implements ReplayVisitor.Replayable {
        private Layer target;

        public LayerFirst(Layer target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(Layer), the overload whose argument was named container in
            // the override above.
            visitor.recordFirst(this.target);
        }
    }

    private static class LayerSecond implements ReplayVisitor.Replayable {
        private Layer target;

        public LayerSecond(Layer target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class GroupFirst implements ReplayVisitor.Replayable {
        private Group2 target;

        public GroupFirst(Group2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordFirst(this.target);
        }
    }

    private static class GroupSecond implements ReplayVisitor.Replayable {
        private Group2 target;

        public GroupSecond(Group2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class CellContainerFirst implements ReplayVisitor.Replayable {
        private CellContainer target;

        public CellContainerFirst(CellContainer target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // The CellContainer field makes this resolve to recordFirst(CellContainer), not to the
            // Layer overload, even though both override parameters were named container.
            visitor.recordFirst(this.target);
        }
    }

    private static class CellContainerSecond implements ReplayVisitor.Replayable {
        private CellContainer target;

        public CellContainerSecond(CellContainer target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    private static class DashFirst implements ReplayVisitor.Replayable {
        private Dash2 target;

        public DashFirst(Dash2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(Dash2), the overload whose argument was named pattern above.
            // That overload is distinct from the Pattern2 one handled by PatternFirst.
            visitor.recordFirst(this.target);
        }
    }

    private static class DashSecond implements ReplayVisitor.Replayable {
        private Dash2 target;

        public DashSecond(Dash2 target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            visitor.recordSecond(this.target);
        }
    }

    /**
     * Has no Second counterpart, matching the lone recordFirst(Stamp) override above.
     */
    private static class StampFirst implements ReplayVisitor.Replayable {
        private Stamp target;

        public StampFirst(Stamp target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(Stamp), the overload whose argument was named stampOperation
            // above.
            visitor.recordFirst(this.target);
        }
    }

    /**
     * The last entry kind. Like CommentFirst and StampFirst, it has no matching Second class.
     */
    private static class TextRunFirst implements ReplayVisitor.Replayable {
        private TextRun target;

        public TextRunFirst(TextRun target) {
            this.target = target;
        }

        @Override
        public void replay(ElementVisitor visitor) {
            // Resolves to recordFirst(TextRun), the overload whose recording created this entry,
            // so text runs reach the target through the same method they were recorded from.
            visitor.recordFirst(this.target);
        }
    }
}
