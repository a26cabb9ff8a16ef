/*
 * Declares the list marker styles as byte constants numbered 0 through 80, and a static
 * initializer registers each one with a display name under this class. The class cannot be
 * instantiated, so callers use the byte values directly, and the registration links each value to
 * its name. Adding a style takes both a new constant and a matching addValue call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Specifies an appearance of the ordinal or bullet.
 */
@ApiClass
@DocReference("T:Aspose.Web.Sandbox.Rendering.ListStyleType")
@ApiType
final class ListStyleType2 extends EnumBase 
{
	/**
	 * Disc.
	 */
	public final static byte disc = 0;
	/**
	 * Circle.
	 */
	public final static byte circle = 1;
	/**
	 * Square.
	 */
	public final static byte square = 2;
	/**
	 * Decimal.
	 */
	public final static byte decimal = 3;
	/**
	 * DecimalLeadingZero.
	 */
	public final static byte decimalLeadingZero = 4;
	/**
	 * ArabicIndic.
	 */
	public final static byte arabicIndic = 5;
	/**
	 * Binary.
	 */
	public final static byte binary = 6;
	/**
	 * Bengali.
	 */
	public final static byte bengali = 7;
	/**
	 * Cambodian.
	 */
	public final static byte cambodian = 8;
	/**
	 * Khmer.
	 */
	public final static byte khmer = 9;
	/**
	 * Devanagari.
	 */
	public final static byte devanagari = 10;
	/**
	 * Gujarati.
	 */
	public final static byte gujarati = 11;
	/**
	 * Gurmukhi.
	 */
	public final static byte gurmukhi = 12;
	/**
	 * Kannada.
	 */
	public final static byte kannada = 13;
	/**
	 * LowerHexadecimal.
	 */
	public final static byte lowerHexadecimal = 14;
	/**
	 * Lao.
	 */
	public final static byte lao = 15;
	/**
	 * Malayalam.
	 */
	public final static byte malayalam = 16;
	/**
	 * Mongolian.
	 */
	public final static byte mongolian = 17;
	/**
	 * Myanmar.
	 */
	public final static byte myanmar = 18;
	/**
	 * Octal.
	 */
	public final static byte octal = 19;
	/**
	 * Oriya.
	 */
	public final static byte oriya = 20;
	/**
	 * Persian.
	 */
	public final static byte persian = 21;
	/**
	 * Urdu.
	 */
	public final static byte urdu = 22;
	/**
	 * Telugu.
	 */
	public final static byte telugu = 23;
	/**
	 * Tibetan.
	 */
	public final static byte tibetan = 24;
	/**
	 * Thai.
	 */
	public final static byte thai = 25;
	/**
	 * UpperHexadecimal.
	 */
	public final static byte upperHexadecimal = 26;
	/**
	 * LowerRoman.
	 */
	public final static byte lowerRoman = 27;
	/**
	 * UpperRoman.
	 */
	public final static byte upperRoman = 28;
	/**
	 * LowerGreek.
	 */
	public final static byte lowerGreek = 29;
	/**
	 * LowerAlpha.
	 */
	public final static byte lowerAlpha = 30;
	/**
	 * LowerLatin.
	 */
	public final static byte lowerLatin = 31;
	/**
	 * UpperAlpha.
	 */
	public final static byte upperAlpha = 32;
	/**
	 * UpperLatin.
	 */
	public final static byte upperLatin = 33;
	/**
	 * Afar.
	 */
	public final static byte afar = 34;
	/**
	 * EthiopicHalehameAaEt.
	 */
	public final static byte ethiopicHalehameAaEt = 35;
	/**
	 * EthiopicHalehameAaEr.
	 */
	public final static byte ethiopicHalehameAaEr = 36;
	/**
	 * Amharic.
	 */
	public final static byte amharic = 37;
	/**
	 * EthiopicHalehameAmEt.
	 */
	public final static byte ethiopicHalehameAmEt = 38;
	/**
	 * AmharicAbegede.
	 */
	public final static byte amharicAbegede = 39;
	/**
	 * EthiopicAbegedeAmEt.
	 */
	public final static byte ethiopicAbegedeAmEt = 40;
	/**
	 * CjkEarthlyBranch.
	 */
	public final static byte cjkEarthlyBranch = 41;
	/**
	 * CjkHeavenlyStem.
	 */
	public final static byte cjkHeavenlyStem = 42;
	/**
	 * Ethiopic.
	 */
	public final static byte ethiopic = 43;
	/**
	 * EthiopicHalehameGez.
	 */
	public final static byte ethiopicHalehameGez = 44;
	/**
	 * EthiopicAbegede.
	 */
	public final static byte ethiopicAbegede = 45;
	/**
	 * EthiopicAbegedeGez.
	 */
	public final static byte ethiopicAbegedeGez = 46;
	/**
	 * HangulConsonant.
	 */
	public final static byte hangulConsonant = 47;
	/**
	 * Hangul.
	 */
	public final static byte hangul = 48;
	/**
	 * LowerNorwegian.
	 */
	public final static byte lowerNorwegian = 49;
	/**
	 * Oromo.
	 */
	public final static byte oromo = 50;
	/**
	 * EthiopicHalehameOmEt.
	 */
	public final static byte ethiopicHalehameOmEt = 51;
	/**
	 * Sidama.
	 */
	public final static byte sidama = 52;
	/**
	 * EthiopicHalehameSidEt.
	 */
	public final static byte ethiopicHalehameSidEt = 53;
	/**
	 * Somali.
	 */
	public final static byte somali = 54;
	/**
	 * EthiopicHalehameSoEt.
	 */
	public final static byte ethiopicHalehameSoEt = 55;
	/**
	 * Tigre.
	 */
	public final static byte tigre = 56;
	/**
	 * EthiopicHalehameTig.
	 */
	public final static byte ethiopicHalehameTig = 57;
	/**
	 * TigrinyaEr.
	 */
	public final static byte tigrinyaEr = 58;
	/**
	 * EthiopicHalehameTiEr.
	 */
	public final static byte ethiopicHalehameTiEr = 59;
	/**
	 * TigrinyaErAbegede.
	 */
	public final static byte tigrinyaErAbegede = 60;
	/**
	 * EthiopicAbegedeTiEr.
	 */
	public final static byte ethiopicAbegedeTiEr = 61;
	/**
	 * TigrinyaEt.
	 */
	public final static byte tigrinyaEt = 62;
	/**
	 * EthiopicHalehameTiEt.
	 */
	public final static byte ethiopicHalehameTiEt = 63;
	/**
	 * TigrinyaEtAbegede.
	 */
	public final static byte tigrinyaEtAbegede = 64;
	/**
	 * EthiopicAbegedeTiEt.
	 */
	public final static byte ethiopicAbegedeTiEt = 65;
	/**
	 * UpperGreek.
	 */
	public final static byte upperGreek = 66;
	/**
	 * UpperNorwegian.
	 */
	public final static byte upperNorwegian = 67;
	/**
	 * Asterisks.
	 */
	public final static byte asterisks = 68;
	/**
	 * Footnotes.
	 */
	public final static byte footnotes = 69;
	/**
	 * Hebrew.
	 */
	public final static byte hebrew = 70;
	/**
	 * Armenian.
	 */
	public final static byte armenian = 71;
	/**
	 * LowerArmenian.
	 */
	public final static byte lowerArmenian = 72;
	/**
	 * UpperArmenian.
	 */
	public final static byte upperArmenian = 73;
	/**
	 * Georgian.
	 */
	public final static byte georgian = 74;
	/**
	 * CjkIdeographic.
	 */
	public final static byte cjkIdeographic = 75;
	/**
	 * Hiragana.
	 */
	public final static byte hiragana = 76;
	/**
	 * Katakana.
	 */
	public final static byte katakana = 77;
	/**
	 * HiraganaIroha.
	 */
	public final static byte hiraganaIroha = 78;
	/**
	 * KatakanaIroha.
	 */
	public final static byte katakanaIroha = 79;
	/**
	 * None.
	 */
	public final static byte none = 80;

	/**
	 * Runs once, during initialization of this class, and holds the only registration of these
	 * values.
	 */
	static 
	{
		// Pairs this class with Byte as the type of its values, matching the byte fields above;
		// every value must fit a signed byte, so the highest possible is 127, leaving room above
		// the current highest, 80.
		register(new EnumRegistration(ListStyleType2.class, Byte.class) {
			{
				// Registration follows ascending value order from 0, one call per constant, 81
				// calls in all with no gaps or duplicates; each name is the field name with its
				// first letter raised to upper case, with one exception further down.
				addValue("Disc", disc);
				addValue("Circle", circle);
				addValue("Square", square);
				addValue("Decimal", decimal);
				addValue("DecimalLeadingZero", decimalLeadingZero);
				// From ArabicIndic at 5 to Thai at 25, most names are those of scripts or
				// languages, mixed with Binary at 6, LowerHexadecimal at 14 and Octal at 19.
				addValue("ArabicIndic", arabicIndic);
				addValue("Binary", binary);
				addValue("Bengali", bengali);
				addValue("Cambodian", cambodian);
				addValue("Khmer", khmer);
				addValue("Devanagari", devanagari);
				addValue("Gujarati", gujarati);
				addValue("Gurmukhi", gurmukhi);
				addValue("Kannada", kannada);
				// Lower and upper variants are not adjacent: LowerHexadecimal is 14 but
				// UpperHexadecimal is 26, so neither can be derived from the other by adding 1.
				addValue("LowerHexadecimal", lowerHexadecimal);
				addValue("Lao", lao);
				addValue("Malayalam", malayalam);
				addValue("Mongolian", mongolian);
				addValue("Myanmar", myanmar);
				addValue("Octal", octal);
				addValue("Oriya", oriya);
				addValue("Persian", persian);
				addValue("Urdu", urdu);
				addValue("Telugu", telugu);
				addValue("Tibetan", tibetan);
				addValue("Thai", thai);
				addValue("UpperHexadecimal", upperHexadecimal);
				// LowerRoman 27 and UpperRoman 28 sit side by side, as do LowerArmenian 72 and
				// UpperArmenian 73, but most lower and upper pairs are apart.
				addValue("LowerRoman", lowerRoman);
				addValue("UpperRoman", upperRoman);
				// LowerGreek is 29 while UpperGreek is 66; LowerAlpha 30 pairs with UpperAlpha 32
				// and LowerLatin 31 with UpperLatin 33, each pair two apart.
				addValue("LowerGreek", lowerGreek);
				addValue("LowerAlpha", lowerAlpha);
				addValue("LowerLatin", lowerLatin);
				addValue("UpperAlpha", upperAlpha);
				addValue("UpperLatin", upperLatin);
				// Afar at 34 starts a run up to 40 that mixes language names with
				// Ethiopic-prefixed variants, followed by the two Cjk styles at 41 and 42.
				addValue("Afar", afar);
				addValue("EthiopicHalehameAaEt", ethiopicHalehameAaEt);
				addValue("EthiopicHalehameAaEr", ethiopicHalehameAaEr);
				addValue("Amharic", amharic);
				addValue("EthiopicHalehameAmEt", ethiopicHalehameAmEt);
				addValue("AmharicAbegede", amharicAbegede);
				addValue("EthiopicAbegedeAmEt", ethiopicAbegedeAmEt);
				addValue("CjkEarthlyBranch", cjkEarthlyBranch);
				addValue("CjkHeavenlyStem", cjkHeavenlyStem);
				// Ethiopic at 43 and its variants at 44 to 46 share the Ethiopic prefix but are
				// kept apart from the run before the Cjk styles.
				addValue("Ethiopic", ethiopic);
				addValue("EthiopicHalehameGez", ethiopicHalehameGez);
				addValue("EthiopicAbegede", ethiopicAbegede);
				addValue("EthiopicAbegedeGez", ethiopicAbegedeGez);
				addValue("HangulConsonant", hangulConsonant);
				addValue("Hangul", hangul);
				addValue("LowerNorwegian", lowerNorwegian);
				// From Oromo at 50 to 65 the names alternate: each even value is a language name
				// and the next odd value is its Ethiopic-prefixed counterpart, for example Somali
				// 54 and EthiopicHalehameSoEt 55.
				addValue("Oromo", oromo);
				addValue("EthiopicHalehameOmEt", ethiopicHalehameOmEt);
				addValue("Sidama", sidama);
				addValue("EthiopicHalehameSidEt", ethiopicHalehameSidEt);
				addValue("Somali", somali);
				addValue("EthiopicHalehameSoEt", ethiopicHalehameSoEt);
				addValue("Tigre", tigre);
				addValue("EthiopicHalehameTig", ethiopicHalehameTig);
				addValue("TigrinyaEr", tigrinyaEr);
				addValue("EthiopicHalehameTiEr", ethiopicHalehameTiEr);
				addValue("TigrinyaErAbegede", tigrinyaErAbegede);
				addValue("EthiopicAbegedeTiEr", ethiopicAbegedeTiEr);
				addValue("TigrinyaEt", tigrinyaEt);
				addValue("EthiopicHalehameTiEt", ethiopicHalehameTiEt);
				addValue("TigrinyaEtAbegede", tigrinyaEtAbegede);
				addValue("EthiopicAbegedeTiEt", ethiopicAbegedeTiEt);
				// UpperGreek and UpperNorwegian come late, at 66 and 67, far from LowerGreek 29
				// and LowerNorwegian 49.
				addValue("UpperGreek", upperGreek);
				addValue("UpperNorwegian", upperNorwegian);
				addValue("Asterisks", asterisks);
				addValue("Footnotes", footnotes);
				addValue("Hebrew", hebrew);
				addValue("Armenian", armenian);
				addValue("LowerArmenian", lowerArmenian);
				addValue("UpperArmenian", upperArmenian);
				addValue("Georgian", georgian);
				// Registered as CJKIdeographic, with three leading capitals, unlike the field
				// cjkIdeographic and the names CjkEarthlyBranch and CjkHeavenlyStem; it is the one
				// name that is not the field name with only its first letter raised.
				addValue("CJKIdeographic", cjkIdeographic);
				addValue("Hiragana", hiragana);
				addValue("Katakana", katakana);
				addValue("HiraganaIroha", hiraganaIroha);
				addValue("KatakanaIroha", katakanaIroha);
				// None is registered last with the highest value, 80; a constant added after it
				// would take 81 onward.
				addValue("None", none);				
			}
		});
	}
	
	/**
	 * Private and empty so no instance is created; the type only holds the constants and their
	 * registration.
	 */
	private ListStyleType2() 
	{
		
	}
}
