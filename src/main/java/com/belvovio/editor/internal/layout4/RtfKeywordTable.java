/*
 * Maps RTF control words, stored with their leading backslash, to TypedName entries that pair each
 * word with a numeric type id. The static initializer fills one HashMap through register when the
 * class loads; lookup is the only read path afterwards. Ids are given explicitly per call, so the
 * order of the register calls does not decide them, and several groups are listed out of numeric
 * order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class RtfKeywordTable {
    /**
     * Static and shared; written only by register during class initialization.
     */
    private static java.util.HashMap<String, com.belvovio.editor.internal.layout4.TypedName> controlWords;

    static {
        controlWords = new java.util.HashMap<String, com.belvovio.editor.internal.layout4.TypedName>();
        // Registered first yet given id 7, between the \info group at 6 and \title at 8.
        register("\\generator", 7);
        register("\\rtf", 0);
        // Color table, font table and the font subgroups for alternate names, PANOSE data and
        // embedded fonts.
        register("\\colortbl", 1);
        register("\\fonttbl", 2);
        register("\\falt", 3);
        register("\\panose", 4);
        register("\\fontemb", 5);
        register("\\info", 6);
        register("\\title", 8);
        register("\\subject", 9);
        register("\\author", 10);
        register("\\manager", 11);
        register("\\company", 12);
        register("\\hlinkbase", 13);
        register("\\operator", 14);
        register("\\category", 15);
        register("\\keywords", 16);
        register("\\doccomm", 17);
        register("\\creatim", 18);
        register("\\revtim", 19);
        register("\\printim", 20);
        register("\\userprops", 21);
        register("\\propname", 22);
        register("\\staticval", 23);
        register("\\linkval", 24);
        register("\\template", 25);
        register("\\xform", 26);
        register("\\docvar", 27);
        // Style sheet plus the paragraph, character and table style words, ids 28 to 31.
        register("\\stylesheet", 28);
        register("\\s", 29);
        register("\\cs", 30);
        register("\\ts", 31);
        // Headers and footers in plain, right-page, left-page and first-page variants, ids 32 to
        // 39.
        register("\\header", 32);
        register("\\headerr", 33);
        register("\\footer", 34);
        register("\\footerr", 35);
        register("\\headerl", 36);
        register("\\headerf", 37);
        register("\\footerl", 38);
        register("\\footerf", 39);
        // Fields with their instruction and result parts, then form-field subdestinations up to id
        // 51.
        register("\\field", 40);
        register("\\fldinst", 41);
        register("\\fldrslt", 42);
        register("\\formfield", 43);
        register("\\ffname", 44);
        register("\\ffhelptext", 45);
        register("\\ffstattext", 46);
        register("\\ffentrymcr", 47);
        register("\\ffexitmcr", 48);
        register("\\ffdeftext", 49);
        register("\\ffformat", 50);
        register("\\ffl", 51);
        register("\\protusertbl", 52);
        register("\\protstart", 53);
        register("\\protend", 54);
        // Move-from and move-to range words are listed out of numeric order: 57, 55, 58, 56.
        register("\\mvfmf", 57);
        register("\\mvtof", 55);
        register("\\mvfml", 58);
        register("\\mvtol", 56);
        // Bookmark start and end.
        register("\\bkmkstart", 59);
        register("\\bkmkend", 60);
        // List and list override tables, ids 61 to 71; \lfolevel (70) is registered after
        // \listpicture (71).
        register("\\listtable", 61);
        register("\\list", 62);
        register("\\listname", 63);
        register("\\liststylename", 64);
        register("\\listlevel", 65);
        register("\\leveltext", 66);
        register("\\levelnumbers", 67);
        register("\\listoverridetable", 68);
        register("\\listoverride", 69);
        register("\\listpicture", 71);
        register("\\lfolevel", 70);
        // Annotation destinations and the annotation range start and end, ids 72 to 78.
        register("\\annotation", 72);
        register("\\atnid", 73);
        register("\\atnauthor", 74);
        register("\\atnref", 75);
        register("\\atndate", 76);
        register("\\atrfstart", 77);
        register("\\atrfend", 78);
        register("\\defchp", 79);
        // Footnotes, then separator, continuation separator and continuation notice, first for
        // footnotes and then for endnotes.
        register("\\footnote", 80);
        register("\\ftnsep", 81);
        register("\\ftnsepc", 82);
        register("\\ftncn", 83);
        register("\\aftnsep", 84);
        register("\\aftnsepc", 85);
        register("\\aftncn", 86);
        register("\\nesttableprops", 87);
        register("\\revtbl", 88);
        // Shapes and shape groups, shape properties as name and value pairs, hyperlinks and shape
        // text.
        register("\\shp", 89);
        register("\\shpgrp", 90);
        register("\\shpinst", 91);
        register("\\sp", 92);
        register("\\sn", 93);
        register("\\sv", 94);
        register("\\hl", 95);
        register("\\hlloc", 96);
        register("\\hlsrc", 97);
        register("\\hlfr", 98);
        register("\\shptxt", 99);
        register("\\shppict", 100);
        register("\\do", 101);
        register("\\dptxbxtext", 102);
        // Pictures, background, and embedded objects with their class, data and result.
        register("\\pict", 103);
        register("\\picprop", 104);
        register("\\background", 105);
        register("\\object", 106);
        register("\\objclass", 107);
        register("\\objdata", 108);
        register("\\result", 109);
        // Unicode alternative groups, followed by the protection password and hash words.
        register("\\upr", 110);
        register("\\ud", 111);
        register("\\password", 112);
        register("\\passwordhash", 113);
        register("\\writereservhash", 114);
        register("\\wgrffmtfilter", 115);
        register("\\latentstyles", 116);
        register("\\lsdlockedexcept", 117);
        // Old-style paragraph numbering with text before and after, ids 118 to 120.
        register("\\pn", 118);
        register("\\pntxtb", 119);
        register("\\pntxta", 120);
        // XML namespace table, custom XML open and close, and smart-tag names and attributes.
        register("\\xmlnstbl", 121);
        register("\\xmlns", 122);
        register("\\xmlopen", 123);
        register("\\xmlclose", 124);
        register("\\factoidname", 125);
        register("\\xmlname", 126);
        register("\\xmlattr", 127);
        register("\\xmlattrname", 128);
        register("\\xmlattrvalue", 129);
        // Table-of-contents and index entry words, then the file table at ids 135 and 136.
        register("\\tc", 130);
        register("\\tcn", 131);
        register("\\xe", 132);
        register("\\txe", 133);
        register("\\rxe", 134);
        register("\\filetbl", 135);
        register("\\file", 136);
        // Math words start at 138; no keyword takes id 137. Within the math block ids are not in
        // call order: \mboxPr at 200 is registered before \mdPr at 151.
        register("\\moMathPara", 138);
        register("\\moMath", 139);
        register("\\maccPr", 140);
        register("\\mbarPr", 141);
        register("\\mborderBoxPr", 142);
        register("\\mhideBot", 143);
        register("\\mhideLeft", 144);
        register("\\mhideRight", 145);
        register("\\mhideTop", 146);
        register("\\mstrikeBLTR", 147);
        register("\\mstrikeH", 148);
        register("\\mstrikeTLBR", 149);
        register("\\mstrikeV", 150);
        register("\\mboxPr", 200);
        register("\\mdiff", 201);
        register("\\mnoBreak", 202);
        register("\\mopEmu", 203);
        register("\\mbrk", 204);
        register("\\mlit", 205);
        register("\\margSz", 206);
        register("\\mdPr", 151);
        register("\\mbegChr", 152);
        register("\\mendChr", 153);
        register("\\msepChr", 154);
        register("\\mshp", 155);
        register("\\meqArrPr", 156);
        register("\\mbaseJc", 161);
        register("\\mmaxDist", 157);
        register("\\mobjDist", 158);
        register("\\mrSp", 159);
        register("\\mrSpRule", 160);
        register("\\mfPr", 162);
        register("\\mfuncPr", 164);
        register("\\mgroupChrPr", 165);
        register("\\mpos", 166);
        register("\\mvertJc", 167);
        register("\\mlimLowPr", 168);
        register("\\mlimUppPr", 169);
        register("\\mmPr", 170);
        register("\\mplcHide", 171);
        register("\\mcGp", 172);
        register("\\mcGpRule", 173);
        register("\\mcSp", 174);
        register("\\mnaryPr", 175);
        register("\\mlimLoc", 176);
        register("\\msubHide", 177);
        register("\\msupHide", 178);
        register("\\mgrow", 180);
        register("\\mchr", 179);
        register("\\mphantPr", 217);
        register("\\mshow", 218);
        register("\\mtransp", 219);
        register("\\mzeroAsc", 220);
        register("\\mzeroDesc", 221);
        register("\\mzeroWid", 222);
        register("\\mradPr", 181);
        register("\\mdegHide", 182);
        register("\\msPrePr", 183);
        register("\\msSubPr", 184);
        register("\\msSubSupPr", 185);
        register("\\malnScr", 186);
        register("\\msSupPr", 187);
        register("\\mctrlPr", 188);
        register("\\mr", 195);
        register("\\mmcs", 193);
        register("\\mmc", 194);
        register("\\mmcPr", 190);
        register("\\mcount", 191);
        register("\\mmcJc", 192);
        register("\\macc", 196);
        register("\\mbar", 197);
        register("\\mborderBox", 198);
        register("\\mbox", 199);
        register("\\md", 207);
        register("\\meqArr", 208);
        register("\\mf", 209);
        // Listed among the math objects but takes id 163.
        register("\\mtype", 163);
        register("\\mfunc", 210);
        register("\\mgroupChr", 211);
        register("\\mlimLow", 212);
        register("\\mlimUpp", 213);
        register("\\mm", 214);
        register("\\mmr", 228);
        register("\\mnary", 215);
        register("\\mphant", 216);
        register("\\mrad", 223);
        register("\\msPre", 224);
        register("\\msSub", 225);
        register("\\msSubSup", 226);
        register("\\msSup", 227);
        register("\\moMathParaPr", 229);
        register("\\margPr", 189);
        // No keyword takes id 230; \svb continues at 231.
        register("\\svb", 231);
        // Old character, section, paragraph and table property words for revisions.
        register("\\oldcprops", 232);
        register("\\oldsprops", 233);
        register("\\oldpprops", 234);
        register("\\oldtprops", 235);
        // Mail merge and its data source subdestinations, ids 236 to 255.
        register("\\mailmerge", 236);
        register("\\mmconnectstrdata", 237);
        register("\\mmconnectstr", 238);
        register("\\mmquery", 239);
        register("\\mmdatasource", 240);
        register("\\mmheadersource", 241);
        register("\\mmaddfieldname", 242);
        register("\\mmmailsubject", 243);
        register("\\mmodso", 244);
        register("\\mmodsoudl", 245);
        register("\\mmodsoudldata", 246);
        register("\\mmodsotable", 247);
        register("\\mmodsosrc", 248);
        register("\\mmodsofilter", 249);
        register("\\mmodsosort", 250);
        register("\\mmodsofldmpdata", 251);
        register("\\mmodsoname", 252);
        register("\\mmodsomappedname", 253);
        register("\\mmodsorecipdata", 254);
        register("\\mmodsouniquetag", 255);
        // Theme data, color scheme mapping and data store, ids 256 to 258.
        register("\\themedata", 256);
        register("\\colorschememapping", 257);
        register("\\datastore", 258);
        register("\\atnparent", 259);
        register("\\atnicn", 260);
        register("\\hsv", 261);
        register("\\objtime", 262);
        register("\\objalias", 263);
        register("\\objsect", 264);
        register("\\pgptbl", 265);
        register("\\pgp", 266);
        // \pnseclvl (268) precedes \rsidtbl (267); for a HashMap the order is irrelevant.
        register("\\pnseclvl", 268);
        register("\\rsidtbl", 267);
    }

    /**
     * The keyword must equal a stored name exactly, backslash and letter case included, since
     * HashMap compares String keys with equals; \mr and \mmr, for instance, are separate entries.
     */
    static com.belvovio.editor.internal.layout4.TypedName lookup(String keyword) {
        return MapUtil.get(controlWords, keyword);
    }

    private static void register(String keyword, int type) {
        // The entry is filed under its own getName value, so lookup finds it by whatever name
        // TypedName keeps for the keyword.
        TypedName entry = new TypedName(keyword, type);
        MapUtil.put(controlWords, (entry.getName()), entry);
    }
}
