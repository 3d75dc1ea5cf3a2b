package it.cynotro.mat.dlv.program;

import java.util.Iterator;

/**
 * Hands the expressions it receives on to a program and iterates over them.
 */
public class IndexedProgram implements ProductHandler, Iterable<Expression> {
	Program program;

	public IndexedProgram(Program program) {
		this.program = program;
	}

	@Override
	public boolean add(Expression expression) {
		return program.add(expression);
	}

	public void clear() {
		program.clear();
	}

	@Override
	public Iterator<Expression> iterator() {
		return program.iterator();
	}
}
