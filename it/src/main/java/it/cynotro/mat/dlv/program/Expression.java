package it.cynotro.mat.dlv.program;

/**
 * One item of a program: a rule, a comment, a directive or a query, with the place where it was
 * read.
 */
public interface Expression extends Comparable<Expression> {

	public int getLine();

	public int getBeginLine();

	public void setBeginLine(int line);

	public int getEndLine();

	public void setEndLine(int endLine);

	public int getBeginColumn();

	public void setBeginColumn(int beginColumn);

	public int getEndColumn();

	public void setEndColumn(int endColumn);

}
