/*
 * A service result carrying the transaction DTO beside the inherited status code and message.
 */
package com.valravia.vo.response;

import com.valravia.vo.InitializeTransactionDto;

public class InitializeTransactionResponse extends ServiceResponse {
    /**
     * Stays null unless setTransactionDto is called, for example after a failed call.
     */
    private InitializeTransactionDto transactionDto;

    public InitializeTransactionResponse(int responseCode, String statusMessage) {
        super(responseCode, statusMessage);
    }

    public InitializeTransactionDto getTransactionDto() {
        return transactionDto;
    }

    public void setTransactionDto(InitializeTransactionDto transactionDto) {
        this.transactionDto = transactionDto;
    }
}
