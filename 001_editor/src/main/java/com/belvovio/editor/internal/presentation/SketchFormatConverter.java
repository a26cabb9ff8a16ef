/*
 * Converts the sketchy line style between an outline's extension XML and a SketchFormat.
 * readSketch finds the sketch element in the extension list, parses it into SketchProperties and
 * copies its custom or preset geometry, seed and sketch type into the format. writeSketch does the
 * reverse: it builds SketchProperties from the format, writes them as UTF-8 XML into memory and
 * stores that text on the outline as an extension. Both directions use the same extension uri and
 * the same name table. A sketch type of -1 marks a format without a sketch.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.markup.elements.AdjustHandleList;
import com.belvovio.editor.internal.markup.elements.BoundingBox;
import com.belvovio.editor.internal.markup.elements.ConnectionList;
import com.belvovio.editor.internal.markup.elements.ExtensionList3;
import com.belvovio.editor.internal.markup.elements.ExtensionListHelper;
import com.belvovio.editor.internal.markup.elements.GuideCollection;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.LineProperties;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PathElement;
import com.belvovio.editor.internal.markup.elements.PathList;
import com.belvovio.editor.internal.markup.elements.PresetGeometryElement;
import com.belvovio.editor.internal.markup.elements.ShapeElement2;
import com.belvovio.editor.internal.markup.elements.ShapeGeometry;
import com.belvovio.editor.internal.markup.elements.SketchProperties;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeReader;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

class SketchFormatConverter
{
    /**
     * One table serves both lookups. Indexes 0 and 1 are geometry element names, and indexes 2 to
     * 5 are sketch type names that map to sketch type values 0 to 3.
     */
    private final static NameIndex SKETCH_TYPES = new NameIndex("custGeom", "prstGeom",
            "lineSketchNone", "lineSketchCurved", "lineSketchFreehand", "lineSketchScribble");

    /**
     * Does nothing when props hold no sketch extension. Otherwise the sketch format must be a
     * SketchFormat, and its geometry, seed and sketch type are taken from the parsed XML.
     */
    public static void readSketch(ISketchFormat sketchFormat, ItemGroup props)
    {
        XmlElement sketchPropsElement = findSketchElement(props);

        if (sketchPropsElement != null)
        {
            XmlReader2 sketchReader = new XmlNodeReader(sketchPropsElement);
            // Moves the reader to the element so that SketchProperties starts parsing at its
            // content.
            sketchReader.moveToContent();

            SketchProperties sketchProps = new SketchProperties(sketchReader);
            SketchFormat sf = (SketchFormat) sketchFormat;
            Dictionary guideNames = null;

            if (sketchProps.getGeometry() != null)
            {
                // A fresh geometry is created whenever the sketch has one, replacing any geometry
                // the format already held.
                sf.setGeometry(new ShapeGeometry5());
                switch (SKETCH_TYPES.indexOf(sketchProps.getGeometry().getName()))
                {
                    case 0 /*custGeom*/:
                    {
                        ShapeGeometry customGeometry = (ShapeGeometry) sketchProps.getGeometry().getElement();
                        // the guide names found while reading are returned through the array
                        Dictionary[] guideNamesOut = {guideNames};
                        LabelInfo[] guides = GeometryWriter2.convertGuides(
                                customGeometry.getAvList(), null, guideNamesOut);
                        sf.getGeometry().setGuides(guides);
                        // The guide names that convertGuides collected; the formulas, connections,
                        // paths, ranges and sequences below are all built with them.
                        Dictionary readGuideNames = guideNamesOut[0];

                        // Type 0 marks custom geometry, and writeSketch checks the same value to
                        // choose its custom branch.
                        sf.getGeometry().setGeometryType(0);

                        // Formulas are collected before the other parts because connections,
                        // paths, ranges and sequences are all built with this list.
                        List formulasList = GeometryWriter2.collectFormulas(customGeometry.getGdList(), readGuideNames);

                        PathPoint[] connections = GeometryWriter2.convertConnections(customGeometry.getCxnList(), readGuideNames, formulasList);
                        sf.getGeometry().setConnections(connections);

                        ShapeGuide[] paths = GeometryWriter2.convertPaths(customGeometry.getAhList(), readGuideNames, formulasList);
                        sf.getGeometry().setPaths(paths);

                        // The rectangle is stored as one X range holding left and top and one Y
                        // range holding right and bottom; writeSketch reads them back in the same
                        // pairing.
                        BoundingBox boundingBox = customGeometry.getRect();
                        if (boundingBox != null)
                        {
                            sf.getGeometry().setXRanges(new RangeInfo[1]);
                            sf.getGeometry().getXRanges()[0] = new RangeInfo(boundingBox.getLeft(), boundingBox.getTop(), readGuideNames, formulasList);
                            sf.getGeometry().setYRanges(new RangeInfo[1]);
                            sf.getGeometry().getYRanges()[0] = new RangeInfo(boundingBox.getRight(), boundingBox.getBottom(), readGuideNames, formulasList);
                        }

                        PathList pathList = customGeometry.getPathList();

                        if (pathList != null)
                        {
                            List<SequenceInfo> pathLst = new List<SequenceInfo>();

                            for (PathElement pathElement : pathList.getPaths())
                            {
                                pathLst.addItem(new SequenceInfo(pathElement, readGuideNames, formulasList));
                            }

                            sf.getGeometry().setSequences(pathLst.toArray(new SequenceInfo[0]));
                        }

                        // Stored as an array only after every other part has been built from the
                        // list.
                        sf.getGeometry().setFormulas((FormulaToken2[]) formulasList.toArray(new FormulaToken2[0]));

                        break;
                    }
                    case 1 /*prstGeom*/:
                    {
                        PresetGeometryElement presetGeometry = (PresetGeometryElement) sketchProps.getGeometry().getElement();
                        // The preset geometry value doubles as the geometry type, and also selects
                        // the preset's formulas.
                        sf.getGeometry().setGeometryType(presetGeometry.getPresetGeometry());
                        sf.getGeometry().setFormulas(ShapeTables.getFormulas(presetGeometry.getPresetGeometry()));

                        // Without preset adjustments the method returns here, so the seed and
                        // sketch type below are not read for this sketch.
                        if (sf.getGeometry().getPresetAdjustments() == null)
                        {
                            return;
                        }
                        Dictionary[] guideNamesOut = {guideNames};
                        sf.getGeometry().setGuides(GeometryWriter2.convertGuides(presetGeometry.getAvList(), sf.getGeometry().getPresetAdjustments().getValues(), guideNamesOut));
                        Dictionary readGuideNames = guideNamesOut[0];
                        break;
                    }
                    default:
                        // Any geometry name other than custGeom or prstGeom throws, including the
                        // sketch type names in the same table.
                        throw new com.belvovio.editor.internal.c.a.s.exceptions.Exception(StringHelper.concat(new String[]{"Unknown element \"", sketchProps.getGeometry().getName(), "\""}));
                }
            }

            sf.setSeed(sketchProps.getSketchSeed());

            NamedObject sketchType = sketchProps.getType().getNamedObject();

            // Reset to -1 first, so a missing or unknown type leaves the format marked as having
            // no sketch, and writeSketch then skips it.
            sf.setSketchType(-1);

            if (sketchType != null)
            {
                // For example, lineSketchFreehand is index 4 and becomes sketch type 2. Geometry
                // names at index 0 or 1 match no case and keep -1.
                switch (SKETCH_TYPES.indexOf(sketchType.getName()))
                {
                    case 2 /*lineSketchNone*/:
                        sf.setSketchType(0);
                        break;
                    case 3 /*lineSketchCurved*/:
                        sf.setSketchType(1);
                        break;
                    case 4 /*lineSketchFreehand*/:
                        sf.setSketchType(2);
                        break;
                    case 5 /*lineSketchScribble*/:
                        sf.setSketchType(3);
                        break;
                }
            }
        }
    }

    /**
     * Writes nothing and leaves the outline untouched when the sketch type is -1. Otherwise it
     * serializes the sketch to XML in memory and gives the outline an extension list that carries
     * the XML as text.
     */
    public static void writeSketch(ISketchFormat sketchFormat, LineProperties outLine)
    {
        SketchFormat sf = (SketchFormat) sketchFormat;

        if (sf.getSketchType() != -1)
        {
            MemoryStream2 ms = new MemoryStream2();

            final OoxmlUriWriter sketchWriter = new OoxmlUriWriter(ms, TextEncodings.getUtf8(), 0);
            // Writes the namespace attribute and the identifying uri attribute, using the same uri
            // that findSketchElement searches for.
            sketchWriter.writeAttributeValue("a", "ext", "http://schemas.openxmlformats.org/drawingml/2006/main");
            sketchWriter.writeAttributeUri("uri", "{C807C97D-BFC1-408E-A445-0C87EB9F89A2}");

            SketchProperties sp = new SketchProperties();

            sp.setSketchSeed(sf.getSeed());

            // Sketch type 0 and any value outside 1 to 3 are written as lineSketchNone.
            String sketchType = "lineSketchNone";

            switch (sf.getSketchType())
            {
                case 1:
                    sketchType = "lineSketchCurved";
                    break;
                case 2:
                    sketchType = "lineSketchFreehand";
                    break;
                case 3:
                    sketchType = "lineSketchScribble";
                    break;
            }

            sp.createType().setValue(sketchType);

            // Geometry type -1 means no geometry. Type 0 writes custom geometry, and any other
            // value writes a preset.
            if (sf.getGeometry().getGeometryType() != -1)
            {
                FormulaToken2[] formulas = sf.getGeometry().getFormulas();
                LabelInfo[] guides = sf.getGeometry().getGuides();
                ShapeGuide[] paths = sf.getGeometry().getPaths();
                PathPoint[] connections = sf.getGeometry().getConnections();

                if (sf.getGeometry().getGeometryType() == 0)
                {
                    final ShapeGeometry element = (ShapeGeometry) sp.parseLong(
                            "custGeom").getElement();
                    // Each delegate creates its list on the element only when invoked. Its id
                    // joins the element's identity hash with fixed text, so delegates for
                    // different elements get different ids.
                    GeometryWriter2.writeGuides(guides, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(element)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAvLst()";
                        }

                        public GuideCollection getAvList() {
                            return element.addAvList();
                        }

                        @Override
                        public Object invoke() {
                            return getAvList();
                        }});
                    GeometryWriter2.writeFormulas(formulas, guides, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(element)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddGdLst()";
                        }

                        public GuideCollection getGdList() {
                            return element.addGdList();
                        }

                        @Override
                        public Object invoke() {
                            return getGdList();
                        }});

                    GeometryWriter2.writePaths(paths, formulas, guides, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(element)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddAhLst()";
                        }

                        public AdjustHandleList getAhList() {
                            return element.addAhList();
                        }

                        @Override
                        public Object invoke() {
                            return getAhList();
                        }});

                    GeometryWriter2.writeConnections(connections, formulas, guides, new NoArgDelegate() {
                        @Override
                        public String getDelegateId() {
                            return System.identityHashCode(element)
                                    + "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CustomGeometry2DElementData.AddCxnLst()";
                        }

                        public ConnectionList getCxnList() {
                            return element.addCxnList();
                        }

                        @Override
                        public Object invoke() {
                            return getCxnList();
                        }});

                    // Mirrors readSketch: the X range's start and end become left and top, and the
                    // Y range's start and end become right and bottom. Y ranges must exist
                    // whenever X ranges do, and readSketch always sets them together.
                    RangeInfo[] xRanges = sf.getGeometry().getXRanges();
                    if (xRanges != null)
                    {
                        BoundingBox boundingBox = element.addRect();
                        boundingBox.setLeft(GeometryWriter2.resolveReference(xRanges[0].getStart(), formulas, guides));
                        boundingBox.setTop(GeometryWriter2.resolveReference(xRanges[0].getEnd(), formulas, guides));

                        boundingBox.setRight(GeometryWriter2.resolveReference(sf.getGeometry().getYRanges()[0].getStart(), formulas, guides));
                        boundingBox.setBottom(GeometryWriter2.resolveReference(sf.getGeometry().getYRanges()[0].getEnd(), formulas, guides));
                    }

                    // Each stored sequence is written as path commands into the element's path
                    // list.
                    if (sf.getGeometry().getSequences() != null)
                    {
                        for (SequenceInfo pathData : sf.getGeometry().getSequences())
                        {
                            PathCommandApplier.applyCommands(
                                    pathData, element.getPathList(), formulas,
                                    guides);
                        }
                    }
                }
                else
                {
                    PresetGeometryElement presetGeometry = (PresetGeometryElement) sp.parseLong("prstGeom").getElement();
                    // A preset geometry writes only its guide values and the preset itself;
                    // formulas, paths and connections are not written.
                    GeometryWriter2.writeGuideValues(guides, presetGeometry.addAvList());
                    presetGeometry.setPresetGeometry(sf.getGeometry().getPresetGeometry());
                }
            }

            // The sketch element is written, then the open element and the document are closed and
            // flushed, so the memory stream holds the complete XML before it is copied out.
            sp.writeElement("", sketchWriter, "lineSketchStyleProps");
            sketchWriter.endElement();
            sketchWriter.endDocument();
            sketchWriter.flush();

            byte[] sketchData = ms.toArray();

            // The bytes are turned back into a string with the same UTF-8 encoding the writer
            // used.
            String sketchDataStr = TextEncodings.getUtf8().encode(sketchData);

            ExtensionList3 sketchExtensionList = new ExtensionList3();
            ((ShapeElement2) sketchExtensionList.getExtensionElement()).setText(sketchDataStr);
            outLine.setExtensionList(sketchExtensionList);
        }
    }

    /**
     * Returns null for null or empty props, or when the extension document has no root element.
     * Otherwise it returns the lineSketchStyleProps child in the sketchy-shapes namespace, fetched
     * through getOrCreateChildByName.
     */
    static XmlElement findSketchElement(ItemGroup props)
    {
        if(props == null || props.getItems().length == 0)
            return null;

        XmlElement documentElement = ExtensionListHelper.findExtensionDocument(props, "{C807C97D-BFC1-408E-A445-0C87EB9F89A2}").getDocumentElement();
        if(documentElement == null)
            return null;

        return (XmlElement) XmlNodeLookup.getOrCreateChildByName(documentElement, "lineSketchStyleProps", "http://schemas.microsoft.com/office/drawing/2018/sketchyshapes");
    }
}
