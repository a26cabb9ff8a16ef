/*
 * Lays out a chart in two stages: ky(w8) first runs w9(w8) to size the plot box, then lays out the
 * series by chart type and places the axes, titles, data table and legend. w9(w8) builds the box
 * from four chart values and passes it, in a one-element array, through legend, axis-title,
 * data-table and label helpers that may shrink, move or replace it; copies are written to
 * chart.w9.w9. The corner helpers ut, dz and v6 derive points from chart.ou() and the rotation
 * values chart.gi() and chart.zp(), and most room checks compare the box against those points.
 * Whether a gap is added to or taken from the box depends on isLocationAutocalculated() and
 * getLayoutTargetType(). Instances hold no state, and equality ends in a private test that always
 * returns true.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gg;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gi;
import com.belvovio.editor.internal.c.a.s.internal.graphics.h2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.zd;

/**
 * Has no fields: all layout work is in static methods, and the instance methods only make copies
 * and compare.
 */
class rh extends com.belvovio.editor.internal.c.a.s.internal.fv.eb {
	/**
	 * Takes no arguments and does nothing; w9() uses it to make each copy.
	 */
	public rh(){

	}

	/**
	 * Calculates the positions of the plot area, the axis labels and the axis titles.
	 *
	 * @param chart
	 *             The chart layout.
	 */
	static void w9(w8 chart) {
		// Stops before any layout when chart.mp() is empty or w8.dz(chart.mp()) is 0; several
		// later steps read item 0 of that list and divide by w8.dz(chart.mp()), so this guard
		// keeps get_Item(0) in range and those divisors non-zero.
		if (chart.mp().size() == 0 || w8.dz(chart.mp()) == 0)
			return;
		List allSeries = chart.mp();
		eg categoryAxis = chart.p6();
		eg valueAxis = chart.c9();
		xhw.w9(chart.mp(), (id)chart.mp().get_Item(0), categoryAxis, valueAxis);
		// chartIsBar selects the bar branches below, which measure label room against the single
		// corner from v6(chart) rather than the corner pairs from ut or dz; chartIsLineOrMarker
		// turns on the series-axis steps, the po fill and the series-axis title.
		boolean chartIsBar = ChartTypeCharacterizer.isChartTypeBar(chart.it().getType());
		boolean chartIsLineOrMarker = rg.w9(chart.it().getType());
		id firstSeries = (id)chart.mp().get_Item(0);

		// Each of the four chart values is converted by ut.dz with mode 13; the first two are then
		// raised by 11 and the last two lowered by 22, twice 11. For inputs 0, 0, 400 and 300 the
		// box starts as 11, 11, 378 and 278.
		h2 plotArea = new h2(
			com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.o7()), 13) + 11,
			com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.pn()), 13) + 11,
			com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.gm()), 13) - 22,
			com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.h2()), 13) - 22);
		// Each helper gets plotArea through this one-element array so it can put a different box
		// there; the rect[0].dz(plotArea) that follows hands plotArea to whatever box the helper
		// left. The same three steps, store, call and hand back, wrap every later helper that
		// takes rect.
		h2[] rect ={plotArea};
		nj.ky(chart, rect);
		rect[0].dz(plotArea);

		if (chart.it().hasLegend()) {
			// Chart types 30 and 27, or a true chart.q0().it(), take the other bde.w9 overload,
			// which also receives the first item of chart.mp(); all other charts use the overload
			// that takes only the array and the chart.
			if (chart.it().getType() != 30 && chart.it().getType() != 27 && !chart.q0().it()) {
				rect[0] = plotArea;
				bde.w9(rect, chart);
				rect[0].dz(plotArea);
			} else {
				id legendSeries = (id)chart.mp().get_Item(0);
				rect[0] = plotArea;
				bde.w9(legendSeries, rect, chart);
				rect[0].dz(plotArea);
			}
		}
		// Applies rg.w9 once to a copy of the box after the legend step; later steps call it again
		// whenever they move the box in an autocalculated layout.
		rg.w9(plotArea.it(), chartIsBar, chart);
		// initialPlotArea snapshots the box before either axis title is placed, so both title
		// steps measure against the same reference even though the category-title step may already
		// have moved plotArea.
		h2 initialPlotArea = new h2(plotArea.b4(), plotArea.ng(), plotArea.q0(), plotArea.ky());
		if (categoryAxis.xb() != null && categoryAxis.xb().hasTitle() && categoryAxis.xb().isVisible()) {
			rect[0] = plotArea;
			w9(categoryAxis, initialPlotArea.it(), rect, chartIsBar, chart);
			rect[0].dz(plotArea);
		}

		if (valueAxis.xb() != null && valueAxis.xb().hasTitle() && valueAxis.xb().isVisible()) {
			// Before the value-axis title is placed, 90.0 is written to it through eb().w9 when
			// pt.ut holds for the value from eb().dz().
			if (com.belvovio.editor.internal.c.a.s.ms.System.pt.ut(valueAxis.eb().dz())) valueAxis.eb().w9(90.0F);
			rect[0] = plotArea;
			w9(valueAxis, initialPlotArea.it(), rect, chartIsBar, chart);
			rect[0].dz(plotArea);
		}

		rect[0] = plotArea;
		// Gives o2b.w9 the box and the first series before any label room is reserved.
		o2b.w9(rect, firstSeries);
		rect[0].dz(plotArea);

		// chart.w9.w9 receives a fresh copy here and again after the manual-layout step; the copy
		// from that second write is what the swap near the end restores into plotArea.
		chart.w9.w9 = new h2(plotArea.b4(), plotArea.ng(), plotArea.q0(), plotArea.ky());
		// flag is true when the plot area location is autocalculated; captured once here, it
		// decides in every later branch whether a shortfall is added to the box or taken from it.
		boolean flag = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(chart.it().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
		if (!com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(chart.it().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated()) {
			rect[0] = plotArea;
			// Only a plot area whose location is not autocalculated goes through nj.w9(chart,
			// rect).
			nj.w9(chart, rect);
			rect[0].dz(plotArea);
		}

		chart.w9.w9 = new h2(plotArea.b4(), plotArea.ng(), plotArea.q0(), plotArea.ky());
		double minValue = 0.0, maxValue = 0.0;
		// nj.w9 returns the range through these one-element arrays; both start at 0.0 and keep
		// that value if the callee leaves them unchanged.
		double[] minValue_O = {0.0};
		double[] maxValue_O = {0.0};
		nj.w9(allSeries, minValue_O, maxValue_O, valueAxis);
		minValue = minValue_O[0];
		maxValue = maxValue_O[0];
		// majorAuto and minorAuto are read before the ticks are built so the crowding check near
		// the end can restore the same automatic settings; an axis with no xb() counts as
		// automatic for both.
		boolean majorAuto = valueAxis.xb() == null || valueAxis.zy();
		boolean minorAuto = valueAxis.xb() == null || valueAxis.wm();

		// Fills valueAxis.eb from the range found above, then the category list; the value list
		// may be rebuilt later if its labels prove too dense.
		nj.w9(maxValue, minValue, valueAxis.eb, chart.it().getType(), plotArea.it(), chartIsBar, (id)allSeries.get_Item(0), chart.c9());
		nj.w9(categoryAxis.eb, plotArea.it(), chart.it().getType(), allSeries, chartIsBar, categoryAxis);

		// Only line-and-marker types fill the series axis, one entry per series.
		if (chartIsLineOrMarker) {
			po(chart);
		}

		// Unless xhw.w9 reports true for a copy of the box, each of the four setters on plotArea
		// receives a reader value offset as written, +2, +2, −4 and −4 in order, and rg.w9 then
		// runs again on the result.
		if (!xhw.w9(plotArea.it()))
		{
			plotArea.ut(plotArea.b4() + 2);
			plotArea.dz(plotArea.ng() + 2);
			plotArea.ky(plotArea.q0() - 4);
			plotArea.w9(plotArea.ky() - 4);
			rg.w9(plotArea.it(), chartIsBar, chart);
		}

		// The series-axis title is placed only for line-and-marker types with a visible titled
		// axis; the helper itself returns at once when xhw.w9 holds for the box.
		if (chart.zy().xb() != null && chartIsLineOrMarker && chart.zy().xb().hasTitle() && chart.zy().xb().isVisible()) {
			rect[0] = plotArea;
			w9(chart.zy(), rect, chart);
			rect[0].dz(plotArea);
		}

		// rotation sector of the chart in 45 degree steps
		int seriesLabels = chart.gi() / 45;
		// seriesLabels is 2 for a chart.gi() of 100 and 8 for 360; the switches below group
		// sectors 0, 4 and 8, sectors 3 and 7, and sectors 1, 2, 5 and 6. The data table is laid
		// out here, before any label room is taken, so the label checks that follow measure around
		// it.
		rect[0] = plotArea;
		ky(chart, rect, seriesLabels);
		rect[0].dz(plotArea);

		eg seriesAxis = chart.zy();
		// categoryLevels is never 0 here, thanks to the guard at the top, so the divisions by it
		// below stay finite.
		int categoryLevels = w8.dz(chart.mp());
		gi oneSize = cf.w9(seriesAxis.eb, plotArea.it(), seriesAxis).dz();
		// labelDist is a share of the converted chart.h2() scaled by seriesAxis.ng(), divided in
		// integers: with ng() 100 and a converted value of 300, 30000 / 4000 gives 7, the 0.5
		// being dropped.
		int labelDist = (seriesAxis.ng() * com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.h2()), 13)) / 4000;
		// Series-axis label room is reserved only when xhw.w9 is false for the box, the axis has
		// xb(), its tick label position is not 3 and it is visible.
		if ((!xhw.w9(plotArea.it()) && seriesAxis.xb() != null) && (seriesAxis.xb().getTickLabelPosition() != 3) && (seriesAxis.xb().isVisible())) {

			// seriesTitleSize starts at 0, 0 and stays there when the axis has no eb(), so the
			// room tests below then count no title.
			gi seriesTitleSize = new gi(0, 0);
			if (seriesAxis.eb() != null)
				seriesAxis.eb().w9.w9.eb().ut(seriesTitleSize);
			if (!chartIsBar) {
				// v4 holds two corners from dz(chart); rowSide becomes 1 when the second corner
				// has the larger ut(), and rowOffset is then measured from that corner.
				gg[] v4 = dz(chart);
				int rowSide;
				rowSide = 0;
				if (v4[0].ut() < v4[1].ut()) {
					rowSide = 1;
				}
				// rowPerLayer spreads the ut() difference between the two corners, after ge.w9,
				// over categoryLevels.
				float rowPerLayer = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v4[1].ut() - v4[0].ut()) / ((float)categoryLevels));
				int size = oneSize.ut() + labelDist;
				// The series-axis label steps run only for a positive chart.zp(); with zp() of 0
				// or less this block reserves nothing.
				if (chart.zp() > 0) {
					// Equal ut() on both corners takes the simple path, which checks only the room
					// between plotArea.w9() and the corner, less the title. With w9() 500, title
					// 20 and corner 460 the room is 20; with size 30 the box changes by the 10
					// missing.
					if (v4[0].ut() == v4[1].ut()) {
						if (((plotArea.w9() - seriesTitleSize.ut()) - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4[0].ut()), 13)) < size) {
							if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
								plotArea.w9(plotArea.ky() + (size - (plotArea.w9() - seriesTitleSize.ut() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4[0].ut()), 13))));
							else
								plotArea.w9(plotArea.ky() - (size - (plotArea.w9() - seriesTitleSize.ut() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4[0].ut()), 13))));

						}

					} else {
						gi totalSize = oneSize.dz();
						if (chart.p6().xb().getTickLabelPosition() != 3)
							totalSize.w9(totalSize.ky() + labelDist);
						// labelShift is the title's ky() plus the rotated label extent from
						// w9(chart, gi), which already includes labelDist in the copy passed.
						int labelShift = seriesTitleSize.ky() + w9(chart, totalSize.dz());
						// Sectors 0, 4 and 8 test the room between plotArea.po() and the midpoint
						// of the two corners' ky(); sectors 3 and 7 test the room between that
						// midpoint and plotArea.b4() and move b4() as well; other sectors skip
						// this test.
						switch (seriesLabels) {
							case 0:
							case 4:
							case 8:
								// With po() 400 and a midpoint of 350 the room is 50; a labelShift
								// of 70 leaves val at 20, which is added to the box or taken from
								// it.
								if ((plotArea.po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v4[0].ky() + v4[1].ky())), 13) / 2)) < labelShift) {
									int val = labelShift - (plotArea.po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v4[0].ky() + v4[1].ky())), 13) / 2));
									if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
										plotArea.ky(plotArea.q0() + val);
									else
										plotArea.ky(plotArea.q0() - val);
								}
								break;

							case 3:
							case 7:
								// Moving b4() by val is paired with the opposite change to q0(),
								// as written on both sides of the layout choice.
								if ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v4[0].ky() + v4[1].ky())), 13) / 2) - plotArea.b4() < labelShift) {
									int val = labelShift - ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v4[0].ky() + v4[1].ky())), 13) / 2) - plotArea.b4());
									if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
										plotArea.ut(plotArea.b4() - val);
										plotArea.ky(plotArea.q0() + val);
									} else {
										plotArea.ut(plotArea.b4() + val);
										plotArea.ky(plotArea.q0() - val);
									}

								}
								break;

							default:
								break;
						}

						// The angle chart.zp() is turned from degrees into radians before ge.eb,
						// and the result scales rowPerLayer into xOffset.
						float xOffset = rowPerLayer * (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(chart.zp() * Math.PI / 180);
						// rowOffset is the room left between plotArea.w9() and the corner chosen
						// by rowSide, plus xOffset; a value under oneSize.ut() triggers the change
						// below by the missing amount.
						int rowOffset = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((plotArea.w9() - v4[rowSide].ut())) + xOffset), 13);
						if (rowOffset < (oneSize.ut())) {
							if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
								plotArea.w9(plotArea.ky() + ((oneSize.ut()) - rowOffset));
							else
								plotArea.w9(plotArea.ky() - ((oneSize.ut()) - rowOffset));
						}

					}

				}

			} else {
				// For bar types the room is measured from the single v6(chart) corner to
				// plotArea.b4(); when it is short, the box moves by the whole label extent plus
				// labelDist, not only by the shortfall.
				gg v5 = v6(chart).dz();
				int diff = oneSize.ky() + labelDist;
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v5.ky() - plotArea.b4()), 13) < diff) {
					if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
						plotArea.ut(plotArea.b4() - diff);
						plotArea.ky(plotArea.q0() + diff);
					} else {
						plotArea.ut(plotArea.b4() + diff);
						plotArea.ky(plotArea.q0() - diff);
					}
				}

			}

			// In an autocalculated layout, or with layout target type 1, rg.w9 runs again on the
			// changed box with the bar flag set to false.
			if (flag || chart.it().getPlotArea().getLayoutTargetType() == 1) {
				rg.w9(plotArea.it(), false, chart);
			}

		}

		// size1 is kept beyond this block because the axis-title placement at the end needs the
		// value-axis label size too.
		gi size1 = j9.w9(valueAxis, (id)allSeries.get_Item(0), chartIsBar).dz();
		valueAxis.w9(size1.dz());
		if ((valueAxis.xb() != null) && !xhw.w9(plotArea.it()) && (valueAxis.xb().getTickLabelPosition() != 3) && valueAxis.xb().isVisible()) {
			if (!chartIsBar) {
				gg p10s = v6(chart).dz();
				// When the v6 corner's ky() is below chart.ou().po(), the room to plotArea.b4() is
				// checked, less the title's ky(); otherwise the room to plotArea.po() is checked
				// against the full label ky().
				if (p10s.ky() < chart.ou().po()) {
					int delta = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(p10s.ky() - plotArea.b4()), 13);
					if (valueAxis.eb() != null)
						delta -= valueAxis.eb().w9.w9.eb().ky();
					int labelsHeight = size1.ky();
					if (chart.it().hasDataTable()) {
						// With a data table the needed labelsHeight drops by chart.b4().po().ky().
						labelsHeight -= chart.b4().po().ky();
					}
					// A shortfall moves the box by the full labelsHeight rather than by the
					// difference, as in the bar branch of the series step.
					if (delta < labelsHeight) {
						if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
							plotArea.ut(plotArea.b4() - labelsHeight);
							plotArea.ky(plotArea.q0() + labelsHeight);
						} else {
							plotArea.ut(plotArea.b4() + labelsHeight);
							plotArea.ky(plotArea.q0() - labelsHeight);
						}
					}

				}
				else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(plotArea.po() - p10s.ky()), 13) < size1.ky()) {
					if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
						plotArea.ky(plotArea.q0() + (size1.ky()));
					else
						plotArea.ky(plotArea.q0() - size1.ky());

				}

				// For zp() of 0 or more only sectors 1, 2, 5 and 6 may need half the label width
				// past plotArea.w9(); a negative zp() always reserves that half and may also move
				// ng() by half.
				if (chart.zp() >= 0) {
					switch (seriesLabels) {

						case 1:
						case 2:
						case 5:
						case 6:
							// Half the width uses integer division: a size1.ut() of 30 or 31 both
							// give 15.
							if ((plotArea.w9() - p10s.ut()) < (size1.ut() / 2)) {
								if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
									plotArea.w9(plotArea.ky() + (size1.ut() / 2));
								else
									plotArea.w9(plotArea.ky() - (size1.ut() / 2));
							}
							break;

						default:
							break;
					}

				} else {
					if (((p10s.ut() - chart.ou().v6()) - plotArea.ng()) < (size1.ut() / 2)) {
						if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
							plotArea.dz(plotArea.ng() - size1.ut() / 2);
						} else {
							plotArea.dz(plotArea.ng() + size1.ut() / 2);
						}
					}

					// This reservation has no room test, so it applies on every pass through the
					// negative-zp() branch.
					if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
						plotArea.w9(plotArea.ky() + size1.ut() / 2);
					else
						plotArea.w9(plotArea.ky() - size1.ut() / 2);

				}

			}
			else {
				// For bars the value labels are checked against the first corner from ut(chart),
				// with the whole label width as the need.
				gg[] v6s = ut(chart);
				int size = size1.ut();
				if ((plotArea.w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v6s[0].ut()), 13)) < size) {
					if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
						plotArea.w9(plotArea.ky() + (size - (plotArea.w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v6s[0].ut()), 13))));
					else if (ChartTypeCharacterizer.isBar3DChart(chart.it().getType()) && categoryAxis.xb().isPlotOrderReversed() || categoryAxis.xb().getCrossType() == 1) {
						plotArea.w9(plotArea.ky() - (size - (plotArea.w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v6s[0].ut()), 13))));
						plotArea.dz(plotArea.ng() + size);
					} else {
						plotArea.w9(plotArea.ky() - (size - (plotArea.w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v6s[0].ut()), 13))));
					}

				}

			}
			if (flag || chart.it().getPlotArea().getLayoutTargetType() == 1) {
				rg.w9(plotArea.it(), chartIsBar, chart);
			}

		}

		// size is the category label size; like size1 it is passed on to the title placement at
		// the end.
		gi size = j9.w9(categoryAxis, plotArea.it(), categoryLevels, chartIsBar, (id)allSeries.get_Item(0)).dz();
		categoryAxis.w9(size.dz());
		// categoryFontSize is 0.0 when the category axis has no xb().
		float categoryFontSize = (categoryAxis.xb() != null) ? categoryAxis.ut().xb() : 0.0F;
		// 0.5 is added to the sum before ut.dz with mode 14 turns it into an int.
		int labelOffset = com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(categoryAxis.b4() + j9.w9(categoryFontSize) + j9.ky(categoryFontSize) + 0.5), 14);
		// labelOffset is multiplied by one plus the length of chart.dz(): an offset of 10 with
		// three entries becomes 40.
		if (chart.dz() != null) {
			labelOffset += labelOffset * chart.dz().length;
		}

		if ((categoryAxis.xb() != null) && !xhw.w9(plotArea.it()) && (categoryAxis.xb().getTickLabelPosition() != 3) && categoryAxis.xb().isVisible()) {

			// titleSize stays 0, 0 unless the category axis has a title, so an untitled axis needs
			// only label room.
			gi titleSize = new gi(0, 0);
			if (categoryAxis.xb() != null && categoryAxis.xb().hasTitle()) {
				categoryAxis.eb().w9.w9.eb().ut(titleSize);
			}

			// Unlike the series-axis step, this category step runs for zp() of 0 as well as
			// positive values.
			if (!chartIsBar) {
				gg[] v9x = ut(chart);
				int rowSize2;
				rowSize2 = 0;
				if (v9x[0].ut() < v9x[1].ut()) {
					rowSize2 = 1;
				}
				float rowPerLayer2 = com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v9x[1].ut() - v9x[0].ut()) / ((float)categoryLevels));
				int size2 = size.ut() + labelOffset;
				if (chart.zp() >= 0) {
					if (v9x[0].ut() == v9x[1].ut()) {
						if ((plotArea.w9() - titleSize.ut()) - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v9x[0].ut()), 13) < size2) {
							if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
								plotArea.w9(plotArea.ky() + (size2 - (plotArea.w9() - titleSize.ut() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v9x[0].ut()), 13))));
							else
								plotArea.w9(plotArea.ky() - (size2 - (plotArea.w9() - titleSize.ut() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v9x[0].ut()), 13))));

						}

					} else {
						// labelOffset is added to the label height only when the tick label
						// position is not 3, the value that elsewhere also drops the label checks.
						gi labelSize = size.dz();
						if (categoryAxis.xb().getTickLabelPosition() != 3)
							labelSize.w9(labelSize.ky() + labelOffset);
						int labelShift2 = titleSize.ky() + w9(chart, labelSize.dz());
						// The sectors are paired the other way round from the series step: 1 and 5
						// move b4() and q0(), 2 and 6 test room against po() and change q0() only.
						switch (seriesLabels) {

							case 1:
							case 5:
								if ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v9x[0].ky() + v9x[1].ky())), 13) / 2) - plotArea.b4() < labelShift2) {
									int val = labelShift2 - ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v9x[0].ky() + v9x[1].ky())), 13) / 2) - plotArea.b4());
									if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
										plotArea.ut(plotArea.b4() - val);
										plotArea.ky(plotArea.q0() + val);
									} else {
										plotArea.ut(plotArea.b4() + val);
										plotArea.ky(plotArea.q0() - val);
									}

								}
								break;

							case 2:
							case 6:
								if (plotArea.po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v9x[0].ky() + v9x[1].ky())), 13) / 2) < labelShift2) {
									int val2 = labelShift2 - ((plotArea.po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v9x[0].ky() + v9x[1].ky())), 13) / 2)));
									if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
										plotArea.ky(plotArea.q0() + val2);
									else
										plotArea.ky(plotArea.q0() - val2);

								}
								break;

							default:
								break;
						}

						// shiftH scales rowPerLayer2 by ge.eb of chart.zp() in radians; the room
						// left past the chosen corner plus shiftH must reach size.ut().
						float shiftH = rowPerLayer2 * (float) com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(chart.zp() * Math.PI / 180);
						if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((plotArea.w9() - v9x[rowSize2].ut())) + shiftH), 13) < size.ut()) {
							if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
								plotArea.w9(plotArea.ky() + (size.ut() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((plotArea.w9() - v9x[rowSize2].ut())) + shiftH), 13)));
							else
								plotArea.w9(plotArea.ky() - (size.ut() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((plotArea.w9() - v9x[rowSize2].ut())) + shiftH), 13)));

						}

					}

				}

			} else {
				// For bars the category labels are checked against the v6 corner and move the box
				// by the whole size.ky() plus labelOffset when the room is short.
				gg v57 = v6(chart).dz();
				int diff2 = size.ky() + labelOffset;
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v57.ky() - plotArea.b4()), 13) < diff2) {
					if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
						plotArea.ut(plotArea.b4() - diff2);
						plotArea.ky(plotArea.q0() + diff2);
					} else {
						plotArea.ut(plotArea.b4() + diff2);
						plotArea.ky(plotArea.q0() - diff2);
					}

				}

			}

			if (flag || chart.it().getPlotArea().getLayoutTargetType() == 1) {
				rg.w9(plotArea.it(), chartIsBar, chart);
			}

		}

		// The data table height is revised only after all label room is taken, since lg.w9
		// measures the box as it now stands.
		rect[0] = plotArea;
		w9(chart, rect, seriesLabels);
		rect[0].dz(plotArea);

		if ((valueAxis.xb() != null) && valueAxis.xb().isVisible()) {
			// oneLabelHeight is compared with rowMax, read from chart.ou().dz() for bars and
			// chart.ou().v6() otherwise, to judge whether the value labels fit.
			float oneLabelHeight = nj.w9(chartIsBar, (id)chart.mp().get_Item(0), plotArea.it(), chart.c9());
			int rowMax = 0;
			if (chartIsBar) {
				rowMax = xhw.w9(chart.ou().dz());
			} else {
				rowMax = xhw.w9(chart.ou().v6());
			}

			// too many value labels for the available space: recompute the ticks with automatic units
			if (((majorAuto && valueAxis.eb.size() > 3) && (oneLabelHeight > rowMax)) && (rowMax != 0)) {
				// The list is cleared before the rebuild so nj.w9 starts empty; 0.0 is written
				// through eb and po only for units that were automatic, so fixed units keep their
				// values.
				valueAxis.eb.clear();
				valueAxis.ut(majorAuto);
				valueAxis.dz(minorAuto);
				if (majorAuto)
					valueAxis.eb(0.0);
				if (minorAuto)
					valueAxis.po(0.0);
				// This rebuild takes the chart type from the first series' po() rather than from
				// chart.it(), and passes valueAxis where the first build passed chart.c9().
				nj.w9(maxValue, minValue, valueAxis.eb, ((id)chart.mp().get_Item(0)).po().getType(), plotArea.it(), chartIsBar, (id)chart.mp().get_Item(0), valueAxis);
			}

		}

		// In a manual layout with target type 0 the boxes are swapped: plotArea goes back to the
		// copy saved after the manual-layout step, and chart.w9.w9 gets the box as adjusted for
		// labels.
		if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {

			h2 rnew = new h2(plotArea.b4(), plotArea.ng(), plotArea.q0(), plotArea.ky());
			plotArea = new h2(chart.w9.w9.b4(), chart.w9.w9.ng(), chart.w9.w9.q0(), chart.w9.w9.ky());
			chart.w9.w9 = new h2(rnew.b4(), rnew.ng(), rnew.q0(), rnew.ky());
		}

		// Both axis titles are placed against the final box with size1, size and labelOffset, so
		// this must follow every step that changes those values.
		if (categoryAxis.xb() != null && categoryAxis.xb().hasTitle() && categoryAxis.xb().isVisible()) {
			w9(categoryAxis, plotArea.it(), chartIsBar, (size1.dz()), (size.dz()), labelOffset);
		}

		if (valueAxis.xb() != null && valueAxis.xb().hasTitle() && valueAxis.xb().isVisible()) {
			w9(valueAxis, plotArea.it(), chartIsBar, (size1.dz()), (size.dz()), labelOffset);
		}

		if (chart.zy().xb() != null && chart.zy().xb().hasTitle() && chart.zy().xb().isVisible()) {

			// titleSize2 gains labelDist unless the tick label position is 3, matching the label
			// room taken earlier.
			gi titleSize2 = oneSize.dz();
			if (chart.zy().xb().getTickLabelPosition() != 3)
				titleSize2.w9(titleSize2.ky() + labelDist);
			gg[] v10x = dz(chart);
			un axisTitleBox = chart.zy().eb();
			// With equal ut() on both corners, only a zp() of 0 or more sets the title, centring
			// it on the midpoint of the corners' ky(); otherwise the title is left alone.
			if (v10x[0].ut() == v10x[1].ut()) {
				if (chart.zp() >= 0)
					axisTitleBox.w9.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf((v10x[0].ky() + v10x[1].ky()) / 2.0 - axisTitleBox.w9.w9.q0() / 2.0), 13));
			} else {
				// Sectors 0, 4 and 8 put the title past the midpoint by the label extent; sectors
				// 3 and 7 put it before the midpoint by its own q0() plus that extent; other
				// sectors leave that value unset.
				switch (seriesLabels) {
					case 0:
					case 4:
					case 8:
						axisTitleBox.w9.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
							Float.valueOf((com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v10x[0].ky() + v10x[1].ky()) / 2.0F) + w9(chart, titleSize2.dz())),13));
						break;

					case 3:
					case 7:
						axisTitleBox.w9.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
							Float.valueOf((com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v10x[0].ky() + v10x[1].ky()) / 2.0F) - axisTitleBox.w9.w9.q0() - w9(chart, titleSize2.dz())),13));
						break;

					default:
						break;
				}
				// In the unequal-corner case the other value is the midpoint of the two corners'
				// ut(), after ge.w9.
				axisTitleBox.w9.w9.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(
					Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v10x[0].ut() + v10x[1].ut()) / 2.0F), 13));
			}

		}

		// A data table on a non-bar chart is moved only for a positive zp() and sectors 0, 3, 4, 7
		// and 8.
		if (chart.it().hasDataTable() && !chartIsBar) {
			gg[] v11x = ut(chart);
			if (chart.zp() > 0) {
				switch (seriesLabels) {
					case 0:
					case 3:
					case 4:
					case 7:
					case 8:
					{
						// The corner with the smaller ky() anchors the table, and its ut() gives
						// the second value; the third comes from the difference of the two ky()
						// values after ge.w9.
						int seriesIndex = (v11x[0].ky() < v11x[1].ky()) ? 0 : 1;
						chart.b4().w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v11x[seriesIndex].ky()), 13));
						chart.b4().w9.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v11x[seriesIndex].ut()), 13));
						chart.b4().w9.ky(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v11x[1].ky() - v11x[0].ky())), 13));
						break;
					}

					default:
						break;
				}
			}
		}
	}

	/**
	 * Adjusts the height of the data table if necessary.
	 * 
	 * @param chart
	 *             The chart layout.
	 * @param rect
	 *             Dimensions of the plotting area.
	 * @param categoryRot
	 *             The rotation index of the labels.
	 */
	private static void w9(w8 chart, h2[] rect, int categoryRot) {
		// Runs after the label steps and only grows the table: nothing changes unless xhw.w9 is
		// false for the box, a data table exists and lg.w9 reports more than dataTable.xb().
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chart.it().getType());
		boolean flag = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(chart.it().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
		f1 dataTable = chart.b4();
		if (!xhw.w9(rect[0].it()) && chart.it().hasDataTable()) {
			int axisHeight = lg.w9(rect[0].it(), chart);
			if (axisHeight > dataTable.xb()) {
				dataTable.w9(axisHeight);
				int delta = axisHeight - dataTable.xb();
				dataTable.w9.w9(dataTable.w9.ky() + delta);
				// In a positive-zp() non-bar chart, sectors 0, 3, 4, 7 and 8 change only the box,
				// by delta plus 2; sectors 1, 2, 5 and 6 move the table's ng() by delta as well;
				// other sectors change nothing.
				if (chart.zp() > 0 && !isBar) {
					switch (categoryRot) {
						case 0:
						case 3:
						case 4:
						case 7:
						case 8:
							if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0)
								rect[0].w9(rect[0].ky() + (delta + 2));
							else
								rect[0].w9(rect[0].ky() - (delta + 2));

							break;

						case 1:
						case 2:
						case 5:
						case 6:
							if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
								dataTable.w9.dz(dataTable.w9.ng() + delta);
								rect[0].w9(rect[0].ky() + delta);
							} else {
								rect[0].w9(rect[0].ky() - delta);
								dataTable.w9.dz(dataTable.w9.ng() - delta);
							}

							break;

						default:
							break;
					}

				} else {
					// Bar charts and those with zp() of 0 or less change both table and box by
					// delta, the same as sectors 1, 2, 5 and 6.
					if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
						dataTable.w9.dz(dataTable.w9.ng() + delta);
						rect[0].w9(rect[0].ky() + delta);
					} else {
						rect[0].w9(rect[0].ky() - delta);
						dataTable.w9.dz(dataTable.w9.ng() - delta);
					}

				}

				// After any change, an autocalculated layout or target type 1 runs rg.w9 again
				// with the real bar flag.
				if (flag || chart.it().getPlotArea().getLayoutTargetType() == 1) {
					rg.w9(rect[0].it(), isBar, chart);
				}

			}

		}

	}

	/**
	 * Lays out the data table at the bottom of the chart.
	 * 
	 * @param chart
	 *             The layout of the current chart.
	 * @param rect
	 *             The plotting area.
	 * @param categoryRot
	 *             The rotation index of the labels.
	 */
	private static void ky(w8 chart, h2[] rect, int categoryRot) {
		// Runs once, before label room is taken; the later data-table step only grows what this
		// sets.
		boolean isBar = ChartTypeCharacterizer.isChartTypeBar(chart.it().getType());
		boolean flag = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(chart.it().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
		f1 dataTable = chart.b4();
		if (!xhw.w9(rect[0].it()) && chart.it().hasDataTable()) {
			// The table first gets the label size from lg.w9(chart), then the height lg.w9 reports
			// for the current box.
			gi axisLabelsSize = lg.w9(chart).dz();
			dataTable.w9(axisLabelsSize.dz());

			int axisHeight = lg.w9(rect[0].it(), chart);
			dataTable.w9(axisHeight);
			// totalSize, the label ut() plus axisHeight, is written to the table and is the amount
			// taken from the box.
			int totalSize = axisLabelsSize.ut() + axisHeight;
			dataTable.w9.w9(totalSize);

			// Sectors 0, 3, 4, 7 and 8 of a positive-zp() non-bar chart change only the box, by
			// totalSize plus 2 and by the label ky(); every other case also places the table
			// relative to the box.
			if (chart.zp() > 0 && !isBar) {
				switch (categoryRot) {
					case 0:
					case 3:
					case 4:
					case 7:
					case 8:
						if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {

							rect[0].w9(rect[0].ky() + (totalSize + 2));
							rect[0].ut(rect[0].b4() - axisLabelsSize.ky());
							rect[0].ky(rect[0].q0() + axisLabelsSize.ky());
						} else {
							rect[0].w9(rect[0].ky() - (totalSize + 2));
							rect[0].ut(rect[0].b4() + axisLabelsSize.ky());
							rect[0].ky(rect[0].q0() - axisLabelsSize.ky());
						}
						break;

					case 1:
					case 2:
					case 5:
					case 6:
						if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
							// In this order the table reads rect[0].w9() before the box changes,
							// whereas the other branch changes the box first, so the two layouts
							// anchor the table to different values.
							dataTable.w9.ut(rect[0].b4() + axisLabelsSize.ky());
							dataTable.w9.dz(rect[0].w9());
							dataTable.w9.ky(rect[0].q0() - axisLabelsSize.ky());
							rect[0].w9(rect[0].ky() + totalSize);
						} else {
							rect[0].w9(rect[0].ky() - totalSize);
							dataTable.w9.ut(rect[0].b4() + axisLabelsSize.ky());
							dataTable.w9.dz(rect[0].w9());
							dataTable.w9.ky(rect[0].q0() - axisLabelsSize.ky());
						}
						break;

					default:
						break;
				}

			} else {
				if (!flag && chart.it().getPlotArea().getLayoutTargetType() == 0) {
					dataTable.w9.ut(rect[0].b4() + axisLabelsSize.ky());
					dataTable.w9.dz(rect[0].w9());
					dataTable.w9.ky(rect[0].q0() - axisLabelsSize.ky());
					rect[0].w9(rect[0].ky() + totalSize);
				} else {
					rect[0].w9(rect[0].ky() - totalSize);
					dataTable.w9.ut(rect[0].b4() + axisLabelsSize.ky());
					dataTable.w9.dz(rect[0].w9());
					dataTable.w9.ky(rect[0].q0() - axisLabelsSize.ky());
				}
			}
			// As in the other data-table step, an autocalculated layout or target type 1 runs
			// rg.w9 again on the changed box.
			if (flag || chart.it().getPlotArea().getLayoutTargetType() == 1) {
				rg.w9(rect[0].it(), isBar, chart);
			}
		}
	}

	/**
	 * Lays out the chart and then places the walls, series, axes, axis titles,
	 * chart title, data table and legend.
	 * 
	 * @param chart
	 *             The chart layout.
	 */
	static void ky(w8 chart) {

		// Sizing the plot box must come first: every placement below reads the axes, the table and
		// chart.w9.w9 as w9(w8) left them.
		w9(chart);

		// chart.w9 gets false here and true as the very last step, so all placement runs between
		// the two calls.
		chart.w9(false);
		chart.nq();

		// The empty check is repeated because w9(w8) returns early on the same condition, and the
		// series layout below reads item 0.
		if (chart.mp().size() == 0 || w8.dz(chart.mp()) == 0) {
			return;
		}

		boolean isHorizontal = ChartTypeCharacterizer.isChartTypeBar(chart.it().getType());
		int maxLevelCount = w8.dz(chart.mp());

		// spanV and spanH come from nj.w9 with converted chart.ou() values and the value axis; the
		// series helpers below take one of them or neither, by chart type.
		float spanV = nj.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.ou().ky()), 13), com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.ou().dz()), 13), isHorizontal, chart.c9());
		double axisMin = chart.c9().x6();
		float spanH = nj.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.ou().ut() - chart.ou().v6()), 13), com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(chart.ou().v6()), 13), isHorizontal, chart.c9());

		// chart.w9.w9() runs before adjustedPlotArea is taken, so the category axis below gets the
		// box as it stands after that call.
		chart.w9.w9();
		h2 adjustedPlotArea = chart.w9.w9.it();

		rg.w9(isHorizontal, chart);

		id firstSeries = (id)chart.mp().get_Item(0);
		// Types in groups of four share a series helper; 25 and 50 to 52 have their own calls, 27
		// and 30 use o2b.w9, and any type not listed lays out no series here.
		switch (chart.it().getType()) {
			case 3:
			case 7:
			case 11:
			case 15:
				i2.w9(spanH, axisMin, maxLevelCount, chart);
				break;
			case 4:
			case 8:
			case 12:
			case 16:
				i2.w9(axisMin, maxLevelCount, chart);
				break;
			case 5:
			case 9:
			case 13:
			case 17:
				i2.ky(axisMin, maxLevelCount, chart);
				break;
			case 6:
			case 10:
			case 14:
			case 18:
				i2.ky(spanH, axisMin, maxLevelCount, chart);
				break;
			// Type 25 uses the third i2 overload, again with spanH.
			case 25:
				i2.ut(spanH, axisMin, maxLevelCount, chart);
				break;
			case 27:
			case 30:
				o2b.w9(chart);
				break;
			case 33:
			case 38:
			case 41:
			case 44:
				ho.w9(spanV, axisMin, maxLevelCount, chart);
				break;
			case 36:
			case 39:
			case 42:
			case 45:
				ho.w9(axisMin, maxLevelCount, chart);
				break;
			case 37:
			case 40:
			case 43:
			case 46:
				ho.ky(axisMin, maxLevelCount, chart);
				break;
			case 50:
				// Types 51 and 52 share one overload and differ only in the boolean passed.
				hp.w9(spanH, axisMin, maxLevelCount, chart);
				break;
			case 51:
				hp.w9(spanH, axisMin, maxLevelCount, false, chart);
				break;
			case 52:
				hp.w9(spanH, axisMin, maxLevelCount, true, chart);
				break;
			default:
				break;
		}

		// The value axis uses a cf.w9 overload without the chart for bars and one with the chart
		// otherwise; each axis is placed only when it has xb() and is visible.
		if (chart.c9().xb() != null && chart.c9().xb().isVisible()) {

			if (isHorizontal) {
				cf.w9(chart.c9());

			} else {
				cf.w9(chart.c9(), chart);

			}
		}

		if ((chart.p6().xb() != null) && chart.p6().xb().isVisible()) {

			if (isHorizontal) {
				// The category axis gets maxLevelCount and a copy of adjustedPlotArea; the non-bar
				// overload also takes the bar flag, which is false on that path.
				cf.w9(maxLevelCount, adjustedPlotArea.it(), chart.p6(), chart);
			} else {
				cf.w9(maxLevelCount, adjustedPlotArea.it(), isHorizontal, chart.p6(), chart);
			}
		}

		if ((chart.zy().xb() != null) && chart.zy().xb().isVisible()) {

			cf.ky(chart.zy(), chart);
		}

		// Axis titles are placed after all three axes, value, category, then series, each only
		// when present, titled and visible.
		if (chart.c9().xb() != null && chart.c9().xb().hasTitle() && chart.c9().xb().isVisible()) {

			w9(chart, chart.c9());
		}

		if (chart.p6().xb() != null && chart.p6().xb().hasTitle() && chart.p6().xb().isVisible()) {
			w9(chart, chart.p6());
		}

		if (chart.zy().xb() != null && chart.zy().xb().hasTitle() && chart.zy().xb().isVisible()) {
			w9(chart, chart.zy());
		}

		if (chart.it().hasTitle()) {
			chart.ng().w9(chart);
		}

		// The data table is placed from three values of its own box, read after w9(w8) set them.
		if (chart.it().hasDataTable()) {

			f1 dataTableln = chart.b4();
			lg.w9(dataTableln.w9.b4(), dataTableln.w9.ng(), dataTableln.w9.q0(), isHorizontal, chart);
		}

		// The legend call mirrors the choice in w9(w8): types 30 and 27, or a true
		// chart.q0().it(), take the overload that also gets the first item of chart.mp().
		if (chart.it().hasLegend()) {
			if (chart.it().getType() != 30 && chart.it().getType() != 27 && !chart.q0().it()) {
				bde.w9(isHorizontal, firstSeries, chart, (Legend)(chart.it().getLegend()));
			} else {
				bde.w9(firstSeries, chart, (Legend)(chart.it().getLegend()), (id)chart.mp().get_Item(0));
			}
		}

		chart.w9(true);
	}

	/**
	 * Computes the four corners of the rotated box from its location, size
	 * and the rotation angles.
	 *
	 * @param chart
	 *             The chart layout.
	 * @return The four corners.
	 */
	static gg[] ut(w8 chart)
	{
		// Of the three corner helpers this returns four points, dz two and v6 one; all share the
		// same setup from chart.ou() and the two rotation values.
		gg v1 = new gg(chart.ou().po(), chart.ou().ut());

		// The angle is folded into 0 to 45: a chart.gi() of 70 gives 70 % 90 = 70, which becomes
		// 20; 135 gives 45, which becomes 45; 30 stays 30.
		int rotationY0 = chart.gi() % 90;
		if (rotationY0 >= 45)
		{
			rotationY0 = 90 - rotationY0;
		}
		// The sector is chart.gi() / 45: 0 to 44 give 0, 100 gives 2, 360 gives 8; 405 and above
		// or negative values reach the default cases and leave the points as allocated.
		int quadrant = chart.gi() / 45;

		float width;
		float height;
		// Sectors 1, 2, 5 and 6 swap chart.ou().dz() and chart.ou().eb() between width and height.
		switch (quadrant)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				width = chart.ou().dz();
				height = chart.ou().eb();
				break;
			default:
				width = chart.ou().eb();
				height = chart.ou().dz();
				break;
		}

		// vshift uses the folded angle and hshift uses chart.zp(), each turned from degrees to
		// radians before ge.eb and scaled by height.
		float vshift = height * (float)com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(rotationY0 * Math.PI / 180);
		float hshift = height * (float)com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(chart.zp() * Math.PI / 180);
		// Both arrays hold four gg points from dz.w9; out is filled by the switch, and each point
		// is then linked through w9 to one slot of v2, which is what the caller receives.
		gg[] out = (gg[])com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(gg.class), 4));
		gg[] v2 = (gg[])com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(gg.class), 4));
		switch (quadrant)
		{
			// Sectors 0 and 8 share one layout; each other sector has its own order of offsets and
			// its own mapping from points to v2 slots.
			case 0:
			case 8:
				{
					out[0].w9(v1.ky() - ((width + vshift) / 2.0F));
					out[1].w9(out[0].ky() + width);
					out[2].w9(out[1].ky() + vshift);
					out[3].w9(out[0].ky() + vshift);
					out[0].ky(v1.ut() + (hshift / 2.0F));
					out[1].ky(out[0].ut());
					out[2].ky(out[1].ut() - hshift);
					out[3].ky(out[2].ut());
					out[0].w9(v2[0]);
					out[1].w9(v2[1]);
					out[3].w9(v2[2]);
					out[2].w9(v2[3]);
				}
				break;
			case 1:
				{
					out[0].w9(v1.ky() - ((width + vshift) / 2.0F));
					out[1].w9(out[0].ky() + vshift);
					out[2].w9(out[1].ky() + width);
					out[3].w9(out[0].ky() + width);
					out[0].ky(v1.ut() - (hshift / 2.0F));
					out[1].ky(out[0].ut() + hshift);
					out[2].ky(out[1].ut());
					out[3].ky(out[0].ut());
					out[0].w9(v2[0]);
					out[1].w9(v2[1]);
					out[3].w9(v2[2]);
					out[2].w9(v2[3]);
				}
				break;
			case 2:
				{
					out[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					out[0].w9(out[1].ky() + vshift);
					out[2].w9(out[1].ky() + width);
					out[3].w9(out[0].ky() + width);
					out[0].ky(v1.ut() - (hshift / 2.0F));
					out[1].ky(out[0].ut() + hshift);
					out[2].ky(out[1].ut());
					out[3].ky(out[0].ut());
					out[3].w9(v2[0]);
					out[2].w9(v2[1]);
					out[0].w9(v2[2]);
					out[1].w9(v2[3]);
				}
				break;
			case 3:
				{
					out[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					out[0].w9(out[1].ky() + width);
					out[2].w9(out[1].ky() + vshift);
					out[3].w9(out[2].ky() + width);
					out[0].ky(v1.ut() - (hshift / 2.0F));
					out[1].ky(out[0].ut());
					out[2].ky(out[1].ut() + hshift);
					out[3].ky(out[2].ut());
					out[3].w9(v2[0]);
					out[2].w9(v2[1]);
					out[0].w9(v2[2]);
					out[1].w9(v2[3]);
				}
				break;
			case 4:
				{
					out[0].w9(v1.ky() + ((width + vshift) / 2.0F));
					out[1].w9(out[0].ky() - width);
					out[2].w9(out[1].ky() - vshift);
					out[3].w9(out[2].ky() + width);
					out[0].ky(v1.ut() - (hshift / 2.0F));
					out[1].ky(out[0].ut());
					out[2].ky(out[1].ut() + hshift);
					out[3].ky(out[2].ut());
					out[3].w9(v2[0]);
					out[2].w9(v2[1]);
					out[0].w9(v2[2]);
					out[1].w9(v2[3]);
				}
				break;
			case 5:
				{
					out[0].w9(v1.ky() + ((width + vshift) / 2.0F));
					out[1].w9(out[0].ky() - vshift);
					out[2].w9(out[1].ky() - width);
					out[3].w9(out[0].ky() - width);
					out[0].ky(v1.ut() + (hshift / 2.0F));
					out[1].ky(out[0].ut() - hshift);
					out[2].ky(out[1].ut());
					out[3].ky(out[0].ut());
					out[3].w9(v2[0]);
					out[2].w9(v2[1]);
					out[0].w9(v2[2]);
					out[1].w9(v2[3]);
				}
				break;
			case 6:
				{
					out[1].w9(v1.ky() + ((width + vshift) / 2.0F));
					out[0].w9(out[1].ky() - vshift);
					out[2].w9(out[1].ky() - width);
					out[3].w9(out[0].ky() - width);
					out[0].ky(v1.ut() + (hshift / 2.0F));
					out[1].ky(out[0].ut() - hshift);
					out[2].ky(out[1].ut());
					out[3].ky(out[0].ut());
					out[0].w9(v2[0]);
					out[1].w9(v2[1]);
					out[3].w9(v2[2]);
					out[2].w9(v2[3]);
				}
				break;
			case 7:
				{
					out[1].w9(v1.ky() + ((width + vshift) / 2.0F));
					out[0].w9(out[1].ky() - width);
					out[2].w9(out[1].ky() - vshift);
					out[3].w9(out[2].ky() - width);
					out[0].ky(v1.ut() + (hshift / 2.0F));
					out[1].ky(out[0].ut());
					out[2].ky(out[1].ut() - hshift);
					out[3].ky(out[2].ut());
					out[0].w9(v2[0]);
					out[1].w9(v2[1]);
					out[3].w9(v2[2]);
					out[2].w9(v2[3]);
				}
				break;
			default:
				break;
		}
		// v2 is returned and out is not.
		return v2;
	}

	/**
	 * Computes two corners of the rotated box from its location, size and the
	 * rotation angles.
	 *
	 * @param chart
	 *             The chart layout.
	 * @return The two corners.
	 */
	static gg[] dz(w8 chart)
	{
		// Uses the same setup as ut(chart) but returns a two-slot array.
		gg v1 = new gg(chart.ou().po(), chart.ou().ut());

		int rotationY0 = chart.gi() % 90;
		if (rotationY0 >= 45)
		{
			rotationY0 = 90 - rotationY0;
		}
		int quadrant = chart.gi() / 45;

		float width;
		float height;
		switch (quadrant)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				width = chart.ou().dz();
				height = chart.ou().eb();
				break;
			default:
				width = chart.ou().eb();
				height = chart.ou().dz();
				break;
		}

		float vshift = height * (float)com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(rotationY0 * Math.PI / 180);
		float hshift = height * (float)com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(chart.zp() * Math.PI / 180);
		// res is filled exactly as the four points in ut(chart); only two of them are linked to
		// the returned array.
		gg[] res = (gg[])com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(gg.class), 4));
		gg[] v2 = (gg[])com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(gg.class), 2));

		switch (quadrant)
		{
			case 0:
			case 8:
				{
					res[0].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() + width);
					res[2].w9(res[1].ky() + vshift);
					res[3].w9(res[0].ky() + vshift);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() - hshift);
					res[3].ky(res[2].ut());
					// Sectors 0 to 3 link points 1 and 2 to the result; sectors 4 to 7 link points
					// 0 and 3.
					res[1].w9(v2[0]);
					res[2].w9(v2[1]);
				}
				break;
			case 1:
				{
					res[0].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() + vshift);
					res[2].w9(res[1].ky() + width);
					res[3].w9(res[0].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut() + hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[1].w9(v2[0]);
					res[2].w9(v2[1]);
				}
				break;
			case 2:
				{
					res[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() + vshift);
					res[2].w9(res[1].ky() + width);
					res[3].w9(res[0].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut() + hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[1].w9(v2[0]);
					res[2].w9(v2[1]);
				}
				break;
			case 3:
				{
					res[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() + width);
					res[2].w9(res[1].ky() + vshift);
					res[3].w9(res[2].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() + hshift);
					res[3].ky(res[2].ut());
					res[1].w9(v2[0]);
					res[2].w9(v2[1]);
				}
				break;
			case 4:
				{
					res[0].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() - width);
					res[2].w9(res[1].ky() - vshift);
					res[3].w9(res[2].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() + hshift);
					res[3].ky(res[2].ut());
					res[0].w9(v2[0]);
					res[3].w9(v2[1]);
				}
				break;
			case 5:
				{
					res[0].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() - vshift);
					res[2].w9(res[1].ky() - width);
					res[3].w9(res[0].ky() - width);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut() - hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[0].w9(v2[0]);
					res[3].w9(v2[1]);
				}
				break;
			case 6:
				{
					res[1].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() - vshift);
					res[2].w9(res[1].ky() - width);
					res[3].w9(res[0].ky() - width);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut() - hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[0].w9(v2[0]);
					res[3].w9(v2[1]);
				}
				break;
			case 7:
				{
					res[1].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() - width);
					res[2].w9(res[1].ky() - vshift);
					res[3].w9(res[2].ky() - width);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() - hshift);
					res[3].ky(res[2].ut());
					res[0].w9(v2[0]);
					res[3].w9(v2[1]);
				}
				break;
			default:
				break;
		}
		// A sector outside 0 to 8 links nothing, so the two slots stay as dz.w9 created them.
		return v2;
	}

	/**
	 * Computes one corner of the rotated box from its location, size and the
	 * rotation angles.
	 *
	 * @param chart
	 *             The chart layout.
	 * @return The corner.
	 */
	static gg v6(w8 chart)
	{
		// Uses the same setup as ut(chart) but returns one point, obtained from c2.gg.w9.dz().
		gg v1 = new gg(chart.ou().po(), chart.ou().ut());

		int rotationY0 = chart.gi() % 90;
		if (rotationY0 >= 45)
		{
			rotationY0 = 90 - rotationY0;
		}
		int quadrant = chart.gi() / 45;

		float width;
		float height;
		switch (quadrant)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				width = chart.ou().dz();
				height = chart.ou().eb();
				break;
			default:
				width = chart.ou().eb();
				height = chart.ou().dz();
				break;
		}

		float vshift = height * (float)com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(rotationY0 * Math.PI / 180);
		float hshift = height * (float)com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(chart.zp() * Math.PI / 180);
		gg[] res = (gg[])com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.ms.System.dz.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(gg.class), 4));
		gg v6 = com.belvovio.editor.internal.c.a.s.internal.c2.gg.w9.dz();
		switch (quadrant)
		{
			case 0:
			case 8:
				{
					res[0].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() + width);
					res[2].w9(res[1].ky() + vshift);
					res[3].w9(res[0].ky() + vshift);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() - hshift);
					res[3].ky(res[2].ut());
					// The point linked depends on the sector: 0 and 8 use point 0, 1 and 4 use
					// point 2, 2 and 7 use point 1, 3 and 6 use point 3, and 5 uses point 0.
					res[0].w9(v6);
				}
				break;
			case 1:
				{
					res[0].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() + vshift);
					res[2].w9(res[1].ky() + width);
					res[3].w9(res[0].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut() + hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[2].w9(v6);
				}
				break;
			case 2:
				{
					res[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() + vshift);
					res[2].w9(res[1].ky() + width);
					res[3].w9(res[0].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut() + hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[1].w9(v6);
				}
				break;
			case 3:
				{
					res[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() + width);
					res[2].w9(res[1].ky() + vshift);
					res[3].w9(res[2].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() + hshift);
					res[3].ky(res[2].ut());
					res[3].w9(v6);
				}
				break;
			case 4:
				{
					res[0].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() - width);
					res[2].w9(res[1].ky() - vshift);
					res[3].w9(res[2].ky() + width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() + hshift);
					res[3].ky(res[2].ut());
					res[2].w9(v6);
				}
				break;
			case 5:
				{
					res[0].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[1].w9(res[0].ky() - vshift);
					res[2].w9(res[1].ky() - width);
					res[3].w9(res[0].ky() - width);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut() - hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[0].w9(v6);
				}
				break;
			case 6:
				{
					res[1].w9(v1.ky() + ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() - vshift);
					res[2].w9(res[1].ky() - width);
					res[3].w9(res[0].ky() - width);
					res[0].ky(v1.ut() + (hshift / 2.0F));
					res[1].ky(res[0].ut() - hshift);
					res[2].ky(res[1].ut());
					res[3].ky(res[0].ut());
					res[3].w9(v6);
				}
				break;
			case 7:
				{
					res[1].w9(v1.ky() - ((width + vshift) / 2.0F));
					res[0].w9(res[1].ky() - width);
					res[2].w9(res[1].ky() - vshift);
					res[3].w9(res[2].ky() - width);
					res[0].ky(v1.ut() - (hshift / 2.0F));
					res[1].ky(res[0].ut());
					res[2].ky(res[1].ut() - hshift);
					res[3].ky(res[2].ut());
					res[1].w9(v6);
				}
				break;
			default:
				break;
		}
		// Returns v6, the point linked in the switch, or as created when the sector is outside 0
		// to 8.
		return v6;
	}

	/**
	 * Lays out the title of the given axis.
	 */
	private static void w9(w8 chart, eg axis) {
		// Hands the whole job to the axis's eb() object, passing the chart.
		axis.eb().w9(chart);
	}

	/**
	 * Calculates the label shift for the current rotation.
	 * 
	 * @param chartLayout
	 *             The chart layout.
	 * @param categoryLabels
	 *             The size of the labels.
	 * @return Result label shift.
	 */
	private static int w9(w8 chartLayout, gi categoryLabels) {
		int secondHeight2;
		int secondHeight;
		int firstHeight2;
		int firstHeight;
		// The folding matches the corner helpers: a chart.gi() of 100 gives rotationY2 10 and
		// sector 2.
		int rotationY2 = chartLayout.gi() % 90;
		if (rotationY2 >= 45) {
			rotationY2 = 90 - rotationY2;
		}

		// Sectors 0, 3, 4, 7 and 8 take ky() as the first height and ut() as the second; sectors
		// 1, 2, 5 and 6 swap them.
		switch (chartLayout.gi() / 45) {
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				firstHeight = categoryLabels.ky();
				secondHeight = categoryLabels.ut();
				break;

			default:
				firstHeight2 = categoryLabels.ut();
				secondHeight2 = categoryLabels.ky();
				firstHeight = firstHeight2;
				secondHeight = secondHeight2;
				break;
		}

		// With categoryLabels ut() 40 and ky() 12 in sector 2, the result is 40 plus 12 times
		// ge.eb of 10 degrees in radians, made an int by ut.dz with mode 14.
		return firstHeight + com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(secondHeight * com.belvovio.editor.internal.c.a.s.ms.System.ge.eb(rotationY2 * Math.PI / 180)), 14);
	}

	/**
	 * Places an axis title next to the plot area and shrinks the plot area to
	 * make room for it.
	 */
	private static void w9(eg currentAxis, h2 r, h2[] rect1, boolean chartIsBar, w8 chartContext) {
		// chartIsBarOld keeps the caller's flag for the 3-D bar test below, because the flag is
		// flipped for an axis whose mp() is 2.
		boolean chartIsBarOld = chartIsBar;
		gi seriesTitleSize3 = com.belvovio.editor.internal.c.a.s.internal.c2.gi.w9.dz();
		if (currentAxis.mp() == 2) {
			chartIsBar = !chartIsBar;
		}

		un totalLabelSize = currentAxis.eb();
		if (chartIsBar) {

			// The title is measured within 80% of both box values, and the measured size becomes
			// the title box size.
			totalLabelSize.w9(new zd(rect1[0].q0() * 0.8F,
				rect1[0].ky() * 0.8F).v6()).ut(seriesTitleSize3);
			totalLabelSize.w9.w9.w9(seriesTitleSize3.dz());

			gg v4 = v6(chartContext).dz();
			// When the v6 corner lies below chart.ou().po(), room to the snapshot r is checked and
			// the box changes by the title's ky(); otherwise a short room also sets the title
			// position from the box.
			if (v4.ky() < chartContext.ou().po()) {
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4.ky() - r.b4()), 13) < seriesTitleSize3.ky()) {
					rect1[0].ut(rect1[0].b4() + seriesTitleSize3.ky());
					rect1[0].ky(rect1[0].q0() - seriesTitleSize3.ky());
				}

			} else if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(rect1[0].po() - v4.ky()), 13) < seriesTitleSize3.ky()) {
				totalLabelSize.w9.w9.ut(rect1[0].po() - seriesTitleSize3.ky());
				totalLabelSize.w9.w9.dz(
					rect1[0].ng() + (rect1[0].ky() - seriesTitleSize3.ut()) / 2);
				rect1[0].ky(rect1[0].q0() - seriesTitleSize3.ky());
			}
			// Unlike the other placement steps, this helper never checks isLocationAutocalculated:
			// a shortfall always reduces the box.
			rg.w9(rect1[0].it(), chartIsBar, chartContext);
		} else {
			// For non-bar charts the path depends on chart.zp(): 0, positive with equal corner
			// ut(), or positive with unequal corners; a negative zp() only runs rg.w9 at the end.
			gg[] v6s = ut(chartContext);
			if (chartContext.zp() == 0) {

				zd maxSize2 = new zd(rect1[0].q0() * 0.8F,
					rect1[0].ky() * 0.7F);
				currentAxis.eb().w9(maxSize2.v6()).ut(seriesTitleSize3);
				// Unless both plot-area height and width pass vt.ut, the title is placed from a
				// copy whose ky() is raised by the title's ut() minus 2.
				h2 shiftRect = (!(com.belvovio.editor.internal.c.a.s.ms.System.vt.ut(chartContext.it().getPlotArea().getHeight())
					&& com.belvovio.editor.internal.c.a.s.ms.System.vt.ut(chartContext.it().getPlotArea().getWidth()))
					? new h2(rect1[0].b4(), rect1[0].ng(), rect1[0].q0(), rect1[0].ky() + seriesTitleSize3.ut() - 2)
					: rect1[0]).it();
				totalLabelSize.w9.w9.w9(seriesTitleSize3.dz());
				totalLabelSize.w9.w9.dz(shiftRect.w9() - seriesTitleSize3.ut() - 2);
				// shift is the room between the box and the first corner; the box changes only by
				// what is missing from the title's ut() plus 2.
				int shift = (rect1[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v6s[0].ut()), 13));
				if (shift < (seriesTitleSize3.ut() + 2)) {
					rect1[0].w9(rect1[0].ky() - ((seriesTitleSize3.ut() + 2) - shift));
				}

			} else if (chartContext.zp() > 0) {
				if (v6s[0].ut() == v6s[1].ut()) {

					zd maxSize2 = new zd(rect1[0].q0() * 0.8F,
						rect1[0].ky() * 0.7F);
					currentAxis.eb().w9(maxSize2.v6()).ut(seriesTitleSize3);
					totalLabelSize.w9.w9.w9(seriesTitleSize3.dz());
					int shift = 0;
					boolean seriesLabelUp = false;
					// Only for a chart that was a bar chart before the flip, with an axis whose
					// mp() is 2, a 3-D bar type and vertical cross type 1, the title goes to the
					// box's ng() and the box moves past it; seriesLabelUp then skips the second
					// shrink.
					if (chartIsBarOld) {

						if (currentAxis.mp() == 2 && ChartTypeCharacterizer.isBar3DChart(chartContext.it().getType()) && chartContext.it().getAxes().getVerticalAxis().getCrossType() == 1) {
							totalLabelSize.w9.w9.dz(rect1[0].ng());
							rect1[0].dz(rect1[0].ng() + (seriesTitleSize3.ut() + 2));
							rect1[0].w9(rect1[0].ky() - ((seriesTitleSize3.ut() + 2) - shift));
							seriesLabelUp = true;
						} else {
							totalLabelSize.w9.w9.dz(rect1[0].w9() - seriesTitleSize3.ut() - 2);
						}

					} else totalLabelSize.w9.w9.dz(r.w9() - seriesTitleSize3.ut() - 8);
					// The non-bar path places the title from the snapshot r with a gap of 8
					// instead of 2.
					int shift2 = (rect1[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v6s[0].ut()), 13));
					if (shift2 < (seriesTitleSize3.ut() + 2) && seriesLabelUp == false) {
						rect1[0].w9(rect1[0].ky() - ((seriesTitleSize3.ut() + 2) - shift2));
					}

				} else {

					// Rotated corners allow the title only 30% of each box value.
					zd maxSize2 = new zd(rect1[0].q0() * 0.3F,
						rect1[0].ky() * 0.3F);
					currentAxis.eb().w9(maxSize2.v6()).ut(seriesTitleSize3);
					totalLabelSize.w9.w9.w9(seriesTitleSize3.dz());
					// Sectors 1 and 5 move b4() and q0() by the missing amount; 2 and 6 change
					// only q0(); others skip this test.
					switch (chartContext.gi() / 45) {

						case 1:
						case 5:
							if ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v6s[0].ky() + v6s[1].ky()))), 13) / 2) - rect1[0].b4() < seriesTitleSize3.ky()) {
								int val = seriesTitleSize3.ky() - ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v6s[0].ky() + v6s[1].ky()))), 13) / 2) - rect1[0].b4());
								rect1[0].ut(rect1[0].b4() + val);
								rect1[0].ky(rect1[0].q0() - val);
							}
							break;

						case 2:
						case 6:
							if (rect1[0].po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v6s[0].ky() + v6s[1].ky()))), 13) / 2) < seriesTitleSize3.ky()) {
								int val = seriesTitleSize3.ky() - (rect1[0].po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v6s[0].ky() + v6s[1].ky()))), 13) / 2));
								rect1[0].ky(rect1[0].q0() - val);
							}
							break;

						default:
							break;
					}

					// The final check compares the room to the midpoint of the corners' ut() with
					// the title's ut(); the change adds 2 to the need.
					if (((rect1[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v6s[0].ut() + v6s[1].ut()))), 13) / 2)) < seriesTitleSize3.ut()) {
						rect1[0].w9(rect1[0].ky() - (((seriesTitleSize3.ut() + 2) - ((rect1[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((v6s[0].ut() + v6s[1].ut()))), 13) / 2)))));
					}

				}

			}
			rg.w9(rect1[0].it(), chartIsBar, chartContext);
		}

	}

	/**
	 * Places the series axis title and shrinks the plot area to make room for it.
	 * 
	 * @param axisRenderer
	 *             The series axis.
	 * @param rect
	 *             The plot area.
	 * @param chartLayout
	 *             The chart layout.
	 */
	private static void w9(eg axisRenderer, h2[] rect, w8 chartLayout) {
		// Returns without placing anything when xhw.w9 holds for the box.
		if (xhw.w9(rect[0].it())) {
			return;
		}

		gi titleSize = com.belvovio.editor.internal.c.a.s.internal.c2.gi.w9.dz();
		gg[] seriesCorners = dz(chartLayout);
		un axisTitleBox = axisRenderer.eb();
		// flag only decides the sign of each change; a zp() below 0 places no title here.
		boolean flag = com.belvovio.editor.internal.c.a.s.internal.fv.ut.w9(chartLayout.it().getPlotArea(), ChartPlotArea.class).isLocationAutocalculated();
		// For zp() of 0 the title sits at the box's w9() less its ut() and 2, and the box changes
		// by the room missing to the first corner.
		if (chartLayout.zp() == 0) {

			zd maxSize = new zd(rect[0].q0() * 0.8F,
				rect[0].ky() * 0.7F);
			axisRenderer.eb().w9(maxSize.v6()).ut(titleSize);
			axisTitleBox.w9.w9.w9(titleSize.dz());
			axisTitleBox.w9.w9.dz(rect[0].w9() - titleSize.ut() - 2);
			if (!flag && chartLayout.it().getPlotArea().getLayoutTargetType() == 0) {
				int labelShift = rect[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(seriesCorners[0].ut()), 13);
				if (labelShift < (titleSize.ut() + 2)) {
					rect[0].w9(rect[0].ky() + (titleSize.ut() + 2 - labelShift));
				}

			} else {
				int labelShift = rect[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(seriesCorners[0].ut()), 13);
				if (labelShift < (titleSize.ut() + 2)) {
					rect[0].w9(rect[0].ky() - (titleSize.ut() + 2 - labelShift));
				}

			}

		}

		if (chartLayout.zp() > 0) {
			// The equal-corner path repeats the zp() of 0 steps; only the unequal path uses 30%
			// limits and the sector tests.
			if (seriesCorners[0].ut() == seriesCorners[1].ut()) {

				zd maxSize = new zd(rect[0].q0() * 0.8F,
					rect[0].ky() * 0.7F);
				axisRenderer.eb().w9(maxSize.v6()).ut(titleSize);

				axisTitleBox.w9.w9.w9(titleSize.dz());
				axisTitleBox.w9.w9.dz(rect[0].w9() - titleSize.ut() - 2);
				if (!flag && chartLayout.it().getPlotArea().getLayoutTargetType() == 0) {
					int labelShift = rect[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(seriesCorners[0].ut()), 13);
					if (labelShift < (titleSize.ut() + 2)) {
						rect[0].w9(rect[0].ky() + (titleSize.ut() + 2 - labelShift));
					}
				} else {
					int labelShift = rect[0].w9() - com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(seriesCorners[0].ut()), 13);
					if (labelShift < (titleSize.ut() + 2)) {
						rect[0].w9(rect[0].ky() - (titleSize.ut() + 2 - labelShift));
					}
				}
			} else {

				zd maxSize = new zd(rect[0].q0() * 0.3F,
					rect[0].ky() * 0.3F);
				axisRenderer.eb().w9(maxSize.v6()).ut(titleSize);

				axisTitleBox.w9.w9.w9(titleSize.dz());
				// Sectors 0, 4 and 8 test room past the corners' ky() midpoint against po();
				// sectors 3 and 7 test room before it against b4(), moving b4() too.
				switch (chartLayout.gi() / 45) {
					case 0:
					case 4:
					case 8:
						if (rect[0].po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ky() + seriesCorners[1].ky()))), 13) / 2) < titleSize.ky()) {
							int labelShift = titleSize.ky() - (rect[0].po() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ky() + seriesCorners[1].ky()))), 13) / 2));
							if (!flag && chartLayout.it().getPlotArea().getLayoutTargetType() == 0)
								rect[0].ky(rect[0].q0() + labelShift);
							else
								rect[0].ky(rect[0].q0() - labelShift);
						}
						break;

					case 3:
					case 7:
						if ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ky() + seriesCorners[1].ky()))), 13) / 2) - rect[0].b4() < titleSize.ky()) {
							int labelShift = titleSize.ky() - ((com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ky() + seriesCorners[1].ky()))), 13) / 2) - rect[0].b4());
							if (!flag && chartLayout.it().getPlotArea().getLayoutTargetType() == 0) {
								rect[0].ut(rect[0].b4() - labelShift);
								rect[0].ky(rect[0].q0() + labelShift);
							} else {
								rect[0].ut(rect[0].b4() + labelShift);
								rect[0].ky(rect[0].q0() - labelShift);
							}
						}
						break;

					default:
						break;
				}

				if (rect[0].w9() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ut() + seriesCorners[1].ut()))), 13) / 2) < titleSize.ut()) {
					if (!flag && chartLayout.it().getPlotArea().getLayoutTargetType() == 0)
						rect[0].w9(rect[0].ky() + (titleSize.ut() + 2 - (rect[0].w9() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ut() + seriesCorners[1].ut()))), 13) / 2))));
					else
						rect[0].w9(rect[0].ky() - (titleSize.ut() + 2 - (rect[0].w9() - (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9((seriesCorners[0].ut() + seriesCorners[1].ut()))), 13) / 2))));
				}

			}

			// rg.w9 runs again only in the positive-zp() path, always with the bar flag false.
			if (flag || chartLayout.it().getPlotArea().getLayoutTargetType() == 1) {
				rg.w9(rect[0].it(), false, chartLayout);
			}

		}

	}

	/**
	 * Positions the axis title.
	 * 
	 * @param axisRenderer
	 *             The axis.
	 * @param axisBounds
	 *             The axis bounds.
	 * @param chartIsBar
	 *             If set to <c>true</c> [chart is bar].
	 * @param maxLabelSize
	 *             Size of the value axis labels.
	 * @param titleLabelSize
	 *             Size of the category axis labels.
	 * @param labelOffset
	 *             The label offset.
	 */
	private static void w9(eg axisRenderer, h2 axisBounds, boolean chartIsBar, gi maxLabelSize, gi titleLabelSize, int labelOffset) {
		// axisOffset starts from c2.gi.w9.dz() and is filled with the opposite label size: the
		// value labels for an axis whose mp() is 2, the category labels otherwise.
		gi axisOffset = com.belvovio.editor.internal.c.a.s.internal.c2.gi.w9.dz();

		w8 chartLayout = axisRenderer.vt();
		if (axisRenderer.mp() == 2) {
			maxLabelSize.ut(axisOffset);
			chartIsBar = !chartIsBar;
		} else {
			titleLabelSize.ut(axisOffset);
			// For the category case labelOffset is added unless the tick label position is 3,
			// matching the room reserved earlier.
			if (axisRenderer.xb().getTickLabelPosition() != 3) {
				axisOffset.w9(axisOffset.ky() + labelOffset);
			}
		}

		h8 style = axisRenderer.eb().w9;
		// The bar flag was flipped for an axis whose mp() is 2, so that axis takes the other
		// branch.
		if (chartIsBar) {

			gi titleSize = style.w9.eb().dz();
			gg v4 = v6(chartLayout).dz();
			// Below chart.ou().po() the title goes before the v6 corner by its own ky(), and by
			// axisOffset too unless the tick position is 3.
			if (v4.ky() < chartLayout.ou().po()) {
				if (axisRenderer.xb().getTickLabelPosition() == 3) {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4.ky() - titleSize.ky()), 13));
				} else {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4.ky() - axisOffset.ky() - titleSize.ky()), 13));
				}

				// tempY centres the title: the corner's ut() less half of chart.ou().v6() and half
				// the title's ut(), made an int by mode 14.
				double tempY = v4.ut() - ((chartLayout.ou().v6()) / 2.0) - (titleSize.ut() / 2.0);
				style.w9.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(tempY), 14));
			} else {
				// On the other side the title is left unplaced when the room past the corner is
				// under its ky().
				if (com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(axisBounds.po() - v4.ky()), 13) < (titleSize.ky())) {
					return;
				}

				if (axisRenderer.xb().getTickLabelPosition() == 3) {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4.ky()), 13));
				} else {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(v4.ky() + axisOffset.ky()), 13));
				}

				double tempY = v4.ut() - ((chartLayout.ou().v6()) / 2.0) - (titleSize.ut() / 2.0);
				style.w9.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(tempY), 14));
			}

		} else {
			gg[] v5 = ut(chartLayout);
			// With equal corner ut() only a zp() of 0 or more sets the title, centring it on the
			// corners' ky() midpoint.
			if (v5[0].ut() == v5[1].ut()) {
				if (chartLayout.zp() >= 0) {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf((v5[0].ky() + v5[1].ky()) / 2.0 - style.w9.q0() / 2.0), 14));
				}

			} else {
				// Angles 45 to 89 and 225 to 269 put the title before the midpoint by its q0()
				// plus the label extent; all others put it past the midpoint.
				if ((chartLayout.gi() >= 45 && chartLayout.gi() < 90) || (chartLayout.gi() >= 225 && chartLayout.gi() < 270)) {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v5[0].ky() + v5[1].ky())) / 2.0F) - style.w9.q0() - w9(chartLayout, (axisOffset.dz()))), 13));

				} else {
					style.w9.ut(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(((com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v5[0].ky() + v5[1].ky())) / 2.0F) + w9(chartLayout, (axisOffset.dz()))), 13));
				}

				style.w9.dz(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Float.valueOf(com.belvovio.editor.internal.c.a.s.ms.System.ge.w9(v5[0].ut() + v5[1].ut()) / 2.0F), 13));
			}
		}

	}

	/**
	 * Fills the series axis with one entry per series and sets its scale to
	 * the series count.
	 *
	 * @param chart
	 *             The chart layout.
	 */
	private static void po(w8 chart) {

		// Appends one entry per series to the axis list without clearing it, so entries already
		// there stay.
		eg currentAxis = chart.zy();
		List axisLabels = currentAxis.eb;
		List allSeries = chart.mp();
		for (int i = 0; i < allSeries.size(); i++) {
			axisLabels.addItem(((id)allSeries.get_Item(i)).ut());
		}

		// Writes 0.0 through dz and the series count through v6, then the axis's own h2() through
		// eb and half of gg() through po; with 4 series v6 gets 4.0.
		currentAxis.dz(0.0);
		currentAxis.v6((double) allSeries.size());
		currentAxis.eb((double) currentAxis.h2());
		currentAxis.po(currentAxis.gg() / 2.0);
	}

	/**
	 * Copies the state of this instance into the given one; the class has no state.
	 */
	public void w9(rh v0) {
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 * @return A new object that is a copy of this instance.
	 */
	public rh w9() {
		// The copy is a new instance passed through w9(rh); with no fields, it equals the source.
		rh v0 = new rh();
		w9(v0);
		return v0;
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public Object clone() {
		// Returns the same result as w9(), typed as Object.
		return (w9());
	}

	/**
	 * Compares nothing and always returns true, so any two instances count as equal.
	 */
	private boolean ky(rh v0) {
		return true;
	}

	@Override
	public boolean equals(Object obj) {
		// ok.ky with null decides the false case first, then ok.ky with this the true case, then
		// the instanceof test.
		if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(null, obj)) {
			return false;
		}
		if (com.belvovio.editor.internal.c.a.s.ms.System.ok.ky(this, obj)) {
			return true;
		}
		if (!(obj instanceof rh)) {
			return false;
		}
		// Any rh that reaches here equals this one, since ky(rh) returns true.
		return ky((rh)obj);
	}

	/**
	 * Creates a new object that is a copy of the current instance.
	 * 
	 * @return A new object that is a copy of this instance.
	 */
	@Override
	public Object Clone() {
		// Returns the same copy as clone(), through w9().
		return w9();
	}

	@Override
	public void CloneTo(Object target) {
		// The cast throws ClassCastException when target is not an rh.
		w9((rh)target);
	}
}
