package com.belvovio.editor.internal.c.a.s.internal.shapes;

/// Вспомогательный класс, описывающий геметрию кадра.
class FrameGeometry extends ShapeGeometry {
    
    /**
     Инициализирует новый экземпляр класса.
     @param parent Контекст, содержащий информацию, позволяющую получить доступ к нужным свойствам
     текущей фигуры.
    
    */
    public FrameGeometry(ShapeContext parent) {
        super(parent);
    }
    
    /**
     Возвращает новый путь.
     <returns>Новый, сформированный в соответствии с настройками пути.</returns>
    
    */
    @Override
    public GeometryPath buildPath() {
        // Seven eighths of the width; for a width of 800 this gives 700.
        double w = scale(getContext().getSize().getWidth(), 7, 8);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(1, 1, 0, false, false);
        path.moveTo(0, 0);
        path.lineTo(1, 0);
        path.lineTo(1, 1);
        path.lineTo(0, 1);
        path.close();
        path.beginPath(8, 8, 5, false, true);
        path.moveTo(1, 0);
        path.lineTo(1, 8);
        path.moveTo(7, 0);
        path.lineTo(7, 8);
        path.beginPath(1, 1, 5, false, true);
        path.moveTo(0, 0);
        path.lineTo(1, 0);
        path.lineTo(1, 1);
        path.lineTo(0, 1);
        path.close();
        // The text area starts one eighth of the width in from the left and spans w, so for a
        // width of 800 it covers x = 100 to 800 at full height.
        path.setTextRect(new Rectangle2(getContext().getSize().getWidth() / 8, 0, w, getContext().getSize().getHeight()));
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
