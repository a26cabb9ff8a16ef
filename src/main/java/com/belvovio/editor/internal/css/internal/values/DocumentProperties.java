/*
 * Declares a getter and setter pair for each of 122 numbered string properties, numbered 1 through
 * 122 with no gaps, and each getter shares its number with exactly one setter. Each value is an
 * untyped string that is known only by its number, so callers must agree among themselves on what
 * each number holds. Nothing here fixes defaults, null handling or the range of values allowed.
 */
package com.belvovio.editor.internal.css.internal.values;

public abstract interface DocumentProperties
{
	public abstract String getProperty1();

	public abstract void setProperty1(String value);

	public abstract String getProperty2();

	public abstract void setProperty2(String value);

	public abstract String getProperty3();

	public abstract void setProperty3(String value);

	public abstract String getProperty4();

	public abstract void setProperty4(String value);

	public abstract String getProperty5();

	public abstract void setProperty5(String value);

	public abstract String getProperty6();

	public abstract void setProperty6(String value);

	public abstract String getProperty7();

	public abstract void setProperty7(String value);

	public abstract String getProperty8();

	public abstract void setProperty8(String value);

	public abstract String getProperty9();

	public abstract void setProperty9(String value);

	public abstract String getProperty10();

	public abstract void setProperty10(String value);

	public abstract String getProperty11();

	public abstract void setProperty11(String value);

	public abstract String getProperty12();

	public abstract void setProperty12(String value);

	public abstract String getProperty13();

	public abstract void setProperty13(String value);

	public abstract String getProperty14();

	public abstract void setProperty14(String value);

	public abstract String getProperty15();

	public abstract void setProperty15(String value);

	public abstract String getProperty16();

	public abstract void setProperty16(String value);

	public abstract String getProperty17();

	public abstract void setProperty17(String value);

	public abstract String getProperty18();

	public abstract void setProperty18(String value);

	public abstract String getProperty19();

	public abstract void setProperty19(String value);

	public abstract String getProperty20();

	public abstract void setProperty20(String value);

	public abstract String getProperty21();

	public abstract void setProperty21(String value);

	public abstract String getProperty22();

	public abstract void setProperty22(String value);

	public abstract String getProperty23();

	public abstract void setProperty23(String value);

	public abstract String getProperty24();

	public abstract void setProperty24(String value);

	public abstract String getProperty25();

	public abstract void setProperty25(String value);

	public abstract String getProperty26();

	public abstract void setProperty26(String value);

	public abstract String getProperty27();

	public abstract void setProperty27(String value);

	public abstract String getProperty28();

	public abstract void setProperty28(String value);

	public abstract String getProperty29();

	public abstract void setProperty29(String value);

	public abstract String getProperty30();

	public abstract void setProperty30(String value);

	public abstract String getProperty31();

	public abstract void setProperty31(String value);

	public abstract String getProperty32();

	public abstract void setProperty32(String value);

	public abstract String getProperty33();

	public abstract void setProperty33(String value);

	public abstract String getProperty34();

	public abstract void setProperty34(String value);

	public abstract String getProperty35();

	public abstract void setProperty35(String value);

	public abstract String getProperty36();

	public abstract void setProperty36(String value);

	public abstract String getProperty37();

	public abstract void setProperty37(String value);

	public abstract String getProperty38();

	public abstract void setProperty38(String value);

	public abstract String getProperty39();

	public abstract void setProperty39(String value);

	public abstract String getProperty40();

	public abstract void setProperty40(String value);

	public abstract String getProperty41();

	public abstract void setProperty41(String value);

	public abstract String getProperty42();

	public abstract void setProperty42(String value);

	public abstract String getProperty43();

	public abstract void setProperty43(String value);

	public abstract String getProperty44();

	public abstract void setProperty44(String value);

	public abstract String getProperty45();

	public abstract void setProperty45(String value);

	public abstract String getProperty46();

	public abstract void setProperty46(String value);

	public abstract String getProperty47();

	public abstract void setProperty47(String value);

	public abstract String getProperty48();

	public abstract void setProperty48(String value);

	public abstract String getProperty49();

	public abstract void setProperty49(String value);

	public abstract String getProperty50();

	public abstract void setProperty50(String value);

	public abstract String getProperty51();

	public abstract void setProperty51(String value);

	public abstract String getProperty52();

	public abstract void setProperty52(String value);

	public abstract String getProperty53();

	public abstract void setProperty53(String value);

	public abstract String getProperty54();

	public abstract void setProperty54(String value);

	public abstract String getProperty55();

	public abstract void setProperty55(String value);

	public abstract String getProperty56();

	public abstract void setProperty56(String value);

	public abstract String getProperty57();

	public abstract void setProperty57(String value);

	public abstract String getProperty58();

	public abstract void setProperty58(String value);

	public abstract String getProperty59();

	public abstract void setProperty59(String value);

	public abstract String getProperty60();

	public abstract void setProperty60(String value);

	public abstract String getProperty61();

	public abstract void setProperty61(String value);

	public abstract String getProperty62();

	public abstract void setProperty62(String value);

	public abstract String getProperty63();

	public abstract void setProperty63(String value);

	public abstract String getProperty64();

	public abstract void setProperty64(String value);

	public abstract String getProperty65();

	public abstract void setProperty65(String value);

	public abstract String getProperty66();

	public abstract void setProperty66(String value);

	public abstract String getProperty67();

	public abstract void setProperty67(String value);

	public abstract String getProperty68();

	public abstract void setProperty68(String value);

	public abstract String getProperty69();

	public abstract void setProperty69(String value);

	public abstract String getProperty70();

	public abstract void setProperty70(String value);

	public abstract String getProperty71();

	public abstract void setProperty71(String value);

	public abstract String getProperty72();

	public abstract void setProperty72(String value);

	public abstract String getProperty73();

	public abstract void setProperty73(String value);

	public abstract String getProperty74();

	public abstract void setProperty74(String value);

	public abstract String getProperty75();

	public abstract void setProperty75(String value);

	public abstract String getProperty76();

	public abstract void setProperty76(String value);

	public abstract String getProperty77();

	public abstract void setProperty77(String value);

	public abstract String getProperty78();

	public abstract void setProperty78(String value);

	public abstract String getProperty79();

	public abstract void setProperty79(String value);

	public abstract String getProperty80();

	public abstract void setProperty80(String value);

	public abstract String getProperty81();

	public abstract void setProperty81(String value);

	public abstract String getProperty82();

	public abstract void setProperty82(String value);

	public abstract String getProperty83();

	public abstract void setProperty83(String value);

	public abstract String getProperty84();

	public abstract void setProperty84(String value);

	public abstract String getProperty85();

	public abstract void setProperty85(String value);

	public abstract String getProperty86();

	public abstract void setProperty86(String value);

	public abstract String getProperty87();

	public abstract void setProperty87(String value);

	public abstract String getProperty88();

	public abstract void setProperty88(String value);

	public abstract String getProperty89();

	public abstract void setProperty89(String value);

	public abstract String getProperty90();

	public abstract void setProperty90(String value);

	public abstract String getProperty91();

	public abstract void setProperty91(String value);

	public abstract String getProperty92();

	public abstract void setProperty92(String value);

	public abstract String getProperty93();

	public abstract void setProperty93(String value);

	public abstract String getProperty94();

	public abstract void setProperty94(String value);

	public abstract String getProperty95();

	public abstract void setProperty95(String value);

	public abstract String getProperty96();

	public abstract void setProperty96(String value);

	public abstract String getProperty97();

	public abstract void setProperty97(String value);

	public abstract String getProperty98();

	public abstract void setProperty98(String value);

	public abstract String getProperty99();

	public abstract void setProperty99(String value);

	public abstract String getProperty100();

	public abstract void setProperty100(String value);

	public abstract String getProperty101();

	public abstract void setProperty101(String value);

	public abstract String getProperty102();

	public abstract void setProperty102(String value);

	public abstract String getProperty103();

	public abstract void setProperty103(String value);

	public abstract String getProperty104();

	public abstract void setProperty104(String value);

	public abstract String getProperty105();

	public abstract void setProperty105(String value);

	public abstract String getProperty106();

	public abstract void setProperty106(String value);

	public abstract String getProperty107();

	public abstract void setProperty107(String value);

	public abstract String getProperty108();

	public abstract void setProperty108(String value);

	public abstract String getProperty109();

	public abstract void setProperty109(String value);

	public abstract String getProperty110();

	public abstract void setProperty110(String value);

	public abstract String getProperty111();

	public abstract void setProperty111(String value);

	public abstract String getProperty112();

	public abstract void setProperty112(String value);

	public abstract String getProperty113();

	public abstract void setProperty113(String value);

	public abstract String getProperty114();

	public abstract void setProperty114(String value);

	public abstract String getProperty115();

	public abstract void setProperty115(String value);

	public abstract String getProperty116();

	public abstract void setProperty116(String value);

	public abstract String getProperty117();

	public abstract void setProperty117(String value);

	public abstract String getProperty118();

	public abstract void setProperty118(String value);

	public abstract String getProperty119();

	public abstract void setProperty119(String value);

	public abstract String getProperty120();

	public abstract void setProperty120(String value);

	public abstract String getProperty121();

	public abstract void setProperty121(String value);

	public abstract String getProperty122();

	public abstract void setProperty122(String value);
}
