/*
 * Declares 122 string attributes, numbered 1 to 122, each with a getter and a setter, for 244
 * abstract methods in all. The interface holds no fields, constants or default methods. Each
 * implementing class therefore decides how the values are stored, whether null or empty strings
 * are accepted and what an unset attribute returns. Nothing here links one numbered attribute to
 * another or requires any order of calls.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.composite2;

/**
 * Every method is implicitly public and abstract. Adding, removing or renaming a pair breaks each
 * implementer and each caller at compile time until both sides match, so keep each getter and
 * setter paired under the same number.
 */
public interface TextProperties {

	/**
	 * Returns a String. The contract does not say whether an attribute that was never set yields
	 * null, an empty string or something else, so callers should check the implementation before
	 * relying on one of these.
	 */
	String getAttribute1();

	/**
	 * Returns nothing and declares no checked exceptions, so an implementation can reject a value
	 * only by throwing an unchecked exception. Callers get no result telling them the value was
	 * accepted.
	 */
	void setAttribute1(String value);

	String getAttribute2();

	void setAttribute2(String value);

	String getAttribute3();

	void setAttribute3(String value);

	String getAttribute4();

	void setAttribute4(String value);

	String getAttribute5();

	void setAttribute5(String value);

	String getAttribute6();

	void setAttribute6(String value);

	String getAttribute7();

	void setAttribute7(String value);

	String getAttribute8();

	void setAttribute8(String value);

	String getAttribute9();

	void setAttribute9(String value);

	/**
	 * Names share prefixes: a plain text search for getAttribute1 also matches getAttribute10 to
	 * getAttribute19 and getAttribute100 to getAttribute122. Match the whole word when renaming
	 * one attribute or finding its uses.
	 */
	String getAttribute10();

	void setAttribute10(String value);

	String getAttribute11();

	void setAttribute11(String value);

	String getAttribute12();

	void setAttribute12(String value);

	String getAttribute13();

	void setAttribute13(String value);

	String getAttribute14();

	void setAttribute14(String value);

	String getAttribute15();

	void setAttribute15(String value);

	String getAttribute16();

	void setAttribute16(String value);

	String getAttribute17();

	void setAttribute17(String value);

	String getAttribute18();

	void setAttribute18(String value);

	String getAttribute19();

	void setAttribute19(String value);

	String getAttribute20();

	void setAttribute20(String value);

	String getAttribute21();

	void setAttribute21(String value);

	String getAttribute22();

	void setAttribute22(String value);

	String getAttribute23();

	void setAttribute23(String value);

	String getAttribute24();

	void setAttribute24(String value);

	String getAttribute25();

	void setAttribute25(String value);

	String getAttribute26();

	void setAttribute26(String value);

	String getAttribute27();

	void setAttribute27(String value);

	String getAttribute28();

	void setAttribute28(String value);

	String getAttribute29();

	void setAttribute29(String value);

	String getAttribute30();

	/**
	 * The interface does not require a getter to return exactly what the matching setter was
	 * given; the pairing rests on the shared number in the names only.
	 */
	void setAttribute30(String value);

	String getAttribute31();

	void setAttribute31(String value);

	String getAttribute32();

	void setAttribute32(String value);

	String getAttribute33();

	void setAttribute33(String value);

	String getAttribute34();

	void setAttribute34(String value);

	String getAttribute35();

	void setAttribute35(String value);

	String getAttribute36();

	void setAttribute36(String value);

	String getAttribute37();

	void setAttribute37(String value);

	String getAttribute38();

	void setAttribute38(String value);

	String getAttribute39();

	void setAttribute39(String value);

	String getAttribute40();

	void setAttribute40(String value);

	String getAttribute41();

	void setAttribute41(String value);

	String getAttribute42();

	void setAttribute42(String value);

	String getAttribute43();

	void setAttribute43(String value);

	String getAttribute44();

	void setAttribute44(String value);

	String getAttribute45();

	void setAttribute45(String value);

	String getAttribute46();

	void setAttribute46(String value);

	String getAttribute47();

	void setAttribute47(String value);

	String getAttribute48();

	void setAttribute48(String value);

	String getAttribute49();

	void setAttribute49(String value);

	String getAttribute50();

	void setAttribute50(String value);

	String getAttribute51();

	void setAttribute51(String value);

	String getAttribute52();

	void setAttribute52(String value);

	String getAttribute53();

	void setAttribute53(String value);

	String getAttribute54();

	void setAttribute54(String value);

	String getAttribute55();

	void setAttribute55(String value);

	String getAttribute56();

	void setAttribute56(String value);

	String getAttribute57();

	void setAttribute57(String value);

	String getAttribute58();

	void setAttribute58(String value);

	String getAttribute59();

	void setAttribute59(String value);

	String getAttribute60();

	void setAttribute60(String value);

	String getAttribute61();

	void setAttribute61(String value);

	String getAttribute62();

	void setAttribute62(String value);

	String getAttribute63();

	void setAttribute63(String value);

	String getAttribute64();

	void setAttribute64(String value);

	String getAttribute65();

	void setAttribute65(String value);

	String getAttribute66();

	void setAttribute66(String value);

	String getAttribute67();

	void setAttribute67(String value);

	String getAttribute68();

	void setAttribute68(String value);

	String getAttribute69();

	void setAttribute69(String value);

	String getAttribute70();

	void setAttribute70(String value);

	String getAttribute71();

	void setAttribute71(String value);

	String getAttribute72();

	void setAttribute72(String value);

	String getAttribute73();

	void setAttribute73(String value);

	String getAttribute74();

	void setAttribute74(String value);

	String getAttribute75();

	void setAttribute75(String value);

	String getAttribute76();

	void setAttribute76(String value);

	String getAttribute77();

	void setAttribute77(String value);

	String getAttribute78();

	void setAttribute78(String value);

	String getAttribute79();

	void setAttribute79(String value);

	String getAttribute80();

	void setAttribute80(String value);

	String getAttribute81();

	void setAttribute81(String value);

	String getAttribute82();

	void setAttribute82(String value);

	String getAttribute83();

	void setAttribute83(String value);

	String getAttribute84();

	void setAttribute84(String value);

	String getAttribute85();

	void setAttribute85(String value);

	String getAttribute86();

	void setAttribute86(String value);

	String getAttribute87();

	void setAttribute87(String value);

	String getAttribute88();

	void setAttribute88(String value);

	String getAttribute89();

	void setAttribute89(String value);

	String getAttribute90();

	void setAttribute90(String value);

	String getAttribute91();

	void setAttribute91(String value);

	String getAttribute92();

	void setAttribute92(String value);

	String getAttribute93();

	void setAttribute93(String value);

	String getAttribute94();

	void setAttribute94(String value);

	String getAttribute95();

	void setAttribute95(String value);

	String getAttribute96();

	void setAttribute96(String value);

	String getAttribute97();

	void setAttribute97(String value);

	String getAttribute98();

	void setAttribute98(String value);

	String getAttribute99();

	void setAttribute99(String value);

	/**
	 * From here the numbers have three digits. When member names are sorted as text, Attribute100
	 * to Attribute109 fall between Attribute10 and Attribute11, and Attribute110 to Attribute119
	 * follow Attribute11, so alphabetical member lists do not follow the numbering.
	 */
	String getAttribute100();

	void setAttribute100(String value);

	String getAttribute101();

	void setAttribute101(String value);

	String getAttribute102();

	void setAttribute102(String value);

	String getAttribute103();

	void setAttribute103(String value);

	String getAttribute104();

	void setAttribute104(String value);

	String getAttribute105();

	void setAttribute105(String value);

	String getAttribute106();

	void setAttribute106(String value);

	String getAttribute107();

	void setAttribute107(String value);

	String getAttribute108();

	void setAttribute108(String value);

	String getAttribute109();

	void setAttribute109(String value);

	String getAttribute110();

	void setAttribute110(String value);

	String getAttribute111();

	void setAttribute111(String value);

	String getAttribute112();

	void setAttribute112(String value);

	String getAttribute113();

	void setAttribute113(String value);

	String getAttribute114();

	void setAttribute114(String value);

	String getAttribute115();

	void setAttribute115(String value);

	String getAttribute116();

	void setAttribute116(String value);

	String getAttribute117();

	void setAttribute117(String value);

	String getAttribute118();

	void setAttribute118(String value);

	String getAttribute119();

	void setAttribute119(String value);

	String getAttribute120();

	void setAttribute120(String value);

	String getAttribute121();

	void setAttribute121(String value);

	/**
	 * This is the last pair. The numbering runs from 1 to 122 with no gaps, so an implementation
	 * is complete when it defines 122 getters and 122 setters with matching numbers.
	 */
	String getAttribute122();

	void setAttribute122(String value);
}
