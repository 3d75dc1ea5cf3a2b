package it.cynotro.mat.dlv.program;

import java.util.List;

/**
 * An aggregate such as 1 < #count{X: p(X), not q(X)} <= 3: its function, the guards on either
 * side (each may be null), the variables of its set and the literals of its set.
 */
public class AggregateAtom extends Atom {
	String function;
	String leftGuard;
	String leftOp;
	String rightOp;
	String rightGuard;
	List<String> variables;
	Conjunction literals;

	public AggregateAtom(String function, String leftGuard, String leftOp, String rightOp, String rightGuard,
			List<String> variables, Conjunction literals) {
		this.function = function;
		this.leftGuard = leftGuard;
		this.leftOp = leftOp;
		this.rightOp = rightOp;
		this.rightGuard = rightGuard;
		this.variables = variables;
		this.literals = literals;
	}

	@Override
	public String getName() {
		return function;
	}

	/**
	 * @return the literals of the aggregate's set
	 */
	public Conjunction getLiterals() {
		return literals;
	}

	@Override
	public boolean isGround() {
		for (Literal l : literals) {
			if (!l.getAtom().isGround())
				return false;
		}
		return (leftGuard == null || isGround(leftGuard)) && (rightGuard == null || isGround(rightGuard))
				&& isGround(String.join(",", variables));
	}

	@Override
	public String toString() {
		String aggregate = function + "{" + String.join(",", variables) + ": " + literals + "}";
		if (leftGuard != null)
			aggregate = leftGuard + " " + leftOp + " " + aggregate;
		if (rightGuard != null)
			aggregate += " " + rightOp + " " + rightGuard;
		return aggregate;
	}
}
