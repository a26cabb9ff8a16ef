/*
 * Reads a Link: a 32-bit type code, then a node whose layout that code selects. The node is path
 * points, a rectangle wrapped in RawDataSettings2, or a path from PathReader.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Link;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.Node2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing8.RawDataSettings2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.BinaryReader2;

class PathPointsArrayReader {
    public static Link read(BinaryReader2 reader) {
        Link keyValue = new Link();
        keyValue.setType(reader.readInt32());
        Node2 pathPoints = null;
        // No default branch exists, so an unknown type leaves the node null and reads nothing past
        // the type. The caller's stream position then sits right after the code.
        switch (keyValue.getType()) {
            // Codes 1 to 5 map to PathPointsReader with the code minus one; e.g. type 3 gives
            // PathPointsReader(2).
            case 1:
                pathPoints = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PathPointsReader(0).read(reader);
                break;
            case 2:
                pathPoints = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PathPointsReader(1).read(reader);
                break;
            case 3:
                pathPoints = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PathPointsReader(2).read(reader);
                break;
            case 4:
                pathPoints = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PathPointsReader(3).read(reader);
                break;
            case 5:
                pathPoints = new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PathPointsReader(4).read(reader);
                break;
            // This code and the next are far outside the 1 to 5 range and pick the non-point node
            // kinds.
            case 268435456: {
                RawDataSettings2 stringDecimalSplitFormat = new RawDataSettings2();
                stringDecimalSplitFormat.setRectangle(RectangleReader.read(reader));
                pathPoints = stringDecimalSplitFormat;
                break;
            }
            case 268435457:
                pathPoints = com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.emfplusparsing.PathReader.read(reader);
                break;
        }

        keyValue.setNode(pathPoints);
        return keyValue;
    }
}
