/*
 * Turns a document shape, either a single shape or a tree of groups, into a ShapeResult of
 * drawable nodes, and registers a WrapContext with a wrap polygon for each shape it visits.
 * renderShape is the entry point: it lets the page layout measure the top-level shape, then
 * renderRoot walks the tree through renderNode, which sends groups to renderGroup and other shapes
 * to renderLeaf. Groups combine their matrix, scale and rotation into a transform for each child
 * and gather the children's polygons. Each leaf first gets a fresh ShapeRenderContext2 from
 * prepareShape, and every later leaf helper reads it. Those helpers build the geometry paths, an
 * image with its effects, stroke items arranged for extrusion, shadow or plain output, the text
 * layout and a hyperlink area.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.RefInt;
import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.support.internal.BoundsFactory;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ConnectorInfo;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.support.internal.ImageEffectAdapter;
import com.belvovio.editor.internal.support.internal.ImageEffectsApplier;
import com.belvovio.editor.internal.support.internal.ImageUtil;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.OutlineEffect;
import com.belvovio.editor.internal.support.internal.PatternFill2;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.ShapeElement2;
import com.belvovio.editor.internal.support.internal.ShapeNode;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StrokeItem;
import com.belvovio.editor.internal.support.internal.StrokeOptions;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;
import com.belvovio.editor.internal.support.internal.BiLevelEffect;
import com.belvovio.editor.internal.support.internal.GrayScaleEffect;
import com.belvovio.editor.internal.support.internal.ColorModeEffect;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

/**
 * A renderer holds state for one walk: the root layout, the context of the leaf being drawn and a
 * lazily built bounds calculator.
 */
final class ShapeRenderer5 extends ShapeConverterBase {
  /**
   * Formatting passed to the text-box measuring and layout helpers; renderShape constructs the
   * renderer with null here.
   */
  private ShapeFormatting renderOptions;
  /**
   * The layout info given to renderRoot; renderNode uses it in place of a fresh info whenever it
   * reaches the same shape, so state recorded during rendering stays on the caller's object.
   */
  private ShapeLayoutInfo rootNode;
  /**
   * Replaced by prepareShape for every leaf, so leaf helpers only see valid data after
   * prepareShape has run in the same renderLeaf call. A nested leaf overwrites it, but renderLeaf
   * finishes with it before returning.
   */
  private ShapeRenderContext2 renderContext;
  private BoundsCalculator boundsCalculator;
  /**
   * Copied into each new render context's hasRotation at the end of prepareShape; set through
   * markDeferred.
   */
  private boolean deferred;

  /**
   * The warning callback and the shape-to-WrapContext map go to the base class; renderOptions may
   * be null.
   */
  ShapeRenderer5(ShapeFormatting renderOptions, IWarningCallback callback, Map<ShapeBase, WrapContext> map) {
    super(callback, map);
    this.renderOptions = renderOptions;
  }

  /**
   * If the document returns a page layout for the top-level shape, getShapeBox is called on it
   * first, then the whole tree is rendered with includeGroups set to true, so processShape is not
   * called.
   */
  static ShapeResult renderShape(ShapeLayoutInfo layoutInfo) throws Exception {
    Document doc = (Document) layoutInfo.getShape().getDocument();
    ShapeBase root = layoutInfo.getShape().getTopLevelShape();
    DocumentLayout2 pageDoc = doc.zzYEE(root.zzXZm());
    if (pageDoc != null) {
      // The counting flag is turned on only around getShapeBox and then put back to its earlier
      // value, so the caller's setting is not changed by the measuring step.
      boolean saved = doc.zzWRa().isCounting();
      doc.zzWRa().setCounting(true);
      pageDoc.getShapeBox(root);
      doc.zzWRa().setCounting(saved);
    }
    // No formatting object is available from the document path, so renderOptions is null for this
    // renderer.
    ShapeRenderer5 s = new ShapeRenderer5(null, doc.getWarningCallback(), doc.zzWj0());
    return s.renderRoot(layoutInfo, true);
  }

  /**
   * When applyShapeState already yields a result for the layout, that result is returned without
   * rendering. Otherwise the top-level shape is rendered from an empty transform, and
   * applyShapeState is queried again to get the finished result. A failure during rendering
   * becomes a warning plus an empty ShapeResult and does not propagate. processShape runs only
   * when includeGroups is false.
   */
  final ShapeResult renderRoot(ShapeLayoutInfo layout, boolean includeGroups) throws Exception {
    ShapeResult result = null;
    ShapeBase nodeToConvert = layout.getShape();
    rootNode = layout;
    // Early exit: the shape state already holds a result, so nothing is rendered again.
    if ((result = applyShapeState(layout, false)) != null) {
      return result;
    }
    ShapeBase shapeToConvert = nodeToConvert.getTopLevelShape();
    try {
        // A fresh layout info is created when the shape resolves to a different node via getTopLevelShape.
        // renderNode swaps back to rootNode when the shapes match.
        ShapeLayoutInfo nodeInfoToConvert = shapeToConvert != nodeToConvert ?
                new ShapeLayoutInfo(shapeToConvert) : layout;

      // The top call passes layoutRequested false; a group turns it on for its children only when
      // it is top-level or floating-wrapped and has no poly path.
      renderNode(nodeInfoToConvert, new ShapeTransform2(), false);

    } catch (Exception e) {
      if (warningCallback != null) {
          warningCallback.warning(new WarningInfo(16777216, 4,
                  StringFormatter.format(("Shape rendering failed with exception:'{0}'"),
                          e.getMessage())));
      }
        return new ShapeResult();
    }

    // Reads the result that rendering stored through the shape state, instead of the return value
    // of renderNode.
    result = applyShapeState(layout, false);

    if (!includeGroups) {
      processShape(shapeToConvert);
    }

      return result;
  }

  /**
   * A skippable shape still gets an empty ShapeResult registered, so every visited shape has a
   * WrapContext. Shape type -1 marks a group; all other types go to renderLeaf.
   */
  private ShapeResult renderNode(ShapeLayoutInfo nodeInfo, ShapeTransform2 transform, boolean layoutRequested)
      throws Exception {
    if (isSkippable(nodeInfo.getShape())) {
        ShapeResult shapeResult = new ShapeResult();

      registerShape(nodeInfo.getShape(), new WrapContext(shapeResult));
        return shapeResult;
    }
    // This is an identity check. When the node is the root's shape, the caller's layout info
    // replaces the fresh one, so flags such as hidden or rotation are written where renderRoot can
    // read them.
    if (nodeInfo.getShape() == rootNode.getShape()) {
      nodeInfo = rootNode;
    }
      ShapeResult result = nodeInfo.getShape().getShapeType() == -1
              ? renderGroup(nodeInfo, transform, layoutRequested)
              : renderLeaf(nodeInfo, transform, layoutRequested);

      return result;
  }

  /**
   * Hidden shapes are always skipped. Shapes with a non-zero width or height are always rendered.
   * For a shape whose width and height are both near zero, groups are skipped. A zzZWM shape is
   * kept only when it is not a Shape, or when its text box fits the shape to text with wrap mode
   * 2. Any other zero-size shape is still rendered.
   */
  private static boolean isSkippable(ShapeBase shape) {
    if (shape.getShapeInfo().getHidden()) {
      return true;
    }
    boolean shouldRender = true;
    if (NumberUtil.isNearZero(shape.getWidth()) && NumberUtil.isNearZero(shape.getHeight())) {
      shouldRender = false;
    }
    if (shouldRender) {
        return false;
    }

        if (shape.isGroup()) {
            return true;
        }
        if (shape.zzZWM()) {
            Shape convertedShape = MapUtil.cast(shape, Shape.class);
            if (convertedShape == null) {
                return false;
            }
            if (convertedShape.getTextBox().getFitShapeToText()
                    && convertedShape.getTextBox().getTextBoxWrapMode() == 2) {
                return false;
            }
            return true;
        }
    return false;
  }

  /**
   * Builds the group's placement matrix and per-axis scale from its extent, then renders every
   * direct child with that transform. Children's polygons are collected only when the group takes
   * part in text flow. The group's own WrapContext uses the group poly path if there is one, else
   * the merged child paths, else no polygon.
   */
  private ShapeResult renderGroup(ShapeLayoutInfo layoutInfo, ShapeTransform2 transformContext, boolean isTopLevel)
      throws Exception {
    GroupShape group = (GroupShape) layoutInfo.getShape();
    long size = layoutInfo.getOffset();
    // An empty offset means no extent was set on the layout info, so the group's own packed size
    // is used.
    if (UnitConverter.isEmpty(layoutInfo.getOffset())) {
      size = group.getSizePacked();
    }
      long totalAlloc = size;

    // A zero width or height would make the child scale zero, so both dimensions are clamped to at
    // least 1. For example, 0×50 becomes 1×50.
    if (NumberUtil.isZero(Float.intBitsToFloat((int) size))
            || NumberUtil.isZero(UnitConverter.getHighFloat(totalAlloc))) {
        size = UnitConverter.pack(
                Math.max(Float.intBitsToFloat((int) size), 1),
                Math.max(UnitConverter.getHighFloat(size), 1)
        );
    }

    Matrix3 loc = ShapeTransform.buildMatrix(group, size, false);
    loc.multiply(transformContext.getMatrix(), 1);

    // A second matrix is built with the path flag set and combined with the parent matrix in the
    // same way as loc.
    Matrix3 pathLoc = ShapeTransform.buildMatrix(group, size, true);
    pathLoc.multiply(transformContext.getMatrix(), 1);

      // The inherited scale, packed the same way as size: the low 32 bits hold the float width and
      // the high half holds the height.
      long totalAlloc2 = ShapeTransform.computeScaledSize(group, transformContext.getScaleX(),
                transformContext.getScaleY());

      float groupWidth = Float.intBitsToFloat((int) totalAlloc2);
      float groupHeight = UnitConverter.getHighFloat(totalAlloc2);

    long retVal = size;
    // Parent size over the group's own coordinate extent, times the inherited scale. A width of
    // 200 over an extent of 1000 with groupWidth 2 gives 0.4. The low 32 bits of getBoundsPacked hold the int
    // width and the high bits the height.
    float scaleX =
        Float.intBitsToFloat((int) size)
            / (int) group.getBoundsPacked()
            * groupWidth;
    float scaleY =
        UnitConverter.getHighFloat(size)
            / (int) (group.getBoundsPacked() >>> 32)
            * groupHeight;
    // Rotation accumulates down the tree, so a child sees the sum of all its ancestors' rotations.
    float rotation = (float) (group.getRotation() + transformContext.getRotation());

      boolean isFloating = layoutInfo.isFloatingWrap();
      // Children are asked to lay out in text flow only when there is no group poly path; with a
      // poly path, that path alone defines the wrap.
      boolean layoutInTextFlow =
              isTopLevel || layoutInfo.isFloatingWrap();
      PathList itemPath = new PathList();
      ShapeResult groupResults = new ShapeResult();

      // Only floating groups request their poly path; for other groups groupPath is null.
      long[] groupPath = computeGroupPath(group, retVal, isFloating, rotation);
    for (ShapeBase child : (NodeCollection<ShapeBase>) group.getChildNodes(0, false)) {

        ShapeLayoutInfo shapeLayoutInfo = new ShapeLayoutInfo(child);
        ShapeResult shape = renderNode(shapeLayoutInfo,
                new ShapeTransform2(loc, scaleX, scaleY, rotation),
                groupPath == null && layoutInTextFlow);

      // Reassigned on every child, so after the loop it is true only for a single-child group
      // whose child came back hidden.
      layoutInfo.setHidden(shapeLayoutInfo.isHidden() && group.getCount() == 1);

      if (layoutInfo.isHidden()) {
        // obtain hidden shape info
        layoutInfo.setRotation(shapeLayoutInfo.getRotation());
        layoutInfo.setBehindText(shapeLayoutInfo.isBehindText());
      }
        // The child's stored result supplies the matrix that moves its polygon into the group's
        // space.
        ShapeResult state = applyShapeState(shapeLayoutInfo, false);

      PolygonPath shapePath;
      if ((shapePath = shapeLayoutInfo.getTransform()) != null) {
        if (layoutInTextFlow) {
          shapePath.transform(state.getMatrix());
          itemPath.addPath(shapePath);
        }
      }

      groupResults.addResult(shape);
    }
      // Called after all children so the layout covers the full set of child results.
      WrapContext results = ShapeBoundsCalculator.buildLayout(groupResults, layoutInfo);
      results.setPolygon(groupPath != null ? new PolygonPath(
                groupPath) : (layoutInTextFlow ? NodeTypeChecker.toPolygon(itemPath) : null));


    registerShape(layoutInfo.getShape(), results);

      return groupResults;
  }

  /**
   * Poly points live on a grid scaled by extent/21600, so a coordinate of 21600 maps to the full
   * width or height. For example, with an extent of 200×100, (21600, 10800) becomes (200, 50).
   * Points are then rotated about the extent's center by the accumulated rotation. The result is
   * null unless the group is floating and has poly points.
   */
  private static long[] computeGroupPath(GroupShape shape, long extent, boolean hasPolyPoints, float totalRotation) {
    long[] result = hasPolyPoints ? shape.getPolyPoints() : null;
    if (result != null) {
        Matrix3 transform = new Matrix3();
      transform.scale(
              Float.intBitsToFloat((int) extent) / 21600f,
              UnitConverter.getHighFloat(extent) / 21600f, 1);
      transform.rotateAt(totalRotation,
              PointFactory.create(Float.intBitsToFloat((int) extent) / 2f,
                      UnitConverter.getHighFloat(extent) / 2f), 1);
      transform.transformPoints(result);
    }
      return result;
  }

  /**
   * The flow is: record stroke state, warn about effects, build the render context, then produce
   * geometry. Fillable shapes get a stroke rectangle or a border frame plus a fill path. Shapes
   * with path commands run them through a processor. Shapes with neither register an empty layout
   * and return at once. Shapes that reach the content stage get a translation matrix, optional
   * WordArt and record realization, and renderContent, which supplies the wrap polygon.
   */
  private ShapeResult renderLeaf(ShapeLayoutInfo layoutInfo, ShapeTransform2 transformContext, boolean special)
      throws Exception {
    Shape shape = (Shape) layoutInfo.getShape();
      ShapeResult result;
    PathCommand[] pathCommands;
    // For stroked shapes the stroke details are copied onto the layout info, where renderGroup
    // reads hidden, rotation and behind-text state from children.
    if (shape.getStroked()) {
      layoutInfo.setHidden(shape.getStroked());
      layoutInfo.setBehindText(shape.getStroke().zzXUt());
      layoutInfo.setRotation((float) layoutInfo.getStrokeWeight());
    }
    warnUnsupportedEffects(shape);
      // Must run before anything below, since every later step reads renderContext.
      prepareShape(layoutInfo, transformContext);

    if (NodeTypeChecker.isFillable(shape)) {
      if (shape.getStroked()) {
        addStrokePath();
      } else {
        addBorderFrame();
      }
      addFillPath(shape);
    } else if ((pathCommands = renderContext.getGeometry().getPathCommands()) != null) {
      if (renderContext.getGeometry().getPathPoints() != null
              && renderContext.getGeometry().getPathPoints().length > 0) {
        // The RefInt carries the coordinate cursor between commands, so each command consumes its
        // own points in order from where the previous one stopped.
        int coordIndex = 0;
          PathCommandProcessor pathProcessor = new PathCommandProcessor(renderContext);
        for (int i = 0; i < pathCommands.length; i++) {
            PathCommand command = pathCommands[i];
          RefInt idx = new RefInt(coordIndex);
          pathProcessor.processCommand(command, idx);
          coordIndex = idx.get();
        }
      }
    } else {
        // There is no geometry to draw here, so the layout is registered and its canvas returned,
        // skipping text, images and hyperlinks.
        WrapContext shapeWrapContext = ShapeBoundsCalculator.buildLayout(new ShapeResult(), layoutInfo);
        registerShape(layoutInfo.getShape(), shapeWrapContext);
      return shapeWrapContext.getCanvas();
    }

      result = new ShapeResult();
    // The matrix (1,0,0,1,x,y) is a pure translation by the transform's packed offset; the x value
    // sits in the low 32 bits.
    result.setMatrix(
        new Matrix3(1, 0, 0, 1,
                Float.intBitsToFloat((int) renderContext.getTransform().getOffsetPacked()),
                PointFactory.getYFloat(renderContext.getTransform().getOffsetPacked())));

    if (renderContext.getShape().isWordArt()) {
      result = applyWordArt(result);
    }

    // Filled shapes have their drawing list rebuilt by the record visitor for their shape type
    // before content is added.
    if (shape.getFilled()) {
        ShapeRecordVisitor realizer = new ShapeRecordVisitor(renderContext.getWarningCallback());
      ShapeResult r = realizer.visitRecord(renderContext.getBitmap(), shape.getShapeType());
      renderContext.setBitmap(r);
    }

      // result is filled in place by renderContent, and the polygon it returns becomes the wrap
      // outline.
      PolygonPath path = renderContent(layoutInfo, transformContext, result, special);
      WrapContext results = ShapeBoundsCalculator.buildLayout(result, layoutInfo);
      results.setPolygon(path);

    registerShape(layoutInfo.getShape(), results);

      return result;
  }

  /**
   * The extent from getShapeExtent is stored in the layout info before the context is created,
   * because the context is built from that info. The context is rebuilt with a measured extent
   * when all of these hold: the rotation is near zero or the shape is top-level, zzXZm holds, the
   * options have no fill, and the text box or shape is wrapped.
   */
  private void prepareShape(ShapeLayoutInfo layoutInfo, ShapeTransform2 transformContext)
      throws Exception {
      Shape shape = (Shape) layoutInfo.getShape();
      boolean rotationHandled = NumberUtil.isNearZero(shape.getRotation()) || shape.isTopLevel();

    long layoutRegion = getShapeExtent(layoutInfo, shape);
    layoutInfo.setOffset(layoutRegion);
    renderContext = new ShapeRenderContext2(layoutInfo, transformContext, warningCallback);

    if (rotationHandled && shape.zzXZm() && !renderOptions.hasFill()) {

        boolean isWrapped = ShapeLayout2.isTextBoxWrapped(shape, renderOptions);
        boolean isWrapped1 = ShapeLayout2.isShapeWrapped(shape, renderOptions);
      if (isWrapped || isWrapped1) {
        layoutInfo.setOffset(computeRotatedExtent(layoutInfo, shape, isWrapped, isWrapped1));
        renderContext =
            new ShapeRenderContext2(layoutInfo, transformContext, warningCallback);
      }
    }
    // Applied last, so it survives the possible rebuild of the context above.
    renderContext.setHasRotation(this.deferred);
  }

  /**
   * Measures with the first render context, so prepareShape must build that context before calling
   * this. The two flags are swapped when exactly one of these holds: isRotated is false, or the
   * rotation is a quarter turn. In that case the text-box flag then controls the height.
   */
  private long computeRotatedExtent(ShapeLayoutInfo layoutInfo, Shape shape, boolean top,
      boolean bottom) throws Exception {
      long size = ShapeTransform.computeFlipOffset(shape, ShapeLayout2.measureShape(renderOptions, renderContext));
      if (!NodeTypeChecker.isRotated(shape) ^ ShapeTransform.isQuarterTurn((float) shape.getRotation())) {
          boolean tmp = bottom;
        bottom = top;
        top = tmp;
      }
      // Each dimension takes the measured size only when its flag is set. Otherwise it keeps the
      // shape's own getSizePacked extent.
      float width = top ? Float.intBitsToFloat((int) size)
              : Float.intBitsToFloat((int) layoutInfo.getShape().getSizePacked());
      float height = bottom ? UnitConverter.getHighFloat(size)
              : UnitConverter.getHighFloat(layoutInfo.getShape().getSizePacked());
    return UnitConverter.pack(
            width,
            height
    );
  }

  /**
   * With the parent link on and a positive percent, the width is that percent of the layout width
   * and the height is the shape's own. For example, 50% of a 400-wide layout gives 200. With the
   * link on and no percent, the shape's own size is used. With the link off, the offset already on
   * the layout info is kept.
   */
  private static long getShapeExtent(ShapeLayoutInfo layoutInfo, Shape shape) {
    if (shape.getShapeInfo().getParentLink().getOn()
            && shape.getShapeInfo().getParentLink().getPercent() > 0d) {
      return UnitConverter.pack(
              ((float) shape.getShapeInfo().getParentLink().getPercent()) * 0.01f * layoutInfo.getWidth(),
              ((float) shape.getHeight())
      );
    }
    return shape.getShapeInfo().getParentLink().getOn()
            ? UnitConverter.pack((float) shape.getWidth(),
                    (float) shape.getHeight())
        : layoutInfo.getOffset();
  }

  /**
   * The text path layout replaces the drawing list; the result object is returned unchanged.
   */
  private ShapeResult applyWordArt(ShapeResult result) throws Exception {
      ShapeResult wordArt = TextPathLayout.createLayout(renderContext);
    renderContext.setBitmap(wordArt);
    return result;
  }

  /**
   * Skipped when zzZyN is 2. Otherwise the matrix is detached before conversion so the converter
   * works on untransformed content. The result is then cleared, gets its matrix back, and holds
   * the converted block as its only child. The matrix is copied before setMatrix(null) so it can
   * be restored.
   */
  private static void applyEffectTransform(Shape shape, ShapeResult result) throws Exception {
    if (shape.zzZyN() != 2) {
        EffectConverter converter = NodeTypeChecker.createConverter(NodeTypeChecker.getKind(shape),
                shape.zzZyN());

        Matrix3 matrix = result.getMatrix().copy();
      result.setMatrix(null);

        ShapeResult worker = converter.convertBlock(result);
      result.clear();
      result.setMatrix(matrix);
      result.addResult(worker);
    }
  }

  /**
   * Flattens a result tree into its nodes for the current shape; collectStrokes,
   * renderShadowedItems and computeOffsetMatrix all depend on it.
   */
  private Collection<ShapeNode> collectItems(ShapeResult wrapResult) throws Exception {
      ShapeFrame flattener = new ShapeFrame(renderContext.getShape());
      return flattener.flatten(wrapResult, true);
  }

  /**
   * Does nothing without a callback. Shadows always warn when enabled; 3D extrusion warns only
   * when zzZyN is 2.
   */
  private void warnUnsupportedEffects(Shape shape) {
    if (warningCallback == null) {
      return;
    }
    if (shape.getShadowEnabled()) {
        warningCallback.warning(new WarningInfo(65536,
                4, "Shape shadow effects are not supported in full"));
    }
    if (shape.getExtrusionEnabled() && shape.zzZyN() == 2) {
        warningCallback.warning(new WarningInfo(65536,
                4, "Shape 3D effects are not supported in full"));
    }
  }

  /**
   * A wrap builder exists only when the shape has no poly path and is top-level or
   * floating-wrapped; a null builder makes every wrap step below a no-op. With the parent link on,
   * items go into an aligned child result instead of the top result.
   */
  private PolygonPath renderContent(ShapeLayoutInfo layoutInfo, ShapeTransform2 transformContext,
      ShapeResult result, boolean isTopLevel) throws Exception {

      Shape shape = (Shape) layoutInfo.getShape();
      long[] groupPath = transformPath(shape);

      WrapPolygonBuilder outline = groupPath == null && (isTopLevel || layoutInfo.isFloatingWrap())
              ? new WrapPolygonBuilder(warningCallback)
              : null;

    if (renderContext.getBitmap() != null) {
      result =
          shape.getShapeInfo().getParentLink().getOn()
              ? wrapWithTransform(layoutInfo, shape, result) : result;
      renderItems(shape, outline, transformContext, result);
    }
    // Reset before the text layout, so the layout starts from a clean drawing state after the
    // shape items were drawn.
    renderContext.resetDrawing();
      ShapeResult systemResults = ShapeLayout2.layoutShape(renderOptions, renderContext);

      if (systemResults != null) {

      // Runs before the text result is added, using the text bounds alone.
      adjustClipWidth(renderContext, outline, systemResults,
          ShapeLayout2.getTextInset(renderContext));
      result.addResult(systemResults);
    }
    // add a hyperlink area over the shape outline when the parent node is of type 17
      if ((shape.getParentNode() != null)
              && (shape.getParentNode().getNodeType() == 17
              && StringUtils.isNotEmpty(shape.getHRef()))) {
      RectF bounds = new RectF(0, renderContext.getGeometry().getOutline());
      result.setHyperlink(new HyperlinkItem(bounds, shape.getHRef(), shape.getTarget(),
              shape.getScreenTip()));
    }
    // Called after the builder has received every path, image and bound from the steps above.
    return resolveResult(layoutInfo, groupPath, outline);
  }

  /**
   * Acts only when the builder exists and has no wrap source. The text bounds are widened to the
   * layout width minus both insets, so wrapping covers the full text column. For example, a layout
   * width of 300 with insets 10 and 20 gives 270, so 150-wide text bounds grow to 270.
   */
  private void adjustClipWidth(ShapeRenderContext2 layout, WrapPolygonBuilder outline,
      ShapeResult wrap, FloatPoint textInset) throws Exception {
    if (outline != null && !outline.hasWrapSource()) {
        RectF bounds = getBoundsCalculator().getBounds((ShapeElement2) wrap);
      float width =
              Float.intBitsToFloat((int) layout.getGeometry().getLayoutWidth()) - textInset.getY() - textInset.getX();
      if (bounds.getWidth() < width) {
        bounds = new RectF(bounds.getX(), bounds.getY(), width, bounds.getHeight());
      }
      outline.setBoundsOnly(bounds);
    }
  }

  /**
   * Adds a fresh child to result and shifts it by the alignment offset; the child is returned so
   * later items are placed inside it and share that shift.
   */
  private static ShapeResult wrapWithTransform(ShapeLayoutInfo layoutInfo, Shape shape,
      ShapeResult result) {
      ShapeResult wrap = new ShapeResult();
    result.addResult(wrap);
    applyTextAlignment(shape.getShapeInfo().getParentLink().getOpacity(),
        Float.intBitsToFloat((int) layoutInfo.getOffset()),
        layoutInfo.getWidth(), wrap);
    return wrap;
  }

  /**
   * Extrusion takes priority over shadow, and shadow over the plain path.
   */
  private void renderItems(Shape shape, WrapPolygonBuilder wrapPolygonBuilder, ShapeTransform2 transform,
      ShapeResult wrap) throws Exception {
      Collection<StrokeItem> strokeSources = collectStrokes(shape);
    ArrayList<ShapeNode> strokeOutlines = new ArrayList<ShapeNode>();
    // Stroke items with no nodes return null and are skipped.
    for (StrokeItem strokeSource : strokeSources) {
        ArrayList<ShapeNode> fits;
      if ((fits = strokeSource.getStrokeItems()) != null) {
        ListUtil.addAll(strokeOutlines, fits);
      }
    }
      ShapeResult textResult = renderImage(shape, transform, wrapPolygonBuilder);
    if (shape.getExtrusionEnabled()) {
      renderExtrudedItems(shape, wrap, strokeOutlines);
    } else if (shape.getShadowEnabled()) {
      renderShadowedItems(shape, wrap, strokeOutlines, textResult);
    } else {
      renderPlainItems(wrapPolygonBuilder, wrap, strokeOutlines, textResult);
    }
  }

  /**
   * All stroke nodes are added first so the effect transform converts them as one block.
   */
  private static void renderExtrudedItems(Shape shape, ShapeResult wrap, Collection<ShapeNode> strokeOutlines)
      throws Exception {
    wrap.addAll(strokeOutlines);
    applyEffectTransform(shape, wrap);
  }

  /**
   * When outlines exist, their overhang sets the transform's child bounds. Each outline is clipped
   * when a clip origin exists and then appended. A flattened snapshot of the whole list, plus a
   * node for its matrix, is inserted at the front. Finally the image result is appended and its
   * flattened nodes are inserted at the very front in their original order.
   */
  private void renderShadowedItems(Shape shape, ShapeResult highlight,
      ArrayList<ShapeNode> strokeOutlines, ShapeResult imageSource) throws Exception {

    if (strokeOutlines.size() != 0) {

        ShapeResult textWrap = new ShapeResult();
      textWrap.addAll(strokeOutlines);
      renderContext.getTransform().setChildBounds(computeOffsetMatrix(textWrap, shape));
    }

    for (ShapeNode outline : strokeOutlines) {
      if (renderContext.getTransform().getClipOrigin() != null) {
        outline.applyClip(renderContext.getTransform().getClipOrigin());
      }
      highlight.add(outline);
    }

      ShapeResult snapshot = new ShapeResult();
    for (ShapeNode node : collectItems(highlight)) {
        snapshot.add(node);
    }

    if (highlight.getMatrix() != null) {
      snapshot.add(highlight.getMatrix().toNode());
    }

    // Inserting at index 0 puts the snapshot before the outlines in drawing order.
    highlight.insert(0, snapshot);

    if (imageSource != null) {
      highlight.addResult(imageSource);
        Collection<ShapeNode> imageHighlights = collectItems(imageSource);
        // The index increases with each insert, so the image's nodes keep their order at the front
        // instead of being reversed.
        int adjust = 0;
      for (ShapeNode copy : imageHighlights) {
            highlight.insert(adjust, copy);
        adjust++;
      }
    }
  }

  /**
   * The order sets the stacking: content-bearing nodes first, then the image, then text path
   * nodes, so text is drawn above the image.
   */
  private void renderPlainItems(WrapPolygonBuilder wrapPolygonBuilder, ShapeResult highlight,
      ArrayList<ShapeNode> strokeOutlines, ShapeResult imageSource) throws Exception {
      ObjectCloner cloner = new ObjectCloner();

    appendTransformedItems(highlight, strokeOutlines, cloner, wrapPolygonBuilder);
    
    if (imageSource != null) {
      highlight.addResult(imageSource);
    }
    addTextPathItems(highlight, strokeOutlines, cloner, wrapPolygonBuilder);
  }

  /**
   * Takes the union of the overall bounds with each flattened node's bounds and measures how far
   * it sticks out on each side. When attribute 1984 is set and non-zero, the width shrinks by the
   * horizontal overhang: with width 100, left 5 and right 15, tx is 20 and sx is 0.8. The vertical
   * scale is handled the same way unless zzW0n holds.
   */
  private Matrix3 computeOffsetMatrix(ShapeResult strokeOutlineResults, Shape shape) throws Exception {

      Matrix3 m = new Matrix3();
      RectF boundsC = getBoundsCalculator().getBounds((ShapeElement2) strokeOutlineResults);
      ArrayList<ShapeNode> nodes = new ArrayList<ShapeNode>();
      ListUtil.addAll(nodes, collectItems(strokeOutlineResults));
      ListUtil.addAll(nodes, collectItems(strokeOutlineResults));

    float l = boundsC.getLeft();
    float t = boundsC.getTop();
    float r = boundsC.getRight();
    float b = boundsC.getBottom();

    for (ShapeNode node : nodes) {
        RectF nodeC = getBoundsCalculator().getBounds((ShapeElement2) node);
        l = Math.min(nodeC.getLeft(), l);
        t = Math.min(nodeC.getTop(), t);
        r = Math.max(nodeC.getRight(), r);
        b = Math.max(nodeC.getBottom(), b);
    }

      float ldiff = boundsC.getLeft() - l;
    float tdiff = boundsC.getTop() - t;
    float rdiff = r - boundsC.getRight();
    float bdiff = b - boundsC.getBottom();

    float sx = 1;
    float sy = 1;
    float tx = 0;
    float ty = 0;

    if (shape.getDirectShapeAttr(1984) != null
            && (int) shape.getDirectShapeAttr(1984) != 0) {
      tx = ldiff + rdiff;
      sx = 1 - tx / boundsC.getWidth();
    }

    if (!shape.zzW0n() && shape.getDirectShapeAttr(1985) != null
            && (int) shape.getDirectShapeAttr(1985) != 0) {
      ty = tdiff + bdiff;
      sy = 1 - ty / boundsC.getHeight();
    }

    // The pivot is chosen so the scaled content is pulled back toward the side with less overhang.
    float xoff = computeAlignOffset(tx, boundsC.getWidth(), rdiff, ldiff);
    float yoff = computeAlignOffset(ty, boundsC.getHeight(), bdiff, tdiff);

      // The translate, scale, translate sequence scales about the pivot (xoff, yoff) instead of
      // about the origin.
      m.translate(-xoff, -yoff, 1);
      m.scale(sx, sy, 1);
      m.translate(xoff, yoff, 1);

      return m;
  }

  /**
   * With no overhang the pivot is the center. Otherwise it moves by the overhang imbalance: with s
   * 20, length 100, hi 15 and lo 5, the result is 50 − 50×(10/20) = 25.
   */
  private static float computeAlignOffset(float s, float length, float hi, float lo) {
    if (NumberUtil.isZero(s)) {
      return (length / 2f);
    } else {
      return (length / 2f) - (length / 2f) * ((hi - lo) / s);
    }
  }

  /**
   * Entries that are not ShapeNodes, or that have neither a text path node nor content, are
   * skipped. Connector content takes the node's bounds when the shape is rotated and is not zzWkc,
   * WordArt or an image. Each remaining node then expands into stroke items according to the
   * shared options.
   */
  private Collection<StrokeItem> collectStrokes(Shape shape) throws Exception {

      StrokeOptions options = new StrokeOptions(renderContext.getShape().getStroke().zzZ3o(),
              shape.getExtrusionEnabled(), shape.getShadowEnabled(),
              shape.getExtrusionEnabled() && shape.zzZyN() == 0);
      ArrayList<StrokeItem> list = new ArrayList<StrokeItem>();

    for (int i = 0; i < renderContext.getBitmap().getCount(); i++) {
        ShapeNode node;
      if ((node = MapUtil.cast(renderContext.getBitmap().get(i), ShapeNode.class)) != null) {
        if (node.getTextPathNode() == null && node.getContent() == null) {
          continue;
        }
          ConnectorInfo info;
          if ((info = MapUtil.cast(node.getContent(), ConnectorInfo.class)) != null) {
          if (!NumberUtil.isNearZero(renderContext.getShape().getRotation())
              && !renderContext.getShape().zzWkc() && !renderContext.getShape().isWordArt()
              && !renderContext.getShape().isImage())
          {
            info.setBounds(getBoundsCalculator().getBounds((ShapeElement2) node));
          }
        }
        ListUtil.addAll(list, MapUtil.collectStrokeItems(node, options));
      }
    }
      return list;
  }

  /**
   * Poly points are transformed in place with an offset from the text insets. A single empty point
   * counts as no path and returns null, so renderContent builds a wrap builder instead.
   */
  private long[] transformPath(Shape shape) {
      long[] pathPoints = null;
    if (shape.getPolyPoints() != null) {
      pathPoints = shape.getPolyPoints();
      renderContext.getTransform().transformPoints(
              pathPoints,
              NodeTypeChecker.computeBoundsOffset(pathPoints,
                      shape.getTextLeftInset(), shape.getTextTopInset()),
          false);

       if (pathPoints.length == 1 && PointFactory.isEmpty(pathPoints[0])) {
          return null;
       }
    }
    return pathPoints;
  }

  /**
   * Type 1 centers content by shifting half the gap between end and offset, and type 2 shifts the
   * whole gap; any other type leaves the matrix unchanged. For example, with end 400 and offset
   * 200, the shift is 100 or 200.
   */
  private static void applyTextAlignment(int offType, float offset, float end,
      ShapeResult wrap) {
    if (wrap.getMatrix() == null) {
      wrap.setMatrix(new Matrix3());
    }
    switch (offType) {
      case 1:
        wrap.getMatrix().translate(0.5f * (end - offset), 0.0f, 1);
        break;
      case 2:
        wrap.getMatrix().translate(end - offset, 0.0f, 1);
        break;
      default:
        break;
    }    
  }

  /**
   * Returns null when the shape has no image. An image fill is handled as an image by rendering a
   * clone that carries the fill's bytes. Signature-line bytes take precedence over the image data
   * bytes, and the same bytes go to the wrap builder with their bounds.
   */
  private ShapeResult renderImage(Shape shape, ShapeTransform2 transform, WrapPolygonBuilder wrapPolygonBuilder) throws Exception {
    if (NodeTypeChecker.hasImageFill(shape)) {
      shape = cloneWithoutFill(shape);
    }
    ShapeResult imageSnapshot = null;
    if (shape.hasImage()) {
      imageSnapshot = new ShapeResult();
      imageSnapshot.setMatrix(ShapeTransform.buildImageMatrix(shape, transform));
        ImageData info = shape.getImageData();

        // With a signature line present, its image bytes are drawn in place of the image data.
        byte[] fill = hasSignatureImage(shape) ? getSignatureBytes(shape) : info.toByteArray();
        GlyphBox image = new GlyphBox(0, renderContext.getGeometry().getLayoutWidth(), fill, info.zzrS());
      addImageEffects(shape, image);
      applyImageProcessing(image, renderContext.getWarningCallback());
      imageSnapshot.add(image);
      if (wrapPolygonBuilder != null) {
        wrapPolygonBuilder.setImage(fill, imageSnapshot.getMatrix().getBounds(image.getId()));
      }
    }
      return imageSnapshot;
  }

  private static boolean hasSignatureImage(Shape shape) {
      boolean result = false;
    if (shape.getSignatureLine() != null) {
      result = true;
    }
    return result;
  }
  
  private static byte[] getSignatureBytes(Shape shape) throws Exception {
      byte[] result = null;
    if (shape.getSignatureLine() != null) {
        result = shape.getSignatureLine().getImageBytes();
    }
    return result;
  }

  /**
   * Effects are appended in a fixed order: outline, bi-level, brightness/contrast, grayscale,
   * color mode. Grayscale is added only when bi-level is off, and brightness/contrast only when
   * either value differs from its default.
   */
  private static void addImageEffects(Shape shape, GlyphBox image) {
    Collection imEffects = image.getEffects();
      ImageData data = shape.getImageData();

      OutlineEffect chromaKeyOutline = createOutlineEffect(data);

    if (chromaKeyOutline != null) {
      imEffects.add(new ImageEffectAdapter(chromaKeyOutline));
    }
    if (data.getBiLevel()) {
      imEffects.add(new BiLevelEffect());
    }
    if ((!ImageAdjustments.isDefaultBrightness((float) data.getBrightness()))
        || (!ImageAdjustments.isDefaultContrast((float) data.getContrast()))) {
      imEffects.add(new BrightnessContrastEffect((float) data.getContrast(),
          (float) data.getBrightness()));
    }
    if (!data.getBiLevel() && data.getGrayScale()) {
      imEffects.add(new GrayScaleEffect());
    }
    // Only a color value other than EMPTY adds a color mode effect.
    if (!ColorValue2.equals(shape.zzxo(), ColorValue2.EMPTY)) {
      imEffects.add(new ColorModeEffect(shape.zzxo()));
    }
  }

  /**
   * Vector images and images without effects are left as they are. Otherwise the effects are
   * applied through the warning adapter and the list is cleared afterwards.
   */
  private static void applyImageProcessing(GlyphBox image, IWarningCallback warningCallback) throws Exception {
    if (ImageUtil.isVectorType(image.getImageType())) {
      return;
    }
    if ((image.getEffectList() == null) || (image.getEffectList().size() == 0)) {
      return;
    }
    ImageEffectsApplier.apply(image, image.getEffectList(), new WarningCallbackAdapter(warningCallback));
      image.clearEffects();
  }

  /**
   * Returns null unless zzXPq holds, so the caller adds the outline effect only for such images.
   */
  private static OutlineEffect createOutlineEffect(ImageData data) {
    if (!data.zzXPq()) {
        return null;
    }
      return new OutlineEffect(data.zzZqr(), 10);
  }

  /**
   * Only nodes with content are copied into the target. A pattern fill whose id differs from the
   * node's owner has its matrix scaled up to cover the node bounds, never down. For example, a
   * 50×50 pattern on a 100×40 node gets sx 2, and sy 0.8 is clamped to 1. Each copy also becomes a
   * wrap path.
   */
  private void appendTransformedItems(ShapeResult imageSource, ArrayList<ShapeNode> strokeOutlines, ObjectCloner cloner,
    WrapPolygonBuilder wrapPolygonBuilder) throws Exception
  {
    for (ShapeNode outline : strokeOutlines) {
        ShapeNode node = outline;
      if (node.getContent() != null) {
        PatternFill2 fill = MapUtil.cast(node.getContent(), PatternFill2.class);
        if ((fill != null) && (fill.getPatternId() != node.getOwnerId())) {

            RectF bNeed = BoundsFactory.fromRect(fill.getPatternId());
            RectF bHave = getBoundsCalculator().getBounds((ShapeElement2) node);
          float sx = bHave.getWidth() / bNeed.getWidth();
          float sy = bHave.getHeight() / bNeed.getHeight();
          sx = sx > 1f ? sx : 1f;
          sy = sy > 1f ? sy : 1f;
          fill.getMatrix().scale(sx, sy, 0);
        }
        ShapeNode outlineCopy = ObjectCloner.copyObject(node, false, true);
        imageSource.add(outlineCopy);

        if (wrapPolygonBuilder != null)
          wrapPolygonBuilder.setPath(outlineCopy);
      }
    }
  }

  /**
   * Only nodes with a text path node are copied. When the text path is on, their bounds are merged
   * and given to the builder once as a bounding box. Otherwise each node is passed as an alternate
   * wrap path.
   */
  private void addTextPathItems(ShapeResult imageSource, ArrayList<ShapeNode> strokeOutlines,
    ObjectCloner cloner, WrapPolygonBuilder wrapPolygonBuilder) throws Exception
  {
    boolean isVertical = renderContext.getShape().getTextPath().getOn();
      RectF bounds = new RectF();
    for (ShapeNode outline : strokeOutlines) {
        ShapeNode node = outline;

      if (node.getTextPathNode() != null) {
        if (wrapPolygonBuilder != null) {
          if (isVertical) {
            bounds = RectF.union(bounds, getBoundsCalculator().getBounds((ShapeElement2) node));
          } else {
            wrapPolygonBuilder.setPathAlternate(node);
          }
        }
        imageSource.add(ObjectCloner.copyObject(node, true, false));
      }
    }

    if ((isVertical) && (wrapPolygonBuilder != null)) {
      wrapPolygonBuilder.setBoundsOnly(bounds);
    }
  }

  /**
   * A poly path always wins. Next comes the builder's polygon if it is non-empty, else a rectangle
   * of the shape's size. The size is the zzYKu size when the offset is empty, otherwise the layout
   * bounds. Without a builder the result is null.
   */
  private static PolygonPath resolveResult(ShapeLayoutInfo layoutInfo, long[] groupPath,
                                           WrapPolygonBuilder wrapPolygonBuilder) throws Exception {
    if (groupPath != null) {
      return new PolygonPath(groupPath, true);
    }
    if (wrapPolygonBuilder != null) {
      long size = UnitConverter.isEmpty(layoutInfo.getOffset())
                  ? layoutInfo.getShape().zzYKu().getSizePacked()
                  : layoutInfo.getBoundsPacked();

      return wrapPolygonBuilder.getPolygon().size() != 0
              ? wrapPolygonBuilder.getPolygon()
              : new PolygonPath(
                        Float.intBitsToFloat((int) size),
                        UnitConverter.getHighFloat(size)
                );
    }
    return null;
  }

  /**
   * Does nothing when the context has no effect. Otherwise it adds a rectangle spanning the
   * shape's packed bounds, starting from the packed value 0, moved by the inset-based offset and
   * filled with that effect.
   */
  private void addFillPath(Shape shape) throws Exception {
    if (renderContext.getEffect() == null) {
        return;
    }
      long[] path = new long[] {
      0,
      PointFactory.create((int) shape.getBoundsPacked(), 0.0f),
      PointFactory.create((int) shape.getBoundsPacked(),
              (int) (shape.getBoundsPacked() >>> 32)),
      PointFactory.create(0, (int) (shape.getBoundsPacked() >>> 32)) };
      renderContext.getTransform().transformPoints(path,
              NodeTypeChecker.computeBoundsOffset(path,
                      shape.getTextLeftInset(), shape.getTextTopInset()), false);

      ShapeNode node = ShapeNode.create(path, false, true);
    node.setFill(renderContext.getEffect());
    renderContext.getBitmap().add(node);
  }

  /**
   * The stroke weight is divided by each axis's packed stroke width to get local units. The
   * rectangle is then grown by half that amount on every side so the stroke is centered on the
   * edge. With weight 2 and a width of 1, the corners run from −1 to w+1.
   */
  private void addStrokePath() throws Exception {
    long strokeWidth = renderContext.getTransform().getStrokeWidthPacked();
      float dx = (float) renderContext.getShape().getStrokeWeight() / Float.intBitsToFloat((int) strokeWidth);
      float dy = (float) renderContext.getShape().getStrokeWeight()
              / PointFactory.getYFloat(strokeWidth);
      long size = renderContext.getShape().getBoundsPacked();
      long[] path = new long[] {
      transformPoint(PointFactory.create(-dx * 0.5f, -dy * 0.5f)),
      transformPoint(PointFactory.create((int) size + dx * 0.5f, -0.5f * dy)),
      transformPoint(PointFactory.create((int) size + dx * 0.5f,
                (int) (size >>> 32) + 0.5f * dy)),
      transformPoint(PointFactory.create(-dx * 0.5f, (int) (size >>> 32) + 0.5f * dy))};

      NodeTypeChecker.applyFill(renderContext, path);
  }

  /**
   * The top and bottom widths are divided by the y component of the stroke width, and the left and
   * right widths by the x component. The frame runs from the pushed-out top-left corner to the
   * pushed-out bottom-right corner and is resolved into the drawing list.
   */
  private void addBorderFrame() throws Exception {
      BorderCollection borders = renderContext.getShape().getImageData().getBorders();
      Border top = borders.getByBorderType(3);
      Border left = borders.getByBorderType(1);
      Border right = borders.getByBorderType(2);
      Border bottom = borders.getByBorderType(0);

    long strokeWidth = renderContext.getTransform().getStrokeWidthPacked();
      float totalx = top.zzZtw() / PointFactory.getYFloat(strokeWidth);
      float totaly = bottom.zzZtw() / PointFactory.getYFloat(strokeWidth);

      float dx = left.zzZtw() / Float.intBitsToFloat((int) strokeWidth);
      float totaly2 = right.zzZtw() / Float.intBitsToFloat((int) strokeWidth);

      long stampStart = transformPoint(PointFactory.create(-dx, -totalx));
      long stampEnd =
              transformPoint(PointFactory.create((int) renderContext.getShape().getBoundsPacked() + totaly2,
                      (int) (renderContext.getShape().getBoundsPacked() >>> 32) + totaly));

      RectF layoutOutline = new RectF(
          stampStart,
              UnitConverter.pack(
                      Float.intBitsToFloat((int) stampEnd) - Float.intBitsToFloat((int) stampStart),
                      PointFactory.getYFloat(stampEnd) - PointFactory.getYFloat(stampStart)
              ));

      BorderGrid segmentLayouter = new BorderGrid(3);
    // The segment is advanced before layoutBorders, so the borders are laid into the grid's first
    // active segment.
    segmentLayouter.advanceSegment();

    segmentLayouter.layoutBorders(layoutOutline, left, right, top, bottom);
    segmentLayouter.resolveInto(renderContext.getBitmap());
  }

  /**
   * Only the deep clone is changed. It takes the fill's image bytes as image data and has its fill
   * hidden and stroke turned off, so the picture is drawn once, as an image.
   */
  private static Shape cloneWithoutFill(Shape shape) throws Exception {
      Shape layoutShape = (Shape) shape.deepClone(false);
    layoutShape.zzYRr().setAttribute(4155, 75);
    layoutShape.getImageData().setImageBytes(shape.getFill().getImageBytes());

    layoutShape.getFill().setVisible(false);
    layoutShape.getStroke().setOn(false);
    return layoutShape;
  }

  /**
   * Uses the same inset-based offset as the fill and poly paths, so stroke and border corners line
   * up with them.
   */
  private long transformPoint(long p) {
      long point = p;
      int left = renderContext.getShape().getTextLeftInset();
      int top = renderContext.getShape().getTextTopInset();
    return renderContext.getTransform().transformPoint(point,
            BoolPair.fromBits(p, left, top), false);
  }

  /**
   * Sets the flag that prepareShape copies into each new render context.
   */
  final void markDeferred(boolean deferred) {
    this.deferred = true;
  }

  /**
   * Created on first use and reused for every bounds query during this renderer's lifetime.
   */
  private BoundsCalculator getBoundsCalculator() {
    if (boundsCalculator == null) {
      boundsCalculator = new BoundsCalculator();
    }
    return boundsCalculator;
  }
}
