/*
 * Holds a style as 85 single tagged values plus six lists of DoubleTag. Each single field gets a
 * new tag object with a fixed numeric code when the object is built. The constructor first sets
 * the inherited mode, then builds every field in declaration order. After that, callers read and
 * replace fields through paired getters and setters, which hand out and store the tag objects
 * themselves with no copying or checks. Several codes are given to more than one field, so a field
 * is found through its accessor, not its code. Visiting passes the whole entity to the visitor in
 * one call.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Style set entity whose properties are held as tagged values, each created with its tag code.
 */
public class StyleSet extends DwgVertexEntity {
    /**
     * Field name prefixes follow the tag type, not the stored content: index is a StringTag, count
     * a ShortTag, flag a DoubleTag, ratio an IntTag and token a BoolTag. So a flag field is a
     * DoubleTag, not a BoolTag.
     */
    private StringTag index1;
    private StringTag index2;
    private ShortTag count1;
    private DoubleTag flag1;
    private IntTag ratio1;
    private ShortTag count2;
    private DoubleTag flag2;
    private IntTag ratio2;
    private DoubleTag flag3;
    private ShortTag count3;
    private StringTag index3;
    private ShortTag count4;
    private ShortTag count5;
    private ShortTag count6;
    /**
     * flags1 is the first of six DoubleTag lists. Unlike the single fields, no list is given a
     * code here, so any code comes from the DoubleTag elements a caller adds.
     */
    private List<DoubleTag> flags1;
    private DoubleTag flag4;
    private ShortTag count7;
    private DoubleTag flag5;
    private IntTag ratio3;
    private DoubleTag flag6;
    private ShortTag count8;
    private StringTag index4;
    private ShortTag count9;
    private ShortTag count10;
    private ShortTag count11;
    /**
     * Each list sits between single fields in declaration order, but that position gives it no
     * code or value of its own.
     */
    private List<DoubleTag> flags2;
    private DoubleTag flag7;
    private ShortTag count12;
    private StringTag index5;
    private ShortTag count13;
    private ShortTag count14;
    private ShortTag count15;
    private List<DoubleTag> flags3;
    private DoubleTag flag8;
    private DoubleTag flag9;
    private ShortTag count16;
    private StringTag index6;
    private ShortTag count17;
    private ShortTag count18;
    private ShortTag count19;
    private List<DoubleTag> flags4;
    private DoubleTag flag10;
    private ShortTag count20;
    private StringTag index7;
    private ShortTag count21;
    private ShortTag count22;
    private ShortTag count23;
    private List<DoubleTag> flags5;
    private DoubleTag flag11;
    private DoubleTag flag12;
    private ShortTag count24;
    private StringTag index8;
    private ShortTag count25;
    private ShortTag count26;
    private ShortTag count27;
    private List<DoubleTag> flags6;
    private DoubleTag flag13;
    private DoubleTag flag14;
    private DoubleTag flag15;
    private DoubleTag flag16;
    /**
     * token1 is the first of four BoolTag fields. Their codes in declaration order are 290, 293,
     * 291 and 292, so their numbering does not follow ascending code.
     */
    private BoolTag token1;
    private DoubleTag flag17;
    private ShortTag count28;
    private ShortTag count29;
    private DoubleTag flag18;
    private DoubleTag flag19;
    private ShortTag count30;
    private StringTag index9;
    private ShortTag count31;
    private ShortTag count32;
    private ShortTag count33;
    private DoubleTag flag20;
    private BoolTag token2;
    private ShortTag count34;
    private ShortTag count35;
    private StringTag index10;
    private BoolTag token3;
    private IntTag ratio4;
    private DoubleTag flag21;
    private StringTag index11;
    private BoolTag token4;
    private IntTag ratio5;
    private IntTag ratio6;
    private StringTag index12;
    private ShortTag count36;
    private DoubleTag flag22;
    private IntTag ratio7;
    private DoubleTag flag23;
    private IntTag ratio8;
    private IntTag ratio9;
    /**
     * count37 is the last field declared and built, and it is the only one with code 282.
     */
    private ShortTag count37;

    /**
     * Once construction ends, every field is non-null: each single field holds a new tag with its
     * code and each list starts empty. Getters can therefore be dereferenced right after new
     * StyleSet(), until a setter stores null.
     */
    public StyleSet() {
        // setMode runs before any field is assigned, so every new StyleSet starts with mode 58 on
        // the inherited state, whatever values its tags take later.
        setMode(58);
        // Assignments follow declaration order exactly, which makes each field's code easy to
        // check. For example, the fourteenth declared field, count6, is the fourteenth built and
        // gets code 75.
        index1 = new StringTag(1);
        index2 = new StringTag(2);
        count1 = new ShortTag(70);
        flag1 = new DoubleTag(40);
        ratio1 = new IntTag(90);
        count2 = new ShortTag(71);
        flag2 = new DoubleTag(41);
        ratio2 = new IntTag(91);
        flag3 = new DoubleTag(42);
        count3 = new ShortTag(72);
        index3 = new StringTag(3);
        count4 = new ShortTag(73);
        count5 = new ShortTag(74);
        count6 = new ShortTag(75);
        // Lists are created empty, with no placeholder element, so iterating flags1 on a new
        // entity yields zero items.
        flags1 = new List<>();
        flag4 = new DoubleTag(44);
        count7 = new ShortTag(76);
        flag5 = new DoubleTag(45);
        ratio3 = new IntTag(92);
        flag6 = new DoubleTag(46);
        count8 = new ShortTag(77);
        index4 = new StringTag(4);
        count9 = new ShortTag(78);
        count10 = new ShortTag(79);
        // From count11 to count20 the ShortTag codes run 170 through 179 in order. DoubleTag codes
        // 48, 140, 141 and 143 and StringTag codes 6 and 7 are interleaved with them.
        count11 = new ShortTag(170);
        flags2 = new List<>();
        flag7 = new DoubleTag(48);
        count12 = new ShortTag(171);
        index5 = new StringTag(6);
        count13 = new ShortTag(172);
        count14 = new ShortTag(173);
        count15 = new ShortTag(174);
        flags3 = new List<>();
        flag8 = new DoubleTag(140);
        flag9 = new DoubleTag(141);
        count16 = new ShortTag(175);
        index6 = new StringTag(7);
        count17 = new ShortTag(176);
        count18 = new ShortTag(177);
        count19 = new ShortTag(178);
        flags4 = new List<>();
        flag10 = new DoubleTag(143);
        count20 = new ShortTag(179);
        index7 = new StringTag(8);
        // count21 to count27 take codes 270 to 276 in order. The first four of these codes are
        // given again later, to count28, count29, count34, count35, count36 and ratio4.
        count21 = new ShortTag(270);
        count22 = new ShortTag(271);
        count23 = new ShortTag(272);
        flags5 = new List<>();
        flag11 = new DoubleTag(145);
        flag12 = new DoubleTag(146);
        count24 = new ShortTag(273);
        index8 = new StringTag(9);
        count25 = new ShortTag(274);
        count26 = new ShortTag(275);
        count27 = new ShortTag(276);
        flags6 = new List<>();
        // flag13 to flag18 use the 460 range, with token1 (290) placed between flag16 and flag17.
        // Later, flag21 and flag23 take 469 and 468, in that order.
        flag13 = new DoubleTag(460);
        flag14 = new DoubleTag(461);
        flag15 = new DoubleTag(462);
        flag16 = new DoubleTag(463);
        token1 = new BoolTag(290);
        flag17 = new DoubleTag(464);
        // count28 and count29 repeat codes 270 and 271 from count21 and count22. A lookup keyed
        // only by code would find two or three candidates for each.
        count28 = new ShortTag(270);
        count29 = new ShortTag(271);
        flag18 = new DoubleTag(465);
        // flag19 through count33 repeat, in the same order, codes 42, 72, 3, 73, 74 and 75 from
        // flag3 through count6. flag20 then takes 43.
        flag19 = new DoubleTag(42);
        count30 = new ShortTag(72);
        index9 = new StringTag(3);
        count31 = new ShortTag(73);
        count32 = new ShortTag(74);
        count33 = new ShortTag(75);
        flag20 = new DoubleTag(43);
        token2 = new BoolTag(293);
        count34 = new ShortTag(272);
        count35 = new ShortTag(273);
        index10 = new StringTag(300);
        token3 = new BoolTag(291);
        // ratio4 shares code 271 with the ShortTag fields count22 and count29 but is an IntTag, so
        // tags with equal codes can differ in value type here.
        ratio4 = new IntTag(271);
        flag21 = new DoubleTag(469);
        index11 = new StringTag(301);
        token4 = new BoolTag(292);
        // ratio5, ratio6 and index12 take codes 62, 420 and 430, and no other field uses these
        // codes.
        ratio5 = new IntTag(62);
        ratio6 = new IntTag(420);
        index12 = new StringTag(430);
        // count36 is the third field built with code 270, after count21 and count28.
        count36 = new ShortTag(270);
        flag22 = new DoubleTag(148);
        // ratio7 repeats code 90, first given to ratio1.
        ratio7 = new IntTag(90);
        flag23 = new DoubleTag(468);
        ratio8 = new IntTag(93);
        ratio9 = new IntTag(94);
        count37 = new ShortTag(282);
    }

    /**
     * Getters return the stored tag object itself. Changing the value inside a returned tag
     * therefore changes this entity without any setter call.
     */
    public final StringTag getIndex1() {
        return index1;
    }

    /**
     * Setters store the given reference as is. A null is accepted and makes the matching getter
     * return null. The new tag's own code replaces the one the constructor chose, because no code
     * is checked or reassigned.
     */
    public final void setIndex1(StringTag value) {
        index1 = value;
    }

    public final StringTag getIndex2() {
        return index2;
    }

    public final void setIndex2(StringTag value) {
        index2 = value;
    }

    public final ShortTag getCount1() {
        return count1;
    }

    public final void setCount1(ShortTag value) {
        count1 = value;
    }

    public final DoubleTag getFlag1() {
        return flag1;
    }

    public final void setFlag1(DoubleTag value) {
        flag1 = value;
    }

    public final IntTag getRatio1() {
        return ratio1;
    }

    public final void setRatio1(IntTag value) {
        ratio1 = value;
    }

    public final ShortTag getCount2() {
        return count2;
    }

    public final void setCount2(ShortTag value) {
        count2 = value;
    }

    public final DoubleTag getFlag2() {
        return flag2;
    }

    public final void setFlag2(DoubleTag value) {
        flag2 = value;
    }

    public final IntTag getRatio2() {
        return ratio2;
    }

    public final void setRatio2(IntTag value) {
        ratio2 = value;
    }

    public final DoubleTag getFlag3() {
        return flag3;
    }

    public final void setFlag3(DoubleTag value) {
        flag3 = value;
    }

    public final ShortTag getCount3() {
        return count3;
    }

    public final void setCount3(ShortTag value) {
        count3 = value;
    }

    public final StringTag getIndex3() {
        return index3;
    }

    public final void setIndex3(StringTag value) {
        index3 = value;
    }

    public final ShortTag getCount4() {
        return count4;
    }

    public final void setCount4(ShortTag value) {
        count4 = value;
    }

    public final ShortTag getCount5() {
        return count5;
    }

    public final void setCount5(ShortTag value) {
        count5 = value;
    }

    public final ShortTag getCount6() {
        return count6;
    }

    public final void setCount6(ShortTag value) {
        count6 = value;
    }

    /**
     * Returns the live list, so adding or removing DoubleTag items through it changes this entity
     * directly.
     */
    public final List<DoubleTag> getFlags1() {
        return flags1;
    }

    /**
     * Replaces the whole list reference. The previous list and its items are no longer reachable
     * from this entity, while any other holder of that list still sees it.
     */
    public final void setFlags1(List<DoubleTag> value) {
        flags1 = value;
    }

    public final DoubleTag getFlag4() {
        return flag4;
    }

    public final void setFlag4(DoubleTag value) {
        flag4 = value;
    }

    public final ShortTag getCount7() {
        return count7;
    }

    public final void setCount7(ShortTag value) {
        count7 = value;
    }

    public final DoubleTag getFlag5() {
        return flag5;
    }

    public final void setFlag5(DoubleTag value) {
        flag5 = value;
    }

    public final IntTag getRatio3() {
        return ratio3;
    }

    public final void setRatio3(IntTag value) {
        ratio3 = value;
    }

    public final DoubleTag getFlag6() {
        return flag6;
    }

    public final void setFlag6(DoubleTag value) {
        flag6 = value;
    }

    public final ShortTag getCount8() {
        return count8;
    }

    public final void setCount8(ShortTag value) {
        count8 = value;
    }

    public final StringTag getIndex4() {
        return index4;
    }

    public final void setIndex4(StringTag value) {
        index4 = value;
    }

    public final ShortTag getCount9() {
        return count9;
    }

    public final void setCount9(ShortTag value) {
        count9 = value;
    }

    public final ShortTag getCount10() {
        return count10;
    }

    public final void setCount10(ShortTag value) {
        count10 = value;
    }

    public final ShortTag getCount11() {
        return count11;
    }

    public final void setCount11(ShortTag value) {
        count11 = value;
    }

    /**
     * As with flags1, a caller that adds to the returned list adds to this entity's state.
     */
    public final List<DoubleTag> getFlags2() {
        return flags2;
    }

    public final void setFlags2(List<DoubleTag> value) {
        flags2 = value;
    }

    public final DoubleTag getFlag7() {
        return flag7;
    }

    public final void setFlag7(DoubleTag value) {
        flag7 = value;
    }

    public final ShortTag getCount12() {
        return count12;
    }

    public final void setCount12(ShortTag value) {
        count12 = value;
    }

    public final StringTag getIndex5() {
        return index5;
    }

    public final void setIndex5(StringTag value) {
        index5 = value;
    }

    public final ShortTag getCount13() {
        return count13;
    }

    public final void setCount13(ShortTag value) {
        count13 = value;
    }

    public final ShortTag getCount14() {
        return count14;
    }

    public final void setCount14(ShortTag value) {
        count14 = value;
    }

    public final ShortTag getCount15() {
        return count15;
    }

    public final void setCount15(ShortTag value) {
        count15 = value;
    }

    public final List<DoubleTag> getFlags3() {
        return flags3;
    }

    public final void setFlags3(List<DoubleTag> value) {
        flags3 = value;
    }

    public final DoubleTag getFlag8() {
        return flag8;
    }

    public final void setFlag8(DoubleTag value) {
        flag8 = value;
    }

    public final DoubleTag getFlag9() {
        return flag9;
    }

    public final void setFlag9(DoubleTag value) {
        flag9 = value;
    }

    public final ShortTag getCount16() {
        return count16;
    }

    public final void setCount16(ShortTag value) {
        count16 = value;
    }

    public final StringTag getIndex6() {
        return index6;
    }

    public final void setIndex6(StringTag value) {
        index6 = value;
    }

    public final ShortTag getCount17() {
        return count17;
    }

    public final void setCount17(ShortTag value) {
        count17 = value;
    }

    public final ShortTag getCount18() {
        return count18;
    }

    public final void setCount18(ShortTag value) {
        count18 = value;
    }

    public final ShortTag getCount19() {
        return count19;
    }

    public final void setCount19(ShortTag value) {
        count19 = value;
    }

    public final List<DoubleTag> getFlags4() {
        return flags4;
    }

    public final void setFlags4(List<DoubleTag> value) {
        flags4 = value;
    }

    public final DoubleTag getFlag10() {
        return flag10;
    }

    public final void setFlag10(DoubleTag value) {
        flag10 = value;
    }

    public final ShortTag getCount20() {
        return count20;
    }

    public final void setCount20(ShortTag value) {
        count20 = value;
    }

    public final StringTag getIndex7() {
        return index7;
    }

    public final void setIndex7(StringTag value) {
        index7 = value;
    }

    public final ShortTag getCount21() {
        return count21;
    }

    public final void setCount21(ShortTag value) {
        count21 = value;
    }

    public final ShortTag getCount22() {
        return count22;
    }

    public final void setCount22(ShortTag value) {
        count22 = value;
    }

    public final ShortTag getCount23() {
        return count23;
    }

    public final void setCount23(ShortTag value) {
        count23 = value;
    }

    public final List<DoubleTag> getFlags5() {
        return flags5;
    }

    public final void setFlags5(List<DoubleTag> value) {
        flags5 = value;
    }

    public final DoubleTag getFlag11() {
        return flag11;
    }

    public final void setFlag11(DoubleTag value) {
        flag11 = value;
    }

    public final DoubleTag getFlag12() {
        return flag12;
    }

    public final void setFlag12(DoubleTag value) {
        flag12 = value;
    }

    public final ShortTag getCount24() {
        return count24;
    }

    public final void setCount24(ShortTag value) {
        count24 = value;
    }

    public final StringTag getIndex8() {
        return index8;
    }

    public final void setIndex8(StringTag value) {
        index8 = value;
    }

    public final ShortTag getCount25() {
        return count25;
    }

    public final void setCount25(ShortTag value) {
        count25 = value;
    }

    public final ShortTag getCount26() {
        return count26;
    }

    public final void setCount26(ShortTag value) {
        count26 = value;
    }

    public final ShortTag getCount27() {
        return count27;
    }

    public final void setCount27(ShortTag value) {
        count27 = value;
    }

    public final List<DoubleTag> getFlags6() {
        return flags6;
    }

    public final void setFlags6(List<DoubleTag> value) {
        flags6 = value;
    }

    public final DoubleTag getFlag13() {
        return flag13;
    }

    public final void setFlag13(DoubleTag value) {
        flag13 = value;
    }

    public final DoubleTag getFlag14() {
        return flag14;
    }

    public final void setFlag14(DoubleTag value) {
        flag14 = value;
    }

    public final DoubleTag getFlag15() {
        return flag15;
    }

    public final void setFlag15(DoubleTag value) {
        flag15 = value;
    }

    public final DoubleTag getFlag16() {
        return flag16;
    }

    public final void setFlag16(DoubleTag value) {
        flag16 = value;
    }

    public final BoolTag getToken1() {
        return token1;
    }

    public final void setToken1(BoolTag value) {
        token1 = value;
    }

    public final DoubleTag getFlag17() {
        return flag17;
    }

    public final void setFlag17(DoubleTag value) {
        flag17 = value;
    }

    public final ShortTag getCount28() {
        return count28;
    }

    public final void setCount28(ShortTag value) {
        count28 = value;
    }

    public final ShortTag getCount29() {
        return count29;
    }

    public final void setCount29(ShortTag value) {
        count29 = value;
    }

    public final DoubleTag getFlag18() {
        return flag18;
    }

    public final void setFlag18(DoubleTag value) {
        flag18 = value;
    }

    public final DoubleTag getFlag19() {
        return flag19;
    }

    public final void setFlag19(DoubleTag value) {
        flag19 = value;
    }

    public final ShortTag getCount30() {
        return count30;
    }

    public final void setCount30(ShortTag value) {
        count30 = value;
    }

    /**
     * index9 shares code 3 with index3, but the constructor gives each its own StringTag object.
     * Changing the value in one therefore leaves the other as it was.
     */
    public final StringTag getIndex9() {
        return index9;
    }

    public final void setIndex9(StringTag value) {
        index9 = value;
    }

    public final ShortTag getCount31() {
        return count31;
    }

    public final void setCount31(ShortTag value) {
        count31 = value;
    }

    public final ShortTag getCount32() {
        return count32;
    }

    public final void setCount32(ShortTag value) {
        count32 = value;
    }

    public final ShortTag getCount33() {
        return count33;
    }

    public final void setCount33(ShortTag value) {
        count33 = value;
    }

    public final DoubleTag getFlag20() {
        return flag20;
    }

    public final void setFlag20(DoubleTag value) {
        flag20 = value;
    }

    public final BoolTag getToken2() {
        return token2;
    }

    public final void setToken2(BoolTag value) {
        token2 = value;
    }

    public final ShortTag getCount34() {
        return count34;
    }

    public final void setCount34(ShortTag value) {
        count34 = value;
    }

    public final ShortTag getCount35() {
        return count35;
    }

    public final void setCount35(ShortTag value) {
        count35 = value;
    }

    public final StringTag getIndex10() {
        return index10;
    }

    public final void setIndex10(StringTag value) {
        index10 = value;
    }

    public final BoolTag getToken3() {
        return token3;
    }

    public final void setToken3(BoolTag value) {
        token3 = value;
    }

    /**
     * ratio4 was built with code 271, the same code as ShortTag fields count22 and count29.
     */
    public final IntTag getRatio4() {
        return ratio4;
    }

    public final void setRatio4(IntTag value) {
        ratio4 = value;
    }

    public final DoubleTag getFlag21() {
        return flag21;
    }

    public final void setFlag21(DoubleTag value) {
        flag21 = value;
    }

    public final StringTag getIndex11() {
        return index11;
    }

    public final void setIndex11(StringTag value) {
        index11 = value;
    }

    public final BoolTag getToken4() {
        return token4;
    }

    public final void setToken4(BoolTag value) {
        token4 = value;
    }

    public final IntTag getRatio5() {
        return ratio5;
    }

    public final void setRatio5(IntTag value) {
        ratio5 = value;
    }

    public final IntTag getRatio6() {
        return ratio6;
    }

    public final void setRatio6(IntTag value) {
        ratio6 = value;
    }

    public final StringTag getIndex12() {
        return index12;
    }

    public final void setIndex12(StringTag value) {
        index12 = value;
    }

    /**
     * Always returns count36, one of three fields built with code 270, whichever of the three a
     * caller means.
     */
    public final ShortTag getCount36() {
        return count36;
    }

    public final void setCount36(ShortTag value) {
        count36 = value;
    }

    public final DoubleTag getFlag22() {
        return flag22;
    }

    public final void setFlag22(DoubleTag value) {
        flag22 = value;
    }

    /**
     * ratio7 and ratio1 were both built with code 90, so the code alone cannot tell their values
     * apart.
     */
    public final IntTag getRatio7() {
        return ratio7;
    }

    public final void setRatio7(IntTag value) {
        ratio7 = value;
    }

    public final DoubleTag getFlag23() {
        return flag23;
    }

    public final void setFlag23(DoubleTag value) {
        flag23 = value;
    }

    public final IntTag getRatio8() {
        return ratio8;
    }

    public final void setRatio8(IntTag value) {
        ratio8 = value;
    }

    public final IntTag getRatio9() {
        return ratio9;
    }

    public final void setRatio9(IntTag value) {
        ratio9 = value;
    }

    public final ShortTag getCount37() {
        return count37;
    }

    /**
     * As with the other setters, a null here makes every later getCount37 call return null until
     * another value is set.
     */
    public final void setCount37(ShortTag value) {
        count37 = value;
    }

    /**
     * The call inside resolves at compile time to the visit overload that best fits the static
     * type StyleSet. That overload, not this method, decides what is done with the entity.
     */
    @Override
    public void acceptForward(NodeVisitor visitor) {
        // No field, list or list item is visited here. A visitor that needs the tags must read
        // them through the getters.
        visitor.visit(this);
    }
}
