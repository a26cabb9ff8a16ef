/*
 * Builds one fixed block of the codepoint mapping table. generate() fills a 100-slot array with
 * records whose keys run in ascending order from 0x523 to 0x620, and each key starts right after
 * the previous one ends, so the block has no gaps or overlaps. Each record pairs a single
 * codepoint or a two-value range with a status byte. Every status-2 record here also carries
 * replacement codepoints, and some status-0 records carry an extra holder set to 0. The class
 * keeps no state of its own and only supplies this array through the method it overrides from
 * MapPartBase.
 */
package com.belvovio.editor.internal.c.a.pd.internal.idnamapping;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DefaultHolder;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType()
@DocReference(value="T:Aspose.Html.URL.Hosts.Idna.MappingTable.MapPart9")
public class MapPart9 extends MapPartBase<MapPart9>
{
	
	/**
	 * Each call builds a new array and new record objects, and nothing is cached between calls.
	 * The result depends only on the literals written below.
	 */
	@Override
	@ApiMethod()
	@ConstructorMarker()
	@DocReference(value="M:Aspose.Html.URL.Hosts.Idna.MappingTable.MapPart9.Generate()")
    protected MappingTableRecord[] generate()
    {
        // Slots are filled strictly by index from 0 to 99, matching this length. Adding a record
        // means raising the size too, or the assignment past the end throws
        // ArrayIndexOutOfBoundsException. A slot left unassigned would stay null in the returned
        // array.
        MappingTableRecord[] mapArray = new MappingTableRecord[100];


        // The two-argument constructor leaves mappedCodepoints null and gives the record a holder
        // built from null, so this first key has only its status.
        mapArray[0] = new MappingTableRecord(
            new SingleCodepointKey(0x523),
            (byte)0);
        // From 0x524 to 0x52F the keys come in pairs. Each even key has status 2 and maps to the
        // codepoint one above it, for example 0x524 to 0x525 and 0x52E to 0x52F. That target then
        // gets its own status-0 record in the next slot.
        mapArray[1] = new MappingTableRecord(
            new SingleCodepointKey(0x524),
            (byte)2, new int[] { 0x525 });
        mapArray[2] = new MappingTableRecord(
            new SingleCodepointKey(0x525),
            (byte)0);
        mapArray[3] = new MappingTableRecord(
            new SingleCodepointKey(0x526),
            (byte)2, new int[] { 0x527 });
        mapArray[4] = new MappingTableRecord(
            new SingleCodepointKey(0x527),
            (byte)0);
        mapArray[5] = new MappingTableRecord(
            new SingleCodepointKey(0x528),
            (byte)2, new int[] { 0x529 });
        mapArray[6] = new MappingTableRecord(
            new SingleCodepointKey(0x529),
            (byte)0);
        mapArray[7] = new MappingTableRecord(
            new SingleCodepointKey(0x52A),
            (byte)2, new int[] { 0x52B });
        mapArray[8] = new MappingTableRecord(
            new SingleCodepointKey(0x52B),
            (byte)0);
        mapArray[9] = new MappingTableRecord(
            new SingleCodepointKey(0x52C),
            (byte)2, new int[] { 0x52D });
        mapArray[10] = new MappingTableRecord(
            new SingleCodepointKey(0x52D),
            (byte)0);
        mapArray[11] = new MappingTableRecord(
            new SingleCodepointKey(0x52E),
            (byte)2, new int[] { 0x52F });
        mapArray[12] = new MappingTableRecord(
            new SingleCodepointKey(0x52F),
            (byte)0);
        // A lone status-4 key with no replacement separates the paired run above from the offset
        // run below.
        mapArray[13] = new MappingTableRecord(
            new SingleCodepointKey(0x530),
            (byte)4);
        // Keys 0x531 through 0x556 each map to exactly one codepoint 0x30 higher: 0x531 goes to
        // 0x561 and 0x556 goes to 0x586. All 38 of those targets fall inside the status-0 range at
        // slot 56.
        mapArray[14] = new MappingTableRecord(
            new SingleCodepointKey(0x531),
            (byte)2, new int[] { 0x561 });
        mapArray[15] = new MappingTableRecord(
            new SingleCodepointKey(0x532),
            (byte)2, new int[] { 0x562 });
        mapArray[16] = new MappingTableRecord(
            new SingleCodepointKey(0x533),
            (byte)2, new int[] { 0x563 });
        mapArray[17] = new MappingTableRecord(
            new SingleCodepointKey(0x534),
            (byte)2, new int[] { 0x564 });
        mapArray[18] = new MappingTableRecord(
            new SingleCodepointKey(0x535),
            (byte)2, new int[] { 0x565 });
        mapArray[19] = new MappingTableRecord(
            new SingleCodepointKey(0x536),
            (byte)2, new int[] { 0x566 });
        mapArray[20] = new MappingTableRecord(
            new SingleCodepointKey(0x537),
            (byte)2, new int[] { 0x567 });
        mapArray[21] = new MappingTableRecord(
            new SingleCodepointKey(0x538),
            (byte)2, new int[] { 0x568 });
        mapArray[22] = new MappingTableRecord(
            new SingleCodepointKey(0x539),
            (byte)2, new int[] { 0x569 });
        mapArray[23] = new MappingTableRecord(
            new SingleCodepointKey(0x53A),
            (byte)2, new int[] { 0x56A });
        mapArray[24] = new MappingTableRecord(
            new SingleCodepointKey(0x53B),
            (byte)2, new int[] { 0x56B });
        mapArray[25] = new MappingTableRecord(
            new SingleCodepointKey(0x53C),
            (byte)2, new int[] { 0x56C });
        mapArray[26] = new MappingTableRecord(
            new SingleCodepointKey(0x53D),
            (byte)2, new int[] { 0x56D });
        mapArray[27] = new MappingTableRecord(
            new SingleCodepointKey(0x53E),
            (byte)2, new int[] { 0x56E });
        mapArray[28] = new MappingTableRecord(
            new SingleCodepointKey(0x53F),
            (byte)2, new int[] { 0x56F });
        mapArray[29] = new MappingTableRecord(
            new SingleCodepointKey(0x540),
            (byte)2, new int[] { 0x570 });
        mapArray[30] = new MappingTableRecord(
            new SingleCodepointKey(0x541),
            (byte)2, new int[] { 0x571 });
        mapArray[31] = new MappingTableRecord(
            new SingleCodepointKey(0x542),
            (byte)2, new int[] { 0x572 });
        mapArray[32] = new MappingTableRecord(
            new SingleCodepointKey(0x543),
            (byte)2, new int[] { 0x573 });
        mapArray[33] = new MappingTableRecord(
            new SingleCodepointKey(0x544),
            (byte)2, new int[] { 0x574 });
        mapArray[34] = new MappingTableRecord(
            new SingleCodepointKey(0x545),
            (byte)2, new int[] { 0x575 });
        mapArray[35] = new MappingTableRecord(
            new SingleCodepointKey(0x546),
            (byte)2, new int[] { 0x576 });
        mapArray[36] = new MappingTableRecord(
            new SingleCodepointKey(0x547),
            (byte)2, new int[] { 0x577 });
        mapArray[37] = new MappingTableRecord(
            new SingleCodepointKey(0x548),
            (byte)2, new int[] { 0x578 });
        mapArray[38] = new MappingTableRecord(
            new SingleCodepointKey(0x549),
            (byte)2, new int[] { 0x579 });
        mapArray[39] = new MappingTableRecord(
            new SingleCodepointKey(0x54A),
            (byte)2, new int[] { 0x57A });
        mapArray[40] = new MappingTableRecord(
            new SingleCodepointKey(0x54B),
            (byte)2, new int[] { 0x57B });
        mapArray[41] = new MappingTableRecord(
            new SingleCodepointKey(0x54C),
            (byte)2, new int[] { 0x57C });
        mapArray[42] = new MappingTableRecord(
            new SingleCodepointKey(0x54D),
            (byte)2, new int[] { 0x57D });
        mapArray[43] = new MappingTableRecord(
            new SingleCodepointKey(0x54E),
            (byte)2, new int[] { 0x57E });
        mapArray[44] = new MappingTableRecord(
            new SingleCodepointKey(0x54F),
            (byte)2, new int[] { 0x57F });
        mapArray[45] = new MappingTableRecord(
            new SingleCodepointKey(0x550),
            (byte)2, new int[] { 0x580 });
        mapArray[46] = new MappingTableRecord(
            new SingleCodepointKey(0x551),
            (byte)2, new int[] { 0x581 });
        mapArray[47] = new MappingTableRecord(
            new SingleCodepointKey(0x552),
            (byte)2, new int[] { 0x582 });
        mapArray[48] = new MappingTableRecord(
            new SingleCodepointKey(0x553),
            (byte)2, new int[] { 0x583 });
        mapArray[49] = new MappingTableRecord(
            new SingleCodepointKey(0x554),
            (byte)2, new int[] { 0x584 });
        mapArray[50] = new MappingTableRecord(
            new SingleCodepointKey(0x555),
            (byte)2, new int[] { 0x585 });
        mapArray[51] = new MappingTableRecord(
            new SingleCodepointKey(0x556),
            (byte)2, new int[] { 0x586 });
        // This is the first range key in the block. Its second value, 0x558, is one below 0x559,
        // the single key in the next slot, and every range below ends the same way, one below
        // where the next key begins.
        mapArray[52] = new MappingTableRecord(
            new CodepointRangeKey(0x557, 0x558),
            (byte)4);
        mapArray[53] = new MappingTableRecord(
            new SingleCodepointKey(0x559),
            (byte)0);
        // The third argument here is a Byte holder containing 0, which the record passes through
        // copy() into idna2008Status. The plain status byte stays 0. Records built without this
        // argument keep a holder created from null instead.
        mapArray[54] = new MappingTableRecord(
            new CodepointRangeKey(0x55A, 0x55F),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[55] = new MappingTableRecord(
            new SingleCodepointKey(0x560),
            (byte)4);
        // This status-0 range covers every target produced by slots 14 to 51. It also covers both
        // codepoints that slot 57 maps to.
        mapArray[56] = new MappingTableRecord(
            new CodepointRangeKey(0x561, 0x586),
            (byte)0);
        // This is the only record in the block whose replacement has two codepoints: 0x587 expands
        // to 0x565 followed by 0x582, in the order written in the array.
        mapArray[57] = new MappingTableRecord(
            new SingleCodepointKey(0x587),
            (byte)2, new int[] { 0x565, 0x582 });
        mapArray[58] = new MappingTableRecord(
            new SingleCodepointKey(0x588),
            (byte)4);
        // Holder-bearing records may be single keys, as here and in the next slot, or ranges, as
        // in slots 54, 62, 88 and 91. The holder value is 0 in each of them.
        mapArray[59] = new MappingTableRecord(
            new SingleCodepointKey(0x589),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[60] = new MappingTableRecord(
            new SingleCodepointKey(0x58A),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[61] = new MappingTableRecord(
            new CodepointRangeKey(0x58B, 0x58C),
            (byte)4);
        mapArray[62] = new MappingTableRecord(
            new CodepointRangeKey(0x58D, 0x58E),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[63] = new MappingTableRecord(
            new SingleCodepointKey(0x58F),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[64] = new MappingTableRecord(
            new SingleCodepointKey(0x590),
            (byte)4);
        // From this slot to the end, no record carries replacement codepoints. The statuses are
        // only 0 or 4, and a holder is attached to some of the status-0 keys.
        mapArray[65] = new MappingTableRecord(
            new CodepointRangeKey(0x591, 0x5A1),
            (byte)0);
        mapArray[66] = new MappingTableRecord(
            new SingleCodepointKey(0x5A2),
            (byte)0);
        mapArray[67] = new MappingTableRecord(
            new CodepointRangeKey(0x5A3, 0x5AF),
            (byte)0);
        mapArray[68] = new MappingTableRecord(
            new CodepointRangeKey(0x5B0, 0x5B9),
            (byte)0);
        mapArray[69] = new MappingTableRecord(
            new SingleCodepointKey(0x5BA),
            (byte)0);
        mapArray[70] = new MappingTableRecord(
            new CodepointRangeKey(0x5BB, 0x5BD),
            (byte)0);
        // The singles at 0x5BE, 0x5C0, 0x5C3 and 0x5C6 take the holder, while their status-0
        // neighbours between them use the two-argument form. Moving a key between these forms
        // changes only its idna2008Status.
        mapArray[71] = new MappingTableRecord(
            new SingleCodepointKey(0x5BE),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[72] = new MappingTableRecord(
            new SingleCodepointKey(0x5BF),
            (byte)0);
        mapArray[73] = new MappingTableRecord(
            new SingleCodepointKey(0x5C0),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[74] = new MappingTableRecord(
            new CodepointRangeKey(0x5C1, 0x5C2),
            (byte)0);
        mapArray[75] = new MappingTableRecord(
            new SingleCodepointKey(0x5C3),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[76] = new MappingTableRecord(
            new SingleCodepointKey(0x5C4),
            (byte)0);
        mapArray[77] = new MappingTableRecord(
            new SingleCodepointKey(0x5C5),
            (byte)0);
        mapArray[78] = new MappingTableRecord(
            new SingleCodepointKey(0x5C6),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[79] = new MappingTableRecord(
            new SingleCodepointKey(0x5C7),
            (byte)0);
        // From slot 80 to slot 84 the table alternates status-4 and status-0 ranges: 0x5C8 to
        // 0x5CF, 0x5D0 to 0x5EA, 0x5EB to 0x5EF, 0x5F0 to 0x5F4, then 0x5F5 to 0x5FF.
        mapArray[80] = new MappingTableRecord(
            new CodepointRangeKey(0x5C8, 0x5CF),
            (byte)4);
        mapArray[81] = new MappingTableRecord(
            new CodepointRangeKey(0x5D0, 0x5EA),
            (byte)0);
        mapArray[82] = new MappingTableRecord(
            new CodepointRangeKey(0x5EB, 0x5EF),
            (byte)4);
        mapArray[83] = new MappingTableRecord(
            new CodepointRangeKey(0x5F0, 0x5F4),
            (byte)0);
        mapArray[84] = new MappingTableRecord(
            new CodepointRangeKey(0x5F5, 0x5FF),
            (byte)4);
        // Three consecutive status-4 records together cover 0x600 to 0x605. Merging or splitting
        // them changes the slot count and shifts every later index.
        mapArray[85] = new MappingTableRecord(
            new CodepointRangeKey(0x600, 0x603),
            (byte)4);
        mapArray[86] = new MappingTableRecord(
            new SingleCodepointKey(0x604),
            (byte)4);
        mapArray[87] = new MappingTableRecord(
            new SingleCodepointKey(0x605),
            (byte)4);
        // The run from 0x606 to 0x60F is made of four records that all carry the 0 holder. The two
        // ranges that follow, ending at 0x61A, do not.
        mapArray[88] = new MappingTableRecord(
            new CodepointRangeKey(0x606, 0x60A),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[89] = new MappingTableRecord(
            new SingleCodepointKey(0x60B),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[90] = new MappingTableRecord(
            new SingleCodepointKey(0x60C),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[91] = new MappingTableRecord(
            new CodepointRangeKey(0x60D, 0x60F),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[92] = new MappingTableRecord(
            new CodepointRangeKey(0x610, 0x615),
            (byte)0);
        mapArray[93] = new MappingTableRecord(
            new CodepointRangeKey(0x616, 0x61A),
            (byte)0);
        mapArray[94] = new MappingTableRecord(
            new SingleCodepointKey(0x61B),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        // Two adjoining status-4 singles, 0x61C and 0x61D, break the status-0 run that resumes at
        // 0x61E.
        mapArray[95] = new MappingTableRecord(
            new SingleCodepointKey(0x61C),
            (byte)4);
        mapArray[96] = new MappingTableRecord(
            new SingleCodepointKey(0x61D),
            (byte)4);
        mapArray[97] = new MappingTableRecord(
            new SingleCodepointKey(0x61E),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        mapArray[98] = new MappingTableRecord(
            new SingleCodepointKey(0x61F),
            (byte)0, new DefaultHolder<Byte>(Byte.class, Byte.valueOf((byte)0)));
        // This last record closes the block at index 99, the final slot of the array, and it has
        // neither a replacement nor a holder value.
        mapArray[99] = new MappingTableRecord(
            new SingleCodepointKey(0x620),
            (byte)0);
        // The array is returned as built, and callers receive the same record objects created
        // above.
        return mapArray;
        
    }
}
