/*
 * Draws a resource named by the first operand. The name is looked up in the resources on top of
 * the shared stack, and the type of handler found picks one of three paths. For ImageElement
 * handlers, the current matrix and the page matrix are turned into a rotated, possibly mirrored
 * rectangle, which is passed to the text collector. For form handlers, the form matrix is combined
 * into the current matrix and the form's content stream is run by the nested executor, with the
 * form's own resources pushed on the stack for that run. Every path reads the current matrix from
 * the pen of the color state's fill state.
 */
package com.belvovio.editor.internal.operators;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.presentation.Collections.Generic.Stack;
import com.belvovio.editor.internal.common.api.shared.internal.blending.ColorSpace2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.CosName;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.FilteredContentStream;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfArray2;
import com.belvovio.editor.internal.c.a.s.internal.pdfobject.PdfNull;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.graphicsstate.ColorState;
import com.belvovio.editor.internal.common.api.shared.internal.graphics.GraphicsState;
import com.belvovio.editor.internal.graphicsstate.MatrixUtils;
import com.belvovio.editor.internal.graphicsstate.StateHandler;
import com.belvovio.editor.internal.graphicsstate.ValueSource;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.PathOperations;
import com.belvovio.editor.internal.c.a.s.internal.textgroup.TextCollector;
import com.belvovio.editor.internal.pdf.resources.PdfResources;
import com.belvovio.editor.internal.pdf.resources.Rectangle2;
import com.belvovio.editor.internal.imaging.internal.formats.FileFormatHandler;
import com.belvovio.editor.internal.imaging.internal.formats.FormHandler;
import com.belvovio.editor.internal.imaging.internal.formats.FormHandlerWithResource;
import com.belvovio.editor.internal.imaging.internal.formats.ImageElement;
import com.belvovio.editor.internal.globalization.MathHelper;

public class DrawOperator implements Operator2
{
    /**
     * Shared state whose fill-state pen is the current transformation matrix that every drawing
     * path reads and updates.
     */
    private ColorState graphics;
    /**
     * Resource stack shared with the nested executor; its top entry resolves names, and each form
     * path pushes the form's resources around running its content.
     */
    private final Stack<PdfResources> stateStack;
    /**
     * Supplies the page value used to build the page matrix in drawText.
     */
    private final ValueSource renderer;
    private final TextCollector textRenderer;
    /**
     * Only its pending path is used, and it is handed along with each text entry.
     */
    private final PathOperations resources;
    /**
     * Executes a form's content stream while the form's resources, if any, sit on top of the
     * stack.
     */
    private final StateHandler nestedExecutor;

    public DrawOperator(ColorState graphics, Stack<PdfResources> stateStack, ValueSource renderer, TextCollector textRenderer, PathOperations resources, StateHandler nestedExecutor)
    {
        this.graphics = graphics;
        this.stateStack = stateStack;
        this.renderer = renderer;
        this.textRenderer = textRenderer;
        this.resources = resources;
        this.nestedExecutor = nestedExecutor;
    }

    @Override
    public final void process(OperatorName operatorName, List<PdfNull> operands)
    {
        // Operand 0 must be a CosName; a missing operand or one of another type throws.
        CosName name = (CosName) operands.get_Item(0);
        FileFormatHandler handler = this.stateStack.peek().resolveFont(name);
        // A handler that is neither an ImageElement nor a FormHandler falls through, and nothing
        // is drawn.
        if (TypeHelper.isInstance2(handler, ImageElement.class))
        {
            drawText(name, TypeHelper.asType(handler, ImageElement.class));
        } else if (TypeHelper.isInstance2(handler, FormHandler.class))
        {
            FormHandler form = TypeHelper.asType(handler, FormHandler.class);
            // A form that is also a FormHandlerWithResource goes to drawForm, which resets the
            // settings to defaults; any other form goes to drawImage.
            if (TypeHelper.isInstance2(form, FormHandlerWithResource.class))
            {
                drawForm(TypeHelper.asType(form, FormHandlerWithResource.class));
            } else
            {
                drawImage(form);
            }
        }
    }

    /**
     * Runs a form's content with default settings. The current fill state is copied to the stroke
     * slot and then reset. The form matrix is prepended to the pen, and blend mode, both
     * opacities, font and both colors are set to defaults before the content stream runs.
     */
    private void drawForm(FormHandlerWithResource form)
    {
        // The copy is made before reset; the stroke slot is cleared to null again at the end,
        // after save.
        this.graphics.setStrokeColor(this.graphics.getFillColor());
        this.graphics.reset();
        FilteredContentStream contentStream = form.getContentStream();
        // A null matrix leaves the current pen unchanged.
        Matrix2 transformation = MatrixUtils.parseMatrix(contentStream.resolve(CosName.MATRIX));
        GraphicsState pen = this.graphics.getFillColor();
        if (transformation != null)
        {
            // The form matrix is combined with the current pen, and the product replaces the pen,
            // so form coordinates pass through both.
            transformation.multiply(pen.getPen(), 1);
            pen.setPen(transformation);
        }

        // These defaults apply only to the nested content and are written back into the color
        // state before it runs.
        pen.setBlendMode(ColorSpace2.DEVICE_GRAY);
        pen.setOpacity(1F);
        pen.setStrokeOpacity(1F);
        pen.setFont(null);
        pen.setStrokeColor(Color2.BLACK.toColor());
        pen.setFillColor(Color2.BLACK.toColor());
        this.graphics.setFillColor(pen);
        // If BBox is missing or is not an array, asType yields null and the corner mapping is
        // skipped.
        PdfArray2 bbox = TypeHelper.asType(contentStream.resolve(CosName.BBOX), PdfArray2.class);
        if (bbox != null)
        {
            Rectangle2 rect = new Rectangle2(bbox);
            float leftX = rect.getLeft();
            float leftY = rect.getBottom();
            float rightX = rect.getRight();
            float rightY = rect.getTop();
            // The corners are mapped bottom-left, bottom-right, top-right, top-left through the
            // current pen; for example, with a pure translation of (10, 20), the BBox [0 0 100 50]
            // maps to (10,20), (110,20), (110,70), (10,70).
            PointF p1 = MatrixUtils.transformPoint(leftX, leftY, this.graphics.getFillColor().getPen()).toPointF();
            PointF p2 = MatrixUtils.transformPoint(rightX, leftY, this.graphics.getFillColor().getPen()).toPointF();
            PointF p3 = MatrixUtils.transformPoint(rightX, rightY, this.graphics.getFillColor().getPen()).toPointF();
            PointF p4 = MatrixUtils.transformPoint(leftX, rightY, this.graphics.getFillColor().getPen()).toPointF();
            GraphicsPath2 path = new GraphicsPath2();
            path.addLines(new PointF[]{
                    new PointF(p1.getX(), p1.getY()),
                    new PointF(p2.getX(), p2.getY()),
                    new PointF(p3.getX(), p3.getY()),
                    new PointF(p4.getX(), p4.getY())
            });
            path.closePath();
        }

        // The form's resources are pushed only for the nested run and popped straight after it, so
        // later names resolve against the outer resources again; without them, the outer resources
        // stay on top.
        PdfResources formResources = form.getFormInfo();
        if (formResources != null)
        {
            this.stateStack.push(formResources);
            this.nestedExecutor.accept(contentStream);
            this.stateStack.pop();
        } else
        {
            this.nestedExecutor.accept(contentStream);
        }

        // save runs only after the nested content has finished, and then the stroke slot that held
        // the copied fill state is cleared.
        this.graphics.save();
        this.graphics.setStrokeColor(null);
    }

    /**
     * Follows the same flow as drawForm, but skips the stroke-slot copy and the default blend
     * mode, opacity, font and color settings; the fill state is written back only when the form
     * supplies a matrix.
     */
    private void drawImage(FormHandler image)
    {
        this.graphics.reset();
        FilteredContentStream contentStream = image.getContentStream();
        Matrix2 transformation = MatrixUtils.parseMatrix(contentStream.resolve(CosName.MATRIX));
        if (transformation != null)
        {
            GraphicsState pen = this.graphics.getFillColor();
            transformation.multiply(pen.getPen(), 1);
            pen.setPen(transformation);
            this.graphics.setFillColor(pen);
        }

        PdfArray2 bbox = TypeHelper.asType(contentStream.resolve(CosName.BBOX), PdfArray2.class);
        if (bbox != null)
        {
            Rectangle2 rect = new Rectangle2(bbox);
            float leftX = rect.getLeft();
            float leftY = rect.getBottom();
            float rightX = rect.getRight();
            float rightY = rect.getTop();
            // Corners follow the same order and mapping as in drawForm.
            PointF p1 = MatrixUtils.transformPoint(leftX, leftY, this.graphics.getFillColor().getPen()).toPointF();
            PointF p2 = MatrixUtils.transformPoint(rightX, leftY, this.graphics.getFillColor().getPen()).toPointF();
            PointF p3 = MatrixUtils.transformPoint(rightX, rightY, this.graphics.getFillColor().getPen()).toPointF();
            PointF p4 = MatrixUtils.transformPoint(leftX, rightY, this.graphics.getFillColor().getPen()).toPointF();
            GraphicsPath2 path = new GraphicsPath2();
            path.addLines(new PointF[]{
                    new PointF(p1.getX(), p1.getY()),
                    new PointF(p2.getX(), p2.getY()),
                    new PointF(p3.getX(), p3.getY()),
                    new PointF(p4.getX(), p4.getY())
            });
            path.closePath();
        }

        // Pushing and popping the resources here has the same effect as in drawForm: they are
        // active only while this form's content runs.
        PdfResources formResources = image.getFormInfo();
        if (formResources != null)
        {
            this.stateStack.push(formResources);
            this.nestedExecutor.accept(contentStream);
            this.stateStack.pop();
        } else
        {
            this.nestedExecutor.accept(contentStream);
        }

        this.graphics.save();
    }

    /**
     * Turns the current pen into a page-space rectangle, a rotation in degrees and two mirror
     * flags, then passes them to the text collector with the name's string value, the handler and
     * the pending path.
     */
    private void drawText(CosName text, ImageElement font)
    {
        Matrix2 pen = this.graphics.getFillColor().getPen();
        float scaleX = MatrixUtils.getScaleX(pen);
        float scaleY = MatrixUtils.getScaleY(pen);
        float[] m = pen.getElements();
        // Derive the rotation angle from the matrix elements and their signs
        float angle = (float) MathHelper.atan(m[0] / scaleX);
        // atan alone only spans -90 to 90 degrees, so these sign checks move the angle into the
        // right half-turn; for example, scaleX and scaleY both negative force exactly pi.
        if (m[1] < 0 && m[2] > 0)
        {
            angle = -angle;
        } else if (scaleX < 0 && scaleY < 0)
        {
            angle = 3.1415927F;
        } else if (m[0] < 0 && m[1] > 0 && m[2] > 0)
        {
            angle -= 3.1415927F;
        } else if (m[0] < 0 && m[1] < 0 && m[2] < 0)
        {
            angle = 3.1415927F - angle;
        } else if (m[3] < 0 && m[1] > 0 && m[2] > 0)
        {
            angle -= 3.1415927F;
        } else if (m[3] < 0 && m[1] < 0 && m[2] < 0)
        {
            angle = 3.1415927F - angle;
        }

        Matrix2 matrix = pen.copy();
        // The page matrix is combined into a copy of the pen, so the shared pen itself is not
        // modified here.
        matrix.multiply(MatrixUtils.createPageMatrix(this.renderer.getValue()), 1);
        // The unit square's center (0.5, 0.5) is mapped into page space and used as the pivot, so
        // the rotation turns the mapped square about its own center.
        PointF[] mid = new PointF[]{new PointF(.5F, .5F)};
        matrix.transform8(mid);
        // Converts radians to degrees; for example, an angle of pi/2 gives 90.
        matrix.rotate12((float) (angle * 180.0F / 3.141592653589793), mid[0].copy().copy(), 1);
        // After the rotation, the points (0,1) and (1,0) give two opposite corners. For example,
        // (3,8) and (7,2) give position (3,2) and size 4 by 6, with mirrorX false and mirrorY
        // true.
        PointF[] points = new PointF[]{new PointF(0, 1), new PointF(1, 0)};
        matrix.transform8(points);
        boolean mirrorX = points[1].getX() < points[0].getX();
        boolean mirrorY = points[1].getY() < points[0].getY();
        float x = MathHelper.min(points[1].getX(), points[0].getX());
        float y = MathHelper.min(points[1].getY(), points[0].getY());
        PointF position = new PointF(x, y);
        float width = MathHelper.abs(points[1].getX() - points[0].getX());
        float height = MathHelper.abs(points[1].getY() - points[0].getY());
        SizeF size = new SizeF(width, height);
        RectangleF bounds = new RectangleF(position.copy(), size.copy());
        // The rotation passed on has the opposite sign to the one applied to the matrix above.
        float rotation = (float) (-angle * 180.0F / 3.141592653589793);
        String value = text.getValue();
        this.textRenderer.addText(value, font, bounds.copyRect(), rotation, this.resources.getPendingPath(), mirrorX, mirrorY);
    }
}
