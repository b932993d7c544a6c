/*
 * Holds two public string constants that other code references by name.
 */
package com.selterel.shootthebubble;

public class HonorManager {

	public final static String Greenhorn = "7c07eac2ee4645d3";
	public final static String Scout = "67dbd380708a6f75";

}
