/*
 * Keeps an expression's source span in four int fields and orders expressions by their printed
 * text, so how a subclass prints decides its order.
 */
package it.cynotro.mat.dlv.program;

/**
 * Keeps the position of an expression. Expressions compare by their text, as Comment does.
 */
public abstract class AbstractExpression implements Expression {
	/**
	 * Each position is 0 until set; SimpleProgramBuilder sets only the end line and column.
	 */
	int line;
	int endLine;
	int beginColumn;
	int endColumn;

	@Override
	public int getLine() {
		return line;
	}

	@Override
	public int getBeginLine() {
		return line;
	}

	@Override
	public void setBeginLine(int line) {
		this.line = line;
	}

	@Override
	public int getEndLine() {
		return endLine;
	}

	@Override
	public void setEndLine(int endLine) {
		this.endLine = endLine;
	}

	@Override
	public int getBeginColumn() {
		return beginColumn;
	}

	@Override
	public void setBeginColumn(int beginColumn) {
		this.beginColumn = beginColumn;
	}

	@Override
	public int getEndColumn() {
		return endColumn;
	}

	@Override
	public void setEndColumn(int endColumn) {
		this.endColumn = endColumn;
	}

	/**
	 * Equal text compares as 0, whatever the positions.
	 */
	@Override
	public int compareTo(Expression o) {
		return this.toString().compareTo(o.toString());
	}
}
