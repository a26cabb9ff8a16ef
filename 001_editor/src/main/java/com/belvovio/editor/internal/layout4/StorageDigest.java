package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeKeyMap;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.Digest;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.SignatureUtils;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.Comparator;
import java.util.Map;

final class StorageDigest
{
	static final class NameComparator implements Comparator
	{
		private NameComparator() {}
		
		private static int compareIgnoringSymbols(String a, String b)
		{
			return StringFormatter.compare(stripSymbols(a), stripSymbols(b));
		}
		
		@Override
		public final int compare(Object x, Object y)
		{
			return compareIgnoringSymbols((String) x, (String) y);
		}
	}
	
	private Digest hashState = SignatureUtils.createDigest(8);
	private byte[] hash;
	
	StorageDigest(OleStorage storage)
		throws Exception
	{
		digestStorage(storage);
		hash = new byte[hashState.getDigestSize()];
		hashState.doFinal(hash, 0);
	}
	
	private void digestStorage(OleStorage storage)
		throws Exception
	{
		byte[] clsid = storage.getData().toByteArray();
		updateDigest(clsid, clsid.length);
		AttributeKeyMap<String, ByteStream2> streams = new AttributeKeyMap<String, ByteStream2>(new NameComparator());
		AttributeKeyMap<String, OleStorage> subStorages = new AttributeKeyMap<String, OleStorage>(new NameComparator());
		for (Map.Entry<String, Object> entry : storage)
		{
			String name = entry.getKey();
			ByteStream2 rawStream = MapUtil.asType(entry.getValue(), ByteStream2.class);
			if (rawStream != null)
			{
				// these streams are left out of the digest
				if (!"_signatures".equals(name) && !"\tDRMContent".equals(name))
				{
					streams.put(name, rawStream);
				}
			}
			else
			{
				OleStorage rawStorage = MapUtil.asType(entry.getValue(), OleStorage.class);
				if (rawStorage != null)
				{
					// these storages are left out of the digest
					if (!"\u0006DataSpaces".equals(name) && !"\u0005Bagaaqy23kudbhchAaq5u2chNd".equals(name))
					{
						subStorages.put(name, rawStorage);
					}
				}
				else
				{
					throw new IllegalStateException("Unknown object in memory storage.");
				}
			}
		}
		for (Map.Entry<String, ByteStream2> stream : streams)
		{
			updateDigestName(stream.getKey());
			ByteStream2 memStream = stream.getValue();
			updateDigest(memStream.getData(), (int) memStream.getLength());
		}
		for (Map.Entry<String, OleStorage> child : subStorages)
		{
			updateDigestName(child.getKey());
			digestStorage(child.getValue());
		}
	}
	
	private void updateDigest(byte[] bytes, int length)
	{
		hashState.update(bytes, 0, length);
	}
	
	private void updateDigestName(String name)
	{
		byte[] bytes = CodePage.getInstance().encode(name);
		updateDigest(bytes, bytes.length);
	}
	
	private static String stripSymbols(String value)
	{
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < value.length(); i++)
		{
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || c == '_')
			{
				result.append(c);
			}
		}
		return result.toString();
	}
	
	final byte[] getHash()
	{
		return hash;
	}
}
