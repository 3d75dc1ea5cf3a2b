package it.cynotro.mat.dlv.program;

/**
 * Receives each expression that a builder completes.
 */
public interface ProductHandler {

	public boolean add(Expression expression);

}
