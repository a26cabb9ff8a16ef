package com.belvovio.editor.internal.c.a.pd.printing;

import com.belvovio.editor.internal.printing.settings.PaperKind;

/**
 * Specifies the size of the paper that is to be used with a printer. 
 */
public class PrinterPaperKind
{
	/**
	 * The paper kind is custom defined.
	 */
	public final static int Custom = 0;

	/**
	 * Letter paper (8.5 in. by 11 in.).
	 */
	public final static int Letter = 1;

	/**
	 * Letter small paper (8.5 in. by 11 in.).
	 */
	public final static int LetterSmall = 2;

	/**
	 * Tabloid paper (11 in. by 17 in.).
	 */
	public final static int Tabloid = 3;

	/**
	 * Ledger paper (17 in. by 11 in.).
	 */
	public final static int Ledger = 4;

	/**
	 * Legal paper (8.5 in. by 14 in.).
	 */
	public final static int Legal = 5;

	/**
	 * Statement paper (5.5 in. by 8.5 in.).
	 */
	public final static int Statement = 6;

	/**
	 * Executive paper (7.25 in. by 10.5 in.).
	 */
	public final static int Executive = 7;

	/**
	 * A3 paper (297 mm by 420 mm).
	 */
	public final static int A3 = 8;

	/**
	 * A4 paper (210 mm by 297 mm).
	 */
	public final static int A4 = 9;

	/**
	 * A4 small paper (210 mm by 297 mm).
	 */
	public final static int A4Small = 10;

	/**
	 * A5 paper (148 mm by 210 mm).
	 */
	public final static int A5 = 11;

	/**
	 * B4 paper (250 mm by 353 mm).
	 */
	public final static int B4 = 12;

	/**
	 * B5 paper (176 mm by 250 mm).
	 */
	public final static int B5 = 13;

	/**
	 * Folio paper (8.5 in. by 13 in.).
	 */
	public final static int Folio = 14;

	/**
	 * Quarto paper (215 mm by 275 mm).
	 */
	public final static int Quarto = 15;

	/**
	 * Standard paper (10 in. by 14 in.).
	 */
	public final static int Standard10x14 = 16;

	/**
	 * Standard paper (11 in. by 17 in.).
	 */
	public final static int Standard11x17 = 17;

	/**
	 * Note paper (8.5 in. by 11 in.).
	 */
	public final static int Note = 18;

	/**
	 * Number 9 envelope (3.875 in. by 8.875 in.).
	 */
	public final static int Number9Envelope = 19;

	/**
	 * Number 10 envelope (4.125 in. by 9.5 in.).
	 */
	public final static int Number10Envelope = 20;

	/**
	 * Number 11 envelope (4.5 in. by 10.375 in.).
	 */
	public final static int Number11Envelope = 21;

	/**
	 * Number 12 envelope (4.75 in. by 11 in.).
	 */
	public final static int Number12Envelope = 22;

	/**
	 * Number 14 envelope (5 in. by 11.5 in.).
	 */
	public final static int Number14Envelope = 23;

	/**
	 * C Sheet paper (17 in. by 22 in.).
	 */
	public final static int CSheet = 24;

	/**
	 * D Sheet paper (22 in. by 34 in.).
	 */
	public final static int DSheet = 25;

	/**
	 * E Sheet paper (34 in. by 44 in.).
	 */
	public final static int ESheet = 26;

	/**
	 * DL Envelope (110 mm by 220 mm).
	 */
	public final static int DLEnvelope = 27;

	/**
	 * C5 Envelope (162 mm by 229 mm).
	 */
	public final static int C5Envelope = 28;

	/**
	 * C3 Envelope (324 mm by 458 mm).
	 */
	public final static int C3Envelope = 29;

	/**
	 * C4 Envelope (229 mm by 324 mm).
	 */
	public final static int C4Envelope = 30;

	/**
	 * C6 Envelope (114 mm by 162 mm).
	 */
	public final static int C6Envelope = 31;

	/**
	 * B4 Envelope (250 mm by 353 mm).
	 */
	public final static int B4Envelope = 33;

	/**
	 * B5 Envelope (176 mm by 250 mm).
	 */
	public final static int B5Envelope = 34;

	/**
	 * B6 Envelope (176 mm by 125 mm).
	 */
	public final static int B6Envelope = 35;

	/**
	 * Italy Envelope (110 mm by 230 mm).
	 */
	public final static int ItalyEnvelope = 36;

	/**
	 * Monarch Envelope (3.875 in. by 7.5 in.).
	 */
	public final static int MonarchEnvelope = 37;

	/**
	 * Personal Envelope (3.625 in. by 6.5 in.).
	 */
	public final static int PersonalEnvelope = 38;

	/**
	 * US Standard Fanfold (14.875 in. by 11 in.).
	 */
	public final static int USStandardFanfold = 39;

	/**
	 * German Standard Fanfold (8.5 in. by 12 in.).
	 */
	public final static int GermanStandardFanfold = 40;

	/**
	 * German Legal Fanfold (8.5 in. by 13 in.).
	 */
	public final static int GermanLegalFanfold = 41;

	/**
	 * ISO B4 (250 mm x 353 mm).
	 */
	public final static int IsoB4 = 42;

	/**
	 * Japanese Standard Postcard (100 mm x 148 mm).
	 */
	public final static int JapanesePostcard = 43;

	/**
	 * paper(9 in x 11 in).
	 */
	public final static int Standard9x11 = 44;

	/**
	 * paper(10 in x 11 in).
	 */
	public final static int Standard10x11 = 45;

	/**
	 * paper(15 in x 11 in).
	 */
	public final static int Standard15x11 = 46;

	/**
	 * Invite Envelope (220 mm x 220 mm).
	 */
	public final static int InviteEnvelope = 47;

	/**
	 * Letter Extra paper (9.275 in. by 12 in.).
	 */
	public final static int LetterExtra = 50;

	/**
	 * Legal Extra paper (9.275 in. by 15 in.).
	 */
	public final static int LegalExtra = 51;

	/**
	 * Tabloid Extra paper (11.69 in. by 18 in.).
	 */
	public final static int TabloidExtra = 52;

	/**
	 * A4 Extra paper (236 mm by 322 mm).
	 */
	public final static int A4Extra = 53;

	/**
	 * Letter Transverse paper (8.275 in. by 11 in.).
	 */
	public final static int LetterTransverse = 54;

	/**
	 * A4 Transverse paper (210 mm by 297 mm).
	 */
	public final static int A4Transverse = 55;

	/**
	 * Letter Extra Transverse paper (9.275 in. by 12 in.).
	 */
	public final static int LetterExtraTransverse = 56;

	/**
	 * SuperA/SuperA/A4 paper (227 mm by 356 mm).
	 */
	public final static int APlus = 57;

	/**
	 * SuperB/SuperB/A3 paper (305 mm by 487 mm).
	 */
	public final static int BPlus = 58;

	/**
	 * Letter Plus paper (8.5 in. by 12.69 in.).
	 */
	public final static int LetterPlus = 59;

	/**
	 * A4 Plus paper (210 mm by 330 mm).
	 */
	public final static int A4Plus = 60;

	/**
	 * A5 Transverse paper (148 mm by 210 mm).
	 */
	public final static int A5Transverse = 61;

	/**
	 * B5 (JIS) Transverse paper (182 mm by 257 mm).
	 */
	public final static int B5Transverse = 62;

	/**
	 * A3 Extra paper (322 mm by 445 mm).
	 */
	public final static int A3Extra = 63;

	/**
	 * A5 Extra paper (174 mm by 235 mm).
	 */
	public final static int A5Extra = 64;

	/**
	 * B5 (ISO) Extra paper (201 mm by 276 mm).
	 */
	public final static int B5Extra = 65;

	/**
	 * A2 paper (420 mm by 594 mm).
	 */
	public final static int A2 = 66;

	/**
	 * A3 Transverse paper (297 mm by 420 mm).
	 */
	public final static int A3Transverse = 67;

	/**
	 * A3 Extra Transverse paper (322 mm by 445 mm).
	 */
	public final static int A3ExtraTransverse = 68;

	/**
	 * Japanese Double Postcard (200 mm x 148 mm).
	 */
	public final static int JapaneseDoublePostcard = 69;

	/**
	 * A6 paper (105 mm by 148 mm).
	 */
	public final static int A6 = 70;

	/**
	 * Japanese Envelope Kaku #2.
	 */
	public final static int JapaneseEnvelopeKakuNumber2 = 71;

	/**
	 * Japanese Envelope Kaku #3.
	 */
	public final static int JapaneseEnvelopeKakuNumber3 = 72;

	/**
	 * Japanese Envelope Chou #3.
	 */
	public final static int JapaneseEnvelopeChouNumber3 = 73;

	/**
	 * Japanese Envelope Chou #4.
	 */
	public final static int JapaneseEnvelopeChouNumber4 = 74;

	/**
	 * Letter Rotated paper (11 in. by 8.5 in.).
	 */
	public final static int LetterRotated = 75;

	/**
	 * A3 Rotated paper (420 mm by 297 mm).
	 */
	public final static int A3Rotated = 76;

	/**
	 * A4 Rotated paper (297 mm by 210 mm).
	 */
	public final static int A4Rotated = 77;

	/**
	 * A5 Rotated paper (210 mm by 148 mm).
	 */
	public final static int A5Rotated = 78;

	/**
	 * B4 (JIS) Rotated paper (364 mm by 257 mm).
	 */
	public final static int B4JisRotated = 79;

	/**
	 * B5 (JIS) Rotated paper (257 mm by 182 mm).
	 */
	public final static int B5JisRotated = 80;

	/**
	 * Japanese Standard Postcard Rotated (148 mm x 100 mm).
	 */
	public final static int JapanesePostcardRotated = 81;

	/**
	 * Japanese Double Postcard Rotated (148 mm x 200 mm).
	 */
	public final static int JapaneseDoublePostcardRotated = 82;

	/**
	 * A6 Rotated paper (148 mm by 105 mm).
	 */
	public final static int A6Rotated = 83;

	/**
	 * Japanese Envelope Kaku #2 Rotated.
	 */
	public final static int JapaneseEnvelopeKakuNumber2Rotated = 84;

	/**
	 * Japanese Envelope Kaku #3 Rotated.
	 */
	public final static int JapaneseEnvelopeKakuNumber3Rotated = 85;

	/**
	 * Japanese Envelope Chou #3 Rotated.
	 */
	public final static int JapaneseEnvelopeChouNumber3Rotated = 86;

	/**
	 * Japanese Envelope Chou #4 Rotated.
	 */
	public final static int JapaneseEnvelopeChouNumber4Rotated = 87;

	/**
	 * B6 (JIS) paper (128 mm by 182 mm).
	 */
	public final static int B6Jis = 88;

	/**
	 * B6 (JIS) Rotated paper (182 mm by 128 mm).
	 */
	public final static int B6JisRotated = 89;

	/**
	 * Standard paper (12 in. by 11 in.).
	 */
	public final static int Standard12x11 = 90;

	/**
	 * Japanese Envelope You #4.
	 */
	public final static int JapaneseEnvelopeYouNumber4 = 91;

	/**
	 * Japanese Envelope You #4 Rotated.
	 */
	public final static int JapaneseEnvelopeYouNumber4Rotated = 92;

	/**
	 * PRC 16K paper (146 mm by 215 mm).
	 */
	public final static int Prc16K = 93;

	/**
	 * PRC 32K paper (97 mm by 151 mm).
	 */
	public final static int Prc32K = 94;

	/**
	 * PRC 32K(Big) paper (97 mm by 151 mm).
	 */
	public final static int Prc32KBig = 95;

	/**
	 * PRC Envelope #1 (102 mm by 165 mm).
	 */
	public final static int PrcEnvelopeNumber1 = 96;

	/**
	 * PRC Envelope #2 (102 mm by 176 mm).
	 */
	public final static int PrcEnvelopeNumber2 = 97;

	/**
	 * PRC Envelope #3 (125 mm by 176 mm).
	 */
	public final static int PrcEnvelopeNumber3 = 98;

	/**
	 * PRC Envelope #4 (110 mm by 208 mm).
	 */
	public final static int PrcEnvelopeNumber4 = 99;

	/**
	 * PRC Envelope #5 (110 mm by 220 mm).
	 */
	public final static int PrcEnvelopeNumber5 = 100;

	/**
	 * PRC Envelope #6 (120 mm by 230 mm).
	 */
	public final static int PrcEnvelopeNumber6 = 101;

	/**
	 * PRC Envelope #7 (160 mm by 230 mm).
	 */
	public final static int PrcEnvelopeNumber7 = 102;

	/**
	 * PRC Envelope #8 (120 mm by 309 mm).
	 */
	public final static int PrcEnvelopeNumber8 = 103;

	/**
	 * PRC Envelope #9 (229 mm by 324 mm).
	 */
	public final static int PrcEnvelopeNumber9 = 104;

	/**
	 * PRC Envelope #10 (324 mm by 458 mm).
	 */
	public final static int PrcEnvelopeNumber10 = 105;

	/**
	 * PRC 16K Rotated paper (146 mm by 215 mm).
	 */
	public final static int Prc16KRotated = 106;

	/**
	 * PRC 32K Rotated paper (97 mm by 151 mm).
	 */
	public final static int Prc32KRotated = 107;

	/**
	 * PRC 32K(Big) Rotated paper (97 mm by 151 mm).
	 */
	public final static int Prc32KBigRotated = 108;

	/**
	 * PRC Envelope #1 Rotated (165 mm by 102 mm).
	 */
	public final static int PrcEnvelopeNumber1Rotated = 109;

	/**
	 * PRC Envelope #2 Rotated (176 mm by 102 mm).
	 */
	public final static int PrcEnvelopeNumber2Rotated = 110;

	/**
	 * PRC Envelope #3 Rotated (176 mm by 125 mm).
	 */
	public final static int PrcEnvelopeNumber3Rotated = 111;

	/**
	 * PRC Envelope #4 Rotated (208 mm by 110 mm).
	 */
	public final static int PrcEnvelopeNumber4Rotated = 112;

	/**
	 * PRC Envelope #5 Rotated (220 mm by 110 mm).
	 */
	public final static int PrcEnvelopeNumber5Rotated = 113;

	/**
	 * PRC Envelope #6 Rotated (230 mm by 120 mm).
	 */
	public final static int PrcEnvelopeNumber6Rotated = 114;

	/**
	 * PRC Envelope #7 Rotated (230 mm by 160 mm).
	 */
	public final static int PrcEnvelopeNumber7Rotated = 115;

	/**
	 * PRC Envelope #8 Rotated (309 mm by 120 mm).
	 */
	public final static int PrcEnvelopeNumber8Rotated = 116;

	/**
	 * PRC Envelope #9 Rotated (324 mm by 229 mm).
	 */
	public final static int PrcEnvelopeNumber9Rotated = 117;


	/**
	 * Return the {@code String} representation of this {@code enum} value.
	 *
	 * @param value enum value
	 * @return Name string of this enum value
	 */
	public static String toString(int value)
	{
		// The name comes from PaperKind's registration rather than from the fields of this
		// class. Each constant above must equal the number registered there under the same name,
		// or a paper kind would print under another name. The numbering has gaps: there is no
		// constant for 32, 48 or 49, and none above 117. Custom is 0, so an unset int field reads
		// as Custom. Rotated and transverse kinds have numbers of their own and are not derived
		// from the unrotated size.
		return PaperKind.getName(PaperKind.class, value);
	}

	/**
	 * The list of names of this enum
	 *
	 * @return string list of names
	 */
	public static String[] getNames()
	{
		// A new array is built on each call from PaperKind's registered names, not from the
		// fields declared here, so the two lists agree only as far as the registration does.
		return PaperKind.getNames(PaperKind.class).toArray(new String[]{});
	}
}
