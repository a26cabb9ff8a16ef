package com.belvovio.editor.internal.c.a.i.internal.font;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains common language constants.
 */
public final class LanguageCodes {
    /**
     * Each value is a locale identifier with the language in the low 10 bits and the regional
     * variant in the bits above. For example, 1078 is 0x0436: language 0x36, variant 1.
     */
    public static final int afrikaansLcid = 1078;

    /**
     * 1052 is 0x041C, language 0x1C with variant 1. The constant is also the key under which
     * getLanguageName finds "Albanian".
     */
    public static final int albanianLcid = 1052;

    /**
     * 1156 is 0x0484. The language part 0x84 is large, but the value still falls in the variant-1
     * band from 1024 to 2047.
     */
    public static final int alsatianLcid = 1156;

    /**
     * 1118 is 0x045E. Changing this number changes the map key, so a lookup by the old value would
     * return null.
     */
    public static final int amharicLcid = 1118;

    /**
     * All Arabic identifiers share language part 1 and differ only by multiples of 1024. 5121 = 5
     * * 1024 + 1, so Algeria is variant 5 (0x1401).
     */
    public static final int arabicAlgeriaLcid = 5121;

    /**
     * 15361 = 15 * 1024 + 1 (0x3C01), variant 15 of the Arabic language part.
     */
    public static final int arabicBahrainLcid = 15361;

    /**
     * 3073 = 3 * 1024 + 1 (0x0C01), variant 3.
     */
    public static final int arabicEgyptLcid = 3073;

    /**
     * 2049 = 2 * 1024 + 1 (0x0801), variant 2.
     */
    public static final int arabicIraqLcid = 2049;

    /**
     * 11265 = 11 * 1024 + 1 (0x2C01), variant 11.
     */
    public static final int arabicJordanLcid = 11265;

    /**
     * 13313 = 13 * 1024 + 1 (0x3401), variant 13.
     */
    public static final int arabicKuwaitLcid = 13313;

    /**
     * 12289 = 12 * 1024 + 1 (0x3001), variant 12.
     */
    public static final int arabicLebanonLcid = 12289;

    /**
     * 4097 = 4 * 1024 + 1 (0x1001), variant 4.
     */
    public static final int arabicLibyaLcid = 4097;

    /**
     * 6145 = 6 * 1024 + 1 (0x1801), variant 6.
     */
    public static final int arabicMoroccoLcid = 6145;

    /**
     * 8193 = 8 * 1024 + 1 (0x2001), variant 8.
     */
    public static final int arabicOmanLcid = 8193;

    /**
     * 16385 = 16 * 1024 + 1 (0x4001), the highest Arabic variant in this class.
     */
    public static final int arabicQatarLcid = 16385;

    /**
     * 1025 = 1 * 1024 + 1 (0x0401), variant 1 and the lowest Arabic identifier.
     */
    public static final int arabicSaudiArabiaLcid = 1025;

    /**
     * 10241 = 10 * 1024 + 1 (0x2801), variant 10.
     */
    public static final int arabicSyriaLcid = 10241;

    /**
     * 7169 = 7 * 1024 + 1 (0x1C01), variant 7.
     */
    public static final int arabicTunisiaLcid = 7169;

    /**
     * 14337 = 14 * 1024 + 1 (0x3801), variant 14. Its map name is spelled "Arabic_U_A_E".
     */
    public static final int arabicUaeLcid = 14337;

    /**
     * 9217 = 9 * 1024 + 1 (0x2401), variant 9. Together the Arabic entries fill variants 1 to 16
     * with no gaps.
     */
    public static final int arabicYemenLcid = 9217;

    /**
     * The locale identifier for the Armenian neutral culture.
     */
    public static final int armenianLcid = 1067;

    /**
     * The locale identifier for the Assamese neutral culture.
     */
    public static final int assameseLcid = 1101;

    /**
     * The locale identifier for the Azeri Cyrillic (Azerbaijan) culture.
     */
    public static final int azeriCyrillicLcid = 2092;

    /**
     * The locale identifier for the Azeri Latin (Azerbaijan) culture.
     */
    public static final int azeriLatinLcid = 1068;

    /**
     * The locale identifier for the Bashkir neutral culture.
     */
    public static final int bashkirLcid = 1133;

    /**
     * The locale identifier for the Basque neutral culture.
     */
    public static final int basqueLcid = 1069;

    /**
     * The locale identifier for the Belarusian neutral culture.
     */
    public static final int belarusianLcid = 1059;

    /**
     * 2117 is 0x0845 and bengaliIndiaLcid 1093 is 0x0445. Both have language part 0x45 with
     * variants 2 and 1, so the two values differ by exactly 1024.
     */
    public static final int bengaliBangladeshLcid = 2117;

    /**
     * The locale identifier for the Bengali culture in India.
     */
    public static final int bengaliIndiaLcid = 1093;

    /**
     * The culture identifier for the Bosnian culture in Bosnia and Herzegovina.
     */
    public static final int bosnianCyrillicLcid = 8218;

    /**
     * The culture identifier for the Bosnian Latin culture in Bosnia and
     * Herzegovina.
     */
    public static final int bosnianLatinLcid = 5146;

    /**
     * The culture identifier for the Breton neutral culture.
     */
    public static final int bretonLcid = 1150;

    /**
     * The culture identifier for the Bulgarian culture in Bulgaria.
     */
    public static final int bulgarianLcid = 1026;

    /**
     * The culture identifier for the Catalan culture.
     */
    public static final int catalanLcid = 1027;

    /**
     * The culture identifier for the Chinese culture in the Hong Kong SAR.
     */
    public static final int chineseHongKongLcid = 3076;

    /**
     * The culture identifier for the Chinese culture in Macau SAR.
     */
    public static final int chineseMacaoLcid = 5124;

    /**
     * The culture identifier for the simplified Chinese culture in the People's
     * Republic of China.
     */
    public static final int chinesePrcLcid = 2052;

    /**
     * The culture identifier for the simplified Chinese culture in Singapore.
     */
    public static final int chineseSingaporeLcid = 4100;

    /**
     * The culture identifier for the traditional Chinese culture in the
     * Taiwan region.
     */
    public static final int chineseTaiwanLcid = 1028;

    /**
     * The culture identifier for the Corsican neutral culture.
     */
    public static final int corsicanLcid = 1155;

    /**
     * The culture identifier for the Croatian culture in Croatia.
     */
    public static final int croatianLcid = 1050;

    /**
     * The culture identifier for the Croatian Latin culture in Croatia.
     */
    public static final int croatianLatinLcid = 4122;

    /**
     * The culture identifier for the Czech culture in the Czech Republic.
     */
    public static final int czechLcid = 1029;

    /**
     * The culture identifier for the Danish culture in Denmark.
     */
    public static final int danishLcid = 1030;

    /**
     * The culture identifier for the Dari neutral culture.
     */
    public static final int dariLcid = 1164;

    /**
     * The culture identifier for the Divehi neutral culture.
     */
    public static final int divehiLcid = 1125;

    /**
     * The culture identifier for the Dutch culture in Belgium.
     */
    public static final int dutchBelgiumLcid = 2067;

    /**
     * The culture identifier for the Dutch culture in the Netherlands.
     */
    public static final int dutchNetherlandsLcid = 1043;

    /**
     * The culture identifier for the English culture in Australia.
     */
    public static final int englishAustraliaLcid = 3081;

    /**
     * The culture identifier for the English culture in Belize.
     */
    public static final int englishBelizeLcid = 10249;

    /**
     * The culture identifier for the English culture in Canada.
     */
    public static final int englishCanadaLcid = 4105;

    /**
     * The culture identifier for the English culture in the Caribbean.
     */
    public static final int englishCaribbeanLcid = 9225;

    /**
     * The culture identifier for the English culture in India.
     */
    public static final int englishIndiaLcid = 16393;

    /**
     * The culture identifier for the English culture in Ireland.
     */
    public static final int englishIrelandLcid = 6153;

    /**
     * The culture identifier for the English culture in Jamaica.
     */
    public static final int englishJamaicaLcid = 8201;

    /**
     * The culture identifier for the English culture in Malaysia.
     */
    public static final int englishMalaysiaLcid = 17417;

    /**
     * The culture identifier for the English culture in New Zealand.
     */
    public static final int englishNewZealandLcid = 5129;

    /**
     * The culture identifier for the English culture in the Philippine
     * Republic.
     */
    public static final int englishRopLcid = 13321;

    /**
     * The culture identifier for the English culture in Singapore.
     */
    public static final int englishSingaporeLcid = 18441;

    /**
     * The culture identifier for the English culture in South Africa.
     */
    public static final int englishSouthAfricaLcid = 7177;

    /**
     * The culture identifier for the English culture in Trinidad and Tobago.
     */
    public static final int englishTtLcid = 11273;

    /**
     * The culture identifier for the English culture in the United Kingdom.
     */
    public static final int englishUnitedKingdomLcid = 2057;

    /**
     * The culture identifier for the English culture in the United States of
     * America.
     */
    public static final int englishUnitedStatesLcid = 1033;

    /**
     * The culture identifier for the English culture in Zimbabwe.
     */
    public static final int englishZimbabweLcid = 12297;

    /**
     * The culture identifier for the Estonian culture in Estonia.
     */
    public static final int estonianLcid = 1061;

    /**
     * The culture identifier for the Faroese neutral culture
     */
    public static final int faroeseLcid = 1080;

    /**
     * The culture identifier for the Filipino culture in the Philippines.
     */
    public static final int filipinoLcid = 1124;

    /**
     * The culture identifier for the Finnish culture in Finland.
     */
    public static final int finnishLcid = 1035;

    /**
     * The culture identifier for the French culture in Belgium.
     */
    public static final int frenchBelgiumLcid = 2060;

    /**
     * The culture identifier for the French culture in Canada.
     */
    public static final int frenchCanadaLcid = 3084;

    /**
     * The culture identifier for the French culture in France.
     */
    public static final int frenchFranceLcid = 1036;

    /**
     * The culture identifier for the French culture in Luxembourg.
     */
    public static final int frenchLuxembourgLcid = 5132;

    /**
     * The culture identifier for the French culture in Monaco.
     */
    public static final int frenchMcLcid = 6156;

    /**
     * The culture identifier for the French culture in Switzerland.
     */
    public static final int frenchSwitzerlandLcid = 4108;

    /**
     * The culture identifier for the Frisian neutral culture.
     */
    public static final int frisianLcid = 1122;

    /**
     * The culture identifier for the Galician neutral culture.
     */
    public static final int galicianLcid = 1110;

    /**
     * The culture identifier for the Georgian neutral culture.
     */
    public static final int georgianLcid = 1079;

    /**
     * The culture identifier for the German culture in Austria.
     */
    public static final int germanAustriaLcid = 3079;

    /**
     * The culture identifier for the German culture in Germany.
     */
    public static final int germanGermanyLcid = 1031;

    /**
     * The culture identifier for the German culture in Liechtenstein.
     */
    public static final int germanLiechtensteinLcid = 5127;

    /**
     * The culture identifier for the German culture in Luxembourg.
     */
    public static final int germanLuxembourgLcid = 4103;

    /**
     * The culture identifier for the German culture in Switzerland.
     */
    public static final int germanSwitzerlandLcid = 2055;

    /**
     * The culture identifier for the Greek culture in Greece.
     */
    public static final int greekLcid = 1032;

    /**
     * The culture identifier for the Greenlandic neutral culture.
     */
    public static final int greenlandicLcid = 1135;

    /**
     * The culture identifier for the Gujarati neutral culture.
     */
    public static final int gujaratiLcid = 1095;

    /**
     * The culture identifier for the Hausa neutral culture.
     */
    public static final int hausaLcid = 1128;

    /**
     * The culture identifier for the Hebrew culture in Israel.
     */
    public static final int hebrewLcid = 1037;

    /**
     * The culture identifier for the Hindi culture in India.
     */
    public static final int hindiLcid = 1081;

    /**
     * The culture identifier for the Hungarian culture in Hungary.
     */
    public static final int hungarianLcid = 1038;

    /**
     * The culture identifier for the Icelandic culture in Iceland.
     */
    public static final int icelandicLcid = 1039;

    /**
     * The culture identifier for the Igbo neutral culture.
     */
    public static final int igboLcid = 1136;

    /**
     * The culture identifier for the Indonesian culture in Indonesia.
     */
    public static final int indonesianLcid = 1057;

    /**
     * The culture identifier for the Inuktitut neutral culture.
     */
    public static final int inuktitutLcid = 1117;

    /**
     * The culture identifier for the Inuktitut Latin neutral culture.
     */
    public static final int inuktitutLatinLcid = 2141;

    /**
     * The culture identifier for the Irish culture in Ireland.
     */
    public static final int irishLcid = 2108;

    /**
     * 1076 is 0x0434, language 0x34 with variant 1. The map name keeps the lower-case spelling
     * "isiXhosa".
     */
    public static final int isiXhosaLcid = 1076;

    /**
     * 1077 is 0x0435, the language part directly after isiXhosa's. Its map name is "isiZulu".
     */
    public static final int isiZuluLcid = 1077;

    /**
     * The culture identifier for the Italian culture in Italy.
     */
    public static final int italianItalyLcid = 1040;

    /**
     * The culture identifier for the Italian culture in Switzerland.
     */
    public static final int italianSwitzerlandLcid = 2064;

    /**
     * The culture identifier for the Japanese culture in Japan.
     */
    public static final int japaneseLcid = 1041;

    /**
     * The culture identifier for the Kannada neutral culture.
     */
    public static final int kannadaLcid = 1099;

    /**
     * The culture identifier for the Kazakh culture in Kazakhstan.
     */
    public static final int kazakhLcid = 1087;

    /**
     * The culture identifier for the Khmer neutral culture.
     */
    public static final int khmerLcid = 1107;

    /**
     * The culture identifier for the Kiche neutral culture.
     */
    public static final int kicheLcid = 1158;

    /**
     * The culture identifier for the Kinyarwanda neutral culture.
     */
    public static final int kinyarwandaLcid = 1159;

    /**
     * The culture identifier for the Swahili culture in Kenya.
     */
    public static final int kiswahiliLcid = 1089;

    /**
     * The culture identifier for the Konkani neutral culture.
     */
    public static final int konkaniLcid = 1111;

    /**
     * The culture identifier for the Korean culture in Korea.
     */
    public static final int koreanLcid = 1042;

    /**
     * The culture identifier for the Kyrgyz culture in Kyrgyzstan.
     */
    public static final int kyrgyzLcid = 1088;

    /**
     * The culture identifier for the Lao neutral culture.
     */
    public static final int laoLcid = 1108;

    /**
     * The culture identifier for the Latvian culture in Latvia.
     */
    public static final int latvianLcid = 1062;

    /**
     * The culture identifier for the Lithuanian culture in Lithuania.
     */
    public static final int lithuanianLcid = 1063;

    /**
     * The culture identifier for the Lower Sorbian culture in Germany.
     */
    public static final int lowerSorbianLcid = 2094;

    /**
     * The culture identifier for the Luxembourgish neutral culture.
     */
    public static final int luxembourgishLcid = 1134;

    /**
     * The culture identifier for the Macedonian culture in the Former
     * Yugoslav Republic of Macedonia.
     */
    public static final int macedonianLcid = 1071;

    /**
     * The culture identifier for the Malay culture in Brunei Darussalam.
     */
    public static final int malayBruneiLcid = 2110;

    /**
     * The culture identifier for the Malay culture in Malaysia.
     */
    public static final int malayMalaysiaLcid = 1086;

    /**
     * The culture identifier for the Malayalam neutral culture.
     */
    public static final int malayalamLcid = 1100;

    /**
     * The culture identifier for the Maltese culture in Malta.
     */
    public static final int malteseLcid = 1082;

    /**
     * The culture identifier for the Maori neutral culture.
     */
    public static final int maoriLcid = 1153;

    /**
     * The culture identifier for the Mapudungun neutral culture.
     */
    public static final int mapudungunLcid = 1146;

    /**
     * The culture identifier for the Marathi culture in India.
     */
    public static final int marathiLcid = 1102;

    /**
     * The culture identifier for the Mohawk neutral culture.
     */
    public static final int mohawkLcid = 1148;

    /**
     * The culture identifier for the Mongolian culture in Cyrillic.
     */
    public static final int mongolianCyrillicLcid = 1104;

    /**
     * The culture identifier for the Mongolian culture in Mongolian.
     */
    public static final int mongolianTraditionalLcid = 2128;

    /**
     * The culture identifier for the Nepali culture in Nepal.
     */
    public static final int nepaliLcid = 1121;

    /**
     * The culture identifier for Norwegian in Bokmål.
     */
    public static final int norwegianBokmalLcid = 1044;

    /**
     * The culture identifier for Norwegian in Nynorsk.
     */
    public static final int norwegianNynorskLcid = 2068;

    /**
     * The culture identifier for the Occitan neutral culture.
     */
    public static final int occitanLcid = 1154;

    /**
     * The culture identifier for the Odia neutral culture.
     */
    public static final int odiaLcid = 1096;

    /**
     * The culture identifier for the Pashto neutral culture.
     */
    public static final int pashtoLcid = 1123;

    /**
     * The culture identifier for the Polish culture in Poland.
     */
    public static final int polishLcid = 1045;

    /**
     * The culture identifier for the Portuguese culture in Brazil.
     */
    public static final int portugueseBrazilLcid = 1046;

    /**
     * The culture identifier for the Portuguese culture in Portugal.
     */
    public static final int portuguesePortugalLcid = 2070;

    /**
     * The culture identifier for the Punjabi culture in India.
     */
    public static final int punjabiLcid = 1094;

    /**
     * The culture identifier for the Quechua culture in Bolivia.
     */
    public static final int quechuaBoliviaLcid = 1131;

    /**
     * The culture identifier for the Quechua culture in Ecuador.
     */
    public static final int quechuaEcuadorLcid = 2155;

    /**
     * The culture identifier for the Quechua culture in Peru.
     */
    public static final int quechuaPeruLcid = 3179;

    /**
     * The locale identifier for the Romanian culture in Romania.
     */
    public static final int romanianLcid = 1048;

    /**
     * The locale identifier for the Romansh culture in Switzerland.
     */
    public static final int romanshLcid = 1047;

    /**
     * The locale identifier for the Russian culture in Russia.
     */
    public static final int russianLcid = 1049;

    /**
     * The locale identifier for the Sami Inari culture in Finland.
     */
    public static final int samiInariLcid = 9275;

    /**
     * The locale identifier for the Sami Lule culture in Norway.
     */
    public static final int samiLuleNorwayLcid = 4155;

    /**
     * The locale identifier for the Sami Lule culture in Sweden.
     */
    public static final int samiLuleSwedenLcid = 5179;

    /**
     * The locale identifier for the Sami Northern culture in Finland.
     */
    public static final int samiNorthernFinlandLcid = 3131;

    /**
     * The locale identifier for the Sami Northern culture in Norway.
     */
    public static final int samiNorthernNorwayLcid = 1083;

    /**
     * The locale identifier for the Sami Northern culture in Sweden.
     */
    public static final int samiNorthernSwedenLcid = 2107;

    /**
     * The locale identifier for the Sami Skolt culture in Finland.
     */
    public static final int samiSkoltLcid = 8251;

    /**
     * The locale identifier for the Sami Southern culture in Norway.
     */
    public static final int samiSouthernNorwayLcid = 6203;

    /**
     * The locale identifier for the Sami Southern culture in Sweden.
     */
    public static final int samiSouthernSwedenLcid = 7227;

    /**
     * The locale identifier for the Sanskrit culture in India.
     */
    public static final int sanskritLcid = 1103;

    /**
     * The locale identifier for the Serbian culture in Bosnia and
     * Herzegovina in Cyrillic script.
     */
    public static final int serbianCyrillicBihLcid = 7194;

    /**
     * The locale identifier for the Serbian culture in Serbia in
     * Cyrillic script.
     */
    public static final int serbianCyrillicSerbiaLcid = 3098;

    /**
     * The locale identifier for the Serbian culture in Bosnia and
     * Herzegovina in Latin script.
     */
    public static final int serbianLatinBihLcid = 6170;

    /**
     * The locale identifier for the Serbian culture in Serbia in Latin
     * script.
     */
    public static final int serbianLatinSerbiaLcid = 2074;

    /**
     * The locale identifier for the Sesotho Sa Leboa neutral culture.
     */
    public static final int sesothoSaLeboaLcid = 1132;

    /**
     * The locale identifier for the Setswana neutral culture.
     */
    public static final int setswanaLcid = 1074;

    /**
     * The locale identifier for the Sinhala neutral culture.
     */
    public static final int sinhalaLcid = 1115;

    /**
     * The locale identifier for the Slovak culture in Slovakia.
     */
    public static final int slovakLcid = 1051;

    /**
     * The locale identifier for the Slovenian culture in Slovenia.
     */
    public static final int slovenianLcid = 1060;

    /**
     * The locale identifier for the Spanish culture in Argentina.
     */
    public static final int spanishArgentinaLcid = 11274;

    /**
     * The locale identifier for the Spanish culture in Bolivia.
     */
    public static final int spanishBoliviaLcid = 16394;

    /**
     * The locale identifier for the Spanish culture in Chile.
     */
    public static final int spanishChileLcid = 13322;

    /**
     * The locale identifier for the Spanish culture in Colombia.
     */
    public static final int spanishColombiaLcid = 9226;

    /**
     * The locale identifier for the Spanish culture in Costa Rica.
     */
    public static final int spanishCostaRicaLcid = 5130;

    /**
     * The locale identifier for the Spanish culture in the Dominican
     * Republic.
     */
    public static final int spanishDominicanRepublicLcid = 7178;

    /**
     * The locale identifier for the Spanish culture in Ecuador.
     */
    public static final int spanishEcuadorLcid = 12298;

    /**
     * The locale identifier for the Spanish culture in El Salvador.
     */
    public static final int spanishElSalvadorLcid = 17418;

    /**
     * The locale identifier for the Spanish culture in Guatemala.
     */
    public static final int spanishGuatemalaLcid = 4106;

    /**
     * The locale identifier for the Spanish culture in Honduras.
     */
    public static final int spanishHondurasLcid = 18442;

    /**
     * The locale identifier for the Spanish culture in Mexico.
     */
    public static final int spanishMexicoLcid = 2058;

    /**
     * The locale identifier for the Spanish culture in Nicaragua.
     */
    public static final int spanishNicaraguaLcid = 19466;

    /**
     * The locale identifier for the Spanish culture in Panama.
     */
    public static final int spanishPanamaLcid = 6154;

    /**
     * The locale identifier for the Spanish culture in Paraguay.
     */
    public static final int spanishParaguayLcid = 15370;

    /**
     * The locale identifier for the Spanish culture in Peru.
     */
    public static final int spanishPeruLcid = 10250;

    /**
     * The locale identifier for the Spanish culture in Puerto Rico.
     */
    public static final int spanishPuertoRicoLcid = 20490;

    /**
     * The locale identifier for the Spanish culture in Spain.
     */
    public static final int spanishModernSortLcid = 3082;

    /**
     * The locale identifier for the Spanish culture in Spain.
     */
    public static final int spanishTraditionalSortLcid = 1034;

    /**
     * The locale identifier for the Spanish culture in the United States of
     * America.
     */
    public static final int spanishUnitedStatesLcid = 21514;

    /**
     * The locale identifier for the Spanish culture in Uruguay.
     */
    public static final int spanishUruguayLcid = 14346;

    /**
     * The locale identifier for the Spanish culture in Venezuela.
     */
    public static final int spanishVenezuelaLcid = 8202;

    /**
     * The locale identifier for the Swedish culture in Finland.
     */
    public static final int swedishFinlandLcid = 2077;

    /**
     * The locale identifier for the Swedish culture in Sweden.
     */
    public static final int swedishSwedenLcid = 1053;

    /**
     * The locale identifier for the Syriac neutral culture.
     */
    public static final int syriacLcid = 1114;

    /**
     * The locale identifier for the Tajik culture in Tajikistan.
     */
    public static final int tajikLcid = 1064;

    /**
     * The locale identifier for the Tamazight neutral culture.
     */
    public static final int tamazightLcid = 2143;

    /**
     * The locale identifier for the Tamil culture in India.
     */
    public static final int tamilLcid = 1097;

    /**
     * The locale identifier for the Tatar culture in Russia.
     */
    public static final int tatarLcid = 1092;

    /**
     * The locale identifier for the Telugu culture in India.
     */
    public static final int teluguLcid = 1098;

    /**
     * The locale identifier for the Thai culture in Thailand.
     */
    public static final int thaiLcid = 1054;

    /**
     * The locale identifier for the Tibetan neutral culture.
     */
    public static final int tibetanLcid = 1105;

    /**
     * The locale identifier for the Turkish culture in Turkey.
     */
    public static final int turkishLcid = 1055;

    /**
     * The locale identifier for the Turkmen culture in Turkmenistan.
     */
    public static final int turkmenLcid = 1090;

    /**
     * The locale identifier for the Uighur culture in China.
     */
    public static final int uighurLcid = 1152;

    /**
     * The locale identifier for the Ukrainian culture in Ukraine.
     */
    public static final int ukrainianLcid = 1058;

    /**
     * The locale identifier for the Upper Sorbian culture in Germany.
     */
    public static final int upperSorbianLcid = 1070;

    /**
     * The locale identifier for the Urdu culture in Pakistan.
     */
    public static final int urduLcid = 1056;

    /**
     * The locale identifier for the Uzbek culture in Uzbekistan Cyrillic.
     */
    public static final int uzbekCyrillicLcid = 2115;

    /**
     * The locale identifier for the Uzbek culture in Uzbekistan Latin.
     */
    public static final int uzbekLatinLcid = 1091;

    /**
     * The locale identifier for the Vietnamese culture in Vietnam.
     */
    public static final int vietnameseLcid = 1066;

    /**
     * The locale identifier for the Welsh culture in Wales.
     */
    public static final int welshLcid = 1106;

    /**
     * The locale identifier for the Wolof neutral culture.
     */
    public static final int wolofLcid = 1160;

    /**
     * The locale identifier for the Yakut neutral culture.
     */
    public static final int yakutLcid = 1157;

    /**
     * The locale identifier for the Yi neutral culture.
     */
    public static final int yiLcid = 1144;

    /**
     * The locale identifier for the Yoruba neutral culture.
     */
    public static final int yorubaLcid = 1130;

    /**
     * Monitor used only by the static block below. Nothing else in this class locks on it.
     */
    private static Object lock = new Object();

    /**
     * Maps each LCID to a display name. Keys are the constants above and values are the
     * underscore-joined names passed to addLanguage. The map is written only during class
     * initialization and is only read afterwards, through getLanguageName.
     */
    private static Map<Integer, String> languageNames = new HashMap<Integer, String>();

    static {
        // Fills the table when the class is initialized. Names use underscores instead of spaces
        // and keep exactly the spelling shown here, e.g. "Chinese_PRC" or "Sami_Northern_Finland".
        if (languageNames.size() == 0) {
            synchronized (lock) {
                if (languageNames.size() == 0) {
                    // The order of these calls has no effect on lookups, because entries are keyed
                    // by LCID. Each call must use a distinct LCID, since a repeated key would make
                    // the later name replace the earlier one.
                    addLanguage("Afrikaans", afrikaansLcid);
                    addLanguage("Albanian", albanianLcid);
                    addLanguage("Alsatian", alsatianLcid);
                    addLanguage("Amharic", amharicLcid);
                    addLanguage("Arabic_Algeria", arabicAlgeriaLcid);
                    addLanguage("Arabic_Bahrain", arabicBahrainLcid);
                    addLanguage("Arabic_Egypt", arabicEgyptLcid);
                    addLanguage("Arabic_Iraq", arabicIraqLcid);
                    addLanguage("Arabic_Jordan", arabicJordanLcid);
                    addLanguage("Arabic_Kuwait", arabicKuwaitLcid);
                    addLanguage("Arabic_Lebanon", arabicLebanonLcid);
                    addLanguage("Arabic_Libya", arabicLibyaLcid);
                    addLanguage("Arabic_Morocco", arabicMoroccoLcid);
                    addLanguage("Arabic_Oman", arabicOmanLcid);
                    addLanguage("Arabic_Qatar", arabicQatarLcid);
                    addLanguage("Arabic_Saudi_Arabia", arabicSaudiArabiaLcid);
                    addLanguage("Arabic_Syria", arabicSyriaLcid);
                    addLanguage("Arabic_Tunisia", arabicTunisiaLcid);
                    addLanguage("Arabic_U_A_E", arabicUaeLcid);
                    addLanguage("Arabic_Yemen", arabicYemenLcid);
                    addLanguage("Armenian", armenianLcid);
                    addLanguage("Assamese", assameseLcid);
                    addLanguage("Azeri_Cyrillic", azeriCyrillicLcid);
                    addLanguage("Azeri_Latin", azeriLatinLcid);
                    addLanguage("Bashkir", bashkirLcid);
                    addLanguage("Basque", basqueLcid);
                    addLanguage("Belarusian", belarusianLcid);
                    addLanguage("Bengali_Bangladesh", bengaliBangladeshLcid);
                    addLanguage("Bengali_India", bengaliIndiaLcid);
                    addLanguage("Bosnian_Cyrillic", bosnianCyrillicLcid);
                    addLanguage("Bosnian_Latin", bosnianLatinLcid);
                    addLanguage("Breton", bretonLcid);
                    addLanguage("Bulgarian", bulgarianLcid);
                    addLanguage("Catalan", catalanLcid);
                    // The Chinese entries share language part 0x04: 1028 is 0x0404, 2052 is
                    // 0x0804, 3076 is 0x0C04, 4100 is 0x1004 and 5124 is 0x1404.
                    addLanguage("Chinese_Hong_Kong", chineseHongKongLcid);
                    addLanguage("Chinese_Macao", chineseMacaoLcid);
                    addLanguage("Chinese_PRC", chinesePrcLcid);
                    addLanguage("Chinese_Singapore", chineseSingaporeLcid);
                    addLanguage("Chinese_Taiwan", chineseTaiwanLcid);
                    addLanguage("Corsican", corsicanLcid);
                    // Croatian (1050 = 0x041A) shares language part 0x1A with the Serbian and
                    // Bosnian entries. Only the full value tells these names apart.
                    addLanguage("Croatian", croatianLcid);
                    addLanguage("Croatian_Latin", croatianLatinLcid);
                    addLanguage("Czech", czechLcid);
                    addLanguage("Danish", danishLcid);
                    addLanguage("Dari", dariLcid);
                    addLanguage("Divehi", divehiLcid);
                    addLanguage("Dutch_Belgium", dutchBelgiumLcid);
                    addLanguage("Dutch_Netherlands", dutchNetherlandsLcid);
                    // Every English identifier has language part 9. For example, 1033 is 0x0409,
                    // 2057 is 0x0809 and 18441 = 18 * 1024 + 9.
                    addLanguage("English_Australia", englishAustraliaLcid);
                    addLanguage("English_Belize", englishBelizeLcid);
                    addLanguage("English_Canada", englishCanadaLcid);
                    addLanguage("English_Caribbean", englishCaribbeanLcid);
                    addLanguage("English_India", englishIndiaLcid);
                    addLanguage("English_Ireland", englishIrelandLcid);
                    addLanguage("English_Jamaica", englishJamaicaLcid);
                    addLanguage("English_Malaysia", englishMalaysiaLcid);
                    addLanguage("English_New_Zealand", englishNewZealandLcid);
                    addLanguage("English_ROP", englishRopLcid);
                    addLanguage("English_Singapore", englishSingaporeLcid);
                    addLanguage("English_South_Africa", englishSouthAfricaLcid);
                    addLanguage("English_TT", englishTtLcid);
                    addLanguage("English_United_Kingdom", englishUnitedKingdomLcid);
                    addLanguage("English_United_States", englishUnitedStatesLcid);
                    addLanguage("English_Zimbabwe", englishZimbabweLcid);
                    addLanguage("Estonian", estonianLcid);
                    addLanguage("Faroese", faroeseLcid);
                    addLanguage("Filipino", filipinoLcid);
                    addLanguage("Finnish", finnishLcid);
                    // The French entries use language part 0x0C with variants 1 to 6, from 1036
                    // (0x040C) up to 6156 (0x180C).
                    addLanguage("French_Belgium", frenchBelgiumLcid);
                    addLanguage("French_Canada", frenchCanadaLcid);
                    addLanguage("French_France", frenchFranceLcid);
                    addLanguage("French_Luxembourg", frenchLuxembourgLcid);
                    addLanguage("French_MC", frenchMcLcid);
                    addLanguage("French_Switzerland", frenchSwitzerlandLcid);
                    addLanguage("Frisian", frisianLcid);
                    addLanguage("Galician", galicianLcid);
                    addLanguage("Georgian", georgianLcid);
                    // The German entries use language part 0x07 with variants 1 to 5, from 1031
                    // (0x0407) up to 5127 (0x1407).
                    addLanguage("German_Austria", germanAustriaLcid);
                    addLanguage("German_Germany", germanGermanyLcid);
                    addLanguage("German_Liechtenstein", germanLiechtensteinLcid);
                    addLanguage("German_Luxembourg", germanLuxembourgLcid);
                    addLanguage("German_Switzerland", germanSwitzerlandLcid);
                    addLanguage("Greek", greekLcid);
                    addLanguage("Greenlandic", greenlandicLcid);
                    addLanguage("Gujarati", gujaratiLcid);
                    addLanguage("Hausa", hausaLcid);
                    addLanguage("Hebrew", hebrewLcid);
                    addLanguage("Hindi", hindiLcid);
                    addLanguage("Hungarian", hungarianLcid);
                    addLanguage("Icelandic", icelandicLcid);
                    addLanguage("Igbo", igboLcid);
                    addLanguage("Indonesian", indonesianLcid);
                    addLanguage("Inuktitut", inuktitutLcid);
                    addLanguage("Inuktitut_Latin", inuktitutLatinLcid);
                    addLanguage("Irish", irishLcid);
                    addLanguage("isiXhosa", isiXhosaLcid);
                    addLanguage("isiZulu", isiZuluLcid);
                    addLanguage("Italian_Italy", italianItalyLcid);
                    addLanguage("Italian_Switzerland", italianSwitzerlandLcid);
                    addLanguage("Japanese", japaneseLcid);
                    addLanguage("Kannada", kannadaLcid);
                    addLanguage("Kazakh", kazakhLcid);
                    addLanguage("Khmer", khmerLcid);
                    addLanguage("Kiche", kicheLcid);
                    addLanguage("Kinyarwanda", kinyarwandaLcid);
                    addLanguage("Kiswahili", kiswahiliLcid);
                    addLanguage("Konkani", konkaniLcid);
                    addLanguage("Korean", koreanLcid);
                    addLanguage("Kyrgyz", kyrgyzLcid);
                    addLanguage("Lao", laoLcid);
                    addLanguage("Latvian", latvianLcid);
                    addLanguage("Lithuanian", lithuanianLcid);
                    // Upper Sorbian (1070 = 0x042E) and Lower Sorbian (2094 = 0x082E) share
                    // language part 0x2E and differ only in variant.
                    addLanguage("Lower_Sorbian", lowerSorbianLcid);
                    addLanguage("Luxembourgish", luxembourgishLcid);
                    addLanguage("Macedonian", macedonianLcid);
                    addLanguage("Malay_Brunei_Darussalam", malayBruneiLcid);
                    addLanguage("Malay_Malaysia", malayMalaysiaLcid);
                    addLanguage("Malayalam", malayalamLcid);
                    addLanguage("Maltese", malteseLcid);
                    addLanguage("Maori", maoriLcid);
                    addLanguage("Mapudungun", mapudungunLcid);
                    addLanguage("Marathi", marathiLcid);
                    addLanguage("Mohawk", mohawkLcid);
                    addLanguage("Mongolian_Cyrillic", mongolianCyrillicLcid);
                    addLanguage("Mongolian_Traditional", mongolianTraditionalLcid);
                    addLanguage("Nepali", nepaliLcid);
                    addLanguage("Norwegian_Bokmal", norwegianBokmalLcid);
                    addLanguage("Norwegian_Nynorsk", norwegianNynorskLcid);
                    addLanguage("Occitan", occitanLcid);
                    addLanguage("Odia", odiaLcid);
                    addLanguage("Pashto", pashtoLcid);
                    addLanguage("Polish", polishLcid);
                    addLanguage("Portuguese_Brazil", portugueseBrazilLcid);
                    addLanguage("Portuguese_Portugal", portuguesePortugalLcid);
                    addLanguage("Punjabi", punjabiLcid);
                    // The three Quechua entries share language part 0x6B: 1131 is 0x046B, 2155 is
                    // 0x086B and 3179 is 0x0C6B.
                    addLanguage("Quechua_Bolivia", quechuaBoliviaLcid);
                    addLanguage("Quechua_Ecuador", quechuaEcuadorLcid);
                    addLanguage("Quechua_Peru", quechuaPeruLcid);
                    addLanguage("Romanian", romanianLcid);
                    addLanguage("Romansh", romanshLcid);
                    addLanguage("Russian", russianLcid);
                    // All nine Sami entries share language part 0x3B and use variants 1 to 9, from
                    // 1083 (0x043B) up to 9275 (0x243B).
                    addLanguage("Sami_Inari", samiInariLcid);
                    addLanguage("Sami_Lule_Norway", samiLuleNorwayLcid);
                    addLanguage("Sami_Lule_Sweden", samiLuleSwedenLcid);
                    addLanguage("Sami_Northern_Finland", samiNorthernFinlandLcid);
                    addLanguage("Sami_Northern_Norway", samiNorthernNorwayLcid);
                    addLanguage("Sami_Northern_Sweden", samiNorthernSwedenLcid);
                    addLanguage("Sami_Skolt", samiSkoltLcid);
                    addLanguage("Sami_Southern_Norway", samiSouthernNorwayLcid);
                    addLanguage("Sami_Southern_Sweden", samiSouthernSwedenLcid);
                    addLanguage("Sanskrit", sanskritLcid);
                    // Each Serbian entry differs from the other Serbian and Bosnian ones only in
                    // the variant bits. For example, 7194 = 7 * 1024 + 26 and 8218 = 8 * 1024 +
                    // 26.
                    addLanguage("Serbian_Cyrillic_BIH", serbianCyrillicBihLcid);
                    addLanguage("Serbian_Cyrillic_Serbia", serbianCyrillicSerbiaLcid);
                    addLanguage("Serbian_Latin_BIH", serbianLatinBihLcid);
                    addLanguage("Serbian_Latin_Serbia", serbianLatinSerbiaLcid);
                    addLanguage("Sesotho_Sa_Leboa", sesothoSaLeboaLcid);
                    addLanguage("Setswana", setswanaLcid);
                    addLanguage("Sinhala", sinhalaLcid);
                    addLanguage("Slovak", slovakLcid);
                    addLanguage("Slovenian", slovenianLcid);
                    // Every Spanish identifier has language part 10. 21514 = 21 * 1024 + 10
                    // (0x540A) is the largest value in the table.
                    addLanguage("Spanish_Argentina", spanishArgentinaLcid);
                    addLanguage("Spanish_Bolivia", spanishBoliviaLcid);
                    addLanguage("Spanish_Chile", spanishChileLcid);
                    addLanguage("Spanish_Colombia", spanishColombiaLcid);
                    addLanguage("Spanish_Costa_Rica", spanishCostaRicaLcid);
                    addLanguage("Spanish_Dominican_Republic", spanishDominicanRepublicLcid);
                    addLanguage("Spanish_Ecuador", spanishEcuadorLcid);
                    addLanguage("Spanish_El_Salvador", spanishElSalvadorLcid);
                    addLanguage("Spanish_Guatemala", spanishGuatemalaLcid);
                    addLanguage("Spanish_Honduras", spanishHondurasLcid);
                    addLanguage("Spanish_Mexico", spanishMexicoLcid);
                    addLanguage("Spanish_Nicaragua", spanishNicaraguaLcid);
                    addLanguage("Spanish_Panama", spanishPanamaLcid);
                    addLanguage("Spanish_Paraguay", spanishParaguayLcid);
                    addLanguage("Spanish_Peru", spanishPeruLcid);
                    addLanguage("Spanish_Puerto_Rico", spanishPuertoRicoLcid);
                    // Both identifiers for Spanish in Spain are kept as separate keys: 3082
                    // (0x0C0A) for modern sort and 1034 (0x040A) for traditional sort.
                    addLanguage("Spanish_Modern_Sort", spanishModernSortLcid);
                    addLanguage("Spanish_Traditional_Sort", spanishTraditionalSortLcid);
                    addLanguage("Spanish_United_States", spanishUnitedStatesLcid);
                    addLanguage("Spanish_Uruguay", spanishUruguayLcid);
                    addLanguage("Spanish_Venezuela", spanishVenezuelaLcid);
                    addLanguage("Swedish_Finland", swedishFinlandLcid);
                    addLanguage("Swedish_Sweden", swedishSwedenLcid);
                    addLanguage("Syriac", syriacLcid);
                    addLanguage("Tajik", tajikLcid);
                    addLanguage("Tamazight", tamazightLcid);
                    addLanguage("Tamil", tamilLcid);
                    addLanguage("Tatar", tatarLcid);
                    addLanguage("Telugu", teluguLcid);
                    addLanguage("Thai", thaiLcid);
                    addLanguage("Tibetan", tibetanLcid);
                    addLanguage("Turkish", turkishLcid);
                    addLanguage("Turkmen", turkmenLcid);
                    addLanguage("Uighur", uighurLcid);
                    addLanguage("Ukrainian", ukrainianLcid);
                    addLanguage("Upper_Sorbian", upperSorbianLcid);
                    addLanguage("Urdu", urduLcid);
                    addLanguage("Uzbek_Cyrillic", uzbekCyrillicLcid);
                    addLanguage("Uzbek_Latin", uzbekLatinLcid);
                    addLanguage("Vietnamese", vietnameseLcid);
                    addLanguage("Welsh", welshLcid);
                    addLanguage("Wolof", wolofLcid);
                    addLanguage("Yakut", yakutLcid);
                    addLanguage("Yi", yiLcid);
                    addLanguage("Yoruba", yorubaLcid);
                }
            }
        }
    }

    /**
     * No instances are created; every member is static.
     */
    private LanguageCodes() {
    }

    /**
     * The map is keyed by LCID, not by name. Two LCIDs may share a name, but one LCID maps to only
     * one name.
     */
    private static void addLanguage(String name, int lcid) {
        languageNames.put(lcid, name);
    }

    /**
     * Returns null for any LCID not registered above, including 0 and negative values, so callers
     * must handle the missing case. Only code in this package can call it.
     */
    static String getLanguageName(int lcid) {
        return languageNames.get(lcid);
    }
}
