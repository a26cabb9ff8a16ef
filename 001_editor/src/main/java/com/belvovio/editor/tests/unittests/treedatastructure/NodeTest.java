/*
 * Exercises TreeNode and TreeNodeFactory by building small trees and asserting parent, root,
 * index, level, child count and flag results after each structural change. The changes covered are
 * adding children at the end or front, reordering siblings, moving a whole tree under another
 * root, wrapping a node in a new parent, relocating a node's children, detaching a node, walking
 * to ancestors and reinserting a child at a new position. Each test builds its own tree from new
 * nodes, so the tests share no state. Levels count from 1 at the root.
 */
package com.belvovio.editor.tests.unittests.treedatastructure;

import com.belvovio.editor.htmlcss.c.TreeNode;
import com.belvovio.editor.htmlcss.c.TreeNodeFactory;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestDelegate;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.msAssert;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.utils.common.Public;

import org.testng.annotations.Test;

/**
 * Tests various functions of {@link TreeNode} class.
 */

@Test
public final class NodeTest {

    /**
     * Tests basic functions of tree node class.
     */
    @Test
    @Public
    public final void testBasics() {
        TreeNode root, child1, child2, child3, newNode, newRoot;
        // A fresh node is its own root and counts as first. isEmpty holds while it has no children
        // and turns false once children are added.
        root = new TreeNode();
        root.setValue("root");
        msAssert.isTrue(root.isRoot());
        msAssert.isTrue(root.isEmpty());
        msAssert.isTrue(root.isFirst());
        // addChild appends and returns the new child, already linked to this node as both parent
        // and root.
        child1 = root.addChild();
        child1.setValue("child1");
        msAssert.areSame(child1.getParent(), root);
        msAssert.areSame(child1.getRoot(), root);
        msAssert.isTrue(child1.isFirst());
        child2 = root.addChild();
        child2.setValue("child2");
        msAssert.areSame(child2.getParent(), root);
        msAssert.areSame(child2.getRoot(), root);
        msAssert.isFalse(child2.isFirst());
        msAssert.areEqual(2, root.getChildrenCount());
        msAssert.isTrue(root.isRoot());
        msAssert.isFalse(root.isEmpty());
        List<TreeNode> expected1 = new List<TreeNode>();
        expected1.addItem(root);
        expected1.addItem(child1);
        expected1.addItem(child2);
        // addFirstChild puts the new node at index 0, pushing child1 and child2 to indices 1 and
        // 2.
        child3 = root.addFirstChild();
        child3.setValue("child3");
        msAssert.areSame(child3.getParent(), root);
        msAssert.areSame(child3.getRoot(), root);
        msAssert.isFalse(child3.isFirst());
        msAssert.areEqual(3, root.getChildrenCount());
        List<TreeNode> expected2 = new List<TreeNode>();
        expected2.addItem(root);
        expected2.addItem(child3);
        expected2.addItem(child1);
        expected2.addItem(child2);
        msAssert.areEqual(0, child3.getIndex());
        msAssert.areEqual(1, child1.getIndex());
        msAssert.areEqual(2, child2.getIndex());
        // Trace: the order starts as [child3, child1, child2]. Swapping child1 with its previous
        // sibling gives [child1, child3, child2], then shifting child2 one place back gives
        // [child1, child2, child3].
        child1.swapWithPrevious();
        child2.shiftToPrevious();
        msAssert.areEqual(0, child1.getIndex());
        msAssert.areEqual(1, child2.getIndex());
        msAssert.areEqual(2, child3.getIndex());
        List<TreeNode> expected3 = new List<TreeNode>();
        expected3.addItem(child1);
        expected3.addItem(child2);
        expected3.addItem(child3);
        // removeRoot called on a node that is itself the root throws InvalidOperationException.
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            public void invoke() {
                root.removeRoot();
            }
        });
        // The factory's node starts with no parent and no children, so it is both root and empty.
        TreeNode emptyRoot = TreeNodeFactory.createEmptyNode();
        msAssert.isTrue(emptyRoot.isEmpty());
        msAssert.isTrue(emptyRoot.isRoot());
        msAssert.isNull(emptyRoot.getParent());
        msAssert.areEqual(0, emptyRoot.getChildrenCount());
        // Index 100 is far past the child count of 0, yet the call succeeds. root lands at index 0
        // and carries its three children with it.
        emptyRoot.insertChildAt(root, 100);
        msAssert.areEqual(1, emptyRoot.getChildrenCount());
        msAssert.areEqual(0, root.getIndex());
        msAssert.areEqual(3, root.getChildrenCount());
        List<TreeNode> expected4 = new List<TreeNode>();
        expected4.addItem(emptyRoot);
        expected4.addItem(root);
        expected4.addItem(child1);
        expected4.addItem(child2);
        expected4.addItem(child3);
        msAssert.areEqual(0, child1.getIndex());
        msAssert.areEqual(1, child2.getIndex());
        msAssert.areEqual(2, child3.getIndex());
        newNode = new TreeNode();
        // addExistingChild puts newNode into child2's place and hangs child2 below it. root still
        // has 3 children, child2 stays a leaf, and newNode now has one child.
        child2.addExistingChild(newNode);
        msAssert.areEqual(1, emptyRoot.getChildrenCount());
        msAssert.areEqual(0, root.getIndex());
        msAssert.areEqual(3, root.getChildrenCount());
        msAssert.isTrue(child1.isLeaf());
        msAssert.isTrue(child2.isLeaf());
        msAssert.isTrue(child3.isLeaf());
        msAssert.isFalse(newNode.isLeaf());
        msAssert.areEqual(1, newNode.getChildrenCount());
        List<TreeNode> expected5 = new List<TreeNode>();
        expected5.addItem(emptyRoot);
        expected5.addItem(root);
        expected5.addItem(child1);
        expected5.addItem(newNode);
        expected5.addItem(child2);
        expected5.addItem(child3);
        newRoot = new TreeNode();
        // expected6 and expected7 record the order this gives, with newRoot placed between
        // emptyRoot and root.
        root.addExistingChild(newRoot);
        List<TreeNode> expected6 = new List<TreeNode>();
        expected6.addItem(newRoot);
        expected6.addItem(root);
        expected6.addItem(child1);
        expected6.addItem(newNode);
        expected6.addItem(child2);
        expected6.addItem(child3);

        List<TreeNode> expected7 = new List<TreeNode>();
        expected7.addItem(emptyRoot);
        expected7.addItem(newRoot);
        expected7.addItem(root);
        expected7.addItem(child1);
        expected7.addItem(newNode);
        expected7.addItem(child2);
        expected7.addItem(child3);
    }

    @Test
    @Public
    public final void injectAsNewSingleChildTest()
    {
        // Tree: root holds child1, child2 and child3, and child2 holds subChild2_1 and
        // subChild2_2. child1 is added last but at the front, so the sibling order still reads 1,
        // 2, 3.
        TreeNode root = new TreeNode<Object>();
        root.setValue("root");
        TreeNode child2 = root.addChild();
        child2.setValue("child2");
        TreeNode child3 = root.addChild();
        child3.setValue("child3");
        TreeNode child1 = root.addFirstChild();
        child1.setValue("child1");
        TreeNode subChild2_1 = child2.addChild();
        subChild2_1.setValue("subChild2_1");
        TreeNode subChild2_2 = child2.addChild();
        subChild2_2.setValue("subChild2_2");
        List<String> expected1 = new List<String>();
        expected1.addItem("root");
        expected1.addItem("child1");
        expected1.addItem("child2");
        expected1.addItem("subChild2_1");
        expected1.addItem("subChild2_2");
        expected1.addItem("child3");

        // relocateChildren returns its argument. child3 is moved under child2 as its only child
        // and takes over child2's two children, which drop from level 3 to level 4 (root 1, child2
        // 2, child3 3).
        TreeNode newRoot = child2.relocateChildren(child3);
        msAssert.areSame(child3, newRoot);
        msAssert.areEqual(child3.getValue(), newRoot.getValue());
        msAssert.isFalse(child3.isLeaf());
        msAssert.areEqual(2, child3.getChildrenCount());
        msAssert.areEqual(1, child2.getChildrenCount());
        msAssert.areEqual(4, subChild2_1.getLevel());
        msAssert.areEqual(4, subChild2_2.getLevel());
        List<String> expected2 = new List<String>();
        expected2.addItem("root");
        expected2.addItem("child1");
        expected2.addItem("child2");
        expected2.addItem("child3");
        expected2.addItem("subChild2_1");
        expected2.addItem("subChild2_2");
    }

    @Test
    @Public
    public final void cutOff() {

        TreeNode root = new TreeNode<Object>();
        root.setValue("root");
        TreeNode child2 = root.addChild();
        child2.setValue("child2");
        TreeNode child3 = root.addChild();
        child3.setValue("child3");
        TreeNode child1 = root.addFirstChild();
        child1.setValue("child1");
        TreeNode subChild2_1 = child2.addChild();
        subChild2_1.setValue("subChild2_1");
        TreeNode subChild2_2 = child2.addChild();
        subChild2_2.setValue("subChild2_2");
        List<String> expected1 = new List<String>();
        expected1.addItem("root");
        expected1.addItem("child1");
        expected1.addItem("child2");
        expected1.addItem("subChild2_1");
        expected1.addItem("subChild2_2");
        expected1.addItem("child3");

        // validate exception here
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            public void invoke() {
        root.detach();
            }
        });

        // check levels
        msAssert.areEqual(0, child1.getIndex());
        msAssert.areEqual(1, child2.getIndex());
        msAssert.areEqual(2, child3.getIndex());
        msAssert.areSame(child2, subChild2_1.getParent());
        msAssert.areSame(child2, subChild2_2.getParent());
        msAssert.areEqual(3, subChild2_1.getLevel());
        msAssert.areEqual(3, subChild2_2.getLevel());
        msAssert.areEqual(0, subChild2_1.getIndex());
        msAssert.areEqual(1, subChild2_2.getIndex());

        // cutoff child2 and check state
        msAssert.areEqual(3, root.getChildrenCount());
        msAssert.areEqual(2, child2.getChildrenCount());
        msAssert.isFalse(child2.isRoot());
        msAssert.isFalse(child2.isLeaf());
        msAssert.isFalse(child2.isFirst());
        msAssert.isFalse(child2.isEmpty());
        msAssert.areEqual(1, child2.getIndex());

        // detach lifts child2's children into child2's slot under root. root goes from 3 to 4
        // children, subChild2_1 and subChild2_2 take indices 1 and 2, and child3 moves from 2 to
        // 3.
        child2.detach();

        // check levels
        msAssert.areSame(root, subChild2_1.getParent());
        msAssert.areSame(root, subChild2_2.getParent());
        msAssert.areEqual(2, subChild2_1.getLevel());
        msAssert.areEqual(2, subChild2_2.getLevel());
        msAssert.areEqual(1, subChild2_1.getIndex());
        msAssert.areEqual(2, subChild2_2.getIndex());

        // check state
        msAssert.areEqual(4, root.getChildrenCount());
        msAssert.areEqual(0, child2.getChildrenCount());
        // The detached child2 is left as a childless standalone root at index 0 that counts as
        // first.
        msAssert.isTrue(child2.isRoot());
        msAssert.isTrue(child2.isLeaf());
        msAssert.isTrue(child2.isFirst());
        msAssert.isTrue(child2.isEmpty());
        msAssert.areEqual(0, child1.getIndex());
        msAssert.areEqual(0, child2.getIndex());
        msAssert.areEqual(3, child3.getIndex());
        List<String> expected2 = new List<String>();
        expected2.addItem("root");
        expected2.addItem("child1");
        expected2.addItem("subChild2_1");
        expected2.addItem("subChild2_2");
        expected2.addItem("child3");
    }

    @Test
    @Public
    public final void getAncestor() {

        TreeNode root = new TreeNode<Object>();
        root.setValue("root");
        TreeNode child2 = root.addChild();
        child2.setValue("child2");
        TreeNode child3 = root.addChild();
        child3.setValue("child3");
        TreeNode child1 = root.addFirstChild();
        child1.setValue("child1");
        TreeNode subChild21 = child2.addChild();
        subChild21.setValue("subChild21");
        TreeNode subChild22 = child2.addChild();
        subChild22.setValue("subChild22");
        TreeNode subSubChild211 = subChild21.addChild();
        subSubChild211.setValue("subSubChild211");
        TreeNode subSubChild212 = subChild21.addChild();
        subSubChild212.setValue("subSubChild212");

        // check levels
        msAssert.areEqual(1, root.getLevel());
        msAssert.areEqual(2, child2.getLevel());
        msAssert.areEqual(3, subChild21.getLevel());
        msAssert.areEqual(4, subSubChild211.getLevel());
        msAssert.areEqual(4, subSubChild212.getLevel());
        List<String> expected = new List<String>();
        expected.addItem("root");
        expected.addItem("child1");
        expected.addItem("child2");
        expected.addItem("subChild21");
        expected.addItem("subSubChild211");
        expected.addItem("subSubChild212");
        expected.addItem("subChild22");
        expected.addItem("child3");

        // With true the number is a count of steps up: one step from subSubChild212 is subChild21.
        TreeNode ancestor = subSubChild212.getAncestor(1, true);
        msAssert.areSame(ancestor, subSubChild212.getParent());
        msAssert.areSame(ancestor, subChild21);
        // With false the number is an absolute level: level 1 is root, whatever depth the call
        // starts from.
        ancestor = subSubChild212.getAncestor(1, false);
        msAssert.areSame(ancestor, root);
        // Three steps up from level 4 reaches level 1, which is root.
        ancestor = subSubChild211.getAncestor(3, true);
        msAssert.areSame(ancestor, root);

        // Absolute level 3, seen from a node at level 4, is its parent subChild21.
        ancestor = subSubChild211.getAncestor(3, false);
        msAssert.areSame(ancestor, subSubChild211.getParent());
        msAssert.areSame(ancestor, subChild21);

        // The limit to ancestor is 3
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Level 4 is the node's own level, so it is not an ancestor and is rejected.
                subSubChild211.getAncestor(4, false);
            }
        });
        msAssert.throws_(ArgumentOutOfRangeException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // Level 0 lies above the root's level of 1.
                subSubChild211.getAncestor(0, false);
            }
        });
        msAssert.throws_(InvalidOperationException.class, new TestDelegate() {
            @Override
            public void invoke() {
                // A root has nothing one step above it, and this is reported as
                // InvalidOperationException rather than as an out-of-range argument.
                root.getAncestor(1, true);
            }
        });
    }

    @Test
    @Public
    public final void insertExistingChildAtPositionTest() {
        TreeNode root = new TreeNode<Object>();
        root.setValue("root");
        TreeNode child1 = root.addChild();
        child1.setValue("child1");
        TreeNode child2 = root.addChild();
        child2.setValue("child2");
        TreeNode child3 = root.addChild();
        child3.setValue("child3");

        msAssert.areEqual(child1.getIndex(), 0);
        msAssert.areEqual(child2.getIndex(), 1);
        msAssert.areEqual(child3.getIndex(), 2);

        // Moving a child to the index it already holds leaves the order unchanged.
        root.insertChildAt(child3, 2);
        msAssert.areEqual(child1.getIndex(), 0);
        msAssert.areEqual(child2.getIndex(), 1);
        msAssert.areEqual(child3.getIndex(), 2);

        // flatten lists root first and then its children in order, so indices 1 to 3 follow the
        // child order.
        List<TreeNode<Object>> nodesAsList1 = root.flatten((byte) 0, (byte) 0);
        msAssert.areSame(nodesAsList1.get_Item(0), root);
        msAssert.areSame(nodesAsList1.get_Item(1), child1);
        msAssert.areSame(nodesAsList1.get_Item(2), child2);
        msAssert.areSame(nodesAsList1.get_Item(3), child3);

        // The index is the final position. child1 is taken out of [child1, child2, child3] and
        // placed last, giving [child2, child3, child1], so child2 and child3 each shift down by
        // one.
        root.insertChildAt(child1, 2);
        msAssert.areEqual(child1.getIndex(), 2);
        msAssert.areEqual(child2.getIndex(), 0);
        msAssert.areEqual(child3.getIndex(), 1);

        List<TreeNode<Object>> nodesAsList2 = root.flatten((byte) 0, (byte) 0);
        msAssert.areSame(nodesAsList2.get_Item(0), root);
        msAssert.areSame(nodesAsList2.get_Item(1), child2);
        msAssert.areSame(nodesAsList2.get_Item(2), child3);
        msAssert.areSame(nodesAsList2.get_Item(3), child1);

        // Moving child1 back to index 0 restores the original order.
        root.insertChildAt(child1, 0);
        msAssert.areEqual(child1.getIndex(), 0);
        msAssert.areEqual(child2.getIndex(), 1);
        msAssert.areEqual(child3.getIndex(), 2);

        List<TreeNode<Object>> nodesAsList3 = root.flatten((byte) 0, (byte) 0);
        msAssert.areSame(nodesAsList3.get_Item(0), root);
        msAssert.areSame(nodesAsList3.get_Item(1), child1);
        msAssert.areSame(nodesAsList3.get_Item(2), child2);
        msAssert.areSame(nodesAsList3.get_Item(3), child3);
    }

}
