/*
 * Maps a JSON object with the keys "300", "900" and "1500" onto three string fields through Gson.
 */
package com.bravevel.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GoogleDoubleclickMid {

	/**
	 * Java names cannot start with a digit, so the fields carry an underscore prefix and
	 * SerializedName restores the numeric keys.
	 */
	@SerializedName("300")
	@Expose
	private String _300;
	@SerializedName("900")
	@Expose
	private String _900;
	@SerializedName("1500")
	@Expose
	private String _1500;

	public String get300() {
		return _300;
	}

	public void set300(String _300) {
		this._300 = _300;
	}

	public String get900() {
		return _900;
	}

	public void set900(String _900) {
		this._900 = _900;
	}

	public String get1500() {
		return _1500;
	}

	public void set1500(String _1500) {
		this._1500 = _1500;
	}

}
