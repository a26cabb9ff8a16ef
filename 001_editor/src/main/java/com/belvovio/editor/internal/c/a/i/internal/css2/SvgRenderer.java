/*
 * Turns parsed SVG elements into Path2 vector objects and adds them to a CanvasShape, covering
 * path data, circles, rectangles, polygons, ellipses and lines. Each render method builds
 * geometry, either with its own path-data parser or with ShapeConverter, then attaches a clip path
 * resolved through the definitions map and lets SvgStyleConverter apply paint; paths, polygons and
 * lines also get markers. Path data goes through two passes: a tokenizer turns the d string into a
 * list of PathCommand records, and a walker tracks the current point, feeding straight runs into
 * PathBuilder while arcs and curves are added as segments. A path with a feGaussianBlur filter is
 * instead rasterized, blurred and added as a PNG image. Every render method swallows runtime
 * exceptions, so a malformed element silently stops being processed.
 */
package com.belvovio.editor.internal.c.a.i.internal.css2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.common.ported.graphics.internal.attributes.AttributeMap;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.color.GaussianBlur2;
import com.belvovio.editor.internal.c.a.i.internal.compression3.BrushFactory;
import com.belvovio.editor.internal.c.a.i.internal.compression3.MatrixUtils;
import com.belvovio.editor.internal.common.ported.graphics.internal.containers.CdrEntryMap;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.lists.FloatList;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.HexParser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.GradientStop;
import com.belvovio.editor.internal.common.ported.graphics.internal.drawing5.LinearGradientBrush;
import com.belvovio.editor.internal.common.ported.graphics.internal.drawing5.SolidBrush;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.common.ported.graphics.internal.drawing6.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Rasterizer;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.SolidBrush2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.c.a.i.internal.layout.BezierSegment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.CanvasShape;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.PolyLineSegment;
import com.belvovio.editor.internal.c.a.i.internal.layout.RasterImage2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.common.ported.graphics.internal.lookup.CharSet;
import com.belvovio.editor.internal.common.ported.graphics.internal.lookup.IntList;
import com.belvovio.editor.internal.render.internal.BoundsMeasurer;
import com.belvovio.editor.internal.render.internal.GraphicsRenderer;
import com.belvovio.editor.internal.common.ported.graphics.internal.state.RenderState;
import com.belvovio.editor.internal.svg.element.SvgNode;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;

class SvgRenderer {
   /**
    * Indices matter here: 0 to 19 are the path command letters that toCommandIndex maps, 20 to 23
    * are the line endpoint attributes read by renderLine, and 24 to 29 are the element names
    * switched on in buildClipPath and getNodeBounds.
    */
   private static final KeywordTable pathKeywords = new KeywordTable("M", "m", "Z", "z", "L", "l", "H", "h", "V", "v", "C", "c", "S", "s", "Q", "q", "T", "t", "A", "a", "x1", "y1", "x2", "y2", "circle", "ellipse", "path", "polygon", "rect", "polyline");
   /**
    * Letters that buildPath pads with spaces, so a command glued to a number, as in M10,20L30 40,
    * becomes a token of its own.
    */
   private static final CharSet pathCommandChars = new CharSet('M', 'm', 'Z', 'z', 'L', 'l', 'H', 'h', 'V', 'v', 'C', 'c', 'S', 's', 'Q', 'q', 'T', 't', 'A', 'a');
   private final TransformParser transformHandler;
   private final FloatList tempFloats = new FloatList();
   /**
    * Command codes 9 to 16 as produced by toCommandIndex, that is C, c, S, s, Q, q, T and t;
    * buildPath hands these to ShapeConverter.buildSegments.
    */
   private final IntList whitespaceCodes = new IntList(9, 10, 11, 12, 13, 14, 15, 16);
   /**
    * Codes 0 and 1, M and m; in buildPath a curve directly followed by one of these ends the
    * current figure.
    */
   private final IntList flagCodes = new IntList(0, 1);
   /**
    * Element id to definition node, read by buildClipPath to resolve clip ids; this class only
    * reads it and hands it out through getDefinitions. The blur filter in renderElement looks in
    * styleApplier's definitions instead.
    */
   private final Dictionary<String, SvgNode> definitions = new Dictionary<>();
   private final LengthResolver resolver;
   private final ShapeConverter shapeFactory;
   private final SvgStyleConverter styleApplier;
   private final SvgRenderer2 renderContext;
   private static final String viewClipId = "view-clip-id";

   SvgRenderer(SvgRenderer2 context, LengthResolver lengthResolver, TransformParser transformParser) {
      this.renderContext = context;
      this.resolver = lengthResolver;
      this.shapeFactory = new ShapeConverter(lengthResolver, transformParser);
      this.transformHandler = transformParser;
      // Built last because it reads this.resolver and this.transformHandler, which stay null until
      // the assignments above have run; it also receives this instance.
      this.styleApplier = new SvgStyleConverter(this, this.resolver, this.transformHandler);
   }

   // Moves surplus coordinates of the last command into implicit follow-up commands.
   static void normalizeCommand(CdrEntryMap<PathCommand> commands, int[] codes) {
      // On entry codes[0] holds the code of the current command; on exit it holds the code that
      // later values should go to, and buildPath copies it back into lastCode. The method runs
      // after every token, so each check fires as soon as one value too many has arrived and moves
      // only that one value. Any runtime exception ends the method quietly and leaves the list as
      // far as it got.
      try {
         PathCommand prev = commands.get(commands.size() - 1);
         // Example: for M 1 2 3 4, the token 3 gives M three values, so 3 moves into a new L
         // command and the later value lands there, giving M[1,2] L[3,4]. An m yields l instead.
         if ((codes[0] == 1 || codes[0] == 0) && prev.values.size() > 2) {
            PathCommand cmd = new PathCommand(codes[0], new FloatList());
            if (codes[0] == 1) {
               cmd.type = 4;
            }

            if (codes[0] == 0) {
               cmd.type = 3;
            }

            codes[0] = cmd.type;
            cmd.values.add(cmd.values.size(), prev.values.get(prev.values.size() - 1));
            prev.values.removeAt(prev.values.size() - 1);
            commands.insert(commands.size(), cmd);
         }

         // A C or c command holds six values, two control points and an end point; the seventh
         // value starts a new command of the same type.
         if ((codes[0] == 10 || codes[0] == 9) && prev.values.size() > 6) {
            PathCommand cmd = new PathCommand(codes[0], new FloatList());
            if (codes[0] == 10) {
               cmd.type = 10;
            }

            if (codes[0] == 9) {
               cmd.type = 9;
            }

            codes[0] = cmd.type;
            cmd.values.add(cmd.values.size(), prev.values.get(prev.values.size() - 1));
            prev.values.removeAt(prev.values.size() - 1);
            commands.insert(commands.size(), cmd);
         }

         // For S and s with more than five values, each group of four starting at index 4 is
         // copied into a new command of the same type appended at the end. codes[0] is left
         // unchanged.
         if ((codes[0] == 11 || codes[0] == 12) && prev.values.size() > 5) {
            int count = prev.values.size() / 4;
            int skip = 4;

            for (int i = 1; i < count; skip += 4) {
               PathCommand cmd = new PathCommand(codes[0], new FloatList());
               cmd.type = prev.type;
               cmd.values.add(0, prev.values.get(skip));
               cmd.values.add(1, prev.values.get(skip + 1));
               cmd.values.add(2, prev.values.get(skip + 2));
               cmd.values.add(3, prev.values.get(skip + 3));
               commands.insert(commands.size(), cmd);
               prev.values.removeAt(skip);
               prev.values.removeAt(skip + 1);
               prev.values.removeAt(skip + 2);
               prev.values.removeAt(skip + 3);
               i++;
            }
         }
      } catch (RuntimeException ignored) {
      }
   }

   private static List<String> splitNumbers(String[] parts) {
      List list = new List<>();
      list.addRange(parts);

      for(int i = 0; i < list.size(); ++i) {
         String s = (String)list.get_Item(i);
         int dot = StringHelper.indexOf(s, '.');
         if (dot >= 0) {
            int second = StringHelper.indexOf(s, '.', dot + 1);
            if (second >= 0) {
               list.set_Item(i, StringHelper.substring(s, 0, second));
               list.insertItem(i + 1, StringHelper.substring(s, second));
            }
         }
      }

      return list;
   }

   public Dictionary<String, SvgNode> getDefinitions() {
      return this.definitions;
   }

   LengthResolver getResolver() {
      return this.resolver;
   }

   public SvgStyleConverter getStyleApplier() {
      return this.styleApplier;
   }

   public SvgRenderer2 getRenderContext() {
      return this.renderContext;
   }

   /**
    * Returns a Path2 whose figures follow the subpaths of the node's d attribute, with the fill
    * mode taken from the node's layout. The tokenizing pass has no handler of its own, so its
    * exceptions reach the caller; in the drawing pass each command is guarded separately.
    */
   Path2 buildPath(SvgNode node) {
      Path2 path = new Path2();
      boolean hasInitialMove = false;
      // 19 is the code toCommandIndex gives to any token that is not a command; as a starting
      // value it means that no command has been seen yet.
      int lastCode = 19;
      int previousCode = lastCode;
      boolean expectsFlag = false;
      String d = node.getAttributes().lookup("d").toString();
      StringBuilder builder = new StringBuilder();
      int length = d.length();
      char[] chars = new char[1];

      for(int i = 0; i < length; ++i) {
         char c = d.charAt(i);
         String token = CharHelper.charToString(c);
         // A minus sign starts a new number, so it gets a leading space, except after e or E,
         // where it belongs to an exponent: 1-2 splits into 1 and -2, while 1e-2 stays whole.
         if (45 == c) {
            builder.getChars(builder.length() - 1, builder.length(), chars, 0);
            if (chars[0] != 'e' && chars[0] != 'E') {
               token = " -";
            }
         }

         if (pathCommandChars.contains(c)) {
            builder.append(' ').append(token).append(' ');
         } else {
            builder.append(token);
         }
      }

      // Splits on spaces, commas, CR, LF and tab, drops empty pieces, then separates numbers that
      // are joined by a second decimal point.
      List list = splitNumbers(splitNonEmpty(builder.toString(), "[ ,\r\n\t]"));
      CdrEntryMap commands = new CdrEntryMap<>();
      int tokenIndex = 0;
      Iterator tokens = list.iterator();

      while(tokens.hasNext()) {
         String token = (String)tokens.next();
         int code = toCommandIndex(token);
         // After a leading m has been stored as M, token index 3 is the first value past the
         // initial pair. SVG treats such extra pairs as relative lineto, so an l command is
         // inserted before normalizeCommand could file them under L.
         if (hasInitialMove && tokenIndex == 3 && code == 19) {
            commands.insert(commands.size(), new PathCommand(4, new FloatList()));
            lastCode = 4;
            hasInitialMove = false;
         }

         if (code != 19) {
            // A leading m counts as absolute because there is no current point yet, so it is
            // stored as M and the rest of its pairs are handled above.
            if (commands.size() == 0 && code == 1) {
               code = 0;
               hasInitialMove = true;
            }

            // When a move follows some other command that is not Z, and a Z or z still occurs from
            // this token on, a Z command is inserted first so that the previous subpath is closed
            // as well.
            if ((code == 1 || code == 0) && previousCode != 19 && previousCode != 2 && (list.indexOf("Z", tokenIndex) >= 0 || list.indexOf("z", tokenIndex) >= 0)) {
               commands.insert(commands.size(), new PathCommand(2, new FloatList()));
            }

            commands.insert(commands.size(), new PathCommand(code, new FloatList()));
            lastCode = code;
            expectsFlag = false;
         } else {
            // Each value is resolved through LengthResolver and appended to the most recent
            // command.
            int valueCount = ((PathCommand)commands.get(commands.size() - 1)).values.size();
            ((PathCommand)commands.get(commands.size() - 1)).values.add(valueCount, this.resolver.resolveLength(token, StringHelper.EMPTY, node));
            if (expectsFlag) {
               expectsFlag = false;
            } else if (lastCode != 17 && lastCode != 18) {
               expectsFlag = true;
            }
         }

         // normalizeCommand may redirect further values to an implicit command, so its updated
         // code becomes lastCode.
         int[] codes = new int[]{lastCode};
         normalizeCommand(commands, codes);
         lastCode = codes[0];
         previousCode = lastCode;
         ++tokenIndex;
      }

      // Second pass. curX and curY are the current point, lastMoveX and lastMoveY are the start of
      // the current subpath, and nextSubpathStart is the index after the latest Z, which stays 0
      // inside the first subpath. Straight runs collect in pathBuilder and are flushed as one
      // polyline into figure.
      SvgRenderer.PathBuilder pathBuilder = new SvgRenderer.PathBuilder();
      float curX = 0.0F;
      float curY = 0.0F;
      float lastMoveX = 0.0F;
      float lastMoveY = 0.0F;
      int nextSubpathStart = 0;
      PathFigure figure = new PathFigure();

      // Each command runs inside its own try block. A command that throws, such as an L with fewer
      // than two values, is skipped and the remaining commands are still drawn, keeping whatever
      // state the failed command had already changed.
      for(int i = 0; i < commands.size(); ++i) {
         this.tempFloats.clear();
         PathCommand prev = null;

         try {
            PathCommand cmd = (PathCommand)commands.get(i);
            PathCommand next = null;
            if (i < commands.size() - 1) {
               next = (PathCommand)commands.get(i + 1);
            }

            if (i > 0) {
               prev = (PathCommand)commands.get(i - 1);
            }

            float tmpX;
            float tmpY;
            int j;
            if (cmd.type == 0) {
               // A new move ends any polyline in progress: the polyline is added to the figure,
               // the figure is marked closed, and it is stored in the path if it has children.
               if (pathBuilder.hasSegment()) {
                  figure.addCurves(pathBuilder.toPath());
                  figure.setClosed(true);
                  pathBuilder.reset();
                  if (figure.getChildCount() > 0) {
                     path.addFigure(figure);
                  }

                  figure = new PathFigure();
               }

               for(j = 0; j < cmd.values.size(); j += 2) {
                  if (pathBuilder.addPoint(cmd.values.get(j), cmd.values.get(j + 1))) {
                     curX = pathBuilder.lastX();
                     curY = pathBuilder.lastY();
                     // outputs keeps the absolute point; the Z branch reads the first command's
                     // outputs to close the first subpath.
                     cmd.outputs.add(cmd.outputs.size(), curX);
                     cmd.outputs.add(cmd.outputs.size(), curY);
                  }
               }

               lastMoveX = curX;
               lastMoveY = curY;
            } else if (cmd.type == 1) {
               if (pathBuilder.hasSegment()) {
                  figure.addCurves(pathBuilder.toPath());
                  figure.setClosed(true);
                  pathBuilder.reset();
                  if (figure.getChildCount() > 0) {
                     path.addFigure(figure);
                  }

                  figure = new PathFigure();
               }

               // Relative pairs are added to the current point as it advances, so m 10 10 from
               // (5,5) lands at (15,15).
               for(j = 0; j < cmd.values.size(); j += 2) {
                  if (pathBuilder.addPoint(curX + cmd.values.get(j), curY + cmd.values.get(j + 1))) {
                     curX = pathBuilder.lastX();
                     curY = pathBuilder.lastY();
                     cmd.outputs.add(cmd.outputs.size(), curX);
                     cmd.outputs.add(cmd.outputs.size(), curY);
                  }
               }

               lastMoveX = curX;
               lastMoveY = curY;
            } else if (cmd.type == 3) {
               // The loop's handler catches this exception, so such an L contributes nothing.
               if (cmd.values.size() < 2) {
                  throw new ArgumentException("Path-command 'LineTo' must have at least 2 values of coordinates");
               }

               // When nothing has been collected yet, the polyline is seeded with the current
               // point so that the first line starts from there.
               if (prev != null && pathBuilder.isEmpty()) {
                  pathBuilder.addPoint(curX, curY);
               }

               tmpX = cmd.values.get(0);
               tmpY = cmd.values.get(1);

               // The targets are absolute, and the current point moves to the last pair only after
               // the loop has finished.
               for(j = 0; j < cmd.values.size(); j += 2) {
                  tmpX = cmd.values.get(j);
                  tmpY = cmd.values.get(j + 1);
                  if (pathBuilder.addPoint(tmpX, tmpY)) {
                     cmd.outputs.add(cmd.outputs.size(), curX);
                     cmd.outputs.add(cmd.outputs.size(), curY);
                  }
               }

               curX = tmpX;
               curY = tmpY;
            } else if (cmd.type == 4) {
               if (prev != null && pathBuilder.isEmpty()) {
                  pathBuilder.addPoint(curX, curY);
               }

               for(j = 0; j < cmd.values.size(); j += 2) {
                  // Each relative pair is offset from the point reached by the previous pair: l 10
                  // 0 10 0 from (0,0) visits (10,0) and then (20,0).
                  if (pathBuilder.addPoint(curX + cmd.values.get(j), curY + cmd.values.get(j + 1))) {
                     curX = pathBuilder.lastX();
                     curY = pathBuilder.lastY();
                     cmd.outputs.add(cmd.outputs.size(), curX);
                     cmd.outputs.add(cmd.outputs.size(), curY);
                  }
               }
            } else if (cmd.type == 5) {
               // The current point is added on every H, even when the polyline already ends there,
               // because addPoint ignores the duplicate. Each value is an absolute x, and y stays
               // unchanged.
               if (prev != null) {
                  pathBuilder.addPoint(curX, curY);
               }

               for(j = 0; j < cmd.values.size(); ++j) {
                  if (pathBuilder.addPoint(cmd.values.get(j), curY)) {
                     curX = pathBuilder.lastX();
                     curY = pathBuilder.lastY();
                     cmd.outputs.add(cmd.outputs.size(), curX);
                     cmd.outputs.add(cmd.outputs.size(), curY);
                  }
               }
            } else if (cmd.type == 6) {
               // Relative horizontal moves are drawn only when some command came before, so an h
               // as the first command adds nothing.
               if (prev != null) {
                  pathBuilder.addPoint(curX, curY);

                  for(j = 0; j < cmd.values.size(); ++j) {
                     if (pathBuilder.addPoint(curX + cmd.values.get(j), curY)) {
                        curX = pathBuilder.lastX();
                        curY = pathBuilder.lastY();
                        cmd.outputs.add(cmd.outputs.size(), curX);
                        cmd.outputs.add(cmd.outputs.size(), curY);
                     }
                  }
               }
            } else if (cmd.type == 7) {
               // V keeps x and sets an absolute y, again only after another command.
               if (prev != null) {
                  pathBuilder.addPoint(curX, curY);

                  for(j = 0; j < cmd.values.size(); ++j) {
                     if (pathBuilder.addPoint(curX, cmd.values.get(j))) {
                        curX = pathBuilder.lastX();
                        curY = pathBuilder.lastY();
                        cmd.outputs.add(cmd.outputs.size(), curX);
                        cmd.outputs.add(cmd.outputs.size(), curY);
                     }
                  }
               }
            } else if (cmd.type == 8) {
               if (prev != null) {
                  pathBuilder.addPoint(curX, curY);

                  for(j = 0; j < cmd.values.size(); ++j) {
                     // Each value is added to the running y, so v 5 5 from y 0 reaches 5 and then
                     // 10.
                     if (pathBuilder.addPoint(curX, curY + cmd.values.get(j))) {
                        curX = pathBuilder.lastX();
                        curY = pathBuilder.lastY();
                        cmd.outputs.add(cmd.outputs.size(), curX);
                        cmd.outputs.add(cmd.outputs.size(), curY);
                     }
                  }
               }
            } else if (cmd.type == 17 || cmd.type == 18) {
               // Straight runs gathered so far go into the figure before the arcs; the builder is
               // cleared only after them.
               if (pathBuilder.hasSegment()) {
                  figure.addCurves(pathBuilder.toPath());
               }

               // Each arc uses seven values: x and y radius, rotation, large-arc flag, sweep flag,
               // and end point. For a, the end point is relative to the point where that arc
               // starts.
               for(j = 0; j < cmd.values.size(); j += 7) {
                  tmpX = 0.0F;
                  tmpY = 0.0F;
                  if (cmd.type == 18) {
                     tmpX = curX;
                     tmpY = curY;
                  }

                  // Non-zero flags count as true. The segments go straight into figure, and each
                  // end point becomes the start of the next arc in the same command.
                  ArcGeometry.emitArcSegments(new PointF2(curX, curY), new PointF2(cmd.values.get(j + 5) + tmpX, cmd.values.get(j + 6) + tmpY), new SizeF2(cmd.values.get(j), cmd.values.get(j + 1)), cmd.values.get(j + 2), cmd.values.get(j + 3) != 0.0F, cmd.values.get(j + 4) != 0.0F, figure);
                  curX = cmd.values.get(j + 5) + tmpX;
                  curY = cmd.values.get(j + 6) + tmpY;
               }

               pathBuilder.reset();
            } else if (this.whitespaceCodes.contains(cmd.type)) {
               if (pathBuilder.hasSegment()) {
                  figure.addCurves(pathBuilder.toPath());
               }

               // The curve is converted from this command, the previous command and the current
               // point.
               BezierSegment2[] segments = ShapeConverter.buildSegments(node, new PathCommand[]{cmd}, prev, true, curX, curY);

               for (BezierSegment2 segment : segments) {
                  figure.addCurves(segment);
               }

               // A curve directly followed by a move finishes the figure without marking it
               // closed, so the next subpath starts in a new figure.
               if (next != null && this.flagCodes.contains(next.type)) {
                  if (figure.getChildCount() > 0) {
                     path.addFigure(figure);
                  }

                  figure = new PathFigure();
               }

               pathBuilder.reset();
               // The copied point from the last segment's getTransform2 becomes the current point.
               // An empty segment array throws here, and the loop handler then skips the update.
               PointF2 endPoint = segments[segments.length - 1].getTransform2().copy();
               curX = endPoint.getX();
               curY = endPoint.getY();
            } else if (cmd.type == 2) {
               // Z adds the current point first. Only while still in the first subpath does it
               // also add the first command's recorded start point, so that the polyline ends
               // where the path began.
               pathBuilder.addPoint(curX, curY);
               if (nextSubpathStart == 0 && pathBuilder.addPoint(((PathCommand)commands.get(0)).outputs.get(0), ((PathCommand)commands.get(0)).outputs.get(1))) {
                  curX = pathBuilder.lastX();
                  curY = pathBuilder.lastY();
                  cmd.outputs.add(cmd.outputs.size(), curX);
                  cmd.outputs.add(cmd.outputs.size(), curY);
               }

               if (pathBuilder.hasSegment()) {
                  figure.addCurves(pathBuilder.toPath());
               }

               // Later subpaths are closed only through this flag, without an explicit final
               // point.
               figure.setClosed(true);
               if (figure.getChildCount() > 0) {
                  path.addFigure(figure);
               }

               figure = new PathFigure();
               // The builder's last point becomes the stored subpath start, and the current point
               // returns to the previous start. After M 0 0 L 10 0 Z, for example, the current
               // point is back at (0,0).
               curX = pathBuilder.lastX();
               float y = pathBuilder.lastY();
               float tmpX2 = lastMoveX;
               float tmpY2 = lastMoveY;
               lastMoveX = curX;
               lastMoveY = y;
               curX = tmpX2;
               curY = tmpY2;
               pathBuilder.reset();
               // The next command starts a new subpath, so the first command's start point is not
               // used for closing again.
               if (i < commands.size() - 1) {
                  nextSubpathStart = i + 1;
               }
            }
         } catch (RuntimeException ignored) {
         }
      }

      // Whatever remains after the last command is flushed, and a final figure that was never
      // closed stays open.
      if (pathBuilder.hasSegment()) {
         figure.addCurves(pathBuilder.toPath());
      }

      if (figure.getChildCount() > 0) {
         path.addFigure(figure);
      }

      path.setFillMode(node.getLayout().getFillMode());
      return path;
   }

   /**
    * Splits on the regular expression and drops the empty strings that String.split leaves where
    * separators are adjacent or lead the input.
    */
   private static String[] splitNonEmpty(String s, String regex) {
      String[] parts = s.split(regex);
      java.util.List<String> list = new LinkedList<>();

      for (String part : parts) {
         if (part != null && !part.isEmpty()) {
            list.add(part);
         }
      }

      return (String[])list.toArray(new String[0]);
   }

   /**
    * Draws an SVG path element. The path is clipped and styled, then either replaced by a blurred
    * bitmap when a usable feGaussianBlur filter applies, or added to the canvas with its start,
    * mid and end markers.
    */
   final void renderElement(SvgNode node, CanvasShape canvas, SizeF2 size, RenderState state) {
      try {
         AttributeMap attrs = node.getAttributes();
         Path2 path = this.buildPath(node);
         // view-clip-id alone still calls buildClipPath, which reads only clip-path and then
         // returns null.
         if (attrs.containsKey("clip-path") || attrs.containsKey("view-clip-id")) {
            path.setClip(this.buildClipPath(size, node));
         }

         this.styleApplier.applyStyle(path, node, size, state);
         // A zero opacity reported by getTransform2 is raised to 1 before the path is drawn or
         // rasterized.
         if (path.getTransform2() != null && path.getTransform2().getOpacity() == 0.0F) {
            path.getTransform2().setOpacity(1.0F);
         }

         if (attrs.contains("filter")) {
            String filter = (String)attrs.lookup("filter");
            // Only the url(# form is handled here, and url('# falls through to plain drawing. The
            // id is looked up in styleApplier's definitions, not in this class's own map.
            if (StringHelper.startsWith(filter, "url(#")) {
               String filterId = extractUrlId(filter);
               if (this.styleApplier.getDefinitions().containsKey(filterId)) {
                  Iterator iterator = ((SvgNode)this.styleApplier.getDefinitions().get_Item(filterId)).children.iterator();

                  // Breaking out of this block falls through to drawing the vector path.
                  // Completing the block returns once the bitmap has been added, so neither the
                  // vector path nor its markers are drawn.
                  blurFilter: {
                     try {
                        CultureInfo2 culture = CultureInfo2.getInvariantCulture();

                        CdrEntryMap.ElementEntry entry;
                        do {
                           if (!iterator.hasNext()) {
                              break blurFilter;
                           }

                           entry = (CdrEntryMap.ElementEntry)iterator.next();
                        } while(!"feGaussianBlur".equals(((SvgNode)entry.getValue()).name));

                        BoundsMeasurer measurer = new BoundsMeasurer();
                        path.accept(measurer);
                        // Bounds are measured in the path's own coordinates, then mapped through
                        // its matrix, or through an identity Matrix when the path has none.
                        RectangleF2 bounds = measurer.getBounds().transform(path.getMatrix() != null ? MatrixUtils.convert(path.getMatrix()) : new Matrix());
                        RectangleF2 scaled = bounds.copy();
                        float area = bounds.getWidth() * bounds.getHeight();
                        // Too large for a blurred bitmap: the path is drawn without the filter
                        if (area > 4E06F) {
                           break blurFilter;
                        }

                        GraphicsRenderer graphics = new GraphicsRenderer();
                        // stdDeviation defaults to 1 and scales the bounds in both directions
                        // before the bitmap is sized.
                        float stdDeviation = 1.0F;
                        SvgNode blurElement = (SvgNode)entry.getValue();
                        if (blurElement.getAttributes().contains("stdDeviation")) {
                           stdDeviation = HexParser.parseFloat((String)blurElement.getAttributes().lookup("stdDeviation"), culture);
                        }

                        scaled.scale(stdDeviation, stdDeviation);
                        float scaledArea = scaled.getWidth() * scaled.getHeight();
                        // The blurred bitmap follows the scaled bounds, so the same limit applies to them
                        if (!(scaledArea <= 4E06F)) {
                           break blurFilter;
                        }

                        // The bitmap is 1.25 times the scaled bounds in each direction: a scaled
                        // width of 400 gives 500 pixels.
                        Bitmap2 bitmap = new Bitmap2(TypeHelper.toInt(scaled.getWidth() * 1.25F), TypeHelper.toInt(scaled.getHeight() * 1.25F), 2498570);

                        try {
                           bitmap.setResolution(120.0F, 120.0F);
                           Rasterizer renderCtx = Rasterizer.createContext(bitmap);

                           try {
                              // Background fill: white with alpha 1 by default, or the path's
                              // solid colour with alpha 1 when it has a SolidBrush.
                              Brush2 brush = new SolidBrush2(Color2.fromArgb(1, 255, 255, 255));
                              SolidBrush sourceBrush = TypeHelper.tryCast(path.getBrush(), SolidBrush.class);
                              if (sourceBrush != null) {
                                 SolidBrush2 solidBrush = (SolidBrush2)BrushFactory.create(sourceBrush);
                                 solidBrush.setColor(Color2.fromArgb(1, solidBrush.getColor().getRed() & 0xff, solidBrush.getColor().getGreen() & 0xff, solidBrush.getColor().getBlue() & 0xff));
                                 brush = solidBrush;
                              } else {
                                 // For a linear gradient, the stop colours are set to alpha 0 just
                                 // long enough to build the background brush. Each stop's colour
                                 // is then rebuilt from its saved ARGB value.
                                 LinearGradientBrush lineCap = TypeHelper.tryCast(path.getBrush(), LinearGradientBrush.class);
                                 if (lineCap != null) {
                                    GradientStop[] stops = lineCap.getStops();
                                    int[] oldArgbs = new int[stops.length];

                                    for(int s = 0; s < stops.length; ++s) {
                                       GradientStop stop = stops[s];
                                       com.belvovio.editor.internal.common.ported.graphics.internal.drawing5.Color2 color = stop.getColor();
                                       oldArgbs[s] = color.toArgb();
                                       stop.setColor(com.belvovio.editor.internal.common.ported.graphics.internal.drawing5.Color2.fromArgb(0, color.getRed(), color.getGreen(), color.getBlue()));
                                    }

                                    brush = BrushFactory.create(lineCap);

                                    for(int s = 0; s < stops.length; ++s) {
                                       GradientStop stop = stops[s];
                                       com.belvovio.editor.internal.common.ported.graphics.internal.drawing5.Color2 color = stop.getColor();
                                       stop.setColor(com.belvovio.editor.internal.common.ported.graphics.internal.drawing5.Color2.fromArgb(oldArgbs[s], color.getRed(), color.getGreen(), color.getBlue()));
                                    }
                                 }
                              }

                              renderCtx.fillRect(brush, new RectangleF2(0.0F, 0.0F, bitmap.getWidth(), bitmap.getHeight()));
                              // The path is drawn at 0.75 scale with the scaled origin moved to
                              // the bitmap's corner, so a scaled x of 40 becomes an offset of -30.
                              renderCtx.multiplyTransform(new Matrix(0.75F, 0.0F, 0.0F, 0.75F, -scaled.getX() * 0.75F, -scaled.getY() * 0.75F));
                              graphics.renderNode(path, renderCtx);
                           } finally {
                              renderCtx.dispose();
                           }

                           float opacity = 1.0F;
                           // The element's opacity attribute is passed to the blur and defaults to
                           // 1.
                           if (attrs.contains("opacity")) {
                              opacity = HexParser.parseFloat((String)attrs.lookup("opacity"), culture);
                           }

                           int blurKernel;
                           // Kernel size: bounds narrower than 10 in either direction, or with an
                           // area above 1E06, get 3, and all others get 17. A 500 by 500 shape
                           // (area 250000) gets 17, while a 1200 by 1000 one gets 3.
                           if (!(bounds.getWidth() < 10.0F) && !(bounds.getHeight() < 10.0F)) {
                              if (area > 1E06F) {
                                 blurKernel = 3;
                              } else if (area > 5E06F) {
                                 blurKernel = 15;
                              } else {
                                 blurKernel = 17;
                              }
                           } else {
                              blurKernel = 3;
                           }

                           // The blurred copy is encoded as PNG into memory and placed at the
                           // scaled bounds. The finally blocks dispose both bitmaps whether or not
                           // this succeeds.
                           Bitmap2 blurred = GaussianBlur2.convolve(bitmap, GaussianBlur2.gaussianKernel(blurKernel, stdDeviation), opacity, 1.0, 0);

                           try {
                              MemoryStream stream = new MemoryStream();
                              blurred.save(stream, ImageFormat2.getPng());
                              canvas.addChild(new RasterImage2(scaled.getLocation(), scaled.getSize(), stream));
                           } finally {
                              blurred.dispose();
                           }
                        } finally {
                           bitmap.dispose();
                        }
                     } finally {
                        if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                           ((IDisposable)iterator).dispose();
                        }
                     }

                     return;
                  }
               }
            }
         }

         // Markers are drawn after the path joins the canvas, each marker kind by its own class.
         canvas.addChild((VisualElement)path);
         (new StartMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
         (new MidMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
         (new EndMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
      } catch (RuntimeException ignored) {
      }

   }

   /**
    * Maps a token to a command code: M gives 0, m gives 1, Z and z both give 2, then L, l, H, h,
    * V, v, C, c, S, s, Q, q, T, t, A and a give 3 to 18. Anything else gives 19, including numbers
    * and the keywords from index 20 on.
    */
   private static int toCommandIndex(String s) {
      int index;
      switch(pathKeywords.indexOf(s)) {
         case 0:
            index = 0;
            break;
         case 1:
            index = 1;
            break;
         case 2:
         case 3:
            index = 2;
            break;
         case 4:
            index = 3;
            break;
         case 5:
            index = 4;
            break;
         case 6:
            index = 5;
            break;
         case 7:
            index = 6;
            break;
         case 8:
            index = 7;
            break;
         case 9:
            index = 8;
            break;
         case 10:
            index = 9;
            break;
         case 11:
            index = 10;
            break;
         case 12:
            index = 11;
            break;
         case 13:
            index = 12;
            break;
         case 14:
            index = 13;
            break;
         case 15:
            index = 14;
            break;
         case 16:
            index = 15;
            break;
         case 17:
            index = 16;
            break;
         case 18:
            index = 17;
            break;
         case 19:
            index = 18;
            break;
         default:
            index = 19;
      }

      return index;
   }

   /**
    * Circle element, with flag passed on to convertCircle. The path joins the canvas before the
    * clip and style are set, so if either step throws, the path stays on the canvas without them.
    */
   void renderShape(SvgNode node, CanvasShape canvas, SizeF2 size, boolean flag, RenderState state) {
      try {
         Path2 path = new Path2();
         canvas.addChild((VisualElement)path);
         path.addFigure(this.shapeFactory.convertCircle(node, flag, size));
         AttributeMap attrs = node.getAttributes();
         if (attrs.containsKey("clip-path") || attrs.containsKey("view-clip-id")) {
            path.setClip(this.buildClipPath(size, node));
         }

         this.styleApplier.applyStyle(path, node, size, state);
      } catch (RuntimeException ignored) {
      }

   }

   /**
    * Rectangle element, converted by convertRect with false. The style is applied before the path
    * joins the canvas, and the clip is attached afterwards.
    */
   void renderTransformed(SvgNode node, CanvasShape canvas, SizeF2 size, boolean flag, RenderState state) {
      try {
         PathFigure figure = this.shapeFactory.convertRect(node, false);
         Path2 path = new Path2();
         path.addFigure(figure);
         this.styleApplier.applyStyle(path, node, size, state);
         canvas.addChild((VisualElement)path);
         AttributeMap attrs = node.getAttributes();
         if (attrs.containsKey("clip-path") || attrs.containsKey("view-clip-id")) {
            path.setClip(this.buildClipPath(size, node));
         }
      } catch (RuntimeException ignored) {
      }

   }

   /**
    * The whole Path2 comes from convertPolygon with flag as its third argument. It is clipped,
    * styled and added to the canvas, and then its markers are drawn.
    */
   void renderPolygon(SvgNode node, CanvasShape canvas, SizeF2 size, boolean flag, RenderState state) {
      try {
         Path2 path = this.shapeFactory.convertPolygon(node, size, flag);
         if (node.getAttributes().containsKey("clip-path") || node.getAttributes().containsKey("view-clip-id")) {
            path.setClip(this.buildClipPath(size, node));
         }

         this.styleApplier.applyStyle(path, node, size, state);
         canvas.addChild((VisualElement)path);
         (new StartMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
         (new MidMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
         (new EndMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
      } catch (RuntimeException ignored) {
      }

   }

   /**
    * Builds an ellipse with convertEllipse. Unlike renderShape, a transform attribute is applied
    * here through TransformParser before styling.
    */
   void renderGroup(SvgNode node, CanvasShape canvas, SizeF2 size, RenderState state) {
      try {
         Path2 path = new Path2();
         path.addFigure(this.shapeFactory.convertEllipse(node, size));
         AttributeMap attrs = node.getAttributes();
         if (attrs.containsKey("clip-path") || attrs.containsKey("view-clip-id")) {
            path.setClip(this.buildClipPath(size, node));
         }

         if (attrs.containsKey("transform")) {
            this.transformHandler.applyTransform(node, path, size);
         }

         this.styleApplier.applyStyle(path, node, size, state);
         canvas.addChild((VisualElement)path);
      } catch (RuntimeException ignored) {
      }

   }

   /**
    * Line element: x1, y1, x2 and y2 are recognised by their pathKeywords indices 20 to 23 and
    * resolved as lengths, and any missing one stays 0. The two points form a single polyline, and
    * only start and end markers are drawn.
    */
   void renderLine(SvgNode node, CanvasShape canvas, SizeF2 size, RenderState state) {
      try {
         Path2 path = new Path2();
         float[] points = new float[4];
         AttributeMap attrs = node.getAttributes();
         Iterator iterator = attrs.iterator();

         try {
            while(iterator.hasNext()) {
               AttributeEntry entry = (AttributeEntry)iterator.next();
               switch(pathKeywords.indexOf(entry.getKey().toString())) {
                  case 20:
                     points[0] = this.resolver.resolveLength(attrs.lookup("x1").toString(), "x1", node);
                     break;
                  case 21:
                     points[1] = this.resolver.resolveLength(attrs.lookup("y1").toString(), "y1", node);
                     break;
                  case 22:
                     points[2] = this.resolver.resolveLength(attrs.lookup("x2").toString(), "x2", node);
                     break;
                  case 23:
                     points[3] = this.resolver.resolveLength(attrs.lookup("y2").toString(), "y2", node);
               }
            }
         } finally {
            // The iterator is disposed when it supports IDisposable, including when resolving a
            // value has thrown.
            if (TypeHelper.isInstance(iterator, IDisposable.class)) {
               ((IDisposable)iterator).dispose();
            }

         }

         PolyLineSegment polyline = new PolyLineSegment(points);
         PathFigure figure = new PathFigure();
         figure.addCurves(polyline);
         path.addFigure(figure);
         if (attrs.containsKey("transform")) {
            this.transformHandler.applyTransform(node, path, size);
         }

         if (attrs.containsKey("clip-path") || attrs.containsKey("view-clip-id")) {
            path.setClip(this.buildClipPath(size, node));
         }

         this.styleApplier.applyStyle(path, node, size, state);
         canvas.addChild((VisualElement)path);
         (new StartMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
         (new EndMarker()).renderMarkers(node, path, canvas, size, this, this.resolver, state);
      } catch (RuntimeException ignored) {
      }

   }

   /**
    * Only the url(# and url('# prefixes count as references, and null gives false.
    */
   public static boolean isUrlReference(String s) {
      return s != null && (StringHelper.startsWith(s, "url(#") || StringHelper.startsWith(s, "url('#"));
   }

   /**
    * Removes every url(, cuts at the first ), strips single quotes and one leading #, so
    * url('#clip1') gives clip1. An empty remainder makes charAt(0) throw.
    */
   static String extractUrlId(String s) {
      String result = StringHelper.replace(s, "url(", StringHelper.EMPTY);
      int close = StringHelper.indexOf(result, ')');
      if (close != -1) {
         result = StringHelper.substring(result, 0, close);
      }

      String trimmed = StringHelper.trim(result, new char[]{'\''});
      if (trimmed.charAt(0) == '#') {
         trimmed = StringHelper.remove(trimmed, 0, 1);
      }

      return trimmed;
   }

   /**
    * Resolves the clip-path attribute, which may list several url references separated by
    * semicolons. Each id found in definitions builds a fresh Path2 from the clip element's circle,
    * ellipse, path, polygon and rect children, so the last id found decides the result. Returns
    * null when the attribute is missing, when no id matches, or when the final path has no
    * children.
    */
   Path2 buildClipPath(SizeF2 size, SvgNode node) {
      Path2 path = null;
      if (node.getAttributes().containsKey("clip-path")) {
         List list = new List<>(new String[]{"circle", "ellipse", "path", "polygon", "rect"});
         String[] urls = splitNonEmpty(node.getAttributes().lookup("clip-path").toString(), "[;]");

         for (String url : urls) {
            String id = extractUrlId(url);
            if (this.definitions.containsKey(id)) {
               SvgNode clipNode = this.definitions.get_Item(id);
               AttributeMap clipAttrs = clipNode.getAttributes();
               // With objectBoundingBox units, the child geometry is given as fractions of the
               // clipped element's size, which getNodeBounds measures.
               boolean objectBoundingBox = clipAttrs.containsKey("clipPathUnits") && "objectBoundingBox".equals(clipAttrs.lookup("clipPathUnits").toString());
               RectangleF2 bounds = new RectangleF2();
               if (objectBoundingBox) {
                  this.getNodeBounds(node, size).copyTo(bounds);
               }

               path = new Path2();
               Iterator iterator = clipNode.children.iterator();

               try {
                  while(iterator.hasNext()) {
                     SvgNode child = (SvgNode)((CdrEntryMap.ElementEntry)iterator.next()).getValue();
                     if (objectBoundingBox && list.containsItem(child.name)) {
                        SvgNode[] holder = new SvgNode[]{child};
                        // applyObjectBoundingBox replaces the child's attributes in place, so the
                        // stored definition node keeps the scaled values from then on.
                        applyObjectBoundingBox(holder, bounds);
                        child = holder[0];
                     }

                     switch(pathKeywords.indexOf(child.name)) {
                        case 24:
                           path.addFigure(this.shapeFactory.convertCircle(child, true, size));
                           break;
                        case 25:
                           path.addFigure(this.shapeFactory.convertEllipse(child, size));
                           break;
                        case 26:
                           // A path child is built by buildPath and added as a child Path2 rather
                           // than as a figure.
                           path.addChild((VisualElement)this.buildPath(child));
                           break;
                        case 27:
                           // A polygon replaces the whole clip path and discards the children
                           // added before it.
                           path = this.shapeFactory.convertPolygon(child, size, true);
                           break;
                        case 28:
                           path.addFigure(this.shapeFactory.convertRect(child, true));
                     }
                  }
               } finally {
                  if (TypeHelper.isInstance(iterator, IDisposable.class)) {
                     ((IDisposable)iterator).dispose();
                  }

               }

               // The clip element's own transform is applied to the finished clip path.
               if (clipNode.getAttributes().contains("transform")) {
                  this.transformHandler.applyTransform(clipNode, path, size);
               }
            }
         }
      }

      return path != null && path.getChildCount() != 0 ? path : null;
   }

   /**
    * Turns fraction values into absolute ones: x, cx, r and width are multiplied by the bounds
    * width, and y, cy and height by the bounds height, each written back with a pt suffix. With
    * bounds 200 wide, cx 0.5 becomes 100.0pt. The node receives a new attribute map that holds
    * only these keys.
    */
   private static void applyObjectBoundingBox(SvgNode[] nodes, RectangleF2 bounds) {
      java.util.List<String> xAttrs = Arrays.asList("x", "cx", "r", "width");
      java.util.List<String> yAttrs = Arrays.asList("y", "cy", "height");
      Dictionary dictionary = new Dictionary<>();
      Iterator iterator = nodes[0].getAttributes().iterator();

      try {
         CultureInfo2 culture = CultureInfo2.getInvariantCulture();
         StringBuilder builder = new StringBuilder(50);

         while(iterator.hasNext()) {
            AttributeEntry entry = (AttributeEntry)iterator.next();
            String key = entry.getKey().toString();
            if (xAttrs.contains(key) || yAttrs.contains(key)) {
               float value = HexParser.parseFloat(entry.getValue().toString(), culture);
               if (xAttrs.contains(key)) {
                  value *= bounds.getWidth();
               }

               if (yAttrs.contains(key)) {
                  value *= bounds.getHeight();
               }

               builder.delete(0, builder.length()).append(value).append("pt");
               dictionary.addItem(key, builder.toString());
            }
         }
      } finally {
         if (TypeHelper.isInstance(iterator, IDisposable.class)) {
            ((IDisposable)iterator).dispose();
         }

      }

      AttributeMap attrs = new AttributeMap();
      Iterator pairs = dictionary.iterator();

      while(pairs.hasNext()) {
         KeyValuePair pair = (KeyValuePair)pairs.next();
         attrs.add(pair.getKey(), pair.getValue());
      }

      nodes[0].setAttributes(attrs);
   }

   /**
    * Measures an element by converting it the same way the render methods do, with polygon and
    * polyline both going through convertPolygon. Only the size is filled in, and the location
    * stays as a new RectangleF2 leaves it. An unknown element name gives an empty rectangle.
    */
   RectangleF2 getNodeBounds(SvgNode node, SizeF2 size) {
      RectangleF2 bounds = new RectangleF2();
      switch(pathKeywords.indexOf(node.name)) {
         case 24: {
            Path2 path = new Path2();
            path.addFigure(this.shapeFactory.convertCircle(node, true, size));
            bounds.setSize(measureBounds(path).getSize());
            break;
         }
         case 25: {
            Path2 path = new Path2();
            path.addFigure(this.shapeFactory.convertEllipse(node, size));
            bounds.setSize(measureBounds(path).getSize());
            break;
         }
         case 26:
            bounds.setSize(measureBounds(this.buildPath(node)).getSize());
            break;
         case 27:
         case 29:
            bounds.setSize(measureBounds(this.shapeFactory.convertPolygon(node, size, true)).getSize());
            break;
         case 28: {
            PathFigure figure = this.shapeFactory.convertRect(node, true);
            Path2 path = new Path2();
            path.addFigure(figure);
            bounds.setSize(measureBounds(path).getSize());
            break;
         }
         default:
            break;
      }

      return bounds;
   }

   /**
    * Runs a BoundsMeasurer visitor over the path and returns the rectangle it collected.
    */
   static RectangleF2 measureBounds(Path2 path) {
      BoundsMeasurer measurer = new BoundsMeasurer();
      path.accept(measurer);
      return measurer.getBounds().getRect();
   }

   /**
    * Collects a run of straight-line points as a flat list of x,y floats. count is the number of
    * floats stored, two per point. lastX and lastY read the final pair, so they need at least one
    * point added since the last reset.
    */
   private static class PathBuilder {
      private final FloatList values = new FloatList();
      private int count;

      /**
       * At least two points, four floats, are needed before the run forms a segment.
       */
      public final boolean hasSegment() {
         return this.values.size() >= 4;
      }

      public final boolean isEmpty() {
         return this.count == 0;
      }

      public final float lastX() {
         return this.values.get(this.count - 2);
      }

      public final float lastY() {
         return this.values.get(this.count - 1);
      }

      public final void reset() {
         this.values.clear();
         this.count = 0;
      }

      /**
       * A point equal to the last one is ignored and reported with false, so callers advance the
       * current point and outputs only for points actually added.
       */
      public final boolean addPoint(float x, float y) {
         if (this.count != 0 && this.values.get(this.count - 2) == x && this.values.get(this.count - 1) == y) {
            return false;
         } else {
            this.values.add(this.count++, x);
            this.values.add(this.count++, y);
            return true;
         }
      }

      /**
       * Copies the stored floats into a new PolyLineSegment and leaves the builder unchanged until
       * reset.
       */
      public final PolyLineSegment toPath() {
         float[] points = new float[this.count];

         for(int i = 0; i < this.count; ++i) {
            points[i] = this.values.get(i);
         }

         return new PolyLineSegment(points);
      }
   }
}
