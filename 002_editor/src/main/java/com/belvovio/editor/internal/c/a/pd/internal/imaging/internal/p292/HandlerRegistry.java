/*
 * Builds one fixed, shared collection of z21 objects and hands it out on request. A single static
 * array is filled once, when the class is initialized, with a freshly constructed instance of each
 * listed p451 class, using each class's no-argument constructor. getHandlers passes that same
 * array to m1 of the p558 z113 class and returns its result as an lu of z21. The array is the only
 * state, so every HandlerRegistry instance reads the same objects, and no shown code adds, removes
 * or replaces entries after initialization.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p292;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z100;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z101;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z102;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z103;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z104;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z105;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z106;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z107;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z108;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z109;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z11;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z110;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z111;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z112;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z113;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z114;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z115;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z116;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z117;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z118;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z119;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z120;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z121;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z122;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z123;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z124;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z125;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z126;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z127;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z128;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z129;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z13;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z130;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z131;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z132;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z133;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z134;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z135;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z136;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z137;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z138;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z139;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z140;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z141;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z142;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z143;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z144;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z145;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z146;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z147;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z148;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z149;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z15;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z150;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z151;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z152;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z153;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z154;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z155;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z156;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z157;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z158;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z159;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z160;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z161;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z162;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z163;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z164;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z165;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z166;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z167;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z168;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z169;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z170;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z171;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z172;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z173;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z174;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z175;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z176;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z177;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z178;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z179;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z180;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z181;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z182;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z183;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z184;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z185;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z186;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z187;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z188;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z189;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z190;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z191;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z192;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z193;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z194;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z195;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z196;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z197;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z198;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z199;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z200;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z201;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z202;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z203;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z204;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z205;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z206;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z207;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z208;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z209;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z210;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z211;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z212;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z213;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z214;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z215;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z216;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z217;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z218;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z219;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z22;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z220;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z221;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z222;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z223;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z23;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z25;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z26;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z27;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z28;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z29;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z30;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z31;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z33;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z34;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z35;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z36;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z37;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z38;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z39;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z40;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z41;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z42;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z43;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z44;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z45;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z46;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z47;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z48;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z49;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z50;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z51;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z52;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z53;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z54;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z55;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z56;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z57;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z58;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z59;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z60;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z61;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z62;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z63;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z64;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z65;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z66;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z67;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z68;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z69;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z7;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z70;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z71;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z72;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z73;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z74;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z75;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z76;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z77;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z78;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z79;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z8;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z80;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z81;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z82;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z83;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z84;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z85;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z86;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z87;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z88;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z89;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z90;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z91;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z92;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z93;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z94;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z95;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z96;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z97;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z98;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z99;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p557.z21;
import com.belvovio.editor.internal.c.a.pd.internal.l63u.lu;

/**
 * The class is package-private and has only the implicit no-argument constructor, so only code in
 * this package can create one. An instance is still needed to call getHandlers, even though the
 * method reads nothing but static data.
 */
class HandlerRegistry {
    /**
     * The literal is evaluated once, during class initialization, so all elements exist before any
     * instance can use them. If any of these constructors throws, initialization fails with
     * ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
     * Each class listed must be assignable to the imported p557 z21, because that is the element
     * type. The p451 z21 entry is written fully qualified because the simple name z21 already
     * refers to the p557 type. A new entry needs its import plus a new expression here, and the
     * same qualification if its simple name clashes with an import. The elements reach m1 in
     * exactly the order written here.
     */
    private static z21[] handlers = new z21[]{new z207(), new z186(), new z203(), new z206(), new z208(), new z204(), new z202(), new z209(), new z205(), new z219(), new z221(), new z220(), new z6(), new z218(), new z14(), new z8(), new z211(), new z2(), new z13(), new z18(), new z10(), new z215(), new z4(), new z20(), new z19(), new z11(), new z216(), new z5(), new z16(), new z9(), new z213(), new z3(), new z217(), new z12(), new z222(), new z15(), new z17(), new z214(), new z212(), new z7(), new z22(), new z223(), new z1(), new z158(), new z171(), new com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p451.z21(), new z112(), new z200(), new z165(), new z77(), new z23(), new z55(), new z37(), new z125(), new z127(), new z126(), new z123(), new z124(), new z99(), new z101(), new z100(), new z97(), new z98(), new z107(), new z195(), new z81(), new z132(), new z83(), new z82(), new z188(), new z95(), new z96(), new z93(), new z56(), new z76(), new z113(), new z114(), new z196(), new z197(), new z193(), new z139(), new z143(), new z142(), new z145(), new z141(), new z144(), new z159(), new z151(), new z156(), new z146(), new z149(), new z147(), new z148(), new z53(), new z198(), new z94(), new z154(), new z155(), new z157(), new z153(), new z138(), new z184(), new z108(), new z152(), new z115(), new z187(), new z54(), new z34(), new z185(), new z57(), new z87(), new z88(), new z194(), new z103(), new z102(), new z104(), new z36(), new z35(), new z175(), new z26(), new z24(), new z25(), new z67(), new z59(), new z60(), new z58(), new z65(), new z66(), new z62(), new z61(), new z63(), new z64(), new z128(), new z131(), new z130(), new z129(), new z75(), new z89(), new z91(), new z92(), new z90(), new z52(), new z51(), new z45(), new z46(), new z47(), new z48(), new z49(), new z50(), new z44(), new z43(), new z39(), new z42(), new z38(), new z182(), new z41(), new z40(), new z119(), new z120(), new z122(), new z121(), new z68(), new z166(), new z69(), new z70(), new z71(), new z84(), new z105(), new z27(), new z210(), new z79(), new z29(), new z31(), new z32(), new z80(), new z30(), new z28(), new z111(), new z78(), new z150(), new z116(), new z117(), new z118(), new z199(), new z140(), new z85(), new z109(), new z86(), new z110(), new z134(), new z135(), new z136(), new z137(), new z172(), new z174(), new z173(), new z133(), new z74(), new z73(), new z72(), new z192(), new z191(), new z33(), new z161(), new z160(), new z106(), new z163(), new z164(), new z181(), new z170(), new z183(), new z178(), new z162(), new z177(), new z179(), new z180(), new z169(), new z167(), new z168(), new z189(), new z176(), new z190(), new z201()};

    /**
     * Each call passes the same static array, built at initialization, to m1, so the handler
     * objects reachable from every call and every instance are the ones created once in that
     * array. The element type of the result is the p557 z21 imported above, not the p451 class of
     * the same simple name.
     */
    public lu<z21> getHandlers() {
        // The p558 z113 class is written with its full package because the simple name z113 is
        // already bound to the imported p451 z113, so the two names refer to different classes.
        // Whatever m1 returns is returned unchanged, and it must have the type lu of z21 for this
        // line to compile.
        return com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p558.z113.m1(handlers);
    }
}
