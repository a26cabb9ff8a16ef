/*
 * Single-method interface mapping three doubles to one double, usable as a lambda.
 */
package com.belvovio.editor.internal.layout4;

interface TernaryDoubleFunction {
    double apply(double x, double y, double z);
}
