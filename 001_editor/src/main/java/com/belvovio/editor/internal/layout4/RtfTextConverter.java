/*
 * Declares the services a text conversion pass needs: byte and character decoding, color and text
 * formatting, default font, language, warnings and the save context.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;

import java.util.ArrayList;

interface RtfTextConverter
{
	boolean isEnabled();

	String decodeBytes(byte[] raw) throws Exception;

	String decodeChar(int code);

	ArrayList<String> getWarnings();

	boolean isInNote();

	String formatColor(ColorValue2 value);

	String convertText(String value);

	String getDefaultFont();

	String getLanguage();

	SaveContext getSaveContext();
}
