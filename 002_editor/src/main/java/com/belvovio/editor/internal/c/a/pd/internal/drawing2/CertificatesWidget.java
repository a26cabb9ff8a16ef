/*
 * Defines the "certificates" group element. Its constructor gives five string and enum attributes
 * their defaults, copies start fresh from those defaults, and its tag name comes from the shared
 * static key name.
 */
package com.belvovio.editor.internal.c.a.pd.internal.drawing2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

class CertificatesWidget
  extends GroupElement
{
  public CertificatesWidget()
  {
    // Every attribute starts at a default: the policy at the hatch kind's default, and the four
    // text attributes empty.
    Attributes.set(this, "credentialServerPolicy", TypeHelper.box(PdfEnumParser.HatchKind.DEFAULT));
    Attributes.set(this, "url", Strings.EMPTY);
    Attributes.set(this, "urlPolicy", Strings.EMPTY);
    Attributes.set(this, "use", Strings.EMPTY);
    Attributes.set(this, "usehref", Strings.EMPTY);
  }
  
  @Override
  public SvgElement createCopy()
  {
    return new CertificatesWidget();
  }
  
  static String getKeyName()
  {
    return "certificates";
  }
  
  @Override
  public String getTagName()
  {
    return getKeyName();
  }
  
  @Override
  public String[] allowedChildNames()
  {
    // Only these five element kinds are accepted as children of this element.
    return new String[] { CertList.getElementName(), KeyUsage.getElementName(), CertChain.getElementName(), TrustRoot.getElementName(), CertStore.getElementName() };
  }
}
