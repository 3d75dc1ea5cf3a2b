package it.cynotro.mat.dlv.program;

import java.util.List;

/**
 * Imports a predicate from a file, with the types of its columns. No grammar of this project reads
 * one: the builder takes it from its importDirective event.
 */
public class ImportDirective extends Directive {

	public enum ImportDirectiveTypes {
		U_INT, UT_INT, UR_INT, CONST, Q_CONST
	}

	List<ImportDirectiveTypes> types;

	public ImportDirective(String predicateId, String arity, String alias, String file, String options,
			List<ImportDirectiveTypes> types) {
		super("#import", "(" + String.join(", ", predicateId, arity, alias, file, options) + ")");
		this.types = types;
	}
}
