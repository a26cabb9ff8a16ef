/*
 * An abstract run node with a parent link and a depth that applies itself to character properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CharacterProperties;

abstract class RunNode
{
	abstract void applyTo(CharacterProperties target);

	abstract RunNode getParent();

	abstract int getDepth();
}
