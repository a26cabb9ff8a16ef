/*
 * Turns shape layers into CAD entities. Each contour of each visible layer becomes a text entity
 * when it carries a text fragment, or otherwise a boundary entity that holds its points and the
 * layer style. Contours that need closing are closed before their points are copied into the
 * boundary. Each entity gets a running start index, so the entities' index ranges follow one
 * another without gaps.
 */
package com.belvovio.editor.internal.c.a.i.internal.plot;

import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.vendor.cad.engine.internal.dxfwriter.Point2;
import com.belvovio.editor.internal.vendor.cad.engine.internal.entities.BoundaryEntity;
import com.belvovio.editor.internal.vendor.cad.engine.internal.entities.Entity;
import com.belvovio.editor.internal.vendor.cad.engine.internal.entities.TextEntity;
import com.belvovio.editor.internal.vendor.cad.engine.internal.geometry.Point3D;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.vendor.cad.engine.internal.paths.PathHelper;
import com.belvovio.editor.internal.vendor.cad.engine.internal.shapes.ContourData;
import com.belvovio.editor.internal.vendor.cad.engine.internal.shapes.ShapeLayer;
import com.belvovio.editor.internal.vendor.cad.engine.internal.shapes.ShapeStyle;
import com.belvovio.editor.internal.util2.GeometryUtil;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

public final class EntityBuilder
{
	private EntityBuilder()
	{
	}

	/**
	 * Null layers are skipped, and so is a layer whose style has neither a stroke nor a fill with
	 * a non-zero ARGB value. A layer with a null style passes that test. Start indices begin at 1:
	 * if the first entity reports 3 indices and the second reports 2, they start at 1 and 4, and
	 * seqEnd finishes at 6.
	 */
	public static Point2[] buildEntities(ShapeLayer[] container)
	{
		List<Point2> entities = new List<Point2>();

		// Entities are numbered consecutively; each one takes as many indices as it reports.
		int seqEnd = 1;

		for (ShapeLayer layer : container)
		{
			if (layer == null)
			{
				continue;
			}

			if (layer.getStyle() != null &&
					(layer.getStyle().getStroke() == null || layer.getStyle().getStroke().getColor().toArgb() == 0) &&
					(layer.getStyle().getFill() == null || layer.getStyle().getFill().getColor().toArgb() == 0))
			{
				continue;
			}

			for (ContourData path : layer.getContours())
			{
				Contour contour = new Contour(path);

				Entity entity;
				if (contour.getSource() != null)
				{
					entity = createPolylineEntity(contour);
				}
				else
				{
					// Must run before createBoundaryEntity, which copies the point list into an
					// array at the moment it is called.
					closeContourIfNeeded(contour, layer);
					entity = createBoundaryEntity(contour, layer.getStyle());
				}
				entity.setStartIndex(seqEnd);
				seqEnd += entity.getIndexCount();

				entities.addItem(entity);
			}
		}

		return entities.toArray(new Point2[0]);
	}

	/**
	 * && binds tighter than ||, so closing happens when the contour is flagged closed, or when a
	 * fill exists and matches CLOSING_FILL. The isClosedLoop check stops a repeated call from
	 * appending the first point a second time.
	 */
	private static void closeContourIfNeeded(Contour contour, ShapeLayer layer)
	{
		if (contour.getClosed() ||
				layer.getStyle().getFill() != null &&
						Color2.compareColors(layer.getStyle().getFill().getColor(), Color2.CLOSING_FILL))
		{
			if (!contour.isClosedLoop())
				contour.getPoints().addItem(contour.getPoints().get_Item(0));
		}
	}

	/**
	 * The location is the fragment's matrix point transformed by its extent matrix. The rotation
	 * is atan2(M12, M11) in degrees: M11 = 0 and M12 = 1 give pi/2, which is 90. Spaces in the
	 * font name are replaced by a fixed token, and only the file name of the font path is kept.
	 */
	private static Entity createPolylineEntity(Contour contour)
	{
		TextFragment2 fragment = contour.getSource();
		Matrix2 transform = fragment.getExtent();
		Point3D textLocation = toPoint(transform.transformPoint(fragment.getMatrix()));

		TextEntity ent = new TextEntity();
		ent.setText(fragment.getText());
		ent.setLocation(textLocation);
		ent.setWidth(contour.getWidth());
		ent.setOrigin(fragment.getOrigin());
		FontInfo2 fontInfo = fragment.getFont();
		ent.setFontName(StringHelper.replace(fontInfo.getName(), " ", "ZXMRFGI"));
		ent.setFontFile(PathHelper.getFileName(fontInfo.getSource().getPath()));
		ent.setRotation(GeometryUtil.toDegrees(MathUtils.atan2(transform.getM12(), transform
				.getM11())));
		return ent;
	}

	/**
	 * Gives the entity a snapshot array of the current points and the layer's style object.
	 */
	private static BoundaryEntity createBoundaryEntity(Contour contour, ShapeStyle pathSource)
	{
		BoundaryEntity ent = new BoundaryEntity();
		ent.setPoints(contour.getPoints().toArray(new Point3D[0]));
		ent.setStyle(pathSource);
		return ent;
	}

	/**
	 * Keeps X and Y only and uses the two-argument Point3D constructor.
	 */
	private static Point3D toPoint(PointF2 p)
	{
		return new Point3D(p.getX(), p.getY());
	}
}
