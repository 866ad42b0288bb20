package com.privono.sdk.result;

import lombok.Data;

/**
 * 响应基类: the fields that every answer carries.
 */
@Data
public class BaseResult {

    private String resCode;

    private Integer errCode;

    private String errDes;

    private String sign;
}
