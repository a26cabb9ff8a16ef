/*
 * Holds the hue/saturation block, a fixed 100-byte content made of a version, a modern flag, two
 * parallel sets of colorize values and six hue ranges. The default constructor builds a fresh
 * block with version 2 and six ranges that cover the hue circle. The byte constructor parses the
 * same layout from fixed offsets. The color getters and setters pick one of the two value sets
 * from the modern flag. writeContent writes the base header and then every field in the parsed
 * order, followed by padding, so written content read back by the byte constructor yields the same
 * fields.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;

public class Hue2Resource extends RawDataBlock2 {
    /**
     * Packs four bytes into one int with the first byte highest: 0x68 fills bits 24–31 and 0x32
     * fills bits 0–7. getId returns this value.
     */
    public static final int SIGNATURE9 = ((0x68 << 24) | (0x75 << 16) | (0x65 << 8) | (0x32));
    /**
     * There are two parallel colorize sets: the alt fields are used while modern is true and these
     * fields otherwise. Both sets are always stored and both are always written.
     */
    private short colorStart;
    private short colorEnd;
    private short fadeStart;
    private short altColorStart;
    private short altColorEnd;
    private short altFadeStart;
    /**
     * Final: it is 2 for a fresh block, or whatever the first two bytes held when the block was
     * parsed.
     */
    private final short version;
    private boolean modern;
    private final HueSaturationRange[] ranges;

    public Hue2Resource() {
        setData(new byte[100]);
        version = 2;
        modern = false;
        // The six default ranges each shift by 60 degrees from the one before and have 30-degree
        // fades on both sides. The first range, 315 to 45, wraps through 0.
        ranges = new HueSaturationRange[]{
                new HueSaturationRange() {
                    {
                        setStartAngle((short) 315);
                        setStartFade((short) 345);
                        setEndFade((short) 15);
                        setEndAngle((short) 45);
                    }
                },
                new HueSaturationRange() {
                    {
                        setStartAngle((short) 15);
                        setStartFade((short) 45);
                        setEndFade((short) 75);
                        setEndAngle((short) 105);
                    }
                },
                new HueSaturationRange() {
                    {
                        setStartAngle((short) 75);
                        setStartFade((short) 105);
                        setEndFade((short) 135);
                        setEndAngle((short) 165);
                    }
                },
                new HueSaturationRange() {
                    {
                        setStartAngle((short) 135);
                        setStartFade((short) 165);
                        setEndFade((short) 195);
                        setEndAngle((short) 225);
                    }
                },
                new HueSaturationRange() {
                    {
                        setStartAngle((short) 195);
                        setStartFade((short) 225);
                        setEndFade((short) 255);
                        setEndAngle((short) 285);
                    }
                },
                new HueSaturationRange() {
                    {
                        setStartAngle((short) 255);
                        setStartFade((short) 285);
                        setEndFade((short) 315);
                        setEndAngle((short) 345);
                    }
                }
        };
    }

    public Hue2Resource(byte[] data) {
        // Needs exactly 100 bytes: 16 bytes of header fields, then six 14-byte ranges, since 16 +
        // 6 × 14 = 100. Any other length throws.
        if (data.length != 100)
            throw new ImageException2("Invalid Hue2 Resource data");

        version = ByteConverter2.toInt16(data, 0);
        // The flag is stored as a 16-bit value at offset 2 and turned into a boolean here.
        modern = NumberConverter2.toBoolean(Short.valueOf(ByteConverter2.toInt16(data, 2)));
        // Offsets 4–8 hold the alt set and offsets 10–14 hold the regular set, so the alt values
        // come first in the stream.
        altColorStart = ByteConverter2.toInt16(data, 4);
        altColorEnd = ByteConverter2.toInt16(data, 6);
        altFadeStart = ByteConverter2.toInt16(data, 8);
        colorStart = ByteConverter2.toInt16(data, 10);
        colorEnd = ByteConverter2.toInt16(data, 12);
        fadeStart = ByteConverter2.toInt16(data, 14);
        ranges = new HueSaturationRange[6];
        int rangesLength = 14;
        for (int i = 0; i < ranges.length; i++) {
            byte[] rangeData = new byte[rangesLength];
            // Range i starts at 16 + 14 × i; for example, the last range (i = 5) covers bytes
            // 86–99.
            System.arraycopy(data, 16 + i * rangeData.length, rangeData, 0, rangeData.length);
            ranges[i] = new HueSaturationRange(rangeData);
        }
    }

    public final short getVersion5() {
        return version;
    }

    public final boolean isModern() {
        return modern;
    }

    public final void setModern(boolean value) {
        modern = value;
    }

    /**
     * Every color getter and setter switches on modern. Calling setModern therefore changes which
     * stored set they reach, and no values are copied between the sets.
     */
    public final short getColorStart() {
        if (modern) return altColorStart;
        return colorStart;
    }

    public final void setColorStart(short value) {
        if (modern) {
            altColorStart = value;
        } else {
            colorStart = value;
        }
    }

    public final short getColorEnd() {
        if (modern) return altColorEnd;
        return colorEnd;
    }

    public final void setColorEnd(short value) {
        if (modern) {
            altColorEnd = value;
        } else {
            colorEnd = value;
        }
    }

    public final short getFadeStart() {
        if (modern) return altFadeStart;
        return fadeStart;
    }

    public final void setFadeStart(short value) {
        if (modern) {
            altFadeStart = value;
        } else {
            fadeStart = value;
        }
    }

    /**
     * Returns the live array, so changes made to its ranges are what writeContent writes.
     */
    public final HueSaturationRange[] getRanges() {
        return ranges;
    }

    @Override
    public int getId() {
        return SIGNATURE9;
    }

    @Override
    public int getLength() {
        // Reports 100 after Alignment has rounded it, in step with the padding that writeContent
        // adds.
        return Alignment.align(100);
    }

    @Override
    public int getVersion8() {
        return 5;
    }

    @Override
    public void writeContent(StreamContainer2 container, int padding) {
        // The base header is written first, and startPosition is taken after it, so padding is
        // measured from the start of the content.
        write(container);
        long startPosition = container.getPosition();
        container.write(ByteConverter2.getBytes(version));
        short boolValue = NumberConverter2.toInt16(Boolean.valueOf(modern));
        // The flag takes two bytes: the low byte of its 16-bit form, then a zero.
        container.write(new byte[]{(byte) boolValue, 0});
        // The field order mirrors the parsing offsets: the alt set, then the regular set, then the
        // six ranges.
        container.write(ByteConverter2.getBytes(altColorStart));
        container.write(ByteConverter2.getBytes(altColorEnd));
        container.write(ByteConverter2.getBytes(altFadeStart));
        container.write(ByteConverter2.getBytes(colorStart));
        container.write(ByteConverter2.getBytes(colorEnd));
        container.write(ByteConverter2.getBytes(fadeStart));
        for (HueSaturationRange range : getRanges()) {
            range.write(container);
        }

        // Pads from startPosition so the written size matches getLength.
        Alignment.writePadding(container, startPosition);
    }
}
