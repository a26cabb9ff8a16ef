package com.belvovio.editor.internal.c.a.s.internal.shapes;

import com.belvovio.editor.internal.globalization.MathHelper;

/// Вспомогательный класс, описывающий геметрию закругленной соединительной линии.
class CurvedConnectorGeometry extends ShapeGeometry {
    
    /**
     Инициализирует новый экземпляр класса.
     @param parent Контекст, содержащий информацию, позволяющую получить доступ к нужным свойствам
     текущей фигуры.
    
    */
    public CurvedConnectorGeometry(ShapeContext parent) {
        super(parent);
    }
    
    /**
     Возвращает новый путь.
     <returns>Новый, сформированный в соответствии с настройками пути.</returns>
    
    */
    @Override
    public GeometryPath buildPath() {
        // Both adjustments are limited to 0..50000 and are later divided by 100000, so each offset
        // is at most half of the shorter side.
        double a1 = clamp(0.0, adjustValues().getAdjustment("adj1"), 50000.0);
        double a2 = clamp(0.0, adjustValues().getAdjustment("adj2"), 50000.0);
        // For 200 x 100 bounds with adj1 = 20000 this gives 100 * 20000 / 100000 = 20.
        double sw = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a1, 100000.0);
        double sw1 = offset(getContext().getSize().getWidth(), 0.0, sw);
        double sh1 = offset(getContext().getSize().getHeight(), 0.0, sw);
        double a2Real = scale(MathHelper.min(getContext().getSize().getHeight(), getContext().getSize().getWidth()), a2, 100000.0);
        double sw11 = offset(getContext().getSize().getWidth(), 0.0, a2Real);
        double sh11 = offset(getContext().getSize().getHeight(), 0.0, a2Real);
        double swCIdx = offset(sw, 0.0, a2Real);
        // Takes sw when it exceeds a2Real and a2Real otherwise, so the larger of the two is used;
        // when they are equal both branches give the same value.
        double swX = selectBySign(swCIdx, sw, a2Real);
        // Half of that value becomes the text inset on the left and top; it is subtracted from the
        // width and height to get the text size.
        double idealsw = scale(swX, 1.0, 2.0);
        double ssw = offset(getContext().getSize().getWidth(), 0.0, idealsw);
        double ssw1 = offset(getContext().getSize().getHeight(), 0.0, idealsw);
        GeometryPath path = new GeometryPath(getContext());
        path.beginPath(getContext().getSize().getWidth(), getContext().getSize().getHeight(), 0, false, true);
        path.moveTo(sw, 0.0);
        path.lineTo(sw11, 0.0);
        path.lineTo(getContext().getSize().getWidth(), a2Real);
        path.lineTo(getContext().getSize().getWidth(), sh1);
        path.lineTo(sw1, getContext().getSize().getHeight());
        path.lineTo(a2Real, getContext().getSize().getHeight());
        path.lineTo(0.0, sh11);
        path.lineTo(0.0, sw);
        path.close();
        path.setTextRect(new Rectangle2(idealsw, idealsw, ssw, ssw1));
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
        
        // With these defaults adj1 contributes nothing, and adj2 gives 16.667 for a shorter side
        // of 100.
        adjValues.addAdjustValue("adj1", 0.0);
        
        adjValues.addAdjustValue("adj2", 16667.0);
    }
}
