/*
 * Collects media attributes from the parsed stream and turns them into a single StyleTag
 * page-format item. applyAttribute routes each incoming attribute into one of ten fields by name,
 * write emits those fields in a fixed order followed by the operator byte, and getCommands reads
 * the fields to fill the tag. execute leaves the composer untouched, so the page setup reaches the
 * output only through the list that getCommands returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.operators2;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.ByteArrayAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.binary.OperatorCommand;
import com.belvovio.editor.internal.c.a.pd.internal.commands.PclCommandItem;
import com.belvovio.editor.internal.pcl.composer.PclComposer;
import com.belvovio.editor.internal.c.a.pd.internal.pcl.util.PCLCalculator;
import com.belvovio.editor.internal.c.a.pd.internal.state.MeasureUnit;
import com.belvovio.editor.internal.c.a.pd.internal.tags.StyleTag;

import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

//
// Holds the media attributes (orientation, size, source, type and page modes) and converts them into a page
// format command.
//
public class MediaSetup extends OperatorCommand {
    //
    // Defines the operator code of the PCL command.
    //
    public static final int OPERATOR_CODE = 0x43;
    //
    // The attributes of current instance.
    //
    private PclAttribute orientation;
    /**
     * Each field stays null until applyAttribute or a setter fills it; getCommands skips null
     * fields, so an absent attribute leaves the matching StyleTag property unset.
     */
    private PclAttribute mediaSize;
    private PclAttribute customMediaSize;
    private PclAttribute customMediaSizeUnits;
    private PclAttribute mediaType;
    private PclAttribute mediaSource;
    /**
     * Destination and the three page-mode attributes are only kept for write; getCommands does not
     * read them.
     */
    private PclAttribute mediaDestination;
    private PclAttribute simplexPageMode;
    private PclAttribute duplexPageMode;
    private PclAttribute duplexPageSide;

    @Override
    public List<PclCommandItem> getCommands() {
        // The list always holds exactly one StyleTag, even when no attribute was applied.
        List<PclCommandItem> commands = new ArrayList<PclCommandItem>();
        StyleTag tag = new StyleTag();

        if (orientation != null) {
            int value = toInt(orientation);
            // Only orientations 0 to 3 are accepted; a value of 4 or -1 is dropped and the tag
            // keeps whatever orientation it already had.
            if (value >= 0 && value <= 3) {
                tag.setOrientation(value);
            }
        }
        if (mediaSource != null) {
            tag.setMediaSource(toInt(mediaSource));
        }
        if (mediaSize != null) {
            // A byte-array media size is treated as a name and goes to setMediaName; any other
            // attribute type is read as a numeric size code.
            if (mediaSize instanceof ByteArrayAttribute) {
                tag.setMediaName(toStringValue(mediaSize));
            } else {
                tag.setMediaSize(toInt(mediaSize));
            }
        }

        // Определяем дополнительные параметры размера
        MeasureUnit units = MeasureUnit.INCH;
        // Custom width and height are converted only when a units attribute with an index inside
        // MeasureUnit.getUnits() is present; a custom size without units, or with an out-of-range
        // index, is ignored, so the INCH default above never reaches the conversion. With three
        // units in the table, index 2 is used and index 3 is skipped.
        if (customMediaSizeUnits != null) {
            int value = toInt(customMediaSizeUnits);
            if (value >= 0 && value < MeasureUnit.getUnits().length) {
                units = MeasureUnit.getUnits()[value];
                if (customMediaSize != null) {
                    // toFloatXY gives the width at index 0 and the height at index 1, and each is
                    // converted from the chosen unit.
                    float[] xy = toFloatXY(customMediaSize);
                    float width = PCLCalculator.convert(xy[0], units);
                    float height = PCLCalculator.convert(xy[1], units);
                    tag.setWidth(width);
                    tag.setHeight(height);
                }
            }
        }
        if (mediaType != null) {
            // This runs after the media-size branch, so when a byte-array media size and a media
            // type are both present, the media type's name is the one set last on the tag.
            tag.setMediaName(toStringValue(mediaType));
        }

        commands.add(tag);
        return commands;
    }

    /**
     * Nothing is applied to the composer here; the media settings take effect only through the
     * StyleTag from getCommands.
     */
    @Override
    public void execute(PclComposer composer) {
    }

    @Override
    public String getCode() {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput bw) throws IOException {
        // Attributes are written in a fixed order and all of them precede the operator byte,
        // matching the attribute-then-operator layout of the other operator commands.
        writeAttribute(orientation, bw);
        writeAttribute(mediaSize, bw);
        writeAttribute(customMediaSize, bw);
        writeAttribute(customMediaSizeUnits, bw);
        writeAttribute(mediaType, bw);
        writeAttribute(mediaSource, bw);
        writeAttribute(mediaDestination, bw);
        writeAttribute(simplexPageMode, bw);
        writeAttribute(duplexPageMode, bw);
        writeAttribute(duplexPageSide, bw);
        bw.writeByte(OPERATOR_CODE);
    }

    //
    // Apply the attribute to this command.
    //
    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // Attributes are matched by name; a later attribute with the same name replaces the
        // earlier one, and names not listed here are dropped without error.
        if (attribute.getName().equals(AttributeName.Orientation)) {
            orientation = attribute;
        } else if (attribute.getName().equals(AttributeName.MediaSize)) {
            mediaSize = attribute;
        } else if (attribute.getName().equals(AttributeName.CustomMediaSize)) {
            customMediaSize = attribute;
        } else if (attribute.getName().equals(AttributeName.CustomMediaSizeUnits)) {
            customMediaSizeUnits = attribute;
        } else if (attribute.getName().equals(AttributeName.MediaType)) {
            mediaType = attribute;
        } else if (attribute.getName().equals(AttributeName.MediaSource)) {
            mediaSource = attribute;
        } else if (attribute.getName().equals(AttributeName.MediaDestination)) {
            mediaDestination = attribute;
        } else if (attribute.getName().equals(AttributeName.SimplexPageMode)) {
            simplexPageMode = attribute;
        } else if (attribute.getName().equals(AttributeName.DuplexPageMode)) {
            duplexPageMode = attribute;
        } else if (attribute.getName().equals(AttributeName.DuplexPageSide)) {
            duplexPageSide = attribute;
        }
    }

    /**
     * The accessors read and replace the raw attributes directly, bypassing the name check in
     * applyAttribute.
     */
    public PclAttribute getOrientation() {
        return orientation;
    }

    public void setOrientation(PclAttribute orientation) {
        this.orientation = orientation;
    }

    public PclAttribute getMediaSize() {
        return mediaSize;
    }

    public void setMediaSize(PclAttribute mediaSize) {
        this.mediaSize = mediaSize;
    }

    public PclAttribute getCustomMediaSize() {
        return customMediaSize;
    }

    public void setCustomMediaSize(PclAttribute customMediaSize) {
        this.customMediaSize = customMediaSize;
    }

    public PclAttribute getCustomMediaSizeUnits() {
        return customMediaSizeUnits;
    }

    public void setCustomMediaSizeUnits(PclAttribute customMediaSizeUnits) {
        this.customMediaSizeUnits = customMediaSizeUnits;
    }

    public PclAttribute getMediaType() {
        return mediaType;
    }

    public void setMediaType(PclAttribute mediaType) {
        this.mediaType = mediaType;
    }

    public PclAttribute getMediaSource() {
        return mediaSource;
    }

    public void setMediaSource(PclAttribute mediaSource) {
        this.mediaSource = mediaSource;
    }

    public PclAttribute getMediaDestination() {
        return mediaDestination;
    }

    public void setMediaDestination(PclAttribute mediaDestination) {
        this.mediaDestination = mediaDestination;
    }

    public PclAttribute getSimplexPageMode() {
        return simplexPageMode;
    }

    public void setSimplexPageMode(PclAttribute simplexPageMode) {
        this.simplexPageMode = simplexPageMode;
    }

    public PclAttribute getDuplexPageMode() {
        return duplexPageMode;
    }

    public void setDuplexPageMode(PclAttribute duplexPageMode) {
        this.duplexPageMode = duplexPageMode;
    }

    public PclAttribute getDuplexPageSide() {
        return duplexPageSide;
    }

    public void setDuplexPageSide(PclAttribute duplexPageSide) {
        this.duplexPageSide = duplexPageSide;
    }
}
