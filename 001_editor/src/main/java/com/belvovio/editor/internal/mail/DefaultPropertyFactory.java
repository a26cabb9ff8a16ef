/*
 * Supplies the parsers for one property format through a single shared instance. Record and attach
 * parsing both get a BinaryPropertyHandler, and every call builds a new parser.
 */
package com.belvovio.editor.internal.mail;

class DefaultPropertyFactory extends ParserFactory
{
	
	private static final DefaultPropertyFactory INSTANCE = new DefaultPropertyFactory();
	
	public static DefaultPropertyFactory getInstance()
	{
		return INSTANCE;
	}
	
	private DefaultPropertyFactory()
	{
		
	}
	
	@Override
	public PropertySerializer createPropertyParser()
	{
		return new DefaultPropertyParser();
	}
	
	@Override
	public PropertySerializer createRecordParser()
	{
		return new BinaryPropertyHandler();
	}
	
	@Override
	public PropertySerializer createAttachParser()
	{
		return new BinaryPropertyHandler();
	}

}
