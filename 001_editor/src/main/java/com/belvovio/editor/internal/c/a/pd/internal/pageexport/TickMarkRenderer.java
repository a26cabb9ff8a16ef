package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.c.a.pd.internal.layout24.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.layout24.HatchBrush2;
import com.belvovio.editor.internal.foundation.rendering.BezierSegment2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.foundation.rendering.PathFigure;
import com.belvovio.editor.internal.foundation.rendering.PathObject;

public class TickMarkRenderer {

  /**
  * Adds a number of thin horizontal stripes across the full width of the page.
  * @param pageToRender Page the stripes are added to
  * @param startPos Vertical position of the first stripe
  * @param spacing Vertical distance between stripes
  * @param numberOfPositions Number of stripes
  * @return the same page
  */
  public static Page2 addTickMarks(Page2 pageToRender, float startPos, float spacing, int numberOfPositions) {
    // Draw tick marks

    PathObject paths = new PathObject();
    paths.setBrush(new HatchBrush2(32, Color2.BLACK, Color2.TRANSPARENT));
    pageToRender.addChild(paths);
    float pos = startPos;
    // A zero or negative count still leaves the empty path object on the page.
    for (int iteration = 0;iteration < numberOfPositions;iteration++) {
      PathFigure path = new PathFigure();
      paths.addChild(path);
      // Each stripe is a closed four-point figure 1.4 units tall, centred on pos. With startPos 10
      // it covers 9.3 to 10.7 across the full page width.
      path.addSegment(new BezierSegment2(new float[] { 0, pos - 0.7f, pageToRender.getWidth(), pos - 0.7f, pageToRender.getWidth(),
          pos + 0.7f, 0, pos + 0.7f }));
      path.setClosed(true);
      pos += spacing;
    }

    return pageToRender;
  }
}
