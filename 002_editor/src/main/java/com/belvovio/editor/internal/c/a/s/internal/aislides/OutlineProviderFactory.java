/*
 * Chooses the outline strategy from a content amount code, and every provider shares the given
 * client. Code 0 gives DetailedOutlineProvider, 1 gives BriefOutlineProvider and 2 gives
 * AiOutlineGenerator.
 */
package com.belvovio.editor.internal.c.a.s.internal.aislides;

import com.belvovio.editor.internal.c.a.s.IAIWebClient;
import com.belvovio.editor.internal.c.a.s.PresentationContentAmountType;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

class OutlineProviderFactory
{
  public static OutlineProvider create(int contentAmount, IAIWebClient client)
  {
    switch (contentAmount)
    {
    case 1: 
      return new BriefOutlineProvider(client);
    case 2: 
      return new AiOutlineGenerator(client);
    case 0: 
      return new DetailedOutlineProvider(client);
    }
    // Any other code throws ArgumentOutOfRangeException naming presentationContentAmount, with a
    // message built from the PresentationContentAmountType name of that code.
    throw new ArgumentOutOfRangeException("presentationContentAmount", StringUtils.concat(new String[] { "Not expected: ", EnumUtils.getName(PresentationContentAmountType.class, contentAmount) }));
  }
}
