/*
 * Generic wrapper for a server reply: a status object, a typed payload in returndata and a system
 * time string, with getters and setters for fastjson binding.
 */
package com.pelvelin.tooth.base;

import com.alibaba.fastjson.JSON;

public class BaseResponse<T>{
	private StatusResponse status;
	private T returndata;
	private String sysTime;

	public StatusResponse getStatus() {
		return status;
	}

	public void setStatus(StatusResponse status) {
		this.status = status;
	}

	public T getReturndata() {
		return returndata;
	}

	public void setReturndata(T returndata) {
		this.returndata = returndata;
	}

	public String getSysTime() {
		return sysTime;
	}

	public void setSysTime(String sysTime) {
		this.sysTime = sysTime;
	}

	@Override
	public String toString(){
		// Serializes through the getters, so null fields are left out.
		return JSON.toJSONString(this);
	}
}
