package it.cynotro.mat.dlv.program;

/**
 * An atom of a rule: a normal atom (builtins included) or an aggregate.
 */
public abstract class Atom {

	public abstract String getName();

	/**
	 * @return true when no term of the atom holds a variable
	 */
	public abstract boolean isGround();

	/**
	 * A term holds a variable when a word outside double quotes starts with an upper case letter
	 * or '_'.
	 */
	static boolean isGround(String term) {
		return !term.replaceAll("\"[^\"]*\"", "").matches("(?s)(.*[^A-Za-z0-9_])?[A-Z_].*");
	}
}
