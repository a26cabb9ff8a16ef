package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.bytestreams.util.PathBounds;
import com.belvovio.editor.internal.document.charts.shapes.rendering.pens.Canvas;
import com.belvovio.editor.internal.document.charts.shapes.system.core.collections.ListUtils;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import java.util.ArrayList;
import java.util.List;

// Draws pie series as concentric rings, one ring per series, and lays out their data labels.
final class PieChartRenderer {
	private static float TOLERANCE = 0.05f;
	private static float OVERLAP_RATIO = 0.6f;

	private static void drawPieSeries(DrawingCanvas canvas, ChartModel chartArea, Bounds tempBounds,
			List<PieSeries> selectedPieSeriesList) throws Exception {
		Brush2 br;
		Canvas p;
		PieSeries chartSeries = (PieSeries) selectedPieSeriesList.get(0);
		int startAngle = chartSeries.getFirstSliceAngle();
		int explodedPecent = chartSeries.getHoleSize();

		// n is the outer radius and r the hole radius. Each series gets a ring of thickness rStep:
		// width 200, hole 50 and two series give n = 100, r = 50, rStep = 25.
		double n = tempBounds.getWidth() / 2.0;
		double r = n * (double) explodedPecent / 100.0;
		double rStep = (n - r) / (double) selectedPieSeriesList.size();

		double xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		double yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;

		RectF originBound = new RectF(tempBounds.getX(), tempBounds.getY(), tempBounds.getWidth(), tempBounds.getHeight());
		RectF org = originBound;
		float x0 = org.getX();
		org.setX(x0 + ((float) (n - r)));
		float y0 = org.getY();
		org.setY(y0 + ((float) (n - r)));
		float h0 = org.getWidth();
		// org is the same object as originBound, so these insets move originBound itself.
		// Shrinking by n - r on each side leaves a width of 2r: width 200 and hole 50 give n =
		// 100, r = 50, inset 50, width 100. The height ends at 2r only when the bounds are square.
		org.setWidth(h0 - 2.0f * (float) (n - r));
		float w0 = org.getHeight();
		org.setHeight(w0 - 2.0f * (float) (n - r));
		double ringRadius = r;

		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			DataPoint chartPoint;
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			chartSerie.getIndex();
			double sumValue = 0.0;
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			// Subtracting 90 degrees makes a first-slice angle of 0 start at the top.
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				p = null;
				br = null;
				chartPoint = chartPointsList.getPoint(j);
				// Zero values draw nothing, and their bounds and angles are left as they were.
				if (chartPointsList.get(j).getValue() == 0.0) continue;
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				// A non-zero value whose angle comes out as 0 still gets a 0.001 degree arc.
				if (0.0 == angle) {
					angle = 0.001;
				}
				if (i == selectedPieSeriesList.size() - 1) {
					// Converts the slice bisector from the arc convention (clockwise, y down) to
					// the math convention (counter-clockwise). The y offset is therefore
					// subtracted from the centre.
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * (double) chartPoint.getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					// Only the outermost series is exploded; its ring is re-centred on the shifted
					// centre with radius ringRadius for every point.
					yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
					// rc is originBound itself, so this reset carries on to the later points of
					// this ring.
					RectF rc = originBound;
					rc.setX((float) (xCenter - ringRadius));
					rc.setY((float) (yCenter - ringRadius));
					rc.setWidth((float) (2.0 * ringRadius));
					rc.setHeight((float) (2.0 * ringRadius));
				}
				GeometryPath gp = new GeometryPath();
				RectF outerCircle = MathUtils.copy(originBound);
				gp.addArc(outerCircle, (float) startAngleValue, (float) angle);
				double startThetaDegree = 360.0 - startAngleValue;
				double endThetaDegree = 360.0 - startAngleValue - angle;
				double startTheta = startThetaDegree * 3.141592653589793 / 180.0;
				double endTheta = endThetaDegree * 3.141592653589793 / 180.0;
				double x1 = ringRadius * Math.cos(endTheta);
				double y1 = ringRadius * Math.sin(endTheta);
				PointF2 startPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(endTheta);
				y1 = (ringRadius + rStep) * Math.sin(endTheta);
				PointF2 endPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(startPF, endPF);
				RectF innerCircle = MathUtils.copy(originBound);
				x0 = innerCircle.getX();
				innerCircle.setX(x0 -= (float) rStep);
				y0 = innerCircle.getY();
				innerCircle.setY(y0 -= (float) rStep);
				h0 = innerCircle.getWidth();
				innerCircle.setWidth(h0 += 2.0f * (float) rStep);
				w0 = innerCircle.getHeight();
				innerCircle.setHeight(w0 += 2.0f * (float) rStep);
				// Sweeps backwards from the end angle to the start angle on the grown rectangle,
				// so the outline stays continuous after the radial line at the end angle.
				gp.addArc(innerCircle, (float) (startAngleValue + angle), -((float) angle));
				x1 = ringRadius * Math.cos(startTheta);
				y1 = ringRadius * Math.sin(startTheta);
				PointF2 lastStartPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(startTheta);
				y1 = (ringRadius + rStep) * Math.sin(startTheta);
				PointF2 lastEndPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(lastEndPF, lastStartPF);
				gp.closeFigure();
				RectF rectFVal = PathBounds.getBounds(gp);
				br = FillHelper.createBrush(chartPoint.getFill(), rectFVal);
				try {
					canvas.fillPath(br, gp);
				} finally {
					if (br != null) {
						br.dispose();
					}
				}
				p = BorderPainter.createPen(chartPoint.getBorder());
				try {
					canvas.drawPath(p, gp);
				} finally {
					if (p != null) {
						p.dispose();
					}
				}
				// Stores the centre as X/Y and the radius of the grown rectangle (ringRadius +
				// rStep) as width and height. Rotation gets ringRadius, and Left/Top get the start
				// and end angles in degrees.
				chartPoint.setBounds(new RectF(innerCircle.getX() + innerCircle.getWidth() / 2.0f, innerCircle.getY() + innerCircle.getHeight() / 2.0f, innerCircle.getWidth() / 2.0f, innerCircle.getHeight() / 2.0f));
				chartPoint.setRotation(outerCircle.getWidth() / 2.0f);
				chartPoint.setLeft((float) startAngleValue);
				chartPoint.setTop((float) (startAngleValue + angle));
				startAngleValue += angle;
			}
			// The next series is drawn one ring further out, so the base rectangle grows by rStep
			// per side.
			ringRadius += rStep;
			RectF rc = originBound;
			x0 = rc.getX();
			rc.setX(x0 -= (float) rStep);
			y0 = rc.getY();
			rc.setY(y0 -= (float) rStep);
			h0 = rc.getWidth();
			rc.setWidth(h0 += 2.0f * (float) rStep);
			w0 = rc.getHeight();
			rc.setHeight(w0 += 2.0f * (float) rStep);
		}
		// Inner rings are drawn around the chart centre, so their labels start from it too.
		xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;
		float labelAnchor = 0.0f;
		float labelWidthLowerBound = 0.0f;
		// Passed to measureItem: twice the outer radius when the chart layout X is default,
		// otherwise 20% of the chart width.
		labelAnchor = chartArea.getLayout().isDefaultX() ? (float) (2.0 * n) : chartArea.getWidth() * 0.2f;
		labelWidthLowerBound = chartArea.getHeight();
		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			double sumValue = 0.0;
			int totalCnt = chartSerie.getIndex();
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				DataPoint chartPoint = chartPointsList.getPoint(j);
				LabelInfo label = chartPoint.getDataLabel();
				double percentage = 0.0;
				// An all-zero series gives every label 0 instead of dividing by zero.
				if (sumValue != 0.0) {
					percentage = Math.abs(chartPoint.getValue()) / sumValue;
				}
				SizeF2 borrowedObject = PieChartRenderer.measureItem(canvas, chartArea.getTextFormat(), totalCnt, j, percentage, labelAnchor, labelWidthLowerBound, 0.0);
				// Unlike the drawing pass, zero points are not skipped here, so they are still
				// measured and drawn.
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * chartPointsList.get(j).getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
				}
				double thetaText = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
				// Radius at the middle of ring i: r = 50, rStep = 25 and i = 1 give 87.5.
				double xItemPercentage = r + (double) i * rStep + rStep / 2.0;
				double xItem = xItemPercentage * Math.cos(thetaText);
				double yItem = xItemPercentage * Math.sin(thetaText);
				if (label.getPosition() == 9) {
					if (!label.getManualLayout().isDefaultX()) {
						// Turns the label by the manual X in degrees, clockwise on screen for
						// positive X. Java's % keeps the sign, which cos and sin do not mind.
						thetaText = (thetaText - label.getManualLayout().getX() * 3.141592653589793 / 180.0) % 6.283185307179586;
					}
					if (!label.getManualLayout().isDefaultY()) {
						// Moves the label outward by Y/500 of its radius: Y = 50 places it 10%
						// further out.
						xItemPercentage += xItemPercentage * label.getManualLayout().getY() / 500.0;
					}
					xItem = xItemPercentage * Math.cos(thetaText);
					yItem = xItemPercentage * Math.sin(thetaText);
				}
				// Centres the measured label box on the computed point.
				double xText = xCenter + xItem - (double) (borrowedObject.getWidth() / 2.0f);
				double yText = yCenter - yItem - (double) (borrowedObject.getHeight() / 2.0f);
				PieChartRenderer.drawItem(canvas, chartArea, totalCnt, j, percentage, new RectF((float) xText, (float) yText, borrowedObject.getWidth(), borrowedObject.getHeight()), 0.0);
				startAngleValue += angle;
			}
		}
	}

	private static void drawExplodedPieSeries(DrawingCanvas canvas, ChartModel chartArea, Bounds tempBounds,
											  List<PieSeries> selectedPieSeriesList) throws Exception {
		Brush2 br;
		Canvas p;
		PieSeries chartSeries = (PieSeries) selectedPieSeriesList.get(0);
		int startAngle = chartSeries.getFirstSliceAngle();
		int explodedPecent = chartSeries.getHoleSize();

		// Shrinks the radius so a slice pushed out by the series explosion still fits. Width 200
		// with explosion 25 gives n = 100 / 1.25 = 80, and 80 + 80 * 0.25 = 100 is half the width
		// again.
		double n = tempBounds.getWidth() / 2.0 / (1.0f + chartSeries.getExplosion() / 100.0f);
		double r = n * (double) explodedPecent / 100.0;
		double rStep = (n - r) / (double) selectedPieSeriesList.size();

		double xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		double yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;
		double ringRadius = r;

		// Built from the centre and radius directly, so the hole stays circular even when the
		// bounds are not square.
		RectF originBound = RectF.empty();
		originBound.setX((float) (xCenter - ringRadius));
		originBound.setY((float) (yCenter - ringRadius));
		originBound.setWidth((float) (2.0 * ringRadius));
		originBound.setHeight((float) (2.0 * ringRadius));

		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			DataPoint chartPoint;
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			chartSerie.getIndex();
			double sumValue = 0.0;
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				p = null;
				br = null;
				chartPoint = chartPointsList.getPoint(j);
				if (chartPointsList.get(j).getValue() == 0.0) continue;
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (0.0 == angle) {
					angle = 0.001;
				}
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * (double) chartPoint.getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
					RectF rc = originBound;
					rc.setX((float) (xCenter - ringRadius));
					rc.setY((float) (yCenter - ringRadius));
					rc.setWidth((float) (2.0 * ringRadius));
					rc.setHeight((float) (2.0 * ringRadius));
				}
				GeometryPath gp = new GeometryPath();
				RectF outerCircle = MathUtils.copy(originBound);
				gp.addArc(outerCircle, (float) startAngleValue, (float) angle);
				double startThetaDegree = 360.0 - startAngleValue;
				double endThetaDegree = 360.0 - startAngleValue - angle;
				double startTheta = startThetaDegree * 3.141592653589793 / 180.0;
				double endTheta = endThetaDegree * 3.141592653589793 / 180.0;
				double x1 = ringRadius * Math.cos(endTheta);
				double y1 = ringRadius * Math.sin(endTheta);
				PointF2 startPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(endTheta);
				y1 = (ringRadius + rStep) * Math.sin(endTheta);
				PointF2 endPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(startPF, endPF);
				RectF innerCircle = MathUtils.copy(originBound);
				float x0 = innerCircle.getX();
				innerCircle.setX(x0 -= (float) rStep);
				float y0 = innerCircle.getY();
				innerCircle.setY(y0 -= (float) rStep);
				float h0 = innerCircle.getWidth();
				innerCircle.setWidth(h0 += 2.0f * (float) rStep);
				float w0 = innerCircle.getHeight();
				innerCircle.setHeight(w0 += 2.0f * (float) rStep);
				gp.addArc(innerCircle, (float) (startAngleValue + angle), -((float) angle));
				x1 = ringRadius * Math.cos(startTheta);
				y1 = ringRadius * Math.sin(startTheta);
				PointF2 lastStartPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				x1 = (ringRadius + rStep) * Math.cos(startTheta);
				y1 = (ringRadius + rStep) * Math.sin(startTheta);
				PointF2 lastEndPF = new PointF2((float) (xCenter + x1), (float) (yCenter - y1));
				gp.addLine(lastEndPF, lastStartPF);
				gp.closeFigure();
				RectF rectFVal = PathBounds.getBounds(gp);
				br = FillHelper.createBrush(chartPoint.getFill(), rectFVal);
				try {
					canvas.fillPath(br, gp);
				} finally {
					if (br != null) {
						br.dispose();
					}
				}
				p = BorderPainter.createPen(chartPoint.getBorder());
				try {
					canvas.drawPath(p, gp);
				} finally {
					if (p != null) {
						p.dispose();
					}
				}
				chartPoint.setBounds(new RectF(innerCircle.getX() + innerCircle.getWidth() / 2.0f, innerCircle.getY() + innerCircle.getHeight() / 2.0f, innerCircle.getWidth() / 2.0f, innerCircle.getHeight() / 2.0f));
				chartPoint.setRotation(outerCircle.getWidth() / 2.0f);
				chartPoint.setLeft((float) startAngleValue);
				chartPoint.setTop((float) (startAngleValue + angle));
				startAngleValue += angle;
			}
			ringRadius += rStep;
			RectF rc = originBound;
			float x0 = rc.getX();
			rc.setX(x0 -= (float) rStep);
			float y0 = rc.getY();
			rc.setY(y0 -= (float) rStep);
			float h0 = rc.getWidth();
			rc.setWidth(h0 += 2.0f * (float) rStep);
			float w0 = rc.getHeight();
			rc.setHeight(w0 += 2.0f * (float) rStep);
		}
		float labelAnchor = 0.0f;
		float labelWidthLowerBound = 0.0f;
		double xCenter2 = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2;
		double yCenter2 = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2;
		// After the loop ringRadius is r + count * rStep, which is n up to rounding.
		labelAnchor = chartArea.getLayout().isDefaultX() ? (float) (2.0 * ringRadius) : chartArea.getWidth() * 0.2f;
		labelWidthLowerBound = chartArea.getHeight();
		for (int i = 0; i < selectedPieSeriesList.size(); ++i) {
			PieSeries chartSerie = (PieSeries) selectedPieSeriesList.get(i);
			int totalCnt = chartSerie.getIndex();
			double sumValue = 0.0;
			ShapeList chartPointsList = chartSerie.getPoints();
			for (int k = 0; k < chartPointsList.getCount(); ++k) {
				sumValue += Math.abs(chartPointsList.get(k).getValue());
			}
			double angle = 0.0;
			double startAngleValue = (double) startAngle - 90.0;
			for (int j = 0; j < chartPointsList.getCount(); ++j) {
				DataPoint chartPoint = chartPointsList.getPoint(j);
				LabelInfo label = chartPoint.getDataLabel();
				double percentage = 0.0;
				if (sumValue != 0.0) {
					percentage = Math.abs(chartPoint.getValue()) / sumValue;
				}
				SizeF2 borrowedObject = PieChartRenderer.measureItem(canvas, chartArea.getTextFormat(), totalCnt, j, percentage, labelAnchor, labelWidthLowerBound, 0.0);
				angle = proportionalAngle(chartPointsList.get(j).getValue(), sumValue);
				if (i == selectedPieSeriesList.size() - 1) {
					double thetaPie = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
					double xItemPercentage = n * chartPointsList.get(j).getExplosion() / 100.0;
					double xItem = xItemPercentage * Math.cos(thetaPie);
					double yItem = xItemPercentage * Math.sin(thetaPie);
					xCenter2 = (double) tempBounds.getX() + (double) tempBounds.getWidth() / 2 + xItem;
					yCenter2 = (double) tempBounds.getY() + (double) tempBounds.getHeight() / 2 - yItem;
				}
				// Same mid-ring radius as in the non-exploded renderer.
				double xItemPercentage = r + (double) i * rStep + rStep / 2.0;
				double thetaText = (360.0 - startAngleValue - angle / 2.0) * 3.141592653589793 / 180.0;
				double xItem = xItemPercentage * Math.cos(thetaText);
				double yItem = xItemPercentage * Math.sin(thetaText);
				if (label.getPosition() == 9) {
					if (!label.getManualLayout().isDefaultX()) {
						thetaText = (thetaText - label.getManualLayout().getX() * 3.141592653589793 / 180.0) % 6.283185307179586;
					}
					if (!label.getManualLayout().isDefaultY()) {
						xItemPercentage += xItemPercentage * label.getManualLayout().getY() / 500.0;
					}
					xItem = xItemPercentage * Math.cos(thetaText);
					yItem = xItemPercentage * Math.sin(thetaText);
				}
				double xText = xCenter2 + xItem - (double) (borrowedObject.getWidth() / 2.0f);
				double yText = yCenter2 - yItem - (double) (borrowedObject.getHeight() / 2.0f);
				PieChartRenderer.drawItem(canvas, chartArea, totalCnt, j, percentage, new RectF((float) xText, (float) yText, borrowedObject.getWidth(), borrowedObject.getHeight()), 0.0);
				startAngleValue += angle;
			}
		}
	}

	static void drawPieChart(DrawingCanvas canvas, ChartModel chartArea, Bounds[] plotAreaRct, PieSeries chartSerie)
			throws Exception {
		// First placement on the full plot area; every later step positions the labels again.
		PieChartRenderer.positionLabels(canvas, chartArea, plotAreaRct[0], chartSerie);
		if (chartSerie.getChart().getLayout().isDefaultX()) {
			float maxOverflow = 0.0f;
			// The leader length is capped at 30% of the plot width.
			float labelLeaderLine = PieChartRenderer.computeLeaderLength(plotAreaRct[0], chartSerie);
			if (labelLeaderLine > plotAreaRct[0].getWidth() * 0.3f) {
				labelLeaderLine = plotAreaRct[0].getWidth() * 0.3f;
			}
			// The plot area inset by the leader length on every side.
			RectF rect = new RectF();
			rect.setX(plotAreaRct[0].getX() + labelLeaderLine);
			rect.setWidth(plotAreaRct[0].getWidth() - 2.0f * labelLeaderLine);
			rect.setY(plotAreaRct[0].getY() + labelLeaderLine);
			rect.setHeight(plotAreaRct[0].getHeight() - 2.0f * labelLeaderLine);
			PieChartRenderer.positionLabels(canvas, chartArea, rect, chartSerie);
			// Overlap groups are found while labels sit in the inset rectangle. The labels are
			// then positioned again on the full area before any overflow is measured.
			ArrayList<ArrayList<Integer>> groups = PieChartRenderer.findOverlappingGroups(chartSerie, plotAreaRct[0]);
			PieChartRenderer.positionLabels(canvas, chartArea, plotAreaRct[0], chartSerie);
			// Only labels outside every overlap group count toward the overflow.
			for (int i = 0; i < chartSerie.getPoints().getCount(); ++i) {
				boolean skip = false;
				for (int g = 0; g < groups.size(); ++g) {
					ArrayList<Integer> group = groups.get(g);
					for (int j = 0; j < group.size(); ++j) {
						// i is an int, so the Integer is unboxed and compared by value.
						if (group.get(j) != i) continue;
						skip = true;
						break;
					}
					if (!skip) continue;
					break;
				}
				if (skip) continue;
				LabelInfo label = chartSerie.getPoints().getPoint(i).getDataLabel();
				// Positions 0 and 4 are measured by bounds and position 9 by customBounds. Any
				// other position adds no overflow.
				if (label.getPosition() == 0 || label.getPosition() == 4) {
					// One-element array used as an out parameter for the running maximum.
					float[] fArray = new float[1];
					fArray[0] = maxOverflow;
					PieChartRenderer.updateMaxOverflowFromRect(plotAreaRct[0], label.bounds, fArray);
					maxOverflow = fArray[0];
					continue;
				}
				if (label.getPosition() != 9) continue;
				float[] fArray = new float[1];
				fArray[0] = maxOverflow;
				PieChartRenderer.updateMaxOverflowFromRect(plotAreaRct[0], label.customBounds, fArray);
				maxOverflow = fArray[0];
			}
			// The shrink is capped at 30% of the width per side, like the leader line above.
			if (maxOverflow > plotAreaRct[0].getWidth() * 0.3f) {
				maxOverflow = plotAreaRct[0].getWidth() * 0.3f;
			}
			// This writes back into the caller's array element. The (int) casts truncate each
			// value on its own: an overflow of 12.7 moves X by 12 but cuts the width by (int) 25.4
			// = 25.
			plotAreaRct[0].setX(plotAreaRct[0].getX() + (int) maxOverflow);
			plotAreaRct[0].setWidth(plotAreaRct[0].getWidth() - (int) (maxOverflow * 2.0f));
			plotAreaRct[0].setY(plotAreaRct[0].getY() + (int) maxOverflow);
			plotAreaRct[0].setHeight(plotAreaRct[0].getHeight() - (int) (maxOverflow * 2.0f));
		}
		// Final placement on the plot area, which may have shrunk above.
		PieChartRenderer.positionLabels(canvas, chartArea, plotAreaRct[0], chartSerie);
		// Anchors are prepared for a radius of half the plot width.
		PieChartRenderer.prepareLabelAnchors(chartSerie, plotAreaRct[0].getWidth() / 2.0f);
		ArrayList<ArrayList<Integer>> groups = PieChartRenderer.findOverlappingGroups(chartSerie, plotAreaRct[0]);
		// Move overlapping labels apart, at most 10 passes, until no more labels get placed.
		int attempt = 0;
		while (attempt < 10 && groups.size() > 0) {
            PieChartRenderer.adjustLabelPositions(chartSerie, plotAreaRct[0].getWidth() / 2.0f, groups);
			// Copy of the group membership taken before layoutLabelGroups runs.
			// resetUnlistedAnchors gets the membership as it stood at the start of this pass.
			ArrayList<ArrayList<Integer>> checkedGroups = new ArrayList<ArrayList<Integer>>();
			for (int g = 0; g < groups.size(); ++g) {
				ArrayList<Integer> group = groups.get(g);
				ArrayList<Integer> checkedGroup = new ArrayList<Integer>();
				for (int i = 0; i < group.size(); ++i) {
					ListUtils.add(checkedGroup, (Object) group.get(i));
				}
				ListUtils.add(checkedGroups, (Object) checkedGroup);
			}
			// Passed in empty; its size after layoutLabelGroups is compared with the new group
			// total below.
			ArrayList<Integer> checkedIndices = new ArrayList<Integer>();
            PieChartRenderer.layoutLabelGroups(chartSerie, groups, plotAreaRct[0], plotAreaRct[0], checkedIndices);
            PieChartRenderer.resetUnlistedAnchors(chartSerie, plotAreaRct[0].getWidth() / 2.0f, checkedGroups, checkedIndices);
			groups = PieChartRenderer.findOverlappingGroups(chartSerie, plotAreaRct[0]);
			int validCnt = 0;
			for (ArrayList<Integer> group : groups) {
				validCnt += group.size();
			}
			// Stops once the count of indices reported by layoutLabelGroups equals the number of
			// labels still in overlap groups. Otherwise another of the 10 attempts is used.
			if (checkedIndices.size() == validCnt) break;
			++attempt;
		}
	}
}
