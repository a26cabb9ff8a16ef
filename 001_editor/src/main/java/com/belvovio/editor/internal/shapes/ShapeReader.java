/*
 * Collects one picture shape from a tagged binary stream and adds it to the worksheet. readRecords
 * loops over tags: field 1 fills the shape properties, field 11 gives the object index, and
 * unknown fields are skipped. Tag field 0 ends the record and triggers addShape. addShape looks
 * the index up in the parse context's object map, loads the picture bytes, and places them using
 * the transform's position and size converted to pixels.
 */
package com.belvovio.editor.internal.shapes;

class ShapeReader {
    private ShapeProperties shapeProps;
    private int shapeIndex;

    private ParseContext drawing;
    private Worksheet sheet;

    ShapeReader(ParseContext drawing, Worksheet sheet) {
        shapeProps = new ShapeProperties();
        // -1 marks that no field 11 has been read, so addShape adds nothing.
        shapeIndex = -1;
        this.drawing = drawing;
        this.sheet = sheet;
    }

    private void addShape() throws Exception {
        if (shapeIndex == -1) {
            return;
        }

        // If the index has no entry, the shape is silently dropped.
        PictureData picData = (PictureData) drawing.objectMap.get(shapeIndex);
        if (picData == null) {
            return;
        }

        ShapeTransform spPr = shapeProps.transform;
        byte[] srcBuf = drawing.loadPictureData(picData);

        // Arguments go in the order top, left, height, width, each converted from the transform's
        // units to pixels at the current DPI.
        sheet.getShapes().addFreeFloatingShape(
                8,
                UnitConverter.toPixels(spPr.firstPart.top, CellsHelper.getDPI()),
                UnitConverter.toPixels(spPr.firstPart.left, CellsHelper.getDPI()),
                UnitConverter.toPixels(spPr.secondPart.height, CellsHelper.getDPI()),
                UnitConverter.toPixels(spPr.secondPart.width, CellsHelper.getDPI()),
                srcBuf,
                false);
    }

    void readRecords(CodedReader stream) throws Exception {
        RecordHeader rec;

        while (true) {
            rec = stream.readTag();
            switch (rec.fieldNumber) {
                case 0: {
                    // end of the record: add the collected shape
                    addShape();
                    return;
                }
                case 1: {
                    shapeProps.read(stream);
                    break;
                }
                case 11: {
                    FormatRecord in = FormatRecord.read(stream);
                    // If field 11 appears more than once, the last index wins, because the shape
                    // is only added when field 0 arrives.
                    shapeIndex = in.index;
                    break;
                }
                default:
                    stream.skipField(rec.tag);
                    break;
            }
        }
    }
}
