/*
 * Matches a Markdown context whose state list begins with one of a given set of states, looking
 * past leading entries equal to 23. isSatisfiedBy walks item.getStates() from index 0 and tests
 * each entry against every configured state. It moves on only while the entry just tested is 23
 * and more entries remain.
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
 * Represents specification for markdown based on its state.
 */
@DocReference(reference = "T:Aspose.Html.Serialization.Markdown.Specifications.StateSpecification")
@ApiType
public class StateSpecification extends Specification<MarkdownContext> {
  /**
   * Represents set of states.
   */
  @FieldMarker
  @DocReference(reference = "F:Aspose.Html.Serialization.Markdown.Specifications.StateSpecification.states")
  @ApiField
  private final Integer[] states;

  /**
   * Creates specification by states.
   *
   * @param states - markdown states.
   */
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.StateSpecification.#ctor(MarkdownState[])")
  public StateSpecification(Integer... states) {
    this.states = states;
  }

  @Override
  @ApiMethod
  @ApiMember
  @DocReference(reference = "M:Aspose.Html.Serialization.Markdown.Specifications.StateSpecification.IsSatisfiedBy(MarkdownContext)")
  public boolean isSatisfiedBy(MarkdownContext item) {
    Integer[] markdownStates = item.getStates();
    // Trace with states [23, 5] and configured {5}: index 0 fails and is 23, so index 1 is tried
    // and returns true. With [7, 5], index 0 fails and 7 ends the loop, giving false.
    for (int i = 0; ; i++) {
      for (Integer state : this.states) {
        if (markdownStates[i] == state) {
          return true;
        }
      }
      // only state 23 lets the search go on to the next state
      if (markdownStates[i] != 23) {
        break;
      }
      // Stops after the last entry so the index never runs past the end of the array.
      if (i >= (markdownStates.length - 1)) {
        break;
      }
    }
    return false;
  }
}
