/*
 * A math converter for one document that inserts nothing and always reports a conversion as not
 * done, passing 0 to the base constructor.
 */
package com.belvovio.editor.internal.layout4;

final class MathEquationHandler
    extends
    OfficeMathConverter {

  MathEquationHandler(final Document document) {
    super(document, 0);
  }

  @Override
  protected final void insertMath(final OfficeMath math,
      final Shape sp) {
  }

  @Override
  protected final boolean convertMath(final OfficeMath math,
      final DocumentSaver2 saver) {
    return false;
  }
}
