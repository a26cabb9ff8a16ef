/*
 * Lists the integer codes a GregorianCalendar accepts for its calendar type, as plain int
 * constants. The codes are not contiguous, so only these six are valid.
 */
package com.belvovio.editor.internal.c.a.pd.internal.datetime;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/**
 * Represents the calendar type of a GregorianCalendar().
 *
 */
@MarkerAttribute
public final class GregorianCalendarType extends EnumBase
{
	// Fields
    public static final int LOCALIZED = 1;
    public static final int US_ENGLISH = 2;
    public static final int MIDDLE_EAST_FRENCH = 9;
    public static final int ARABIC = 10;
    public static final int TRANSLITERATED_ENGLISH = 11;
    public static final int TRANSLITERATED_FRENCH = 12;

    /**
     * A private constructor with no body, so the type serves only as a holder for its constants.
     */
    private GregorianCalendarType()
	{
	}

    // Static Constructor
	static
	{
		// Registers a display name for each constant with EnumBase, using the same numeric values
		// as the int fields above. Changing a constant also needs the matching value changed here.
		EnumBase.register(new EnumRegistration(GregorianCalendarType.class,
			Integer.class){{

			addValue( "Localized", 1L );
			addValue( "USEnglish", 2L );
			addValue( "MiddleEastFrench", 9L );
			addValue( "Arabic", 10L );
			addValue( "TransliteratedEnglish", 11L );
			addValue( "TransliteratedFrench", 12L );}}
		);
	}

}
