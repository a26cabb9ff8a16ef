package com.belvovio.editor.internal.css;

/**
 * <h2>CSS attributes</h2>
 * <p>
 * <tt>CssAttributes</tt> interface defines CSS attributes access methods.
 * </p>
 */
public interface CssAttributes {
    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr0();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr0(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr1();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr1(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr2();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr2(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr3();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr3(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr4();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr4(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr5();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr5(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr6();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr6(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr7();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr7(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr8();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr8(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr9();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr9(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr10();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr10(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr11();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr11(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr12();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr12(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr13();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr13(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr14();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr14(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr15();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr15(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr16();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr16(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr17();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr17(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr18();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr18(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr19();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr19(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr20();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr20(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr21();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr21(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr22();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr22(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr23();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr23(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr24();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr24(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr25();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr25(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr26();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr26(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr27();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr27(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr28();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr28(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr29();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr29(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr30();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr30(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr31();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr31(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr32();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr32(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr33();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr33(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr34();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr34(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr35();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr35(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr36();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr36(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr37();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr37(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr38();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr38(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr39();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr39(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr40();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr40(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr41();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr41(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr42();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr42(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr43();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr43(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr44();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr44(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr45();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr45(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr46();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr46(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr47();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr47(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr48();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr48(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr49();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr49(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr50();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr50(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr51();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr51(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr52();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr52(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr53();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr53(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr54();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr54(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr55();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr55(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr56();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr56(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr57();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr57(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr58();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr58(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr59();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr59(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr60();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr60(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr61();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr61(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr62();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr62(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr63();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr63(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr64();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr64(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr65();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr65(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr66();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr66(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr67();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr67(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr68();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr68(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr69();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr69(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr70();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr70(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr71();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr71(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr72();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr72(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr73();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr73(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr74();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr74(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr75();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr75(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr76();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr76(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr77();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr77(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr78();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr78(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr79();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr79(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr80();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr80(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr81();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr81(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr82();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr82(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr83();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr83(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr84();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr84(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr85();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr85(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr86();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr86(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr87();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr87(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr88();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr88(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr89();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr89(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr90();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr90(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr91();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr91(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr92();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr92(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr93();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr93(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr94();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr94(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr95();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr95(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr96();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr96(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr97();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr97(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr98();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr98(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr99();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr99(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr100();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr100(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr101();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr101(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr102();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr102(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr103();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr103(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr104();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr104(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr105();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr105(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr106();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr106(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr107();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr107(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr108();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr108(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr109();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr109(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr110();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr110(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr111();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr111(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr112();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr112(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr113();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr113(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr114();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr114(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr115();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr115(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr116();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr116(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr117();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr117(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr118();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr118(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr119();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr119(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr120();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr120(String value);

    /**
     * <h2>Get CSS attribute</h2>
     *
     * @return Return CSS attribute
     */
    String getAttr121();

    /**
     * <h2>Set CSS attribute</h2>
     *
     * @param value Value
     */
    void setAttr121(String value);
}
