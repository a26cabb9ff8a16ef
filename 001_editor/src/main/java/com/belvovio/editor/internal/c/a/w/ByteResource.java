/*
 * An external resource whose content is a byte range kept in memory. Each constructor leads to the
 * last one, which stores the array, start and length. loadData builds a new ByteStream2 over that
 * stored range on every call.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;

final class ByteResource extends ExternalResource
{
	ByteResource(String uri, String contentType, byte[] data)
	{
		this(null, uri, contentType, data, 0, data.length);
	}

	ByteResource(String uri, String contentType, ByteStream2 data) throws Exception
	{
		this(null, uri, contentType, data);
	}

	ByteResource(String uri, String contentType, byte[] data, int index, int count)
	{
		this(null, uri, contentType, data, index, count);
	}

	ByteResource(CodePage originalCodePage, String uri, String contentType, ByteStream2 data) throws Exception
	{
		this(originalCodePage, uri, contentType, data.getData(), 0, data.getLength());
	}

	/**
	 * count comes in as a long and is cast to int, so the range length must fit in an int.
	 */
	ByteResource(CodePage originalCodePage, String uri, String contentType, byte[] data, int index, long count)
	{
		super(originalCodePage, uri, contentType);
		m_data = data;
		m_index = index;
		m_count = (int)count;
	}

	@Override
	final ByteStream2 loadData() throws Exception
	{
		return new ByteStream2(m_data, m_index, m_count, false, true);
	}

	private byte[] m_data;
	private int m_index;
	private int m_count;
}
