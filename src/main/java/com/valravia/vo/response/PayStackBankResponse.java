/*
 * A service result that adds a list of bank entries to the inherited code and message.
 */
package com.valravia.vo.response;

import com.valravia.vo.PayStackBankDto;

import java.util.List;

public class PayStackBankResponse extends ServiceResponse {
    /**
     * Null until setBankList is called. The list passed in is stored as is.
     */
    private List<PayStackBankDto> bankList;

    public PayStackBankResponse(int responseCode, String statusMessage) {
        super(responseCode, statusMessage);
    }

    public List<PayStackBankDto> getBankList() {
        return bankList;
    }

    public void setBankList(List<PayStackBankDto> bankList) {
        this.bankList = bankList;
    }
}
