/*
 * Models a type-tool resource block: a text layer's warp settings, transform matrix, font name,
 * class ids, text and paragraph runs, and bounds. writeContent emits the base header and then
 * every field in a fixed order. getLength computes the same byte count from the same fields and
 * passes it through Alignment, so the two methods must change together. findTextIndex reads one
 * integer entry back out of the text runs.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.IntegerValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class TypeToolObject extends ResourceBlock {
    public static final int RESOURCE_ID = 1417237352;
    /**
     * Both class ids are required. The constructor and their setters reject null, so getLength and
     * writeContent call getSize and write on them without checks.
     */
    private ClassId classId;
    private ClassId warpClassId;
    private String postScriptName;
    private int antialias;
    private short orientation;
    /**
     * Expected to hold 6 doubles; null or any other length is written as 48 zero bytes.
     */
    private double[] transformMatrix;
    private int bottom;
    private int right;
    private int left;
    private int top;
    private short warpStyle;
    private int warpBend;
    private short warpDirection;
    private String warpName;
    private KeyedResource[] paragraphRuns;
    private KeyedResource[] textRuns;

    public TypeToolObject(ClassId classID, ClassId _warpClassID) {
        if (classID == null) {
            throw new ArgumentNullException("classID");
        }
        if (_warpClassID == null) {
            throw new ArgumentNullException("warpClassID");
        }

        classId = classID;
        warpClassId = _warpClassID;
    }

    public KeyedResource[] getParagraphRuns() {
        return paragraphRuns;
    }

    public void setParagraphRuns(KeyedResource[] value) {
        paragraphRuns = value;
    }

    public String getWarpName() {
        return warpName;
    }

    public void setWarpName(String value) {
        warpName = value;
    }

    public ClassId getWarpClassId() {
        return warpClassId;
    }

    public void setWarpClassId(ClassId value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        warpClassId = value;
    }

    public short getWarpDirection() {
        return warpDirection;
    }

    public void setWarpDirection(short value) {
        warpDirection = value;
    }

    public int getWarpBend() {
        return warpBend;
    }

    public void setWarpBend(int value) {
        warpBend = value;
    }

    public short getWarpStyle() {
        return warpStyle;
    }

    public void setWarpStyle(short value) {
        warpStyle = value;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int value) {
        left = value;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int value) {
        right = value;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }

    public double[] getTransformMatrix() {
        return transformMatrix;
    }

    public void setTransformMatrix(double[] value) {
        transformMatrix = value;
    }

    public short getOrientation() {
        return orientation;
    }

    public void setOrientation(short value) {
        orientation = value;
    }

    public int getAntialias() {
        return antialias;
    }

    public void setAntialias(int value) {
        antialias = value;
    }

    public String getPostScriptName() {
        return postScriptName;
    }

    public void setPostScriptName(String value) {
        postScriptName = value;
    }

    public ClassId getClassId() {
        return classId;
    }

    public void setClassId(ClassId value) {
        if (value == null) {
            throw new ArgumentNullException("value");
        }

        classId = value;
    }

    @Override
    public int getSignature() {
        return 943868237;
    }

    @Override
    public int getId() {
        return RESOURCE_ID;
    }

    @Override
    public int getLength() {
        // The 78 fixed bytes are 2 for warp style, 48 for the matrix, 2 for orientation, 4 for
        // antialias, 2 for warp direction, 4 for warp bend and 16 for the four bounds. The two
        // added 4s are the run counts, and null runs add nothing.
        int size = 78 + StreamStringUtils.getUtf16StringSize(getPostScriptName()) + 4 + this.classId.getSize()
                + StreamStringUtils.getUtf16StringSize(warpName) + 4 + warpClassId.getSize();

        if (getTextRuns() != null) {
            for (KeyedResource run : getTextRuns()) {
                if (run != null) {
                    size += run.getDataLength();
                }
            }
        }

        if (getParagraphRuns() != null) {
            for (KeyedResource run : getParagraphRuns()) {
                if (run != null) {
                    size += run.getDataLength();
                }
            }
        }

        // The raw sum goes through Alignment.align. writeContent, in turn, ends with
        // Alignment.writePadding from the position it recorded.
        return Alignment.align(size);
    }

    @Override
    public int getVersion8() {
        return 6;
    }

    /**
     * Returns the value of the first IntegerValue run whose key name is "TextIndex", or -1 when
     * none matches. Runs for which the cast yields null are skipped.
     */
    public final int findTextIndex() {
        int result = -1;
        for (KeyedResource resource : getTextRuns()) {
            IntegerValue value = TypeHelper.castTo(resource, IntegerValue.class);
            if (value != null && "TextIndex".equals(value.getKey().getName())) {
                result = value.getValue();
                break;
            }
        }

        return result;
    }

    public KeyedResource[] getTextRuns() {
        return this.textRuns;
    }

    public void setTextRuns(KeyedResource[] value) {
        this.textRuns = value;
    }

    @Override
    public void writeContent(StreamContainer2 container, int length2) {
        write(container);
        // The position after the base header is the reference point passed to
        // Alignment.writePadding at the end.
        long position = container.getPosition();

        container.write(ByteConverter2.toBytes(getWarpStyle()));

        // A missing or wrongly sized matrix still takes up its 6 × 8 bytes as zeros, so the layout
        // and getLength stay fixed.
        if ((getTransformMatrix() == null) || (getTransformMatrix().length != 6)) {
            container.write(new byte[8 * 6]);
        } else {
            for (double m : getTransformMatrix()) {
                container.write(ByteConverter2.toBytes(m));
            }
        }

        container.write(ByteConverter2.toBytes(getOrientation()));
        container.write(ByteConverter2.toBytes(getAntialias()));
        StreamStringUtils.writeUtf16String(container, getPostScriptName());
        getClassId().write(container);

        // Each run list is a 4-byte count followed by the runs; a null list writes a zero count
        // instead.
        if (getTextRuns() != null) {
            container.write(ByteConverter2.toBytes(getTextRuns().length));

            for (KeyedResource run : getTextRuns()) {
                run.writeTo(container);
            }
        } else {
            container.write(new byte[4]);
        }

        container.write(ByteConverter2.toBytes(getWarpDirection()));

        container.write(ByteConverter2.toBytes(getWarpBend()));

        StreamStringUtils.writeUtf16String(container, getWarpName());

        getWarpClassId().write(container);

        if (getParagraphRuns() != null) {
            container.write(ByteConverter2.toBytes(getParagraphRuns().length));
            for (KeyedResource run : getParagraphRuns()) {
                run.writeTo(container);
            }
        } else {
            container.write(new byte[4]);
        }

        // Bounds are written as top, left, right, bottom, which is not their declaration order.
        container.write(ByteConverter2.toBytes(getTop()));
        container.write(ByteConverter2.toBytes(getLeft()));
        container.write(ByteConverter2.toBytes(getRight()));
        container.write(ByteConverter2.toBytes(getBottom()));

        Alignment.writePadding(container, position);
    }
}
