package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;

/**
 * Static helpers that move pie-chart data labels so that labels in one run stop overlapping.
 */
final class PieChartRenderer
{
	private static float TOLERANCE = 0.05f;
	private static float OVERLAP_RATIO = 0.6f;
	
    /**
     * Aligns the shapes in run.
     *
     * @param series the Series.
     * @param run the Run of shapes indices.
     */
    private static void alignShapeRun(PieSeries series, java.util.ArrayList run, Rectangle bounds,
            Rectangle otherBounds, java.util.ArrayList otherRun)
    {
    	  // Every label this method moves is clamped to these bounds, both inside the cases and in
    	  // the final loop.
    	  Rectangle plotPictureBounds = series.getPlotArea().bounds;
          // A run with a single label is left as it is, because there is nothing to spread apart.
          if (run.size() > 1)
          {
        	  float OffsetKoef = OVERLAP_RATIO;
        	  // Gap, in rect units, kept between neighbouring labels after they are pushed apart.
        	  float dist = 2;

              java.util.ArrayList tmp = new java.util.ArrayList();
              ListUtil.add(tmp, run.get(0));

              // Collect the leading indices that are consecutive or only separated by empty labels
              int ppp;
              for (ppp = 1; ppp < run.size(); ppp++)
              {
                  int prev = (int)((Integer)(tmp.get(tmp.size() - 1)));
                  int _pre = (int)((Integer)(run.get(ppp)));
                  // For example, with run [3, 4, 7], index 4 joins directly. Index 7 joins only if
                  // the labels at 5 and 6 are empty.
                  if (_pre == prev + 1)
                  {
                      ListUtil.add(tmp, run.get(ppp));
                  }
                  else
                  {
                      int ix = prev + 1;
                      while (ix < _pre)
                      {
                          LabelInfo containerSrl = series.getDataPoints().get(ix).getLabelInfo();
                          // A label counts as empty when its width or height is zero. The first
                          // non-empty label stops the scan.
                          if (containerSrl.rect.getWidth() != 0 && containerSrl.rect.getHeight() != 0)
                          {
                              break;
                          }
                          ix++;
                      }

                      // If ix reached _pre, every skipped label was empty and the chain continues.
                      // Otherwise ppp marks the first index that is not chained.
                      if (ix != _pre)
                      {
                          break;
                      }
                      else
                      {
                          ListUtil.add(tmp, run.get(ppp));
                      }
                  }
              }

              java.util.ArrayList newSeries = new java.util.ArrayList();
              // If the whole run chained, it is used in its original order. Otherwise the entries
              // from ppp onward come first, followed by tmp. The casts below require every entry
              // of newSeries to be an Integer index.
              if (ppp == run.size())
              {
                  ListUtil.add(newSeries, run);
              }
              else
              {
                  for (int i = ppp; i < run.size(); ++i)
                  {
                      ListUtil.add(newSeries, run.get(i));
                  }

                  ListUtil.add(newSeries, tmp);
              }

              LabelInfo prevMid;
              // The middle label is the anchor: size 5 gives 2 and size 4 gives 2. With two labels
              // the first is the anchor, so only the loop after the anchor moves the other one.
              int midPos = newSeries.size() / 2;
              if (newSeries.size() == 2)
              {
                  midPos = 0;
              }

				// The anchor's quadrant index chooses the push directions. A value outside 1 to 8
				// matches no case, and the labels are only clamped.
				switch(series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo()
				    .getQuadrantIndex()) {
				case 1:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Moves the anchor up by half its height, but never above the plot top. It
						// then moves it right by half its width, but never past the plot right
						// edge.
						if (inf.rect.getY() > plotPictureBounds.getTop())
						{
						    if (inf.rect.getY() - (inf.rect.getHeight() / 2) > plotPictureBounds.getTop())
						        inf.rect.setY(inf.rect.getY() - (inf.rect.getHeight() / 2));
						    else
						        inf.rect.setY(plotPictureBounds.getTop());
						}

						if (inf.rect.getRight() < plotPictureBounds.getRight())
						{
						    if (inf.rect.getRight() + (inf.rect.getWidth() / 2) < plotPictureBounds.getRight())
						        inf.rect.setX(inf.rect.getX() + (inf.rect.getWidth() / 2));
						    else
						        inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						}

						prevMid = inf;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Because of the abs, the label always moves left. When it overlaps,
						    // its right edge ends dist left of the previous label. For example,
						    // prev X 100 and right edge 110 give _yd 10, a shift of 12, and a
						    // right edge of 98.
						    float _yd = Math.abs(prevMid.rect.getX() - inf.rect.getRight());
						    inf.rect.setX(inf.rect.getX() - (_yd + dist));
						    // Each label is measured against the one just moved, so shifts build
						    // up along the chain.
						    prevMid = inf;

						    if (inf.rect.getY() > plotPictureBounds.getTop())
						    {
						        if (inf.rect.getY() - inf.rect.getHeight() > plotPictureBounds.getTop())
						            inf.rect.setY(inf.rect.getY() - inf.rect.getHeight());
						        else
						            inf.rect.setY(plotPictureBounds.getTop());
						    }
						}

						// prevMid was moved along by the previous loop, so it is reset to the
						// anchor before walking the other direction.
						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Stacks each later label below the one before it. When the two
						    // overlap, the top ends dist below the previous bottom.
						    float _yd = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (_yd + dist));
						    prevMid = inf;

						    if (inf.rect.getRight() < plotPictureBounds.getRight())
						    {
						        if (inf.rect.getRight() + (inf.rect.getWidth() / 2) < plotPictureBounds.getRight())
						            inf.rect.setX(inf.rect.getX() + (inf.rect.getWidth() / 2));
						        else
						            inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						    }
						}

						break;
				    }
				case 2:
				    {
						LabelInfo start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Every label in the run, anchor included, is nudged right by half its
						// width, clamped at the plot right edge.
						for (int i = 0; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    if (inf.rect.getRight() < plotPictureBounds.getRight())
						    {
						        if (inf.rect.getRight() + inf.rect.getWidth() / 2 < plotPictureBounds.getRight())
						            inf.rect.setX(inf.rect.getX() + inf.rect.getWidth() / 2);
						        else
						            inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Labels before the anchor are stacked upward and labels after it
						// downward, each dist clear of its neighbour.
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (d + dist));
						    prevMid = inf;
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;
						}

						break;
				    }
				case 3:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Moves the anchor down by half its height, clamped at the plot bottom,
						// and right by half its width, clamped at the plot right.
						if (inf.rect.getBottom() < plotPictureBounds.getBottom())
						{
						    if (inf.rect.getBottom() + inf.rect.getHeight() / 2 < plotPictureBounds.getBottom())
						        inf.rect.setY(inf.rect.getY() + inf.rect.getHeight() / 2);
						    else
						        inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
						}

						if (inf.rect.getRight() < plotPictureBounds.getRight())
						{
						    if (inf.rect.getRight() + inf.rect.getWidth() / 2 < plotPictureBounds.getRight())
						        inf.rect.setX(inf.rect.getX() + inf.rect.getWidth() / 2);
						    else
						        inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float _yd = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (_yd + dist));
						    prevMid = inf;

						    if (inf.rect.getRight() < plotPictureBounds.getRight())
						    {
						        if (inf.rect.getRight() + inf.rect.getWidth() / 2 < plotPictureBounds.getRight())
						            inf.rect.setX(inf.rect.getX() + inf.rect.getWidth() / 2);
						        else
						            inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;
						}

						break;
				    }
				case 4:
				    {
						LabelInfo start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Only when there are more than two labels and the angle is above -π/2,
						// the anchor is pulled left by half its width.
						if (start.angle > -Math.PI / 2 && newSeries.size() > 2)
						    start.rect.setX(start.rect.getX() - start.rect.getWidth() / 2);

						if (start.rect.getBottom() < plotPictureBounds.getBottom())
						{
						    if (start.rect.getBottom() + start.rect.getHeight() < plotPictureBounds.getBottom())
						        start.rect.setY(start.rect.getY() + start.rect.getHeight());
						    else
						        start.rect.setY(plotPictureBounds.getBottom() - start.rect.getHeight());
						}

						prevMid = start;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Labels before the anchor are pushed right, each past the previous
						    // right edge.
						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;
						}

						// With at least two labels before the anchor, they are also spread down
						// over the room left below the label just before the anchor.
						if (midPos >= 2)
						{
						    LabelInfo lastX = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;

						    LabelInfo prev = series.getDataPoints().get(((Integer)newSeries.get(midPos - 1)).intValue()).getLabelInfo();
						    // Room divided by the gaps. For example, plot bottom 400, prev bottom
						    // 340 and midPos 3 give delta1 = 30.
						    delta1 = (float)(plotPictureBounds.getBottom() - prev.rect.getBottom()) / (midPos - 1);
						    LabelInfo first = series.getDataPoints().get(((Integer)newSeries.get(0)).intValue()).getLabelInfo();
						   
						    for (int i = 1; i < midPos; ++i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						        float d = Math.abs(first.rect.getBottom() - cur.rect.getY());
						        // A small gap is closed by d + dist. A wider gap moves the label
						        // by delta1, and only when there is room left (delta1 > 0).
						        if (d < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() + (d + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() + delta1);
						        }

						        first = cur;
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getX() - inf.rect.getRight());
						    inf.rect.setX(inf.rect.getX() - (d + dist));
						    prevMid = inf;
						}

						// With at least two labels after the anchor, the same spreading runs
						// backward from the last label toward the anchor.
						if (newSeries.size() - (midPos + 1) >= 2)
						{
						    LabelInfo last = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;
						    LabelInfo firstX = series.getDataPoints().get(((Integer)newSeries.get(midPos + 1)).intValue()).getLabelInfo();
						    delta1 = (float)(plotPictureBounds.getBottom() - firstX.rect.getBottom()) / (midPos - 1);
						    for (int i = newSeries.size() - 2; i > midPos; --i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						        float d = Math.abs(last.rect.getBottom() - cur.rect.getY());
						        if (d < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() + (d + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() + delta1);
						        }

						        last = cur;
						    }
						}

						break;
				    }
				case 5:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Moves the anchor down by half its height, clamped at the plot bottom,
						// and left by half its width.
						if (inf.rect.getBottom() < plotPictureBounds.getBottom())
						{
						    if (inf.rect.getBottom() + inf.rect.getHeight() / 2 < plotPictureBounds.getBottom())
						        inf.rect.setY(inf.rect.getY() + inf.rect.getHeight() / 2);
						    else
						        inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
						}

						if (inf.rect.getX() > plotPictureBounds.getLeft())
						{
						    if (inf.rect.getX() + inf.rect.getWidth() / 2 > plotPictureBounds.getLeft())
						        inf.rect.setX(inf.rect.getX() - inf.rect.getWidth() / 2);
						    else
						        inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Labels before the anchor are pushed right, and each is then moved
						    // down by its full height, clamped at the plot bottom.
						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;

						    if (inf.rect.getBottom() < plotPictureBounds.getBottom())
						    {
						        if (inf.rect.getBottom() + inf.rect.getHeight() < plotPictureBounds.getBottom())
						            inf.rect.setY(inf.rect.getY() + inf.rect.getHeight());
						        else
						            inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    // Labels after the anchor are stacked upward. Each ends dist above the
						    // previous top when they overlap.
						    float d = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (d + dist));
						    prevMid = inf;

						    if (inf.rect.getX() > plotPictureBounds.getLeft())
						    {
						        if (inf.rect.getX() + inf.rect.getWidth() > plotPictureBounds.getLeft())
						            inf.rect.setX(inf.rect.getX() - inf.rect.getWidth());
						        else
						            inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						    }
						}

						break;
				    }
				case 6:
				    {
						LabelInfo start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Every label in the run is nudged left by half its width before stacking.
						for (int i = 0; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    if (inf.rect.getX() > plotPictureBounds.getLeft())
						    {
						        if (inf.rect.getX() + inf.rect.getWidth() / 2 > plotPictureBounds.getLeft())
						            inf.rect.setX(inf.rect.getX() - inf.rect.getWidth() / 2);
						        else
						            inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// In this case labels after the anchor go up and labels before it go down,
						// the reverse of case 2.
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    float d = Math.abs(prevMid.rect.getY() - inf.rect.getBottom());
						    inf.rect.setY(inf.rect.getY() - (d + dist));
						    prevMid = inf;
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;
						}

						break;
				    }
				case 7:
				    {
						LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Moves the anchor up by half its height, clamped at the plot top, and
						// left by half its width.
						if (inf.rect.getY() > plotPictureBounds.getTop())
						{
						    if (inf.rect.getY() - inf.rect.getHeight() / 2 > plotPictureBounds.getTop())
						        inf.rect.setY(inf.rect.getY() - inf.rect.getHeight() / 2);
						    else
						        inf.rect.setY(plotPictureBounds.getTop());
						}

						if (inf.rect.getX() > plotPictureBounds.getLeft())
						{
						    if (inf.rect.getX() + inf.rect.getWidth() / 2 > plotPictureBounds.getLeft())
						        inf.rect.setX(inf.rect.getX() - inf.rect.getWidth() / 2);
						    else
						        inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						}

						prevMid = inf;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Labels before the anchor are stacked downward, and each is then
						    // moved left by its full width.
						    float d = Math.abs(prevMid.rect.getBottom() - inf.rect.getY());
						    inf.rect.setY(inf.rect.getY() + (d + dist));
						    prevMid = inf;

						    if (inf.rect.getX() > plotPictureBounds.getLeft())
						    {
						        if (inf.rect.getX() + inf.rect.getWidth() > plotPictureBounds.getLeft())
						            inf.rect.setX(inf.rect.getX() - inf.rect.getWidth());
						        else
						            inf.rect.setX(plotPictureBounds.getLeft() + inf.rect.getWidth());
						    }
						}

						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    // Labels after the anchor are pushed right, and each is then raised by
						    // its full height, clamped at the plot top.
						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;

						    if (inf.rect.getY() > plotPictureBounds.getTop())
						    {
						        if (inf.rect.getY() - inf.rect.getHeight() > plotPictureBounds.getTop())
						            inf.rect.setY(inf.rect.getY() - inf.rect.getHeight());
						        else
						            inf.rect.setY(plotPictureBounds.getTop());
						    }
						}

						break;
				    }
				case 8:
				    {
						LabelInfo start = null;
						start = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						// Only when there are more than two labels and the angle lies between
						// -3π/2 and 0, the anchor is pushed right by half its width.
						if (start.angle < 0 && start.angle > -3 * (Math.PI / 2) && newSeries.size() > 2)
						    start.rect.setX(start.rect.getX() + start.rect.getWidth() / 2);

						if (start.rect.getY() > plotPictureBounds.getTop())
						{
						    if (start.rect.getY() - start.rect.getHeight() > plotPictureBounds.getTop())
						        start.rect.setY(start.rect.getY() - start.rect.getHeight());
						    else
						        start.rect.setY(plotPictureBounds.getTop());
						}

						prevMid = start;
						for (int i = midPos - 1; i >= 0; --i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						    // Labels before the anchor are pushed left, past the previous label's
						    // X.
						    float d = Math.abs(prevMid.rect.getX() - inf.rect.getRight());
						    inf.rect.setX(inf.rect.getX() - (d + dist));
						    prevMid = inf;
						}

						if (midPos >= 2)
						{
						    LabelInfo lastX = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;

						    LabelInfo prev = series.getDataPoints().get(((Integer)newSeries.get(midPos - 1)).intValue()).getLabelInfo();
						   
						    // Room above the label before the anchor, divided by the gaps. For
						    // example, prev Y 130, plot top 70 and midPos 3 give delta1 = 30.
						    delta1 = (float)(prev.rect.getY() - plotPictureBounds.getTop()) / (midPos - 1);
						    LabelInfo first = series.getDataPoints().get(((Integer)newSeries.get(0)).intValue()).getLabelInfo();

						    for (int i = 1; i < midPos; ++i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

						        delta = Math.abs(first.rect.getY() - cur.rect.getBottom());

						        // Labels move upward here: a small gap is closed by delta + dist,
						        // and a wider gap moves the label by delta1 when delta1 > 0.
						        if (delta < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() - (delta + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() - delta1);
						        }

						        first = cur;
						    }
						}


						prevMid = series.getDataPoints().get(((Integer)newSeries.get(midPos)).intValue()).getLabelInfo();
						for (int i = midPos + 1; i < newSeries.size(); ++i)
						{
						    LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						    float d = Math.abs(prevMid.rect.getRight() - inf.rect.getX());
						    inf.rect.setX(inf.rect.getX() + (d + dist));
						    prevMid = inf;
						}

						// With at least two labels after the anchor, the upward spreading runs
						// backward from the last label.
						if (newSeries.size() - (midPos + 1) >= 2)
						{
						    LabelInfo last = series.getDataPoints().get(((Integer)newSeries.get(newSeries.size() - 1)).intValue()).getLabelInfo();
						    float delta = 0;
						    float delta1 = 0;

						    LabelInfo firstX = series.getDataPoints().get(((Integer)newSeries.get(midPos + 1)).intValue()).getLabelInfo();

						    delta1 = (float)(firstX.rect.getY() - plotPictureBounds.getTop()) / (midPos - 1);
						    for (int i = newSeries.size() - 2; i > midPos; --i)
						    {
						        LabelInfo cur = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();
						        delta = Math.abs(last.rect.getY() - cur.rect.getBottom());
						        if (delta < delta1)
						        {
						            cur.rect.setY(cur.rect.getY() - (delta + dist));
						        }
						        else
						        {
						            if (delta1 > 0)
						                cur.rect.setY(cur.rect.getY() - delta1);
						        }

						        last = cur;
						    }
						}

						break;
				    }

            }

              // Keep every label inside the plot area
              for (int i = 0; i < newSeries.size(); ++i)
              {
                  LabelInfo inf = series.getDataPoints().get(((Integer)newSeries.get(i)).intValue()).getLabelInfo();

                  // The right and bottom clamps run after the left and top clamps. A label wider
                  // or taller than the plot therefore keeps its right or bottom edge inside, and
                  // its X or Y ends outside the plot.
                  if (inf.rect.getX() < plotPictureBounds.getLeft())
                      inf.rect.setX(plotPictureBounds.getLeft());

                  if (inf.rect.getY() < plotPictureBounds.getTop())
                      inf.rect.setY(plotPictureBounds.getTop());

                  if (inf.rect.getRight() > plotPictureBounds.getRight())
                      inf.rect.setX(plotPictureBounds.getRight() - inf.rect.getWidth());

                  if (inf.rect.getBottom() > plotPictureBounds.getBottom())
                      inf.rect.setY(plotPictureBounds.getBottom() - inf.rect.getHeight());
              }
          }
    }
    }
