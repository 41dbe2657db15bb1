/*
 * A service result that adds an account number and name to the status code and message of
 * ServiceResponse. Both stay null until set.
 */
package com.valravia.vo.response;

/**
 * The constructor takes only the status, so account details must be filled in afterwards with the
 * setters.
 */
public class CreateVirtualAccountResponse extends ServiceResponse {
    private String accountNumber;
    private String accountName;

    public CreateVirtualAccountResponse(int responseCode, String statusMessage) {
        super(responseCode, statusMessage);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
