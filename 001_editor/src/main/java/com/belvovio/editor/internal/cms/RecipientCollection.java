package com.belvovio.editor.internal.cms;

import com.belvovio.editor.internal.c.a.i.internal.certificate.Certificate2;
import com.belvovio.editor.internal.c.a.i.internal.certificate.CertificateCollection;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System.Array2;
import com.belvovio.editor.internal.collections2.ArrayList;
import com.belvovio.editor.internal.collections2.ICollection2;
import com.belvovio.editor.internal.collections2.ICollection3;

public final class RecipientCollection implements ICollection2, ICollection3
{
	private ArrayList recipients = new ArrayList();

	public RecipientCollection()
	{
	}

	public RecipientCollection(CertificateRecipient recipient)
	{
		this();

		this.recipients.add(recipient);
	}

	public RecipientCollection(int version, CertificateCollection certificates)
	{
		this();

		for (Certificate2 certificate : (Iterable<Certificate2>) certificates)
		{
			CertificateRecipient recipient = new CertificateRecipient(version, certificate);

			this.recipients.add(recipient);
		}
	}

	/**
	 * Gets the number of elements contained in the collection.
	 */
	@Override
	public int size()
	{
		return this.recipients.size();
	}

	/**
	 * Gets a value indicating whether access to the collection is synchronized (thread safe).
	 */
	@Override
	public boolean isSynchronized()
	{
		return this.recipients.isSynchronized();
	}

	public CertificateRecipient getRecipient(int index)
	{
		return (CertificateRecipient) this.recipients.get(index);
	}

	/**
	 * Gets an object that can be used to synchronize access to the collection.
	 */
	@Override
	public Object getSyncRoot()
	{
		return this.recipients.getSyncRoot();
	}

	public int add(CertificateRecipient recipient)
	{
		return this.recipients.add(recipient);
	}

	/**
	 * Copies the elements of the collection to the specified one-dimensional array, starting at the specified index in the
	 * array.
	 */
	@Override
	public void copyTo(Array2 array, int index)
	{
		this.recipients.copyTo(array, index);
	}

	/**
	 * Copies the elements of the collection to the specified one-dimensional array, starting at the specified index in the
	 * array.
	 */
	public void copyTo(CertificateRecipient[] array, int index)
	{
		this.recipients.copyTo(ArrayHelper2.wrap((Object) array), index);
	}

	/**
	 * @return the iterator.
	 */
	@Override
	public RecipientIterator iterator()
	{
		return new RecipientIterator(this.recipients);
	}

	public void remove(CertificateRecipient recipient)
	{
		this.recipients.remove(recipient);
	}
}
