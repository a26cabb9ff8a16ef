/*
 * Receives a path's centre line as PathSink calls and builds the stroke outline. Each call goes
 * first to the current drawing state. The state then switches: a move goes to the line state, any
 * segment to the curve state, and close or finish back to the start state. Finally the same call
 * is mirrored to the target sink. Offset calculators append items to the left and right paths of
 * each CurveState through the helper methods, and flushPieces writes those paths to the output
 * sink; the shared PathSegmentBuffer carries the current segment between the states and the
 * calculators.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.output;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.Alignment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathalignment.PathPieceFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSink;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.PathSinkEmitter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathing.StrokePen;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2.ClosedPathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2.PathDrawer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2.SimplePathRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pathrender2.StartState;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.offset.OffsetSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.stroke.path.PathItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PathStrokeEmitter implements PathSink {
    private final Pen2 context;

    private final float lineWidth;

    private final boolean open;

    private final PathSink output;

    private final PathSegmentSink target;

    private final PathSegmentBuffer segment;

    /**
     * Holds one CurveState per alignment, paired by index with its offsetter.
     */
    private final List<CurveState> pieces;

    /**
     * True when there is exactly one piece; LineOffsetCalculator then strokes only one side.
     */
    private final boolean single;

    /**
     * The drawer that receives the next call; it is always one of the three states below and
     * starts as startState.
     */
    private PathDrawer state;
    private final StartState startState;
    private final SimplePathRenderer lineState;
    private final ClosedPathRenderer curveState;

    public PathStrokeEmitter(StrokePen strokePen, boolean open, PathSink output, PathSegmentSink target, List<Alignment> alignments, List<OffsetSource> offsetters){
        this.context = strokePen.getPen();
        this.lineWidth = strokePen.getPen().getWidthValue();
        this.open = open;
        this.output = output;
        this.target = target;

        segment = new PathSegmentBuffer();
        int count = alignments.size();
        pieces = new ArrayList<CurveState>(count);
        // The lists must have equal length. With assertions off, a shorter offsetter list makes
        // get(i) throw, and extra offsetters are ignored.
        assert (count == offsetters.size());
        for (int i=0; i<count; ++i){
            Alignment align = alignments.get(i);
            OffsetSource offsetter = offsetters.get(i);
            pieces.add(new CurveState(align, offsetter));
        }
        single = pieces.size() == 1;
        // With one piece the segment reuses that piece's alignment; otherwise PathPieceFactory
        // builds one from the whole pen.
        if (single)
            segment.piece = alignments.get(0);
        else
            segment.piece = PathPieceFactory.create(strokePen);

        // The states are handed this emitter; state is set afterwards, so the first call always
        // reaches startState.
        startState = new StartState(this);
        lineState = new SimplePathRenderer(this);
        curveState = new ClosedPathRenderer(this);
        state = startState;
    }

    @Override
    public void moveTo(float x, float y){
        // The current state sees the call before the switch, so it handles it with its own rules.
        state.moveTo(x, y);
        state = lineState; 
        target.moveTo(x, y);
    }

    @Override
    public void lineTo4(float x, float y){
        state.lineTo4(x, y);
        state = curveState; 
        target.lineTo4(x, y);
    }

    @Override
    public void quadTo4(float c1x, float c1y, float x, float y){
        state.quadTo4(c1x, c1y, x, y); 
        state = curveState;
        target.quadTo4(c1x, c1y, x, y);
    }

    @Override
    public void curveTo4(float c1x, float c1y, float c2x, float c2y, float x, float y){
        state.curveTo4(c1x, c1y, c2x, c2y, x, y); 
        state = curveState;
        target.curveTo4(c1x, c1y, c2x, c2y, x, y);
    }

    @Override
    public void closePath4() {

        state.closePath4(); 
        state = startState;
        target.closePath4();
    }

    @Override
    public void finish() {

        state.finish(); 
        state = startState;
        target.finish();
    }


    public Pen2 getContext() {
        return context;
    }
    public float getLineWidth(){
        return lineWidth;
    }
    public boolean isSingle() {
        return single;
    }
    public boolean isOpen() {
        return open;
    }
    public PathSink getOutput(){
        return output;
    }
    public PathSegmentBuffer getSegment(){
        return segment;
    }

    public List<CurveState> getPieces(){
        return pieces;
    }

    /**
     * Replaces the start point of the first left-path item (and of the next one when the first has
     * type 2); an empty path is left unchanged.
     */
    public void emitLeft(CurveState piece, PointF2 point){
        emitSubpath(piece.leftPath, point);
    }

    public void emitRight(CurveState piece, PointF2 point){
        emitSubpath(piece.rightPath, point);
    }

    /**
     * Sets the end point of the last left-path item; nothing happens on an empty path.
     */
    public void moveLeft(CurveState piece, PointF2 point){
        moveSubpath(piece.leftPath, point);
    }


    public void moveRight(CurveState piece, PointF2 point){
        moveSubpath(piece.rightPath, point);
    }

    private void emitSubpath(Path2 subpath, PointF2 point){
        Iterator<PathItem> leftIter = subpath.iterator();

        if (leftIter.hasNext()){

            PathItem head = leftIter.next();
            head.setStartPoint(point);

            // an item of type 2 also passes the start point on to the following item
            if (head.getType() == 2 && leftIter.hasNext()){
                PathItem next = leftIter.next();  
                next.setStartPoint(point);
            }
        }
    }

    private void moveSubpath(Path2 subpath, PointF2 point){
        Iterator<PathItem> iter = subpath.reverseIterator();
        if (iter.hasNext()){
            PathItem last = iter.next();
            last.setEndPoint(point);
        }
    }

    /**
     * Appends a move item to the left path, whereas moveLeftTo and moveRightTo append line items.
     */
    public void lineLeftTo(CurveState piece, float x, float y){

        piece.leftPath.addLast(PathItem.moveTo(x, y));
    }

    public void moveLeftTo(CurveState piece, float x, float y){
        piece.leftPath.addLast(PathItem.lineTo(x, y));
    }

    public void moveRightTo(CurveState piece, float x, float y){
        piece.rightPath.addLast(PathItem.lineTo(x, y));
    }

    /**
     * A true flag writes to the right path and false to the left; addQuad and addCubic follow the
     * same rule.
     */
    public void addLine(CurveState piece, float x, float y, boolean flag){
        if (flag)
            moveRightTo(piece, x, y);
        else
            moveLeftTo(piece, x, y);
    }

    public void lineLeftQuad(CurveState piece, float c1x, float c1y, float x, float y){

        piece.leftPath.addLast(PathItem.quadTo(c1x, c1y, x, y));
    }

    public void addQuad(CurveState piece, float c1x, float c1y, float x, float y, boolean flag){
        if (flag)
            moveRightQuad(piece, c1x, c1y, x, y);
        else
            lineLeftQuad(piece, c1x, c1y, x, y);
    }

    public void moveRightQuad(CurveState piece, float c1x, float c1y, float x, float y){
        piece.rightPath.addLast(PathItem.quadTo(c1x, c1y, x, y));
    }

    public void lineLeftCubic(CurveState piece, float c1x, float c1y, float c2x, float c2y, float x, float y){
        piece.leftPath.addLast(PathItem.cubicTo(c1x, c1y, c2x, c2y, x, y));
    }

    public void addCubic(CurveState piece, float c1x, float c1y, float c2x, float c2y, float x, float y, boolean flag){
        if (flag)
            moveRightCubic(piece, c1x, c1y, c2x, c2y, x, y);
        else
            lineLeftCubic(piece, c1x, c1y, c2x, c2y, x, y);
    }

    public void moveRightCubic(CurveState piece, float c1x, float c1y, float c2x, float c2y, float x, float y){
        piece.rightPath.addLast(PathItem.cubicTo(c1x, c1y, c2x, c2y, x, y));
    }

    /**
     * The right path gets a cubic through the first three points, while the left path gets one
     * through the last three.
     */
    public void addJoin(CurveState piece, float c1x, float c1y, float c2x, float c2y, float c3x, float c3y, float c4x, float c4y, boolean flag){
        if (flag)
            moveRightCubic(piece, c1x, c1y, c2x, c2y, c3x, c3y);
        else
            lineLeftCubic(piece, c2x, c2y, c3x, c3y, c4x, c4y);
    }

    public void lineLeftEnd(CurveState piece){
        piece.leftPath.addLast(PathItem.close());
    }

    public void lineRightEnd(CurveState piece){
        piece.rightPath.addLast(PathItem.close());
    }

    /**
     * The path is cleared after writing, so each stored item reaches the output once.
     */
    public void emitLeftSide(CurveState piece){
        PathSinkEmitter.emitPath(piece.leftPath, output);
        piece.leftPath.clear();
    }

    public void emitRightSide(CurveState piece){
        // For an open stroke the right path is dropped without being written, but it is still
        // cleared.
        if (!open) {
            PathSinkEmitter.emitAltPath(piece.rightPath, output);
        }
        piece.rightPath.clear();
    }

    public void finishOutput(){
        output.finish();
    }

    /**
     * For each piece this writes the left path, then the right path, then a closePath4 when the
     * stroke is closed. After all pieces the target is flushed; output.finish is left to
     * finishOutput.
     */
    public void flushPieces() {
        for (CurveState piece: pieces){
            emitLeftSide(piece);
            emitRightSide(piece);
            closeIfOpen();
        }
        this.target.flush();
    }

    private void closeIfOpen(){
        if (!open) {
            output.closePath4();
        }
    }
}
