/*
 * Exercises the ProbabilityGenerator presets and its withProbability factory by calling check()
 * and counting the outcomes. The presets are static members, so every test here shares the same
 * instances.
 */
package com.belvovio.editor.tests.unittests.antihack;

import com.belvovio.editor.antihack.ProbabilityGenerator;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.tests.utils.IntegerRange;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

@Test
public class ProbabilityGeneratorTests {

    @Test
	@Public
    public final void checkAlwaysShouldAlwaysReturnTrue() {
        // The loop index serves only as a counter, and every iteration must see true.
        for (int i : new IntegerRange(1, 100)) {
            msAssert.isTrue(ProbabilityGenerator.ALWAYS.check());
        }
    }

    @Test
	@Public
    public final void checkOneOutOfThreeShouldReturnTrueAtLeastOneTimeOutOfFive() {
        // Over the loop the count of true results must land strictly between 20 and 100, so
        // ONE_OUT_OF_THREE may neither always succeed nor almost never succeed.
        int successCount = 0;
        for (int i : new IntegerRange(1, 100)) {
            if (ProbabilityGenerator.ONE_OUT_OF_THREE.check()) {
                successCount++;
            }
        }

        msAssert.less(successCount, 100);
        msAssert.greater(successCount, 20);
    }


    @Test
	@Public
    public final void defaultInstanceShouldBeChecheckOneOutOfThree() {
        // areSame compares references, so DEFAULT must be the very ONE_OUT_OF_THREE object and not
        // merely an equal one.
        msAssert.areSame(ProbabilityGenerator.DEFAULT, ProbabilityGenerator.ONE_OUT_OF_THREE);
    }


    @Test
	@Public
    public final void checkLessThenLowerBound() {
        // A probability of 0.000001 must give false on this one check.
        msAssert.isFalse(ProbabilityGenerator.withProbability(0.000001).check());
    }
}
