package com.belvovio.editor.internal.c.a.pd.internal.elements;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.attributes4.PointAttribute;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.parser.CgmBinaryReader;
import com.belvovio.editor.internal.c.a.pd.internal.parser.Element2;
import com.belvovio.editor.internal.dotnet.System.Array2;

/**
 * Curve segments
 *
 */
public class CurveSegments extends Element2 {
    /**
     * Holds the layout indicator read from the stream, not a number of segments.
     */
    private int count;

    /**
     * Gets the segment layout indicator.
     *
     * @return 1 for separate segments, 2 for segments joined end to start
     */
    public int getCount() {
        return count;
    }

    /**
     * Sets count
     *
     * @param value Count to set
     */
    public void setCount(int value) {
        count = value;
    }

    private PointF2[] anchors;

    /**
     * Gets the anchors of the curves
     *
     */
    public PointF2[] getAnchors() {
        return anchors;
    }

    /**
     * Sets the anchors of the curves
     *
     */
    public void setAnchors(PointF2[] value) {
        anchors = value;
    }

    private PointF2[] firstControls;

    /**
     * Gets the first control point of each segment
     *
     */
    public PointF2[] getFirstControls() {
        return firstControls;
    }

    /**
     * Sets the first control point of each segment
     *
     */
    public void setFirstControls(PointF2[] value) {
        firstControls = value;
    }

    private PointF2[] secondControls;

    /**
     * Gets the second control point of each segment
     *
     */
    public PointF2[] getSecondControls() {
        return secondControls;
    }

    /**
     * Sets the second control point of each segment
     *
     */
    public void setSecondControls(PointF2[] value) {
        secondControls = value;
    }

    private PointF2[] endpoints;

    /**
     * Gets the endpoints of the curves
     *
     */
    public PointF2[] getEndpoints() {
        return endpoints;
    }

    /**
     * Sets the endpoints of the curves
     *
     */
    public void setEndpoints(PointF2[] value) {
        endpoints = value;
    }

    /**
     * Ctor
     */
    public CurveSegments() {
        super(4, 26);
    }


    /**
     * Parse curve segments
     * @param reader Reader used to parse the data stream
     */
    public static CurveSegments read(CgmBinaryReader reader) {
        CurveSegments value = new CurveSegments();
        value.setCount(reader.readFloatValue().getValue());
        // Any indicator other than 1 or 2 leaves all four point arrays null.
        if (value.getCount() == 1) {
            // Both control points and both ends are stored per segment, so four points are counted
            // each: 128 remaining bytes at 8 bytes per point gives 16 points, which is 4 segments.
            // Integer division drops a trailing partial segment.
            int numberOfSegments = (int) ((reader.getBuffer().getLength() - reader.getBuffer().getPosition()) / PointAttribute.sizeOf(reader.getContext())) / 4;
            value.setAnchors((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType
                    (PointF2.class), numberOfSegments)));
            value.setFirstControls((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType(PointF2.class), numberOfSegments)));
            value.setSecondControls((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType(PointF2.class), numberOfSegments)));
            value.setEndpoints((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType
                    (PointF2.class), numberOfSegments)));

            for (int i = 0; i < numberOfSegments; i++) {
                // The four calls follow the stream order within a segment: anchor, first control,
                // second control, endpoint. Reordering them shifts every value into the wrong
                // array.
                reader.readParameterList().getPoints().add(value.getAnchors()[i]);
                reader.readParameterList().getPoints().add(value.getFirstControls()[i]);
                reader.readParameterList().getPoints().add(value.getSecondControls()[i]);
                reader.readParameterList().getPoints().add(value.getEndpoints()[i]);
            }
        } else if (value.getCount() == 2) {
            // Joined segments share each anchor with the previous endpoint, so three points are
            // counted per segment after one byte is taken off: 57 bytes at 8 per point gives 7
            // points, which is 2 segments.
            int numberOfSegments = (int) ((reader.getBuffer().getLength() - reader.getBuffer().getPosition() - 1L) / PointAttribute.sizeOf(reader.getContext())) / 3;
            value.setAnchors((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType
                    (PointF2.class), numberOfSegments)));
            value.setFirstControls((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType(PointF2.class), numberOfSegments)));
            value.setSecondControls((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType(PointF2.class), numberOfSegments)));
            value.setEndpoints((PointF2[]) (PointF2[]) Array2.getDataOf(Array2.createOneDim(TypeHelper.getType
                    (PointF2.class), numberOfSegments)));

            // Only segment 0 takes its anchor from the stream. Later anchors copy endpoint i-1,
            // which is already filled because i is above 0 there.
            for (int i = 0; i < numberOfSegments; i++) {
                // anchor for first segment
                if (i == 0) {
                    reader.readParameterList().getPoints().add(value.getAnchors()[i]);
                } else {
                    // the next anchor is equal to previous segment end point
                    value.getEndpoints()[i - 1].copyTo(value.getAnchors()[i]);
                }

                reader.readParameterList().getPoints().add(value.getFirstControls()[i]);
                reader.readParameterList().getPoints().add(value.getSecondControls()[i]);
                reader.readParameterList().getPoints().add(value.getEndpoints()[i]);
            }
        }

        return value;
    }
}
