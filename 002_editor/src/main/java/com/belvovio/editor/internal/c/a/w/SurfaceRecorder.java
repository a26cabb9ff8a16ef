/*
 * Handles record playback by recording into a surface on the context's surface stack. begin pushes
 * a new recording surface built from the constructor's index, style and flags, and end closes and
 * pops it. The two calls must therefore be paired, with that surface on top of the stack when end
 * runs. The per-record callbacks do nothing, and isRecording always reports true. Record
 * processors created here read their own paint style from the stream rather than using the stored
 * style.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.core.impl.document.internal.CommentRecord;
import com.belvovio.editor.internal.core.impl.document.internal.OverlayRenderer;
import com.belvovio.editor.internal.core.impl.document.internal.PaintStyle;
import com.belvovio.editor.internal.core.impl.document.internal.PathRecord;
import com.belvovio.editor.internal.core.impl.document.internal.RecordingSurface;
import com.belvovio.editor.internal.core.impl.document.internal.ShapeRecord;
import com.belvovio.editor.internal.core.impl.document.internal.Surface;

final class SurfaceRecorder implements RecordHandler
{
    private RenderContext context;
    private int index;
    private int flags;
    private PaintStyle style;
    /**
     * Set by begin and cleared by end, so it is non-null only while a recording is open.
     */
    private Surface surface;
    
    public SurfaceRecorder(final RenderContext context, final int index, final int flags, final PaintStyle style) {
        this.context = context;
        this.index = index;
        this.flags = flags;
        this.style = style;
    }
    
    @Override
    public final void begin() {
        this.surface = this.createSurface();
        this.context.getSurfaceStack().push(this.surface);
    }
    
    private Surface createSurface() {
        return new RecordingSurface(this.index, this.style, this.flags);
    }
    
    @Override
    public final void end() {
        // Closing before the pop finishes the surface that begin pushed while it is still on top.
        this.context.getSurfaceStack().closeCurrent();
        this.context.getSurfaceStack().pop();
        this.surface = null;
    }
    
    @Override
    public final boolean isRecording() {
        return true;
    }
    
    @Override
    public final void prepare() {
    }
    
    @Override
    public final void enterGroup(final GroupRecord emf) {
    }
    
    @Override
    public final void exitGroup(final GroupRecord emf) {
    }
    
    @Override
    public final void enterClip(final ClipRecord emf) {
    }
    
    @Override
    public final void exitClip(final ClipRecord emf) {
    }
    
    @Override
    public final void enterText(final TextRecord emf) {
    }
    
    @Override
    public final void exitText(final TextRecord emf) {
    }
    
    @Override
    public final void enterLayer(final LayerRecord emf) {
    }
    
    @Override
    public final void exitLayer(final LayerRecord emf) {
    }
    
    @Override
    public final void drawPath(final PathRecord emf) {
    }
    
    @Override
    public final void saveState() {
    }
    
    @Override
    public final void handleComment(final CommentRecord comment) {
    }
    
    @Override
    public final void restoreState() {
    }
    
    @Override
    public final void drawImage(final ImageRecord image) {
    }
    
    @Override
    public final void resetTransform() {
    }
    
    @Override
    public final RecordProcessor createRecordProcessor(final RecordStream baseStream) throws Exception {
        // The style is read from baseStream on each call; only index and flags come from this
        // recorder.
        final PaintStyle paintStyle = PaintStyleReader.read(baseStream, this.context);
        return new StyledRecordProcessor(this.index, paintStyle, this.flags);
    }
    
    @Override
    public final Surface createPrimarySurface() {
        // Each call builds a new default surface; the secondary surface below is built the same
        // way.
        return new DefaultSurfaceBuilder().buildDefault();
    }
    
    @Override
    public final OverlayRenderer getOverlayRenderer() {
        // Callers get null, so this handler supplies no overlay.
        return null;
    }
    
    @Override
    public final void drawShape(final ShapeRecord shape) {
    }
    
    @Override
    public final Surface createSecondarySurface() {
        return new DefaultSurfaceBuilder().buildDefault();
    }
    
    @Override
    public final void finish() {
    }
    
    @Override
    public final void dispose() {
    }
}
