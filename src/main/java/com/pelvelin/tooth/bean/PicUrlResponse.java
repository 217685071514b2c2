package com.pelvelin.tooth.bean;

import com.pelvelin.tooth.base.BaseResponse;

/**
 * Upload result: returndata is the uploaded image's URL.
 */
public class PicUrlResponse extends BaseResponse<String> {
}
