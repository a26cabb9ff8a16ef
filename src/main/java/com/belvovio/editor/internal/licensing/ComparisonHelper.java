/*
 * Builds an int array from the bytes in a ComparisonProcessor's buffer stream. It checks the first
 * half of those bytes against the low byte of the active comparator's int buffer and sets a
 * VerificationState flag on any mismatch. The processor is held in one field, set by the
 * constructor and replaceable through setComparator, and performComparison reads it on every call.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@ApiType
@DocReference(value="T:Aspose.Html.LicenseManagement.SmartComparator3")
class ComparisonHelper
{
  @ApiField
  @DocReference(value="F:Aspose.Html.LicenseManagement.SmartComparator3.mComparator2")
  private ComparisonProcessor comparator;
  
  @ApiOverride
  @ApiType
  @DocReference(value="P:Aspose.Html.LicenseManagement.SmartComparator3.Comparator2")
  final ComparisonProcessor getComparator()
  {
    return this.comparator;
  }
  
  @ApiOverride
  @ApiType
  @DocReference(value="P:Aspose.Html.LicenseManagement.SmartComparator3.Comparator2")
  final void setComparator(ComparisonProcessor p)
  {
    this.comparator = p;
  }
  
  @ApiType
  @DocReference(value="M:Aspose.Html.LicenseManagement.SmartComparator3.#ctor(SmartComparator2)")
  ComparisonHelper(ComparisonProcessor comparator)
  {
    this.comparator = comparator;
  }
  
  // Copies the buffered bytes into the result and flags any byte that differs from the reference data.
  @ApiType
  @DocReference(value="M:Aspose.Html.LicenseManagement.SmartComparator3.PerformComparison2(uint,uint)")
  final int[] performComparison(long fv, long sv)
  {
    int[] value = new int[(int)this.comparator.getBufferStream().getLength()];
    // Adds both arguments as unsigned 32-bit values and keeps the low 32 bits, so 0xFFFFFFFF plus
    // 1 gives 0. The loop below overwrites index 0, so this sum stays in the result only when the
    // stream is not readable.
    value[0] = (int)((fv & 0xFFFFFFFFL) + (sv & 0xFFFFFFFFL));
    if ((this.comparator.getBufferStream().getLength() > 0L) && 
      (this.comparator.getBufferStream().canRead()))
    {
      // For a 10-byte buffer this gives 6, so bytes 0 to 5 are compared and copied and slots 6 to
      // 9 stay zero.
      int vLen = (int)this.comparator.getBufferStream().getLength() / 2 + 1;
      byte[] data = this.comparator.getBufferStream().toArray();
      for (int i = 0; i < vLen; i++)
      {
        if ((data[i] & 0xFF) != ((byte)this.comparator.getActiveComparator().getIntBuffer()[i] & 0xFF)) {
          VerificationState.setSignatureFlag(150);
        }
        value[i] = (data[i] & 0xFF);
      }
      VerificationState.setInvoked(false);
    }
    return value;
  }
}
