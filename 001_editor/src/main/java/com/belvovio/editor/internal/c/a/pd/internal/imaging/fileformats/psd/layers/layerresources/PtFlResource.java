package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.BooleanStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.DescriptorStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures.UnitStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.NumberConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.streams.StreamHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.structures.StructureFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.padding.PaddingUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.PhaseStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;

/**
 * The PtFl (Pattern) Resource structure.
 */
public class PtFlResource extends FillLayerResource {
    /**
     * The pattern fill key.
     */
    public static final int TYPE_TOOL_KEY = 0x5074466C; // 'PtFl'
    private static final double SCALE_TOLERANCE = 0.0001;
    private static final int HEADER_PAD = 4;
    private static final int ALIGN_PAD = 6;
    private static final int FOOTER_PAD = 4;
    /**
     * The layer name.
     */
    private String layerName;
    /**
     * The classID
     */
    private ClassID classId;
    /**
     * The pattern name.
     */
    private String patternName;
    private String patternId;
    /**
     * The data length.
     */
    private int length;
    /**
     * The offset.
     */
    private Point offset = new Point();

    private DescriptorStructure descriptor;
    /**
     * The phase descriptor.
     */
    private DescriptorStructure phaseDescriptor;
    private UnitStructure scaleStructure;
    private BooleanStructure linkedStructure;
    private BooleanStructure alignStructure;
    /**
     * The scale.
     */
    private double scale = 100.0;
    /**
     * True if linked with layer
     */
    private boolean linkedWithLayer = true;
    /**
     * True if align with layer.
     */
    private boolean alignWithLayer = true;

    /**
     * Initializes a new instance of the {@link PtFlResource} class.
     */
    public PtFlResource(String name, String patternGuid) {
        layerName = "\u0000";
        classId = new ClassID("null");
        this.patternName = name;
        this.patternId = patternGuid;
        updateStructures();
    }

    /**
     * Gets the signature.
     */
    @Override
    public int getSignature() {
        return 943868237; // '8BIM'
    }

    /**
     * Gets the resource key.
     */
    @Override
    public int getKey() {
        return TYPE_TOOL_KEY;
    }

    /**
     * Gets the length.
     */
    @Override
    public int getLength() {
        return this.length;
    }

    /**
     * Gets the Photoshop version this resource is compatible with.
     */
    @Override
    public int getPsdVersion() {
        return 6;
    }

    /**
     * Gets the name of the pattern.
     */
    public final String getPatternName() {
        return this.patternName;
    }

    /**
     * Sets the name of the pattern.
     */
    public final void setPatternName(String value) {
        this.patternName = value;
        updateStructures();
    }

    /**
     * Gets the offset.
     */
    public final Point getOffset() {
        return this.offset;
    }

    /**
     * Sets the offset.
     */
    public final void setOffset(Point value) {
        value.CloneTo(this.offset);
        updateStructures();
    }

    /**
     * The scale of this object.
     */
    public final double getScale() {
        return this.scale;
    }

    public final void setScale(double value) {
        this.scale = value;
        updateStructures();
    }

    /**
     * True if linked with layer
     */
    public final boolean isLinkedWithLayer() {
        return this.linkedWithLayer;
    }

    public final void setLinkedWithLayer(boolean value) {
        this.linkedWithLayer = value;
        updateStructures();
    }

    /**
     * True if aligned with layer.
     */
    public final boolean getAlignWithLayer() {
        return this.alignWithLayer;
    }

    public final void setAlignWithLayer(boolean value) {
        this.alignWithLayer = value;
        updateStructures();
    }

    public final String getPatternId() {
        return this.patternId;
    }

    public final void setPatternId(String value) {
        this.patternId = value;
        updateStructures();
    }

    private void updateStructures() {
        this.descriptor = StructureFactory.createDescriptor(this.getPatternName(), this.getPatternId());
        int len = 4 + 6 + this.classId.getLength() + HEADER_PAD + this.descriptor.getLength();

        if (!this.offset.isEmpty()) {
            this.phaseDescriptor = PhaseStructure.create("phase", this.offset.getX(), this.offset.getY(), true);
            len += this.phaseDescriptor.getLength();
        } else {
            this.phaseDescriptor = null;
        }

        if (ExtendedMath.abs(this.scale - 100.0) > SCALE_TOLERANCE) {
            if (this.scaleStructure == null) {
                this.scaleStructure = new UnitStructure(new ClassID("Scl "));
                this.scaleStructure.setValue(this.getScale());
                this.scaleStructure.setUnitType(592474723); // '#Prc'
            } else {
                this.scaleStructure.setValue(this.scale);
            }

            len += this.scaleStructure.getLength();
        } else {
            this.scaleStructure = null;
        }

        if (!this.alignWithLayer) {
            this.alignStructure = new BooleanStructure(
                    new ClassID("Algn"));
            this.alignStructure.setValue(this.alignWithLayer);
            len += this.alignStructure.getLength();
        } else {
            this.alignStructure = null;
        }

        if (!this.isLinkedWithLayer()) {
            this.linkedStructure = new BooleanStructure(new ClassID("Lnkd"));
            this.linkedStructure.setValue(this.isLinkedWithLayer());
            len += this.linkedStructure.getLength();
        } else {
            this.linkedStructure = null;
        }

        this.length = PaddingUtils.align(len);
    }

    /**
     * Saves resource data to the specified stream using specified options.
     *
     * @param stream  The stream.
     */
    @Override
    public void save(StreamContainer stream, int padding) {
        this.writeHeader(stream);
        long startPos = stream.getPosition();
        // Write header
        stream.write(NumberConverter.toBytes(16));
        StreamHelper.writeString(stream, this.layerName);
        this.classId.save(stream);

        //write descriptors info
        stream.write(NumberConverter.toBytes(this.countStructures()));
        if (this.alignStructure != null) {
            this.alignStructure.save(stream);
        }
        if (this.linkedStructure != null) {
            this.linkedStructure.save(stream);
        }
        if (this.phaseDescriptor != null) {
            this.phaseDescriptor.save(stream);
        }
        if (this.scaleStructure != null) {
            this.scaleStructure.save(stream);
        }
        this.descriptor.save(stream);
        PaddingUtils.align(stream, startPos);
    }

    /**
     * Set name and ClassID.
     */
    public final void setNameAndClassId(String layerName, ClassID classId) {
        this.layerName = layerName;
        this.classId = classId;
    }

    /**
     * Returns number of descriptors
     */
    private int countStructures() {
        int count = 1;
        if (this.linkedStructure != null) {
            count++;
        }
        if (this.alignStructure != null) {
            count++;
        }
        if (this.scaleStructure != null) {
            count++;
        }
        if (this.phaseDescriptor != null) {
            count++;
        }
        return count;
    }

}
