/*
 * Keeps one dimension-style table record as a set of typed value objects, one per numeric code.
 * The constructor builds each object through DxfValueFactory, passing the code, this record and
 * the subclass marker "AcDbDimStyleTableRecord". Most accessor pairs unwrap: the getter returns
 * the held object's getValue() and the setter calls its setValue(), so the object built in the
 * constructor stays in place and only its content changes. Ten fields (codes 5, 6, 7, 49, 50, 69,
 * 90, 105, 290 and 295) instead expose the object itself, and their setters swap the field. Codes
 * 73 and 74 take a separate path through createDetached and the inherited addProperty.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tablerecord;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.HandleOwnedObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Inherits addProperty from HandleOwnedObject, which the constructor calls for codes 73 and 74.
 * Every other value object is handed this record directly as the second factory argument.
 */
public class DimStyleTableRecord extends HandleOwnedObject {

    /**
     * Fields declared final are assigned exactly once, in the constructor, from a cast of the
     * factory's return. Their accessors below read and write through getValue/setValue, so the
     * instance a field holds is the one created during construction for the life of the record.
     */
    private final ShortProperty dimStyle179;
    private final ShortProperty dimStyle170;
    private final ShortProperty dimStyle171;
    private final DoubleProperty dimStyle143;
    private final DoubleProperty dimStyle148;
    private final ShortProperty dimStyle274;
    private final ShortProperty dimStyle286;
    private final ShortProperty dimStyle273;
    private final ShortProperty dimStyle285;
    private final StringTag dimStyle4;
    private final DoubleProperty dimStyle41;
    private final ShortProperty dimStyle289;
    /**
     * Not final, unlike its neighbours. The constructor gives it the code 290 object, and
     * setDimStyle290 can later swap in another BoolTag or null.
     */
    private BoolTag dimStyle290;
    private final ShortProperty dimStyle275;
    private final ShortProperty dimStyle79;
    private final StringTag dimStyle342;
    private final StringTag dimStyle343;
    private final StringTag dimStyle344;
    private final DoubleProperty dimStyle141;
    private final ShortProperty dimStyle176;
    private final ShortProperty dimStyle177;
    private final ShortProperty dimStyle178;
    private final ShortProperty dimStyle271;
    private final DoubleProperty dimStyle46;
    private final DoubleProperty dimStyle43;
    private final ShortProperty dimStyle278;
    private final DoubleProperty dimStyle44;
    private final DoubleProperty dimStyle42;
    private final ShortProperty dimStyle287;
    private final ShortProperty dimStyle276;
    private final DoubleProperty dimStyle147;
    private final ShortProperty dimStyle280;
    private final StringTag dimStyle341;
    private final DoubleProperty dimStyle144;
    private final ShortProperty dimStyle72;
    private final ShortProperty dimStyle277;
    private final ShortProperty dimStyle371;
    private final ShortProperty dimStyle372;
    private final StringTag dimStyle3;
    private final DoubleProperty dimStyle45;
    private final ShortProperty dimStyle173;
    private final DoubleProperty dimStyle40;
    private final ShortProperty dimStyle281;
    private final ShortProperty dimStyle282;
    private final ShortProperty dimStyle75;
    private final ShortProperty dimStyle76;
    private final ShortProperty dimStyle175;
    private final ShortProperty dimStyle77;
    private final ShortProperty dimStyle272;
    private final DoubleProperty dimStyle146;
    private final ShortProperty dimStyle73;
    private final ShortProperty dimStyle174;
    private final DoubleProperty dimStyle48;
    /**
     * Codes 49, 50 and 69 are the only non-final fields in the numeric block. The constructor
     * fills them, and their getters return the objects rather than unwrapped double or short
     * values.
     */
    private DoubleProperty dimStyle49;
    private DoubleProperty dimStyle50;
    private ShortProperty dimStyle69;
    private final ShortProperty dimStyle279;
    private final ShortProperty dimStyle172;
    private final ShortProperty dimStyle74;
    private final ShortProperty dimStyle71;
    private final ShortProperty dimStyle283;
    private final DoubleProperty dimStyle47;
    private final DoubleProperty dimStyle142;
    private final DoubleProperty dimStyle145;
    private final StringTag dimStyle340;
    private final DoubleProperty dimStyle140;
    private final ShortProperty dimStyle284;
    private final ShortProperty dimStyle270;
    private final ShortProperty dimStyle288;
    private final ShortProperty dimStyle78;
    private final ShortProperty dimStyle70;
    private final StringTag dimStyle2;
    /**
     * Codes 5, 6 and 7 are the non-final string fields. The constructor creates them right after 3
     * and 4, and their setters replace the StringTag rather than its text.
     */
    private StringTag dimStyle5;
    private StringTag dimStyle6;
    private StringTag dimStyle7;
    private IntProperty dimStyle90;
    /**
     * A field initializer runs after the superclass constructor and before the constructor body.
     * The code 105 object is therefore the first value this class creates. Unlike the
     * constructor's calls, it passes StringUtils.EMPTY as the third argument in place of the
     * subclass marker.
     */
    private StringTag dimStyle105 = (StringTag) DxfValueFactory.create(105,
            this, StringUtils.EMPTY);
    /**
     * Assigned in the constructor from the code 295 factory call. Afterwards it is replaceable
     * through setDimStyle295.
     */
    private BoolTag dimStyle295;

    /**
     * Each assignment casts the factory's return to the type its field declares. A code whose
     * factory result has another type therefore throws ClassCastException here and the record is
     * never built. Creation follows the order written: 2, 70, 3 through 7, the doubles 40–50, 69,
     * 140–148, then the shorts, the int, the booleans and the strings.
     */
    public DimStyleTableRecord() {
        // Code 2 is created first in the body, before 70 and before 3, so the call sequence is not
        // purely ascending.
        dimStyle2 = (StringTag) DxfValueFactory.create(2,
                this, "AcDbDimStyleTableRecord");
        // Code 70 is cast to ShortProperty even though it is passed the same marker string as the
        // string codes around it. Each field's type comes from the cast, not from the argument.
        dimStyle70 = (ShortProperty) DxfValueFactory.create(70,
                this, "AcDbDimStyleTableRecord");
        dimStyle3 = (StringTag) DxfValueFactory.create(3,
                this, "AcDbDimStyleTableRecord");
        dimStyle4 = (StringTag) DxfValueFactory.create(4,
                this, "AcDbDimStyleTableRecord");
        dimStyle5 = (StringTag) DxfValueFactory.create(5,
                this, "AcDbDimStyleTableRecord");
        dimStyle6 = (StringTag) DxfValueFactory.create(6,
                this, "AcDbDimStyleTableRecord");
        dimStyle7 = (StringTag) DxfValueFactory.create(7,
                this, "AcDbDimStyleTableRecord");
        // Codes 40 through 50 are all cast to DoubleProperty. Of these, only 49 and 50 sit in
        // non-final fields with object-returning getters.
        dimStyle40 = (DoubleProperty) DxfValueFactory.create(40,
                this, "AcDbDimStyleTableRecord");
        dimStyle41 = (DoubleProperty) DxfValueFactory.create(41,
                this, "AcDbDimStyleTableRecord");
        dimStyle42 = (DoubleProperty) DxfValueFactory.create(42,
                this, "AcDbDimStyleTableRecord");
        dimStyle43 = (DoubleProperty) DxfValueFactory.create(43,
                this, "AcDbDimStyleTableRecord");
        dimStyle44 = (DoubleProperty) DxfValueFactory.create(44,
                this, "AcDbDimStyleTableRecord");
        dimStyle45 = (DoubleProperty) DxfValueFactory.create(45,
                this, "AcDbDimStyleTableRecord");
        dimStyle46 = (DoubleProperty) DxfValueFactory.create(46,
                this, "AcDbDimStyleTableRecord");
        dimStyle47 = (DoubleProperty) DxfValueFactory.create(47,
                this, "AcDbDimStyleTableRecord");
        dimStyle48 = (DoubleProperty) DxfValueFactory.create(48,
                this, "AcDbDimStyleTableRecord");
        dimStyle49 = (DoubleProperty) DxfValueFactory.create(49,
                this, "AcDbDimStyleTableRecord");
        dimStyle50 = (DoubleProperty) DxfValueFactory.create(50,
                this, "AcDbDimStyleTableRecord");
        // Code 69 is a ShortProperty created between the doubles 50 and 140. It is exposed as an
        // object, not as a short.
        dimStyle69 = (ShortProperty) DxfValueFactory.create(69,
                this, "AcDbDimStyleTableRecord");
        // Codes 140 through 148 form a second run of doubles. All of them use unwrapping
        // accessors.
        dimStyle140 = (DoubleProperty) DxfValueFactory.create(140,
                this, "AcDbDimStyleTableRecord");
        dimStyle141 = (DoubleProperty) DxfValueFactory.create(141,
                this, "AcDbDimStyleTableRecord");
        dimStyle142 = (DoubleProperty) DxfValueFactory.create(142,
                this, "AcDbDimStyleTableRecord");
        dimStyle143 = (DoubleProperty) DxfValueFactory.create(143,
                this, "AcDbDimStyleTableRecord");
        dimStyle144 = (DoubleProperty) DxfValueFactory.create(144,
                this, "AcDbDimStyleTableRecord");
        dimStyle145 = (DoubleProperty) DxfValueFactory.create(145,
                this, "AcDbDimStyleTableRecord");
        dimStyle146 = (DoubleProperty) DxfValueFactory.create(146,
                this, "AcDbDimStyleTableRecord");
        dimStyle147 = (DoubleProperty) DxfValueFactory.create(147,
                this, "AcDbDimStyleTableRecord");
        dimStyle148 = (DoubleProperty) DxfValueFactory.create(148,
                this, "AcDbDimStyleTableRecord");
        // Codes 71 and 72 go through create with this record as owner, the normal path. The two
        // codes right after them do not.
        dimStyle71 = (ShortProperty) DxfValueFactory.create(71,
                this, "AcDbDimStyleTableRecord");
        dimStyle72 = (ShortProperty) DxfValueFactory.create(72,
                this, "AcDbDimStyleTableRecord");
        // 73 and 74 are created without an owner and then registered under the subclass marker
        dimStyle73 = (ShortProperty) DxfValueFactory.createDetached(73,
                1);
        // createDetached gets no owner and no marker. This call is therefore the only place that
        // pairs the code 73 object with "AcDbDimStyleTableRecord". The field is assigned first, so
        // the instance handed to addProperty is the same one the accessors later read.
        addProperty("AcDbDimStyleTableRecord", dimStyle73);
        // Code 74 follows the same detached pattern as 73, with the same second argument 1, and is
        // likewise handed to addProperty right after the field is set.
        dimStyle74 = (ShortProperty) DxfValueFactory.createDetached(74,
                1);
        addProperty("AcDbDimStyleTableRecord", dimStyle74);
        // Codes 75 through 79 return to the normal create path.
        dimStyle75 = (ShortProperty) DxfValueFactory.create(75,
                this, "AcDbDimStyleTableRecord");
        dimStyle76 = (ShortProperty) DxfValueFactory.create(76,
                this, "AcDbDimStyleTableRecord");
        dimStyle77 = (ShortProperty) DxfValueFactory.create(77,
                this, "AcDbDimStyleTableRecord");
        dimStyle78 = (ShortProperty) DxfValueFactory.create(78,
                this, "AcDbDimStyleTableRecord");
        dimStyle79 = (ShortProperty) DxfValueFactory.create(79,
                this, "AcDbDimStyleTableRecord");
        // Code 90 is the only IntProperty in the record. Its getter returns the object, so callers
        // read the int through it.
        dimStyle90 = (IntProperty) DxfValueFactory.create(90,
                this, "AcDbDimStyleTableRecord");
        // Codes 170 through 179 are all cast to ShortProperty and use unwrapping accessors.
        dimStyle170 = (ShortProperty) DxfValueFactory.create(170,
                this, "AcDbDimStyleTableRecord");
        dimStyle171 = (ShortProperty) DxfValueFactory.create(171,
                this, "AcDbDimStyleTableRecord");
        dimStyle172 = (ShortProperty) DxfValueFactory.create(172,
                this, "AcDbDimStyleTableRecord");
        dimStyle173 = (ShortProperty) DxfValueFactory.create(173,
                this, "AcDbDimStyleTableRecord");
        dimStyle174 = (ShortProperty) DxfValueFactory.create(174,
                this, "AcDbDimStyleTableRecord");
        dimStyle175 = (ShortProperty) DxfValueFactory.create(175,
                this, "AcDbDimStyleTableRecord");
        dimStyle176 = (ShortProperty) DxfValueFactory.create(176,
                this, "AcDbDimStyleTableRecord");
        dimStyle177 = (ShortProperty) DxfValueFactory.create(177,
                this, "AcDbDimStyleTableRecord");
        dimStyle178 = (ShortProperty) DxfValueFactory.create(178,
                this, "AcDbDimStyleTableRecord");
        dimStyle179 = (ShortProperty) DxfValueFactory.create(179,
                this, "AcDbDimStyleTableRecord");
        // Codes 270 through 289 are twenty consecutive ShortProperty values, all with unwrapping
        // accessors.
        dimStyle270 = (ShortProperty) DxfValueFactory.create(270,
                this, "AcDbDimStyleTableRecord");
        dimStyle271 = (ShortProperty) DxfValueFactory.create(271,
                this, "AcDbDimStyleTableRecord");
        dimStyle272 = (ShortProperty) DxfValueFactory.create(272,
                this, "AcDbDimStyleTableRecord");
        dimStyle273 = (ShortProperty) DxfValueFactory.create(273,
                this, "AcDbDimStyleTableRecord");
        dimStyle274 = (ShortProperty) DxfValueFactory.create(274,
                this, "AcDbDimStyleTableRecord");
        dimStyle275 = (ShortProperty) DxfValueFactory.create(275,
                this, "AcDbDimStyleTableRecord");
        dimStyle276 = (ShortProperty) DxfValueFactory.create(276,
                this, "AcDbDimStyleTableRecord");
        dimStyle277 = (ShortProperty) DxfValueFactory.create(277,
                this, "AcDbDimStyleTableRecord");
        dimStyle278 = (ShortProperty) DxfValueFactory.create(278,
                this, "AcDbDimStyleTableRecord");
        dimStyle279 = (ShortProperty) DxfValueFactory.create(279,
                this, "AcDbDimStyleTableRecord");
        dimStyle280 = (ShortProperty) DxfValueFactory.create(280,
                this, "AcDbDimStyleTableRecord");
        dimStyle281 = (ShortProperty) DxfValueFactory.create(281,
                this, "AcDbDimStyleTableRecord");
        dimStyle282 = (ShortProperty) DxfValueFactory.create(282,
                this, "AcDbDimStyleTableRecord");
        dimStyle283 = (ShortProperty) DxfValueFactory.create(283,
                this, "AcDbDimStyleTableRecord");
        dimStyle284 = (ShortProperty) DxfValueFactory.create(284,
                this, "AcDbDimStyleTableRecord");
        dimStyle285 = (ShortProperty) DxfValueFactory.create(285,
                this, "AcDbDimStyleTableRecord");
        dimStyle286 = (ShortProperty) DxfValueFactory.create(286,
                this, "AcDbDimStyleTableRecord");
        dimStyle287 = (ShortProperty) DxfValueFactory.create(287,
                this, "AcDbDimStyleTableRecord");
        dimStyle288 = (ShortProperty) DxfValueFactory.create(288,
                this, "AcDbDimStyleTableRecord");
        dimStyle289 = (ShortProperty) DxfValueFactory.create(289,
                this, "AcDbDimStyleTableRecord");
        // Codes 290 and 295 are the two BoolTag values. Both fields are non-final and expose the
        // object rather than a boolean.
        dimStyle290 = (BoolTag) DxfValueFactory.create(290,
                this, "AcDbDimStyleTableRecord");
        dimStyle295 = (BoolTag) DxfValueFactory.create(295,
                this, "AcDbDimStyleTableRecord");
        // Codes 340 through 344 are cast to StringTag. Their accessors take and return plain
        // String values.
        dimStyle340 = (StringTag) DxfValueFactory.create(340,
                this, "AcDbDimStyleTableRecord");
        dimStyle341 = (StringTag) DxfValueFactory.create(341,
                this, "AcDbDimStyleTableRecord");
        dimStyle342 = (StringTag) DxfValueFactory.create(342,
                this, "AcDbDimStyleTableRecord");
        dimStyle343 = (StringTag) DxfValueFactory.create(343,
                this, "AcDbDimStyleTableRecord");
        dimStyle344 = (StringTag) DxfValueFactory.create(344,
                this, "AcDbDimStyleTableRecord");
        // The results for 345, 346 and 347 are not cast or stored. No field or accessor in this
        // class reaches them, and the record keeps no reference to them.
        DxfValueFactory.create(345, this, "AcDbDimStyleTableRecord");
        DxfValueFactory.create(346, this, "AcDbDimStyleTableRecord");
        DxfValueFactory.create(347, this, "AcDbDimStyleTableRecord");
        // Codes 371 and 372 are the last values created, and both are shorts.
        dimStyle371 = (ShortProperty) DxfValueFactory.create(371,
                this, "AcDbDimStyleTableRecord");
        dimStyle372 = (ShortProperty) DxfValueFactory.create(372,
                this, "AcDbDimStyleTableRecord");
    }

    /**
     * Returns the held StringTag itself. Until a setter runs, this is the object built by the
     * field initializer.
     */
    public final StringTag getDimStyle105() {
        return dimStyle105;
    }

    /**
     * Swaps the field only. It does not call the factory or addProperty, so the new object is
     * whatever the caller built, and null is accepted and then returned by the getter.
     */
    public final void setDimStyle105(StringTag dimStyle105) {
        this.dimStyle105 = dimStyle105;
    }

    /**
     * Returns the BoolTag object, not a boolean. Callers read or change its state through that
     * object.
     */
    public final BoolTag getDimStyle295() {
        return dimStyle295;
    }

    /**
     * Replaces the held object. A null argument leaves the getter returning null.
     */
    public final void setDimStyle295(BoolTag dimStyle295) {
        this.dimStyle295 = dimStyle295;
    }

    /**
     * Returns the code 290 object as held, initially the one cast in the constructor.
     */
    public final BoolTag getDimStyle290() {
        return dimStyle290;
    }

    /**
     * Field swap only, like the other object setters. Nothing here passes the new BoolTag to the
     * factory.
     */
    public final void setDimStyle290(BoolTag dimStyle290) {
        this.dimStyle290 = dimStyle290;
    }

    /**
     * The first of three object getters for string codes 5, 6 and 7. Each returns the StringTag
     * instance rather than its text.
     */
    public final StringTag getDimStyle5() {
        return dimStyle5;
    }

    /**
     * Replaces the StringTag for code 5. The constructor's original object is no longer referenced
     * by this field afterwards.
     */
    public final void setDimStyle5(StringTag dimStyle5) {
        this.dimStyle5 = dimStyle5;
    }

    /**
     * Returns the code 6 StringTag as held.
     */
    public final StringTag getDimStyle6() {
        return dimStyle6;
    }

    /**
     * Same swap-only behaviour as setDimStyle5, applied to code 6.
     */
    public final void setDimStyle6(StringTag dimStyle6) {
        this.dimStyle6 = dimStyle6;
    }

    /**
     * Returns the code 7 StringTag as held.
     */
    public final StringTag getDimStyle7() {
        return dimStyle7;
    }

    /**
     * Replaces the code 7 object. A null argument is stored as is.
     */
    public final void setDimStyle7(StringTag dimStyle7) {
        this.dimStyle7 = dimStyle7;
    }

    /**
     * Returns the IntProperty object, the one integer-typed value here.
     */
    public final IntProperty getDimStyle90() {
        return dimStyle90;
    }

    /**
     * Swaps the IntProperty. Callers wanting only to change the number can instead call a method
     * on the object returned by the getter.
     */
    public final void setDimStyle90(IntProperty dimStyle90) {
        this.dimStyle90 = dimStyle90;
    }

    /**
     * The unwrapping pattern starts here. The getter delegates to getValue() on the final object
     * created in the constructor, so the result reflects the latest setValue on that same
     * instance.
     */
    public final short getDimStyle179() {
        return dimStyle179.getValue();
    }

    /**
     * The parameter is a short, and invocation does not narrow int constants. For example,
     * setDimStyle179(5) does not compile, while setDimStyle179((short) 5) does.
     */
    public final void setDimStyle179(short value) {
        dimStyle179.setValue(value);
    }

    public final short getDimStyle170() {
        return dimStyle170.getValue();
    }

    public final void setDimStyle170(short value) {
        dimStyle170.setValue(value);
    }

    public final short getDimStyle171() {
        return dimStyle171.getValue();
    }

    public final void setDimStyle171(short value) {
        dimStyle171.setValue(value);
    }

    /**
     * Double accessors follow the same delegation. An int argument such as 2 widens to 2.0
     * automatically, unlike the short setters.
     */
    public final double getDimStyle143() {
        return dimStyle143.getValue();
    }

    public final void setDimStyle143(double value) {
        dimStyle143.setValue(value);
    }

    public final double getDimStyle148() {
        return dimStyle148.getValue();
    }

    public final void setDimStyle148(double value) {
        dimStyle148.setValue(value);
    }

    public final short getDimStyle274() {
        return dimStyle274.getValue();
    }

    public final void setDimStyle274(short value) {
        dimStyle274.setValue(value);
    }

    public final short getDimStyle286() {
        return dimStyle286.getValue();
    }

    public final void setDimStyle286(short value) {
        dimStyle286.setValue(value);
    }

    public final short getDimStyle273() {
        return dimStyle273.getValue();
    }

    public final void setDimStyle273(short value) {
        dimStyle273.setValue(value);
    }

    public final short getDimStyle285() {
        return dimStyle285.getValue();
    }

    public final void setDimStyle285(short value) {
        dimStyle285.setValue(value);
    }

    /**
     * The string accessors pass String values straight through to the StringTag's getValue and
     * setValue.
     */
    public final String getDimStyle4() {
        return dimStyle4.getValue();
    }

    public final void setDimStyle4(String value) {
        dimStyle4.setValue(value);
    }

    /**
     * Code 41 uses the double pattern. Its object is final, so only its value changes through this
     * pair.
     */
    public final double getDimStyle41() {
        return dimStyle41.getValue();
    }

    public final void setDimStyle41(double value) {
        dimStyle41.setValue(value);
    }

    public final short getDimStyle289() {
        return dimStyle289.getValue();
    }

    public final void setDimStyle289(short value) {
        dimStyle289.setValue(value);
    }

    public final short getDimStyle275() {
        return dimStyle275.getValue();
    }

    public final void setDimStyle275(short value) {
        dimStyle275.setValue(value);
    }

    public final short getDimStyle79() {
        return dimStyle79.getValue();
    }

    public final void setDimStyle79(short value) {
        dimStyle79.setValue(value);
    }

    /**
     * Codes 340 through 344 all use these plain-String accessors. The discarded 345–347 have none.
     */
    public final String getDimStyle342() {
        return dimStyle342.getValue();
    }

    public final void setDimStyle342(String value) {
        dimStyle342.setValue(value);
    }

    public final String getDimStyle343() {
        return dimStyle343.getValue();
    }

    public final void setDimStyle343(String value) {
        dimStyle343.setValue(value);
    }

    public final String getDimStyle344() {
        return dimStyle344.getValue();
    }

    public final void setDimStyle344(String value) {
        dimStyle344.setValue(value);
    }

    public final double getDimStyle141() {
        return dimStyle141.getValue();
    }

    public final void setDimStyle141(double value) {
        dimStyle141.setValue(value);
    }

    public final short getDimStyle176() {
        return dimStyle176.getValue();
    }

    public final void setDimStyle176(short value) {
        dimStyle176.setValue(value);
    }

    public final short getDimStyle177() {
        return dimStyle177.getValue();
    }

    public final void setDimStyle177(short value) {
        dimStyle177.setValue(value);
    }

    public final short getDimStyle178() {
        return dimStyle178.getValue();
    }

    public final void setDimStyle178(short value) {
        dimStyle178.setValue(value);
    }

    public final short getDimStyle271() {
        return dimStyle271.getValue();
    }

    public final void setDimStyle271(short value) {
        dimStyle271.setValue(value);
    }

    /**
     * Codes 40 through 48 and 140 through 148 all pair a double getter with a double setter over a
     * final object.
     */
    public final double getDimStyle46() {
        return dimStyle46.getValue();
    }

    public final void setDimStyle46(double value) {
        dimStyle46.setValue(value);
    }

    public final double getDimStyle43() {
        return dimStyle43.getValue();
    }

    public final void setDimStyle43(double value) {
        dimStyle43.setValue(value);
    }

    public final short getDimStyle278() {
        return dimStyle278.getValue();
    }

    public final void setDimStyle278(short value) {
        dimStyle278.setValue(value);
    }

    public final double getDimStyle44() {
        return dimStyle44.getValue();
    }

    public final void setDimStyle44(double value) {
        dimStyle44.setValue(value);
    }

    public final double getDimStyle42() {
        return dimStyle42.getValue();
    }

    public final void setDimStyle42(double value) {
        dimStyle42.setValue(value);
    }

    public final short getDimStyle287() {
        return dimStyle287.getValue();
    }

    public final void setDimStyle287(short value) {
        dimStyle287.setValue(value);
    }

    public final short getDimStyle276() {
        return dimStyle276.getValue();
    }

    public final void setDimStyle276(short value) {
        dimStyle276.setValue(value);
    }

    public final double getDimStyle147() {
        return dimStyle147.getValue();
    }

    public final void setDimStyle147(double value) {
        dimStyle147.setValue(value);
    }

    public final short getDimStyle280() {
        return dimStyle280.getValue();
    }

    public final void setDimStyle280(short value) {
        dimStyle280.setValue(value);
    }

    public final String getDimStyle341() {
        return dimStyle341.getValue();
    }

    public final void setDimStyle341(String value) {
        dimStyle341.setValue(value);
    }

    public final double getDimStyle144() {
        return dimStyle144.getValue();
    }

    public final void setDimStyle144(double value) {
        dimStyle144.setValue(value);
    }

    /**
     * Code 72 was created through the normal owner path. Its accessors look exactly like those of
     * the detached 73 and 74.
     */
    public final short getDimStyle72() {
        return dimStyle72.getValue();
    }

    public final void setDimStyle72(short value) {
        dimStyle72.setValue(value);
    }

    public final short getDimStyle277() {
        return dimStyle277.getValue();
    }

    public final void setDimStyle277(short value) {
        dimStyle277.setValue(value);
    }

    public final short getDimStyle371() {
        return dimStyle371.getValue();
    }

    public final void setDimStyle371(short value) {
        dimStyle371.setValue(value);
    }

    public final short getDimStyle372() {
        return dimStyle372.getValue();
    }

    public final void setDimStyle372(short value) {
        dimStyle372.setValue(value);
    }

    public final String getDimStyle3() {
        return dimStyle3.getValue();
    }

    public final void setDimStyle3(String value) {
        dimStyle3.setValue(value);
    }

    public final double getDimStyle45() {
        return dimStyle45.getValue();
    }

    public final void setDimStyle45(double value) {
        dimStyle45.setValue(value);
    }

    public final short getDimStyle173() {
        return dimStyle173.getValue();
    }

    public final void setDimStyle173(short value) {
        dimStyle173.setValue(value);
    }

    public final double getDimStyle40() {
        return dimStyle40.getValue();
    }

    public final void setDimStyle40(double value) {
        dimStyle40.setValue(value);
    }

    public final short getDimStyle281() {
        return dimStyle281.getValue();
    }

    public final void setDimStyle281(short value) {
        dimStyle281.setValue(value);
    }

    public final short getDimStyle282() {
        return dimStyle282.getValue();
    }

    public final void setDimStyle282(short value) {
        dimStyle282.setValue(value);
    }

    public final short getDimStyle75() {
        return dimStyle75.getValue();
    }

    public final void setDimStyle75(short value) {
        dimStyle75.setValue(value);
    }

    public final short getDimStyle76() {
        return dimStyle76.getValue();
    }

    public final void setDimStyle76(short value) {
        dimStyle76.setValue(value);
    }

    public final short getDimStyle175() {
        return dimStyle175.getValue();
    }

    public final void setDimStyle175(short value) {
        dimStyle175.setValue(value);
    }

    public final short getDimStyle77() {
        return dimStyle77.getValue();
    }

    public final void setDimStyle77(short value) {
        dimStyle77.setValue(value);
    }

    public final short getDimStyle272() {
        return dimStyle272.getValue();
    }

    public final void setDimStyle272(short value) {
        dimStyle272.setValue(value);
    }

    public final double getDimStyle146() {
        return dimStyle146.getValue();
    }

    public final void setDimStyle146(double value) {
        dimStyle146.setValue(value);
    }

    /**
     * Reads the detached code 73 object that was handed to addProperty. Changes through
     * setDimStyle73 act on that same instance.
     */
    public final short getDimStyle73() {
        return dimStyle73.getValue();
    }

    /**
     * Writes into the detached object rather than replacing it, so the instance passed to
     * addProperty keeps the new value.
     */
    public final void setDimStyle73(short value) {
        dimStyle73.setValue(value);
    }

    public final short getDimStyle174() {
        return dimStyle174.getValue();
    }

    public final void setDimStyle174(short value) {
        dimStyle174.setValue(value);
    }

    /**
     * Code 48 is the last of 40–48 with unwrapping accessors. The next two codes switch to object
     * accessors.
     */
    public final double getDimStyle48() {
        return dimStyle48.getValue();
    }

    public final void setDimStyle48(double value) {
        dimStyle48.setValue(value);
    }

    /**
     * Returns the DoubleProperty for code 49 itself, unlike getDimStyle48, which returns a double.
     */
    public final DoubleProperty getDimStyle49() {
        return dimStyle49;
    }

    /**
     * Replaces the code 49 object. The constructor's instance is dropped from this field, and null
     * is accepted.
     */
    public final void setDimStyle49(DoubleProperty dimStyle49) {
        this.dimStyle49 = dimStyle49;
    }

    /**
     * Same object-returning form for code 50.
     */
    public final DoubleProperty getDimStyle50() {
        return dimStyle50;
    }

    /**
     * Field swap for code 50, with the same rules as setDimStyle49.
     */
    public final void setDimStyle50(DoubleProperty dimStyle50) {
        this.dimStyle50 = dimStyle50;
    }

    /**
     * Returns the code 69 ShortProperty object rather than a short.
     */
    public final ShortProperty getDimStyle69() {
        return dimStyle69;
    }

    /**
     * Swaps the code 69 object. Unlike the final short fields, this one can be left null.
     */
    public final void setDimStyle69(ShortProperty dimStyle69) {
        this.dimStyle69 = dimStyle69;
    }

    public final short getDimStyle279() {
        return dimStyle279.getValue();
    }

    public final void setDimStyle279(short value) {
        dimStyle279.setValue(value);
    }

    public final short getDimStyle172() {
        return dimStyle172.getValue();
    }

    public final void setDimStyle172(short value) {
        dimStyle172.setValue(value);
    }

    /**
     * Reads the detached code 74 object. Unlike 73, no accessor here hands out the object itself.
     */
    public final short getDimStyle74() {
        return dimStyle74.getValue();
    }

    /**
     * Sets the value inside the code 74 object created by createDetached and passed to
     * addProperty.
     */
    public final void setDimStyle74(short value) {
        dimStyle74.setValue(value);
    }

    public final short getDimStyle71() {
        return dimStyle71.getValue();
    }

    public final void setDimStyle71(short value) {
        dimStyle71.setValue(value);
    }

    public final short getDimStyle283() {
        return dimStyle283.getValue();
    }

    public final void setDimStyle283(short value) {
        dimStyle283.setValue(value);
    }

    public final double getDimStyle47() {
        return dimStyle47.getValue();
    }

    public final void setDimStyle47(double value) {
        dimStyle47.setValue(value);
    }

    public final double getDimStyle142() {
        return dimStyle142.getValue();
    }

    public final void setDimStyle142(double value) {
        dimStyle142.setValue(value);
    }

    public final double getDimStyle145() {
        return dimStyle145.getValue();
    }

    public final void setDimStyle145(double value) {
        dimStyle145.setValue(value);
    }

    public final String getDimStyle340() {
        return dimStyle340.getValue();
    }

    public final void setDimStyle340(String value) {
        dimStyle340.setValue(value);
    }

    public final double getDimStyle140() {
        return dimStyle140.getValue();
    }

    public final void setDimStyle140(double value) {
        dimStyle140.setValue(value);
    }

    public final short getDimStyle284() {
        return dimStyle284.getValue();
    }

    public final void setDimStyle284(short value) {
        dimStyle284.setValue(value);
    }

    public final short getDimStyle270() {
        return dimStyle270.getValue();
    }

    public final void setDimStyle270(short value) {
        dimStyle270.setValue(value);
    }

    public final short getDimStyle288() {
        return dimStyle288.getValue();
    }

    public final void setDimStyle288(short value) {
        dimStyle288.setValue(value);
    }

    public final short getDimStyle78() {
        return dimStyle78.getValue();
    }

    public final void setDimStyle78(short value) {
        dimStyle78.setValue(value);
    }

    /**
     * Code 70's getter unwraps like the other shorts, even though its factory call shared the
     * marker string with the string codes.
     */
    public final short getDimStyle70() {
        return dimStyle70.getValue();
    }

    /**
     * Needs a short argument, for example setDimStyle70((short) 0). The object stays the one
     * created second in the constructor.
     */
    public final void setDimStyle70(short value) {
        dimStyle70.setValue(value);
    }

    /**
     * Returns getValue() of the code 2 StringTag. Its starting text comes from the factory, which
     * was given the marker string.
     */
    public final String getDimStyle2() {
        return dimStyle2.getValue();
    }

    /**
     * Writes into the code 2 object. The field is final, so the instance created first in the body
     * is kept.
     */
    public final void setDimStyle2(String value) {
        dimStyle2.setValue(value);
    }

    /**
     * Exposes the ShortProperty behind getDimStyle73. After setDimStyle73((short) 2), this returns
     * the same object on which setValue(2) was called, and the two accessors share that instance.
     */
    public final ShortProperty getDimStyle73Value() {
        return dimStyle73;
    }
}
