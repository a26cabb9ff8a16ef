package com.belvovio.editor.internal.c.a.s.internal.shapes;

/// Вспомогательный класс, описывающий геметрию ступеней.
class StepGeometry extends ShapeGeometry {
    
    /**
     Инициализирует новый экземпляр класса.
     @param parent Контекст, содержащий информацию, позволяющую получить доступ к нужным свойствам
     текущей фигуры.
    
    */
    public StepGeometry(ShapeContext parent) {
        super(parent);
    }
    
    /**
     Возвращает новый путь.
     <returns>Новый, сформированный в соответствии с настройками пути.</returns>
    
    */
    @Override
    public GeometryPath buildPath() {
        // Get adjust values.
        double a1 = ShapeGeometry.scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj1"), 100000);
        double a3 = ShapeGeometry.scale(getContext().getSize().getWidth(), adjustValues().getAdjustment("adj3"), 100000);
        ShapeGeometry.ratioSum(a1, a3, 2);
        double a2 = ShapeGeometry.scale(getContext().getSize().getHeight(), adjustValues().getAdjustment("adj2"), 100000);
        ShapeGeometry.ratioSum(0, a2, 2);
        ShapeGeometry.ratioSum(getContext().getSize().getHeight(), a2, 2);
        GeometryPath path = new GeometryPath(getContext());
        // The path is not closed; it runs from the top-left corner to the bottom-right corner
        // through the step.
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 5, false, true);
        path.moveTo(0, 0);
        path.lineTo(a1, 0);
        path.lineTo(a1, a2);
        path.lineTo(a3, a2);
        path.lineTo(a3, getContext().getSize().getHeight());
        path.lineTo(getContext().getSize().getWidth(), getContext().getSize().getHeight());
        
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
        // With all three defaults at 50000, a1 and a3 are both half the width and a2 is half the
        // height. The horizontal run from (a1, a2) to (a3, a2) then has zero length.
        adjValues.addAdjustValue("adj1", 50000.0);
        
        adjValues.addAdjustValue("adj2", 50000.0);
        
        adjValues.addAdjustValue("adj3", 50000.0);
    }
}
