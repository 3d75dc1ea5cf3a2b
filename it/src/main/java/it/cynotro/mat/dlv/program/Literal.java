package it.cynotro.mat.dlv.program;

/**
 * An atom, or an atom under "not" (negation as failure).
 */
public class Literal {
	Atom atom;
	boolean positive;

	public Literal(Atom atom, boolean positive) {
		this.atom = atom;
		this.positive = positive;
	}

	public Atom getAtom() {
		return atom;
	}

	/**
	 * @return false only for a literal under "not"; strong negation belongs to the atom
	 */
	public boolean isPositive() {
		return positive;
	}

	@Override
	public String toString() {
		return (positive ? "" : "not ") + atom;
	}
}
