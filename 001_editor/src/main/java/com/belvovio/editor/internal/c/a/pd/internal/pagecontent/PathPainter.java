/*
 * Places one vector path, taken from the content of its container's page, onto a target page at a
 * chosen height. The constructor receives the path's operators and a GraphicsState snapshot, then
 * computes the path's bounding box in transformed coordinates. placeAt wraps its output in a
 * save/restore pair, replays the kept state operators, emits an adjusted matrix and then replays
 * the path. For GS and colour-space operators, the named resources are first copied into the
 * target page and renamed when a different resource already holds the name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pagecontent;

import com.belvovio.editor.internal.c.a.pd.InternalHelper;
import com.belvovio.editor.internal.c.a.pd.Matrix;
import com.belvovio.editor.internal.c.a.pd.Operator;
import com.belvovio.editor.internal.c.a.pd.Page;
import com.belvovio.editor.internal.c.a.pd.Rectangle;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PageDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfXrefEntry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.operators.ConcatenateMatrix;
import com.belvovio.editor.internal.c.a.pd.operators.GRestore;
import com.belvovio.editor.internal.c.a.pd.operators.GS;
import com.belvovio.editor.internal.c.a.pd.operators.GSave;
import com.belvovio.editor.internal.c.a.pd.operators.LineTo;
import com.belvovio.editor.internal.c.a.pd.operators.MoveTo;
import com.belvovio.editor.internal.c.a.pd.operators.Re;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpace;
import com.belvovio.editor.internal.c.a.pd.operators.SetColorSpaceStroke;

class PathPainter
        extends PageItem {

    /**
     * These are the running extremes of the untransformed points, and they mean something only
     * once hasPoints is true.
     */
    private double minX = 0;

    private double minY = 0;

    private double maxX = 0;

    private double maxY = 0;

    /**
     * Stays false until the first point, so that point sets all four extremes instead of being
     * compared with the zero defaults.
     */
    private boolean hasPoints = false;

    GenericList<Operator> operators;

    private GraphicsState graphicsState;

    /**
     * Holds the box in transformed coordinates, filled once by the constructor; placeAt reads its
     * lower y.
     */
    private Rectangle bounds = null;

    public PathPainter(PageItems container, GenericList<Operator> operators, GraphicsState graphicsState) {
        super(container);
        this.operators = operators;
        this.graphicsState = graphicsState;
        computeBounds();
    }

    /**
     * Only MoveTo, LineTo and Re add points, and every other operator is ignored. For example,
     * MoveTo(10,20) followed by LineTo(5,40) gives a minimum of (5,20) and a maximum of (10,40).
     * With none of these operators the box stays 0,0,0,0 before it is transformed.
     */
    private void computeBounds() {
        if (bounds != null) {
            return;
        }

        for (Operator op : operators) {
            if (TypeHelper.isInstance(op, MoveTo.class)) {
                includePoint(TypeHelper.cast(op, MoveTo.class).getX(), TypeHelper.cast(op, MoveTo.class).getY());
            }
            if (TypeHelper.isInstance(op, LineTo.class)) {
                includePoint(TypeHelper.cast(op, LineTo.class).getX(), TypeHelper.cast(op, LineTo.class).getY());
            }
            // Both opposite corners are included, so a negative width or height still gives
            // correct extremes. Re(10,10,-4,6) yields a minimum of (6,10) and a maximum of
            // (10,16).
            if (TypeHelper.isInstance(op, Re.class)) {
                Re re = TypeHelper.cast(op, Re.class);
                includePoint(re.getX(), re.getY());
                includePoint(re.getX() + re.getWidth(), re.getY() + re.getHeight());
            }
        }
        bounds = new Rectangle(minX, minY, maxX, maxY);
        // The box is mapped through the state's matrix, so its lower y is in the same space as the
        // translation that placeAt adjusts.
        bounds = graphicsState.getMatrix().transform(bounds);
    }

    private void includePoint(double x, double y) {
        if (!hasPoints || x < minX)
            minX = x;
        if (!hasPoints || y < minY)
            minY = y;
        if (!hasPoints || x > maxX)
            maxX = x;
        if (!hasPoints || y > maxY)
            maxY = y;
        hasPoints = true;
    }

    @Override
    public Rectangle getBox() {
        return bounds;
    }

    /**
     * Two dictionaries count as equal when they are the same object, or when they have the same
     * number of keys and every key of the first is in the second with a value of the same string
     * form.
     */
    private boolean resourcesEqual(PdfDictionary dic1, PdfDictionary dic2) {
        if (dic1 == dic2) {
            return true;
        }

        if (dic1.getKeys().size() != dic2.getKeys().size()) {
            return false;
        }

        for (String kv : dic1.getKeys()) {
            PdfObject obj1 = dic1.get(kv);
            if (!dic2.containsKey(kv)) {
                return false;
            }

            PdfObject obj2 = dic2.get(kv);

            if (!StringUtil.areEqual(obj1.toString(), obj2.toString())) {
                return false;
            }
        }

        return true;
    }

    // Copies a named resource of the source page into the target page, choosing a new name on a conflicting entry.
    private String ensureResource(Page page, String originalName, String categoryName, String preferredName) {
        PdfDictionary categoryDictionary;

        // Gets the target page's category dictionary. When the category is missing, an empty one
        // is created and registered as a new indirect object under the next free object number.
        if (!(InternalHelper.getResourcesDictionary(page.getResources()).containsKey(categoryName))) {
            categoryDictionary = new PageDictionary(TypeHelper.<DocumentContext>cast(InternalHelper.getResourcesDictionary(page.getResources()), DocumentContext.class));
            InternalHelper.getResourcesDictionary(page.getResources()).add(categoryName, new PdfXrefEntry(TypeHelper.<DocumentContext>cast(InternalHelper.getResourcesDictionary(page.getResources()), DocumentContext.class), TypeHelper.<DocumentContext>cast(InternalHelper.getResourcesDictionary(page.getResources()), DocumentContext.class).getXrefTable().getNextObjectNumber(), 0, categoryDictionary));
        } else {
            categoryDictionary = InternalHelper.getResourcesDictionary(page.getResources()).get(categoryName).asDictionary();
        }

        // The original resource is read by its original name from the container's page, not from
        // the target page.
        PdfObject original = InternalHelper.getResourcesDictionary(getContainer().getPage().getResources()).get(categoryName).asDictionary().get(originalName);

        String name = originalName;

        // If the name already holds an equal resource, that entry is reused and nothing is copied.
        // Otherwise the first free preferredName plus counter is taken; with GS1 in use and GS2
        // free, the result is GS2. When there is no clash, the original name is kept.
        if (categoryDictionary.containsKey(name)) {
            if (resourcesEqual(categoryDictionary.get(name).asDictionary(), original.asDictionary())) {
                return originalName;
            }

            int i = 1;
            while (categoryDictionary.containsKey(StringUtil.concat(new String[]{preferredName, Int32Helper.toText(i)}))) {
                i++;
            }
            name = StringUtil.concat(new String[]{preferredName, Int32Helper.toText(i)});
        }

        // The document's default copier duplicates the source resource, and the duplicate is
        // stored under the chosen name.
        categoryDictionary.add(name, page.getDocument().getDefaultCopier().duplicate(original));

        return name;
    }

    private String addExtGState(Page page, String originalName) {
        return ensureResource(page, originalName, "ExtGState", "GS");
    }

    private String addColorSpace(Page page, String originalName) {
        return ensureResource(page, originalName, "ColorSpace", "CS");
    }

    /**
     * GSave, GRestore and ConcatenateMatrix are dropped because placeAt writes its own save,
     * restore and matrix. GS and colour-space operators are rebuilt with the name that
     * ensureResource returns, and all other operators are appended as given.
     */
    private void appendOperators(Page page, IReadOnlyList<Operator> operators) {
        for (Operator op : operators) {
            if (TypeHelper.isInstance(op, GSave.class) || TypeHelper.isInstance(op, GRestore.class) || TypeHelper.isInstance(op, ConcatenateMatrix.class)) {
                continue;
            }

            if (TypeHelper.isInstance(op, GS.class)) {
                String name = addExtGState(page, TypeHelper.cast(op, GS.class).getName());
                page.getContentsAppender().appendToEnd(new GS(name));
            } else if (TypeHelper.isInstance(op, SetColorSpace.class)) {
                String name = addColorSpace(page, TypeHelper.cast(op, SetColorSpace.class).getName());
                page.getContentsAppender().appendToEnd(InternalHelper.createSetColorSpace(name));
            } else if (TypeHelper.isInstance(op, SetColorSpaceStroke.class)) {
                String name = addColorSpace(page, TypeHelper.cast(op, SetColorSpaceStroke.class).getName());
                page.getContentsAppender().appendToEnd(InternalHelper.createSetColorSpaceStroke(name));
            } else {
                page.getContentsAppender().appendToEnd(op);
            }
        }
    }

    /**
     * The state operators come first, then the matrix, then the path, all inside one save/restore
     * pair so none of it affects later page content. Example: with f = 100, a box lower y of 150
     * and yIndent 50, the new f is 0, which moves every transformed point down by 100 so the
     * bottom lands at 50.
     */
    @Override
    protected void placeAt(Page page, double yIndent) {
        page.getContentsAppender().appendToEnd(new GSave());
        appendOperators(page, graphicsState.getOperators());
        // Shift the path so that its lower edge lands at yIndent.
        page.getContentsAppender().appendToEnd(new ConcatenateMatrix(new Matrix(
                graphicsState.getMatrix().getA(),
                graphicsState.getMatrix().getB(),
                graphicsState.getMatrix().getC(),
                graphicsState.getMatrix().getD(),
                graphicsState.getMatrix().getE(),
                graphicsState.getMatrix().getF() + yIndent - bounds.getLLY())));
        appendOperators(page, operators);
        page.getContentsAppender().appendToEnd(new GRestore());
    }
}
