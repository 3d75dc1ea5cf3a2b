package it.cynotro.mat.dlv.testing;

import java.util.ArrayList;
import java.util.List;

/**
 * The predicates a test case's models are reduced to before its asserts are checked: NORMAL keeps
 * their true and strongly negated atoms, POSITIVE only the true ones, NEGATIVE only the strongly
 * negated ones.
 */
public class Filter {
	TypeFilter type;
	List<String> predicates = new ArrayList<String>();

	public enum TypeFilter {
		NORMAL, POSITIVE, NEGATIVE
	}

	/**
	 * The flag has no effect; the callers pass false.
	 */
	public Filter(TypeFilter type, boolean b) {
		this.type = type;
	}

	public void addPredicate(String predicate) {
		predicates.add(predicate);
	}

	public List<String> getPredicates() {
		return predicates;
	}

	public TypeFilter getType() {
		return type;
	}

	/**
	 * @return the type and the predicates, e.g. "POSITIVE d, e"
	 */
	@Override
	public String toString() {
		return type + " " + String.join(", ", predicates);
	}
}
