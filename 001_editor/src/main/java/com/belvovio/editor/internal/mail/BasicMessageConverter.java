/*
 * Gives the base converter's factory method a new BasicMessageConverter.
 */
package com.belvovio.editor.internal.mail;

class BasicMessageConverter extends MessageConverter
{
	@Override
	MessageConverter createInstance()
	{
		return new BasicMessageConverter();
	}
}
