/*
 * Version, untyped payload and checksum, all read by TextRenderer.render, which checks each of
 * them before using the payload.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher;

public class EncodedPayload
{
	int version;
	Object payload;
	int checksum;
}
