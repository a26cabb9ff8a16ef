/*
 * Builds a set of static lookup tables once, when the class is initialized, and keeps them in
 * static final fields for the rest of the class. A single static initializer first fills an
 * integer-to-integer dictionary, then loads a series of byte and integer maps from ConversionMaps
 * factories. It then copies the dictionary into a 203-slot array so a key can be read by index,
 * and indexes the fixed-width records of fieldTable by their first value in a sorted list. Last,
 * it registers pairs of writer and reader delegates under integer keys, and each delegate forwards
 * to a static helper of this class. The copy step must follow the dictionary fill, because it
 * reads the finished dictionary.
 */
package com.belvovio.editor.internal.c.a.s;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.BiDictionary;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Holds only static state. Every field is assigned inside the one static initializer, so all
 * tables are complete before any delegate registered here can be called. The class is
 * package-private, so only code in the same package can reach its non-private tables.
 */
class SchemeColors {
    /**
     * Assigned from ConversionMaps.createIntByteLookup during class initialization. The final
     * modifier fixes the reference, not the contents, so its entries are whatever that factory
     * builds.
     */
    private static final BiDictionary<Integer, Byte> intByteLookup;
    private static final BiDictionary<Byte, Integer> byteToIntA;
    private static final BiDictionary<Byte, Integer> byteToIntB;
    private static final BiDictionary<Byte, Integer> byteToIntC;
    private static final BiDictionary<Byte, Integer> alignFlagValues;
    private static final BiDictionary<Byte, Integer> alignFlagValuesAlt;
    private static final BiDictionary<Integer, Integer> intToIntA;
    private static final BiDictionary<Integer, Integer> intToIntB;
    private static final BiDictionary<Integer, Byte> intToByteA;
    private static final BiDictionary<Byte, Integer> byteToIntF;
    /**
     * Unlike the private tables around it, this field and the four that follow have package
     * access. Other classes in this package may read them once class initialization has finished.
     */
    static final BiDictionary<Byte, Integer> byteToIndex;
    static final BiDictionary<Integer, Byte> codeToByte;
    static final BiDictionary<Byte, Integer> byteToIntH;
    static final BiDictionary<Integer, Byte> intToByteC;
    static final BiDictionary<Byte, Integer> byteToIntI;
    private static final BiDictionary<Integer, Byte> enumCodes;
    private static final BiDictionary<Integer, Byte> intToByteE;
    private static final BiDictionary<Byte, Integer> anchorValuesB;
    private static final BiDictionary<Byte, Integer> anchorValuesA;

    /**
     * Values of intIntMap indexed by key; -1 where the key has no entry.
     */
    private static final int[] lookupIndices;
    /**
     * Source table for lookupIndices. Keys run from 0 to 202 with gaps, and several keys share a
     * value, so the map is not one-to-one. A value of 0 is a real entry and is distinct from an
     * absent key.
     */
    private static final Dictionary<Integer, Integer> intIntMap;
    /**
     * First entry of each 14-entry record in the field table -> record index.
     */
    private static final SortedList<Integer, Integer> fieldIndexOffsets;
    /**
     * Keyed by the same integer codes as domToPptConversions. Every key registered here also gets
     * a reader under the same key in the other dictionary, so a lookup that succeeds in one
     * direction also succeeds in the other.
     */
    private static final Dictionary<Integer, AngleWriter> pptToDomConversions;
    /**
     * Reader half of each registration. An AngleReader's calculate returns an int array built from
     * width, height and labels, while the matching writer's fill receives an int array as its
     * fourth argument.
     */
    private static final Dictionary<Integer, AngleReader> domToPptConversions;

    static {
        // Sized 203 so that the largest key in intIntMap, 202, is a valid index. A key of 203 or
        // more would throw ArrayIndexOutOfBoundsException in the copy loop, and class
        // initialization would then fail.
        lookupIndices = new int[203];
        // Reused as two counters: first the slot index while filling lookupIndices with -1, then
        // the record number while walking fieldTable. That is why it is reset before the second
        // loop.
        int intResult;
        Iterator loopIterator;
        KeyValuePair pair;
        fieldIndexOffsets = new SortedList<Integer, Integer>();
        intIntMap = new Dictionary<Integer, Integer>();
        // Entries are added in ascending key order, once per key. The keys never added are 14, 17,
        // 18, 24 to 31, 75, 129, 136 to 175 and 201, and they end up as -1 in lookupIndices.
        intIntMap.addItem(0, 0);
        intIntMap.addItem(1, 5);
        intIntMap.addItem(2, 26);
        intIntMap.addItem(3, 35);
        intIntMap.addItem(4, 6);
        intIntMap.addItem(5, 3);
        intIntMap.addItem(6, 4);
        intIntMap.addItem(7, 7);
        // Key 8 maps to 0, as do keys 0, 19, 74, 76, 83, 89 to 91, 93, 99 to 101 and 182. After
        // the copy, lookupIndices[8] is 0 while an unmapped key such as 14 reads -1, so callers
        // must test for -1, not for 0.
        intIntMap.addItem(8, 0);
        intIntMap.addItem(9, 11);
        intIntMap.addItem(10, 13);
        intIntMap.addItem(11, 131);
        intIntMap.addItem(12, 17);
        intIntMap.addItem(13, 44);
        intIntMap.addItem(15, 37);
        intIntMap.addItem(16, 73);
        intIntMap.addItem(19, 0);
        intIntMap.addItem(20, 1);
        intIntMap.addItem(21, 34);
        intIntMap.addItem(22, 74);
        intIntMap.addItem(23, 42);
        intIntMap.addItem(32, 1);
        // Keys 33 through 52 map to key plus 64: 33 gives 97, 40 gives 104 and 52 gives 116. Key
        // 32 just before breaks the pattern with 1, and 53 resumes at 122 rather than 117.
        intIntMap.addItem(33, 97);
        intIntMap.addItem(34, 98);
        intIntMap.addItem(35, 99);
        intIntMap.addItem(36, 100);
        intIntMap.addItem(37, 101);
        intIntMap.addItem(38, 102);
        intIntMap.addItem(39, 103);
        intIntMap.addItem(40, 104);
        intIntMap.addItem(41, 105);
        intIntMap.addItem(42, 106);
        intIntMap.addItem(43, 107);
        intIntMap.addItem(44, 108);
        intIntMap.addItem(45, 109);
        intIntMap.addItem(46, 110);
        intIntMap.addItem(47, 111);
        intIntMap.addItem(48, 112);
        intIntMap.addItem(49, 113);
        intIntMap.addItem(50, 114);
        intIntMap.addItem(51, 115);
        intIntMap.addItem(52, 116);
        intIntMap.addItem(53, 122);
        intIntMap.addItem(54, 123);
        intIntMap.addItem(55, 38);
        intIntMap.addItem(56, 10);
        intIntMap.addItem(57, 43);
        intIntMap.addItem(58, 20);
        intIntMap.addItem(59, 23);
        intIntMap.addItem(60, 25);
        intIntMap.addItem(61, 117);
        intIntMap.addItem(62, 118);
        intIntMap.addItem(63, 119);
        intIntMap.addItem(64, 129);
        intIntMap.addItem(65, 82);
        intIntMap.addItem(66, 45);
        intIntMap.addItem(67, 47);
        intIntMap.addItem(68, 46);
        intIntMap.addItem(69, 51);
        intIntMap.addItem(70, 52);
        intIntMap.addItem(71, 80);
        intIntMap.addItem(72, 81);
        intIntMap.addItem(73, 75);
        intIntMap.addItem(74, 0);
        intIntMap.addItem(76, 0);
        intIntMap.addItem(77, 56);
        intIntMap.addItem(78, 57);
        intIntMap.addItem(79, 58);
        intIntMap.addItem(80, 59);
        intIntMap.addItem(81, 60);
        intIntMap.addItem(82, 61);
        intIntMap.addItem(83, 0);
        intIntMap.addItem(84, 83);
        intIntMap.addItem(85, 90);
        intIntMap.addItem(86, 91);
        intIntMap.addItem(87, 92);
        intIntMap.addItem(88, 93);
        intIntMap.addItem(89, 0);
        intIntMap.addItem(90, 0);
        intIntMap.addItem(91, 0);
        intIntMap.addItem(92, 24);
        intIntMap.addItem(93, 0);
        intIntMap.addItem(94, 49);
        intIntMap.addItem(95, 41);
        intIntMap.addItem(96, 79);
        intIntMap.addItem(97, 127);
        intIntMap.addItem(98, 128);
        intIntMap.addItem(99, 0);
        intIntMap.addItem(100, 0);
        intIntMap.addItem(101, 0);
        intIntMap.addItem(102, 68);
        intIntMap.addItem(103, 69);
        intIntMap.addItem(104, 70);
        intIntMap.addItem(105, 71);
        intIntMap.addItem(106, 120);
        intIntMap.addItem(107, 124);
        intIntMap.addItem(108, 125);
        // Keys 109 to 128 and 130 to 135 map to key plus 23, so 109 gives 132 and 135 gives 158.
        // Key 129 is not added, so the value 152 never appears and lookupIndices[129] stays -1.
        intIntMap.addItem(109, 132);
        intIntMap.addItem(110, 133);
        intIntMap.addItem(111, 134);
        intIntMap.addItem(112, 135);
        intIntMap.addItem(113, 136);
        intIntMap.addItem(114, 137);
        intIntMap.addItem(115, 138);
        intIntMap.addItem(116, 139);
        intIntMap.addItem(117, 140);
        intIntMap.addItem(118, 141);
        intIntMap.addItem(119, 142);
        intIntMap.addItem(120, 143);
        intIntMap.addItem(121, 144);
        intIntMap.addItem(122, 145);
        intIntMap.addItem(123, 146);
        intIntMap.addItem(124, 147);
        intIntMap.addItem(125, 148);
        intIntMap.addItem(126, 149);
        intIntMap.addItem(127, 150);
        intIntMap.addItem(128, 151);
        intIntMap.addItem(130, 153);
        intIntMap.addItem(131, 154);
        intIntMap.addItem(132, 155);
        intIntMap.addItem(133, 156);
        intIntMap.addItem(134, 157);
        intIntMap.addItem(135, 158);
        // Keys jump from 135 to 176, leaving 136 to 175 unmapped. Keys 176 and 177 continue the
        // value run with 159 and 160.
        intIntMap.addItem(176, 159);
        intIntMap.addItem(177, 160);
        // Keys 178 and 179 both map to 105, as does key 41. Keys 180, 181 and 47 all map to 111.
        // So the table cannot be inverted to recover a single key from a value.
        intIntMap.addItem(178, 105);
        intIntMap.addItem(179, 105);
        intIntMap.addItem(180, 111);
        intIntMap.addItem(181, 111);
        intIntMap.addItem(182, 0);
        intIntMap.addItem(183, 77);
        intIntMap.addItem(184, 78);
        intIntMap.addItem(185, 94);
        intIntMap.addItem(186, 95);
        intIntMap.addItem(187, 16);
        intIntMap.addItem(188, 130);
        // Keys 189 to 200 map to key minus 28, continuing on from 159 and 160: 189 gives 161 and
        // 200 gives 172. Keys 187 and 188 just before use the unrelated values 16 and 130.
        intIntMap.addItem(189, 161);
        intIntMap.addItem(190, 162);
        intIntMap.addItem(191, 163);
        intIntMap.addItem(192, 164);
        intIntMap.addItem(193, 165);
        intIntMap.addItem(194, 166);
        intIntMap.addItem(195, 167);
        intIntMap.addItem(196, 168);
        intIntMap.addItem(197, 169);
        intIntMap.addItem(198, 170);
        intIntMap.addItem(199, 171);
        intIntMap.addItem(200, 172);
        // Key 201 is skipped, and 202, the largest key, maps to 5, the same value as key 1. Key
        // 202 is why lookupIndices needs 203 slots.
        intIntMap.addItem(202, 5);
        // The ConversionMaps factories run after intIntMap is complete and before the index loops.
        // None of these maps is read later in this initializer, so the index loops below do not
        // depend on them.
        intByteLookup = ConversionMaps.createIntByteLookup();
        byteToIntA = ConversionMaps.createByteToIntA();
        byteToIntB = ConversionMaps.createByteToIntB();
        byteToIntC = ConversionMaps.createByteToIntC();
        alignFlagValues = ConversionMaps.createAlignFlagValues();
        alignFlagValuesAlt = ConversionMaps.createAlignFlagValuesAlt();
        intToIntA = ConversionMaps.createIntToIntA();
        intToIntB = ConversionMaps.createIntToIntB();
        intToByteA = ConversionMaps.createIntToByteA();
        byteToIntF = ConversionMaps.createByteToIntF();
        byteToIndex = ConversionMaps.createByteToIndex();
        codeToByte = ConversionMaps.createCodeToByte();
        byteToIntH = ConversionMaps.createByteToIntH();
        intToByteC = ConversionMaps.createIntToByteC();
        byteToIntI = ConversionMaps.createByteToIntI();
        enumCodes = ConversionMaps.createEnumCodes();
        intToByteE = ConversionMaps.createIntToByteE();
        anchorValuesB = ConversionMaps.createAnchorValuesB();
        anchorValuesA = ConversionMaps.createAnchorValuesA();

        // Marks every slot as empty before the copy. Running this after the copy would erase all
        // mapped values. Skipping it would leave 0 in unmapped slots, which could not be told
        // apart from keys that really map to 0.
        for (intResult = 0; intResult < lookupIndices.length; ++intResult) {
            lookupIndices[intResult] = -1;
        }

        // The iterator is raw, so each element comes back as Object and must be cast to
        // KeyValuePair. Its key and value are then cast to Integer, matching the
        // Dictionary<Integer, Integer> type of intIntMap.
        loopIterator = intIntMap.iterator();

        // The try/finally releases the iterator even if a cast or an out-of-range key throws
        // during the copy.
        try {
            while (loopIterator.hasNext()) {
                pair = (KeyValuePair) loopIterator.next();
                // Direct write by key. The entry 5 to 3 sets lookupIndices[5] to 3, and the entry
                // 202 to 5 sets lookupIndices[202] to 5. Because each key is written once,
                // iteration order does not change the result.
                lookupIndices[((Integer) pair.getKey()).intValue()] = ((Integer) pair.getValue()).intValue();
            }
        } finally {
            // Dispose runs only when the iterator implements IDisposable. For any other iterator
            // this finally block does nothing.
            if (TypeHelper.isInstanceOf(loopIterator, IDisposable.class)) {
                ((IDisposable) loopIterator).dispose();
            }
        }

        // The counter restarts at 0 because it now counts fieldTable records instead of array
        // slots.
        intResult = 0;

        // Each record of the field table spans 14 entries; the first one is its key.
        while (intResult * 14 < fieldTable.length) {
            // Trace for a 28-entry fieldTable. Record 0 adds fieldTable[0] with index 0, and
            // record 1 adds fieldTable[14] with index 1. At record 2 the test 28 < 28 fails and
            // the loop ends. The loop condition checks only that a record's first entry exists:
            // with 30 entries, a third record starting at 28 would also be indexed.
            fieldIndexOffsets.addItem(TypeHelper.unboxTo(fieldTable[intResult * 14], Integer.TYPE), Integer.valueOf(intResult));
            ++intResult;
        }

        // Both delegate dictionaries are created only after the index tables are done. From here
        // to the end of the initializer, each writer added to pptToDomConversions is followed at
        // once by a reader under the same key in domToPptConversions.
        pptToDomConversions = new Dictionary<Integer, AngleWriter>();
        domToPptConversions = new Dictionary<Integer, AngleReader>();
        // Key 0x59, which is 89. Each anonymous writer holds no state of its own: fill passes
        // width, height, labels and values unchanged to a static helper, so the behaviour lives
        // entirely in that helper and the key only selects it. Here the helper is fillCurvedArc,
        // paired with readCurvedArc below.
        pptToDomConversions.addItem(0x59, new AngleWriter() {
            @Override
            public String getDelegateId() {
                // Returns a fixed signature string for the converter this delegate stands for. The
                // writer's string lists four parameter types and the reader's lists three,
                // matching the number of arguments fill and calculate take.
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                // Since fill returns nothing, fillCurvedArc can only deliver its result through
                // the labels or values arrays it receives, or through other state.
                SchemeColors.fillCurvedArc(width, height, labels, values);
            }
        });
        // Reader for key 89. calculate returns whatever int array readCurvedArc builds from the
        // size and labels, with no copying or checking at this level.
        domToPptConversions.addItem(0x59, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readCurvedArc(width, height, labels);
            }
        });
        // Key 40 is written in decimal, unlike its neighbours. It equals 0x28 and is a different
        // key from 0x29 (41), which is registered a few entries later. The writer forwards to
        // fillPie.
        pptToDomConversions.addItem(40, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomPieAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillPie(width, height, labels, values);
            }
        });
        // Reader for key 40, forwarding to readPie.
        domToPptConversions.addItem(40, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptPieAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPie(width, height, labels);
            }
        });
        // Key 0x52 (82) routes to fillInvertedPath. The id string and the helper name are worded
        // differently, so trace a registration by its key rather than by either name.
        pptToDomConversions.addItem(0x52, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomReverseAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillInvertedPath(width, height, labels, values);
            }
        });
        // Reader for key 82, forwarding to readInvertedPath.
        domToPptConversions.addItem(0x52, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptReverseAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readInvertedPath(width, height, labels);
            }
        });
        // Key 0x4A (74) is the first of three keys, with 0x5A (90) and 0x5B (91), whose writers
        // all call fillScaledPath and return identical id strings. Changing fillScaledPath changes
        // all three at once.
        pptToDomConversions.addItem(0x4A, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillScaledPath(width, height, labels, values);
            }
        });
        // Reader for key 74, forwarding to readScaledPath, which the readers for 90 and 91 also
        // use.
        domToPptConversions.addItem(0x4A, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readScaledPath(width, height, labels);
            }
        });
        // Key 0x07 (7), the smallest key registered in either dictionary. The writer forwards to
        // fillRatioPath.
        pptToDomConversions.addItem(0x07, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillRatioPath(width, height, labels, values);
            }
        });
        // Reader for key 7, forwarding to readRatioPath.
        domToPptConversions.addItem(0x07, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readRatioPath(width, height, labels);
            }
        });
        // Key 0x5A (90), the second user of fillScaledPath. It is a separate anonymous instance,
        // so the three registrations share no objects even though they behave the same.
        pptToDomConversions.addItem(0x5A, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillScaledPath(width, height, labels, values);
            }
        });
        // Reader for key 90. It has the same body and id string as the readers under 74 and 91.
        domToPptConversions.addItem(0x5A, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readScaledPath(width, height, labels);
            }
        });
        // Key 0x5B (91), the third and last key bound to fillScaledPath.
        pptToDomConversions.addItem(0x5B, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillScaledPath(width, height, labels, values);
            }
        });
        // Reader for key 91, again forwarding to readScaledPath.
        domToPptConversions.addItem(0x5B, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readScaledPath(width, height, labels);
            }
        });
        // Key 0x4F (79) forwards to fillSmiley. No other key uses this helper.
        pptToDomConversions.addItem(0x4F, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomSmileyAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillSmiley(width, height, labels, values);
            }
        });
        // Reader for key 79, forwarding to readSmiley.
        domToPptConversions.addItem(0x4F, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptSmileyAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readSmiley(width, height, labels);
            }
        });
        // Key 0x29 (41) forwards to fillBlockArc. It is adjacent in value to key 40 but unrelated
        // to it.
        pptToDomConversions.addItem(0x29, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomBlockArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillBlockArc(width, height, labels, values);
            }
        });
        // Reader for key 41, forwarding to readBlockArc.
        domToPptConversions.addItem(0x29, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptBlockArcAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readBlockArc(width, height, labels);
            }
        });
        // Key 0x41 (65) forwards to fillCircularArrow, used by this key alone.
        pptToDomConversions.addItem(0x41, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCircularArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillCircularArrow(width, height, labels, values);
            }
        });
        // Reader for key 65, forwarding to readCircularArrow.
        domToPptConversions.addItem(0x41, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCircularArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readCircularArrow(width, height, labels);
            }
        });
        // Key 0x5C (92) forwards to fillBrace. The next registration, 0x5D (93), uses the same
        // helper and the same id string.
        pptToDomConversions.addItem(0x5C, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillBrace(width, height, labels, values);
            }
        });
        // Reader for key 92, forwarding to readBrace.
        domToPptConversions.addItem(0x5C, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readBrace(width, height, labels);
            }
        });
        // Key 0x5D (93), the second key bound to fillBrace.
        pptToDomConversions.addItem(0x5D, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillBrace(width, height, labels, values);
            }
        });
        // Reader for key 93, sharing readBrace with key 92.
        domToPptConversions.addItem(0x5D, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptBraceAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readBrace(width, height, labels);
            }
        });
        // Key 0x2C (44) forwards to fillRightArrow. Key 0x31 (49), registered next, uses the same
        // helper.
        pptToDomConversions.addItem(0x2C, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillRightArrow(width, height, labels, values);
            }
        });
        // Reader for key 44, forwarding to readRightArrow.
        domToPptConversions.addItem(0x2C, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readRightArrow(width, height, labels);
            }
        });
        // Key 0x31 (49), the second key bound to fillRightArrow.
        pptToDomConversions.addItem(0x31, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillRightArrow(width, height, labels, values);
            }
        });
        // Reader for key 49, sharing readRightArrow with key 44.
        domToPptConversions.addItem(0x31, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readRightArrow(width, height, labels);
            }
        });
        // Key 0x2D (45) forwards to fillLeftArrow. The other key using this helper, 0x33 (51), is
        // registered further down rather than next to it.
        pptToDomConversions.addItem(0x2D, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillLeftArrow(width, height, labels, values);
            }
        });
        // Reader for key 45, forwarding to readLeftArrow.
        domToPptConversions.addItem(0x2D, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readLeftArrow(width, height, labels);
            }
        });
        // Key 0x2F (47) forwards to fillDownArrow. It is registered before 0x2E (46), so the
        // registrations are not in key order.
        pptToDomConversions.addItem(0x2F, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillDownArrow(width, height, labels, values);
            }
        });
        // Reader for key 47, forwarding to readDownArrow.
        domToPptConversions.addItem(0x2F, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readDownArrow(width, height, labels);
            }
        });
        // Key 0x2E (46) forwards to fillUpArrow.
        pptToDomConversions.addItem(0x2E, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillUpArrow(width, height, labels, values);
            }
        });
        // Reader for key 46, forwarding to readUpArrow.
        domToPptConversions.addItem(0x2E, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readUpArrow(width, height, labels);
            }
        });
        // Key 0x0B (11) forwards to fillHexagon.
        pptToDomConversions.addItem(0x0B, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomHexagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillHexagon(width, height, labels, values);
            }
        });
        // Reader for key 11, forwarding to readHexagon.
        domToPptConversions.addItem(0x0B, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptHexagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readHexagon(width, height, labels);
            }
        });
        // Key 0x0A (10) forwards to fillPentagon.
        pptToDomConversions.addItem(0x0A, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomPentagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillPentagon(width, height, labels, values);
            }
        });
        // Reader for key 10, forwarding to readPentagon.
        domToPptConversions.addItem(0x0A, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptPentagonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPentagon(width, height, labels);
            }
        });
        // Key 0x33 (51), the second key bound to fillLeftArrow, with the same id string as key 45.
        pptToDomConversions.addItem(0x33, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillLeftArrow(width, height, labels, values);
            }
        });
        // Reader for key 51, sharing readLeftArrow with key 45.
        domToPptConversions.addItem(0x33, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readLeftArrow(width, height, labels);
            }
        });
        // Key 0x34 (52) forwards to fillUpDownArrow, used by this key only.
        pptToDomConversions.addItem(0x34, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillUpDownArrow(width, height, labels, values);
            }
        });
        // Reader for key 52, forwarding to readUpDownArrow.
        domToPptConversions.addItem(0x34, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readUpDownArrow(width, height, labels);
            }
        });
        // Key 0x25 (37) forwards to fillReverseRatioPath. Key 0x26 (38), registered next, uses the
        // same helper.
        pptToDomConversions.addItem(0x25, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillReverseRatioPath(width, height, labels, values);
            }
        });
        // Reader for key 37, forwarding to readReverseRatioPath.
        domToPptConversions.addItem(0x25, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readReverseRatioPath(width, height, labels);
            }
        });
        // Key 0x26 (38), the second key bound to fillReverseRatioPath.
        pptToDomConversions.addItem(0x26, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillReverseRatioPath(width, height, labels, values);
            }
        });
        // Reader for key 38, sharing readReverseRatioPath with key 37.
        domToPptConversions.addItem(0x26, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptReverseWDivSSAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readReverseRatioPath(width, height, labels);
            }
        });
        // Key 0x45 (69) forwards to fillCurvedLeftArrow.
        pptToDomConversions.addItem(0x45, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillCurvedLeftArrow(width, height, labels, values);
            }
        });
        // Reader for key 69, forwarding to readCurvedLeftArrow.
        domToPptConversions.addItem(0x45, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedLeftArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readCurvedLeftArrow(width, height, labels);
            }
        });
        // Key 0x44 (68) forwards to setPositionsFromTimesA. It starts a series of A, B and C
        // helpers bound to keys 68, 70 and 71, each used by one key.
        pptToDomConversions.addItem(0x44, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setPositionsFromTimesA(width, height, labels, values);
            }
        });
        // Reader for key 68, forwarding to getTimesFromPositionsA. The A suffix pairs it with the
        // writer above.
        domToPptConversions.addItem(0x44, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedRightArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getTimesFromPositionsA(width, height, labels);
            }
        });
        // Key 0x46 (70) forwards to setPositionsFromTimesB, the B member of the series.
        pptToDomConversions.addItem(0x46, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setPositionsFromTimesB(width, height, labels, values);
            }
        });
        // Reader for key 70, forwarding to getTimesFromPositionsB.
        domToPptConversions.addItem(0x46, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedUpArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getTimesFromPositionsB(width, height, labels);
            }
        });
        // Key 0x47 (71) forwards to setPositionsFromTimesC, the last of the lettered trio.
        pptToDomConversions.addItem(0x47, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCurvedDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setPositionsFromTimesC(width, height, labels, values);
            }
        });
        // Reader for key 71, forwarding to getTimesFromPositionsC.
        domToPptConversions.addItem(0x47, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCurvedDownArrowAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getTimesFromPositionsC(width, height, labels);
            }
        });
        // Key 0x81 (129) forwards to setPairPositionsFromTimes. Together with 0x82 (130), it is
        // among the largest keys in either dictionary, and both share this helper.
        pptToDomConversions.addItem(0x81, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setPairPositionsFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 129, forwarding to getPairTimesFromPositions.
        domToPptConversions.addItem(0x81, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getPairTimesFromPositions(width, height, labels);
            }
        });
        // Key 0x82 (130), the second key bound to setPairPositionsFromTimes.
        pptToDomConversions.addItem(0x82, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setPairPositionsFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 130, sharing getPairTimesFromPositions with key 129.
        domToPptConversions.addItem(0x82, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptWaveAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getPairTimesFromPositions(width, height, labels);
            }
        });
        // Key 0x39 (57) forwards to setQuadPositionsFromTimesA. It starts a lettered series A to D
        // bound to keys 57, 56, 59 and 58, in that order.
        pptToDomConversions.addItem(0x39, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setQuadPositionsFromTimesA(width, height, labels, values);
            }
        });
        // Reader for key 57, forwarding to getQuadTimesFromPositionsA.
        domToPptConversions.addItem(0x39, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getQuadTimesFromPositionsA(width, height, labels);
            }
        });
        // Key 0x38 (56) forwards to setQuadPositionsFromTimesB.
        pptToDomConversions.addItem(0x38, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setQuadPositionsFromTimesB(width, height, labels, values);
            }
        });
        // Reader for key 56, forwarding to getQuadTimesFromPositionsB.
        domToPptConversions.addItem(0x38, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getQuadTimesFromPositionsB(width, height, labels);
            }
        });
        // Key 0x3B (59) forwards to setQuadPositionsFromTimesC.
        pptToDomConversions.addItem(0x3B, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setQuadPositionsFromTimesC(width, height, labels, values);
            }
        });
        // Reader for key 59, forwarding to getQuadTimesFromPositionsC.
        domToPptConversions.addItem(0x3B, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getQuadTimesFromPositionsC(width, height, labels);
            }
        });
        // Key 0x3A (58) forwards to setQuadPositionsFromTimesD, the last of the four.
        pptToDomConversions.addItem(0x3A, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setQuadPositionsFromTimesD(width, height, labels, values);
            }
        });
        // Reader for key 58, forwarding to getQuadTimesFromPositionsD.
        domToPptConversions.addItem(0x3A, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.getQuadTimesFromPositionsD(width, height, labels);
            }
        });
        // Key 0x3C (60) forwards to writeQuadScaled.
        pptToDomConversions.addItem(0x3C, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLeftRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeQuadScaled(width, height, labels, values);
            }
        });
        // Reader for key 60, forwarding to readQuadScaled.
        domToPptConversions.addItem(0x3C, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLeftRightArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readQuadScaled(width, height, labels);
            }
        });
        // Key 0x3D (61) forwards to writeQuadAltScaled, a separate helper from the one used by key
        // 60.
        pptToDomConversions.addItem(0x3D, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomUpDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeQuadAltScaled(width, height, labels, values);
            }
        });
        // Reader for key 61, forwarding to readQuadAltScaled.
        domToPptConversions.addItem(0x3D, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptUpDownArrowCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readQuadAltScaled(width, height, labels);
            }
        });
        // Key 0x10 (16) forwards to setSinglePositionFromTimes and, in its reader, to
        // readAdjustOne. The same pair serves seven keys: 0x10, 0x12, 0x14, 0x16, 0x17, 0x18 and
        // 0x19. Keys 0x13 and 0x15 are not registered.
        pptToDomConversions.addItem(0x10, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 16, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x10, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x11 (17) sits among the seven keys above but uses its own helpers,
        // writeFixedDefaults and readEmptyAdjust, and a different id string.
        pptToDomConversions.addItem(0x11, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStar5AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeFixedDefaults(width, height, labels, values);
            }
        });
        // Reader for key 17, forwarding to readEmptyAdjust rather than readAdjustOne.
        domToPptConversions.addItem(0x11, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStar5AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readEmptyAdjust(width, height, labels);
            }
        });
        // Key 0x12 (18), the second of the seven keys bound to setSinglePositionFromTimes.
        pptToDomConversions.addItem(0x12, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 18, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x12, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x14 (20), the third key bound to setSinglePositionFromTimes.
        pptToDomConversions.addItem(0x14, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 20, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x14, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x16 (22), the fourth key bound to setSinglePositionFromTimes.
        pptToDomConversions.addItem(0x16, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 22, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x16, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x17 (23), the fifth key bound to setSinglePositionFromTimes.
        pptToDomConversions.addItem(0x17, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 23, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x17, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x18 (24), the sixth key bound to setSinglePositionFromTimes.
        pptToDomConversions.addItem(0x18, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 24, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x18, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x19 (25), the last of the seven keys sharing setSinglePositionFromTimes and
        // readAdjustOne.
        pptToDomConversions.addItem(0x19, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.setSinglePositionFromTimes(width, height, labels, values);
            }
        });
        // Reader for key 25, forwarding to readAdjustOne.
        domToPptConversions.addItem(0x19, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptStarAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readAdjustOne(width, height, labels);
            }
        });
        // Key 0x7C (124) forwards to writeTriple.
        pptToDomConversions.addItem(0x7C, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomEllipseRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeTriple(width, height, labels, values);
            }
        });
        // Reader for key 124, forwarding to readTriple.
        domToPptConversions.addItem(0x7C, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptEllipseRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readTriple(width, height, labels);
            }
        });
        // Key 0x7D (125) forwards to writeTripleMirrored, not writeTriple, so keys 124 and 125 do
        // not share helpers.
        pptToDomConversions.addItem(0x7D, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomEllipseRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeTripleMirrored(width, height, labels, values);
            }
        });
        // Reader for key 125, forwarding to readTripleMirrored.
        domToPptConversions.addItem(0x7D, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptEllipseRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readTripleMirrored(width, height, labels);
            }
        });
        // Key 0x7A (122) forwards to writePairSwapped.
        pptToDomConversions.addItem(0x7A, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writePairSwapped(width, height, labels, values);
            }
        });
        // Reader for key 122, forwarding to readPairSwapped.
        domToPptConversions.addItem(0x7A, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRibbonAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPairSwapped(width, height, labels);
            }
        });
        // Key 0x7B (123) forwards to writePairNegated.
        pptToDomConversions.addItem(0x7B, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writePairNegated(width, height, labels, values);
            }
        });
        // Reader for key 123, forwarding to readPairNegated.
        domToPptConversions.addItem(0x7B, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptRibbon2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPairNegated(width, height, labels);
            }
        });
        // Key 0x77 (119) forwards to writePairOffset. Keys 0x75 (117) and 0x78 (120) use the same
        // writer, reader and id string.
        pptToDomConversions.addItem(0x77, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writePairOffset(width, height, labels, values);
            }
        });
        // Reader for key 119, forwarding to readPairOffset.
        domToPptConversions.addItem(0x77, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPairOffset(width, height, labels);
            }
        });
        // Key 0x76 (118) forwards to writeTripleOffset. Its reader below calls
        // readPairOffsetDefault, so the writer and reader helpers for this key have differently
        // patterned names. Check both when changing either.
        pptToDomConversions.addItem(0x76, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutRoundRectangleAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeTripleOffset(width, height, labels, values);
            }
        });
        // Reader for key 118, forwarding to readPairOffsetDefault, a helper used by no other key.
        domToPptConversions.addItem(0x76, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutRoundRectangleAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPairOffsetDefault(width, height, labels);
            }
        });
        // Key 0x75 (117), the second key bound to writePairOffset.
        pptToDomConversions.addItem(0x75, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writePairOffset(width, height, labels, values);
            }
        });
        // Reader for key 117, sharing readPairOffset with keys 119 and 120.
        domToPptConversions.addItem(0x75, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPairOffset(width, height, labels);
            }
        });
        // Key 0x78 (120), the third key bound to writePairOffset.
        pptToDomConversions.addItem(0x78, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writePairOffset(width, height, labels, values);
            }
        });
        // Reader for key 120, forwarding to readPairOffset.
        domToPptConversions.addItem(0x78, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptCalloutWedgeAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readPairOffset(width, height, labels);
            }
        });
        // Key 0x69 (105) forwards to fillLineCallout. The same helper serves 0x6F (111), 0x6C
        // (108) and 0x72 (114).
        pptToDomConversions.addItem(0x69, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillLineCallout(width, height, labels, values);
            }
        });
        // Reader for key 105, forwarding to readLineCallout.
        domToPptConversions.addItem(0x69, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readLineCallout(width, height, labels);
            }
        });
        // Key 0x6F (111), the second key bound to fillLineCallout.
        pptToDomConversions.addItem(0x6F, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillLineCallout(width, height, labels, values);
            }
        });
        // Reader for key 111, forwarding to readLineCallout.
        domToPptConversions.addItem(0x6F, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readLineCallout(width, height, labels);
            }
        });
        // Key 0x6C (108), the third key bound to fillLineCallout.
        pptToDomConversions.addItem(0x6C, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillLineCallout(width, height, labels, values);
            }
        });
        // Reader for key 108, forwarding to readLineCallout.
        domToPptConversions.addItem(0x6C, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readLineCallout(width, height, labels);
            }
        });
        // Key 0x72 (114), the fourth and last key bound to fillLineCallout.
        pptToDomConversions.addItem(0x72, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.fillLineCallout(width, height, labels, values);
            }
        });
        // Reader for key 114, forwarding to readLineCallout.
        domToPptConversions.addItem(0x72, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCalloutAdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readLineCallout(width, height, labels);
            }
        });
        // Key 0x6A (106) forwards to writeSix. Keys 0x70 (112), 0x6D (109) and 0x73 (115) follow
        // with the same helpers and id strings.
        pptToDomConversions.addItem(0x6A, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeSix(width, height, labels, values);
            }
        });
        // Reader for key 106, forwarding to readSix.
        domToPptConversions.addItem(0x6A, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readSix(width, height, labels);
            }
        });
        // Key 0x70 (112), the second key bound to writeSix.
        pptToDomConversions.addItem(0x70, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeSix(width, height, labels, values);
            }
        });
        // Reader for key 112, forwarding to readSix.
        domToPptConversions.addItem(0x70, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readSix(width, height, labels);
            }
        });
        // Key 0x6D (109), the third key bound to writeSix.
        pptToDomConversions.addItem(0x6D, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeSix(width, height, labels, values);
            }
        });
        // Reader for key 109, forwarding to readSix.
        domToPptConversions.addItem(0x6D, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readSix(width, height, labels);
            }
        });
        // Key 0x73 (115), the last key bound to writeSix.
        pptToDomConversions.addItem(0x73, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeSix(width, height, labels, values);
            }
        });
        // Reader for key 115, forwarding to readSix.
        domToPptConversions.addItem(0x73, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout2AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readSix(width, height, labels);
            }
        });
        // Key 0x6B (107) forwards to writeEight. Keys 0x71 (113), 0x6E (110) and 0x74 (116)
        // complete this group of four.
        pptToDomConversions.addItem(0x6B, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeEight(width, height, labels, values);
            }
        });
        // Reader for key 107, forwarding to readEight.
        domToPptConversions.addItem(0x6B, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readEight(width, height, labels);
            }
        });
        // Key 0x71 (113), the second key bound to writeEight.
        pptToDomConversions.addItem(0x71, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeEight(width, height, labels, values);
            }
        });
        // Reader for key 113, forwarding to readEight.
        domToPptConversions.addItem(0x71, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readEight(width, height, labels);
            }
        });
        // Key 0x6E (110), the third key bound to writeEight.
        pptToDomConversions.addItem(0x6E, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeEight(width, height, labels, values);
            }
        });
        // Reader for key 110, forwarding to readEight.
        domToPptConversions.addItem(0x6E, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readEight(width, height, labels);
            }
        });
        // Key 0x74 (116), the final writer registration. After its reader below, both dictionaries
        // hold the same 63 keys.
        pptToDomConversions.addItem(0x74, new AngleWriter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Ppt2DomLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[],System.Int32[])";
            }

            @Override
            public void fill(float width, float height, LabelInfo[] labels, int[] values) {
                SchemeColors.writeEight(width, height, labels, values);
            }
        });
        // Last reader registration, forwarding key 116 to readEight. It closes the static
        // initializer.
        domToPptConversions.addItem(0x74, new AngleReader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptSerialization.PptConverter.Dom2PptLineCallout3AdjustmentsConversion(float,float,Aspose.Slides.UnsupportedProps.PPTXUnsupportedProps.AdjustValueUnsupportedProps[])";
            }

            @Override
            public int[] calculate(float width, float height, LabelInfo[] labels) {
                return SchemeColors.readEight(width, height, labels);
            }
        });
    }

    /**
     * Delegate type stored in pptToDomConversions. Each registration subclasses it anonymously and
     * supplies getDelegateId and fill.
     */
    private abstract static class AngleWriter extends DelegateBase {
        /**
         * Takes the shape's width and height, a labels array and an int array. Since it returns
         * nothing, any result must be written into its arguments or other state.
         */
        public abstract void fill(float width, float height, LabelInfo[] labels, int[] values);
    }

    /**
     * Delegate type stored in domToPptConversions. Each registration overrides calculate to
     * forward to a static helper of the enclosing class.
     */
    private abstract static class AngleReader extends DelegateBase {
        /**
         * Takes the same width, height and labels as fill, but no int array. It produces the int
         * array as its return value instead.
         */
        public abstract int[] calculate(float width, float height, LabelInfo[] labels);
    }
}
