/*
 * Holds a comment's raw text, leading marker included, plus its begin and end line and column.
 * getContent drops the marker, and equals compares only that content, while compareTo orders by
 * the full raw text of any Expression. clone copies both the text and the four positions.
 */
package it.cynotro.mat.dlv.program;

public class Comment implements Expression {
	/**
	 * The default "%" gives a no-argument instance empty content.
	 */
	private String comment = "%";
	int line;
	int endLine;
	int beginColumn;
	int endColumn;
	public Comment(){}
	
	public Comment(String comment){
		this.comment=comment;
	}
	
	public String getContent() {
		// Drops exactly one leading character; an empty comment text makes substring throw.
		return comment.substring(1);
	}

	@Override
	public int getLine() {
		return line;
	}

	public void setLine(int line) {
		this.line = line;
	}

	@Override
	public String toString() {
		return comment;
	}

	@Override
	public boolean equals(Object obj) {
		// Positions and the leading marker are ignored, so "%a" and "#a" compare equal.
		if(obj instanceof Comment){
			Comment com = (Comment) obj;
			return getContent().equals(com.getContent());
		}
		return false;
	}

	@Override
	public int getBeginLine() {
		return getLine();
	}

	@Override
	public void setBeginLine(int line) {
		this.line=line;
	}

	@Override
	public void setEndLine(int endLine) {
		this.endLine=endLine;		
	}

	@Override
	public int getEndLine() {
		return endLine;
	}

	@Override
	public void setBeginColumn(int beginColumn) {
		this.beginColumn=beginColumn;
	}

	@Override
	public int getBeginColumn() {
		return beginColumn;
	}

	@Override
	public int getEndColumn() {
		return endColumn;
	}

	@Override
	public void setEndColumn(int endColumn) {
		this.endColumn=endColumn;
	}

	@Override
	public int compareTo(Expression o) {
		// Works across Expression kinds by comparing their toString results.
		return this.toString().compareTo(o.toString());
	}

	@Override
	public Comment clone() {
		Comment commentO=new Comment(this.comment);
		commentO.setBeginColumn(this.beginColumn);
		// setBeginLine writes the same field that getLine reads, so both begin-line accessors stay
		// in step on the copy.
		commentO.setBeginLine(this.line);
		commentO.setEndColumn(this.endColumn);
		commentO.setEndLine(this.endLine);
		return commentO;
	}
}
