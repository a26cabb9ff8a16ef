/*
 * Holds one CAD object record as a flat set of typed value wrappers, with its object type set to
 * 58 and no logic linking the fields. The constructor fills each field with a fresh StringTag,
 * ShortProperty, DoubleProperty, IntProperty or BoolTag built from a fixed integer argument, or
 * with an empty ObjectList of DoubleProperty. Callers then read or replace those wrappers through
 * paired getters and setters. The getters hand out the stored references, so whoever holds a
 * wrapper shares its state with this object. No call order is required after construction, and
 * accept passes the object to a DxfEntityVisitor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;

/**
 * The fields fall into a repeating layout that the constructor makes visible. Six blocks each end
 * with an ObjectList of DoubleProperty, and each of those lists comes right after a StringTag and
 * three ShortProperty fields. Single values sit between the blocks, and a longer run of mixed
 * values follows them. Several integer arguments are used by more than one field, so the accessor
 * name, not the integer, is what picks out a field here.
 */
public class GraphicsState extends CadObject
{

    /**
     * Field names carry only a type and a position counter, so the constructor argument is the
     * only thing that tells two same-typed fields apart at creation.
     */
    private StringTag stringTag3;

    private StringTag stringTag4;

    private ShortProperty shortProperty5;

    private DoubleProperty doubleProperty6;

    private IntProperty intProperty7;

    private ShortProperty shortProperty8;

    private DoubleProperty doubleProperty9;

    private IntProperty intProperty10;

    private DoubleProperty doubleProperty11;

    private ShortProperty shortProperty12;

    private StringTag stringTag13;

    private ShortProperty shortProperty14;

    private ShortProperty shortProperty15;

    private ShortProperty shortProperty16;

    /**
     * Like the other five list fields, this one has no integer of its own. Its DoubleProperty
     * items come from whoever fills the list.
     */
    private ObjectList<DoubleProperty> objectList17;

    private DoubleProperty doubleProperty18;

    private ShortProperty shortProperty19;

    private DoubleProperty doubleProperty20;

    private IntProperty intProperty21;

    private DoubleProperty doubleProperty22;

    private ShortProperty shortProperty23;

    private StringTag stringTag24;

    private ShortProperty shortProperty25;

    private ShortProperty shortProperty26;

    private ShortProperty shortProperty27;

    private ObjectList<DoubleProperty> objectList28;

    private DoubleProperty doubleProperty29;

    private ShortProperty shortProperty30;

    private StringTag stringTag31;

    private ShortProperty shortProperty32;

    private ShortProperty shortProperty33;

    private ShortProperty shortProperty34;

    private ObjectList<DoubleProperty> objectList35;

    private DoubleProperty doubleProperty36;

    private DoubleProperty doubleProperty37;

    private ShortProperty shortProperty38;

    private StringTag stringTag39;

    private ShortProperty shortProperty40;

    private ShortProperty shortProperty41;

    private ShortProperty shortProperty42;

    private ObjectList<DoubleProperty> objectList43;

    private DoubleProperty doubleProperty44;

    private ShortProperty shortProperty45;

    private StringTag stringTag46;

    private ShortProperty shortProperty47;

    private ShortProperty shortProperty48;

    private ShortProperty shortProperty49;

    private ObjectList<DoubleProperty> objectList50;

    private DoubleProperty doubleProperty51;

    private DoubleProperty doubleProperty52;

    private ShortProperty shortProperty53;

    private StringTag stringTag54;

    private ShortProperty shortProperty55;

    private ShortProperty shortProperty56;

    private ShortProperty shortProperty57;

    private ObjectList<DoubleProperty> objectList58;

    private DoubleProperty doubleProperty59;

    private DoubleProperty doubleProperty60;

    private DoubleProperty doubleProperty61;

    private DoubleProperty doubleProperty62;

    /**
     * This is the first of the four BoolTag fields. Their arguments are 290, 293, 291 and 292 in
     * declaration order, so field order and argument order do not line up.
     */
    private BoolTag boolTag63;

    private DoubleProperty doubleProperty64;

    private ShortProperty shortProperty65;

    private ShortProperty shortProperty66;

    private DoubleProperty doubleProperty67;

    private DoubleProperty doubleProperty68;

    private ShortProperty shortProperty69;

    private StringTag stringTag70;

    private ShortProperty shortProperty71;

    private ShortProperty shortProperty72;

    private ShortProperty shortProperty73;

    private DoubleProperty doubleProperty74;

    private BoolTag boolTag75;

    private ShortProperty shortProperty76;

    private ShortProperty shortProperty77;

    private StringTag stringTag78;

    private BoolTag boolTag79;

    private IntProperty intProperty80;

    private DoubleProperty doubleProperty81;

    private StringTag stringTag82;

    private BoolTag boolTag83;

    private IntProperty intProperty84;

    private IntProperty intProperty85;

    private StringTag stringTag86;

    private ShortProperty shortProperty87;

    private DoubleProperty doubleProperty88;

    private IntProperty intProperty89;

    private DoubleProperty doubleProperty90;

    private IntProperty intProperty91;

    private IntProperty intProperty92;

    private ShortProperty shortProperty93;

    /**
     * Initializes a new instance of the {@link GraphicsState} class.
     */
    public GraphicsState()
    {
        // The base constructor runs before any field here is set, so base-class initialisation
        // cannot see these wrappers. They are all still null at that point.
        super();
        // This runs after super(), so 58 replaces whatever object type, if any, the base
        // constructor left behind. Every new instance starts with this value.
        this.setObjectType(58);
        // Each wrapper gets its integer only here. Setters swap the whole wrapper and never
        // reapply these numbers, so after a setter call the field carries whatever integer the new
        // wrapper was built with.
        this.stringTag3 = new StringTag(1);
        this.stringTag4 = new StringTag(2);
        this.shortProperty5 = new ShortProperty(70);
        this.doubleProperty6 = new DoubleProperty(40);
        this.intProperty7 = new IntProperty(90);
        this.shortProperty8 = new ShortProperty(71);
        this.doubleProperty9 = new DoubleProperty(41);
        this.intProperty10 = new IntProperty(91);
        // The sequence 42, 72, then StringTag 3, then 73, 74, 75 begins here. The same integers
        // appear again, in the same order and with the same types, from doubleProperty68 to
        // shortProperty73.
        this.doubleProperty11 = new DoubleProperty(42);
        this.shortProperty12 = new ShortProperty(72);
        this.stringTag13 = new StringTag(3);
        this.shortProperty14 = new ShortProperty(73);
        this.shortProperty15 = new ShortProperty(74);
        this.shortProperty16 = new ShortProperty(75);
        // The list starts empty (size 0) and takes no integer, unlike every other field. It closes
        // the first block of StringTag 3 followed by ShortProperty 73, 74 and 75.
        this.objectList17 = new ObjectList<DoubleProperty>();
        this.doubleProperty18 = new DoubleProperty(44);
        this.shortProperty19 = new ShortProperty(76);
        this.doubleProperty20 = new DoubleProperty(45);
        this.intProperty21 = new IntProperty(92);
        this.doubleProperty22 = new DoubleProperty(46);
        this.shortProperty23 = new ShortProperty(77);
        // The second block starts here: StringTag 4, ShortProperty 78, 79 and 170, then
        // objectList28.
        this.stringTag24 = new StringTag(4);
        this.shortProperty25 = new ShortProperty(78);
        this.shortProperty26 = new ShortProperty(79);
        this.shortProperty27 = new ShortProperty(170);
        this.objectList28 = new ObjectList<DoubleProperty>();
        this.doubleProperty29 = new DoubleProperty(48);
        this.shortProperty30 = new ShortProperty(171);
        // The third block uses StringTag 6 and ShortProperty 172, 173 and 174, then closes with
        // objectList35.
        this.stringTag31 = new StringTag(6);
        this.shortProperty32 = new ShortProperty(172);
        this.shortProperty33 = new ShortProperty(173);
        this.shortProperty34 = new ShortProperty(174);
        this.objectList35 = new ObjectList<DoubleProperty>();
        this.doubleProperty36 = new DoubleProperty(140);
        this.doubleProperty37 = new DoubleProperty(141);
        this.shortProperty38 = new ShortProperty(175);
        // The fourth block uses StringTag 7 and ShortProperty 176, 177 and 178, then closes with
        // objectList43.
        this.stringTag39 = new StringTag(7);
        this.shortProperty40 = new ShortProperty(176);
        this.shortProperty41 = new ShortProperty(177);
        this.shortProperty42 = new ShortProperty(178);
        this.objectList43 = new ObjectList<DoubleProperty>();
        this.doubleProperty44 = new DoubleProperty(143);
        this.shortProperty45 = new ShortProperty(179);
        // The fifth block uses StringTag 8 and ShortProperty 270, 271 and 272. All three of those
        // integers are given again to later fields, so they are not unique within this class.
        this.stringTag46 = new StringTag(8);
        this.shortProperty47 = new ShortProperty(270);
        this.shortProperty48 = new ShortProperty(271);
        this.shortProperty49 = new ShortProperty(272);
        this.objectList50 = new ObjectList<DoubleProperty>();
        this.doubleProperty51 = new DoubleProperty(145);
        this.doubleProperty52 = new DoubleProperty(146);
        this.shortProperty53 = new ShortProperty(273);
        // The sixth and last block uses StringTag 9 and ShortProperty 274, 275 and 276, then
        // closes with objectList58.
        this.stringTag54 = new StringTag(9);
        this.shortProperty55 = new ShortProperty(274);
        this.shortProperty56 = new ShortProperty(275);
        this.shortProperty57 = new ShortProperty(276);
        this.objectList58 = new ObjectList<DoubleProperty>();
        // After the blocks come four DoubleProperty fields with consecutive arguments 460 to 463,
        // then the first BoolTag.
        this.doubleProperty59 = new DoubleProperty(460);
        this.doubleProperty60 = new DoubleProperty(461);
        this.doubleProperty61 = new DoubleProperty(462);
        this.doubleProperty62 = new DoubleProperty(463);
        this.boolTag63 = new BoolTag(290);
        this.doubleProperty64 = new DoubleProperty(464);
        // Both fields reuse integers from the fifth block: 270 as in shortProperty47 and 271 as in
        // shortProperty48. They remain separate objects, each with its own state.
        this.shortProperty65 = new ShortProperty(270);
        this.shortProperty66 = new ShortProperty(271);
        this.doubleProperty67 = new DoubleProperty(465);
        // This starts the repeat of the 42, 72, 3, 73, 74, 75 sequence noted above. This time no
        // ObjectList follows, and doubleProperty74 with 43 comes next instead.
        this.doubleProperty68 = new DoubleProperty(42);
        this.shortProperty69 = new ShortProperty(72);
        this.stringTag70 = new StringTag(3);
        this.shortProperty71 = new ShortProperty(73);
        this.shortProperty72 = new ShortProperty(74);
        this.shortProperty73 = new ShortProperty(75);
        this.doubleProperty74 = new DoubleProperty(43);
        // This BoolTag's argument (293) is higher than that of the next two BoolTags (291, 292),
        // even though it is created before them.
        this.boolTag75 = new BoolTag(293);
        this.shortProperty76 = new ShortProperty(272);
        this.shortProperty77 = new ShortProperty(273);
        this.stringTag78 = new StringTag(300);
        this.boolTag79 = new BoolTag(291);
        // 271 appears here on an IntProperty, while shortProperty48 and shortProperty66 carry 271
        // as ShortProperty. So the same integer occurs on two wrapper types.
        this.intProperty80 = new IntProperty(271);
        this.doubleProperty81 = new DoubleProperty(469);
        this.stringTag82 = new StringTag(301);
        this.boolTag83 = new BoolTag(292);
        this.intProperty84 = new IntProperty(62);
        this.intProperty85 = new IntProperty(420);
        this.stringTag86 = new StringTag(430);
        // This is the third ShortProperty built with 270, after shortProperty47 and
        // shortProperty65.
        this.shortProperty87 = new ShortProperty(270);
        this.doubleProperty88 = new DoubleProperty(148);
        // 90 was already given to intProperty7. Both fields are IntProperty, so only the field
        // name separates them.
        this.intProperty89 = new IntProperty(90);
        this.doubleProperty90 = new DoubleProperty(468);
        this.intProperty91 = new IntProperty(93);
        this.intProperty92 = new IntProperty(94);
        // This is the last assignment. After it, every getter returns a non-null wrapper until a
        // setter stores something else.
        this.shortProperty93 = new ShortProperty(282);
    }

    /**
     * Like every getter here, this returns the stored reference itself. Changes made through the
     * returned wrapper show up in this object, and the wrapper stays shared after this object is
     * read.
     */
    public final StringTag getStringTag3()
    {
        return this.stringTag3;
    }

    /**
     * Like every setter here, this assigns with no check. The wrapper built in the constructor is
     * dropped, a passed null is kept and later returned by the getter, and the caller's wrapper
     * becomes shared with this object.
     */
    public final void setStringTag3(StringTag value)
    {
        this.stringTag3 = value;
    }

    public final StringTag getStringTag4()
    {
        return this.stringTag4;
    }

    public final void setStringTag4(StringTag value)
    {
        this.stringTag4 = value;
    }

    public final ShortProperty getShortProperty5()
    {
        return this.shortProperty5;
    }

    public final void setShortProperty5(ShortProperty value)
    {
        this.shortProperty5 = value;
    }

    public final DoubleProperty getDoubleProperty6()
    {
        return this.doubleProperty6;
    }

    public final void setDoubleProperty6(DoubleProperty value)
    {
        this.doubleProperty6 = value;
    }

    public final IntProperty getIntProperty7()
    {
        return this.intProperty7;
    }

    public final void setIntProperty7(IntProperty value)
    {
        this.intProperty7 = value;
    }

    public final ShortProperty getShortProperty8()
    {
        return this.shortProperty8;
    }

    public final void setShortProperty8(ShortProperty value)
    {
        this.shortProperty8 = value;
    }

    public final DoubleProperty getDoubleProperty9()
    {
        return this.doubleProperty9;
    }

    public final void setDoubleProperty9(DoubleProperty value)
    {
        this.doubleProperty9 = value;
    }

    public final IntProperty getIntProperty10()
    {
        return this.intProperty10;
    }

    public final void setIntProperty10(IntProperty value)
    {
        this.intProperty10 = value;
    }

    public final DoubleProperty getDoubleProperty11()
    {
        return this.doubleProperty11;
    }

    public final void setDoubleProperty11(DoubleProperty value)
    {
        this.doubleProperty11 = value;
    }

    public final ShortProperty getShortProperty12()
    {
        return this.shortProperty12;
    }

    public final void setShortProperty12(ShortProperty value)
    {
        this.shortProperty12 = value;
    }

    public final StringTag getStringTag13()
    {
        return this.stringTag13;
    }

    public final void setStringTag13(StringTag value)
    {
        this.stringTag13 = value;
    }

    public final ShortProperty getShortProperty14()
    {
        return this.shortProperty14;
    }

    public final void setShortProperty14(ShortProperty value)
    {
        this.shortProperty14 = value;
    }

    public final ShortProperty getShortProperty15()
    {
        return this.shortProperty15;
    }

    public final void setShortProperty15(ShortProperty value)
    {
        this.shortProperty15 = value;
    }

    public final ShortProperty getShortProperty16()
    {
        return this.shortProperty16;
    }

    public final void setShortProperty16(ShortProperty value)
    {
        this.shortProperty16 = value;
    }

    /**
     * This returns the live list, so items added or removed through the result change this object
     * directly. A fresh instance returns an empty list.
     */
    public final ObjectList<DoubleProperty> getObjectList17()
    {
        return this.objectList17;
    }

    /**
     * This stores the caller's list by reference, so later changes the caller makes to that list
     * appear here too. The previous list, with any items it held, is no longer reachable through
     * this object.
     */
    public final void setObjectList17(ObjectList<DoubleProperty> value)
    {
        this.objectList17 = value;
    }

    public final DoubleProperty getDoubleProperty18()
    {
        return this.doubleProperty18;
    }

    public final void setDoubleProperty18(DoubleProperty value)
    {
        this.doubleProperty18 = value;
    }

    public final ShortProperty getShortProperty19()
    {
        return this.shortProperty19;
    }

    public final void setShortProperty19(ShortProperty value)
    {
        this.shortProperty19 = value;
    }

    public final DoubleProperty getDoubleProperty20()
    {
        return this.doubleProperty20;
    }

    public final void setDoubleProperty20(DoubleProperty value)
    {
        this.doubleProperty20 = value;
    }

    public final IntProperty getIntProperty21()
    {
        return this.intProperty21;
    }

    public final void setIntProperty21(IntProperty value)
    {
        this.intProperty21 = value;
    }

    public final DoubleProperty getDoubleProperty22()
    {
        return this.doubleProperty22;
    }

    public final void setDoubleProperty22(DoubleProperty value)
    {
        this.doubleProperty22 = value;
    }

    public final ShortProperty getShortProperty23()
    {
        return this.shortProperty23;
    }

    public final void setShortProperty23(ShortProperty value)
    {
        this.shortProperty23 = value;
    }

    public final StringTag getStringTag24()
    {
        return this.stringTag24;
    }

    public final void setStringTag24(StringTag value)
    {
        this.stringTag24 = value;
    }

    public final ShortProperty getShortProperty25()
    {
        return this.shortProperty25;
    }

    public final void setShortProperty25(ShortProperty value)
    {
        this.shortProperty25 = value;
    }

    public final ShortProperty getShortProperty26()
    {
        return this.shortProperty26;
    }

    public final void setShortProperty26(ShortProperty value)
    {
        this.shortProperty26 = value;
    }

    public final ShortProperty getShortProperty27()
    {
        return this.shortProperty27;
    }

    public final void setShortProperty27(ShortProperty value)
    {
        this.shortProperty27 = value;
    }

    /**
     * This list closes the block that starts with stringTag24 (StringTag 4). It starts empty and
     * holds only what callers add through the returned reference.
     */
    public final ObjectList<DoubleProperty> getObjectList28()
    {
        return this.objectList28;
    }

    public final void setObjectList28(ObjectList<DoubleProperty> value)
    {
        this.objectList28 = value;
    }

    public final DoubleProperty getDoubleProperty29()
    {
        return this.doubleProperty29;
    }

    public final void setDoubleProperty29(DoubleProperty value)
    {
        this.doubleProperty29 = value;
    }

    public final ShortProperty getShortProperty30()
    {
        return this.shortProperty30;
    }

    public final void setShortProperty30(ShortProperty value)
    {
        this.shortProperty30 = value;
    }

    public final StringTag getStringTag31()
    {
        return this.stringTag31;
    }

    public final void setStringTag31(StringTag value)
    {
        this.stringTag31 = value;
    }

    public final ShortProperty getShortProperty32()
    {
        return this.shortProperty32;
    }

    public final void setShortProperty32(ShortProperty value)
    {
        this.shortProperty32 = value;
    }

    public final ShortProperty getShortProperty33()
    {
        return this.shortProperty33;
    }

    public final void setShortProperty33(ShortProperty value)
    {
        this.shortProperty33 = value;
    }

    public final ShortProperty getShortProperty34()
    {
        return this.shortProperty34;
    }

    public final void setShortProperty34(ShortProperty value)
    {
        this.shortProperty34 = value;
    }

    /**
     * This list closes the block that starts with stringTag31 (StringTag 6). It behaves like the
     * other lists: it is live, empty at start, and replaced whole by its setter.
     */
    public final ObjectList<DoubleProperty> getObjectList35()
    {
        return this.objectList35;
    }

    public final void setObjectList35(ObjectList<DoubleProperty> value)
    {
        this.objectList35 = value;
    }

    public final DoubleProperty getDoubleProperty36()
    {
        return this.doubleProperty36;
    }

    public final void setDoubleProperty36(DoubleProperty value)
    {
        this.doubleProperty36 = value;
    }

    public final DoubleProperty getDoubleProperty37()
    {
        return this.doubleProperty37;
    }

    public final void setDoubleProperty37(DoubleProperty value)
    {
        this.doubleProperty37 = value;
    }

    public final ShortProperty getShortProperty38()
    {
        return this.shortProperty38;
    }

    public final void setShortProperty38(ShortProperty value)
    {
        this.shortProperty38 = value;
    }

    public final StringTag getStringTag39()
    {
        return this.stringTag39;
    }

    public final void setStringTag39(StringTag value)
    {
        this.stringTag39 = value;
    }

    public final ShortProperty getShortProperty40()
    {
        return this.shortProperty40;
    }

    public final void setShortProperty40(ShortProperty value)
    {
        this.shortProperty40 = value;
    }

    public final ShortProperty getShortProperty41()
    {
        return this.shortProperty41;
    }

    public final void setShortProperty41(ShortProperty value)
    {
        this.shortProperty41 = value;
    }

    public final ShortProperty getShortProperty42()
    {
        return this.shortProperty42;
    }

    public final void setShortProperty42(ShortProperty value)
    {
        this.shortProperty42 = value;
    }

    /**
     * This list closes the block that starts with stringTag39 (StringTag 7).
     */
    public final ObjectList<DoubleProperty> getObjectList43()
    {
        return this.objectList43;
    }

    public final void setObjectList43(ObjectList<DoubleProperty> value)
    {
        this.objectList43 = value;
    }

    public final DoubleProperty getDoubleProperty44()
    {
        return this.doubleProperty44;
    }

    public final void setDoubleProperty44(DoubleProperty value)
    {
        this.doubleProperty44 = value;
    }

    public final ShortProperty getShortProperty45()
    {
        return this.shortProperty45;
    }

    public final void setShortProperty45(ShortProperty value)
    {
        this.shortProperty45 = value;
    }

    public final StringTag getStringTag46()
    {
        return this.stringTag46;
    }

    public final void setStringTag46(StringTag value)
    {
        this.stringTag46 = value;
    }

    public final ShortProperty getShortProperty47()
    {
        return this.shortProperty47;
    }

    public final void setShortProperty47(ShortProperty value)
    {
        this.shortProperty47 = value;
    }

    public final ShortProperty getShortProperty48()
    {
        return this.shortProperty48;
    }

    public final void setShortProperty48(ShortProperty value)
    {
        this.shortProperty48 = value;
    }

    public final ShortProperty getShortProperty49()
    {
        return this.shortProperty49;
    }

    public final void setShortProperty49(ShortProperty value)
    {
        this.shortProperty49 = value;
    }

    /**
     * This list closes the block that starts with stringTag46 (StringTag 8), whose ShortProperty
     * integers 270 to 272 recur in later fields.
     */
    public final ObjectList<DoubleProperty> getObjectList50()
    {
        return this.objectList50;
    }

    public final void setObjectList50(ObjectList<DoubleProperty> value)
    {
        this.objectList50 = value;
    }

    public final DoubleProperty getDoubleProperty51()
    {
        return this.doubleProperty51;
    }

    public final void setDoubleProperty51(DoubleProperty value)
    {
        this.doubleProperty51 = value;
    }

    public final DoubleProperty getDoubleProperty52()
    {
        return this.doubleProperty52;
    }

    public final void setDoubleProperty52(DoubleProperty value)
    {
        this.doubleProperty52 = value;
    }

    public final ShortProperty getShortProperty53()
    {
        return this.shortProperty53;
    }

    public final void setShortProperty53(ShortProperty value)
    {
        this.shortProperty53 = value;
    }

    public final StringTag getStringTag54()
    {
        return this.stringTag54;
    }

    public final void setStringTag54(StringTag value)
    {
        this.stringTag54 = value;
    }

    public final ShortProperty getShortProperty55()
    {
        return this.shortProperty55;
    }

    public final void setShortProperty55(ShortProperty value)
    {
        this.shortProperty55 = value;
    }

    public final ShortProperty getShortProperty56()
    {
        return this.shortProperty56;
    }

    public final void setShortProperty56(ShortProperty value)
    {
        this.shortProperty56 = value;
    }

    public final ShortProperty getShortProperty57()
    {
        return this.shortProperty57;
    }

    public final void setShortProperty57(ShortProperty value)
    {
        this.shortProperty57 = value;
    }

    /**
     * This is the last of the six lists. It closes the block that starts with stringTag54
     * (StringTag 9).
     */
    public final ObjectList<DoubleProperty> getObjectList58()
    {
        return this.objectList58;
    }

    public final void setObjectList58(ObjectList<DoubleProperty> value)
    {
        this.objectList58 = value;
    }

    public final DoubleProperty getDoubleProperty59()
    {
        return this.doubleProperty59;
    }

    public final void setDoubleProperty59(DoubleProperty value)
    {
        this.doubleProperty59 = value;
    }

    public final DoubleProperty getDoubleProperty60()
    {
        return this.doubleProperty60;
    }

    public final void setDoubleProperty60(DoubleProperty value)
    {
        this.doubleProperty60 = value;
    }

    public final DoubleProperty getDoubleProperty61()
    {
        return this.doubleProperty61;
    }

    public final void setDoubleProperty61(DoubleProperty value)
    {
        this.doubleProperty61 = value;
    }

    public final DoubleProperty getDoubleProperty62()
    {
        return this.doubleProperty62;
    }

    public final void setDoubleProperty62(DoubleProperty value)
    {
        this.doubleProperty62 = value;
    }

    public final BoolTag getBoolTag63()
    {
        return this.boolTag63;
    }

    public final void setBoolTag63(BoolTag value)
    {
        this.boolTag63 = value;
    }

    public final DoubleProperty getDoubleProperty64()
    {
        return this.doubleProperty64;
    }

    public final void setDoubleProperty64(DoubleProperty value)
    {
        this.doubleProperty64 = value;
    }

    /**
     * This field was built with 270, as were shortProperty47 and shortProperty87. Reading it
     * through this getter is the only way here to reach this particular wrapper rather than one of
     * the others.
     */
    public final ShortProperty getShortProperty65()
    {
        return this.shortProperty65;
    }

    public final void setShortProperty65(ShortProperty value)
    {
        this.shortProperty65 = value;
    }

    public final ShortProperty getShortProperty66()
    {
        return this.shortProperty66;
    }

    public final void setShortProperty66(ShortProperty value)
    {
        this.shortProperty66 = value;
    }

    public final DoubleProperty getDoubleProperty67()
    {
        return this.doubleProperty67;
    }

    public final void setDoubleProperty67(DoubleProperty value)
    {
        this.doubleProperty67 = value;
    }

    /**
     * This wrapper was built with 42, the same integer as doubleProperty11. Setting one of them
     * leaves the other unchanged, because they are distinct objects.
     */
    public final DoubleProperty getDoubleProperty68()
    {
        return this.doubleProperty68;
    }

    public final void setDoubleProperty68(DoubleProperty value)
    {
        this.doubleProperty68 = value;
    }

    /**
     * This was built with 72, matching shortProperty12. It belongs to the repeated run that ends
     * at shortProperty73 without a list.
     */
    public final ShortProperty getShortProperty69()
    {
        return this.shortProperty69;
    }

    public final void setShortProperty69(ShortProperty value)
    {
        this.shortProperty69 = value;
    }

    /**
     * This was built with 3, like stringTag13. Unlike stringTag13, it is not followed by an
     * ObjectList.
     */
    public final StringTag getStringTag70()
    {
        return this.stringTag70;
    }

    public final void setStringTag70(StringTag value)
    {
        this.stringTag70 = value;
    }

    public final ShortProperty getShortProperty71()
    {
        return this.shortProperty71;
    }

    public final void setShortProperty71(ShortProperty value)
    {
        this.shortProperty71 = value;
    }

    public final ShortProperty getShortProperty72()
    {
        return this.shortProperty72;
    }

    public final void setShortProperty72(ShortProperty value)
    {
        this.shortProperty72 = value;
    }

    public final ShortProperty getShortProperty73()
    {
        return this.shortProperty73;
    }

    public final void setShortProperty73(ShortProperty value)
    {
        this.shortProperty73 = value;
    }

    /**
     * This was built with 43, an integer no other field uses. It ends the repeated run that began
     * with doubleProperty68.
     */
    public final DoubleProperty getDoubleProperty74()
    {
        return this.doubleProperty74;
    }

    public final void setDoubleProperty74(DoubleProperty value)
    {
        this.doubleProperty74 = value;
    }

    public final BoolTag getBoolTag75()
    {
        return this.boolTag75;
    }

    public final void setBoolTag75(BoolTag value)
    {
        this.boolTag75 = value;
    }

    public final ShortProperty getShortProperty76()
    {
        return this.shortProperty76;
    }

    public final void setShortProperty76(ShortProperty value)
    {
        this.shortProperty76 = value;
    }

    public final ShortProperty getShortProperty77()
    {
        return this.shortProperty77;
    }

    public final void setShortProperty77(ShortProperty value)
    {
        this.shortProperty77 = value;
    }

    public final StringTag getStringTag78()
    {
        return this.stringTag78;
    }

    public final void setStringTag78(StringTag value)
    {
        this.stringTag78 = value;
    }

    public final BoolTag getBoolTag79()
    {
        return this.boolTag79;
    }

    public final void setBoolTag79(BoolTag value)
    {
        this.boolTag79 = value;
    }

    /**
     * This is an IntProperty built with 271, while shortProperty48 and shortProperty66 are
     * ShortProperty wrappers with the same 271. Code that looks fields up by integer would also
     * need the wrapper type to choose between them.
     */
    public final IntProperty getIntProperty80()
    {
        return this.intProperty80;
    }

    public final void setIntProperty80(IntProperty value)
    {
        this.intProperty80 = value;
    }

    public final DoubleProperty getDoubleProperty81()
    {
        return this.doubleProperty81;
    }

    public final void setDoubleProperty81(DoubleProperty value)
    {
        this.doubleProperty81 = value;
    }

    public final StringTag getStringTag82()
    {
        return this.stringTag82;
    }

    public final void setStringTag82(StringTag value)
    {
        this.stringTag82 = value;
    }

    public final BoolTag getBoolTag83()
    {
        return this.boolTag83;
    }

    public final void setBoolTag83(BoolTag value)
    {
        this.boolTag83 = value;
    }

    public final IntProperty getIntProperty84()
    {
        return this.intProperty84;
    }

    public final void setIntProperty84(IntProperty value)
    {
        this.intProperty84 = value;
    }

    public final IntProperty getIntProperty85()
    {
        return this.intProperty85;
    }

    public final void setIntProperty85(IntProperty value)
    {
        this.intProperty85 = value;
    }

    public final StringTag getStringTag86()
    {
        return this.stringTag86;
    }

    public final void setStringTag86(StringTag value)
    {
        this.stringTag86 = value;
    }

    /**
     * This was built with 270. It is the third field with that integer, after shortProperty47 and
     * shortProperty65.
     */
    public final ShortProperty getShortProperty87()
    {
        return this.shortProperty87;
    }

    public final void setShortProperty87(ShortProperty value)
    {
        this.shortProperty87 = value;
    }

    public final DoubleProperty getDoubleProperty88()
    {
        return this.doubleProperty88;
    }

    public final void setDoubleProperty88(DoubleProperty value)
    {
        this.doubleProperty88 = value;
    }

    /**
     * This was built with 90, the same integer as intProperty7. Both are IntProperty, so the
     * getter name alone tells them apart.
     */
    public final IntProperty getIntProperty89()
    {
        return this.intProperty89;
    }

    public final void setIntProperty89(IntProperty value)
    {
        this.intProperty89 = value;
    }

    public final DoubleProperty getDoubleProperty90()
    {
        return this.doubleProperty90;
    }

    public final void setDoubleProperty90(DoubleProperty value)
    {
        this.doubleProperty90 = value;
    }

    public final IntProperty getIntProperty91()
    {
        return this.intProperty91;
    }

    public final void setIntProperty91(IntProperty value)
    {
        this.intProperty91 = value;
    }

    public final IntProperty getIntProperty92()
    {
        return this.intProperty92;
    }

    public final void setIntProperty92(IntProperty value)
    {
        this.intProperty92 = value;
    }

    /**
     * This is the last accessor pair. Like the others, it shares the stored wrapper with the
     * caller.
     */
    public final ShortProperty getShortProperty93()
    {
        return this.shortProperty93;
    }

    public final void setShortProperty93(ShortProperty value)
    {
        this.shortProperty93 = value;
    }

    /**
     * Accepts the specified visitor.
     *
     * @param visitor The visitor.
     */
    @Override
    public void accept(DxfEntityVisitor visitor)
    {
        // Because this is statically a GraphicsState, the call binds at compile time to the most
        // specific visit overload of DxfEntityVisitor that accepts it. That lets the visitor
        // handle this type separately from other CadObject subclasses.
        visitor.visit(this);
    }
}
