/*
 * Holds a rule body's literals in insertion order and prints them joined by ", ", so an empty
 * conjunction prints as empty text.
 */
package it.cynotro.mat.dlv.program;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A body: literals written apart by ", ".
 */
public class Conjunction implements Iterable<Literal> {
	List<Literal> literals = new ArrayList<Literal>();

	public void add(Literal literal) {
		literals.add(literal);
	}

	public int size() {
		return literals.size();
	}

	@Override
	public Iterator<Literal> iterator() {
		return literals.iterator();
	}

	@Override
	public String toString() {
		StringBuilder body = new StringBuilder();
		for (Literal literal : literals) {
			// A non-empty builder means a literal was already written, so the separator goes only
			// between literals.
			if (body.length() > 0)
				body.append(", ");
			body.append(literal);
		}
		return body.toString();
	}
}
