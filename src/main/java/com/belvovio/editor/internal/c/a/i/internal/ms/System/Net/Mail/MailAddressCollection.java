package com.belvovio.editor.internal.c.a.i.internal.ms.System.Net.Mail;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.collections.wrappers.SynchronizedList;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.mail.MailAddress;

public class MailAddressCollection extends SynchronizedList<MailAddress>
{
  // Adds every address of a comma-separated list.
  public void add(String addresses)
  {
    // Each comma-separated part becomes one entry, so "a@x,b@y" adds two. If building one
    // MailAddress throws, the parts before it stay added.
    String[] parts = StringHelper.split(addresses, ',');
    for (String address : parts)
      addItem(new MailAddress(address));
  }

  @Override
  public void insertItem(int index, MailAddress address)
  {
    // Null is rejected both here and in setItem, so every stored entry can be formatted by
    // toString.
    if (address == null) {
      throw new ArgumentNullException();
    }
    super.insertItem(index, address);
  }

  @Override
  protected void setItem(int index, MailAddress address)
  {
    if (address == null) {
      throw new ArgumentNullException();
    }
    super.setItem(index, address);
  }

  @Override
  public String toString()
  {
    TextBuilder2 builder = new TextBuilder2();
    for (int i = 0; i < size(); i++) {
      // The separator goes before every entry but the first. Three entries give "a, b, c", and an
      // empty collection gives "".
      if (i > 0) {
        builder.append(", ");
      }
      builder.append(get_Item(i).toString());
    }
    return builder.toString();
  }
}
