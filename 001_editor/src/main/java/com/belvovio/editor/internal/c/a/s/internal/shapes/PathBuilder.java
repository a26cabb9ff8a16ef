package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.globalization.MathHelper;

/**
 * Контейнер для составления путей из линий, кривых Безье и дуг.
 */
public class PathBuilder {
    private PointF2 currentPoint = new PointF2(); // центр масштабирования и вращения
    private Vector2 origin = new Vector2(); //начало координат
    private Vector2 scale = new Vector2(); //масштаб
    private double rotation; //угол поворота в градусах
    private boolean flipX; //флаг отражения по X при трансформации
    private boolean flipY; //флаг отражения по Y при трансформации
    private boolean figureOpen; //определяет нужно ли добавлять MoveTo или LineTo в AddCubic

    /**
     * points and pointTypes are parallel lists. Every add keeps exactly one type per point, and
     * flatten reads both at the same index.
     */
    private List<PointF2> points = null;
    private List<Integer> pointTypes = null; //0 - MoveTo, 1 - LineTo, 3 - Bezier; 0x80 - флаг CloseFigure

    /**
     * flatten curves
     */
    private boolean flattenCurves = true;

    /**
     * Initializes a new instance of the class. 
     */
    public PathBuilder() {
        this.resetState();
        this.initLists();
    }

    /**
     * Initializes a new instance of the class. 
     *
     * @param count The count.
     */
    public PathBuilder(int count) {
        this.resetState();
        this.initLists();
    }

    /**
     * Copies an existing path and multiplies every coordinate by penWidth. Nothing is copied when
     * the source path has no current point.
     */
    public PathBuilder(GraphicsPath2 path, float penWidth) {
        this.resetState();
        this.initLists();
        if (path.getPath().getGeneralPath().getCurrentPoint() != null) {
            PointF2[] pp = path.getPoints();
            byte[] pt = path.getTypes();
            for (int j = 0; j < pp.length; j++) {
                PointF2 point = pp[j].copy();
                // Masking with 0xff keeps types such as 0x83 positive, since Java bytes are
                // signed. Without it the 0x80 close flag would become a negative type.
                this.pointTypes.addItem(pt[j]&0xff);
                this.points.addItem(new PointF2(point.getX()*penWidth, point.getY()*penWidth));
            }
        }
    }

    /**
     * Reset.
     */
    public final void reset() {
        // Clears the geometry only. The origin, scale, rotation and flips stay in effect.
        this.initLists();
    }

    /**
     * Инициализация списков
     */
    public final void initLists() {
        this.points = new List<PointF2>();
        this.pointTypes = new List<Integer>();
        // With figureOpen false, the next added segment starts with a MoveTo.
        this.figureOpen = false;
    }

    /**
     * Сброс трансформации
     */
    public final void resetState() {
        this.origin = new Vector2(0, 0);
        this.scale = new Vector2(1, 1);
        this.rotation = 0;
        this.setFlip(false, false);
        currentPoint = new PointF2(0, 0);
    }

    /**
     * Добавить линию
     *
     * @param p1    The p1.
     * @param p2    The p2.
     */
    public final void addLine(PointF2 p1, PointF2 p2) {
        this.addLine(p1.getX(), p1.getY(), p2.getX(), p2.getY());
    }

    /**
     * Добавить линию
     *
     * @param x1    The p1.
     * @param y1    The p1.
     * @param x2    The p2.
     * @param y2    The p2.
     */
    public final void addLine(double x1, double y1, double x2, double y2) {
        this.points.addItem(new PointF2((float) x1, (float) y1));
        this.points.addItem(new PointF2((float) x2, (float) y2));
        // The first point gets 0 or 1 and the second always gets 1. Two lines in a row give types
        // 0, 1, 1, 1, so the second line joins the first with a LineTo.
        this.markFigureStart(); //добавляет либо 0, либо 1
        this.pointTypes.addItem(1);
    }

    /**
     * Добавить кубическую кривую Безье
     *
     * @param p1    The p1.
     * @param p2    The p2.
     * @param p3    The p3.
     * @param p4    The p4.
     */
    public final void addCubic(PointF2 p1, PointF2 p2, PointF2 p3, PointF2 p4) {
        this.addCubic(p1.getX(), p1.getY(), p2.getX(), p2.getY(), p3.getX(), p3.getY(), p4.getX(), p4.getY());
    }

    /**
     * Добавить кубическую кривую Безье
     *
     * @param x1    The p1.X.
     * @param y1    The p1.Y.
     * @param x2    The p2.X.
     * @param y2    The p2.Y.
     * @param x3    The p3.X.
     * @param y3    The p3.Y.
     * @param x4    The p4.X.
     * @param y4    The p4.Y.
     */
    public final void addCubic(double x1, double y1, double x2, double y2, double x3, double y3, double x4, double y4) {
        this.points.addItem(new PointF2((float) x1, (float) y1));
        this.points.addItem(new PointF2((float) x2, (float) y2));
        this.points.addItem(new PointF2((float) x3, (float) y3));
        this.points.addItem(new PointF2((float) x4, (float) y4));
        // Four points, four types: 0 or 1 for the start, then 3 for each control point and the
        // end.
        this.markFigureStart();
        this.pointTypes.addItem(3);
        this.pointTypes.addItem(3);
        this.pointTypes.addItem(3);
    }

    /**
     * Добавить секцию - дугу
     *
     * @param x             The x.
     * @param y             The y.
     * @param w             The w.
     * @param h             The h.
     * @param startAngle    Угол старта
     * @param sweepAngle    Угол развёртки
     *
     * @return The end point of the added arc, or (x, y) if no arc was added.
     */
    public final PointF2 addArc(double x, double y, double w, double h, double startAngle, double SweepAngle) {
        // Flag 2 starts the arc at (x, y), so the returned end point can feed the next segment.
        return this.addArcSegment(x, y, w, h, startAngle, SweepAngle, (byte) 0x2);
    }

    /**
     * Замыкает контур фигуры.
     */
    public final void closeFigure() {
        // The next segment begins with a MoveTo. On an empty path only this flag changes.
        this.figureOpen = false;
        if (this.pointTypes.size() > 0) {
            // The close flag 0x80 is ORed onto the last type, so 3 becomes 131 and 1 becomes 129.
            this.pointTypes.set_Item(this.pointTypes.size() - 1, this.pointTypes.get_Item(this.pointTypes.size() - 1) | 0x80);
        }
    }

    /**
     * Transform Применяет трансформацию, все точки трансформируются.
     * 1st. Flip
     * 2nd. Scale (относительно currentPoint)
     * 3rd. Rotate (относительно currentPoint)
     * 4th. Position (не относительно currentPoint, просто смещение)
     */
    public final void transform() {
        // c is currentPoint scaled without flip. Adding c - currentPoint at the end makes the
        // scaling act as if about (0, 0). Example: currentPoint (10, 10), scale (2, 2), origin (0,
        // 0): point (11, 10) scales to (12, 10), then moves by (10, 10) to (22, 20).
        PointF2 c = new PointF2((float) (currentPoint.getX() * scale.getX()), (float) (currentPoint.getY() * scale.getY())); //начальная позиция, до трансформации
        byte flip1 = (byte) (this.flipX ? -1 : +1);
        byte flip2 = (byte) (this.flipY ? -1 : +1);
        double cosA = MathHelper.cos(rotation * Math.PI / 180.0);
        double sinA = MathHelper.sin(rotation * Math.PI / 180.0);
        //трансформация:
        PointF2 point = new PointF2();
        for (int i = 0; i < this.points.size(); i++) {
            this.points.get_Item(i).copyTo(point);
            //масштабирование, учитываем flip
            point.setX((float) (currentPoint.getX() + (point.getX() - currentPoint.getX()) * scale.getX() * flip1));
            point.setY((float) (currentPoint.getY() + (point.getY() - currentPoint.getY()) * scale.getY() * flip2));
            //вращение
            if (MathHelper.abs(rotation) > 1E-006) {
                float dx = point.getX() - currentPoint.getX(); //смещение от центра вращения (currentPoint)
                float dy = point.getY() - currentPoint.getY(); //смещение от центра вращения (currentPoint)
                point.setX((float) (currentPoint.getX() + dx * cosA - dy * sinA));
                point.setY((float) (currentPoint.getY() + dx * sinA + dy * cosA));
            }
            //смещение
            point.setX(point.getX() + (float) (origin.getX() + (c.getX() - currentPoint.getX()))); //компенсация смещения currentPoint (вращение + масштабирование)
            point.setY(point.getY() + (float) (origin.getY() + (c.getY() - currentPoint.getY())));
            // point is reused on every pass, so a copy is stored.
            this.points.set_Item(i, point.copy());
        }
    }

    /**
     * Clears the cache.
     */
    public final void clearCache() {
    }

    /**
     * Flatten заменяет кривые Безье точками ломаной (на месте)
     */
    public final void flatten() {
        int n = this.points.size();
        if (n < 1) {
            return;
        }
        List<PointF2> res4 = new List<PointF2>();
        List<Integer> res4T = new List<Integer>();
        PointF2 currentPoint = new PointF2(0, 0);
        boolean bezierFound = false;
        for (int i = 0; i < n; ) {
            // Types 0 and 1 pass through with any close flag. They also update the pen position
            // that starts the next curve.
            if ((this.pointTypes.get_Item(i) & 0x03) < 3) {
                res4.addItem(this.points.get_Item(i).copy());
                res4T.addItem(this.pointTypes.get_Item(i));
                this.points.get_Item(i).copyTo(currentPoint);
                i++;
            } else {
                bezierFound = true;
                //найден bezier
                if (i + 2 < n) {
                    CurveFlattener cs = new CurveFlattener();
                    cs.setFlatten(this.flattenCurves);
                    // The one-element array passes res4 by reference, since the flattener may
                    // replace the list.
                    List<PointF2>[] tempRef_res4 = new List[]{res4};
                    cs.flattenBezier(currentPoint.copy(), this.points.get_Item(i).copy(), this.points.get_Item(i + 1).copy(), this.points.get_Item(i + 2).copy(), tempRef_res4);
                    res4 = tempRef_res4[0];
                    this.points.get_Item(i + 2).copyTo(currentPoint);
                    // Every point the flattener added is typed 1, a LineTo.
                    while (res4T.size() < res4.size()) {
                        res4T.addItem(1);
                    }
                    // A close flag on the curve end moves onto the last flattened point as 129,
                    // LineTo plus close.
                    if ((this.pointTypes.get_Item(i + 2) & 0x80) == 0x80) {
                        res4T.set_Item(res4T.size() - 1, 129);
                    }
                }
                // A Bezier always consumes three points. If fewer than three remain, they are
                // dropped.
                i += 1 + 2;
            }
        }
        // With no Bezier, the original lists are kept.
        if (bezierFound) {
            this.points.clear();
            this.pointTypes.clear();
            this.points = res4;
            this.pointTypes = res4T;
        }
    }

    public final void setOrigin(double x, double y, boolean relative) {
        if (relative) {
            Vector2.add(this.origin, new Vector2(x, y)).copyTo(this.origin);
        }
        else {
            this.origin = new Vector2(x, y);
        }
    }

    public final void setScale(double x, double y, boolean multiply) {
        if (multiply) {
            this.scale = new Vector2(this.scale.getX() * x, this.scale.getY() * y);
        }
        else {
            this.scale = new Vector2(x, y);
        }
    }

    public final void setFlip(boolean flipX, boolean flipY) {
        this.flipX = flipX;
        this.flipY = flipY;
    }

    // Точка пересечения прямой через p0 с направлением (Sx, Sy) и прямой через p1 с направлением (Tx, Ty)
    private PointF2 intersection(PointF2 p0, double Sx, double Sy, PointF2 p1, double Tx, double Ty) {
        double t = 0;
        double det = 0.0;
        // Each branch divides by a direction component whose magnitude is strictly larger than
        // another's, so that divisor is never zero.
        if ((MathHelper.abs(Sy) <= MathHelper.abs(Sx)) && (MathHelper.abs(Sy) < MathHelper.abs(Ty))) {
            det = Sx * Ty * p0.getY() - Tx * Sy * p1.getY() + Sy * Ty * (p1.getX() - p0.getX()); //числитель
            t = det / (Sx * Ty - Tx * Sy);
            return new PointF2((float) (p1.getX() + Tx * (t - p1.getY()) / Ty), (float) t);
        }
        else if ((MathHelper.abs(Ty) <= MathHelper.abs(Tx)) && (MathHelper.abs(Ty) < MathHelper.abs(Sy))) {
            det = Sx * Ty * p0.getY() - Tx * Sy * p1.getY() + Sy * Ty * (p1.getX() - p0.getX()); //числитель
            t = det / (Sx * Ty - Tx * Sy);
            return new PointF2((float) (p0.getX() + Sx * (t - p0.getY()) / Sy), (float) t);
        }
        else if ((MathHelper.abs(Sx) <= MathHelper.abs(Sy)) && (MathHelper.abs(Sx) < MathHelper.abs(Tx))) {
            det = Sx * Ty * p1.getX() - Tx * Sy * p0.getX() + Tx * Sx * (p0.getY() - p1.getY()); //числитель
            t = det / (Sx * Ty - Tx * Sy);
            return new PointF2((float) t, (float) (p1.getY() + Ty * (t - p1.getX()) / Tx));
        }
        else if ((MathHelper.abs(Tx) <= MathHelper.abs(Ty)) && (MathHelper.abs(Tx) < MathHelper.abs(Sx))) {
            det = Sx * Ty * p1.getX() - Tx * Sy * p0.getX() + Tx * Sx * (p0.getY() - p1.getY()); //числитель
            t = det / (Sx * Ty - Tx * Sy);
            return new PointF2((float) t, (float) (p0.getY() + Sy * (t - p0.getX()) / Sx));
        }
        else {
            // Fallback when no branch applies, e.g. all four components have equal magnitude: the
            // midpoint of p0 and p1.
            return new PointF2((p0.getX() + p1.getX()) / 2.0f, (p0.getY() + p1.getY()) / 2.0f);
        }
    }

    /**
     * Returns one cubic Bezier (start, two control points, end) for an arc of an ellipse centred
     * at the origin with semi-axes w and h. The arc runs from Alpha to Alpha + Betta degrees. w
     * and h must be nonzero.
     */
    private PointF2[] arcCurvePoints(double w, double h, double Alpha, double Betta) {
        PointF2[] res4 = (PointF2[]) ArrayHelper2.toJavaArray(ArrayHelper2.createInstance(TypeHelper.getTypeInfo(PointF2.class), 4));//выделяем память
        double angleStart = Alpha * Math.PI / 180.0; //начальный угол в радианах
        double angleSweep = (Alpha + Betta) * Math.PI / 180.0; //конечный угол в радианах
        //точки контура
        double Coeff = 1.0 - (h * h) / (w * w); //коэффициент, участвует в вычислении радиуса
        double cosa;
        double cosb;
        double Rn;
        cosa = MathHelper.cos(angleStart);
        // Polar radius of the ellipse at that angle: h*h / (1 - Coeff*cos^2) equals w*w*h*h /
        // (w*w*sin^2 + h*h*cos^2).
        Rn = MathHelper.sqrt((h * h) / (1.0 - Coeff * cosa * cosa));
        res4[0] = new PointF2((float) (Rn * cosa), (float) (Rn * MathHelper.sin(angleStart)));
        cosb = MathHelper.cos(angleSweep);
        Rn = MathHelper.sqrt((h * h) / (1.0 - Coeff * cosb * cosb));
        res4[3] = new PointF2((float) (Rn * cosb), (float) (Rn * MathHelper.sin(angleSweep)));
        //вычисляем точку пересечения "s" (производных) (в системе координат эллипса)
        PointF2 s = new PointF2();
        s.setX((res4[0].getX() + res4[3].getX()) / 2.0f);
        s.setY((res4[0].getY() + res4[3].getY()) / 2.0f);
        // s starts at the chord midpoint. Rn is its distance after mapping the ellipse onto a
        // circle of radius h.
        Rn = MathHelper.sqrt(MathHelper.pow(s.getX() * h / w, 2.0) + s.getY() * s.getY());
        // A midpoint at the centre, as when start and end are opposite, has no direction to push
        // along.
        if (MathHelper.abs(Rn) < 1E-010) {
            s = new PointF2(0, 0);
        }
        else {
            // The midpoint is pushed 4/3 of the way to the ellipse. The Bezier midpoint lies 3/4
            // of the way from the chord to the control line, so it lands on the ellipse.
            s.setX((float) (s.getX() + (4.0 * (s.getX() * h / Rn - s.getX())) / 3.0));
            s.setY((float) (s.getY() + (4.0 * (s.getY() * h / Rn - s.getY())) / 3.0));
        }
        //вычисляем промежуточные точки Безье
        PointF2 p1 = new PointF2((float) (res4[0].getX() - res4[0].getY() * w / h), (float) (res4[0].getY() + res4[0].getX() * h / w));
        PointF2 p2 = new PointF2((float) (res4[3].getX() + res4[3].getY() * w / h), (float) (res4[3].getY() - res4[3].getX() * h / w));
        // Each control point is where an end tangent meets the line through s parallel to the
        // chord.
        this.intersection(res4[0].copy(), p1.getX() - res4[0].getX(), p1.getY() - res4[0].getY(), s.copy(), res4[3].getX() - res4[0].getX(), res4[3].getY() - res4[0].getY()).copyTo(res4[1]);
        this.intersection(res4[3].copy(), p2.getX() - res4[3].getX(), p2.getY() - res4[3].getY(), s.copy(), res4[3].getX() - res4[0].getX(), res4[3].getY() - res4[0].getY()).copyTo(res4[2]);
        return res4;
    }

    private void markFigureStart() { //добавляет тип 1 (LineTo), либо помечает начало фигуры (тип=0)
        if (figureOpen) {
            this.pointTypes.addItem(1);
        }
        else {
            this.figureOpen = true;
            this.pointTypes.addItem(0);
        }
    }

    /**
     * Создаёт массив точек аппроксимации (основные точки и линии)
     *
     * @param w        The w.
     * @param h        The h.
     * @param Alpha Угол начала дуги
     * @param Betta Угол дуги
     *
     * @return The points of curves.
     */
    private PointF2[] arcPoints(double w, double h, double Alpha, double Betta) {
        boolean first = true; //признак первой точки
        // Only Alpha is folded into [-360, 360]. The sweep Betta is left as given.
        while (Alpha > 360.0)
        {
            Alpha -= 360.0;
        }
        while (Alpha < -360.0) {
            Alpha += 360.0;
        }
        List<PointF2> list = new List<PointF2>();
        double startA = Alpha; //начало
        double curBetta = Betta; //текущая величина дуги
        PointF2[] sect;
        // The section count is |Betta| / 90 rounded up, so each section spans at most 90 degrees.
        // Betta 200 gives 3 sections of 66.67 degrees. Betta 0 gives no sections and an empty
        // result.
        int quarters4 = TypeHelper.castToInt(Double.valueOf(MathHelper.abs(Betta)), 14) / 90;
        if (quarters4 * 90 < MathHelper.abs(Betta)) {
            quarters4++; //получаем количество секций аппроксимации
        }
        curBetta = Betta / quarters4; //приводим к одинаковому сечению
        for (int i = 0; i < quarters4; i++) {
            sect = this.arcCurvePoints(w, h, startA + i * curBetta, curBetta);
            if (first) {
                // Only the first section adds its start, so n sections give 1 + 3n points.
                list.addItem(sect[0].copy()); //добавляем точку основы элипса
                first = false;
            }
            for (byte j = 1; (j & 0xFF) < 4; j++) {
                list.addItem(sect[j & 0xFF].copy()); //добавляем контрольные и конечную точки
            }
        }
        return list.toArray(new PointF2[0]);
    }

    /**
     * Добавляет сегмент дуги
     *
     * @param x             The x.
     * @param y             The y.
     * @param w             The w.
     * @param h             The h.
     * @param startAngle    Угол начала
     * @param sweepAngle    Дуги
     * @param flags         Флаги: 1 - дуга заканчивается в (x, y), 2 - дуга начинается в (x, y), иначе дуга смещается на (x + w, y + h)
     *
     * @return Свободный конец дуги при флагах 1 и 2, иначе (x, y).
     */
    private PointF2 addArcSegment(double x, double y, double w, double h, double startAngle, double sweepAngle, byte flags) {
        PointF2 result = new PointF2((float) x, (float) y);

        PointF2[] sections = this.arcPoints(MathHelper.abs(w), MathHelper.abs(h), startAngle, sweepAngle);
        // Fewer than four points means a zero sweep, and nothing is added.
        if (sections.length < 4) {
            return result;
        }

        //первый и последний анкер, в этой позиции происходит "присоединение" сегмента
        PointF2 a = new PointF2(sections[0].getX(), sections[0].getY());
        PointF2 b = new PointF2(sections[sections.length - 1].getX(), sections[sections.length - 1].getY());

        // Section points are relative to the ellipse centre, so the default shift puts the centre
        // at (x + w, y + h).
        double dx = x + w; //смещение
        double dy = y + h;
        switch (flags) {
            case 1:
                // Flag 1 shifts the arc so it ends at (x, y) and returns the shifted start.
                dx = x - b.getX();
                dy = y - b.getY();
                //смещение курва а0:(x-b.x, y-b.y)
                result = new PointF2((float) (a.getX() + dx), (float) (a.getY() + dy));
                break;
            case 2:
                // Flag 2 shifts the arc so it starts at (x, y) and returns the shifted end.
                dx = x - a.getX();
                dy = y - a.getY();
                result = new PointF2((float) (b.getX() + dx), (float) (b.getY() + dy));
                break;
        }
        this.points.addItem(new PointF2((float) (a.getX() + dx), (float) (a.getY() + dy)));
        this.markFigureStart(); //способ прибавления зависит от наличия сохранённой фигуры
        // Inner points are typed 3, and the first and last points get their own types, so the
        // lists keep one type per point.
        for (int i = 1; i + 1 < sections.length; i++) {
            this.points.addItem(new PointF2((float) (sections[i].getX() + dx), (float) (sections[i].getY() + dy)));
            this.pointTypes.addItem(3);
        }
        this.points.addItem(new PointF2((float) (b.getX() + dx), (float) (b.getY() + dy)));
        // A sweep of 360 degrees or more also closes the figure: 131 is 3 | 0x80.
        if (MathHelper.abs(sweepAngle) >= 360) {
            this.pointTypes.addItem(131); //закрываем фигуру
        }
        else {
            this.pointTypes.addItem(3);
        }

        return result;
    }

    /**
     * Points of the геометрия
     *
     * @return The Points.
     */
    public final PointF2[] getPoints() {
        return this.points.toArray(new PointF2[0]);
    }

    /**
     * Types of the points геометрия
     *
     * @return The Types.
     */
    public final int[] getPointTypes() {
        return MiscUtils.toIntArray(this.pointTypes);
    }

    /**
     * Gets the count of the points
     *
     * @return The Count.
     */
    public final int getPointCount() {
        return this.points.size();
    }

}
