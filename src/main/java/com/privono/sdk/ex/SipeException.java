package com.privono.sdk.ex;

import lombok.Getter;

/**
 * An answer that is not a signed SUCCESS, with the errCode and errDes it carried.
 */
@Getter
public class SipeException extends RuntimeException {

    private final Integer errCode;

    private final String errDes;

    public SipeException(Integer errCode, String errDes) {
        super(errCode + ": " + errDes);
        this.errCode = errCode;
        this.errDes = errDes;
    }
}
