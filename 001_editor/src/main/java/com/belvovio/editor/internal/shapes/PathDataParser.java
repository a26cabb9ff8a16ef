/*
 * Parses the target's label as SVG-style path data and replays it onto the ShapeGeometry as
 * points, lines and curves. parse walks the string one command letter at a time and reads numbers
 * through parseNumber, with a one-element int array as the shared cursor. It resolves relative
 * coordinates against its own running pen position and emits quadratic, smooth and arc segments as
 * cubic curves. The helpers keep the fields current and subpathOpen in step with what has been
 * sent to the target, so moves, drawing calls and closes must run in path order.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;

class PathDataParser {
   /**
    * True between the first move of a subpath and the next close; while it is set, further moves
    * do not add a new starting point to the target.
    */
   private boolean subpathOpen = false;
   /**
    * Pen position after the last emitted segment; relative helper calls offset from it, and most
    * helpers replace or shift it.
    */
   private PointF2 current = PointF2.getEmpty();
   private ShapeGeometry target;

   public PathDataParser(ShapeGeometry target) {
      this.target = target;
   }

   public void parse() {
      // An empty label yields no geometry; the check also keeps the charAt(0) call below from
      // failing.
      if (StringHelper.isEmpty(this.target.getLabel())) {
         return;
      }

      char command;
      char previousCommand = ' ';

      // lastCtrlX/Y hold the last curve control point, which S and T reflect for a smooth
      // continuation; startX/Y hold the subpath start that Z returns to; lastX/Y is the running
      // pen position in absolute terms.
      float lastCtrlX = 0;
      float lastCtrlY = 0;
      float startX = 0;
      float startY = 0;
      float lastX = 0;
      float lastY = 0;
      float nextX = 0;
      float nextY = 0;
      // coordinates are resolved here and always passed on as absolute ones
      boolean absolute = true;
      // A one-element array lets parseNumber advance the shared read position.
      int[] pos = new int[1];
      pos[0] = 0;
      // Commas become spaces so either works as a separator, and trimming keeps a leading blank
      // from being read as the first command.
      String path = this.target.getLabel().replace(',', ' ').trim();
      // The first character is taken as the command letter, and the loop then consumes its
      // arguments.
      command = path.charAt(pos[0]++);
      while (pos[0] < path.length()) {

         // Skips one blank between a command letter and its first number; parseNumber eats the
         // blank after each number itself.
         if (path.charAt(pos[0]) == ' ') {
            pos[0]++;
         }

         float c1x;
         float c1y;
         float c2x;
         float c2y;
         // Lower-case letters are relative: for 'l' the test 'l' != 'L' is true, and for 'L' it is
         // false.
         boolean isRelative = command != (Character.toUpperCase(command));

         switch (Character.toUpperCase(command)) {
         case 'Z':
            // Closing returns the pen to the subpath start, so a following relative command
            // measures from there.
            if (absolute) {
               lastX = startX;
               lastY = startY;
            }
            closePath();
            break;
         case 'M':
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            if (absolute) {
               // A move also records the subpath start; a relative m at pen (10,10) with arguments
               // 5,-2 starts the subpath at (15,8).
               startX = lastX = isRelative ? lastX + nextX : nextX;
               startY = lastY = isRelative ? lastY + nextY : nextY;
               moveTo(lastX, lastY, true);
            } else {
               moveTo(nextX, nextY, !isRelative);
            }
            break;
         case 'L':
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            if (absolute) {
               lastX = isRelative ? lastX + nextX : nextX;
               lastY = isRelative ? lastY + nextY : nextY;
               lineTo(lastX, lastY, true);
            } else {
               lineTo(nextX, nextY, !isRelative);
            }
            break;
         case 'H':
            nextX = parseNumber(path, pos);
            if (absolute) {
               lastX = isRelative ? lastX + nextX : nextX;
               lineTo(lastX, lastY, true);
            } else {
               horizontalTo(nextX, !isRelative);
            }
            break;
         case 'V':
            nextY = parseNumber(path, pos);
            if (absolute) {
               lastY = isRelative ? lastY + nextY : nextY;
               lineTo(lastX, lastY, true);
            } else {
               horizontalTo(nextY, !isRelative);
            }
            break;
         case 'Q':
            c1x = parseNumber(path, pos);
            c1y = parseNumber(path, pos);
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            if (absolute) {
               // A quadratic with start P0, control C and end P2 becomes a cubic with controls
               // (P0+2C)/3 and (P2+2C)/3; for relative input, C and P2 are first shifted by the
               // pen. Example: P0 (0,0), C (3,3) and P2 (6,0) give controls (2,2) and (4,2).
               cubicTo(isRelative ? (lastX + 2 * (c1x + lastX)) * (1F / 3F) : (lastX + 2 * c1x) * (1F / 3F),
                     isRelative ? (lastY + 2 * (c1y + lastY)) * (1F / 3F) : (lastY + 2 * c1y) * (1F / 3F),
                     isRelative ? (lastX + nextX + 2 * (c1x + lastX)) * (1F / 3F) : (nextX + 2 * c1x) * (1F / 3F),
                     isRelative ? (lastY + nextY + 2 * (c1y + lastY)) * (1F / 3F) : (nextY + 2 * c1y) * (1F / 3F),
                     isRelative ? lastX + nextX : nextX, isRelative ? lastY + nextY : nextY, true);
               // The absolute quadratic control is kept so a following T can mirror it.
               lastCtrlX = isRelative ? lastX + c1x : c1x;
               lastCtrlY = isRelative ? lastY + c1y : c1y;
               lastX = isRelative ? lastX + nextX : nextX;
               lastY = isRelative ? lastY + nextY : nextY;
            } else {
               quadTo(c1x, c1y, nextX, nextY, !isRelative);
            }
            break;
         case 'T':
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            // T mirrors the previous control only after a Q or T; otherwise the control collapses
            // onto the current point.
            if ((previousCommand != 'q') && (previousCommand != 'Q') && (previousCommand != 't') && (previousCommand != 'T')) {
               lastCtrlX = lastX;
               lastCtrlY = lastY;
            }
            if (absolute) {
               // This reflects the last control through the pen: pen (4,4) and last control (2,0)
               // give (6,8).
               c2x = (2 * lastX) - lastCtrlX;
               c2y = (2 * lastY) - lastCtrlY;
               cubicTo((lastX + 2 * c2x) * (1F / 3F), (lastY + 2 * c2y) * (1F / 3F),
                     isRelative ? (lastX + nextX + 2 * c2x) * (1F / 3F) : (nextX + 2 * c2x) * (1F / 3F),
                     isRelative ? (lastY + nextY + 2 * c2y) * (1F / 3F) : (nextY + 2 * c2y) * (1F / 3F),
                     isRelative ? lastX + nextX : nextX, isRelative ? lastY + nextY : nextY, true);
               lastCtrlX = c2x;
               lastCtrlY = c2y;
               lastX = isRelative ? lastX + nextX : nextX;
               lastY = isRelative ? lastY + nextY : nextY;
            } else {
               smoothQuadTo(nextX, nextY, !isRelative);
            }
            break;
         case 'C':
            c1x = parseNumber(path, pos);
            c1y = parseNumber(path, pos);
            c2x = parseNumber(path, pos);
            c2y = parseNumber(path, pos);
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            if (absolute) {
               cubicTo(isRelative ? lastX + c1x : c1x, isRelative ? lastY + c1y : c1y,
                     isRelative ? lastX + c2x : c2x, isRelative ? lastY + c2y : c2y,
                     isRelative ? lastX + nextX : nextX, isRelative ? lastY + nextY : nextY, true);
               // The absolute second control point is remembered for a following S.
               lastCtrlX = isRelative ? lastX + c2x : c2x;
               lastCtrlY = isRelative ? lastY + c2y : c2y;
               lastX = isRelative ? lastX + nextX : nextX;
               lastY = isRelative ? lastY + nextY : nextY;
            } else {
               cubicTo(c1x, c1y, c2x, c2y, nextX, nextY, !isRelative);
            }
            break;
         case 'S':
            c2x = parseNumber(path, pos);
            c2y = parseNumber(path, pos);
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            // This is the same rule as for T, but S only continues a C or an S.
            if ((previousCommand != 'c') && (previousCommand != 'C') && (previousCommand != 's') && (previousCommand != 'S')) {
               lastCtrlX = lastX;
               lastCtrlY = lastY;
            }
            if (absolute) {
               // The first control is the mirror of the previous second control; with no curve
               // before it, it equals the pen position.
               c1x = (2 * lastX) - lastCtrlX;
               c1y = (2 * lastY) - lastCtrlY;
               cubicTo(c1x, c1y, isRelative ? lastX + c2x : c2x, isRelative ? lastY + c2y : c2y,
                     isRelative ? lastX + nextX : nextX, isRelative ? lastY + nextY : nextY, true);
               lastCtrlX = isRelative ? lastX + c2x : c2x;
               lastCtrlY = isRelative ? lastY + c2y : c2y;
               lastX = isRelative ? lastX + nextX : nextX;
               lastY = isRelative ? lastY + nextY : nextY;
            } else {
               quadToCubic(c2x, c2y, nextX, nextY, !isRelative);
            }
            break;
         case 'A': {
            float radX = parseNumber(path, pos);
            float radY = parseNumber(path, pos);
            float rotation = parseNumber(path, pos);
            // A flag counts as set only when it parses to exactly 1.
            boolean largeArc = parseNumber(path, pos) == 1f;
            boolean sweep = parseNumber(path, pos) == 1f;
            nextX = parseNumber(path, pos);
            nextY = parseNumber(path, pos);
            if (absolute) {
               arcTo(lastX, lastY, Math.abs(radX), Math.abs(radY), rotation, largeArc, sweep, true);
            } else {
               arcTo(nextX, nextY, Math.abs(radX), Math.abs(radY), rotation, largeArc, sweep, !isRelative);
            }
            break;
         }
         default:
            break;
         }
         // The command is recorded before the next letter is read, so S and T can see what came
         // before them.
         previousCommand = command;

         if (pos[0] < path.length()) {
            // A sign or digit right after the arguments means the same command repeats with a
            // fresh set of numbers. After a move, the repeats become line segments of the same
            // case, so "M 0 0 10 10" draws a line to (10,10).
            if ((path.charAt(pos[0]) == '+') || (path.charAt(pos[0]) == '-')
                  || ((path.charAt(pos[0]) >= '0') && (path.charAt(pos[0]) <= '9'))) {
               if (command == 'M') {
                  command = 'L';
               } else if (command == 'm') {
                  command = 'l';
               }
            } else {
               command = path.charAt(pos[0]++);
            }
         }

         // After any non-curve command, the stored control point is reset to the pen, so a later S
         // or T reflects onto the pen itself.
         if ((previousCommand != 'C') && (previousCommand != 'c') && (previousCommand != 'S')
               && (previousCommand != 's') && (previousCommand != 'Q') && (previousCommand != 'q')
               && (previousCommand != 'T') && (previousCommand != 't')) {
            lastCtrlX = lastX;
            lastCtrlY = lastY;
         }
      }
   }

   /**
    * Only the first move of a subpath reaches target.addPoint; later moves before a close just
    * reposition current.
    */
   private void moveTo(float x, float y, boolean absolute) {

      if (absolute) {
         current = new PointF2(x, y);
      } else {
         current.setX(current.getX() + x);
         current.setY(current.getY() + y);
      }
      if (!subpathOpen) {
         target.addPoint(current, true, true);
         subpathOpen = true;
      }
   }

   /**
    * Updates current, then hands it to target.moveTo, which this parser uses for straight
    * segments.
    */
   private void lineTo(float x, float y, boolean absolute) {
      if (absolute) {
         current = new PointF2(x, y);
      } else {
         current.setX(current.getX() + x);
         current.setY(current.getY() + y);
      }

      target.moveTo(current);
   }

   /**
    * Changes only the x coordinate of current and keeps y.
    */
   private void horizontalTo(float len, boolean absolute) {
      if (absolute) {
         current.setX(len);
      } else {
         current.setX(current.getX() + len);
      }
      target.moveTo(current);
   }

   /**
    * Converts an elliptical arc from the current point to (arcX, arcY) into cubic segments of at
    * most a quarter turn each. It rotates half the distance between the endpoints into the ellipse
    * frame (xPrime, yPrime) and solves for the ellipse center. It then finds the start angle and
    * signed span with angleBetween and approximates each slice with one cubic.
    */
   private void arcTo(float arcX, float arcY, float radX, float radY, float degrees, boolean fArc, boolean fDir,
         boolean absolute) {
      PointF2 onPoint;
      PointF2 offPoint;

      final float degToRadians = 0.017453292F;

      // onPoint keeps the arc start before current moves to the endpoint.
      onPoint = current;
      if (absolute) {
         current = new PointF2(arcX, arcY);
      } else {
         current.setX(current.getX() + arcX);
         current.setY(current.getY() + arcY);
      }
      offPoint = current;
      // With both radii zero there is no ellipse, so a single lineTo is emitted and the arc math
      // is skipped.
      if ((radX == 0) && (radY == 0)) {
         lineTo(0, 0, absolute);
         return;
      }
      float xAxisRot = (float) Math.sin(degrees * degToRadians);
      float cosXAxis = (float) Math.cos(degrees * degToRadians);
      float xPrime = ((onPoint.getX() - offPoint.getX()) / 2f) * cosXAxis
            + ((onPoint.getY() - offPoint.getY()) / 2f) * xAxisRot;
      float yPrime = (-(onPoint.getX() - offPoint.getX()) / 2f) * xAxisRot
            + ((onPoint.getY() - offPoint.getY()) / 2f) * cosXAxis;
      float root = radX * radX * radY * radY - radX * radY * yPrime * yPrime
            - radY * radY * xPrime * xPrime;
      float centerFactor;
      // A negative root means the radii are too small to reach both endpoints; they are scaled up,
      // and the center is taken at the chord midpoint.
      if (root < 0) {
         float scale = (float) Math.sqrt(1.0 - (root / (radX * radY * radY * radY)));
         radX *= scale;
         radY *= scale;
         centerFactor = 0;
      } else {
         // The center lies on one side of the chord or the other; the factor is negative when the
         // large-arc and sweep flags are equal and positive when they differ.
         int sign = ((fArc && fDir) || (!fArc && !fDir)) ? -1 : 1;
         centerFactor = sign * (float) Math.sqrt(root / ((radX * radX * yPrime * yPrime) + (radY * radY * xPrime * xPrime)));
      }
      float cxPrime = centerFactor * radX * yPrime / radY;
      float cyPrime = -centerFactor * radY * xPrime / radX;
      float centerX = cxPrime * cosXAxis - cyPrime * xAxisRot + ((onPoint.getX() + offPoint.getX()) / 2f);
      float centerY = cxPrime * xAxisRot + cyPrime * cosXAxis + ((onPoint.getY() + offPoint.getY()) / 2f);

      float startAngle = angleBetween(1, 0, (xPrime - cxPrime) / radX, (yPrime - cyPrime) / radY);
      float arcSpan = angleBetween((xPrime - cxPrime) / radX, (yPrime - cyPrime) / radY,
            (-xPrime - cxPrime) / radX, (-yPrime - cyPrime) / radY);
      // A false sweep flag forces a negative span and a true one a positive span, by adding or
      // removing one full turn; for example, a span of 3π/2 with sweep false becomes -π/2.
      if (!fDir && (arcSpan > 0)) {
         arcSpan -= (float) (Math.PI * 2);
      } else if (fDir && (arcSpan < 0)) {
         arcSpan += (float) (Math.PI * 2);
      }

      // There is one segment per started quarter turn: a span of 3π/2 gives 3 segments, and a span
      // of 0.1 gives 1.
      int segments = (int) Math.ceil(Math.abs(arcSpan / (Math.PI / 2f)));
      float delta = arcSpan / segments;
      // This equals 4/3·tan(delta/4), the handle length that makes a cubic follow a circular
      // slice; for delta = π/2 it is about 0.5523.
      float bcp = (float) (8F / 3F * Math.sin(delta / 4) * Math.sin(delta / 4) / Math.sin(delta / 2));
      float prevX = onPoint.getX();
      float prevY = onPoint.getY();
      for (int i = 0; i < segments; i++) {
         float cosStartAngle = (float) Math.cos(startAngle);
         float sinStartAngle = (float) Math.sin(startAngle);
         float endAngle = startAngle + delta;
         float cosEndAngle = (float) Math.cos(endAngle);
         float sinEndAngle = (float) Math.sin(endAngle);
         float nextX = cosXAxis * radX * cosEndAngle - xAxisRot * radY * sinEndAngle + centerX;
         float nextY = xAxisRot * radX * cosEndAngle + cosXAxis * radY * sinEndAngle + centerY;
         // Control points sit on the tangents at each slice end, bcp times the ellipse derivative
         // away from that end.
         cubicTo(prevX + bcp * (-cosXAxis * radX * sinStartAngle - xAxisRot * radY * cosStartAngle),
               prevY + bcp * (-xAxisRot * radX * sinStartAngle + cosXAxis * radY * cosStartAngle),
               nextX + bcp * (cosXAxis * radX * sinEndAngle + xAxisRot * radY * cosEndAngle),
               nextY + bcp * (xAxisRot * radX * sinEndAngle - cosXAxis * radY * cosEndAngle), nextX, nextY,
               absolute);
         startAngle = endAngle;
         prevX = nextX;
         prevY = nextY;
      }
   }

   /**
    * Returns the counter-clockwise angle from u to v in [0, 2π); u = (1,0) and v = (0,-1) give
    * 3π/2.
    */
   private static float angleBetween(float ux, float uy, float vx, float vy) {
      float angleU = (float) Math.atan2(uy, ux);
      float angleV = (float) Math.atan2(vy, vx);
      return (angleV >= angleU) ? (angleV - angleU) : ((float) (Math.PI * 2) - (angleU - angleV));
   }

   /**
    * Takes both control points and the end as absolute values, or offsets all three from current
    * when relative. It then passes them to target.curveTo, with current as the new end.
    */
   private void cubicTo(float c1x, float c1y, float c2x, float c2y, float nextX, float nextY, boolean absolute) {

      PointF2 first;
      PointF2 second;
      if (absolute) {
         first = new PointF2(c1x, c1y);
         second = new PointF2(c2x, c2y);
         current = new PointF2(nextX, nextY);
      } else {
         first = new PointF2(current.getX() + c1x, current.getY() + c1y);
         second = new PointF2(current.getX() + c2x, current.getY() + c2y);
         current.setX(current.getX() + nextX);
         current.setY(current.getY() + nextY);
      }
      target.curveTo(first, second, current);
   }

   /**
    * Treats the current point as the first control and the given point as the second.
    */
   private void quadToCubic(float c1x, float c1y, float nextX, float nextY, boolean absolute) {
      cubicTo(current.getX(), current.getY(), c1x, c1y, nextX, nextY, absolute);
   }

   /**
    * Resolves the control and end the same way cubicTo does, but passes the pair to target.lineTo.
    */
   private void quadTo(float c1x, float c1y, float nextX, float nextY, boolean absolute) {
      PointF2 first;
      if (absolute) {
         first = new PointF2(c1x, c1y);
         current = new PointF2(nextX, nextY);
      } else {
         first = new PointF2(current.getX() + c1x, current.getY() + c1y);
         current.setX(current.getX() + nextX);
         current.setY(current.getY() + nextY);
      }
      target.lineTo(first, current);
   }

   /**
    * Uses the current point as the control.
    */
   private void smoothQuadTo(float nextX, float nextY, boolean absolute) {
      quadTo(current.getX(), current.getY(), nextX, nextY, absolute);
   }

   /**
    * Clears subpathOpen so the next move starts a new subpath through addPoint.
    */
   private void closePath() {
      target.close();
      subpathOpen = false;
   }

   /**
    * Reads an optional sign, integer digits, an optional fraction and an optional exponent
    * starting at posRef[0], then advances past the number and one trailing blank. Example:
    * "-1.5e2" gives integer 1, frac 0.5, sign -1 and exponent 2, so -150. At the end of input it
    * returns 0 without moving.
    */
   private float parseNumber(String path, int[] posRef) {
      int exponent = 0;
      int integer = 0;
      float frac = 0;
      float decimal = 1.0f;
      int sign = 1;
      int expSign = 1;

      if (posRef[0] >= path.length()) {
         return 0;
      }

      if (path.charAt(posRef[0]) == '+') {
         posRef[0]++;
      } else if (path.charAt(posRef[0]) == '-') {
         posRef[0]++;
         sign = -1;
      }

      while ((posRef[0] < path.length()) && (path.charAt(posRef[0]) >= '0') && (path.charAt(posRef[0]) <= '9')) {
         integer = integer * 10 + path.charAt(posRef[0]++) - '0';
      }

      if ((posRef[0] < path.length()) && (path.charAt(posRef[0]) == '.')) {
         posRef[0]++;
         while ((posRef[0] < path.length()) && (path.charAt(posRef[0]) >= '0') && (path.charAt(posRef[0]) <= '9')) {
            // Each fractional digit is weighted a tenth of the one before it: ".25" adds 0.2, then
            // 0.05.
            decimal *= .1f;
            frac += (path.charAt(posRef[0]++) - '0') * decimal;
         }
      }

      if ((posRef[0] < path.length()) && ((path.charAt(posRef[0]) == 'e') || (path.charAt(posRef[0]) == 'E'))) {
         posRef[0]++;
         if (path.charAt(posRef[0]) == '+') {
            posRef[0]++;
         } else if (path.charAt(posRef[0]) == '-') {
            posRef[0]++;
            expSign = -1;
         }
         exponent = 0;
         while ((posRef[0] < path.length()) && (path.charAt(posRef[0]) >= '0') && (path.charAt(posRef[0]) <= '9')) {
            exponent = exponent * 10 + path.charAt(posRef[0]) - '0';
            posRef[0]++;
         }
      }

      if ((posRef[0] < path.length()) && (path.charAt(posRef[0]) == ' ')) {
         posRef[0]++;
      }

      return (integer + frac) * sign * (float) Math.pow(10, expSign * exponent);
   }
}
