package it.cynotro.mat.dlv.program;

/**
 * A query: a body ending in "?".
 */
public class Query extends AbstractExpression {
	Conjunction body;

	public Query(Conjunction body) {
		this.body = body;
	}

	@Override
	public String toString() {
		return body + "?";
	}
}
