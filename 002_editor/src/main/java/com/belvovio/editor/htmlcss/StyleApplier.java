/*
 * Attaches generated CSS rule sets to DOM elements. Each element gets an identity a selector can
 * match, either an id or a class name, and a matching rule set is registered in the output
 * stylesheet. The id and class variants reuse an existing rule with the same selector, replacing
 * its declarations when new ones are given, and otherwise add a new rule. Both return the
 * declaration block now bound to that selector, so callers can keep editing it. The unique-class
 * variant always adds a new rule under a suffixed name, and mergeStyles computes the declarations
 * of one block that differ from another.
 */
package com.belvovio.editor.htmlcss;

import com.belvovio.editor.htmlcss.dom.Node2;
import com.belvovio.editor.htmlcss.css.CssProperty;
import com.belvovio.editor.htmlcss.css.Ruleset;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.selectors.ClassName;
import com.belvovio.editor.htmlcss.css.selectors.CompoundSelector;
import com.belvovio.editor.htmlcss.css.selectors.IdName;
import com.belvovio.editor.htmlcss.css.selectors.IdSelector;
import com.belvovio.editor.htmlcss.css.selectors.TypeName;
import com.belvovio.editor.htmlcss.serialization.NameGenerator;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;

import java.util.Collections;
import java.util.Objects;

public class StyleApplier {

  public static CssDeclarationBlock applyIdStyle(Node2 targetElement, CssDeclarationBlock declarations, CssStylesheet outputStylesheet) {
    if (targetElement == null) {
      throw new NullPointerException("targetElement");
    }

    if (outputStylesheet == null) {
      throw new NullPointerException("outputStylesheet");
    }

    CssDeclarationBlock originalDeclarations = null;

    String targetIdName = null;

    // An existing id is reused so the element keeps its identity; otherwise a generated id is
    // written onto the element before the selector is built.
    if (targetElement.getAttributes().containsKey("id")) {
      targetIdName = targetElement.getAttributes().getId(true);
    } else {
      targetIdName = NameGenerator.generateElementId(targetElement);
      targetElement.getAttributes().addId(targetIdName);
    }

    IdSelector pureIdSelector = IdSelector.create(new IdName(targetIdName));

    Ruleset pureIdRuleSet = outputStylesheet.findRuleSet(pureIdSelector, false);

    // If a rule with this id selector exists, null declarations mean the rule's current block is
    // returned; non-null declarations replace that rule's block.
    if (pureIdRuleSet != null) {
      if (declarations == null) {
        originalDeclarations = pureIdRuleSet.getDeclarations();
      } else {
        pureIdRuleSet.setDeclarations(declarations);
        originalDeclarations = declarations;
      }
    } else {
      // With no existing rule, an empty block is created for null input, so the new rule and the
      // caller share the same block object.
      if (declarations == null) {
        originalDeclarations = new CssDeclarationBlock();
      } else {
        originalDeclarations = declarations;
      }

      outputStylesheet.addRuleSet(new Ruleset(pureIdSelector, originalDeclarations));
    }
    return originalDeclarations;
  }

  /**
   * Follows the same lookup-or-add flow as applyIdStyle, but keys it on a compound selector that
   * joins the element name with a generated class name.
   */
  public static CssDeclarationBlock applyClassStyle(Node2 targetElement, CssDeclarationBlock declarations, CssStylesheet outputStylesheet) {
    if (targetElement == null) {
      throw new NullPointerException("targetElement");
    }

    if (outputStylesheet == null) {
      throw new NullPointerException("outputStylesheet");
    }

    String targetClassName = NameGenerator.generateElementId(targetElement);

    if (Objects.equals(targetClassName, "text018")) {
      String marker = "test";
    }

    // A false result from addClassName means the name is already in the class list;
    // generateElementId is called a second time, and a second rejection is treated as an internal
    // error.
    if (!targetElement.getAttributes().getClassList().addClassName(targetClassName)) {
      targetClassName = NameGenerator.generateElementId(targetElement);

      if (!targetElement.getAttributes().getClassList().addClassName(targetClassName)) {
        throw new InvalidOperationException(StringExtensions.format("Internal error - Element \'{0}\' already contains a class name \'{1}\' in its \'class\' attribute value \'{2}\'",
          targetElement.getElementName(), targetClassName, targetElement.getAttributes().getClassList().getAttributeValue()));
      }
    }

    CompoundSelector pureClassSelector = new CompoundSelector(new TypeName(targetElement.getElementName()), new ClassName(targetClassName));

    Ruleset pureClassRuleSet = outputStylesheet.findRuleSet(pureClassSelector, false);

    CssDeclarationBlock originalDeclarations = null;

    if (pureClassRuleSet != null) {
      if (declarations == null) {
        originalDeclarations = pureClassRuleSet.getDeclarations();
      } else {
        pureClassRuleSet.setDeclarations(declarations);
        originalDeclarations = declarations;
      }
    } else {
      if (declarations == null) {
        originalDeclarations = new CssDeclarationBlock();
      } else {
        originalDeclarations = declarations;
      }

      outputStylesheet.addRuleSet(new Ruleset(pureClassSelector, originalDeclarations));
    }

    return originalDeclarations;
  }

  /**
   * Never reuses a rule: it picks a class name used neither in the element's class list nor by an
   * existing selector, then adds the rule and the class.
   */
  public static void applyUniqueClassStyle(Node2 targetElement, CssDeclarationBlock declarations, CssStylesheet outputStylesheet) {

    String uniqueClassName = NameGenerator.forElement(targetElement).nextElementId(targetElement);

    String potentialClassName = uniqueClassName;
    // Suffixes start at 2, so with base name n the candidates run n, n-2, n-3 and so on; the same
    // counter carries into the stylesheet loop, so no suffix is tried twice.
    int counter = 2;
    while (targetElement.getAttributes().getClassList().containsClassName(potentialClassName)) {
      potentialClassName = StringExtensions.format("{0}-{1}", uniqueClassName, counter);
      counter++;
    }

    CompoundSelector selector = new CompoundSelector(new TypeName(targetElement.getElementName()), new ClassName(potentialClassName));

    // Changes the class names of the same selector object and checks again until no rule in the
    // stylesheet uses it.
    while (outputStylesheet.getRules().containsSelector(selector)) {
      potentialClassName = StringExtensions.format("{0}-{1}", uniqueClassName, counter);
      counter++;
      selector.setClassNames(List.fromJava(Collections.singletonList(new ClassName(potentialClassName))));
    }

    Ruleset ruleSet = new Ruleset(selector, declarations);
    outputStylesheet.getRules().addRuleSet(ruleSet);
    targetElement.getAttributes().getClassList().addClassName(potentialClassName);
  }

  /**
   * Returns the declarations of b that a lacks or holds with a different value, in b's order.
   * Example: a = {color: red, margin: 0} and b = {color: red, padding: 1} give {padding: 1}; if b
   * had color: blue, that entry would be kept.
   */
  public static CssDeclarationBlock mergeStyles(CssDeclarationBlock a, CssDeclarationBlock b) {
    if (b == null) {
      throw new ArgumentNullException("b");
    }

    // When a is null or empty, b itself is returned rather than a new block, so later edits to the
    // result also change b.
    if (a == null || a.isEmpty()) {
      return b;
    }

    CssDeclarationBlock result = new CssDeclarationBlock();

    for (int i = 0; i < b.size(); i++) {
      CssProperty propertyB = (CssProperty) b.get_Item(i);

      if (!a.containsKey(propertyB.getName())) {
        result.addItem(propertyB);
      } else {
        CssProperty propertyA = (CssProperty) a.get_Item(propertyB.getName());

        // Properties with the same name must have the same runtime class; a mismatch is raised as
        // an internal error instead of being compared.
        if (ObjectExtensions.getType(propertyB) != ObjectExtensions.getType(propertyA)) {
          throw new InvalidOperationException(StringExtensions.format("Internal error - CSS declarations with the same name \'{0}\' have different types (1st: \'{1}\', 2nd: \'{2}\')",
            propertyB.getName(), ObjectExtensions.getType(propertyB).getFullName(), ObjectExtensions.getType(propertyA).getFullName()));
        }

        // Values are compared with equals, so a property of b whose value equals a's is left out
        // of the result.
        if (!propertyB.getValue().equals(propertyA.getValue())) {
          result.addItem(propertyB);
        }
      }
    }

    return result;
  }
}
