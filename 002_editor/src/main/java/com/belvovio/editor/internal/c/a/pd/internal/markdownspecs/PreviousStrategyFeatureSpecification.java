/*
 * Decides whether a Markdown context sits at the very start of an enclosing element whose
 * serialization strategy has one of a given set of feature flags. It climbs past ancestors whose
 * strategy carries bit 0x10000 and tests the next ancestor's extendedSupportedFeature against each
 * flag. It then requires that only whitespace has been written since the start of the context it
 * stopped at.
 */
package com.belvovio.editor.internal.c.a.pd.internal.markdownspecs;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.common.Specification;
import com.belvovio.editor.internal.c.a.pd.internal.markdown4.MarkdownContext;

/**
 * Represents specification that search for pre-flag in the parent markdown elements.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.PreviousStrategyFeatureSpecification")
@ApiType
public class PreviousStrategyFeatureSpecification extends Specification<MarkdownContext> {

  /**
   * Represents set of features.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.PreviousStrategyFeatureSpecification.features")
  @ApiField
  private final int[] features;

  /**
   * Creates specification by features.
   *
   * @param features - features.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.PreviousStrategyFeatureSpecification.#ctor(ExtendedSupportedFeatures[])")
  public PreviousStrategyFeatureSpecification(int... features) {
    // Flags are stored as passed and read as bit masks, so one entry may combine several bits.
    this.features = features;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.PreviousStrategyFeatureSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext context) {
    // Skip parents whose strategy has the 0x10000 feature
    MarkdownContext pre = context;
    while (pre.getParent() != null
        && (pre.getParent().getStrategy().extendedSupportedFeature() & 0x10000)
        == 0x10000) {
      pre = pre.getParent();
    }
    // Either there is no parent or every ancestor carried the 0x10000 bit, so no strategy is left
    // to test.
    if (pre.getParent() == null) {
      return false;
    }

    boolean next = false;
    for (int flag : this.features) {
      // A flag matches only when all of its bits are set. With features 0x5, flag 0x4 gives 0x4
      // and matches, while flag 0x6 also gives 0x4 and does not match.
      if ((pre.getParent().getStrategy().extendedSupportedFeature() & flag) == flag) {
        next = true;
        break;
      }
    }
    if (!next) {
      return false;
    }
    String value = pre.getOutput().getBuilder()
        .substring(pre.getStartPosition(), pre.getOutput().getBuilder().getLength() - pre.getStartPosition());
    // Reading from pre's start position covers everything written by pre and the contexts below
    // it. Any character other than space, CR or LF fails the check, and empty text passes.
    for (int i = value.length() - 1; i >= 0; i--) {
      if (!(value.charAt(i) == ' ' || value.charAt(i) == '\n' || value.charAt(i) == '\r')) {
        return false;
      }
    }

    return true;
  }
}
