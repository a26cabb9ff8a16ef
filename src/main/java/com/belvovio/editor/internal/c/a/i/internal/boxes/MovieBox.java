package com.belvovio.editor.internal.c.a.i.internal.boxes;

import com.belvovio.editor.internal.c.a.i.internal.bitstream.BitStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.LongDictionary;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * A box of type 'meta'.
 */
public class MovieBox extends FullBox {

    /**
     * Gets box's children.
     *
     * @return List of boxes.
     */
    public final List<Box> getChildren() {
        return this.children;
    }

    /**
     * Sets box's children.
     *
     * @param value List of boxes.
     */
    public final void setChildren(List<Box> value) {
        this.children = value;
    }

    public LongDictionary<Box> childrenByType = new LongDictionary<Box>();

    private List<Box> children;

    public final HandlerBox getHandlerBox() {
        return TypeHelper.as(findChild(0x68646C72 /* 'hdlr' */), HandlerBox.class);
    }

    public final ItemIdBox getItemIdBox() {
        return TypeHelper.as(findChild(0x7069746D /* 'pitm' */), ItemIdBox.class);
    }

    public final IlocBox getMediaHeaderBox() {
        return TypeHelper.as(findChild(0x696C6F63 /* 'iloc' */), IlocBox.class);
    }

    public final ItemInfoBox getDataInfoBox() {
        return TypeHelper.as(findChild(0x69696E66 /* 'iinf' */), ItemInfoBox.class);
    }

    public final ItemPropertiesBox getItemInfoBox() {
        return TypeHelper.as(findChild(0x69707270 /* 'iprp' */), ItemPropertiesBox.class);
    }

    public final ItemLocationBox getItemLocationBox() {
        return TypeHelper.as(findChild(0x69726566 /* 'iref' */), ItemLocationBox.class);
    }

    public final ItemDataBox getTrackBox() {
        return TypeHelper.as(findChild(0x69646174 /* 'idat' */), ItemDataBox.class);
    }

    /**
     * Initializes a new instance of the MovieBox class.
     *
     * @param bits  The bits.
     * @param len   The length.
     * @param start The box start position, in bits.
     */
    public MovieBox(BitStream bits, long len, long start) {
        super(bits, 0x6D657461 /* 'meta' */, len);

        // the handler box comes first
        HandlerBox hb = new HandlerBox(bits);
        childrenByType.set(0x68646C72 /* 'hdlr' */, hb);

        // the remaining children up to the end of this box
        while (bits.getPosition() < start + len * 8) {
            Box b = Box.read(bits);
            childrenByType.set(b.type, b);
        }

        //returning as list
        this.children = new List<Box>(childrenByType.getValues());
    }

    /**
     * Finds a child.
     *
     * @param marker The marker.
     * @return The found box, or null.
     */
    private Box findChild(long marker) {
        return childrenByType.containsKey(marker) ? childrenByType.get(marker) : null;
    }

    @Override
    public final String toString() {
        return StringFormatter.format("{0}", new Object[]{BoxExtension.toString(BoxExtension.class, this.type)});
    }
}
