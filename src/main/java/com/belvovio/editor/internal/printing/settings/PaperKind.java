/*
 * Integer codes for paper kinds, registered by name with the Enum base in a static initializer.
 * PaperSize2 compares its raw kind against Custom to decide whether name and size may change. It
 * also compares it against PrcEnvelopeNumber10Rotated, the highest value here, to decide what
 * getKind reports.
 */
package com.belvovio.editor.internal.printing.settings;

@com.belvovio.editor.internal.c.a.i.system.SerializableAttribute
public final class PaperKind extends com.belvovio.editor.internal.c.a.e.system.Enum
{
	/**
	 * Value 0. PaperSize2 allows setWidth, setHeight and setName only while its raw kind equals
	 * this.
	 */
	public static final int Custom = 0;

	/**
	 * The named kinds run without a gap from 1 to 47.
	 */
	public static final int Letter = 1;

	public static final int LetterSmall = 2;

	public static final int Tabloid = 3;

	public static final int Ledger = 4;

	public static final int Legal = 5;

	public static final int Statement = 6;

	public static final int Executive = 7;

	public static final int A3 = 8;

	public static final int A4 = 9;

	public static final int A4Small = 10;

	public static final int A5 = 11;

	public static final int B4 = 12;

	public static final int B5 = 13;

	public static final int Folio = 14;

	public static final int Quarto = 15;

	public static final int Standard10x14 = 16;

	public static final int Standard11x17 = 17;

	public static final int Note = 18;

	public static final int Number9Envelope = 19;

	public static final int Number10Envelope = 20;

	public static final int Number11Envelope = 21;

	public static final int Number12Envelope = 22;

	public static final int Number14Envelope = 23;

	public static final int CSheet = 24;

	public static final int DSheet = 25;

	public static final int ESheet = 26;

	public static final int DLEnvelope = 27;

	public static final int C5Envelope = 28;

	public static final int C3Envelope = 29;

	public static final int C4Envelope = 30;

	public static final int C6Envelope = 31;

	public static final int C65Envelope = 32;

	public static final int B4Envelope = 33;

	public static final int B5Envelope = 34;

	public static final int B6Envelope = 35;

	public static final int ItalyEnvelope = 36;

	public static final int MonarchEnvelope = 37;

	public static final int PersonalEnvelope = 38;

	public static final int USStandardFanfold = 39;

	public static final int GermanStandardFanfold = 40;

	public static final int GermanLegalFanfold = 41;

	public static final int IsoB4 = 42;

	public static final int JapanesePostcard = 43;

	public static final int Standard9x11 = 44;

	public static final int Standard10x11 = 45;

	public static final int Standard15x11 = 46;

	public static final int InviteEnvelope = 47;

	/**
	 * Values 48 and 49 have no constant. Because they are below the cutoff of 118,
	 * PaperSize2.getKind returns them unchanged. Numbering resumes here and runs without a gap to
	 * 118.
	 */
	public static final int LetterExtra = 50;

	public static final int LegalExtra = 51;

	public static final int TabloidExtra = 52;

	public static final int A4Extra = 53;

	public static final int LetterTransverse = 54;

	public static final int A4Transverse = 55;

	public static final int LetterExtraTransverse = 56;

	public static final int APlus = 57;

	public static final int BPlus = 58;

	public static final int LetterPlus = 59;

	public static final int A4Plus = 60;

	public static final int A5Transverse = 61;

	public static final int B5Transverse = 62;

	public static final int A3Extra = 63;

	public static final int A5Extra = 64;

	public static final int B5Extra = 65;

	public static final int A2 = 66;

	public static final int A3Transverse = 67;

	public static final int A3ExtraTransverse = 68;

	public static final int JapaneseDoublePostcard = 69;

	public static final int A6 = 70;

	public static final int JapaneseEnvelopeKakuNumber2 = 71;

	public static final int JapaneseEnvelopeKakuNumber3 = 72;

	public static final int JapaneseEnvelopeChouNumber3 = 73;

	public static final int JapaneseEnvelopeChouNumber4 = 74;

	/**
	 * The Rotated kinds from 75 to 92 have codes of their own rather than a fixed offset from the
	 * unrotated kind. For example, LetterRotated is 75 while Letter is 1.
	 */
	public static final int LetterRotated = 75;

	public static final int A3Rotated = 76;

	public static final int A4Rotated = 77;

	public static final int A5Rotated = 78;

	public static final int B4JisRotated = 79;

	public static final int B5JisRotated = 80;

	public static final int JapanesePostcardRotated = 81;

	public static final int JapaneseDoublePostcardRotated = 82;

	public static final int A6Rotated = 83;

	public static final int JapaneseEnvelopeKakuNumber2Rotated = 84;

	public static final int JapaneseEnvelopeKakuNumber3Rotated = 85;

	public static final int JapaneseEnvelopeChouNumber3Rotated = 86;

	public static final int JapaneseEnvelopeChouNumber4Rotated = 87;

	public static final int B6Jis = 88;

	public static final int B6JisRotated = 89;

	public static final int Standard12x11 = 90;

	public static final int JapaneseEnvelopeYouNumber4 = 91;

	public static final int JapaneseEnvelopeYouNumber4Rotated = 92;

	public static final int Prc16K = 93;

	public static final int Prc32K = 94;

	public static final int Prc32KBig = 95;

	public static final int PrcEnvelopeNumber1 = 96;

	public static final int PrcEnvelopeNumber2 = 97;

	public static final int PrcEnvelopeNumber3 = 98;

	public static final int PrcEnvelopeNumber4 = 99;

	public static final int PrcEnvelopeNumber5 = 100;

	public static final int PrcEnvelopeNumber6 = 101;

	public static final int PrcEnvelopeNumber7 = 102;

	public static final int PrcEnvelopeNumber8 = 103;

	public static final int PrcEnvelopeNumber9 = 104;

	public static final int PrcEnvelopeNumber10 = 105;

	/**
	 * In the Prc block, each Rotated code is its unrotated code plus 13. For example, Prc16K 93
	 * becomes 106 and PrcEnvelopeNumber10 105 becomes 118.
	 */
	public static final int Prc16KRotated = 106;

	public static final int Prc32KRotated = 107;

	public static final int Prc32KBigRotated = 108;

	public static final int PrcEnvelopeNumber1Rotated = 109;

	public static final int PrcEnvelopeNumber2Rotated = 110;

	public static final int PrcEnvelopeNumber3Rotated = 111;

	public static final int PrcEnvelopeNumber4Rotated = 112;

	public static final int PrcEnvelopeNumber5Rotated = 113;

	public static final int PrcEnvelopeNumber6Rotated = 114;

	public static final int PrcEnvelopeNumber7Rotated = 115;

	public static final int PrcEnvelopeNumber8Rotated = 116;

	public static final int PrcEnvelopeNumber9Rotated = 117;

	/**
	 * The highest value. PaperSize2.getKind reports any raw kind above 118 as Custom.
	 */
	public static final int PrcEnvelopeNumber10Rotated = 118;

	static
	{
		// Registers every field's name with its value as a long. Each pair matches the field of
		// the same name, so a new constant needs both a field and an addConstant line.
		com.belvovio.editor.internal.c.a.e.system.Enum.register(new com.belvovio.editor.internal.c.a.e.system.Enum.SimpleEnum(PaperKind.class, Integer.class)
		{
			{
				// The pairs are listed by character code, not by value. This puts
				// PrcEnvelopeNumber10 before PrcEnvelopeNumber1Rotated and Standard9x11 after
				// Standard15x11.
				addConstant("A2", 66L);
				addConstant("A3", 8L);
				addConstant("A3Extra", 63L);
				addConstant("A3ExtraTransverse", 68L);
				addConstant("A3Rotated", 76L);
				addConstant("A3Transverse", 67L);
				addConstant("A4", 9L);
				addConstant("A4Extra", 53L);
				addConstant("A4Plus", 60L);
				addConstant("A4Rotated", 77L);
				addConstant("A4Small", 10L);
				addConstant("A4Transverse", 55L);
				addConstant("A5", 11L);
				addConstant("A5Extra", 64L);
				addConstant("A5Rotated", 78L);
				addConstant("A5Transverse", 61L);
				addConstant("A6", 70L);
				addConstant("A6Rotated", 83L);
				addConstant("APlus", 57L);
				addConstant("B4", 12L);
				addConstant("B4Envelope", 33L);
				addConstant("B4JisRotated", 79L);
				addConstant("B5", 13L);
				addConstant("B5Envelope", 34L);
				addConstant("B5Extra", 65L);
				addConstant("B5JisRotated", 80L);
				addConstant("B5Transverse", 62L);
				addConstant("B6Envelope", 35L);
				addConstant("B6Jis", 88L);
				addConstant("B6JisRotated", 89L);
				addConstant("BPlus", 58L);
				addConstant("C3Envelope", 29L);
				addConstant("C4Envelope", 30L);
				addConstant("C5Envelope", 28L);
				addConstant("C65Envelope", 32L);
				addConstant("C6Envelope", 31L);
				addConstant("CSheet", 24L);
				addConstant("Custom", 0L);
				addConstant("DLEnvelope", 27L);
				addConstant("DSheet", 25L);
				addConstant("ESheet", 26L);
				addConstant("Executive", 7L);
				addConstant("Folio", 14L);
				addConstant("GermanLegalFanfold", 41L);
				addConstant("GermanStandardFanfold", 40L);
				addConstant("InviteEnvelope", 47L);
				addConstant("IsoB4", 42L);
				addConstant("ItalyEnvelope", 36L);
				addConstant("JapaneseDoublePostcard", 69L);
				addConstant("JapaneseDoublePostcardRotated", 82L);
				addConstant("JapaneseEnvelopeChouNumber3", 73L);
				addConstant("JapaneseEnvelopeChouNumber3Rotated", 86L);
				addConstant("JapaneseEnvelopeChouNumber4", 74L);
				addConstant("JapaneseEnvelopeChouNumber4Rotated", 87L);
				addConstant("JapaneseEnvelopeKakuNumber2", 71L);
				addConstant("JapaneseEnvelopeKakuNumber2Rotated", 84L);
				addConstant("JapaneseEnvelopeKakuNumber3", 72L);
				addConstant("JapaneseEnvelopeKakuNumber3Rotated", 85L);
				addConstant("JapaneseEnvelopeYouNumber4", 91L);
				addConstant("JapaneseEnvelopeYouNumber4Rotated", 92L);
				addConstant("JapanesePostcard", 43L);
				addConstant("JapanesePostcardRotated", 81L);
				addConstant("Ledger", 4L);
				addConstant("Legal", 5L);
				addConstant("LegalExtra", 51L);
				addConstant("Letter", 1L);
				addConstant("LetterExtra", 50L);
				addConstant("LetterExtraTransverse", 56L);
				addConstant("LetterPlus", 59L);
				addConstant("LetterRotated", 75L);
				addConstant("LetterSmall", 2L);
				addConstant("LetterTransverse", 54L);
				addConstant("MonarchEnvelope", 37L);
				addConstant("Note", 18L);
				addConstant("Number10Envelope", 20L);
				addConstant("Number11Envelope", 21L);
				addConstant("Number12Envelope", 22L);
				addConstant("Number14Envelope", 23L);
				addConstant("Number9Envelope", 19L);
				addConstant("PersonalEnvelope", 38L);
				addConstant("Prc16K", 93L);
				addConstant("Prc16KRotated", 106L);
				addConstant("Prc32K", 94L);
				addConstant("Prc32KBig", 95L);
				addConstant("Prc32KBigRotated", 108L);
				addConstant("Prc32KRotated", 107L);
				addConstant("PrcEnvelopeNumber1", 96L);
				addConstant("PrcEnvelopeNumber10", 105L);
				addConstant("PrcEnvelopeNumber10Rotated", 118L);
				addConstant("PrcEnvelopeNumber1Rotated", 109L);
				addConstant("PrcEnvelopeNumber2", 97L);
				addConstant("PrcEnvelopeNumber2Rotated", 110L);
				addConstant("PrcEnvelopeNumber3", 98L);
				addConstant("PrcEnvelopeNumber3Rotated", 111L);
				addConstant("PrcEnvelopeNumber4", 99L);
				addConstant("PrcEnvelopeNumber4Rotated", 112L);
				addConstant("PrcEnvelopeNumber5", 100L);
				addConstant("PrcEnvelopeNumber5Rotated", 113L);
				addConstant("PrcEnvelopeNumber6", 101L);
				addConstant("PrcEnvelopeNumber6Rotated", 114L);
				addConstant("PrcEnvelopeNumber7", 102L);
				addConstant("PrcEnvelopeNumber7Rotated", 115L);
				addConstant("PrcEnvelopeNumber8", 103L);
				addConstant("PrcEnvelopeNumber8Rotated", 116L);
				addConstant("PrcEnvelopeNumber9", 104L);
				addConstant("PrcEnvelopeNumber9Rotated", 117L);
				addConstant("Quarto", 15L);
				addConstant("Standard10x11", 45L);
				addConstant("Standard10x14", 16L);
				addConstant("Standard11x17", 17L);
				addConstant("Standard12x11", 90L);
				addConstant("Standard15x11", 46L);
				addConstant("Standard9x11", 44L);
				addConstant("Statement", 6L);
				addConstant("Tabloid", 3L);
				addConstant("TabloidExtra", 52L);
				addConstant("USStandardFanfold", 39L);
			}
		});
	}
}
