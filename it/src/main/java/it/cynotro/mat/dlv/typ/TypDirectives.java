package it.cynotro.mat.dlv.typ;

import java.util.LinkedList;
import java.util.List;

/**
 * Directives of a typ file, in the order they were read. Each one is kept in its printed form,
 * e.g. "USE edge(X,Y)\nMAPTO edge(VARCHAR,VARCHAR)." (with the final period).
 */
public class TypDirectives {
	
	List<String> directives = new LinkedList<String>();
	
	public void addDirective(String directive) {
		this.directives.add(directive);
	}
	@Override
	public String toString() {
		// Directives are apart by one blank line.
		return String.join("\n\n", directives);
	}
}
