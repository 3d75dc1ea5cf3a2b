package it.cynotro.mat.dlv.program;

/**
 * A rule, a constraint (empty head) or a weak constraint (":~ body. [W:L]", empty head).
 */
public class Rule extends AbstractExpression {
	Disjunction head;
	Conjunction body;
	boolean weak;
	String weight;
	String level;

	public Rule(Disjunction head, Conjunction body) {
		this.head = head;
		this.body = body;
	}

	/**
	 * A weak constraint; weight and level may be null when not written.
	 */
	public Rule(Conjunction body, String weight, String level) {
		this(new Disjunction(), body);
		this.weak = true;
		this.weight = weight;
		this.level = level;
	}

	public Disjunction getHead() {
		return head;
	}

	public Disjunction head() {
		return head;
	}

	public Conjunction getBody() {
		return body;
	}

	public Conjunction body() {
		return body;
	}

	public int HeadSize() {
		return head.size();
	}

	public int bodySize() {
		return body.size();
	}

	/**
	 * @return head atoms plus body literals
	 */
	public int size() {
		return head.size() + body.size();
	}

	/**
	 * A fact has exactly one head atom and no body: a disjunctive fact is not a fact.
	 */
	public boolean isFact() {
		return head.size() == 1 && body.size() == 0;
	}

	public boolean isConstraint() {
		return head.size() == 0;
	}

	/**
	 * @return true when no body literal is under "not", whatever the head
	 */
	public boolean isHorn() {
		for (Literal literal : body) {
			if (!literal.isPositive())
				return false;
		}
		return true;
	}

	public boolean isGround() {
		for (Atom atom : head) {
			if (!atom.isGround())
				return false;
		}
		for (Literal literal : body) {
			if (!literal.getAtom().isGround())
				return false;
		}
		return true;
	}

	@Override
	public String toString() {
		if (weak && weight == null && level == null)
			return ":~ " + body + ".";
		if (weak)
			return ":~ " + body + ". [" + (weight == null ? "" : weight) + ":" + (level == null ? "" : level) + "]";
		if (body.size() == 0)
			return head + ".";
		return (head.size() == 0 ? "" : head + " ") + ":- " + body + ".";
	}
}
