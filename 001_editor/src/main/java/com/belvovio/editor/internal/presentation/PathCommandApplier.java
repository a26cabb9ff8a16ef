/*
 * Builds one path element from a SequenceInfo. Each verb byte adds a named command, and the verb
 * decides how many values it takes from the shared coordinate array. Each value is resolved
 * through GeometryWriter2.resolveReference against the formula and label lists, so it can stand
 * for a literal or a reference. The path's size is then converted from EMU to points, and its fill
 * rule, stroke and closed flag are copied.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ArcGeometry;
import com.belvovio.editor.internal.markup.elements.NamedObject;
import com.belvovio.editor.internal.markup.elements.PathElement;
import com.belvovio.editor.internal.markup.elements.PathList;
import com.belvovio.editor.internal.markup.elements.PointCollection;
import com.belvovio.editor.internal.markup.elements.PointCoordinates;
import com.belvovio.editor.internal.markup.elements.PointList2;
import com.belvovio.editor.internal.markup.elements.PointPair;
import com.belvovio.editor.internal.markup.elements.PointsElement;

class PathCommandApplier {
	/**
	 * The coordinate array must hold enough values for every verb: 2 for 0x01 and 0x02, 4 for 0x03
	 * and 0x04, and 6 for 0x05. For example, the verbs 0x01, 0x04, 0x05 consume 2+4+6 = 12 values,
	 * and a shorter array throws ArrayIndexOutOfBoundsException.
	 */
	static void applyCommands(SequenceInfo sequence, PathList toAddPath, FormulaToken2[] channelInfoList, LabelInfo[] labelInfoList) {
		PathElement path = toAddPath.addPath();
		// A single cursor runs through all the verbs, so each command reads the values right after
		// those of the command before it.
		int coordIdx = 0;
		for (byte command : sequence.getVerbs()) {
			// Masking with 0xFF turns the signed byte into 0..255 for the name lookup, so verbs
			// above 0x7F don't become negative indices.
			NamedObject namedObject = path.createCommand(SequenceInfo.commandNames.getName(command & 0xFF));
			switch (command) {
				case 0x01:
					PointCollection collection = (PointCollection) namedObject.getElement();
					// Java evaluates arguments left to right, so the first coordIdx++ supplies X
					// and the second supplies Y.
					setPoint(collection.getPointList(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					break;
				case 0x02:
					PointsElement pointsElement = (PointsElement) namedObject.getElement();
					setPoint(pointsElement.getPoint(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					break;
				case 0x03:
					ArcGeometry arcGeometry = (ArcGeometry) namedObject.getElement();
					// An arc takes four consecutive values in this order: width radius, height
					// radius, start angle, swing angle.
					arcGeometry.setWRadius(GeometryWriter2.resolveReference(sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList));
					arcGeometry.setHRadius(GeometryWriter2.resolveReference(sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList));
					arcGeometry.setStartAngle(GeometryWriter2.resolveReference(sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList));
					arcGeometry.setSwingAngle(GeometryWriter2.resolveReference(sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList));
					break;
				case 0x04:
					PointPair pointPair = (PointPair) namedObject.getElement();
					setPoint(pointPair.getFirst(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					setPoint(pointPair.getSecond(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					break;
				case 0x05:
					PointList2 pointList = (PointList2) namedObject.getElement();
					setPoint(pointList.getFirstPoint(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					setPoint(pointList.getSecondPoint(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					setPoint(pointList.getThirdPoint(), sequence.getCoords()[coordIdx++], sequence.getCoords()[coordIdx++], channelInfoList, labelInfoList);
					break;
				// Other verbs still get a command added, but they read no values and do not
				// advance the cursor.
				default:
					break;
			}
		}
		// EMU to points
		path.setWidth(sequence.getWidth() / 12700.0);
		// At 12700 EMU per point, a height of 914400 EMU becomes 72.0; the division is done in
		// double, so fractional points are kept.
		path.setHeight(sequence.getHeight() / 12700.0);
		path.setFillMode(sequence.getFillRule());
		path.setStroke(sequence.getStroke());
		path.setExtrusionOk(sequence.getClosed());
	}

	/**
	 * X comes from the first value and Y from the second, and each is resolved on its own.
	 */
	private static void setPoint(PointCoordinates point, long coord0, long coord1, FormulaToken2[] channelInfoList, LabelInfo[] labelInfoList) {
		point.setX(GeometryWriter2.resolveReference(coord0, channelInfoList, labelInfoList));
		point.setY(GeometryWriter2.resolveReference(coord1, channelInfoList, labelInfoList));
	}
}
