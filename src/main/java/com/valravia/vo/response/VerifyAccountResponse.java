/*
 * A service result carrying identity details from a verification beside the inherited code and
 * message.
 */
package com.valravia.vo.response;

import com.valravia.vo.VerfyBvnPaystackDto;

public class VerifyAccountResponse extends ServiceResponse {
    /**
     * Null until set, so callers should check it even when the code signals success.
     */
    private VerfyBvnPaystackDto verfyBvnPaystackDto;

    public VerifyAccountResponse(int responseCode, String statusMessage) {
        super(responseCode, statusMessage);
    }

    public VerfyBvnPaystackDto getVerfyBvnPaystackDto() {
        return verfyBvnPaystackDto;
    }

    public void setVerfyBvnPaystackDto(VerfyBvnPaystackDto verfyBvnPaystackDto) {
        this.verfyBvnPaystackDto = verfyBvnPaystackDto;
    }
}
