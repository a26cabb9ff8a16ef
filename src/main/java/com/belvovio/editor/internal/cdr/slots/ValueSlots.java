/*
 * Declares 122 pairs of String accessors, numbered 0 through 121 with no gaps. The interface
 * provides no storage, default methods or constants of its own.
 */
package com.belvovio.editor.internal.cdr.slots;

/**
 * String properties, each exposed as a getter and setter pair.
 */
public interface ValueSlots {
    /**
     * Every method here is abstract, so an implementing class must supply all 244 getters and
     * setters. Adding a pair here breaks every implementation until it adds the new pair too.
     */
    String getField0();

    /**
     * The interface does not say whether null or empty strings are accepted, or what a getter
     * returns before its setter has been called. Those rules belong to each implementation.
     */
    void setField0(String value);

    String getField1();

    void setField1(String value);

    String getField2();

    void setField2(String value);

    String getField3();

    void setField3(String value);

    String getField4();

    void setField4(String value);

    String getField5();

    void setField5(String value);

    String getField6();

    void setField6(String value);

    String getField7();

    void setField7(String value);

    String getField8();

    void setField8(String value);

    String getField9();

    void setField9(String value);

    String getField10();

    void setField10(String value);

    String getField11();

    void setField11(String value);

    String getField12();

    void setField12(String value);

    String getField13();

    void setField13(String value);

    String getField14();

    void setField14(String value);

    String getField15();

    void setField15(String value);

    String getField16();

    void setField16(String value);

    String getField17();

    void setField17(String value);

    String getField18();

    void setField18(String value);

    String getField19();

    void setField19(String value);

    String getField20();

    void setField20(String value);

    String getField21();

    void setField21(String value);

    String getField22();

    void setField22(String value);

    String getField23();

    void setField23(String value);

    String getField24();

    void setField24(String value);

    String getField25();

    void setField25(String value);

    String getField26();

    void setField26(String value);

    String getField27();

    void setField27(String value);

    String getField28();

    void setField28(String value);

    String getField29();

    void setField29(String value);

    String getField30();

    void setField30(String value);

    String getField31();

    void setField31(String value);

    String getField32();

    void setField32(String value);

    String getField33();

    void setField33(String value);

    String getField34();

    void setField34(String value);

    String getField35();

    void setField35(String value);

    String getField36();

    void setField36(String value);

    String getField37();

    void setField37(String value);

    String getField38();

    void setField38(String value);

    String getField39();

    void setField39(String value);

    String getField40();

    void setField40(String value);

    String getField41();

    void setField41(String value);

    String getField42();

    void setField42(String value);

    String getField43();

    void setField43(String value);

    String getField44();

    void setField44(String value);

    String getField45();

    void setField45(String value);

    String getField46();

    void setField46(String value);

    String getField47();

    void setField47(String value);

    String getField48();

    void setField48(String value);

    String getField49();

    void setField49(String value);

    String getField50();

    void setField50(String value);

    String getField51();

    void setField51(String value);

    String getField52();

    void setField52(String value);

    String getField53();

    void setField53(String value);

    String getField54();

    void setField54(String value);

    String getField55();

    void setField55(String value);

    String getField56();

    void setField56(String value);

    String getField57();

    void setField57(String value);

    String getField58();

    void setField58(String value);

    String getField59();

    void setField59(String value);

    String getField60();

    void setField60(String value);

    String getField61();

    void setField61(String value);

    String getField62();

    void setField62(String value);

    String getField63();

    void setField63(String value);

    String getField64();

    void setField64(String value);

    String getField65();

    void setField65(String value);

    String getField66();

    void setField66(String value);

    String getField67();

    void setField67(String value);

    String getField68();

    void setField68(String value);

    String getField69();

    void setField69(String value);

    String getField70();

    void setField70(String value);

    String getField71();

    void setField71(String value);

    String getField72();

    void setField72(String value);

    String getField73();

    void setField73(String value);

    String getField74();

    void setField74(String value);

    String getField75();

    void setField75(String value);

    String getField76();

    void setField76(String value);

    String getField77();

    void setField77(String value);

    String getField78();

    void setField78(String value);

    String getField79();

    void setField79(String value);

    String getField80();

    void setField80(String value);

    String getField81();

    void setField81(String value);

    String getField82();

    void setField82(String value);

    String getField83();

    void setField83(String value);

    String getField84();

    void setField84(String value);

    String getField85();

    void setField85(String value);

    String getField86();

    void setField86(String value);

    String getField87();

    void setField87(String value);

    String getField88();

    void setField88(String value);

    String getField89();

    void setField89(String value);

    String getField90();

    void setField90(String value);

    String getField91();

    void setField91(String value);

    String getField92();

    void setField92(String value);

    String getField93();

    void setField93(String value);

    String getField94();

    void setField94(String value);

    String getField95();

    void setField95(String value);

    String getField96();

    void setField96(String value);

    String getField97();

    void setField97(String value);

    String getField98();

    void setField98(String value);

    String getField99();

    void setField99(String value);

    String getField100();

    void setField100(String value);

    String getField101();

    void setField101(String value);

    String getField102();

    void setField102(String value);

    String getField103();

    void setField103(String value);

    String getField104();

    void setField104(String value);

    String getField105();

    void setField105(String value);

    String getField106();

    void setField106(String value);

    String getField107();

    void setField107(String value);

    String getField108();

    void setField108(String value);

    String getField109();

    void setField109(String value);

    String getField110();

    void setField110(String value);

    String getField111();

    void setField111(String value);

    String getField112();

    void setField112(String value);

    String getField113();

    void setField113(String value);

    String getField114();

    void setField114(String value);

    String getField115();

    void setField115(String value);

    String getField116();

    void setField116(String value);

    String getField117();

    void setField117(String value);

    String getField118();

    void setField118(String value);

    String getField119();

    void setField119(String value);

    String getField120();

    void setField120(String value);

    /**
     * The shared index number is the only link between a getter and its setter. Nothing here
     * requires getFieldN to return what setFieldN last received, so an implementation may store,
     * transform or ignore values as it chooses.
     */
    String getField121();

    void setField121(String value);
}
