/*
 * Holds one answer set in a LinkedHashSet, which drops duplicate atoms and keeps first-read order
 * for both iteration and printing.
 */
package it.cynotro.mat.wrapper;

import it.cynotro.mat.dlv.program.NormalAtom;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One answer set that DLV printed: its atoms in the order they were read.
 */
public class Model implements Iterable<NormalAtom> {
	Set<NormalAtom> atoms = new LinkedHashSet<NormalAtom>();

	public void addAtom(NormalAtom atom) {
		atoms.add(atom);
	}

	public boolean contains(NormalAtom atom) {
		return atoms.contains(atom);
	}

	@Override
	public Iterator<NormalAtom> iterator() {
		return atoms.iterator();
	}

	@Override
	public String toString() {
		StringBuilder model = new StringBuilder("{");
		for (NormalAtom atom : atoms) {
			// Until the first atom is appended, the builder holds only "{", so every atom but the
			// first gets a separator; an empty model prints "{}".
			if (model.length() > 1)
				model.append(", ");
			model.append(atom);
		}
		return model.append("}").toString();
	}
}
