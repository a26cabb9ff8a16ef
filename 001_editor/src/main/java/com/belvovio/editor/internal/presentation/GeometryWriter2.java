/*
 * Reading builds one name-to-index dictionary per shape and threads it through every conversion.
 * convertGuideList numbers adjust values from 1, collectFormulas maps the eleven built-in names to
 * -1 through -11 and each formula guide to -12, -13 and so on, and the connection, handle,
 * rectangle and path converters receive that dictionary with the formula list. Writing goes the
 * other way, turning each stored long reference back into a name or literal through
 * resolveReferenceValue, which must agree with guideNames order and the formula and adjust-value
 * arrays. Preset shapes store only the preset number, its table formulas and merged adjust values;
 * custom shapes fill every list.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.markup.elements.AdjustHandleList;
import com.belvovio.editor.internal.markup.elements.AdjustHandleXY;
import com.belvovio.editor.internal.markup.elements.BoundingBox;
import com.belvovio.editor.internal.markup.elements.ConnectionList;
import com.belvovio.editor.internal.markup.elements.GuideCollection;
import com.belvovio.editor.internal.markup.elements.NamedFormulaElement;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PathElement;
import com.belvovio.editor.internal.markup.elements.PathList;
import com.belvovio.editor.internal.markup.elements.PointCoordinates;
import com.belvovio.editor.internal.markup.elements.PresetGeometryElement;
import com.belvovio.editor.internal.markup.elements.RadialGuideRange;
import com.belvovio.editor.internal.markup.elements.ShadeGradient;
import com.belvovio.editor.internal.markup.elements.ShapeGeometry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * Converts shape geometry between markup elements and the ExternalData model: readGeometry fills
 * the model from a custGeom or prstGeom element, and writeGeometry emits one back.
 */
class GeometryWriter2 {
  /**
   * Order is significant: index i becomes -(i+1) in collectFormulasFiltered and is what
   * resolveReferenceValue looks up, so reordering or inserting names changes how stored references
   * read back. The eleven entries match the -1 to -11 span and the hard-coded 11 in the formula
   * numbering.
   */
  static final String[] guideNames = {"c", "w", "h", "ss", "ls", "hc", "vc", "l", "t", "r", "b"};
  
  /**
   * Does nothing when the properties carry no geometry; otherwise dispatches on the element name
   * and throws for anything but custGeom or prstGeom, including the handle names that share
   * geometryKinds.
   */
  public static void readGeometry(IGeometryShape shape, final com.belvovio.editor.internal.markup.elements.ShapeProperties6 p) {
    if (p.getGeometry() == null) {
      return;
    }
    
    final ExternalData geometry = ((GeometryShape) shape).getGeometryHolder().getGeometry();
    
    switch (geometryKinds.indexOf(p.getGeometry().getName())) {
    default:
      throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Unknown element \"", p.getGeometry().getName(), "\""})); 
    
    case 0: {
        final ShapeGeometry custGeometry = (ShapeGeometry) p.getGeometry().getElement();
        
        Dictionary<String, Integer> indices = null;
        
        // A one-slot array acts as an out parameter: convertGuideList always replaces slot 0 with
        // a new dictionary, so the null placed here is never read back.
        Dictionary<String, Integer>[] tempVar2 = new Dictionary[1];
        tempVar2[0] = indices;
        geometry.setAdjustValues(convertGuideList(custGeometry.getAvList(), null, geometry, ((GeometryShape) shape).getContext(), tempVar2));
        indices = tempVar2[0];
        
        // Mode 0 is used for custom geometry, while the preset branch stores the preset number as
        // the mode.
        geometry.setMode(0);

        // Must follow convertGuideList: it adds built-in and formula names to the same dictionary
        // that already holds the adjust values, and every converter below resolves names through
        // it.
        List<FormulaToken2> formula = collectFormulas(custGeometry.getGdList(), indices);
        
        // Connection sites go into the paths slot and adjust handles into the guides slot;
        // writeGeometry reads getPaths and getGuides back the same way, so both sides must keep
        // this pairing.
        geometry.setPaths(convertConnections(custGeometry.getCxnList(), indices, formula));
        geometry.setGuides(convertPaths(custGeometry.getAhList(), indices, formula));
        
        BoundingBox rect = custGeometry.getRect();
        if (rect != null) {
          // Left and top go into the connection-sites slot and right and bottom into the
          // text-rects slot; writeGeometry reads them back from these exact slots and assumes both
          // are set together.
          geometry.setConnectionSites(new RangeInfo[1]);
          geometry.getConnectionSites()[0] = new RangeInfo(rect.getLeft(), rect.getTop(), indices, formula);
          geometry.setTextRects(new RangeInfo[1]);
          geometry.getTextRects()[0] = new RangeInfo(rect.getRight(), rect.getBottom(), indices, formula);
        }
        
        PathList pathList = custGeometry.getPathList();
        if (pathList != null) {
          List<SequenceInfo> paths = new List<SequenceInfo>();
          for (PathElement path : pathList.getPaths()) {
            paths.addItem(new SequenceInfo(path, indices, formula));
          }
          
          geometry.setPathList(paths.toArray(new SequenceInfo[0]));
        }
        
        // Set after the converters so the formula list is complete when copied to an array.
        geometry.setFormulas(formula.toArray(new FormulaToken2[0]));
      }
      
      break;
    
    case 1: {
        final PresetGeometryElement presetGeom = (PresetGeometryElement) p.getGeometry().getElement();
        
        // The preset number doubles as the mode, and the formula table comes from ShapeTables
        // rather than from the element.
        geometry.setMode(presetGeom.getPresetGeometry());
        geometry.setFormulas(ShapeTables.getPresetFormulas(presetGeom.getPresetGeometry()));
        
        // Without a parent geometry there is nothing to merge with, so adjust values are left as
        // they were.
        if (geometry.getParent() == null) {
          return;
        }
        
        Dictionary<String, Integer> indices = null;
        Dictionary<String, Integer>[] tempVar3 = new Dictionary[1];
        tempVar3[0] = indices;
        // The parent's adjust values seed the result, so avLst entries override matching names and
        // new names are appended after them.
        geometry.setAdjustValues(convertGuideList(presetGeom.getAvList(), geometry.getParent().getAdjustValues(), geometry, ((GeometryShape) shape).getContext(), tempVar3));
        indices = tempVar3[0];
      }
      
      break;
    }
  }

        /**
         * Positions 0 and 1 select the branch in readGeometry, positions 2 and 3 the handle kind
         * in convertPaths; each switch throws for positions it does not handle.
         */
        private static final com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex geometryKinds =
            new com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex("custGeom", "prstGeom", "ahXY", "ahPolar");

        /**
         * Passes null geometry and context, so guides whose formulas are not plain values stay as
         * copied from startingGuides, or null, in the result.
         */
        static LabelInfo[] convertGuides(
            final GuideCollection guides,
            final LabelInfo[] startingGuides,
            final Dictionary<String, Integer>[] indices) {
            return convertGuideList(guides, startingGuides, null, null, indices);
        }

  /**
   * Numbers guide names from 1 into indices[0] and returns one LabelInfo per slot. Example:
   * starting guides adj1, adj2 and avLst entries adj2, adj3 give adj1=1, adj2=2, adj3=3 and a
   * three-slot result whose first two slots are copies; adj2 and adj3 are then replaced when their
   * formulas are plain values.
   */
  static LabelInfo[] convertGuideList(final GuideCollection guides, final LabelInfo[] startingGuides,
                                        final ExternalData geometry,
                                        final GeometryContext geom,
                                        final Dictionary<String, Integer>[] indices) {
    LabelInfo[] result;
    indices[0] = new Dictionary<String, Integer>();
    // A null collection still leaves an empty dictionary in indices[0]; the starting guides are
    // returned as the same array, not copied.
    if (guides == null) {
      return startingGuides != null ? startingGuides : new LabelInfo[0];
    } else {
      NamedFormulaElement[] formulas = guides.getGuides();
      
      int guidesCount = 0;
      // Without starting guides the result has one slot per element; a repeated name takes the
      // later count, so the earlier slot stays null and writeGuideValues skips it.
      if (startingGuides == null) {
        result = new LabelInfo[formulas.length];
        for (NamedFormulaElement formula : formulas) {
          indices[0].set_Item(formula.getName(), ++guidesCount);
        }
      } else {
        for (guidesCount = 0; guidesCount < startingGuides.length; ++guidesCount) {
          indices[0].set_Item(startingGuides[guidesCount].getName(), guidesCount + 1);
        }
        
        for (NamedFormulaElement formula : formulas) {
          if (!indices[0].containsKey(formula.getName())) {
            indices[0].set_Item(formula.getName(), ++guidesCount);
          }
        }
        
        // Sized to starting guides plus new names only, so an avLst entry that repeats a starting
        // name reuses its slot.
        result = new LabelInfo[guidesCount];
        for (int i = 0; i < startingGuides.length; ++i) {
          result[i] = new LabelInfo(startingGuides[i]);
        }
      }
      
      Dictionary<String, Integer> pointIndices = new Dictionary<String, Integer>();
      byte[] pointCommands = null;
      double[] pointData = null;
      // Only when a context is given: non-value guides are evaluated together through the context
      // with both size arguments set to 100000, producing the commands and data that
      // geometry.evaluate reads below.
      if (geom != null) {
        List<FormulaToken2> pointFormulas = collectFormulasFiltered(guides, pointIndices, true);
        if (pointFormulas.size() > 0) {
          final byte[][] tempPointCommands = {pointCommands};
          final double[][] tempPointData = {pointData};
          geom.evaluateGuides(100000, 100000, pointFormulas.toArray(new FormulaToken2[0]), tempPointCommands, tempPointData);
          pointCommands = tempPointCommands[0];
          pointData = tempPointData[0];
        }
      }
      
      // Plain values, and guides with no formula (written as val 0), are stored as text; other
      // guides get a slot only when evaluation ran and their name is in pointIndices, otherwise
      // the slot keeps its copied value or stays null.
      for (NamedFormulaElement formula : formulas) {
        if (formula.getFormula() == null || com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.startsWith(formula.getFormula(), "val ")) {
          result[indices[0].get_Item(formula.getName()).intValue() - 1] = new LabelInfo(formula.getName(),
              formula.getFormula() != null ? formula.getFormula() : "val 0");
          continue;
        }
        
        if (!com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.isNullOrEmpty(formula.getName()) && pointIndices.containsKey(formula.getName())) {
          if (pointData != null && pointCommands != null) {
            result[indices[0].get_Item(formula.getName()).intValue() - 1] = new LabelInfo(formula.getName(),
                com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.toLong(geometry.evaluate(pointData, pointCommands, pointIndices.get_Item(formula.getName()).intValue() + -27273042329600L), 13));
          }
        }
      }
    }
    
    return result;
  }
        /**
         * Keeps plain-value guides as formulas too, unlike the filtered call in convertGuideList.
         */
        static List<FormulaToken2> collectFormulas(GuideCollection guides, Dictionary<String, Integer> indices) {
            return collectFormulasFiltered(guides, indices, false);
        }

  /**
   * Registers the eleven built-in names as -1 to -11 before anything else, so even a null
   * collection leaves them in the dictionary while an empty list is returned.
   */
  static List<FormulaToken2> collectFormulasFiltered(GuideCollection guides, Dictionary<String, Integer> indices, boolean filter) {
    int i = 1;
    for (String name : guideNames) {
      indices.set_Item(name, -i++);
    }
    
    if (guides == null) {
      return new List<FormulaToken2>();
    }
    NamedFormulaElement[] guideData = guides.getGuides();
    List<NamedFormulaElement> filteredList = new List<NamedFormulaElement>(guideData.length);
    Dictionary<String, Integer> uniqueList = new Dictionary<String, Integer>();
    // Deduplicates by name while keeping first position: a later guide with the same name replaces
    // the earlier one in place, so a=1, b=2, a=3 yields a=3 then b=2.
    for (NamedFormulaElement guide : guideData) {
      if (!uniqueList.containsKey(guide.getName())) {
        uniqueList.addItem(guide.getName(), filteredList.size());
        filteredList.addItem(guide);
      } else {
        filteredList.set_Item(uniqueList.get_Item(guide.getName()), guide);
      }
    }
    
    List<FormulaToken2> formulas = new List<FormulaToken2>(guideData.length);
    int dependedGuidesCount = 0;
    Iterator<NamedFormulaElement> iterator = filteredList.iterator();
    try {
      while (iterator.hasNext()) {
        NamedFormulaElement guide = iterator.next();
        // With filter on, plain-value guides are skipped and get no formula index.
        if (filter && guide.getFormula() != null && com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.startsWith(guide.getFormula(), "val ")) {
          continue;
        }
        
        String name = guide.getName();
        // Each token is built before its own name is mapped, from the dictionary and list as they
        // stand, so only built-ins, adjust values and earlier formulas are mapped at that moment.
        formulas.addItem(new FormulaToken2(name, guide.getFormula() != null ? guide.getFormula() : "val 0", indices, formulas));
        // The first formula gets -12, the second -13, continuing below the built-in range; skipped
        // guides do not advance the count, so the numbers stay dense.
        indices.set_Item(name, -(11 + ++dependedGuidesCount));
      }
    } finally {
      // The iterator is disposed only if it implements IDisposable, and this runs even when a
      // token constructor throws.
      if (com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
        ((IDisposable) iterator).dispose();
      }
    }
    return formulas;
  }

    /**
     * Returns null rather than an empty array for a missing list, which writeConnections treats as
     * nothing to write. Each site keeps its x, y and angle text for PathPoint to resolve through
     * indices and formulas.
     */
    static PathPoint[] convertConnections(ConnectionList connections,
                                          final Dictionary<String, Integer> indices,
                                          final List<FormulaToken2> formulas) {
    if (connections == null) {
      return null;
    }
    
    ShadeGradient[] connectionsList = connections.getConnections();
    
    PathPoint[] points = new PathPoint[connectionsList.length];
    int i = 0;
    
    for (ShadeGradient con : connectionsList) {
      PointCoordinates point = con.getPosition();
      String x = point.getX();
      String y = point.getY();
      String ang = con.getAngle();
      
      points[i++] = new PathPoint(x, y, ang, indices, formulas);
    }
    
    return points;
  }

    /**
     * The handle kind comes from the element name: ahXY gives visible false and ahPolar visible
     * true, which writePaths uses to pick the element back. Both branches pass the six range
     * values in the same constructor order, so ShapeGuide fields line up positionally across
     * kinds.
     */
    static ShapeGuide[] convertPaths(AdjustHandleList pathList,
                                     final Dictionary<String, Integer> indices, final List<FormulaToken2> formulas) {
    if (pathList == null) {
      return null;
    }
    ShapeGuide[] ret = new ShapeGuide[pathList.getEntries().size()];
    
    for (int i = 0; i < pathList.getEntries().size(); ++i) {
      NamedObject element = pathList.getEntries().get_Item(i);
      
      switch (geometryKinds.indexOf(element.getName())) {
      default:
        throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(com.belvovio.editor.internal.c.a.s.ms.System.StringHelper.concat(new String[]{"Unknown element \"", element.getName(), "\""}));
      
      case 2: {
          AdjustHandleXY handle = (AdjustHandleXY) element.getElement();
          String posX = handle.getPos().getX();
          String posY = handle.getPos().getY();
          boolean visible = false;
          
          String gdRefX = handle.getGdRefX();
          String gdRefY = handle.getGdRefY();
          String min = handle.getMinX();
          String max = handle.getMinY();
          String step = handle.getMaxX();
          String distance = handle.getMaxY();
          
          ret[i] = new ShapeGuide(visible, gdRefX, min, step, gdRefY, max, distance, posX, posY, indices, formulas);
        }
        
        break;
      
      case 3: {
          RadialGuideRange handle = (RadialGuideRange) element.getElement();
          String posX = handle.getPosition().getX();
          String posY = handle.getPosition().getY();
          boolean visible = true;
          
          String gdRefX = handle.getRadiusRef();
          String gdRefY = handle.getAngleRef();
          String min = handle.getMinRadius();
          String max = handle.getMinAngle();
          String step = handle.getMaxRadius();
          String distance = handle.getMaxAngle();
          
          ret[i] = new ShapeGuide(visible, gdRefX, min, step, gdRefY, max, distance, posX, posY, indices, formulas);
        }
        
        break;
      }
    }
    
    return ret;
  }


  /**
   * Does nothing for shape type -1; type 0 writes a full custGeom, and any other type writes a
   * prstGeom with the stored mode as its preset.
   */
  public static void writeGeometry(final IGeometryShape shape,
                                   final com.belvovio.editor.internal.markup.elements.ShapeProperties6 shapeProperties) {
    if (shape.getShapeType() == -1) {
      return;
    }
    
    ExternalData geom = ((GeometryShape) shape).getGeometryHolder().getGeometry();
    FormulaToken2[] formulas = geom.getFormulas();
    LabelInfo[] adjustValues = geom.getAdjustValues();
    ShapeGuide[] guides = geom.getGuides();
    PathPoint[] points = geom.getPaths();
    
    switch (shape.getShapeType()) {
    default:
      PresetGeometryElement element =
          (PresetGeometryElement) shapeProperties.addGeometry("prstGeom").getElement();
      // addAvList is called unconditionally, so a prstGeom always gets an avLst element even when
      // writeGuideValues writes nothing into it.
      writeGuideValues(adjustValues, element.addAvList());
      element.setPresetGeometry(geom.getMode());
      break;
    
    case 0:
      final ShapeGeometry custGeometry =
          (ShapeGeometry) shapeProperties.addGeometry("custGeom").getElement();
      
      // The custGeom lists are created through delegates that each writer invokes only after
      // finding non-empty input, so empty lists are not added; each id combines the geometry's
      // identity hash with a constant string.
      writeGuides(adjustValues, new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<GuideCollection>() {
        @Override
        public String getDelegateId() {
          return System.identityHashCode(custGeometry) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAvLst()";
        }

        public GuideCollection getCollection() {
          return custGeometry.addAvList();
        }

        @Override
        public GuideCollection invoke() {
          return getCollection();
        }
      });
      writeFormulas(formulas, adjustValues, new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<GuideCollection>() {
        @Override
        public String getDelegateId() {
          return System.identityHashCode(custGeometry) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddGdLst()";
        }

        public GuideCollection getCollection() {
          return custGeometry.addGdList();
        }

        @Override
        public GuideCollection invoke() {
          return getCollection();
        }
      });
      
      writePaths(guides, formulas, adjustValues, new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<AdjustHandleList>() {
        @Override
        public String getDelegateId() {
          return System.identityHashCode(custGeometry) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAhLst()";
        }

        public AdjustHandleList getCollection() {
          return custGeometry.addAhList();
        }

        @Override
        public AdjustHandleList invoke() {
          return getCollection();
        }
      });
      writeConnections(points, formulas, adjustValues, new com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<ConnectionList>() {
        @Override
        public String getDelegateId() {
          return System.identityHashCode(custGeometry) + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddCxnLst()";
        }

        public ConnectionList getCollection() {
          return custGeometry.addCxnList();
        }

        @Override
        public ConnectionList invoke() {
          return getCollection();
        }
      });
      
      // A non-null connection-sites array is taken to pair with a text-rects array, as
      // readGeometry sets both from one rect; otherwise the rectangle falls back to the built-in
      // names l, t, r and b.
      RangeInfo[] connSites = geom.getConnectionSites();
      
      if (connSites != null) {
        BoundingBox bbox = custGeometry.addRect();
        bbox.setLeft(resolveReference(connSites[0].getStart(), formulas, adjustValues));
        bbox.setTop(resolveReference(connSites[0].getEnd(), formulas, adjustValues));
        bbox.setRight(resolveReference(geom.getTextRects()[0].getStart(), formulas, adjustValues));
        bbox.setBottom(resolveReference(geom.getTextRects()[0].getEnd(), formulas, adjustValues));
      } else {
        BoundingBox bbox = custGeometry.addRect();
        bbox.setLeft("l");
        bbox.setTop("t");
        bbox.setRight("r");
        bbox.setBottom("b");
      }
      
      // Each path appends its commands to the custGeom path list, resolving references against the
      // same formulas and adjust values.
      if (geom.getPathList() != null) {
        SequenceInfo[] paths = geom.getPathList();
        for (SequenceInfo data : paths) {
          PathCommandApplier.applyCommands(data, custGeometry.getPathList(), formulas, adjustValues);
        }
      }
      
      break;
    }
  }

  static void writeGuides(final LabelInfo[] adjustValues, final com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<GuideCollection> guideCreator) {
    if (adjustValues == null || adjustValues.length == 0) {
      return;
    }
    
    writeGuideValues(adjustValues, guideCreator.invoke());
  }

  /**
   * Writes nothing when every non-null entry is a copy; once any entry is not copied, every
   * non-null entry, copies included, is written as val plus its value. Example: a copied a and a
   * new b writes both a and b.
   */
  static void writeGuideValues(LabelInfo[] adjustValues, GuideCollection guides) {
    if (adjustValues == null || adjustValues.length == 0) {
      return;
    }
    
    boolean toSkip = true;
    for (LabelInfo v : adjustValues) {
      if (v != null && !v.isCopied()) {
        toSkip = false;
        break;
      }
    }
    
    if (toSkip) {
      return;
    }
    
    for (LabelInfo v : adjustValues) {
      if (v != null) {
        NamedFormulaElement adj = guides.addGuide();
        adj.setName(v.getName());
        adj.setFormula(StringHelper.concat(new String[]{"val ", XmlConvert.toString(v.getValue())}));
      }
    }
  }

  /**
   * Only non-relative formulas are written, and the gdLst is created only when at least one
   * exists; a null array counts as zero, so the loop below never sees null.
   */
  static void writeFormulas(final FormulaToken2[] formulas, final LabelInfo[] adjustments, final com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<GuideCollection> guideCreator) {
    int count = 0;
    
    if (formulas != null) {
      for (int i = 0; i < formulas.length; ++i) {
        if (!formulas[i].isRelative()) {
          ++count;
        }
      }
    }
    
    if (count == 0) {
      return;
    }
    
    GuideCollection guides = guideCreator.invoke();
    for (FormulaToken2 f : formulas) {
      if (!f.isRelative()) {
        NamedFormulaElement guideItem = guides.addGuide();
        guideItem.setName(f.getName());
        guideItem.setFormula(FormulaStringBuilder.format(f, formulas, adjustments));
      }
    }
  }

  /**
   * Every reference is resolved with canBeNull true, so a Long.MAX_VALUE field leaves that
   * attribute null instead of a default; visible picks ahPolar, otherwise ahXY, mirroring
   * convertPaths.
   */
  static void writePaths(final ShapeGuide[] guides, final FormulaToken2[] formulas,
                         final LabelInfo[] adjustments, final com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<AdjustHandleList> adjustHandleListCreator) {
    if (guides == null || guides.length == 0) {
      return;
    }
    
    AdjustHandleList elm = adjustHandleListCreator.invoke();
    for (ShapeGuide g : guides) {
      if (g.visible) {
        RadialGuideRange rg = (RadialGuideRange) elm.addEntry("ahPolar").getElement();
        
        rg.setRadiusRef(resolveReferenceValue(g.minX, formulas, adjustments, true));
        rg.setAngleRef(resolveReferenceValue(g.maxY, formulas, adjustments, true));
        rg.setMinRadius(resolveReferenceValue(g.minY, formulas, adjustments, true));
        rg.setMinAngle(resolveReferenceValue(g.stepX, formulas, adjustments, true));
        rg.setMaxRadius(resolveReferenceValue(g.maxX, formulas, adjustments, true));
        rg.setMaxAngle(resolveReferenceValue(g.stepY, formulas, adjustments, true));
        
        rg.getPosition().setX(resolveReferenceValue(g.size.getStart(), formulas, adjustments, true));
        rg.getPosition().setY(resolveReferenceValue(g.size.getEnd(), formulas, adjustments, true));
      } else {
        AdjustHandleXY rg = (AdjustHandleXY) elm.addEntry("ahXY").getElement();
        
        rg.setGdRefX(resolveReferenceValue(g.minX, formulas, adjustments, true));
        rg.setGdRefY(resolveReferenceValue(g.maxY, formulas, adjustments, true));
        rg.setMinX(resolveReferenceValue(g.minY, formulas, adjustments, true));
        rg.setMinY(resolveReferenceValue(g.stepX, formulas, adjustments, true));
        rg.setMaxX(resolveReferenceValue(g.maxX, formulas, adjustments, true));
        rg.setMaxY(resolveReferenceValue(g.stepY, formulas, adjustments, true));
        
        rg.getPos().setX(resolveReferenceValue(g.size.getStart(), formulas, adjustments, true));
        rg.getPos().setY(resolveReferenceValue(g.size.getEnd(), formulas, adjustments, true));
      }
    }
  }

  /**
   * Uses resolveReference, so a missing coordinate or angle is written as
   * StringHelper.defaultValue rather than null.
   */
  static void writeConnections(final PathPoint[] connSites,
                               final FormulaToken2[] formulas, final LabelInfo[] adjustments,
                               final com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate<ConnectionList> connectionListCreator) {
    if (connSites == null || connSites.length == 0) {
      return;
    }
    
    ConnectionList myList = connectionListCreator.invoke();
    for (PathPoint p : connSites) {
      ShadeGradient con = myList.addConnection();
      con.getPosition().setX(resolveReference(p.getPosition().getX(), formulas, adjustments));
      con.getPosition().setY(resolveReference(p.getPosition().getY(), formulas, adjustments));
      con.setAngle(resolveReference(p.getAngle(), formulas, adjustments));
    }
  }

  /**
   * Non-nullable form: Long.MAX_VALUE yields StringHelper.defaultValue.
   */
  static String resolveReference(long custGeomReference,
                                 FormulaToken2[] formulas, LabelInfo[] adjustments) {
    return resolveReferenceValue(custGeomReference, formulas, adjustments, false);
  }

  // Values below the lower bound name built-in guides or formulas, values up to the upper bound
  // are literals, Long.MAX_VALUE means "no value", and anything else indexes the adjust values.
  static String resolveReferenceValue(long custGeomReference,
                                      FormulaToken2[] formulas, LabelInfo[] adjustments,
                                      boolean canBeNull) {
    // Example: -27273042329601 gives guideNames[0] and -27273042329611 guideNames[10];
    // -27273042329612 gives formulas[0] and -27273042329613 formulas[1].
    if (custGeomReference < -27273042329600L) {
      if (custGeomReference <= -27273042329612L) {
        return formulas[(int) (-27273042329612L - custGeomReference)].getName();
      }
      return guideNames[(int) (-27273042329601L - custGeomReference)];
    }
    // Anything from -27273042329600 up to 27273042316900 is written as the number itself, so 21600
    // becomes the text 21600.
    if (custGeomReference <= 27273042316900L) {
      return XmlConvert.toString(custGeomReference);
    }
    if (custGeomReference == Long.MAX_VALUE) {
      return canBeNull ? null : StringHelper.defaultValue;
    } else {
      // Adjust references are 1-based above the literal range: 27273042316901 names
      // adjustments[0], 27273042316902 adjustments[1].
      return adjustments[(int) (custGeomReference - 27273042316900L - 1)].getName();
    }
  }
}
