package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.convert.XmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.objects.EngineImageRef;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfName;
import com.belvovio.editor.internal.c.a.pd.operators.ClosePath;
import com.belvovio.editor.internal.c.a.pd.operators.CurveTo;
import com.belvovio.editor.internal.c.a.pd.operators.FillStroke;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.SetDash;
import com.belvovio.editor.internal.c.a.pd.operators.SetLineWidth;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColor;
import com.belvovio.editor.internal.c.a.pd.operators.SetRGBColorStroke;
import com.belvovio.editor.internal.c.a.pd.operators.Stroke;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;

import java.util.List;

/**
 * <p>Represents the circle annotation.
 */
public final  class CircleAnnotation extends CommonFigureAnnotation {
    /**
     * Writes the annotation content.
     */
    @Override
    void writeContent(XmlWriter writer)
    {
        // Attributes are written before the operator content because an XML writer can only add
        // attributes while the element's start tag is still open.
        writer.writeStartElement("circle");
        this.writeAttributes(writer);
        this.writeOperators(writer);
        writer.writeEndElement();
    }

    /**
     * Unlike the public constructors, this one writes no Subtype entry into the engine dictionary.
     */
    CircleAnnotation(EngineImageRef engineImage, IDocument docContext)
    {
        super(engineImage, docContext);
    }

    /**
     * Creates an instance of circle annotation for an instance of the document.
     * 
     * @param docContext The document context.
     */
    public CircleAnnotation(IDocument docContext)
    {
        super(docContext);
        // Marks the underlying dictionary as a Circle annotation; the (Page, Rectangle)
        // constructor does the same.
        getEngineDict().set("Subtype", new PdfName("Circle"));
    }

    /**
     * <summary> Accepts a visitor that will perform operations of a specific class on the
     * 			annotation instance.
     * </summary>
     * 
     * @param selector
     * 		A specialized class instance, that identifies a task to perform on the current annotation.
     */
    @Override
    public void accept(AnnotationSelector selector)
    {
        // Double dispatch: the selector's visit overload for CircleAnnotation is the one chosen.
        selector.visit(this);
    }

    /**
     * <summary> Creates circle annotation in the specified location.</summary>
     * 
     * @param page
     * 		The page where to place the annotation.
     * @param rect
     * 		The bounds of a new annotation.
     */
    public CircleAnnotation(Page page, Rectangle rect)
    {
        super(page, rect);
        getEngineDict().set("Subtype", new PdfName("Circle"));
    }

    /**
     * Checks if the appearance stream should be generated.
     * 
     * @return True if the appearance should be generated.
     */
    @Override
    boolean shouldRenderAppearance()
    {
        return isAppearanceEnabled();
    }

    /**
     * Gets the padding added to each side of the bounding box: the frame if it has a width, otherwise 0.5.
     * 
     * @return The padding for the left, bottom, right and top sides.
     */
    private double[] getFramePadding()
    {
        double[] result;
        // A frame counts only when it exists and has a positive width; otherwise every side gets
        // 0.5.
        if ((getFrame() != null) && getFrame().getWidth() > 0)
        {
            // The frame's corner values are used as paddings, in left, bottom, right, top order.
            result = new double[] { getFrame().getLLX(), getFrame().getLLY(), getFrame().getURX(), getFrame().getURY() };
        }
        else
        {
            result = new double[] { 0.5, 0.5, 0.5, 0.5 };
        }
        return result;
    }

    /**
     * Creates form (appearance) XObject.
     * <p> The bounding box is the annotation rectangle enlarged by the frame padding on every side.
     */
    @Override
    XForm createAppearanceForm(String AppearanceState, Annotation annotation)
    {
        XForm xForm = super.createAppearanceForm(AppearanceState, annotation);

        double[] compensation = getFramePadding();

        // Each side grows outward by its padding. Example: rect (100,100,200,150) with the default
        // 0.5 gives a bbox of (99.5,99.5,200.5,150.5).
        xForm.setBBox(new Rectangle(annotation.getRect().getLLX() - compensation[0], annotation.getRect().getLLY() - compensation[1],
            annotation.getRect().getURX() + compensation[2], annotation.getRect().getURY() + compensation[3]));
        // Translates by the bbox lower-left, so (99.5,99.5) maps to the form origin (0,0).
        xForm.setMatrix(new Matrix(1, 0, 0, 1, -xForm.getBBox().getLLX(), -xForm.getBBox().getLLY()));

        return xForm;
    }

    /**
     * Generates operators for circle annotation stream.
     * 
     * @param context The rendering context to provide access to the resources.
     * 
     * @return List of operators.
     */
    GenericList<Operator> createCircleOperators(Annotation.AppearanceContext context, Annotation situation)
    {
        GenericList<Operator> operators = new GenericList<Operator>();

        // save graphics state
        operators.addItem(new GSave());

        // setting the fill color
        operators.addItem(new SetRGBColor(getColor().toRgb()));

        // setting the color for stroking operations (draw line color)
        operators.addItem(new SetRGBColorStroke(getColor().toRgb()));

        // setting width of line if border present
        if (getBorder() != null)
        {
            // The border width sets the stroke width; with no border, the current line width is
            // left unchanged.
            operators.addItem(new SetLineWidth(getBorder().getWidth()));

            // set dash style if present
            if (getBorder().getDash() != null)
            {
                // The dash array is [on, off] with phase 0, so the pattern starts at the beginning
                // of an "on" segment.
                operators.addItem(new SetDash(
                    new int[] { getBorder().getDash().getOn(), getBorder().getDash().getOff() }, 0));
            }
        }

        // check if interior color defined and fill is needed
        boolean just_stroke = true;
        // This second SetRGBColor replaces the fill color set from getColor() above. Without an
        // interior color, the path is only stroked.
        if (getInteriorColor() != null)
        {
            // set the interior color as fill color
            operators.addItem(new SetRGBColor(getInteriorColor().toRgb()));
            just_stroke = false;
        }

        // making correct box area inside bbox area
        Rectangle r = getRect();

        if (getBorder() != null)
        {
            // Insets by half the border width, because a stroke is centred on the path. This keeps
            // the drawn line inside the rectangle. Example: rect (0,0,100,50) with border 4
            // becomes (2,2,98,48).
            r = new Rectangle(r.getLLX() + getBorder().getWidth() / 2, r.getLLY() + getBorder().getWidth() / 2,
                r.getURX() - getBorder().getWidth() / 2, r.getURY() - getBorder().getWidth() / 2);
        }

        // creating circle from rectangle using Bezier curves
        double c = (4.0 / 3.0) * (MathUtil.sqrt(2) - 1.0);

        // c (about 0.5523) is the control-point distance, as a fraction of the radius, that makes
        // each cubic Bezier closely match a quarter ellipse. xdist and ydist are the half-width
        // and half-height, so a non-square rect gives an ellipse. Example: (2,2,98,48) gives
        // centre (50,25), xdist 48 and ydist 23.
        double xmid = (r.getLLX() + r.getURX()) / 2.0;
        double ymid = (r.getLLY() + r.getURY()) / 2.0;
        double xdist = r.getURX() - xmid;
        double ydist = r.getURY() - ymid;

        // start point
        double x = xmid + xdist;
        // The path starts at the rightmost point (URX, ymid) and runs counter-clockwise through
        // top, left and bottom.
        double y = ymid;
        // moving to start point, that is the right point of circle
        operators.addItem(new MoveTo(x, y));

        // 1. right to top
        operators.addItem(new CurveTo(x, y + c * ydist, xmid + c * xdist, y + ydist, xmid, y + ydist));
        // x and y track the end of the last curve, which is the start of the next one.
        x = xmid;
        y = ymid + ydist;
        // 2. top to left
        operators.addItem(new CurveTo(x - c * xdist, y, xmid - xdist, ymid + c * ydist, xmid - xdist, ymid));
        x = xmid - xdist;
        y = ymid;
        // 3. left to bottom
        operators.addItem(new CurveTo(x, ymid - c * ydist, xmid - c * xdist, ymid - ydist, xmid, ymid - ydist));
        x = xmid;
        y = ymid - ydist;
        // 4. bottom to right
        operators.addItem(new CurveTo(x + c * xdist, y, xmid + xdist, ymid - c * ydist, xmid + xdist, ymid));
        // Closing the path makes the end meet the start with a line join instead of two line caps.
        operators.addItem(new ClosePath());

        // just stroke the path and restore right graphics state
        if (just_stroke)
        {
            // Stroke only outlines the path; FillStroke first fills it with the current fill color
            // and then strokes it.
            operators.addItem(new Stroke());
        }
        else
        {
            // the path will be drawn and filled with color
            operators.addItem(new FillStroke());
        }
        // Pairs with the GSave at the start, so the color, width and dash do not carry into later
        // content.
        operators.addItem(new GRestore());

        return operators;
    }

    /**
     * <summary> Indicates the annotation type.</summary>
     */
    @Override
    public AnnotationType getAnnotationType()
    {
        return AnnotationType.Circle;
    }

    @Override
    List getOperators(Annotation.AppearanceContext context, Annotation annot)
    {
        return createCircleOperators(context, annot);
    }
}
