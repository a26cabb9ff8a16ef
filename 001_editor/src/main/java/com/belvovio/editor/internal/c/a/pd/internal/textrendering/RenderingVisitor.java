package com.belvovio.editor.internal.c.a.pd.internal.textrendering;

import com.belvovio.editor.internal.c.a.pd.internal.document3.ElementVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsGroup;
import com.belvovio.editor.internal.c.a.pd.internal.document3.PolygonShape;
import com.belvovio.editor.internal.c.a.pd.internal.document3.ApsFrame;
import com.belvovio.editor.internal.c.a.pd.internal.document3.CurveShape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.MatrixConverter;
import com.belvovio.editor.internal.html.rendering.Renderer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

/** 
 Обходчик структуры элементов для <see cref="T:Renderer"/> 
*/
public class RenderingVisitor extends ElementVisitor
{
	/** 
	 Флаг, указывающий, что элемент первый.
	 Актуально для <see cref="T:Shape"/>, так как первый элемент отрисовывается функцией <see cref="M:DrawPoint"/>, последующие - <see cref="M:MoveTo"/> 
	*/
	private boolean firstRun = true;
	private Renderer renderer;
	private boolean closeGroup;

	/** 
	 Инициализация экземпляра <see cref="T:RenderingVisitor"/> 
	 
	 @param renderer 
	*/
	public RenderingVisitor(Renderer renderer)
	{
		// This constructor passes true, so the end of a group closes the current figure.
		this(renderer,true);
		this.renderer = renderer;
	}

	/**
	 * When closeGroup is false, leaveEntry sets the line width to 0 instead of closing the figure.
	 */
	public RenderingVisitor(Renderer renderer, boolean closeGroup)
	{
		this.renderer = renderer;
		this.closeGroup = closeGroup;
	}

	/**
	 * Saves state only when there is a clip or a non-identity transform. leaveEntry restores under
	 * the same condition, so changing one condition requires changing the other. A clip with zero
	 * figures still saves.
	 */
	@Override
	public void enterEntry(ApsGroup group)
	{
		// Если на группу что-то влияет (степень важности изменений падает сверху вниз)
		if (group.getClip() != null || group.getTransform() != null && !group.getTransform().isIdentity())
		{
			renderer.save();
		}

		// Применяем преобразование группы
		if (group.getTransform() != null && !group.getTransform().isIdentity())
		{
			// Applied after the save, so the restore in leaveEntry undoes it.
			renderer.getGraphics().transform(MatrixConverter.toMatrixData(group.getTransform()));
		}

		if (group.getClip() != null && group.getClip().getFigureCount() != 0)
		{
			// Clip figures are visited by this same visitor, so their points go into the current
			// path. The fill mode is then taken from the clip.
			group.getClip().accept(this);
			renderer.setFillMode(group.getClip().getFillMode());
		}
	}

	@Override
	public void leaveEntry(ApsGroup group)
	{
		if (closeGroup)
		{
			renderer.closeFigure();
		}
		else
		{
			renderer.setLineWidth2(0);
		}

		// При окончании группы - проверяем состояние. Если не пустое - возвращаемся на прошлый уровень
		if (group.getClip() != null || group.getTransform() != null && !group.getTransform().isIdentity())
		{
			renderer.restore();
		}
	}

	/** 
	 Обработать открытие фрейма
	 
	 @param frameEntry Фрейм
	*/
	@Override
	public void enterFrame(ApsFrame frameEntry)
	{
		// Each frame starts over, so its first point is drawn with drawPoint and later points with
		// moveTo.
		firstRun = true;
	}

	/** 
	 Обработать закрытие фрейма
	 
	 @param frameEntry Фрейм
	*/
	@Override
	public void leaveFrame(ApsFrame frameEntry)
	{
		if (frameEntry.isClipped())
		{
			renderer.resetClip();
		}
	}

	/** 
	 Обработать аппроксимацию полигоном
	 
	 @param image Аппроксимация полигоном
	*/
	@Override
	public void visitImage(PolygonShape image)
	{
		// An empty polygon emits nothing and leaves firstRun unchanged.
		if (image.getPoints().size() <= 0)
		{
			return;
		}

		// Example with three points. On the first run the output is drawPoint(p0), moveTo(p1),
		// moveTo(p2). Otherwise it is moveTo for p0, p1 and p2.
		int startPosition = 1;
		if (firstRun)
		{
			renderer.drawPoint(((PointF2) image.getPoints().get_Item(0)).toPointF());
			firstRun = false;
			startPosition = 0;
		}

		for (int currentPoint = 0; currentPoint < image.getPoints().size(); currentPoint++)
		{
			if (startPosition != 0 || currentPoint != 0)
			{
				renderer.moveTo(((PointF2) image.getPoints().get_Item(currentPoint)).toPointF());
			}
		}
	}

	/** 
	 Обработать аппроксимацию кривой Безье
	 
	 @param curveShape Аппроксимация кривой Безье
	*/
	@Override
	public void visitShape(CurveShape2 curveShape)
	{
		// The start point follows the same first-run rule as polygons. The curve itself is always
		// emitted with curveTo.
		if (firstRun)
		{
			renderer.drawPoint(curveShape.getCurve().getStartPoint().toPointF());
			firstRun = false;
		}
		else
		{
			renderer.moveTo(curveShape.getCurve().getStartPoint().toPointF());
		}
		renderer.curveTo(curveShape.getCurve().getControlPoint1().toPointF(), curveShape.getCurve().getControlPoint2().toPointF(), curveShape.getCurve().getEndPoint().toPointF());
	}
}
