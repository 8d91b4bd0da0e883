package com.selrovan.model;

import org.json.JSONObject;

import java.util.List;

/** A page of featured apps. */
public class ResponseApp {
	public int nextStart;
	public int totalSize;
	public List<JSONObject> apps;
}
