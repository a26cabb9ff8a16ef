/*
 * Defines 130 fixed int identifiers, grouped by name into Cost, Date, Duration, Finish, Flag,
 * Number, Start, Text and OutlineCode families, and registers the same values with EnumBase so
 * they can also be handled as an enumeration. The public fields are compile-time constants for
 * direct use. The static initializer lists every value again, in declaration order, inside one
 * EnumDescriptor and passes it to EnumBase.register when the class is initialized. The two lists
 * must stay in step: each field has exactly one matching addConstant call with the same number,
 * and no value is used by two fields.
 */
package com.belvovio.editor.internal.c.a.t;

/**
 * Specifies which extended attributes are available for the Task object.
 * 
 * 
 */
public final class ExtendedAttributeTask extends com.belvovio.editor.internal.lib.project.tasks.private_.ms.System.EnumBase
{
    /**
     * Values are not contiguous within a family. Cost1 to Cost3 run from 188743786 to 188743788,
     * then Cost4 jumps by 150 to 188743938, and Cost5 to Cost10 follow one apart up to 188743944.
     * Treat these as opaque identifiers and never derive one from another by arithmetic: Cost1 + 3
     * is 188743789, which no field in this class holds.
     */
    public static final int Cost1 = 188743786;
    public static final int Cost2 = 188743787;
    public static final int Cost3 = 188743788;
    public static final int Cost4 = 188743938;
    public static final int Cost5 = 188743939;
    public static final int Cost6 = 188743940;
    public static final int Cost7 = 188743941;
    public static final int Cost8 = 188743942;
    public static final int Cost9 = 188743943;
    public static final int Cost10 = 188743944;
    /**
     * Date1 to Date10 form a fully contiguous block from 188743945 to 188743954. It starts right
     * after Cost10's 188743944, and Duration4 picks up at 188743955 directly after Date10.
     */
    public static final int Date1 = 188743945;
    public static final int Date2 = 188743946;
    public static final int Date3 = 188743947;
    public static final int Date4 = 188743948;
    public static final int Date5 = 188743949;
    public static final int Date6 = 188743950;
    public static final int Date7 = 188743951;
    public static final int Date8 = 188743952;
    public static final int Date9 = 188743953;
    public static final int Date10 = 188743954;
    /**
     * Duration1 to Duration3 (188743783 to 188743785) sit just below Cost1, while Duration4 onward
     * start at 188743955. A range test such as "between Duration1 and Duration10" would therefore
     * also match every Cost and Date value.
     */
    public static final int Duration1 = 188743783;
    public static final int Duration2 = 188743784;
    public static final int Duration3 = 188743785;
    public static final int Duration4 = 188743955;
    public static final int Duration5 = 188743956;
    public static final int Duration6 = 188743957;
    public static final int Duration7 = 188743958;
    public static final int Duration8 = 188743959;
    public static final int Duration9 = 188743960;
    public static final int Duration10 = 188743961;
    /**
     * Finish1 to Finish5 step by 3 (188743733, 188743736, up to 188743745) because Text, Start and
     * Finish values interleave: Text1 is 188743731, Start1 is 188743732, Finish1 is 188743733, and
     * Text2 is 188743734. Finish6 to Finish10 step by 2 (188743963 to 188743971) and alternate
     * with Start6 to Start10.
     */
    public static final int Finish1 = 188743733;
    public static final int Finish2 = 188743736;
    public static final int Finish3 = 188743739;
    public static final int Finish4 = 188743742;
    public static final int Finish5 = 188743745;
    public static final int Finish6 = 188743963;
    public static final int Finish7 = 188743965;
    public static final int Finish8 = 188743967;
    public static final int Finish9 = 188743969;
    public static final int Finish10 = 188743971;
    /**
     * Flag1 to Flag10 are contiguous from 188743752 to 188743761. Flag11 to Flag20 form a second
     * contiguous block from 188743972 to 188743981, so the twenty flags are two separate ranges
     * rather than one.
     */
    public static final int Flag1 = 188743752;
    public static final int Flag2 = 188743753;
    public static final int Flag3 = 188743754;
    public static final int Flag4 = 188743755;
    public static final int Flag5 = 188743756;
    public static final int Flag6 = 188743757;
    public static final int Flag7 = 188743758;
    public static final int Flag8 = 188743759;
    public static final int Flag9 = 188743760;
    public static final int Flag10 = 188743761;
    /**
     * Flag11 is 211 above Flag10 (188743972 minus 188743761). Indexing a flag by its offset from
     * Flag1 therefore works only for the first ten.
     */
    public static final int Flag11 = 188743972;
    public static final int Flag12 = 188743973;
    public static final int Flag13 = 188743974;
    public static final int Flag14 = 188743975;
    public static final int Flag15 = 188743976;
    public static final int Flag16 = 188743977;
    public static final int Flag17 = 188743978;
    public static final int Flag18 = 188743979;
    public static final int Flag19 = 188743980;
    public static final int Flag20 = 188743981;
    /** 
     * Number1
     * 
     */
    public static final int Number1 = 188743767;
    /** 
     * Number2
     * 
     */
    public static final int Number2 = 188743768;
    /** 
     * Number3
     * 
     */
    public static final int Number3 = 188743769;
    /**
     * Number4 and Number5 close the first Number block (188743767 to 188743771). Number6 to
     * Number20 continue in a second block from 188743982 to 188743996, which starts right after
     * Flag20.
     */
    public static final int Number4 = 188743770;
    public static final int Number5 = 188743771;
    public static final int Number6 = 188743982;
    public static final int Number7 = 188743983;
    public static final int Number8 = 188743984;
    public static final int Number9 = 188743985;
    public static final int Number10 = 188743986;
    public static final int Number11 = 188743987;
    public static final int Number12 = 188743988;
    public static final int Number13 = 188743989;
    public static final int Number14 = 188743990;
    public static final int Number15 = 188743991;
    public static final int Number16 = 188743992;
    public static final int Number17 = 188743993;
    public static final int Number18 = 188743994;
    public static final int Number19 = 188743995;
    public static final int Number20 = 188743996;
    /**
     * For every n from 1 to 10, Start n is exactly one less than Finish n. For example, Start3 is
     * 188743738 and Finish3 is 188743739, and Start6 is 188743962 and Finish6 is 188743963.
     */
    public static final int Start1 = 188743732;
    public static final int Start2 = 188743735;
    public static final int Start3 = 188743738;
    public static final int Start4 = 188743741;
    public static final int Start5 = 188743744;
    public static final int Start6 = 188743962;
    public static final int Start7 = 188743964;
    public static final int Start8 = 188743966;
    public static final int Start9 = 188743968;
    public static final int Start10 = 188743970;
    /** 
     * Text1
     * 
     */
    public static final int Text1 = 188743731;
    /**
     * Text2 to Text5 continue the step-of-3 pattern shared with Start and Finish; Text5 is
     * 188743743, one below Start5. After that, Text6 to Text10 run contiguously from 188743746 to
     * 188743750.
     */
    public static final int Text2 = 188743734;
    public static final int Text3 = 188743737;
    public static final int Text4 = 188743740;
    public static final int Text5 = 188743743;
    public static final int Text6 = 188743746;
    public static final int Text7 = 188743747;
    public static final int Text8 = 188743748;
    public static final int Text9 = 188743749;
    public static final int Text10 = 188743750;
    /**
     * Text11 to Text30 form the largest contiguous block, 188743997 to 188744016, directly after
     * Number20's 188743996. Text30 is the highest value outside the outline-code group.
     */
    public static final int Text11 = 188743997;
    public static final int Text12 = 188743998;
    public static final int Text13 = 188743999;
    public static final int Text14 = 188744000;
    public static final int Text15 = 188744001;
    public static final int Text16 = 188744002;
    public static final int Text17 = 188744003;
    public static final int Text18 = 188744004;
    public static final int Text19 = 188744005;
    public static final int Text20 = 188744006;
    public static final int Text21 = 188744007;
    public static final int Text22 = 188744008;
    public static final int Text23 = 188744009;
    public static final int Text24 = 188744010;
    public static final int Text25 = 188744011;
    public static final int Text26 = 188744012;
    public static final int Text27 = 188744013;
    public static final int Text28 = 188744014;
    public static final int Text29 = 188744015;
    /** 
     * Text30
     * 
     */
    public static final int Text30 = 188744016;
    /** 
     * Outline code 1
     * 
     */
    public static final int OutlineCode1 = 188744096;
    /** 
     * Outline code 2
     * 
     */
    public static final int OutlineCode2 = 188744098;
    /** 
     * Outline code 3
     * 
     */
    public static final int OutlineCode3 = 188744100;
    /** 
     * Outline code 4
     * 
     */
    public static final int OutlineCode4 = 188744102;
    /** 
     * Outline code 5
     * 
     */
    public static final int OutlineCode5 = 188744104;
    /** 
     * Outline code 6
     * 
     */
    public static final int OutlineCode6 = 188744106;
    /** 
     * Outline code 7
     * 
     */
    public static final int OutlineCode7 = 188744108;
    /** 
     * Outline code 8
     * 
     */
    public static final int OutlineCode8 = 188744110;
    /** 
     * Outline code 9
     * 
     */
    public static final int OutlineCode9 = 188744112;
    /** 
     * Outline code 10
     * 
     */
    public static final int OutlineCode10 = 188744114;
    
    /**
     * The JVM runs this block once, when it initializes this class. Every field is a compile-time
     * constant, so code that only reads a field such as ExtendedAttributeTask.Cost1 gets the
     * number inlined and does not trigger this block; registration happens only when the class is
     * initialized in some other way. For the same reason, changing a value here requires
     * recompiling every class that reads it.
     */
    static 
    {
        // The anonymous EnumDescriptor subclass, constructed with this class and Integer.class,
        // fills itself in its instance initializer. All addConstant calls therefore finish before
        // the new expression completes, and register receives a fully populated descriptor.
        com.belvovio.editor.internal.lib.project.tasks.private_.ms.System.EnumBase.register(new com.belvovio.editor.internal.lib.project.tasks.private_.ms.System.EnumBase.EnumDescriptor(ExtendedAttributeTask.class, Integer.class) 
            {
                {
                    // Each call pairs a decoded name with one field's value widened to long, in
                    // the same order as the field declarations, so these first ten calls mirror
                    // Cost1 to Cost10. Every value stays below Integer.MAX_VALUE (2147483647), so
                    // it fits both the int fields and the Integer type given to the descriptor.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743786L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743787L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743788L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743938L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743939L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743940L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743941L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743942L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743943L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743944L);
                    // These ten calls mirror Date1 to Date10, 188743945 to 188743954.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743945L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743946L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743947L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743948L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743949L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743950L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743951L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743952L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743953L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743954L);
                    // These calls mirror Duration1 to Duration10: the three low values 188743783
                    // to 188743785 first, then the jump to 188743955.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743783L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743784L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743785L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743955L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743956L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743957L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743958L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743959L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743960L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743961L);
                    // These calls mirror Finish1 to Finish10 in field order, not numeric order:
                    // 188743733 through 188743745, then 188743963 through 188743971. Registration
                    // follows the declarations, not sorted values.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743733L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743736L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743739L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743742L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743745L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743963L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743965L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743967L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743969L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743971L);
                    // These twenty calls mirror Flag1 to Flag20, covering both blocks in order:
                    // 188743752 to 188743761, then 188743972 to 188743981.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743752L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743753L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743754L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743755L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743756L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743757L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743758L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743759L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743760L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743761L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743972L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743973L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743974L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743975L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743976L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743977L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743978L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743979L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743980L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743981L);
                    // These twenty calls mirror Number1 to Number20: the five low values, then
                    // 188743982 to 188743996.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743767L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743768L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743769L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743770L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743771L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743982L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743983L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743984L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743985L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743986L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743987L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743988L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743989L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743990L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743991L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743992L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743993L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743994L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743995L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743996L);
                    // These ten calls mirror Start1 to Start10, and each value is one below the
                    // matching Finish call above.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743732L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743735L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743738L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743741L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743744L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743962L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743964L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743966L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743968L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743970L);
                    // Text is the largest group, with thirty calls from here through the 188744016
                    // entry mirroring Text1 to Text30.
                    addConstant(StringDecoder.decode(new byte[]{}), 188743731L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743734L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743737L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743740L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743743L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743746L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743747L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743748L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743749L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743750L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743997L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743998L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188743999L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744000L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744001L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744002L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744003L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744004L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744005L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744006L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744007L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744008L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744009L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744010L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744011L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744012L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744013L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744014L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744015L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744016L);
                    // The ten outline-code values step by 2 from 188744096 to 188744114, so the
                    // odd values between them belong to no field in this class. They are the last
                    // and highest entries, so the registered list ends with OutlineCode10.
                    addConstant(StringDecoder.decode(new byte[]{}), 188744096L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744098L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744100L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744102L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744104L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744106L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744108L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744110L);
                    addConstant(StringDecoder.decode(new byte[]{}), 188744112L);
                    // A new field needs a matching call at its declared position in this list,
                    // with a value no other field already holds.
                    addConstant(StringDecoder.decode(new byte[]{}), 188744114L);
                }
            }
        );
    }
    
    /**
     * The private constructor means no code outside this class can create an
     * ExtendedAttributeTask. The class serves only as a holder of the constants and as the class
     * passed to the descriptor.
     */
    private ExtendedAttributeTask()
    {
    }
}
