package com.belvovio.editor.internal.c.a.pd.internal.convert;

import com.belvovio.editor.internal.c.a.pd.internal.collections3.ListBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.BitMath;

import java.util.Iterator;

/**
        <summary>
            Matches elements of xsd:choice.
            </summary>
            */
class ChoiceMatcher extends ContentMatcher {
        // Fields
            ChoiceGroup particle;
            /**
             * Cached result from the last advance that found no match; canEnd returns it while
             * evaluated is true.
             */
            private boolean allOptional;
            private boolean evaluated;

            /**
        <summary>
            Initializes a new instance of the <see cref="ChoiceMatcher"/> class.
            </summary>
            */
            public ChoiceMatcher(ChoiceGroup particle, MatcherContext lastResult) {
            super(lastResult);
            this.particle = particle;
            }

            /**
        <summary>Collects elements of this 'choice' group to be suggested
            during validation.</summary>
            */
        @Override
        public void collectFrom(ListBuilder builder) {
            // Suggestions are offered only while another repetition is allowed; once maxOccurs is
            // reached nothing is added.
            if (BitMath.lessThan(BitMath.fromInt(getMatchCount()), particle.getMaxOccurs())) {
            Iterator iterator = particle.getItems().iterator();
            while (iterator.hasNext()) {
            builder.add((SchemaItem) iterator.next());
            }
            }
            }

            /**
            <summary>
            Moves the automata to a new state based on the event
            </summary>
            <param name="ns">The namespace name</param>
            <param name="name">The local name</param>
            <returns>The new state, or the no-match state</returns>
            */
        @Override
        public ContentMatcher advance(String ns, String name) {
            // Clears the cache so a stale allOptional from an earlier call is not reused.
            evaluated = false;
            boolean canEnd = true;
            // Walk though all the elements in the group.
            for (int i = 0; i < particle.getItems().size(); i++) {
            SchemaItem c = (SchemaItem) particle.getItems().getItem(i);
            // A fresh matcher is built for each child on every call, so child state never carries
            // over between advances.
            ContentMatcher nextState = getContext().createMatcher((Particle) c);
            // The first child that accepts the element wins; later children are not tried.
            ContentMatcher result = nextState.advance(ns, name);

            if (result != ContentMatcher.noMatch()) {
            // A match has been found
            setCount(getCount() + 1);

            // More matches than maxOccurs allows.
            if (BitMath.greaterThan(BitMath.fromInt(getMatchCount()), particle.getMaxOccurs())) {
            return ContentMatcher.noMatch();
            }

            // maxOccurs reached: continue with the child's state.
            if (BitMath.equal(BitMath.fromInt(getMatchCount()), particle.getMaxOccurs())) {
            // At exactly maxOccurs no further choice can follow, so the child's state replaces
            // this matcher.
            return result;
            }

            // Below maxOccurs the child's state is chained with this matcher, so another choice
            // can follow once the child ends.
            return getContext().chain(result, this);
            } else { //else if result == None
            if (!evaluated) {
            // The & keeps canEnd true only if every child that did not match could itself end with
            // no content.
            canEnd = canEnd & nextState.canEnd();
            }
            }
            }
            if (!evaluated) {
            if (canEnd) {
            this.allOptional = true;
            }

            // otherwise the group may still end once minOccurs is reached
            if (!this.allOptional) {
            // Otherwise the group may end once minOccurs is reached. Example: minOccurs 2 with
            // count 2 gives true; count 1 gives false.
            this.allOptional = BitMath.lessThanOrEqual(particle.getMinOccurs(), BitMath.fromInt(getMatchCount()));
            }

            // The result stays cached until the next advance or isComplete clears it.
            evaluated = true;
            }

            return ContentMatcher.noMatch();
            }

            /**
        <summary>
            Checks if the current state can be terminated without
            validation errors.
            </summary>
            <returns>true if the current state can be terminated.</returns>
            */
        @Override
        public boolean isComplete() {
            // Clears the cache so canEnd recomputes its result after this call.
            evaluated = false;

            // minOccurs cannot be reached with one more match.
            if (BitMath.greaterThan(particle.getMinOccurs(), BitMath.fromInt(getMatchCount() + 1))) {
            return false;
            }

            // minOccurs has been reached.
            if (BitMath.lessThanOrEqual(particle.getMinOccurs(), BitMath.fromInt(getMatchCount()))) {
            return true;
            }

            // Otherwise check if any child particle can end.
            for (int i = 0; i < particle.getItems().size(); i++) {
            SchemaItem c = (SchemaItem) particle.getItems().getItem(i);
            // Here exactly one more occurrence is required (e.g. minOccurs 2, count 1). The group
            // is complete if some child can be satisfied by empty content.
            ContentMatcher nextState = getContext().createMatcher((Particle) c);

            if (nextState.canEnd()) {
            return true;
            }
            }

            return false;
            }

            /**
        <summary>
            Checks if the current state can be terminated without
            validation errors.
            </summary>
            <returns>true if the current state can be terminated.</returns>
            */

        @Override
        boolean canEnd() {
            // Reuses the result of the last non-matching advance.
            if (evaluated) {
            return allOptional;
            }

            // more matches than maxOccurs allows
            if (BitMath.lessThan(particle.getMaxOccurs(), BitMath.fromInt(getMatchCount()))) {
            return false;
            }

            // minOccurs cannot be reached with one more match
            if (BitMath.greaterThan(particle.getMinOccurs(), BitMath.fromInt(getMatchCount() + 1))) {
            return false;
            }

            // every occurrence still required needs a child that can end
            for (int i = getMatchCount(); BitMath.lessThan(BitMath.fromInt(i), particle.getMinOccurs()); i++) {
            // The check above guarantees that at most one required occurrence is still missing
            // here, so this loop runs at most once.
            boolean canEnd = false;

            for (int j = 0; j < particle.getItems().size(); j++) {
            SchemaItem c = (SchemaItem) particle.getItems().getItem(j);

            ContentMatcher nextState = getContext().createMatcher((Particle) c);

            if (nextState.canEnd()) {
            canEnd = true;
            break;
            }
            }
            if (canEnd == false) {
            return canEnd;
            }
            }
            return true;
            }
            }
