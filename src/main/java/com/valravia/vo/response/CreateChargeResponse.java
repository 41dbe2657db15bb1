/*
 * A service result carrying an authorization DTO beside the status code and message of
 * ServiceResponse.
 */
package com.valravia.vo.response;

import com.valravia.vo.PaysStackAuthorizationDto;

public class CreateChargeResponse extends ServiceResponse {
    /**
     * Stays null until setDto is called.
     */
    private PaysStackAuthorizationDto dto;

    public CreateChargeResponse(int responseCode, String statusMessage) {
        super(responseCode, statusMessage);
    }

    public PaysStackAuthorizationDto getDto() {
        return dto;
    }

    public void setDto(PaysStackAuthorizationDto dto) {
        this.dto = dto;
    }
}
