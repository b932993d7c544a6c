// Stand-in for the score service SDK's Score: a result, a level and a context map.
package com.scoreloop.client.android.core.model;

import java.util.Map;

public class Score {
	private Double result;
	private Integer level;
	private final Map<String, Object> context;

	public Score(Double result, Map<String, Object> context) {
		this.result = result;
		this.context = context;
	}

	public Double getResult() {
		return result;
	}

	public void setResult(Double result) {
		this.result = result;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}
}
