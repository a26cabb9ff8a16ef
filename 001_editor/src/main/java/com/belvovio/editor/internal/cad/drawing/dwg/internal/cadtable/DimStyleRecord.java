/*
 * Keeps the values of a dimension style record as separate tag objects, one per numeric group
 * code, and creates all of them when the record is built. The constructor asks TagFactory for a
 * tag for each code, passing this record and a group name, and stores the result in a field of the
 * matching tag type. A few codes are built in other ways, and those are noted where they occur.
 * Two access styles sit side by side: final fields are read and written in place through primitive
 * or String value accessors, while non-final fields hand out the tag object itself and let callers
 * swap it.
 */
package com.belvovio.editor.internal.cad.drawing.dwg.internal.cadtable;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;

/// <summary>
/// Represents the dimension style table record.
/// </summary>
public class DimStyleRecord extends DwgOwnedObject {

    /**
     * Created by the field initializer instead of the constructor, so it exists before any
     * constructor tag. Its third argument is StringHelper.EMPTY rather than the group name that
     * the constructor passes to its own factory calls.
     */
    private StringTag stringTag105 = (StringTag) TagFactory.create(105, this, StringHelper.EMPTY);

    /**
     * Returns the tag object itself, so a caller can change its value directly. A reference kept
     * by a caller still points to the old tag after a later setStringTag105 call.
     */
    public final StringTag getStringTag105() {
        return stringTag105;
    }

    /**
     * Stores the given tag as is, with no factory call and no addProperty for it. Passing null
     * makes later getStringTag105 calls return null.
     */
    public final void setStringTag105(StringTag value) {
        stringTag105 = value;
    }

    /**
     * Non-final, so setBoolTag295 can replace the object after construction. The getter returns
     * whichever object is held at the moment of the call.
     */
    private BoolTag  boolTag295;

    public final BoolTag getBoolTag295() {
        return boolTag295;
    }

    public final void setBoolTag295(BoolTag value) {
        boolTag295 = value;
    }

    private BoolTag boolTag290;

    public final BoolTag getBoolTag290() {
        return boolTag290;
    }

    public final void setBoolTag290(BoolTag value) {
        boolTag290 = value;
    }

    /**
     * stringTag5, stringTag6 and stringTag7 are non-final tags assigned from codes 5, 6 and 7 in
     * the constructor. As with the other swappable fields, a replacement given to their setters is
     * stored without any registration step.
     */
    private StringTag stringTag5;

        public final StringTag getStringTag5() {
        return stringTag5;
    }

    public final void setStringTag5(StringTag value) {
        stringTag5 = value;
    }

    private StringTag stringTag6;

    public final StringTag getStringTag6() {
        return stringTag6;
    }

    public final void setStringTag6(StringTag value) {
        stringTag6 = value;
    }

    private StringTag stringTag7;

    public final StringTag getStringTag7() {
        return stringTag7;
    }

    public final void setStringTag7(StringTag value) {
        stringTag7 = value;
    }

    /**
     * The only IntTag field. Code 90 is the one factory result the constructor casts to IntTag, so
     * a result of any other type would throw ClassCastException there.
     */
    private IntTag intTag90;

    public final IntTag getIntTag90() {
        return intTag90;
    }

    public final void setIntTag90(IntTag value) {
        intTag90 = value;
    }

    /**
     * From here on most fields are final, and the compiler requires the constructor to assign each
     * one exactly once. Removing one of their factory lines therefore fails the build instead of
     * leaving the field null.
     */
    private final ShortTag shortTag179;

    /**
     * Reads through to the tag on every call, so it reflects changes made to that tag object by
     * any other path. The field is never replaced after construction.
     */
    public final short getShortValue179() {
        return shortTag179.getValue();
    }

    /**
     * Writes into the existing tag instead of replacing it, so the object the constructor made
     * stays in the field. A caller holding an int must cast it, and (short) 40000 arrives as
     * -25536 because the value wraps modulo 65536.
     */
    public final void setShortValue179(short value) {
        shortTag179.setValue(value);
    }

    private final ShortTag shortTag170;

    public final short getShortValue170() {
        return shortTag170.getValue();
    }

    public final void setShortValue170(short value) {
        shortTag170.setValue(value);
    }

    private final ShortTag shortTag171;

    public final short getShortValue171() {
        return shortTag171.getValue();
    }

    public final void setShortValue171(short value) {
        shortTag171.setValue(value);
    }

    private final DoubleTag doubleTag143;

    public final double getDoubleValue143() {
        return doubleTag143.getValue();
    }

    /**
     * No range check is made in this class, so NaN, infinities and negative values are handed to
     * the tag exactly as given.
     */
    public final void setDoubleValue143(double value) {
        doubleTag143.setValue(value);
    }

    private final DoubleTag doubleTag148;

    public final double getDoubleValue148() {
        return doubleTag148.getValue();
    }

    public final void setDoubleValue148(double value) {
        doubleTag148.setValue(value);
    }

    private final ShortTag shortTag274;

    /**
     * The getter returns a Java short, so a caller that widens it to int keeps the sign: a stored
     * -1 reads back as -1, not 65535.
     */
    public final short getShortValue274() {
        return shortTag274.getValue();
    }

    public final void setShortValue274(short value) {
        shortTag274.setValue(value);
    }

    private final ShortTag shortTag286;

    public final short getShortValue286() {
        return shortTag286.getValue();
    }

    public final void setShortValue286(short value) {
        shortTag286.setValue(value);
    }

    private final ShortTag shortTag273;

    public final short getShortValue273() {
        return shortTag273.getValue();
    }

    public final void setShortValue273(short value) {
        shortTag273.setValue(value);
    }

    private final ShortTag shortTag285;

    public final short getShortValue285() {
        return shortTag285.getValue();
    }

    public final void setShortValue285(short value) {
        shortTag285.setValue(value);
    }

    /**
     * The String codes 2, 3, 4 and 340 to 344 use value accessors only, so callers pass and
     * receive plain strings while the StringTag objects themselves stay fixed and hidden.
     */
    private final StringTag stringTag4;

    public final String getStringValue4() {
        return stringTag4.getValue();
    }

    /**
     * The string goes straight to the tag; any special handling of null or empty strings is left
     * to StringTag.setValue.
     */
    public final void setStringValue4(String value) {
        stringTag4.setValue(value);
    }

    private final DoubleTag doubleTag41;

    public final double getDoubleValue41() {
        return doubleTag41.getValue();
    }

    public final void setDoubleValue41(double value) {
        doubleTag41.setValue(value);
    }

    private final ShortTag shortTag289;

    public final short getShortValue289() {
        return shortTag289.getValue();
    }

    public final void setShortValue289(short value) {
        shortTag289.setValue(value);
    }

    private final ShortTag shortTag275;

    public final short getShortValue275() {
        return shortTag275.getValue();
    }

    public final void setShortValue275(short value) {
        shortTag275.setValue(value);
    }

    private final ShortTag shortTag79;

    public final short getShortValue79() {
        return shortTag79.getValue();
    }

    public final void setShortValue79(short value) {
        shortTag79.setValue(value);
    }

    private final StringTag stringTag342;

    /**
     * Returns the string the tag holds at call time. No getter in this class hands out the tag
     * objects for codes 340 to 344.
     */
    public final String getStringValue342() {
        return stringTag342.getValue();
    }

    public final void setStringValue342(String value) {
        stringTag342.setValue(value);
    }

    private final StringTag stringTag343;

    public final String getStringValue343() {
        return stringTag343.getValue();
    }

    public final void setStringValue343(String value) {
        this.stringTag343.setValue(value);
    }

    private final StringTag stringTag344;

    public final String getStringValue344() {
        return stringTag344.getValue();
    }

    public final void setStringValue344(String value) {
        stringTag344.setValue(value);
    }

    /**
     * Codes 371 and 372 are final like the tags above, although the constructor creates them last,
     * after the discarded codes 345 to 347.
     */
    private  final ShortTag shortTag371;

    public final short getShortValue371() {
        return shortTag371.getValue();
    }

    public final void setShortValue371(short value) {
        shortTag371.setValue(value);
    }

    private final ShortTag shortTag372;

    public final short getShortValue372() {
        return shortTag372.getValue();
    }

    public final void setShortValue372(short value) {
        shortTag372.setValue(value);
    }

    private final StringTag stringTag3;

    public final String getStringValue3() {
        return stringTag3.getValue();
    }

    public final void setStringValue3(String value) {
        stringTag3.setValue(value);
    }

    private final DoubleTag doubleTag45;

    public final double getDoubleValue45() {
        return doubleTag45.getValue();
    }

    public final void setDoubleValue45(double value) {
        doubleTag45.setValue(value);
    }

    private final ShortTag shortTag173;

    public final short getShortValue173() {
        return shortTag173.getValue();
    }

    public final void setShortValue173(short value) {
        shortTag173.setValue(value);
    }

    private final DoubleTag doubleTag40;

    public final double getDoubleValue40() {
        return doubleTag40.getValue();
    }

    public final void setDoubleValue40(double value) {
        doubleTag40.setValue(value);
    }

    private final ShortTag shortTag281;

    public final short getShortValue281() {
        return shortTag281.getValue();
    }

    public final void setShortValue281(short value) {
        shortTag281.setValue(value);
    }

    private final ShortTag shortTag282;

    public final short getShortValue282() {
        return shortTag282.getValue();
    }

    public final void setShortValue282(short value) {
        shortTag282.setValue(value);
    }

    private final ShortTag shortTag75;

    public final short getShortValue75() {
        return shortTag75.getValue();
    }

    public final void setShortValue75(short value) {
        shortTag75.setValue(value);
    }

    private final ShortTag shortTag76;

    public final short getShortValue76() {
        return shortTag76.getValue();
    }

    public final void setShortValue76(short value) {
        shortTag76.setValue(value);
    }

    private final ShortTag shortTag175;

    public final short getShortValue175() {
        return shortTag175.getValue();
    }

    public final void setShortValue175(short value) {
        shortTag175.setValue(value);
    }

    private final ShortTag shortTag77;

    public final short getShortValue77() {
        return shortTag77.getValue();
    }

    public final void setShortValue77(short value) {
        shortTag77.setValue(value);
    }

    private final ShortTag shortTag272;

    public final short getShortValue272() {
        return shortTag272.getValue();
    }

    public final void setShortValue272(short value) {
        shortTag272.setValue(value);
    }

    private final DoubleTag doubleTag146;

    public final double getDoubleValue146() {
        return doubleTag146.getValue();
    }

    public final void setDoubleValue146(double value) {
        doubleTag146.setValue(value);
    }

    /**
     * Code 73 is the only final tag that also exposes its tag object, through getShortTag73. That
     * object is the standalone tag made in the constructor and registered with addProperty.
     */
    private final ShortTag shortTag73;

    public final short getShortValue73() {
        return shortTag73.getValue();
    }

    public final void setShortValue73(short value) {
        shortTag73.setValue(value);
    }

    /**
     * Hands out the same object that getShortValue73 and setShortValue73 work on, so a change made
     * through this reference shows up in those accessors, and the reverse.
     */
    public final ShortTag getShortTag73() {
        return shortTag73;
    }

    private final ShortTag shortTag174;

    public final short getShortValue174() {
        return shortTag174.getValue();
    }

    public final void setShortValue174(short value) {
        shortTag174.setValue(value);
    }

    private final DoubleTag doubleTag48;

    public final double getDoubleValue48() {
        return doubleTag48.getValue();
    }

    public final void setDoubleValue48(double value) {
        doubleTag48.setValue(value);
    }

    /**
     * Codes 49 and 50 are the only double tags handed out as objects; every other double goes
     * through a getDoubleValue and setDoubleValue pair.
     */
    private DoubleTag doubleTag49;

    public final DoubleTag getDoubleTag49() {
        return doubleTag49;
    }

    /**
     * Replaces the tag reference only. The tag made by the constructor for code 49 is no longer
     * reachable through this class after the call.
     */
    public final void setDoubleTag49(DoubleTag value) {
        doubleTag49 = value;
    }

    private DoubleTag doubleTag50;

    public final DoubleTag getDoubleTag50() {
        return doubleTag50;
    }

    public final void setDoubleTag50(DoubleTag value) {
        doubleTag50 = value;
    }

    /**
     * The only ShortTag field that is not final, so setShortTag69 is the one way to swap a short
     * tag; every other short tag is fixed after construction.
     */
    private ShortTag shortTag69;

    public final ShortTag getShortTag69() {
        return shortTag69;
    }

    public final void setShortTag69(ShortTag value) {
        shortTag69 = value;
    }

    private final ShortTag shortTag279;

    public final short getShortValue279() {
        return shortTag279.getValue();
    }

    public final void setShortValue279(short value) {
        shortTag279.setValue(value);
    }

    private final ShortTag shortTag172;

    public final short getShortValue172() {
        return shortTag172.getValue();
    }

    public final void setShortValue172(short value) {
        shortTag172.setValue(value);
    }

    /**
     * Built by createStandalone and registered with addProperty, like code 73. Unlike 73, it has
     * no getter for the tag object, so it is reached only through these value accessors.
     */
    private final ShortTag shortTag74;

    public final short getShortValue74() {
        return shortTag74.getValue();
    }

    public final void setShortValue74(short value) {
        shortTag74.setValue(value);
    }

    private final ShortTag shortTag71;

    public final short getShortValue71() {
        return shortTag71.getValue();
    }

    public final void setShortValue71(short value) {
        shortTag71.setValue(value);
    }

    private final ShortTag shortTag283;

    public final short getShortValue283() {
        return shortTag283.getValue();
    }

    public final void setShortValue283(short value) {
        shortTag283.setValue(value);
    }

    private final DoubleTag doubleTag47;

    public final double getDoubleValue47() {
        return doubleTag47.getValue();
    }

    /**
     * A double setter, like the others, changes the tag in place. Reading back with
     * getDoubleValue47 gives whatever DoubleTag.getValue then returns.
     */
    public final void setDoubleValue47(double value) {
        doubleTag47.setValue(value);
    }

    private final DoubleTag doubleTag142;

    public final double getDoubleValue142() {
        return doubleTag142.getValue();
    }

    public final void setDoubleValue142(double value) {
        doubleTag142.setValue(value);
    }

    private final DoubleTag doubleTag145;

    public final double getDoubleValue145() {
        return doubleTag145.getValue();
    }

    public final void setDoubleValue145(double value) {
        doubleTag145.setValue(value);
    }

    private final StringTag stringTag340;

    public final String getStringValue340() {
        return stringTag340.getValue();
    }

    public final void setStringValue340(String value) {
        stringTag340.setValue(value);
    }

    private final DoubleTag doubleTag140;

        public final double getDoubleValue140() {
            return doubleTag140.getValue();
        }

        public final void setDoubleValue140(double value) {
            doubleTag140.setValue(value);
        }

    private final ShortTag shortTag284;

    public final short getShortValue284() {
        return shortTag284.getValue();
    }

    public final void setShortValue284(short value) {
        shortTag284.setValue(value);
    }

    private final ShortTag shortTag270;

    public final short getShortValue270() {
        return shortTag270.getValue();
    }

    public final void setShortValue270(short value) {
        shortTag270.setValue(value);
    }

    private final ShortTag shortTag288;

    public final short getShortValue288() {
        return shortTag288.getValue();
    }

    public final void setShortValue288(short value) {
        shortTag288.setValue(value);
    }

    private final ShortTag shortTag78;

    public final short getShortValue78() {
        return shortTag78.getValue();
    }

    public final void setShortValue78(short value) {
        shortTag78.setValue(value);
    }

    /**
     * Code 70 is created second in the constructor, right after code 2. The creation order is
     * fixed by the order of the constructor lines, not by the field order here.
     */
    private final ShortTag shortTag70;

    public final short getShortValue70() {
        return shortTag70.getValue();
    }

    public final void setShortValue70(short value) {
        shortTag70.setValue(value);
    }

    private final StringTag stringTag2;


    public final String getStringValue2() {
        return stringTag2.getValue();
    }

    public final void setStringValue2(String value) {
        stringTag2.setValue(value);
    }

    private final DoubleTag doubleTag141;

    /**
     * Plain pass-through to the tag created for code 141. As with every final double tag, the
     * field cannot be replaced, so the value lives only inside that one object.
     */
    public final double getDoubleValue141() {
        return doubleTag141.getValue();
    }

    public final void setDoubleValue141(double value) {
        doubleTag141.setValue(value);
    }

    private final ShortTag shortTag176;

    public final short getShortValue176() {
        return shortTag176.getValue();
    }

    public final void setShortValue176(short value) {
        shortTag176.setValue(value);
    }

    private final ShortTag shortTag177;

    public final short getShortValue177() {
        return shortTag177.getValue();
    }

    public final void setShortValue177(short value) {
        shortTag177.setValue(value);
    }

    private final ShortTag shortTag178;

    public final short getShortValue178() {
        return shortTag178.getValue();
    }

    public final void setShortValue178(short value) {
        shortTag178.setValue(value);
    }

    private final ShortTag shortTag271;

    public final short getShortValue271() {
        return shortTag271.getValue();
    }

    public final void setShortValue271(short value) {
        shortTag271.setValue(value);
    }

    private final DoubleTag doubleTag46;

    public final double getDoubleValue46() {
        return doubleTag46.getValue();
    }

    public final void setDoubleValue46(double value) {
        doubleTag46.setValue(value);
    }

    private final DoubleTag doubleTag43;

    public final double getDoubleValue43() {
        return doubleTag43.getValue();
    }

    public final void setDoubleValue43(double value) {
        doubleTag43.setValue(value);
    }

    private final ShortTag shortTag278;

    public final short getShortValue278() {
        return shortTag278.getValue();
    }

    public final void setShortValue278(short value) {
        shortTag278.setValue(value);
    }

    private final DoubleTag doubleTag44;

    public final double getDoubleValue44() {
        return doubleTag44.getValue();
    }

    public final void setDoubleValue44(double value) {
        doubleTag44.setValue(value);
    }

    private final DoubleTag doubleTag42;

    public final double getDoubleValue42() {
        return doubleTag42.getValue();
    }

    public final void setDoubleValue42(double value) {
        doubleTag42.setValue(value);
    }

    private final ShortTag shortTag287;

    public final short getShortValue287() {
        return shortTag287.getValue();
    }

    public final void setShortValue287(short value) {
        shortTag287.setValue(value);
    }

    private final ShortTag shortTag276;

    public final short getShortValue276() {
        return shortTag276.getValue();
    }

    public final void setShortValue276(short value) {
        shortTag276.setValue(value);
    }

    private final DoubleTag doubleTag147;

    /**
     * Returns the value held by the code 147 tag. The field is final and assigned once in the
     * constructor, so this always reads the same tag object.
     */
    public final double getDoubleValue147() {
        return doubleTag147.getValue();
    }

    public final void setDoubleValue147(double value) {
        doubleTag147.setValue(value);
    }

    private final ShortTag shortTag280;

    public final short getShortValue280() {
        return shortTag280.getValue();
    }

    public final void setShortValue280(short value) {
        shortTag280.setValue(value);
    }

    private final StringTag stringTag341;

    public final String getStringValue341() {
        return stringTag341.getValue();
    }

    public final void setStringValue341(String value) {
        stringTag341.setValue(value);
    }

    private final DoubleTag doubleTag144;

    public final double getDoubleValue144() {
        return doubleTag144.getValue();
    }

    public final void setDoubleValue144(double value) {
        doubleTag144.setValue(value);
    }

    private final ShortTag shortTag72;

    public final short getShortValue72() {
        return shortTag72.getValue();
    }

    public final void setShortValue72(short value) {
        shortTag72.setValue(value);
    }

    private final ShortTag shortTag277;

    /**
     * Code 277 is one of the short tags that are reached only through value accessors, so the tag
     * object itself never leaves this class.
     */
    public final short getShortValue277() {
        return shortTag277.getValue();
    }

    /**
     * Changes the tag in place. Any code that receives this tag object from the factory or from
     * addProperty sees the new value without further calls.
     */
    public final void setShortValue277(short value) {
        shortTag277.setValue(value);
    }

    /**
     * Initializes a new instance of the {@link DimStyleRecord} class.
     *
     */
    public DimStyleRecord() {
        // Every factory result is cast to the field's declared type, so the tag kind produced for
        // each code must match that type. Otherwise construction stops with ClassCastException on
        // that line, after the earlier tags have already been created with this record as the
        // owner argument.
        stringTag2 = (StringTag)(TagFactory.create(2, this, "AcDbDimStyleTableRecord"));
        shortTag70 = (ShortTag)(TagFactory.create(70, this, "AcDbDimStyleTableRecord"));
        stringTag3 = (StringTag)(TagFactory.create(3, this, "AcDbDimStyleTableRecord"));
        stringTag4 = (StringTag)(TagFactory.create(4, this, "AcDbDimStyleTableRecord"));
        stringTag5 = (StringTag)(TagFactory.create(5, this, "AcDbDimStyleTableRecord"));
        stringTag6 = (StringTag)(TagFactory.create(6, this, "AcDbDimStyleTableRecord"));
        stringTag7 = (StringTag)(TagFactory.create(7, this, "AcDbDimStyleTableRecord"));
        doubleTag40 = (DoubleTag)(TagFactory.create(40, this, "AcDbDimStyleTableRecord"));
        doubleTag41 = (DoubleTag)(TagFactory.create(41, this, "AcDbDimStyleTableRecord"));
        doubleTag42 = (DoubleTag)(TagFactory.create(42, this, "AcDbDimStyleTableRecord"));
        doubleTag43 = (DoubleTag)(TagFactory.create(43, this, "AcDbDimStyleTableRecord"));
        doubleTag44 = (DoubleTag)(TagFactory.create(44, this, "AcDbDimStyleTableRecord"));
        doubleTag45 = (DoubleTag)(TagFactory.create(45, this, "AcDbDimStyleTableRecord"));
        doubleTag46 = (DoubleTag)(TagFactory.create(46, this, "AcDbDimStyleTableRecord"));
        doubleTag47 = (DoubleTag)(TagFactory.create(47, this, "AcDbDimStyleTableRecord"));
        doubleTag48 = (DoubleTag)(TagFactory.create(48, this, "AcDbDimStyleTableRecord"));
        doubleTag49 = (DoubleTag)(TagFactory.create(49, this, "AcDbDimStyleTableRecord"));
        doubleTag50 = (DoubleTag)(TagFactory.create(50, this, "AcDbDimStyleTableRecord"));
        // This field is assigned here even though it is not final. Dropping the line would still
        // compile and leave getShortTag69 returning null.
        shortTag69 = (ShortTag)(TagFactory.create(69, this, "AcDbDimStyleTableRecord"));
        doubleTag140 = (DoubleTag)(TagFactory.create(140, this, "AcDbDimStyleTableRecord"));
        doubleTag141 = (DoubleTag)(TagFactory.create(141, this, "AcDbDimStyleTableRecord"));
        doubleTag142 = (DoubleTag)(TagFactory.create(142, this, "AcDbDimStyleTableRecord"));
        doubleTag143 = (DoubleTag)(TagFactory.create(143, this, "AcDbDimStyleTableRecord"));
        doubleTag144 = (DoubleTag)(TagFactory.create(144, this, "AcDbDimStyleTableRecord"));
        doubleTag145 = (DoubleTag)(TagFactory.create(145, this, "AcDbDimStyleTableRecord"));
        doubleTag146 = (DoubleTag)(TagFactory.create(146, this, "AcDbDimStyleTableRecord"));
        doubleTag147 = (DoubleTag)(TagFactory.create(147, this, "AcDbDimStyleTableRecord"));
        doubleTag148 = (DoubleTag)(TagFactory.create(148, this, "AcDbDimStyleTableRecord"));
        // Codes 71 and 72 come after the 140 to 148 doubles, so the creation order here does not
        // follow the numeric order of the codes.
        shortTag71 = (ShortTag)(TagFactory.create(71, this, "AcDbDimStyleTableRecord"));
        shortTag72 = (ShortTag)(TagFactory.create(72, this, "AcDbDimStyleTableRecord"));
        // Tags 73 and 74 are created without an owner and registered explicitly.
        shortTag73 = (ShortTag)(TagFactory.createStandalone(73, 1));
        // addProperty receives the same group name string that the factory calls use. The
        // standalone tag is passed in only after createStandalone has returned it.
        addProperty("AcDbDimStyleTableRecord", shortTag73);
        shortTag74 = (ShortTag)(TagFactory.createStandalone(74, 1));
        addProperty("AcDbDimStyleTableRecord", shortTag74);
        shortTag75 = (ShortTag)(TagFactory.create(75, this, "AcDbDimStyleTableRecord"));
        shortTag76 = (ShortTag)(TagFactory.create(76, this, "AcDbDimStyleTableRecord"));
        shortTag77 = (ShortTag)(TagFactory.create(77, this, "AcDbDimStyleTableRecord"));
        shortTag78 = (ShortTag)(TagFactory.create(78, this, "AcDbDimStyleTableRecord"));
        shortTag79 = (ShortTag)(TagFactory.create(79, this, "AcDbDimStyleTableRecord"));
        // The IntTag cast applies only to code 90; codes 70 to 79 around it are all cast to
        // ShortTag.
        intTag90 = (IntTag)(TagFactory.create(90, this, "AcDbDimStyleTableRecord"));
        shortTag170 = (ShortTag)(TagFactory.create(170, this, "AcDbDimStyleTableRecord"));
        shortTag171 = (ShortTag)(TagFactory.create(171, this, "AcDbDimStyleTableRecord"));
        shortTag172 = (ShortTag)(TagFactory.create(172, this, "AcDbDimStyleTableRecord"));
        shortTag173 = (ShortTag)(TagFactory.create(173, this, "AcDbDimStyleTableRecord"));
        shortTag174 = (ShortTag)(TagFactory.create(174, this, "AcDbDimStyleTableRecord"));
        shortTag175 = (ShortTag)(TagFactory.create(175, this, "AcDbDimStyleTableRecord"));
        shortTag176 = (ShortTag)(TagFactory.create(176, this, "AcDbDimStyleTableRecord"));
        shortTag177 = (ShortTag)(TagFactory.create(177, this, "AcDbDimStyleTableRecord"));
        shortTag178 = (ShortTag)(TagFactory.create(178, this, "AcDbDimStyleTableRecord"));
        shortTag179 = (ShortTag)(TagFactory.create(179, this, "AcDbDimStyleTableRecord"));
        shortTag270 = (ShortTag)(TagFactory.create(270, this, "AcDbDimStyleTableRecord"));
        shortTag271 = (ShortTag)(TagFactory.create(271, this, "AcDbDimStyleTableRecord"));
        shortTag272 = (ShortTag)(TagFactory.create(272, this, "AcDbDimStyleTableRecord"));
        shortTag273 = (ShortTag)(TagFactory.create(273, this, "AcDbDimStyleTableRecord"));
        shortTag274 = (ShortTag)(TagFactory.create(274, this, "AcDbDimStyleTableRecord"));
        shortTag275 = (ShortTag)(TagFactory.create(275, this, "AcDbDimStyleTableRecord"));
        shortTag276 = (ShortTag)(TagFactory.create(276, this, "AcDbDimStyleTableRecord"));
        shortTag277 = (ShortTag)(TagFactory.create(277, this, "AcDbDimStyleTableRecord"));
        shortTag278 = (ShortTag)(TagFactory.create(278, this, "AcDbDimStyleTableRecord"));
        shortTag279 = (ShortTag)(TagFactory.create(279, this, "AcDbDimStyleTableRecord"));
        shortTag280 = (ShortTag)(TagFactory.create(280, this, "AcDbDimStyleTableRecord"));
        shortTag281 = (ShortTag)(TagFactory.create(281, this, "AcDbDimStyleTableRecord"));
        shortTag282 = (ShortTag)(TagFactory.create(282, this, "AcDbDimStyleTableRecord"));
        shortTag283 = (ShortTag)(TagFactory.create(283, this, "AcDbDimStyleTableRecord"));
        shortTag284 = (ShortTag)(TagFactory.create(284, this, "AcDbDimStyleTableRecord"));
        shortTag285 = (ShortTag)(TagFactory.create(285, this, "AcDbDimStyleTableRecord"));
        shortTag286 = (ShortTag)(TagFactory.create(286, this, "AcDbDimStyleTableRecord"));
        shortTag287 = (ShortTag)(TagFactory.create(287, this, "AcDbDimStyleTableRecord"));
        shortTag288 = (ShortTag)(TagFactory.create(288, this, "AcDbDimStyleTableRecord"));
        shortTag289 = (ShortTag)(TagFactory.create(289, this, "AcDbDimStyleTableRecord"));
        // Codes 290 and 295 are the only BoolTag fields. Both are non-final and are exposed as
        // objects through their getters and setters.
        boolTag290 = (BoolTag)(TagFactory.create(290, this, "AcDbDimStyleTableRecord"));
        boolTag295 = (BoolTag)(TagFactory.create(295, this, "AcDbDimStyleTableRecord"));
        stringTag340 = (StringTag)(TagFactory.create(340, this, "AcDbDimStyleTableRecord"));
        stringTag341 = (StringTag)(TagFactory.create(341, this, "AcDbDimStyleTableRecord"));
        stringTag342 = (StringTag)(TagFactory.create(342, this, "AcDbDimStyleTableRecord"));
        stringTag343 = (StringTag)(TagFactory.create(343, this, "AcDbDimStyleTableRecord"));
        stringTag344 = (StringTag)(TagFactory.create(344, this, "AcDbDimStyleTableRecord"));
        // Codes 345, 346 and 347 are created with this record as the owner argument, but the
        // results are discarded. No field or accessor in this class reaches them, so their only
        // effect is whatever TagFactory.create does with that owner argument.
        TagFactory.create(345, this, "AcDbDimStyleTableRecord");
        TagFactory.create(346, this, "AcDbDimStyleTableRecord");
        TagFactory.create(347, this, "AcDbDimStyleTableRecord");
        // These final fields must still be assigned in the constructor, and they are the last tags
        // the constructor creates.
        shortTag371 = (ShortTag)(TagFactory.create(371, this, "AcDbDimStyleTableRecord"));
        shortTag372 = (ShortTag)(TagFactory.create(372, this, "AcDbDimStyleTableRecord"));
    }
}
