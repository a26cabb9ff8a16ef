/*
 * Converts a legacy diagram record and its child shape records into the editor's diagram model,
 * and prepares diagram records for writing back. buildShapeGeometry reads the frame transform,
 * turns child readers into auto shapes or connectors inside the diagram's group shape, and copies
 * name and alternative text. It then rebuilds connections by keying each child shape id by a
 * checksum of its name and resolving the entries of the element table in option 1284 against those
 * keys. copyDiagramStyles goes the other way, copying stored option properties back into the
 * Escher containers and adjusting shape types.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.s.internal.checksum.CrcCalculator;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.markup.elements.DiagramLayout4;
import com.belvovio.editor.internal.markup.elements.DiagramNode;
import com.belvovio.editor.internal.ppt.records.ByteDataRecord;
import com.belvovio.editor.internal.ppt.records.ElementTableRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.IntArrayRecord;
import com.belvovio.editor.internal.c.a.s.internal.records.NumericOption;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.BinaryConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.InvariantConverter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

class DiagramShapeConverter extends ShapeConverterBase {
    /**
     * Expects the reader's handler to be a LegacyDiagramPortion; the cast fails otherwise.
     */
    static void buildShapeGeometry(ShapeRecordReader reader) {
        LegacyDiagramPortion portion = (LegacyDiagramPortion) reader.getHandler();
        LegacyDiagram diagram = portion.getDiagram();
        PointD2 location = new PointD2();
        PointD2 extent = new PointD2();
        SpacingValue spacing = new SpacingValue();
        // readTransform fills location, extent and spacing through these one-element arrays, and
        // the copyTo calls below move the results back into the locals that setFrame reads.
        PointD2[] locationRef = new PointD2[]{location};
        PointD2[] extentRef = new PointD2[]{extent};
        SpacingValue[] spacingRef = new SpacingValue[]{spacing};
        ShapeTransformHelper.readTransform(portion.getContainer(), locationRef, extentRef, spacingRef);
        locationRef[0].copyTo(location);
        extentRef[0].copyTo(extent);
        spacingRef[0].copyTo(spacing);
        diagram.setFrame(location.getValue(), extent.getValue(), spacing.getValue());
        diagram.getDiagramData().setShapeId(reader.getShapeId());
        ShapeLockConverter.applyLockToShape(reader);
        GroupShape shape = diagram.getGroupShape();
        shape.setChildTransform(diagram.getChildTransform());
        ShapeTransformHelper.applyTransform(shape, portion.getContainer());
        // Child readers are converted in list order, so shapes appear in the group in record
        // order; readers in states other than 3 and 8 produce no shape.
        Iterator childIterator = portion.getChildReaders().iterator();

        try {
            while (childIterator.hasNext()) {
                ShapeRecordReader childReader = (ShapeRecordReader) childIterator.next();
                if (childReader.getState() == 3) {
                    AutoShape autoShape = ((ShapeCollection) shape.getShapes()).createAutoShape();
                    // The shape is attached to the child's handler before formatting, since
                    // applyFormat receives only the reader.
                    childReader.getHandler().setShape(autoShape);
                    ShapeFormatHelper.applyFormat(childReader);
                    // The raw option records are kept on the shape, tertiary options first, then
                    // the options and, for container records, the client record, so
                    // copyDiagramStyles can later find them through getRecordData.
                    autoShape.getRecordData().add(childReader.getRecord().getTertiaryOptions());
                    autoShape.getRecordData().add(childReader.getRecord().getOptions());
                    if (TypeHelper.isInstance2(childReader.getRecord(), EscherContainer.class)) {
                        autoShape.getRecordData().add(((EscherContainer) childReader.getRecord()).getClientRecord());
                    }
                } else if (childReader.getState() == 8) {
                    Connector connector = ((ShapeCollection) shape.getShapes()).createConnector();
                    childReader.getHandler().setShape(connector);
                    ConnectorFormatter.applyMetadata(childReader);
                    connector.getRecordData().add(childReader.getRecord().getTertiaryOptions());
                }
            }
        } finally {
            // Iterators that implement IDisposable are disposed even when conversion throws; the
            // same pattern guards every loop in this file.
            if (TypeHelper.isOfType(childIterator, IDisposable.class)) {
                ((IDisposable) childIterator).dispose();
            }

        }

        IntArrayRecord options = reader.getRecord().getOptions();
        shape.getDrawingData().setShapeId(reader.getShapeId());
        // Property 896 supplies the name only when its data is non-empty.
        ByteDataRecord textRecord = TypeHelper.asType(reader.getRecord().getTertiaryOptions().getProperties().findById(896), ByteDataRecord.class);
        if (textRecord != null && textRecord.getData().length > 0) {
            shape.setName(bytesToString(textRecord.getData()));
        }

        // The same property is looked up again for the alternative text, which is set even when
        // the data is empty.
        textRecord = TypeHelper.asType(reader.getRecord().getTertiaryOptions().getProperties().findById(896), ByteDataRecord.class);
        if (textRecord != null) {
            shape.setAlternativeText(bytesToString(textRecord.getData()));
        }

        shape.getRecordData().add(options);
        shape.getRecordData().add(reader.getRecord().getTertiaryOptions());
        // Maps the checksum of each child shape name to that shape's id.
        Dictionary<Long, Long> dictionary = new Dictionary<>();
        Iterator shapeIterator = shape.getShapes().iterator();

        try {
            while (shapeIterator.hasNext()) {
                Shape childShape = (Shape) shapeIterator.next();
                // Names are normalized and encoded with the default text encoding before hashing;
                // a name that encodes to no bytes gets no entry and so can never be a connection
                // endpoint.
                byte[] buffer = TextEncodings.getDefault().getBytes(StringHelper.normalize(childShape.getName()));
                if (buffer.length > 0) {
                    ArrayHelper2.reverse(ArrayHelper2.box(buffer));
                    long checkSum = CrcCalculator.compute(buffer);
                    // When two names give the same checksum, the first shape met keeps the key and
                    // later ones are ignored.
                    if (!dictionary.containsKey(checkSum)) {
                        dictionary.addItem(Long.valueOf(checkSum), Long.valueOf(childShape.getNativeData().getShapeId()));
                    }
                }
            }
        } finally {
            if (TypeHelper.isOfType(shapeIterator, IDisposable.class)) {
                ((IDisposable) shapeIterator).dispose();
            }

        }

        DiagramLayout4 layout = new DiagramLayout4();
        layout.setType(2);
        // Each table element is read as three 32-bit values at offsets 0, 4 and 8, widened to
        // unsigned longs so they compare against the checksum keys. The count is taken as unsigned
        // 16 bits, so a stored -1 means 65535 entries.
        ElementTableRecord table = TypeHelper.asType(options.getProperties().findById(1284), ElementTableRecord.class);

        for (int i = 0; i < (table.getCount() & 0xffff); ++i) {
            byte[] entry = table.getElement(i);
            long id1 = BinaryConverter.toInt32(entry, 0) & 0xffffffffL;
            long id2 = BinaryConverter.toInt32(entry, 4) & 0xffffffffL;
            long id3 = BinaryConverter.toInt32(entry, 8) & 0xffffffffL;
            // An entry becomes a connection only when both its first and second values match
            // child-name checksums; the matched shape ids become references prefixed with #_s, so
            // shape id 5 gives #_s5.
            if (dictionary.containsKey(id1) && dictionary.containsKey(id2)) {
                DiagramNode node = layout.addNode();
                node.setType(2);
                node.setSourceId(StringHelper.concat(new String[]{"#_s", InvariantConverter.toInvariantString((Long) dictionary.get_Item(id1))}));
                node.setTargetId(StringHelper.concat(new String[]{"#_s", InvariantConverter.toInvariantString((Long) dictionary.get_Item(id2))}));
                // A zero third value leaves the connector id unset.
                if ((id3 & 0xffffffffL) > 0L) {
                    node.setConnectorId(StringHelper.concat(new String[]{"#_s", InvariantConverter.toInvariantString((Long) dictionary.get_Item(id3))}));
                }
            }
        }

        // Without at least one resolved connection the diagram is removed from the reader's shape
        // list instead of receiving a layout.
        if (layout.getNodes() != null && layout.getNodes().length >= 1) {
            diagram.getDiagramData().setLayout(layout);
        } else {
            reader.getShapeList().remove(diagram);
        }
    }

    /**
     * Does nothing when the group shape kept no option records. Otherwise every group option is
     * appended to the node container's options, the first element's container gets shape type 75
     * and loses its client record, and each element's container has its shape type adjusted and
     * its shape's stored options appended.
     */
    static void copyDiagramStyles(LegacyDiagramNode diagramNode) {
        IntArrayRecord sourceOptions = diagramNode.getDiagram().getGroupShape().getRecordData().getOptions();
        if (sourceOptions != null) {
            IntArrayRecord targetOptions = diagramNode.getContainer().getOptions();
            Iterator iterator = sourceOptions.getProperties().iterator();

            try {
                while (iterator.hasNext()) {
                    ShapeOption option = (ShapeOption) iterator.next();
                    targetOptions.getProperties().add(option);
                }
            } finally {
                if (TypeHelper.isOfType(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }

            }

            // Since 75 is neither 20 nor 0, the loop below leaves this type in place if it meets
            // the same container again.
            EscherContainer firstContainer = TypeHelper.asType(diagramNode.getElements().get_Item(0), AnimatedShapeElement.class).getContainer();
            firstContainer.getShapeRecord().setShapeType(75);
            if (firstContainer.getClientRecord() != null) {
                firstContainer.getChildren().removeItem(firstContainer.getClientRecord());
            }

            Iterator elementIterator = diagramNode.getElements().iterator();

            try {
                while (elementIterator.hasNext()) {
                    AnimatedShapeElement element = (AnimatedShapeElement) elementIterator.next();
                    EscherContainer container = element.getContainer();
                    if (container != null) {
                        // Type 20 becomes 32 before the zero check runs, so a container changes
                        // type at most once here.
                        if (container.getShapeRecord().getShapeType() == 20) {
                            container.getShapeRecord().setShapeType(32);
                        }

                        if (container.getShapeRecord().getShapeType() == 0) {
                            // For type 0 the replacement comes from the group's option 1280: a
                            // value of 4 gives type 8, 6 gives 23, and any other value or a
                            // missing option leaves 0.
                            NumericOption numericOption = TypeHelper.asType(sourceOptions.getProperties().findById(1280), NumericOption.class);
                            if (numericOption != null) {
                                switch ((int) numericOption.getValue()) {
                                    case 4:
                                        container.getShapeRecord().setShapeType(8);
                                        break;
                                    case 6:
                                        container.getShapeRecord().setShapeType(23);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }

                        IntArrayRecord shapeOptions = element.getShape().getRecordData().getOptions();
                        if (shapeOptions != null) {
                            IntArrayRecord containerOptions = element.getContainer().getOptions();
                            Iterator optionIterator = shapeOptions.getProperties().iterator();

                            try {
                                while (optionIterator.hasNext()) {
                                    ShapeOption option = (ShapeOption) optionIterator.next();
                                    containerOptions.getProperties().add(option);
                                }
                            } finally {
                                if (TypeHelper.isOfType(optionIterator, IDisposable.class)) {
                                    ((IDisposable) optionIterator).dispose();
                                }

                            }
                        }
                    }
                }
            } finally {
                if (TypeHelper.isOfType(elementIterator, IDisposable.class)) {
                    ((IDisposable) elementIterator).dispose();
                }

            }

        }
    }
}
