/*
 * Holds a connector's kind, two adjustment values, two endpoints and two labels, and turns them
 * into a drawing path. The kind is given either as a number or as a name that parseKind maps
 * through KINDS.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;

class ConnectorGeometry extends ShapeGeometry {
    /**
     * Both constructors overwrite this default.
     */
    protected int kind = 2;
    protected int adjust1;
    protected int adjust2;
    protected PointF2 start;
    protected PointF2 end;
    private String firstLabel;
    private String secondLabel;
    private static final StringIndexMap KINDS = new StringIndexMap("line", "lines", "curve", "standard");

    public void setFirstLabel(String value) {
        this.firstLabel = value;
    }

    public void setSecondLabel(String value) {
        this.secondLabel = value;
    }

    public void setAdjust1(int value) {
        this.adjust1 = value;
    }

    public void setAdjust2(int value) {
        this.adjust2 = value;
    }

    public PointF2 getStart() {
        return this.start;
    }

    public void setStart(PointF2 value) {
        this.start = value;
    }

    public PointF2 getEnd() {
        return this.end;
    }

    public void setEnd(PointF2 value) {
        this.end = value;
    }

    public int getKind() {
        return this.kind;
    }

    public ConnectorGeometry(int kind) {
        this.kind = kind;
    }

    public ConnectorGeometry(String kind) {
        this(parseKind(kind));
    }

    @Override
    public GeometryPath buildPath(RectF r, boolean flipX, boolean flipY) {
        GeometryPath path = new GeometryPath();
        // When getLabel is non-empty and both endpoints equal the empty point, the base geometry
        // builds the path. Otherwise only kind 2 adds a straight segment from start to end, and
        // every other kind returns an empty path.
        if (!StringHelper.isNullOrEmpty(this.getLabel()) && PointF2.areEqual(this.getStart(), PointF2.getEmpty()) && PointF2.areEqual(this.getEnd(), PointF2.getEmpty())) {
            return super.buildPath(r, flipX, flipY);
        } else {
            switch (this.getKind()) {
                case 2:
                    path.addLine(this.getStart(), this.getEnd());
                    break;
                default:
                    break;
            }

            return path;
        }
    }

    public static int parseKind(String value) {
        // "line" gives 2 and "curve" gives 3; "lines", "standard" and any name KINDS does not list
        // give 1.
        switch (KINDS.indexOf(value)) {
            case 0:
                return 2; //KIND_STRAIGHT
            case 1:
                return 1; //KIND_BROKEN
            case 2:
                return 3; //KIND_CURVED
            case 3:
                return 1; //KIND_BROKEN
            default:
                return 1;
        }
    }
}
