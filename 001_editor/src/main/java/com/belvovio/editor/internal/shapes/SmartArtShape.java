/*
 * A SmartArt diagram shape that remembers where its five diagram parts sit in the source package
 * and copies them into an output package on save. writeParts reads each stored part and either
 * passes its bytes through or, when a rewrite is requested, regenerates the data and drawing parts
 * through one shared SmartArtPartContext. For each part it then registers a relationship, a
 * content type and, where needed, a relationships part. loadPartRelationships copies image targets
 * into the media folder, and one map is shared across all parts so each image is written once.
 * getResultOfSmartArt builds and caches a group shape from the drawing part, and copyFrom carries
 * the part paths over to a copy.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections.StringIndexMap;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.zip.DocumentStream;
import com.belvovio.editor.internal.zip.OpcPartReader;
import java.util.HashMap;

public class SmartArtShape extends Shape {

    // Part order: 0 data, 1 layout, 2 quickStyle, 3 colors, 4 drawing.
    String[] partPaths = new String[5];
    /**
     * Relationship ids created by writeParts, in the same order as partPaths; an entry is set only
     * when its part is written.
     */
    String[] relIds = new String[5];

    /**
     * Cached result of getResultOfSmartArt, built at most once per shape.
     */
    GroupShape resultGroup;


    SmartArtShape(ShapeCollection coll) {
        super(coll, 33, coll);
    }


    void writeParts(DocumentStream doc, PackageDocument pkg, boolean writeForExcel, RelationshipCollection rels, boolean needRewrite) throws Exception {
        String relPrefix = writeForExcel ? "../diagrams/" : "diagrams/";
        String prefix = writeForExcel ? "xl/diagrams/" : "drs/diagrams/";
        // Passed into each addPart call and replaced by its return value, so part numbering
        // continues from one part to the next.
        int nameIndex = 1;
        String fileExt = ".xml";
        // Shared by the relationship loading of every part and keyed by the original image target.
        // An image referenced by several parts is therefore copied once, and all of them get the
        // same new relationship.
        HashMap<String, Hyperlink2> imageRelMap = new HashMap<String, Hyperlink2>();
        SmartArtPartContext smartArtContext = null;

        if (needRewrite) {
            // In rewrite mode the data part's relationships are loaded once up front and owned by
            // the context; the data and drawing outputs both use that collection.
            RelationshipCollection partRels = loadPartRelationships(0, pkg, imageRelMap, doc);
            smartArtContext = new SmartArtPartContext(pkg, this, partRels);
        }

        for (int t = 0; t < partPaths.length; t++) {
            if (partPaths[t] == null) {
                continue;
            }
            // The defaults describe the data part at index 0; the switch overrides the file name,
            // content type and relationship type for indexes 1 to 4.
            String fileName = "data";
            String contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";
            String relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData";
            switch (t) {
                case 1:
                    fileName = "layout";
                    contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";
                    relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout";
                    break;
                case 2:
                    fileName = "quickStyle";
                    contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
                    relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle";
                    break;
                case 3:
                    fileName = "colors";
                    contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";
                    relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors";
                    break;
                case 4:
                    fileName = "drawing";
                    contentType = "application/vnd.ms-office.drawingml.diagramDrawing+xml";
                    relType = "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing";
                    break;
            }
            // A part whose bytes come back null is skipped, so it gets no relationship or content
            // type, and its relIds entry is left as it was.
            byte[] partData = OpcPartReader.readPart(doc, partPaths[t], false);
            if (partData == null) {
                continue;
            }
            byte[] outputData = null;
            OrderedRecord cont;
            if (needRewrite && (t == 0 || t == 4)) {
                // For the drawing part the writer produces the content itself, so the bytes just
                // read only confirm that the part exists; the data part's bytes go through the
                // rewriter instead.
                if (t == 4) {
                    DiagramDrawingWriter diagramDrawingWriter = new DiagramDrawingWriter(smartArtContext, pkg);
                    cont = diagramDrawingWriter;
                } else {
                    SmartArtDataRewriter dataRewriter = new SmartArtDataRewriter(smartArtContext, pkg, null);
                    outputData = dataRewriter.rewrite(partData);
                    ByteArrayContent byteArrayContent = new ByteArrayContent(outputData);
                    cont = byteArrayContent;
                }
            } else {
                ByteArrayContent byteArrayContent = new ByteArrayContent(partData);
                cont = byteArrayContent;
            }
            nameIndex = pkg.addPart(prefix + fileName, fileExt, nameIndex, cont);
            String partName = cont.getEncodedName();
            // The relationship target is the part's encoded name under the relative prefix,
            // "../diagrams/" when writing for Excel and "diagrams/" otherwise.
            Hyperlink2 partRel = rels.createRelationship(relType, (relPrefix + partName));
            relIds[t] = partRel.id;
            pkg.addContentType(false, cont.getPath(), contentType);
            RelationshipCollection partRels = null;
            // Rewritten parts reuse the context's relationship collection; every other part
            // reloads its relationships from the source, copying any images.
            if (needRewrite) {
                if (t == 4 || t == 0) {
                    partRels = smartArtContext.rels;
                } else {
                    partRels = loadPartRelationships(t, pkg, imageRelMap, doc);
                }
            } else {
                partRels = loadPartRelationships(t, pkg, imageRelMap, doc);
            }
            // The data and drawing parts always get a relationships part, the others only when they have relationships.
            if (partRels == null || (partRels.size() <= 0 && t != 4 && t != 0)) {
                continue;
            }

            // The relationships part sits in a "_rels" folder beside the part; for example, a part
            // named "xl/diagrams/data1.xml" gets "xl/diagrams/_rels/data1.xml.rels".
            String path = cont.name;
            int paos = path.lastIndexOf('/');
            String fparent = path.substring(0, paos);
            String fname = path.substring(paos + 1);
            pkg.addRelationshipsPart((fparent + "/_rels/" + fname + ".rels"), new RelationshipsContent(partRels));
        }
    }

    // Reads the relationships of a part; image targets are copied to the media folder once each.
    private RelationshipCollection loadPartRelationships(int partIndex, PackageDocument pkg, HashMap<String, Hyperlink2> imageRelMap, DocumentStream doc) throws Exception {
        int paos = partPaths[partIndex].lastIndexOf('/');
        String fparent = partPaths[partIndex].substring(0, paos);
        String fname = partPaths[partIndex].substring(paos + 1);
        XmlReader2 partRelsReader = PartOpener.open(doc, (fparent + "/_rels/" + fname + ".rels"), true);
        if (partRelsReader != null) {
            Iterable<Hyperlink2> partRels = RelationshipParser.parse(partRelsReader);
            RelationshipCollection newRels = new RelationshipCollection();
            for (Hyperlink2 rel : partRels) {
                // The first element of parts is the path from which the image bytes are read.
                String[] parts = NumberFormatter2.format(fparent, rel.target, false);
                // Index 0 or 1 means one of the two image relationship types in imageRelType; any
                // other result keeps the relationship unchanged.
                switch (imageRelType.indexOf(rel.type)) {
                    case 0:
                    case 1:
                        String extension = PathUtil.getExtension(rel.target);
                        int imageType = ImageLoader.getTypeByExtension(extension);
                        // The image type is declared with the extension minus its first character,
                        // and this happens even when the image was already copied.
                        pkg.declareType(extension.substring(1), imageType);
                        if (imageRelMap.get(rel.target) != null) {
                            newRels.addRelationship(imageRelMap.get(rel.target));
                        } else {
                            byte[] imageBytes = OpcPartReader.readPart(doc, parts[0], false);
                            OrderedRecord newImage = pkg.addImagePart(imageBytes, imageType);
                            // The copy keeps the relationship id and type but points at the new
                            // media part, "../media/" followed by the image's encoded name. It is
                            // stored under the original target for reuse by later parts.
                            Hyperlink2 newRel = new Hyperlink2(rel.id, rel.type, ("../media/" + newImage.getEncodedName()), null);
                            newRels.addRelationship(newRel);
                            imageRelMap.put(rel.target, newRel);
                        }
                        break;
                    default:
                        newRels.addRelationship(rel);
                        break;
                }
            }
            partRelsReader.close();
            return newRels;
        }
        return null;
    }


    @Override
    public GroupShape getResultOfSmartArt() throws Exception {
        if (partPaths == null) {
            return null;
        }

        if (resultGroup != null) {
            return resultGroup;
        }

        if (!StringHelper.isEmpty(partPaths[4])) {
            resultGroup = (GroupShape) PivotSettingsApplier.apply(this, true);

            return resultGroup;
        }
        return null;
    }


    /**
     * Copies the base shape, then the part paths element by element into a new array, keeping the
     * existing five-slot array when the source has none.
     */
    void copyFrom(SmartArtShape fromShape, CopyOptions options) throws Exception {
        super.copyFrom(fromShape, options);

        if (fromShape.partPaths != null) {
            partPaths = new String[fromShape.partPaths.length];
            for (int t = 0; t < fromShape.partPaths.length; t++) {
                partPaths[t] = fromShape.partPaths[t];
            }
        }
        // When relations are not included, the source has no group transform and its package holds
        // diagram data, the relations come from the source context. The five paths are then
        // replaced by fixed drs/diagrams paths numbered 1, in partPaths order.
        if (!options.isIncludeRelations()
                && fromShape.getContext().getGroupTransform() == null
                && fromShape.getPackage().getPartData().diagram != null
                && fromShape.getPackage().getPartData().diagram.data != null) {
            RelationshipCollection rels = fromShape.getContext().getRelations(false, null);
            getContext().setRelations(rels);

            partPaths[0] = "drs/diagrams/data1.xml";
            partPaths[1] = "drs/diagrams/layout1.xml";
            partPaths[2] = "drs/diagrams/quickStyle1.xml";
            partPaths[3] = "drs/diagrams/colors1.xml";
            partPaths[4] = "drs/diagrams/drawing1.xml";
        }
    }

    /**
     * Maps the two image relationship type URIs to positions 0 and 1, which loadPartRelationships
     * uses as switch cases.
     */
    private final static StringIndexMap imageRelType = new StringIndexMap(
            "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
            "http://purl.oclc.org/ooxml/officeDocument/relationships/image"
    );
}
