/*
 * Models a line element that draws one diagonal across a box. The constructor seeds default
 * attributes. drawLine reads an optional edge child for thickness, presence and a lock, builds a
 * black stroked path that may be rotated, and hands it to the canvas.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.DrColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.foundation.drawing.Pen2;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.GraphicsPath2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.dotnet.System.Single;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class LineElement extends GroupElement {
    public LineElement() {
        Attributes.set(this, "hand", TypeHelper.toName(XfaEnums.ScaleKind.DEFAULT));
        // Backslash is the default slope, so without an explicit '/' drawLine draws the diagonal
        // from top-right to bottom-left.
        Attributes.set(this, "slope", '\\');
        Attributes.set(this, "use", Strings.EMPTY);
        Attributes.set(this, "usehref", Strings.EMPTY);
    }

    @Override
    public SvgElement createCopy() {
        return new LineElement();
    }

    static String getElementName() {
        return "line";
    }

    @Override
    public String getTagName() {
        return getElementName();
    }

    @Override
    public String[] allowedChildNames() {
        // The only permitted child is an edge element, which drawLine reads for its styling.
        return new String[]{SvgEdgeElement.elementName()};
    }

    void drawLine(Canvas canvas, PointF2 location, Size2 size, float rotation) {
        SvgEdgeElement edge = TypeHelper.cast(this.getChild(SvgEdgeElement.elementName()), SvgEdgeElement.class);
        // This stroke width applies when there is no edge child; an edge replaces it with its own
        // thickness.
        float width = 0.75F;
        // Any of these three edge presence values stops drawing entirely, before any path is
        // built.
        if (edge != null && (edge.getPresence().equals(XfaEnums.ValueFormat.FORMAT_FIRST) || edge.getPresence().equals(XfaEnums.ValueFormat.FORMAT_SECOND) || edge.getPresence().equals(XfaEnums.ValueFormat.FORMAT_THIRD)))
            return;

        DrColor color = DrColor.BLACK;
        if (edge != null) {
            width = edge.getThickness();
            ElementLock lock = TypeHelper.cast(edge.getChild(ElementLock.elementName()), ElementLock.class);
            if (lock != null && lock.isLocked()) {
                lock.applyLock();
            }
        }

        GraphicsPath2 gp = new GraphicsPath2(new Pen2(DrColor.BLACK, width));
        // A rotation matrix is attached only for a non-zero angle; a zero rotation leaves the path
        // untransformed.
        if (!Single.areEqual(rotation, 0.0F)) {
            gp.setMatrix(new Matrix2());
            gp.getMatrix().rotate(rotation);
        }

        PathFigure newFigure = new PathFigure();
        gp.addNode((ApsNode) newFigure);

        // The slope attribute selects which diagonal of the box is drawn.
        boolean slash = TypeHelper.convert(this.getAttribute("slope").getValue(), char.class).charValue() == '/';

        RectangleF2 rc = new RectangleF2(location.getX(), location.getY(), size.getWidth(), size.getHeight());
        // The diagonal from top-left to bottom-right is used only for '/' with a positive left and
        // bottom edge; for example, a box placed at x 0 takes the else branch even when slope is
        // '/'.
        if (slash && rc.getLeft() > 0.0F && rc.getBottom() > 0.0F) {
            newFigure.addLine(new PointF2(rc.getLeft(), rc.getTop()), new PointF2(rc.getRight(), rc.getBottom()));
        } else {
            newFigure.addLine(new PointF2(rc.getRight(), rc.getTop()), new PointF2(rc.getLeft(), rc.getBottom()));
        }

        canvas.drawNode((ApsNode) gp);
    }
}
