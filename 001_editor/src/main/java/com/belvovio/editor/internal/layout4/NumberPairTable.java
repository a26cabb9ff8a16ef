/*
 * Fills the first two slots of the inherited pairs array with EdgeList objects built from fixed
 * two-element int arrays.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.EdgeList;

final class NumberPairTable extends PairTableBase
{
    NumberPairTable()
    {
            this.pairs[0] = new EdgeList(
                new int[] {
                    8, 9
                });

            this.pairs[1] = new EdgeList(
                new int[] {
                    10, 11
                });
        }
    }
