package it.cynotro.mat.dlv.program;

/**
 * A directive such as #maxint=10. or #include<file>., kept as its name and the text after it.
 */
public class Directive extends AbstractExpression {
	String name;
	String content;

	public Directive(String name, String content) {
		this.name = name;
		this.content = content;
	}

	@Override
	public String toString() {
		return name + content + ".";
	}
}
