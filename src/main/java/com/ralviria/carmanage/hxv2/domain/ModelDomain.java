/*
 * Pairs a model's ModelId with its ModelName as two String properties that the accessors pass
 * through unchanged.
 */
package com.ralviria.carmanage.hxv2.domain;

public class ModelDomain {

	private String    ModelId;
	private String	  ModelName;
	public String getModelId() {
		return ModelId;
	}
	public void setModelId(String modelId) {
		ModelId = modelId;
	}
	public String getModelName() {
		return ModelName;
	}
	public void setModelName(String modelName) {
		ModelName = modelName;
	}
}
