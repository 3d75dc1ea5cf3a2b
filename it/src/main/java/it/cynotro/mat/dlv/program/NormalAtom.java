package it.cynotro.mat.dlv.program;

import java.util.ArrayList;
import java.util.List;

/**
 * A predicate with its terms, possibly strongly negated ("-p(a)"). Builtins (comparisons such as
 * X < Y, and #int, #succ) are normal atoms too: a comparison keeps its operator as name and its
 * two operands as terms. Terms are kept as their text.
 */
public class NormalAtom extends Atom implements Cloneable {
	String name;
	List<String> terms;
	boolean trueNegated;
	boolean builtin;

	public NormalAtom(String name, List<String> terms, boolean trueNegated, boolean builtin) {
		this.name = name;
		this.terms = terms;
		this.trueNegated = trueNegated;
		this.builtin = builtin;
	}

	@Override
	public String getName() {
		return name;
	}

	public List<String> getTerms() {
		return terms;
	}

	public boolean isTrueNegated() {
		return trueNegated;
	}

	public void setTrueNegated(boolean trueNegated) {
		this.trueNegated = trueNegated;
	}

	public boolean isBuiltin() {
		return builtin;
	}

	@Override
	public boolean isGround() {
		for (String term : terms) {
			if (!isGround(term))
				return false;
		}
		return true;
	}

	@Override
	public NormalAtom clone() {
		return new NormalAtom(name, new ArrayList<String>(terms), trueNegated, builtin);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof NormalAtom))
			return false;
		NormalAtom atom = (NormalAtom) obj;
		return name.equals(atom.name) && terms.equals(atom.terms) && trueNegated == atom.trueNegated
				&& builtin == atom.builtin;
	}

	@Override
	public int hashCode() {
		return (name.hashCode() * 31 + terms.hashCode()) * 2 + (trueNegated ? 1 : 0);
	}

	@Override
	public String toString() {
		// a comparison is written between its operands, as in X < Y
		if (builtin && !name.startsWith("#") && terms.size() == 2)
			return terms.get(0) + " " + name + " " + terms.get(1);
		String atom = (trueNegated ? "-" : "") + name;
		if (!terms.isEmpty())
			atom += "(" + String.join(",", terms) + ")";
		return atom;
	}
}
