/*
 * Builds an outline sized from the shape context: a full-size rectangle, then a figure of arcs and
 * lines with a small closed arc below it, measured from the shorter side and placed from a corner
 * offset from the centre. buildPath computes every measure first and then emits the same figure
 * under three beginPath calls whose third and last arguments differ, ending with another rectangle
 * pass. initDefaults adds no adjust values, and buildPath reads none.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/// Вспомогательный класс, описывающий геметрию сложной фигуры.
class ComplexShapeGeometry extends ShapeGeometry {
    
    /**
     Инициализирует новый экземпляр класса.
     @param parent Контекст, содержащий информацию, позволяющую получить доступ к нужным свойствам
     текущей фигуры.
    
    */
    public ComplexShapeGeometry(ShapeContext parent) {
        // The context is only passed on; buildPath reads the size from it on each call, so every
        // new path follows the current size.
        super(parent);
    }
    
    /**
     Возвращает новый путь.
     <returns>Новый, сформированный в соответствии с настройками пути.</returns>
    
    */
    @Override
    public GeometryPath buildPath() {
        /// Связанные с примитивом коэффициенты
        // Associated with primitive coefficients
        double inset = ShapeGeometry.scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 3, 8);
        // top and left are half the height and width minus inset. For a 200 by 100 shape, if scale
        // and offset return source*m/d and source+first-second like the helpers in
        // PresetShapeGeometry, inset is 100*3/8 = 37.5, top is 50-37.5 = 12.5 and left is 100-37.5
        // = 62.5.
        double top = ShapeGeometry.offset(getContext().getSize().getHeight() / 2, 0, inset);
        double left = ShapeGeometry.offset(getContext().getSize().getWidth() / 2, 0, inset);
        
        // size comes from the same shorter side as inset, and each sizeNofM below is a fraction of
        // size, so the figure keeps its proportions whatever the aspect ratio; in the 200 by 100
        // example size is 75 and size2of7 is about 21.43.
        double size = ShapeGeometry.scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), 3, 4);
        double size1of7 = ShapeGeometry.scale(size, 1, 7);
        double size3of14 = ShapeGeometry.scale(size, 3, 14);
        double size2of7 = ShapeGeometry.scale(size, 2, 7);
        double size3of7 = ShapeGeometry.scale(size, 3, 7);
        double size4of7 = ShapeGeometry.scale(size, 4, 7);
        double size17of28 = ShapeGeometry.scale(size, 17, 28);
        double size21of28 = ShapeGeometry.scale(size, 21, 28);
        double size11of14 = ShapeGeometry.scale(size, 11, 14);
        double size1of14 = ShapeGeometry.scale(size, 1, 14);
        double size3of28 = ShapeGeometry.scale(size, 3, 28);
        
        /// Вспомогательные точки
        // Helper points
        double y2of7 = ShapeGeometry.offset(top, size2of7, 0);
        // Each helper coordinate adds a fraction of size to top or left, so all of them lie right
        // of and below that corner; in the example y2of7 is 12.5+21.43, about 33.93.
        double y17of28 = ShapeGeometry.offset(top, size17of28, 0);
        double y21of28 = ShapeGeometry.offset(top, size21of28, 0);
        double y11of14 = ShapeGeometry.offset(top, size11of14, 0);
        double x3of14 = ShapeGeometry.offset(left, size3of14, 0);
        double x3of7 = ShapeGeometry.offset(left, size3of7, 0);
        double x4of7 = ShapeGeometry.offset(left, size4of7, 0);
        
        // The first subpath traces the whole width by height rectangle from the origin and closes
        // it.
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, false);
        path.moveTo(0, 0);
        path.lineTo(getContext().getSize().getWidth(), 0);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(0, getContext().getSize().getHeight());
        path.close();
        
        // Each arcTo continues from the current point, so the order of these calls fixes the
        // outline; reordering them changes the figure.
        path.moveTo(x3of14, y2of7);
        path.arcTo(size2of7, size2of7, 1.08E07, 1.08E07);
        path.arcTo(size3of14, size1of7, 0, 5.4E06);
        path.arcTo(size3of28, size1of14, 1.62E07, -5.4E06);
        path.lineTo(x4of7, y21of28);
        path.lineTo(x3of7, y21of28);
        path.lineTo(x3of7, y17of28);
        path.arcTo(size3of14, size1of7, 1.08E07, 5.4E06);
        path.arcTo(size3of28, size1of14, 5.4E06, -5.4E06);
        path.arcTo(size1of7, size1of7, 0, -1.08E07);
        path.close();
        // A separate closed subpath starts at the horizontal centre at height y11of14 and is a
        // single arc.
        path.moveTo(getContext().getSize().getWidth() / 2, y11of14);
        path.arcTo(size3of28, size3of28, 1.62E07, 2.16E07);
        path.close();
        // This block repeats the figure's calls exactly; any change to one copy must be made in
        // all three to keep them matching.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 1, false, false);
        path.moveTo(x3of14, y2of7);
        path.arcTo(size2of7, size2of7, 1.08E07, 1.08E07);
        path.arcTo(size3of14, size1of7, 0, 5.4E06);
        path.arcTo(size3of28, size1of14, 1.62E07, -5.4E06);
        path.lineTo(x4of7, y21of28);
        path.lineTo(x3of7, y21of28);
        path.lineTo(x3of7, y17of28);
        path.arcTo(size3of14, size1of7, 1.08E07, 5.4E06);
        path.arcTo(size3of28, size1of14, 5.4E06, -5.4E06);
        path.arcTo(size1of7, size1of7, 0, -1.08E07);
        path.close();
        path.moveTo(getContext().getSize().getWidth() / 2, y11of14);
        path.arcTo(size3of28, size3of28, 1.62E07, 2.16E07);
        path.close();
        // This block and the final rectangle use the same beginPath arguments, which differ from
        // those of the first two blocks.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(x3of14, y2of7);
        path.arcTo(size2of7, size2of7, 1.08E07, 1.08E07);
        path.arcTo(size3of14, size1of7, 0, 5.4E06);
        path.arcTo(size3of28, size1of14, 1.62E07, -5.4E06);
        path.lineTo(x4of7, y21of28);
        path.lineTo(x3of7, y21of28);
        path.lineTo(x3of7, y17of28);
        path.arcTo(size3of14, size1of7, 1.08E07, 5.4E06);
        path.arcTo(size3of28, size1of14, 5.4E06, -5.4E06);
        path.arcTo(size1of7, size1of7, 0, -1.08E07);
        path.close();
        path.moveTo(getContext().getSize().getWidth() / 2, y11of14);
        path.arcTo(size3of28, size3of28, 1.62E07, 2.16E07);
        path.close();
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(0, 0);
        path.lineTo(getContext().getSize().getWidth(), 0);
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        path.lineTo(0, getContext().getSize().getHeight());
        path.close();
        
        // The text rectangle covers the whole shape, not only the inner figure.
        path.setTextRect(new Rectangle2(0, 0, getContext().getSize().getWidth(), getContext().getSize().getHeight()));
        return path;
    }
    
    /**
     Initializes the default values.
     @param adjValues The adj values.
    
    */
    /// Initializes the default values.
    /// <param name="adjValues">The adj values.</param>
    @Override
    protected void initDefaults(AdjustValueWriter adjValues) {        
    }
}
