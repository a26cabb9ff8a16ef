/*
 * Sends each visited content element to the canvas of a RenderState built from the given
 * InputStreamSource and options. Visiting a group, path node or path sink adds it and leaving
 * removes it, so visit and leave calls must pair up in tree order; clips are set and ended on the
 * state the same way. FontFile elements of some table counts may have their image bytes replaced
 * by a downscaled PNG before being added with the current state. getState exposes the state for
 * reading after the walk.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.io.ByteArrayOutput;
import com.belvovio.editor.internal.shapes.runtime.system.io.InputStreamSource;
import com.belvovio.editor.internal.shapes.ImageFormat;

public class RenderingVisitor extends ContentVisitor {
    private RenderState state;
    
    public RenderingVisitor(ResourceResolver resolver, InputStreamSource canvas, RenderOptions options) throws Exception {
        super(resolver);
        this.state = new RenderState(canvas, options);
    }
    
    /**
     * Hands the object back to this visitor so the overload for its runtime type runs.
     */
    @Override
    public void visit(VisualObject visual) throws Exception {
        visual.accept(this);
    }

    @Override
    public void beginContent() throws Exception {
        state.beginContent();
    }

    @Override
    public void beginClip(ClipItem clip) throws Exception {
        state.setClip(clip.getPath(), clip.getFillMode());
    }

    @Override
    public void endClip(ClipItem clip) throws Exception {
        state.endClip();
    }
    
    @Override
    public void visit(DrawingGroup group) throws Exception {
        state.getCanvas().add(group);
    }

    @Override
    public void leave(DrawingGroup group) throws Exception {
        state.getCanvas().remove(group);
    }
    
    @Override
    public void visit(TextElement text) throws Exception {
        state.getCanvas().add(text);
    }

    @Override
    public void visit(PathNode node) throws Exception {
        state.getCanvas().add(node);
    }

    @Override
    public void leave(PathNode node) throws Exception {
        state.getCanvas().remove(node);
    }

    @Override
    public void visit(PathSink sink) throws Exception {
        state.getCanvas().add(sink);
    }

    @Override
    public void leave(PathSink sink) throws Exception {
        state.getCanvas().remove(sink);
    }

    @Override
    public void visit(LineSegment segment) throws Exception {
        state.getCanvas().add(segment);
    }

    @Override
    public void visit(CurveSegment curve) throws Exception {
        state.getCanvas().add(curve);
    }

    @Override
    public void visit(RotatedArc arc) throws Exception {
        state.getCanvas().add(arc);
    }

    @Override
    public void visit(PageElement element)  {
        state.getCanvas().add(element);
    }
    
    @Override
    public void visit(FontFile file) throws Exception {
        // The glyph table is visited before the file itself is added.
        if (file.getGlyphTable() != null) {
            visit(file.getGlyphTable());
        }

        switch (file.getTableCount()) {
            case 0:
            case 5:
            case 6:
            case 7:
            case 66:
            case 67:
                // A scale of 0 or less skips downscaling and adds the file unchanged.
                int scale = state.getContext().getScale();
                if (scale > 0) {
                    try {
                        Bitmap2 bmp = new Bitmap2(new ByteArrayOutput(file.getBytes()));

                        try {
                            double width = MathUtil.toDouble(file.getResolver().getWidth());
                            double height = MathUtil.toDouble(file.getResolver().getHeight());

                            // get the approx scale before rendering
                            double scaleX = bmp.getWidth() / width;
                            // Pixels per unit of target size on each axis; an 800-pixel-wide
                            // bitmap drawn 100 units wide gives scaleX 8.
                            double scaleY = bmp.getHeight() / height;

                            // The render mode is set whenever the bitmap decodes, even if no
                            // downscale follows.
                            state.getContext().setRenderMode(5);

                            // Downscales only when both axes exceed the scale; with scale 2 and a
                            // 100 by 50 target, the new bitmap is 200 by 100 pixels, truncated to
                            // whole pixels.
                            if (scaleX > scale && scaleY > scale) {
                                Bitmap2 scaled = new Bitmap2(bmp, (int) (width * scale), (int) (height * scale));
                                try {
                                    ByteArrayOutput os = new ByteArrayOutput();
                                    try {
                                        scaled.save(os, ImageFormat.getPng());
                                        // From here the file holds PNG bytes in place of its
                                        // original image.
                                        file.load(os.toByteArray());
                                    } finally {
                                        if (os != null) {
                                            os.close();
                                        }
                                    }
                                } finally {
                                    if (scaled != null) {
                                        scaled.close();
                                    }
                                }
                            }
                        } finally {
                            if (bmp != null) {
                                bmp.close();
                            }
                        }
                    } catch (Exception e) {
                        // keep the original image if it cannot be downscaled
                    }
                }

                state.getCanvas().add(file, getCurrentState());
                break;

            // These are added without any downscaling attempt.
            case 2:
            case 3:
                state.getCanvas().add(file, getCurrentState());
                break;

            default:
                // Any other table count adds nothing to the canvas.
                assert false;
                break;
        }
    }

    @Override
    public void visit(LinePaintItem item) throws Exception {
        state.getCanvas().add(item);
    }

    @Override
    public void visit(TextElement2 text) throws Exception {
        state.getCanvas().add(text, getCurrentState());
    }

    public RenderState getState() {
        return state;
    }
}
