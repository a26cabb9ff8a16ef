/*
 * Describes one component of a JPEG frame. It packs horizontal and vertical sampling factors into
 * one byte (H in the high nibble, V in the low) and the DC and AC entropy table selectors into one
 * int (DC in the high nibble, AC in the low). It also keeps the quantization table selector and
 * block and MCU geometry that other code fills in. The MCU sample height is an alias for V.
 */
package com.belvovio.editor.internal.c.a.ms.core.System.Drawing.imagecodecs.core.fileformats.jpeg;

import com.belvovio.editor.internal.c.a.ms.lang.Operators;

public class JpegComponentInfo
    {
        private byte id;

        public byte getId()
        {
            return id;
        }

        public void setId(byte value)
        {
            id = value;
        }

        /**
         * setH and setV combine into this byte. With 0 as a start, setH(2) then setV(1) gives
         * 0x21, so getH returns 2 and getV returns 1.
         */
        public byte samplingFactor;

        public byte getMCUSampleHeight()
        {
            return getV();
        }

        public void setMCUSampleHeight(byte value)
        {
            setV(value);
        }

        private byte quantizationDestinationSelector;

        public byte getQuantizationDestinationSelector()
        {
            return quantizationDestinationSelector;
        }

        public void setQuantizationDestinationSelector(byte value)
        {
            quantizationDestinationSelector = value;
        }

        private int entropySelector;

        public int getEntropySelector()
        {
            return entropySelector;
        }

        public void setEntropySelector(int value)
        {
            entropySelector = value;
        }

        public int WidthInBlocks;

        private int heightInBlocks;

        public int getHeightInBlocks()
        {
            return heightInBlocks;
        }

        public void setHeightInBlocks(int value)
        {
            heightInBlocks = value;
        }

        private int mcuWidth;

        public int getMCUWidth()
        {
            return mcuWidth;
        }

        public void setMCUWidth(int value)
        {
            mcuWidth = value;
        }

        private int mcuHeight;

        public int getMCUHeight()
        {
            return mcuHeight;
        }

        public void setMCUHeight(int value)
        {
            mcuHeight = value;
        }

        private int mcuBlocks;

        public int getMCUBlocks()
        {
            return mcuBlocks ;
        }

        public void setMCUBlocks(int value)
        {
            mcuBlocks = value;
        }

        private int lastRowHeight;

        public int getLastRowHeight()
        {
            return lastRowHeight;
        }

        public void setLastRowHeight(int value)
        {
            lastRowHeight = value;
        }

        private int lastColWidth;

        public int getLastColWidth()
        {
            return lastColWidth;
        }

        public void setLastColWidth(int value)
        {
            lastColWidth = value;
        }

        public JpegComponentInfo()
        {
        }

        /**
         * The fields start at zero, so H and DC, whose setters OR bits in without clearing them,
         * are written into empty nibbles here.
         */
        public JpegComponentInfo(byte id, byte h, byte v, byte quantizationDestinationSelector, byte dcSelector, byte acSelector)
        {
            this.id = id;
            setH(h);
            setV(v);
            this.quantizationDestinationSelector = quantizationDestinationSelector;
            setDCSelector(dcSelector);
            setACSelector(acSelector);
        }

        public byte getACSelector()
        {
            // AC selector comes from the low nibble of the packed selector value.
            return (byte)(getEntropySelector() & 0x0F);
        }

        public void setACSelector(byte value)
        {
            // Keeps the high DC nibble and replaces the low bits with the AC value.
            setEntropySelector(Operators.castToInt32(Operators.castToByte(getEntropySelector() & 0xF0 | Operators.castToInt32(value, 6), 9), 6));
        }

        public byte getDCSelector()
        {
            // DC selector comes from the bits above the low nibble.
            return (byte)(getEntropySelector() >> 4);
        }

        public void setDCSelector(byte value)
        {
            // The old DC bits are not cleared first. Setting 1 and then 2 leaves 3, so this is
            // meant for a selector whose high nibble is still zero.
            setEntropySelector(Operators.castToInt32(Operators.castToByte(getEntropySelector() | (Operators.castToInt32(value, 6) << 4), 9), 6));
        }

        public byte getH()
        {
            return (byte)(Operators.castToInt32(samplingFactor, 6) >> 4);
        }

        public void setH(byte value)
        {
            // Like setDCSelector, this ORs the value in without clearing the high nibble, so it
            // expects H to still be zero.
            samplingFactor = (byte)(samplingFactor | (value << 4));
        }

        public byte getV()
        {
            return (byte)(samplingFactor & 0x0F);
        }

        public void setV(byte value)
        {
            // Clears only the low nibble before ORing. A value above 15 would spill into the H
            // bits.
            samplingFactor = (byte)((samplingFactor & 0xF0) | value);
        }

    }
