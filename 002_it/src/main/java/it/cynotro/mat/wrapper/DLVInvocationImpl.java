package it.cynotro.mat.wrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the models that the Director reads from DLV's output.
 */
public class DLVInvocationImpl {
	List<Model> models = new ArrayList<Model>();

	public void addModel(Model model) {
		models.add(model);
	}

	public List<Model> getModels() {
		return models;
	}
}
