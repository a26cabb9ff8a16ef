/*
 * Converts a shape's custom geometry into an enhanced-geometry definition: adjust values become a
 * space-separated guides string, each path becomes an SVG-style segment ending in " N ", and a
 * view box and named formulas follow. fillGeometry does this writing and calls writeFormulas last,
 * after guides are set, because writeFormulas reads the guides back to decide whether to add the
 * fixed formula list. The adjValueIDs array built in fillGeometry is passed to every path and
 * formula so they can refer to adjust values by name. loadPresetGeometry separately finds a preset
 * shape's definition by matching its path against a bundled XML resource.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.markup.elements.NamedFormula;
import com.belvovio.editor.internal.markup.elements.ShapeDefinition;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.presentation.ms.System.Xml.XmlElementReader;

import java.util.Iterator;

class GeometryWriter {
  /**
   * Throws on a null shape or target, and returns without writing anything when the geometry has
   * no paths, so the target keeps whatever it already held.
   */
  public static void fillGeometry(GeometryShape shape, ShapeDefinition enhancedGeometryElement, OdpStyleFactory styleFactory) {
    if (shape == null)
      throw new ArgumentNullException("shape"); 
    if (enhancedGeometryElement == null)
      throw new ArgumentNullException("enhancedGeometryElement"); 
    ShapeGeometry5 geometry = shape.getGeometry();
    if (geometry.getPaths() == null || geometry.getPaths().length == 0)
      return; 
    String guides = StringHelper.empty;
    String[] adjValueIDs = new String[0];
    if (geometry.getAdjustValues() != null)
    {
      // The array is sized to all adjust values but filled only with the names of non-null,
      // non-copied ones, packed from the start, so trailing slots stay null when some are skipped;
      // values [a, copied b, c] give ["a", "c", null].
      adjValueIDs = new String[geometry.getAdjustValues().length];
      int j = 0;
      for (LabelInfo adjValue : geometry.getAdjustValues()) {
        if (adjValue != null && !adjValue.isCopied()) {
          // Each kept value gets a leading space, which the trim below removes, so values 1 and 2
          // give "1 2".
          guides = StringHelper.concat(guides, StringHelper.concat(new String[] { " ", XmlConvert.toXmlString(adjValue.getValue()) }));
          adjValueIDs[j++] = adjValue.getName();
        } 
      } 
    }
    guides = StringHelper.trim(guides);
    // An empty guides string is stored as null rather than as "".
    enhancedGeometryElement.setGuides(StringHelper.isNullOrEmpty(guides) ? null : guides);
    TextBuilder2 path = new TextBuilder2();
    for (SequenceInfo pathItem : geometry.getPaths())
      path.append(StringHelper.concat(new String[] { pathItem.toSvgString(geometry.getFormulas(), geometry.getAdjustValues(), adjValueIDs), " N " })); 
    enhancedGeometryElement.setPath(path.toString());
    // The view box size is taken from the first path only.
    long geomWidth = geometry.getPaths()[0].getWidth();
    long geomHeight = geometry.getPaths()[0].getHeight();
    // The shape is measured only when a dimension is zero and there are no formulas; the frame's
    // size placed at the origin is unioned with the bounds of every geometry path.
    if ((geomWidth == 0L || geomHeight == 0L) && (geometry
      .getFormulas() == null || geometry.getFormulas().length == 0)) {
      RectangleF2 bounds = new RectangleF2(PointF2.empty.copy(), ((ShapeFrame)shape.getFrame()).getBounds().getSize().copy());
      for (IGeometryPath geomPath : shape.getGeometryPaths())
        RectangleF2.union(bounds.copyRect(), ShapeUtil.pathBounds(geomPath).getBounds()
            .copyRect()).copyTo(bounds); 
      // Bounds are scaled by 12700 per unit, so a 10 by 20 bound gives 127000 by 254000.
      geomWidth = TypeHelper.toLong(bounds.getWidth() * 12700.0F, 13);
      geomHeight = TypeHelper.toLong(bounds.getHeight() * 12700.0F, 13);
    } 
    // A dimension that is still zero falls back to 21600, giving for example "0 0 21600 254000".
    enhancedGeometryElement.setViewBox(StringHelper.format("0 0 {0} {1}", new Object[] {
            Long.valueOf(((geomWidth == 0L) ? 21600L : geomWidth) * 1L),
            Long.valueOf(((geomHeight == 0L) ? 21600L : geomHeight) * 1L) }));
    enhancedGeometryElement.setType("non-primitive");
    writeFormulas(geometry, adjValueIDs, enhancedGeometryElement);
  }
  
  /**
   * Returns null when presetShape is not in the preset table or no resource element has the
   * matching path. The resource is loaded and parsed anew on each matching index, and the first
   * enhanced-geometry element whose enhanced-path equals the table's path wins.
   */
  public static ShapeDefinition loadPresetGeometry(int presetShape) {
    String namespaceURI = "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0";
    for (int index = 0; index < PresetShapeTable.presetTypes.length; index++) {
      if (PresetShapeTable.presetTypes[index] == presetShape) {
        XmlDocument document = new XmlDocument();
        // Clearing the resolver keeps the load from resolving external references named in the
        // resource.
        document.setXmlResolver(null);
        document.load(DOMResourcesUtils.getResourceStream("OdpCustomShapes.xml"));
        Iterator iterator = document.getElementsByTagName("enhanced-geometry", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0").iterator();
        try {
          while (iterator.hasNext()) {
            XmlElement element = (XmlElement) iterator.next();
            if (StringHelper.isEqual(element.getAttribute("enhanced-path", "urn:oasis:names:tc:opendocument:xmlns:drawing:1.0"), PresetShapeTable.presetPaths[index])) {
              XmlElementReader reader = new XmlElementReader(element);
              try {
                reader.open();
                // The reader is disposed after the definition is built from it, even when
                // returning; the outer finally disposes the iterator when it supports disposal.
                return new ShapeDefinition(reader);
              } finally {
                if (reader != null)
                  reader.dispose(); 
              } 
            } 
          } 
        } finally {
          if (TypeHelper.isDisposableIterator(iterator, IDisposable.class))
            ((IDisposable)iterator).dispose(); 
        } 
      } 
    } 
    return null;
  }
  
  /**
   * Non-relative formulas are written in order under their own names. Then, when the target has
   * any adjust values or a non-empty guides string, the fixed formula texts from ExternalData are
   * appended, named from the parallel formulaNames array.
   */
  private static void writeFormulas(ShapeGeometry5 geometry, String[] adjValueIDs, ShapeDefinition enhancedGeometryElement) {
    if (geometry.getFormulas() != null)
      for (int i = 0; i < geometry.getFormulas().length; i++) {
        FormulaToken2 formula = geometry.getFormulas()[i];
        if (!formula.isRelative()) {
          NamedFormula formulaElement = enhancedGeometryElement.addFormula();
          formulaElement.setName(formula.getName());
          formulaElement.setFormula(formula.toFormulaString(geometry.getFormulas(), geometry.getAdjustValues(), adjValueIDs));
        } 
      }  
    // This reads the target itself, so it depends on fillGeometry having set the guides before
    // calling here.
    if (enhancedGeometryElement.getAdjustValues().length > 0 || !StringHelper.isNullOrEmpty(enhancedGeometryElement.getGuides())) {
      int index = 0;
      for (String formula : ExternalData.formulaTextNames) {
        if (!StringHelper.isEqual(formula, "0")) {
          NamedFormula formulaElement = enhancedGeometryElement.addFormula();
          formulaElement.setName(ExternalData.formulaNames[index]);
          formulaElement.setFormula(formula);
        } 
        // The index advances even for texts equal to "0" that are skipped, keeping each name
        // aligned with its text.
        index++;
      } 
    } 
  }
}
