/*
 * Holds a rule head's atoms in insertion order and prints them joined by " v ". Rule treats size 0
 * as a constraint head.
 */
package it.cynotro.mat.dlv.program;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The head of a rule: atoms written apart by " v ".
 */
public class Disjunction implements Iterable<Atom> {
	List<Atom> atoms = new ArrayList<Atom>();

	public void add(Atom atom) {
		atoms.add(atom);
	}

	public int size() {
		return atoms.size();
	}

	@Override
	public Iterator<Atom> iterator() {
		return atoms.iterator();
	}

	@Override
	public String toString() {
		StringBuilder head = new StringBuilder();
		for (Atom atom : atoms) {
			// Example: atoms p and q print as p v q, and a single atom prints with no separator.
			if (head.length() > 0)
				head.append(" v ");
			head.append(atom);
		}
		return head.toString();
	}
}
