package com.belvovio.editor.internal.c.a.pd.printing;

import com.belvovio.editor.internal.printing.settings.PaperSourceKind;

/**
 * Specifies the paper source. 
 */
public class PrintPaperSourceKind
{
	/**
	 * The paper tray from which the printer gets paper.
	 */
	public final static int Upper = 1;

	/**
	 * The paper tray from which the printer gets paper.
	 */
	public final static int Lower = 2;

	/**
	 * The paper tray from which the printer gets paper.
	 */
	public final static int Middle = 3;

	/**
	 * The paper is manually fed, one sheet at a time.
	 */
	public final static int Manual = 4;

	/**
	 * The printer gets an envelope from an automatic envelope feeder.
	 */
	public final static int Envelope = 5;

	/**
	 * The printer gets an envelope from the manual feed tray.
	 */
	public final static int ManualFeed = 6;

	/**
	 * US standard fanfold paper source.
	 */
	public final static int USStandardFanfold = 7;

	/**
	 * The paper source sets the printer to take paper from a tractor feeder.
	 */
	public final static int TractorFeed = 8;

	/**
	 * The paper source sets the printer to take paper from a small paper tray.
	 */
	public final static int SmallFormat = 9;

	/**
	 * The paper source sets the printer to take paper from a large paper tray.
	 */
	public final static int LargeFormat = 10;

	/**
	 * The paper source sets the printer to take paper from a large capacity tray.
	 */
	public final static int LargeCapacity = 11;

	/**
	 * The printer takes paper from a cassette tray.
	 */
	public final static int Cassette = 14;

	/**
	 * The printer takes paper from a form source.
	 */
	public final static int FormSource = 15;

	/**
	 * The printer takes paper from a custom paper source.
	 */
	public final static int Custom = 257;


	/**
	 * Return the {@code String} representation of this {@code enum} value.
	 *
	 * @param value enum value
	 * @return Name string of this enum value
	 */
	public static String toString(int value)
	{
		// The name is looked up in PaperSourceKind's registration, not in the fields of this
		// class. Each constant here must therefore equal the number registered there under the
		// same name, or the lookup returns the name of a different source. The numbers here skip
		// 12 and 13 and jump from 15 to 257.
		return PaperSourceKind.getName(PaperSourceKind.class, value);
	}

	/**
	 * The list of names of this enum
	 *
	 * @return string list of names
	 */
	public static String[] getNames()
	{
		// A new array is built from the names PaperSourceKind registers, not from the fields
		// declared in this class.
		return PaperSourceKind.getNames(PaperSourceKind.class).toArray(new String[]{});
	}
}
