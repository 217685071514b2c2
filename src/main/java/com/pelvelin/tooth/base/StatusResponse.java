/*
 * Read-only holder for the numeric result code and message text of a server reply.
 */
package com.pelvelin.tooth.base;

/**
 * Result status: code 0 is success, -10 an expired login; msg is the text to show.
 */
public class StatusResponse {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
