package it.cynotro.mat.dlv.program;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The expressions of a program in the order they were read.
 */
public class Program implements ProductHandler, Iterable<Expression> {
	List<Expression> expressions = new ArrayList<Expression>();

	@Override
	public boolean add(Expression expression) {
		return expressions.add(expression);
	}

	public void clear() {
		expressions.clear();
	}

	@Override
	public Iterator<Expression> iterator() {
		return expressions.iterator();
	}

	/**
	 * @return one expression a line
	 */
	@Override
	public String toString() {
		StringBuilder program = new StringBuilder();
		for (Expression expression : expressions)
			program.append(expression).append("\n");
		return program.toString();
	}
}
